/*
 * Draws a round button with a ring and, after each press, a fading ripple that grows from the
 * button's edge to the view's edge. Taps and click() share one path, which restarts the ripple
 * animation and tells the listener straight away. A long press goes only to the long click
 * callback. rippleFraction carries the animation's progress to onDraw and is reset to -1 when the
 * ripple ends or the view is detached.
 */
package com.fenlevex.winhome.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round button that runs the scene bound to a light panel key. A press (click(), or a tap on the
 * view) sends a ripple out from the button and reports onSceneControlClick; a long press reports
 * onSceneControlLongClick (to choose another scene).
 */
public class SceneControlView extends View {

    /**
     * onSceneControlClick comes at the start of each press, not after the ripple ends.
     */
    public interface OnSceneControlListener {
        void onSceneControlClick();

        void onSceneControlLongClick();
    }

    private static final int BUTTON_COLOR = Color.parseColor("#FFB400");
    private static final int RING_COLOR = Color.parseColor("#FFE2A0");

    private final Paint buttonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private OnSceneControlListener onSceneControlListener;
    private ValueAnimator rippleAnimator;
    /** 0..1 while a ripple runs, -1 otherwise. */
    private float rippleFraction = -1;

    public SceneControlView(Context context) {
        this(context, null);
    }

    public SceneControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SceneControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        buttonPaint.setColor(BUTTON_COLOR);
        ripplePaint.setColor(BUTTON_COLOR);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(6 * density);
        ringPaint.setColor(RING_COLOR);
        // Taps use the same path as calling click() from code.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                click();
            }
        });
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onSceneControlListener != null) {
                    onSceneControlListener.onSceneControlLongClick();
                }
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }

    public void setOnSceneControlListener(OnSceneControlListener listener) {
        this.onSceneControlListener = listener;
    }

    /**
     * Presses the button: shows the ripple and runs the scene.
     */
    public void click() {
        if (rippleAnimator != null) {
            // A new press restarts the ripple from the button's edge instead of running two at
            // once.
            rippleAnimator.cancel();
        }
        rippleAnimator = ValueAnimator.ofFloat(0f, 1f);
        rippleAnimator.setDuration(600);
        rippleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // The final value hides the ripple, so none is left drawn at full size.
                rippleFraction = value >= 1f ? -1 : value;
                invalidate();
            }
        });
        rippleAnimator.start();
        // Called straight after the animation starts, whether or not a listener is set to hear it.
        if (onSceneControlListener != null) {
            onSceneControlListener.onSceneControlClick();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animator so it no longer updates this view, and hides any ripple for a later
        // reattach.
        if (rippleAnimator != null) {
            rippleAnimator.cancel();
        }
        rippleFraction = -1;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Default size for wrap_content: 160dp x 160dp.
        float density = getResources().getDisplayMetrics().density;
        // For example, at density 2 the default is 320 x 320 px.
        setMeasuredDimension(resolveSize(Math.round(160 * density), widthMeasureSpec),
                resolveSize(Math.round(160 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxRadius = Math.min(cx, cy);
        if (maxRadius <= 0) {
            return;
        }
        // At 320px square, maxRadius is 160 and the button radius 96, so the ripple grows from 96
        // to 160 while its alpha falls from 120 to 0.
        float buttonRadius = maxRadius * 0.6f;
        if (rippleFraction >= 0) {
            // Drawn before the ring and the button, so only the part outside them shows.
            ripplePaint.setAlpha((int) (120 * (1 - rippleFraction)));
            canvas.drawCircle(cx, cy, buttonRadius + (maxRadius - buttonRadius) * rippleFraction, ripplePaint);
        }
        // The stroke is centred on its radius, so adding half the width makes its inner edge meet
        // the button; a 12px stroke at radius 102 covers 96 to 108.
        canvas.drawCircle(cx, cy, buttonRadius + ringPaint.getStrokeWidth() / 2f, ringPaint);
        canvas.drawCircle(cx, cy, buttonRadius, buttonPaint);
    }
}
