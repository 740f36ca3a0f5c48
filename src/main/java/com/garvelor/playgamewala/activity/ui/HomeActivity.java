/*
 * Runs the main menu screen. It loads ads, shows the shared app list `Common.totalappdatabins` in
 * a three-column grid, and wires buttons and a navigation drawer to share, rate, privacy,
 * more-apps and start actions. The `"my_boolean_key"` extra decides whether an interstitial shows
 * as the screen opens: SkipActivity's skip button sends true and its back handler sends false.
 * Start opens StartActivity only once storage and camera permissions are all granted. Back goes to
 * ExitActivity when AppController holds cross-platform data, and otherwise shows the exit dialog
 * built in `showDialog`.
 */
package com.garvelor.playgamewala.activity.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvelor.playgamewala.AppController;
import com.garvelor.playgamewala.R;
import com.garvelor.playgamewala.activity.StartActivity;
import com.garvelor.playgamewala.sdkData.SingleClickListener;
import com.google.android.material.navigation.NavigationView;
import com.sdk.ads.adsCode.AllAdsKeyPlace;
import com.sdk.ads.adsCode.AllCommonAds;
import com.sdk.ads.sdkData.AppPrefrence;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class HomeActivity extends AppCompatActivity {
    private RecyclerView recycler_view;
    private StartAdapter startAdapter;
    DrawerLayout drawer_layout;
    LinearLayout txt_top;
    /**
     * Set once in `onCreate` from the launching intent; it is false whenever the extra is missing.
     */
    private boolean showInterstitialOnCreate;
    private RelativeLayout privacy;
    RelativeLayout gift;
    /**
     * Holds one string per item of `Common.totalappdatabins`, each `"3"` or `"4"`, and is handed
     * to StartAdapter.
     */
    List<String> colors = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu);

        // Loading is requested first, ahead of the optional on-create interstitial further down.
        AllAdsKeyPlace.LoadInterstitialAds(this);
        AllCommonAds.NativeAdd(this, findViewById(R.id.adsContainer));

        recycler_view = findViewById(R.id.recycler_view);
        txt_top = findViewById(R.id.txt_top);

        // Both branches give false when the extra is absent, so only an explicit true from the
        // caller triggers the interstitial.
        if (getIntent().hasExtra("my_boolean_key")) {
            showInterstitialOnCreate = getIntent().getBooleanExtra("my_boolean_key", false);
        } else {
            showInterstitialOnCreate = false;
        }

        if (showInterstitialOnCreate) {
            AllAdsKeyPlace.ShowInterstitialAdsOnCreate(this);
        }

        recycler_view.setLayoutManager(new GridLayoutManager(HomeActivity.this, 3));

        // `nextInt(2)` returns 0 or 1, so each entry is `"3"` or `"4"`; a list of 5 apps yields 5
        // such strings, each from a freshly made `Random`.
        colors.clear();
        for (int i = 0; i < Common.totalappdatabins.size(); i++) {
            Random random = new Random();
            int color = random.nextInt(2) + 3;
            colors.add(color + "");
        }

        // With no apps, both the grid and its heading are hidden and no adapter is attached.
        if (Common.totalappdatabins != null && !Common.totalappdatabins.isEmpty()) {
            startAdapter = new StartAdapter(HomeActivity.this, Common.totalappdatabins, colors);
            recycler_view.setAdapter(startAdapter);
            recycler_view.setVisibility(View.VISIBLE);
            txt_top.setVisibility(View.VISIBLE);
        } else {
            recycler_view.setVisibility(View.GONE);
            txt_top.setVisibility(View.GONE);
        }

        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Common.shareApp(HomeActivity.this);
            }
        });

        findViewById(R.id.rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Common.rateApp(HomeActivity.this);
            }
        });

        // `checkAndRequestPermissions` returns true only when nothing is missing. Otherwise it has
        // already asked for the missing permissions, StartActivity is not opened, and the user has
        // to tap Start again after granting.
        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkAndRequestPermissions()) {
                    startActivity(new Intent(HomeActivity.this, StartActivity.class));
                } else {
                    checkAndRequestPermissions();
                }
            }
        });
        privacy = findViewById(R.id.privacy);
        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Common.privacypolicy(HomeActivity.this);
            }
        });

        final AppPrefrence appPrefrence = new AppPrefrence(this);
        gift = findViewById(R.id.gift);
        drawer_layout = findViewById(R.id.drawer_layout);
        // The gift button's visibility is decided once here from the network state at creation and
        // is not updated afterwards.
        if (Common.isNetworkConnected(this)) {
            gift.setVisibility(View.VISIBLE);
        } else {
            gift.setVisibility(View.GONE);
        }
        gift.setOnClickListener(new SingleClickListener() {
            @Override
            public void performClick(View v) {

                // A stored ads switch of `"off"`, in any letter case, opens MoreActivity directly;
                // any other value shows the SDK dialog ad with the banner drawable instead.
                if (appPrefrence.getAds_On_Off().equalsIgnoreCase("off")) {
                    startActivity(new Intent(HomeActivity.this, MoreActivity.class));
                } else {
                    AllCommonAds.SdkDialogAds(HomeActivity.this, R.drawable.banner);
                }
            }
        });

        // More than 12 apps puts a native ad with product native into `productNativeContainer`; 12
        // or fewer puts only the SDK product native into `BannerContainer`.
        if (Common.totalappdatabins.size() > 12) {
            AllCommonAds.NativeAddWithProductNative(HomeActivity.this, findViewById(R.id.productNativeContainer));
        } else {
            AllCommonAds.OnlySdkProductNativeAds(this, findViewById(R.id.BannerContainer));
        }

        findViewById(R.id.icn_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer_layout.openDrawer(GravityCompat.START);
            }
        });


        NavigationView navigationView = findViewById(R.id.nav_view);
        // Each branch handles one drawer menu id; after any item, including unknown ones, the
        // drawer is closed and true is returned to mark the selection handled.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.home) {
                    drawer_layout.closeDrawers();
                } else if (id == R.id.rate) {
                    Common.RateUs(HomeActivity.this);
                } else if (id == R.id.share) {
                    Common.ShareApp(HomeActivity.this);
                } else if (id == R.id.privacy) {
                    Common.privacypolicy(HomeActivity.this);
                } else if (id == R.id.more) {
                    startActivity(new Intent(HomeActivity.this, MoreActivity.class));
                }
                drawer_layout.closeDrawer(GravityCompat.START);
                return true;
            }
        });

    }


    /**
     * Builds the fallback exit dialog: cancelable, transparent window background, full width, with
     * a native ad in `nativeContainer`. The home button is hidden, no only dismisses, and yes
     * dismisses and then opens ThankYouActivity without finishing this activity.
     */
    public void showDialog() {
        final Dialog dialog = new Dialog(HomeActivity.this);
        dialog.setContentView(R.layout.exit_dialog);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        AllCommonAds.NativeAdd(this, dialog.findViewById(R.id.nativeContainer));
        TextView yes = dialog.findViewById(R.id.yes);

        TextView home = dialog.findViewById(R.id.home);
        TextView no = dialog.findViewById(R.id.no);

        home.setVisibility(View.INVISIBLE);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                startActivity(new Intent(HomeActivity.this, ThankYouActivity.class));
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // The exit route depends on AppController's cross-platform list: when it is non-empty,
        // ExitActivity opens and this screen finishes; when it is null or empty, the in-place
        // dialog is shown. `super.onBackPressed` is called in neither case.
        if (AppController.getInstance().crossPlatformDatumList != null && !AppController.getInstance().crossPlatformDatumList.isEmpty()) {
            startActivity(new Intent(HomeActivity.this, ExitActivity.class));
            finish();
        } else {
            showDialog();
        }

    }

    /**
     * Each of write-storage, read-storage and camera that is not granted is collected. If any are
     * missing, all of them are requested in one call with request code 2000 and false is returned;
     * with none missing the result is true.
     */
    private boolean checkAndRequestPermissions() {
        int writeStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (writeStorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (readStorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (camera != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 2000);
            return false;
        }
        return true;
    }
}
