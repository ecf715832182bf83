/*
 * Draws a horizontal temperature slider: a rounded grey track with one white dot per degree, a
 * gradient bar filled up to a draggable round knob, a "温度" label and, in children mode, a lock
 * icon. The knob centre moveX is the shared state. onLayout places it from defaultTemperature on
 * the first layout and rescales it when the width changes. onTouchEvent drags it and
 * setTemperatureValue animates it, while onDraw paints from it. A listener gets onStartMove, then
 * onTemperatureChange for each new whole degree, then onEndMove on release. setMode and
 * setModeNoAnim pick the bar colours and whether touches are accepted.
 */
package com.fenlevex.winhome.widget;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.utils.WindowUtils;

public class TemperatureView extends View {

    /**
     * May stay null; every callback below checks it first.
     */
    private OnTemperatureListener onTemperatureListener;
    private Paint allBgPaint, whitePaint, progressPaint, alphaPaint;

    private int mWidth;
    private int mHeight;

    //每个分段的宽度
    private float sectionWidth;
    //刻度圆点半径
    private float radius;
    //背景滚动条左右两边的间距
    private float padding;

    /**
     * Knob centre x in view pixels; the filled bar is drawn up to half a knob width (plus padding)
     * past it.
     */
    private float moveX;

    /**
     * Scratch cursor for the dot loop in onDraw, reset at the start of each draw.
     */
    private float startX;

    private float moveY;
    //按钮距离两边的距离
    private float paddingCircleBtn;

    /**
     * Gradient endpoint animators built by setMode, only on Lollipop and later.
     */
    private ValueAnimator backStartAnimator;
    private ValueAnimator backEndAnimator;

    /**
     * Cancelled at the start of each setMode call and when the view is detached.
     */
    private AnimatorSet animatorSet;

    private final int animTime = 400;
    private int preMode = 0;
    private ValueAnimator valueAnimator;
    //当前温度
    private int intVal;
    /**
     * Lets onLayout place the knob from defaultTemperature once; later layouts only rescale moveX.
     */
    private boolean isFirstLayout = true;
    private int defaultTemperature = 16;
    /**
     * Colours currently applied to the bar; setMode animates from them and onLayout rebuilds the
     * gradient with them.
     */
    private int preStartColor;
    private int preEndColor;
    private int lowTemperature = 16;
    private int highTemperature = 32;
    //上次回调的温度
    private int previousValue;
    private Bitmap ic_temperature_circle;

    private Bitmap ic_children_lock;//童子锁

    /**
     * Reset on ACTION_UP so onStartMove fires once per gesture, on its first in-track move.
     */
    private boolean isFisrtMove = true;//是否第一次移动

    private Context mContext;
    /**
     * Latest animated endpoint colours, each written by one of setMode's two update listeners and
     * combined into the shader.
     */
    private Integer colorChangeStart;
    private int colorChangeEnd;


    public TemperatureView(Context context) {
        this(context, null);
    }

    public TemperatureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TemperatureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        padding = getResources().getDimension(R.dimen.dp_4);
        radius = getResources().getDimension(R.dimen.dp_1_5);

        allBgPaint = new Paint();
        allBgPaint.setAntiAlias(true);
        allBgPaint.setStyle(Paint.Style.FILL);
        int allBgColor = Color.parseColor("#EDEDED");
        allBgPaint.setColor(allBgColor);

        //圆点与文字画笔
        whitePaint = new Paint();
        whitePaint.setAntiAlias(true);
        whitePaint.setStyle(Paint.Style.FILL);
        int whiteColor = Color.parseColor("#FFFFFF");
        whitePaint.setColor(whiteColor);
        whitePaint.setTextSize(getResources().getDimension(R.dimen.sp_14));

        //当前温度画笔
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.FILL);
        int highDpaintColor = Color.parseColor("#FFFFFF");
        progressPaint.setColor(highDpaintColor);
        preStartColor = mContext.getResources().getColor(R.color.blue_start);
        preEndColor = mContext.getResources().getColor(R.color.blue_end);
        // mWidth and mHeight are still 0 here, so this gradient has no length; the first onLayout
        // builds it again with the real size.
        progressPaint.setShader(new LinearGradient(padding, mHeight / 2, mWidth - padding, mHeight / 2, preStartColor, preEndColor, Shader.TileMode.CLAMP));

        //初始化drawable
        ic_temperature_circle = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_temperature_circle);
        ic_children_lock = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_children_lock);
        alphaPaint = new Paint();
        alphaPaint.setAntiAlias(true);
        alphaPaint.setAlpha(219);//约86%不透明
    }


    /**
     * Width follows the parent's spec, but height is always the dp_48 dimension whatever the
     * height spec asks.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, (int) getResources().getDimension(R.dimen.dp_48));
    }

    /**
     * Limits onShowChildrenMode to one call per gesture; cleared on ACTION_UP.
     */
    private boolean isFirstToast = true;

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mWidth = getWidth();
        mHeight = getHeight();
        //按钮距离两边的距离
        paddingCircleBtn = getResources().getDimension(R.dimen.dp_8);
        float oldSectionWidth = sectionWidth;
        //每个分段的宽度
        sectionWidth = (mWidth - paddingCircleBtn * 2 - ic_temperature_circle.getWidth()) / (highTemperature - lowTemperature);
        // When the width changes after the first layout, the knob keeps its number of sections
        // from the left end. Example: start 40, moveX 120, section 20 → 25 moves it to 40 + 4 × 25
        // = 140, still 20 degrees.
        if (!isFirstLayout && oldSectionWidth != 0 && oldSectionWidth != sectionWidth) {
            float start = ic_temperature_circle.getWidth() / 2.0F + paddingCircleBtn;
            moveX = start + (moveX - start) / oldSectionWidth * sectionWidth;
            progressPaint.setShader(new LinearGradient(padding, mHeight / 2, mWidth - padding, mHeight / 2, preStartColor, preEndColor, Shader.TileMode.CLAMP));
        }
        // The knob is placed from defaultTemperature only on the first layout, so
        // setDefaultTemperatureValue must come before it; later layouts keep the knob's temperature.
        if (isFirstLayout) {
            // In children mode a default below 25 is raised to 9 sections past the left end, which
            // is 25 degrees from the low end of 16.
            if (childrenMode) {
                if (defaultTemperature >= 25) {
                    moveX = ic_temperature_circle.getWidth() / 2.0F + paddingCircleBtn + (defaultTemperature - 16) * sectionWidth;
                } else {
                    moveX = ic_temperature_circle.getWidth() / 2.0F + paddingCircleBtn + 9 * sectionWidth;
                }
            } else {
                moveX = ic_temperature_circle.getWidth() / 2.0F + paddingCircleBtn + (defaultTemperature - 16) * sectionWidth;

            }
            isFirstLayout = false;
            progressPaint.setShader(new LinearGradient(padding, mHeight / 2, mWidth - padding, mHeight / 2, preStartColor, preEndColor, Shader.TileMode.CLAMP));
        }
    }

    /**
     * Each frame repaints the whole track from moveX and sectionWidth, so any change to them only
     * needs invalidate().
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制背景
        RectF allRect = new RectF(0, 0, mWidth, mHeight);
        canvas.drawRoundRect(allRect, mHeight, mHeight, allBgPaint);
        //绘制圆点
        startX = ic_temperature_circle.getWidth() / 2.0F + paddingCircleBtn;
        //计算个数
        for (int i = 0; i < highTemperature - lowTemperature + 1; i++) {
            canvas.drawCircle(startX, mHeight / 2, radius, whitePaint);
            startX += sectionWidth;
        }

        //绘制当前温度
        //圆角矩形
        RectF rectF = new RectF(padding, padding, moveX + ic_temperature_circle.getWidth() / 2.0F + padding, mHeight - padding);
        canvas.drawRoundRect(rectF, mHeight - padding * 2, mHeight - padding * 2, progressPaint);
        canvas.drawBitmap(ic_temperature_circle, moveX - ic_temperature_circle.getWidth() / 2.0F, mHeight / 2.0F - ic_temperature_circle.getHeight() / 2.0F, alphaPaint);
        // The label is drawn only when the gap left of the knob is wider than its inset plus its
        // text width, so it is never covered by the knob.
        if (moveX - ic_temperature_circle.getWidth() / 2.0F - paddingCircleBtn > getResources().getDimension(R.dimen.dp_16) + whitePaint.measureText("温度")) {
            canvas.drawText("温度", getResources().getDimension(R.dimen.dp_16), mHeight / 2.0F + whitePaint.measureText("温", 0, 1) / 2 - getResources().getDimension(R.dimen.dp_2), whitePaint);
        }
        // The lock icon sits right after where the label's text would end, even when the label
        // itself is hidden.
        if (childrenMode)
            canvas.drawBitmap(ic_children_lock, getResources().getDimension(R.dimen.dp_16) + whitePaint.measureText("温度"), mHeight / 2.0F - ic_children_lock.getHeight() / 2.0F, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Returning false on DOWN while disabled makes the view receive none of the
                // gesture's later events.
                if (!isEnable) return false;
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = event.getX();
                moveY = event.getY();
                // Only a finger strictly inside the knob's travel sets a degree; positions at or
                // past either end take the clamping branch.
                if (moveX > ic_temperature_circle.getWidth() / 2.0F + paddingCircleBtn && moveX < mWidth - ic_temperature_circle.getWidth() / 2.0F - paddingCircleBtn) {
                    // Example: section 20, left end 40, finger at 132 gives (132 - 40) / 20 + 16 =
                    // 20.6 degrees.
                    float currentVal = (moveX - (ic_temperature_circle.getWidth() / 2.0F + paddingCircleBtn)) / sectionWidth + lowTemperature;
                    // Below 25 in children mode the knob snaps back to 25 and no degree is
                    // reported for this move.
                    if (childrenMode && currentVal < 25) {
                        moveX = ic_temperature_circle.getWidth() / 2.0F + paddingCircleBtn + 9 * sectionWidth;
                        invalidate();
                        if (isFirstToast) {
                            if (onTemperatureListener != null) {
                                onTemperatureListener.onShowChildrenMode();
                            }
                            isFirstToast = false;
                        }
                        return true;
                    }

                    if (onTemperatureListener != null && isFisrtMove) {
                        isFisrtMove = false;
                        onTemperatureListener.onStartMove();
                    }
                    //小数点四舍五入取整
                    intVal = (int) (currentVal + 0.5f);
                    if (onTemperatureListener != null && previousValue != intVal) {
                        onTemperatureListener.onTemperatureChange(intVal);
                        previousValue = intVal;
                        // Vibrates only when the reported degree changes, once per degree crossed.
                        vibrate(30);
                    }

                    invalidate();
                } else {
                    // Outside the track moveX is clamped and redrawn; intVal is taken from the
                    // knob position on UP.
                    if (moveX < ic_temperature_circle.getWidth() / 2.0F + paddingCircleBtn) {
                        moveX = ic_temperature_circle.getWidth() / 2.0F + paddingCircleBtn;
                    }
                    if (moveX > mWidth - ic_temperature_circle.getWidth() / 2.0F - paddingCircleBtn) {
                        moveX = mWidth - ic_temperature_circle.getWidth() / 2.0F - paddingCircleBtn;
                    }
                    // Children mode also keeps the clamped knob at or above the 25 position.
                    if (childrenMode && moveX < ic_temperature_circle.getWidth() / 2.0F + paddingCircleBtn + 9 * sectionWidth) {
                        moveX = ic_temperature_circle.getWidth() / 2.0F + paddingCircleBtn + 9 * sectionWidth;
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                isFisrtMove = true;
                isFirstToast = true;
                // Degree is recomputed from the knob position, so a release outside the track
                // reports the clamped end, and a tap with no move reports the current position.
                intVal = Math.round((moveX - (ic_temperature_circle.getWidth() / 2.0F + paddingCircleBtn)) / sectionWidth) + lowTemperature;
                if (onTemperatureListener != null && previousValue != intVal) {
                    onTemperatureListener.onTemperatureChange(intVal);
                    previousValue = intVal;
                }
                if (onTemperatureListener != null)
                    onTemperatureListener.onEndMove(intVal);
                break;
        }
        return true;
    }

    public void setOnTemperatureListener(OnTemperatureListener onTemperatureListener) {
        this.onTemperatureListener = onTemperatureListener;
    }

    public interface OnTemperatureListener {

        void onStartMove();

        void onTemperatureChange(int value);

        void onEndMove(int value);

        void onShowChildrenMode();
    }

    /**
     * vibrate phone MILLISECONDS
     */
    private void vibrate(int milliseconds) {
        WindowUtils.vibrate((Activity) mContext, milliseconds);
    }


    private boolean childrenMode = false;//儿童模式

    public boolean isChildrenMode() {
        return childrenMode;
    }

    /**
     * Only pushes the knob up to the 25 position when enabling with a temperature below 25;
     * turning the mode off leaves moveX where it is.
     */
    public void setChildrenMode(boolean childrenMode, int temp) {
        this.childrenMode = childrenMode;
        if (childrenMode && temp < 25) {
            float px22 = ic_temperature_circle.getWidth() / 2.0F + paddingCircleBtn + 9 * sectionWidth;
            if (moveX < px22) {
                moveX = px22;
            }
        }
        invalidate();
    }


    public void setDefaultTemperatureValue(int defaultValue) {
        this.defaultTemperature = defaultValue;

    }

    /**
     * Records colours and the enabled state without touching the shader or redrawing; the new
     * colours show on the next gradient rebuild in onLayout and are the start point of the next
     * setMode animation. Modes 2 and 3 disable touches; a mode outside 0 to 3 leaves both colours
     * 0.
     */
    public void setModeNoAnim(int mode) {
        int startColor = 0;
        int endColor = 0;
        switch (mode) {
            case 0:
                isEnable = true;
                startColor = mContext.getResources().getColor(R.color.blue_start);
                endColor = mContext.getResources().getColor(R.color.blue_end);
                break;
            case 1:
                isEnable = true;
                startColor = mContext.getResources().getColor(R.color.orange_start);
                endColor = mContext.getResources().getColor(R.color.orange_end);
                break;
            case 2:
            case 3:
                isEnable = false;
                startColor = mContext.getResources().getColor(R.color.gray_start);
                endColor = mContext.getResources().getColor(R.color.gray_end);
                break;
        }
        preStartColor = startColor;
        preEndColor = endColor;
        preMode = mode;
    }

    private boolean isEnable = true;

    /**
     * Cancels any running colour change, then animates both gradient ends from the previous
     * colours to the new mode's colours over animTime.
     */
    public void setMode(int mode) {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        int startColor = 0;
        int endColor = 0;
        switch (mode) {
            case 0:
                isEnable = true;
                startColor = mContext.getResources().getColor(R.color.blue_start);
                endColor = mContext.getResources().getColor(R.color.blue_end);
                break;
            case 1:
                isEnable = true;
                startColor = mContext.getResources().getColor(R.color.orange_start);
                endColor = mContext.getResources().getColor(R.color.orange_end);
                break;
            case 2:
            case 3:
                isEnable = false;
                startColor = mContext.getResources().getColor(R.color.gray_start);
                endColor = mContext.getResources().getColor(R.color.gray_end);
                break;
        }
        // Below Lollipop no animators are created, so the bar colours stay as they are.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            backStartAnimator = ValueAnimator.ofArgb(preStartColor, startColor);
            backEndAnimator = ValueAnimator.ofArgb(preEndColor, endColor);

            backStartAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    colorChangeStart = (Integer) animation.getAnimatedValue();
                    progressPaint.setShader(new LinearGradient(padding, mHeight / 2, mWidth - padding, mHeight / 2, colorChangeStart, colorChangeEnd, Shader.TileMode.CLAMP));
                    invalidate();
                }
            });
            backEndAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    colorChangeEnd = (Integer) animation.getAnimatedValue();
                    progressPaint.setShader(new LinearGradient(padding, mHeight / 2, mWidth - padding, mHeight / 2, colorChangeStart, colorChangeEnd, Shader.TileMode.CLAMP));
                    invalidate();
                }
            });
        }
        animatorSet = new AnimatorSet();
        animatorSet.setDuration(animTime);
        if (backStartAnimator != null) {
            animatorSet.playTogether(backStartAnimator, backEndAnimator);
            animatorSet.start();
        }
        // Target colours are stored right away, so a later call starts from this mode's colours
        // even if this animation is cancelled midway.
        preStartColor = startColor;
        preEndColor = endColor;
        preMode = mode;
    }

    /**
     * Animates the knob to value over 300 ms without notifying the listener or updating intVal.
     * Example: value 20, section 20, left end 40 gives 40 + 4 × 20 = 120.
     */
    public void setTemperatureValue(int value) {
        float moveToX = ic_temperature_circle.getWidth() / 2.0F + paddingCircleBtn + (value - 16) * sectionWidth;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }

        valueAnimator = ValueAnimator.ofFloat(moveX, moveToX);
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                moveX = animatedValue;
                invalidate();
            }
        });
        valueAnimator.start();

    }

    /**
     * Builds "#rrggbb" in lowercase hex and drops alpha. Example: red 10, green 128, blue 255
     * gives "#0a80ff", since each one-digit part gets a leading "0".
     */
    public static String toHexEncoding(int color) {
        String R, G, B;
        StringBuffer sb = new StringBuffer();
        R = Integer.toHexString(Color.red(color));
        G = Integer.toHexString(Color.green(color));
        B = Integer.toHexString(Color.blue(color));
        //判断获取到的R,G,B值的长度 如果长度等于1 给R,B,G值的前边添0
        R = R.length() == 1 ? 0 + R : R;
        G = G.length() == 1 ? 0 + G : G;
        B = B.length() == 1 ? 0 + B : B;
        sb.append("#");
        sb.append(R);
        sb.append(G);
        sb.append(B);

        return sb.toString();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Decodes the bitmaps again when onDetachedFromWindow recycled them, so drawing after
        // re-attach does not use recycled bitmaps.
        if (ic_temperature_circle == null || ic_temperature_circle.isRecycled()) {
            ic_temperature_circle = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_temperature_circle);
        }
        if (ic_children_lock == null || ic_children_lock.isRecycled()) {
            ic_children_lock = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_children_lock);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        // The bitmaps are decoded again in onAttachedToWindow, so they can be released while
        // detached.
        recycleBitmap(ic_temperature_circle);
        recycleBitmap(ic_children_lock);
    }

    private void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    /**
     * requestLayout makes onLayout recompute sectionWidth, and onDraw changes the dot count. A
     * change after the first layout keeps the knob on the same number of sections from the left
     * end.
     */
    public void setHighTemperature(int temperature) {
        this.highTemperature = temperature;

        //重新绘制
        requestLayout();
        invalidate();
    }
}
