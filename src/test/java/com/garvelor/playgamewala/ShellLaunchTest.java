/*
 * Robolectric tests that drive the app from launch to exit. SplashActivity fetches settings from
 * the stub server or from a one-off HttpServer, and the tests check which screen it opens next.
 * The promoted-app grids on Skip, More and Exit are checked, along with Home's buttons and what
 * the back key does on Home. The lists the screens read are static fields on Common, so @Before
 * empties them. Some tests repoint the server.base.url property, and @After calls
 * StubServer.start() again.
 */
package com.garvelor.playgamewala;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garvelor.playgamewala.activity.SplashActivity;
import com.garvelor.playgamewala.activity.ui.Common;
import com.garvelor.playgamewala.activity.ui.ExitActivity;
import com.garvelor.playgamewala.activity.ui.HomeActivity;
import com.garvelor.playgamewala.activity.ui.MoreActivity;
import com.garvelor.playgamewala.activity.ui.SkipActivity;
import com.garvelor.playgamewala.activity.ui.ThankYouActivity;
import com.sdk.ads.sdkData.AllHotlink;
import com.sdk.ads.sdkData.AppPrefrence;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/** Launch, the promoted app grids, the home screen and the way out of the app. */
@RunWith(RobolectricTestRunner.class)
public class ShellLaunchTest {

    /**
     * Common's lists are static and outlive a test. Emptying them means the counts asserted after
     * a splash run (2, 3, 1 and 6) come only from that run. It also leaves the grid empty for
     * emptyGridShowsTheNoAppsMessage.
     */
    @Before
    public void clearLists() {
        Common.hotlinkArrayList.clear();
        Common.crossPlatformData.clear();
        Common.accountwisearrylist.clear();
        Common.totalappdatabins.clear();
    }

    /**
     * Runs after every test, including those that pointed server.base.url at a closed port or at a
     * server they have since stopped.
     */
    @After
    public void restoreServer() throws Exception {
        StubServer.start();
    }

    /** Runs the splash until it opens its next screen. */
    private static Intent splashOpens() {
        // setup() takes the splash through create, start and resume, so its server request is
        // already under way when polling begins.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] next = new Intent[1];
        // Each check idles the main looper by 500 ms of fake time so posted delays and callbacks
        // can run. It then reads the next started intent. The one-element array lets the lambda
        // hand that intent back.
        TestSupport.awaitMain(() -> {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            // Robolectric removes the intent from the activity's started list as it returns it, so
            // a later read will not see it again.
            next[0] = shadowOf(splash).getNextStartedActivity();
            return next[0] != null;
        });
        return next[0];
    }

    @Test
    public void splashStoresServerSettingsAndOpensSkipWithTheLists() throws Exception {
        // With the stub server running, the list sizes asserted below are the ones its answer
        // fills in.
        StubServer.start();
        Intent next = splashOpens();

        assertEquals(SkipActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, Common.hotlinkArrayList.size());
        assertEquals(3, Common.crossPlatformData.size());
        assertEquals(1, Common.accountwisearrylist.size());
        assertEquals(6, Common.totalappdatabins.size());
        assertEquals(3, AppController.getInstance().crossPlatformDatumList.size());
        AppPrefrence prefs = new AppPrefrence(TestSupport.app());
        assertEquals("on", prefs.getAds_On_Off());
        assertEquals("stub-admob-interstitial", prefs.getAM_INTERTITIAL());
        // An empty adaptive banner id stores the plain banner id in its place.
        assertEquals("stub-admob-banner", prefs.getAM_Adaptive_Banner());
    }

    @Test
    public void unreachableServerOpensHome() {
        // Points the splash at a local port where no server is expected, so the request fails and
        // the error path runs.
        System.setProperty("server.base.url", "http://127.0.0.1:9/");
        Intent next = splashOpens();

        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The default is true, so this passes only when the extra is present and set to false.
        assertFalse(next.getBooleanExtra("my_boolean_key", true));
        assertTrue(Common.totalappdatabins.isEmpty());
    }

    /** Points the app at a one-off server that gives every request this answer. */
    private static HttpServer serve(int status, String answer) throws Exception {
        // Port 0 lets the system choose a free port, which is read back below. A backlog of 0
        // leaves the queue length to the system.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The "/" context matches every request path, so whatever the splash asks for gets the
        // same status and body.
        server.createContext("/", exchange -> {
            byte[] body = answer.getBytes();
            // A length of 0, as with the empty 500 body, makes HttpServer send a chunked response
            // that carries no bytes.
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Sets the same property that unreachableServerOpensHome sets, this time using the port
        // the server was actually given.
        System.setProperty("server.base.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        return server;
    }

    @Test
    public void serverErrorStillLeavesTheSplash() throws Exception {
        // Status 500 with an empty body must still move the splash on to Home rather than leave it
        // waiting.
        HttpServer server = serve(500, "");
        try {
            assertEquals(HomeActivity.class.getName(), splashOpens().getComponent().getClassName());
        } finally {
            // stop(0) closes the server at once, without waiting for open exchanges, before the
            // next test's @After runs.
            server.stop(0);
        }
    }

    @Test
    public void maintenanceFlagShowsTheUpdateDialogInsteadOfMovingOn() throws Exception {
        // CF set to "true" is the maintenance flag. CURL is the page the update button should
        // open.
        HttpServer server = serve(200, "{\"json_data\":{\"CF\":\"true\",\"CURL\":\"https://www.example.com/update\"}}");
        try {
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Waits until the splash has shown its dialog. The extra 5 s idle then gives any
            // delayed navigation time to fire before the null check.
            TestSupport.awaitMain(() -> ShadowDialog.getLatestDialog() != null);
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

            assertNull(shadowOf(splash).getNextStartedActivity());
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Tapping the dialog's down button is expected to open CURL with an ACTION_VIEW
            // intent.
            dialog.findViewById(R.id.down).performClick();
            Intent update = shadowOf(splash).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, update.getAction());
            assertEquals("https://www.example.com/update", update.getDataString());
        } finally {
            server.stop(0);
        }
    }

    /**
     * Builds each AllHotlink with Gson from a small JSON object, with app_name and package_name
     * both set to the given string. The names go into the JSON unescaped, so they must not contain
     * quotes.
     */
    private static List<AllHotlink> apps(String... packages) {
        List<AllHotlink> apps = new ArrayList<>();
        for (String name : packages) {
            apps.add(new Gson().fromJson("{\"app_name\":\"" + name + "\",\"package_name\":\"" + name + "\"}", AllHotlink.class));
        }
        return apps;
    }

    @Test
    public void promoGridsOpenTheStorePageAndSkipGoesHome() {
        // One hotlink and two cross-platform apps make three entries in all. Each screen's grid is
        // expected to show at least those three.
        Common.hotlinkArrayList.addAll(apps("com.example.a"));
        Common.crossPlatformData.addAll(apps("com.example.b", "com.example.c"));
        for (Class<? extends Activity> screen : Arrays.asList(SkipActivity.class, MoreActivity.class, ExitActivity.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            RecyclerView grid = activity.findViewById(R.id.recycler_view);
            assertTrue(screen.getSimpleName(), grid.getAdapter().getItemCount() >= 3);
            // A RecyclerView creates no child views until it is measured and laid out, so without
            // these calls getChildAt(0) would be null. measure(0, 0) passes UNSPECIFIED specs of
            // size 0.
            grid.measure(0, 0);
            grid.layout(0, 0, 1080, 1920);
            grid.getChildAt(0).findViewById(R.id.main_click).performClick();
            // Only the shared prefix is checked, because the first tile may be any of the
            // com.example packages.
            assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("market://details?id=com.example."));
        }

        SkipActivity skip = Robolectric.buildActivity(SkipActivity.class).setup().get();
        skip.findViewById(R.id.txt_skip).performClick();
        // The intent is read from the application shadow, where this start is recorded.
        Intent home = shadowOf(TestSupport.app()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The default is false, so this passes only when Skip sets the extra to true. The splash's
        // failure path, in contrast, sets it to false.
        assertTrue(home.getBooleanExtra("my_boolean_key", false));
    }

    @Test
    public void emptyGridShowsTheNoAppsMessage() {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        // @Before left every list empty, so More has nothing to show and its no-apps message is
        // visible.
        assertEquals(View.VISIBLE, more.findViewById(R.id.txt_no_internet).getVisibility());
    }

    @Test
    public void homeStartsOnlyWithPermissionsAndItsButtonsAct() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.start).performClick();
        // Without the permissions, tapping start requests them with code 2000. The intent it
        // starts has no component, so it is not StartActivity.
        assertEquals(2000, shadowOf(home).getLastRequestedPermission().requestCode);
        assertNull(shadowOf(home).getNextStartedActivity().getComponent());

        // Granted on the application shadow. The second tap then opens StartActivity, which is
        // compared by its class name string.
        shadowOf(TestSupport.app()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home.findViewById(R.id.start).performClick();
        assertEquals("com.garvelor.playgamewala.activity.StartActivity",
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        // The share tap starts a chooser. The text intent it wraps sits in EXTRA_INTENT, and its
        // text must carry the app's package name.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("com.garvelor.playgamewala"));
        home.findViewById(R.id.rate).performClick();
        assertEquals("market://details?id=com.garvelor.playgamewala", shadowOf(home).getNextStartedActivity().getDataString());
        home.findViewById(R.id.privacy).performClick();
        assertEquals(home.getString(R.string.privacy_policy_url), shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void homeGiftOpensMoreWhenAdsAreOff() {
        // Stores "OFF" before Home is built, which is what makes the gift button open More.
        new AppPrefrence(TestSupport.app()).setAds_On_Off("OFF");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.gift).performClick();
        assertEquals(MoreActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backFromHomeAsksThenThanksAndClosesTheApp() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Tapping "no" only dismisses the dialog, and Home keeps running.
        dialog.findViewById(R.id.no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        Intent thanks = shadowOf(home).getNextStartedActivity();
        assertEquals(ThankYouActivity.class.getName(), thanks.getComponent().getClassName());

        // ThankYou is built with the exact intent Home started. After 2 s of fake time it has
        // finished itself.
        ThankYouActivity thankYou = Robolectric.buildActivity(ThankYouActivity.class, thanks).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(thankYou.isFinishing());
    }

    @Test
    public void backFromHomeWithCrossPromotionOpensExit() {
        // With one entry in AppController's cross-promotion list, back skips the dialog: Exit
        // opens and Home finishes straight away.
        AppController.getInstance().crossPlatformDatumList.addAll(apps("com.example.b"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.onBackPressed();
        assertEquals(ExitActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }
}
