package com.garvelor.playgamewala.activity.videostatus.model.videoList;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of videos, as the video server sends it: {"data":[...]}. getData() is never null.
 */
public class VideoListModel {
    @SerializedName("data")
    private List<ModelVideo> data;

    public VideoListModel(List<ModelVideo> data) {
        this.data = data;
    }

    public List<ModelVideo> getData() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }
}
