/*
 * Draws a four-cell segmented selector on a light rounded track, where a colored pill marks the
 * chosen cell (0 to 3) and that cell's icon is drawn white while the others are gray. onLayout
 * splits the width into four cells and places the pill once. On ACTION_UP a tap picks the cell
 * from its x position, and startAinm slides the pill from its last drawn left edge (kept in
 * previousCheckBgLeft by onDraw) and reports the index to the listener. setEnable and
 * setEnableNoAnim switch the pill between red and gray and dim the selected icon. Bitmaps are
 * recycled on detach and decoded again on attach.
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

public class WindSpeedView4 extends View {
    private Context mContext;
    /**
     * When false, taps are ignored, the pill is gray and the selected icon is drawn at alpha 153.
     */
    private boolean isEnable = true;//是否可用状态
    /** 宽度 */
    private int mWidth;
    /** 高度 */
    private int mHeight;
    /**
     * Selected cell index, 0 to 3; onDraw uses it to choose which icon is white.
     */
    private int currentCheck = 0;//当前选中的,有0,1,2,3
    /**
     * Left edge of the pill as drawn; animators write it on every frame, so during a slide it lies
     * between cell edges.
     */
    private float currentCheckBgLeft;//当前灰背景左边起始位置
    /**
     * Copied from currentCheckBgLeft on each onDraw, so a new slide starts where the pill was last
     * drawn, even if an earlier slide was cut short.
     */
    private float previousCheckBgLeft;//前一个选中的灰色背景左边起始位置,根据它两个进行动画计算

    /**
     * The constructor sets this to the same Paint object as redBgPaint, so recoloring it during
     * enable changes also recolors redBgPaint.
     */
    private Paint roundRectPaint;//选中项圆角矩形画笔
    private Paint grayBgPaint;//背景灰色画笔
    private Paint redBgPaint;//背景红色画笔
    private Paint allBgPaint;//整个背景灰色画笔，整个底下的灰色圆角
    /**
     * One paint per cell, so the alpha of the selected icon can be changed on its own.
     */
    private Paint alphaPaint0,alphaPaint1, alphaPaint2, alphaPaint3;
    private Bitmap ic_auto_gray, ic_low_wind_gray, ic_middle_wind_gray, ic_strong_wind_gray;//灰色图片
    private Bitmap ic_auto_white, ic_low_wind_white, ic_middle_wind_white, ic_strong_wind_white;//白色图片

    /**
     * cellWidth is a quarter of the width inside the horizontal padding; cellHeight is the height
     * inside the vertical padding.
     */
    private float cellWidth, cellHeight, padding;
    private final int ANIM_TIME = 400;//动画时间为400
    /**
     * Lets onLayout place the pill from currentCheck only once, so later layouts don't snap it
     * away from an animated position.
     */
    private boolean isFirstLayout = true;

    /**
     * Slides the pill between cells; it is cancelled before each new slide.
     */
    private ValueAnimator valueAnimator;
    /**
     * Fades the pill color; it is created only on API 21 and later, because ofArgb needs that
     * level.
     */
    private ValueAnimator backAnimator;
    /**
     * Runs the enable/disable transition: the icon alpha fade plus, when present, the color fade.
     */
    private AnimatorSet animatorSet;
    private OnWindSpeedViewListener onWindSpeedViewListener;

    public WindSpeedView4(Context context) {
        this(context, null);
    }

    public WindSpeedView4(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WindSpeedView4(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // The dp_4 inset is used on all four sides of the track for both the pill and the icons.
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
        
        alphaPaint0 = new Paint();
        alphaPaint0.setAntiAlias(true);
        alphaPaint0.setAlpha(255);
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


        // isEnable is still true at this point, so the pill starts red.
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
        int widthSize = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int heightSize = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);

        // Width follows the parent's spec, but height is always the dp_48 dimension, whatever the
        // spec asks for.
        setMeasuredDimension(widthSize, (int) getResources().getDimension(R.dimen.dp_48));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mWidth = getWidth();
        mHeight = getHeight();
        // Example: a width of 400 and padding of 4 give cellWidth (400 - 8) / 4 = 98.
        cellWidth = (mWidth - padding * 2) / 4.0f;
        cellHeight = mHeight - padding * 2;//减去上下的内边距后的高度

        // currentCheck may have been set by setDefaultCheck before layout, and cellWidth only
        // becomes valid here, so the pill is placed now.
        if(isFirstLayout){
            //如果是第一次计算起始位置
            calcRoundRectLeft(currentCheck);
            isFirstLayout = false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        RectF rectF01 = new RectF(0, 0, mWidth, mHeight);
        // The corner radius equals the height, so both ends of the track are fully rounded.
        canvas.drawRoundRect(rectF01, mHeight, mHeight, allBgPaint);

        Bitmap ic_left_bmp = ic_auto_gray;
        Bitmap ic_middle_bmp = ic_low_wind_gray;
        Bitmap ic_right_bmp = ic_middle_wind_gray;
        Bitmap ic_right_2_bmp = ic_strong_wind_gray;


        // A gray copy of the selected icon is drawn first, under the pill, at the same spot where
        // the white one is drawn later.
        if(0 == currentCheck){
            ic_left_bmp = ic_auto_white;
            canvas.drawBitmap(ic_auto_gray, padding + cellWidth / 2.0f - ic_left_bmp.getWidth() / 2, padding + cellHeight / 2.0f - ic_auto_white.getHeight() / 2, null);
        }else if(1 == currentCheck){
            ic_middle_bmp = ic_low_wind_white;
            // The icon center of cell k is padding + cellWidth/2 + k*cellWidth, and every icon is
            // shifted by half of ic_auto_white's width. Example: padding 4, cellWidth 98 and k = 1
            // give a center x of 151.
            canvas.drawBitmap(ic_low_wind_gray, padding + cellWidth / 2.0f + cellWidth - ic_auto_white.getWidth() / 2, padding + cellHeight / 2.0f - ic_low_wind_gray.getHeight() / 2, null);
        }else if(2 == currentCheck){
            ic_right_bmp = ic_middle_wind_white;
            canvas.drawBitmap(ic_middle_wind_gray, padding + cellWidth / 2.0f + cellWidth * 2 - ic_auto_white.getWidth() / 2, padding + cellHeight / 2.0f - ic_middle_wind_white.getHeight() / 2, null);
        }else if(3 == currentCheck){
            ic_right_2_bmp = ic_strong_wind_white;
            canvas.drawBitmap(ic_strong_wind_gray, padding + cellWidth / 2.0f + cellWidth * 3 - ic_auto_white.getWidth() / 2, padding + cellHeight / 2.0f - ic_strong_wind_gray.getHeight() / 2, null);
        }

        // The pill spans exactly one cell inside the padding; a radius of cellHeight makes its
        // ends round.
        RectF rectF = new RectF(currentCheckBgLeft, padding, currentCheckBgLeft+cellWidth, cellHeight + padding);
        canvas.drawRoundRect(rectF, cellHeight, cellHeight, roundRectPaint);
        //更新上一个强度背景的左边距=当前的左边距
        previousCheckBgLeft = currentCheckBgLeft;

        //绘制4个强度图标,选中的为白色
        canvas.drawBitmap(ic_left_bmp, padding + cellWidth / 2.0f - ic_auto_white.getWidth() / 2, padding + cellHeight / 2.0f - ic_auto_white.getHeight() / 2, alphaPaint0);
        // Icons are drawn after the pill so the white one sits on top of it, and each uses its own
        // alphaPaint so only the selected one can be dimmed.
        canvas.drawBitmap(ic_middle_bmp, padding + cellWidth / 2.0f + cellWidth - ic_auto_white.getWidth() / 2, padding + cellHeight / 2.0f - ic_low_wind_gray.getHeight() / 2, alphaPaint1);
        canvas.drawBitmap(ic_right_bmp, padding + cellWidth / 2.0f + cellWidth * 2 - ic_auto_white.getWidth() / 2, padding + cellHeight / 2.0f - ic_middle_wind_white.getHeight() / 2, alphaPaint2);
        canvas.drawBitmap(ic_right_2_bmp, padding + cellWidth / 2.0f + cellWidth * 3 - ic_auto_white.getWidth() / 2, padding + cellHeight / 2.0f - ic_strong_wind_gray.getHeight() / 2, alphaPaint3);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Returns true for every action so the view keeps receiving the gesture; only ACTION_UP
        // changes the selection.
        switch (action){
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                //如果当前不可用,不生效
                if(!isEnable){
                    return true;
                }

                float x = event.getX();
                float y = event.getY();
                // Cells are checked from right to left with a strict >, so a tap exactly on a
                // boundary goes to the left cell and any x in the left padding selects 0. Example:
                // with padding 4 and cellWidth 98, x = 300 is greater than 298, so it selects cell
                // 3.
                if(x > padding + cellWidth * 3.0f){
                    //点击第四位
                    currentCheck = 3;
                    // currentCheckBgLeft is set to the target before the slide starts; startAinm
                    // uses it as the end value while previousCheckBgLeft still holds the last
                    // drawn position.
                    currentCheckBgLeft =  padding + cellWidth * 3.0f;
                }else if(x > padding + cellWidth * 2.0f){
                    //点击第三位
                    currentCheck = 2;
                    currentCheckBgLeft =  padding + cellWidth * 2.0f;
                }else if(x > padding + cellWidth * 1.0f){
                    //点击第2位
                    currentCheck = 1;
                    currentCheckBgLeft =  padding + cellWidth * 1.0f;
                }else {
                    //点击第1位
                    currentCheck = 0;
                    currentCheckBgLeft =  padding + cellWidth * 0;
                }

                //开始动画
                startAinm(currentCheck);
                break;
        }
        return true;
    }


    /**
     * 是否可用
     * @return
     */


    public boolean isEnable() {
        return isEnable;
    }

    /**
     * 设置是否可用,无动画
     * @param enable
     */
    public void setEnableNoAnim(boolean enable){
        // The same state returns at once, so no transition is restarted.
        if(enable == this.isEnable){
            return;
        }

        isEnable = enable;
        if(animatorSet != null){
            // Stops a running animated transition so it cannot overwrite the alpha and color set
            // below.
            animatorSet.cancel();
        }

        // 153 is 60% of 255. Only the selected cell's paint is dimmed, so the other icons stay
        // fully opaque.
        int valueNext = isEnable ? 255 : 153;
        if(isEnable){
            // Enabling first restores all four icons to 255, which clears the dim left on
            // whichever icon was selected while disabled.
            resetIconAlpha();
        }
        switch (currentCheck){
            case 0:
                alphaPaint0.setAlpha(valueNext);
                break;
            case 1:
                alphaPaint1.setAlpha(valueNext);
                break;
            case 2:
                alphaPaint2.setAlpha(valueNext);
                break;
            case 3:
                alphaPaint3.setAlpha(valueNext);
                break;
        }
        invalidate();
        
        // These ints carry no alpha byte; toHexEncoding turns them into "#rrggbb", which
        // parseColor reads as fully opaque. For example, 0xE02020 becomes "#e02020".
        int endColor = isEnable ? 0xE02020 : 0x979797;
        roundRectPaint.setColor(Color.parseColor(toHexEncoding(endColor)));
        invalidate();
    }

    /***
     * 设置是否可用,有动画,透明度在153和255之间、颜色在红色和灰色之间过渡
     * @param enable
     */
    public void setEnable(boolean enable){
        if(enable == this.isEnable){
            return;
        }

        isEnable = enable;
        if(animatorSet != null){
            animatorSet.cancel();
        }

        if(isEnable){
            resetIconAlpha();
        }
        // This local animator is separate from the slide animator field, so cancelling or
        // replacing this fade does not touch a pill slide.
        ValueAnimator valueAnimator;
        if(isEnable){
            valueAnimator = ValueAnimator.ofFloat(153, 255);
        }else {
            valueAnimator = ValueAnimator.ofFloat(255, 153);
        }
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                int valueNext = (int) value;
                // currentCheck is read on every frame, so if the selection changes mid-fade, the
                // rest of the fade goes to the new cell's paint.
                switch (currentCheck){
                    case 0:
                        alphaPaint0.setAlpha(valueNext);
                        break;
                    case 1:
                        alphaPaint1.setAlpha(valueNext);
                        break;
                    case 2:
                        alphaPaint2.setAlpha(valueNext);
                        break;
                    case 3:
                        alphaPaint3.setAlpha(valueNext);
                        break;
                }
                invalidate();
            }
        });

        // Below API 21 backAnimator stays null, so only the alpha fade runs and the pill color is
        // not changed.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if(isEnable){
                backAnimator = ValueAnimator.ofArgb(0x979797, 0xE02020);
            }else {
                backAnimator = ValueAnimator.ofArgb(0xE02020, 0x979797);
            }
            backAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    // The same alpha-free values as in setEnableNoAnim are made opaque through
                    // toHexEncoding.
                    roundRectPaint.setColor(Color.parseColor(toHexEncoding(value)));
                    invalidate();
                }
            });
        }

        animatorSet = new AnimatorSet();
        // The duration set on the set applies to both children, so alpha and color finish together
        // after 400 ms.
        animatorSet.setDuration(ANIM_TIME);
        if(backAnimator != null){
            animatorSet.playTogether(valueAnimator, backAnimator);
        }else {
            animatorSet.play(valueAnimator);
        }
        animatorSet.start();
    }

    public int getCurrentCheck() {
        return currentCheck;
    }

    /**
     * The index is stored even while disabled, but the pill slides only when enabled; while disabled
     * it jumps to the new cell. Unlike a tap, this never calls the listener.
     */
    public void setCurrentCheck(int currentCheck) {
        this.currentCheck = currentCheck;
        if(!isEnable){
            //如果当前不可用则不做滑动动画
            if(valueAnimator != null){
                valueAnimator.cancel();
            }
            calcRoundRectLeft(currentCheck);
            invalidate();
            return;
        }

        calcRoundRectLeft(currentCheck);

        if(valueAnimator != null){
            valueAnimator.cancel();
        }
        // This slide uses ValueAnimator's default duration, not ANIM_TIME.
        valueAnimator = ValueAnimator.ofFloat(previousCheckBgLeft, currentCheckBgLeft);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentCheckBgLeft = ((float) animation.getAnimatedValue());
                invalidate();
            }
        });
        valueAnimator.start();
    }

    /**
     * 设置默认选中，不带动画
     * @param currentCheck
     */
    public void setDefaultCheck(int currentCheck){
        // Only the index is stored, and the pill moves to it on the first layout. Called after
        // layout, it changes which icon is white but leaves the pill where it was.
        this.currentCheck = currentCheck;
    }

    /**
     * 计算新的背景左边起始位置
     * @param currentCheck
     */
    private void calcRoundRectLeft(int currentCheck){
        // Any index outside 1 to 3, including negatives, places the pill on cell 0.
        if(3 == currentCheck){
            currentCheckBgLeft =  padding + cellWidth * 3.0f;
        }else if(2 == currentCheck){
            currentCheckBgLeft =  padding + cellWidth * 2.0f;
        }else if(1 == currentCheck){
            currentCheckBgLeft =  padding + cellWidth * 1.0f;
        }else {
            currentCheckBgLeft =  padding + cellWidth * 0.0f;
        }
    }

    /**
     * 开始选中背景的滑动动画,并回调选中变化
     */
    private void startAinm(int currentCheck){
        if(valueAnimator != null){
            valueAnimator.cancel();
        }

        // Only the left edge is animated; onDraw reads it each frame to place the pill.
        valueAnimator = ValueAnimator.ofFloat(previousCheckBgLeft, currentCheckBgLeft);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentCheckBgLeft = ((float) animation.getAnimatedValue());
                invalidate();
            }
        });
        valueAnimator.start();

        // The listener is told at once, before the slide finishes, and even when the tapped cell
        // was already selected.
        if(onWindSpeedViewListener != null){
            onWindSpeedViewListener.onCheckChange(currentCheck);
        }
    }

    public void setOnWindSpeedViewListener(OnWindSpeedViewListener onWindSpeedViewListener) {
        this.onWindSpeedViewListener = onWindSpeedViewListener;
    }

    public interface OnWindSpeedViewListener{
        void onCheckChange(int index);
    }

    /**
     * Drops the alpha byte and zero-pads each channel to two lowercase hex digits; for example, a
     * blue of 0x05 gives "5", which is padded to "05".
     */
    public static  String toHexEncoding(int color) {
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
        // Only ic_auto_gray is checked because all eight bitmaps are recycled together on detach.
        // Drawing a recycled bitmap throws, so they must be decoded again before the next draw.
        if(ic_auto_gray != null && ic_auto_gray.isRecycled()){
            decodeBitmaps();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animatorSet != null){
            // Stops any running enable/disable transition when the view leaves the window.
            animatorSet.cancel();
        }
        recycleBitmap(ic_auto_gray);
        recycleBitmap(ic_auto_white);
        recycleBitmap(ic_low_wind_gray);
        recycleBitmap(ic_low_wind_white);
        recycleBitmap(ic_middle_wind_gray);
        recycleBitmap(ic_middle_wind_white);
        recycleBitmap(ic_strong_wind_gray);
        recycleBitmap(ic_strong_wind_white);
    }

    /**
     * Sets full opacity for every icon; enabling uses it because disabling dims only the selected
     * one.
     */
    private void resetIconAlpha(){
        alphaPaint0.setAlpha(255);
        alphaPaint1.setAlpha(255);
        alphaPaint2.setAlpha(255);
        alphaPaint3.setAlpha(255);
    }

    private void recycleBitmap(Bitmap bitmap){
        if(bitmap != null){
            bitmap.recycle();
        }
    }
}
