/*
 * Robolectric tests for the Start screen, the sign-up screen, the MainActivity dashboard and
 * drawer, the Telegram screen, and the share and rate prompts from ExtraDialog. These screens read
 * static fields on AdsManager, so @Before puts them back to fixed values: all statuses "0", no
 * video URL and a set Telegram URL. Tests that need server values build an AdsManager, which
 * overwrites those fields in the background, and wait for them with awaitMain. started() reduces
 * the next started intent to a single string, so one assertion covers both explicit and implicit
 * starts.
 */
package com.garvelor.playgamewala;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.garvelor.playgamewala.activity.DailyBounceActivity;
import com.garvelor.playgamewala.activity.LoginActivity;
import com.garvelor.playgamewala.activity.MainActivity;
import com.garvelor.playgamewala.activity.StartActivity;
import com.garvelor.playgamewala.activity.TelegramActivity;
import com.garvelor.playgamewala.activity.VideoCallDetailActivity;
import com.garvelor.playgamewala.activity.WithdrawActivity;
import com.garvelor.playgamewala.activity.ui.HomeActivity;
import com.garvelor.playgamewala.adsConfigNew.AdsManager;
import com.garvelor.playgamewala.adsConfigNew.ExtraDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/** Start, sign-up, the dashboard, Telegram and the share, rate and Telegram prompts. */
@RunWith(RobolectricTestRunner.class)
public class ShellScreensTest {

    /**
     * The AdsManager fields are static, and a test that fetched settings would otherwise leave its
     * values for the next one.
     */
    @Before
    public void defaults() throws Exception {
        StubServer.start();
        AdsManager.live_video_call_url = "";
        AdsManager.live_video_call_url_status = "0";
        AdsManager.telegram_url_status = "0";
        AdsManager.website_url_status = "0";
        AdsManager.apps_install_url_status = "0";
        AdsManager.telegram_url = "https://t.me/example_channel";
    }

    private static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent() == null ? next.getDataString() : next.getComponent().getClassName();
    }

    @Test
    public void startOpensSignUpAndTheLiveVideoOnlyWithAUrl() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The click handlers are called directly with no view.
        start.startearnclick(null);
        assertEquals(LoginActivity.class.getName(), started(start));

        start.startclick(null);
        // With the video URL still empty from @Before, nothing starts and a toast appears instead,
        // with its text as written.
        assertNull(started(start));
        assertEquals("Can't getting Video Please try again latter...", ShadowToast.getTextOfLatestToast());

        AdsManager.live_video_call_url = "http://media.example/call.mp4";
        start.startclick(null);
        Intent video = shadowOf(start).getNextStartedActivity();
        assertEquals(VideoCallDetailActivity.class.getName(), video.getComponent().getClassName());
        // The URL reaches VideoCallDetailActivity unchanged, in the "URL" extra.
        assertEquals("http://media.example/call.mp4", video.getStringExtra("URL"));

        start.findViewById(R.id.tele).performClick();
        assertEquals(TelegramActivity.class.getName(), started(start));
        start.onBackPressed();
        assertTrue(start.isFinishing());
    }

    @Test
    public void settingsFromTheServerReachTheScreens() {
        // The constructed object is not kept. Building it starts the settings fetch, whose results
        // land in the static fields that awaitMain polls.
        new AdsManager(TestSupport.app());
        TestSupport.awaitMain(() -> AdsManager.live_video_call_url.endsWith("media/live_call.mp4"));
        assertEquals("1", AdsManager.telegram_url_status);
        assertEquals("https://t.me/example_channel", AdsManager.telegram_url);
    }

    @Test
    public void signUpStoresTheEmailAndCreditsOnOk() {
        // Collects the media players created from here on, so the test can check below that they
        // are released once they finish.
        List<ShadowMediaPlayer> players = TestSupport.recordPlayers();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText email = login.findViewById(R.id.edemail);
        // Nothing holds focus when submit is tapped.
        email.setText("player@example.com");
        // Submitting stores the email and refer code at once and shows the reward dialog. The 1000
        // coins are only credited when carddone is tapped, as the 0 before and 1000 after show.
        login.findViewById(R.id.rlsubmit).performClick();

        assertEquals("player@example.com", TestSupport.prefs().getString("user_email", ""));
        assertEquals(login.getString(R.string.refercode), TestSupport.prefs().getString("refer_code", ""));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("1000 Coins added Successfully.", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals(0, TestSupport.prefs().getInt("reward_coins", 0));

        dialog.findViewById(R.id.carddone).performClick();
        assertEquals(1000, TestSupport.prefs().getInt("reward_coins", 0));
        TestSupport.assertReleasedWhenDone(players);
        // Main opens after a delay, so 2 s of fake time pass before the check.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), started(login));
        assertTrue(login.isFinishing());

        // A second sign-up screen finds the stored email and goes straight to Main.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), started(again));
    }

    @Test
    public void signUpRefusesABadEmailAndNeedsTheNetwork() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText email = login.findViewById(R.id.edemail);
        // Here, unlike the previous test, the email field holds focus when submit is tapped.
        shadowOf(login).setCurrentFocus(email);
        // "player@" has no domain, so it is refused and nothing is stored.
        email.setText("player@");
        login.findViewById(R.id.rlsubmit).performClick();
        assertEquals("Enter Valid Email !", ShadowToast.getTextOfLatestToast());
        assertEquals("", TestSupport.prefs().getString("user_email", ""));

        email.setText("player@example.com");
        // The email is now valid, but with the network off, submit shows an alert and still stores
        // nothing.
        TestSupport.setOnline(false);
        login.findViewById(R.id.rlsubmit).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("", TestSupport.prefs().getString("user_email", ""));
    }

    @Test
    public void dashboardTilesOpenTheirScreensOnlyOnline() {
        // A stored balance of 750 must appear unchanged in the dashboard's coin counter.
        TestSupport.prefs().edit().putInt("reward_coins", 750).apply();
        TestSupport.setOnline(true);
        new AdsManager(TestSupport.app());
        // Waits until the fetched settings have arrived. The tile visibility and the web and
        // install URLs below come from the stub's answer.
        TestSupport.awaitMain(() -> AdsManager.website_url_status.equals("1"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("750", ((TextView) main.findViewById(R.id.tv_coin)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_telegram).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_video_call).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rl_facebook).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.cardvisitweb).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.card_install).getVisibility());
        main.findViewById(R.id.cardvisitweb).performClick();
        assertEquals("https://www.example.com/", started(main));
        main.findViewById(R.id.card_install).performClick();
        assertEquals("https://www.example.com/apps", started(main));

        main.findViewById(R.id.ll_daily_bonus).performClick();
        assertEquals(DailyBounceActivity.class.getName(), started(main));
        main.findViewById(R.id.llcoin).performClick();
        assertEquals(WithdrawActivity.class.getName(), started(main));

        // Offline, the daily-bonus tile starts nothing and shows a toast. The share tile still
        // opens its prompt.
        TestSupport.setOnline(false);
        main.findViewById(R.id.ll_daily_bonus).performClick();
        assertNull(started(main));
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.rl_share).performClick();
        assertEquals("Share", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.yes)).getText().toString());
    }

    @Test
    public void deniedCameraIsNotAskedForAgainOnResume() {
        // With the live-video status at "1", the dashboard asks for a permission with code 4
        // during setup.
        AdsManager.live_video_call_url_status = "1";
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowActivity.PermissionsRequest asked = shadowOf(controller.get()).getLastRequestedPermission();
        assertEquals(4, asked.requestCode);
        controller.get().onRequestPermissionsResult(4, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        controller.pause().resume();
        // assertSame shows that pause and resume made no new request after the denial, because the
        // last request object is still the original one.
        assertSame(asked, shadowOf(controller.get()).getLastRequestedPermission());
    }

    @Test
    public void aClosedDashboardCanBeCollected() throws InterruptedException {
        TestSupport.assertCollectedOnceClosed(MainActivity.class);
    }

    @Test
    public void drawerItemsAndBackOnTheDashboard() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        com.google.android.material.navigation.NavigationView nav = main.findViewById(R.id.nav_view);
        // performIdentifierAction runs the drawer's item handler as a tap would. Home receives
        // my_boolean_key set to true.
        nav.getMenu().performIdentifierAction(R.id.home, 0);
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("my_boolean_key", false));
        nav.getMenu().performIdentifierAction(R.id.rate, 0);
        assertEquals("market://details?id=com.garvelor.playgamewala", started(main));

        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Opened without animation. With the drawer open, back does not finish the dashboard. Once
        // the drawer is closed, back does.
        drawer.openDrawer(GravityCompat.START, false);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        drawer.closeDrawer(GravityCompat.START, false);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void telegramJoinOpensTheChannelOrTheStore() {
        TelegramActivity telegram = Robolectric.buildActivity(TelegramActivity.class).setup().get();
        // Telegram is not installed yet, so the join prompt sends the user to its Play Store page.
        telegram.findViewById(R.id.subscribe).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cardopen).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=org.telegram.messenger", started(telegram));

        PackageInfo installed = new PackageInfo();
        installed.packageName = "org.telegram.messenger";
        // Once the Telegram package is registered with the shadow package manager, the same tap
        // opens the channel URL from AdsManager.telegram_url instead.
        shadowOf(telegram.getPackageManager()).installPackage(installed);
        telegram.findViewById(R.id.subscribe).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cardopen).performClick();
        assertEquals("https://t.me/example_channel", started(telegram));
    }

    @Test
    public void promptsCloseOnCancelAndActOnTheirButton() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ExtraDialog.ShareApp(main);
        Dialog share = ShadowDialog.getLatestDialog();
        // cardclose dismisses the prompt without starting anything. cardopen then performs the
        // prompt's action: a share chooser or the market page.
        share.findViewById(R.id.cardclose).performClick();
        assertFalse(share.isShowing());
        assertNull(started(main));

        ExtraDialog.ShareApp(main);
        ShadowDialog.getLatestDialog().findViewById(R.id.cardopen).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

        ExtraDialog.RateApp(main);
        ShadowDialog.getLatestDialog().findViewById(R.id.cardopen).performClick();
        assertEquals("market://details?id=com.garvelor.playgamewala", started(main));
    }
}
