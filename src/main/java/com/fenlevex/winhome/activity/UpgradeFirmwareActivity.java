/*
 * Runs a device firmware upgrade screen. On creation it reads device identifiers from the
 * launching intent, asks the server whether a newer version exists, and shows the answer through a
 * delayed handler message. The main button then sends one of two server upgrade requests, chosen
 * by device type code, gateway flag and communication mode, and switches to a panel with three
 * step checkboxes. Progress arrives through onDeviceUpgrade from the device manager listener,
 * which is registered in initData and removed in onDestroy. Success, failure and the progress-bar
 * timeout all end up as message 1002 on MyHandler, which restores the version panel and uses
 * needUpgrad to decide what the next button press does.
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
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.appMsg.AppMsgManagerImpl;
import com.fenlevex.winhome.data.Data;
import com.fenlevex.winhome.device.DeviceManagerImpl;
import com.fenlevex.winhome.device.IDeviceUpgradeListener;
import com.fenlevex.winhome.dialog.JgNotifDialog;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.response.DeviceVersionBean;
import com.fenlevex.winhome.utils.StringUtils;
import com.fenlevex.winhome.utils.ToastUtils;
import com.fenlevex.winhome.widget.CustomCircleProgressBar;

import java.lang.ref.WeakReference;

import retrofit2.Call;

/**
 * Acts as the upgrade listener for DeviceManagerImpl, so device reports for every device reach
 * onDeviceUpgrade. That method filters them by deviceMac before touching the UI.
 */
public class UpgradeFirmwareActivity extends BaseActivity implements IDeviceUpgradeListener {

    /**
     * These views are switched between three states: checking (spinning progress bar), version
     * info (auf_ll_version with auf_rl_upgrade_info) and upgrading (auf_ll_upgrade with the three
     * checkboxes, or the Lottie animation for non-gateway devices).
     */
    ImageView auf_iv_back;
    TextView auf_tv_title;
    TextView auf_tv_version_title;
    TextView auf_tv_version_name;
    TextView auf_tv_upgrade_version;
    TextView auf_tv_upgrade_title;
    TextView auf_tv_rich_text;
    TextView auf_tv_btn;

    CheckBox auf_cb_download;
    CheckBox auf_cb_upgrade;
    CheckBox auf_cb_complete;
    TextView tvProTip;
    LinearLayout auf_ll_upgrade;
    LinearLayout auf_ll_version;
    View auf_red_dot;
    RelativeLayout auf_rl_upgrade_info;
    RelativeLayout rlProgress;
    CustomCircleProgressBar auf_circlePb;
    TextView tvTip;
    TextView tvTip2;
    LottieAnimationView lottieAnimationView;
    /**
     * Intent extra key for the app message id; when present, that message is marked processed
     * after a successful upgrade.
     */
    public static final String MESSAGE_ID = "message_id";
    /**
     * Bundle key for a raw Zigbee status code in a 1002 message. The handler reads it with a
     * default of -1, so only messages that set it get the status-based error text.
     */
    public static final String STATUS = "status";

    /**
     * True when the last version check found a newer version or the last upgrade failed. While
     * true, the main button starts an upgrade; while false, it goes through clickDevice or checks
     * for updates again.
     */
    private boolean needUpgrad = false;
    private boolean isExpand = false;
    /**
     * Blocks repeated handling of the end-of-upgrade message. The first failure sets it, so a
     * later failure, such as the progress-bar timeout, is ignored. A success clears it before the
     * check, so a success is always shown.
     */
    private boolean isUpgradeComplete = false;
    private boolean isUpgradeRunning; // 是否正在升级

    public static final int REQUEST_CODE_UPGRADE_FIRMWARE = 1;

    private String endpointId;
    private String deviceId;
    private DeviceVersionBean deviceVersionBean;
    private MyHandler mHandler;
    /**
     * True while the title is centered and the back icon is hidden. Both the back icon and the
     * hardware back key do nothing while it is set.
     */
    private boolean isCenterTitle;
    /**
     * Returned to the caller by setResult. The version check sets it to the current version, and a
     * successful upgrade sets it to the latest version.
     */
    private String versionName;
    private boolean isGoneRedDot; // 是否隐藏红点
    private String deviceDataType;

    /**
     * Used both as the progress bar maximum and as its target in deviceUpgrade, so the bar
     * animates all the way to full. Reaching full fires the timeout failure set up in initView.
     */
    private static int UPGRADE_TIME = 240;
    private boolean isGateway;
    private String deviceMac;
    private String deviceName;
    /**
     * Defaults to 0 when the extra is missing; appMsgProcessStateUpdate treats 0 as "no message to
     * update".
     */
    private int msgId;
    private String parentMac; // 父节点的 mac 地址
    /**
     * Compared with 1 and 2 to choose between the device-id upgrade request and the endpoint/type
     * upgrade request; defaults to 0 when absent.
     */
    private int communicateMode;
    private String zigbeeTypeEnum;

    private Unbinder unbinder;
    final String txt = "<span style=\"color:#E53333;\">1.</span><em><span style=\"color:#E53333;\">将调光控制器与调光灯连接，调光；</span></em> <br />\n" +
            "<strong><span style=\"color:#337FE5;\">2.控制器接入电源后灯光将持续闪烁，等待片刻控制器；</span></strong> <br />\n" +
            "<u><span style=\"background-color:#FFE500;\">3.将自动入网，入网完成后灯光停止闪烁</span></u><u><span style=\"background-color:#FFE500;\">将调光控制器与调光灯连接，调光控制器接入电源后灯光将持续闪烁，等待片刻控制器将自动入网，入网完成后灯光停止闪烁</span></u><u><span style=\"background-color:#FFE500;\">将调光控制器与调光灯连接，调光控制器接入电源后灯光将持续闪烁，等待片刻控制器将自动入网，入网完成后灯光停止闪烁</span></u><u><span style=\"background-color:#FFE500;\">将调光控制器与调光灯连接，调光控制器；</span></u> <br />\n" +
            "<s>4.接入电源后灯光将持续闪烁，等待片刻控制器将自动入网，入网完成后灯光停止闪烁停止闪烁</s><span style=\\\"color:#E53333;\\\">1.</span><em><span style=\\\"color:#E53333;\\\">将调光控制器与调光灯连接，调光；</span></em> <br />\\n\" +\n" +
            "            \"<strong><span style=\\\"color:#337FE5;\\\">2.控制器接入电源后灯光将持续闪烁，等待片刻控制器；</span></strong> <br />\\n\" +\n" +
            "            \"<u><span style=\\\"background-color:#FFE500;\\\">3.将自动入网，入网完成后灯光停止闪烁</span></u><u><span style=\\\"background-color:#FFE500;\\\">将调光控制器与调光灯连接，调光控制器接入电源后灯光将持续闪烁，等待片刻控制器将自动入网，入网完成后灯光停止闪烁</span></u><u><span style=\\\"background-color:#FFE500;\\\">将调光控制器与调光灯连接，调光控制器接入电源后灯光将持续闪烁，等待片刻控制器将自动入网，入网完成后灯光停止闪烁</span></u><u><span style=\\\"background-color:#FFE500;\\\">将调光控制器与调光灯连接，调光控制器；</span></u> <br />\\n\" +\n" +
            "            \"<s>4.接入电源后灯光将持续闪烁，等待片刻控制器将自动入网，入网完成后灯光停止闪烁停止闪烁</s><span style=\\\"color:#E53333;\\\">1.</span><em><span style=\\\"color:#E53333;\\\">将调光控制器与调光灯连接，调光；</span></em> <br />\\n\" +\n" +
            "            \"<strong><span style=\\\"color:#337FE5;\\\">2.控制器接入电源后灯光将持续闪烁，等待片刻控制器；</span></strong> <br />\\n\" +\n" +
            "            \"<u><span style=\\\"background-color:#FFE500;\\\">3.将自动入网，入网完成后灯光停止闪烁</span></u><u><span style=\\\"background-color:#FFE500;\\\">将调光控制器与调光灯连接，调光控制器接入电源后灯光将持续闪烁，等待片刻控制器将自动入网，入网完成后灯光停止闪烁</span></u><u><span style=\\\"background-color:#FFE500;\\\">将调光控制器与调光灯连接，调光控制器接入电源后灯光将持续闪烁，等待片刻控制器将自动入网，入网完成后灯光停止闪烁</span></u><u><span style=\\\"background-color:#FFE500;\\\">将调光控制器与调光灯连接，调光控制器；</span></u> <br />\\n\" +\n" +
            "            \"<s>4.接入电源后灯光将持续闪烁，等待片刻控制器将自动入网，入网完成后灯光停止闪烁停止闪烁</s><span style=\\\"color:#E53333;\\\">1.</span><em><span style=\\\"color:#E53333;\\\">将调光控制器与调光灯连接，调光；</span></em> <br />\\n\" +\n" +
            "            \"<strong><span style=\\\"color:#337FE5;\\\">2.控制器接入电源后灯光将持续闪烁，等待片刻控制器；</span></strong> <br />\\n\" +\n" +
            "            \"<u><span style=\\\"background-color:#FFE500;\\\">3.将自动入网，入网完成后灯光停止闪烁</span></u><u><span style=\\\"background-color:#FFE500;\\\">将调光控制器与调光灯连接，调光控制器接入电源后灯光将持续闪烁，等待片刻控制器将自动入网，入网完成后灯光停止闪烁</span></u><u><span style=\\\"background-color:#FFE500;\\\">将调光控制器与调光灯连接，调光控制器接入电源后灯光将持续闪烁，等待片刻控制器将自动入网，入网完成后灯光停止闪烁</span></u><u><span style=\\\"background-color:#FFE500;\\\">将调光控制器与调光灯连接，调光控制器；</span></u> <br />\\n\" +\n" +
            "            \"<s>4.接入电源后灯光将持续闪烁，等待片刻控制器将自动入网，入网完成后灯光停止闪烁停止闪烁</s><span style=\\\"color:#E53333;\\\">1.</span><em><span style=\\\"color:#E53333;\\\">将调光控制器与调光灯连接，调光；</span></em> <br />\\n\" +\n" +
            "            \"<strong><span style=\\\"color:#337FE5;\\\">2.控制器接入电源后灯光将持续闪烁，等待片刻控制器；</span></strong> <br />\\n\" +\n" +
            "            \"<u><span style=\\\"background-color:#FFE500;\\\">3.将自动入网，入网完成后灯光停止闪烁</span></u><u><span style=\\\"background-color:#FFE500;\\\">将调光控制器与调光灯连接，调光控制器接入电源后灯光将持续闪烁，等待片刻控制器将自动入网，入网完成后灯光停止闪烁</span></u><u><span style=\\\"background-color:#FFE500;\\\">将调光控制器与调光灯连接，调光控制器接入电源后灯光将持续闪烁，等待片刻控制器将自动入网，入网完成后灯光停止闪烁</span></u><u><span style=\\\"background-color:#FFE500;\\\">将调光控制器与调光灯连接，调光控制器；</span></u> <br />\\n\" +\n" +
            "            \"<s>4.接入电源后灯光将持续闪烁，等待片刻控制器将自动入网，入网完成后灯光停止闪烁停止闪烁</s><span style=\\\"color:#E53333;\\\">1.</span><em><span style=\\\"color:#E53333;\\\">将调光控制器与调光灯连接，调光；</span></em> <br />\\n\" +\n" +
            "            \"<strong><span style=\\\"color:#337FE5;\\\">2.控制器接入电源后灯光将持续闪烁，等待片刻控制器；</span></strong> <br />\\n\" +\n" +
            "            \"<u><span style=\\\"background-color:#FFE500;\\\">3.将自动入网，入网完成后灯光停止闪烁</span></u><u><span style=\\\"background-color:#FFE500;\\\">将调光控制器与调光灯连接，调光控制器接入电源后灯光将持续闪烁，等待片刻控制器将自动入网，入网完成后灯光停止闪烁</span></u><u><span style=\\\"background-color:#FFE500;\\\">将调光控制器与调光灯连接，调光控制器接入电源后灯光将持续闪烁，等待片刻控制器将自动入网，入网完成后灯光停止闪烁</span></u><u><span style=\\\"background-color:#FFE500;\\\">将调光控制器与调光灯连接，调光控制器；</span></u> <br />\\n\" +\n" +
            "            \"<s>4.接入电源后灯光将持续闪烁，等待片刻控制器将自动入网，入网完成后灯光停止闪烁停止闪烁</s>";
    private boolean isK044BGw;
    private String deviceTypeCode;
    /**
     * Set only when the user presses the button to check again, so the "already the latest
     * version" toast appears for a manual check but not for the automatic check on open.
     */
    private boolean aufBtnClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. Views are bound before initData configures the Lottie view, mHandler
        // exists before initView's listener and the query callback use it, and the query starts
        // last.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade_firmware);
        unbinder = ButterKnife.bind(this);
        initData();
        initView();
        doOperate();
    }

    /**
     * Ends the checking state. It resets the bar to 0, shows a success or error mark, stops the
     * rotation started in startDetect and re-enables the button. If the Lottie animation was
     * running, it swaps back to the circle bar.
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
        if (lottieAnimationView.isAnimating()) {
            lottieAnimationView.cancelAnimation();
            lottieAnimationView.setVisibility(View.GONE);
            auf_circlePb.setVisibility(View.VISIBLE);
        }
        tvProTip.setVisibility(View.GONE);
    }

    /**
     * Puts the screen into the checking state and disables the button, so a second check cannot
     * start while the request is in flight. endDetect re-enables it.
     */
    private void startDetect() {
        auf_circlePb.setProgress(0, false);
        auf_circlePb.setLoading();
        auf_circlePb.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_progress_rotate_linear));
        auf_tv_btn.setEnabled(false);
        auf_tv_version_title.setText("检测更新...");
        auf_tv_version_name.setVisibility(View.GONE);
        auf_rl_upgrade_info.setVisibility(View.GONE);
    }

    private void initView() {
        auf_tv_btn.setText("检查更新");
        auf_tv_rich_text.setMovementMethod(ScrollingMovementMethod.getInstance());

        // Called when the progress bar's fill animation completes. Because deviceUpgrade animates
        // the bar to UPGRADE_TIME, a finished animation counts as a timeout and sends a failure
        // with a timeout description. If a success was already handled, isUpgradeComplete makes
        // the handler drop it.
        auf_circlePb.setOnProgressAnimCompleteListene(new CustomCircleProgressBar.OnProgressAnimCompleteListener() {
            @Override
            public void onProgressAnimComplete() {
                // mHandler is null after onDestroy, so nothing is posted once the activity is
                // gone.
                if (mHandler != null) {
                    Message message = mHandler.obtainMessage(1002);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isSuccess", false);
                    bundle.putString("failDesc", "超时出现异常");
                    message.setData(bundle);
                    mHandler.sendMessage(message);
                }
            }
        });
    }

    private void doOperate() {
        queryLatestVersion4App();
    }

    private void initData() {
        mHandler = new MyHandler(this);
        Intent intent = getIntent();
        deviceId = intent.getStringExtra("device_id");
        endpointId = intent.getStringExtra("endpoint_id");
        deviceDataType = intent.getStringExtra("device_type");
        deviceMac = intent.getStringExtra("const_param1");
        deviceName = intent.getStringExtra("const_param0");
        // Extras are read by fixed keys; missing ints default to 0 and missing booleans to false.
        msgId = intent.getIntExtra(MESSAGE_ID, 0);
        isGateway = intent.getBooleanExtra("const_param2", false);
        zigbeeTypeEnum = intent.getStringExtra("const_param3");
        communicateMode = intent.getIntExtra("const_param4", 0);
        parentMac = intent.getStringExtra("const_param5");
        deviceTypeCode = intent.getStringExtra("const_param6");
        isK044BGw = intent.getBooleanExtra("const_param7", false);

        // Only non-gateway devices use the looping Lottie animation in place of the circular bar
        // during an upgrade.
        if (!isGateway) {
            lottieAnimationView.setAnimation("device_update.json");
            lottieAnimationView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    valueAnimator.getAnimatedFraction();
                }
            });
            lottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
        }
        // Registered here and removed in onDestroy, so device reports stop reaching this activity
        // after it is destroyed.
        DeviceManagerImpl.getInstance().setOnDeviceUpgradeListener(this);
    }

    /**
     * Forces full width and sets the given height on the release-notes text view by replacing its
     * layout params.
     */
    private void setRichTextHeight(int height) {
        ViewGroup.LayoutParams layoutParams = auf_tv_rich_text.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = height;
        auf_tv_rich_text.setLayoutParams(layoutParams);
    }

    @OnClick({R.id.auf_iv_back, R.id.auf_tv_btn})
    void onClickView(View view) {

        switch (view.getId()) {
            case R.id.auf_iv_back:
                // While the title is centered during an upgrade, the back icon is hidden and this
                // tap is ignored, so the screen cannot be left mid-upgrade.
                if (!isCenterTitle) {
                    setResult();
                    finish();
                }
                break;
            case R.id.auf_tv_btn:
                // With an upgrade pending, K044B devices take their own route. Other non-gateway
                // devices in mode 1 upgrade by device id, and every other case upgrades by
                // endpoint id and data type.
                if (needUpgrad) {
                    if (TextUtils.equals("K044B", deviceTypeCode)) {
                        executeK44Ota();
                    } else {
                        if (!isGateway && communicateMode == 1) {
                            requestDeviceUpgrade(deviceId);
                        } else {
                            deviceUpgrade();
                        }
                    }
                } else {
                    // If clickDevice handled the tap, no new check starts; otherwise the tap means
                    // "check for updates again".
                    if (clickDevice()) return;
                    aufBtnClick = true;
                    queryLatestVersion4App();
                }
                break;
        }
    }

    /**
     * A K044B that is itself the gateway upgrades by endpoint and data type; any other K044B
     * upgrades by device id.
     */
    private void executeK44Ota() {
        if (isK044BGw) {
            deviceUpgrade();
        } else {
            requestDeviceUpgrade(deviceId);
        }
    }

    /**
     * Handles button taps for non-gateway devices by the button's current label and returns true
     * only when it acted. "Done" (set after a successful upgrade) goes to the main screen.
     * "Authorization upgrade" picks the device-id request for a non-gateway K044B or mode 1, and
     * the endpoint request for a gateway K044B or mode 2. Gateways always return false.
     */
    private boolean clickDevice() {
        {
            if (!isGateway) {
                String title = auf_tv_btn.getText().toString();
                if (TextUtils.equals (getResources().getString(R.string.done), title)) {
                    goMainActivity();
                } else if ((TextUtils.equals("K044B", deviceTypeCode) && !isK044BGw
                        || communicateMode == 1) &&
                        TextUtils.equals (getResources().getString(R.string.authorization_upgrade),
                                title)) {
                    requestDeviceUpgrade(deviceId);
                } else if (((TextUtils.equals("K044B", deviceTypeCode) && isK044BGw)
                        || communicateMode == 2
                ) &&
                        TextUtils.equals (getResources().getString(R.string.authorization_upgrade),
                                title)) {
                    deviceUpgrade();
                } else {
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Upgrades by device id. On success it switches to the step panel with the looping Lottie
     * animation in place of the circle bar. Errors only show a toast, so the screen stays on the
     * version panel.
     */
    private void requestDeviceUpgrade(String deviceId) {
        isUpgradeComplete = false;
        NetworkManager.deviceUpgrade(deviceId, new NetworkManager.ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                // The callback can arrive after the activity is destroyed; touching its views then
                // is skipped.
                if (isDestroyed())
                    return;
                startUpgrade();
                auf_circlePb.setVisibility(View.GONE);
                lottieAnimationView.setVisibility(View.VISIBLE);
                tvProTip.setVisibility(View.VISIBLE);
                lottieAnimationView.playAnimation();
                tvTip2.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                showShortToast(errorMsg);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                super.onFailure(call, t);

            }
        });
    }

    private void goMainActivity() {
        Intent mIntent = new Intent(this, MainActivity2.class);
        // If MainActivity2 is already in the task, these flags bring it to the front and clear the
        // activities above it instead of creating a new instance.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(mIntent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (auf_circlePb != null)
            auf_circlePb.clearAnimation();
        // Removes pending check-result and end-of-upgrade messages, then nulls the handler.
        // Callbacks that check mHandler for null stop posting after this.
        if (mHandler != null) {
            mHandler.removeMessages(1001);
            mHandler.removeMessages(1002);
            mHandler = null;
        }
        DeviceManagerImpl.getInstance().removeOnDeviceUpgradeListener(this);
    }

    /**
     * Unticks the download, upgrade and complete steps so a new upgrade starts with none marked.
     */
    private void clearCheckStatus() {
        auf_cb_download.setChecked(false);
        auf_cb_upgrade.setChecked(false);
        auf_cb_complete.setChecked(false);
    }

    /**
     * 检查最新版本
     */
    private void queryLatestVersion4App() {
        // The result is not shown directly. It is stored and shown by message 1001 three seconds
        // later, so the checking animation stays visible at least that long after a successful
        // reply.
        startDetect();
        NetworkManager.queryLatestVersion4App(endpointId, deviceDataType, new NetworkManager.ApiCallback<DeviceVersionBean>() {
            @Override
            public void onSuccess(DeviceVersionBean versionBean) {
                super.onSuccess(versionBean);
                if (isDestroyed()) return;
                // Kept for both handler messages, which read version numbers, names and the
                // description from it.
                deviceVersionBean = versionBean;
                mHandler.sendEmptyMessageDelayed(1001, 3000);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                // The toast is shown even if the activity is already destroyed; only the view
                // reset is skipped.
                showShortToast(errorMsg);
                if (isDestroyed()) return;
                endDetect(false);
            }
        });
    }

    /**
     * 确认升级
     */
    private void deviceUpgrade() {
        isUpgradeComplete = false;
        // Upgrades by endpoint id and data type. Its success path has two modes: non-gateway
        // devices in mode 2 get the Lottie animation, while everything else centers the title,
        // hides back and runs the circle bar up to UPGRADE_TIME as a timeout.
        NetworkManager.deviceUpgrade(endpointId, deviceDataType, new NetworkManager.ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                if (isDestroyed())
                    return;
                if (!isGateway && communicateMode == 2){
                    startUpgrade();
                    auf_circlePb.setVisibility(View.GONE);
                    lottieAnimationView.setVisibility(View.VISIBLE);
                    tvTip.setVisibility(View.GONE);
                    tvTip2.setVisibility(View.VISIBLE);
                    tvProTip.setVisibility(View.VISIBLE);
                    lottieAnimationView.playAnimation();
                } else {
                    setTitleLocation(true);
                    startUpgrade();
                    auf_circlePb.setMaxProgress(UPGRADE_TIME);
                    auf_circlePb.setProgress2(UPGRADE_TIME, false);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                showShortToast(errorMsg);
                isUpgradeRunning = false;
            }
        });
    }

    /**
     * Shared entry into the upgrading state. It hides the button so no second upgrade can be sent;
     * the 1002 handler shows it again.
     */
    private void startUpgrade() {
        isUpgradeRunning = true;
        clearCheckStatus();
        auf_ll_version.setVisibility(View.GONE);
        auf_ll_upgrade.setVisibility(View.VISIBLE);
        auf_tv_btn.setVisibility(View.GONE);
        auf_rl_upgrade_info.setVisibility(View.GONE);
    }

    /**
     * Centering adds CENTER_IN_PARENT to the title and hides the back icon; un-centering removes
     * the rule and shows back again. isCenterTitle records which state is active for the back
     * checks.
     */
    private void setTitleLocation(boolean isCenter) {
        isCenterTitle = isCenter;
        if (isCenter) {
            auf_iv_back.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) auf_tv_title.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            auf_tv_title.setLayoutParams(layoutParams);
        } else {
            auf_iv_back.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) auf_tv_title.getLayoutParams();
            layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
            auf_tv_title.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onDeviceUpgrade(Data data) {
        // A report carrying version info for this device's MAC counts as a finished upgrade. It
        // ticks all three steps and sends success after a 2000 ms delay, so the ticks stay visible
        // briefly.
        if (data != null && data.data != null && data.data.version != null && TextUtils.equals(deviceMac, data.data.version.deviceMac)) {
            if (auf_cb_download != null)
                auf_cb_download.setChecked(true);
            if (auf_cb_upgrade != null)
                auf_cb_upgrade.setChecked(true);
            if (auf_cb_complete != null)
                auf_cb_complete.setChecked(true);

            if (mHandler != null) {
                Message message = mHandler.obtainMessage(1002);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isSuccess", true);
                bundle.putString("failDesc", "");
                message.setData(bundle);
                mHandler.sendMessageDelayed(message, 2000);
            }
            appMsgProcessStateUpdate();
        } else if (data != null && data.data != null
                && ((!TextUtils.isEmpty(deviceMac) && !TextUtils.isEmpty(data.data._id) && data.data._id.equals(deviceMac))
                || data.data.cmd != null && data.data.cmd == 2016L && TextUtils.equals(deviceMac, data.data.zmac))
                ) {
            Log.e("gem", "onDeviceUpgrade: -------------" + data.data.status);
            // Reports with command type "2" use the Zigbee status numbering, which differs from
            // the switch below.
            if (TextUtils.equals("2", data.cmdType)) {
                onZigbeeStatus(data.data.status);
                return;
            }
            // Numbering used here: 0 is downloading, 1 is upgrading, 2 to 4 are failures with
            // fixed descriptions, 5 is success, and 35 and 36 show a dialog that closes the
            // screen. Other values are ignored.
            switch (data.data.status) {
                case 0: {
                    if (auf_cb_download != null) {
                        auf_cb_download.setChecked(true);
                    }
                    break;
                }
                case 1: {
                    if (auf_cb_download != null) {
                        auf_cb_download.setChecked(true);
                    }
                    if (auf_cb_upgrade != null) {
                        auf_cb_upgrade.setChecked(true);
                    }
                    break;
                }
                case 2: {
                    if (mHandler != null) {
                        Message message = mHandler.obtainMessage(1002);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isSuccess", false);
                        bundle.putString("failDesc", "MD5校验出错");
                        message.setData(bundle);
                        mHandler.sendMessage(message);
                    }
                    break;
                }
                case 3: {
                    if (mHandler != null) {
                        Message message = mHandler.obtainMessage(1002);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isSuccess", false);
                        bundle.putString("failDesc", "描述文件内容解析出错");
                        message.setData(bundle);
                        mHandler.sendMessage(message);
                    }
                    break;
                }
                case 4: {
                    if (mHandler != null) {
                        Message message = mHandler.obtainMessage(1002);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isSuccess", false);
                        bundle.putString("failDesc", "其他错误");
                        message.setData(bundle);
                        mHandler.sendMessage(message);
                    }
                    break;
                }
                case 5: {
                    if (auf_cb_download != null)
                        auf_cb_download.setChecked(true);
                    if (auf_cb_upgrade != null)
                        auf_cb_upgrade.setChecked(true);
                    if (auf_cb_complete != null)
                        auf_cb_complete.setChecked(true);

                    if (mHandler != null) {
                        // The success is delayed by 2000 ms, like the version-report branch, and
                        // the app message is marked processed right away without waiting for it.
                        Message message = mHandler.obtainMessage(1002);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isSuccess", true);
                        bundle.putString("failDesc", "");
                        message.setData(bundle);
                        mHandler.sendMessageDelayed(message, 2000);
                    }
                    appMsgProcessStateUpdate();
                    break;
                }
                case 35: { // 别的设备正在升级
                    showTipDialog("当前有其它设备升级中，请稍后重试。");
                    break;
                }
                case 36: { // 设备正在升级中, 请耐心等待
                    showTipDialog("设备正在升级中，请耐心等待");
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Shows a notice whose confirm button closes the activity.
     */
    private void showTipDialog(String tip) {
        initTipDialog(tip, new JgNotifDialog.OnDialogClickListener() {
            @Override
            public void confirmClicked() {
                finish();
            }
        });
    }

    /**
     * Zigbee numbering: 0 does nothing, 1 ticks download, 2 ticks download and upgrade, 3 is
     * success, and 35 and 36 show the notice dialog. Any other value is a failure that passes the
     * raw status, so, for example, status 7 puts 7 under STATUS and the handler shows
     * StringUtils.getErrorDesc(7) instead of "7".
     */
    private void onZigbeeStatus(int status) {
        switch (status) {
            case 0: {
                break;
            }
            case 1: {
                if (auf_cb_download != null) {
                    auf_cb_download.setChecked(true);
                }
                break;
            }
            case 2: {
                if (auf_cb_download != null) {
                    auf_cb_download.setChecked(true);
                }
                if (auf_cb_upgrade != null) {
                    auf_cb_upgrade.setChecked(true);
                }
                break;
            }
            case 3: {
                if (auf_cb_download != null)
                    auf_cb_download.setChecked(true);
                if (auf_cb_upgrade != null)
                    auf_cb_upgrade.setChecked(true);
                if (auf_cb_complete != null)
                    auf_cb_complete.setChecked(true);

                if (mHandler != null) {
                    Message message = mHandler.obtainMessage(1002);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isSuccess", true);
                    bundle.putString("failDesc", "");
                    message.setData(bundle);
                    mHandler.sendMessageDelayed(message, 2000);
                }
                appMsgProcessStateUpdate();
                break;
            }
            case 35: { // 别的设备正在升级
                showTipDialog("当前有其它设备升级中，请稍后重试。");
                break;
            }
            case 36: { // 设备正在升级中, 请耐心等待
                showTipDialog("设备正在升级中，请耐心等待");
                break;
            }
            default: {
                if (mHandler != null) {
                    Message message = mHandler.obtainMessage(1002);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isSuccess", false);
                    bundle.putString("failDesc", String.valueOf(status));
                    bundle.putInt(STATUS, status);
                    message.setData(bundle);
                    mHandler.sendMessage(message);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed. It leaves the screen only when the title is not
        // centered, so during a centered upgrade it does nothing.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (!isCenterTitle) {
                setResult();
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setResult() {
        Intent intent = new Intent();
        // Extras are added only after a version check succeeded. Before that, the caller gets
        // RESULT_OK with no version or red-dot flag.
        if (!TextUtils.isEmpty(versionName)) {
            intent.putExtra("const_param0", versionName);
            intent.putExtra("const_param1", isGoneRedDot);
        }
        setResult(RESULT_OK, intent);
    }

    /**
     * Static, and holds the activity only weakly, so a queued delayed message does not keep a
     * destroyed activity reachable. Created on the main thread in initData, so messages run on the
     * main thread.
     */
    private static class MyHandler extends Handler {

        private WeakReference<UpgradeFirmwareActivity> weakReference;

        public MyHandler(UpgradeFirmwareActivity activity) {
            this.weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            final UpgradeFirmwareActivity activity = weakReference.get();
            // The activity may already be collected when a delayed message runs; nothing is done
            // then.
            if (activity == null) return;
            switch (msg.what) {
                case 1001: { // 版本检测完成
                    activity.endDetect(true);
                    activity.auf_ll_version.setVisibility(View.VISIBLE);
                    activity.auf_ll_upgrade.setVisibility(View.GONE);
                    activity.tvTip2.setVisibility(View.GONE);
                    activity.auf_tv_version_name.setVisibility(View.VISIBLE);
                    activity.auf_rl_upgrade_info.setVisibility(View.VISIBLE);
                    // The current version is recorded whether or not a newer one exists, so
                    // setResult returns it even without an upgrade.
                    activity.versionName = activity.deviceVersionBean.currentVersion;
                    if (activity.deviceVersionBean.hasNewVersion) {
                        activity.needUpgrad = true;
                        activity.auf_tv_version_title.setText("发现新版本");
                        activity.auf_tv_btn.setText(activity.getResources().getString(R.string.authorization_upgrade));
                        activity.auf_tv_version_name.setText(activity.deviceVersionBean.latestVersion);
                        activity.auf_tv_upgrade_version.setText(activity.getString(R.string.version_prefix, activity.deviceVersionBean.latestVersion));
                        activity.auf_tv_upgrade_title.setText("新版本更新介绍");
                        activity.auf_red_dot.setVisibility(View.VISIBLE);
                        if (activity.deviceVersionBean != null && !TextUtils.isEmpty(activity.deviceVersionBean.versionDesc))
                            activity.auf_tv_rich_text.setText(Html.fromHtml(activity.deviceVersionBean.versionDesc.replace("\n", "<br/>")));
                        if (!activity.isGateway) {
                            activity.tvTip.setVisibility(View.VISIBLE);
                        }
                    } else {
                        activity.isGoneRedDot = true;
                        activity.needUpgrad = false;
                        activity.auf_tv_version_title.setText("无需更新");
                        activity.auf_tv_version_name.setText("当前最新版本");
                        // The flag is cleared right after use, so later automatic checks stay
                        // silent.
                        if (activity.aufBtnClick) {
                            activity.aufBtnClick = false;
                            activity.showShortToast("当前已是最新版本");
                        }
                        activity.auf_tv_upgrade_version.setText(activity.getString(R.string.version_prefix, activity.deviceVersionBean.currentVersion));
                        activity.auf_tv_upgrade_title.setText(activity.deviceVersionBean.typeShowName);
                        activity.auf_red_dot.setVisibility(View.GONE);
                        activity.auf_tv_rich_text.setText(activity.deviceVersionBean.deviceShowName);
                        if (!activity.isGateway) {
                            activity.tvTip.setVisibility(View.GONE);
                        }
                    }

                    break;
                }
                case 1002: { // 升级结束
                    // The title is restored and back is re-enabled before the duplicate check, so
                    // even a dropped message leaves the screen able to close.
                    activity.setTitleLocation(false);
                    Bundle bundle = msg.getData();
                    String failDesc = bundle.getString("failDesc");
                    boolean isSuccess = bundle.getBoolean("isSuccess");
                    int status = bundle.getInt(STATUS, -1);
                    // A success clears the flag so it always passes the check below. A failure
                    // passes only if nothing has finished yet; for example, a timeout after a
                    // handled success is dropped.
                    if (isSuccess)
                        activity.isUpgradeComplete = false;
                    if (activity.isUpgradeComplete) return;
                    activity.isUpgradeComplete = true;
                    Log.e("gem", "handleMessage:activity " + activity);
                    Log.e("gem", "handleMessage:activity " + activity.auf_ll_version);
                    activity.auf_ll_version.setVisibility(View.VISIBLE);
                    activity.auf_ll_upgrade.setVisibility(View.GONE);
                    activity.tvTip.setVisibility(View.GONE);
                    activity.tvTip2.setVisibility(View.GONE);
                    activity.auf_tv_btn.setVisibility(View.VISIBLE);
                    activity.auf_circlePb.stopAnim();
                    if (isSuccess) {
                        activity.versionName = activity.deviceVersionBean.latestVersion;
                        activity.isGoneRedDot = true;
                        activity.auf_rl_upgrade_info.setVisibility(View.VISIBLE);
                        activity.endDetect(true);
                        activity.auf_tv_upgrade_title.setText(activity.deviceVersionBean.typeShowName);
                        activity.auf_red_dot.setVisibility(View.GONE);
                        activity.auf_tv_version_title.setText("更新成功");
                        activity.auf_tv_version_name.setTextColor(activity.getResources().getColor
                                (R.color.color_D7A468));
                        activity.auf_tv_version_name.setText("当前最新版本");
                        // The next tap differs: a gateway shows "check for updates", which runs a
                        // new version query because needUpgrad is false. A non-gateway device
                        // shows "done", which clickDevice turns into a jump to the main screen.
                        if (activity.isGateway) {
                            activity.auf_tv_btn.setText("检查更新");
                        } else {
                            activity.auf_tv_btn.setText(activity.getResources().getString(R.string.done));
                        }
                        activity.auf_rl_upgrade_info.setVisibility(View.VISIBLE);
                        activity.auf_tv_rich_text.setText(activity.deviceVersionBean.deviceShowName);
                        activity.needUpgrad = false;
                    } else {
                        activity.versionName = activity.deviceVersionBean.currentVersion;
                        activity.auf_rl_upgrade_info.setVisibility(View.GONE);
                        activity.endDetect(false);
                        Log.e("gem", "onAnimationEnd: -----------------" + failDesc);
                        activity.auf_tv_version_title.setText("更新失败");
                        activity.auf_tv_version_name.setTextColor(activity.getResources().getColor(R.color.red_bgWhite));
                        // -1 means the message came from a path that sets only failDesc; any other
                        // value is a Zigbee status translated by StringUtils.getErrorDesc.
                        if (status != -1) {
                            activity.auf_tv_version_name.setText(StringUtils.getErrorDesc(status));
                        } else {
                            activity.auf_tv_version_name.setText(failDesc);
                        }
                        activity.auf_tv_btn.setText("重试");
                        // The button reads "retry", and needUpgrad true sends the next tap back
                        // through the upgrade choice in onClickView.
                        activity.needUpgrad = true;
                    }
                    break;
                }
            }
        }
    }

    public void appMsgProcessStateUpdate() {
        // Without a message id from the intent there is nothing to mark.
        if (msgId == 0) return;
        // Marks the launching app message as "processed" once the upgrade succeeds. Only an error
        // reply is shown, as a toast; success and network failure add nothing beyond the base
        // callback.
        AppMsgManagerImpl.getInstance().appMsgProcessStateUpdate(msgId, "processed", new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                ToastUtils.showToast(errorMsg);
            }

            @Override
            public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }
}
