/*
 * Stand-in for the ad SDK's native, banner and dialog ads (the SDK is not served anywhere
 * reachable). The containers stay empty; the promo dialog shows the given art and closes on a
 * tap or Back, so it never traps the user.
 */
package com.sdk.ads.adsCode;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

public class AllCommonAds {

    public static void NativeAdd(Context context, ViewGroup container) {
    }

    public static void NativeAdd(Context context, ViewGroup container, @DrawableRes int placeholder) {
    }

    public static void NativeAddWithProductNative(Context context, ViewGroup container) {
    }

    public static void OnlySdkProductNativeAds(Context context, ViewGroup container) {
    }

    public static void NativeBannerAds(Context context, ViewGroup adsCard, ViewGroup bannerLayout) {
    }

    public static void SdkDialogAds(Activity activity, @DrawableRes int banner) {
        final Dialog dialog = new Dialog(activity);
        ImageView image = new ImageView(activity);
        image.setImageResource(banner);
        image.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(image);
        dialog.setCancelable(true);
        dialog.show();
    }
}
