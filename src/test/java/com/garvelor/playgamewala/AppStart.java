package com.garvelor.playgamewala;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.sdk.ads.sdkData.AppPrefrence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.StubServer;

/**
 * The README's start: the app as Android starts it, under Robolectric, against the stand-in
 * server. It prints the screen the splash opened and the ad settings it stored. Run it with
 * `mvn -q test -Dtest=AppStart`; it is not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        System.out.println("Stand-in server: " + StubServer.start());
        Application app = TestSupport.app();
        System.out.println("Application: " + app.getClass().getName());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Launcher: " + launcher.getName());
        long end = System.currentTimeMillis() + 15_000;
        Intent next = null;
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
            next = shadowOf(splash).getNextStartedActivity();
        }
        System.out.println("Opened: " + (next == null ? "nothing (still on the splash)" : next.getComponent().getClassName()));
        AppPrefrence prefs = new AppPrefrence(app);
        System.out.println("Ad settings stored: ads_show_flag=" + prefs.getAds_On_Off() + ", CF=" + prefs.getCF()
                + ", AM_AppID=" + prefs.getAM_AppID() + ", AM_INTERTITIAL=" + prefs.getAM_INTERTITIAL()
                + ", AM_Adaptive_Banner=" + prefs.getAM_Adaptive_Banner() + ", FB_AppID=" + prefs.getFB_AppID()
                + ", FB_BANNER_HOME=" + prefs.getFB_BANNER_HOME());
    }
}
