/*
 * Checks three coin sources outside the games: a referral code, the invite screen and the profile
 * form. Each test types into the screens' fields and clicks buttons by their label through
 * WalletTest.clickText. setUp stores a refer code, an email and 250 coins, so each payout is
 * checked as a sum over that base, and 250 left unchanged means nothing was paid. A bonus must pay
 * once, and a second attempt shows a toast, even while the first payout dialog is still open.
 * tearDown puts back the static AdsManager.telegram_url_status that the invite test sets.
 */
package com.garvelor.playgamewala;

import static com.garvelor.playgamewala.TestSupport.app;
import static com.garvelor.playgamewala.TestSupport.open;
import static com.garvelor.playgamewala.TestSupport.prefs;
import static com.garvelor.playgamewala.TestSupport.text;
import static com.garvelor.playgamewala.TestSupport.setOnline;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garvelor.playgamewala.activity.EditProfileActivity;
import com.garvelor.playgamewala.activity.InviteFriendsActivity;
import com.garvelor.playgamewala.activity.ReferralCodeActivity;
import com.garvelor.playgamewala.adsConfigNew.AdsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Coins from codes and the profile: redeeming a referral code, inviting friends, the profile bonus. */
@RunWith(RobolectricTestRunner.class)
public class ProfileReferralTest {

    @Before
    public void setUp() {
        // The refer code comes from the app's own string resource, so the tests never spell it
        // out.
        prefs().edit().clear()
                // What LoginActivity stores at sign-in.
                .putString("refer_code", app().getString(R.string.refercode))
                .putString("user_email", "player@example.com")
                .putInt("reward_coins", 250)
                .commit();
        setOnline(true);
    }

    @After
    public void tearDown() {
        // A static outlives the test, so the telegram switch is set back to "0" for the tests that
        // follow.
        AdsManager.telegram_url_status = "0";
    }



    /**
     * Sets the field's text directly, with no key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Types the code, then clicks the view labelled Redeem.
     */
    private static void redeem(ReferralCodeActivity activity, String code) {
        type(activity, R.id.edreferralcode, code);
        WalletTest.clickText(activity, "Redeem");
    }

    @Test
    public void rightReferralCodeCreditsElevenHundredOnce() {
        List<ShadowMediaPlayer> players = TestSupport.recordPlayers();
        // The right code pays 1100 on top of 250, giving 1350, which tv_coin shows at once.
        ReferralCodeActivity activity = open(ReferralCodeActivity.class);
        redeem(activity, app().getString(R.string.refercode));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("1100 Coins added Successfully.", text(dialog, R.id.dialog_title));
        assertEquals(1350, prefs().getInt("reward_coins", 0));
        assertEquals("1350", ((TextView) activity.findViewById(R.id.tv_coin)).getText().toString());
        // Done closes the dialog, and isrefered is true after it.
        dialog.findViewById(R.id.carddone).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(prefs().getBoolean("isrefered", false));
        TestSupport.assertReleasedWhenDone(players);

        // A fresh visit cannot collect again.
        activity = open(ReferralCodeActivity.class);
        // A new visit with the same code shows a toast and pays nothing.
        redeem(activity, app().getString(R.string.refercode));
        assertEquals("Referral Coins Already Collected  !", ShadowToast.getTextOfLatestToast());
        assertEquals(1350, prefs().getInt("reward_coins", 0));
    }

    @Test
    public void emptyOrWrongReferralCodeIsRefused() {
        ReferralCodeActivity activity = open(ReferralCodeActivity.class);
        // An empty field shows its own toast before any code check.
        redeem(activity, "");
        assertEquals("Enter Referral Code!", ShadowToast.getTextOfLatestToast());
        // The match is exact: case and spaces count.
        for (String wrong : new String[]{"PGW", app().getString(R.string.refercode).toLowerCase(),
                app().getString(R.string.refercode) + " "}) {
            // Each wrong code gives the same toast.
            redeem(activity, wrong);
            assertEquals("Referral Code Invalid !", ShadowToast.getTextOfLatestToast());
        }
        // No dialog opened at any point, and nothing was paid or flagged.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(250, prefs().getInt("reward_coins", 0));
        assertFalse(prefs().getBoolean("isrefered", false));
    }

    @Test
    public void inviteCopiesAndSharesTheReferCodeAndOffersTelegram() {
        // Set to "1" so the telegram row is shown.
        AdsManager.telegram_url_status = "1";
        InviteFriendsActivity activity = open(InviteFriendsActivity.class);
        String code = app().getString(R.string.refercode);

        // The copy icon puts the refer code on the clipboard as the first item of the primary
        // clip.
        activity.findViewById(R.id.ivcopy).performClick();
        ClipboardManager clipboard = app().getSystemService(ClipboardManager.class);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied To Clipboard !", ShadowToast.getTextOfLatestToast());

        // The share goes out inside a chooser, so the text is read from the Intent wrapped under
        // EXTRA_INTENT.
        WalletTest.clickText(activity, "Invite Friends");
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String invitation = share.getStringExtra(Intent.EXTRA_TEXT);
        // The invitation names the code and the 1100 coins, and ends with this app's package name;
        // sharing pays nothing.
        assertTrue(invitation.contains("Enter Referral code : " + code + "\nAnd Get 1100 Coin"));
        assertTrue(invitation.endsWith("details?id=" + app().getPackageName()));
        assertEquals(250, prefs().getInt("reward_coins", 0));

        // With the switch on, the join row is shown and its telegram link opens the invitation
        // dialog.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.join).getVisibility());
        activity.findViewById(R.id.tv_telegram).performClick();
        assertEquals("If you like our App, please join our Telegram Channel",
                text(ShadowDialog.getLatestDialog(), R.id.dialog_title));
    }

    @Test
    public void telegramRowStaysHiddenWhenTheSettingsDisableIt() {
        // With telegram_url_status at "0", both screens hide the join row.
        assertEquals(View.GONE, open(InviteFriendsActivity.class).findViewById(R.id.join).getVisibility());
        assertEquals(View.GONE, open(ReferralCodeActivity.class).findViewById(R.id.join).getVisibility());
    }

    /**
     * Fills all five profile fields in form order.
     */
    private static void fill(EditProfileActivity activity, String first, String last, String email,
                             String number, String country) {
        type(activity, R.id.edfirstname, first);
        type(activity, R.id.edlastname, last);
        type(activity, R.id.edemail, email);
        type(activity, R.id.ednumber, number);
        type(activity, R.id.edcountry, country);
    }

    @Test
    public void completeProfileIsStoredAndPaysItsBonusOnce() {
        List<ShadowMediaPlayer> players = TestSupport.recordPlayers();
        EditProfileActivity activity = open(EditProfileActivity.class);
        // On a first visit an info dialog is showing and the email field holds the stored
        // user_email.
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        assertEquals("player@example.com",
                ((EditText) activity.findViewById(R.id.edemail)).getText().toString());
        info.findViewById(R.id.carddone).performClick();

        // A valid form pays 500, giving 250 + 500 = 750, and stores the number and the country
        // before Done.
        fill(activity, "Asha", "Verma", "asha@example.com", "9876543210", "India");
        WalletTest.clickText(activity, "Save Profile");
        Dialog bonus = ShadowDialog.getLatestDialog();
        assertEquals("500 Coins added Successfully.", text(bonus, R.id.dialog_title));
        assertEquals(750, prefs().getInt("reward_coins", 0));
        assertEquals("9876543210", prefs().getString("mobile_name", null));
        assertEquals("India", prefs().getString("user_country", null));
        bonus.findViewById(R.id.carddone).performClick();
        // iscompleteprofile is true after Done; the looper is idled before the player release
        // check.
        assertTrue(prefs().getBoolean("iscompleteprofile", false));
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.assertReleasedWhenDone(players);

        // Back later: no info dialog, the form is refilled, a new save only stores the fields.
        activity = open(EditProfileActivity.class);
        // The latest dialog is still the bonus dialog, so the second visit showed no info dialog;
        // the form comes back filled.
        assertEquals(bonus, ShadowDialog.getLatestDialog());
        assertEquals("Asha", ((EditText) activity.findViewById(R.id.edfirstname)).getText().toString());
        // Saving again shows a toast and stores the changed country, while the coins stay at 750.
        type(activity, R.id.edcountry, "Nepal");
        WalletTest.clickText(activity, "Save Profile");
        assertEquals("Profile Already Saved !", ShadowToast.getTextOfLatestToast());
        assertEquals("Nepal", prefs().getString("user_country", null));
        assertEquals(750, prefs().getInt("reward_coins", 0));
    }

    @Test
    public void bonusesAreNotPaidAgainWhenTheScreenIsRecreatedBeforeDone() {
        // Each bonus dialog is left open; the next open stands for the screen recreated by a rotation.
        redeem(open(ReferralCodeActivity.class), app().getString(R.string.refercode));
        // The second redeem runs while the first dialog is still open and is refused, so the total
        // is 1350, not 2450.
        redeem(open(ReferralCodeActivity.class), app().getString(R.string.refercode));
        assertEquals("Referral Coins Already Collected  !", ShadowToast.getTextOfLatestToast());
        assertEquals(1350, prefs().getInt("reward_coins", 0));

        EditProfileActivity activity = open(EditProfileActivity.class);
        fill(activity, "Asha", "Verma", "asha@example.com", "9876543210", "India");
        WalletTest.clickText(activity, "Save Profile");
        // The second save is refused too; 1850 is 1350 plus a single 500.
        WalletTest.clickText(open(EditProfileActivity.class), "Save Profile");
        assertEquals("Profile Already Saved !", ShadowToast.getTextOfLatestToast());
        assertEquals(1850, prefs().getInt("reward_coins", 0));
    }

    @Test
    public void eachMissingOrInvalidFieldShowsItsOwnError() {
        // Each row fails one field only: "Ash" and "USA" have three characters, the last name is
        // empty, the number has nine digits, and "asha@" has no domain. An empty email gets its
        // own message, while the empty last name gets the length message.
        String[][] cases = {
                // first, last, email, number, country, field in error, error
                {"Ash", "Verma", "a@b.co", "9876543210", "India", "first", "Enter atleast 4 Character "},
                {"Asha", "", "a@b.co", "9876543210", "India", "last", "Enter atleast 4 Character "},
                {"Asha", "Verma", "", "9876543210", "India", "email", "You Cannot Leave This Filed Empty !"},
                {"Asha", "Verma", "a@b.co", "987654321", "India", "number", "Enter Valid Mobile Number"},
                {"Asha", "Verma", "a@b.co", "9876543210", "USA", "country", "Enter atleast 4 Character "},
                {"Asha", "Verma", "asha@", "9876543210", "India", "email", "Enter Valid Email Id"},
        };
        String[] fields = {"first", "last", "email", "number", "country"};
        int[] ids = {R.id.edfirstname, R.id.edlastname, R.id.edemail, R.id.ednumber, R.id.edcountry};
        EditProfileActivity activity = open(EditProfileActivity.class);
        for (String[] c : cases) {
            // Errors from the previous row are cleared, so only this row's error can be present.
            for (int id : ids) {
                ((EditText) activity.findViewById(id)).setError(null);
            }
            fill(activity, c[0], c[1], c[2], c[3], c[4]);
            WalletTest.clickText(activity, "Save Profile");
            // Every field is checked: the named field must hold exactly the row's message, and
            // every other field none.
            for (int i = 0; i < fields.length; i++) {
                CharSequence error = ((EditText) activity.findViewById(ids[i])).getError();
                assertEquals(c[5] + " case, field " + fields[i],
                        fields[i].equals(c[5]) ? c[6] : null, error == null ? null : error.toString());
            }
        }
        // No row paid a bonus or stored user_first.
        assertEquals(250, prefs().getInt("reward_coins", 0));
        assertNull(prefs().getString("user_first", null));
    }
}
