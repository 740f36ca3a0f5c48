package com.garvelor.playgamewala.activity.videostatus;

import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.garvelor.playgamewala.activity.ui.Common;
import com.garvelor.playgamewala.adsConfigNew.AdsManager;

/**
 * Base of the video status screens: the network check, the no-network alert and short toasts.
 */
public class BaseActivity extends AppCompatActivity {

    public boolean isInternetOn() {
        return Common.isNetworkConnected(this);
    }

    /** Tells the user there is no connection; it only informs, with an OK button. */
    public void showNetworkAlert() {
        AdsManager.alert(this);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
