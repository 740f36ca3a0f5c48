package com.garvelor.playgamewala.activity.videostatus.utility;

import com.garvelor.playgamewala.activity.videostatus.model.videoList.ModelVideo;

import java.util.ArrayList;

/**
 * Hands the loaded list and the tapped position from the video list to the player.
 */
public class Utility {
    public static ArrayList<ModelVideo> dataItems;
    public static int SelectedVideo;
}
