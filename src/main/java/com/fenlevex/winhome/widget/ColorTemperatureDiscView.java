/*
 * Draws the left half of a disc filled with a vertical gradient, with a round button on it that
 * selects a color temperature from 2700 to 6500 in steps of 100, higher toward the top. A touch
 * inside the half-disc moves the button directly. Other touches snap it to the flat right edge or
 * to the inner rim by angle. Each move recomputes the temperature and the button color and reports
 * changes to the listener. setColorTemperature works the other way, turning a temperature into a y
 * position and animating the button there; all of this relies on mWidth and r, which are set in
 * onLayout.
 */
package com.fenlevex.winhome.widget;

import android.animation.ArgbEvaluator;
import android.animation.PointFEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.utils.ColorUtils;

/**
 * The button center lives in mLastMoveX/mLastMoveY; drawing, button color and the reported
 * temperature are all derived from that pair.
 */
public class ColorTemperatureDiscView extends View {

    private Paint innerCirclepaint;
    private Paint innerBtnPain, innerBtnBGPain;
    private Paint innerBtnPain2, innerBtnBGPain2;
    /**
     * 按钮偏移距离
     */
    private float btn_distance;

    private int mWidth;
    private int mHeight;

    /**
     * Latest touch point in view coordinates; setColorTemperature also writes its target here.
     */
    private int mMoveX = 250;
    private int mMoveY = 250;

    private float inner_btn_radius; //内小白圆半径
    private int inner_btn_color;
    private int start_color;
    private int end_color;
    private int close_start_color;
    private int close_end_color;

    /**
     * calcTemperatureByPosition clamps results to this range, and setColorTemperature ignores
     * values outside it.
     */
    private int lowColorTemperature = 2700;
    private int heightColorTemperature = 6500;

    /**
     * layerCount + 4 = 42 bands of layerValue 100 span the diameter; two bands at each end fall
     * outside the range and clamp to its ends.
     */
    private int layerCount = 38;
    private int layerValue = 100;

    /**
     * Inset of the disc from every view edge, in pixels.
     */
    private int distance = 0;
    /**
     * Disc radius after the inset, set in onLayout.
     */
    private int r;
    private int result;
    /**
     * Last accepted rim angle in degrees (screen y points down, 0 points right); it is kept when a
     * touch lies outside the left half.
     */
    private int lastDedree;

    private boolean isHorizontal = false;
    private OnColorTemperatureDiscListener onColorTemperatureListener;
    private ValueAnimator animator;
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    /**
     * Center of the drawn button, whether it was moved by touch, calcPositionByDegree or the
     * animator.
     */
    private int mLastMoveX = 350;
    private int mLastMoveY = 250;
    private boolean isOff = false;
    /**
     * Scale of the enlarged copy drawn while pressed.
     */
    private float multiple = 2f;
    private boolean isClick = false;
    private Context mContext;
    /**
     * Milliseconds for an animated move across the full diameter; shorter moves scale down
     * linearly.
     */
    private int animTime = 200;
    /**
     * Last temperature reported to the listener; starting at -1 means the first computed value is
     * always reported.
     */
    private int intValue = -1;
    /**
     * Start point of the next setColorTemperature animation; while both are 0 the button jumps
     * instead of animating.
     */
    private int mPreviousX, mPreviousY;
    private int clickX, clickY;
    private ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    /**
     * onColorTemperatureChange fires only when the stepped value changes, onLast on finger up or
     * cancel, onGlobalLayoutFinish on each global layout and onShowDialog when the view is touched
     * while off.
     */
    public interface OnColorTemperatureDiscListener {
        void onColorTemperatureChange(int colorTemperature, float rate);

        void onLast(int colorTemperature);

        void onGlobalLayoutFinish();

        void onShowDialog();
    }

    public ColorTemperatureDiscView(Context context) {
        this(context, null);
    }

    public ColorTemperatureDiscView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorTemperatureDiscView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Gradient and button colors can come from XML attributes; the off-state colors are always
        // read from resources.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ColorTemperatureDiscView);
        start_color = ta.getColor(R.styleable.ColorTemperatureDiscView_start_color, mContext.getResources().getColor(R.color.start_color));
        end_color = ta.getColor(R.styleable.ColorTemperatureDiscView_end_color, mContext.getResources().getColor(R.color.end_color));
        close_start_color = mContext.getResources().getColor(R.color.close_start_color);
        close_end_color = mContext.getResources().getColor(R.color.close_end_color);
        inner_btn_color = ta.getColor(R.styleable.ColorTemperatureDiscView_inner_btn_color, mContext.getResources().getColor(R.color.btn_color));
        // The default of 25 is raw pixels, not dp.
        inner_btn_radius = ta.getDimensionPixelSize(R.styleable.ColorTemperatureDiscView_inner_btn_radius, 25);
        isHorizontal = ta.getBoolean(R.styleable.ColorTemperatureDiscView_isHorizontal, false);
        distance = ta.getDimensionPixelSize(R.styleable.ColorTemperatureDiscView_distance, 0);
        isOff = ta.getBoolean(R.styleable.ColorTemperatureDiscView_isOff, false);
        ta.recycle();

        innerCirclepaint = new Paint();
        innerCirclepaint.setAntiAlias(true);
        innerCirclepaint.setStyle(Paint.Style.FILL);
        innerCirclepaint.setStrokeWidth(1f);
        innerBtnPain = new Paint();
        innerBtnPain.setAntiAlias(true);
        innerBtnPain.setStyle(Paint.Style.FILL);
        innerBtnPain.setColor(inner_btn_color);
        innerBtnBGPain = new Paint();
        innerBtnBGPain.setAntiAlias(true);
        innerBtnBGPain.setStyle(Paint.Style.FILL);
        innerBtnBGPain.setColor(Color.WHITE);

        innerBtnPain2 = new Paint();
        innerBtnPain2.setAntiAlias(true);
        innerBtnPain2.setStyle(Paint.Style.FILL);
        innerBtnPain2.setColor(inner_btn_color);
        innerBtnBGPain2 = new Paint();
        innerBtnBGPain2.setAntiAlias(true);
        innerBtnBGPain2.setStyle(Paint.Style.FILL);
        innerBtnBGPain2.setColor(Color.WHITE);

        // While attached, the listener fires on every layout pass, not only the first.
        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (onColorTemperatureListener != null) {
                    onColorTemperatureListener.onGlobalLayoutFinish();
                }
            }
        };
        // The observer obtained before attachment may differ from the window's, which is why
        // onAttachedToWindow registers the listener again.
        getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

        btn_distance = dp2px(mContext, 30);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps a single registration when the view is attached more than once.
        getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        super.onDetachedFromWindow();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view is forced square on the smaller side, so 1080 by 600 becomes 600 by 600.
        int defaltWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);//最小的宽度，和画布给的宽度
        int defaltHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);//最小的高度，和画布给的高度

        if (defaltHeight > defaltWidth) {
            //高度大于宽度时以宽度为边长
            setMeasuredDimension(defaltWidth, defaltWidth);
        } else {
            //否则以高度为边长
            setMeasuredDimension(defaltHeight, defaltHeight);
        }
        Log.e("gem", "onMeasure defaltWidth " + defaltWidth + "defaltHeight " + defaltHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mWidth = getWidth();
        mHeight = getHeight();
        Log.e("gem", "onLayout mWidth " + mWidth + "mHeight " + mHeight);


        // Example: a width of 600 with distance 20 gives r = 280.
        r = (getRight() - distance - (getLeft() + distance)) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //根据状态设置背景渐变颜色
        setColorByStatus(isOff);

        //绘制渐变颜色背景
        RectF mainRectF = new RectF(distance, distance, mWidth - distance, mHeight - distance);
        // With useCenter, a start of 90° and a sweep of 180° fill the left half of the disc, from
        // bottom through left to top.
        canvas.drawArc(mainRectF, 90, 180, true, innerCirclepaint);

        Log.e("gem", "onDraw: pre mMoveX " + mMoveX + "mMoveY" + mMoveY);
        Log.e("gem", "onDraw: pre mLastMoveX " + mLastMoveX + "mLastMoveY" + mLastMoveY);

        Log.e("gem", "onDraw: last mMoveX " + mMoveX + "mMoveY" + mMoveY);
        Log.e("gem", "onDraw: last mLastMoveX " + mLastMoveX + "mLastMoveY" + mLastMoveY);

        if (!isOff) {
            Log.e("gem", isOff + "onDraw: innerBtnPain" + innerBtnPain.getColor() + "hex" + Integer.toHexString(innerBtnPain.getColor()));
            // White disc 5 px wider than the button, drawn first so it shows as a ring.
            canvas.drawCircle(mLastMoveX, mLastMoveY, 5f + inner_btn_radius, innerBtnBGPain);
            canvas.drawCircle(mLastMoveX, mLastMoveY, inner_btn_radius, innerBtnPain);

            // The enlarged copy is drawn only while pressed and on; in the off state only the
            // plain button is drawn.
            if (isClick) {
                if (isHorizontal) {
                    //水平view在左面画放大圆
                    canvas.drawCircle(mLastMoveX - (5f + inner_btn_radius) * 2 - btn_distance, mLastMoveY, inner_btn_radius * multiple, innerBtnBGPain2);
                    canvas.drawCircle(mLastMoveX - (5f + inner_btn_radius) * 2 - btn_distance, mLastMoveY, inner_btn_radius * multiple - 5f, innerBtnPain2);

                } else {
                    //垂直view先判断上方放大圆是否在圆盘内
                    float currentY = mLastMoveY - (inner_btn_radius + multiple * inner_btn_radius) - btn_distance;
                    // Tests a point above the button; if it leaves the disc, the copy goes below
                    // so it stays on screen.
                    if (checkIsInCircle(mLastMoveX, (int) currentY)) {
                        //上方放大后在圆盘内则画在上面
                        canvas.drawCircle(mLastMoveX, mLastMoveY - (5f + inner_btn_radius) * 2 - btn_distance, inner_btn_radius * multiple, innerBtnBGPain2);
                        canvas.drawCircle(mLastMoveX, mLastMoveY - (5f + inner_btn_radius) * 2 - btn_distance, inner_btn_radius * multiple - 5f, innerBtnPain2);
                    } else {
                        //否则画在下面
                        canvas.drawCircle(mLastMoveX, mLastMoveY + (5f + inner_btn_radius) * 2 + btn_distance, inner_btn_radius * multiple, innerBtnBGPain2);
                        canvas.drawCircle(mLastMoveX, mLastMoveY + (5f + inner_btn_radius) * 2 + btn_distance, inner_btn_radius * multiple - 5f, innerBtnPain2);
                    }


                }
            }
        } else {
            Log.e("gem", isOff + "Off onDraw: innerBtnPain" + innerBtnPain.getColor() + "hex" + Integer.toHexString(innerBtnPain.getColor()));
            canvas.drawCircle(mLastMoveX, mLastMoveY, 5f + inner_btn_radius, innerBtnBGPain);
            canvas.drawCircle(mLastMoveX, mLastMoveY, inner_btn_radius, innerBtnPain);
        }
    }

    /**
     * The gradient runs vertically over the full height, so the top takes the start color and the
     * bottom the end color; a new shader is built on every draw.
     */
    public void setColorByStatus(boolean isOff) {
        if (isOff) {
            innerCirclepaint.setShader(new LinearGradient(mWidth, 0, mWidth, mHeight, close_start_color, close_end_color, Shader.TileMode.CLAMP));
        } else {
            innerCirclepaint.setShader(new LinearGradient(mWidth, 0, mWidth, mHeight, start_color, end_color, Shader.TileMode.CLAMP));
        }
    }

    /**
     * Rounds to the nearest pixel: 30 dp at density 2.75 gives 82.5 + 0.5, truncated to 83.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While off, touches are consumed and open the dialog; with no listener they fall through
        // and still move the button.
        if (isOff && onColorTemperatureListener != null) {
            onColorTemperatureListener.onShowDialog();
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isClick = true;
                // The finger, not a running animation, places the button from now on.
                if (animator != null) {
                    animator.cancel();
                }
                mMoveX = (int) event.getX();
                mMoveY = (int) event.getY();
                // Inside the inner ring of the left half, the button follows the finger directly.
                if (checkIsInCircle(event)) {
                    mLastMoveX = mMoveX;
                    mLastMoveY = mMoveY;
                    // Keeps the button's right edge at the disc center line: with r 280, distance
                    // 20 and radius 25, x is capped at 270.
                    if (mLastMoveX - distance + (5f + inner_btn_radius) > r) {
                        mLastMoveX = (int) (r - (5f + inner_btn_radius)) + distance;
                    }
                    calcTemperatureByPosition();
                    setBtnColor();
                    invalidate();
                } else {
                    // Touches outside the inner ring are projected back onto the edge of the
                    // usable area.
                    calcPositionByDegree();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates, matching what checkIsInCircle(event) stores in
                // clickX/clickY.
                int currentX = (int) event.getRawX();
                int currentY = (int) event.getRawY();
                mMoveX = (int) event.getX();
                mMoveY = (int) event.getY();
                Log.e("gem", "onTouchEvent: mMoveX" + mMoveX + "--mMoveY" + mMoveY);
                if (checkIsInCircle(event)) {
                    mLastMoveX = mMoveX;
                    mLastMoveY = mMoveY;
                    if (mLastMoveX - distance + (5f + inner_btn_radius) > r) {
                        mLastMoveX = (int) (r - (5f + inner_btn_radius)) + distance;
                    }
                    calcTemperatureByPosition();
                    setBtnColor();
                    invalidate();
                } else {
                    calcPositionByDegree();
                }
                clickX = currentX;
                clickY = currentY;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing hides the enlarged copy on the next draw.
                isClick = false;
                // The next setColorTemperature animates from where the finger left the button.
                mPreviousX = mLastMoveX;
                mPreviousY = mLastMoveY;
                invalidate();
                if (onColorTemperatureListener != null) {
                    onColorTemperatureListener.onLast(intValue);
                }
                break;
        }
        return true;
    }

    /**
     * Without a listener nothing is computed, so intValue and result keep their old values.
     */
    private void calcTemperatureByPosition() {
        if (onColorTemperatureListener != null) {
            //根据y算出色温结果并回调
            float realHeight = mWidth - distance * 2;
            float realMoveY = mLastMoveY - distance;
            // Example: realHeight 400 and realMoveY 206 give layer int(0.515 × 42) = 21, so result
            // = 2500 + 2100 = 4600.
            int layer = (int) (realMoveY / realHeight * (layerCount + 4));
            int temLayer = layer * layerValue;
            result = lowColorTemperature - layerValue * 2 + temLayer;
            if (result < lowColorTemperature) {
                result = 2700;
            }
            if (result > heightColorTemperature) {
                result = heightColorTemperature;
            }

            // Mirrors the value so the top of the disc is 6500 and the bottom 2700.
            int tempValue = heightColorTemperature - (result - lowColorTemperature);
            // Moves within the same 100-step band produce no callback.
            if (tempValue == intValue) {
                return;
            } else {
                intValue = tempValue;
            }
            onColorTemperatureListener.onColorTemperatureChange(intValue, (mLastMoveY - distance) / realHeight);
        }
    }

    /**
     * 根据点击处xy算出角度反推出色温
     */
    private void calcPositionByDegree() {
        // Center of the whole view, used as the rim center for the angle projection.
        int offsetX = getWidth() / 2;
        int offsetY = getHeight() / 2;
        // Touches within 50 px plus the button radius of the center line snap onto the flat edge;
        // y follows the finger unless it would push the button past the top or bottom, in which
        // case y stays unchanged.
        if (mMoveX - distance + (50f + inner_btn_radius) > r) {
            mLastMoveX = (int) (r - (5f + inner_btn_radius)) + distance;
            if (mMoveY > r * 2 + distance - (5f + inner_btn_radius)) {
                mLastMoveY = mLastMoveY;
            } else if (mMoveY < distance + (5f + inner_btn_radius)) {
                mLastMoveY = mLastMoveY;
            } else {
                mLastMoveY = mMoveY;
            }
        } else {
            // Clockwise angle from straight up; subtracting 90 gives the standard angle with 0
            // pointing right and 90 down.
            int seletedDegree = getRotationBetweenLines(offsetX, offsetY, mMoveX, mMoveY);
            seletedDegree -= 90;
            // Only angles strictly inside the left half are accepted; otherwise the button stays
            // at the last accepted angle.
            if (seletedDegree > 90 && seletedDegree < 270) {
                lastDedree = seletedDegree;
            }
            // Example: a touch straight left of the center gives 180°, so the button sits r -
            // radius - 5 left of the center at the center's height.
            mLastMoveX = (int) (offsetX + (r - (inner_btn_radius + 5f)) * Math.cos(lastDedree * Math.PI / 180));
            mLastMoveY = (int) (offsetY + (r - (inner_btn_radius + 5f)) * Math.sin(lastDedree * Math.PI / 180));
        }
        calcTemperatureByPosition();
        setBtnColor();
        invalidate();
    }

    /**
     * Works in screen coordinates and stores the raw touch point in clickX/clickY as a side
     * effect.
     */
    private boolean checkIsInCircle(MotionEvent event) {
        clickX = (int) event.getRawX();
        clickY = (int) event.getRawY();
        int[] location = new int[2];
        getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        if (isHorizontal) {
            // For the horizontal layout, the disc center is taken one view width to the left of
            // the view's screen position.
            x = x - getWidth();
        }
        int centerX = x + r + distance;
        int centerY = y + r + distance;

        if (isHorizontal) {
            if (centerY - clickY < 0) {
                return false;
            }
        } else {
            // Points right of the center (or below it when horizontal) are outside the half-disc.
            if (centerX - clickX < 0) {
                return false;
            }
        }

        int minX = Math.abs(centerX - clickX);
        int minY = Math.abs(centerY - clickY);
        double distance2Line = Math.sqrt(Math.pow(minX, 2) + Math.pow(minY, 2));
        // The limit is the inner ring where the whole button, white edge included, still fits.
        if (distance2Line > (r - (inner_btn_radius + 5f))) {
            return false;
        }

        // Also rejects a local x past the center line, in view coordinates.
        if (mMoveX - distance > r) {
            return false;
        }
        return true;
    }

    /**
     * Local-coordinate variant against the full disc radius, used only to place the enlarged copy.
     */
    private boolean checkIsInCircle(int clickX, int clickY) {
        float radius = (getRight() - distance - (getLeft() + distance)) / 2f;
        float centerX = radius + distance;
        float centerY = radius + distance;
        if (isHorizontal) {
            if (centerY - clickY < 0) {
                return false;
            }
        } else {
            if (centerX - clickX < 0) {
                return false;
            }
        }
        float minX = Math.abs(centerX - clickX);
        float minY = Math.abs(centerY - clickY);
        float distance2Line = (float) Math.sqrt(Math.pow(minX, 2) + Math.pow(minY, 2));
        if (distance2Line > radius) {
            return false;
        }
        return true;
    }


    public void setOnColorTemperatureDiscListener(OnColorTemperatureDiscListener colorTemperatureListener) {
        onColorTemperatureListener = colorTemperatureListener;
    }


    /**
     * 根据色温算出y坐标
     *
     * @param colorTemperature 色温值
     */
    public void setColorTemperature(int colorTemperature) {
        if (colorTemperature < lowColorTemperature || colorTemperature > heightColorTemperature) {
            return;
        }
        // The divisor adds one band, so 6500 maps to 3800 / 3900 ≈ 0.974 rather than 1.
        float progressRate = (float) (colorTemperature - lowColorTemperature) / ((heightColorTemperature - lowColorTemperature) + layerValue);

        float radius = (mWidth - distance * 2) / 2f;

        mLastMoveY = (int) ((mWidth - distance * 2) * progressRate + distance);
        mLastMoveX = (int) (radius - (5f + inner_btn_radius)) + distance;
        // The lowest temperature is moved two bands further so it lands in a band that
        // calcTemperatureByPosition maps to 2700.
        if (colorTemperature == 2700) {
            // 最低色温时按钮位置再偏移两层
            mLastMoveY = (int) ((mWidth - distance * 2) * progressRate + distance + radius * 2f / (layerCount + 4) * 2);
        }

        // Flips y so high temperatures sit at the top; with mWidth 400 and distance 0, 4600 gives
        // 400 - 194 = 206, which maps back to 4600.
        mLastMoveY = mWidth - mLastMoveY;

        mMoveX = mLastMoveX;
        mMoveY = mLastMoveY;
        // No onColorTemperatureChange is sent, because calcTemperatureByPosition is not called
        // here.
        animBtn(mPreviousX, mPreviousY, mMoveX, mMoveY);
    }

    /**
     * 设置开关状态
     */
    public void setOnOrOff(boolean isOff) {
        // Changes only the colors used; the button keeps its position.
        this.isOff = isOff;
        setBtnColor();
        invalidate();
    }

    /**
     * Scales by independent x and y factors: 100 by 50 into 200 by 200 uses 2 and 4.
     */
    public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        // 获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        return newbm;
    }


    /**
     * Returns null until the view has a nonzero size; otherwise renders the view into an ARGB_8888
     * bitmap.
     */
    private Bitmap convertViewToBitmap() {
        Bitmap bitmap = null;
        if (getWidth() > 0 && getHeight() > 0) {
            bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            draw(canvas);
        }
        return bitmap;
    }

    /**
     * fade is the button's vertical fraction across the disc, from 0 at the top to 1 at the
     * bottom; the colors are read from resources, not from the styled fields.
     */
    private void setBtnColor() {
        if (mLastMoveX >= 0 && mLastMoveY >= 0) {
            float fade = ((float) (mLastMoveY - distance)) / ((mWidth - distance * 2));
            int newColor;
            if (isOff) {
                newColor = ColorUtils.evaluate(fade, mContext.getResources().getColor(R.color.close_start_color), mContext.getResources().getColor(R.color.close_end_color));
            } else {
                newColor = ColorUtils.evaluate(fade, mContext.getResources().getColor(R.color.start_color), mContext.getResources().getColor(R.color.end_color));
            }
            innerBtnPain.setColor(newColor);
            innerBtnPain2.setColor(newColor);
        }


    }

    public float getDistanceBetween2Points(PointF a, PointF b) {
        return (float) Math.sqrt(Math.pow(a.y - b.y, 2) + Math.pow(a.x - b.x, 2));
    }

    /**
     * By this point setColorTemperature has already stored the target in mLastMoveX/mLastMoveY, so
     * the next animation starts from this target.
     */
    private void animBtn(int startMoveX, int startMoveY, int endMoveX, int endMoveY) {
        mPreviousX = mLastMoveX;
        mPreviousY = mLastMoveY;
        // Before any previous point exists (still 0,0) and while on, the button jumps to the
        // target.
        if (!isOff && startMoveX == 0 && startMoveY == 0) {
            setBtnColor();
            invalidate();
            return;
        }
        // The color is set for the target position before the animation begins.
        setBtnColor();
        if (Build.VERSION.SDK_INT >= 21) {
            // Cancel the running animator so two animations never write mLastMoveX/mLastMoveY at once.
            if (animator != null) {
                animator.cancel();
            }
            animator = ValueAnimator.ofObject(new PointFEvaluator()
                    , new PointF(startMoveX, startMoveY), new PointF(endMoveX, endMoveY));
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    PointF pt = (PointF) animation.getAnimatedValue();
                    int X = (int) pt.x;
                    int Y = (int) pt.y;
                    mLastMoveX = X;
                    mLastMoveY = Y;
                    invalidate();
                }
            });
            float distanceX = getDistanceBetween2Points(new PointF(startMoveX, startMoveY), new PointF(endMoveX, endMoveY));
            float realHeight = mWidth - distance * 2;
            float radioX = distanceX / realHeight;
            // Example: a 200 px move with realHeight 400 lasts 0.5 × 200 = 100 ms; a zero-length
            // move lasts 0 ms.
            float dur = radioX * animTime;
            animator.setDuration((long) dur);
            animator.start();
        }
    }

    /**
     * 求两条线的夹角
     */
    public static int getRotationBetweenLines(float centerX, float centerY, float xInView, float yInView) {
        double rotation = 0;

        // k1 is the slope of the horizontal line through the center, which is 0, so tmpDegree
        // reduces to atan(|k2|): the touch's angle from the horizontal, from 0 to 90 degrees.
        double k1 = (double) (centerY - centerY) / (centerX * 2 - centerX);
        double k2 = (double) (yInView - centerY) / (xInView - centerX);
        double tmpDegree = Math.atan((Math.abs(k1 - k2)) / (1 + k1 * k2)) / Math.PI * 180;

        // The four quadrants map to a clockwise angle from straight up: a touch at (100,300)
        // around (200,200) gives 45°, then 270 - 45 = 225.
        if ((xInView > centerX) && (yInView < centerY)) {     // 第一象限
            rotation = 90 - tmpDegree;
        } else if (xInView > centerX && yInView > centerY) //第二象限
        {
            rotation = 90 + tmpDegree;
        } else if (xInView < centerX && yInView > centerY) { // 第三象限
            rotation = 270 - tmpDegree;
        } else if (xInView < centerX && yInView < centerY) { // 第四象限
            rotation = 270 + tmpDegree;
        } else if (xInView == centerX && yInView < centerY) {
            rotation = 0;
        } else if (xInView == centerX && yInView > centerY) {
            rotation = 180;
        } else if (xInView < centerX && yInView == centerY) {
            rotation = 270;
        } else {
            // Any remaining case, including a touch exactly on the center, yields 0.
            rotation = 0;
        }
        return (int) (rotation);
    }

}
