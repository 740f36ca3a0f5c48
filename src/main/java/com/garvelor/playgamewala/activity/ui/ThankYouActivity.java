package com.garvelor.playgamewala.activity.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.garvelor.playgamewala.R;

/**
 * Reached from the exit dialogs' "Yes": thanks the user, then closes every screen of the app.
 */
public class ThankYouActivity extends AppCompatActivity {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thank_you);
        handler.postDelayed(this::finishAffinity, 1500);
    }

    @Override
    public void onBackPressed() {
        handler.removeCallbacksAndMessages(null);
        finishAffinity();
    }
}
