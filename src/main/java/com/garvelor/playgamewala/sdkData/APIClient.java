package com.garvelor.playgamewala.sdkData;

import android.os.Handler;
import android.os.Looper;

import com.garvelor.playgamewala.adsConfigNew.Constant;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client for the app's server. The server is Constant.SERVER_BASE_URL unless the system
 * property "server.base.url" names another one, as it does when the app runs on this machine
 * against the stand-in server.
 */
public class APIClient {
    private static Retrofit retrofit;

    public static String getBaseUrl() {
        return System.getProperty("server.base.url", Constant.SERVER_BASE_URL);
    }

    public static synchronized Retrofit getClient() {
        String baseUrl = getBaseUrl();
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            Handler mainThread = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    // Callbacks touch views, so they run on the main thread.
                    .callbackExecutor(mainThread::post)
                    .build();
        }
        return retrofit;
    }
}
