package com.garvelor.playgamewala;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Helpers shared by the Robolectric tests. */
public final class TestSupport {
    private TestSupport() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The default preferences, where the screens keep coins, quotas and time stamps. */
    public static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app());
    }

    /** Runs the main looper until the condition holds, letting background requests answer. */
    public static void awaitMain(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Takes the device off line, or back on line. */
    public static void setOnline(boolean online) {
        ConnectivityManager manager = app().getSystemService(ConnectivityManager.class);
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED) : null);
    }

    /** Opens a screen with the plain Intent the screens that lead to it use. */
    public static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(app(), screen)).setup().get();
    }

    /** The dialog on top, if it is still showing. */
    public static Dialog latest() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lets MediaPlayer.create give a player for the app's sounds and collects every one made. */
    public static List<ShadowMediaPlayer> recordPlayers() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        return players;
    }

    /** Plays each collected player to its end and checks that it was released then. */
    public static void assertReleasedWhenDone(List<ShadowMediaPlayer> players) {
        assertFalse(players.isEmpty());
        for (ShadowMediaPlayer player : players) {
            if (player.getOnCompletionListener() != null) {
                player.invokeCompletionListener();
            }
            assertEquals(ShadowMediaPlayer.State.END, player.getState());
        }
    }

    /** Opens a screen, closes it and checks that nothing keeps the closed screen in memory. */
    public static void assertCollectedOnceClosed(Class<? extends Activity> screen) throws InterruptedException {
        WeakReference<Activity> closed = openAndClose(screen);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 5 && closed.get() != null; i++) {
            System.gc();
            Thread.sleep(50);
        }
        assertNull(screen.getSimpleName() + " kept after closing", closed.get());
    }

    private static WeakReference<Activity> openAndClose(Class<? extends Activity> screen) {
        return new WeakReference<>(Robolectric.buildActivity(screen, new Intent(app(), screen)).setup()
                .pause().stop().destroy().get());
    }
}
