/*
 * Static helpers around a SharedPreferences store, plus small UI and device utilities.
 * sharedPreferences opens a named store through the application instance and remembers it in
 * _sharedPreferences. editor, editorClear, getLong and putLong then act on that remembered store,
 * so sharedPreferences or one of the getters must run first. Most getters read string values from
 * the UserData store and fall back to "0" or "" when a key is missing. The rest load animations,
 * play a sound, fill a toolbar and check connectivity.
 */
package com.garvelor.playgamewala.SlotMachine.Prefs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvelor.playgamewala.AppController;
import com.garvelor.playgamewala.R;
import com.garvelor.playgamewala.activity.videostatus.Add_Utils.MyBounceInterpolator;

public class PrefMethods
{
    /**
     * Last store opened by sharedPreferences; null until the first call.
     */
    public static SharedPreferences _sharedPreferences;
    static ProgressDialog pd;
    /**
     * The constructor ignores its argument; every member is static.
     */
    public PrefMethods(Activity activity)
    {
    }

    public static SharedPreferences sharedPreferences(String STORAGE)
    {
        // Each call replaces the shared field, so a call with another store name redirects the
        // editor, clear and long methods to that store.
        return _sharedPreferences = AppController.getInstance().getSharedPreferences(STORAGE, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor editor(String key, String value)
    {
        SharedPreferences.Editor editor = _sharedPreferences.edit();
        editor.putString(key, value);
        // commit writes synchronously, while putLong uses apply, which writes in the background.
        editor.commit();
        return editor;
    }
    public static float dipToPx(final Context context, final float DP)
    {
        // Multiplies dp by screen density; for example, 16 dp at density 2.0 gives 32 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return DP * scale;
    }
    public static SharedPreferences.Editor editorClear()
    {
        SharedPreferences.Editor editor = _sharedPreferences.edit();
        editor.clear();
        editor.commit();
        return editor;
    }
    public static long getLong(String key, long defValue)
    {
        return _sharedPreferences.getLong(key, defValue);
    }
    public static void putLong(String key, long value)
    {
        _sharedPreferences.edit().putLong(key, value).apply();
    }



    public static String getPoints(String point) {
        return PrefMethods.sharedPreferences("UserData").getString(point, "0");
    }
    public static String getPoints() {
        return PrefMethods.sharedPreferences("UserData").getString("point", "0");
    }

    public static String getSpin() {
        return PrefMethods.sharedPreferences("UserData").getString("spin", "0");
    }
    public static String getSlot() {
        // Unlike the other counters, slot reads as "5" when it was never stored.
        return PrefMethods.sharedPreferences("UserData").getString("slot", "5");
    }

    public static String getbirthDate() {
        return PrefMethods.sharedPreferences("UserData").getString("birthDate", "0");
    }

    public static String getRateUs() {
        return PrefMethods.sharedPreferences("UserData").getString("rateus", "0");
    }
    public static String getSpinCount() {
        return PrefMethods.sharedPreferences("UserData").getString("spinCount", "0");
    }
    public static String getVideoCount() {
        return PrefMethods.sharedPreferences("UserData").getString("videoCount", "0");
    }

    public static String getNumber() {
        return PrefMethods.sharedPreferences("UserData").getString("mobile", "0");
    }
    public static String getEmail() {
        // email and refCode fall back to an empty string rather than "0".
        return PrefMethods.sharedPreferences("UserData").getString("email", "");
    }
    public static String getRefCode() {
        return PrefMethods.sharedPreferences("UserData").getString("refCode", "");
    }

    public static String getName() {
        return PrefMethods.sharedPreferences("UserData").getString("name", "0");
    }
    public static Bitmap getPhoto() {
        String photo = PrefMethods.sharedPreferences("UserData").getString("photo", "");
        // A missing or empty photo gives null instead of a bitmap.
        if(photo.equalsIgnoreCase("")){
            return null;
        }
        // The stored value is Base64 text of image bytes; decodeByteArray returns null if they do
        // not form a decodable image.
        byte[] bytes = Base64.decode(photo, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

    }

    public static String getScratch() {
        return PrefMethods.sharedPreferences("UserData").getString("scratch", "0");
    }

    public static String getScratchCount() {
        return PrefMethods.sharedPreferences("UserData").getString("scratchCount", "0");
    }
    public static String getScratchBySpin() {
        return PrefMethods.sharedPreferences("UserData").getString("scratchBySpin", "0");
    }
    public static String getSlotCount() {
        return PrefMethods.sharedPreferences("UserData").getString("slotCount", "0");
    }
    /**
     * The day string is the key itself, stored as a boolean in UserData.
     */
    public static void setDay(String day, boolean value) {
        SharedPreferences preferences = PrefMethods.sharedPreferences("UserData");
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(day,value);
        editor.commit();
    }

    /**
     * A day that was never set or was removed reads as false.
     */
    public static boolean getDay(String day) {
        return PrefMethods.sharedPreferences("UserData").getBoolean(day, false);
    }
    public static void removeDay(String day) {
        SharedPreferences preferences = PrefMethods.sharedPreferences("UserData");
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(day);
        editor.commit();
    }
    public static String getCheckInDate() {
        return PrefMethods.sharedPreferences("UserData").getString("checkInDate", "0");
    }
    public static String getTempPoint() {
        return PrefMethods.sharedPreferences("UserData").getString("tempPoint", "0");
    }
    public static void bounceContinue(View view)
    {
        Animation myAnim = AnimationUtils.loadAnimation(AppController.getInstance(), R.anim.bounce_click_continue);
        view.startAnimation(myAnim);
    }
    public static void bounceClick(View view)
    {
        Animation myAnim = AnimationUtils.loadAnimation(AppController.getInstance(), R.anim.bounce_click);
        // Amplitude 0.10 and frequency 10 shape the bounce the interpolator produces over the
        // loaded animation.
        double amplitude = 0.10;
        double frequency = 10;
        MyBounceInterpolator interpolator = new MyBounceInterpolator(amplitude,
                frequency);
        myAnim.setInterpolator(interpolator);
        view.startAnimation(myAnim);
    }

    public static void musicPlayer(int music) {
        // The player is built on the application context from a raw resource id, so playback does
        // not depend on any activity.
        final MediaPlayer player = MediaPlayer.create(AppController.getInstance(), music);
        player.setLooping(false);
        player.setVolume(100.0f, 100.0f);
        player.start();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp)
            {

                // Stopping and releasing on completion lets each call's player free itself without
                // the caller keeping a reference.
                player.stop();
                player.release();
            }

        });
    }
    /**
     * The activity layout must contain R.id.toolbar; the coin count is filled and shown only when
     * showCoins is true, otherwise llcoin keeps its layout visibility.
     */
    public static RelativeLayout toolbar(Activity activity, String title, boolean showCoins)
    {
        RelativeLayout rl = activity.findViewById(R.id.toolbar);
        LinearLayout llcoin=rl.findViewById(R.id.llcoin);
        TextView tv_coin=rl.findViewById(R.id.tv_coin);
        TextView tv_name=rl.findViewById(R.id.tvname);

        tv_name.setText(title);
        if(showCoins)
        {
            llcoin.setVisibility(View.VISIBLE);


            // Shows the stored point string as it is, "0" when none is saved.
            tv_coin.setText(PrefMethods.getPoints());

        }


        return rl;
    }
    public static boolean isNetworkConnected(Context context) {

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            // Returns true as soon as any network reports CONNECTED; false when none does or no
            // ConnectivityManager is available.
            NetworkInfo[] info = cm.getAllNetworkInfo();
            for (NetworkInfo anInfo : info)
                if (anInfo.getState() == NetworkInfo.State.CONNECTED)
                    return true;
        }
        return false;
    }
}
