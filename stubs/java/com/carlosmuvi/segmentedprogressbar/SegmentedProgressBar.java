/*
 * Small working replacement for the SegmentedProgressBar library (com.carlosmuvi, not served
 * anywhere reachable), with only the members this app calls. The bar is split into equal
 * segments; playSegment(ms) fills the next empty one over ms milliseconds. Progress is worked out
 * from the time elapsed when the bar draws, so it may start before the first layout.
 */
package com.carlosmuvi.segmentedprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class SegmentedProgressBar extends View {
    private static final float GAP_DP = 4;
    private final Paint containerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int segmentCount = 1;
    private int completedSegments;
    private long playStart;
    private long playDuration;
    private boolean playing;

    public SegmentedProgressBar(Context context) {
        this(context, null);
    }

    public SegmentedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        containerPaint.setColor(Color.LTGRAY);
        fillPaint.setColor(Color.DKGRAY);
    }

    public void setSegmentCount(int segmentCount) {
        this.segmentCount = Math.max(1, segmentCount);
        invalidate();
    }

    public void setContainerColor(int color) {
        containerPaint.setColor(color);
        invalidate();
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    /** Fills the next empty segment over the given time; ignored while one is filling. */
    public void playSegment(long timeInMilliseconds) {
        if (playing || completedSegments >= segmentCount) {
            return;
        }
        playing = true;
        playStart = SystemClock.uptimeMillis();
        playDuration = Math.max(1, timeInMilliseconds);
        postInvalidateOnAnimation();
    }

    /** Share of the bar filled, 0 to 1, counting the segment that is filling now. */
    float progress() {
        float current = 0;
        if (playing) {
            current = Math.min(1f, (SystemClock.uptimeMillis() - playStart) / (float) playDuration);
            if (current >= 1f) {
                playing = false;
                completedSegments++;
                current = 0;
            }
        }
        return (completedSegments + current) / segmentCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float filled = progress() * segmentCount;
        float gap = GAP_DP * getResources().getDisplayMetrics().density;
        float width = (getWidth() - gap * (segmentCount - 1)) / segmentCount;
        for (int i = 0; i < segmentCount; i++) {
            float left = i * (width + gap);
            canvas.drawRect(left, 0, left + width, getHeight(), containerPaint);
            float share = Math.max(0, Math.min(1, filled - i));
            if (share > 0) {
                canvas.drawRect(left, 0, left + width * share, getHeight(), fillPaint);
            }
        }
        if (playing) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        playing = false;
        super.onDetachedFromWindow();
    }
}
