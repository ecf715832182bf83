package com.fenlevex.winhome.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Ring progress for waits that are timed in seconds (device binding, firmware upgrade). A grey
 * track carries an arc for the progress; the progress is counted in seconds, so a target of 90
 * fills the ring over 90 seconds. States: loading (blue arc, a quarter ring while no progress
 * runs, so a rotation animation on the view looks like a spinner), success (full green ring with
 * a tick) and error (full red ring with a cross).
 */
public class CustomCircleProgressBar extends View {

    public interface OnProgressAnimCompleteListener {
        void onProgressAnimComplete();
    }

    private static final int STATE_LOADING = 0;
    private static final int STATE_SUCCESS = 1;
    private static final int STATE_ERROR = 2;

    private static final int TRACK_COLOR = Color.parseColor("#E5E5E5");
    private static final int LOADING_COLOR = Color.parseColor("#4289FF");
    private static final int SUCCESS_COLOR = Color.parseColor("#3CC56F");
    private static final int ERROR_COLOR = Color.parseColor("#FF425D");

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private final Path markPath = new Path();

    private int maxProgress = 100;
    private float progress;
    private int state = STATE_LOADING;
    private ValueAnimator animator;
    private OnProgressAnimCompleteListener onProgressAnimCompleteListener;

    public CustomCircleProgressBar(Context context) {
        this(context, null);
    }

    public CustomCircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomCircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float strokeWidth = 4 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(TRACK_COLOR);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(strokeWidth);
        markPaint.setStrokeCap(Paint.Cap.ROUND);
        markPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = Math.max(1, maxProgress);
        invalidate();
    }

    /**
     * Starts the ring over from empty and fills it up to progress at one unit per second. With
     * immediately true, or a progress of 0, the ring is set at once and nothing runs.
     */
    public void setProgress(int progress, boolean immediately) {
        stopAnim();
        if (immediately || progress <= 0) {
            this.progress = Math.max(0, Math.min(progress, maxProgress));
            invalidate();
            return;
        }
        this.progress = 0;
        runTo(progress, false);
    }

    /**
     * Fills the ring from where it stands up to progress at one unit per second and then tells
     * the OnProgressAnimCompleteListener. With immediately true the ring is set at once and the
     * listener is told straight away.
     */
    public void setProgress2(int progress, boolean immediately) {
        stopAnim();
        if (immediately) {
            this.progress = Math.max(0, Math.min(progress, maxProgress));
            invalidate();
            if (onProgressAnimCompleteListener != null) {
                onProgressAnimCompleteListener.onProgressAnimComplete();
            }
            return;
        }
        runTo(progress, true);
    }

    private void runTo(int target, final boolean notify) {
        float end = Math.max(0, Math.min(target, maxProgress));
        long duration = (long) (Math.abs(end - progress) * 1000);
        animator = ValueAnimator.ofFloat(progress, end);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && notify && onProgressAnimCompleteListener != null) {
                    onProgressAnimCompleteListener.onProgressAnimComplete();
                }
            }
        });
        animator.start();
    }

    /**
     * Stops a running fill; the ring keeps the progress it had reached.
     */
    public void stopAnim() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    public void setLoading() {
        state = STATE_LOADING;
        invalidate();
    }

    public void setSuccess() {
        state = STATE_SUCCESS;
        invalidate();
    }

    public void setError() {
        state = STATE_ERROR;
        invalidate();
    }

    public void setOnProgressAnimCompleteListene(OnProgressAnimCompleteListener listener) {
        this.onProgressAnimCompleteListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnim();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Default size for wrap_content: 120dp x 120dp.
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize(Math.round(120 * density), widthMeasureSpec),
                resolveSize(Math.round(120 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = trackPaint.getStrokeWidth();
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= stroke) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = (size - stroke) / 2f;
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawCircle(cx, cy, radius, trackPaint);

        switch (state) {
            case STATE_SUCCESS:
                arcPaint.setColor(SUCCESS_COLOR);
                canvas.drawArc(arcRect, -90, 360, false, arcPaint);
                markPaint.setColor(SUCCESS_COLOR);
                markPath.reset();
                markPath.moveTo(cx - radius * 0.4f, cy);
                markPath.lineTo(cx - radius * 0.1f, cy + radius * 0.3f);
                markPath.lineTo(cx + radius * 0.45f, cy - radius * 0.3f);
                canvas.drawPath(markPath, markPaint);
                break;
            case STATE_ERROR:
                arcPaint.setColor(ERROR_COLOR);
                canvas.drawArc(arcRect, -90, 360, false, arcPaint);
                markPaint.setColor(ERROR_COLOR);
                float d = radius * 0.3f;
                canvas.drawLine(cx - d, cy - d, cx + d, cy + d, markPaint);
                canvas.drawLine(cx + d, cy - d, cx - d, cy + d, markPaint);
                break;
            default:
                arcPaint.setColor(LOADING_COLOR);
                float sweep = progress > 0 ? 360f * progress / maxProgress : 90f;
                canvas.drawArc(arcRect, -90, sweep, false, arcPaint);
                break;
        }
    }
}
