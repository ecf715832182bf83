package com.fenlevex.winhome.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal scale of values (e.g. set temperatures) under a fixed centre marker: dragging or
 * flinging moves the scale, which then settles with an item under the marker. While the scale
 * moves, onWheelItemChanged reports each item passing the marker; once it settles after a touch,
 * onWheelItemSelected reports the chosen one. selectIndex moves the scale from code without
 * reporting. Offline (setOnLine(false)) the scale is grey and a touch asks for the tip dialog.
 */
public class HorizontalWheelView extends View {

    public interface OnWheelItemSelectedListener {
        void onWheelItemChanged(HorizontalWheelView wheelView, int position);

        void onWheelItemSelected(HorizontalWheelView wheelView, int position);

        void showTipDialog();
    }

    private static final int ON_COLOR = Color.parseColor("#333333");
    private static final int OFF_COLOR = Color.parseColor("#C8C8C8");
    private static final int MARK_COLOR = Color.parseColor("#FF6B00");

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private final float itemWidth;

    private List<String> items = new ArrayList<>();
    private OnWheelItemSelectedListener listener;
    private boolean isOnline = true;
    /** Scroll offset in pixels: item i is under the marker at offset i * itemWidth. */
    private float offset;
    private int lastReportedIndex = -1;
    private VelocityTracker velocityTracker;
    private float lastX;
    private float downX;
    private boolean isDragging;
    private boolean userScroll;

    public HorizontalWheelView(Context context) {
        this(context, null);
    }

    public HorizontalWheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        itemWidth = 48 * density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        tickPaint.setStrokeWidth(density);
        markPaint.setStrokeWidth(2 * density);
        markPaint.setColor(MARK_COLOR);
        scroller = new OverScroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
    }

    public void setItems(List<String> items) {
        this.items = items == null ? new ArrayList<String>() : new ArrayList<>(items);
        offset = Math.min(offset, maxOffset());
        invalidate();
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setOnLine(boolean online) {
        this.isOnline = online;
        invalidate();
    }

    /**
     * Puts the item at index under the marker, without telling the listener. Ignored while the
     * user is touching the scale or it is still settling after a touch.
     */
    public void selectIndex(int index) {
        if (isDragging || userScroll || items.isEmpty()) {
            return;
        }
        index = Math.max(0, Math.min(index, items.size() - 1));
        scroller.forceFinished(true);
        userScroll = false;
        offset = index * itemWidth;
        lastReportedIndex = index;
        invalidate();
    }

    private float maxOffset() {
        return Math.max(0, (items.size() - 1) * itemWidth);
    }

    private int currentIndex() {
        if (items.isEmpty()) {
            return -1;
        }
        return Math.max(0, Math.min(items.size() - 1, Math.round(offset / itemWidth)));
    }

    private void setOffset(float newOffset) {
        offset = Math.max(0, Math.min(newOffset, maxOffset()));
        int index = currentIndex();
        if (userScroll && index != lastReportedIndex) {
            lastReportedIndex = index;
            if (listener != null) {
                listener.onWheelItemChanged(this, index);
            }
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isOnline) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
                listener.showTipDialog();
            }
            return true;
        }
        if (items.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastX = downX = event.getX();
                isDragging = true;
                userScroll = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - lastX;
                lastX = event.getX();
                setOffset(offset - dx);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocity = velocityTracker.getXVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) > minFlingVelocity && Math.abs(event.getX() - downX) > touchSlop) {
                    scroller.fling((int) offset, 0, (int) -velocity, 0, 0, (int) maxOffset(), 0, 0);
                    postInvalidateOnAnimation();
                } else if (Math.abs(event.getX() - downX) <= touchSlop) {
                    // A tap moves the item that was tapped under the marker.
                    float tapped = offset + (event.getX() - getWidth() / 2f);
                    settleTo(Math.round(tapped / itemWidth));
                } else {
                    settleTo(currentIndex());
                }
                return true;
            default:
                return true;
        }
    }

    private void settleTo(int index) {
        index = Math.max(0, Math.min(index, items.size() - 1));
        int target = Math.round(index * itemWidth);
        scroller.startScroll((int) offset, 0, target - (int) offset, 0, 200);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            setOffset(scroller.getCurrX());
            if (scroller.isFinished()) {
                onScrollFinished();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    private void onScrollFinished() {
        int index = currentIndex();
        float target = index * itemWidth;
        if (Math.abs(target - offset) > 1) {
            settleTo(index);
            return;
        }
        offset = target;
        if (userScroll) {
            userScroll = false;
            lastReportedIndex = index;
            if (listener != null) {
                listener.onWheelItemSelected(this, index);
            }
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Default height for wrap_content: 80dp; the width follows the parent.
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(Math.round(80 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float height = getHeight();
        int color = isOnline ? ON_COLOR : OFF_COLOR;
        textPaint.setColor(color);
        tickPaint.setColor(color);
        int selected = currentIndex();
        float tickTop = height * 0.65f;
        float baseline = height * 0.45f;
        for (int i = 0; i < items.size(); i++) {
            float x = centerX + i * itemWidth - offset;
            if (x < -itemWidth || x > getWidth() + itemWidth) {
                continue;
            }
            textPaint.setFakeBoldText(i == selected);
            textPaint.setAlpha(i == selected ? 255 : 140);
            canvas.drawText(items.get(i), x, baseline, textPaint);
            canvas.drawLine(x, tickTop, x, height, tickPaint);
            float half = x + itemWidth / 2f;
            canvas.drawLine(half, tickTop + (height - tickTop) / 2f, half, height, tickPaint);
        }
        if (isOnline) {
            canvas.drawLine(centerX, height * 0.55f, centerX, height, markPaint);
        }
    }
}
