/*
 * Shows an air conditioner's state as a custom RelativeLayout: an off panel and an on panel
 * swapped by two 400 ms animator sets, fan images whose spin and fade follow a speed rank, theme
 * colors, temperature text and mode and speed labels. Taps on the two circular hit areas are only
 * forwarded to an OnSwitchListener. The host then calls switchOnOff or switchOnOffNoAnim to
 * actually change panels. Both of those methods share the status flag, so a repeated call with the
 * same state does nothing. setDefaultMode gives animTvModeAndTvSpeed the text it fades out on its
 * first call.
 */
package com.fenlevex.winhome.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.utils.DimenUtil;

public class AirConditionStatuView extends RelativeLayout implements View.OnClickListener {
    private static final String TAG = AirConditionStatuView.class.getSimpleName();
    //控件（背景）
    private RelativeLayout rlBg;
    /**
     * Panel shown while the device is off; it cross-fades with rlOn in the two switch animations.
     */
    private RelativeLayout rlOff;
    /**
     * Circular hit area on the off panel; a tap on it requests switch-on.
     */
    private CircleClickScopeView la_rl_off;
    /**
     * Circular hit area on the on panel; a tap on it requests switch-off.
     */
    private CircleClickScopeView la_rl_on;
    private RelativeLayout rlOn;
    private ImageView iv1;
    private ImageView iv2;
    private ImageView iv3;
    private ImageView iv4;
    private ImageView iv5;
    private TextView tvSpeed;//风速  动画显示
    private TextView tvMode;//模式  动画隐藏
    private TextView tvMode2;//模式  动画显示
    private TextView tvTempNum;
    private TextView tvTempUnit;//温度单位
    private ImageView btnOff;//开关（关）按钮
    private RelativeLayout btnOn;//开关（开）按钮
    private ImageView la_iv_on_scale;//缩放的中心图标（白色）
    private ImageView la_iv_on;//缩放的中心图标（透明）
    //动画
    private AnimatorSet animatorSetOn;
    private AnimatorSet animatorSetOff;
    private AnimatorSet animTvModeAndTvSpeed;
    private AnimatorSet animTvSpeedAndBtnOn;
    //开关界面状态
    private boolean status;
    //回调监听器
    private OnSwitchListener listener;
    //动画对象
    private ObjectAnimator btnOnAnimator;
    private ObjectAnimator tvSpeedAnimator;
    private ObjectAnimator tvMode2Animator;
    private ObjectAnimator tvModeAnimator;
    /**
     * Created on the thread that constructs the view, so it is bound to that thread's looper.
     */
    private Handler handler;

    // 风速     Runnable对象
    private String speedStr;
    private Runnable setSpeedRun = new Runnable() {
        @Override
        public void run() {
            tvSpeed.setText(speedStr);
        }
    };
    /**
     * Text that animTvModeAndTvSpeed fades out in tvMode; set by setDefaultMode and replaced by
     * each animation's new mode.
     */
    private String previousMode;
    //散射尾部图标
    private ObjectAnimator iv2Animator;
    private ObjectAnimator iv3Animator;
    private ObjectAnimator iv4Animator;
    private ObjectAnimator iv5Animator;
    //主题色ENUM  蓝、白蓝、橙、绿
    public static final String COLOR_ENUM_BLUE = "blue";
    public static final String COLOR_ENUM_LIGHT_BLUE = "light_blue";
    public static final String COLOR_ENUM_ORANGE = "orange";
    public static final String COLOR_ENUM_GREEN = "green";
    //风速ENUM   自动、弱、中、强
    public static final int RANK_ENUM_AUTO = 0;
    public static final int RANK_ENUM_WEAK = 1;
    public static final int RANK_ENUM_MIDDLE = 2;
    public static final int RANK_ENUM_FIERCE = 3;
    /**
     * Starts at -1, which matches no rank constant, so the first setSpeedRank call always applies
     * its rank.
     */
    private int previousRank = -1;
    /**
     * When false, a tap on the off button asks the listener to show a dialog instead of requesting
     * switch-on.
     */
    public boolean isOnline = false;

    /**
     * Callbacks the host implements: onSwitch gets the state requested by a tap, setTopBackground
     * gets the color chosen in setColor, onShowDialog is called on taps while offline.
     */
    public interface OnSwitchListener {//开关接口
        void setTopBackground(int res);//主界面设置背景色的接口方法

        void onSwitch(boolean status);//开始或者停止设备运行的接口方法

        void onShowDialog();
    }


    /**
     * All three constructors end in init, so the view is built the same way from code or from XML.
     */
    public AirConditionStatuView(Context context) {
        super(context);
        init(context);
    }

    public AirConditionStatuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AirConditionStatuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Inflates the layout as children of this view, so the findViewById calls below search
        // inside it.
        LayoutInflater.from(context).inflate(R.layout.layout_aircondition, this);

        rlBg = (RelativeLayout) findViewById(R.id.rlBg);
        rlOff = (RelativeLayout) findViewById(R.id.rlOff);
        la_rl_off = (CircleClickScopeView) findViewById(R.id.la_rl_off);
        la_rl_on = (CircleClickScopeView) findViewById(R.id.la_rl_on);
        rlOn = (RelativeLayout) findViewById(R.id.rlOn);
        iv1 = (ImageView) findViewById(R.id.iv1);
        iv2 = (ImageView) findViewById(R.id.iv2);
        iv3 = (ImageView) findViewById(R.id.iv3);
        iv4 = (ImageView) findViewById(R.id.iv4);
        iv5 = (ImageView) findViewById(R.id.iv5);
        tvSpeed = (TextView) findViewById(R.id.tvSpeed);
        tvMode = (TextView) findViewById(R.id.tvMode);
        tvMode2 = (TextView) findViewById(R.id.tvMode2);
        tvTempNum = (TextView) findViewById(R.id.tvTempNum);
        tvTempUnit = (TextView) findViewById(R.id.tvTempUnit);
        btnOff = (ImageView) findViewById(R.id.btnOff);
        btnOn = (RelativeLayout) findViewById(R.id.btnOn);
        la_iv_on = (ImageView) findViewById(R.id.la_iv_on);
        la_iv_on_scale = (ImageView) findViewById(R.id.la_iv_on_scale);

        // Only these two hit areas take clicks; onClick tells them apart by id.
        la_rl_off.setOnClickListener(this);
        la_rl_on.setOnClickListener(this);


        handler = new Handler();
        //rlOff动画
        final ObjectAnimator rlOffAlpha1 = ObjectAnimator.ofFloat(rlOff, "alpha", 1f, 0f);
        final ObjectAnimator rlOffAlpha2 = ObjectAnimator.ofFloat(rlOff, "alpha", 0f, 1f);
        //la_iv_on_scale动画
        final ObjectAnimator laIvOnX = ObjectAnimator.ofFloat(la_iv_on_scale, "scaleX", 1, 0.45f);
        final ObjectAnimator laIvOnY = ObjectAnimator.ofFloat(la_iv_on_scale, "scaleY", 1, 0.45f);
        //btnOff动画
        final ObjectAnimator btnOffX = ObjectAnimator.ofFloat(btnOff, "scaleX", 0, 1);
        final ObjectAnimator btnOffY = ObjectAnimator.ofFloat(btnOff, "scaleY", 0, 1);
        //la_iv_on_scale上下动画
        final ObjectAnimator laIvOnS = ObjectAnimator.ofFloat(la_iv_on_scale, "translationY", rlOff.getHeight() / 2, rlOff.getHeight() / 2 + DimenUtil.dp2px(getContext(), 70));
        // Slides btnOff up by 70 dp back to its rest offset during switch-off.
        final ObjectAnimator laIvOnX2 = ObjectAnimator.ofFloat(btnOff, "translationY", rlOff.getHeight() / 2 + DimenUtil.dp2px(getContext(), 70), rlOff.getHeight() / 2);

        final ObjectAnimator laIvOnS2 = ObjectAnimator.ofFloat(la_iv_on, "translationY", rlOff.getHeight() / 2, rlOff.getHeight() / 2 + DimenUtil.dp2px(getContext(), 70));
        final ObjectAnimator laIvOnX3 = ObjectAnimator.ofFloat(la_iv_on, "translationY", rlOff.getHeight() / 2 + DimenUtil.dp2px(getContext(), 70), rlOff.getHeight() / 2);

        //rlOn渐隐渐显动画
        final ObjectAnimator rlOnAlpha1 = ObjectAnimator.ofFloat(rlOn, "alpha", 1f, 0f);
        final ObjectAnimator rlOnAlpha2 = ObjectAnimator.ofFloat(rlOn, "alpha", 0f, 1f);

        //开启动画
        animatorSetOn = new AnimatorSet();
        animatorSetOn.playTogether(laIvOnX, laIvOnY,
                laIvOnS, rlOnAlpha2, rlOffAlpha1);
        animatorSetOn.setDuration(400);

        //关闭动画
        animatorSetOff = new AnimatorSet();
        // Switch-off: btnOff grows from zero size and slides up while rlOn fades out and rlOff
        // fades in.
        animatorSetOff.playTogether(btnOffX, btnOffY,
                laIvOnX2, rlOnAlpha1, rlOffAlpha2);
        animatorSetOff.setDuration(400);

        // Empty sets so the isRunning checks in the two label animation methods have an object on
        // their first call.
        animTvModeAndTvSpeed = new AnimatorSet();
        animTvSpeedAndBtnOn = new AnimatorSet();

        //动画监听器
        initListener();


    }

    /**
     * 点击事件
     *
     * @param v
     */

    @Override
    public void onClick(View v) {
        // Neither branch changes the panels; they only report the request, and the panels change
        // when the host calls switchOnOff.
        switch (v.getId()) {
            case R.id.la_rl_off:  // 开关（关）
                if (isOnline == true) setOnSwitchState(true);
                else {
                    if (listener != null) listener.onShowDialog();
                }
                break;

            case R.id.la_rl_on:  // 开关（开）
                setOnSwitchState(false);
                break;

            default:
                break;
        }
    }

    /**
     * 开关监听
     *
     * @param on
     */

    private void setOnSwitchState(boolean on) {
        // With no listener the tap is ignored.
        if (listener != null) listener.onSwitch(on);
    }

    /**
     * iv3 大风扇
     *
     * @param duration
     */
    private void setIv3Animator(long duration) {
        // Cancels the previous infinite rotation so a new one does not run alongside it on iv3.
        if (iv3Animator != null && iv3Animator.isRunning()) {
            iv3Animator.cancel();
        }
        // Turns counterclockwise with the default interpolator, so each turn speeds up and slows
        // down.
        PropertyValuesHolder holder = PropertyValuesHolder.ofFloat("rotation", 0f, -360f);
        iv3Animator = ObjectAnimator.ofPropertyValuesHolder(iv3, holder);
        iv3Animator.setRepeatCount(ValueAnimator.INFINITE);
        iv3Animator.setDuration(duration);
        iv3Animator.start();
    }

    /**
     * iv5 小风扇
     *
     * @param duration
     */
    private void setIv5Animator(long duration) {
        // Cancels the previous infinite rotation before starting a new one on iv5.
        if (iv5Animator != null && iv5Animator.isRunning()) {
            iv5Animator.cancel();
        }
        PropertyValuesHolder holder = PropertyValuesHolder.ofFloat("rotation", 0f, 360f);
        iv5Animator = ObjectAnimator.ofPropertyValuesHolder(iv5, holder);
        iv5Animator.setRepeatCount(ValueAnimator.INFINITE);
        // Linear interpolation keeps a steady speed; the duration is the time per full turn, for
        // example 10000 ms gives one turn every 10 seconds.
        iv5Animator.setInterpolator(new LinearInterpolator());
        iv5Animator.setDuration(duration);
        iv5Animator.start();
    }

    /**
     * iv2 上风扇
     *
     * @param fromAlpha
     * @param toAlpha
     */
    private void setIv2Animator(float fromAlpha, float toAlpha) {
        // A one-shot 2 s fade with no repeat; iv2 stays at toAlpha afterwards.
        if (iv2Animator != null && iv2Animator.isRunning()) {
            iv2Animator.cancel();
        }
        iv2Animator = ObjectAnimator.ofFloat(iv2, "alpha", fromAlpha, toAlpha);
        iv2Animator.setDuration(2000);
        iv2Animator.start();
    }

    /**
     * iv4 下风扇
     *
     * @param fromAlpha
     * @param toAlpha
     */
    private void setIv4Animator(float fromAlpha, float toAlpha) {
        // Same one-shot 2 s fade as iv2, applied to iv4.
        if (iv4Animator != null && iv4Animator.isRunning()) {
            iv4Animator.cancel();
        }
        iv4Animator = ObjectAnimator.ofFloat(iv4, "alpha", fromAlpha, toAlpha);
        iv4Animator.setDuration(2000);
        iv4Animator.start();
    }

    /**
     * 动画监听器
     */
    private void initListener() {
        //开启动画监听
        animatorSetOn.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Both panels must be visible while they cross-fade; the end callback then removes
                // rlOff and the shrunken icon from layout.
                la_iv_on_scale.setVisibility(View.VISIBLE);
                rlOff.setVisibility(View.VISIBLE);
                rlOn.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                la_iv_on_scale.setVisibility(View.GONE);
                rlOff.setVisibility(View.GONE);
                rlOn.setVisibility(View.VISIBLE);
            }
        });

        //关闭动画监听
        animatorSetOff.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Both panels stay visible during the cross-fade; at the end rlOn is removed from
                // layout and rlOff stays shown.
                rlOff.setVisibility(View.VISIBLE);
                rlOn.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                rlOff.setVisibility(View.VISIBLE);
                rlOn.setVisibility(View.GONE);
            }
        });
    }


    /**
     * 设置颜色
     *
     * @param colorEnum
     */
    public void setColor(String colorEnum) {
        //初始背景（顶部条+底部按钮）颜色
        int res = Color.parseColor("#FAFAFE");
        // An unknown value changes no images and keeps the default color, which is still sent to
        // the listener. A null argument throws NullPointerException from the string switch.
        switch (colorEnum) {
            case COLOR_ENUM_BLUE: //蓝色
                switchWidgetBg(R.mipmap.png_aircondition1_blue,
                        R.mipmap.png_aircondition2_blue,
                        R.mipmap.png_aircondition4_blue,
                        R.mipmap.png_aircondition5_blue,
                        getResources().getColor(R.color.color_4289FF));
                // Each theme pairs its accent images and text color with its own light top
                // background color.
                res = Color.parseColor("#FAFAFE");
                break;
            case COLOR_ENUM_LIGHT_BLUE: //白蓝色
                switchWidgetBg(R.mipmap.png_aircondition1_light_blue,
                        R.mipmap.png_aircondition2_light_blue,
                        R.mipmap.png_aircondition4_light_blue,
                        R.mipmap.png_aircondition5_light_blue,
                        getResources().getColor(R.color.color_3EDBF0));
                res = Color.parseColor("#FCFBFE");
                break;
            case COLOR_ENUM_ORANGE: //橙色
                switchWidgetBg(R.mipmap.png_aircondition1_orange,
                        R.mipmap.png_aircondition2_orange,
                        R.mipmap.png_aircondition4_orange,
                        R.mipmap.png_aircondition5_orange,
                        getResources().getColor(R.color.color_FF8A08));
                res = Color.parseColor("#FCF9FC");
                break;
            case COLOR_ENUM_GREEN: //绿色
                switchWidgetBg(R.mipmap.png_aircondition1_green,
                        R.mipmap.png_aircondition2_green,
                        R.mipmap.png_aircondition4_green,
                        R.mipmap.png_aircondition5_green,
                        getResources().getColor(R.color.color_3DEBA8));
                res = Color.parseColor("#FDFAFE");
                break;
        }

        //设置回调监听，顶部背景色
        if (listener != null) listener.setTopBackground(res);
    }

    /**
     * 设置背景（翅膀、点图标）切换图片
     *
     * @param resIv1
     * @param resIv2
     * @param resIv4
     * @param resIv5
     * @param resTv 温度文字颜色
     */
    private void switchWidgetBg(int resIv1, int resIv2, int resIv4, int resIv5, int resTv) {
        iv1.setImageResource(resIv1);
        iv2.setImageResource(resIv2);
        // iv3 always gets the blue image, whatever the theme.
        iv3.setImageResource(R.mipmap.png_aircondition3_blue);
        iv4.setImageResource(resIv4);
        iv5.setImageResource(resIv5);
        // The temperature number and its unit share the theme's accent color.
        tvTempNum.setTextColor(resTv);
        tvTempUnit.setTextColor(resTv);
    }

    /**
     * 设置空调风速
     *
     * @param rank
     */
    public void setSpeedRank(int rank) {
        // Repeating the current rank returns early, so the running fan animations are not
        // restarted.
        if (previousRank == rank) return;
        previousRank = rank;
        switch (rank) {
            // Auto and weak use the same visuals and differ only in the label text.
            case RANK_ENUM_AUTO:
                //自动:30秒转一圈
                setIv2Animator(1.0f, 0.3f);
                setIv4Animator(1.0f, 0.3f);
                setIv5Animator(30000);
                setSpeedStr(getResources().getString(R.string.auto));
                break;

            case RANK_ENUM_WEAK:
                //弱:30秒转一圈
                setIv2Animator(1.0f, 0.3f);
                setIv4Animator(1.0f, 0.3f);
                setIv5Animator(30000);
                setSpeedStr(getResources().getString(R.string.wind_weak));
                break;
            case RANK_ENUM_MIDDLE:
                //中:15秒转一圈
                setIv2Animator(1.0f, 0.6f);
                setIv4Animator(1.0f, 0.6f);
                setIv5Animator(15000);
                setSpeedStr(getResources().getString(R.string.wind_middle));
                break;
            case RANK_ENUM_FIERCE:
                //强:10秒转一圈
                setIv2Animator(1.0f, 0.8f);
                setIv4Animator(1.0f, 0.8f);
                setIv5Animator(10000);
                setSpeedStr(getResources().getString(R.string.wind_fierce));
                break;
        }

        // Runs for every accepted rank, including values outside the four constants, at a fixed 12
        // s per turn.
        setIv3Animator(12000);
    }

    /**
     * 设置风速文字 tvSpeed
     *
     * @param str
     */
    public void setSpeedStr(String str) {
        // Stores the text as well as showing it, so speedStr holds the last label set.
        this.speedStr = str;
        tvSpeed.setText(speedStr);
    }

    /**
     * 设置当前模式，用于执行动画
     *
     * @param mode
     */
    public void setDefaultMode(String mode) {
        // Records the mode with no animation; the next animTvModeAndTvSpeed fades out from this
        // text.
        this.previousMode = mode;
    }


    /**
     * 动画 tvSpeed消失    tvMode消失，tvMode2显示
     */
    public void animTvModeAndTvSpeed(String curMode) {
        // Cancels a running set and builds a new one, so each call gets fresh animators and a
        // fresh listener.
        if (animTvModeAndTvSpeed.isRunning()) {
            animTvModeAndTvSpeed.cancel();
        }
        animTvModeAndTvSpeed = new AnimatorSet();
        // Hides the speed label at once while the mode labels cross-fade.
        tvSpeed.setAlpha(0);
        //模式1变模式2效果，淡出淡入
        tvMode.setText(previousMode);
        tvMode2.setText(curMode);
        tvModeAnimator = ObjectAnimator.ofFloat(tvMode, "alpha", 1f, 0f);//淡出效果
        tvMode2Animator = ObjectAnimator.ofFloat(tvMode2, "alpha", 0f, 1f);//淡入效果
        animTvModeAndTvSpeed.playTogether(tvModeAnimator, tvMode2Animator);
        animTvModeAndTvSpeed.setDuration(2000);//动画时间
        animTvModeAndTvSpeed.start();

        //开启动画监听
        animTvModeAndTvSpeed.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                //设置透明
                tvSpeed.setAlpha(0f);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // At the end the speed label reappears and tvMode2 is set transparent again.
                tvSpeed.setAlpha(1f);
                tvMode2.setAlpha(0f);

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // Updated straight away rather than at animation end, so a quick second call fades out
        // from this mode.
        previousMode = curMode;
    }

    /**
     * 动画  tvSpeed、btnOn 显示或隐藏
     */
    public void animTvSpeedAndBtnOn(boolean isOn) {
        // Cancelling leaves alpha where it stopped; the new animator starts from a fixed 0 or 1,
        // so the labels can jump.
        if (animTvSpeedAndBtnOn.isRunning()) {
            animTvSpeedAndBtnOn.cancel();
        }
        animTvSpeedAndBtnOn = new AnimatorSet();

        // Showing is a quick 200 ms fade-in, hiding a slower 2000 ms fade-out.
        if (isOn) {
            tvSpeedAnimator = ObjectAnimator.ofFloat(tvSpeed, "alpha", 0f, 1f);
            btnOnAnimator = ObjectAnimator.ofFloat(btnOn, "alpha", 0f, 1f);//淡入效果
            animTvSpeedAndBtnOn.playTogether(tvSpeedAnimator, btnOnAnimator);
            animTvSpeedAndBtnOn.setDuration(200);//动画时间
        } else {
            tvSpeedAnimator = ObjectAnimator.ofFloat(tvSpeed, "alpha", 1f, 0f);
            btnOnAnimator = ObjectAnimator.ofFloat(btnOn, "alpha", 1f, 0f);//淡出效果
            animTvSpeedAndBtnOn.playTogether(tvSpeedAnimator, btnOnAnimator);
            animTvSpeedAndBtnOn.setDuration(2000);//动画时间
        }
        animTvSpeedAndBtnOn.start();
    }

    /**
     * 设置温度
     *
     * @param tempNum
     */
    public void setTempNum(int tempNum) {
        // The int is shown as decimal text, for example 26 becomes "26".
        tvTempNum.setText(String.valueOf(tempNum));
    }

    public void setTempNum(String tempNum) {
        tvTempNum.setText(tempNum);
    }

    /**
     * 开关
     *
     * @param status
     */
    public void switchOnOff(boolean status) {
        // status starts false, so a first call with false returns without touching the panels and
        // leaves the layout's own state.
        if (this.status == status) return;
        this.status = status;

        // The listeners in initListener set panel visibility at the start and end of each set.
        if (status) {//开
            animatorSetOn.start();
        } else {//关
            animatorSetOff.start();
        }
    }

    /**
     * 开关（无动画）
     *
     * @param status
     */
    public void switchOnOffNoAnim(boolean status) {
        // Shares the status flag with switchOnOff, so the two methods can be mixed without double
        // switching.
        if (this.status == status) return;
        this.status = status;

        if (status) {//开
            la_iv_on_scale.setVisibility(View.GONE);
            rlOff.setVisibility(View.GONE);
            // Alpha is reset because an earlier animation leaves the hidden panel at alpha 0.
            rlOn.setAlpha(1f);
            rlOn.setVisibility(View.VISIBLE);
        } else {//关
            rlOff.setAlpha(1f);
            rlOff.setVisibility(View.VISIBLE);
            rlOn.setVisibility(View.GONE);
        }
    }


    /**
     * 开关回调接口
     *
     * @param onSwitchListener
     */
    public void setOnSwitchListener(OnSwitchListener onSwitchListener) {
        // Holds one listener and replaces any previous one; null is allowed since every call site
        // checks for it.
        listener = onSwitchListener;
    }
}
