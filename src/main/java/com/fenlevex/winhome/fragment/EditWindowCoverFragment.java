/*
 * Runs a curtain control screen with two mirrored curtain views, a center pause button and two
 * side buttons, and keeps them in step with the device's reported position and with the user's
 * drags and taps. User actions send commands such as windowCoveringUp through
 * WindowCoverImpl.operateEndpointZigbeeZcl. The WindowCoverImpl singleton also holds a shared
 * motion state (1 opening, 2 closing, 3 fully open, 4 fully closed), and most handlers branch on
 * it. Every position change, whether from a click or from an IDeviceListener update, goes through
 * setUpdateValue, which sets a target and starts a Handler loop. Each tick of widgetRun moves
 * curProgress toward that target and pushes it to both views. onCreateView must run before
 * refreshData or any device callback, because it creates the handler, animators and listeners they
 * use.
 */
package com.fenlevex.winhome.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.curtaion.OnWindowOnOffListener;
import com.fenlevex.winhome.curtaion.WindowCoverImpl;
import com.fenlevex.winhome.curtaion.view.WindowCoverLeftView;
import com.fenlevex.winhome.curtaion.view.WindowCoverRightView;
import com.fenlevex.winhome.data.model.Device;
import com.fenlevex.winhome.data.model.WindowCover;
import com.fenlevex.winhome.device.DeviceManager;
import com.fenlevex.winhome.device.DeviceManagerImpl;
import com.fenlevex.winhome.device.IDeviceListener;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.utils.ClickUtils;
import com.fenlevex.winhome.utils.DimenUtil;
import com.fenlevex.winhome.utils.WindowUtils;

import retrofit2.Call;
import retrofit2.Response;

public class EditWindowCoverFragment extends BaseFragment implements IDeviceListener {
    private final static String TAG = EditWindowCoverFragment.class.getSimpleName();

    WindowCoverLeftView windowCoverLeftView;
    WindowCoverRightView windowCoverRightView;
    FrameLayout flOutside;
    TextView tvPercent;
    LinearLayout llCenter, llLeft, llRight;
    LottieAnimationView lotavCenter, lotavLeft, lotavRight;
    TextView tvStatus;
    ImageView ivGuideLeft, ivGuideRight;

    private Unbinder unbinder;

    /**
     * Device being controlled. refreshData replaces it, and the update callbacks patch it in place
     * when the MAC matches. It must be non-null before any command is sent, because
     * operateEndpointZigbeeZcl reads its device id.
     */
    private WindowCover currentDevice;
    private Handler handler;
    private Runnable widgetRun;
    /**
     * curProgress is the position last pushed by the loop or set by a drag. initMaxProgress is the
     * loop's target and is reset to 0 once it is reached. Both use the views' 0..100 scale, where
     * 0 is shown as fully open and 100 as fully closed.
     */
    private int curProgress, initMaxProgress;
    /**
     * A delay of exactly 5 also switches upward steps to +10 in setWidgetLp.
     */
    private long runDelayMillis = 70;//动画每一步的间隔，毫秒

    /**
     * True while a finger is on either curtain view. Device position updates are ignored while it
     * is set.
     */
    private boolean widgetOnTouch;
    /**
     * Loop direction: true counts curProgress down, false counts it up.
     */
    private boolean turnOn;
    /**
     * Last known online flag, set by initView and OnDeviceUpdated.
     */
    private boolean deviceState = true;
    private boolean operateLimitButton;//true:进入限位状态，点击开窗或关窗按钮是要继续完成Mqtt控制
    private boolean selectPause;//true:选择中间暂停状态，点击开窗或关窗按钮是要跟随Mqtt按钮状态
    private boolean fromUpLimit;//true:重开始到达上下限位
    /**
     * Latch that applies the offline layout once per offline period and restores the online layout
     * once when the device returns.
     */
    private boolean needUpdate;
    private DeviceManager deviceManager;

    private AnimatorSet animatorSetClose, animatorSetOpen;
    private ObjectAnimator centerAnim1, leftAnim2, rightAnim2, rightAnim3;
    /**
     * Set by the animator listeners. The center button ignores clicks while either flag is true.
     */
    private boolean animatorSetOpenPlaying, animatorSetClosePlaying;
    /**
     * Once true, the end of a loop may write the reached percent into tvStatus.
     */
    private boolean mqttTvStatus;


    public EditWindowCoverFragment() {
    }

    /**
     * Keeps the device for onCreateView. The no-argument constructor leaves it null, which makes
     * initView return without doing anything.
     */
    public EditWindowCoverFragment(WindowCover currentDevice) {
        this.currentDevice = currentDevice;
    }

    /**
     * Needs the handler and views from onCreateView, because initView may start the animation
     * loop.
     */
    public void refreshData(WindowCover currentDevice) {
        this.currentDevice = currentDevice;
        initView();
        dismissDeviceUpgradeDialog(currentDevice);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_curtaion, container, false);
        unbinder = ButterKnife.bind(this, view);
        // initValue creates the handler and the animator sets. initListener attaches listeners to
        // those sets, and initView may start the loop, so this order must hold.
        initValue();
        initListener();
        initView();
        showDeviceUpgradeDialog(getActivity(), currentDevice);
        return view;
    }

    private void initValue() {
        handler = new Handler();
        // The runnable reposts itself before doing the step. That way, when setWidgetLp stops the
        // loop by removing callbacks, it also cancels the post just made.
        widgetRun = new Runnable() {
            @Override
            public void run() {
                handler.postDelayed(widgetRun, runDelayMillis);
                setWidgetLp();
            }
        };

        //对窗帘动画信息的引导
        WindowCoverImpl.getInstance().setAnimationGuide(getContext(), tvStatus, ivGuideLeft, ivGuideRight);

        //暂停按钮动画
        lotavCenter.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
            }
        });

        //初始按钮动画
        ObjectAnimator centerAnim0 = ObjectAnimator.ofFloat(llCenter, "alpha", 1, 0);
        centerAnim1 = ObjectAnimator.ofFloat(llCenter, "alpha", 0, 1).setDuration(1);

        ObjectAnimator leftAnim1 = ObjectAnimator.ofFloat(llLeft, "translationX", -DimenUtil.dp2px(getContext(), (float) 96 / 2));
        ObjectAnimator leftAnim0 = ObjectAnimator.ofFloat(llLeft, "alpha", 0, 1);
        leftAnim2 = ObjectAnimator.ofFloat(llLeft, "translationX", DimenUtil.dp2px(getContext(), 0)).setDuration(400);

        ObjectAnimator rightAnim1 = ObjectAnimator.ofFloat(llRight, "translationX", DimenUtil.dp2px(getContext(), (float) 96 / 2));
        ObjectAnimator rightAnim0 = ObjectAnimator.ofFloat(llRight, "alpha", 0, 1);
        rightAnim2 = ObjectAnimator.ofFloat(llRight, "alpha", 1, 0).setDuration(400);
        rightAnim3 = ObjectAnimator.ofFloat(llRight, "translationX", -DimenUtil.dp2px(getContext(), 0)).setDuration(400);

        animatorSetOpen = new AnimatorSet();
        animatorSetOpen.playTogether(centerAnim0, leftAnim1, leftAnim0, rightAnim1, rightAnim0);
        animatorSetOpen.setDuration(400);

        // The close set slides the left button back, fades the right one out and slides it back
        // over 400 ms, then restores the center button in 1 ms. The single-value translation
        // animators start from the view's current offset.
        animatorSetClose = new AnimatorSet();
        animatorSetClose.play(leftAnim2).with(rightAnim2).with(rightAnim3).before(centerAnim1);
    }

    private void initListener() {
        setWidgetOnWindowOnOffListener();
        deviceManager = DeviceManagerImpl.getInstance();
        deviceManager.setOnDeviceListener(this);

        animatorSetOpen.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                animatorSetOpenPlaying = false;
                lotavCenter.setEnabled(true);
            }

            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                animatorSetOpenPlaying = true;
                // The center animation view stays disabled while the side buttons are appearing.
                lotavCenter.setEnabled(false);
            }
        });
        animatorSetClose.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                animatorSetClosePlaying = false;
            }

            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                animatorSetClosePlaying = true;
            }
        });
    }

    private void initView() {
        if (currentDevice == null) {
            return;
        }

        deviceState = currentDevice.isOnline();
        WindowCoverImpl.getInstance().switchOnOrOffline(windowCoverLeftView, windowCoverRightView,
                llCenter, tvStatus, deviceState, currentDevice.getStatus());
        // Stops here when the device is offline and not entering a network. isDeviceOffState also
        // shows the tip dialog.
        if (isDeviceOffState()) {
            return;
        }

        try {
            int value = Integer.parseInt(currentDevice.windowCoverPercentValue());
            if (value == 170) {//0xaa
                value = 100;
            }

            // Starts the loop toward value with 10 ms steps. For example, with curProgress 40 and
            // value 10, the loop shows 40, 39, … 10 and stops on the next tick.
            setUpdateValue(value, 10);

            // Maps the position to the shared state. 0 or less is fully open (3), 100 or more is
            // fully closed (4), and anything in between is shown as paused mid-way with the side
            // buttons out.
            if (value <= 0) {
                selectPause = false;
                WindowCoverImpl.getInstance().setState(3);
            } else if (value >= 100) {
                selectPause = false;
                WindowCoverImpl.getInstance().setState(4);
                mqttTvStatus = true;
            } else {
                selectPause = false;
                WindowCoverImpl.getInstance().setState(1);
                setAnimatorOpen("on_pause.json");
                mqttTvStatus = true;
                // This is set after the loop is posted but before its first tick runs, so the loop
                // snaps both views to the exact target when it stops.
                fromUpLimit = true;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the target and starts the loop in the direction that closes the gap: down when
     * curProgress is above value, up otherwise. A value outside 0..100 is stored as the target but
     * starts nothing. The time argument becomes the step delay.
     */
    private void setUpdateValue(int value, long time) {
        setrunDelayMillis(time);//窗帘动画速度

        try {
            initMaxProgress = (value);
            if (initMaxProgress >= 0 && initMaxProgress <= 100) {
                setTurnOnOrOff(curProgress > initMaxProgress, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both curtain views get near-identical listeners. Each mirrors a drag onto the other view and
     * sends the chosen position on release.
     */
    private void setWidgetOnWindowOnOffListener() {
        windowCoverLeftView.setOnWindowOnOffListener(new OnWindowOnOffListener() {
            @Override
            public void onOpening(boolean isJS) {
                setOnOpening(isJS);
            }

            @Override
            public void onClosing(boolean isJS) {
                setOnClosing(isJS);
            }

            @Override
            public void onOpenAll(boolean isJS) {
                setOnOpenAll();
            }

            @Override
            public void onCloseAll(boolean isJS) {
                setOnCloseAll();
            }


            @Override
            public void onProgress(int progress, boolean isTouch) {
                // During a drag, calls vibrate(20) on every multiple of 5, except at 0 and 100.
                if (isTouch) {
                    if (progress != 0 && progress != 100) {
                        if (progress % 5 == 0) {
                            vibrate(20);
                        }
                    }
                }

                widgetOnTouch = isTouch;
                // Only user drags are mirrored to the other view and stored in curProgress, so a
                // later loop starts from where the finger left off.
                if (isTouch) {
                    windowCoverRightView.setProgress(progress);
                    windowCoverRightView.setDownBg();
                    setProgressPercent(progress);
                    curProgress = progress;
                }
                // Only the left view's listener resizes the outer frame and updates the opening or
                // closing text.
                WindowCoverImpl.getInstance().setOutsideBigOrSmall(getContext(), flOutside, progress);
                if (windowCoverLeftView.getProgress() > 0 && windowCoverLeftView.getProgress() < 100) {
                    if (WindowCoverImpl.getInstance().getState() == 1) {
                        tvStatus.setText("正在打开");
                    } else if (WindowCoverImpl.getInstance().getState() == 2) {
                        tvStatus.setText("正在关闭");
                    }
                }
            }

            @Override
            public void onMotionEventActionDown() {
                // Stops any running loop so it does not fight the finger, then shows the paused
                // icon for the direction in progress and collapses the side buttons.
                handler.removeCallbacks(widgetRun);

                //按下时停止窗帘动画，并切换中间按钮动画
                if (WindowCoverImpl.getInstance().getState() == 1) {
                    setLotavCenter("pause_on.json", false);
                } else if (WindowCoverImpl.getInstance().getState() == 2) {
                    setLotavCenter("pause_off.json", false);
                }
                setAnimatorClose();
            }

            @Override
            public void onMotionEventActionUp() {
                widgetOnTouch = false;
                if (windowCoverLeftView.getProgress() > 0 && windowCoverLeftView.getProgress() < 100) {
                    // The status shows 100 minus progress. For example, progress 30 shows 70%, and
                    // 70 is also sent below.
                    tvStatus.setText("已打开" + (100 - windowCoverLeftView.getProgress()) + "%");
                    setAnimatorOpen("off_pause.json");
                } else if (windowCoverLeftView.getProgress() == 0) {
                    tvStatus.setText("已全开");
                } else if (windowCoverLeftView.getProgress() == 100) {
                    tvStatus.setText("已全关");
                }

                windowCoverRightView.setUpBg();
                // Asks the device to go to 100 - progress, the inverse of the view scale.
                operateEndpointZigbeeZcl("windowCoveringGoToLiftPercent", String.valueOf(100 - windowCoverLeftView.getProgress()));

                setTvPercentVisible(false);
            }

            @Override
            public void onDeviceOffState() {
                isDeviceOffState();
            }

            @Override
            public void onPause() {

            }
        });

        windowCoverRightView.setOnWindowOnOffListener(new OnWindowOnOffListener() {
            @Override
            public void onOpening(boolean isJS) {
                setOnOpening(isJS);
            }

            @Override
            public void onClosing(boolean isJS) {
                setOnClosing(isJS);
            }

            @Override
            public void onOpenAll(boolean isJS) {
                setOnOpenAll();
            }

            @Override
            public void onCloseAll(boolean isJS) {
                setOnCloseAll();
            }


            @Override
            public void onProgress(int progress, boolean isTouch) {
                if (isTouch) {
                    if (progress != 0 && progress != 100) {
                        if (progress % 5 == 0) {
                            vibrate(20);
                        }
                    }
                }

                widgetOnTouch = isTouch;
                if (isTouch) {
                    windowCoverLeftView.setProgress(progress);
                    windowCoverLeftView.setDownBg();
                    setProgressPercent(progress);
                    curProgress = progress;
                }
            }

            @Override
            public void onMotionEventActionDown() {

                handler.removeCallbacks(widgetRun);

                //按下时停止窗帘动画，并切换中间按钮动画
                if (WindowCoverImpl.getInstance().getState() == 1) {
                    setLotavCenter("pause_on.json", false);
                } else if (WindowCoverImpl.getInstance().getState() == 2) {
                    setLotavCenter("pause_off.json", false);
                }

                setAnimatorClose();
            }

            @Override
            public void onMotionEventActionUp() {
                widgetOnTouch = false;
                windowCoverLeftView.setUpBg();
                if (windowCoverRightView.getProgress() > 0 && windowCoverRightView.getProgress() < 100) {
                    tvStatus.setText("已打开" + (100 - windowCoverRightView.getProgress()) + "%");
                    setAnimatorOpen("off_pause.json");
                } else if (windowCoverRightView.getProgress() == 0) {
                    tvStatus.setText("已全开");
                } else if (windowCoverRightView.getProgress() == 100) {
                    tvStatus.setText("已全关");
                }

                operateEndpointZigbeeZcl("windowCoveringGoToLiftPercent", String.valueOf(100 - windowCoverRightView.getProgress()));

                setTvPercentVisible(false);
            }

            @Override
            public void onDeviceOffState() {
                isDeviceOffState();
            }

            @Override
            public void onPause() {
            }
        });
    }

    /**
     * The rotations only flip the arrows. The state set here is what later clicks branch on.
     */
    private void setOnOpening(boolean isJS) {
        WindowCoverImpl.getInstance().setState(1);

        windowCoverLeftView.ivArrowLeft.setRotation(0);
        windowCoverRightView.ivArrowRight.setRotation(180);
    }

    private void setOnClosing(boolean isJS) {
        WindowCoverImpl.getInstance().setState(2);

        windowCoverLeftView.ivArrowLeft.setRotation(180);
        windowCoverRightView.ivArrowRight.setRotation(0);
    }

    /**
     * Runs when a view reports the fully open end: sets state 3, hides the percent, collapses the
     * side buttons and picks the center icon. operateLimitButton is true when the move was started
     * from a limit by the center button.
     */
    private void setOnOpenAll() {
        vibrate(30);

        WindowCoverImpl.getInstance().setState(3);

        setTvPercentVisible(false);
        tvStatus.setText("已全开");

        windowCoverLeftView.ivArrowLeft.setRotation(180);
        windowCoverRightView.ivArrowRight.setRotation(0);
        setAnimatorClose();

        //已全开，限位按钮图片切换
        if (operateLimitButton) {
            setLotavCenter("pause_off.json", false);
        } else {
            setLotavCenter("off_pause.json", false);
        }
    }

    /**
     * Mirror of setOnOpenAll for the fully closed end, with state 4 and the opposite arrows and
     * icons.
     */
    private void setOnCloseAll() {
        vibrate(30);

        WindowCoverImpl.getInstance().setState(4);

        setTvPercentVisible(false);
        tvStatus.setText("已全关");

        windowCoverLeftView.ivArrowLeft.setRotation(0);
        windowCoverRightView.ivArrowRight.setRotation(180);
        setAnimatorClose();

        //已全关，限位按钮图片切换
        if (operateLimitButton) {
            setLotavCenter("pause_on.json", false);
        } else {
            setLotavCenter("on_pause.json", false);
        }
    }

    private void vibrate(int time) {
        WindowUtils.vibrate(getActivity(), time);
    }

    /**
     * Inside 0..100, the percent text replaces the center animation. Otherwise the animation is
     * shown again.
     */
    private void setProgressPercent(int progress) {
        if (progress >= 0 && progress <= 100) {
            setTvPercentVisible(true);
            tvPercent.setText(progress + "%");
            tvStatus.setText("松手后窗帘开始移动");
        } else {
            setTvPercentVisible(false);
        }
    }

    private void setTvPercentVisible(boolean visible) {
        if (visible) {
            lotavCenter.setVisibility(View.GONE);
            tvPercent.setVisibility(View.VISIBLE);
        } else {
            lotavCenter.setVisibility(View.VISIBLE);
            tvPercent.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true only when the device is offline and not entering a network. If it is offline
     * but entering, the result is false, yet the tip dialog is still shown. An online device
     * returns false with no dialog.
     */
    private boolean isDeviceOffState() {
        boolean cancelTimer = false;
        if (!deviceState) {//设备离线
            cancelTimer = true;
            cancelTimer = !(cancelTimer && currentDevice.isEntering());//在进行组网中
            initTipDialog(false, currentDevice.getStatus());
        }

        return cancelTimer;
    }

    //用此方法启动窗帘动画
    private void setTurnOnOrOff(boolean turnOn, boolean run) {
        this.turnOn = turnOn;

        // Removing first keeps a single loop running when this is called while one is already
        // active.
        handler.removeCallbacks(widgetRun);
        handler.post(widgetRun);
    }

    //窗帘动画
    private void setWidgetLp() {
        // Stops once the count has gone past the target in its direction. For example, with target
        // 10 counting down, the loop shows 10 and decrements to 9. The next tick sees 9 < 10 and
        // stops, leaving curProgress one step beyond the target.
        if (!turnOn && curProgress > initMaxProgress || (turnOn && curProgress < initMaxProgress)) {//取消动画
            operateLimitButton = false;

            // Steps of 10 can overshoot: with target 55 going up, the loop shows 50 and stops at
            // 60. So when fromUpLimit is set, both views are snapped to the exact target.
            if (fromUpLimit) {
                fromUpLimit = false;
                windowCoverLeftView.setProgress(initMaxProgress);
                windowCoverRightView.setProgress(initMaxProgress);

                if (mqttTvStatus) {
                    if (initMaxProgress > 0 && initMaxProgress < 100) {
                        if (tvPercent.getVisibility() == View.GONE) {
                            tvStatus.setText("已打开" + initMaxProgress + "%");
                        }
                    }
                }
            }

            initMaxProgress = 0;//到达目标位置后，重置initMaxProgress
            handler.removeCallbacks(widgetRun);
            return;
        } else if (!turnOn && curProgress > 100 || (turnOn && curProgress < 0)) {//超过了边界，取消动画
            handler.removeCallbacks(widgetRun);
            return;
        } else {
            if (curProgress >= 0 && curProgress <= 100) {
                windowCoverLeftView.setProgress(curProgress);
                windowCoverRightView.setProgress(curProgress);
            }
        }

        // Counting down always steps by 1. Counting up steps by 10 only at the 5 ms delay used for
        // device updates.
        if (turnOn) {
            curProgress--;
        } else {
            if (runDelayMillis == 5) {
                curProgress += 10;//快速动画每次增加10
            } else {
                curProgress++;
            }
        }
    }

    private void setrunDelayMillis(long time) {
        runDelayMillis = time;//毫秒级
    }

    /**
     * Click entry for the three buttons. Repeated fast clicks are dropped.
     */
    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.llLeft:
                operateLimitButton = false;
                selectPause = false;

                setLotavCenter("off_pause.json", true);
                setAnimatorClose();

                // This start is superseded by setUpdateValue below, which reposts the loop with
                // target 0 and a direction recomputed from curProgress. Because both run on the
                // handler's thread, no tick can run in between.
                setTurnOnOrOff(true, true);
                operateEndpointZigbeeZcl("windowCoveringDown", "yes");

                setUpdateValue(0, 70);
                break;
            case R.id.llRight:
                operateLimitButton = false;
                selectPause = false;

                setLotavCenter("on_pause.json", true);
                setAnimatorClose();

                setTurnOnOrOff(false, true);
                operateEndpointZigbeeZcl("windowCoveringUp", "yes");

                // Same pattern as the left button, but toward 100 with the up command.
                setUpdateValue(100, 70);
                break;
            case R.id.llCenter:
                if (isDeviceOffState()) {
                    return;
                }

                //按钮动画执行中时不响应点击
                if (animatorSetOpenPlaying || animatorSetClosePlaying) {
                    showShortToast("动画执行中...");
                    return;
                }

                llCenter.setAlpha(1);
                llLeft.setAlpha(0);

                // Outside the two moving states, a click starts a move through onClickTvCenter.
                // While moving, the first click pauses, and a second click resumes through
                // onClickTvCenter.
                if (!(WindowCoverImpl.getInstance().getState() == 1 || WindowCoverImpl.getInstance().getState() == 2)) {
                    onClickTvCenter();
                } else {
                    if (selectPause) {//已处于暂停状态时再次点击了中间按钮
                        onClickTvCenter();
                    } else {
                        if (WindowCoverImpl.getInstance().getState() == 1) {
                            setLotavCenter("pause_on.json", true);
                            tvStatus.setText("正在打开");
                        } else if (WindowCoverImpl.getInstance().getState() == 2) {
                            tvStatus.setText("正在闭合");
                            setLotavCenter("pause_off.json", true);
                        }

                        // Pausing stops the local loop, brings the side buttons out and sends the
                        // stop command.
                        selectPause = true;
                        handler.removeCallbacks(widgetRun);
                        animatorSetOpen.start();
                        operateEndpointZigbeeZcl("windowCoveringStop", "yes");
                    }
                }
                break;
        }
    }

    /**
     * Shows the side buttons and sets the center icon without playing it.
     */
    private void setAnimatorOpen(String res) {
        animatorSetOpen.start();
        setLotavCenter(res, false);
    }

    private void setAnimatorClose() {
        // Collapses only when the right button is visible, so an already collapsed row is not
        // animated again.
        if (llRight.getAlpha() > 0) {
            animatorSetClose.start();
        }
    }

    /**
     * Starts or resumes a move from the shared state. States 1 and 4 go up to 100, states 2 and 3
     * go down to 0, and state 0 does nothing. Starting from a limit (3 or 4) sets
     * operateLimitButton, and every call clears selectPause.
     */
    private void onClickTvCenter() {
        selectPause = false;
        switch (WindowCoverImpl.getInstance().getState()) {
            case 0:
                break;
            case 1://正在打开
                operateLimitButton = false;

                setLotavCenter("on_pause.json", true);
                setTurnOnOrOff(false, false);
                operateEndpointZigbeeZcl("windowCoveringUp", "yes");
                setUpdateValue(100, 70);
                break;
            case 2://正在关闭
                operateLimitButton = false;

                setLotavCenter("off_pause.json", true);
                setTurnOnOrOff(true, false);
                operateEndpointZigbeeZcl("windowCoveringDown", "yes");
                setUpdateValue(0, 70);
                break;
            case 3://已全开
                operateLimitButton = true;

                setLotavCenter("off_pause.json", true);
                setTurnOnOrOff(true, false);
                operateEndpointZigbeeZcl("windowCoveringDown", "yes");
                setUpdateValue(0, 70);
                break;
            case 4://已全关
                operateLimitButton = true;

                setLotavCenter("on_pause.json", true);
                setTurnOnOrOff(false, false);
                operateEndpointZigbeeZcl("windowCoveringUp", "yes");
                setUpdateValue(100, 70);
                break;
        }
    }

    /**
     * Shows a progress dialog and sends the command for the current device. The dialog is
     * dismissed in onError and onResponse.
     */
    private void operateEndpointZigbeeZcl(String command, String params) {
        showProgressDlg();
        WindowCoverImpl.getInstance().operateEndpointZigbeeZcl(command, params, currentDevice.getDeviceId(), new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object object) {
                super.onSuccess(object);
            }

            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
                disProgressDlg();
            }

            @Override
            public void onResponse(Call<CommonResponse<Object>> call, Response<CommonResponse<Object>> response) {
                super.onResponse(call, response);
                disProgressDlg();
            }
        });
    }


    @Override
    public void OnDeviceInsert(Device device) {

    }

    @Override
    public void OnDeviceUpdated2(Device oldDevice, Device newDevice) {
        // Copies the new attributes into the held device when the MAC matches.
        if (currentDevice != null && TextUtils.equals(newDevice.getDeviceMac(), currentDevice.getDeviceMac())) {
            currentDevice.updateAttrs(newDevice);
            if (newDevice.getAttrs() != null && !newDevice.getAttrs().isEmpty()) {
                newDevice.isOnline();
            }
        }
    }

    @Override
    public void OnDeviceUpdated(Device newDevice) {
        // Ignores updates when either view or the device is absent.
        if (windowCoverLeftView == null || windowCoverRightView == null || currentDevice == null) {
            return;
        }

        // Read before updateAttrs, so the previous position is kept for the no-change check below.
        String oldData = currentDevice.windowCoverPercentValue();
        WindowCover device = new WindowCover(newDevice);
        if (TextUtils.equals(device.getDeviceMac(), currentDevice.getDeviceMac())) {
            currentDevice.updateAttrs(newDevice);
            deviceState = newDevice.isOnline();
            // When offline, switches the layout to offline once and then ignores further updates
            // until the device is online again.
            if (!deviceState) {
                if (!needUpdate) {
                    WindowCoverImpl.getInstance().switchOnOrOffline(windowCoverLeftView, windowCoverRightView, llCenter, tvStatus,
                            deviceState, currentDevice.getStatus());
                    needUpdate = true;
                }
                return;
            } else if (needUpdate && deviceState) {
                WindowCoverImpl.getInstance().switchOnOrOffline(windowCoverLeftView, windowCoverRightView, llCenter, tvStatus,
                        deviceState, currentDevice.getStatus());
                needUpdate = false;
            }

            // A drag in progress wins over device reports.
            if (widgetOnTouch) {
                return;
            }

            String newData = device.windowCoverPercentValue();
            // 170 only closes the progress dialog and leaves the position as it is.
            if (TextUtils.equals(newData, "170")) {//0xaa
                disProgressDlg();
            } else {
                try {
                    int data = Integer.parseInt(newData);
                    int rightPos;
                    // If parsing oldData or the direction fails, the exception is caught and the
                    // update still goes on to move the views.
                    try {
                        rightPos = WindowCoverImpl.getInstance().getLocation(device.windowCoverDirectionValue());
                        //位置未改变、带有方向位置或非通道消息时，不改变控件表现
                        if (data == Integer.parseInt(oldData) || rightPos != -1 || newDevice.getEndpointIndex() == -1) {
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Log.e(TAG, "llCenter " + llCenter.getAlpha() + " llLeft " + llLeft.getAlpha() + " llRight " + llRight.getAlpha());
                    // A mid position while the center button is showing brings the side buttons
                    // out after 500 ms.
                    if (data > 0 && data < 100) {
                        if (llCenter.getAlpha() == 1) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    animatorSetOpen.start();
                                }
                            }, 500);
                        }
                    }

                    // Device moves play fast, with 5 ms steps and upward steps of 10. For example,
                    // from 20 to 55 the views show 20, 30, 40, 50 and then snap to 55 because
                    // fromUpLimit is set before the first tick.
                    setUpdateValue(data, 5);
                    fromUpLimit = true;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // Reached only when no early return above was taken.
            mqttTvStatus = true;
        }
    }

    @Override
    public void OnDeviceUpdatedJson(String deviceData) {
    }

    /**
     * Swaps the Lottie asset by name. The animation is played only when play is true.
     */
    private void setLotavCenter(String res, boolean play) {
        lotavCenter.setAnimation(res);
        if (play) {
            if (lotavCenter.isAnimating()) {
                lotavCenter.clearAnimation();
            }

            lotavCenter.playAnimation();
        }
    }


    @Override
    public void onDestroyView() {
        // Unregisters from the device manager so updates stop arriving, then stops the loop so no
        // queued step touches the views once the view is gone.
        super.onDestroyView();
        deviceManager.removeOnDeviceListener(this);
        unbinder.unbind();
        handler.removeCallbacks(widgetRun);
    }
}
