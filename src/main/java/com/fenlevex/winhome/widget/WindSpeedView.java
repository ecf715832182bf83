/*
 * Draws a horizontal three-cell selector on a light gray rounded track, with a sliding pill behind
 * the selected cell and that cell's icon switched from gray to white. A tap picks a cell by its x
 * position, slides the pill with a ValueAnimator and reports the index through
 * OnWindSpeedViewListener, while setCurrentCheck slides or jumps without reporting. onLayout must
 * run before any pill position means anything, because padding and cellWidth feed every x
 * coordinate. onDraw records where the pill was drawn in previousCheckBgLeft, so each slide starts
 * from there. Enabling or disabling recolors the pill red or gray and fades the selected icon's
 * alpha, either at once or through an AnimatorSet.
 */
package com.fenlevex.winhome.widget;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fenlevex.winhome.R;

public class WindSpeedView extends View {
    private Context mContext;
    private boolean isEnable = true;
    private int mWidth;
    private int mHeight;
    private float padding;
    /**
     * Selected cell, 0 to 2 from left to right; setCurrentCheck and setDefaultCheck store it
     * without a range check.
     */
    private int currentCheck = 0;
    private float cellWidth;
    private float cellHeight;
    private Paint redBgPaint;
    private Paint grayBgPaint;
    private Paint allBgPaint;
    private Paint roundRectPaint;
    /**
     * x of the pill as last drawn by onDraw and the start value of every slide, so a tap during a
     * slide continues from where the pill is on screen.
     */
    private float previousCheckBgLeft;
    /**
     * x the pill is drawn at; a tap sets it to the target at once, and the slide animator then
     * steps it from the previous position.
     */
    private float currentCheckBgLeft;
    /**
     * Duration in ms of the enable/disable AnimatorSet only; the slide animators keep
     * ValueAnimator's default duration.
     */
    private final int animTime = 400;
    /**
     * One paint per cell, used only for its alpha when drawing that cell's icon.
     */
    private Paint alphaPaint1;
    private Paint alphaPaint2;
    private Paint alphaPaint3;
    /**
     * Slide animator for the pill, cancelled and replaced by each tap or setCurrentCheck.
     */
    private ValueAnimator valueAnimator;
    /**
     * Pill colour animator, created only on API 21 and later where ValueAnimator.ofArgb exists.
     */
    private ValueAnimator backAnimator;
    //自动风
    private Bitmap ic_auto_gray;
    /**
     * ic_auto_white is never drawn; its width centers the icon in every cell, and ic_auto_gray is
     * the recycled check in onAttachedToWindow.
     */
    private Bitmap ic_auto_white;
    //低风
    private Bitmap ic_low_wind_gray;
    private Bitmap ic_low_wind_white;
    //中风
    private Bitmap ic_middle_wind_gray;
    private Bitmap ic_middle_wind_white;
    //强风
    private Bitmap ic_strong_wind_gray;
    private Bitmap ic_strong_wind_white;
    /**
     * Lets onLayout place the pill for the initial currentCheck once, without animation; later
     * layouts only recompute cell sizes.
     */
    private boolean isFirstLayout = true;
    private OnWindSpeedViewListener onWindSpeedViewListener;
    /**
     * Enable/disable transition, cancelled before a new one starts and on detach.
     */
    private AnimatorSet animatorSet;

    public WindSpeedView(Context context) {
        this(context, null);
    }

    public WindSpeedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WindSpeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // Inset between the track edge and the pill on all sides.
        padding = getResources().getDimension(R.dimen.dp_4);

        redBgPaint = new Paint();
        redBgPaint.setAntiAlias(true);
        redBgPaint.setStyle(Paint.Style.FILL);
        redBgPaint.setColor(Color.parseColor("#E02020"));
        grayBgPaint = new Paint();
        grayBgPaint.setAntiAlias(true);
        grayBgPaint.setStyle(Paint.Style.FILL);
        grayBgPaint.setColor(Color.parseColor("#979797"));
        allBgPaint = new Paint();
        allBgPaint.setAntiAlias(true);
        allBgPaint.setStyle(Paint.Style.FILL);
        allBgPaint.setColor(Color.parseColor("#EDEDED"));

        // All cells start fully opaque, matching the enabled initial state.
        alphaPaint1 = new Paint();
        alphaPaint1.setAntiAlias(true);
        alphaPaint1.setAlpha(255);
        alphaPaint2 = new Paint();
        alphaPaint2.setAntiAlias(true);
        alphaPaint2.setAlpha(255);
        alphaPaint3 = new Paint();
        alphaPaint3.setAntiAlias(true);
        alphaPaint3.setAlpha(255);

        decodeBitmaps();

        // Since isEnable starts true, this is the same object as redBgPaint, so later setColor
        // calls on it also change redBgPaint.
        roundRectPaint = isEnable ? redBgPaint : grayBgPaint;
    }

    private void decodeBitmaps() {
        ic_auto_gray = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_auto_gray);
        ic_auto_white = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_auto_white);
        ic_low_wind_gray = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_low_wind_gray);
        ic_low_wind_white = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_low_wind_white);
        ic_middle_wind_gray = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_middle_wind_gray);
        ic_middle_wind_white = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_middle_wind_white);
        ic_strong_wind_gray = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_strong_wind_gray);
        ic_strong_wind_white = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_strong_wind_white);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // Height always comes from the dp_48 dimension, whatever the spec asks; only the width
        // follows the spec.
        setMeasuredDimension(width, (int) getResources().getDimension(R.dimen.dp_48));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        mWidth = getWidth();
        mHeight = getHeight();
        // With a 300 px width and 4 px padding, each cell is 292 / 3 ≈ 97.33 px wide, and cell i
        // starts at padding + i * cellWidth.
        cellWidth = (mWidth - padding * 2) / 3;
        cellHeight = mHeight - padding * 2;

        if (isFirstLayout) {
            calcRoundRectLeft(currentCheck);
            isFirstLayout = false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A radius of at least half the height gives the track fully round ends.
        canvas.drawRoundRect(new RectF(0, 0, mWidth, mHeight), mHeight, mHeight, allBgPaint);

        Bitmap temp2 = ic_low_wind_gray;
        Bitmap temp3 = ic_middle_wind_gray;
        Bitmap temp4 = ic_strong_wind_gray;
        // The selected icon is drawn twice: gray below the pill and white above it, so a cell the
        // pill has not yet reached still shows its gray icon.
        switch (currentCheck) {
            case 0:
                temp2 = ic_low_wind_white;
                canvas.drawBitmap(ic_low_wind_gray, padding + cellWidth / 2f - ic_auto_white.getWidth() / 2, padding + cellHeight / 2f - ic_low_wind_gray.getHeight() / 2, null);
                break;
            case 1:
                temp3 = ic_middle_wind_white;
                // For cell 1 with cellWidth 97.33, padding 4 and a 48 px icon, x = 4 + 48.67 +
                // 97.33 - 24 = 126; getWidth() / 2 is integer division, so odd widths lose half a
                // pixel.
                canvas.drawBitmap(ic_middle_wind_gray, padding + cellWidth / 2f + cellWidth * 1 - ic_auto_white.getWidth() / 2, padding + cellHeight / 2f - ic_middle_wind_white.getHeight() / 2, null);
                break;
            case 2:
                temp4 = ic_strong_wind_white;
                canvas.drawBitmap(ic_strong_wind_gray, padding + cellWidth / 2f + cellWidth * 2 - ic_auto_white.getWidth() / 2, padding + cellHeight / 2f - ic_strong_wind_gray.getHeight() / 2, null);
                break;
        }
        // Radius equal to cellHeight makes the pill fully round at both ends.
        canvas.drawRoundRect(new RectF(currentCheckBgLeft, padding, currentCheckBgLeft + cellWidth, padding + cellHeight), cellHeight, cellHeight, roundRectPaint);
        // Read by the next slide as its start, so it must follow the pill draw.
        previousCheckBgLeft = currentCheckBgLeft;

        // Each icon goes through its own cell's alpha paint, so only the selected cell dims when
        // disabled.
        canvas.drawBitmap(temp2, padding + cellWidth / 2f - ic_auto_white.getWidth() / 2, padding + cellHeight / 2f - ic_low_wind_gray.getHeight() / 2, alphaPaint1);
        canvas.drawBitmap(temp3, padding + cellWidth / 2f + cellWidth * 1 - ic_auto_white.getWidth() / 2, padding + cellHeight / 2f - ic_middle_wind_white.getHeight() / 2, alphaPaint2);
        canvas.drawBitmap(temp4, padding + cellWidth / 2f + cellWidth * 2 - ic_auto_white.getWidth() / 2, padding + cellHeight / 2f - ic_strong_wind_gray.getHeight() / 2, alphaPaint3);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The action is compared unmasked, so only plain DOWN and UP match; other actions fall
        // through to the final return.
        int action = event.getAction();
        switch (action) {
            // Returning true for ACTION_DOWN, through the final return, is what lets the view
            // receive the later ACTION_UP.
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                // While disabled the tap is consumed, but nothing changes and no listener fires.
                if (!isEnable) {
                    return true;
                }

                float x = event.getX();
                float y = event.getY();
                // With the 300 px example, the borders are 101.33 and 198.67, so x = 150 selects
                // cell 1; any x at or left of the first border, padding included, selects cell 0.
                if (x > padding + cellWidth * 2) {
                    currentCheck = 2;
                    currentCheckBgLeft = padding + cellWidth * 2;
                } else if (x > padding + cellWidth * 1) {
                    currentCheck = 1;
                    currentCheckBgLeft = padding + cellWidth * 1;
                } else {
                    currentCheck = 0;
                    currentCheckBgLeft = padding + cellWidth * 0;
                }

                // The index is reported even when it equals the one already selected.
                startAinm(currentCheck);
                break;
        }
        return true;
    }

    public boolean isEnable() {
        return isEnable;
    }

    /**
     * Applies the new state in one step: all alphas and the pill colour are set directly and the
     * view is redrawn.
     */
    public void setEnableNoAnim(boolean enable) {
        if (enable == isEnable) {
            return;
        }
        isEnable = enable;
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        // 153 is 60% of 255; every cell is reset to opaque first, so only the selected cell can
        // stay dimmed.
        int temp = isEnable ? 255 : 153;
        alphaPaint1.setAlpha(255);
        alphaPaint2.setAlpha(255);
        alphaPaint3.setAlpha(255);
        switch (currentCheck) {
            case 0:
                alphaPaint1.setAlpha(temp);
                break;
            case 1:
                alphaPaint2.setAlpha(temp);
                break;
            case 2:
                alphaPaint3.setAlpha(temp);
                break;
        }
        invalidate();

        // These ints have no alpha byte; passing them through toHexEncoding and parseColor yields
        // an opaque colour, where setColor(0xe02020) alone would be fully transparent.
        int temp2 = isEnable ? 0xe02020 : 0x979797;
        roundRectPaint.setColor(Color.parseColor(toHexEncoding(temp2)));
        invalidate();
    }

    /**
     * Animated version of setEnableNoAnim: the selected icon's alpha and, on API 21+, the pill
     * colour change together over animTime.
     */
    public void setEnable(boolean enable) {
        if (enable == isEnable) {
            return;
        }
        isEnable = enable;

        if (animatorSet != null) {
            animatorSet.cancel();
        }
        // Only enabling resets the alphas; on disable, the other cells keep their alpha and the
        // selected one fades from 255.
        if (isEnable) {
            alphaPaint1.setAlpha(255);
            alphaPaint2.setAlpha(255);
            alphaPaint3.setAlpha(255);
        }

        // This local shadows the slide animator field, so a running slide is left alone.
        ValueAnimator valueAnimator;
        if (isEnable) {
            valueAnimator = ValueAnimator.ofFloat(153, 255);
        } else {
            valueAnimator = ValueAnimator.ofFloat(255, 153);
        }
        final ValueAnimator finalValueAnimator = valueAnimator;
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // currentCheck is read on every frame, so a selection change during the fade moves
                // the fading to the new cell.
                float perV = (float) animation.getAnimatedValue();
                switch (currentCheck) {
                    case 0:
                        alphaPaint1.setAlpha((int) perV);
                        break;
                    case 1:
                        alphaPaint2.setAlpha((int) perV);
                        break;
                    case 2:
                        alphaPaint3.setAlpha((int) perV);
                        break;
                }
                invalidate();
            }
        });

        if (Build.VERSION.SDK_INT >= 21) {
            if (isEnable) {
                backAnimator = ValueAnimator.ofArgb(0x979797, 0xe02020);
            } else {
                backAnimator = ValueAnimator.ofArgb(0xe02020, 0x979797);
            }
            backAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // ofArgb yields an Integer; as in setEnableNoAnim, the hex round trip makes
                    // each interpolated colour opaque.
                    int value = (int) animation.getAnimatedValue();
                    roundRectPaint.setColor(Color.parseColor(toHexEncoding(value)));
                    invalidate();
                }
            });
        }

        animatorSet = new AnimatorSet();
        animatorSet.setDuration(animTime);
        // Below API 21, backAnimator stays null and only the alpha fade plays.
        if (backAnimator != null) {
            animatorSet.playTogether(finalValueAnimator, backAnimator);
        } else {
            animatorSet.play(finalValueAnimator);
        }
        animatorSet.start();
    }

    public int getCurrentCheck() {
        return currentCheck;
    }

    /**
     * Programmatic selection; neither path calls the listener. An index outside 0..2 puts the pill
     * over cell 0 but shows no white icon, since no case in onDraw's switch matches it.
     */
    public void setCurrentCheck(int index) {
        currentCheck = index;
        // While disabled, the pill jumps to the index without sliding, and unlike a tap no
        // listener is called.
        if (!isEnable) {
            if (valueAnimator != null) {
                valueAnimator.cancel();
            }
            calcRoundRectLeft(currentCheck);
            invalidate();
            return;
        }

        // As with a tap, the target is set before the animator reads previousCheckBgLeft as its
        // start.
        calcRoundRectLeft(currentCheck);
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        valueAnimator = ValueAnimator.ofFloat(previousCheckBgLeft, currentCheckBgLeft);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentCheckBgLeft = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        valueAnimator.start();
    }

    /**
     * Only stores the index: before the first layout this sets the initial pill position, but
     * afterwards the pill stays put and only the icons follow on the next redraw.
     */
    public void setDefaultCheck(int index) {
        currentCheck = index;
    }

    /**
     * The parameter shadows the field; any value other than 1 or 2 maps to cell 0.
     */
    private void calcRoundRectLeft(int currentCheck) {
        if (currentCheck == 2) {
            currentCheckBgLeft = padding + cellWidth * 2;
        } else if (currentCheck == 1) {
            currentCheckBgLeft = padding + cellWidth * 1;
        } else {
            currentCheckBgLeft = padding + cellWidth * 0;
        }
    }

    /**
     * Slides the pill from its last drawn x to the target already in currentCheckBgLeft, then
     * notifies the listener at once, before the slide ends.
     */
    private void startAinm(final int index) {
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        valueAnimator = ValueAnimator.ofFloat(previousCheckBgLeft, currentCheckBgLeft);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentCheckBgLeft = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        valueAnimator.start();

        if (onWindSpeedViewListener != null) {
            onWindSpeedViewListener.onCheckChange(index);
        }
    }

    public interface OnWindSpeedViewListener {
        void onCheckChange(int currentIndex);
    }

    public void setOnWindSpeedViewListener(OnWindSpeedViewListener onWindSpeedViewListener) {
        this.onWindSpeedViewListener = onWindSpeedViewListener;
    }

    /**
     * Drops the alpha byte and formats RGB as "#rrggbb"; for example, 0x0a0b0c gives red "a",
     * which is padded to "0a", for "#0a0b0c".
     */
    public static String toHexEncoding(int color) {
        String R, G, B;
        StringBuffer sb = new StringBuffer();
        R = Integer.toHexString(Color.red(color));
        G = Integer.toHexString(Color.green(color));
        B = Integer.toHexString(Color.blue(color));
        //判断获取到的R,G,B值的长度 如果长度等于1 给R,G,B值的前边添0
        R = R.length() == 1 ? "0" + R : R;
        G = G.length() == 1 ? "0" + G : G;
        B = B.length() == 1 ? "0" + B : B;
        sb.append("#");
        sb.append(R);
        sb.append(G);
        sb.append(B);

        return sb.toString();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // ic_auto_gray stands for all eight bitmaps, since they are decoded and recycled together.
        if (ic_auto_gray == null || ic_auto_gray.isRecycled()) {
            decodeBitmaps();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Stops the enable transition so its listeners no longer invalidate a detached view.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        // Bitmaps are decoded again in onAttachedToWindow when this instance is reattached.
        recycleBitmap(ic_auto_gray);
        recycleBitmap(ic_auto_white);
        recycleBitmap(ic_low_wind_gray);
        recycleBitmap(ic_low_wind_white);
        recycleBitmap(ic_middle_wind_gray);
        recycleBitmap(ic_middle_wind_white);
        recycleBitmap(ic_strong_wind_gray);
        recycleBitmap(ic_strong_wind_white);
    }

    private void recycleBitmap(Bitmap bitmap) {
        // decodeResource can return null, so a bitmap that failed to decode is skipped here.
        if (bitmap != null) {
            bitmap.recycle();
        }
    }
}
