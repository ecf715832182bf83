/*
 * Draws a row of tappable mode items, each an icon over a label (制冷, 制热, 送风, 除湿), and cross-fades
 * the selection between them. For each item one bitmap is drawn plainly and a second is drawn over
 * it through that item's paint; the paint's alpha and the label's text color show how selected the
 * item is. A tap-up or setCurrentCheckIndex moves currentCheckIndex into previousCheckIndex, picks
 * the new index and starts a 400 ms animator set. Its callbacks feed setParamAndInvalidate, which
 * fades the old item out and the new one in. showType picks three or four columns.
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
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.fenlevex.winhome.R;

import java.util.regex.Pattern;

/**
 * detail：模式自定义控件
 */
public class ModeView extends View {

    private boolean isCheck = true;

    private float alpha = 255;
    private int color = 0;

    /**
     * Item indices from left to right: the column an item is drawn in, the value passed to the
     * listener and the cases matched in setDefaultCheck.
     */
    public static final int MODE_COOL = 0x0;
    public static final int MODE_HOT = 0x1;
    public static final int MODE_WIND = 0x2;
    public static final int MODE_WET = 0x3;
    /**
     * currentCheckIndex is the item being shown as selected and previousCheckIndex the one being
     * faded out; setDefaultCheck sets both to the same index.
     */
    private int currentCheckIndex = 0;
    private int previousCheckIndex = 0;


    /**
     * For each mode the _gray bitmap is drawn with no paint and the _white one is drawn on top
     * through that mode's alphaPaint, so alpha 0 shows only the first and 255 covers it.
     */
    private Bitmap ic_cool_white;
    private Bitmap ic_cool_gray;

    private Bitmap ic_hot_white;
    private Bitmap ic_hot_gray;

    private Bitmap ic_wind_white;
    private Bitmap ic_wind_gray;

    private Bitmap ic_wet_white;
    private Bitmap ic_wet_gray;


    /**
     * Paint N belongs to item N: alphaPaintN fades its overlay bitmap and textPaintN colors its
     * label, #979797 when unselected and #000000 when selected.
     */
    private Paint alphaPaint0;
    private Paint textPaint0;

    private Paint alphaPaint1;
    private Paint textPaint1;

    private Paint alphaPaint2;
    private Paint textPaint2;

    private Paint alphaPaint3;
    private Paint textPaint3;

    private Context mContext;
    private int mHeight;
    private int mWidth;
    private float itemWidth;
    private OnModeViewClickChangeListener onModeViewClickChangeListener;

    public ModeView(Context context) {
        this(context, null);
    }

    public ModeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ModeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // init must run first because setDefaultCheck writes to the paints it creates; the cooling
        // item starts selected.
        init();
        setDefaultCheck(0);
    }

    private void init() {
        decodeBitmaps();

        alphaPaint0 = new Paint();
        alphaPaint0.setAntiAlias(true);
        alphaPaint0.setAlpha(0);
        textPaint0 = new Paint();
        textPaint0.setAntiAlias(true);
        textPaint0.setColor(Color.parseColor("#979797"));
        textPaint0.setTextSize(getResources().getDimension(R.dimen.sp_14));

        alphaPaint1 = new Paint();
        alphaPaint1.setAntiAlias(true);
        alphaPaint1.setAlpha(0);
        textPaint1 = new Paint();
        textPaint1.setAntiAlias(true);
        textPaint1.setColor(Color.parseColor("#979797"));
        textPaint1.setTextSize(getResources().getDimension(R.dimen.sp_14));


        alphaPaint2 = new Paint();
        alphaPaint2.setAntiAlias(true);
        alphaPaint2.setAlpha(0);
        textPaint2 = new Paint();
        textPaint2.setAntiAlias(true);
        textPaint2.setColor(Color.parseColor("#979797"));
        textPaint2.setTextSize(getResources().getDimension(R.dimen.sp_14));

        alphaPaint3 = new Paint();
        alphaPaint3.setAntiAlias(true);
        alphaPaint3.setAlpha(0);
        textPaint3 = new Paint();
        textPaint3.setAntiAlias(true);
        textPaint3.setColor(Color.parseColor("#979797"));
        textPaint3.setTextSize(getResources().getDimension(R.dimen.sp_14));

    }

    /**
     * Runs from the constructor and again from onAttachedToWindow after a detach has released the
     * bitmaps.
     */
    private void decodeBitmaps() {
        ic_cool_white = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_cool_white);
        ic_cool_gray = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_cool_gray);
        ic_hot_white = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_hot_white);
        ic_hot_gray = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_hot_gray);
        ic_wind_white = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_wind_white);
        ic_wind_gray = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_wind_gray);
        ic_wet_white = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_wet_white);
        ic_wet_gray = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_wet_gray);
    }

    /**
     * Selects an item at once with no animation: all four items are reset to unselected, then the
     * matching case sets the overlay to 255 and the label to black. An index outside 0–3 leaves
     * every item unselected but is still stored in both index fields. There is no invalidate here,
     * so the change appears at the next redraw.
     */
    public void setDefaultCheck(int index) {
        alphaPaint0.setAlpha(0);
        textPaint0.setColor(Color.parseColor("#979797"));
        alphaPaint1.setAlpha(0);
        textPaint1.setColor(Color.parseColor("#979797"));
        alphaPaint2.setAlpha(0);
        textPaint2.setColor(Color.parseColor("#979797"));
        alphaPaint3.setAlpha(0);
        textPaint3.setColor(Color.parseColor("#979797"));
        switch (index) {
            case MODE_COOL:
                alphaPaint0.setAlpha(255);
                textPaint0.setColor(Color.parseColor("#000000"));
                break;
            case MODE_HOT:
                alphaPaint1.setAlpha(255);
                textPaint1.setColor(Color.parseColor("#000000"));
                break;
            case MODE_WIND:
                alphaPaint2.setAlpha(255);
                textPaint2.setColor(Color.parseColor("#000000"));
                break;
            case MODE_WET:
                alphaPaint3.setAlpha(255);
                textPaint3.setColor(Color.parseColor("#000000"));
                break;
        }
        previousCheckIndex = index;
        currentCheckIndex = index;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height ignores heightMeasureSpec: it is dp_55 plus dp_14 plus the measured width of the
        // first character of the cooling label.
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = (int) (getResources().getDimension(R.dimen.dp_55) + getResources().getDimension(R.dimen.dp_14) + textPaint0.measureText("制冷", 0, 1));
        setMeasuredDimension(width, height);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mWidth = getWidth();
        mHeight = getHeight();
        // Columns are equal slices of the width: for a 1080 px view itemWidth is 360 under the
        // default TYPE_NO_WET and 270 otherwise. setShowType requests no layout, so a new type
        // reaches itemWidth only at the next onLayout.
        if (showType == TYPE_NO_WET) {
            itemWidth = mWidth / 3.0f;
        } else {
            itemWidth = mWidth / 4.0f;
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Each item is centered in its column at index × itemWidth + itemWidth / 2 − bitmap width
        // / 2; with itemWidth 360 and a 100 px icon the heating item starts at 360 + 180 − 50 =
        // 490. Icons sit at y = 0, and the label baseline is icon height + dp_9 + the width of the
        // label's first character.
        super.onDraw(canvas);
        //print cool
        canvas.drawBitmap(ic_cool_gray, itemWidth / 2.0f - ic_cool_gray.getWidth() / 2.0f, 0, null);
        canvas.drawBitmap(ic_cool_white, itemWidth / 2.0f - ic_cool_white.getWidth() / 2.0f, 0, alphaPaint0);
        canvas.drawText("制冷", itemWidth / 2.0f - textPaint0.measureText("制冷") / 2, ic_cool_white.getHeight() + getResources().getDimension(R.dimen.dp_9) + textPaint0.measureText("制冷", 0, 1), textPaint0);

        //print hot
        canvas.drawBitmap(ic_hot_gray, 1 * itemWidth + itemWidth / 2.0f - ic_hot_gray.getWidth() / 2.0f, 0, null);
        canvas.drawBitmap(ic_hot_white, 1 * itemWidth + itemWidth / 2.0f - ic_hot_white.getWidth() / 2.0f, 0, alphaPaint1);
        canvas.drawText("制热", 1 * itemWidth + itemWidth / 2.0f - textPaint1.measureText("制热") / 2, ic_hot_white.getHeight() + getResources().getDimension(R.dimen.dp_9) + textPaint1.measureText("制热", 0, 1), textPaint1);

        //print wind
        canvas.drawBitmap(ic_wind_gray, 2 * itemWidth + itemWidth / 2.0f - ic_wind_gray.getWidth() / 2.0f, 0, null);
        canvas.drawBitmap(ic_wind_white, 2 * itemWidth + itemWidth / 2.0f - ic_wind_white.getWidth() / 2.0f, 0, alphaPaint2);
        canvas.drawText("送风", 2 * itemWidth + itemWidth / 2.0f - textPaint2.measureText("送风") / 2, ic_wind_white.getHeight() + getResources().getDimension(R.dimen.dp_9) + textPaint2.measureText("送风", 0, 1), textPaint2);

        if (showType != TYPE_NO_WET) {
            //print wet
            canvas.drawBitmap(ic_wet_gray, 3 * itemWidth + itemWidth / 2.0f - ic_wet_gray.getWidth() / 2.0f, 0, null);
            canvas.drawBitmap(ic_wet_white, 3 * itemWidth + itemWidth / 2.0f - ic_wet_white.getWidth() / 2.0f, 0, alphaPaint3);
            canvas.drawText("除湿", 3 * itemWidth + itemWidth / 2.0f - textPaint3.measureText("除湿") / 2, ic_wet_white.getHeight() + getResources().getDimension(R.dimen.dp_9) + textPaint3.measureText("除湿", 0, 1), textPaint3);
        }


    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP is acted on, but returning true for every event, ACTION_DOWN included, is
        // what keeps the rest of the gesture coming to this view.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // A running switch is first forced to its end. Jumping hideImgAnimator to animTime
                // and ending the set push final values through setParamAndInvalidate while the
                // indices still name the old pair. That pair ends fully faded out and in before
                // the indices move on.
                if (animatorSet != null) {
                    hideImgAnimator.setCurrentPlayTime(animTime);
                    animatorSet.end();
                    animatorSet.cancel();
                }
                float x = event.getX();
                float y = event.getY();
                previousCheckIndex = currentCheckIndex;
                // Columns are tested from the right: with itemWidth 270, x = 600 fails 810 but
                // passes 540 and gives index 2. An x exactly on a boundary, such as 540, goes to
                // the left column, index 1.
                if (x > itemWidth * 3) {
                    currentCheckIndex = 3;
                } else if (x > itemWidth * 2) {
                    currentCheckIndex = 2;
                } else if (x > itemWidth * 1) {
                    currentCheckIndex = 1;
                } else {
                    currentCheckIndex = 0;
                }
                // The animation and the listener run on every tap, even when the tapped item is
                // already selected; the listener gets the new index after the animation has
                // started.
                clickSwitchAnim();
                if (onModeViewClickChangeListener != null) {
                    onModeViewClickChangeListener.onClickChange(currentCheckIndex);
                }

                break;
        }

        return true;
    }

    /**
     * A fresh set of animators is built for each switch. The set's 400 ms duration applies to
     * every child, and the two text animators join only when initAnim created them.
     */
    private void clickSwitchAnim() {
        initAnim();
        animatorSet = new AnimatorSet();
        animatorSet.setDuration(animTime);
        if (hideTextAnimator != null) {
            animatorSet.playTogether(hideImgAnimator, showImgAnimator, hideTextAnimator, showTextAnimator);
        } else {
            animatorSet.playTogether(hideImgAnimator, showImgAnimator);
        }
        animatorSet.start();
    }

    private void initAnim() {
        // Icon alpha runs 255 → 0 for the item losing selection and 0 → 255 for the one gaining
        // it; every listener calls setParamAndInvalidate, so each frame reapplies all four current
        // values.
        hideImgAnimator = ValueAnimator.ofFloat(255f, 0f);
        showImgAnimator = ValueAnimator.ofFloat(0f, 255f);
        hideImgAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                hidAlpha = (float) animation.getAnimatedValue();
                setParamAndInvalidate();
            }
        });
        showImgAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                showAlpha = (float) animation.getAnimatedValue();
                setParamAndInvalidate();
            }
        });

        // ValueAnimator.ofArgb exists from API 21. Below that the text animators stay null, only
        // the icons animate, and hideColor and showColor are set straight to their end values.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // hideTextAnimator moves the old label from black to #979797 and showTextAnimator
            // moves the new one back to black. The alpha byte of these ints is dropped by
            // toHexEncoding, so labels stay opaque.
            hideTextAnimator = ValueAnimator.ofArgb(0, 0x979797);
            showTextAnimator = ValueAnimator.ofArgb(0x979797, 0);
            hideTextAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    hideColor = (int) animation.getAnimatedValue();
                    setParamAndInvalidate();
                }
            });
            showTextAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    showColor = (int) animation.getAnimatedValue();
                    setParamAndInvalidate();
                }
            });
        } else {
            hideColor = 0x979797;
            showColor = 0;
        }
    }

    /**
     * hidAlpha and hideColor go to the item at previousCheckIndex, and showAlpha and showColor to
     * the one at currentCheckIndex. When both indices are equal the second switch runs last, so
     * that item takes the show values.
     */
    private void setParamAndInvalidate() {
        Log.e("gem", "currentCheckIndex: " + currentCheckIndex + "---------previousCheckIndex" + previousCheckIndex);
        switch (previousCheckIndex) {
            case 0:
                alphaPaint0.setAlpha((int) hidAlpha);
                textPaint0.setColor(Color.parseColor(toHexEncoding(hideColor)));
                break;
            case 1:
                alphaPaint1.setAlpha((int) hidAlpha);
                textPaint1.setColor(Color.parseColor(toHexEncoding(hideColor)));
                break;
            case 2:
                alphaPaint2.setAlpha((int) hidAlpha);
                textPaint2.setColor(Color.parseColor(toHexEncoding(hideColor)));
                break;
            case 3:
                alphaPaint3.setAlpha((int) hidAlpha);
                textPaint3.setColor(Color.parseColor(toHexEncoding(hideColor)));
                break;
        }

        switch (currentCheckIndex) {
            case 0:
                alphaPaint0.setAlpha((int) showAlpha);
                textPaint0.setColor(Color.parseColor(toHexEncoding(showColor)));
                break;
            case 1:
                alphaPaint1.setAlpha((int) showAlpha);
                textPaint1.setColor(Color.parseColor(toHexEncoding(showColor)));
                break;
            case 2:
                alphaPaint2.setAlpha((int) showAlpha);
                textPaint2.setColor(Color.parseColor(toHexEncoding(showColor)));
                break;
            case 3:
                alphaPaint3.setAlpha((int) showAlpha);
                textPaint3.setColor(Color.parseColor(toHexEncoding(showColor)));
                break;
        }

        invalidate();
    }

    /**
     * Selects an item from code with the same cross-fade a tap gives, but it does not call the
     * listener. Any running switch is finished first, as in onTouchEvent. Choosing the item that
     * is already current then returns with no animation. An index outside 0–3 matches no case in
     * setParamAndInvalidate, so only the old item fades.
     */
    public void setCurrentCheckIndex(int index) {
        if (animatorSet != null) {
            hideImgAnimator.setCurrentPlayTime(animTime);
            animatorSet.end();
            animatorSet.cancel();
        }
        previousCheckIndex = currentCheckIndex;
        currentCheckIndex = index;
        Log.e("gme", "setCurrentCheckIndex:currentCheckIndex " + index + "--previousCheckIndex" + previousCheckIndex);
        if (previousCheckIndex == currentCheckIndex) {
            Log.e("gme", "setCurrentCheckIndex return ");
            return;
        }
        clickSwitchAnim();
    }

    public int getCurrentCheckIndex() {
        return currentCheckIndex;
    }

    /**
     * Accepts only # followed by exactly eight hex digits in either case; any other string, a
     * six-digit one included, becomes #00ffffff, which parses as fully transparent white.
     */
    public static int HextoColor(String colorStr) {
        if (!(Pattern.matches("#[a-f0-9A-F]{8}", colorStr))) {
            colorStr = "#00ffffff";//default color
        }
        return Color.parseColor(colorStr);
    }

    /**
     * 设置动画时间
     */
    private final int animTime = 400;
    /**
     * Each initAnim rebuilds these animators. hidAlpha, showAlpha, hideColor and showColor hold
     * their latest outputs for setParamAndInvalidate and are 0 until the first animation.
     * animTime, in ms, is both the set's duration and the play time used to jump hideImgAnimator
     * to its end.
     */
    private ValueAnimator showImgAnimator;
    private ValueAnimator hideImgAnimator;
    private ValueAnimator showTextAnimator;
    private ValueAnimator hideTextAnimator;
    private AnimatorSet animatorSet;
    private float hidAlpha;
    private float showAlpha;
    private int hideColor;
    private int showColor;

    /**
     * Builds #rrggbb from the red, green and blue bytes and drops alpha: 0x979797 gives #979797
     * and 0x050A00 gives #050a00, since toHexString writes lowercase.
     */
    public static String toHexEncoding(int color) {
        String R, G, B;
        StringBuffer sb = new StringBuffer();
        R = Integer.toHexString(Color.red(color));
        G = Integer.toHexString(Color.green(color));
        B = Integer.toHexString(Color.blue(color));
        //R,G,B的长度为1时在前面补0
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
        // A previous detach recycles and nulls the bitmaps, so they are decoded again here.
        if (ic_cool_white == null) {
            decodeBitmaps();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops update callbacks that would keep changing paints and invalidating after
        // detach. ic_cool_white being null is what onAttachedToWindow checks.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        if (ic_cool_white != null) {
            ic_cool_white.recycle();
            ic_cool_white = null;
        }
        if (ic_cool_gray != null) {
            ic_cool_gray.recycle();
            ic_cool_gray = null;
        }
        if (ic_hot_white != null) {
            ic_hot_white.recycle();
            ic_hot_white = null;
        }
        if (ic_hot_gray != null) {
            ic_hot_gray.recycle();
            ic_hot_gray = null;
        }
        if (ic_wind_white != null) {
            ic_wind_white.recycle();
            ic_wind_white = null;
        }
        if (ic_wind_gray != null) {
            ic_wind_gray.recycle();
            ic_wind_gray = null;
        }
        if (ic_wet_white != null) {
            ic_wet_white.recycle();
            ic_wet_white = null;
        }
        if (ic_wet_gray != null) {
            ic_wet_gray.recycle();
            ic_wet_gray = null;
        }
    }

    /**
     * Called from onTouchEvent on every tap-up with the index just chosen; setCurrentCheckIndex
     * and setDefaultCheck never call it.
     */
    public interface OnModeViewClickChangeListener {
        void onClickChange(int checkIndex);
    }

    public void setOnModeViewClickChangeListener(OnModeViewClickChangeListener onModeViewClickChangeListener) {
        this.onModeViewClickChangeListener = onModeViewClickChangeListener;
    }

    /**
     * Defaults to TYPE_NO_WET, which gives three columns and no dehumidifying item; TYPE_DEFAULT
     * or any other value gives four. Setting it neither invalidates nor relayouts.
     */
    private int showType = TYPE_NO_WET;
    public final static int TYPE_DEFAULT = 0x1;
    public final static int TYPE_NO_WET = 0x2;

    public void setShowType(int showType) {
        this.showType = showType;
    }
}
