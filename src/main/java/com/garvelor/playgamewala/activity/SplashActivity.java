/*
 * Fetches remote app configuration once at launch, copies its app lists into shared static
 * collections and its ad settings into AppPrefrence, then routes to the next screen. onCreate
 * starts an asynchronous Retrofit request. onResponse fills the AppController and Common lists and
 * stores each ad key before it decides whether to move on. onFailure and any exception go straight
 * to MoveToNext. MoveToNext waits a few seconds, then picks HomeActivity or SkipActivity by
 * whether Common.totalappdatabins holds anything.
 */
package com.garvelor.playgamewala.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.garvelor.playgamewala.AppController;
import com.garvelor.playgamewala.R;
import com.garvelor.playgamewala.activity.ui.Common;
import com.garvelor.playgamewala.activity.ui.HomeActivity;
import com.garvelor.playgamewala.activity.ui.SkipActivity;
import com.garvelor.playgamewala.adsConfigNew.AdsManager;
import com.garvelor.playgamewala.sdkData.APIClient;
import com.garvelor.playgamewala.sdkData.APIInterface;
import com.sdk.ads.SDKInitForServerData;
import com.sdk.ads.adsCode.AllAdsKeyPlace;
import com.sdk.ads.sdkData.AppPrefrence;
import com.sdk.ads.sdkData.JsonData;
import com.sdk.ads.sdkData.SdkMainModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {
    /**
     * Kept as a field because the anonymous callback writes the server settings into it after
     * onCreate has returned.
     */
    AppPrefrence appPrefrence;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        appPrefrence = new AppPrefrence(this);
        AdsManager adsManager = new AdsManager(this);

        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        // The call is enqueued, not executed, so the splash layout stays on screen until one of
        // the callbacks reaches MoveToNext.
        Call<SdkMainModel> call = apiInterface.doGetListResources();
        call.enqueue(new Callback<SdkMainModel>() {
            @Override
            public void onResponse(Call<SdkMainModel> call, Response<SdkMainModel> response) {
                try{
                    // addAll appends to whatever these lists already hold rather than replacing
                    // their contents.
                    AppController.getInstance().crossPlatformDatumList.addAll(response.body().getCrossPlatformData());
                    AppController.getInstance().hotlinkArrayList.addAll(response.body().getAllHotlink());
                    AppController.getInstance().accountwiseAppArrayList.addAll(response.body().getAccountwiseApp());

                    Common.hotlinkArrayList.addAll(response.body().getAllHotlink());
                    Common.crossPlatformData.addAll(response.body().getCrossPlatformData());
                    Common.accountwisearrylist.addAll(response.body().getAccountwiseApp());

                    // All three groups are merged here, and MoveToNext checks only this combined
                    // list, so any one non-empty group is enough to open SkipActivity.
                    Common.totalappdatabins.addAll(response.body().getAllHotlink());
                    Common.totalappdatabins.addAll(response.body().getCrossPlatformData());
                    Common.totalappdatabins.addAll(response.body().getAccountwiseApp());
                    Log.e("totalappdata", "" + Common.totalappdatabins);

                    // Other screens compare this flag with "off", ignoring case, to choose between
                    // MoreActivity and a dialog ad.
                    appPrefrence.setAds_On_Off(response.body().getAdsShowFlag());

                    JsonData jsonData = response.body().getJsonData();
                    appPrefrence.setCF(jsonData.getCF());
                    appPrefrence.setCURL(jsonData.getCURL());
                    //Get am ID here
                    appPrefrence.setAM_FB_Priority(jsonData.getAMFBPriority());
                    // An empty ID from the server leaves the previously stored one in place; the
                    // FB app ID below follows the same rule.
                    if (!jsonData.getAMAPPID().equals("")) {
                        appPrefrence.setAM_AppID(jsonData.getAMAPPID());
                    }
                    appPrefrence.setAM_INTERTITIAL(jsonData.getAMINTERSTITIAL());
                    appPrefrence.setAM_BETA(jsonData.getAMBETA());
                    appPrefrence.setAM_NATIVE_BIG_HOME(jsonData.getAMNATIVE());
                    appPrefrence.setAM_RECT_BIG_HOME(jsonData.getAMRECTANGLE());
                    // Falls back to the plain banner ID when no adaptive one is sent: an empty
                    // AMADAPTIVEBANNER stores AMBANNER's value as the adaptive banner key.
                    if (jsonData.getAMADAPTIVEBANNER().equals("")) {
                        appPrefrence.setAM_Adaptive_Banner(jsonData.getAMBANNER());
                    } else {
                        appPrefrence.setAM_Adaptive_Banner(jsonData.getAMADAPTIVEBANNER());
                    }

                    if (!jsonData.getFBAppID().equals("")) {
                        appPrefrence.setFB_AppID(jsonData.getFBAppID());
                    }
                    appPrefrence.setFB_INTERTITIAL(jsonData.getFBINTERSTITIAL());
                    appPrefrence.setFB_NATIVE_BIG_HOME(jsonData.getFBNATIVE());
                    appPrefrence.setFB_Native_Banner_HOME(jsonData.getFBNATIVEBANNER());
                    appPrefrence.setFB_RECT_BIG_HOME(jsonData.getFBRECTANGLE());
                    appPrefrence.setFB_BANNER_HOME(jsonData.getFBBANNER());

                    new SDKInitForServerData(SplashActivity.this,
                            response.body().getAds(), "com.garvelor.playgamewala", 3);


                    // matches("true") needs the whole stored value to be exactly "true", so "TRUE"
                    // or "true " fail it; on a match the maintenance dialog is shown and
                    // MoveToNext is not called from this branch.
                    if (appPrefrence.getCF() != null && appPrefrence.getCF().matches("true")) {
                        AppController.MaintanceDialog(SplashActivity.this);
                    } else {
                        // Starts loading the interstitial before the delay in MoveToNext begins.
                        AllAdsKeyPlace.LoadInterstitialAds(SplashActivity.this);
                        MoveToNext();
                    }


                }catch (Exception e){
                    // An answer without a body (a server error) or with missing data still moves on.
                    e.printStackTrace();
                    MoveToNext();
                }
            }

            @Override
            public void onFailure(Call<SdkMainModel> call, Throwable t) {
                // The shared lists keep whatever they already held, so on a fresh start they are
                // empty and MoveToNext opens HomeActivity.
                MoveToNext();
                t.printStackTrace();
            }
        });
    }

    private void MoveToNext() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: 0 combined entries opens HomeActivity with my_boolean_key false; 5
                // entries opens SkipActivity instead.
                if(Common.totalappdatabins==null || Common.totalappdatabins.size()==0){
                    startActivity(new Intent(SplashActivity.this,HomeActivity.class).putExtra("my_boolean_key", false));
                }else {
                    startActivity(new Intent(SplashActivity.this, SkipActivity.class));
                }
                // finish removes the splash screen so Back from the next screen does not return to
                // it.
                finish();
            }
        }, Common.isNetworkConnected(this)?4000:2000);
    }
}
