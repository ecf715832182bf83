package com.fenlevex.winhome.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.fenlevex.winhome.R;

/**
 * A vertical bar whose filled height follows the user's vertical drag.
 */
public class LightView extends View {

    private final static String TAG=LightView.class.getSimpleName();
    private float lastY;
    private float lastX;
    private float curY;
    private float curX;
    private float cacheValue;
    private static final long ANIMATION_TIME_MAX = 200;
    private Paint paint,paintBg,textPaint,borderPaint;
    private float[] yPos;

    private float yRatio;

    private OnValueChangeListener onValueChangeListener;
    private int mWidth;
    private int mHeight;
    /**
     * Filled height in pixels, measured up from the bottom. resetValues keeps drags within [0,
     * mHeight], and listeners receive mCurrValue / mHeight.
     */
    private float mCurrValue = 0;
    private float mLastValue = 0;
    private int mBgColor;
    private ValueAnimator animator;

    public enum MODE {
        NORMAL, CHILD
    }

    private MODE curMode;
    private int curPoint;
    private boolean lightOn=true;
    private int division ;
    private String unit;
    private float textSize=12;
    /**
     * The border size of the view.
     */
    private int strokenWidth;
    //-1  |  0  |  1
    private int touchEvent=-1;
    private float density;


    public LightView(Context context) {
        this(context,null);
    }

    public LightView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        mWidth = getWidth();
        mHeight = getHeight();
        Log.e(TAG, "mWidth " + mWidth + "mHeight " + mHeight);
        // -1 means no border size was given in xml, so a fifth of the width is used. A width of
        // 100 px gives 20 px.
        strokenWidth = strokenWidth == -1 ? mWidth / 5 : strokenWidth;
    }



    private void init(Context context, AttributeSet attrs) {
        density = getContext().getResources().getDisplayMetrics().density;
        // Load background color, border size, division and unit from xml.

        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.LightView);

        mBgColor = mTypedArray.getColor(0, getResources().getColor(R.color.white));

        // If the border size is not specified, it is recalculated on every layout.
        strokenWidth = mTypedArray.getInt(3, -1);

        division = mTypedArray.getInt(1, 100);

        unit=mTypedArray.getString(4);
        mTypedArray.recycle();

        // Initialize paint
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(4);

        paintBg = new Paint();
        paintBg.setAntiAlias(true);
        paintBg.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setColor(getResources().getColor(R.color.black));
        textPaint.setAntiAlias(true);
        textPaint.setTextSize( textSize*density);

        borderPaint=new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(getResources().getColor(R.color.color_3B3B3B));
        textPaint.setStrokeWidth(0);
        textPaint.setStyle(Paint.Style.FILL);

        yRatio=getHeight()/division;
        yPos = new float[division];
        for (int i = 0; i < division; i++) {
            yPos[i]=yRatio*division;
        }



        // drawBgRect's SRC_ATOP transfer mode relies on this software layer to blend the fill onto
        // the grey background.
        setLayerType(LAYER_TYPE_SOFTWARE, null);//关闭硬件加速，否则无效

    }




    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.d(TAG,"mHeight - mCurrValue "+(mHeight - mCurrValue));
        // Order matters. The grey rounded shape is drawn first, so the SRC_ATOP fill only lands
        // where it already has pixels and keeps the rounded corners. The label goes last so it
        // stays on top.
        drawShadowBg(canvas);
        drawBgRect(canvas);
        drawUnit(canvas);
    }

    //带阴影的圆角背景
    private void drawShadowBg(Canvas canvas) {
        paintBg.setColor(Color.parseColor("#EBEBEB"));
        canvas.drawRoundRect(0,0,mWidth,mHeight,40,40,paintBg);
    }

    private void drawUnit(Canvas canvas) {
        String unitText="";

       // Only the units "k" and "%" get a label. Any other unit, or none, draws an empty string.
       if (TextUtils.equals(unit,"k")){
            unitText=getResources().getString(R.string.color_temperature);

        }else if (TextUtils.equals(unit,"%")){
            unitText=getResources().getString(R.string.brightness);
        }
        // Text width is estimated as character count times text size in px. For example, 12 ×
        // density 2 = 24 px per character, so 2 characters in a 100 px view start at x = 26.
        float x= (mWidth-(unitText.length()*textSize*density))/2;
        canvas.drawText(unitText,x,mHeight -15*density,textPaint);



    }

    private void drawBgRect(Canvas canvas) {
        paintBg.setColor(mBgColor);
        paintBg.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        // The fill rises from the bottom. With a height of 400 and a value of 100, the rectangle
        // spans y = 300 to 400.
        canvas.drawRoundRect(new RectF(0,mHeight - mCurrValue,mWidth,mHeight),40,40,paintBg);
        paintBg.setXfermode(null);

    }
    public boolean getLightOn() {
        return lightOn;
    }

    /**
     * Changing this does not redraw the view. It only changes how touches are handled.
     */
    public void setLightOn(boolean lightOn) {
        this.lightOn = lightOn;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }



    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // While off, the value never changes. onShowDialog fires for each event that reaches here.
        if (!lightOn){
            if (onValueChangeListener!=null){
                onValueChangeListener.onShowDialog();
            }
            return super.onTouchEvent(event);

        }
        touchEvent = event.getAction();
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                // Keeps the parent from stealing the vertical drag. Returning true claims the
                // gesture so that MOVE and UP arrive here.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;

            case MotionEvent.ACTION_MOVE:
                // In CHILD mode moves leave the value and lastX/lastY untouched.
                if (curMode == MODE.CHILD)
                    break;
                curY = event.getY();
                curX = event.getX();
                // Y grows downward, so dragging up yields a positive delta and raises the fill.
                // For example, lastY 200 and curY 180 give +20 px.
                resetValues(lastY - curY );
                // Resetting the last position after each move makes every delta incremental rather
                // than measured from the down point.
                lastX = event.getX();
                lastY = event.getY();
                break;

            case MotionEvent.ACTION_UP:
                boolean beyond40=Math.abs(lastY-0)>250;
                Log.e(TAG, "MotionEvent.ACTION_UP " + beyond40);
                if (onValueChangeListener!=null){
                    onValueChangeListener.onLast();
                }
                break;
                default:
                    break;


        }


        return super.onTouchEvent(event);
    }

    /**
     * touchEvent is -1 until the first touch while on, then holds the last MotionEvent action
     * seen.
     */
    public boolean isTouchEventInit(){
        return touchEvent==-1;
    }

    public boolean getTouchEventMove() {
        return touchEvent==MotionEvent.ACTION_MOVE;
    }
    public void setTouchEvent(int touchEvent) {
        this.touchEvent = touchEvent;

    }
    public boolean getTouchUp() {
        return touchEvent==MotionEvent.ACTION_UP;
    }

    /**
     * Adds the drag distance to the current value and applies it if it stays within [0, mHeight].
     */
    private void resetValues(float v) {
         cacheValue=mCurrValue+v;
        Log.d(TAG, "v := "+v+"  "+cacheValue+"  mHeight "+mHeight);

        // A step that would leave [0, mHeight] is dropped whole, not clamped. With mCurrValue 390,
        // mHeight 400 and v = 20, the result 410 is rejected and the value stays at 390.
        if (cacheValue<=mHeight&&cacheValue>=0){

            mCurrValue = cacheValue;
            if (onValueChangeListener!=null)
                onValueChangeListener.onValueChanged(true,mCurrValue/mHeight);
        }

        // Redraws even when the step was rejected.
        postInvalidate();

    }

    /**
     * Set single value to the view.
     *
     * @param currValue
     */
    public void setValues(float currValue) {
        // Delegates to setInitialValue, so the change animates instead of jumping.
        setInitialValue(currValue);

    }

    /**
     * Set the color for the progress you specified in xml.
     *
     * @param color Color in your native View.
     * @return widget instance. You can chain calls.
     */
    public LightView setColor(int color) {
        mBgColor = color;
        postInvalidate();
        return this;
    }



    /**
     * Animates the filled height to the given fraction of the view height.
     * The listener is called with isByUser set to false on every animation step.
     *
     * @param value The percent value to show in the component.
     * @return widget instance. You can chain calls.
     */
    public LightView setInitialValue(double value) {
        // value is a fraction of the height and is not clamped. 0.25 of 400 px is 100 px. Before
        // layout mHeight is 0, so the target is 0.
        final float valueScaled = (float) (mHeight * value);

        // Cancels a running animation so that two animators never write mCurrValue at once.
        if (animator != null && animator.isRunning())
            animator.cancel();

        animator = ValueAnimator.ofFloat(mCurrValue,valueScaled);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                String value = animation.getAnimatedValue().toString();
                mCurrValue =Float.parseFloat(value);
                if (onValueChangeListener != null)
                    onValueChangeListener.onValueChanged(false,mHeight == 0 ? 0 : mCurrValue / mHeight);

                mLastValue = mCurrValue;

                postInvalidate();
            }
        });
        // Every change takes 200 ms, whatever the distance.
        animator.setDuration(ANIMATION_TIME_MAX);
        animator.start();
        return this;
    }

    /**
     * Until this is called curMode is null, and moves are handled as in NORMAL.
     */
    public void setMode(MODE mode) {
        curMode = mode;
    }


    /**
     * Click listener you can set when using the widget in your code.
     */
    public interface OnValueChangeListener {
        /**
         * This callback is called every time the value is changed.
         *
         * @param isByUser If the changed value is caused by a touch event.
         * @param value The percentage value. Between [0,1].
         */
        void onValueChanged(boolean isByUser,double value);

        void onShowDialog();

        void onLast();
    }

    /**
     * Set value getter callback.
     *
     * @param onValueChangeListener The listener to set.
     */
    public void setOnValueChangeListener(OnValueChangeListener onValueChangeListener) {
        this.onValueChangeListener = onValueChangeListener;
    }


}
