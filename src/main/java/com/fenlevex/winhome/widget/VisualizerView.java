/*
 * Draws a row of vertical line bars, each centred vertically, with heights clamped between 8dp and
 * 20dp. In reset mode the heights come from a fixed table of fractions. Otherwise every draw picks
 * new random heights. setWidth sets the bar count between 9 and 39 from a duration and triggers a
 * layout. onMeasure turns that duration and maxAddLength into the view width. reSet switches the
 * mode and redraws, and updateVisualizer stores reduced input bytes and redraws only outside reset
 * mode.
 */
package com.fenlevex.winhome.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.fenlevex.winhome.R;

import java.security.SecureRandom;

public class VisualizerView extends View {

    private static final String TAG = VisualizerView.class.getSimpleName();

    private byte[] mBytes;
    private float mPoints[];
    private Rect mRect = new Rect();
    private Paint mForePaint = new Paint();
    /**
     * Bar count; setWidth keeps it between 9 and 39, and it also bounds the loop in
     * updateVisualizer.
     */
    private int mSpectrumNum = 9; //可以显示多少条数据
    private boolean mFirst = true;
    private boolean touch;
    private boolean reSet = true;
    private float duration;
    private float maxAddLength;
    private float density;
    private LinearGradient mLinearGradient;

    private int startColor;
    private int centerColor;
    private int endColor;
    private int forePaintColor;


    public VisualizerView(Context context) {
        super(context);
    }

    public VisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Reads colours from XML attributes, with fallbacks. max_add_width defaults to 130 and is
     * later multiplied by density in onMeasure, so it acts as a dp value.
     */
    private void init(Context context, AttributeSet attrs) {
        density = getResources().getDisplayMetrics().density;
        mBytes = null;
        mForePaint.setStrokeWidth(5f);
        mForePaint.setAntiAlias(true);
        TypedArray rawsStyle = context.obtainStyledAttributes(attrs, R.styleable.VisualizerView);
        startColor = rawsStyle.getColor(R.styleable.VisualizerView_startColor, getResources().getColor(R.color.color_fff2f2));
        centerColor = rawsStyle.getColor(R.styleable.VisualizerView_centerColor, getResources().getColor(R.color.color_eb0500));
        endColor = rawsStyle.getColor(R.styleable.VisualizerView_endColor, getResources().getColor(R.color.color_ffcfcf));
        Log.e(TAG, "init setShader");
        mLinearGradient = new LinearGradient(0, 0, getMeasuredWidth(), getMeasuredHeight(), new int[]{getResources().getColor(R.color.color_fff2f2), getResources().getColor(R.color.color_eb0500), getResources().getColor(R.color.color_ffcfcf)}, null, Shader.TileMode.REPEAT);
        mForePaint.setColor(getResources().getColor(R.color.color_d80200));
        maxAddLength = rawsStyle.getInt(R.styleable.VisualizerView_max_add_width,130);
        rawsStyle.recycle();
    }

    /**
     * Entry 0 is the absolute value of bytes[0]. Entry i takes the hypotenuse of bytes[2i] and
     * bytes[2i+1]. The array needs at least 2*mSpectrumNum entries: with 9 bars the loop reads up
     * to bytes[17].
     */
    public void updateVisualizer(byte[] bytes) {

        byte[] model = new byte[bytes.length / 2 + 1];
        model[0] = (byte) Math.abs(bytes[0]);

        int j = 2;
        for (int i = 1; i < mSpectrumNum; ) {
            model[i] = (byte) Math.hypot(bytes[j], bytes[j + 1]);
            j += 2;
            i++;
        }

        mBytes = model;
        // Redraws only outside reset mode, because reset mode draws the fixed table.
        if (!isReSet()) {
            Log.e(TAG, "Invalidate");
            invalidate();
        }

    }

    /**
     * Width is 42dp plus a share of maxAddLength dp, growing with duration and capped at duration
     * 60. For example, duration 30, density 2 and maxAddLength 130 give 84 + 0.5*130*2 = 214 px.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Log.e(TAG, "onMeasure setShader");
        mLinearGradient = new LinearGradient(0, 0, 0, getMeasuredHeight(), new int[]{getContext().getResources().getColor(R.color.color_fff2f2), getContext().getResources().getColor(R.color.color_eb0500), getContext().getResources().getColor(R.color.color_ffcfcf)}, null, Shader.TileMode.REPEAT);
        double maxWidth = duration < 60 ? duration / 60 : 1;
        int width = (int) (42 * density + maxWidth * maxAddLength * density);
        Log.e(TAG, "maxWidth " + maxWidth);
        setMeasuredDimension(width, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.e(TAG, "onDraw " + getAlpha() + " " + getWidth() + " " + getHeight());

        // Each bar gets an equal slot of the width and sits at the slot centre. With 214 px and 9
        // bars, slots are 23 px, so x is 11, 34 and so on.
        if (isReSet()) {
            mRect.set(0, 0, getWidth(), getHeight());
            int width = mRect.width() / mSpectrumNum;
            int height = mRect.height();
            mPoints = new float[mSpectrumNum * 4];

            // One fraction per bar index; the 39 entries match the largest bar count setWidth
            // allows.
            double[] defaultDatas = {0.22, 0.52, 0.63, 0.36, 0.84, 0.69, 0.73, 0.12, 0.63, 0.99,
                    0.32, 0.52, 0.63, 0.36, 0.44, 0.59, 0.73, 0.12, 0.63, 0.99,
                    0.42, 0.52, 0.63, 0.36, 0.84, 0.69, 0.73, 0.12, 0.63, 0.99,
                    0.72, 0.52, 0.63, 0.36, 0.84, 0.69, 0.73, 0.12, 0.63};
            for (int i = 0; i < mSpectrumNum; i++) {
                // Height is the fraction times the view height plus one, then clamped. With
                // density 2 and height 60, 0.22 gives 14, raised to 16, while 0.52 gives 32, which
                // stays.
                int hr = (int) (defaultDatas[i] * height + 1);
                if (hr < 8 * density) {
                    hr = (int) (8 * density);

                } else if (hr > 20 * density) {
                    hr = (int) (20 * density);

                }
                int x = width * i + width / 2;
                // Splitting the leftover height evenly above and below centres each bar.
                float top = (height - hr) / 2f;
                float bottom = top + hr;
                // drawLines takes four floats per segment (x0, y0, x1, y1), hence the stride of 4.
                mPoints[i * 4] = x;
                mPoints[i * 4 + 1] = top;
                mPoints[i * 4 + 2] = x;
                mPoints[i * 4 + 3] = bottom;

            }
            Log.e(TAG, "绘制默认无音频随机波动");
            canvas.drawLines(mPoints, mForePaint);
            return;
        }

        mRect.set(0, 0, getWidth(), getHeight());
        int width = mRect.width() / mSpectrumNum;
        int height = mRect.height();
        mPoints = new float[mSpectrumNum * 4];
        // A new random height per bar on every draw, so each invalidate changes the bars.
        SecureRandom random = new SecureRandom();
        for (int i = 0; i < mSpectrumNum; i++) {

            int hr = (int) (random.nextDouble() * height + 1);
            if (hr < 8 * density) {
                hr = (int) (8 * density);

            } else if (hr > 20 * density) {
                hr = (int) (20 * density);

            }
            int x = width * i + width / 2;
            float top = (height - hr) / 2f;
            float bottom = top + hr;
            mPoints[i * 4] = x;
            mPoints[i * 4 + 1] = top;
            mPoints[i * 4 + 2] = x;
            mPoints[i * 4 + 3] = bottom;
        }
        Log.e(TAG, "绘制无音频随机波动");
        canvas.drawLines(mPoints, mForePaint);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.e(TAG, "onTouchEvent " + event.getAction());
        // Unless the touch flag is set, the parent is asked not to intercept, so this view keeps
        // the gesture.
        if (!isTouch()) getParent().requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(event);
    }

    public boolean isTouch() {
        return touch;
    }

    public void setTouch(boolean touch) {
        this.touch = touch;
    }

    public boolean isReSet() {
        return reSet;
    }

    /**
     * Switches between fixed-table and random drawing, then redraws.
     */
    public void reSet(boolean reSet) {
        this.reSet = reSet;
        invalidate();
    }

    /**
     * 设置音频波动渐变
     *
     * @param isRead
     */
    public void setReadState(boolean isRead) {
        if (!isRead) {
            setGradientColor(R.color.color_797979);
        } else {
            setGradientColor(R.color.color_797979);
        }
        invalidate();
    }

    /**
     * 设置渐变色
     *
     * @param color0
     */
    public void setGradientColor(int color0) {
        startColor = color0;
        mForePaint.setColor(getResources().getColor(color0));
    }

    /**
     * Uses integer division: duration 25 gives 12 + 9 = 21 bars, and duration 70 gives 44, capped
     * to 39. requestLayout makes onMeasure recompute the width from the new duration.
     */
    public void setWidth(int duration) {
        this.duration = duration;
        mSpectrumNum = (int) (Math.floor(duration /2) + 9);
        if (mSpectrumNum > 39) mSpectrumNum = 39;
        requestLayout();
    }

    /**
     * Triggers a new measure so the width picks up the new extra length.
     */
    public void setMaxAddLength(float maxAddLength) {
        this.maxAddLength = maxAddLength;
        requestLayout();
    }

}
