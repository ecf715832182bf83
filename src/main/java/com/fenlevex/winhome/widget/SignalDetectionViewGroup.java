/*
 * A radar-style detection widget: it inflates a layout holding a pointer, three rings and four dot
 * labels, spins the rings continuously, swings the pointer to random angles, and pulses the dot
 * labels one after another. startAnim runs all of it, and the pointer's end listener chains each
 * new random swing until a stop flag is set. stopAnim(int) sends the pointer to a given angle and,
 * once it arrives, freezes the rings and the pulsing and lights the dot matching that angle. The
 * fields previousInt (pointer angle) and preVal (lit dot index) carry state between the animators'
 * callbacks.
 */
package com.fenlevex.winhome.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevex.winhome.R;

import java.util.Random;

public class SignalDetectionViewGroup extends RelativeLayout {

    /**
     * Length in milliseconds of one dot fade between alpha 0.2 and 1.
     */
    private static final int DOT_FLICKER_TIME = 400;
    private ImageView iv_pointer;
    private ImageView iv_circle0;
    private ImageView iv_circle1;
    private ImageView iv_circle2;
    private TextView lsd_tv0;
    private TextView lsd_tv1;
    private TextView lsd_tv2;
    private TextView lsd_tv3;
    private ObjectAnimator rotation0;
    private ObjectAnimator rotation1;
    private ObjectAnimator rotation2;
    private ObjectAnimator rotationP;
    private AnimatorSet animatorSet;
    /**
     * Flipped on every random swing so successive targets switch sign, making the pointer sweep
     * back and forth across zero.
     */
    boolean alternateDirection = false;
    /**
     * Last angle the pointer was sent to, in degrees; it sizes the next swing's duration and
     * chooses the dot on stop.
     */
    private int previousInt;
    private ValueAnimator showAnimator;
    private ValueAnimator hideAnimator;
    /**
     * Index of the lit dot, 0 to 3; -1 before the first cycle and 4 at the end of each cycle leave
     * all dots dim in setDotAlpha.
     */
    private int preVal = -1;
    private ValueAnimator valueAnimator;
    /**
     * Set by either stopAnim overload; the pointer's end listener reads it to choose between
     * chaining another swing and settling.
     */
    private boolean isDetectionFinish = false;
    private Context mContext;


    public SignalDetectionViewGroup(Context context) {
        this(context, null);
    }

    public SignalDetectionViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignalDetectionViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // init must run first, since initAnim binds the animators to the views it looks up.
        init();
        initAnim();
    }

    private void initAnim() {
        // With a single value the animator runs from the ring's current rotation to 360, and the
        // repeat restarts it, so each ring spins at its own speed: one, two and three seconds per
        // turn.
        rotation0 = ObjectAnimator.ofFloat(iv_circle0, "rotation", 360);
        rotation0.setRepeatCount(ValueAnimator.INFINITE);
        rotation0.setDuration(1 * 1000);
        //设置无限循环

        rotation1 = ObjectAnimator.ofFloat(iv_circle1, "rotation", 360);
        rotation1.setRepeatCount(ValueAnimator.INFINITE);
        rotation1.setDuration(2 * 1000);
        //设置无限循环

        rotation2 = ObjectAnimator.ofFloat(iv_circle2, "rotation", 360);
        rotation2.setRepeatCount(ValueAnimator.INFINITE);
        rotation2.setDuration(3 * 1000);
        //设置无限循环

        rotationP = ObjectAnimator.ofFloat(iv_pointer, "rotation", 0);
        // A single target value means the pointer animates from wherever it currently sits to the
        // new angle.
        rotationP.setInterpolator(new AccelerateDecelerateInterpolator());
        // Zero duration makes the first start end at once, which fires the end listener and
        // launches the first random swing.
        rotationP.setDuration(0 * 1000);

        rotationP.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Log.e("gem", "rotationP onAnimationEnd: " + isDetectionFinish + "previousRotation:" + previousInt);
                // After a stop request the swing that just ended is the final one, so the rings
                // and dot cycle are frozen and the dot for the final angle is lit; otherwise the
                // chain continues.
                if (isDetectionFinish) {
                    animatorSet.pause();
                    valueAnimator.pause();
                    stopSetDotVisible(previousInt);
                } else {
                    //自动下一次
                    startRandomRotationAngle();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // The ring rotations are grouped so they can be paused and resumed together; the linear
        // interpolator keeps each turn at constant speed.
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(rotation0, rotation1, rotation2);
        animatorSet.setInterpolator(new LinearInterpolator());

        // 创建ValueAnimator
        hideAnimator = ValueAnimator.ofFloat(1.0f, 0.2f);
        hideAnimator.setDuration(DOT_FLICKER_TIME); // 设置持续时间
        hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // 获取当前的alpha值
                float alphaValue = (float) animation.getAnimatedValue();
                // 设置View的alpha值
                setDotAlpha(alphaValue);
            }
        });

        // Fades the dot chosen by preVal from dim to full; restarted each time the lit dot
        // changes.
        showAnimator = ValueAnimator.ofFloat(0.2f, 1f);
        showAnimator.setDuration(DOT_FLICKER_TIME); // 设置持续时间
        showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // 获取当前的alpha值
                float alphaValue = (float) animation.getAnimatedValue();
                // 设置View的alpha值
                setDotAlpha(alphaValue);
                Log.e("gem", "showAnimator onAnimationUpdate: " + alphaValue + "pre" + preVal);
            }
        });


        // 循环切换当前闪烁的点
        valueAnimator = ValueAnimator.ofFloat(0, 4);
        // Sweeps 0 to 4 every two seconds and repeats, serving only as a clock that steps the lit
        // dot.
        valueAnimator.setDuration(2000);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float aFloat = (float) animation.getAnimatedValue();
                // Rounds to the nearest integer: values below 0.5 give 0, 0.5 up to 1.5 give 1,
                // and so on up to 4 at the very end of a cycle.
                int i = (int) (aFloat + 0.5);
                // Many frames fall within the same step, so the fade restarts only when the index
                // actually changes.
                if (i == preVal) return;
                Log.e("gem", "valueAnimator onAnimationUpdate: " + i);
                preVal = i;
                showAnimator.start();
            }
        });
    }

    private void init() {
        // Inflates with this as root, so the views become children of this layout and are looked
        // up from it.
        ViewGroup inflate = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.layout_signal_detection, this);
        iv_pointer = inflate.findViewById(R.id.iv_pointer);
        iv_circle0 = inflate.findViewById(R.id.iv_circle0);
        iv_circle1 = inflate.findViewById(R.id.iv_circle1);
        iv_circle2 = inflate.findViewById(R.id.iv_circle2);
        lsd_tv0 = inflate.findViewById(R.id.lsd_tv0);
        lsd_tv1 = inflate.findViewById(R.id.lsd_tv1);
        lsd_tv2 = inflate.findViewById(R.id.lsd_tv2);
        lsd_tv3 = inflate.findViewById(R.id.lsd_tv3);
    }

    private void setRotationAngle(int previousInt) {
        // Duration grows with angular distance at 4000 ms per full turn; moving from -90 to 90
        // covers 180 degrees and takes 2000 ms. The parameter shadows the field, so the field
        // still holds the old angle here.
        int duration = (int) (Math.abs(this.previousInt - previousInt) / 360.0f * 4000);
        this.previousInt = previousInt;

        Log.e("gem", "setRotationAngle previousInt: " + this.previousInt);
        rotationP.setDuration(duration);
        rotationP.setFloatValues(previousInt);
        rotationP.start();
    }

    /**
     * 随机生成角度
     */
    private void startRandomRotationAngle() {
        // Picks a magnitude from 0 to 129 degrees; its sign alternates through alternateDirection.
        int newRotation = new Random().nextInt(130);
        alternateDirection = !alternateDirection;
        setRotationAngle(alternateDirection ? 0 - newRotation : newRotation);
    }

    public void startAnim() {

        // Coming back from a stop, the flag is cleared before the new swing so its end listener
        // keeps the chain going.
        if (isDetectionFinish) {
            isDetectionFinish = false;
            startRandomRotationAngle();
        } else {
            // When no stop is pending, as on the first start, rotationP still has its zero-length
            // setup and ends at once, starting the random chain through the listener.
            rotationP.start();
        }

        // Resuming rather than restarting keeps the rings at the angles where they were paused.
        if (animatorSet.isPaused()) {
            animatorSet.resume();
        } else {
            animatorSet.start();
        }

        if (valueAnimator.isPaused()) {
            valueAnimator.resume();
        } else {
            valueAnimator.start();
        }

    }

    public void stopAnim() {
        // Pauses the rings, pointer and dot cycle immediately, without moving the pointer or
        // lighting a result dot, since a paused pointer never fires its end listener.
        isDetectionFinish = true;
        animatorSet.pause();
        rotationP.pause();
        valueAnimator.pause();
    }


    /**
     * Unlike the no-argument stop, this lets the pointer travel to the given angle over one
     * second; the end listener then sees the flag set, freezes the other animations and lights the
     * matching dot.
     */
    public void stopAnim(int previousInt) {
        isDetectionFinish = true;
        this.previousInt = previousInt;
        Log.e("gem", "stopAnim previousInt: " + this.previousInt);
        rotationP.setDuration(1 * 1000);
        rotationP.setFloatValues(previousInt);
        rotationP.start();
    }

    /**
     * Maps the final angle to a dot: above 65 gives 3, 1 to 65 gives 2, -65 to 0 gives 1, below
     * -65 gives 0; for example, 100 lights dot 3 and -30 lights dot 1.
     */
    private void stopSetDotVisible(int previousInt) {
        if (previousInt > 0) {
            if (previousInt <= 65) {
                preVal = 2;
            } else {
                preVal = 3;
            }
        } else {
            if (previousInt >= -65) {
                preVal = 1;
            } else {
                preVal = 0;
            }
        }
        // Any fade in progress is stopped before restarting, so the chosen dot fades from 0.2 to
        // full.
        showAnimator.end();
        showAnimator.cancel();
        Log.e("gem", "stopSetDotVisible: " + preVal);
        showAnimator.start();
    }

    /**
     * Only the dot at index preVal takes the animated alpha; the other three stay at 0.2.
     */
    private void setDotAlpha(float value) {
        switch (preVal) {
            case 0:
                lsd_tv0.setAlpha(value);
                lsd_tv1.setAlpha(0.2f);
                lsd_tv2.setAlpha(0.2f);
                lsd_tv3.setAlpha(0.2f);
                break;
            case 1:
                lsd_tv0.setAlpha(0.2f);
                lsd_tv1.setAlpha(value);
                lsd_tv2.setAlpha(0.2f);
                lsd_tv3.setAlpha(0.2f);
                break;
            case 2:
                lsd_tv0.setAlpha(0.2f);
                lsd_tv1.setAlpha(0.2f);
                lsd_tv2.setAlpha(value);
                lsd_tv3.setAlpha(0.2f);
                break;
            case 3:
                lsd_tv0.setAlpha(0.2f);
                lsd_tv1.setAlpha(0.2f);
                lsd_tv2.setAlpha(0.2f);
                lsd_tv3.setAlpha(value);
                break;
            default:
                lsd_tv0.setAlpha(0.2f);
                lsd_tv1.setAlpha(0.2f);
                lsd_tv2.setAlpha(0.2f);
                lsd_tv3.setAlpha(0.2f);
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling every animator on detach stops the repeating ones from updating views and
        // firing listeners after the widget leaves the window.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        if (rotationP != null) {
            rotationP.cancel();
        }
        if (rotation0 != null) {
            rotation0.cancel();
        }
        if (rotation1 != null) {
            rotation1.cancel();
        }
        if (rotation2 != null) {
            rotation2.cancel();
        }
        if (showAnimator != null) {
            showAnimator.cancel();
        }
        if (hideAnimator != null) {
            hideAnimator.cancel();
        }
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
    }
}
