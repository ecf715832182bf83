/*
 * Draws a left half-disc with a top-to-bottom colour gradient, a white-ringed inner button on it,
 * and a ring arc around the disc's left side carrying a round outer knob. A touch that starts
 * inside the half-disc drags the inner button, and the button's height maps to a colour
 * temperature from 2700 to 6500 in steps of 100. A drag that starts elsewhere sets
 * mMoveProgressX/Y; on each draw drawProgressBtn turns that point into a canvas angle, keeps it in
 * lastDedree when it lies on the arc and reports it as a brightness from 0 to 100. setProgress
 * animates the knob to a given brightness, and setColorTemperature places the inner button,
 * waiting for onLayout if the view has no width yet.
 */
package com.fenlevex.winhome.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.fenlevex.winhome.R;

public class ColorTemperatureView extends View {
    private Context mContext;
    //控件的宽高
    private int mWidth, mHeight;
    //滑块的位置
    private int mMoveX = 250;
    /**
     * Together with mMoveX, the latest touch point in view coordinates; onDraw copies it into
     * mLastMoveX/mLastMoveY while isClick is set.
     */
    private int mMoveY = 250;
    /**
     * Point whose angle around the view's centre positions the outer knob; drags, onLayout and
     * each frame of setProgress write it, and it is only read through getRotationBetweenLines, so
     * its distance from the centre does not matter.
     */
    private float mMoveProgressX = 250;
    private float mMoveProgressY = 250;
    //渐变色开始
    private int start_color;
    //渐变色结束
    private int end_color;
    //内层圆按钮颜色
    private int inner_btn_color;
    //外层圆按钮颜色
    private int outer_btn_color;
    //外层圆背景颜色
    private int progress_back_color;
    //外层圆前景颜色
    private int progress_fore_color;
    //内层圆按钮半径
    private float inner_btn_radius;
    //外层圆按钮半径
    private float outer_btn_radius;
    /**
     * Knob radius while a drag moves the knob, 1.2 times the styled radius, e.g. 15 px becomes 18.
     */
    private float outer_btn_radius1_2;
    /**
     * Styled knob radius, restored on ACTION_UP or ACTION_CANCEL after a drag enlarged the knob.
     */
    private float outer_btn_radius_old;
    //内层圆笔
    private Paint innerCirclepaint;
    //内层按钮笔
    private Paint innerBtnPain;
    //内层按钮背景笔
    private Paint innerBtnBGPain;
    //外层圆背景笔
    private Paint outerBGPain;
    //外层圆前景笔
    private Paint outerForePain;
    //外层按钮笔
    private Paint outerBtnPain;
    //外层按钮背景笔
    private Paint outerBtnBGPain;
    //距离半圆屏幕的间距
    private int distance = 100;
    //外层圆环进度宽度
    private int progressWidth = 18;
    // 外层圆上的图片
    private Paint imagePaint;
    private Bitmap ic_low_temperature;
    private Bitmap ic_height_temperature;
    // 外层圆弧两端留空的角度
    private int angleDiff = 18;

    /**
     * Where the inner button is drawn, in view coordinates; touches set it only when they land
     * inside the half-disc, and setColorTemperature sets it from a value.
     */
    private int mLastMoveX = 350;
    private int mLastMoveY = 250;
    /**
     * Bounds of the accepted colour temperatures; setColorTemperature ignores values outside them.
     */
    private int lowColorTemperature = 2700;
    private int heightColorTemperature = 6500;
    /**
     * 38 steps of 100 span the range exactly, 2700 + 38 * 100 = 6500, so the touch formula gives
     * 2700 at y = distance and 6500 at y = width - distance.
     */
    private int layerCount = 38;
    private int layerValue = 100;

    public ColorTemperatureView(Context context) {
        this(context, null);
    }

    public ColorTemperatureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorTemperatureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // Attributes are read by index from the ColorTemperatureDiscView styleable, each falling
        // back to a colour resource or a pixel size when absent.
        TypedArray mTypedArray = mContext.obtainStyledAttributes(attrs, R.styleable.ColorTemperatureDiscView);
        start_color = mTypedArray.getColor(12, mContext.getResources().getColor(R.color.start_color));
        end_color = mTypedArray.getColor(0, mContext.getResources().getColor(R.color.end_color));
        inner_btn_color = mTypedArray.getColor(1, mContext.getResources().getColor(R.color.btn_color));
        outer_btn_color = mTypedArray.getColor(5, mContext.getResources().getColor(R.color.red_bgWhite));
        progress_back_color = mTypedArray.getColor(8, mContext.getResources().getColor(R.color.gray_dddddd));
        progress_fore_color = mTypedArray.getColor(9, mContext.getResources().getColor(R.color.red_bgWhite));

        // These defaults are pixels, not dp, because getDimensionPixelSize returns its default
        // unchanged.
        inner_btn_radius = mTypedArray.getDimensionPixelSize(2, 15);
        outer_btn_radius = mTypedArray.getDimensionPixelSize(6, 15);
        outer_btn_radius1_2 = 1.2F * outer_btn_radius;
        outer_btn_radius_old = outer_btn_radius;

        progressWidth = mTypedArray.getDimensionPixelSize(10, 18);
        // Gap between the view's edges and the half-disc; the disc's oval, the touch test and both
        // colour temperature formulas depend on it.
        distance = mTypedArray.getDimensionPixelSize(11, 100);
        mTypedArray.recycle();

        //初始化内层圆笔
        innerCirclepaint = new Paint();
        innerCirclepaint.setAntiAlias(true);
        innerCirclepaint.setStyle(Paint.Style.FILL);
        innerCirclepaint.setStrokeWidth(1);

        Log.e("gem", "ColorTemperatureView mWidth " + mWidth + "mHeight " + mHeight);

        //初始化内层按钮笔
        innerBtnPain = new Paint();
        innerBtnPain.setAntiAlias(true);
        innerBtnPain.setStyle(Paint.Style.FILL);
        innerBtnPain.setColor(inner_btn_color);
        //初始化内层按钮背景笔
        innerBtnBGPain = new Paint();
        innerBtnBGPain.setAntiAlias(true);
        innerBtnBGPain.setStyle(Paint.Style.FILL);
        innerBtnBGPain.setColor(Color.WHITE);
        //外层圆背景
        outerBGPain = new Paint();
        outerBGPain.setAntiAlias(true);
        outerBGPain.setStyle(Paint.Style.STROKE);//空心
        // The same width also insets the ring's oval below, so the whole stroke stays inside the
        // view bounds.
        outerBGPain.setStrokeWidth(progressWidth);//线宽,空心才有
        outerBGPain.setColor(progress_back_color);
        // Round caps stretch each end of the arc by half the stroke width past its swept angle.
        outerBGPain.setStrokeCap(Paint.Cap.ROUND);
        //外层圆前景
        outerForePain = new Paint();
        outerForePain.setAntiAlias(true);
        outerForePain.setStyle(Paint.Style.STROKE);//空心
        outerForePain.setStrokeWidth(progressWidth);//线宽,空心才有
        outerForePain.setColor(progress_fore_color);
        outerForePain.setStrokeCap(Paint.Cap.ROUND);
        //初始化按钮笔
        outerBtnPain = new Paint();
        outerBtnPain.setAntiAlias(true);
        outerBtnPain.setStyle(Paint.Style.FILL);
        outerBtnPain.setColor(outer_btn_color);
        //初始化按钮背景笔
        outerBtnBGPain = new Paint();
        outerBtnBGPain.setAntiAlias(true);
        outerBtnBGPain.setStyle(Paint.Style.FILL);
        outerBtnBGPain.setColor(Color.WHITE);

        // 初始化Bitmap对象
        imagePaint = new Paint();
        ic_low_temperature = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_low_temperature);
        ic_height_temperature = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_height_temperature);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // First point at which the size is known; setColorTemperature checks mWidth for 0 to
        // decide whether to wait for this call.
        mWidth = getWidth();
        mHeight = getHeight();
        Log.e("gem", "onLayout mWidth " + mWidth + "mHeight " + mHeight);

        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;
        int radius = getProgressCircleRadius();

        // Puts the outer knob at the last angle, or at first at the start of the arc, 18° past the
        // bottom, e.g. below and left of the centre.
        int degrees = lastDedree != 0 ? lastDedree : angleDiff + 90;
        mMoveProgressX = (int) (centerX + radius * Math.cos(degrees * Math.PI / 180));
        mMoveProgressY = (int) (centerY + radius * Math.sin(degrees * Math.PI / 180));

        // Applies a value that setColorTemperature stored before layout; clearing the field first
        // lets setColorTemperature store it again if the width is still 0.
        if (pendingColorTemperature != 0) {
            int pending = pendingColorTemperature;
            pendingColorTemperature = 0;
            setColorTemperature(pending);
        }
    }

    /**
     * Canvas angle in degrees of the outer knob, clockwise from the positive x axis, so 90 is
     * straight down and 180 straight left; 0 means no angle yet, and drawProgressBtn only stores
     * angles from 107 to 253.
     */
    private int lastDedree;

    @Override
    protected void onDraw(Canvas canvas) {
        // The gradient below runs from (mWidth, 0) to (mWidth, mHeight), so the colour changes
        // only with y, start_color at the top and end_color at the bottom; it is rebuilt from the
        // current size on every draw.
        super.onDraw(canvas);
        // 内层笔渐变
        innerCirclepaint.setShader(new LinearGradient(mWidth, 0f, mWidth, mHeight, start_color, end_color, Shader.TileMode.CLAMP));
        //画半圆
        RectF arcRectF = new RectF(distance, distance, mWidth - distance, mHeight - distance);
        // Sweeping 180 degrees from 90, straight down, through 180 covers the left half of the
        // oval, and useCenter true closes it into a filled half-disc.
        canvas.drawArc(arcRectF, 90, 180, true, innerCirclepaint);
        //内层圆按钮背景
        if (isClick) {
            // While isClick is set the button takes the raw touch point, which ACTION_MOVE updates
            // even after the touch leaves the half-disc; only moves inside the disc call
            // invalidate.
            mLastMoveX = mMoveX;
            mLastMoveY = mMoveY;
        }
        // The white circle 5 px wider is drawn first so it shows as a ring around the button.
        canvas.drawCircle(mLastMoveX, mLastMoveY, inner_btn_radius + 5, innerBtnBGPain);
        //内层圆按钮
        canvas.drawCircle(mLastMoveX, mLastMoveY, inner_btn_radius, innerBtnPain);

        //外层圆背景
        RectF bgRectF = new RectF(outerBGPain.getStrokeWidth(), outerBGPain.getStrokeWidth(), mWidth - outerBGPain.getStrokeWidth(), mHeight - outerBGPain.getStrokeWidth());
        // The background ring spans 108 to 252 degrees, leaving angleDiff (18) degrees clear at
        // each end beside the bottom and top.
        canvas.drawArc(bgRectF, 90 + angleDiff, 180 - angleDiff * 2, false, outerBGPain);

        getCirclePosition();
        // Drawn after the background ring so the progress arc and knob sit on top of it.
        drawProgressBtn(canvas);

        //上下绘制图标
        canvas.drawBitmap(ic_height_temperature, mWidth / 2 - dp2px(mContext, 15) - dp2px(mContext, 10), dp2px(mContext, 5), null);
        // Both icons share x = width / 2 - 25 dp; the high-temperature one sits 5 dp below the top
        // and the low-temperature one 20 dp above the bottom.
        canvas.drawBitmap(ic_low_temperature, mWidth / 2 - dp2px(mContext, 15) - dp2px(mContext, 10), mHeight - dp2px(mContext, 15) - dp2px(mContext, 5), null);
    }

    /**
     * Rounds to nearest by adding 0.5 before truncating, e.g. 15 dp at density 2.75 gives 41.25 +
     * 0.5 = 41.75, so 41 px.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Turns mMoveProgressX/Y into a canvas angle around the view's centre, accepts it only on the
     * arc, then draws the progress arc and knob at lastDedree instead of at the touch point, so
     * the knob stays on the ring and keeps its last angle when the touch leaves the arc's span.
     */
    private void drawProgressBtn(Canvas canvas) {
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;
        int radius = getProgressCircleRadius();

        int degrees = getRotationBetweenLines(centerX, centerY, mMoveProgressX, mMoveProgressY);
        // getRotationBetweenLines measures clockwise from straight up; subtracting 90 gives canvas
        // angles, which start at 3 o'clock, e.g. a point straight left gives 270, then 180.
        degrees = degrees - 90;

        // Accepts 107 to 253, two degrees of slack beyond each end of the 108 to 252 arc.
        // Brightness is (degrees - 108) / 144 * 100 truncated toward zero: 180 gives 72 / 144 =
        // 50, 107 gives -0.69 which becomes 0, and 253 gives 100.69 which becomes 100, so reports
        // stay within 0 to 100.
        if (degrees > (angleDiff + 90 - 2) && degrees < (270 - angleDiff + 2)) {
            lastDedree = degrees;
            // Fires on every draw with an accepted angle, including redraws caused by the inner
            // button, not only when the knob moves.
            if (onColorTemperatureListener != null) {
                onColorTemperatureListener.onBrightnessChange((int) ((float) ((degrees - 90) - angleDiff) / (180 - angleDiff * 2) * 100));
            }
        }
        //外层圆进度
        RectF fprRectF = new RectF(outerForePain.getStrokeWidth(), outerForePain.getStrokeWidth(), mWidth - outerForePain.getStrokeWidth(), mHeight - outerForePain.getStrokeWidth());
        // The foreground arc sweeps from the arc's start to the knob, e.g. 180 - 108 = 72 degrees
        // at brightness 50.
        canvas.drawArc(fprRectF, 90 + angleDiff, lastDedree - (90 + angleDiff), false, outerForePain);

        // The knob sits getProgressCircleRadius from the centre, on the ring's oval when the view
        // is square.
        int x = (int) (centerX + radius * Math.cos(lastDedree * Math.PI / 180));
        int y = (int) (centerY + radius * Math.sin(lastDedree * Math.PI / 180));
        canvas.drawCircle(x, y, outer_btn_radius + 5, outerBtnBGPain);
        canvas.drawCircle(x, y, outer_btn_radius, outerBtnPain);
    }

    /**
     * Draws the knob at the arc's start angle, 108 degrees, regardless of lastDedree or any touch.
     */
    private void drawProgressBtnDefault(Canvas canvas) {
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;
        int radius = getProgressCircleRadius();

        int degrees = angleDiff + 90;
        int x = (int) (centerX + radius * Math.cos(degrees * Math.PI / 180));
        int y = (int) (centerY + radius * Math.sin(degrees * Math.PI / 180));
        canvas.drawCircle(x, y, outer_btn_radius + 5, outerBtnBGPain);
        canvas.drawCircle(x, y, outer_btn_radius, outerBtnPain);
    }

    /**
     * True while a touch that began inside the half-disc drags the inner button; false makes
     * ACTION_MOVE drive the outer knob instead.
     */
    private boolean isClick = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            //手指按下时触发
            case MotionEvent.ACTION_DOWN:
                isClick = true;
                mMoveX = (int) event.getX();
                mMoveY = (int) event.getY();
                // A press outside the half-disc clears isClick, so the rest of this gesture moves
                // the knob; the press itself does not move it.
                if (checkIsInCircle(event)) {
                    mLastMoveX = mMoveX;
                    mLastMoveY = mMoveY;
                    invalidate();

                    if (onColorTemperatureListener != null) {
                        // Maps height to colour temperature, taking width - 2 * distance as the
                        // disc's height: with width 600 and distance 100, y = 300 gives 200 / 400
                        // * 38 = 19 steps, and 19 * 100 + 2700 = 4600. The step count is truncated
                        // before scaling, so results fall on multiples of 100 above 2700.
                        onColorTemperatureListener.onColorTemperatureChange((int) (((float) (mMoveY - distance) / (mWidth - distance * 2)) * layerCount) * layerValue + lowColorTemperature);
                    }
                } else {
                    isClick = false;
                }

                break;

            //摁住移动手指移动时触发
            case MotionEvent.ACTION_MOVE:
                int rawX = (int) event.getRawX();
                int rawY = (int) event.getRawY();
                if (isClick) {//正在点击内圈
                    mMoveX = (int) event.getX();
                    mMoveY = (int) event.getY();

                    // Moves that leave the half-disc keep the value where it was, though
                    // mMoveX/mMoveY still take the new point.
                    if (checkIsInCircle(event)) {
                        mLastMoveX = mMoveX;
                        mLastMoveY = mMoveY;
                        invalidate();

                        if (onColorTemperatureListener != null) {
                            onColorTemperatureListener.onColorTemperatureChange((int) (((float) (mMoveY - distance) / (mWidth - distance * 2)) * layerCount) * layerValue + lowColorTemperature);
                        }
                    }

                    clickX = rawX;
                    clickY = rawY;
                } else {//可能点击的外圈
                    // The drag point need not lie on the ring, since only its angle from the
                    // centre is used; the enlarged knob radius lasts until the gesture ends.
                    mMoveProgressX = (int) event.getX();
                    mMoveProgressY = (int) event.getY();

                    outer_btn_radius = outer_btn_radius1_2;
                    invalidate();

                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isClick = false;

                outer_btn_radius = outer_btn_radius_old;
                invalidate();

                break;

        }
        // Returning true for every action keeps this view receiving the rest of each gesture.
        return true;
    }

    private int clickX, clickY;
    private int clickProgressX, clickProgressY;

    /**
     * Tests the touch in screen coordinates against the left half of a circle of radius r = (width - 2 *
     * distance) / 2, centred distance + r from the view's screen corner on both axes. A point
     * exactly at distance r counts as inside.
     */
    private boolean checkIsInCircle(MotionEvent event) {
        float[] position = getCirclePosition();
        int x = (int) position[0] + (int) (getProgressCircleRadius() * Math.cos(8 * Math.PI / 180));
        int y = (int) position[1] + (int) (getProgressCircleRadius() * Math.sin(8 * Math.PI / 180));

        clickX = (int) event.getRawX();
        clickY = (int) event.getRawY();

        clickProgressX = (int) event.getRawX();
        clickProgressY = (int) event.getRawY();

        int[] location = new int[2];
        this.getLocationOnScreen(location);
        int x1 = location[0];
        int y1 = location[1];
        int r = (this.getRight() - distance - (this.getLeft() + distance)) / 2;
        // Despite their names, y2 and y3 hold screen x values and x2 and x3 screen y values. E.g.
        // with the view at screen (0, 200), width 600 and distance 100: r = 200 and the centre is
        // (300, 500), so a touch at (150, 500) is 150 away and left of 300, and counts as inside.
        int y2 = x1 + r + distance;
        int x2 = y1 + r + distance;
        int y3 = clickX;
        int x3 = clickY;
        int zx = Math.abs(y2 - y3);
        int zy = Math.abs(x2 - x3);
        // Truncating the distance to int lets points just under r + 1 away count as inside.
        int distanceZ = (int) Math.sqrt(Math.pow(zx, 2) + Math.pow(zy, 2));
        Log.e("gem", "checkIsInCircle: distanceZ:" + distanceZ + "---------r:" + r);
        // y3 <= y2 limits hits to points at or left of the centre, matching the left half-disc.
        if (distanceZ <= r && y3 <= y2) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns {left + r, top + r} in screen coordinates, x first despite the names, with r half
     * the width less half the ring stroke, e.g. width 600 and progressWidth 18 give (600 - 9 - 9)
     * / 2 = 291.
     */
    private float[] getCirclePosition() {
        int[] location = new int[2];
        this.getLocationOnScreen(location);
        int x1 = location[0];
        int y1 = location[1];
        int r = (this.getRight() - progressWidth / 2 - (this.getLeft() + progressWidth / 2)) / 2;
        int y2 = x1 + r;
        int x2 = y1 + r;
        return new float[]{y2, x2};
    }

    /**
     * 获取外圈的半径
     */
    private int getProgressCircleRadius() {
        // Radius of the ring's centre line, half the width less one stroke width, e.g. (600 - 36)
        // / 2 = 282, which is the half-width of the oval the ring is drawn on.
        return (this.getRight() - progressWidth - (this.getLeft() + progressWidth)) / 2;
    }

    /**
     * 获得以x0,y0为原点，到点xn,yn的初始线与当前线之间的夹角度数
     */
    public static int getRotationBetweenLines(float x0, float y0, float xn, float yn) {
        double rotation = 0;

        // When x0 is not 0, k1 is the slope of a horizontal line, 0, so 1 + k1 * k2 is 1 and
        // tmpDegree becomes atan(|k2|) in degrees, the acute angle between the line to (xn, yn)
        // and the horizontal.
        double k1 = (double) (y0 - y0) / (x0 * 2 - x0);
        double k2 = (double) (yn - y0) / (xn - x0);
        double tmpDegree = Math.atan((Math.abs(k1 - k2)) / (1 + k1 * k2)) / Math.PI * 180;

        // The quadrant cases turn that acute angle t into a clockwise bearing from straight up,
        // with screen y growing downward: right and above is 90 - t, right and below 90 + t, left
        // and below 270 - t, left and above 270 + t, e.g. a point left of and 30 degrees below the
        // origin gives 240.
        if ((xn > x0) && (yn < y0)) {
            rotation = 90 - tmpDegree;
        } else if ((xn > x0) && (yn > y0)) {
            rotation = 90 + tmpDegree;
        } else if ((xn < x0) && (yn > y0)) {
            rotation = 270 - tmpDegree;
        } else if ((xn < x0) && (yn < y0)) {
            rotation = 270 + tmpDegree;
        } else if ((xn == x0) && (yn < y0)) {
            rotation = 0;
        } else if ((xn == x0) && (yn > y0)) {
            rotation = 180;
        } else if ((xn < x0) && (yn == y0)) {
            rotation = 270;
        } else {
            rotation = 0;
        }

        // The cast truncates, e.g. 239.7 becomes 239.
        return (int) rotation;
    }


    // **************************************************************************
    //                              外部接口
    // **************************************************************************

    private OnColorTemperatureListener onColorTemperatureListener;

    /**
     * Holds a single listener; a later call replaces it and null stops the callbacks.
     */
    public void setOnColorTemperatureListener(OnColorTemperatureListener listener) {
        this.onColorTemperatureListener = listener;
    }

    /**
     * 调节亮度后，刷新进度
     */
    public void setProgress(int brightness) {
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;
        int radius = getProgressCircleRadius();

        // Maps 0 to 100 onto the 108 to 252 arc, then adds 1 degree: brightness 50 gives 108 + 72
        // + 1 = 181.
        float degrees = angleDiff + 90 + ((float) brightness / 100) * (180 - angleDiff * 2);
        degrees = degrees + 1;

        // Cancelling a running animation first stops two animators from writing mMoveProgressX/Y
        // at once.
        if (valueAnimator != null) {
            valueAnimator.cancel();
            valueAnimator = null;
        }

        valueAnimator = ValueAnimator.ofFloat(lastDedree, degrees);
        float finalDegrees = degrees;
        // Each frame moves the touch point along the ring. drawProgressBtn then re-derives the
        // angle, so onBrightnessChange fires during the animation. The centre and radius are read
        // on each frame.
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatValue = (float) animation.getAnimatedValue();
                mMoveProgressX = (float) (getWidth() / 2 + getProgressCircleRadius() * Math.cos(animatValue * Math.PI / 180));
                mMoveProgressY = (float) (getHeight() / 2 + getProgressCircleRadius() * Math.sin(animatValue * Math.PI / 180));

                invalidate();
            }
        });
        // This local distance is a duration in milliseconds and shadows the field: the share of
        // the 144-degree arc to travel times 2000, e.g. 108 to 181 gives 73 / 144 * 2000, about
        // 1013 ms.
        float distance = Math.abs((float) lastDedree - finalDegrees) / (180 - (angleDiff * 2)) * 2000;
        valueAnimator.setDuration((long) distance);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.start();
        // Stored as the target at once, so a layout before the first frame places the knob there;
        // frames drawn later overwrite it with the angle read back from the animated point.
        lastDedree = (int) finalDegrees;
    }

    private ValueAnimator valueAnimator;

    // Colour temperature set before the first layout, applied in onLayout. 0 means none.
    private int pendingColorTemperature;

    /**
     * 设置色温，刷新内层按钮位置
     */
    public void setColorTemperature(int colorTemperature) {
        // Values outside 2700 to 6500 are ignored without a callback.
        if (colorTemperature >= lowColorTemperature && colorTemperature <= heightColorTemperature) {
            if (mWidth == 0) {
                pendingColorTemperature = colorTemperature;
                return;
            }
            // The divisor is 3800. E.g. 4600 gives 1900 / 3800 = 0.5, which puts y at 300 with
            // width 600 and distance 100.
            float proportion = (float) (colorTemperature - lowColorTemperature) / (heightColorTemperature - lowColorTemperature);
            // x is the disc's vertical centre line, e.g. 300 for width 600 and distance 100.
            float x = ((mWidth - distance * 2) / 2f) + distance;
            // Only the lowest value keeps the button on the flat edge. Any other value shifts it left
            // by half the disc's width at that height, e.g. 300 becomes 200 at the middle.
            if (colorTemperature == 2700) {
                mLastMoveX = (int) x;
            } else {
                // dy runs from -r at the lowest value to +r at the highest, where the square root
                // is 0, so 6500 leaves the button on x as well.
                float r = (mWidth - distance * 2) / 2f;
                float dy = r * (2 * proportion - 1);
                mLastMoveX = (int) (x - Math.sqrt(r * r - dy * dy) / 2);
            }
            // Rounded up, so that the touch formula at this y reads the same value back.
            mLastMoveY = (int) Math.ceil((mWidth - distance * 2) * proportion + distance);
            // Syncing the touch point makes an onDraw during a drag, which copies mMoveX/mMoveY
            // while isClick is set, draw this position and not an older touch.
            mMoveX = mLastMoveX;
            mMoveY = mLastMoveY;

            invalidate();

            // The listener gets the exact value passed in, not one on the 100-step grid that
            // touches produce.
            if (onColorTemperatureListener != null) {
                onColorTemperatureListener.onColorTemperatureChange(colorTemperature);
            }
        }
    }

    /**
     * onBrightnessChange comes from drawing, with the knob's angle as 0 to 100;
     * onColorTemperatureChange comes from touches inside the half-disc and from
     * setColorTemperature.
     */
    public interface OnColorTemperatureListener {

        /**
         * 亮度正在改变
         *
         * @param brightness 亮度
         */
        void onBrightnessChange(int brightness);

        /**
         * 色温值发生变化
         *
         * @param value 色温
         */
        void onColorTemperatureChange(int value);

    }
}
