/*
 * Lets the user turn local control of one gateway on or off and give it role 1 (host button) or
 * role 2 (extension button). On create it fetches the gateway's extension info to set the switch
 * and buttons. When no role is set, it also fetches the gateway list to decide whether role 1 may
 * be offered. Role and disable requests only get an acknowledgement; the real outcome arrives as a
 * push in onGatewayLocalMode, while a MyHandler message posted five seconds after the request acts
 * as a timeout and is removed when the matching push arrives.
 */
package com.fenlevex.winhome.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.JsonObject;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.constants.FenlevexConstant;
import com.fenlevex.winhome.data.GatewayMqtt;
import com.fenlevex.winhome.data.GatewayV2;
import com.fenlevex.winhome.data.model.Device;
import com.fenlevex.winhome.device.DeviceManager;
import com.fenlevex.winhome.device.DeviceManagerImpl;
import com.fenlevex.winhome.device.IGatewayLocalModeListener;
import com.fenlevex.winhome.dialog.CommonDialog;
import com.fenlevex.winhome.gateway.GatewayV2ManagerImpl;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.utils.ClickUtils;
import com.fenlevex.winhome.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;

public class GatewayLocalModeActivity extends BaseActivity implements IGatewayLocalModeListener {

    /**
     * Assigned by GatewayLocalModeActivity_ViewBinding when ButterKnife.bind runs in onCreate and
     * set back to null by unbind in onDestroy.
     */
    TextView tv_title;
    TextView aglm_tv_commit_host;
    TextView aglm_tv_commit_extension;
    RelativeLayout aglm_rl_host;
    Switch aglm_switch_control;
    LinearLayout aglm_ll_bottom;

    private Unbinder bind;
    private DeviceManager deviceManager;
    /**
     * Read from the launching intent; initView, doOperate and the switch listener skip
     * gateway-specific work when it is absent.
     */
    private Device gateway;
    /**
     * Latest known local-control settings for the gateway, replaced on each gatewayExtensionInfo
     * success and given a lanRole after a successful role push, so back() and the switch listener
     * see the current role.
     */
    private GatewayV2 gatewayV2;
    private CommonDialog dialog2;
    private MyHandler mHandler;
    /**
     * Values of GatewayMqtt.cmd that onGatewayLocalMode reads as role results for role 1 and role
     * 2; any other cmd for this gateway turns the switch off.
     */
    private static final int TYPE_HOT = 303;
    private static final int TYPE_EXTENSION = 304;
    /**
     * Set once a role push succeeds on this screen so back() lets the user leave without the hint;
     * cleared by any non-role push.
     */
    private boolean isClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gateway_local_mode);
        // Binding must come before initView and doOperate, which use the bound views.
        bind = ButterKnife.bind(this);
        setStatusBar(false, true);
        // initValue runs first because the later steps need gateway, and the request callbacks
        // need mHandler.
        initValue();
        initView();
        doOperate();
    }

    private void doOperate() {
        if (gateway != null) {
            gatewayExtensionInfo(gateway.getDeviceMac(), false);
        }
    }

    private void initView() {
        initTitle();
        if (gateway != null) {
            aglm_rl_host.setVisibility(FenlevexConstant.isPSeries(gateway.getZigbeeTypeEnum()) ? View.GONE : View.VISIBLE);
        }
        aglm_switch_control.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed filters out setChecked calls made by the code itself, so only user
                // toggles send requests.
                if (!buttonView.isPressed()) {
                    return;
                }
                // An offline gateway keeps its previous state: the tip dialog is shown and the
                // toggle is undone.
                if (gateway != null && !gateway.isOnline()) {
                    initTipDialog(false, gateway.getStatus());
                    buttonView.setChecked(!isChecked);
                    return;
                }
                aglm_ll_bottom.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                if (isChecked) {
                    if (gateway != null) {
                        // Turning on reloads info with isIgnoreSwitch true so the stored
                        // ifEnableLocalCtrl cannot override the user's new switch state.
                        gatewayExtensionInfo(gateway.getDeviceMac(), true);
                    }
                } else {
                    // Disabling is sent to the server only when role 1 or 2 is recorded; otherwise
                    // there is nothing to undo and the switch is just turned off locally.
                    if (gatewayV2 != null && gatewayV2.lanRole != null && (gatewayV2.lanRole == 1 || gatewayV2.lanRole == 2)) {
                        closeLocalMode();
                    } else {
                        setSwitchLocalModeVisible(false);
                    }
                }
            }
        });
    }

    private void initValue() {
        gateway = (Device) getIntent().getSerializableExtra("const_param0");
        deviceManager = DeviceManagerImpl.getInstance();
        deviceManager.setOnGatewayLocalModeListener(this);
        mHandler = new MyHandler(this);
    }

    private void initTitle() {
        tv_title.setText("局域网控制");
    }

    void clickView(View view) {
        // ClickUtils.isFastClick drops rapid repeats, on top of the debounce in the binding's
        // listeners.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.aglm_tv_commit_host:
                lanRole(1);
                break;
            case R.id.aglm_tv_commit_extension:
                lanRole(2);
                break;
            case R.id.iv_back:
                back();
                break;
        }
    }

    /**
     * Sets the buttons from lanRole: role 1 or 2 marks that button as set and hides the other; a
     * null or other role resets both and chains to gatewayExtensionInfoList. The progress dialog
     * is closed here except in the chained branches, where the list callback closes it.
     * isIgnoreSwitch false also syncs the switch from the server.
     */
    private void gatewayExtensionInfo(String deviceMac, final boolean isIgnoreSwitch) {
        showProgressDlg();
        GatewayV2ManagerImpl.getInstance().gatewayExtensionInfo(deviceMac, new NetworkManager.ApiCallback<GatewayV2>() {
            @Override
            public void onSuccess(GatewayV2 gatewayV2) {
                super.onSuccess(gatewayV2);
                GatewayLocalModeActivity.this.gatewayV2 = gatewayV2;
                if (!isIgnoreSwitch) {
                    // Only ifEnableLocalCtrl equal to 1 turns the switch on; null or any other
                    // value turns it off and hides the bottom panel.
                    boolean isCheck = gatewayV2 != null && gatewayV2.ifEnableLocalCtrl != null && gatewayV2.ifEnableLocalCtrl == 1;
                    setSwitchLocalModeVisible(isCheck);
                }
                if (GatewayLocalModeActivity.this.gatewayV2 != null) {
                    if (GatewayLocalModeActivity.this.gatewayV2.lanRole != null) {
                        int lanRole = GatewayLocalModeActivity.this.gatewayV2.lanRole;
                        if (lanRole == 1) {
                            disProgressDlg();
                            //主机
                            aglm_tv_commit_host.setEnabled(false);
                            aglm_tv_commit_host.setText("已设定");
                            aglm_tv_commit_extension.setVisibility(View.GONE);
                        } else if (lanRole == 2) {
                            disProgressDlg();
                            //分机
                            aglm_tv_commit_extension.setEnabled(false);
                            aglm_tv_commit_extension.setText("已设定");
                            aglm_tv_commit_host.setVisibility(View.GONE);
                        } else {
                            aglm_tv_commit_host.setVisibility(View.VISIBLE);
                            aglm_tv_commit_host.setEnabled(true);
                            aglm_tv_commit_host.setText("设定");
                            aglm_tv_commit_extension.setVisibility(View.VISIBLE);
                            aglm_tv_commit_extension.setEnabled(true);
                            aglm_tv_commit_extension.setText("设定");
                            //仅在非同子网的网关可以设置为主机
                            gatewayExtensionInfoList();
                        }
                    } else {
                        gatewayExtensionInfoList();
                    }
                } else {
                    disProgressDlg();
                }
            }

            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
                disProgressDlg();
                showShortToast(msg);
            }

            @Override
            public void onFailure(Call<CommonResponse<GatewayV2>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }

    /*
     * 子主机列表
     * */
    private void gatewayExtensionInfoList() {
        // Enables the host button only for a gateway of zigbee type HomeGateway when no listed
        // gateway is a host on this gateway's subnetId. Example: the list holds a host whose
        // subnetId equals this one's, so isHostV2 becomes true and the button is disabled. A null
        // list counts as no host, and Objects.equals treats two null subnetIds as a match.
        showProgressDlg();
        GatewayV2ManagerImpl.getInstance().gatewayExtensionInfoList(new NetworkManager.ApiCallback<List<GatewayV2>>() {
            @Override
            public void onSuccess(List<GatewayV2> data) {
                super.onSuccess(data);
                disProgressDlg();
                boolean isHostV2 = false;
                if (data != null) {
                    for (int i = 0; i < data.size(); i++) {
                        GatewayV2 temp = data.get(i);
                        if (temp.isHost() && Objects.equals(temp.subnetId, gatewayV2.subnetId)) {
                            isHostV2 = true;
                            break;
                        }
                    }
                }
                if (TextUtils.equals(gateway.getZigbeeTypeEnum(), "HomeGateway") && !isHostV2) {
                    aglm_tv_commit_host.setEnabled(true);
                } else {
                    aglm_tv_commit_host.setEnabled(false);
                }
            }

            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
                disProgressDlg();
                ToastUtils.showToast(msg);
            }

            @Override
            public void onFailure(Call<CommonResponse<List<GatewayV2>>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }

    /*
     * 主机或分机设定
     * */
    private void lanRole(int lanRole) {
        // The dialog opened here stays up until onGatewayLocalMode, timeout message 1001 or an
        // error response closes it.
        showDiscancelProgressDlg();
        JsonObject object = new JsonObject();
        object.addProperty("deviceMac", gateway.getDeviceMac());
        object.addProperty("lanRole", lanRole);
        // ifEnableLocalCtrl 1 goes with the role, so choosing a role also enables local control.
        object.addProperty("ifEnableLocalCtrl", 1);
        GatewayV2ManagerImpl.getInstance().lanRole(object, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                // Success only means the request was accepted; the result comes as a push, so a
                // 5000 ms timeout is queued for onGatewayLocalMode to cancel.
                mHandler.sendEmptyMessageDelayed(1001, 5000L);
            }

            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
                disDiscancelProgressDlg();
                showResultDialog(msg);
            }

            @Override
            public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                super.onFailure(call, t);
                disDiscancelProgressDlg();
            }
        });
    }

    /**
     * Sends ifEnableLocalCtrl 0 through the same lanRole call, with no role field. Success and
     * error both queue message 1002, which closes the dialog and turns the switch back on unless a
     * push for this gateway arrives first and removes it.
     */
    private void closeLocalMode() {
        showDiscancelProgressDlg();
        JsonObject object = new JsonObject();
        object.addProperty("deviceMac", gateway.getDeviceMac());
        object.addProperty("ifEnableLocalCtrl", 0);
        GatewayV2ManagerImpl.getInstance().lanRole(object, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                mHandler.sendEmptyMessageDelayed(1002, 5000L);
            }

            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
                mHandler.sendEmptyMessageDelayed(1002, 5000L);
                showResultDialog(msg);
            }

            @Override
            public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                super.onFailure(call, t);
                disDiscancelProgressDlg();
                // The close was not sent, so local control is still enabled on the gateway.
                setSwitchLocalModeVisible(true);
            }
        });
    }

    @Override
    public void onGatewayLocalMode(GatewayMqtt data) {
        // Pushes for other gateways are ignored. A matching push cancels both pending timeouts
        // first, so neither the timeout toast nor the switch reset follows it.
        if (TextUtils.equals(data.gwmac, gateway.getDeviceMac())) {
            if (mHandler != null) {
                mHandler.removeMessages(1001);
                mHandler.removeMessages(1002);
            }
            disDiscancelProgressDlg();
            // cmd 303 or 304 with status "1" records the role and locks its button; any other
            // status only shows a failure toast. Any other cmd is taken as local control being
            // off.
            if (data.cmd == TYPE_HOT || data.cmd == TYPE_EXTENSION) {
                if (TextUtils.equals(data.status, "1")) {
                    ToastUtils.showToast("设定网关成功！");
                    setSwitchLocalModeVisible(true);
                    isClick = true;
                    // gatewayV2 is still null if the first fetch failed; a fresh object holds just
                    // the role so back() and the switch listener see it.
                    if (gatewayV2 == null) {
                        gatewayV2 = new GatewayV2();
                    }
                    if (data.cmd == TYPE_HOT) {
                        disProgressDlg();
                        //主机
                        aglm_tv_commit_host.setEnabled(false);
                        aglm_tv_commit_host.setText("已设定");
                        aglm_tv_commit_extension.setVisibility(View.GONE);
                        gatewayV2.lanRole = 1;
                    } else if (data.cmd == TYPE_EXTENSION) {
                        disProgressDlg();
                        //分机
                        aglm_tv_commit_extension.setEnabled(false);
                        aglm_tv_commit_extension.setText("已设定");
                        aglm_tv_commit_host.setVisibility(View.GONE);
                        gatewayV2.lanRole = 2;
                    }
                } else {
                    ToastUtils.showToast("设定网关失败！");
                }
            } else {
                isClick = false;
                setSwitchLocalModeVisible(false);
            }
        }
    }

    /**
     * Keeps the bottom panel's visibility in step with the switch wherever server or push data
     * decides the state.
     */
    private void setSwitchLocalModeVisible(boolean b) {
        aglm_switch_control.setChecked(b);
        aglm_ll_bottom.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    /**
     * Holds the activity weakly so queued timeout messages do not keep a finished activity alive;
     * once the reference is cleared a message does nothing. Both codes show the timeout toast;
     * 1001 only closes the dialog, while 1002 also turns the switch back on.
     */
    private static class MyHandler extends Handler {
        private WeakReference<GatewayLocalModeActivity> activityReference;

        public MyHandler(GatewayLocalModeActivity activity) {
            activityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GatewayLocalModeActivity activity = activityReference.get();
            if (activity != null) {
                activity.showShortToast("配置超时");
                switch (msg.what) {
                    case 1001:
                        activity.disDiscancelProgressDlg();
                        break;
                    case 1002:
                        activity.disDiscancelProgressDlg();
                        activity.setSwitchLocalModeVisible(true);
                        break;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops pushes from reaching this activity after it is destroyed.
        deviceManager.removeOnGatewayLocalModeListener(this);
        if (bind != null) {
            bind.unbind();
        }
        if (mHandler != null) {
            // A null token removes every pending message, so no timeout runs after destroy.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    private void showResultDialog(String errMsg) {
        // The dialog is created and styled once, then reused; init replaces its message on each
        // call.
        if (dialog2 == null) {
            dialog2 = new CommonDialog(this);
            dialog2.setConfirmStr("确认");
            dialog2.setCancelAndConfirmColor(R.color.color_4289FF, R.color.color_4289FF);
            dialog2.setTitleVisible(true);
        }
        dialog2.init("温馨提示", errMsg, "", new CommonDialog.OnDialogClickListener() {
            @Override
            public void cancelClicked() {
            }

            @Override
            public void confirmClicked() {
            }
        });
        dialog2.show();
    }

    private void showHint() {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setCancelAndConfirmStr("取消", "确认");
        // Cancel leaves the screen; confirm keeps the user on it to choose a role.
        dialog.init("温馨提示", "打开局域网控制必须将设备设为主机或分机", "", new CommonDialog.OnDialogClickListener() {
            @Override
            public void cancelClicked() {
                finish();
            }

            @Override
            public void confirmClicked() {

            }
        });
        dialog.setTitleVisible(true);
        dialog.show();
    }

    private void back() {
        // Leaving with the switch on but no role confirmed on this screen or already set on the
        // server would leave local control half configured, so the user is warned first.
        boolean hasRole = gatewayV2 != null && gatewayV2.lanRole != null && (gatewayV2.lanRole == 1 || gatewayV2.lanRole == 2);
        // Example: switch on, lanRole null from the server and no successful push yet, so the hint
        // is shown; if any one of the three differs, the screen closes.
        if (!isClick && !hasRole && aglm_switch_control.isChecked()) {
            showHint();
            return;
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed through back() and consumed, so the hint check also covers
        // hardware back.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
