/*
 * Draws a temperature as zero-padded digits followed by a "℃" unit, and animates a change digit by
 * digit. setNumber stores the new value and an outgoing value one above or below it. It then runs
 * three 300 ms animators that write the offset and alpha fields onDraw reads. onDraw compares the
 * two values position by position: matching digits are drawn still, while differing ones
 * cross-fade as they slide vertically. setTextColor switches both paints to a grey and replaces
 * each digit with "-" until it is called with false.
 */
package com.fenlevex.winhome.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.fenlevex.winhome.R;

import java.util.ArrayList;
import java.util.List;

/**
 * desc 改变气温数字控件
 */
public class NumberFlipView extends View {

    private static final String TAG = NumberFlipView.class.getSimpleName() ;
    private static final String TYPE_ADD = "TYPE_ADD";
    private static final String TYPE_MINUS = "TYPE_MINUS";


    private static final int ANIM_DURATION = 300;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);


    /**
     * mFlipNumber is the value left on screen once a change settles, and mOutterFlipNumber is the
     * value faded out. Both start equal, so the first draw shows "00" with no animation.
     */
    private int mFlipNumber = 00;
    private int mOutterFlipNumber = mFlipNumber;

    /**
     * Distance in pixels (60 dp converted at init) that digits travel during a change.
     */
    private float mMaxMoveHeight;
    //当前高度
    private float mCurrentMoveHeight;
    /**
     * Opacity factor from 0 to 1 for incoming digits; outgoing digits use one minus it. It starts
     * at 0, but only differing digits read it, and none differ before setNumber is called.
     */
    private float mCurrentAlphaValue;
    /**
     * Vertical offset of outgoing digits, driven from 0 to plus or minus mMaxMoveHeight.
     */
    private float mOutterMoveHeight;

    private Rect textRect = new Rect();
    private List<String> flipNumbers = new ArrayList<>();
    private List<String> flipOutterNumbers = new ArrayList<>();
    private Paint paintUnit;
    private int lastNumber;
    private String type = TYPE_ADD;
    private boolean isOff;

    public NumberFlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    private void init(Context context) {
        paint.setColor(getResources().getColor(R.color.color_423B7D));
        int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 98.0f, context.getResources().getDisplayMetrics());
        paint.setTextSize(textSize);
        paint.setStyle(Paint.Style.FILL);

        mMaxMoveHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60.0f, context.getResources().getDisplayMetrics());
        paintUnit = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintUnit.setStyle(Paint.Style.FILL);
        paintUnit.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24.0f, context.getResources().getDisplayMetrics()));
        paintUnit.setColor(getResources().getColor(R.color.color_423B7D));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        flipNumbers.clear();
        flipOutterNumbers.clear();
        // Values of 9 or less gain a leading "0", so 7 draws as "07". flipNumbers then holds one
        // single-character string per digit.
        String drawNumberString = mFlipNumber > 9 ? String.valueOf(mFlipNumber) : "0"+mFlipNumber;
        for(int i = 0; i < drawNumberString.length(); i++){
            flipNumbers.add(String.valueOf(drawNumberString.charAt(i)));
        }

        String drawOutterNumberString = mOutterFlipNumber > 9 ? String.valueOf(mOutterFlipNumber) : "0"+mOutterFlipNumber;
        // As many outgoing digits are taken as the new number has. For 100 against 99, the third
        // digit of 100 has no outgoing digit and fades in alone.
        for(int i = 0; i < drawNumberString.length(); i++){
            flipOutterNumbers.add(i < drawOutterNumberString.length() ? String.valueOf(drawOutterNumberString.charAt(i)) : "");
        }

        // The whole string's width centres the row. Each digit then moves x right by its own width
        // plus 20 pixels.
        String textString = mFlipNumber > 9 ? String.valueOf(mFlipNumber) : "0"+mFlipNumber;
        paint.getTextBounds(textString, 0, textString.length(), textRect);
        int textWidth = textRect.width();

        // Starting x nudge: 20 pixels right when off, 10 pixels left otherwise.
        float startDrawTextX = isOff ? 20 : -10;
        for(int i = 0; i < flipNumbers.size(); i++){
            // Measuring the single digit also sets the textRect height that centres this digit
            // vertically, and later places the unit.
            paint.getTextBounds(flipNumbers.get(i), 0, flipNumbers.get(i).length(), textRect);
            int textSingleWidth = textRect.width();
            String text = "-";
            //不需要动画
            if(flipNumbers.get(i).equals(flipOutterNumbers.get(i))){
                paint.setAlpha(255);
                text = !isOff ? flipNumbers.get(i) : "-";
                canvas.drawText(text, getWidth()/2 - textWidth/2 + startDrawTextX, getHeight()/2 + textRect.height()/2, paint);
            }else{//需要动画
                // The outgoing digit fades while moving by mOutterMoveHeight. The incoming digit
                // fades in at mCurrentMoveHeight, which reaches 0 as it settles on the centre
                // line.
                paint.setAlpha((int) ((1 - mCurrentAlphaValue) * 255));
                canvas.drawText(flipOutterNumbers.get(i), getWidth()/2 - textWidth/2 + startDrawTextX, mOutterMoveHeight + getHeight()/2 + textRect.height()/2, paint);
                text = !isOff ? flipNumbers.get(i) : "-";
                paint.setAlpha((int) (mCurrentAlphaValue * 255));
                canvas.drawText(text, getWidth()/2 - textWidth/2 + startDrawTextX, mCurrentMoveHeight + getHeight()/2 + textRect.height()/2, paint);
            }
            startDrawTextX = startDrawTextX + textSingleWidth + 20;
        }
        // The unit uses the smaller paint and sits 5 dp right of the last digit's slot. Its
        // baseline is the centre minus half the last digit's height, plus 50 pixels.
        canvas.drawText("℃", getWidth()/2 - textWidth / 2 + startDrawTextX + getResources().getDisplayMetrics().density * 5, getHeight() / 2 - textRect.height()/2 + 50, paintUnit);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every branch is empty, so touches fall through to View's default handling.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 外部调用，设置数字，并加减加上动画
     * @param number 改变的数字
     * @param isAdd 是否添加
     */
    public void setNumber(int number,boolean isAdd) {

        // Example: setNumber(25, true) sets the outgoing value to 26. "2" matches and stays still,
        // while "5" rises from 60 dp below centre and "6" rises 60 dp above it as it fades. With
        // isAdd false, the outgoing value is 24 and both digits move downward.
        mFlipNumber = number;
        mOutterFlipNumber = mFlipNumber;
        if (isAdd){
            type = TYPE_ADD;
            mOutterFlipNumber += 1;
        }else {
            type = TYPE_MINUS;
            mOutterFlipNumber -= 1;
        }
        lastNumber = mFlipNumber;

        // The three animators run in parallel with equal duration, and each one invalidates on
        // every update.
        ValueAnimator animator = TextUtils.equals(TYPE_ADD, type) ?  ValueAnimator.ofFloat(mMaxMoveHeight, 0f) : ValueAnimator.ofFloat(-mMaxMoveHeight, 0f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                mCurrentMoveHeight = (float) valueAnimator.getAnimatedValue();
                invalidate();
            }
        });
        animator.setDuration(ANIM_DURATION);
        animator.start();

        ValueAnimator animatorX = ValueAnimator.ofFloat(0f, 1f);
        animatorX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                mCurrentAlphaValue = (float) valueAnimator.getAnimatedValue();
                invalidate();
            }
        });

        animatorX.setDuration(ANIM_DURATION);
        animatorX.start();

        ValueAnimator animatorOutter = TextUtils.equals(TYPE_ADD, type) ? ValueAnimator.ofFloat(0f, -mMaxMoveHeight) : ValueAnimator.ofFloat(0f, mMaxMoveHeight);
        animatorOutter.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                mOutterMoveHeight = (float) valueAnimator.getAnimatedValue();
                invalidate();
            }
        });
        animatorOutter.setDuration(ANIM_DURATION);
        animatorOutter.start();
    }

    public int getmFlipNumber() {
        // Logs at error level on each read before returning the current value.
        Log.e(TAG, "getmFlipNumber " + mFlipNumber);
        return mFlipNumber;
    }

    /**
     * isOff also changes what onDraw writes: every digit becomes "-" and the starting x offset
     * shifts.
     */
    public void setTextColor(boolean isOff) {
        this.isOff = isOff ;
        if (isOff) {
            paint.setColor(getResources().getColor(R.color.color_979797));
            paintUnit.setColor(getResources().getColor(R.color.color_979797));
        }else {
            paint.setColor(getResources().getColor(R.color.color_423B7D));
            paintUnit.setColor(getResources().getColor(R.color.color_423B7D));
        }
        invalidate();
    }

}
