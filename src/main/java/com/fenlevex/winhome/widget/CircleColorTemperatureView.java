/*
 * A circular colour-temperature picker draws the scaled disc image with a two-tone round indicator
 * over the chosen point. Touches inside the disc move the indicator to the finger, and touches
 * outside project it onto the rim. Either way, the indicator's height is cut into 39 layers that
 * give a temperature between 2700 and 6500 and a colour from colors, and both are reported when a
 * listener is set. setColorTemperature works the other way, turning a temperature into a centred
 * indicator position, animated where supported. Placement needs the layout size in mHeight, so a
 * temperature set earlier is kept in currTemp and applied by onLayout.
 */
package com.fenlevex.winhome.widget;

import android.animation.PointFEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.utils.BitmapUtils;

/**
 * 自定义圆形色温选择器
 */

public class CircleColorTemperatureView extends View {

    /**
     * Lowest temperature, reached at the bottom layer; values passed in and values reported are
     * both clamped to at least this.
     */
    public static final int lowColorTemperature = 2700;
    public static final String tempStr = "2700,3500,4300,5100,5900,6500";
    /**
     * 39 layers of 100 span 3800, exactly 6500 - 2700, so layer 38 lands on the upper bound;
     * colors must keep 39 entries because indexes run up to 38.
     */
    public static final int layerCount = 39;                   // 总共有多少层
    public static final int layerValue = 100;                  // 每层代表的色温值
    /**
     * Index 0 belongs to the top layer (6500) and index 38 to the bottom layer (2700);
     * setColorTemperature reads it reversed as colors[38 - value].
     */
    public static final String[] colors = new String[]{        // 每层的颜色
            "#BDE0FE", "#C2E1FB", "#C7E1F8", "#CDE1F5", "#D2E2F2",
            "#D7E2EF", "#DDE3EC", "#E2E3E9", "#E7E3E7", "#ECE4E4",
            "#F2E4E1", "#F7E5DE", "#FBE5DB", "#FBE3D8", "#FBE2D4",
            "#FBE1D1", "#FCE0CE", "#FCDFCA", "#FCDDC7", "#FCDCC4",
            "#FCDBC0", "#FCDABD", "#FDD8BA", "#FDD7B6", "#FDD6B3",
            "#FDD5AF", "#FDD3AC", "#FDD2A9", "#FDD1A5", "#FED0A2",
            "#FECE9F", "#FECD9B", "#FECC98", "#FECB95", "#FECA91",
            "#FEC88E", "#FFC78A", "#FFC687", "#FFC584",
    };

    private Context mContext;
    private Bitmap bitmap;
    private int defaultIndicatorColor;
    private int whiteColor;
    private Paint indicatorTopPaint;
    private Paint indicatorBottomPaint;
    private float indicatorRadius;
    private float dimen_1_5;

    private int mWidth;
    private int mHeight;
    private float mRadius;
    /**
     * Last temperature set, or reported on down or move; 0 means nothing has been set yet, which
     * onLayout and setColorTemperature test for.
     */
    public int currTemp;
    /**
     * Indicator centre in view coordinates, padding included; it stays at (100, 100) until a
     * temperature or a touch places it.
     */
    private float currentIndicatorX = 100;
    private float currentIndicatorY = 100;

    private float downX;
    private float downY;
    private float moveX;
    private float moveY;
    private float upX;
    private float upY;

    private int heightColorTemperature = 6500;
    private int animTime = 200;
    private ValueAnimator animator;
    private OnCircleColorTemperatureListener listener;

    public CircleColorTemperatureView(Context context) {
        this(context, null);
    }

    public CircleColorTemperatureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleColorTemperatureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // Decoded once here and rescaled to the content size in onLayout.
        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_color_temperature);
        defaultIndicatorColor = mContext.getResources().getColor(R.color.color_ffd8b3);
        whiteColor = mContext.getResources().getColor(R.color.white);

        indicatorTopPaint = new Paint();
        indicatorTopPaint.setAntiAlias(true);
        indicatorTopPaint.setStyle(Paint.Style.FILL);
        indicatorTopPaint.setColor(defaultIndicatorColor);

        indicatorBottomPaint = new Paint();
        indicatorBottomPaint.setAntiAlias(true);
        indicatorBottomPaint.setStyle(Paint.Style.FILL);
        indicatorBottomPaint.setColor(whiteColor);

        indicatorRadius = mContext.getResources().getDimension(R.dimen.dp_15);
        dimen_1_5 = mContext.getResources().getDimension(R.dimen.dp_1_5);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both sides take the smaller resolved size so the disc fits a square, e.g. 600×400
        // measures as 400×400.
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        if (height > width) {
            setMeasuredDimension(width, width);
        } else {
            setMeasuredDimension(height, height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Computed before mHeight is overwritten: true only when the size was still 0 and
        // setColorTemperature already stored a temperature, so the deferred placement happens
        // once.
        boolean placePending = mHeight == 0 && currTemp != 0;
        mWidth = getWidth() - getPaddingStart() - getPaddingEnd();
        mHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Radius comes from the content height only; with equal horizontal and vertical padding
        // this also equals half the content width.
        mRadius = (getHeight() - getPaddingTop() - getPaddingBottom() )/ 2f;
        // The scaled result replaces the field, so each layout scales the previously scaled
        // bitmap, not the decoded resource.
        bitmap = BitmapUtils.scaleBitmap(bitmap, mWidth, mHeight);
        if (placePending && mHeight != 0) {
            // Places the indicator without animation; the draw that follows layout shows it.
            setDefaultColorTemperature(currTemp);
        }
        Log.e("gem","onLayout mWidth "+mWidth+"mHeight "+mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawBitmap(bitmap, getPaddingLeft(), getPaddingTop(), null);
        // White disc first, then the colour disc dimen_1_5 smaller on top, leaving a white ring
        // around the chosen colour.
        canvas.drawCircle(currentIndicatorX, currentIndicatorY, indicatorRadius, indicatorBottomPaint);
        canvas.drawCircle(currentIndicatorX, currentIndicatorY, indicatorRadius - dimen_1_5, indicatorTopPaint);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Returning true keeps the whole gesture, so move and up events keep arriving even after
        // the finger leaves the disc.
        if (checkIsInCircle(event.getX(), event.getY())) {
            currentIndicatorY = event.getY();
            currentIndicatorX = event.getX();
            calcTemperatureByPosition(event.getAction());
            invalidate();
        } else {
            calcPositionByDegree(event);
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    public void setOnCircleColorTemperatureListener(OnCircleColorTemperatureListener listener) {
        this.listener = listener;
    }

    /**********************
     * 判断事件发生的位置是否在圆内
     **********************/
    private boolean checkIsInCircle(float x, float y) {
        // Centre of the disc in view coordinates; a point exactly on the rim counts as inside.
        float rx = mRadius + getPaddingStart();
        float ry = mRadius  + getPaddingTop();
        float dx = Math.abs(rx - x);
        float dy = Math.abs(ry - y);
        double v1 = Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2));
        return !(v1 > mRadius);
    }

    /**********************
     * 根据动点位置，反推出动点所在角度，并设置指示器正确位置
     **********************/
    private void calcPositionByDegree(MotionEvent event) {
        float rx = mRadius + getPaddingStart();
        float ry = mRadius + getPaddingTop();
        int rotationBetweenLines = getRotationBetweenLines(rx, ry, event.getX(), event.getY());
        // getRotationBetweenLines measures clockwise from straight up, while cos and sin measure
        // from the positive x axis with y pointing down, hence the 90 shift. Example: centre
        // (100,100), radius 100, touch (200,0) gives 45, degree -45, and the indicator lands at
        // about (170.7, 29.3), cast to (170, 29).
        int degree = rotationBetweenLines - 90;
        currentIndicatorX = (int) (rx + mRadius * Math.cos(degree * Math.PI / 180));
        currentIndicatorY = (int) ((ry + mRadius * Math.sin(degree * Math.PI / 180)));

        Log.e("gem", "calcPositionByDegree------------: " + currentIndicatorX + "::" + currentIndicatorY);

        calcTemperatureByPosition(event.getAction());
        invalidate();
    }

    /**********************
     * 根据两点的坐标计算出线段与正北方向的夹角
     **********************/
    public static int getRotationBetweenLines(float centerX, float centerY, float targetX, float targetY) {
        double rotation = 0;

        // k1 is the slope of a horizontal line and is 0 for any nonzero centerX, so tmpDegree
        // reduces to atan(|k2|), the acute angle between the segment and the horizontal, in
        // degrees.
        double k1 = (double) (centerY - centerY) / (2 * centerX - centerX);
        double k2 = (double) (targetY - centerY) / (targetX - centerX);
        double tmpDegree = Math.atan(Math.abs(k1 - k2) / (1 + k1 * k2)) / Math.PI * 180;

        // Turns that acute angle into a clockwise bearing from north with screen y pointing down.
        // Centre (100,100) and target (200,0) give k2 = -1, tmpDegree 45 and rotation 45; target
        // (0,200) gives 270 - 45 = 225. A target equal to the centre matches no branch and returns
        // 0.
        if (targetX > centerX && targetY < centerY) {   // 第一象限
            rotation = 90 - tmpDegree;
        } else if (targetX > centerX && targetY > centerY) // 第二象限
        {
            rotation = 90 + tmpDegree;
        } else if (targetX < centerX && targetY > centerY) // 第三象限
        {
            rotation = 270 - tmpDegree;
        } else if (targetX < centerX && targetY < centerY) // 第四象限
        {
            rotation = 270 + tmpDegree;
        } else if (targetX == centerX && targetY < centerY) {
            rotation = 0;
        } else if (targetX == centerX && targetY > centerY) {
            rotation = 180;
        } else if (targetX < centerX && targetY == centerY) {
            rotation = 270;
        } else if (targetX > centerX && targetY == centerY) {
            rotation = 90;
        }

        return (int) rotation;
    }

    /**********************
     * 根据Y坐标在直线上的位置，计算出当前是第几个色温区间并设置颜色值
     **********************/
    private void calcTemperatureByPosition(int action) {
        // Colour and callbacks both sit inside this check, so without a listener the indicator
        // moves but keeps its old colour, and currTemp does not change.
        if (listener != null) {
            int layerValue = getLayerValue(currentIndicatorY - getPaddingTop());
            indicatorTopPaint.setColor(Color.parseColor(colors[layerValue]));
            Log.e("gem", "calcTemperatureByPosition: " + layerValue);

            // Layers count down from the top, so the value is flipped: layer 10 gives s = 3700 and
            // temp = 6500 - 1000 = 5500; layer 0 gives 6500 and layer 38 gives 2700.
            int s = lowColorTemperature + layerValue * CircleColorTemperatureView.layerValue;
            if (s < lowColorTemperature) {
                s = lowColorTemperature;
            }
            if (s > heightColorTemperature) {
                s = heightColorTemperature;
            }
            int temp = (heightColorTemperature) - (s - lowColorTemperature);

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    Log.e("gem", "calcTemperatureByPosition Listener: ACTION_DOWN");
                    listener.onStartMove(temp, colors[layerValue]);
                    currTemp = temp;
                    break;
                case MotionEvent.ACTION_MOVE:
                    Log.e("gem", "calcTemperatureByPosition Listener: ACTION_MOVE");
                    // Moves that stay in the same layer are not reported.
                    if (temp == intValue)
                        break;
                    intValue = temp;
                    listener.onMoving(intValue, colors[layerValue]);
                    currTemp = temp;
                    break;
                // Up reports the final value but leaves currTemp as set by the last down or
                // reported move; other actions, such as cancel, are ignored.
                case MotionEvent.ACTION_UP:
                    Log.e("gem", "calcTemperatureByPosition Listener: ACTION_UP");
                    listener.onEndMove(temp, colors[layerValue]);
                    break;
            }
        }
    }

    /**
     * Last temperature sent to onMoving, kept across gestures; it starts at 0, which no
     * temperature equals.
     */
    private int intValue;


    private int getLayerValue(float currentIndicatorY) {
        int index;
        if (currentIndicatorY >= mHeight + getPaddingTop()) {
            index = 38;
        } else {
            // The argument is relative to the top padding: mHeight 390 and y 195 give 195 / 390 *
            // 39 = 19.5, truncated to layer 19. The clamps below keep rim points above or below
            // the content on a valid colour.
            index = (int) (currentIndicatorY / mHeight * (layerCount));
        }
        if (index > 38) {
            index = 38;
        }
        if (index < 0) {
            index = 0;
        }
        return index;
    }

    public void setDefaultColorTemperature(int temp){
        if (temp<lowColorTemperature){
            temp = lowColorTemperature;
        }
        if (temp>heightColorTemperature){
            temp = heightColorTemperature;
        }
        currTemp = temp;
        // value is the layer counted from the bottom: 5500 gives (5500 - 2700) / 100 = 28 and
        // colour index 38 - 28 = 10, and after the flip below the indicator sits 28/38 of the
        // content height above the bottom.
        int value = (temp - lowColorTemperature) / layerValue;
        indicatorTopPaint.setColor(Color.parseColor(colors[colors.length - 1 - value]));
        currentIndicatorY = (float) value / (layerCount - 1) * mHeight + getPaddingTop();
        currentIndicatorX = getWidth()/2;
        // Mirrors y so high temperatures sit near the top; no invalidate here, so the new spot
        // appears on the next draw.
        currentIndicatorY = getHeight() - currentIndicatorY;


    }

    /**********************
     * 设置当前色温
     **********************/
    public void setColorTemperature(int temp) {
        if (temp < lowColorTemperature) {
            temp = lowColorTemperature;
        }
        if (temp > heightColorTemperature) {
            temp = heightColorTemperature;
        }
        // currTemp is still 0 only before any value is stored, and no clamped temperature can
        // equal 0.
        if (currTemp!= 0 && currTemp== temp) {
            return;
        }
        currTemp = temp;
        int value = (temp - lowColorTemperature) / layerValue;
        indicatorTopPaint.setColor(Color.parseColor(colors[colors.length - 1 - value]));
        // Before layout mHeight is 0. Colour and currTemp are updated, and onLayout places the
        // indicator.
        if (mHeight == 0) {
            Log.e("gem", "setColorTemperature: mHeight:" + mHeight);
            return;
        }
        // Same mapping as setDefaultColorTemperature.
        float targetY = ((float) value / (layerCount - 1)) * mHeight + getPaddingTop();
        targetY = getHeight() - targetY;

        float targetX = getWidth()/2;
        // PointFEvaluator exists from API 21, so older versions jump straight to the target.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            animBtn(currentIndicatorX, currentIndicatorY, targetX, targetY);
        } else {
            currentIndicatorY = targetY;
            currentIndicatorX = targetX;
            invalidate();
        }

        Log.e("gem", "setColorTemperature: " + targetY);
    }

    /**********************
     * 位移动画
     **********************/
    private void animBtn(float startX, float startY, float endX, float endY) {
        // Cancelling keeps two animators from writing the indicator at once; the new one starts
        // from wherever the old one stopped.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofObject(new PointFEvaluator(), new PointF(startX, startY), new PointF(endX, endY));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF pointF = (PointF) animation.getAnimatedValue();
                currentIndicatorX = (int) pointF.x;
                currentIndicatorY = (int) pointF.y;
                // Colour is recomputed from the current y on each frame, so it sweeps through
                // every layer passed on the way.
                int index = getLayerValue(currentIndicatorY - getPaddingTop());
                if (index > colors.length - 1) {
                    index = colors.length - 1;
                }
                indicatorTopPaint.setColor(Color.parseColor(colors[index]));
                invalidate();
            }
        });

        float distance = getDistanceBetween2Points(new PointF(startX, startY), new PointF(endX, endY));
        // Duration scales with distance: a 300 px move in a 600 px wide view takes 300 / 600 * 200
        // = 100 ms, and a zero-length move gets 0 ms.
        long duration = (long) (distance / mWidth * animTime);
        animator.setDuration(duration);
        animator.start();
    }

    /**********************
     * 两点距离
     **********************/
    public float getDistanceBetween2Points(PointF p1, PointF p2) {
        return (float) Math.sqrt(Math.pow(p1.y - p2.y, 2) + Math.pow(p1.x - p2.x, 2));
    }

    /**
     * Each callback gets a temperature from 2700 to 6500 and the layer colour as a "#RRGGBB"
     * string; onStartMove follows a down event, onMoving follows a change of value, and onEndMove
     * follows the up event.
     */
    public interface OnCircleColorTemperatureListener {
        void onStartMove(int temperature, String color);

        void onMoving(int temperature, String color);

        void onEndMove(int temperature, String color);
    }

}
