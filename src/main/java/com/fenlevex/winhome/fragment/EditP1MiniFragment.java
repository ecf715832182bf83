/*
 * Lets the user set up one screen device: four scene slots, an effect-light switch and a group of
 * message-notification switches. onCreateView registers the fragment as a device listener, wires
 * the switches, draws the slots from device.indexBindVoList and starts a query of the device's
 * message config. The answer to that query sets the switches and is kept in map. User toggles pass
 * through onCheckedChanged into network calls, and a config update triggers a fresh query. Child
 * screens report back through onActivityResult by request code 10001, 10002 or 10003, and a
 * successful scene bind asks the host EditDeviceActivity to reload the device.
 */
package com.fenlevex.winhome.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;
import butterknife.Unbinder;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.ChooseManualSceneActivity;
import com.fenlevex.winhome.activity.EditDeviceActivity;
import com.fenlevex.winhome.activity.P1sNotifySettingActivity;
import com.fenlevex.winhome.data.model.BindInfoBean;
import com.fenlevex.winhome.data.model.Device;
import com.fenlevex.winhome.data.model.MessageConfigBean;
import com.fenlevex.winhome.data.model.MsgTypeEnableEnumMap;
import com.fenlevex.winhome.data.model.P6Device;
import com.fenlevex.winhome.data.model.Smart;
import com.fenlevex.winhome.device.DeviceManager;
import com.fenlevex.winhome.device.DeviceManagerImpl;
import com.fenlevex.winhome.device.IDeviceListener;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.screen.P1ManagerImpl;
import com.fenlevex.winhome.utils.ToastUtils;
import com.fenlevex.winhome.widget.InterceptLinearLayout;

import retrofit2.Call;

public class EditP1MiniFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener, IDeviceListener {
    LinearLayout fepm_ll_scene0;
    TextView fepm_tv_scene_name0;
    LinearLayout fepm_ll_scene_add0;
    LinearLayout fepm_ll_scene1;
    TextView fepm_tv_scene_name1;
    LinearLayout fepm_ll_scene_add1;
    LinearLayout fepm_ll_scene2;
    TextView fepm_tv_scene_name2;
    LinearLayout fepm_ll_scene_add2;
    LinearLayout fepm_ll_scene3;
    TextView fepm_tv_scene_name3;
    LinearLayout fepm_ll_scene_add3;
    RelativeLayout fepm_rl_light;
    Switch fepm_switch_light;
    /**
     * Inverse of the "all" message flag: checked means all notifications are off, and the
     * fepm_ll_notify group of per-type switches is then hidden.
     */
    Switch fepm_switch_not_notify;
    LinearLayout fepm_ll_notify;
    Switch fepm_switch_system_notify;
    Switch fepm_switch_extension_notify;
    Switch fepm_switch_message;
    /**
     * Root container whose isIntercept flag is set while the device is offline and cleared when it
     * comes online.
     */
    InterceptLinearLayout fepm_ll_root;
    /**
     * Device being edited. initView and the click handlers read it without a null check, so it
     * must be set before onCreateView runs.
     */
    private P6Device device;
    /**
     * deviceIndex of the slot last opened in the scene chooser. It is null when that slot had no
     * usable entry, and it is read when request 10001 returns.
     */
    private Integer sceneIndex;
    /**
     * Message-type flags from the last successful config query. It is null until a query succeeds
     * and is passed unchanged to the notify settings screen.
     */
    private MsgTypeEnableEnumMap map;
    private DeviceManager deviceManager;
    private Unbinder unbinder;

    public EditP1MiniFragment() {

    }

    /**
     * Keeps the given device for use when the view is built.
     */
    public EditP1MiniFragment(P6Device device) {
        this.device = device;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters. initValue registers the listener, and initView needs the bound views
        // and the device. doOperate's query may answer only later, so the switches first show
        // their layout defaults.
        View inflate = inflater.inflate(R.layout.fragment_edit_p1_mini, container, false);
        unbinder = ButterKnife.bind(this, inflate);
        initValue();
        initView();
        doOperate();
        return inflate;
    }

    private void doOperate() {
        appMsgConfigQuerybyDevice();
    }

    private void initView() {
        // Listeners are attached before the setChecked calls below. Those changes from code still
        // reach onCheckedChanged but are dropped there, because the button is not pressed.
        fepm_switch_light.setOnCheckedChangeListener(this);
        fepm_switch_not_notify.setOnCheckedChangeListener(this);
        fepm_switch_system_notify.setOnCheckedChangeListener(this);
        fepm_switch_extension_notify.setOnCheckedChangeListener(this);
        fepm_switch_message.setOnCheckedChangeListener(this);
        // The light switch is set only when the device reports a non-empty effect-light value. Any
        // value other than "yes" turns it off, and a missing value leaves the layout default.
        if (device.screenVo != null && !TextUtils.isEmpty(device.screenVo.ifOpenEffectLightEnum)) {
            if ("yes".equals(device.screenVo.ifOpenEffectLightEnum)) {
                fepm_switch_light.setChecked(true);
            } else {
                fepm_switch_light.setChecked(false);
            }
        }
        // An offline device sets the root's intercept flag and shows a tip for its current status
        // right away.
        if (device.isOnline()) {
            fepm_ll_root.isIntercept = false;
        } else {
            fepm_ll_root.isIntercept = true;
            initTipDialog(device.getStatus());
        }
        setBindNotKnob();
    }

    private void initValue() {
        // Registers with the shared device manager. onDestroyView removes this registration.
        deviceManager = DeviceManagerImpl.getInstance();
        deviceManager.setOnDeviceListener(this);
    }

    @OnClick({R.id.fepm_rl_light, R.id.fepm_ll_scene0, R.id.fepm_ll_scene1, R.id.fepm_ll_scene2, R.id.fepm_ll_scene3
            , R.id.fepm_ll_scene_add0, R.id.fepm_ll_scene_add1, R.id.fepm_ll_scene_add2, R.id.fepm_ll_scene_add3
            , R.id.fepm_rl_system_notify, R.id.fepm_rl_extension_notify, R.id.fepm_rl_message, R.id.fepm_ll_root})
    void clickView(View view) {
        // The scene name rows and fepm_rl_light have no case here, so a short click on them does
        // nothing. Bound scenes are changed by long click instead.
        switch (view.getId()) {
            case R.id.fepm_ll_scene_add0:
                startBindScene(0, false);
                break;
            case R.id.fepm_ll_scene_add1:
                startBindScene(1, false);
                break;
            case R.id.fepm_ll_scene_add2:
                startBindScene(2, false);
                break;
            case R.id.fepm_ll_scene_add3:
                startBindScene(3, false);
                break;
            case R.id.fepm_rl_system_notify:
                // A notify row opens its detail screen only while its switch is on. When the
                // switch is off, the click is ignored.
                if (fepm_switch_system_notify.isChecked()) {
                    startNotifySettingActivity(MsgTypeEnableEnumMap.MODE_SYSTEM_MSG);
                }
                break;
            case R.id.fepm_rl_extension_notify:
                if (fepm_switch_extension_notify.isChecked()) {
                    startNotifySettingActivity(MsgTypeEnableEnumMap.MODE_PROMOTION_MSG);
                }
                break;
            case R.id.fepm_rl_message:
                if (fepm_switch_message.isChecked()) {
                    startNotifySettingActivity(MsgTypeEnableEnumMap.MODE_LEAVE_MSG);
                }
                break;
            case R.id.fepm_ll_root:
                // Clicking the root while the device is offline shows the status tip again.
                if (!device.isOnline()) {
                    initTipDialog(device.getStatus());
                }
                break;
        }
    }

    @OnLongClick({R.id.fepm_ll_scene0, R.id.fepm_ll_scene1, R.id.fepm_ll_scene2, R.id.fepm_ll_scene3})
    boolean longClickView(View view) {
        // Long-pressing a slot that shows a bound scene opens the chooser with isRemove set to
        // true.
        switch (view.getId()) {
            case R.id.fepm_ll_scene0:
                startBindScene(0, true);
                break;
            case R.id.fepm_ll_scene1:
                startBindScene(1, true);
                break;
            case R.id.fepm_ll_scene2:
                startBindScene(2, true);
                break;
            case R.id.fepm_ll_scene3:
                startBindScene(3, true);
                break;
        }
        // Returning true consumes the long press, so no short click follows it.
        return true;
    }

    /**
     * Opens the scene chooser for slot position 0 to 3 with request code 10001. isRemove is sent
     * as "const_param4" in every case.
     */
    private void startBindScene(int position, boolean isRemove) {
        Intent intent = new Intent(mContext, ChooseManualSceneActivity.class);
        // Extras are filled only when there are at least four slots and the chosen one is
        // non-null. Otherwise sceneIndex stays null, and the chooser opens
        // without "smart_id" or "const_param0".
        sceneIndex = null;
        if (device.indexBindVoList != null && device.indexBindVoList.size() >= 4) {
            if (device.indexBindVoList.get(position) != null) {
                BindInfoBean bindInfoBean = device.indexBindVoList.get(position);
                intent.putExtra("smart_id", String.valueOf(bindInfoBean.bindId));
                // sceneIndex is cleared above and set only here. onActivityResult reads it for
                // request 10001, so it must be set before the chooser returns.
                sceneIndex = bindInfoBean.deviceIndex;
                // Sends the bind ids of all four slots, in slot order. A null entry or bindId
                // becomes the text "null" through String.valueOf.
                intent.putExtra("const_param0", new String[]{bindIdText(0), bindIdText(1)
                        , bindIdText(2), bindIdText(3)});
            }
        }
        intent.putExtra("const_param4", isRemove);
        startActivityForResult(intent, 10001);
    }

    /**
     * Text form of slot i's bindId; for example, a slot whose bindId is 12 gives "12". The caller
     * checks that the list has at least four entries.
     */
    private String bindIdText(int i) {
        BindInfoBean bean = device.indexBindVoList.get(i);
        return String.valueOf(bean != null ? bean.bindId : null);
    }

    @Override
    public void OnDeviceInsert(Device device) {

    }

    @Override
    public void OnDeviceUpdated(Device device) {

    }

    @Override
    public void OnDeviceUpdated2(Device o, Device n) {
        // Wraps the new Device as a P6Device only to read its MAC, attributes and online state.
        // Updates for any other device are ignored.
        P6Device pd = new P6Device(n);
        if (TextUtils.equals(pd.getDeviceMac(), device.getDeviceMac())) {
            // Merges the new attributes into the edited device first. An update with empty
            // attributes changes nothing else.
            device.updateAttrs(n);
            if (pd.getAttrs() != null && !pd.getAttrs().isEmpty()) {
                // Coming online clears the root's intercept flag and re-reads the message config
                // so the switches match the server.
                if (pd.isOnline()) {
                    fepm_ll_root.isIntercept = false;
                    appMsgConfigQuerybyDevice();
                } else {
                    fepm_ll_root.isIntercept = true;
                }
                // mContext must be an EditDeviceActivity for this cast to succeed. The call asks
                // the host to reload the device detail.
                if (mContext != null) {
                    ((EditDeviceActivity) mContext).getDeviceDetail();
                }
            }
        }
    }

    @Override
    public void OnDeviceUpdatedJson(String jsonDevice) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only changes made by the user's press go on. setChecked calls from code, such as query
        // results or reverts, return here without sending a request.
        if (!buttonView.isPressed()) {
            return;
        }
        switch (buttonView.getId()) {
            case R.id.fepm_switch_light:
                effectLightConfig(isChecked);
                break;
            case R.id.fepm_switch_not_notify:
                // The all-messages switch is inverted: checking it sends "no" for MODE_ALL. It
                // also hides the per-type group with INVISIBLE, which keeps the group's space in
                // the layout.
                fepm_ll_notify.setVisibility(isChecked ? View.INVISIBLE : View.VISIBLE);
                appMsgConfigUpdateByDevice(MsgTypeEnableEnumMap.MODE_ALL, isChecked ? "no" : "yes");
                break;
            case R.id.fepm_switch_system_notify:
                // Each per-type switch sends "yes" when turned on and "no" when turned off.
                appMsgConfigUpdateByDevice(MsgTypeEnableEnumMap.MODE_SYSTEM_MSG, isChecked ? "yes" : "no");
                break;
            case R.id.fepm_switch_extension_notify:
                appMsgConfigUpdateByDevice(MsgTypeEnableEnumMap.MODE_PROMOTION_MSG, isChecked ? "yes" : "no");
                break;
            case R.id.fepm_switch_message:
                appMsgConfigUpdateByDevice(MsgTypeEnableEnumMap.MODE_LEAVE_MSG, isChecked ? "yes" : "no");
                break;
        }
    }

    /**
     * Sends the effect-light state with a progress dialog shown. On an error reply or a failed
     * call, the switch is set back to !isOpen. That revert does not re-enter the handler, because
     * it is not a press.
     */
    private void effectLightConfig(final boolean isOpen) {
        showProgressDlg();
        P1ManagerImpl.get().effectLightConfig(device.getDeviceMac(), isOpen ? "yes" : "no"
                , new NetworkManager.ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        super.onSuccess(o);
                        disProgressDlg();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        super.onError(code, msg);
                        ToastUtils.showToast(msg);
                        disProgressDlg();
                        if (fepm_switch_light != null) fepm_switch_light.setChecked(!isOpen);
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        super.onFailure(call, t);
                        disProgressDlg();
                        if (fepm_switch_light != null) fepm_switch_light.setChecked(!isOpen);
                    }
                });
    }

    /**
     * Sends one message-type flag. On success it re-queries the config so every switch reflects
     * the server. On error or failure, the switch stays as the user set it.
     */
    private void appMsgConfigUpdateByDevice(String type, String yesOrNo) {
        showProgressDlg();
        P1ManagerImpl.get().appMsgConfigUpdateByDevice(type, device.getDeviceMac(), yesOrNo,
                new NetworkManager.ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        super.onSuccess(o);
                        disProgressDlg();
                        appMsgConfigQuerybyDevice();
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        super.onFailure(call, t);
                        disProgressDlg();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        super.onError(code, msg);
                        ToastUtils.showToast(msg);
                        disProgressDlg();
                    }
                });
    }

    /**
     * Runs without a progress dialog: on load, after a successful update, when the device comes
     * online, and when the notify settings screen closes without RESULT_OK.
     */
    private void appMsgConfigQuerybyDevice() {
        P1ManagerImpl.get().appMsgConfigQuerybyDevice(device.getDeviceMac()
                , new NetworkManager.ApiCallback<MessageConfigBean>() {
                    @Override
                    public void onSuccess(MessageConfigBean messageConfigBean) {
                        super.onSuccess(messageConfigBean);
                        // Skips all switch updates when there is no config or the switch field is
                        // null.
                        if (messageConfigBean != null && fepm_switch_not_notify != null) {
                            map = messageConfigBean.msgTypeEnableEnumMap;
                            // Here, equality means a mismatch, because this switch is the inverse
                            // of map.all. For example, if all is "yes" and the switch is checked,
                            // the switch is unchecked and the per-type group is made visible.
                            if ("yes".equals(map.all) == fepm_switch_not_notify.isChecked()) {
                                fepm_switch_not_notify.setChecked(!"yes".equals(map.all));
                                fepm_ll_notify.setVisibility(!"yes".equals(map.all) ? View.INVISIBLE : View.VISIBLE);
                            }
                            // Each per-type switch is set only when it differs from its flag. Any
                            // value other than "yes" counts as off.
                            if ("yes".equals(map.systemMsg) != fepm_switch_system_notify.isChecked()) {
                                fepm_switch_system_notify.setChecked("yes".equals(map.systemMsg));
                            }
                            if ("yes".equals(map.leaveMsg) != fepm_switch_message.isChecked()) {
                                fepm_switch_message.setChecked("yes".equals(map.leaveMsg));
                            }
                            if ("yes".equals(map.promotionMsg) != fepm_switch_extension_notify.isChecked()) {
                                fepm_switch_extension_notify.setChecked("yes".equals(map.promotionMsg));
                            }
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        super.onError(code, msg);
                        ToastUtils.showToast(msg);
                    }

                    @Override
                    public void onFailure(Call<CommonResponse<MessageConfigBean>> call, Throwable t) {
                        super.onFailure(call, t);
                    }
                });

    }

    /**
     * Opens the settings screen for one message type with request code 10002. map may still be
     * null here if no query has succeeded yet.
     */
    private void startNotifySettingActivity(String type) {
        Intent intent = new Intent(mContext, P1sNotifySettingActivity.class);
        intent.putExtra("const_param0", type);
        intent.putExtra("const_param1", device.getDeviceMac());
        intent.putExtra("const_param2", map);
        startActivityForResult(intent, 10002);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 10001:
                    // A scene is bound only when the chooser returned one and the opened slot had
                    // a deviceIndex. Otherwise no request is sent.
                    Smart scene = (Smart) data.getSerializableExtra("type_param0");
                    if (scene != null && sceneIndex != null) {
                        indexnBindScene(sceneIndex, device.getDeviceId(), device.getDataTypeEnum(), scene.getSceneId());
                    }
                    break;
                // Request 10003 is not started in this class. An OK result for it reloads the
                // device detail through the host activity.
                case 10003:
                    if (mContext != null) {
                        ((EditDeviceActivity) mContext).getDeviceDetail();
                    }
                    break;
            }
        } else if (requestCode == 10002) {
            appMsgConfigQuerybyDevice();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the registration made in initValue, then releases the view bindings.
        if (deviceManager != null) {
            deviceManager.removeOnDeviceListener(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * data must be a P6Device, or the cast throws ClassCastException. Only the scene slots are
     * redrawn; the switches are not touched.
     */
    public void refreshData(Device data) {
        device = (P6Device) data;
        setBindNotKnob();
    }

    private void indexnBindScene(Integer deviceIndex, String deviceId, String dataType, Integer sceneId) {
        showProgressDlg();
        // On success, asks the host activity to reload the device detail. An error reply shows its
        // message, and a failed call only closes the dialog.
        P1ManagerImpl.get().indexnBindScene(deviceIndex, deviceId, dataType, sceneId, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                disProgressDlg();
                if (mContext != null) {
                    ((EditDeviceActivity) mContext).getDeviceDetail();
                }
            }

            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
                ToastUtils.showToast(msg);
                disProgressDlg();
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }

    /**
     * Each of the four slots shows its scene name when its entry and bindId are non-null and
     * bindId is not -1; otherwise it shows its add row. For example, bindIds 5, -1, null and 7
     * show names in slots 0 and 3 and add rows in slots 1 and 2.
     */
    private void setBindNotKnob() {
        if (device != null && device.indexBindVoList != null && device.indexBindVoList.size() >= 4) {
            BindInfoBean bindInfoBean0 = device.indexBindVoList.get(0);
            BindInfoBean bindInfoBean1 = device.indexBindVoList.get(1);
            BindInfoBean bindInfoBean2 = device.indexBindVoList.get(2);
            BindInfoBean bindInfoBean3 = device.indexBindVoList.get(3);

            if (bindInfoBean0 != null && bindInfoBean0.bindId != null) {
                if (-1 != bindInfoBean0.bindId) {
                    fepm_ll_scene0.setVisibility(View.VISIBLE);
                    fepm_ll_scene_add0.setVisibility(View.GONE);
                    fepm_tv_scene_name0.setText(bindInfoBean0.bindName);
                } else {
                    fepm_ll_scene0.setVisibility(View.GONE);
                    fepm_ll_scene_add0.setVisibility(View.VISIBLE);
                }
            } else {
                fepm_ll_scene0.setVisibility(View.GONE);
                fepm_ll_scene_add0.setVisibility(View.VISIBLE);
            }
            if (bindInfoBean1 != null && bindInfoBean1.bindId != null) {
                if (-1 != bindInfoBean1.bindId) {
                    fepm_ll_scene1.setVisibility(View.VISIBLE);
                    fepm_ll_scene_add1.setVisibility(View.GONE);
                    fepm_tv_scene_name1.setText(bindInfoBean1.bindName);
                } else {
                    fepm_ll_scene1.setVisibility(View.GONE);
                    fepm_ll_scene_add1.setVisibility(View.VISIBLE);
                }
            } else {
                fepm_ll_scene1.setVisibility(View.GONE);
                fepm_ll_scene_add1.setVisibility(View.VISIBLE);
            }
            if (bindInfoBean2 != null && bindInfoBean2.bindId != null) {
                if (-1 != bindInfoBean2.bindId) {
                    fepm_ll_scene2.setVisibility(View.VISIBLE);
                    fepm_ll_scene_add2.setVisibility(View.GONE);
                    fepm_tv_scene_name2.setText(bindInfoBean2.bindName);
                } else {
                    fepm_ll_scene2.setVisibility(View.GONE);
                    fepm_ll_scene_add2.setVisibility(View.VISIBLE);
                }
            } else {
                fepm_ll_scene2.setVisibility(View.GONE);
                fepm_ll_scene_add2.setVisibility(View.VISIBLE);
            }
            if (bindInfoBean3 != null && bindInfoBean3.bindId != null) {
                if (-1 != bindInfoBean3.bindId) {
                    fepm_ll_scene3.setVisibility(View.VISIBLE);
                    fepm_ll_scene_add3.setVisibility(View.GONE);
                    fepm_tv_scene_name3.setText(bindInfoBean3.bindName);
                } else {
                    fepm_ll_scene3.setVisibility(View.GONE);
                    fepm_ll_scene_add3.setVisibility(View.VISIBLE);
                }
            } else {
                fepm_ll_scene3.setVisibility(View.GONE);
                fepm_ll_scene_add3.setVisibility(View.VISIBLE);
            }
        } else {
            fepm_ll_scene0.setVisibility(View.GONE);
            fepm_ll_scene_add0.setVisibility(View.VISIBLE);
            fepm_ll_scene1.setVisibility(View.GONE);
            fepm_ll_scene_add1.setVisibility(View.VISIBLE);
            fepm_ll_scene2.setVisibility(View.GONE);
            fepm_ll_scene_add2.setVisibility(View.VISIBLE);
            fepm_ll_scene3.setVisibility(View.GONE);
            fepm_ll_scene_add3.setVisibility(View.VISIBLE);
        }
    }
}
