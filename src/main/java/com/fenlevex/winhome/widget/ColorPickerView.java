/*
 * A half-disc colour picker view that draws an on or off wheel image and moves a marker as the
 * user touches. In vertical mode the marker stays on the left half of the wheel, and in horizontal
 * mode on the upper half. The marker position is turned into a whole-degree angle by
 * getRotationBetweenLines and stored in degree. degree then indexes the RGB list that ColorUtils
 * builds in init, which sets the marker and preview bubble colour and the angle reported through
 * OnColorListener. setRgb2Point runs the other way: it finds an RGB entry's index and animates the
 * marker to that angle. r is set in onLayout, so layout must happen before touch handling places
 * the marker correctly.
 */
package com.fenlevex.winhome.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.utils.ColorUtils;
import com.fenlevex.winhome.utils.DimenUtil;

import java.util.List;

/**
 * <pre>
 *     desc   : 颜色选择view（ps 坐标系）
 * </pre>
 */
public class ColorPickerView extends View {
    private static final String TAG = ColorPickerView.class.getSimpleName();
    /**
     * Duration in milliseconds of the marker animation started by setRgb2Point.
     */
    private static final int ANIMATION_TIME_MAX = 200;//渐变动画时间
    /**
     * Radius in pixels of the white ring under the marker; it is also part of the bubble offset in
     * drawMarker.
     */
    private static final float MAX_POINT_CIRCLE_RADIS = 30f;
    /**
     * Last touch point in view-local coordinates, refreshed on every touch event;
     * checkIsInCircle(MotionEvent) also reads x.
     */
    private float x, y;
    //节点位置坐标
    private float mX, mY;
    //SweepGradient -> sweep gradient（密度渐变  ）
    private SweepGradient sweepGradient;
    /**
     * Wheel radius in pixels, (width - 2 * distance) / 2, set only in onLayout.
     */
    private int r;
    private OnColorListener onColorListener;
    //除去空白区之后的距离
    private int distance;
    private int[] colorGradient;//颜色渐变
    private float[] position;//颜色的位置 ，与上面的颜色相对应
    //画pie的画笔
    private Paint mPaint;
    //画点的画笔
    private Paint mPointPaint;
    private float mSweepAngle = 90;//设置初始圆盘位置
    //平均颜色值
    private float averageAngle;
    /**
     * Only the length of this array is used, giving averageAngle.
     */
    private int[] colorIdArrays = new int[]{R.color.red_bgWhite, R.color.color_FA6400, R.color.color_F7B500,
            R.color.color_6DD400, R.color.color_0091FF, R.color.color_6236FF, R.color.color_B620E0};
    //画点的画笔
    private Paint mPointPaint2;
    /**
     * Read only by getViewColorHexStr, which returns the cached pixHexStr while this is null.
     */
    private Bitmap mBitmap;
    private float density;
    /**
     * Last angle accepted by calcPositionByDegree for an outside touch; it starts at 0, which
     * places the marker right of centre.
     */
    private int lastDedree;
    /**
     * Last touch event; once it is non-null, onDraw draws the marker.
     */
    private MotionEvent event;
    /**
     * While false, touches open the listener's dialog and the marker colour is grey.
     */
    private boolean onState = true;
    private String pixHexStr = "";
    private boolean isActionMove;
    /**
     * Set when the view is switched off, so the end of a running setRgb2Point animation repaints
     * the marker grey.
     */
    private boolean needReinvalidate;
    private ValueAnimator animator;
    /**
     * Set by setRgb2Point and cleared on ACTION_DOWN; it lets onDraw show the marker before any
     * touch.
     */
    private boolean isMqttupd;
    private boolean isHorizontal = false;//是否横向
    /**
     * Current angle; its integer part is used as an index into ColorUtils.getRgbValueArrays().
     */
    private double degree;
    /**
     * 中间小按钮圆半径...
     */
    private float inner_btn_radius = 25f;
    /**
     * Radius of the enlarged preview bubble; it also shrinks the hit area in checkIsInCircle(int,
     * int).
     */
    private float out_btn_radius = 45f;
    /**
     * True between ACTION_DOWN and ACTION_UP or CANCEL; drawMarker shows the preview bubble only
     * then.
     */
    private boolean isClick = false;

    /**
     * All three constructors end in init, so paints and distance exist before the first measure or
     * draw.
     */
    public ColorPickerView(Context context) {
        super(context);
        init(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ColorPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    //初始化
    private void init(Context context, AttributeSet attrs) {
        // distance is the first attribute of the ColorPickerView styleable, read as pixels with a
        // default of 0; it insets the wheel on every side.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ColorPickerView);
        distance = a.getDimensionPixelSize(0, 0);
        a.recycle();

        // 180 split over the seven colour ids, about 25.7 degrees each.
        averageAngle = 180f / colorIdArrays.length;

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(5);
        mPaint.setColor(getResources().getColor(R.color.colorPrimaryDark));

        mPointPaint = new Paint();
        mPointPaint.setAntiAlias(true);
        mPointPaint.setStyle(Paint.Style.FILL);
        mPointPaint.setStrokeWidth(5);
        mPointPaint.setColor(getResources().getColor(R.color.white));

        mPointPaint2 = new Paint();
        mPointPaint2.setAntiAlias(true);
        mPointPaint2.setStyle(Paint.Style.FILL);
        mPointPaint2.setStrokeWidth(5);

        colorGradient = new int[2];
        position = new float[2];

        // Scales the bubble offsets in drawMarker from dp to pixels.
        density = getResources().getDisplayMetrics().density;
        // Builds the RGB list from eight hex stops whose first and last are equal;
        // setPointPain2Color and setRgb2Point index this list by degree.
        ColorUtils.initAverageRgb("FF0000", "FF8000", "FFFF00", "00FF00", "00FFFF", "0000FF", "FF00FF", "FF0000");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // Forces a square using the smaller side, e.g. 600 x 800 measures as 600 x 600, so the
        // wheel centre is (width/2, width/2).
        if (height > width) {
            setMeasuredDimension(width, width);
        } else {
            setMeasuredDimension(height, height);
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        //r 是色盘半径
        r = (getRight() - distance) - (getLeft() + distance);
        r = r / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF rect = new RectF(distance, distance, getWidth() - distance, getHeight() - distance);
        Bitmap bitmap;
        // The on or off image is decoded and scaled on every draw, so a call to setOnOrOffState
        // switches the picture on the next invalidate.
        if (onState) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.png_rgb_color_on);
        } else {
            bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.png_rgb_color_off);
        }
        bitmap = DimenUtil.scaleBitmap(bitmap, getWidth() - distance * 2, getHeight() - distance * 2);
        canvas.drawBitmap(bitmap, null, rect, null);
        // With no touch yet and no setRgb2Point call, only the wheel is drawn.
        if (event != null || isMqttupd) {
            drawMarker(canvas);
        }
    }

    /**
     * Draws the white ring and the coloured dot at (mX, mY). While a finger is down it also draws
     * a larger preview bubble, offset so it stays readable beside the finger.
     */
    private void drawMarker(Canvas canvas) {
        canvas.drawCircle(mX, mY, MAX_POINT_CIRCLE_RADIS, mPointPaint);
        canvas.drawCircle(mX, mY, inner_btn_radius, mPointPaint2);
        if (isClick) {
            if (isHorizontal) {
                Log.e("gem", "onDraw: x:" + x + "y:" + y);
                // In horizontal mode the bubble sits left of the marker; the test passes mY as x
                // and this mX-based value as y to checkIsInCircle(int, int).
                float temY = mX - (out_btn_radius + MAX_POINT_CIRCLE_RADIS + 5) - 30 * density;
                if (checkIsInCircle((int) mY, (int) temY)) {
                    canvas.drawCircle(mX - (out_btn_radius + MAX_POINT_CIRCLE_RADIS + 5) - 30 * density, mY, out_btn_radius + 5, mPointPaint);//底层透明色块
                    canvas.drawCircle(mX - (out_btn_radius + MAX_POINT_CIRCLE_RADIS + 5) - 30 * density, mY, out_btn_radius, mPointPaint2);//最上面 颜色块
                } else {
                    canvas.drawCircle(mX - (out_btn_radius + MAX_POINT_CIRCLE_RADIS + 5) - 25 * density, mY, out_btn_radius + 5, mPointPaint);//底层透明色块
                    canvas.drawCircle(mX - (MAX_POINT_CIRCLE_RADIS + out_btn_radius + 5) - 25 * density, mY, out_btn_radius, mPointPaint2);//最上面 颜色块
                }
            } else {
                // In vertical mode the bubble first goes 80 px plus 30 dp above the marker, if
                // that spot lies inside the wheel's hit area.
                float temY = mY - (out_btn_radius + MAX_POINT_CIRCLE_RADIS + 5) - 30 * density;
                if (checkIsInCircle((int) mX, (int) temY)) {
                    canvas.drawCircle(mX, mY - (out_btn_radius + MAX_POINT_CIRCLE_RADIS + 5) - 30 * density, out_btn_radius + 5, mPointPaint);//底层透明色块
                    canvas.drawCircle(mX, mY - (out_btn_radius + MAX_POINT_CIRCLE_RADIS + 5) - 30 * density, out_btn_radius, mPointPaint2);//显面 颜色块
                } else {
                    // Otherwise a marker with mX <= 0 or mX >= 90 px gets the bubble below it, 80
                    // px plus 50 dp down; any other marker gets it above, shifted right by 45 dp.
                    if (mX <= 0 || mX >= out_btn_radius * 2) {//处理下边边界的情况
                        canvas.drawCircle(mX, mY + (out_btn_radius + MAX_POINT_CIRCLE_RADIS + 5) + 50 * density, out_btn_radius + 5, mPointPaint);//底层透明色块
                        canvas.drawCircle(mX, mY + (out_btn_radius + MAX_POINT_CIRCLE_RADIS + 5) + 50 * density, out_btn_radius, mPointPaint2);//显面 颜色块
                    } else {//中间部分
                        canvas.drawCircle(mX + out_btn_radius * density, mY - (out_btn_radius + MAX_POINT_CIRCLE_RADIS + 5) - 30 * density, out_btn_radius + 5, mPointPaint);//底层透明色块
                        canvas.drawCircle(mX + out_btn_radius * density, mY - (out_btn_radius + MAX_POINT_CIRCLE_RADIS + 5) - 30 * density, out_btn_radius, mPointPaint2);//显面 颜色块
                    }
                }

            }
        }
    }

    /**
     * Raw screen coordinates of the last touch, written by checkIsInCircle(MotionEvent).
     */
    float clickX, clickY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When off, the touch is consumed only if a listener exists; without one the event is
        // handled as if the view were on.
        if (!onState) {//关闭状态
            if (onColorListener != null) {
                onColorListener.onShowDialog();
                return true;
            }
        }
        this.event = event;
        int action = event.getAction();
        x = event.getX();
        y = event.getY();
        Log.e(TAG, "x " + x + " y " + y);
        switch (action) {
            case MotionEvent.ACTION_DOWN:

                // A finger touch takes over from an externally set colour.
                isMqttupd = false;
                isClick = true;
                if (checkIsInCircle(event)) {
                    mX = x;
                    mY = y;
                    // Example: centre (300,300) and touch (250,350) give a slope of -1, theta 45,
                    // lower-left quadrant, so 270 - 45 - 180 = 45.
                    degree = ColorPickerView.getRotationBetweenLines(getWidth() / 2, getHeight() / 2, x, y);
                    Log.e(TAG, "degree " + degree);
                    // On press, onColor fires here only in horizontal mode; in vertical mode the
                    // first callback comes from MOVE or from calcPositionByDegree.
                    if (isHorizontal) {
                        if (onColorListener != null) {
                            onColorListener.onColor((int) degree);
                        }
                    }
                    setPointPain2Color();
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
                    setPointPain2Color();
                    invalidate();
                } else {
                    // A touch outside the hit area snaps the marker to the nearest allowed spot
                    // instead of following the finger.
                    calcPositionByDegree();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Hides the preview bubble on the next draw.
                isClick = false;
                if (checkIsInCircle(event)) {
                    setPointPain2Color();
                }
                invalidate();
                // onLast fires on every release or cancel, even one outside the wheel, with the last degree.
                if (onColorListener != null) {
                    onColorListener.onLast((int) degree);
                }

                break;

        }
        return true;
    }

    /**
     * 处理触摸超出色轮的情况
     */
    private void calcPositionByDegree() {
        // Places the marker for a touch outside the hit area. It then recomputes degree, the
        // colour and the drawing, in the same order as an inside move.
        int vX, vY;
        vX = getWidth() / 2;
        vY = getHeight() / 2;
        int tempX = (int) x;
        int tempY = (int) y;
        // The test fires when x > r + distance - 75, i.e. within 75 px of the centre column or to
        // its right; the marker is then pinned to that column.
        if (x - distance + (50 + inner_btn_radius) > r) {//处理右边界触摸
            mX = r + distance;
            // Near the bottom or top edge (within 30 px), mY keeps its previous value, so the
            // marker stops at the end of the column.
            if (y > 2 * r + distance - (inner_btn_radius + 5)) {//垂直方向上 触摸拉大半径--到下方 触摸点向右
                mY = mY;
            } else if (y < distance + (inner_btn_radius + 5)) {//垂直方向上 触摸 onccle 向右的情况
                mY = mY;
            } else {
                mY = y;
            }
        } else {//正常的情况
            // Adding 90 makes the angle usable with cos and sin in screen axes, e.g. rotation 45
            // (lower left) gives 135, and 135 degrees points left and down.
            int di = 90 + getRotationBetweenLines(vX, vY, tempX, tempY);
            // Only angles strictly between 90 and 270 (the left half) are kept; otherwise the
            // previous lastDedree is reused.
            if (di > 90 && di < 270) {
                lastDedree = di;
            }
            // The marker sits on a circle of radius r - 30 around the centre, e.g. r = 280 and
            // angle 180 give mX = vX - 250 and mY = vY.
            mX = (int) (vX + (r - (inner_btn_radius + 5)) * Math.cos((lastDedree * Math.PI) / 180));
            mY = (int) (vY + (r - (inner_btn_radius + 5)) * Math.sin((lastDedree * Math.PI) / 180));//取的圆线上距点击点最近的点的坐标
        }
        calcColorByPoints();
        setPointPain2Color();
        invalidate();
    }

    /**
     * 设置当前颜色块的颜色
     */
    private void setPointPain2Color() {
        // The lookup throws if degree is outside the list, e.g. a negative value from ACTION_DOWN;
        // the exception is printed and the paint keeps its earlier colour.
        if (ColorUtils.getRgbValueArrays() != null) {
            try {
                ColorUtils.RgbEntity rgbValue = ColorUtils.getRgbValueArrays().get((int) degree);
                String colorStr = "#" + ColorUtils.intToHexStr((int) rgbValue.r) + ColorUtils.intToHexStr((int) rgbValue.g) + ColorUtils.intToHexStr((int) rgbValue.b);
                // When off the marker is grey, whatever entry degree selects.
                if (!onState) {
                    mPointPaint2.setColor(getResources().getColor(R.color.color_979797));
                } else {
                    mPointPaint2.setColor(Color.parseColor(colorStr));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 当圆移动到不同的角度求该点到中点的线段，然后再算他的角度
     */
    private void calcColorByPoints() {
        int vX, vY;
        vX = getWidth() / 2;
        vY = getHeight() / 2;
        // The angle comes from the marker position, so a marker pinned to the center column
        // reports 0 or 180. onColor fires only when the whole-degree value changes.
        int d1 = Math.abs(ColorPickerView.getRotationBetweenLines(vX, vY, mX, mY));
        int degrees = d1;
        Log.e(TAG, "degree " + degrees);
        if (onColorListener != null) {
            // degree is a double and degrees an int, so onColor fires whenever the whole-degree
            // value differs from the stored one.
            if (degrees != degree)//减少不必要的回调 眼睛资源..
                onColorListener.onColor(degrees);//获取以度分割的颜色？？？？
        }
        // Stored after the comparison so the next call compares against this value.
        degree = degrees;
    }

    /**
     * Returns an angle from -180 to 180 around (centerX, centerY) in screen axes. Straight below
     * is 0, left is 90, and upper left runs toward 180. Lower right is 0 down to -90, upper right
     * is -90 toward -180. Straight above or exactly right gives -180 through the final else.
     * Callers take Math.abs, so left and right mirror each other.
     */
    public static int getRotationBetweenLines(float centerX, float centerY, float xInView, float yInView) {

        //算出两条线的斜率和夹角的正切,一个是按钮中点于圆中点延长线的斜率 一个是按钮点击点与圆中点延长线的斜率
        double k1 = (double) (centerY - centerY) / (centerX * 2 - centerX);//竖向 tan值是本身
        double k2 = (double) (yInView - centerY) / (xInView - centerX);//中点和点击点的斜率
        //算两直线的夹角

        double tanTheta = Math.abs(k1 - k2) / (k1 * k2 + 1);//不考虑按钮在第四象限的只考虑在右侧i夹角在0°-90°之间
        // theta is the angle between the horizontal axis and the radius, between 0 and 90 degrees.
        double theta = Math.atan(tanTheta) / Math.PI * 180;

        // Screen y grows downward, so "yInView < centerY" means above the centre.
        if (xInView > centerX && yInView < centerY) {//v 第一象限
            theta = 90 - theta;
        } else if (xInView > centerX && yInView > centerY) {//第四象限
            theta = 90 + theta;
        } else if (xInView < centerX && yInView > centerY) {//第三象限
            theta = 180 + 90 - theta;
        } else if (xInView < centerX && yInView < centerY) {//第二象限
            theta = 180 + 90 + theta;
        } else if (xInView == centerX && yInView > centerY) {//y轴正半轴上
            theta = 180;
        } else {
            theta = 0;
        }
        return (int) theta - 180;// 右边会出现 180-90 认为-180吧 统一用左边这条线作为0°线
    }

    /**
     * Returns the hex of the mBitmap pixel at (x, y), caching it in pixHexStr; a negative
     * coordinate or y past the height returns the previous value.
     */
    private String getViewColorHexStr(int x, int y) {
        if (mBitmap != null) {
            if (x < 0 || y < 0 || y >= mBitmap.getHeight()) {
                return pixHexStr;
            }
            int pixel = mBitmap.getPixel(x, y);
            //RGB值
            int red = Color.red(pixel);
            int green = Color.green(pixel);
            int blue = Color.blue(pixel);
            // The alpha byte is included, so an opaque pixel yields eight hex digits.
            pixHexStr = Integer.toHexString(pixel).toUpperCase();
            Log.e(TAG, "【颜色值】 #" + pixHexStr);
        }
        return pixHexStr;
    }

    /**
     * Renders a view into a new RGB_565 bitmap, filling it with the background drawable or white
     * first; a view with zero width or height yields null.
     */
    public Bitmap getBitmapFromView(View view) {
        Bitmap returnedBitmap = null;
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(returnedBitmap);
            // Lays the view out at its current bounds before drawing it into the canvas.
            view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
            Drawable bgDrawable = view.getBackground();
            if (bgDrawable != null) {
                bgDrawable.draw(canvas);
            } else {
                canvas.drawColor(Color.WHITE);
            }
            view.draw(canvas);
        }

        return returnedBitmap;
    }

    /**
     * Switching off greys the dot at once and marks a running animation to end grey. Switching on
     * recolours the dot from degree.
     */
    public void setOnOrOffState(boolean onOrOff) {
        onState = onOrOff;
        if (!onState) {
            mPointPaint2.setColor(getResources().getColor(R.color.color_979797));
            needReinvalidate = true;
        } else {
            needReinvalidate = false;
            setPointPain2Color();
        }
        invalidate();
    }

    public void setRgb2Point(ColorUtils.RgbEntity rgb) {
        // Set before the lookup, so the marker becomes drawable even when rgb is not found.
        isMqttupd = true;
        final List<ColorUtils.RgbEntity> rgbValueArrays = ColorUtils.getRgbValueArrays();
        if (rgb != null && rgbValueArrays != null) {
            int pos = -1;//角度
            // The first entry equal to rgb wins; its index is the target angle.
            for (int i = 0; i < rgbValueArrays.size(); i++) {
                if (rgb.equals(rgbValueArrays.get(i))) {
                    pos = i;
                    break;
                }
            }
            if (pos == -1) {
                return;
            }

            // A new update cancels the running animation, so the marker heads for the latest
            // colour.
            if (animator != null && animator.isRunning()) {
                animator.cancel();
            }

            // Animates from the current degree to pos over 200 ms; each frame sets degree, colour
            // and marker position.
            animator = ValueAnimator.ofFloat(((float) degree), pos);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float animatedFraction = animation.getAnimatedFraction();

                    String str = animation.getAnimatedValue() + "";
                    // The animated Float goes through its string form back to double.
                    degree = Double.parseDouble(str);
                    setPointPain2Color();
                    // The marker moves on a circle of radius width/4 (integer division). Example:
                    // degree 90 gives cos 0 and sin -1, so the marker sits at (h/2 - w/4, w/2),
                    // left of centre, matching getRotationBetweenLines.
                    mY = (float) (getWidth() / 2 + getWidth() / 4 * Math.cos((-degree * Math.PI) / 180));
                    mX = (float) (getHeight() / 2 + getWidth() / 4 * Math.sin((-degree * Math.PI) / 180));
                    invalidate();

                    // On the final frame, if the view was switched off meanwhile, the dot is
                    // painted grey again.
                    if (needReinvalidate && animatedFraction == 1) {
                        needReinvalidate = false;
                        mPointPaint2.setColor(getResources().getColor(R.color.color_979797));
                        mY = (float) (getWidth() / 2 + getWidth() / 4 * Math.cos((-degree * Math.PI) / 180));
                        mX = (float) (getHeight() / 2 + getWidth() / 4 * Math.sin((-degree * Math.PI) / 180));
                        invalidate();
                    }
                }
            });
            animator.setDuration(ANIMATION_TIME_MAX);
            animator.start();
        }
    }

    /**
     * Changes which half of the wheel is allowed and where the preview bubble is drawn.
     */
    public void setHorizontal(boolean horizontal) {
        isHorizontal = horizontal;
    }

    /**
     * 判断点击点是否在圆形颜色盘之内
     *
     * @param x x
     * @param y y
     * @return 是否再圆内
     */
    private boolean checkIsInCircle(int x, int y) {
        // Takes view-local coordinates and recomputes the radius from the current bounds instead
        // of using r.
        int r = (getRight() - distance) - (getLeft() + distance);
        r = r / 2;
        int vX = r + distance;
        int vY = r + distance;
        // Horizontal mode rejects points below the centre, vertical mode points right of it.
        if (isHorizontal) {//横向 水平  y变化
            if (vY - y < 0) {
                return false;
            }
        } else {//纵向
            if (vX - x < 0) {
                return false;
            }
        }
        int a = Math.abs(vX - x);
        int b = Math.abs(vY - y);
        int hypotenuse = (int) Math.sqrt(Math.pow(a, 2) + Math.pow(b, 2));
        Log.e("gem", "checkIsInCircle2: distanceZ:" + hypotenuse + "---------r:" + r);
        // The limit is r - 45, stricter than the touch test's r - 30, so a bubble must sit well
        // inside the wheel.
        return !(hypotenuse > r - out_btn_radius);//处于半径范围之内
    }

    /**
     * 判断点击点是否在圆形颜色盘之内
     *
     * @param event 点击事件
     * @return 是否再圆内
     */
    private boolean checkIsInCircle(MotionEvent event) {
        // Raw coordinates and getLocationOnScreen place both the touch and the wheel centre in
        // screen space.
        clickX = event.getRawX();//相对于屏幕左上角x ，y坐标 android屏幕默认左上角为坐标起点
        clickY = event.getRawY();
        int[] location = new int[2];
        getLocationOnScreen(location);
        int screenX = location[0];//控件在该界面左上角参照点
        int screenY = location[1];
        // In horizontal mode the left edge is taken one view width further left.
        if (isHorizontal) {
            screenX = screenX - getWidth();//横向旋转..
        }
        int r = (getRight() - distance) - (getLeft() + distance);
        r = r / 2;
        int vX = screenX + r + distance;
        int vY = screenY + r + distance;
        if (isHorizontal) {//横向 水平  y变化
            if (vY - clickY < 0) {
                return false;
            }
        } else {//纵向
            if (vX - clickX < 0) {
                return false;
            }
        }

        float a = Math.abs(vX - clickX);
        float b = Math.abs(vY - clickY);
        double hypotenuse = Math.sqrt(Math.pow(a, 2) + Math.pow(b, 2));
        Log.e("gem", "checkIsInCircle: distanceZ:" + hypotenuse + "---------r:" + r);
        // A touch counts only within r - 30 px of the centre, so the 25 px dot stays inside the
        // wheel.
        if (hypotenuse > r - (inner_btn_radius + 5)) {
            return false;
        }
        // The local x field is checked too: a touch right of the centre column (x - distance > r)
        // is rejected in either mode.
        return !(x - distance > r);//处于半径范围之内
    }

    public void setOnColorListener(OnColorListener listener) {
        this.onColorListener = listener;
    }

    /**
     * Each callback's int is an angle taken from degree, not a packed colour.
     */
    public interface OnColorListener {
        void onColor(int color);

        void onLast(int color);

        void onShowDialog();
    }


}
