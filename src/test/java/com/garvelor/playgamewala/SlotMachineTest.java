/*
 * Robolectric tests for ExtraWin_Activity, a three-reel slot machine, and for the WheelView reels
 * it is built on. The screen keeps its spin quota in shared preferences under
 * Constant.Extra_Win_Max_time; a fresh start shows 10. One spin runs about seven seconds and pays
 * a coin range set by how many symbols match. When the spins run out there is an hour's wait, and
 * a "more" button adds three spins. Each test starts from cleared preferences, online, with the
 * screen's static flags reset. Timing uses the idle and paid helpers from CardGamesTest.
 */
package com.garvelor.playgamewala;

import static com.garvelor.playgamewala.CardGamesTest.idle;
import static com.garvelor.playgamewala.CardGamesTest.paid;
import static com.garvelor.playgamewala.TestSupport.app;
import static com.garvelor.playgamewala.TestSupport.latest;
import static com.garvelor.playgamewala.TestSupport.open;
import static com.garvelor.playgamewala.TestSupport.prefs;
import static com.garvelor.playgamewala.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvelor.playgamewala.SlotMachine.ExtraWin_Activity;
import com.garvelor.playgamewala.SlotMachine.Prefs.PrefMethods;
import com.garvelor.playgamewala.SlotMachine.WheelSlot.Adapter.AbstractWheelAdapter;
import com.garvelor.playgamewala.SlotMachine.WheelSlot.OnWheelScrollListener;
import com.garvelor.playgamewala.SlotMachine.WheelSlot.WheelView;
import com.garvelor.playgamewala.Utils.utils;
import com.garvelor.playgamewala.adsConfigNew.AdsManager;
import com.garvelor.playgamewala.adsConfigNew.Constant;
import com.robinhood.ticker.TickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The three-reel slot machine and its wheels. */
@RunWith(RobolectricTestRunner.class)
public class SlotMachineTest {

    @Before
    public void setUp() {
        // commit() clears synchronously, so the screen opened next sees no stored quota or wait
        // time.
        prefs().edit().clear().commit();
        TestSupport.setOnline(true);
        utils.ExtraCHack = true;
        AdsManager.isfirst = false;
        // Every media source reports a 400 ms length with no preparation delay, so sounds end
        // quickly and assertReleasedWhenDone can see them finish.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(400, 0));
    }

    /**
     * The current item of each wheel is the symbol that reel shows, read left to right.
     */
    private static int[] symbols(ExtraWin_Activity activity) {
        return new int[]{activity.getWheel(R.id.wheelView1).getCurrentItem(),
                activity.getWheel(R.id.wheelView2).getCurrentItem(),
                activity.getWheel(R.id.wheelView3).getCurrentItem()};
    }

    /** The payout range for three symbols: three alike, two alike, or none. */
    private static int[] range(int[] n) {
        // Worked examples: {4,4,4} pays 250 to 300 and {2,2,1} pays 100 to 150. {0,1,2} has no
        // matching pair, so it pays 50 to 60.
        if (n[0] == n[1] && n[1] == n[2]) {
            return new int[]{250, 300};
        }
        // The check on n[0] and n[2] makes {0,3,0} count as two alike even though the matching
        // symbols are not next to each other.
        if (n[0] == n[1] || n[1] == n[2] || n[0] == n[2]) {
            return new int[]{100, 150};
        }
        return new int[]{50, 60};
    }

    private static void assertPays(int[] n, int coins) {
        int[] r = range(n);
        assertTrue(n[0] + "," + n[1] + "," + n[2] + " paid " + coins, coins >= r[0] && coins <= r[1]);
    }

    private static String quota(ExtraWin_Activity activity) {
        // The ticker shows the remaining spin quota as text.
        return ((TickerView) activity.findViewById(R.id.spin_quota)).getText();
    }

    @Test
    public void spinTurnsTheReelsSevenSecondsAndPaysBySymbolsOnDone() {
        List<ShadowMediaPlayer> players = TestSupport.recordPlayers();
        ExtraWin_Activity activity = open(ExtraWin_Activity.class);
        assertEquals("10", quota(activity));
        View spin = activity.findViewById(R.id.btn_spin_wheel);
        spin.performClick();
        // The spin button stays disabled while the reels turn.
        assertFalse(spin.isEnabled());
        // No dialog at 6.9 s but one at 7.1 s places the end of the spin between the two.
        idle(6900);
        assertNull(latest());
        idle(200);
        Dialog dialog = latest();
        int coins = paid(dialog);
        int[] n = symbols(activity);
        assertPays(n, coins);
        // The spin is taken from the stored quota at once, 10 to 9, while the coins wait for
        // carddone.
        assertEquals(9, prefs().getInt(Constant.Extra_Win_Max_time, -99));
        assertEquals(0, prefs().getInt("reward_coins", 0));
        dialog.findViewById(R.id.carddone).performClick();
        assertEquals(coins, prefs().getInt("reward_coins", 0));

        // A second later the first two reels still show the symbols that were paid for.
        idle(1000);
        int[] settled = symbols(activity);
        assertEquals(n[0] + "," + n[1], settled[0] + "," + settled[1]);
        spin.performClick();
        // A spin tapped right after the last one is refused with a 30-second wait message.
        assertEquals("Please wait until 30 seconds to finish.", text(latest(), R.id.dialog_title));
        TestSupport.assertReleasedWhenDone(players);
    }

    @Test
    public void payoutCountsEverySymbolIncludingTheFirst() {
        ExtraWin_Activity activity = open(ExtraWin_Activity.class);
        int[][] cases = {{0, 0, 0}, {4, 4, 4}, {0, 3, 0}, {2, 2, 1}, {0, 1, 2}, {1, 3, 4}};
        for (int[] n : cases) {
            // Setting the items directly and then calling scroll(0, 0) ends the third wheel's
            // scroll at once. That fires the payout without a seven-second spin.
            activity.getWheel(R.id.wheelView1).setCurrentItem(n[0]);
            activity.getWheel(R.id.wheelView2).setCurrentItem(n[1]);
            WheelView third = activity.getWheel(R.id.wheelView3);
            third.setCurrentItem(n[2]);
            third.scroll(0, 0);
            Dialog dialog = latest();
            assertPays(n, paid(dialog));
            // Each dialog is closed before the next case, so that latest() returns the dialog for
            // the new symbols.
            dialog.findViewById(R.id.carddone).performClick();
        }
    }

    @Test
    public void offlineLeavesSpinUsableAndSpentSpinsWaitAnHourThenRefill() {
        // The quota starts at one spin, so the single online spin below uses it up.
        prefs().edit().putBoolean(Constant.Extra_Win_is_first, true)
                .putInt(Constant.Extra_Win_Max_time, 1).commit();
        ExtraWin_Activity activity = open(ExtraWin_Activity.class);
        TestSupport.setOnline(false);
        // Both taps happen while offline. Each must show the toast and leave the button enabled
        // rather than spending a spin.
        AdsManager.isfirst = true;
        for (int tap = 0; tap < 2; tap++) { // the process's first spin, then a later one
            ShadowToast.reset();
            activity.findViewById(R.id.btn_spin_wheel).performClick();
            assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
            assertTrue(activity.findViewById(R.id.btn_spin_wheel).isEnabled());
        }
        TestSupport.setOnline(true);

        activity.findViewById(R.id.btn_spin_wheel).performClick();
        idle(7100);
        latest().findViewById(R.id.carddone).performClick();
        activity.findViewById(R.id.btn_spin_wheel).performClick();
        assertEquals("Sorry !\n You Don't have enough spins left.", text(latest(), R.id.dialog_title));
        // After one more second the wait dialog shows the countdown. Only the prefix is checked
        // because the exact second depends on timing: 00:59:58 and 00:59:59 both match.
        idle(1000);
        assertTrue(text(latest(), R.id.dialog_wait_message2).startsWith("Please try after\n00:59:5"));

        // Reopened 31 s later the wait still holds; an hour later the spins are back.
        long now = System.currentTimeMillis();
        // 31 s have passed: past the 30-second spin gap but still inside the hour.
        prefs().edit().putLong(Constant.Extra_Win_Slot_time_Limit, now - 31_000).commit();
        activity = open(ExtraWin_Activity.class);
        assertEquals("0", quota(activity));
        activity.findViewById(R.id.btn_spin_wheel).performClick();
        assertEquals("Sorry !\n You Don't have enough spins left.", text(latest(), R.id.dialog_title));
        // 3,660,000 ms is 61 minutes, past the hour, so the reopened screen is back to 10.
        prefs().edit().putLong(Constant.Extra_Win_Slot_time_Limit, now - 3_660_000).commit();
        activity = open(ExtraWin_Activity.class);
        assertEquals("10", quota(activity));

        // "More" adds three to this screen's quota and stamps the key its own check reads.
        activity.findViewById(R.id.btn_spin_more_wheel).performClick();
        assertEquals("3 Wheel Added Enjoy.", text(latest(), R.id.reward_text));
        latest().findViewById(R.id.btn_close).performClick();
        // 10 + 3 = 13.
        assertEquals(13, prefs().getInt(Constant.Extra_Win_Max_time, -99));
        assertFalse(prefs().contains("daily_limit"));
        activity.findViewById(R.id.btn_spin_more_wheel).performClick();
        // A second "more" tap right away is refused.
        assertEquals("Sorry!\n Spin Card Limit is over", text(latest(), R.id.dialog_title));
    }

    private static void noSpinsLeft() {
        // Quota 0 with the first-run flags already spent, so the screen opens with no spins left.
        prefs().edit().putBoolean(Constant.Extra_Win_is_first, true).putBoolean("isnewSlot", false)
                .putInt(Constant.Extra_Win_Max_time, 0).commit();
    }

    @Test
    public void spinIsUsableAgainWhenTheHourWaitEndsOnScreen() {
        noSpinsLeft();
        ExtraWin_Activity activity = open(ExtraWin_Activity.class);
        View spin = activity.findViewById(R.id.btn_spin_wheel);
        spin.performClick();
        assertEquals("Sorry !\n You Don't have enough spins left.", text(latest(), R.id.dialog_title));
        // 3,601,000 ms is one hour and one second. By then the wait dialog is gone and the quota
        // and button are restored without reopening the screen.
        idle(3_601_000);
        assertNull(latest());
        assertEquals("10", quota(activity));
        assertTrue(spin.isEnabled());
    }

    @Test
    public void leavingTheScreenStopsItsWaitTimers() {
        noSpinsLeft();
        ActivityController<ExtraWin_Activity> controller = Robolectric.buildActivity(
                ExtraWin_Activity.class, new Intent(app(), ExtraWin_Activity.class)).setup();
        ExtraWin_Activity activity = controller.get();
        for (int tap = 0; tap < 2; tap++) { // each tap starts its own hour-long wait
            activity.findViewById(R.id.btn_spin_wheel).performClick();
            latest().findViewById(R.id.carddone).performClick();
        }
        activity.findViewById(R.id.btn_spin_more_wheel).performClick();
        latest().findViewById(R.id.btn_close).performClick();
        activity.findViewById(R.id.btn_spin_more_wheel).performClick(); // the 30-minute wait
        // The screen is destroyed before the hour passes. Afterwards the quota stays at the 3 from
        // "more" rather than refilling to 10, and the "more" wait's key is never written.
        controller.pause().stop().destroy();
        idle(3_601_000);
        assertEquals(3, prefs().getInt(Constant.Extra_Win_Max_time, -99));
        assertFalse(prefs().contains(Constant.SpinCard_daily_limit_More));
    }

    @Test
    public void moreTappedDuringASpinClosesAfterTheResult() {
        // Runs the shared check from SpinGamesTest with this screen's spin and more buttons and
        // its 7.1 s spin time.
        SpinGamesTest.assertMoreDuringASpinCloses(open(ExtraWin_Activity.class), R.id.btn_spin_wheel,
                R.id.btn_spin_more_wheel, 7100);
    }

    @Test
    public void aLeftScreenCanBeCollected() throws InterruptedException {
        TestSupport.assertCollectedOnceClosed(ExtraWin_Activity.class);
    }

    @Test
    public void prefMethodsHelpersFindWhatTheyNameOnTheSlotScreen() {
        ExtraWin_Activity activity = open(ExtraWin_Activity.class);
        // The toolbar helper reads "point" from the "UserData" preferences into the coin counter,
        // so 42 stored here must appear as "42".
        PrefMethods.sharedPreferences("UserData").edit().putString("point", "42").commit();
        assertEquals(R.id.toolbar, PrefMethods.toolbar(activity, "Slot", true).getId());
        assertEquals("Slot", ((TextView) activity.findViewById(R.id.tvname)).getText().toString());
        assertEquals("42", ((TextView) activity.findViewById(R.id.tv_coin)).getText().toString());

        View spin = activity.findViewById(R.id.btn_spin_wheel);
        PrefMethods.bounceClick(spin);
        Interpolator bounce = spin.getAnimation().getInterpolator();
        // The bounce interpolator starts at 0, passes 1 at 0.3 (overshoot) and ends at about 1.
        // bounceContinue repeats its animation forever.
        assertEquals(0f, bounce.getInterpolation(0f), 1e-6f);
        assertTrue(bounce.getInterpolation(0.3f) > 1f);
        assertEquals(1f, bounce.getInterpolation(1f), 0.01f);
        PrefMethods.bounceContinue(spin);
        assertEquals(Animation.INFINITE, spin.getAnimation().getRepeatCount());
    }

    @Test
    public void wheelScrollsWholeItemsOverTheGivenTimeAndRecyclesItsViews() {
        // Counts how many item views the adapter had to create, so the test can show the wheel
        // reuses cached views.
        int[] created = {0};
        WheelView wheel = new WheelView(app());
        wheel.setViewAdapter(new AbstractWheelAdapter() {
            @Override
            public int getItemsCount() {
                return 5;
            }

            @Override
            public View getItem(int index, View cachedView, ViewGroup parent) {
                assertTrue(index >= 0 && index < 5);
                View view = cachedView;
                if (view == null) {
                    created[0]++;
                    view = new View(app());
                    view.setLayoutParams(new LinearLayout.LayoutParams(40, 40));
                }
                return view;
            }
        });
        wheel.setCurrentItem(7);
        // The wheel is not cyclic yet, so item 7 of 5 is out of range and the wheel stays at 0.
        assertEquals(0, wheel.getCurrentItem());
        wheel.setCyclic(true);
        wheel.setCurrentItem(7);
        // Cyclic, item 7 wraps to 7 mod 5 = 2.
        assertEquals(2, wheel.getCurrentItem());
        wheel.setVisibleItems(5);
        wheel.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Five visible rows of 40 px measure 200 px high.
        assertEquals(200, wheel.getMeasuredHeight());
        wheel.layout(0, 0, wheel.getMeasuredWidth(), wheel.getMeasuredHeight());

        List<String> events = new ArrayList<>();
        // The change listener fails the test if any change event reports the same old and new
        // item.
        wheel.addChangingListener((w, oldValue, newValue) -> assertTrue(oldValue != newValue));
        wheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView w) {
                events.add("started");
            }

            @Override
            public void onScrollingFinished(WheelView w) {
                events.add("finished " + w.getCurrentItem());
            }
        });
        Canvas canvas = new Canvas(Bitmap.createBitmap(60, 200, Bitmap.Config.ARGB_8888));
        // Scrolls back nine items over 1000 ms. From item 2, 2 − 9 = −7, which wraps to 3 on the
        // five-item wheel, hence "finished 3".
        wheel.scroll(-9, 1000);
        // Nine 110 ms steps reach 990 ms, just before the end, so only "started" has fired.
        // Drawing at each step makes the wheel fetch item views.
        for (int i = 0; i < 9; i++) {
            idle(110);
            wheel.draw(canvas);
        }
        assertEquals(List.of("started"), events);
        idle(20);
        assertEquals(List.of("started", "finished 3"), events);
        // At most nine views were made across all the draws and the earlier measure, so frames
        // reused cached views instead of creating new ones.
        assertTrue("views made: " + created[0], created[0] <= 9);

        // Disabled, it ignores the finger; enabled, a drag of two rows upwards moves two items on.
        long t = SystemClock.uptimeMillis();
        wheel.setEnabled(false);
        assertFalse(wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 150, 0)));
        wheel.setEnabled(true);
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 150, 0));
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 110, 0));
        // From y 150 to 72 is 78 px, just short of two 40 px rows. The wheel settles on a whole
        // item: from 3, two items on is 5, which wraps to 0.
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 72, 0));
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 72, 0));
        idle(400);
        assertEquals(0, wheel.getCurrentItem());
        assertEquals("finished 0", events.get(events.size() - 1));
    }
}
