package com.garvelor.playgamewala.activity.videocall;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Permission state for the video call screens.
 */
public class VideoCallInformation {

    /** PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for the permission. */
    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
