/*
 * Serves as a start screen with a navigation drawer, ad slots and buttons leading to the Telegram,
 * login and video call screens. onCreate loads and shows an interstitial, fills two native ad
 * containers and wires the gift, menu, drawer and Telegram views. startearnclick and startclick
 * take a View so they can serve as layout click handlers. Back first closes an open drawer and
 * otherwise hands control to the back interstitial. Camera permission results for request code 4
 * lead at most to a settings hint.
 */
package com.garvelor.playgamewala.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.garvelor.playgamewala.R;
import com.garvelor.playgamewala.activity.ui.Common;
import com.garvelor.playgamewala.activity.ui.MoreActivity;
import com.garvelor.playgamewala.activity.videostatus.Activitys.BlackVideoSplashActivity;
import com.garvelor.playgamewala.adsConfigNew.AdsManager;
import com.garvelor.playgamewala.adsConfigNew.BaseActivity;
import com.garvelor.playgamewala.prefs.Preferencout;
import com.garvelor.playgamewala.sdkData.SingleClickListener;
import com.google.android.material.navigation.NavigationView;
import com.sdk.ads.adsCode.AllAdsKeyPlace;
import com.sdk.ads.adsCode.AllCommonAds;
import com.sdk.ads.sdkData.AppPrefrence;

import java.util.HashMap;
import java.util.Map;

public class StartActivity extends BaseActivity {
    RelativeLayout gift;
    DrawerLayout drawer_layout;
    ImageView tele;
    Preferencout preferencout;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        AllAdsKeyPlace.LoadInterstitialAds(this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(this);
        AllCommonAds.NativeAdd(this, findViewById(R.id.adsContainer));
        AllCommonAds.OnlySdkProductNativeAds(this, findViewById(R.id.nativeContainer1));
        preferencout = new Preferencout(this);

        tele = findViewById(R.id.tele);
        tele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StartActivity.this, TelegramActivity.class));
            }
        });

        // Local rather than a field: the gift listener captures it and reads the ads flag only
        // when the gift is clicked.
        AppPrefrence appPrefrence = new AppPrefrence(this);
        gift = findViewById(R.id.gift);
        drawer_layout = findViewById(R.id.drawer_layout);



        // The gift button is checked once in onCreate; if there was no network at start, it stays
        // hidden for the life of this screen.
        if (Common.isNetworkConnected(this)){
            gift.setVisibility(View.VISIBLE);
        } else {
            gift.setVisibility(View.GONE);
        }

        gift.setOnClickListener(new SingleClickListener() {
            @Override
            public void performClick(View view) {
                // "off" in any letter case opens MoreActivity; any other value, for example "on",
                // shows the SDK dialog ad instead.
                if (appPrefrence.getAds_On_Off().equalsIgnoreCase("off")) {
                    startActivity(new Intent(StartActivity.this, MoreActivity.class));
                } else {
                    AllCommonAds.SdkDialogAds(StartActivity.this, R.drawable.banner);
                }
            }
        });

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                int itemId = item.getItemId();
                if (itemId == R.id.home) {
                    // Home restarts this same activity with my_boolean_key set to true rather than
                    // opening HomeActivity.
                    startActivity(new Intent(getApplicationContext(), StartActivity.class).putExtra("my_boolean_key", true));
                } else if (itemId == R.id.rate) {
                    Common.rateApp(StartActivity.this);
                } else if (itemId == R.id.share) {
                    Common.ShareApp(StartActivity.this);
                } else if (itemId == R.id.privacy) {
                    Common.privacypolicy(StartActivity.this);
                } else if (itemId == R.id.more) {
                    startActivity(new Intent(StartActivity.this, MoreActivity.class));
                }
                // The drawer closes after any item, including ids not matched above, and returning
                // true marks the item as the selected one.
                drawer_layout.closeDrawer(GravityCompat.START);
                return true;
            }
        });

        ImageView menu = findViewById(R.id.icn_menu);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer_layout.openDrawer(GravityCompat.START);
            }

        });

    }


    /**
     * If starting LoginActivity throws, for example when it is not declared in the manifest,
     * BlackVideoSplashActivity opens instead.
     */
    public void startearnclick(View view) {
        try {
            startActivity(new Intent(StartActivity.this, LoginActivity.class));
        } catch (Exception e) {
            startActivity(new Intent(StartActivity.this, BlackVideoSplashActivity.class));
        }
    }

    public void startclick(View view) {
        // The link comes from a static field on AdsManager. When it is null or empty, a toast
        // appears and nothing opens; otherwise it is passed as the "URL" extra that
        // VideoCallDetailActivity reads.
        if (AdsManager.live_video_call_url != null && !AdsManager.live_video_call_url.equals("")) {
            Intent intent = new Intent(StartActivity.this, VideoCallDetailActivity.class);
            intent.putExtra("URL", AdsManager.live_video_call_url);
            startActivity(intent);
        } else {
            Toast.makeText(StartActivity.this, "Can't getting Video Please try again latter...", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 4) {

            // Camera is seeded as granted, so if it is absent from the returned permissions the
            // check below passes and no hint is shown.
            Map<String, Integer> perms = new HashMap<>();
            // Initial
            perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);


            // An empty result array means the request was interrupted, and nothing is done.
            if (grantResults.length > 0) {
                // Indexes grantResults with the bounds of permissions, relying on both arrays
                // having the same length.
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                if (perms.get(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // A denial with no rationale to show usually means the user chose not to be
                    // asked again, so only then does the settings hint appear.
                    if (!StartActivity.shouldShowPermissionRationale(StartActivity.this, Manifest.permission.CAMERA)) {
                        Toast.makeText(StartActivity.this, "Go to settings and enable permissions", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    public static boolean shouldShowPermissionRationale(Activity activity, String permission) {

        // Below API 23 permissions are granted at install time, so there is never a rationale and
        // false is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return activity.shouldShowRequestPermissionRationale(permission);
        } else {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; once the drawer is closed, leaving the screen is left
        // to ShowInterstitialAdsOnBack.
        if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
            drawer_layout.closeDrawer(Gravity.LEFT);
        } else {
            AllAdsKeyPlace.ShowInterstitialAdsOnBack(this);
        }
    }
}
