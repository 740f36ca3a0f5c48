/*
 * Exercises the daily bonus calendar and the reward screen it opens, with frames paused so
 * animations and countdowns move only when idle advances the clock in 16 ms steps. The calendar
 * works from DayUsed and the claim stamp get_extra_time in shared preferences. The reward screen
 * works from the static DailyRewardActivity.DayPosition that a calendar tap sets, so tests that
 * open it directly set that static first. assertWaitStops, shared by a reward test and a calendar
 * test, checks that a day's countdown stops both when its dialog is closed and when the screen is
 * destroyed.
 */
package com.garvelor.playgamewala;

import static com.garvelor.playgamewala.TestSupport.latest;
import static com.garvelor.playgamewala.TestSupport.prefs;
import static com.garvelor.playgamewala.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvelor.playgamewala.activity.DailyBounceActivity;
import com.garvelor.playgamewala.activity.DailyRewardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The daily bonus calendar and the daily reward it opens. */
@RunWith(RobolectricTestRunner.class)
public class DailyGamesTest {

    /**
     * One frame step in milliseconds; pauseFrames and idle both use it.
     */
    private static final long FRAME = 16;

    /**
     * Frames come only as the test moves the clock, 16 ms apart. Otherwise each frame moves the
     * clock itself, and the screens' pulses, which restart each other for ever, never let an
     * idle looper rest.
     */
    static void pauseFrames() {
        // setPaused stops the choreographer from running frames on its own, and setFrameDelay sets
        // the 16 ms spacing between frames as the clock is moved.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(FRAME));
    }

    /** Opens a screen with the plain Intent the main menu's tiles use, and lays it out. */
    static <T extends Activity> T open(Class<T> screen) {
        // After opening, 50 ms of frames lets the first layout and work posted at start run.
        T activity = TestSupport.open(screen);
        idle(50);
        return activity;
    }



    /** Lets the given time pass frame by frame, so animations run as on a device. */
    static void idle(long millis) {
        // Moves the clock in frame-sized pieces, with a shorter last piece: idle(50) runs 16, 16,
        // 16 and 2 ms. A final pass then runs whatever is due at the end time, which is all
        // idle(0) does.
        for (long step = 0; step < millis; step += FRAME) {
            ShadowLooper.idleMainLooper(Math.min(FRAME, millis - step), TimeUnit.MILLISECONDS);
        }
        ShadowLooper.idleMainLooper();
    }

    @Before
    public void setUp() {
        // Frames are paused before anything else, so no screen opened in the test gets frames of
        // its own.
        pauseFrames();
        prefs().edit().clear().commit();
        TestSupport.setOnline(true);
        // Sounds report a 300 ms length with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    @Test
    public void calendarPulsesTheNextDayOpensItAndWaitsOutTheDay() {
        // With two days used, day 3 is next: it still shows the disabled design but pulses, while
        // day 4 has no animation.
        prefs().edit().putInt("DayUsed", 2).commit();
        DailyBounceActivity calendar = open(DailyBounceActivity.class);
        ImageView day3 = calendar.findViewById(R.id.img_day3);
        assertEquals(R.drawable.design_day_disable1, shadowOf(day3.getDrawable()).getCreatedFromResId());
        assertNotNull(calendar.findViewById(R.id.rl_day_3).getAnimation());
        assertNull(calendar.findViewById(R.id.rl_day_4).getAnimation());

        // A tap on the next day starts the reward screen and sets the static DayPosition to 3.
        calendar.findViewById(R.id.rl_day_3).performClick();
        Intent next = shadowOf(calendar).getNextStartedActivity();
        assertEquals(DailyRewardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, DailyRewardActivity.DayPosition);

        // An earlier day only shows a toast and starts no screen.
        calendar.findViewById(R.id.rl_day_1).performClick();
        assertEquals("Previus Day Remain...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(calendar).getNextStartedActivity());

        // Claimed 3 seconds short of a day ago: the wait counts down and closes itself.
        prefs().edit().putLong("get_extra_time", System.currentTimeMillis() - TimeUnit.HOURS.toMillis(24) + 3_500).commit();
        // The stamp is 3.5 s short of a day, so idle(0) shows 00:00:03 with the half second
        // dropped. After 4 s the dialog has closed itself, and no screen was started.
        calendar.findViewById(R.id.rl_day_3).performClick();
        Dialog wait = latest();
        assertEquals("Sorry!\n Daily Reward Limit is over", text(wait, R.id.dialog_title));
        idle(0);
        assertEquals("Please try after\n00:00:03", text(wait, R.id.dialog_wait_message2));
        assertNull(shadowOf(calendar).getNextStartedActivity());
        idle(4000);
        assertFalse(wait.isShowing());
    }

    @Test
    public void rewardCreditsTheDayAndStartsTheWaitItShows() {
        List<ShadowMediaPlayer> players = TestSupport.recordPlayers();
        // DayPosition is set before opening, as a calendar tap would set it.
        DailyRewardActivity.DayPosition = 3;
        DailyRewardActivity reward = open(DailyRewardActivity.class);
        // For day 3 the text offers up to 600, twice the 300 a plain collect pays.
        assertEquals("Collect Your Free Daily Bouns Upto\n600 Coins", text(reward, R.id.tvcontent));

        // The click handlers are called directly with a null view.
        reward.cardbonusclick(null);
        Dialog paid = latest();
        assertEquals("300 Coins added Successfully.", text(paid, R.id.dialog_title));
        assertEquals(300, prefs().getInt("reward_coins", 0));
        // Collecting pays at once and stores DayUsed 3; the claim stamp is read after Done and
        // lies within 5 s of now.
        assertEquals(3, prefs().getInt("DayUsed", -1));
        paid.findViewById(R.id.carddone).performClick();
        long stamp = prefs().getLong("get_extra_time", 0);
        assertTrue(System.currentTimeMillis() - stamp < 5_000);
        TestSupport.assertReleasedWhenDone(players);

        // The double option straight after is refused by the day's wait, counting down from
        // 23:59:5x, and pays nothing.
        reward.card2xclick(null);
        Dialog wait = latest();
        assertEquals("Sorry!\n Daily Reward Limit is over", text(wait, R.id.dialog_title));
        idle(1000);
        TextView countdown = wait.findViewById(R.id.dialog_wait_message2);
        assertEquals(View.VISIBLE, countdown.getVisibility());
        assertTrue(countdown.getText().toString().startsWith("Please try after\n23:59:5"));
        assertEquals(300, prefs().getInt("reward_coins", 0));
    }

    @Test
    public void doubleRewardOnTheLastDayRestartsTheWeekAndOfflineAlerts() {
        DailyRewardActivity.DayPosition = 7;
        DailyRewardActivity reward = open(DailyRewardActivity.class);
        // On day 7 the double pays 1400 and DayUsed returns to 0, so the calendar starts over.
        reward.card2xclick(null);
        assertEquals("1400 Coins added Successfully.", text(latest(), R.id.dialog_title));
        assertEquals(1400, prefs().getInt("reward_coins", 0));
        assertEquals(0, prefs().getInt("DayUsed", -1));

        // A day later, off line.
        prefs().edit().putLong("get_extra_time", System.currentTimeMillis() - TimeUnit.HOURS.toMillis(25)).commit();
        // A stamp 25 hours old ends the wait, so only being off line blocks the collect: an alert
        // shows and the coins stay at 1400.
        TestSupport.setOnline(false);
        reward.cardbonusclick(null);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(1400, prefs().getInt("reward_coins", 0));
    }

    @Test
    public void rewardIsPaidOnceAndTheWaitStopsWhenClosedOrLeft() {
        DailyRewardActivity.DayPosition = 3;
        // Built through a controller, with no Intent, so assertWaitStops can destroy it.
        ActivityController<DailyRewardActivity> screen = Robolectric.buildActivity(DailyRewardActivity.class).setup();
        idle(50);
        screen.get().cardbonusclick(null);
        // The collects made inside assertWaitStops meet the wait, so the coins stay at the first
        // 300.
        assertWaitStops(screen, () -> screen.get().cardbonusclick(null));
        assertEquals(300, prefs().getInt("reward_coins", 0));
    }

    @Test
    public void calendarWaitStopsWhenClosedOrLeft() {
        // DayUsed 2 makes day 3 the next day, and a stamp of now starts a full day's wait.
        prefs().edit().putInt("DayUsed", 2).putLong("get_extra_time", System.currentTimeMillis()).commit();
        ActivityController<DailyBounceActivity> screen = Robolectric.buildActivity(DailyBounceActivity.class).setup();
        idle(50);
        assertWaitStops(screen, () -> screen.get().findViewById(R.id.rl_day_3).performClick());
    }

    /** A tap opens the day's wait; closing it, or leaving the screen with it open, stops its countdown. */
    private static void assertWaitStops(ActivityController<?> screen, Runnable tap) {
        // The closing pass runs first, since the leaving pass destroys the screen; each pass taps
        // again and opens a fresh wait dialog.
        for (boolean leave : new boolean[] {false, true}) {
            tap.run();
            Dialog wait = latest();
            assertEquals("Sorry!\n Daily Reward Limit is over", text(wait, R.id.dialog_title));
            idle(1000);
            String shown = text(wait, R.id.dialog_wait_message2);
            // The text is recorded after one second; the same text 2 s after the close or the
            // destroy shows the countdown stopped.
            assertTrue(shown.startsWith("Please try after\n23:59:"));
            if (leave) {
                screen.pause().stop().destroy();
            } else {
                wait.findViewById(R.id.carddone).performClick();
            }
            idle(2000);
            assertEquals(shown, text(wait, R.id.dialog_wait_message2));
        }
    }
}
