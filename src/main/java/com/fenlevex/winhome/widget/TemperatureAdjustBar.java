/*
 * A vertical tick-mark ruler that the user drags up and down to pick a temperature step. onDraw
 * paints the ticks in content space, and scrolling the view decides which tick sits at the
 * vertical centre. onLayout derives the centre, the scroll bounds and the overscroll allowance
 * from the laid-out size, then applies any position set before layout. Touch input drives scrollTo
 * during a drag; release animates to the nearest tick through startScrollByAnimation. Every
 * listener callback adds baseNum to the 1-based tick index.
 */
package com.fenlevex.winhome.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.fenlevex.winhome.R;

/**
 * 精准调整温度View
 */
public class TemperatureAdjustBar extends View {
    /**
     * 异常回弹范围
     */
    int overDistance;
    /**
     * Last release velocity from the tracker, in pixels per second, because of
     * computeCurrentVelocity(1000).
     */
    private int yVelocity;
    private Context mContext;

    // 当前是第几格
    private int mPosition = -1;

    /**
     * Pending scroll offset saved while the view has no size; -1 means nothing is pending, and
     * onLayout clears it after applying it.
     */
    private int defaultScrollY = -1;

    /**
     * Makes onStartMove fire only once per gesture; ACTION_UP resets it.
     */
    private boolean isFirstMove = true;
    private OnBrightnessAdjustListener listener;
    private VelocityTracker tracker;
    /**
     * Short snap animation to an exact scroll value; a new snap or a drag ends it first.
     */
    private ValueAnimator valueAnimator;
    /**
     * Fling animation, used only on the inertia path; a new fling is not started while one is
     * running.
     */
    private ValueAnimator valueAnimator2;
    private Paint scaleGrayPaint;
    private int mWidth;
    private int mHeight;
    private float centerY;
    private float longLineWidth;
    private float shortLineWidth;
    private float smallInterval;
    private float bigInterval;
    private float intervalVal;
    /**
     * Set when the tick spacing changes, so that the next onLayout scrolls mPosition back to the
     * centre at the new spacing.
     */
    private boolean canReSetPosition;
    private float lineWidth_1_5dp;
    private int scaleTotal = 15;

    private boolean isEnable = true;
    private float offsetMultiple = 0.5f;//拖动刻尺速度系数
    private boolean inertiaEnable = false;//惯性启用
    /**
     * For example, with the default 15, tick 1 reports 16 and tick 15 reports 30.
     */
    private int baseNum = 15;//(30-15)= 从15度开始

    /**
     * Scroll bounds: scrollY equal to startPositionY centres the first tick, and endPositionY
     * centres the last.
     */
    private float startPositionY;
    private float endPositionY;
    private float currentY;
    private float moveY;

    public TemperatureAdjustBar(Context context) {
        this(context, null);
    }

    public TemperatureAdjustBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public TemperatureAdjustBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    /**
     * Dimensions are read once here, and intervalVal starts at the wide spacing until
     * setIntervalVal is called.
     */
    private void init() {
        lineWidth_1_5dp = getResources().getDimension(R.dimen.dp_1_5);// 1.5dp
        scaleGrayPaint = new Paint();
        scaleGrayPaint.setAntiAlias(true);
        scaleGrayPaint.setStyle(Paint.Style.FILL);
        scaleGrayPaint.setStrokeWidth(lineWidth_1_5dp);
        scaleGrayPaint.setColor(mContext.getResources().getColor(R.color.color_D2D2D2));
        longLineWidth = getResources().getDimension(R.dimen.dp_30);
        shortLineWidth = getResources().getDimension(R.dimen.dp_17);
        bigInterval = getResources().getDimension(R.dimen.dp_14);
        smallInterval = getResources().getDimension(R.dimen.dp_8);
        intervalVal = bigInterval;
        tracker = VelocityTracker.obtain();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // The width is always the dp_100 dimension, whatever the parent allows, while the height
        // follows the measure spec.
        setMeasuredDimension((int) getResources().getDimension(R.dimen.dp_100), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float startPosition = 0;
        // Ticks are laid out from y = 0 downward, one intervalVal apart, with long lines for even
        // i and short lines for odd i. With the default 15 ticks, the top line is therefore short.
        for (int i = scaleTotal; i >= 1; i--) {
            if (i % 2 == 0) {
                canvas.drawLine(mWidth - longLineWidth, startPosition, mWidth, startPosition, scaleGrayPaint);
            } else {
                canvas.drawLine(mWidth - shortLineWidth, startPosition, mWidth, startPosition, scaleGrayPaint);
            }
            startPosition = startPosition + intervalVal;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mWidth = getWidth();
        mHeight = getHeight();
        // Centre and overscroll are recomputed on every layout, so a change in size also moves the
        // bounds.
        centerY = mHeight / 2;
        overDistance = mHeight / 4;
        startPositionY = -centerY;
        // With 15 ticks and a 14 px spacing, the end bound is 196 - centerY.
        endPositionY = (scaleTotal - 1) * intervalVal - centerY;
        // scrollBy is relative, so this reaches (position-1)*interval - centerY only from an
        // unscrolled view.
        if (defaultScrollY != -1) {
            scrollBy(0, (int) (defaultScrollY - centerY));
            defaultScrollY = -1;
        }
        // Runs after the bounds above are updated, so the reset uses the new spacing.
        if (canReSetPosition) {
            setPositionNoAnim(mPosition);
            canReSetPosition = false;
        }
    }

    /**
     * Affects drawing and only reaches the scroll bounds when onLayout next recomputes
     * endPositionY.
     */
    public void setScaleTotal(int scaleTotal) {
        this.scaleTotal = scaleTotal;
    }

    /**
     * For example, minTemp 16 gives a baseNum of 15, so tick 1 reports 16.
     */
    public void setMinTemp(int minTemp) {//设定最小起始温度
        baseNum = minTemp - 1;////5就是4开始，6就是5开始~~~
    }

    /**
     * Only stores the spacing; the scroll is realigned on the next onLayout through
     * canReSetPosition.
     */
    public void setIntervalVal(boolean smallInterval) {
        intervalVal = smallInterval ? this.smallInterval : this.bigInterval;
        canReSetPosition = true;
    }

    //ValueAnimation
    //position 从1开始
    public void setPosition(int position) {
        // Converts a reported value to a tick index, for example 20 - 15 = 5, which then scrolls
        // to 4*intervalVal - centerY.
        position -= baseNum;//需减掉基数
        // A zero width means onLayout has not run, so centerY is unknown and the target is saved
        // for later.
        if (mWidth == 0) {
            setDefaultPosition(position);
        } else {
            mPosition = position;
            startScrollByAnimation((int) ((position - 1) * intervalVal - centerY));
        }
    }

    /**
     * Takes the internal 1-based index as it is, with no baseNum subtraction, which matches how
     * onLayout calls it with mPosition.
     */
    public void setPositionNoAnim(int position) {
        if (mWidth == 0) {
            setDefaultPosition(position);
        } else {
            mPosition = position;
            scrollTo(0, (int) ((position - 1) * intervalVal - centerY));
        }
    }

    /**
     * Stores the offset without centerY, because onLayout subtracts centerY once it is known.
     */
    private void setDefaultPosition(int position) {
        mPosition = position;
        defaultScrollY = (int) ((position - 1) * intervalVal);
        defaultScrollY = (int) ((position - 1) * intervalVal);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while disabled stops the rest of the gesture from reaching this view;
        // the listener can show a hint instead.
        if (!isEnable) {
            if (listener != null) {
                listener.onShowHint();
            }
            return false;
        }
        if (tracker == null) {
            tracker = VelocityTracker.obtain();
        }
        tracker.computeCurrentVelocity(1000);
        tracker.addMovement(event);
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                currentY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Ending a running snap makes the drag start from its final scroll value rather
                // than fighting the animation.
                checkScrollAnimationRunning();
                moveY = event.getY();
                // Half the finger distance is applied. A finger moving up gives a positive value
                // and scrolls the content up.
                float translationY = (currentY - moveY) * offsetMultiple;// 负数：向下移动，正数：向上移动
                // Outside the bounds the scroll is pinned to the edge, and currentY keeps the last
                // in-range point, so the next delta is measured from there.
                if (getScrollY() + translationY >= startPositionY && getScrollY() + translationY <= endPositionY) {
                    scrollTo(0, (int) (getScrollY() + translationY));
                    currentY = moveY;
                } else {
                    if (getScrollY() + translationY < startPositionY) {
                        scrollTo(0, (int) startPositionY);
                    }
                    if (getScrollY() + translationY > endPositionY) {
                        scrollTo(0, (int) endPositionY);
                    }
                }
                if (listener != null) {
                    if (isFirstMove) {
                        isFirstMove = false;
                        listener.onStartMove();
                    }
                    //换算元素位置，界面显示位置（小数点进位）
                    mPosition = (int) ((getScrollY() - startPositionY) / intervalVal + 0.5f) + 1;
                    listener.onMoving(mPosition + baseNum);
                }
                break;
            case MotionEvent.ACTION_UP:
                isFirstMove = true;
                // inertiaEnable starts false, so a release normally takes the snap branch.
                if (inertiaEnable) {
                    yVelocity = (int) tracker.getYVelocity();
                    Log.e("gem", "onTouchEvent: yVelocity" + yVelocity);
                    setYVelocity(yVelocity);
                } else {
                    // Same rounding as while moving, but kept 0-based so that the target is
                    // startPositionY plus whole intervals.
                    int movePosition = (int) ((getScrollY() - startPositionY) / intervalVal + 0.5f);
                    startScrollByAnimation((int) (startPositionY + movePosition * intervalVal));
                    if (listener != null) {
                        mPosition = movePosition + 1;
                        listener.onEndMove(mPosition + baseNum);
                    }
                }
                break;
        }
        return true;
    }

    private void setYVelocity(int yVelocity) {
        // A slow release is handled like a plain snap, after checkRange has had the chance to pull
        // an overscrolled view back.
        if (Math.abs(yVelocity) < 50) {
            if (this.listener != null) {
                if (checkRange()) return;
                int movePosition = (int) ((getScrollY() - startPositionY) / intervalVal + 0.5f);
                startScrollByAnimation((int) (startPositionY + movePosition * intervalVal));
                if (listener != null) {
                    mPosition = movePosition + 1 + baseNum;
                    listener.onEndMove(mPosition);
                }
            }
            return;
        }
        if (valueAnimator2 == null || !valueAnimator2.isRunning()) {
            int scrollY = getScrollY();
            Log.e("gem", "setYVelocity: -------1--:" + scrollY);
            // The fling distance is a tenth of the velocity and the duration is the same number in
            // ms: 2000 px/s gives 200 px over 200 ms.
            int dis = yVelocity / 10;
            int duration = Math.abs(dis);
            // Limits the fling to overDistance (a quarter of the height) past either bound. The
            // duration then becomes a tenth of the clipped distance.
            if (scrollY - dis < startPositionY - overDistance) {
                dis = (int) (scrollY - (startPositionY - overDistance));
                duration = Math.abs(dis / 10);
            }
            if (scrollY - dis > endPositionY + overDistance) {
                dis = (int) (scrollY - (endPositionY + overDistance));
                duration = Math.abs(dis / 10);
            }
            valueAnimator2 = ValueAnimator.ofInt(0, dis).setDuration(duration);
            valueAnimator2.setInterpolator(new DecelerateInterpolator());//DecelerateInterpolator 减速
            valueAnimator2.addUpdateListener(animation -> {
                int value = (int) animation.getAnimatedValue();
                Log.e("gem", "setYVelocity-----scrollY:" + scrollY + "------: " + value);
                // The animation scrolls from the scroll value captured at the start, and a
                // positive (downward) velocity lowers scrollY.
                scrollTo(0, scrollY - value);
                //根据位置回调相应数据
                if (listener != null) {
                    mPosition = (int) ((getScrollY() - startPositionY) / intervalVal + 0.5f) + 1;
                    if (mPosition >= 1 && mPosition <= scaleTotal) {
                        listener.onMoving(mPosition + baseNum);
                    }
                }
            });
            valueAnimator2.start();
            valueAnimator2.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // After the fling, an out-of-range view springs back to its bound; otherwise
                    // it settles on the nearest tick.
                    if (checkRange()) return;
                    int movePosition = (int) ((getScrollY() - startPositionY) / intervalVal + 0.5f);
                    Log.e("gem", "onAnimationEnd: " + movePosition);
                    startScrollByAnimation((int) (startPositionY + movePosition * intervalVal));
                    if (listener != null) {
                        mPosition = movePosition + 1 + baseNum;
                        listener.onEndMove(mPosition);
                    }
                }
            });
        }
    }


    /**
     * Returns true when the scroll is past a bound and a return animation has already been
     * started, so the caller must skip its own snap.
     */
    private boolean checkRange() {
        if (getScrollY() < startPositionY) {
            startScrollByAnimation((int) startPositionY);
            if (listener != null) {
                mPosition = 1;
                listener.onEndMove(mPosition + baseNum);
            }
            return true;
        }
        if (getScrollY() > endPositionY) {
            startScrollByAnimation((int) endPositionY);
            if (listener != null) {
                mPosition = 30;
                listener.onEndMove(mPosition);
            }
            return true;
        }
        return false;
    }

    /**
     * end() rather than cancel() applies the final value, so the scroll lands exactly on the
     * target before anything else moves it.
     */
    private boolean checkScrollAnimationRunning() {
        if (valueAnimator != null && valueAnimator.isRunning()) {
            valueAnimator.end();
            return true;
        }
        return false;
    }

    /**
     * A 300 ms float animation from the current scroll to end, using scrollTo on each frame.
     */
    private void startScrollByAnimation(int end) {
        checkScrollAnimationRunning();
        valueAnimator = ValueAnimator.ofFloat(getScrollY(), end);
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                scrollTo(0, (int) value);
            }
        });
        valueAnimator.start();
    }

    public void setOnBrightnessAdjustListener(OnBrightnessAdjustListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops both animators so that they no longer call scrollTo once the view has left the
        // window.
        if (valueAnimator != null) {
            valueAnimator.cancel();
            valueAnimator = null;
        }
        if (valueAnimator2 != null) {
            valueAnimator2.cancel();
            valueAnimator2 = null;
        }
    }

    /**
     * Callbacks for a drag: start once per gesture, onMoving on each step, onEndMove after
     * release, and onShowHint for a touch while disabled.
     */
    public interface OnBrightnessAdjustListener {
        void onStartMove();

        void onEndMove(int position);

        void onMoving(int position);

        void onShowHint();
    }

    public boolean isXEnable() {
        return isEnable;
    }

    /**
     * When false, onTouchEvent rejects touches and only calls onShowHint.
     */
    public void seXEnable(boolean XEnable) {
        isEnable = XEnable;
    }
}
