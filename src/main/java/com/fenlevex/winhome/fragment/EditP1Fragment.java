/*
 * Shows and edits the settings of one P1 device: an effect-light switch, notification switches
 * kept in step with the server's message config, one knob-bound device slot, two further device
 * slots and two scene slots drawn from indexBindVoList. onCreateView registers the fragment as a
 * device listener, wires the switches, draws the bindings and starts the config query, whose
 * result sets the switches. Taps and long presses open setting activities for result; results and
 * device updates either re-query the config or ask the host EditDeviceActivity to reload, while
 * refreshData redraws the slots from a new device. The fragment shares device, map and sceneIndex
 * across these paths, and onCheckedChanged ignores any switch change the user did not press, so
 * programmatic setChecked calls never send updates.
 */
package com.fenlevex.winhome.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.ChooseManualSceneActivity;
import com.fenlevex.winhome.activity.EditDeviceActivity;
import com.fenlevex.winhome.activity.P1sDeviceSettingActivity;
import com.fenlevex.winhome.activity.P1sNotifySettingActivity;
import com.fenlevex.winhome.data.model.BindInfoBean;
import com.fenlevex.winhome.data.model.Device;
import com.fenlevex.winhome.data.model.MessageConfigBean;
import com.fenlevex.winhome.data.model.MsgTypeEnableEnumMap;
import com.fenlevex.winhome.data.model.P1Device;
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

/**
 * Acts as the listener for its own switches and for device events from the shared DeviceManager.
 */
public class EditP1Fragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener,IDeviceListener {
    /**
     * The device being edited; refreshData replaces it and OnDeviceUpdated2 merges new attributes
     * into it.
     */
    private P1Device device;
    private DeviceManager deviceManager;
    private Unbinder unbinder;
    /**
     * Last message config returned by the server; null until a query succeeds, and handed to the
     * notify setting screen as it stands.
     */
    private MsgTypeEnableEnumMap map;
    ImageView fep_iv_device0;
    ImageView fep_iv_device1;
    ImageView fep_iv_device2;
    Switch fep_switch_light;
    Switch fep_switch_not_notify;
    Switch fep_switch_system_notify;
    Switch fep_switch_extension_notify;
    Switch fep_switch_message;
    TextView fep_tv_device_name0;
    TextView fep_tv_device_name1;
    TextView fep_tv_device_name2;
    TextView fep_tv_scene_name0;
    TextView fep_tv_scene_name1;
    LinearLayout fep_ll_device_add1;
    LinearLayout fep_ll_device_add2;
    LinearLayout fep_ll_scene0;
    LinearLayout fep_ll_scene1;
    LinearLayout fep_ll_scene_add0;
    LinearLayout fep_ll_scene_add1;
    LinearLayout fep_ll_notify;
    InterceptLinearLayout fep_ll_root;
    RelativeLayout fep_rl_device0;
    RelativeLayout fep_rl_device_add0;
    RelativeLayout fep_rl_device1;
    RelativeLayout fep_rl_device2;
    /**
     * Bind index of the scene slot being edited, read back when request 10001 returns.
     */
    private Integer sceneIndex;
    public EditP1Fragment() {
    }

    /**
     * Keeps the given device reference; the screen reads it from onCreateView on.
     */
    public EditP1Fragment(P1Device device) {
        this.device = device;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: the listener is registered before the views are set up, and the config
        // query runs last so its result can update switches that already have listeners.
        View view = inflater.inflate(R.layout.fragment_edit_p1, container, false);
        unbinder = ButterKnife.bind( this, view);
        initValue();
        initView();
        doOperate();
        showDeviceUpgradeDialog(getActivity(),device);
        return view;
    }


    private void doOperate() {
        appMsgConfigQuerybyDevice();
    }

    private void initView() {
        // Listeners are attached before the initial setChecked calls; those calls are not presses,
        // so onCheckedChanged returns early and no update is sent.
        fep_switch_light.setOnCheckedChangeListener(this);
        fep_switch_not_notify.setOnCheckedChangeListener(this);
        fep_switch_system_notify.setOnCheckedChangeListener(this);
        fep_switch_extension_notify.setOnCheckedChangeListener(this);
        fep_switch_message.setOnCheckedChangeListener(this);
        // When screenVo or its light value is missing, the light switch keeps its layout default.
        if (device.screenVo!=null && !TextUtils.isEmpty(device.screenVo.ifOpenEffectLightEnum)){
            if (device.screenVo.ifOpenEffectLightEnum.equals("yes")){
                fep_switch_light.setChecked(true);
            }else {
                fep_switch_light.setChecked(false);
            }
        }
        // isIntercept follows the online state: false when online, true when offline, and an
        // offline device also gets a tip dialog for its status.
        if (device.isOnline()){
            fep_ll_root.isIntercept = false;
        }else {
            fep_ll_root.isIntercept = true;
            initTipDialog(device.getStatus());
        }
        setBindKnobDevice();
        showDeviceUpgradeDialog(getActivity(),device);
    }

    private void initValue() {
        deviceManager = DeviceManagerImpl.getInstance();
        deviceManager.setOnDeviceListener(this);
    }


    /**
     * Dispatches taps by view id; taps on filled slots are not handled here, only on the add rows.
     */
    void clickView(View view) {
        switch (view.getId()) {
            case R.id.fep_rl_light:
                // The switch is flipped in code, which onCheckedChanged ignores because it is not
                // a press, so the request is sent here with the new state.
                fep_switch_light.setChecked(!fep_switch_light.isChecked());
                effectLightConfig(fep_switch_light.isChecked());
                break;
            case R.id.fep_rl_extension_notify:
                // Each notification row opens its detail screen only while its switch is on; when
                // off the tap does nothing.
                if (fep_switch_extension_notify.isChecked())
                    startNotifySettingActivity(MsgTypeEnableEnumMap.MODE_PROMOTION_MSG);
                break;
            case R.id.fep_rl_system_notify:
                if (fep_switch_system_notify.isChecked())
                    startNotifySettingActivity(MsgTypeEnableEnumMap.MODE_SYSTEM_MSG);
                break;
            case R.id.fep_rl_message:
                if (fep_switch_message.isChecked())
                    startNotifySettingActivity(MsgTypeEnableEnumMap.MODE_LEAVE_MSG);
                break;
            // Adds a knob binding; the same activity and request code are used by the long press
            // on fep_rl_device0, which passes true for const_param7 instead of false.
            case R.id.fep_rl_device_add0:
                Intent intent = new Intent(mContext, P1sDeviceSettingActivity.class);
                intent.putExtra("const_param0", false);
                intent.putExtra("const_param1", device);
                intent.putExtra("const_param7", false);
                startActivityForResult(intent, 10003);
                break;
            case R.id.fep_ll_device_add1:
                // Slot 0 of indexBindVoList is tagged AirConditioning and slot 1 WindowCover,
                // matching what setBindNotKnob shows.
                startBindNotKnobDevice("AirConditioning",0,false);
                break;
            case R.id.fep_ll_device_add2:
                startBindNotKnobDevice("WindowCover",1,false);
                break;
            case R.id.fep_ll_scene_add0:
                startBindScene(2,false);
                break;
            case R.id.fep_ll_scene_add1:
                startBindScene(3,false);
                break;
            // Tapping the root while offline shows the status tip again.
            case R.id.fep_ll_root:
                if (!device.isOnline())
                    initTipDialog(device.getStatus());
                break;
        }
    }

    private void startBindScene(int index,boolean isUnBind) {
        Intent intent = new Intent(mContext, ChooseManualSceneActivity.class);
        // Slots 2 and 3 hold scenes, so both are read here, and a list of fewer than four entries
        // is treated as having no bindings. sceneIndex is cleared here and set only on this path,
        // and onActivityResult uses it for request 10001.
        sceneIndex = null;
        // Example: index 3 bound with bindId 42 and deviceIndex 5 sends smart_id "42", sets
        // sceneIndex to 5, and passes the bindIds of both scene slots 2 and 3.
        if (device.indexBindVoList!=null && device.indexBindVoList.size()>=4 && device.indexBindVoList.get(index)!=null){
            BindInfoBean sc2 = device.indexBindVoList.get(index);
            intent.putExtra("smart_id", String.valueOf(sc2.bindId));
            sceneIndex = sc2.deviceIndex;
            String [] sceneIds = new String[2];
            for (int i = 0; i < 2; i++) {
                BindInfoBean sc = device.indexBindVoList.get(i + 2);
                sceneIds[i] = String.valueOf(sc != null ? sc.bindId : null);
            }
            intent.putExtra("const_param0", sceneIds);
        }
        // isUnBind is true only when reached from a long press on a filled scene slot.
        intent.putExtra("const_param4", isUnBind);
        startActivityForResult(intent, 10001);
    }

    private void startBindNotKnobDevice(String tag,int index,boolean isUnBind) {
        Intent intent = new Intent(mContext, P1sDeviceSettingActivity.class);
        intent.putExtra("const_param0", false);
        intent.putExtra("const_param1", device);
        intent.putExtra("const_param6", false);
        intent.putExtra("const_param5", tag);
        // For an empty or short list, the index and bindId extras are left out, so the setting
        // screen receives only the tag.
        if (device.indexBindVoList != null && device.indexBindVoList.size() >= 4 && device.indexBindVoList.get(index) != null) {
            BindInfoBean dataVo = device.indexBindVoList.get(index);
            intent.putExtra("const_param4",dataVo.deviceIndex);
            intent.putExtra("const_param3",String.valueOf(dataVo.bindId));
        }
        intent.putExtra("const_param7", isUnBind);

        // Request 10003 makes onActivityResult ask the host to reload the device on RESULT_OK.
        startActivityForResult(intent, 10003);
    }

    /**
     * Returns true in every case, so the long press is always consumed, even for ids not listed.
     */
    boolean longClickView(View view) {
        switch (view.getId()) {
            case R.id.fep_rl_device0:
                Intent intent = new Intent(mContext, P1sDeviceSettingActivity.class);
                intent.putExtra("const_param0", false);
                intent.putExtra("const_param1", device);
                // The bound endpoint's dataId is sent only when it is non-empty.
                if (device!=null && device.knobeBindEndpoint!=null && !TextUtils.isEmpty(device.knobeBindEndpoint.dataId))
                    intent.putExtra("const_param3",device.knobeBindEndpoint.dataId);
                intent.putExtra("const_param7", true);
                startActivityForResult(intent, 10003);
                break;
            case R.id.fep_rl_device1:
                startBindNotKnobDevice("AirConditioning",0,true);
                break;
            case R.id.fep_rl_device2:
                startBindNotKnobDevice("WindowCover",1,true);
                break;
            case R.id.fep_ll_scene0:
                startBindScene(2,true);
                break;
            case R.id.fep_ll_scene1:
                startBindScene(3,true);
                break;
        }

        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering stops DeviceManager from calling OnDeviceUpdated2 once the views are gone.
        if (deviceManager != null)
            deviceManager.removeOnDeviceListener(this);
        if (unbinder != null)
            unbinder.unbind();
    }

    private void appMsgConfigQuerybyDevice() {
        // Reads the message config for this device by MAC; also called again after each successful
        // update, after returning from the notify screen and when the device comes back online.
        P1ManagerImpl.get().appMsgConfigQuerybyDevice(device.getDeviceMac(), new NetworkManager.ApiCallback<MessageConfigBean>() {
            @Override
            public void onSuccess(MessageConfigBean deviceIdBean) {
                super.onSuccess(deviceIdBean);
                // ButterKnife's unbind clears bound view fields, so a null switch means the reply
                // came after onDestroyView and is dropped.
                if (deviceIdBean != null && fep_switch_not_notify != null) {
                    map = deviceIdBean.msgTypeEnableEnumMap;
                    // The not-notify switch is the inverse of all, so equal values mean it
                    // disagrees. Example: all is "yes" and the switch is checked; it is unchecked
                    // and the notify list made visible.
                    if ("yes".equals(map.all) == fep_switch_not_notify.isChecked()) {
                        fep_switch_not_notify.setChecked(!"yes".equals(map.all));
                        fep_ll_notify.setVisibility(!"yes".equals(map.all)?View.INVISIBLE:View.VISIBLE);
                    }
                    // Only switches that differ are set, and these setChecked calls are not
                    // presses, so they send no update back.
                    if ("yes".equals(map.systemMsg) != fep_switch_system_notify.isChecked())
                        fep_switch_system_notify.setChecked("yes".equals(map.systemMsg));
                    if ("yes".equals(map.leaveMsg) != fep_switch_message.isChecked())
                        fep_switch_message.setChecked("yes".equals(map.leaveMsg));
                    if ("yes".equals(map.promotionMsg) != fep_switch_extension_notify.isChecked())
                        fep_switch_extension_notify.setChecked("yes".equals(map.promotionMsg));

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
     * Shows a progress dialog until a reply; success re-queries so every switch reflects the
     * server, while an error or failure leaves the switch as the user set it until the next query.
     */
    private void appMsgConfigUpdateByDevice(String msgType, String enable) {
        showProgressDlg();
        P1ManagerImpl.get().appMsgConfigUpdateByDevice(msgType, device.getDeviceMac(), enable, new NetworkManager.ApiCallback() {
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

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only user presses go on to the server; changes made by setChecked in code stop here.
        if (!buttonView.isPressed())
            return;
        switch (buttonView.getId()) {
            case R.id.fep_switch_light:
                effectLightConfig(isChecked);
                break;
            case R.id.fep_switch_not_notify:
                // This switch means "do not notify", so its state is inverted
                fep_ll_notify.setVisibility(isChecked?View.INVISIBLE:View.VISIBLE);
                // The list visibility changes before the request is sent; the re-query after
                // success sets both again from the server's values.
                appMsgConfigUpdateByDevice(MsgTypeEnableEnumMap.MODE_ALL, isChecked ? "no" : "yes");
                break;
            case R.id.fep_switch_system_notify:
                appMsgConfigUpdateByDevice(MsgTypeEnableEnumMap.MODE_SYSTEM_MSG, isChecked ? "yes" : "no");
                break;
            case R.id.fep_switch_message:
                appMsgConfigUpdateByDevice(MsgTypeEnableEnumMap.MODE_LEAVE_MSG, isChecked ? "yes" : "no");
                break;
            case R.id.fep_switch_extension_notify:
                appMsgConfigUpdateByDevice(MsgTypeEnableEnumMap.MODE_PROMOTION_MSG, isChecked ? "yes" : "no");
                break;
        }
    }

    /**
     * isOpen is final so the callbacks can restore the previous state; an error or failure sets
     * the switch back to !isOpen, which is not a press and sends nothing.
     */
    private void effectLightConfig(final boolean isOpen) {
        showProgressDlg();
        P1ManagerImpl.get().effectLightConfig(device.getDeviceMac(), isOpen ? "yes" : "no", new NetworkManager.ApiCallback() {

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

    /**
     * Opens the detail screen for one message type with the device MAC and the current map, which
     * is null if no query has succeeded; request 10002 re-queries only when the result is not
     * RESULT_OK.
     */
    private void startNotifySettingActivity(String type) {
        Intent intent = new Intent(mContext, P1sNotifySettingActivity.class);
        intent.putExtra("const_param0", type);
        intent.putExtra("const_param1", device.getDeviceMac());
        intent.putExtra("const_param2", map);
        startActivityForResult(intent, 10002);
    }

    /**
     * Insert and plain update events are ignored; only OnDeviceUpdated2 reacts.
     */
    @Override
    public void OnDeviceInsert(Device device) {

    }

    @Override
    public void OnDeviceUpdated(Device device) {

    }

    @Override
    public void OnDeviceUpdated2(Device orignDevice, Device newDevice) {
        // Wraps the new device to compare MACs, so events for other devices are ignored.
        P1Device p1Device = new P1Device(newDevice);
        if (TextUtils.equals(p1Device.getDeviceMac(),device.getDeviceMac())){
            // Attributes are merged into the held device before the empty check, so they are kept
            // even when the screen is left unchanged.
            device.updateAttrs(newDevice);
            if (p1Device.getAttrs()==null || p1Device.getAttrs().isEmpty())
                return;
            // Coming back online re-reads the config and re-checks the upgrade dialog; going
            // offline only turns isIntercept on.
            if (p1Device.isOnline()){
                fep_ll_root.isIntercept = false;
                appMsgConfigQuerybyDevice();
                showDeviceUpgradeDialog(getActivity(),device);
            }else {
                fep_ll_root.isIntercept = true;
            }
            // The cast assumes the host activity is EditDeviceActivity.
            if (mContext!=null)
                ((EditDeviceActivity)mContext).getDeviceDetail();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Example: request 10001 with RESULT_OK and sceneIndex 5 binds the chosen scene at index
        // 5; a scene choice made from an empty slot leaves sceneIndex null and sends nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 10001:
                    Smart smart = (Smart) data.getSerializableExtra("type_param0");
                    if (sceneIndex != null)
                        indexnBindScene(sceneIndex,device.getDeviceId(),device.getDataTypeEnum(),smart.getSceneId());
                    break;
                case 10003:
                    if (mContext!=null)
                        ((EditDeviceActivity)mContext).getDeviceDetail();
                    break;
            }
        }else if (requestCode == 10002){
            // Reached for 10002 only when the result is not RESULT_OK, since the switch above has
            // no 10002 case.
            appMsgConfigQuerybyDevice();
        }
    }

    @Override
    public void OnDeviceUpdatedJson(String deviceJson) {

    }

    /**
     * The cast requires a P1Device; the slots are redrawn from it and the upgrade dialog is
     * dismissed for it.
     */
    public void refreshData(Device device) {
        this.device = (P1Device) device;
        setBindKnobDevice();
        dismissDeviceUpgradeDialog(this.device);
    }

    private void setBindKnobDevice(){
        // Called from initView and refreshData; the knob slot and the other four slots are always
        // redrawn together.
        Log.e("gem", "setBindKnobDevice: ----------" );
        // The knob slot shows the endpoint's name and icon when an endpoint exists, otherwise the
        // add row.
        if (device!=null && device.knobeBindEndpoint!=null){
            Log.e("gem", "setBindKnobDevice: ---------- device.knobeBindEndpoint" + device.knobeBindEndpoint);
            fep_rl_device0.setVisibility(View.VISIBLE);
            fep_rl_device_add0.setVisibility(View.GONE);
            fep_tv_device_name0.setText(device.knobeBindEndpoint.deviceName);
            // The light-group icon is used while loading and when the icon URL fails to load.
            Glide.with(mContext).load(device.knobeBindEndpoint.statecIconUrlAbs)
                    .apply(new com.bumptech.glide.request.RequestOptions()
                            .error(R.mipmap.ic_light_group)
                            .placeholder(R.mipmap.ic_light_group)
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(fep_iv_device0);
        }else {
            fep_rl_device0.setVisibility(View.GONE);
            fep_rl_device_add0.setVisibility(View.VISIBLE);
        }
        setBindNotKnob();
    }

    //index 0对应的是device1
    //index 1对应的是device2
    //index 2对应的是scene0
    //index 3对应的是scene1
    private void setBindNotKnob(){
        // A slot counts as bound only when its entry is non-null and bindId is neither null nor
        // -1. Example: bindId -1 in slot 2 shows fep_ll_scene_add0 instead of fep_ll_scene0.
        if (device!=null && device.indexBindVoList!=null && device.indexBindVoList.size()>=4){
            BindInfoBean dataVo1  = device.indexBindVoList.get(0);
            BindInfoBean dataVo2  = device.indexBindVoList.get(1);
            BindInfoBean dataVo3  = device.indexBindVoList.get(2);
            BindInfoBean dataVo4  = device.indexBindVoList.get(3);
            if (dataVo1!=null && dataVo1.bindId!=null && -1!=dataVo1.bindId) {
                fep_rl_device1.setVisibility(View.VISIBLE);
                fep_ll_device_add1.setVisibility(View.GONE);
                fep_tv_device_name1.setText(dataVo1.bindName);
            }else {
                fep_rl_device1.setVisibility(View.GONE);
                fep_ll_device_add1.setVisibility(View.VISIBLE);
            }

            if (dataVo2!=null && dataVo2.bindId!=null && -1!=dataVo2.bindId){
                fep_rl_device2.setVisibility(View.VISIBLE);
                fep_ll_device_add2.setVisibility(View.GONE);
                fep_tv_device_name2.setText(dataVo2.bindName);
            }else {
                fep_rl_device2.setVisibility(View.GONE);
                fep_ll_device_add2.setVisibility(View.VISIBLE);
            }

            if (dataVo3!=null && dataVo3.bindId!=null && -1!=dataVo3.bindId){
                fep_ll_scene0.setVisibility(View.VISIBLE);
                fep_ll_scene_add0.setVisibility(View.GONE);
                fep_tv_scene_name0.setText(dataVo3.bindName);
            }else {
                fep_ll_scene0.setVisibility(View.GONE);
                fep_ll_scene_add0.setVisibility(View.VISIBLE);
            }

            if (dataVo4!=null && dataVo4.bindId!=null && -1!=dataVo4.bindId){
                fep_ll_scene1.setVisibility(View.VISIBLE);
                fep_ll_scene_add1.setVisibility(View.GONE);
                fep_tv_scene_name1.setText(dataVo4.bindName);
            }else {
                fep_ll_scene1.setVisibility(View.GONE);
                fep_ll_scene_add1.setVisibility(View.VISIBLE);
            }
        }else {

            // A missing or short list shows the add row for all four slots.
            fep_rl_device1.setVisibility(View.GONE);
            fep_ll_device_add1.setVisibility(View.VISIBLE);

            fep_rl_device2.setVisibility(View.GONE);
            fep_ll_device_add2.setVisibility(View.VISIBLE);

            fep_ll_scene0.setVisibility(View.GONE);
            fep_ll_scene_add0.setVisibility(View.VISIBLE);

            fep_ll_scene1.setVisibility(View.GONE);
            fep_ll_scene_add1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds sceneId at the given index for this device; on success the host reloads the device,
     * and on error or failure only the dialog closes.
     */
    private void indexnBindScene(Integer index,String deviceId, String dataIdType,Integer sceneId){
        showProgressDlg();
        P1ManagerImpl.get().indexnBindScene(index, deviceId, dataIdType, sceneId, new NetworkManager.ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                disProgressDlg();
                if (mContext!=null)
                    ((EditDeviceActivity)mContext).getDeviceDetail();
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

}
