/*
 * Drives the edit screen for a P1s device: the bound knob endpoint, a night-light switch and four
 * message-notification switches, with each user change sent to the server through P1SManagerImpl.
 * onCreateView binds the views, registers with the shared DeviceManager, fills the UI from the
 * device and then queries the device's message config. After every successful notification update
 * the config is queried again. The query result only toggles switches in code, and
 * onCheckedChanged ignores those because it acts only on pressed switches. An offline device gets
 * an intercepting root layout and a tip dialog until a device update with attributes arrives.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.EditDeviceActivity;
import com.fenlevex.winhome.activity.P1sDeviceSettingActivity;
import com.fenlevex.winhome.activity.P1sNotifySettingActivity;
import com.fenlevex.winhome.data.model.Device;
import com.fenlevex.winhome.data.model.MessageConfigBean;
import com.fenlevex.winhome.data.model.MsgTypeEnableEnumMap;
import com.fenlevex.winhome.data.model.P1sDevice;
import com.fenlevex.winhome.device.DeviceManager;
import com.fenlevex.winhome.device.DeviceManagerImpl;
import com.fenlevex.winhome.device.IDeviceListener;
import com.fenlevex.winhome.dialog.DeviceUpgradeDialog;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.screen.P1SManagerImpl;
import com.fenlevex.winhome.utils.ToastUtils;
import com.fenlevex.winhome.widget.InterceptLinearLayout;

import retrofit2.Call;

public class EditP1sFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener, IDeviceListener {

    private Unbinder unbinder;
    @BindView(R.id.fep_ll_root)
    InterceptLinearLayout fep_ll_root;
    @BindView(R.id.fep_rl_device)
    RelativeLayout fep_rl_device;
    @BindView(R.id.fep_iv_img)
    ImageView fep_iv_img;
    @BindView(R.id.fep_tv_device_name)
    TextView fep_tv_device_name;
    @BindView(R.id.fep_rl_device_add)
    RelativeLayout fep_rl_device_add;

    @BindView(R.id.fep_switch_light)
    Switch fep_switch_light;
    @BindView(R.id.fep_switch_not_notify)
    Switch fep_switch_not_notify;
    @BindView(R.id.fep_ll_notify)
    LinearLayout fep_ll_notify;
    @BindView(R.id.fep_switch_system_notify)
    Switch fep_switch_system_notify;
    @BindView(R.id.fep_switch_extension_notify)
    Switch fep_switch_extension_notify;
    @BindView(R.id.fep_switch_message)
    Switch fep_switch_message;

    /**
     * The device being edited. It comes from the one-argument constructor or later from
     * refreshData, and updateAttrs changes it in place when a matching device update arrives.
     */
    private P1sDevice device;
    private DeviceManager mDeviceManager;
    private DeviceUpgradeDialog deviceUpgradeDialog;

    /**
     * The last message-enable config from the server. It is null until the first query succeeds
     * and is passed unchanged to the notification settings screen.
     */
    private MsgTypeEnableEnumMap map;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Binding must come first because initView and every later callback read the @BindView
        // fields.
        View rootView = inflater.inflate(R.layout.fragment_edit_p1s, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // 初始值设置
        initValue();

        // 基础控件设置
        initView();


        doOperate();

        //判断是否需要升级
        showDeviceUpgradeDialog(getActivity(), device);
        return rootView;
    }

    /**
     * Takes the device to edit; the no-argument constructor below leaves device null, and
     * refreshData can assign it later.
     */
    public EditP1sFragment(P1sDevice device) {
        this.device = device;
    }

    public EditP1sFragment() {

    }

    private void doOperate() {
        appMsgConfigQuerybyDevice();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Unregistering stops OnDeviceUpdated2 from running against a fragment whose views have
        // been unbound.
        if (mDeviceManager != null) {
            mDeviceManager.removeOnDeviceListener(this);
        }
    }

    /**
     * 基础控件设置
     */
    private void initView() {
        fep_switch_light.setOnCheckedChangeListener(this);
        fep_switch_not_notify.setOnCheckedChangeListener(this);
        fep_switch_system_notify.setOnCheckedChangeListener(this);
        fep_switch_extension_notify.setOnCheckedChangeListener(this);
        fep_switch_message.setOnCheckedChangeListener(this);

        // The light switch is set only when the screen state has a non-empty value, and any value
        // other than "yes" counts as off. With no value the switch keeps its layout default.
        if (device.screenVo != null && !TextUtils.isEmpty(device.screenVo.ifOpenEffectLightEnum)) {
            if (device.screenVo.ifOpenEffectLightEnum.equals("yes")) {
                fep_switch_light.setChecked(true);
            } else {
                fep_switch_light.setChecked(false);
            }
        }

        setBindDevice();

        // An offline device gets isIntercept set on the root and a tip dialog built from
        // getStatus; an online one has isIntercept cleared.
        if (device.isOnline()) {
            fep_ll_root.isIntercept = false;
        } else {
            fep_ll_root.isIntercept = true;
            initTipDialog(device.getStatus());
        }
    }

    private void setBindDevice() {

        // A missing device or a missing bound endpoint shows the add row instead of the device
        // row. The two rows are always toggled together, so exactly one of them is visible.
        if (device == null || device.knobeBindEndpoint == null) {
            fep_rl_device.setVisibility(View.GONE);
            fep_rl_device_add.setVisibility(View.VISIBLE);
        } else {
            fep_rl_device.setVisibility(View.VISIBLE);
            fep_rl_device_add.setVisibility(View.GONE);
            fep_tv_device_name.setText(device.knobeBindEndpoint.deviceName);
            // The same icon serves as placeholder and error image, so a null or failing URL still
            // shows the group icon; DiskCacheStrategy.ALL caches both the source image and the
            // resized one.
            Glide.with(mContext).load(device.knobeBindEndpoint.statecIconUrlAbs)
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.ic_light_group)
                            .error(R.mipmap.ic_light_group)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)).into(fep_iv_img);
        }
    }

    /**
     * 初始值设置
     */
    private void initValue() {
        // Shared singleton manager; the fragment registers as its listener here and removes itself
        // in onDestroyView.
        mDeviceManager = DeviceManagerImpl.getInstance();
        mDeviceManager.setOnDeviceListener(this);
    }

    void clickView(View view) {
        switch (view.getId()) {
            // A click on the root matters only when the device is offline, and then it reopens the
            // tip dialog.
            case R.id.fep_ll_root:
                if (device.isOnline()) {
                    return;
                } else {
                    initTipDialog(device.getStatus());
                }
                break;
            case R.id.fep_rl_light: {
                // The row toggles the switch in code, so onCheckedChanged sees an unpressed switch
                // and skips it. effectLightConfig is called here directly instead, so each tap
                // sends one request.
                boolean isOpen = !fep_switch_light.isChecked();
                fep_switch_light.setChecked(isOpen);
                effectLightConfig(isOpen);
            }
                break;
            case R.id.fep_rl_device_add: {
                // Opens device settings in add mode (const_param7 false) for request 10003, whose
                // OK result makes the host reload the device.
                Intent intent = new Intent(mContext, P1sDeviceSettingActivity.class);
                intent.putExtra("const_param0", false);
                intent.putExtra("const_param1", device);
                intent.putExtra("const_param7", false);
                startActivityForResult(intent, 10003);
            }
            break;
            // Each detail screen opens only while its switch is on; with the switch off, a click
            // on the row does nothing.
            case R.id.fep_rl_system_notify:
                if (fep_switch_system_notify.isChecked())
                    startNotifySettingActivity(MsgTypeEnableEnumMap.MODE_SYSTEM_MSG);
                break;
            case R.id.fep_rl_message:
                if (fep_switch_message.isChecked())
                    startNotifySettingActivity(MsgTypeEnableEnumMap.MODE_LEAVE_MSG);
                break;
            case R.id.fep_rl_extension_notify:
                if (fep_switch_extension_notify.isChecked())
                    startNotifySettingActivity(MsgTypeEnableEnumMap.MODE_PROMOTION_MSG);
                break;
            default:
        }
    }

    /**
     * Passes the mode, the device MAC and the current config map, and starts the screen for
     * request 10002 so onActivityResult can query again afterwards.
     */
    private void startNotifySettingActivity(String mode) {
        Intent intent = new Intent(mContext, P1sNotifySettingActivity.class);
        intent.putExtra("const_param0", mode);
        intent.putExtra("const_param1", device.getDeviceMac());
        intent.putExtra("const_param2", map);
        startActivityForResult(intent, 10002);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 10003 with an OK result asks the host to reload the device detail, which needs
        // the host to be an EditDeviceActivity. A non-OK return from the notification screen
        // (10002) triggers a config query so the switches match the server again.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 10001) {

            } else if (requestCode == 10003) {
                if (mContext != null) {
                    ((EditDeviceActivity) mContext).getDeviceDetail();
                }
            }
        } else {
            if (requestCode == 10002) {
                appMsgConfigQuerybyDevice();
            }
        }
    }

    public void refreshData(Device ble) {
        // The cast requires a P1sDevice. After it, the bound-endpoint rows are redrawn and the
        // upgrade dialog may be dismissed for the new data.
        this.device = (P1sDevice) ble;
        setBindDevice();
        dismissDeviceUpgradeDialog(ble);
    }

    boolean longClickView(View view) {
        switch (view.getId()) {
            case R.id.fep_rl_device: {
                Intent intent = new Intent(mContext, P1sDeviceSettingActivity.class);
                intent.putExtra("const_param0", false);
                intent.putExtra("const_param1", device);
                // Edit mode (const_param7 true) also passes the bound endpoint's dataId when there
                // is one.
                if (device != null && device.knobeBindEndpoint != null && !TextUtils.isEmpty(device.knobeBindEndpoint.dataId)) {
                    intent.putExtra("const_param3", device.knobeBindEndpoint.dataId);
                }
                intent.putExtra("const_param7", true);
                startActivityForResult(intent, 10003);
            }
            break;
            default:
        }
        // Returns true for every id, so each long press routed here is consumed.
        return true;
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // isPressed filters out setChecked calls made in code, such as the sync after a query and
        // the light rollback. Only user touches send requests, so those syncs cannot loop back
        // into updates.
        if (!compoundButton.isPressed()) {
            return;
        }
        switch (compoundButton.getId()) {
            case R.id.fep_switch_light:
                effectLightConfig(b);
                break;
            // This switch is inverted, so checked means notifications are off. Checking it gives b
            // = true, which hides the per-type list (INVISIBLE keeps its space) and sends MODE_ALL
            // with "no". Unchecking it sends "yes" and shows the list.
            case R.id.fep_switch_not_notify:
                fep_ll_notify.setVisibility(b ? View.INVISIBLE : View.VISIBLE);
                appMsgConfigUpdateByDevice(MsgTypeEnableEnumMap.MODE_ALL, b ? "no" : "yes");
                break;
            case R.id.fep_switch_system_notify:
                appMsgConfigUpdateByDevice(MsgTypeEnableEnumMap.MODE_SYSTEM_MSG, b ? "yes" : "no");
                break;
            case R.id.fep_switch_extension_notify:
                appMsgConfigUpdateByDevice(MsgTypeEnableEnumMap.MODE_PROMOTION_MSG, b ? "yes" : "no");
                break;
            case R.id.fep_switch_message:
                appMsgConfigUpdateByDevice(MsgTypeEnableEnumMap.MODE_LEAVE_MSG, b ? "yes" : "no");
                break;
            default:
        }
    }


    // 以设备为查询，获取4种消息开启的状态
    private void appMsgConfigQuerybyDevice() {
        P1SManagerImpl.get().appMsgConfigQuerybyDevice(device.getDeviceMac(), new NetworkManager.ApiCallback<MessageConfigBean>() {
            @Override
            public void onSuccess(MessageConfigBean result) {
                super.onSuccess(result);
                // The view fields are null once the view is unbound, so a response that arrives
                // after onDestroyView stops here.
                if (fep_switch_not_notify == null) {
                    return;
                }
                if (result != null) {
                    map = result.msgTypeEnableEnumMap;
                    // Because the not-notify switch is inverted, equality means it is out of sync.
                    // Example: all = "yes" with the switch checked gives true == true, so the
                    // switch is unchecked and the list is shown. all = "no" with the switch
                    // unchecked gives false == false, so it is checked and the list is hidden.
                    if ("yes".equals(map.all) == fep_switch_not_notify.isChecked()) {
                        fep_switch_not_notify.setChecked(!"yes".equals(map.all));
                        fep_ll_notify.setVisibility("yes".equals(map.all) ? View.VISIBLE : View.INVISIBLE);
                    }
                    // Each type switch changes only when it differs from the server value. A
                    // missing value counts as off, because "yes".equals(null) is false.
                    if ("yes".equals(map.systemMsg) != fep_switch_system_notify.isChecked())
                        fep_switch_system_notify.setChecked("yes".equals(map.systemMsg));
                    if ("yes".equals(map.leaveMsg) != fep_switch_message.isChecked())
                        fep_switch_message.setChecked("yes".equals(map.leaveMsg));
                    if ("yes".equals(map.promotionMsg) != fep_switch_extension_notify.isChecked())
                        fep_switch_extension_notify.setChecked("yes".equals(map.promotionMsg));
                }
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                ToastUtils.showToast(message);
            }

            @Override
            public void onFailure(Call<CommonResponse<MessageConfigBean>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    // 修改 P1设备的消息开关
    private void appMsgConfigUpdateByDevice(String msgType, String enable) {
        // The progress dialog stays up until one of the three callbacks dismisses it.
        showProgressDlg();
        P1SManagerImpl.get().appMsgConfigUpdateByDevice(msgType, device.getDeviceMac(), enable, new NetworkManager.ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                disProgressDlg();
                // Success queries again, so all switches show the server state rather than the
                // local toggle.
                appMsgConfigQuerybyDevice();
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                ToastUtils.showToast(message);
                disProgressDlg();
            }
        });
    }

    // 小夜灯开关
    private void effectLightConfig(final boolean isOpen) {
        showProgressDlg();
        // The boolean is sent as "yes" or "no". The switch already shows the new value, so on
        // error or failure it is set back to !isOpen, and onCheckedChanged ignores that change
        // because the switch is not pressed.
        P1SManagerImpl.get().effectLightConfig(device.getDeviceMac(), isOpen ? "yes" : "no", new NetworkManager.ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                disProgressDlg();
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                ToastUtils.showToast(message);
                disProgressDlg();
                if (fep_switch_light != null) fep_switch_light.setChecked(!isOpen);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
                if (fep_switch_light != null) fep_switch_light.setChecked(!isOpen);
            }
        });
    }

    @Override
    public void OnDeviceUpdated(Device ble) {

    }

    @Override
    public void OnDeviceUpdatedJson(String json) {

    }

    @Override
    public void OnDeviceInsert(Device ble) {

    }

    @Override
    public void OnDeviceUpdated2(Device oldBle, Device newBle) {
        // Wrapping newBle as a P1sDevice gives a MAC to compare against; updates for other devices
        // are ignored.
        P1sDevice beanNew = new P1sDevice(newBle);
        if (TextUtils.equals(beanNew.getDeviceMac(), device.getDeviceMac())) {
            device.updateAttrs(newBle);
            // Non-empty attributes are taken to mean the device is online: the root stops
            // intercepting, the message config is queried again and the host reloads the device
            // detail. Empty attributes leave isIntercept as it was.
            if (beanNew.getAttrs() != null && !beanNew.getAttrs().isEmpty()) {
                fep_ll_root.isIntercept = false;
                appMsgConfigQuerybyDevice();
                if (mContext != null) {
                    ((EditDeviceActivity) mContext).getDeviceDetail();
                }
            }
        }
    }
}
