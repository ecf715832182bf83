/*
 * Draws a vertical ruler of scaleTotal ticks against the right edge and lets the user drag it so
 * that a tick sits at the view's vertical centre. The selected position, counted from 1 at the top
 * tick, is the tick nearest that centre. Position p corresponds to scrollY = (p-1)*intervalVal -
 * centerY; setPosition and setPositionNoAnim use this formula, the post-release snap and the
 * bounds checked by checkRange match it. Before the first layout, centerY is unknown, so a
 * requested position is stored and onLayout applies it. Drags, flings and snaps report through
 * OnBrightnessAdjustListener: onStartMove once per gesture, onMoving while scrolling, and
 * onEndMove with the settled position.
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

import java.util.ArrayList;
import java.util.List;

public class BrightnessAdjustBar extends View {
    private Context mContext;
    private float startPositionY;
    private float endPositionY;
    private OnBrightnessAdjustListener listener;
    /**
     * Last selected position, counted from 1; -1 until one is set.
     */
    private int mPosition = -1;
    private ValueAnimator valueAnimator;
    private ValueAnimator valueAnimator2;
    private VelocityTracker tracker;
    private int yVelocity;
    private float longLineWidth;
    private float shortLineWidth;
    private float bigInterval;
    private float smallInterval;
    private int mWidth;
    private int mHeight;
    private float currentY;
    private float moveY;
    private float centerY;
    private Paint scaleGrayPaint;
    /**
     * Content offset in pixels of a position requested before layout; -1 means none is pending,
     * and onLayout consumes it.
     */
    private int defaultScrollY = -1;
    private boolean isFirstMove = true;
    private float lineWidth_1_5dp;
    /**
     * Set by setIntervalVal so the next onLayout re-scrolls to mPosition using the new spacing.
     */
    private boolean canReSetPosition;
    private float intervalVal;
    private int scaleTotal = 100;
    private boolean isEnable = true;
    /**
     * Each pixel of finger travel scrolls the ruler this many pixels.
     */
    private float offsetMultiple = 2;
    private boolean inertiaEnable = false;
    /**
     * A quarter of the view height: how far a fling may carry the ruler past either end before it
     * bounces back.
     */
    int overDistance;
    /**
     * Positions queued by addMove; isContainer removes one matching entry per successful lookup.
     */
    private List<Integer> moveList = new ArrayList<>();

    public BrightnessAdjustBar(Context context) {
        this(context, null);
    }

    public BrightnessAdjustBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BrightnessAdjustBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    private void init() {
        lineWidth_1_5dp = getResources().getDimension(R.dimen.dp_1_5);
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
        int widthSize = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int heightSize = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // The width is always the dp_100 dimension, whatever the spec says; only the height
        // follows the parent.
        int with = (int) getResources().getDimension(R.dimen.dp_100);
        setMeasuredDimension(with, heightSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float startY = 0;
        // Ticks are drawn in content coordinates from y=0 downward, one per intervalVal, so
        // scrolling moves them. Tick i lands at y=(scaleTotal-i)*intervalVal and is long for even
        // i and short for odd i; both kinds end at the right edge.
        for (int i = scaleTotal; i >= 1; i--) {
            if (i % 2 == 0) {
                canvas.drawLine(mWidth - longLineWidth, startY, mWidth, startY, scaleGrayPaint);
            } else {
                canvas.drawLine(mWidth - shortLineWidth, startY, mWidth, startY, scaleGrayPaint);
            }
            startY += intervalVal;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mWidth = getWidth();
        mHeight = getHeight();
        // The bounds put the top tick or the last tick at the centre: with height 400 and spacing
        // 14, centerY is 200, startPositionY is -200 and endPositionY is 99*14-200=1186.
        centerY = mHeight / 2;
        overDistance = mHeight / 4;
        startPositionY = -centerY;
        endPositionY = (scaleTotal - 1) * intervalVal - centerY;
        if (defaultScrollY != -1) {
            // scrollBy is relative to the current scroll, so from scroll 0 this lands on
            // (position-1)*interval - centerY: position 11, spacing 14 and centre 200 give 140-200
            // = -60.
            scrollBy(0, (int) (defaultScrollY - centerY));
            defaultScrollY = -1;
        }
        if (canReSetPosition) {
            setPositionNoAnim(mPosition);
            canReSetPosition = false;
        }
    }

    public void setIntervalVal(boolean isSmallVal) {
        // onDraw uses the new spacing at once, but the bounds and the centred tick are recomputed
        // only at the next onLayout.
        intervalVal = isSmallVal ? smallInterval : bigInterval;
        canReSetPosition = true;
    }

    public void setPosition(int position) {
        // The width is still 0 before the first layout, when centerY is unknown, so the target is
        // deferred to onLayout.
        if (mWidth == 0) {
            setDefaultPosition(position);
        } else {
            mPosition = position;
            float endY = (mPosition - 1) * intervalVal - centerY;
            startScrollByAnimation((int) (endY));
        }
    }

    public void setPositionNoAnim(int position) {
        if (mWidth == 0) {
            setDefaultPosition(position);
        } else {
            mPosition = position;
            float endY = (mPosition - 1) * intervalVal - centerY;
            scrollTo(0, (int) (endY));
        }
    }

    public void setDefaultPosition(int position) {
        mPosition = position;
        defaultScrollY = (int) ((mPosition - 1) * intervalVal);
        defaultScrollY = (int) ((mPosition - 1) * intervalVal);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar shows its hint and returns false without scrolling; on a touch down this
        // means the rest of that gesture is not delivered here.
        if (!isEnable) {
            if (listener != null) listener.onShowHint();
            return false;
        }
        if (tracker == null) {
            tracker = VelocityTracker.obtain();
        }
        // Velocity units of 1000 give pixels per second for the fling branch on release.
        tracker.computeCurrentVelocity(1000);
        tracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                currentY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                checkScrollAnimationRunning();
                moveY = event.getY();
                // currentY - moveY is positive when the finger moves up, which scrolls toward
                // higher positions.
                float deltaY = (currentY - moveY) * offsetMultiple;
                if (getScrollY() + deltaY >= startPositionY && getScrollY() + deltaY <= endPositionY) {
                    scrollTo(0, (int) (getScrollY() + deltaY));
                    currentY = moveY;
                } else {
                    // An out-of-range step pins the scroll to the nearer bound and leaves currentY
                    // unchanged, so later moves keep measuring from the last accepted point.
                    if (getScrollY() + deltaY < startPositionY) {
                        scrollTo(0, (int) (startPositionY));
                    }
                    if (getScrollY() + deltaY > endPositionY) {
                        scrollTo(0, (int) (endPositionY));
                    }
                }
                if (listener != null) {
                    if (isFirstMove) {
                        isFirstMove = false;
                        listener.onStartMove();
                    }
                    // This finds the tick nearest the centre: (scrollY + centerY)/interval,
                    // rounded by adding 0.5 before truncating. Scroll -60 with centre 200 and
                    // spacing 14 gives 140/14 = 10, so position 11.
                    mPosition = (int) ((getScrollY() - startPositionY) / intervalVal + 0.5F) + 1;
                    listener.onMoving(mPosition);
                }
                break;
            case MotionEvent.ACTION_UP:
                isFirstMove = true;
                if (inertiaEnable) {
                    yVelocity = (int) tracker.getYVelocity();
                    Log.e("gem", "onTouchEvent: yVelocity" + yVelocity);
                    setYVelocity(yVelocity);
                } else {
                    // The snap target startPositionY + index*interval equals the setPosition
                    // formula for position index+1.
                    int index = (int) ((getScrollY() - startPositionY) / intervalVal + 0.5F);
                    float endY = startPositionY + index * intervalVal;
                    startScrollByAnimation((int) (endY));
                    if (listener != null) {
                        mPosition = index + 1;
                        listener.onEndMove(mPosition);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        return true;
    }

    private void setYVelocity(int yVelocity) {
        // Below 50 px/s the release is treated as a plain release rather than a fling; the snap
        // and the report run only when a listener is set.
        if (Math.abs(yVelocity) < 50) {
            if (listener != null) {
                if (checkRange()) return;
                int index = (int) ((getScrollY() - startPositionY) / intervalVal + 0.5F);
                float endY = startPositionY + index * intervalVal;
                startScrollByAnimation((int) (endY));
                if (listener != null) {
                    mPosition = index + 1;
                    listener.onEndMove(mPosition);
                }
            }
            return;
        }
        // If a fling is already in progress it is left to finish, and this one is dropped.
        if (valueAnimator2 != null && valueAnimator2.isRunning()) {
            return;
        }
        final int scrollY = getScrollY();
        Log.e("gem", "setYVelocity: -------1--:" + scrollY);
        // The fling travels a tenth of the velocity in pixels over that many milliseconds, limited
        // to overDistance past either bound. With scroll 0, startPositionY -200 and overDistance
        // 100, velocity 3000 travels 300 in 300 ms. Velocity 4000 would reach -400, so its travel
        // becomes 300 and its duration 30 ms.
        int newVelocity = yVelocity / 10;
        int duration = Math.abs(newVelocity);
        if (scrollY - newVelocity < startPositionY - overDistance) {
            newVelocity = (int) (scrollY - (startPositionY - overDistance));
            duration = Math.abs(newVelocity / 10);
        }
        if (scrollY - newVelocity > endPositionY + overDistance) {
            newVelocity = (int) (scrollY - (endPositionY + overDistance));
            duration = Math.abs(newVelocity / 10);
        }
        valueAnimator2 = ValueAnimator.ofInt(0, newVelocity).setDuration(duration);
        valueAnimator2.setInterpolator(new DecelerateInterpolator());
        valueAnimator2.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            Log.e("gem", "setYVelocity-----scrollY:" + scrollY + "------: " + value);
            // Subtracting the animated value makes a downward fling (positive velocity) lower the
            // scroll toward smaller positions; positions outside 1..scaleTotal reached while
            // overshooting are not reported.
            scrollTo(0, scrollY - value);
            if (listener != null) {
                mPosition = (int) ((getScrollY() - startPositionY) / intervalVal + 0.5F) + 1;
                if (mPosition < 1 || mPosition > scaleTotal) return;
                listener.onMoving(mPosition);
            }
        });
        valueAnimator2.start();
        valueAnimator2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // After the fling, an overshoot bounces back to the bound; otherwise the ruler
                // snaps to the nearest tick and reports it.
                if (checkRange()) return;
                int index = (int) ((getScrollY() - startPositionY) / intervalVal + 0.5F);
                Log.e("gem", "onAnimationEnd: " + index);
                float endY = startPositionY + index * intervalVal;
                startScrollByAnimation((int) (endY));
                if (listener != null) {
                    mPosition = index + 1;
                    listener.onEndMove(mPosition);
                }
            }
        });
    }


    /**
     * Returns true after animating an out-of-bounds scroll back to the nearer end and reporting 1
     * or 100 to the listener; false leaves the caller to snap.
     */
    private boolean checkRange() {
        if (getScrollY() < startPositionY) {
            startScrollByAnimation((int) (startPositionY));
            if (listener != null) {
                mPosition = 1;
                listener.onEndMove(mPosition);
            }
            return true;
        }
        if (getScrollY() > endPositionY) {
            startScrollByAnimation((int) (endPositionY));
            if (listener != null) {
                mPosition = 100;
                listener.onEndMove(mPosition);
            }
            return true;
        }
        return false;
    }


    private boolean checkScrollAnimationRunning() {
        if (valueAnimator != null && valueAnimator.isRunning()) {
            // end() jumps the running snap to its final value, so a new drag or snap starts from a
            // settled scroll.
            valueAnimator.end();
            return true;
        } else {
            return false;
        }
    }


    private void startScrollByAnimation(int scrollY) {
        checkScrollAnimationRunning();
        // Animates from the current scroll to the target over 300 ms; any earlier snap is finished
        // first.
        valueAnimator = ValueAnimator.ofFloat(getScrollY(), scrollY);
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float y = (float) animation.getAnimatedValue();
                scrollTo(0, (int) y);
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
        // Cancelling stops the animators from scrolling a detached view.
        if (valueAnimator != null) {
            valueAnimator.cancel();
            valueAnimator = null;
        }
        if (valueAnimator2 != null) {
            valueAnimator2.cancel();
            valueAnimator2 = null;
        }
    }

    public boolean isXEnable() {
        return isEnable;
    }

    public void seXEnable(boolean enable) {
        isEnable = enable;
    }

    public void addMove(Integer position) {
        moveList.add(position);
    }

    /**
     * Only the first matching entry is removed, so each addMove of a position satisfies one
     * lookup; the Integer element is unboxed for the comparison.
     */
    public boolean isContainer(int position) {
        for (int i = 0; i < moveList.size(); i++) {
            if (moveList.get(i) == position) {
                moveList.remove(i);
                return true;
            }
        }
        return false;
    }

    /**
     * onShowHint fires on touches while the bar is disabled; the other three trace a drag or fling
     * from its start to the settled position.
     */
    public interface OnBrightnessAdjustListener {
        void onStartMove();

        void onMoving(int position);

        void onEndMove(int position);

        void onShowHint();
    }
}
