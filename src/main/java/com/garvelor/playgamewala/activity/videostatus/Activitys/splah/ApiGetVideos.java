package com.garvelor.playgamewala.activity.videostatus.Activitys.splah;

import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.garvelor.playgamewala.AppController;
import com.garvelor.playgamewala.activity.videostatus.model.videoList.VideoListModel;
import com.garvelor.playgamewala.sdkData.APIClient;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Fetches one page of 15 videos from the video server. Each setListener call cancels the request
 * before it, fires one GET, and calls the listener back once on the main thread: with the page,
 * or with an empty list when the request fails.
 */
public class ApiGetVideos {
    private static ApiGetVideos instance;

    private OnGetVideo listener;
    private Request<String> pending;

    public static synchronized ApiGetVideos getInstance() {
        if (instance == null) {
            instance = new ApiGetVideos();
        }
        return instance;
    }

    /**
     * @param type   "latest", "popular" or "random"
     * @param search a title filter, "" for none
     * @param page   one-based page number
     * @param lang   a language id, "" for all languages
     */
    public void setListener(OnGetVideo listener, int categoryId, String type, String search, int page, String lang) {
        if (pending != null) {
            pending.cancel();
        }
        this.listener = listener;
        String url = Uri.parse(APIClient.getBaseUrl() + "video_status/videos.php").buildUpon()
                .appendQueryParameter("category_id", String.valueOf(categoryId))
                .appendQueryParameter("type", type)
                .appendQueryParameter("search", search)
                .appendQueryParameter("page", String.valueOf(page))
                .appendQueryParameter("lang", lang)
                .build().toString();
        StringRequest request = new StringRequest(Request.Method.GET, url, response -> {
            VideoListModel model;
            try {
                model = new Gson().fromJson(response, VideoListModel.class);
            } catch (RuntimeException e) {
                model = null;
            }
            deliver(model != null ? model : new VideoListModel(new ArrayList<>()));
        }, error -> deliver(new VideoListModel(new ArrayList<>())));
        request.setShouldCache(false);
        pending = request;
        AppController.getInstance().getRequestQueue().add(request);
    }

    private void deliver(VideoListModel model) {
        OnGetVideo target = listener;
        // The listener is dropped once served, so a closed screen is not kept alive.
        listener = null;
        pending = null;
        if (target != null) {
            target.onGetVideoList(model);
        }
    }
}
