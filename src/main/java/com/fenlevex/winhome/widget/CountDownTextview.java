/*
 * Text view that counts down once per interval after start(), showing the remaining seconds
 * through a formatted string, then switches to a retry text in the normal colour when the timer
 * finishes. Total time, interval and both colours are read once in the constructor, so the one
 * CountDownTimer built there is reused by every start(). isFinish is false from the first tick
 * until onFinish.
 */
package com.fenlevex.winhome.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.fenlevex.winhome.R;

/**
 * 倒计时
 */
public class CountDownTextview extends TextView {

    private final int DEF_TOTAL_SECONDS = 60 * 1000;                // 默认倒计时总时间(毫秒)
    private final int DEF_INTERVAL = 1000;                          // 默认倒计时间隔(毫秒)
    private long millisecond_in_future;                             // 倒计时总时间(毫秒)
    private long count_down_interval;                               // 倒计时的间隔(毫秒)

    private int normalColor;                                        // 正常样式颜色
    private int countDownColor;                                     // 倒计时中样式颜色

    private CountDownTimer countDownTimer;
    private boolean isFinish;
    private Context mContext;

    public CountDownTextview(Context context) {
        this(context, null);
    }

    public CountDownTextview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownTextview(final Context context, final AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        // Attributes are read by index from the CountDownTextview styleable with the given default
        // style, falling back to 60000 ms, 1000 ms and the black colour resource.
        TypedArray mTypedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CountDownTextview, defStyle, 0);
        millisecond_in_future = mTypedArray.getInt(2, DEF_TOTAL_SECONDS);
        count_down_interval = mTypedArray.getInt(1, DEF_INTERVAL);
        normalColor = mTypedArray.getColor(3, context.getResources().getColor(R.color.black));
        countDownColor = mTypedArray.getColor(0, context.getResources().getColor(R.color.black));
        mTypedArray.recycle();

        isFinish = true;
        setGravity(Gravity.CENTER);
        normalBackground(false);
        // Overrides the normal colour that normalBackground just set, so the initial text shows in
        // countDownColor.
        setTextColor(countDownColor);

        countDownTimer = new CountDownTimer(millisecond_in_future, count_down_interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                isFinish = false;

                // Rounds to whole seconds and subtracts one, e.g. about 60000 ms left shows 59 and
                // about 1000 ms left shows 0.
                double doubleNum = (double) millisUntilFinished / 1000;
                long roundNum = Math.round(doubleNum);

                long displayTime = roundNum - 1;
                setText(mContext.getString(R.string.get_again_string, String.valueOf(displayTime)));
                setTextColor(countDownColor);
            }

            @Override
            public void onFinish() {
                isFinish = true;
                normalBackground(true);
            }
        };

    }

    private void normalBackground(boolean isAgain) {
        if (isAgain) {
            setText(mContext.getString(R.string.get_another));
        } else {
            setText(mContext.getString(R.string.verification_code));
        }

        setTextColor(normalColor);
    }

    public boolean isFinish() {
        return isFinish;
    }

    /**
     * Stops the timer without calling onFinish, so the text keeps its last tick and isFinish keeps
     * its value, false once a tick has run.
     */
    public void cancel() {
        countDownTimer.cancel();

    }

    public void start() {
        countDownTimer.start();
    }
}
