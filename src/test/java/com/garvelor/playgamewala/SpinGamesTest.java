/*
 * Robolectric tests that drive the prize wheel and the lucky number wheel by tapping their views
 * and stepping the main looper with idle. Each check reads the latest showing dialog, TickerView
 * text, or the counters and time stamps kept in the default preferences. setUp clears those
 * preferences and resets static flags, so every test opens with a quota of 10. sliceAtPointer
 * samples the running rotation to predict the outcome, so a test can assert the exact prize or
 * pick the number that will match. Coins are credited only when the result dialog's done button is
 * tapped, so tests tap, idle past the spin, then tap done.
 */
package com.garvelor.playgamewala;

import static com.garvelor.playgamewala.DailyGamesTest.idle;
import static com.garvelor.playgamewala.DailyGamesTest.open;
import static com.garvelor.playgamewala.TestSupport.latest;
import static com.garvelor.playgamewala.TestSupport.prefs;
import static com.garvelor.playgamewala.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvelor.playgamewala.Utils.utils;
import com.garvelor.playgamewala.Views.LuckyNumberSpinValue;
import com.garvelor.playgamewala.Views.LuckySpinValue;
import com.garvelor.playgamewala.activity.LuckyNumberSpinActivity;
import com.garvelor.playgamewala.activity.SpinToWinActivity;
import com.garvelor.playgamewala.adsConfigNew.AdsManager;
import com.robinhood.ticker.TickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The prize wheel and the lucky number wheel, opened as the main menu's tiles open them. */
@RunWith(RobolectricTestRunner.class)
public class SpinGamesTest {

    @Before
    public void setUp() {
        DailyGamesTest.pauseFrames();
        // Cleared first so quotas, coin totals and wait stamps from an earlier test do not carry
        // over into this one.
        prefs().edit().clear().commit();
        TestSupport.setOnline(true);
        // Static fields keep their values across tests in the same JVM, so these four are set
        // again before every test.
        utils.CHack = true;
        utils.CHack2 = true;
        AdsManager.isfirst = true;
        AdsManager.isfirst1 = true;
        // Gives every sound source a 300 ms length with no preparation delay, so players the
        // screens create can be prepared and played under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    /**
     * spin_quota and tvTime are TickerViews rather than plain TextViews, so they are read through
     * this cast instead of TestSupport.text.
     */
    private static String ticker(Activity activity, int id) {
        return ((TickerView) activity.findViewById(id)).getText();
    }

    /**
     * The index of the slice under the 12 o'clock pointer once the running spin ends: slice i of
     * n is drawn (i + 1) / n of a turn clockwise from the top of the wheel image. Read 1 ms before
     * the end, so the spin still ends by itself.
     */
    private static int sliceAtPointer(ImageView wheel, int slices) {
        Animation spin = wheel.getAnimation();
        Transformation end = new Transformation();
        // Needs the animation to have started, which is why callers idle about 100 ms after the
        // tap; sampling 1 ms early leaves the real spin to finish and fire its own end handling.
        spin.getTransformation(spin.getStartTime() + spin.getDuration() - 1, end);
        float[] m = new float[9];
        end.getMatrix().getValues(m);
        // For a pure rotation by θ the matrix holds cos θ at MSCALE_X and sin θ at MSKEW_Y, so
        // atan2 recovers θ in the range (-180, 180].
        double turned = Math.toDegrees(Math.atan2(m[Matrix.MSKEW_Y], m[Matrix.MSCALE_X]));
        // A clockwise turn of θ brings the image point at -θ under the pointer; the double modulo
        // keeps it in [0, 360), so a turn of 100° gives 260°.
        double under = ((-turned) % 360 + 360) % 360;
        // With 12 slices, 90° rounds to 3, and (3 + 11) % 12 gives slice 2, drawn at 3/12 of a
        // turn; 0° and values near 360° both map to slice 11.
        return (int) ((Math.round(under * slices / 360) + slices - 1) % slices);
    }

    @Test
    public void spinPaysThePrizeUnderThePointerAndSpendsASpin() {
        SpinToWinActivity activity = open(SpinToWinActivity.class);
        assertEquals("10", ticker(activity, R.id.spin_quota));
        // Copied before the tap so the index from sliceAtPointer is looked up in the same order
        // the wheel was drawn from.
        List<LuckySpinValue> prizes = new ArrayList<>(LuckySpinValue.LuckySpin_GetPrize());

        activity.findViewById(R.id.cardspin).performClick();
        idle(100);
        int prize = prizes.get(sliceAtPointer(activity.findViewById(R.id.iv_abhinay_spin_wheel), prizes.size()))
                .LuckySpin_GetReward();
        // The quota drops when the result shows, but reward_coins stays 0 until done is tapped, as
        // the next assertions check.
        idle(4000);
        Dialog dialog = latest();
        assertEquals(prize + " Coins added Successfully.", text(dialog, R.id.dialog_title));
        assertEquals(9, prefs().getInt("daily_limit", -1));
        assertEquals(0, prefs().getInt("reward_coins", 0));
        dialog.findViewById(R.id.carddone).performClick();
        idle(0);
        assertEquals(prize, prefs().getInt("reward_coins", 0));
        assertEquals(String.valueOf(prize), text(activity, R.id.tv_coin));

        // The next spin waits 30 seconds.
        activity.findViewById(R.id.cardspin).performClick();
        assertEquals("Please wait until 30 seconds to finish.", text(latest(), R.id.dialog_wait_message2));
        latest().findViewById(R.id.carddone).performClick();
        // Passing the whole 30 s gap brings the tvTime countdown to 0, after which the next tap
        // spins again and takes a second spin off the quota.
        idle(30_000);
        assertEquals("0", ticker(activity, R.id.tvTime));
        activity.findViewById(R.id.cardspin).performClick();
        idle(4100);
        latest().findViewById(R.id.carddone).performClick();
        assertEquals(8, prefs().getInt("daily_limit", -1));
    }

    @Test
    public void spentSpinsLockTheWheelForAnHourThenRefillTen() {
        // Seeds one remaining spin together with the isfirst and isnew flags, all committed before
        // the screen opens so it starts from this state.
        prefs().edit().putBoolean("isfirst", true).putBoolean("isnew", false).putInt("daily_limit", 1).commit();
        SpinToWinActivity activity = open(SpinToWinActivity.class);
        activity.findViewById(R.id.cardspin).performClick();
        idle(4100);
        latest().findViewById(R.id.carddone).performClick();
        idle(100);
        assertEquals(0, prefs().getInt("daily_limit", -1));
        assertEquals("No gap after the last spin", "0", ticker(activity, R.id.tvTime));

        // The empty wheel stamps the hour and counts it down; a later tap shows the same wait.
        activity.findViewById(R.id.cardspin).performClick();
        // Tapping the empty wheel writes the lock start time; a later tap shows the same wait
        // rather than starting a new one.
        assertTrue(prefs().getLong("get_extra_time2", 0) > 0);
        Dialog wait = latest();
        assertEquals("Wait For Sometime", text(wait, R.id.dialog_title));
        idle(1000);
        // One second into a one-hour wait the countdown reads 00:59:5x.
        assertTrue(text(wait, R.id.dialog_wait_message2).startsWith("Please try after\n00:59:5"));
        wait.findViewById(R.id.carddone).performClick();
        activity.findViewById(R.id.cardspin).performClick();
        assertEquals("Wait For Sometime", text(latest(), R.id.dialog_title));
        latest().findViewById(R.id.carddone).performClick();

        // Reopened three seconds before the hour is up: still locked, then ten spins.
        prefs().edit().putLong("get_extra_time2", System.currentTimeMillis() - 3_597_000).commit();
        SpinToWinActivity again = open(SpinToWinActivity.class);
        assertEquals("0", ticker(again, R.id.spin_quota));
        again.findViewById(R.id.cardspin).performClick();
        assertEquals("Wait For Sometime", text(latest(), R.id.dialog_title));
        // Idling 4 s passes the end of the hour: the wait dialog closes by itself and the quota
        // refills to 10.
        idle(4000);
        assertNull(latest());
        assertEquals(10, prefs().getInt("daily_limit", -1));
        assertEquals("10", ticker(again, R.id.spin_quota));
    }

    @Test
    public void moreAddsThreeSpinsOnceEveryThirtyMinutes() {
        SpinToWinActivity activity = open(SpinToWinActivity.class);
        activity.findViewById(R.id.rl_spin_more).performClick();
        Dialog more = latest();
        assertEquals("3 Wheel Added Enjoy.", text(more, R.id.reward_text));
        more.findViewById(R.id.btn_close).performClick();
        idle(500);
        // 10 starting spins plus the 3 granted gives 13.
        assertEquals(13, prefs().getInt("daily_limit", -1));
        assertEquals("13", ticker(activity, R.id.spin_quota));

        activity.findViewById(R.id.rl_spin_more).performClick();
        Dialog wait = latest();
        assertEquals("You Don't have enough spins left.", text(wait, R.id.dialog_wait_message2));
        idle(1000);
        // A second claim inside 30 minutes shows a countdown from 00:30:00 instead, and the quota
        // stays at 13.
        assertTrue(text(wait, R.id.dialog_wait_message2).startsWith("Please try after\n00:29:5"));
        assertEquals(13, prefs().getInt("daily_limit", -1));
    }

    @Test
    public void firstTapOfflineWarnsOnceAndLeavesTheWheelUsable() {
        TestSupport.setOnline(false);
        SpinToWinActivity wheel = open(SpinToWinActivity.class);
        wheel.findViewById(R.id.cardspin).performClick();
        LuckyNumberSpinActivity numbers = open(LuckyNumberSpinActivity.class);
        numbers.findViewById(R.id.cardspin).performClick();
        // One toast per screen, two in total, shows each first offline tap warns once and starts
        // no spin or dialog.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertTrue(wheel.findViewById(R.id.cardspin).isEnabled());
        assertTrue(numbers.findViewById(R.id.cardspin).isEnabled());

        TestSupport.setOnline(true);
        wheel.findViewById(R.id.cardspin).performClick();
        idle(4100);
        assertEquals(9, prefs().getInt("daily_limit", -1));
        // The offline taps left no dialog behind, so the result of this online spin is the only
        // dialog ever shown.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    /** Picks the number in the grid by tapping it. */
    private static void pick(LuckyNumberSpinActivity activity, int number) {
        RecyclerView grid = activity.findViewById(R.id.recycle_lucky_number);
        // Numbers start at 1 while adapter positions start at 0; the holder must already be laid
        // out, or this lookup returns null.
        grid.findViewHolderForAdapterPosition(number - 1).itemView.performClick();
        idle(32);
    }

    @Test
    public void luckyNumberPaysOnAMatchOnlyAndSpendsASpinEitherWay() {
        LuckyNumberSpinActivity activity = open(LuckyNumberSpinActivity.class);
        assertEquals("10", ticker(activity, R.id.spin_quota));
        ImageView wheel = activity.findViewById(R.id.spinner_number);
        int slices = LuckyNumberSpinValue.LuckySpin_GetPrize().size();

        // The number is picked while the wheel turns: the one it is stopping on wins.
        activity.findViewById(R.id.cardspin).performClick();
        idle(100);
        // Slice i carries the number i + 1, as prizeListsAreWholeDistributionsInWheelOrder checks.
        int landing = sliceAtPointer(wheel, slices) + 1;
        pick(activity, landing);
        idle(4000);
        Dialog win = latest();
        assertEquals("200 Coins added Successfully.", text(win, R.id.dialog_title));
        assertEquals(9, prefs().getInt("daily_limit2", -1));
        win.findViewById(R.id.carddone).performClick();
        assertEquals(200, prefs().getInt("reward_coins", 0));

        // The next spin waits 30 seconds.
        activity.findViewById(R.id.cardspin).performClick();
        // Unlike the prize wheel, this screen puts the 30 s wait message in dialog_title.
        assertEquals("Please wait until 30 seconds to finish.", text(latest(), R.id.dialog_title));
        latest().findViewById(R.id.carddone).performClick();
        idle(30_000);

        // Any other number loses.
        activity.findViewById(R.id.cardspin).performClick();
        idle(100);
        landing = sliceAtPointer(wheel, slices) + 1;
        // Picks the next number, wrapping 12 to 1, so the pick never equals the landing: 5 becomes
        // 6, 12 becomes 1.
        pick(activity, landing % slices + 1);
        idle(4000);
        Dialog miss = latest();
        assertEquals("Sorry !\n\n Not Match value.", text(miss, R.id.dialog_title));
        assertEquals(8, prefs().getInt("daily_limit2", -1));
        miss.findViewById(R.id.carddone).performClick();
        // The miss still spends a spin (9 to 8) but leaves the 200 coins from the win unchanged.
        assertEquals(200, prefs().getInt("reward_coins", 0));
        assertEquals("8", ticker(activity, R.id.spin_quota));
    }

    @Test
    public void luckyNumberMoreKeepsToItsOwnKeys() {
        // Spin to Win is empty and has used its one refill.
        prefs().edit().putBoolean("isfirst", true).putBoolean("isnew", false).putInt("daily_limit", 0).commit();
        LuckyNumberSpinActivity numbers = open(LuckyNumberSpinActivity.class);
        numbers.findViewById(R.id.rl_spin_more).performClick();
        latest().findViewById(R.id.btn_close).performClick();
        assertEquals(13, prefs().getInt("daily_limit2", -1));
        numbers.findViewById(R.id.rl_spin_more).performClick();
        Dialog wait = latest();
        assertEquals("Wait For Sometime", text(wait, R.id.dialog_title));
        idle(1000);
        assertTrue(text(wait, R.id.dialog_wait_message2).startsWith("Please try after\n00:29:5"));
        // The lucky number claim sets isnew1 rather than isnew.
        assertTrue(prefs().getBoolean("isnew1", false));

        // Spin to Win is neither refilled nor kept from its own "more".
        SpinToWinActivity wheel = open(SpinToWinActivity.class);
        assertEquals("0", ticker(wheel, R.id.spin_quota));
        wheel.findViewById(R.id.rl_spin_more).performClick();
        // The prize wheel still grants its own 3 spins, so the lucky number claim did not start a
        // wait under the prize wheel's keys.
        assertEquals("3 Wheel Added Enjoy.", text(latest(), R.id.reward_text));
    }

    /** Opens the more-spins wait with 6 s left, closes it and spins; the wait ends under the result. */
    private static Dialog spinAsMoreWaitEnds(Activity game, String claimKey) {
        // 1,794,000 ms is 29 min 54 s, so the claim wait has 6 s left when the dialog opens.
        prefs().edit().putLong(claimKey, System.currentTimeMillis() - 1_794_000).commit();
        game.findViewById(R.id.rl_spin_more).performClick();
        latest().findViewById(R.id.carddone).performClick();
        game.findViewById(R.id.cardspin).performClick();
        idle(4100);
        Dialog result = latest();
        // 4.1 s of spin plus 3 s more passes the 6 s left, so the wait ends while the result
        // dialog is showing.
        idle(3000);
        return result;
    }

    @Test
    public void moreWaitEndingLeavesTheResultAndTheQuota() {
        // Each game stamps its claims under its own key, passed here so the same steps serve both
        // screens.
        Dialog prize = spinAsMoreWaitEnds(open(SpinToWinActivity.class), "Get_coin_limit_For_Wheel_Ads");
        assertTrue(prize.isShowing());
        assertEquals(9, prefs().getInt("daily_limit", -1));
        Dialog result = spinAsMoreWaitEnds(open(LuckyNumberSpinActivity.class), "Get_coin_limit_For_Number_Ads");
        assertTrue(result.isShowing());
        assertEquals(9, prefs().getInt("daily_limit2", -1));
    }

    @Test
    public void lockWaitsStopWithTheScreen() {
        prefs().edit().putBoolean("isfirst", true).putBoolean("isfirst1", true).putBoolean("isnew", false)
                .putBoolean("isnew1", false).putInt("daily_limit", 0).putInt("daily_limit2", 0).commit();
        for (Class<? extends Activity> game : List.of(SpinToWinActivity.class, LuckyNumberSpinActivity.class)) {
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(game).setup();
            // Both games are locked with 3 s of the hour left; the wait is opened twice.
            long locked = System.currentTimeMillis() - 3_597_000;
            // 3,597,000 ms back leaves 3 s of each hour-long lock; both keys are set because each
            // game reads its own.
            prefs().edit().putLong("get_extra_time2", locked).putLong("get_extra_time3", locked).commit();
            for (int tap = 0; tap < 2; tap++) {
                screen.get().findViewById(R.id.cardspin).performClick();
                latest().findViewById(R.id.carddone).performClick();
            }
            // The screen is fully torn down before the looper runs past the end of the lock.
            screen.pause().stop().destroy();
        }
        // Idling 4 s passes both lock ends; the quotas stay 0, so no countdown from a destroyed
        // screen refilled them.
        idle(4000);
        assertEquals(0, prefs().getInt("daily_limit", -1));
        assertEquals(0, prefs().getInt("daily_limit2", -1));
    }

    @Test
    public void spinSoundsAreReleasedWhenTheyEnd() {
        // Must run before any screen opens so the create listener sees every player the spins
        // make.
        List<ShadowMediaPlayer> players = TestSupport.recordPlayers();
        SpinToWinActivity wheel = open(SpinToWinActivity.class);
        wheel.findViewById(R.id.cardspin).performClick();
        idle(4100);
        latest().findViewById(R.id.carddone).performClick();
        LuckyNumberSpinActivity numbers = open(LuckyNumberSpinActivity.class);
        numbers.findViewById(R.id.cardspin).performClick();
        idle(100);
        pick(numbers, sliceAtPointer(numbers.findViewById(R.id.spinner_number), LuckyNumberSpinValue.LuckySpin_GetPrize().size()) + 1);
        idle(4000);
        latest().findViewById(R.id.carddone).performClick();
        TestSupport.assertReleasedWhenDone(players);
    }

    /** Taps "more" during a spin, takes the result, then closes the extra-spins dialog. */
    static void assertMoreDuringASpinCloses(Activity screen, int spin, int more, long spinMillis) {
        screen.findViewById(spin).performClick();
        // Tapped right after the spin starts, so the extra-spins dialog opens first and the result
        // dialog later sits above it.
        screen.findViewById(more).performClick();
        Dialog extra = latest();
        idle(spinMillis);
        // After the spin the result dialog is the latest one, and it is dismissed before the
        // extra-spins dialog is closed.
        latest().findViewById(R.id.carddone).performClick();
        extra.findViewById(R.id.btn_close).performClick();
        assertFalse(extra.isShowing());
    }

    @Test
    public void moreTappedDuringASpinClosesAfterTheResult() {
        for (Class<? extends Activity> game : List.of(SpinToWinActivity.class, LuckyNumberSpinActivity.class)) {
            assertMoreDuringASpinCloses(open(game), R.id.cardspin, R.id.rl_spin_more, 4100);
        }
    }

    @Test
    public void prizeListsAreWholeDistributionsInWheelOrder() {
        double total = 0;
        for (LuckySpinValue prize : LuckySpinValue.LuckySpin_GetPrize()) {
            // Each slice needs a positive probability and reward, and the probabilities must add
            // up to 1 within 1e-9.
            assertTrue(prize.LuckySpin_GetProbability() > 0 && prize.LuckySpin_GetReward() > 0);
            total += prize.LuckySpin_GetProbability();
        }
        assertEquals(1.0, total, 1e-9);
        // The slice count must divide 360 so that every slice spans a whole number of degrees.
        assertEquals(0, 360 % LuckySpinValue.LuckySpin_GetPrize().size());

        total = 0;
        int number = 1;
        for (LuckyNumberSpinValue slice : LuckyNumberSpinValue.LuckySpin_GetPrize()) {
            assertEquals(number++, slice.LuckySpin_GetReward());
            total += slice.LuckySpin_GetProbability();
        }
        // Rewards must run 1, 2, 3 … in list order, and the counter ending at 13 means exactly 12
        // slices.
        assertEquals(13, number);
        assertEquals(1.0, total, 1e-9);
    }
}
