package com.garvelor.playgamewala.Utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.garvelor.playgamewala.R;
import com.garvelor.playgamewala.adsConfigNew.Constant;

/** Store and share requests for an app given by its package name. */
public class RequestUtils {

    public static void selectShareApp(Context context, String packageName) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        share.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name)
                + "\nPlay games and earn coins: " + Constant.APP_BASE_URL + packageName);
        start(context, Intent.createChooser(share, "Share via"));
    }

    /** Opens the app's page in the store app, or on the store's web site when none is installed. */
    public static void selectRateUs(Context context, String packageName) {
        try {
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            openUrl(context, Constant.APP_BASE_URL + packageName);
        }
    }

    /** Opens a web address; does nothing when no app can show it. */
    public static void openUrl(Context context, String url) {
        try {
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException ignored) {
        }
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
