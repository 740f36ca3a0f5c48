package com.garvelor.playgamewala.activity.videostatus.Activitys;

import android.content.Intent;
import android.os.Bundle;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.garvelor.playgamewala.AppController;
import com.garvelor.playgamewala.R;
import com.garvelor.playgamewala.activity.videostatus.BaseActivity;
import com.garvelor.playgamewala.activity.videostatus.model.getLanguage.LangItem;
import com.garvelor.playgamewala.sdkData.APIClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Entry of the video status flow. It loads the languages from the video server into
 * AppController's list, "All" (id 0) first, then opens the video list and closes. If the
 * languages cannot be loaded the list opens anyway; offline it opens at once and shows the
 * network alert itself.
 */
public class BlackVideoSplashActivity extends BaseActivity {
    private static final String TAG = "BlackVideoSplash";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.black_video_splash);
        if (!isInternetOn()) {
            openList();
            return;
        }
        StringRequest request = new StringRequest(Request.Method.GET,
                APIClient.getBaseUrl() + "video_status/languages.php",
                response -> {
                    try {
                        setLanguages(new JSONObject(response).getJSONArray("data"));
                    } catch (JSONException e) {
                        // A malformed answer leaves the languages as they were.
                    }
                    openList();
                },
                error -> openList());
        request.setShouldCache(false);
        request.setTag(TAG);
        AppController.getInstance().getRequestQueue().add(request);
    }

    private void setLanguages(JSONArray data) throws JSONException {
        ArrayList<LangItem> languages = new ArrayList<>();
        languages.add(new LangItem(0, "All"));
        for (int i = 0; i < data.length(); i++) {
            JSONObject language = data.getJSONObject(i);
            languages.add(new LangItem(language.getInt("id"), language.getString("name")));
        }
        ArrayList<LangItem> target = AppController.getInstance().getLanguages();
        target.clear();
        target.addAll(languages);
    }

    private void openList() {
        if (isFinishing()) {
            return;
        }
        startActivity(new Intent(this, BlackVideoListActivity.class)
                .putExtra("CategoryId", 0)
                .putExtra("CategoryName", "All"));
        finish();
    }

    @Override
    protected void onDestroy() {
        AppController.getInstance().getRequestQueue().cancelAll(TAG);
        super.onDestroy();
    }
}
