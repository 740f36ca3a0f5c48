/*
 * Drives the flip-card and scratch-coupon screens under Robolectric, tapping views and dispatching
 * touches as a user would, then reading the coin and quota counts each screen keeps in shared
 * preferences. Each test starts from cleared preferences and an online state. The main looper's
 * clock is then moved by hand with idle, so the 30-second gaps, the half-hour refill and the
 * hour's lockout are reached in a moment. The static helpers paid, flip, scratch and touch turn a
 * tap, a drag or a payout dialog into one call. Preference reads use -99 as their default, so a
 * missing key fails where a stored zero would pass.
 */
package com.garvelor.playgamewala;

import static com.garvelor.playgamewala.TestSupport.app;
import static com.garvelor.playgamewala.TestSupport.latest;
import static com.garvelor.playgamewala.TestSupport.open;
import static com.garvelor.playgamewala.TestSupport.prefs;
import static com.garvelor.playgamewala.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.garvelor.playgamewala.Utils.utils;
import com.garvelor.playgamewala.Views.ScratchCard;
import com.garvelor.playgamewala.activity.FlipCardActivity;
import com.garvelor.playgamewala.activity.ScratchCouponActivity;
import com.robinhood.ticker.TickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** Flip cards and the scratch coupon, opened as the main menu's tiles open them. */
@RunWith(RobolectricTestRunner.class)
public class CardGamesTest {

    @Before
    public void setUp() {
        // commit writes at once, unlike apply, so no key from an earlier test can reach the screen
        // opened next.
        prefs().edit().clear().commit();
        TestSupport.setOnline(true);
        // Static fields keep their value from one test to the next, so both flags are set again
        // before each test.
        utils.FlipCHack = true;
        utils.CHack3 = true;
        // Every sound the screens create reports a 400 ms length with no preparation delay, so it
        // ends once the looper's clock passes 400 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(400, 0));
    }




    /** The coins a "<n> Coins added Successfully." dialog pays. */
    static int paid(Dialog dialog) {
        // A title of "150 Coins added Successfully." gives 150, the number before the first space;
        // the assertion shows the whole title if the ending differs.
        String title = text(dialog, R.id.dialog_title);
        assertTrue(title, title.endsWith(" Coins added Successfully."));
        return Integer.parseInt(title.substring(0, title.indexOf(' ')));
    }

    static void idle(long millis) {
        // Runs the main looper's tasks while moving its clock forward by millis; idle(0) runs only
        // what is already due.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    private static int flip(FlipCardActivity activity, int card) {
        // The card id is looked up by name, so card 4 resolves the id named rlgift4. The payout is
        // read before Done closes the dialog, and idle(0) lets the work that Done posts run.
        activity.findViewById(cardId(activity, "rlgift", card)).performClick();
        Dialog dialog = latest();
        int coins = paid(dialog);
        dialog.findViewById(R.id.carddone).performClick();
        idle(0);
        return coins;
    }

    private static int cardId(Activity activity, String name, int card) {
        return activity.getResources().getIdentifier(name + card, "id", activity.getPackageName());
    }

    @Test
    public void flipCardPaysAndSpendsAFlipThenWaitsThirtySeconds() {
        // Recording starts before the screen opens, so every player made while it opens is
        // included.
        List<ShadowMediaPlayer> players = TestSupport.recordPlayers();
        // The first open is discarded; the second shows that opening the screen again does not
        // spend a flip.
        open(FlipCardActivity.class);
        // Opened again before any flip, the ten flips are all still there.
        FlipCardActivity activity = open(FlipCardActivity.class);
        assertEquals("10", ((TickerView) activity.findViewById(R.id.spin_quota)).getText());

        activity.findViewById(R.id.rlgift3).performClick();
        Dialog dialog = latest();
        // The payout lies between 100 and 200 and is already in reward_coins before Done is
        // tapped.
        int coins = paid(dialog);
        assertTrue(coins >= 100 && coins <= 200);
        assertEquals(coins, prefs().getInt("reward_coins", 0));
        // Only after Done does the quota drop from 10 to 9; the card keeps showing its number and
        // is disabled, so it cannot pay twice.
        dialog.findViewById(R.id.carddone).performClick();
        idle(0);
        assertEquals(9, prefs().getInt("FlipCard_daily_limit", -99));
        assertEquals(String.valueOf(coins), ((TextView) activity.findViewById(R.id.tvgift3)).getText().toString());
        assertFalse(activity.findViewById(R.id.rlgift3).isEnabled());

        // A second card straight after the first falls inside the 30-second gap and shows the wait
        // message instead of a prize.
        activity.findViewById(R.id.rlgift4).performClick();
        assertEquals("Please wait until 30 seconds to finish.", text(latest(), R.id.dialog_title));
        latest().findViewById(R.id.carddone).performClick();
        // Once 30 seconds have passed, card 4 pays, the two payouts add up in reward_coins and the
        // quota drops to 8.
        idle(30_000);
        int second = flip(activity, 4);
        assertEquals(coins + second, prefs().getInt("reward_coins", 0));
        assertEquals(8, prefs().getInt("FlipCard_daily_limit", -99));
        TestSupport.assertReleasedWhenDone(players);
    }

    @Test
    public void flipCardWaitRefillsOneFlipAndMoreAddsThreeStoredFlips() {
        // With one flip left, the first flip empties the quota, so the next tap reaches the limit
        // wait; iscoin16 starts true so that its reset can be seen.
        prefs().edit().putInt("FlipCard_daily_limit", 1).putBoolean("iscoin16", true).commit();
        FlipCardActivity activity = open(FlipCardActivity.class);
        flip(activity, 1);
        assertEquals(0, prefs().getInt("FlipCard_daily_limit", -99));

        // With the quota at 0, a card tap opens the limit dialog, and one second later its
        // countdown reads 00:2x, the start of a 30-minute wait.
        activity.findViewById(R.id.rlgift2).performClick();
        Dialog wait = latest();
        assertEquals("Sorry!\n Flip Card Limit is over", text(wait, R.id.dialog_title));
        idle(1000);
        assertTrue(text(wait, R.id.dialog_wait_message2).startsWith("You can Wait Till\n00:2"));

        // After the wait one flip is back, and spending it leaves 0, not -1. (OK closes the
        // dialog, and the endless coin spin is stopped, so that half an hour runs quickly.)
        wait.findViewById(R.id.carddone).performClick();
        activity.findViewById(R.id.ivcoin).clearAnimation();
        idle(TimeUnit.MINUTES.toMillis(30));
        // After the half hour the ticker shows the single flip that came back.
        assertEquals("1", ((TickerView) activity.findViewById(R.id.spin_quota)).getText());
        // The card flipped before the wait is face down again, showing its face-down image.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivgift1).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tvgift1).getVisibility());
        // The refill sets iscoin16 to false; the default of true makes a missing key fail too.
        assertFalse(prefs().getBoolean("iscoin16", true));
        flip(activity, 2);
        assertEquals(0, prefs().getInt("FlipCard_daily_limit", -99));

        // "More" stores three flips under the key the cards read, and the cards use them.
        activity.findViewById(R.id.btn_spin_wheel).performClick();
        // The reward dialog names three, and the stored count is checked only after Close.
        assertEquals("3 Wheel Added Enjoy.", text(latest(), R.id.reward_text));
        latest().findViewById(R.id.btn_close).performClick();
        // From 0 the quota becomes 3 under FlipCard_daily_limit, which the cards spend from, and
        // no key named daily_limit is written.
        assertEquals(3, prefs().getInt("FlipCard_daily_limit", -99));
        assertFalse(prefs().contains("daily_limit"));
        flip(activity, 3);
        assertEquals(2, prefs().getInt("FlipCard_daily_limit", -99));

        // Within 30 minutes a second "more" is refused with its countdown.
        activity.findViewById(R.id.btn_spin_wheel).performClick();
        // The refused "more" opens the same limit dialog as an empty card tap, with the same
        // 30-minute countdown.
        assertEquals("Sorry!\n Flip Card Limit is over", text(latest(), R.id.dialog_title));
        idle(1000);
        assertTrue(text(latest(), R.id.dialog_wait_message2).startsWith("You can Wait Till\n00:2"));
    }

    @Test
    public void flipCardWaitsStopWithTheScreen() {
        // Starting at one flip, the single flip leaves 0, so both taps in the loop open the limit
        // wait.
        prefs().edit().putInt("FlipCard_daily_limit", 1).commit();
        // Built through an ActivityController so the test can pause, stop and destroy the screen
        // itself.
        ActivityController<FlipCardActivity> screen = Robolectric.buildActivity(FlipCardActivity.class,
                new Intent(app(), FlipCardActivity.class)).setup();
        flip(screen.get(), 1);
        // Two taps with no flips left, each opening the wait; then the screen is closed.
        for (int tap = 0; tap < 2; tap++) {
            screen.get().findViewById(R.id.rlgift2).performClick();
            latest().findViewById(R.id.carddone).performClick();
        }
        // As in the refill test, the coin's animation is cleared before the long idle.
        screen.get().findViewById(R.id.ivcoin).clearAnimation();
        screen.pause().stop().destroy();
        // Half an hour after the screen is destroyed the quota is still 0, so neither wait left
        // behind gave back a flip.
        idle(TimeUnit.MINUTES.toMillis(30));
        assertEquals(0, prefs().getInt("FlipCard_daily_limit", -99));
    }

    /** Drags across the card row by row, top to bottom, over the given share of its height. */
    static void scratch(ScratchCard card, float share) {
        long t = SystemClock.uptimeMillis();
        float w = card.getWidth();
        float h = card.getHeight();
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, h * 0.05f, 0));
        // Starts at 5% of the height and draws full-width rows 10% of the height apart until the
        // next row would pass share. On a card 100 high with share 0.3, the rows are at 5, 15 and
        // 25 and the lift-off is at 30. Every event uses the same down and event time t.
        for (float y = h * 0.05f; y <= h * share; y += h * 0.1f) {
            card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, y, 0));
            card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, w, y, 0));
        }
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, w, h * share, 0));
    }

    static void touch(View view) {
        long t = SystemClock.uptimeMillis();
        // Sends only a press at (5, 5), with no lift-off, which the tests use to open a card or a
        // wait.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
    }

    @Test
    public void scratchingPastHalfPaysTheShownPrizeThenWaitsThirtySeconds() {
        List<ShadowMediaPlayer> players = TestSupport.recordPlayers();
        ScratchCouponActivity activity = open(ScratchCouponActivity.class);
        ScratchCard card = activity.findViewById(R.id.scratchCard);
        // The prize is written under the card before any scratch, lies between 150 and 250, and
        // the quota starts at 10.
        String prize = ((TextView) activity.findViewById(R.id.tvscratchcoin1)).getText().toString();
        int coins = Integer.parseInt(prize);
        assertTrue(coins >= 150 && coins <= 250);
        assertEquals("10", ((TickerView) activity.findViewById(R.id.scratch_quota)).getText());

        // A touch on the coupon shows the card; 20 ms of idle lets posted work run before the
        // drag.
        touch(activity.findViewById(R.id.rlmain1));
        assertEquals(View.VISIBLE, card.getVisibility());
        idle(20);
        // Uncovering 30% opens no dialog; a full scratch pays exactly the prize shown and hides
        // the card.
        scratch(card, 0.3f);
        assertNull(latest());
        scratch(card, 1f);
        Dialog dialog = latest();
        assertEquals(coins, paid(dialog));
        assertEquals(View.GONE, card.getVisibility());
        // The quota is lowered to 9 as soon as the card pays, while reward_coins is checked only
        // after Done.
        assertEquals(9, prefs().getInt("daily_limit3", -99));
        dialog.findViewById(R.id.carddone).performClick();
        assertEquals(coins, prefs().getInt("reward_coins", 0));

        // A touch one second after the payout falls inside the 30-second gap.
        idle(1000);
        touch(activity.findViewById(R.id.rlmain1));
        assertEquals("Please wait until 30 seconds to finish.", text(latest(), R.id.dialog_title));
        TestSupport.assertReleasedWhenDone(players);
    }

    @Test
    public void scratchCouponLocksWhenSpentAndMoreAddsThree() {
        // With one card left, scratching it brings daily_limit3 to 0.
        prefs().edit().putInt("daily_limit3", 1).commit();
        ScratchCouponActivity activity = open(ScratchCouponActivity.class);
        touch(activity.findViewById(R.id.rlmain1));
        idle(20);
        ScratchCard card = activity.findViewById(R.id.scratchCard);
        scratch(card, 1f);
        latest().findViewById(R.id.carddone).performClick();
        assertEquals(0, prefs().getInt("daily_limit3", -99));

        // The last card skips the gap; the next touch starts the hour's wait.
        touch(activity.findViewById(R.id.rlmain1));
        // After the last card, a touch opens the lock dialog, whose countdown reads 00:59:5x after
        // one second, the start of an hour.
        Dialog lock = latest();
        assertEquals("Sorry !\n You Don't have enough\n scratch cards left.", text(lock, R.id.dialog_title));
        idle(1000);
        assertTrue(text(lock, R.id.dialog_wait_message2).startsWith("00:59:5"));
        lock.dismiss();

        // "More" adds three cards to the empty quota, and the count is checked after Close.
        activity.findViewById(R.id.rl_spin_more).performClick();
        assertEquals("3 Scratch Added Enjoy.", text(latest(), R.id.reward_text));
        latest().findViewById(R.id.btn_close).performClick();
        assertEquals(3, prefs().getInt("daily_limit3", -99));

        // A second "more" within 30 minutes is refused, and re-arms this screen's own refill flag.
        prefs().edit().putBoolean("isnew2", false).commit();
        // isnew2 is forced to false just before, so its return to true can only come from this
        // refused tap; the key isnew is never written.
        activity.findViewById(R.id.rl_spin_more).performClick();
        assertEquals("Wait For Sometime", text(latest(), R.id.dialog_title));
        assertTrue(prefs().getBoolean("isnew2", false));
        assertFalse(prefs().contains("isnew"));
    }

    @Test
    public void scratchLockoutWaitsStopWithTheScreen() {
        // No cards left and get_extra_time4 stamped with the current time place the screen inside
        // the hour's lockout from the start.
        prefs().edit().putInt("daily_limit3", 0).putLong("get_extra_time4", System.currentTimeMillis()).commit();
        ActivityController<ScratchCouponActivity> screen = Robolectric.buildActivity(ScratchCouponActivity.class,
                new Intent(app(), ScratchCouponActivity.class)).setup();
        // Two touches during the hour's lockout, each opening its wait; then the screen is closed.
        for (int tap = 0; tap < 2; tap++) {
            touch(screen.get().findViewById(R.id.rlmain1));
            latest().dismiss();
        }
        screen.get().findViewById(R.id.ivcoin).clearAnimation();
        screen.pause().stop().destroy();
        // An hour after the screen is destroyed the quota is still 0, so no lockout wait left
        // behind restored it.
        idle(TimeUnit.HOURS.toMillis(1));
        assertEquals(0, prefs().getInt("daily_limit3", -99));
    }

    @Test
    public void moreWaitEndingLeavesTheOpenPrizeAndTheQuota() {
        // Each "more" wait has 6 s left; it is closed and a prize opened before it ends, which
        // leaves the prize open and the quota as it was.
        long claimed = System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(30) + 6000;
        // claimed is now minus 30 minutes plus 6 s, so each 30-minute "more" wait ends 6 s from
        // now; each screen's key gets the same value.
        prefs().edit().putLong("Get_coin_limit_For_Flip_Ads", claimed)
                .putLong("Get_coin_limit_For_Scratch_Ads", claimed).commit();
        FlipCardActivity flip = open(FlipCardActivity.class);
        // The "more" tap meets its wait, which Done closes; then a card is flipped and its prize
        // dialog is left open.
        flip.findViewById(R.id.btn_spin_wheel).performClick();
        latest().findViewById(R.id.carddone).performClick();
        flip.findViewById(R.id.rlgift1).performClick();
        Dialog flipPrize = latest();
        // 7 s of idle carries the clock past the wait's end, and the open prize dialog stays
        // showing.
        idle(7000);
        assertTrue(flipPrize.isShowing());

        ScratchCouponActivity scratch = open(ScratchCouponActivity.class);
        scratch.findViewById(R.id.rl_spin_more).performClick();
        latest().findViewById(R.id.carddone).performClick();
        touch(scratch.findViewById(R.id.rlmain1));
        idle(20);
        // The scratched card pays and the quota drops from 10 to 9, and the wait ending 7 s later
        // changes neither.
        scratch(scratch.findViewById(R.id.scratchCard), 1f);
        idle(7000);
        assertEquals(9, prefs().getInt("daily_limit3", -99));
    }

    @Test
    public void closedCardScreensCanBeCollected() throws InterruptedException {
        // Each screen is checked in turn.
        TestSupport.assertCollectedOnceClosed(FlipCardActivity.class);
        TestSupport.assertCollectedOnceClosed(ScratchCouponActivity.class);
    }

    @Test
    public void scratchCardCountsTheUncoveredShareAndClearsBack() {
        // Measured and laid out by hand to 200 by 100 without an activity, so scratch has a real
        // size to work across.
        ScratchCard card = new ScratchCard(app());
        card.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        card.layout(0, 0, 200, 100);
        float[] last = {-1};
        // A lambda cannot assign a local, so each reported share goes into a one-element array; -1
        // means nothing has been reported.
        card.setOnScratchListener((c, visiblePercent) -> last[0] = visiblePercent);

        // A drag over the top fifth reports more than 20% and less than half uncovered; a full
        // drag reports exactly 1.
        scratch(card, 0.2f);
        assertTrue(String.valueOf(last[0]), last[0] > 0.2f && last[0] < 0.5f);
        scratch(card, 1f);
        assertEquals(1f, last[0], 0f);

        // clearCanvas covers the card again: one press then reports a small share, above 0 and
        // under 20%.
        card.clearCanvas();
        touch(card);
        assertTrue(String.valueOf(last[0]), last[0] > 0f && last[0] < 0.2f);

        // With the card GONE a full drag reports nothing, so the -1 stays.
        last[0] = -1;
        card.setVisibility(View.GONE);
        scratch(card, 1f);
        assertEquals(-1f, last[0], 0f);
    }
}
