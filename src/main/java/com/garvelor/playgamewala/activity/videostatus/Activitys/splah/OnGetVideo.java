package com.garvelor.playgamewala.activity.videostatus.Activitys.splah;

import com.garvelor.playgamewala.activity.videostatus.model.videoList.VideoListModel;

/**
 * Receives one page of videos from ApiGetVideos, on the main thread.
 */
public interface OnGetVideo {
    void onGetVideoList(VideoListModel model);
}
