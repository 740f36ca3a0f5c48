/*
 * Holds the fields Gson fills from one entry of a list page's data array, matched by the JSON
 * names in the annotations. It has getters only, so its values are set by Gson.
 */
package com.garvelor.playgamewala.activity.videostatus.model.videoList;

import com.google.gson.annotations.SerializedName;

/**
 * One video of a list page from the video server.
 */
public class ModelVideo {
    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("video_url")
    private String videoUrl;
    @SerializedName("thumb_url")
    private String thumbUrl;
    @SerializedName("language_id")
    private int languageId;
    /**
     * A long, so large counts fit; a key missing from the JSON leaves 0 here, as it does for id
     * and language_id.
     */
    @SerializedName("views")
    private long views;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public int getLanguageId() {
        return languageId;
    }

    public long getViews() {
        return views;
    }
}
