/*
 * Application subclass that keeps a static reference to itself, so other code can reach the app
 * context, a lazily built Volley request queue, app preferences and shared lists of hotlink and
 * language entries. onCreate must run before getInstance returns non-null and before appPrefrence
 * is set. The static dialog method reads its URL from that preference object.
 */
package com.garvelor.playgamewala;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

import com.garvelor.playgamewala.activity.videostatus.model.getLanguage.LangItem;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.sdk.ads.SdkController;
import com.sdk.ads.sdkData.AllHotlink;
import com.sdk.ads.sdkData.AppPrefrence;

import java.util.ArrayList;

public class AppController extends SdkController {
    /**
     * Set in onCreate; getInstance returns null before then.
     */
    private static AppController mInstance;
    static AppPrefrence appPrefrence;

    /**
     * These lists stay null until onCreate creates them empty.
     */
    public ArrayList<AllHotlink> accountwiseAppArrayList,crossPlatformDatumList,hotlinkArrayList;
    public ArrayList<LangItem> Vlanguages;
    {
        // Built at construction, before onCreate, so getLanguages never returns null.
        Vlanguages = new ArrayList<>();
    }

    private RequestQueue mRequestQueue;
    @Override
    public void onCreate()
    {
        super.onCreate();
        // Stored first so getInstance works for any code that runs later.
        mInstance=AppController.this;
        MultiDex.install(this);
        appPrefrence=new AppPrefrence(AppController.this);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        accountwiseAppArrayList=new ArrayList<>();
        crossPlatformDatumList=new ArrayList<>();
        hotlinkArrayList=new ArrayList<>();
    }


    public ArrayList<LangItem> getLanguages() {
        return Vlanguages;
    }

    public RequestQueue getRequestQueue()
    {
        // Created on the first call and reused afterwards, built on the application context.
        if(this.mRequestQueue==null)
        {
            this.mRequestQueue= Volley.newRequestQueue(this.getApplicationContext());
        }
        return this.mRequestQueue;
    }
    public static synchronized AppController getInstance()
    {
        AppController appController;
        synchronized (AppController.class)
        {
            synchronized (AppController.class)
            {
                appController = mInstance;
            }
        }
        return appController;
    }

    /**
     * Shows a dialog that back presses and outside touches cannot close. Its down button opens
     * appPrefrence.getCURL() in a viewing app, and the dialog stays open afterwards.
     */
    public static void MaintanceDialog(final Activity activity)
    {
        Dialog dialog = new Dialog(activity, R.style.SDKTheme_Dialog);
        dialog.setContentView(R.layout.dig_rd);
        dialog.setCancelable(false);
       ImageView imageView=dialog.findViewById(R.id.imageView);
        imageView.setImageResource(R.drawable.logo);
        dialog.findViewById(R.id.down).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appPrefrence.getCURL())));
            }
        });
        dialog.show();
    }
}
