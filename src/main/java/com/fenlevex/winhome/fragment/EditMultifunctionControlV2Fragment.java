/*
 * Shows a control panel for one multifunction device and sends its commands. Only the first entry
 * of the first bind-info item is used. onCreateView inflates the layout once, binds the views and
 * registers the fragment with DeviceManagerImpl. setValue then writes the title, and setBottomView
 * picks the buttons, icons and labels from that entry's zigbeeTypeEnum and the device's online
 * state. Each click goes through clickView to operateEndpointZigbeeZcl, which sends a command
 * string and an optional value through MultifunctionManagerImpl. New device state arrives through
 * refreshData, which redraws, or through OnDeviceUpdated2, which asks the host activity to reload
 * the details.
 */
package com.fenlevex.winhome.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.ChooseControlDeviceActivity;
import com.fenlevex.winhome.activity.EditDeviceActivity;
import com.fenlevex.winhome.data.model.Device;
import com.fenlevex.winhome.data.model.MachineMode;
import com.fenlevex.winhome.data.model.MultifunctionDevice;
import com.fenlevex.winhome.data.model.P1sDevice;
import com.fenlevex.winhome.device.DeviceManager;
import com.fenlevex.winhome.device.DeviceManagerImpl;
import com.fenlevex.winhome.device.IDeviceListener;
import com.fenlevex.winhome.dialog.CommonDialog;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.response.DeviceBindInfoVo;
import com.fenlevex.winhome.screen.MultifunctionManagerImpl;
import com.fenlevex.winhome.utils.ClickUtils;
import com.fenlevex.winhome.utils.WindowUtils;
import com.fenlevex.winhome.widget.InterceptLinearLayout;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class EditMultifunctionControlV2Fragment extends BaseFragment implements IDeviceListener {
    private final static String TAG = EditMultifunctionControlV2Fragment.class.getSimpleName();

    /**
     * The device this panel shows. It comes from the constructor and is replaced by refreshData,
     * and every render and command reads it.
     */
    private MultifunctionDevice device;
    private View view;
    private Gson mGson;
    private DeviceManager deviceManager;
    private Unbinder unbinder;
    /**
     * The first bind entry, cached by setValue. The no-argument operateEndpointZigbeeZcl reads its
     * type to choose between a stop and a toggle command.
     */
    private DeviceBindInfoVo.DeviceTypeIdNameVo currentVo;
    /**
     * These view fields are filled by the binding class and set back to null by its unbind, so the
     * render methods may only run while the views are bound.
     */
    InterceptLinearLayout femc_ll_root;
    RelativeLayout femc_rl_empty;
    ImageView femc_iv_left;
    ImageView femc_iv_center;
    ImageView femc_iv_right;
    TextView femc_tv_device;
    ImageView femc_iv_device;
    RelativeLayout femc_rl_content;
    TextView femc_tv_left;
    TextView femc_tv_right;
    TextView femc_tv_mode;
    View femc_view_mode;

    public EditMultifunctionControlV2Fragment() {
    }

    /**
     * Stores the device to render; the parameter name aside, any MultifunctionDevice is accepted.
     */
    public EditMultifunctionControlV2Fragment(MultifunctionDevice p1sDevice) {
        this.device = p1sDevice;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and initialised only once. Later calls rebind the cached view and
        // re-register the listener.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_edit_multifunction_control_v2, container, false);
            unbinder = ButterKnife.bind(this, view);
            initValue();
            initView();
            showDeviceUpgradeDialog(getActivity(), device);
        } else {
            unbinder = ButterKnife.bind(this, view);
            // onDestroyView removed the listener, so it is registered again whenever the cached
            // view is reused.
            deviceManager.setOnDeviceListener(this);
        }
        return view;
    }

    private void initView() {
        if (device.isOnline()) {
            // The root's isIntercept flag follows the offline state, the same rule
            // OnDeviceUpdated2 applies when an update arrives.
            femc_ll_root.isIntercept = false;
            showMachineTips();
        } else {
            femc_ll_root.isIntercept = true;
            initTipDialog(device.getStatus());
        }

        setBottomView();
    }

    private void showMachineTips() {
        // Every list level is checked for null and empty before indexing. The tips appear only
        // when the first entry has a non-empty type and the device reports isShowMachineMode.
        if (device.deviceBindInfoVoList != null && device.deviceBindInfoVoList.size() > 0 && device.deviceBindInfoVoList.get(0).bindDataList != null && device.deviceBindInfoVoList.get(0).bindDataList.size() > 0) {
            DeviceBindInfoVo.DeviceTypeIdNameVo vo = device.deviceBindInfoVoList.get(0).bindDataList.get(0);
            if (!TextUtils.isEmpty(vo.zigbeeTypeEnum)) {
                if (device.isShowMachineMode()) {
                    showTips();
                }
            }
        }
    }

    private void initValue() {
        deviceManager = DeviceManagerImpl.getInstance();
        deviceManager.setOnDeviceListener(this);
        setValue();
        // mGson is created here, before initView runs, because setNoBind passes it to
        // getMachineModeName during the first render.
        mGson = new Gson();
    }

    /**
     * The binding class routes every click here, and a click is dropped when
     * ClickUtils.isFastClick returns true. The left and right buttons always send
     * windowCoveringDown and windowCoveringUp; setBottomView only changes their icons and labels.
     * The config button opens ChooseControlDeviceActivity for request code 10003, which
     * onActivityResult handles.
     */
    void clickView(View view) {
        if (ClickUtils.isFastClick()) return;
        switch (view.getId()) {
            case R.id.femc_ll_root:
                if (!device.isOnline()) {
                    initTipDialog(device.getStatus());
                }
                break;
            case R.id.femc_iv_left:
                WindowUtils.vibrate((Activity) mContext, 50L);
                operateEndpointZigbeeZcl("windowCoveringDown", null);
                break;
            case R.id.femc_iv_center:
                WindowUtils.vibrate((Activity) mContext, 50L);
                operateEndpointZigbeeZcl();
                break;
            case R.id.femc_iv_right:
                WindowUtils.vibrate((Activity) mContext, 50L);
                operateEndpointZigbeeZcl("windowCoveringUp", null);
                break;
            case R.id.femc_tv_config:
                Intent intent = new Intent(mContext, ChooseControlDeviceActivity.class);
                intent.putExtra("const_param0", device);
                intent.putExtra("const_param1", -1);
                startActivityForResult(intent, 10003);
                break;
            case R.id.femc_tv_mode:
                // The mode button advances to the next mode. The progress dialog opened here is
                // closed by whichever callback of the command fires.
                MachineMode machineMode = getNextTargetMode();
                if (machineMode != null) {
                    WindowUtils.vibrate((Activity) mContext, 50L);
                    showProgressDlg();
                    operateEndpointZigbeeZcl("controller_set_mode", machineMode.code);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Both callbacks are empty, so the dialog only tells the user to match each button to the
     * device action and to switch mode when one does not match.
     */
    private void showTips() {
        final CommonDialog commonDialog = new CommonDialog(mContext);
        commonDialog.setConfirmStr("好的");
        commonDialog.setCancelAndConfirmColor(R.color.color_4289FF, R.color.color_4289FF);
        commonDialog.init("温馨提示", "请点击对应功能按钮匹配设备动作，若按钮功能与设备不匹配，请切换模式后再尝试！",
                "（任意按钮功能不符都需要切换模式进行再次匹配）", new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void confirmClicked() {

                    }

                    @Override
                    public void cancelClicked() {

                    }
                });
        commonDialog.setTitleVisible(true);
        commonDialog.setTvContent2Color(getResources().getColor(R.color.color_6165c5));
        commonDialog.show();
    }

    /**
     * Returns the mode after the current one and wraps to the first. Example with modes A, B and
     * C: if the current mode is B, i becomes 2 and C is returned. If it is C, i becomes 3, which
     * fails the bounds test, so index 0 gives A. An unknown current mode also gives A, and a null
     * or empty list gives null, so the mode click does nothing.
     */
    private MachineMode getNextTargetMode() {
        List<MachineMode> machineModes = device.getMachineModeList(mGson);
        if (machineModes != null && machineModes.size() > 0) {
            int targetMachineMode = 0;
            for (int i = 0; i < machineModes.size(); i++) {
                if (TextUtils.equals(machineModes.get(i).code, device.getMachineMode())) {
                    ++i;
                    if (i < machineModes.size())
                        targetMachineMode = i;

                    break;
                }
            }
            return machineModes.get(targetMachineMode);
        }

        return null;
    }

    /**
     * The cast requires a MultifunctionDevice and throws ClassCastException for any other type.
     * Only the title and buttons are redrawn here; the root's isIntercept flag is left unchanged.
     */
    public void refreshData(Device p1sDevice) {
        this.device = (MultifunctionDevice) p1sDevice;
        setValue();
        setBottomView();
        dismissDeviceUpgradeDialog(p1sDevice);
    }

    /**
     * When no bind entry exists, currentVo and the title keep their earlier values.
     */
    private void setValue() {
        if (device != null && device.deviceBindInfoVoList != null && device.deviceBindInfoVoList.size() > 0) {
            DeviceBindInfoVo vo = device.deviceBindInfoVoList.get(0);
            if (vo != null && vo.bindDataList != null && vo.bindDataList.size() > 0) {
                currentVo = vo.bindDataList.get(0);
                femc_tv_device.setText(getString(R.string.multifunction_title, currentVo.name));
            }
        }
    }

    /**
     * Switches between the content panel and the empty panel. The mode row and its divider are
     * shown only for a bound device that reports isShowMachineMode.
     */
    private void setNoBind(boolean nobind) {
        femc_rl_content.setVisibility(nobind ? View.GONE : View.VISIBLE);
        femc_rl_empty.setVisibility(nobind ? View.VISIBLE : View.GONE);
        if (!nobind) {
            femc_tv_mode.setVisibility(device.isShowMachineMode() ? View.VISIBLE : View.GONE);
            femc_view_mode.setVisibility(device.isShowMachineMode() ? View.VISIBLE : View.GONE);
            femc_tv_mode.setText(getString(R.string.machine_mode, device.getMachineModeName(mGson)));
        }
    }

    /**
     * Three early exits, for missing bind info, missing bind data or an empty type, hide every
     * control and show the empty panel. Otherwise the type is mapped to a number from 0 to 4 and
     * drawn. An unknown type stays -1, and the content panel is then shown with the buttons left
     * as they were.
     */
    private void setBottomView() {
        if (device.deviceBindInfoVoList == null || device.deviceBindInfoVoList.size() <= 0) {
            femc_iv_left.setVisibility(View.GONE);
            femc_iv_center.setVisibility(View.GONE);
            femc_iv_right.setVisibility(View.GONE);
            femc_tv_left.setVisibility(View.GONE);
            femc_tv_right.setVisibility(View.GONE);
            setNoBind(true);
            return;
        }
        if (device.deviceBindInfoVoList.get(0).bindDataList == null || device.deviceBindInfoVoList.get(0).bindDataList.size() <= 0) {
            femc_iv_left.setVisibility(View.GONE);
            femc_iv_center.setVisibility(View.GONE);
            femc_iv_right.setVisibility(View.GONE);
            femc_tv_left.setVisibility(View.GONE);
            femc_tv_right.setVisibility(View.GONE);
            setNoBind(true);
            return;
        }
        DeviceBindInfoVo.DeviceTypeIdNameVo vo = device.deviceBindInfoVoList.get(0).bindDataList.get(0);
        // The centre button is made visible first, and the branch below hides it again when the
        // type is empty.
        femc_iv_center.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(vo.zigbeeTypeEnum)) {
            femc_iv_left.setVisibility(View.GONE);
            femc_iv_center.setVisibility(View.GONE);
            femc_iv_right.setVisibility(View.GONE);
            femc_tv_left.setVisibility(View.GONE);
            femc_tv_right.setVisibility(View.GONE);
            setNoBind(true);
            return;
        }
        // The device icon falls back to a local image when loading fails.
        Glide.with(this)
                .load(vo.typeIcon)
                .apply(new com.bumptech.glide.request.RequestOptions()
                        .error(R.mipmap.ic_door_sensor_v2)
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(femc_iv_device);

        setNoBind(false);

        int type = -1;
        switch (vo.zigbeeTypeEnum) {
            case "UpDown":
                type = 0;
                break;
            case "OpenClose":
                type = 1;
                break;
            case "DownUp":
                type = 2;
                break;
            case "OnOff":
                type = 3;
                break;
            case "EntranceGuard":
                type = 4;
                break;
        }

        // Types 0 to 2 are curtains with the pause button in the centre. UpDown puts down on the
        // left and up on the right, DownUp swaps these, and OpenClose puts close on the left and
        // open on the right. Types 3 and 4 hide the side controls and show only the centre button
        // with a switch or door icon.
        switch (type) {
            case 0:
                if (device.isOnline()) {
                    setSideVisible(R.drawable.selector_curtain_vertical_bottom, R.drawable.selector_curtain_vertical_top);
                } else {
                    setSideVisible(R.mipmap.ic_curtain_vertical_bottom_offline_v2, R.mipmap.ic_curtain_vertical_top_offline_v2);
                }
                setSideText("下降", "上升");
                break;
            case 1:
                if (device.isOnline()) {
                    setSideVisible(R.drawable.selector_curtain_horizontal_close, R.drawable.selector_curtain_horizontal_open);
                } else {
                    setSideVisible(R.mipmap.ic_curtain_horizontal_close_offline_v2, R.mipmap.ic_curtain_horizontal_open_offline_v2);
                }
                setSideText("全关", "全开");
                break;
            case 2:
                if (device.isOnline()) {
                    setSideVisible(R.drawable.selector_curtain_vertical_top, R.drawable.selector_curtain_vertical_bottom);
                } else {
                    setSideVisible(R.mipmap.ic_curtain_vertical_top_offline_v2, R.mipmap.ic_curtain_vertical_bottom_offline_v2);
                }
                setSideText("上升", "下降");
                break;
            case 3:
                if (device.isOnline()) {
                    setSideVisibility(View.GONE, femc_iv_center, R.drawable.selector_switch_press);
                } else {
                    setSideVisibility(View.GONE, femc_iv_center, R.mipmap.ic_switch_off);
                }
                break;
            case 4:
                if (device.isOnline()) {
                    setSideVisibility(View.GONE, femc_iv_center, R.drawable.selector_door_sensor);
                } else {
                    setSideVisibility(View.GONE, femc_iv_center, R.mipmap.ic_door_sensor_offline_v2);
                }
                break;
            default:
                break;
        }
    }

    private void setSideText(String left, String right) {
        femc_tv_left.setText(left);
        femc_tv_right.setText(right);
    }

    /**
     * The left icon goes through setSideVisibility, which also shows both side icons and both
     * labels. The right icon and the centre pause icon are set here, and each has an offline
     * variant.
     */
    private void setSideVisible(int left, int right) {
        setSideVisibility(View.VISIBLE, femc_iv_left, left);
        femc_iv_right.setBackgroundResource(right);
        if (device.isOnline()) {
            femc_iv_center.setBackgroundResource(R.drawable.selector_curtain_pause_press);
        } else {
            femc_iv_center.setBackgroundResource(R.mipmap.ic_pause_offline_v2);
        }
    }

    /**
     * The visibility covers both side icons and both labels, and the resource becomes the
     * background of the ImageView that is passed in.
     */
    private void setSideVisibility(int visibility, ImageView femc_iv_bottom, int resId) {
        femc_iv_left.setVisibility(visibility);
        femc_iv_right.setVisibility(visibility);
        femc_tv_left.setVisibility(visibility);
        femc_tv_right.setVisibility(visibility);
        femc_iv_bottom.setBackgroundResource(resId);
    }

    /**
     * newDevice is wrapped in a P1sDevice only to read its MAC, attributes and online state, and
     * updates for other MACs are ignored. The host is cast to EditDeviceActivity, so the fragment
     * must be placed in that activity. A change with empty attributes only updates the stored
     * attributes.
     */
    @Override
    public void OnDeviceUpdated2(Device oldDevice, Device newDevice) {
        final P1sDevice p1sDevice = new P1sDevice(newDevice);
        if (TextUtils.equals(p1sDevice.getDeviceMac(), device.getDeviceMac())) {
            device.updateAttrs(newDevice);
            if (p1sDevice.getAttrs() != null && !p1sDevice.getAttrs().isEmpty()) {
                if (p1sDevice.isOnline()) {
                    femc_ll_root.isIntercept = false;
                } else {
                    femc_ll_root.isIntercept = true;
                }
                if (mContext != null) {
                    ((EditDeviceActivity) mContext).getDeviceDetail();
                }
            }
        }
    }

    /**
     * The progress dialog is dismissed in all three callbacks, so it closes whether the call
     * succeeds or fails.
     */
    private void operateEndpointZigbeeZcl(String cmd, String value) {
        MultifunctionManagerImpl.get().operateEndpointZigbeeZcl(cmd, value, device.getDeviceId(), new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object object) {
                super.onSuccess(object);
                disProgressDlg();
            }

            @Override
            public void onError(String errCode, String errMsg) {
                super.onError(errCode, errMsg);
                disProgressDlg();
            }

            @Override
            public void onResponse(Call<CommonResponse<Object>> call, Response<CommonResponse<Object>> response) {
                super.onResponse(call, response);
                disProgressDlg();
            }
        });
    }

    /**
     * The centre button is visible only after setBottomView finds a non-empty type on the same
     * first entry that setValue caches, so currentVo is set by the time this runs. Curtain types
     * send windowCoveringStop, and switch and door types send toggle.
     */
    private void operateEndpointZigbeeZcl() {
        int type = -1;
        switch (currentVo.zigbeeTypeEnum) {
            case "UpDown":
                type = 0;
                break;
            case "OpenClose":
                type = 1;
                break;
            case "DownUp":
                type = 2;
                break;
            case "OnOff":
                type = 3;
                break;
            case "EntranceGuard":
                type = 4;
                break;
        }
        switch (type) {
            case 0:
            case 1:
            case 2:
                operateEndpointZigbeeZcl("windowCoveringStop", null);
                break;
            case 3:
            case 4:
                operateEndpointZigbeeZcl("toggle", null);
                break;
            default:
                break;
        }
    }

    /**
     * Of the listener callbacks, only OnDeviceUpdated2 does any work.
     */
    @Override
    public void OnDeviceUpdatedJson(String mac) {

    }

    @Override
    public void OnDeviceInsert(Device newDevice) {

    }

    @Override
    public void OnDeviceUpdated(Device newDevice) {

    }

    /**
     * The listener is removed and the views are unbound, but the inflated view is kept, so
     * onCreateView binds it again next time.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (deviceManager != null) {
            deviceManager.removeOnDeviceListener(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Sets an OK result on the host activity carrying the given code together with the device id
     * and data type.
     */
    private void setH5ResultData(int sceneOrAutomation) {
        Intent intent = new Intent();
        intent.putExtra("const_param1", sceneOrAutomation);
        intent.putExtra("device_id", device.getDeviceId());
        intent.putExtra("device_type", device.getDataTypeEnum());
        getActivity().setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 10003) {
            // The result is set whatever the chooser returned, but the tips are shown only when it
            // returned RESULT_OK.
            setH5ResultData(6);
            if (resultCode == Activity.RESULT_OK) {
                showTips();
            }
        }
    }

    /**
     * Runs the same tip check as initView when the fragment becomes visible again.
     */
    public void switchShowTips(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            showMachineTips();
        }
    }
}
