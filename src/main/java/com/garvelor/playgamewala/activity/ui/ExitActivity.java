/*
 * Builds an exit screen with a three-column grid of promoted apps and a back-press dialog for
 * leaving or going home. onCreate merges the shared hot-link list with shuffled copies of the
 * shared cross-platform list into the static HotTopAppDataBens, which SkipAdapter then displays.
 * When the merged list is short, more shuffled copies are appended so the grid fills out. Back
 * opens showDialog instead of closing. From there, yes goes to ThankYouActivity, home goes to
 * HomeActivity, and no just dismisses the dialog.
 */
package com.garvelor.playgamewala.activity.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvelor.playgamewala.AppController;
import com.garvelor.playgamewala.R;
import com.sdk.ads.adsCode.AllAdsKeyPlace;
import com.sdk.ads.adsCode.AllCommonAds;
import com.sdk.ads.sdkData.AllHotlink;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class ExitActivity extends AppCompatActivity {

    boolean isUp;
    TextView txt_no_internet;
    private RecyclerView recycler_view;
    List<String> colors = new ArrayList<>();
    /**
     * Static, so the last list built here stays reachable from other classes until this screen
     * rebuilds it.
     */
    public static List<AllHotlink> HotTopAppDataBens;
    int counter = 0;
    private RelativeLayout home;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        AllAdsKeyPlace.LoadInterstitialAds(this);
        AllCommonAds.NativeBannerAds(this, findViewById(R.id.adsCard), findViewById(R.id.bannerLayout));
        counter = 0;

        recycler_view = findViewById(R.id.recycler_view);
        txt_no_internet = findViewById(R.id.txt_no_internet);


        final Animation animation = new AlphaAnimation(0, 1);
        animation.setDuration(500);
        animation.setStartOffset(20);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);


        // Hot links come first in their stored order. The cross-platform entries follow after a
        // shuffle, which also reorders the shared list in place.
        HotTopAppDataBens = new ArrayList<>();
        HotTopAppDataBens.addAll(Common.hotlinkArrayList);
        Collections.shuffle(Common.crossPlatformData);
        HotTopAppDataBens.addAll(Common.crossPlatformData);


        // The number of extra copies depends on the first merged size. For example, 8 entries are
        // followed by five more shuffled copies, and 35 by two. If the cross-platform list is
        // empty, no copies add anything.
        if (HotTopAppDataBens.size() <= 10) {
            for (int i = 0; i < 5; i++) {
                Collections.shuffle(Common.crossPlatformData);
                HotTopAppDataBens.addAll(Common.crossPlatformData);
            }
        } else if (HotTopAppDataBens.size() <= 20) {
            for (int i = 0; i < 4; i++) {
                Collections.shuffle(Common.crossPlatformData);
                HotTopAppDataBens.addAll(Common.crossPlatformData);
            }
        } else if (HotTopAppDataBens.size() <= 30) {
            for (int i = 0; i < 3; i++) {
                Collections.shuffle(Common.crossPlatformData);
                HotTopAppDataBens.addAll(Common.crossPlatformData);
            }
        } else if (HotTopAppDataBens.size() <= 40) {
            for (int i = 0; i < 2; i++) {
                Collections.shuffle(Common.crossPlatformData);
                HotTopAppDataBens.addAll(Common.crossPlatformData);
            }
        } else {
            Collections.shuffle(Common.crossPlatformData);
            HotTopAppDataBens.addAll(Common.crossPlatformData);
        }

        recycler_view.setLayoutManager(new GridLayoutManager(this, 3));
        colors.clear();
        // One value per entry of the application-wide datum list, each 3 or 4 since nextInt(2)
        // returns 0 or 1. The values are passed to SkipAdapter as strings.
        for (int i = 0; i < AppController.getInstance().crossPlatformDatumList.size(); i++) {
            int color = 3 + new Random().nextInt(2);
            colors.add(color + "");
        }
        // An empty merged list shows the no-internet text and leaves the grid without an adapter.
        if (HotTopAppDataBens == null || HotTopAppDataBens.isEmpty()) {
            txt_no_internet.setVisibility(View.VISIBLE);
        } else {
            SkipAdapter skipAdapter = new SkipAdapter(this, HotTopAppDataBens, colors);
            recycler_view.setAdapter(skipAdapter);
            txt_no_internet.setVisibility(View.GONE);
        }


        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), HomeActivity.class).putExtra("my_boolean_key", true));
            }
        });

        isUp = false;
    }


    @Override
    public void onBackPressed() {
        // Back never closes this screen directly. It always goes through the dialog.
        showDialog();
    }

    public void showDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.exit_dialog);
        // Cancelable, so back or an outside tap dismisses the dialog without taking any action.
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        FrameLayout nativeContainer = dialog.findViewById(R.id.nativeContainer);
        AllCommonAds.NativeAdd(this, nativeContainer);
        TextView YesBtn = dialog.findViewById(R.id.yes);
        TextView home = dialog.findViewById(R.id.home);
        TextView NoBtn = dialog.findViewById(R.id.no);

        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivity(new Intent(getApplicationContext(), HomeActivity.class).putExtra("my_boolean_key", true));
            }
        });

        NoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        YesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog is dismissed before ThankYouActivity starts, so the second dismiss
                // below has nothing left to do.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

                startActivity(new Intent(ExitActivity.this, ThankYouActivity.class));
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
