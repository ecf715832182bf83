/*
 * Shows a round colour wheel with a draggable knob and maps the knob's position to a lookup key
 * "angle,ring". The angle is in degrees clockwise from the right of the centre, and the ring runs
 * from 0 at the rim to 50 at the centre. Touch events move the knob, placing it on the rim when it
 * would not fit inside the wheel, colour its fill from the FullColorUtils index-to-RGB table, and
 * report the key to OnColorListener. setRgb2Point works the other way: an RGB string is turned
 * into a key through FullColorUtils and the knob is animated there, but only while no finger is
 * down. onLayout must have run first, because every position and ring calculation scales with or
 * divides by the radius r it sets.
 */
package com.fenlevex.winhome.widget;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.utils.FullColorUtils;

/**
 * Description :
 * 颜色选择面板 ： 圆形
 */
public class FullColorPickerView extends View {

    private static final String TAG = FullColorPickerView.class.getSimpleName();

    // 动画执行时长
    private static final int ANIMATION_TIME_MAX = 200;

    // 中间拖动按钮 半径
    private float inner_btn_radius = 40;
    // 外圆 透明圈 半径
    private float out_btn_radius = 45;

    // 距离 上下左右 边距
    private float distance = out_btn_radius;

    // 总结构 背景 圆盘
    private Bitmap mBitmap;

    // 按钮 外圆 画笔
    private Paint mPointPaint;
    // 按钮 内圆 画笔
    private Paint mPointPaint2;

    // 半径
    private float r;

    // mX  x轴坐标   mY  y轴坐标
    private float mX;
    private float mY;

    /**
     * Latest touch point in view coordinates; calcPositionByDegree and calcColorByPoints read
     * these fields instead of taking parameters.
     */
    private float x;
    private float y;

    /**
     * Distance from the wheel centre left by whichever checkIsInCircle overload ran last; the
     * knob's fill alpha is derived from it, so a check has to run before each alpha update.
     */
    private double distanceZ;
    // 与 正中心距离， 角度
    private double degree;

    /**
     * True only for the listener call made on ACTION_UP or ACTION_CANCEL.
     */
    private boolean isActionUp;

    // 用来保存上次 的 rgb到坐标点的 映射值。防止重复赋值，造成动画闪动。
    private String lastIndex;

    // 动画执行指示器
    private ValueAnimator animator;

    // mqtt 更新
    private boolean isMqttupd;

    // 是否为 点击动作
    private boolean isClick;

    /**
     * Most recent lookup key, such as "90,25"; it is replaced even when the table has no colour
     * for it, and it is what the listener receives.
     */
    private String key;

    public interface OnColorListener {
        /**
         * index is the "angle,ring" key; IsUp is true when the finger has been lifted or the
         * gesture cancelled.
         */
        void onColor(String index, boolean IsUp);
    }

    private com.fenlevex.winhome.widget.FullColorPickerView.OnColorListener onColorListener;

    public FullColorPickerView(Context context) {
        this(context, null);
    }

    public FullColorPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FullColorPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        out_btn_radius = context.getResources().getDimension(R.dimen.dp_15);
        // The inner radius is one stroke width smaller than the ring. FILL_AND_STROKE adds half a
        // stroke outside that radius, so the coloured fill ends exactly where the white ring's
        // stroke begins.
        inner_btn_radius = out_btn_radius - context.getResources().getDimension(R.dimen.dp_1_5);
        // The wheel is inset by the knob's outer radius on each side so a knob sitting on the rim
        // is not clipped by the view bounds.
        distance = out_btn_radius;
        mPointPaint = new Paint();
        mPointPaint.setAntiAlias(true);
        mPointPaint.setStyle(Paint.Style.STROKE);
        mPointPaint.setStrokeWidth(context.getResources().getDimension(R.dimen.dp_1_5));
        mPointPaint.setColor(getResources().getColor(R.color.white));

        mPointPaint2 = new Paint();
        mPointPaint2.setAntiAlias(true);
        mPointPaint2.setStyle(Paint.Style.FILL_AND_STROKE);
        mPointPaint2.setStrokeWidth(context.getResources().getDimension(R.dimen.dp_1_5));
        mPointPaint2.setColor(getResources().getColor(R.color.white));

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 测量半径
        r = (getRight() - distance - (getLeft() + distance)) / 2;
        // Every layout pass puts the knob back at the view centre.
        mX = getWidth() / 2;
        mY = getHeight() / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        RectF rectF = new RectF(distance, distance, getWidth() - distance, getHeight() - distance);
        // The wheel image is decoded and scaled to the inset rectangle on each draw, then drawn
        // into it.
        Bitmap src = scaleBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.png_full_rgb_color_on), getWidth() - distance * 2, getHeight() - distance * 2);
        canvas.drawBitmap(src, null, rectF, null);

        // The knob is drawn after the wheel so it stays on top: first a white ring, then the fill
        // in the selected colour.
        canvas.drawCircle(mX, mY, out_btn_radius, mPointPaint);
        canvas.drawCircle(mX, mY, inner_btn_radius, mPointPaint2);

    }

    /**
     * Description :
     * 按特定大小缩放图片
     *
     * @param targetWidth  宽
     * @param targetHeight 高
     */
    public static Bitmap scaleBitmap(Bitmap input, float targetWidth, float targetHeight) {
        Bitmap srcBitmap = input;
        int src_W = srcBitmap.getWidth();
        int src_H = srcBitmap.getHeight();

        Matrix matrix = new Matrix();
        // Each axis is scaled separately, so the result takes the target's aspect ratio: a 600 x
        // 600 image scaled to 240 x 240 uses 0.4 on both axes.
        matrix.postScale(targetWidth / src_W, targetHeight / src_H);//通过这里的倍数确定
        Bitmap resizeBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, //原图的X,Y坐标
                src_W, src_H,    //原图的宽高
                matrix, true);


        srcBitmap.isRecycled();
        return resizeBitmap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        x = event.getX();
        y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // isClick makes setRgb2Point ignore external colours until the finger lifts, so
                // incoming values cannot move the knob from under the finger.
                isMqttupd = false;
                // 判断是否按在圆环内
                isClick = true;
                isActionUp = false;
                // Inside the wheel the knob jumps to the finger; outside, it is placed on the rim
                // at the finger's angle.
                if (checkIsInCircle(event)) {
                    mX = x;
                    mY = y;
                    degree = getRotationBetweenLines(getWidth() / 2, getHeight() / 2, x, y);
                    Log.e(TAG, "degree " + degree);
                    getViewColorHexStr(x, y);
                    invalidate();
                } else {
                    calcPositionByDegree();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (checkIsInCircle(event)) {
                    mX = x;
                    mY = y;
                    calcColorByPoints();
                    getViewColorHexStr(x, y);
                    invalidate();
                } else {
                    calcPositionByDegree();
                }
                isActionUp = false;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // From here on, setRgb2Point may move the knob again.
                isClick = false;
                // A lift outside the wheel leaves key as the last move set it, and that key is
                // reported.
                if (checkIsInCircle(event)) {
                    getViewColorHexStr(x, y);
                }
                invalidate();
                isActionUp = true;
                break;
            // Other actions are consumed without changing state or
            // notifying the listener.
            default:
                return true;
        }
        // 回调给 UI 界面展示
        if (onColorListener != null) {
            Log.e(TAG, "onColor " + key + " " + FullColorUtils.getInstance().getXy2IndexMap().get(key));
            // Remembering the reported key lets setRgb2Point skip an incoming colour that maps
            // back to this same selection.
            lastIndex = key;
            onColorListener.onColor(key, isActionUp);
        }
        return true;
    }

    /**
     * Description :
     * 判断手指触点 是否 在圆环里面
     */
    private boolean checkIsInCircle(MotionEvent event) {
        // Raw screen coordinates are compared with the view's on-screen position, so this check
        // works in screen space rather than with getX and getY.
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        int[] location = new int[2];
        this.getLocationOnScreen(location);

        // 控件所在矩形框左上角位置
        int top_X = location[0];
        int top_Y = location[1];

        // 色盘半径
        float offset = (getRight() - distance - (getLeft() + distance)) / 2;
        // 计算中心点坐标
        float center_X = top_X + offset + distance;
        // The centre is the left edge plus half the width; the vertical centre is the top edge
        // plus the same width-based amount.
        float center_Y = top_Y + offset + distance;

        // 获取差值绝对值
        float abs_X = Math.abs(center_X - rawX);
        float abs_Y = Math.abs(center_Y - rawY);

        // 取三角斜边长度  即 距离中心点 的 直线距离
        distanceZ = Math.sqrt(Math.pow(abs_X, 2) + Math.pow(abs_Y, 2));
        Log.e(TAG, "checkIsInCircle: distanceZ:" + distanceZ + "---------r:" + offset);

        // Inside means the whole knob fits in the wheel: with offset 120 and a 30 px knob radius,
        // distances up to 90 count.
        return !(distanceZ > (offset - out_btn_radius));
    }

    /**
     * Description :
     * 根据 触点 x，y
     * 计算出 与中心 点 角度 ， 再通过 颜色盘实际中心 和 半径 计算出 对应 mX， mY
     */
    private void calcPositionByDegree() {

        // 以控件中心为基准
        int center_X = getWidth() / 2;
        int center_Y = getHeight() / 2;

        float tempDegree = 0;
        tempDegree += getRotationBetweenLines(center_X, center_Y, x, y);
        degree = 0 + tempDegree;
        // 根据 角度计算出 圆周上 新的  x，y
        int curX = (int) (center_X + r * Math.cos(degree * Math.PI / 180));
        int curY = (int) (center_Y + r * Math.sin(degree * Math.PI / 180));

        mX = curX;
        mY = curY;
        // The colour still comes from the raw touch point, which lies outside the wheel, so its
        // ring clamps to 0 and the rim colour is chosen.
        calcColorByPoints();
        invalidate();
    }

    /**
     * Description :
     * 根据 触点 x， y 计算角度， 最终 计算出 颜色值 即 rgb
     */
    private void calcColorByPoints() {
        // 以控件中心为基准
        int center_X = getWidth() / 2;
        int center_Y = getHeight() / 2;

        // 计算  degree 角度
        int curDegree = getRotationBetweenLines(center_X, center_Y, x, y);
        Log.e(TAG, "degree " + curDegree);
        // The angle becomes the first part of the key that getViewColorHexStr builds next.
        degree = curDegree;
        getViewColorHexStr(x, y);
    }

    /**
     * Returns the clockwise angle in degrees from the positive x axis to the line from (x1, y1) to
     * (x2, y2), in screen coordinates. k1 is always 0, so tmpDegree is the acute angle of that
     * line to the horizontal, from 0 to 90. A point down-right at 45 degrees gives 45, up-right
     * gives 315 and up-left gives 225. Points on an axis take fixed values: straight down gives
     * 90, left gives 180, straight up gives 270, straight right gives 0, and the centre itself
     * gives -90.
     */
    public static int getRotationBetweenLines(float x1, float y1, float x2, float y2) {
        double k1 = (double) (y1 - y1) / (2 * x1 - x1);
        double k2 = (double) (y2 - y1) / (x2 - x1);
        double tmpDegree = Math.atan((Math.abs(k1 - k2)) / (1 + k1 * k2)) / Math.PI * 180;
        Log.e(TAG, "tmpDegree " + tmpDegree);
        double result = 180;
        Log.e(TAG, "centerX " + x1 + " xInView " + x2 + " centerY " + y1 + " yInView " + y2);
        // After the final subtraction of 90, down-right points give 0 to 90, down-left 90 to 180,
        // up-left 180 to 270 and up-right 270 to 360.
        if (x2 > x1 && y2 < y1) {  //第一象限
            result = 450 - tmpDegree;
        } else if (x2 > x1 && y2 > y1) { //第二象限
            result = 90 + tmpDegree;
        } else if (x2 < x1 && y2 > y1) { //第三象限
            result = 270 - tmpDegree;
        } else if (x2 < x1 && y2 < y1) {  //第四象限
            result = 270 + tmpDegree;
        } else if (x2 == x1 && y2 < y1) {
            result = 360;
        } else if (x2 == x1 && y2 > y1) {
            result = 180;
        } else if (x2 < x1 && y2 == y1) {
            result = 270;
        } else if (x2 > x1 && y2 == y1) {
            result = 90;
        } else {
            result = 0;
        }
        return (int) result - 90;
    }

    /**
     * Description :
     * 根据 坐标 ， 从相关map里 获取 颜色值，
     * 并且 根据 与圆心的距离 设置 透明度。
     * 假设 r 半径 最大值为 50
     */
    private void getViewColorHexStr(float x, float y) {
        // 距离圆心值
        double disR = Math.sqrt(Math.pow(Math.abs(x - getWidth() / 2), 2) + Math.pow(Math.abs(y - getHeight() / 2), 2));
        // The ring grows towards the centre: with r = 120, a point 60 px out gives 50 - 25 = 25,
        // the centre gives 50, and points beyond the rim go negative and are clamped to 0.
        int round = 50 - (int) Math.round(disR / r * 50);

        if (round < 0) {
            round = 0;
        }

        Log.e(TAG, "round " + round);

        // 然后通过 2维 key 获取 颜色值
        key = Math.round(degree) + "," + round;
        Log.e(TAG, "key " + key);
        // If the table lacks the key, the knob keeps its previous colour, while key has already
        // changed.
        String rgb = FullColorUtils.getInstance().getIndex2RgbMap().get(key);

        if (rgb == null) {
            Log.e(TAG, "rgbStr Not Found");
            return;
        }
        // 基于 RGB颜色值 画笔着色
        String[] rgbStr = rgb.split(",");

        int R = (int) Double.parseDouble(rgbStr[0]);
        int G = (int) Double.parseDouble(rgbStr[1]);
        int B = (int) Double.parseDouble(rgbStr[2]);

        mPointPaint2.setColor(Color.rgb(R, G, B));

        // 设置透明度，离圆心越近越透明。
        mPointPaint2.setAlpha((int) Math.min(255, (distanceZ / r * 255)));
    }

    /**
     * Description :
     * 这个方法由外部 调用， 根据 rgb 将 着色点 移动到 相应 在色盘上的 位置，并且 进行 着色。
     */
    public void setRgb2Point(String rgb) {
        // 如果是 点击动作，则说明无需 操作着色的 移动，直接返回
        if (isClick) {
            return;
        }
        isMqttupd = true;
        // 根据 rgb 获取 索引键 index
        String index = FullColorUtils.getInstance().getXy2IndexMap().get(rgb);

        // A width of 0 means onLayout has not run and r is still 0, so there is no target to move
        // to.
        if (index == null || getWidth() == 0) {
            return;
        }

        // 相同的 遇到 矫正来自于 外界 对于相同点的 收发。
        if (TextUtils.equals(lastIndex, index)) {
            return;
        }

        lastIndex = index;

        // The index is split into angle and ring, the same two parts the touch path puts into key.
        String[] indexVal = index.split(",");

        // 索引键
        int curDegree = Integer.parseInt(indexVal[0]);
        int curRound = Integer.parseInt(indexVal[1]);

        Log.e(TAG, FullColorUtils.getInstance().getXy2RgbMap().get(rgb) + "");
        Log.e(TAG, degree + " curDegree " + curDegree + " round " + curRound);

        // 如有动画正在执行 则 取消。
        if (animator != null && animator.isRunning()) {
            // Cancelling leaves mX and mY at the last animated frame, so the new animation starts
            // from where the knob currently is.
            animator.cancel();
        }

        // 计算到达点
        Point startPoint = new Point(mX, mY);

        double center_X = getWidth() / 2;

        // 半径比例 1 - ,往内圈走
        float rate = 1 - ((float) curRound / 50);

        // With r = 120, angle 0 and ring 25, the target is 60 px right of the centre at the same
        // height.
        float moveX = (float) (center_X + (r * rate) * Math.cos(curDegree * Math.PI / 180));
        float moveY = (float) (getHeight() / 2 + (r * rate) * Math.sin(curDegree * Math.PI / 180));

        // 移动 点 至 对应 rgb 位置
        Point endPoint = new Point(moveX, moveY);

        // Linear interpolation between the two points, with fraction supplied by the animator over
        // ANIMATION_TIME_MAX ms.
        animator = ValueAnimator.ofObject(new TypeEvaluator() {
            @Override
            public Object evaluate(float fraction, Object startValue, Object endValue) {
                Point start = (Point) startValue;
                Point end = (Point) endValue;

                float x = start.getX() + (end.getX() - start.getX()) * fraction;
                float y = start.getY() + fraction * (end.getY() - start.getY());

                return new Point(x, y);
            }
        }, startPoint, endPoint);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // 将估值器算出的点 设置为 着色点坐标
                Point point = (Point) animation.getAnimatedValue();
                // Each frame moves the knob and redraws.
                mX = point.getX();
                mY = point.getY();
                invalidate();
            }
        });
        animator.setDuration(ANIMATION_TIME_MAX);

        animator.start();
        // The colour is applied at once from the index table, not when the animation ends, so the
        // knob shows the same table colour the touch path would give this index.
        String rgb2 = FullColorUtils.getInstance().getIndex2RgbMap().get(index);
        if (rgb2 == null) {
            Log.e(TAG, "rgbStr Not Found");
            return;
        }
        // 基于 RGB颜色值 画笔着色
        String[] rgbStr = rgb2.split(",");

        int R = (int) Double.parseDouble(rgbStr[0]);
        int G = (int) Double.parseDouble(rgbStr[1]);
        int B = (int) Double.parseDouble(rgbStr[2]);

        mPointPaint2.setColor(Color.rgb(R, G, B));

        // 设置透明度，离圆心越近越透明。
        checkIsInCircle(moveX, moveY);
        mPointPaint2.setAlpha((int) ((distanceZ / r * 255)));
    }

    /**
     * Local-coordinate variant: with zero padding, the centre r + distance equals half the width,
     * because r was derived from the width minus two insets.
     */
    private boolean checkIsInCircle(float rawX, float rawY) {
        // 计算中心点坐标，要加上padding值。
        float center_X = r + getPaddingStart() + distance;
        float center_Y = r + getPaddingTop() + distance;

        // 获取差值绝对值
        float abs_X = Math.abs(center_X - rawX);
        float abs_Y = Math.abs(center_Y - rawY);

        // 取三角斜边长度  即 距离中心点 的 直线距离
        distanceZ = Math.sqrt(Math.pow(abs_X, 2) + Math.pow(abs_Y, 2));

        // Inside here means within r itself; the knob radius is not subtracted as it is in the
        // touch overload.
        return !(distanceZ > r);
    }

    /**
     * Description :
     * 设置监听器
     *
     * @param onColorListener
     */
    public void setOnColorListener(com.fenlevex.winhome.widget.FullColorPickerView.OnColorListener onColorListener) {
        this.onColorListener = onColorListener;
    }

    /**
     * 内部类 ：点
     */
    public class Point {

        private float x;
        private float y;

        public Point(float x, float y) {
            this.x = x;
            this.y = y;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }
    }

}
