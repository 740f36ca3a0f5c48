/*
 * Covers the gift card redemption path. WithdrawActivity tiles set AdsManager.giftpos and open
 * WithdrawItemActivity, whose rows charge coins from the "reward_coins" preference and pass the
 * amount on to RandomCodeActivity. After ten seconds that screen opens GenerateCodeActivity, which
 * shows the code group stored in AdsManager.randomcode, and InstanceActivity shares the app's
 * store link. Screens hand state to each other through static AdsManager fields and shared
 * preferences, so setUp clears both before every test. clickText finds buttons by their text
 * because the layout wires them with android:onClick.
 */
package com.garvelor.playgamewala;

import static com.garvelor.playgamewala.TestSupport.app;
import static com.garvelor.playgamewala.TestSupport.open;
import static com.garvelor.playgamewala.TestSupport.awaitMain;
import static com.garvelor.playgamewala.TestSupport.prefs;
import static com.garvelor.playgamewala.TestSupport.text;
import static com.garvelor.playgamewala.TestSupport.setOnline;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.garvelor.playgamewala.activity.GenerateCodeActivity;
import com.garvelor.playgamewala.activity.InstanceActivity;
import com.garvelor.playgamewala.activity.RandomCodeActivity;
import com.garvelor.playgamewala.activity.WithdrawActivity;
import com.garvelor.playgamewala.activity.WithdrawItemActivity;
import com.garvelor.playgamewala.adsConfigNew.AdsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Redeeming coins for a gift card: withdraw tiles, denominations, code generation, instant cash. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Before
    public void setUp() {
        // commit writes synchronously, so the cleared preferences are in place before any activity
        // reads them.
        prefs().edit().clear().commit();
        setOnline(true);
        AdsManager.giftpos = 0;
    }


    /**
     * Builds the activity through create, start and resume, returning it ready for taps.
     */
    private static <T extends Activity> T start(Intent intent, Class<T> type) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the worded button (a layout android:onClick) showing this text, outside the drawer. */
    static void clickText(Activity activity, String text) {
        // The search starts at the drawer layout's first child, the main content, so drawer menu
        // entries with the same text are skipped.
        View view = find(((ViewGroup) activity.findViewById(R.id.drawer_layout)).getChildAt(0), text);
        assertNotNull("no view reads " + text, view);
        // performClick returns true only when a click handler ran, so a button without one fails
        // here.
        assertTrue(view.performClick());
    }

    private static View find(View view, String text) {
        // Depth-first search in child order that returns the first match; contentEquals compares
        // the characters, so styled text still matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }



    private static WithdrawItemActivity items(int giftpos, int balance) {
        // giftpos and the balance must be set before opening, since the screen picks its card and
        // reads coins when it is created.
        AdsManager.giftpos = giftpos;
        prefs().edit().putInt("reward_coins", balance).commit();
        WithdrawItemActivity activity = open(WithdrawItemActivity.class);
        // Idling lets the RecyclerView bind its rows so row() can find their holders.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static View row(WithdrawItemActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recylerview_item_click);
        // Returns null's itemView if the row isn't laid out, so callers use positions near the
        // top.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void tileOpensThatCardsDenominationsOnlyWhenOnline() {
        WithdrawActivity withdraw = open(WithdrawActivity.class);
        withdraw.findViewById(R.id.rl_paypal).performClick();
        // The PayPal tile selects gift position 5, opens the denominations and closes the tile
        // screen.
        assertEquals(5, AdsManager.giftpos);
        assertEquals(WithdrawItemActivity.class.getName(),
                shadowOf(withdraw).getNextStartedActivity().getComponent().getClassName());
        assertTrue(withdraw.isFinishing());

        setOnline(false);
        withdraw = open(WithdrawActivity.class);
        withdraw.findViewById(R.id.rl_xbox).performClick();
        // Offline, a tile only toasts: nothing starts and the screen stays.
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(withdraw).getNextStartedActivity());
        assertFalse(withdraw.isFinishing());
    }

    @Test
    public void affordableDenominationTakesItsPriceFromStoredCoins() {
        WithdrawItemActivity activity = items(3, 5000);
        View row = row(activity, 2);
        assertEquals("iTunes", ((TextView) row.findViewById(R.id.txt_name)).getText().toString());
        row.performClick();

        // Row 2 costs 3000 coins: 5000 − 3000 = 2000 is saved and shown, and its amount of 30 is
        // stored in giftmoney.
        assertEquals(2000, prefs().getInt("reward_coins", -1));
        assertEquals("2000", text(activity, R.id.tv_coin));
        assertEquals(30, AdsManager.giftmoney);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RandomCodeActivity.class.getName(), next.getComponent().getClassName());
        // The amount travels as a string extra to the code screen.
        assertEquals("30", next.getStringExtra("tv_dollar"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void priceEqualToTheStoredBalanceIsAffordable() {
        WithdrawItemActivity activity = items(0, 3000);
        row(activity, 2).performClick();
        // 3000 − 3000 = 0: a price equal to the balance is still affordable.
        assertEquals(0, prefs().getInt("reward_coins", -1));
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void unaffordableDenominationShowsItsShortfallAndChangesNothing() {
        WithdrawItemActivity activity = items(9, 2999);
        row(activity, 2).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Not Sufficiant Coins", text(dialog, R.id.dialog_title));
        // 3000 − 2999 = 1 is the shortfall shown, and the stored balance stays unchanged.
        assertEquals("You Need 1 to Redeem", text(dialog, R.id.dialog_wait_message2));
        assertEquals(2999, prefs().getInt("reward_coins", -1));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The done card dismisses the dialog.
        dialog.findViewById(R.id.carddone).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void everyRowsShortfallMatchesThePriceItShows() {
        // With 500 coins every one of card 11's 18 rows is unaffordable, so each tap shows a
        // dialog whose shortfall is its price minus 500.
        WithdrawItemActivity activity = items(11, 500);
        RecyclerView list = activity.findViewById(R.id.recylerview_item_click);
        int rows = list.getAdapter().getItemCount();
        assertEquals(18, rows);
        int lastAmount = 0;
        for (int i = 0; i < rows; i++) {
            View row = row(activity, i);
            int price = Integer.parseInt(((TextView) row.findViewById(R.id.txt_coin)).getText().toString());
            int amount = Integer.parseInt(((TextView) row.findViewById(R.id.tv_doller)).getText().toString());
            assertTrue("amounts rise with the price", amount > lastAmount);
            lastAmount = amount;
            row.performClick();
            assertEquals("You Need " + (price - 500) + " to Redeem",
                    text(ShadowDialog.getLatestDialog(), R.id.dialog_wait_message2));
        }
        // No tap changed the balance.
        assertEquals(500, prefs().getInt("reward_coins", -1));
    }

    @Test
    public void codeScramblesForTenSecondsThenTheCardShowsTheMaskedCode() {
        // Position 5 makes the code screen show the PayPal name and colour.
        AdsManager.giftpos = 5;
        RandomCodeActivity random = start(new Intent(app(), RandomCodeActivity.class)
                .putExtra("tv_dollar", "30"), RandomCodeActivity.class);
        assertEquals("₹30", text(random, R.id.tv_doller));
        assertEquals("PayPal", text(random, R.id.tv_name));
        assertEquals(app().getColor(R.color.gift_color_paypal),
                ((CardView) random.findViewById(R.id.card)).getCardBackgroundColor().getDefaultColor());
        // While scrambling, the text shows four dash-separated groups of four letters or digits;
        // awaitMain waits for the first tick.
        awaitMain(() -> text(random, R.id.random_string)
                .matches("[0-9A-Za-z]{4}-[0-9A-Za-z]{4}-[0-9A-Za-z]{4}-[0-9A-Za-z]{4}"));

        // Nothing has started after 9 seconds; one more second reaches the 10-second move-on.
        ShadowLooper.idleMainLooper(9_000, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(random).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1_000, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(random).getNextStartedActivity();
        assertEquals(GenerateCodeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(random.isFinishing());
        // The last group is stored as four characters for the next screen.
        assertTrue(AdsManager.randomcode.matches("[0-9A-Za-z]{4}"));

        // giftmoney is set to 30, the amount this test expects the code screen to show.
        AdsManager.giftmoney = 30;
        GenerateCodeActivity generate = start(next, GenerateCodeActivity.class);
        assertEquals("₹30", text(generate, R.id.tvmoney));
        // The first three groups are masked and the last shows the stored code.
        assertEquals("XXXX-XXXX-XXXX-" + AdsManager.randomcode, text(generate, R.id.tvcoupan));
        clickText(generate, "Rate Us");
        assertEquals("If you like our App, Would you like to rate this app?",
                text(ShadowDialog.getLatestDialog(), R.id.dialog_title));
        clickText(generate, "Get It Instantly");
        assertEquals(InstanceActivity.class.getName(),
                shadowOf(generate).getNextStartedActivity().getComponent().getClassName());
        assertTrue(generate.isFinishing());
    }

    @Test
    public void leavingTheCodeScreenEarlyStopsItsTickerAndItsMoveOn() throws InterruptedException {
        // A sentinel value: if a move-on still ran, it would overwrite this.
        AdsManager.randomcode = "none";
        ActivityController<RandomCodeActivity> controller = Robolectric.buildActivity(RandomCodeActivity.class,
                new Intent(app(), RandomCodeActivity.class).putExtra("tv_dollar", "30")).setup();
        RandomCodeActivity random = controller.get();
        awaitMain(() -> text(random, R.id.random_string).contains("-"));
        random.onBackPressed();
        // Back press and full teardown should cancel both the ticker and the pending move-on.
        controller.pause().stop().destroy();

        // Real sleeps give a background ticker time to post if it still ran; the text staying
        // unchanged shows it stopped.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper(10_000, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(random).getNextStartedActivity());
        assertEquals("none", AdsManager.randomcode);
        String shown = text(random, R.id.random_string);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, text(random, R.id.random_string));
    }

    @Test
    public void instantScreenCopiesAndSharesThisAppsLink() {
        InstanceActivity instance = open(InstanceActivity.class);
        // The expected link is built from this app's package name, so it holds in any build
        // variant.
        String link = "https://play.google.com/store/apps/details?id=" + app().getPackageName();

        instance.findViewById(R.id.ivcopy).performClick();
        ClipboardManager clipboard = app().getSystemService(ClipboardManager.class);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The copied text equals what the screen shows and ends with the app name, a newline and
        // the link.
        assertEquals(text(instance, R.id.tvn), copied);
        assertTrue(copied.endsWith(app().getString(R.string.app_name) + "\n" + link));
        assertEquals("Copied To Clipboard !", ShadowToast.getTextOfLatestToast());

        clickText(instance, "Share");
        Intent chooser = shadowOf(instance).getNextStartedActivity();
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("\n\n" + link));

        clickText(instance, "Rate Us");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        // Home closes the screen.
        clickText(instance, "Home");
        assertTrue(instance.isFinishing());
    }
}
