/*
 * Presents three full-screen prompts (share the app, rate it, join a Telegram channel), each built
 * from the same dialog_user_share layout with a logo, title, two buttons and a container handed to
 * AllCommonAds.NativeAdd. Each method creates its own local Dialog, wires a cancel button that
 * only dismisses and a confirm button that dismisses and then hands off, and shows the dialog
 * last. Share and rate hand off to RequestUtils with a fixed package name; the channel prompt uses
 * isAppAvailable to choose between opening AdsManager.telegram_url and the messenger's store page.
 */
package com.garvelor.playgamewala.adsConfigNew;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvelor.playgamewala.R;
import com.garvelor.playgamewala.Utils.RequestUtils;
import com.sdk.ads.adsCode.AllCommonAds;

public class ExtraDialog {
    public static Dialog dialog;

    public ExtraDialog(Context context) {
    }

    public static void ShareApp(final Context context) {
        // A local variable that shadows the static dialog field, so that field is not changed
        // here.
        final Dialog dialog = new Dialog(context, R.style.NewDialog);
        dialog.setContentView(R.layout.dialog_user_share);
        // The dialog window fills the screen in both directions.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Back and outside taps are ignored, so the only ways out are the two buttons wired below.
        dialog.setCancelable(false);
        // cardclose becomes the Cancel button and cardopen the confirm button, matching the no and
        // yes labels set below.
        final RelativeLayout relativeLayout = dialog.findViewById(R.id.cardclose);
        final RelativeLayout relativeLayoutYes = dialog.findViewById(R.id.cardopen);
        final ImageView imageView = dialog.findViewById(R.id.image_icon);
        final TextView textViewNo = dialog.findViewById(R.id.no);
        final TextView textViewYes = dialog.findViewById(R.id.yes);
        final TextView textViewTitle = dialog.findViewById(R.id.dialog_title);
        imageView.setImageResource(R.drawable.logo);
        textViewNo.setText("Cancel");
        textViewYes.setText("Share");
        textViewTitle.setText("If you like our App, please share this app");
        final FrameLayout adsContainer = dialog.findViewById(R.id.adsContainer);
        // The ad container is filled before show, while the dialog is still being built.
        AllCommonAds.NativeAdd(context, adsContainer);
        relativeLayoutYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Dismissing first means the prompt is no longer showing when the share flow takes
                // over or when the user comes back.
                dialog.dismiss();
                new ExtraDialog(context);
                // The package name is a literal rather than read from context, so a change of
                // application id must also be made here and in RateApp.
                RequestUtils.selectShareApp(context, "com.garvelor.playgamewala");
            }
        });
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                dialog.dismiss();
            }
        });
        // Shown only after both listeners are attached, so neither button can be tapped before it
        // is wired.
        dialog.show();
    }

    /**
     * Same layout and flow as ShareApp; only the labels and the handoff to selectRateUs differ.
     */
    public static void RateApp(final Context context) {
        final Dialog dialog = new Dialog(context, R.style.NewDialog);
        dialog.setContentView(R.layout.dialog_user_share);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setCancelable(false);
        final RelativeLayout relativeLayout = dialog.findViewById(R.id.cardclose);
        final RelativeLayout relativeLayoutYes = dialog.findViewById(R.id.cardopen);
        ((ImageView) dialog.findViewById(R.id.image_icon)).setImageResource(R.drawable.logo);
        ((TextView) dialog.findViewById(R.id.no)).setText("Cancel");
        ((TextView) dialog.findViewById(R.id.yes)).setText("Rate");
        ((TextView) dialog.findViewById(R.id.dialog_title)).setText("If you like our App, Would you like to rate this app?");
        final FrameLayout adsContainer = dialog.findViewById(R.id.adsContainer);
        AllCommonAds.NativeAdd(context, adsContainer);

        relativeLayoutYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                dialog.dismiss();
                new ExtraDialog(context);

                // Uses the same literal package name as ShareApp.
                RequestUtils.selectRateUs(context, "com.garvelor.playgamewala");
            }
        });
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Same layout and flow as the other prompts, but the confirm action opens a link instead of
     * calling RequestUtils.
     */
    public static void ShareTelegram(final Context context) {
        final Dialog dialog = new Dialog(context, R.style.NewDialog);
        dialog.setContentView(R.layout.dialog_user_share);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setCancelable(false);
        final RelativeLayout relativeLayout = dialog.findViewById(R.id.cardclose);
        final RelativeLayout relativeLayoutYes = dialog.findViewById(R.id.cardopen);
        ((ImageView) dialog.findViewById(R.id.image_icon)).setImageResource(R.drawable.logo);
        ((TextView) dialog.findViewById(R.id.no)).setText("Cancel");
        ((TextView) dialog.findViewById(R.id.yes)).setText("Join");
        ((TextView) dialog.findViewById(R.id.dialog_title)).setText("If you like our App, please join our Telegram Channel");
        final FrameLayout adsContainer = dialog.findViewById(R.id.adsContainer);
        AllCommonAds.NativeAdd(context, adsContainer);

        relativeLayoutYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                dialog.dismiss();
                new ExtraDialog(context);
                // When the messenger is installed, AdsManager.telegram_url is opened with a view
                // intent and the return skips the store fallback.
                if (isAppAvailable(context, "org.telegram.messenger")) {
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(AdsManager.telegram_url)));
                    return;
                }
                // Telegram not installed: open its store page instead
                final Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=org.telegram.messenger"));
                context.startActivity(intent);
            }
        });
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Returns true only if packageName is installed. NameNotFoundException means it is not. On
     * Android 11 and later the package must also be visible to this app, for example through a
     * manifest queries entry, or the result is false.
     */
    public static boolean isAppAvailable(final Context context, final String packageName) {
        try {
            // Only whether this call throws matters; the returned info is discarded, and
            // GET_ACTIVITIES just requests detail that is never read.
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
