package com.fenlevex.winhome.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Brightness slider bent into the upper half of a circle: the arc runs from the left end (0)
 * over the top to the right end (100), with the covered part coloured and a round thumb at the
 * current value. Dragging reports onProgress and releasing onLast. While the light is off
 * (setColor(false)) the slider is grey and a touch only asks for the tip dialog.
 */
public class HalfCircleSeekbarView extends View {

    public interface OnColorListener {
        void onProgress(int process);

        void onShowDialog();

        void onLast(int process);
    }

    private static final int MAX = 100;
    private static final int TRACK_COLOR = Color.parseColor("#E5E5E5");
    private static final int ON_COLOR = Color.parseColor("#FFB400");
    private static final int OFF_COLOR = Color.parseColor("#C8C8C8");

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    private int progress;
    private boolean isOn = true;
    private boolean dragging;
    private OnColorListener onColorListener;

    public HalfCircleSeekbarView(Context context) {
        this(context, null);
    }

    public HalfCircleSeekbarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HalfCircleSeekbarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(6 * density);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setColor(TRACK_COLOR);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(6 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setColor(Color.WHITE);
        thumbRingPaint.setStyle(Paint.Style.STROKE);
        thumbRingPaint.setStrokeWidth(2 * density);
    }

    public void setOnColorListener(OnColorListener listener) {
        this.onColorListener = listener;
    }

    /**
     * Moves the thumb to the value (clamped to 0..100) unless the user is dragging it.
     */
    public void setProgress(int progress) {
        if (dragging) {
            return;
        }
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    /**
     * true: light on, coloured and draggable; false: grey, touches ask for the tip dialog.
     */
    public void setColor(boolean on) {
        this.isOn = on;
        invalidate();
    }

    private float thumbRadius() {
        return trackPaint.getStrokeWidth() * 1.6f;
    }

    private float radius() {
        float r = Math.min(getWidth() / 2f, getHeight()) - thumbRadius() - getPaddingTop();
        return Math.max(r, 0);
    }

    private float centerX() {
        return getWidth() / 2f;
    }

    private float centerY() {
        return getPaddingTop() + thumbRadius() + radius();
    }

    /**
     * The value for a touch point: its angle around the centre, 180 degrees (left) being 0 and
     * 0 degrees (right) being 100; points below the centre line stick to the nearer end.
     */
    private int progressAt(float x, float y) {
        double angle = Math.toDegrees(Math.atan2(centerY() - y, x - centerX()));
        if (angle < 0) {
            angle = x < centerX() ? 180 : 0;
        }
        return (int) Math.round((180 - angle) / 180 * MAX);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isOn) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP && onColorListener != null) {
                onColorListener.onShowDialog();
            }
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
                progress = progressAt(event.getX(), event.getY());
                invalidate();
                if (onColorListener != null) {
                    onColorListener.onProgress(progress);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                progress = progressAt(event.getX(), event.getY());
                invalidate();
                if (onColorListener != null) {
                    onColorListener.onLast(progress);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Default size for wrap_content: 240dp x 130dp.
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize(Math.round(240 * density), widthMeasureSpec),
                resolveSize(Math.round(130 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = radius();
        if (r <= 0) {
            return;
        }
        float cx = centerX();
        float cy = centerY();
        arcRect.set(cx - r, cy - r, cx + r, cy + r);
        canvas.drawArc(arcRect, 180, 180, false, trackPaint);
        int color = isOn ? ON_COLOR : OFF_COLOR;
        progressPaint.setColor(color);
        float sweep = 180f * progress / MAX;
        if (sweep > 0) {
            canvas.drawArc(arcRect, 180, sweep, false, progressPaint);
        }
        double angle = Math.toRadians(180 + sweep);
        float tx = cx + (float) (r * Math.cos(angle));
        float ty = cy + (float) (r * Math.sin(angle));
        thumbRingPaint.setColor(color);
        canvas.drawCircle(tx, ty, thumbRadius(), thumbPaint);
        canvas.drawCircle(tx, ty, thumbRadius(), thumbRingPaint);
    }
}
