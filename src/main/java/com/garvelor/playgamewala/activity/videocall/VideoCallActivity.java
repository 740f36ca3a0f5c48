package com.garvelor.playgamewala.activity.videocall;

import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.garvelor.playgamewala.R;

/**
 * The live video call: the video at extra "URL" plays full screen as the other party, and the
 * red control ends the call. The call also ends when the video ends. A missing URL or a video
 * that cannot play ends it with a toast.
 */
public class VideoCallActivity extends AppCompatActivity {
    private static final String NO_VIDEO = "Can't getting Video Please try again latter...";
    private VideoView player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("URL");
        if (url == null || url.isEmpty()) {
            Toast.makeText(this, NO_VIDEO, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        setContentView(R.layout.video_call_activity);
        player = findViewById(R.id.video_call_player);
        findViewById(R.id.video_call_end).setOnClickListener(v -> finish());
        player.setOnPreparedListener(mp -> player.start());
        player.setOnCompletionListener(mp -> finish());
        player.setOnErrorListener((mp, what, extra) -> {
            Toast.makeText(this, NO_VIDEO, Toast.LENGTH_SHORT).show();
            finish();
            return true;
        });
        player.setVideoURI(Uri.parse(url));
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            player.start();
        }
    }
}
