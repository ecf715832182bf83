/*
 * Runs one device's firmware check and upgrade screen. onCreate binds the views, reads the device
 * mac from the intent, registers for device upgrade callbacks and requests version info at once. A
 * successful reply is held for three seconds through MyHandler before the result is shown. Tapping
 * the main button sends the upgrade notice. After that, status pushes from DeviceManagerImpl tick
 * the three step boxes and post MSG_UPGRADE_COMPLETE to the same handler, as does the progress
 * ring's animation-complete listener. The button text and needUpgrad together decide what the next
 * tap does, and onDestroy cancels pending messages and unregisters the listener.
 */
package com.fenlevex.winhome.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.data.Data;
import com.fenlevex.winhome.data.model.VersionNewAppVo;
import com.fenlevex.winhome.device.DeviceManagerImpl;
import com.fenlevex.winhome.device.IDeviceUpgradeListener;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.utils.StringUtils;
import com.fenlevex.winhome.utils.ToastUtils;
import com.fenlevex.winhome.widget.CustomCircleProgressBar;

import java.lang.ref.WeakReference;

import retrofit2.Call;

public class UpgradeFirmwareV2Activity extends BaseActivity implements IDeviceUpgradeListener {

    private String deviceMac;
    private String deviceName;
    private int msgId;
    CustomCircleProgressBar auf_circlePb;
    /**
     * True when a newer firmware exists or the last upgrade failed; onClickView uses it to choose
     * between starting an upgrade and re-checking or leaving.
     */
    private boolean needUpgrad = false;
    TextView auf_tv_btn;
    CheckBox auf_cb_download;
    CheckBox auf_cb_upgrade;
    CheckBox auf_cb_complete;
    LinearLayout auf_ll_upgrade;
    LinearLayout auf_ll_version;
    TextView auf_tv_version_title;
    TextView auf_tv_version_name;
    RelativeLayout auf_rl_upgrade_info;
    TextView auf_tv_rich_text;
    TextView auf_tv_upgrade_title;
    TextView auf_tv_upgrade_version;
    View auf_red_dot;
    /**
     * Set only by a manual re-check tap, so the "already latest" toast appears for that check but
     * not for the automatic one from onCreate; cleared as soon as the toast is shown.
     */
    private boolean aufBtnClick = false;
    /**
     * Guards MSG_UPGRADE_COMPLETE so that only the first failure in an upgrade attempt updates the
     * screen; deviceUpgrade resets it before each attempt.
     */
    private boolean isUpgradeComplete = false;
    // 记录是否是更新过程中
    private boolean isUpgradeRunning = false;
    /**
     * Version handed back to the caller by setResult: the current version after a check or a
     * failure, the latest version after a successful upgrade.
     */
    private String versionName;
    /**
     * Returned with versionName; set true once a check finds no update or an upgrade succeeds.
     */
    private boolean isGoneRedDot;
    ImageView auf_iv_back;
    TextView auf_tv_title;
    /**
     * While true, the back icon is hidden and its click is ignored; only setTitleLocation changes
     * it, so it starts false.
     */
    private boolean isCenterTitle;
    private Handler mHandler;
    private Unbinder unbinder;
    /**
     * Latest check result; both message cases in MyHandler dereference it, so a check must have
     * succeeded before either message is handled.
     */
    private VersionNewAppVo versionNewAppVo;
    LottieAnimationView lottieAnimationView;
    TextView tvProTip;
    RelativeLayout rlProgress;
    TextView tvTip2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade_firmware);
        // Binding must come before initData and initView, which both touch the bound view fields.
        unbinder = ButterKnife.bind(this);
        initData();
        initView();
        // Starts the version check right away, so the screen opens in its detecting state.
        doOperate();
    }

    private void doOperate() {
        deviceNewVersionForApp(deviceMac);
    }

    private void initView() {
        auf_tv_btn.setText("检查更新");
        // Lets long release notes scroll inside the TextView itself.
        auf_tv_rich_text.setMovementMethod(ScrollingMovementMethod.getInstance());
        // 进度动画结束后，超时
        auf_circlePb.setOnProgressAnimCompleteListene(new CustomCircleProgressBar.OnProgressAnimCompleteListener() {
            @Override
            public void onProgressAnimComplete() {
                // mHandler is null after onDestroy, so an animation end that comes late posts
                // nothing.
                if (mHandler != null) {
                    Message msg = mHandler.obtainMessage(MSG_UPGRADE_COMPLETE);
                    Bundle bundle = new Bundle();
                    // Posted as a failure; if a failure was already shown for this attempt,
                    // MyHandler drops it because isUpgradeComplete is already set.
                    bundle.putBoolean("isSuccess", false);
                    bundle.putString("failDesc", "超时出现异常");
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    private void initData() {
        // Created before doOperate runs, because the version-check callback posts to it.
        mHandler = new MyHandler(UpgradeFirmwareV2Activity.this);
        Intent intent = getIntent();
        // The mac filters incoming pushes in onDeviceUpgrade and is sent with both network
        // requests.
        deviceMac = intent.getStringExtra("const_param1");
        deviceName = intent.getStringExtra("const_param0");
        msgId = intent.getIntExtra("message_id", 0);

        lottieAnimationView.setAnimation("device_update.json");
        lottieAnimationView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animation.getAnimatedFraction();
            }
        });
        // -1 loops the animation until endDetect cancels it.
        lottieAnimationView.setRepeatCount(-1);

        // Paired with the removal in onDestroy.
        DeviceManagerImpl.getInstance().setOnDeviceUpgradeListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (mHandler != null) {
            // Removing pending messages stops a queued three-second check result or two-second
            // success from running after destruction; nulling mHandler makes later callbacks skip
            // posting.
            mHandler.removeMessages(MSG_CHECK_TIMES_UP);
            mHandler.removeMessages(MSG_UPGRADE_COMPLETE);
            mHandler = null;
        }
        DeviceManagerImpl.getInstance().removeOnDeviceUpgradeListener(this);
    }


    /**
     * Receives status pushes for any device and acts only on the one whose mac matches. The status
     * string is parsed as an integer, so a null or non-numeric status throws
     * NumberFormatException. 1 ticks download; 2 and 3 tick download and upgrade; 4 ticks all
     * three and posts success two seconds later; 0 and 5 change nothing; any other value posts an
     * immediate failure described by StringUtils.getErrorDesc.
     */
    @Override
    public void onDeviceUpgrade(Data data) {
        if (data == null) {
            return;
        }
        String subCode = data.status;
        if (!TextUtils.equals(deviceMac, data.mac)) {
            return;
        }
        switch (Integer.parseInt(subCode)) {
            case 0:
            case 5:
                break;
            case 1:
                if (auf_cb_download != null) {
                    auf_cb_download.setChecked(true);
                }
                break;
            case 2:
            case 3:
                if (auf_cb_download != null) {
                    auf_cb_download.setChecked(true);
                }
                if (auf_cb_upgrade != null) {
                    auf_cb_upgrade.setChecked(true);
                }
                break;
            case 4:
                if (auf_cb_download != null) {
                    auf_cb_download.setChecked(true);
                }
                if (auf_cb_upgrade != null) {
                    auf_cb_upgrade.setChecked(true);
                }
                if (auf_cb_complete != null) {
                    auf_cb_complete.setChecked(true);
                }
                if (mHandler != null) {
                    Message msg = mHandler.obtainMessage(MSG_UPGRADE_COMPLETE);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isSuccess", true);
                    bundle.putString("failDesc", "");
                    msg.setData(bundle);
                    // During the two-second delay the fully ticked list stays on screen before
                    // MSG_UPGRADE_COMPLETE replaces it with the result.
                    mHandler.sendMessageDelayed(msg, 2 * 1000);
                }
                break;
            default:
                if (mHandler != null) {
                    Message msg = mHandler.obtainMessage(MSG_UPGRADE_COMPLETE);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isSuccess", false);
                    bundle.putString("failDesc", StringUtils.getErrorDesc(Integer.parseInt(data.status)));
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                }
                break;
        }
    }

    /**
     * Ends the detecting or upgrading visuals: it resets the ring to zero, marks it success or
     * error, stops its rotation and re-enables the button. It is called after version checks and
     * after upgrade results alike.
     */
    private void endDetect(boolean isSuccess) {
        auf_circlePb.setProgress(0, true);
        if (isSuccess) {
            auf_circlePb.setSuccess();
        } else {
            auf_circlePb.setError();
        }
        auf_circlePb.stopAnim();
        auf_circlePb.clearAnimation();
        auf_tv_btn.setEnabled(true);

        // The Lottie view plays only after deviceUpgrade succeeds, so it is swapped back for the
        // ring only while that looping animation is still running.
        if (lottieAnimationView.isAnimating()) {
            lottieAnimationView.cancelAnimation();
            lottieAnimationView.setVisibility(View.GONE);
            auf_circlePb.setVisibility(View.VISIBLE);
        }
        tvProTip.setVisibility(View.GONE);

    }


    /**
     * Success stores the reply and defers its display by 3000 ms through MSG_CHECK_TIMES_UP; an
     * error or a failure ends detection in the error state at once. Each callback returns early
     * once the activity is destroyed, because the views and mHandler are cleared by then.
     */
    private void deviceNewVersionForApp(String deviceMac) {
        // The button stays disabled from here until the delayed message or a failed check calls
        // endDetect.
        startDetect();
        NetworkManager.deviceNewVersionForApp(deviceMac, new NetworkManager.ApiCallback<VersionNewAppVo>() {
            @Override
            public void onSuccess(VersionNewAppVo result) {
                super.onSuccess(result);
                if (isDestroyed()) {
                    return;
                }
                versionNewAppVo = result;
                // Because of this delay, a reply that arrives at time t is shown at t + 3 s,
                // however quickly it came.
                mHandler.sendEmptyMessageDelayed(MSG_CHECK_TIMES_UP, 3000);
            }

            @Override
            public void onError(String errorCode, String message) {
                super.onError(errorCode, message);
                ToastUtils.showToast(message);
                if (isDestroyed()) {
                    return;
                }
                endDetect(false);
            }

            @Override
            public void onFailure(Call<CommonResponse<VersionNewAppVo>> call, Throwable t) {
                super.onFailure(call, t);
                if (isDestroyed()) {
                    return;
                }
                endDetect(false);
            }
        });
    }

    /**
     * Puts the ring into its loading state with a linear rotation, and hides the version name and
     * upgrade info until a result arrives.
     */
    private void startDetect() {
        auf_circlePb.setProgress(0, false);
        auf_circlePb.setLoading();
        auf_circlePb.startAnimation(AnimationUtils.loadAnimation(UpgradeFirmwareV2Activity.this, R.anim.anim_progress_rotate_linear));
        auf_tv_btn.setEnabled(false);
        auf_tv_version_title.setText("检测更新...");
        auf_tv_version_name.setVisibility(View.GONE);
        auf_rl_upgrade_info.setVisibility(View.GONE);
    }

    /**
     * Handles both result messages on the looper of the thread that created it, which is the one
     * running onCreate. It holds the activity weakly, so a queued message does not keep a finished
     * activity alive, and it drops messages once the activity has been collected.
     */
    private static class MyHandler extends Handler {

        private WeakReference<UpgradeFirmwareV2Activity> weakReference;

        public MyHandler(UpgradeFirmwareV2Activity activity) {
            weakReference = new WeakReference<UpgradeFirmwareV2Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            UpgradeFirmwareV2Activity activity = weakReference.get();
            if (activity == null) {
                return;
            }
            String failDesc = "";

            switch (msg.what) {
                case MSG_CHECK_TIMES_UP:
                    // With a newer version, the button becomes the authorize-upgrade action and
                    // the notes show versionDesc. Otherwise the button keeps its text, so the next
                    // tap re-checks.
                    activity.endDetect(true);
                    activity.auf_ll_version.setVisibility(View.VISIBLE);
                    activity.auf_ll_upgrade.setVisibility(View.GONE);
                    activity.tvTip2.setVisibility(View.GONE);
                    activity.auf_tv_version_name.setVisibility(View.VISIBLE);
                    activity.auf_rl_upgrade_info.setVisibility(View.VISIBLE);
                    activity.versionName = activity.versionNewAppVo.getCurrentVersionName();

                    if (activity.versionNewAppVo.hasNewVersion()) {
                        activity.needUpgrad = true;
                        activity.auf_tv_version_title.setText("发现新版本");
                        activity.auf_tv_btn.setText(activity.getResources().getString(R.string.authorization_upgrade));
                        activity.auf_tv_version_name.setText(activity.versionNewAppVo.getLatestVersionName());
                        activity.auf_tv_upgrade_version.setText(activity.getString(R.string.version_prefix, activity.versionNewAppVo.getLatestVersionName()));
                        activity.auf_tv_upgrade_title.setText("新版本更新介绍");
                        activity.auf_red_dot.setVisibility(View.VISIBLE);
                        if (activity.versionNewAppVo != null && !TextUtils.isEmpty(activity.versionNewAppVo.versionDesc)) {
                            // Newlines are turned into <br/> because Html.fromHtml collapses plain
                            // line breaks into spaces.
                            activity.auf_tv_rich_text.setText(Html.fromHtml(activity.versionNewAppVo.versionDesc.replace("\n", "<br/>")));
                        }
                    } else {
                        activity.isGoneRedDot = true;
                        activity.needUpgrad = false;
                        activity.auf_tv_version_title.setText("无需更新");
                        activity.auf_tv_version_name.setText("当前最新版本");
                        if (activity.aufBtnClick) {
                            activity.aufBtnClick = false;
                            activity.showShortToast("当前已是最新版本");
                        }
                        activity.auf_tv_upgrade_version.setText(activity.getString(R.string.version_prefix, activity.versionNewAppVo.getCurrentVersionName()));
                        activity.auf_tv_upgrade_title.setText(activity.versionNewAppVo.typeShowName);
                        activity.auf_red_dot.setVisibility(View.GONE);
                        activity.auf_tv_rich_text.setText(activity.versionNewAppVo.deviceShowName);
                    }
                    break;
                case MSG_UPGRADE_COMPLETE:
                    Bundle bundle = msg.getData();
                    failDesc = bundle.getString("failDesc");
                    boolean isSuccess = bundle.getBoolean("isSuccess");
                    // A success clears the guard, so it is always shown, even after a failure. A
                    // failure is shown only if nothing has been shown since deviceUpgrade reset
                    // the guard. Example: an error status posts a failure and sets the guard; a
                    // second failure from the timeout listener then returns below.
                    if (isSuccess) {
                        activity.isUpgradeComplete = false;
                    }
                    // 此接口只会被调用一次
                    if (activity.isUpgradeComplete) {
                        return;
                    }
                    activity.isUpgradeComplete = true;
                    Log.e("gem", "handleMessage:activity " + activity);
                    Log.e("gem", "handleMessage:activity " + activity.auf_ll_version);
                    activity.auf_ll_version.setVisibility(View.VISIBLE);
                    activity.auf_ll_upgrade.setVisibility(View.GONE);
                    activity.tvTip2.setVisibility(View.GONE);
                    activity.auf_tv_btn.setVisibility(View.VISIBLE);
                    activity.auf_circlePb.stopAnim();
                    // A success switches the button to the done string, which onClickView maps to
                    // goMainActivity, and clears needUpgrad.
                    if (isSuccess) {
                        activity.versionName = activity.versionNewAppVo.getLatestVersionName();
                        activity.isGoneRedDot = true;

                        activity.auf_rl_upgrade_info.setVisibility(View.VISIBLE);
                        activity.endDetect(true);

                        activity.auf_tv_upgrade_title.setText(activity.versionNewAppVo.typeShowName);
                        activity.auf_red_dot.setVisibility(View.GONE);
                        activity.auf_tv_version_title.setText("更新成功");
                        activity.auf_tv_version_name.setTextColor(activity.getResources().getColor(R.color.color_D7A468));
                        activity.auf_tv_version_name.setText("当前最新版本");
                        activity.auf_tv_btn.setText(activity.getResources().getString(R.string.done));
                        activity.auf_rl_upgrade_info.setVisibility(View.VISIBLE);
                        activity.auf_tv_rich_text.setText(activity.versionNewAppVo.deviceShowName);

                        activity.needUpgrad = false;
                    } else {
                        // A failure leaves needUpgrad true and labels the button for retry, so the
                        // next tap calls deviceUpgrade again.
                        activity.versionName = activity.versionNewAppVo.getCurrentVersionName();
                        activity.auf_rl_upgrade_info.setVisibility(View.GONE);
                        activity.endDetect(false);
                        Log.e("gem", "onAnimationEnd: -----------------" + failDesc);
                        activity.auf_tv_version_title.setText("更新失败");
                        activity.auf_tv_version_name.setTextColor(activity.getResources().getColor(R.color.red_bgWhite));
                        activity.auf_tv_version_name.setText(failDesc);
                        activity.auf_tv_btn.setText("重试");

                        activity.needUpgrad = true;
                    }
                    break;
            }
        }
    }

    /**
     * Serves both the main button and the back icon, told apart by id. The main button's text acts
     * as its state: while an upgrade runs it reads 隐藏 and a tap returns a result and closes. With
     * needUpgrad set, any other text starts an upgrade. Without it, the done text opens the main
     * screen and any other text re-checks.
     */
    void onClickView(View v) {
        switch (v.getId()) {
            case R.id.auf_tv_btn:
                String ss = auf_tv_btn.getText().toString();
                if (needUpgrad) {
                    if (TextUtils.equals("隐藏", ss)) {
                        setResult();
                        finish();
                    } else {
                        deviceUpgrade(deviceMac);
                    }
                } else {
                    if (TextUtils.equals(getResources().getString(R.string.done), ss)) {
                        goMainActivity();
                    } else {
                        aufBtnClick = true;
                        deviceNewVersionForApp(deviceMac);
                    }
                }
                break;
            case R.id.auf_iv_back:
                if (!isCenterTitle) {
                    setResult();
                    finish();
                }
                break;
        }
    }

    /**
     * If MainActivity2 is already in the task, CLEAR_TOP with SINGLE_TOP reuses that instance and
     * finishes the activities above it, this one included.
     */
    private void goMainActivity() {
        Intent intent = new Intent(UpgradeFirmwareV2Activity.this, MainActivity2.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * Extras are added only after a check or an upgrade has set versionName; otherwise RESULT_OK
     * carries an empty intent.
     */
    private void setResult() {
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(versionName)) {
            intent.putExtra("const_param0", versionName);
            intent.putExtra("const_param1", isGoneRedDot);
        }
        setResult(RESULT_OK, intent);
    }

    /**
     * Asks the server to notify the device to upgrade. On success, the step list and the looping
     * Lottie animation replace the ring. On error, only a toast is shown and the screen keeps its
     * state.
     */
    private void deviceUpgrade(String deviceMac) {
        // Reset before the request so that the first failure of this attempt is shown.
        isUpgradeComplete = false;
        NetworkManager.deviceUpgradeNoticeForApp(deviceMac, new NetworkManager.ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                if (isDestroyed()) {
                    return;
                }
                startUpgrade();
                auf_circlePb.setVisibility(View.GONE);
                lottieAnimationView.setVisibility(View.VISIBLE);
                tvTip2.setVisibility(View.VISIBLE);
                tvProTip.setVisibility(View.VISIBLE);
                lottieAnimationView.playAnimation();
            }

            @Override
            public void onError(String errorCode, String message) {
                super.onError(errorCode, message);
                ToastUtils.showToast(message);
                isUpgradeRunning = false;
            }
        });
    }

    /**
     * Unticks the three steps so pushes for this attempt start from an empty list, and sets the
     * button to 隐藏 so that a tap closes the screen.
     */
    private void startUpgrade() {
        isUpgradeRunning = true;
        clearCheckStatus();
        auf_ll_version.setVisibility(View.GONE);
        auf_ll_upgrade.setVisibility(View.VISIBLE);
        auf_tv_btn.setText("隐藏");
        auf_rl_upgrade_info.setVisibility(View.GONE);
    }

    private void clearCheckStatus() {
        auf_cb_download.setChecked(false);
        auf_cb_upgrade.setChecked(false);
        auf_cb_complete.setChecked(false);
    }

    /**
     * When true, centers the title and hides the back icon; when false, restores the icon and
     * removes the centering rule. The flag also gates the back click in onClickView. The cast
     * requires the title's parent to be a RelativeLayout.
     */
    private void setTitleLocation(boolean isCenterTitle) {
        this.isCenterTitle = isCenterTitle;
        if (isCenterTitle) {
            auf_iv_back.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) auf_tv_title.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            auf_tv_title.setLayoutParams(params);
        } else {
            auf_iv_back.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) auf_tv_title.getLayoutParams();
            params.removeRule(RelativeLayout.CENTER_IN_PARENT);
            auf_tv_title.setLayoutParams(params);
        }
    }

    /**
     * Message codes for MyHandler; onDestroy removes both from the queue.
     */
    private final static int MSG_CHECK_TIMES_UP = 1001;
    private final static int MSG_UPGRADE_COMPLETE = 1002;
}
