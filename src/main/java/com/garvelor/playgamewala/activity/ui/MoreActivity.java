/*
 * Shows a more-apps grid through SkipAdapter in three columns. The list is
 * `Common.hotlinkArrayList` followed by shuffled copies of `Common.crossPlatformData`, with more
 * copies added the shorter the list starts out. An interstitial is loaded and shown on open, and
 * the back press is handed to the SDK's back interstitial.
 */
package com.garvelor.playgamewala.activity.ui;

import android.os.Bundle;
import android.view.View;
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

public class MoreActivity extends AppCompatActivity {
    private RecyclerView recycler_view;
    private TextView txt_no_internet;

    /**
     * Static and replaced with a new list on every `onCreate`, so it always reflects the latest
     * build rather than accumulating.
     */
    public static List<AllHotlink> HotTopAppDataBens;
    List<String> colors = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);

        AllAdsKeyPlace.LoadInterstitialAds(this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(this);
        AllCommonAds.NativeBannerAds(this, findViewById(R.id.adsCard), findViewById(R.id.bannerLayout));

        recycler_view = findViewById(R.id.recycler_view);
        txt_no_internet = findViewById(R.id.txt_no_internet);

        // Sized by AppController's cross-platform list, not by the list built below; each entry is
        // `"3"` or `"4"`.
        colors.clear();
        for (int i = 0; i < AppController.getInstance().crossPlatformDatumList.size(); i++) {
            Random random = new Random();
            int color = random.nextInt(2) + 3;
            colors.add(color + "");
        }

        HotTopAppDataBens = new ArrayList<>();
        HotTopAppDataBens.addAll(Common.hotlinkArrayList);
        // `Collections.shuffle` reorders `Common.crossPlatformData` in place, so the shared list's
        // order changes for everything else that reads it.
        Collections.shuffle(Common.crossPlatformData);
        HotTopAppDataBens.addAll(Common.crossPlatformData);

        // The number of extra copies depends on the starting size. For example, 2 hotlinks plus 5
        // cross-platform items give 7, which is at most 10, so 5 more shuffled copies follow for 7
        // + 25 = 32 items. Above 40, only one more copy is added, and an empty cross-platform list
        // adds nothing.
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

        recycler_view.setLayoutManager(new GridLayoutManager(MoreActivity.this, 3));

        // The list was just created, so it is not null here; it is empty only when both source
        // lists are empty.
        if (HotTopAppDataBens != null && !HotTopAppDataBens.isEmpty()) {
            SkipAdapter skipAdapter = new SkipAdapter(MoreActivity.this, HotTopAppDataBens, colors);
            recycler_view.setAdapter(skipAdapter);
            txt_no_internet.setVisibility(View.GONE);
        } else {
            txt_no_internet.setVisibility(View.VISIBLE);
        }
    }


    /**
     * `super` is not called, so the default finish does not run here; leaving the screen is left
     * to `ShowInterstitialAdsOnBack`.
     */
    @Override
    public void onBackPressed() {
        AllAdsKeyPlace.ShowInterstitialAdsOnBack(this);
    }
}
