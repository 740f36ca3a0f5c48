/*
 * Drives the live video call screens under Robolectric: the VideoInfoActivity hub, the
 * VideoCallDetailActivity card and the VideoCallActivity player. Each test builds an activity,
 * taps views by id, then reads the next started Intent or the latest shadow toast to see where
 * control went. The hub's call tap depends on the static AdsManager.live_video_call_url, which is
 * filled when an AdsManager is built while StubServer runs. The card's coin row depends on
 * AdsManager.start_url, so setUp and tearDown reset both fields and no test sees another's values.
 */
package com.garvelor.playgamewala;

import static com.garvelor.playgamewala.TestSupport.app;
import static com.garvelor.playgamewala.TestSupport.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.VideoView;

import com.garvelor.playgamewala.activity.VideoCallDetailActivity;
import com.garvelor.playgamewala.activity.WithdrawActivity;
import com.garvelor.playgamewala.activity.videocall.VideoCallActivity;
import com.garvelor.playgamewala.activity.videocall.VideoInfoActivity;
import com.garvelor.playgamewala.activity.videostatus.Activitys.BlackVideoSplashActivity;
import com.garvelor.playgamewala.adsConfigNew.AdsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The live video call path: the hub, the call card and the call itself. */
@RunWith(RobolectricTestRunner.class)
public class VideoScreensTest {
    /**
     * Expected toast whenever a call screen has nothing to play; tests compare it with equals, so
     * it must match the app's text character for character.
     */
    private static final String NO_VIDEO = "Can't getting Video Please try again latter...";
    /**
     * Only ever compared as a string, because the shadowed VideoView records the URI it is given
     * without loading it.
     */
    private static final String CALL_URL = "http://127.0.0.1/media/call.mp4";

    @Before
    public void setUp() {
        TestSupport.setOnline(true);
        // An empty call URL is the state that makes the hub toast instead of opening a call, which
        // hubWithoutACallUrlOnlyToasts relies on.
        AdsManager.live_video_call_url = "";
        // With "1" the call card shows its coin row;
        // callCardStartsTheCallAndStartUrlTwoHidesTheCoins switches to "2" to hide it.
        AdsManager.start_url = "1";
    }

    @After
    public void tearDown() {
        // Reset again afterwards because these AdsManager fields are static and outlive the test's
        // activities.
        AdsManager.live_video_call_url = "";
        AdsManager.start_url = "1";
    }

    /**
     * Pops the next started intent and returns its class name, or null when nothing was started;
     * because it pops, a second call sees the following start.
     */
    private static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void hubOpensTheCallWithTheServerUrlTheStatusListAndTheWallet() throws Exception {
        // Starting the server before building AdsManager lets that constructor load its config,
        // and awaitMain idles the main looper until the call URL arrives, so the hub built next
        // reads it.
        String base = StubServer.start();
        new AdsManager(app());
        awaitMain(() -> !AdsManager.live_video_call_url.isEmpty());
        VideoInfoActivity hub = Robolectric.buildActivity(VideoInfoActivity.class).setup().get();

        hub.findViewById(R.id.message).performClick();
        Intent call = shadowOf(hub).getNextStartedActivity();
        assertEquals(VideoCallDetailActivity.class.getName(), call.getComponent().getClassName());
        // The URL extra is the server base plus the media path, showing that the hub forwards the
        // configured URL unchanged.
        assertEquals(base + "media/live_call.mp4", call.getStringExtra("URL"));

        // message1 opens the status video splash and llcoin the wallet; each next() pops one
        // start, so the two checks don't mix.
        hub.findViewById(R.id.message1).performClick();
        assertEquals(BlackVideoSplashActivity.class.getName(), next(hub));
        hub.findViewById(R.id.llcoin).performClick();
        assertEquals(WithdrawActivity.class.getName(), next(hub));
    }

    @Test
    public void hubWithoutACallUrlOnlyToasts() {
        // No AdsManager is built here, so the empty URL from setUp is what the hub sees.
        VideoInfoActivity hub = Robolectric.buildActivity(VideoInfoActivity.class).setup().get();
        hub.findViewById(R.id.message).performClick();
        assertEquals(NO_VIDEO, ShadowToast.getTextOfLatestToast());
        assertNull(next(hub));
        // The hub stays open after the toast, so the user can tap again.
        assertFalse(hub.isFinishing());
    }

    @Test
    public void callCardStartsTheCallAndStartUrlTwoHidesTheCoins() {
        Intent open = new Intent(app(), VideoCallDetailActivity.class).putExtra("URL", CALL_URL);
        VideoCallDetailActivity detail = Robolectric.buildActivity(VideoCallDetailActivity.class, open).setup().get();
        // start_url is "1" from setUp, so the coin row is visible.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llcoin).getVisibility());
        detail.findViewById(R.id.cardview).performClick();
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(VideoCallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals(CALL_URL, call.getStringExtra("URL"));

        // The flag is read when the screen is created, so a fresh activity is built from the same
        // intent to see the change.
        AdsManager.start_url = "2";
        detail = Robolectric.buildActivity(VideoCallDetailActivity.class, open).setup().get();
        assertEquals(View.GONE, detail.findViewById(R.id.llcoin).getVisibility());
    }

    @Test
    public void callPlaysTheUrlAndTheControlEndsIt() {
        Intent open = new Intent(app(), VideoCallActivity.class).putExtra("URL", CALL_URL);
        VideoCallActivity call = Robolectric.buildActivity(VideoCallActivity.class, open).setup().get();
        VideoView player = call.findViewById(R.id.video_call_player);
        // The activity hands the player its "URL" extra during setup, before any tap.
        assertEquals(CALL_URL, shadowOf(player).getVideoURIString());
        assertFalse(call.isFinishing());
        call.findViewById(R.id.video_call_end).performClick();
        assertTrue(call.isFinishing());
    }

    @Test
    public void callWithoutAUrlOrWithAPlaybackErrorToastsAndCloses() {
        // An empty URL string makes the screen toast and finish during setup itself.
        VideoCallActivity call = Robolectric.buildActivity(VideoCallActivity.class,
                new Intent(app(), VideoCallActivity.class).putExtra("URL", "")).setup().get();
        assertTrue(call.isFinishing());
        assertEquals(NO_VIDEO, ShadowToast.getTextOfLatestToast());

        // An intent with no URL extra at all also closes the screen; the toast is not checked
        // again here.
        call = Robolectric.buildActivity(VideoCallActivity.class,
                new Intent(app(), VideoCallActivity.class)).setup().get();
        assertTrue(call.isFinishing());

        call = Robolectric.buildActivity(VideoCallActivity.class,
                new Intent(app(), VideoCallActivity.class).putExtra("URL", CALL_URL)).setup().get();
        // Clears the toast record left by the two earlier screens, so the assertion below can only
        // pass if the error path made its own toast.
        ShadowToast.reset();
        VideoView player = call.findViewById(R.id.video_call_player);
        // Calls the player's error listener directly with what 1 and extra 0 to act as a playback
        // failure; null is passed for the player argument.
        shadowOf(player).getOnErrorListener().onError(null, 1, 0);
        assertTrue(call.isFinishing());
        assertEquals(NO_VIDEO, ShadowToast.getTextOfLatestToast());
    }
}
