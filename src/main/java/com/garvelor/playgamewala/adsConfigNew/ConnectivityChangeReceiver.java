package com.garvelor.playgamewala.adsConfigNew;

import com.garvelor.playgamewala.AppController;
import com.garvelor.playgamewala.activity.ui.Common;

/**
 * Answers whether the device is online now. It reads the live network state each time, so it is
 * right without any broadcast having been received.
 */
public class ConnectivityChangeReceiver {

    public static boolean isConnected() {
        return Common.isNetworkConnected(AppController.getInstance());
    }
}
