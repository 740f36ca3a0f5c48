package com.garvelor.playgamewala.SlotMachine.WheelSlot;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.Space;

import com.garvelor.playgamewala.SlotMachine.WheelSlot.Adapter.AbstractWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical reel showing visibleItems items of its adapter around a centre line. The item on the
 * centre line is the current item. scroll() turns the reel a whole number of items over a fixed
 * time, slowing down towards the end; a finger drag turns it too while the view is enabled.
 * Items are the adapter's views, laid out in a column that is drawn shifted by the reel's
 * position; views scrolled out of sight are handed back to the adapter as cachedView.
 */
public class WheelView extends View {
    private static final int FRAME_MS = 16;
    /** How long the reel takes to settle on the nearest item after a drag. */
    private static final int JUSTIFY_MS = 300;

    private AbstractWheelAdapter adapter;
    private int currentItem;
    private boolean cyclic;
    private int visibleItems = 5;
    /** The item index under the centre line, fractional while moving; unbounded on cyclic reels. */
    private double position;
    private int itemWidth;
    private int itemHeight;

    private final LinearLayout itemsLayout;
    /** The (unwrapped) index shown by the first view in itemsLayout; MIN_VALUE forces a rebuild. */
    private int firstShown = Integer.MIN_VALUE;
    private final List<View> recycled = new ArrayList<>();

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frame = this::step;
    private boolean scrolling;
    private double motionFrom;
    private double motionTo;
    private long motionStart;
    private int motionTime;
    private float lastTouchY;

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        framePaint.setColor(Color.argb(200, 255, 179, 0));
    }

    public void setViewAdapter(AbstractWheelAdapter viewAdapter) {
        adapter = viewAdapter;
        itemsLayout.removeAllViews();
        recycled.clear();
        firstShown = Integer.MIN_VALUE;
        itemWidth = 0;
        itemHeight = 0;
        currentItem = 0;
        position = 0;
        if (count() > 0) {
            // The first item sets the size of every row.
            View sample = adapter.getItem(0, null, itemsLayout);
            itemsLayout.addView(sample);
            int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            itemsLayout.measure(unspecified, unspecified);
            itemWidth = sample.getMeasuredWidth();
            itemHeight = sample.getMeasuredHeight();
            itemsLayout.removeView(sample);
            recycled.add(sample);
        }
        requestLayout();
        invalidate();
    }

    /**
     * Moves straight to index. On a cyclic reel any index is wrapped into range; on a plain reel an
     * index out of range is ignored. A motion under way stops here.
     */
    public void setCurrentItem(int index) {
        int count = count();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            index = wrap(index);
        }
        handler.removeCallbacks(frame);
        setPosition(index);
        if (scrolling) {
            finishMotion();
        }
    }

    /** The item on the centre line, always in 0..getItemsCount()-1. */
    public int getCurrentItem() {
        return currentItem;
    }

    public void setCyclic(boolean isCyclic) {
        cyclic = isCyclic;
        firstShown = Integer.MIN_VALUE;
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        firstShown = Integer.MIN_VALUE;
        requestLayout();
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    /**
     * Turns the reel by itemsToScroll items (negative turns it the other way) over exactly timeMs,
     * ending on an item: afterwards getCurrentItem() is the current item plus itemsToScroll,
     * wrapped (a plain reel stops at its ends). Works whether or not the view is enabled.
     */
    public void scroll(int itemsToScroll, int timeMs) {
        if (count() == 0) {
            return;
        }
        handler.removeCallbacks(frame);
        startMotion(position, Math.round(position) + (double) itemsToScroll, timeMs);
    }

    private void startMotion(double from, double to, int timeMs) {
        if (!cyclic) {
            to = Math.max(0, Math.min(count() - 1, to));
        }
        if (!scrolling) {
            scrolling = true;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
        motionFrom = from;
        motionTo = to;
        motionTime = timeMs;
        motionStart = SystemClock.uptimeMillis();
        if (timeMs <= 0) {
            setPosition(to);
            finishMotion();
        } else {
            handler.postDelayed(frame, FRAME_MS);
        }
    }

    /** One frame of a motion: eases out, so the reel is fastest at the start. */
    private void step() {
        long elapsed = SystemClock.uptimeMillis() - motionStart;
        if (elapsed >= motionTime) {
            setPosition(motionTo);
            finishMotion();
            return;
        }
        double t = elapsed / (double) motionTime;
        double eased = 1 - (1 - t) * (1 - t);
        setPosition(motionFrom + (motionTo - motionFrom) * eased);
        handler.postDelayed(frame, FRAME_MS);
    }

    private void finishMotion() {
        // Keeps the position small on a cyclic reel; the picture is the same.
        position = currentItem;
        firstShown = Integer.MIN_VALUE;
        invalidate();
        scrolling = false;
        for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
            listener.onScrollingFinished(this);
        }
    }

    private void setPosition(double newPosition) {
        position = newPosition;
        int item = wrap((int) Math.round(newPosition));
        if (item != currentItem) {
            int old = currentItem;
            currentItem = item;
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, item);
            }
        }
        invalidate();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int wrap(int index) {
        int count = count();
        if (count == 0) {
            return 0;
        }
        if (!cyclic) {
            return Math.max(0, Math.min(count - 1, index));
        }
        return ((index % count) + count) % count;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = itemWidth + getPaddingLeft() + getPaddingRight();
        int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count() == 0 || itemHeight <= 0) {
            return;
        }
        int half = visibleItems / 2 + 1;
        int first = (int) Math.floor(position) - half;
        showItems(first, 2 * half + 2);
        float centreY = getHeight() / 2f;
        canvas.save();
        canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        canvas.translate(getPaddingLeft(), (float) (centreY + (first - position) * itemHeight - itemHeight / 2f));
        itemsLayout.draw(canvas);
        canvas.restore();
        canvas.drawRect(getPaddingLeft(), centreY - itemHeight / 2f, getWidth() - getPaddingRight(),
                centreY + itemHeight / 2f, framePaint);
    }

    /** Fills the column with the rows first..first+rows-1, reusing the views it held before. */
    private void showItems(int first, int rows) {
        int width = Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight());
        if (first != firstShown) {
            for (int i = itemsLayout.getChildCount() - 1; i >= 0; i--) {
                View old = itemsLayout.getChildAt(i);
                itemsLayout.removeViewAt(i);
                if (!(old instanceof Space)) {
                    recycled.add(old);
                }
            }
            for (int k = 0; k < rows; k++) {
                int index = first + k;
                View view = null;
                if (cyclic || (index >= 0 && index < count())) {
                    View cached = recycled.isEmpty() ? null : recycled.remove(recycled.size() - 1);
                    view = adapter.getItem(wrap(index), cached, itemsLayout);
                }
                if (view == null) {
                    view = new Space(getContext());
                    view.setLayoutParams(new LinearLayout.LayoutParams(1, itemHeight));
                }
                itemsLayout.addView(view);
            }
            firstShown = first;
        }
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemsLayout.layout(0, 0, itemsLayout.getMeasuredWidth(), itemsLayout.getMeasuredHeight());
    }

    /** A drag turns the reel while the view is enabled; on release it settles on the nearest item. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || count() == 0 || itemHeight <= 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handler.removeCallbacks(frame);
                lastTouchY = event.getY();
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                if (!scrolling) {
                    scrolling = true;
                    for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                        listener.onScrollingStarted(this);
                    }
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                double moved = position - (event.getY() - lastTouchY) / itemHeight;
                lastTouchY = event.getY();
                if (!cyclic) {
                    moved = Math.max(0, Math.min(count() - 1, moved));
                }
                setPosition(moved);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startMotion(position, Math.round(position), JUSTIFY_MS);
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A reel that has left the screen stops where it is and reports nothing more.
        handler.removeCallbacks(frame);
        super.onDetachedFromWindow();
    }
}
