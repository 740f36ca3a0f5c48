/*
 * Builds the same app list as MoreActivity: hotlinks followed by shuffled, repeated copies of
 * `Common.crossPlatformData`, shown in a three-column grid via SkipAdapter, with an interstitial
 * loaded and shown on open. The skip button opens HomeActivity with `"my_boolean_key"` true, so
 * Home shows its on-create interstitial. Back opens HomeActivity with the key false, so Home skips
 * that ad. Neither path finishes this activity.
 */
package com.garvelor.playgamewala.activity.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class SkipActivity extends Activity {
    private RecyclerView recycler_view;
    private SkipAdapter skipAdapter;
    private StartAdapter startAdapter;
    private RelativeLayout txt_skip;
    private TextView txt_no_internet;
    /**
     * Static and rebuilt from scratch on every `onCreate`.
     */
    public static List<AllHotlink> HotTopAppDataBens;
    List<String> colors = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skip);

        AllAdsKeyPlace.LoadInterstitialAds(this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(this);
        AllCommonAds.NativeBannerAds(this, findViewById(R.id.nativeBannerContainer), findViewById(R.id.adsCard));

        recycler_view = findViewById(R.id.recycler_view);
        txt_skip = findViewById(R.id.txt_skip);
        txt_no_internet = findViewById(R.id.txt_no_internet);


        // Shuffling `Common.crossPlatformData` in place changes its order for every other screen
        // that reads the shared list.
        HotTopAppDataBens = new ArrayList<>();
        HotTopAppDataBens.addAll(Common.hotlinkArrayList);
        Collections.shuffle(Common.crossPlatformData);
        HotTopAppDataBens.addAll(Common.crossPlatformData);

        // The fewer items at the start, the more copies are added. For example, 5 hotlinks plus 10
        // cross-platform items give 15, which falls in the at-most-20 branch, so 4 more copies
        // follow for 15 + 40 = 55 items.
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

        recycler_view.setLayoutManager(new GridLayoutManager(SkipActivity.this, 3));


        // Sized by AppController's cross-platform list; each entry is `"3"` or `"4"` from
        // `nextInt(2) + 3`.
        colors.clear();
        for (int i = 0; i < AppController.getInstance().crossPlatformDatumList.size(); i++) {
            Random random = new Random();
            int color = random.nextInt(2) + 3;
            colors.add(color + "");
        }

        // Empty only when both sources were empty; the no-internet message is then shown and the
        // grid gets no adapter.
        if (HotTopAppDataBens != null && !HotTopAppDataBens.isEmpty()) {
            skipAdapter = new SkipAdapter(SkipActivity.this, HotTopAppDataBens, colors);
            recycler_view.setAdapter(skipAdapter);
            startAdapter = new StartAdapter(SkipActivity.this, HotTopAppDataBens, colors);
            txt_no_internet.setVisibility(View.GONE);
        } else {
            txt_no_internet.setVisibility(View.VISIBLE);
        }

        txt_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing true makes HomeActivity show its interstitial as soon as it is created.
                startActivity(new Intent(getApplicationContext(), HomeActivity.class).putExtra("my_boolean_key", true));
            }
        });
    }

    /**
     * Passing false makes HomeActivity skip its on-create interstitial. Since neither `super` nor
     * `finish` is called, this activity stays on the back stack.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, HomeActivity.class).putExtra("my_boolean_key", false));
    }
}
