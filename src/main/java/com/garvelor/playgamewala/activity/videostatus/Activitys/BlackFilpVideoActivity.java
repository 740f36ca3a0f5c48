/*
 * Reads the video list and start index from Utility's statics, checks them, then sends every move
 * through show(). Moves come from the buttons and from vertical flings. show() checks the index,
 * updates position, the title, the "n / total" counter and both buttons, then gives the new URI to
 * the VideoView. Playback starts only in the prepared callback, so show() never calls start
 * itself. player stays null when onCreate leaves early, which the pause and resume null checks
 * allow for.
 */
package com.garvelor.playgamewala.activity.videostatus.Activitys;

import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.garvelor.playgamewala.R;
import com.garvelor.playgamewala.activity.videostatus.BaseActivity;
import com.garvelor.playgamewala.activity.videostatus.model.videoList.ModelVideo;
import com.garvelor.playgamewala.activity.videostatus.utility.Utility;

import java.util.List;

/**
 * Full-screen player over the videos the list has loaded (Utility.dataItems), opening at
 * Utility.SelectedVideo. Next and Previous, or a fling up and down, move through them; each
 * video loops until the user moves on.
 */
public class BlackFilpVideoActivity extends BaseActivity {
    private List<ModelVideo> videos;
    private int position;
    private VideoView player;
    private TextView title, counter, previous, next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videos = Utility.dataItems;
        position = Utility.SelectedVideo;
        // The statics are gone after the process is recreated, and the list may have changed.
        if (videos == null || position < 0 || position >= videos.size()) {
            Toast.makeText(this, "Sorry, No data Available...", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        setContentView(R.layout.black_flip_video);
        player = findViewById(R.id.black_flip_player);
        title = findViewById(R.id.black_flip_title);
        counter = findViewById(R.id.black_flip_counter);
        previous = findViewById(R.id.black_flip_previous);
        next = findViewById(R.id.black_flip_next);
        // Out-of-range targets, such as -1 on the first video, are dropped inside show(), so these
        // listeners need no bounds check of their own.
        previous.setOnClickListener(v -> show(position - 1));
        next.setOnClickListener(v -> show(position + 1));
        // Runs after each setVideoURI has prepared, so looping is set and playback starts for
        // every video shown, not only the first.
        player.setOnPreparedListener(mp -> {
            mp.setLooping(true);
            player.start();
        });
        // Returning true marks the error as handled, so VideoView does not put up its own error
        // dialog; the user can still move to another video.
        player.setOnErrorListener((mp, what, extra) -> {
            showToast("Can't play this video");
            return true;
        });
        GestureDetector flips = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Mostly horizontal flings are left alone: velocityX 900 with velocityY -300
                // returns false here.
                if (Math.abs(velocityY) <= Math.abs(velocityX)) {
                    return false;
                }
                // A negative Y velocity is an upward swipe and goes to the next video; for
                // example, velocityY -1200 from index 3 shows index 4. A downward swipe goes back.
                show(velocityY < 0 ? position + 1 : position - 1);
                return true;
            }
        });
        // The detector's answer becomes the listener's, so a touch it does not claim falls through
        // to the VideoView.
        player.setOnTouchListener((v, event) -> flips.onTouchEvent(event));
        show(position);
    }

    /**
     * at must lie in 0..size-1; any other value leaves position and the screen unchanged.
     */
    private void show(int at) {
        if (at < 0 || at >= videos.size()) {
            return;
        }
        position = at;
        ModelVideo video = videos.get(at);
        title.setText(video.getTitle());
        // Shown one-based: index 0 of 12 videos reads "1 / 12".
        counter.setText((at + 1) + " / " + videos.size());
        previous.setEnabled(at > 0);
        // Next is disabled on the last index, size - 1; with a single video both buttons end up
        // disabled.
        next.setEnabled(at < videos.size() - 1);
        player.setVideoURI(Uri.parse(video.getVideoUrl()));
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
