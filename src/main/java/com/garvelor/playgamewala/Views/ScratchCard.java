package com.garvelor.playgamewala.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import java.util.Arrays;

/**
 * An opaque cover over whatever lies beneath it in the layout. Finger drags wipe the cover away
 * along a wide stroke, and after each touch event the listener hears which share of the card is
 * uncovered (0..1). The share is counted on a GRID x GRID raster of the card: a cell counts once
 * the stroke has passed over its centre.
 */
public class ScratchCard extends View {

    public interface OnScratchListener {
        void onScratch(ScratchCard card, float visiblePercent);
    }

    private static final int GRID = 20;
    private static final float STROKE_DP = 36;

    private final boolean[] uncovered = new boolean[GRID * GRID];
    private int uncoveredCells;
    private final Path path = new Path();
    private final Paint coverPaint = new Paint();
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float strokeWidth;
    private float lastX;
    private float lastY;
    private OnScratchListener listener;

    public ScratchCard(Context context) {
        this(context, null);
    }

    public ScratchCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScratchCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        strokeWidth = STROKE_DP * density;
        coverPaint.setColor(Color.rgb(176, 176, 176));
        labelPaint.setColor(Color.rgb(80, 80, 80));
        labelPaint.setTextSize(18 * density);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setFakeBoldText(true);
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeWidth(strokeWidth);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void setOnScratchListener(OnScratchListener onScratchListener) {
        listener = onScratchListener;
    }

    /** Puts the whole cover back and sets the uncovered share to 0. */
    public void clearCanvas() {
        path.reset();
        Arrays.fill(uncovered, false);
        uncoveredCells = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // A layer of its own, so that clearing the stroke shows the views beneath, not black.
        int saved = canvas.saveLayer(0, 0, width, height, null);
        canvas.drawRect(0, 0, width, height, coverPaint);
        canvas.drawText("Scratch here", width / 2f,
                height / 2f - (labelPaint.ascent() + labelPaint.descent()) / 2f, labelPaint);
        canvas.drawPath(path, erasePaint);
        canvas.restoreToCount(saved);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A hidden card takes no more strokes, even from a gesture that began while it showed.
        if (getVisibility() != VISIBLE) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                path.moveTo(x, y);
                path.lineTo(x, y);
                wipe(x, y, x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(x, y);
                wipe(lastX, lastY, x, y);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                break;
            default:
                return true;
        }
        lastX = x;
        lastY = y;
        invalidate();
        if (listener != null) {
            listener.onScratch(this, uncoveredCells / (float) (GRID * GRID));
        }
        return true;
    }

    /** Marks the cells whose centres lie within the stroke along the segment (x0,y0)-(x1,y1). */
    private void wipe(float x0, float y0, float x1, float y1) {
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        float radius = strokeWidth / 2f;
        float dx = x1 - x0;
        float dy = y1 - y0;
        float lengthSquared = dx * dx + dy * dy;
        for (int row = 0; row < GRID; row++) {
            float cy = (row + 0.5f) * height / GRID;
            for (int col = 0; col < GRID; col++) {
                int cell = row * GRID + col;
                if (uncovered[cell]) {
                    continue;
                }
                float cx = (col + 0.5f) * width / GRID;
                float t = lengthSquared == 0 ? 0
                        : Math.max(0, Math.min(1, ((cx - x0) * dx + (cy - y0) * dy) / lengthSquared));
                float ex = x0 + t * dx - cx;
                float ey = y0 + t * dy - cy;
                if (ex * ex + ey * ey <= radius * radius) {
                    uncovered[cell] = true;
                    uncoveredCells++;
                }
            }
        }
    }
}
