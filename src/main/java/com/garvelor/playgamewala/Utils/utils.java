package com.garvelor.playgamewala.Utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.garvelor.playgamewala.R;

public class utils {
    /*
     * One gate per game: true while a new round may start, false while the game's 30-second gap
     * between rounds counts down.
     */
    public static boolean CHack = true;
    public static boolean CHack2 = true;
    public static boolean CHack3 = true;
    public static boolean FlipCHack = true;
    public static boolean ExtraCHack = true;

    private static final int COINS = 6;

    /**
     * Coins fly from the middle of the overlay to the target (the balance) and are removed when
     * they land. Cosmetic only: the balance is already updated by the caller.
     */
    public static void GetCoinAnimation(Activity activity, FrameLayout overlay, View target) {
        if (overlay == null || target == null) {
            return;
        }
        int size = (int) (28 * activity.getResources().getDisplayMetrics().density);
        int[] from = new int[2];
        int[] to = new int[2];
        overlay.getLocationInWindow(from);
        target.getLocationInWindow(to);
        float startX = (overlay.getWidth() - size) / 2f;
        float startY = (overlay.getHeight() - size) / 2f;
        float endX = to[0] - from[0] + (target.getWidth() - size) / 2f;
        float endY = to[1] - from[1] + (target.getHeight() - size) / 2f;
        for (int i = 0; i < COINS; i++) {
            final ImageView coin = new ImageView(activity);
            coin.setImageResource(R.drawable.coin);
            overlay.addView(coin, new FrameLayout.LayoutParams(size, size));
            coin.setX(startX + (i - COINS / 2) * size / 2f);
            coin.setY(startY);
            coin.animate().x(endX).y(endY).setStartDelay(i * 80L).setDuration(700)
                    .withEndAction(() -> {
                        ViewGroup parent = (ViewGroup) coin.getParent();
                        if (parent != null) {
                            parent.removeView(coin);
                        }
                    }).start();
        }
    }
}
