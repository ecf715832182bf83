/*
 * Shows and controls one switch device on the device-edit screen, either as a plain on/off switch
 * or as a switch converted to run a bound scene ("智能"). onCreateView binds the views, then
 * initValue gets the shared DeviceManager and a Handler, initView draws the button and hint texts
 * from currentDevice, initListener registers for device pushes, and initSheetDialog builds the
 * rename sheet. Pushes through OnDeviceUpdated, and results from the scene picker or the detail
 * request, change or replace currentDevice and redraw it through initView or refreshWidget.
 * onDestroyView unregisters the listener, sets isOndestroy and clears pending Handler posts, so
 * late callbacks skip view work.
 */
package com.fenlevex.winhome.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.youngkaaa.yviewpager.YViewPager;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.ChooseManualSceneActivity;
import com.fenlevex.winhome.activity.EditDeviceActivity;
import com.fenlevex.winhome.adapter.SubDeviceListAdapter;
import com.fenlevex.winhome.data.model.Active;
import com.fenlevex.winhome.data.model.Device;
import com.fenlevex.winhome.data.model.Smart;
import com.fenlevex.winhome.data.model.Switcher;
import com.fenlevex.winhome.device.DeviceManager;
import com.fenlevex.winhome.device.DeviceManagerImpl;
import com.fenlevex.winhome.device.IDeviceListener;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.body.UpdateDeviceBody;
import com.fenlevex.winhome.network.response.DeviceResponse;
import com.fenlevex.winhome.utils.ClickUtils;
import com.fenlevex.winhome.utils.DimenUtil;
import com.fenlevex.winhome.utils.ToastUtils;
import com.fenlevex.winhome.widget.EditNameBottomDialog;

/**
 * 编辑设备：开关设备
 */
public class EditSwitcherFragment extends BaseFragment implements IDeviceListener {
    private final static String TAG = EditSwitcherFragment.class.getSimpleName();
    /**
     * View fields are package-visible so EditSwitcherFragment_ViewBinding can assign them; unbind
     * sets them back to null, which is why the drawing helpers null-check them.
     */
    RelativeLayout endpointIv;
    TextView endpointNameTv;
    ImageView moreIv;
    TextView indicatorTv;
    TextView fedt_tv_off_line;
    ImageView ivAdd;
    ProgressBar operatePb;

    private Switcher currentDevice;

    private EditNameBottomDialog editNameBottomDialog;
    private TextView inputIndicatorTv;
    private EditText nameEt;

    private Unbinder unbinder;
    /**
     * One limit serves three places: the input LengthFilter, the confirm-time length check and the
     * "n/8" counter text.
     */
    private int maxNameLength = 8;
    private DeviceManager deviceManager;

    /**
     * Set in onDestroyView and read by network and push callbacks that may arrive after the view
     * is gone.
     */
    private boolean isOndestroy;
    private Handler handler;

    /**
     * Leaves currentDevice unset, while the init steps in onCreateView read it.
     */
    public EditSwitcherFragment(){}
    public EditSwitcherFragment(Switcher device) {
        this.currentDevice = device;
    }

    /**
     * ButterKnife.bind runs first so the view fields exist before initView writes to them; the
     * upgrade dialog is shown last, from the same currentDevice.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_device_top, container, false);
        unbinder = ButterKnife.bind(this, view);
        initValue();
        initView();
        initListener();
        initSheetDialog();
        showDeviceUpgradeDialog(getActivity(), currentDevice);
        return view;
    }

    /**
     * Long press opens the scene picker only for a scene-converted switch with a non-empty bound
     * scene id, passing that id so the picker starts from the current scene; the result returns
     * through request 1001 in onActivityResult.
     */
    private void initListener() {
        deviceManager.setOnDeviceListener(this);
        endpointIv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (TextUtils.equals(currentDevice.getIfSceneConvertedEnum(),"yes") && !TextUtils.isEmpty(currentDevice.getBindSceneId())) {
                    Intent intent = new Intent(getActivity(), ChooseManualSceneActivity.class);
                    intent.putExtra("smart_id", currentDevice.getBindSceneId());
                    intent.putExtra("const_param4", true);
                    startActivityForResult(intent, 1001);
                }
                return false;
            }
        });
    }

    /**
     * An offline device gets a tip dialog built from its status as soon as the view is created.
     */
    private void initValue() {
        deviceManager = DeviceManagerImpl.getInstance();
        handler = new Handler();
        if (!currentDevice.isOnline()) { //设备不在线
            initTipDialog(currentDevice.isOnline(), currentDevice.getStatus());
        }
    }

    /**
     * Draws one of three states from currentDevice. Scene mode with a live bound scene shows the
     * scene button and the bound name. Scene mode with id "-1" or a deleted scene falls to
     * noBindScene. Plain mode shows on or off plus the offline text. Safe to call again after any
     * change to currentDevice, since each branch resets the views it uses.
     */
    private void initView() {
        // The name label stays hidden unless the live-scene branch below makes it visible.
        endpointNameTv.setVisibility(View.INVISIBLE);
        endpointNameTv.setText(currentDevice.getName());
        if (!currentDevice.isOnline())    //设备不在线
            fedt_tv_off_line.setText(Active.getDeviceStatusDesc(currentDevice.getStatus()));

        if(TextUtils.equals(currentDevice.getIfSceneConvertedEnum(), "yes")) {
            String deviceId = currentDevice.getBindSceneId();
            // With an empty bound id neither branch runs, so the views keep whatever they last
            // showed.
            if(!TextUtils.isEmpty(deviceId)) {
                 if (!TextUtils.equals(deviceId, "-1") && !currentDevice.isBindSceneIfDelete()) {
                    turnOnScene();
                    endpointNameTv.setVisibility(View.VISIBLE);
                    String sceneName = currentDevice.getBindSceneName();
                    // Example: a 12-character scene name becomes its first 10 characters plus
                    // "...", while a 10-character name is kept whole.
                    if (!TextUtils.isEmpty(sceneName) && sceneName.length() > 10) {
                        sceneName = sceneName.substring(0, 10) + "...";
                    }
                    endpointNameTv.setText("已绑定" + "\"" + sceneName + "\"" + "智能");
                    fedt_tv_off_line.setVisibility(View.VISIBLE);
                     if (currentDevice.isOnline()) {
                         fedt_tv_off_line.setText("长按即可修改设备配置");
                         fedt_tv_off_line.setTextColor(getResources().getColor(R.color.white_50p));
                         fedt_tv_off_line.setTextSize(14);

                         RelativeLayout.LayoutParams indicatorLp = (RelativeLayout.LayoutParams) indicatorTv.getLayoutParams();
                         // Converts 60dp to pixels; at density 2.0 this gives 120, and the int
                         // cast drops any fraction.
                         indicatorLp.bottomMargin = (int) (60 * getResources().getDisplayMetrics().density);
                         indicatorTv.setLayoutParams(indicatorLp);

                         indicatorTv.setText("点击即可执行智能");
                         indicatorTv.setVisibility(View.VISIBLE);
                     } else {
                         indicatorTv.setVisibility(View.GONE);
                         fedt_tv_off_line.setText(Active.getDeviceStatusDesc(currentDevice.getStatus()));
                     }
                } else {   //绑定智能已删除 或者没有绑定智能
                     noBindScene();
                 }
            }
        } else {    //普通开关模式
            // Plain mode leaves the add icon hidden and moves the tutorial text to 32dp above the
            // bottom.
            if (currentDevice.isSwitchOn()) {
                turnOnLight();
            } else {
                shutDownLight();
            }
            setOffLine(!currentDevice.isOnline());

            ivAdd.setVisibility(View.GONE);
            indicatorTv.setText(getResources().getString(R.string.switcher_tutorial_string));
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) indicatorTv.getLayoutParams();
            layoutParams.bottomMargin = (int) (32 * getResources().getDisplayMetrics().density);
            indicatorTv.setLayoutParams(layoutParams);
        }
    }

    /**
     * Steps run in this order: remove the listener so pushes stop, flag destruction for network
     * callbacks, null the bound views, then drop the pending 2-second progress hide so it cannot
     * touch a nulled operatePb.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        deviceManager.removeOnDeviceListener(this);
        isOndestroy = true;
        unbinder.unbind();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Reached from the binding's debounced listeners, with ClickUtils.isFastClick as a second
     * guard. The main button opens the picker for an unbound scene switch, runs the bound scene
     * when the id is set and not "-1", and otherwise toggles the switch.
     */
    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick())
            return;
        switch (view.getId()) {
            case R.id.endpointIv:
                if (TextUtils.equals(currentDevice.getIfSceneConvertedEnum(), "yes") && (TextUtils.equals(currentDevice.getBindSceneId(), "-1") || currentDevice.isBindSceneIfDelete())) {
                    startActivityForResult(new Intent(getActivity(), ChooseManualSceneActivity.class), 1001);
                } else {
                    if (!TextUtils.isEmpty(currentDevice.getBindSceneId()) && !TextUtils.equals(currentDevice.getBindSceneId(), "-1")) {
                        operatePb.setVisibility(View.VISIBLE);
                        DeviceManagerImpl.getInstance().switchScene(currentDevice, new SubDeviceListAdapter.DismissListener() {
                            @Override
                            public void onDismiss() {
                            }
                        });
                        // Cancels any earlier hide, so repeated taps restart the 2-second progress
                        // window.
                        handler.removeCallbacksAndMessages(null);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                operatePb.setVisibility(View.GONE);
                            }
                        }, 2000);
                    } else {
                        currentDevice.toggle(new SubDeviceListAdapter.DismissListener() {
                            @Override
                            public void onDismiss() {
                                // Only a RelayOnOff device flips its local state right away; other
                                // types wait for OnDeviceUpdated to report the new state.
                                if (TextUtils.equals("RelayOnOff", currentDevice.getZigbeeTypeEnum())) {    //继电器才切换，其他设备等待
                                    currentDevice.setSwitchOn(!currentDevice.isSwitchOn());
                                    refreshWidget(currentDevice);
                                }
                            }
                        });
                    }
                }
                break;
            case R.id.ivEdit:
                nameEt.setText(currentDevice.getName());
                editNameBottomDialog.show();
                editNameBottomDialog.setCanceledOnTouchOutside(false);
                break;
            case R.id.moreIv:
                // The host must be EditDeviceActivity; the callback moves its pager to page 1.
                EditDeviceActivity activity = (EditDeviceActivity) getActivity();
                activity.setFragmentSkipInterface(new EditDeviceActivity.FragmentSkipInterface() {
                    @Override
                    public void gotoFragment(YViewPager viewPager) {
                        viewPager.setCurrentItem(1);
                    }
                });
                activity.skipToFragment();
                break;
        }
    }

    /**
     * Builds the rename bottom sheet once; the design_bottom_sheet container gets a transparent
     * background. Confirm trims the input, rejects empty names or names over maxNameLength with a
     * toast, and sends the update. On success it changes the toolbar title, the name label and the
     * model, then closes the sheet. On failure it shows the server message and keeps the sheet
     * open.
     */
    private void initSheetDialog() {
        View contentView = View.inflate(getActivity(), R.layout.bottom_dialog_edit_name, null);
        editNameBottomDialog = new EditNameBottomDialog(getActivity(), R.style.BottomSheetEdit, true);
        editNameBottomDialog.setContentView(contentView);
        View bottomSheet = editNameBottomDialog.getWindow().findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundDrawable(new ColorDrawable(0));

        TextView cancelTv = (TextView) contentView.findViewById(R.id.cancelTv);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editNameBottomDialog.dismiss();
            }
        });

        TextView confirmTv = (TextView) contentView.findViewById(R.id.confirmTv);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String deviceName = nameEt.getText().toString().trim();
                if (TextUtils.isEmpty(deviceName) || deviceName.length() > maxNameLength) {
                    ToastUtils.showToast(getString(R.string.please_enter_correct_device_name));
                    return;
                }

                UpdateDeviceBody body = new UpdateDeviceBody();
                body.dataId = currentDevice.getDeviceId();
                body.dataTypeEnum = currentDevice.getDataTypeEnum();
                body.deviceName = deviceName;
                NetworkManager.updateDevice(body, new NetworkManager.ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        EditDeviceActivity activity = (EditDeviceActivity) getActivity();
                        if (activity != null) {
                            TextView toolbarTitleTv = (TextView) activity.findViewById(R.id.toolbarTitleTv);
                            toolbarTitleTv.setText(nameEt.getText().toString().trim());
                        }
                        if (endpointNameTv != null) endpointNameTv.setText(nameEt.getText().toString().trim());
                        currentDevice.setName(deviceName);
                        editNameBottomDialog.dismiss();
                    }

                    @Override
                    public void onError(String errCode, String errMsg) {
                        ToastUtils.showToast(errMsg);
                    }
                });
            }
        });

        inputIndicatorTv = (TextView) contentView.findViewById(R.id.inputIndicatorTv);
        final ImageView clearIv = (ImageView) contentView.findViewById(R.id.clearIv);
        clearIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nameEt.setText("");
            }
        });
        nameEt = (EditText) contentView.findViewById(R.id.nameEt);
        // Caps typed input at maxNameLength characters, so the counter never passes 8/8.
        nameEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxNameLength)});
        nameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: typing "abc" sets the counter from "3" and "8"; the clear icon is
                // hidden only when the text is empty.
                inputIndicatorTv.setText(getString(R.string.input_indicator_string, String.valueOf(s.length()), String.valueOf(maxNameLength)));
                if (s.toString().length() > 0) {
                    clearIv.setVisibility(View.VISIBLE);
                } else {
                    clearIv.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void OnDeviceInsert(Device device) {

    }

    @Override
    public void OnDeviceUpdatedJson(String device) {

    }

    /**
     * Matches by MAC address, merges the new attributes into currentDevice and asks the host
     * activity, when mContext is set, to refresh its switch-to-scene state.
     */
    @Override
    public void OnDeviceUpdated2(Device oldDevice, Device newDevice) {
        if (TextUtils.equals(newDevice.getDeviceMac(), currentDevice.getDeviceMac())) {
            currentDevice.updateAttrs(newDevice);
            if (mContext != null) ((EditDeviceActivity) mContext).refreshSwitchToScene();
            if (newDevice.getAttrs() != null && !newDevice.getAttrs().isEmpty()) {
                newDevice.isOnline();
            }
        }
    }

    /**
     * Matches on both endpoint index and device id (case-insensitive, against deviceIdCopy). Scene
     * mode always redraws. Plain mode skips the redraw only for an online RelayOnOff device whose
     * on state did not change. Example: after a tap flipped a relay to on locally, a push
     * reporting on leaves wasSwitchOn and the new state both true, so nothing is redrawn.
     */
    @Override
    public void OnDeviceUpdated(Device newDevice) {
        Log.e("gem","Switcher++ 0 device endpoint: "+newDevice.getEndpointIndex()+":current device:"+currentDevice.getEndpointIndex());
        Log.e("gem","Switcher++ 1 device : "+newDevice+":current device:"+currentDevice);
        if (isOndestroy) return;
        if (newDevice.getEndpointIndex() == currentDevice.getEndpointIndex() && newDevice.getDeviceId().equalsIgnoreCase(currentDevice.deviceIdCopy)) {
            // Read before updateAttrs overwrites it, so the check below compares the old state
            // with the pushed one.
            boolean wasSwitchOn = currentDevice.isSwitchOn();
            currentDevice.updateAttrs(newDevice);
            if (currentDevice.isSwitchScene()) {
                Log.e(TAG, "// 情景");
                initView();
            } else {
                if (!TextUtils.equals("RelayOnOff", currentDevice.getZigbeeTypeEnum()) || !newDevice.isOnline() || !currentDevice.isOnline() || newDevice.isSwitchOn() != wasSwitchOn) {
                    initView();
                    refreshWidget(currentDevice);
                }
            }
        }
    }

    /**
     * Wraps the device in a new Switcher to read its on state and indicator text, but takes the
     * offline state from currentDevice.
     */
    private void refreshWidget(Device device) {
        //修改布局
        Switcher switcher = new Switcher(device);
        Log.e("gem","Switcher++ OnDeviceUpdated: "+switcher.isSwitchOn());
        if (switcher.isSwitchOn()) {
            turnOnLight();
        } else {
            shutDownLight();
        }
        refreshIndicator(switcher);
        setOffLine(!currentDevice.isOnline());
    }

    private void refreshIndicator(Switcher device) {
        if (indicatorTv == null) return;
        // Indicator text is the device name, two spaces, then the operation text.
        indicatorTv.setText(device.getName() + "  " + device.getOperation());
        Log.e("gem","Switcher++ refreshIndicator: "+device.getName() + "  " + device.getOperation());
    }

    /**
     * Offline shows the status text unless the device is still joining the network ("入网"). The
     * indicator is hidden whenever offline is true.
     */
    private void setOffLine(boolean offline) {
        if (fedt_tv_off_line != null) {
            if (offline) { //设备不在线（离线）
                //设备入网中不显示离线提示
                fedt_tv_off_line.setVisibility(currentDevice.isEntering() ? View.GONE : View.VISIBLE);
            } else { //设备在线
                fedt_tv_off_line.setVisibility(View.GONE);
            }
        }
        if (indicatorTv != null) {
            indicatorTv.setVisibility(offline ? View.GONE : View.VISIBLE);
        }
    }

    private void turnOnLight() {
        if (endpointIv == null) return;
        setLayoutParams(endpointIv, 182, 182);
        endpointIv.setBackgroundResource(R.drawable.layer_switch_btn_open);
    }

    private void shutDownLight() {
        if (endpointIv == null) return;
        setLayoutParams(endpointIv, 182, 182);
        endpointIv.setBackgroundResource(R.drawable.layer_switch_btn_close);
    }

    /**
     * The scene button is drawn larger than the on/off button: 222dp against 182dp.
     */
    private void turnOnScene() {
        if (endpointIv == null) return;
        setLayoutParams(endpointIv, 222, 222);
        endpointIv.setBackgroundResource(R.mipmap.ic_btn_scene_open);
        ivAdd.setVisibility(View.GONE);
    }

    //宽高转化
    private void setLayoutParams(ViewGroup view, float width, float height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = DimenUtil.dp2px(getActivity(), height);
        lp.width = DimenUtil.dp2px(getActivity(), width);
        view.setLayoutParams(lp);
    }


    /**
     * Shows the closed switch image with the add icon, prompting a tap to configure a scene.
     */
    private void noBindScene() {
        if (endpointIv == null) return;
        setLayoutParams(endpointIv, 182, 182);
        endpointIv.setBackgroundResource(R.drawable.layer_switch_btn_close);
        ivAdd.setVisibility(View.VISIBLE);
        indicatorTv.setText("点击即可配置智能");
    }

    /**
     * Handles request 1001 from both picker launches; the chosen Smart comes in "type_param0". The
     * activity result is set before the bind call. After a successful bind, a switch that had no
     * live scene is reloaded from the server; otherwise only the id, the name and the label are
     * updated.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 1001 && data != null) {
            final Smart smart = (Smart) data.getSerializableExtra("type_param0");
            setH5ResultData(6);
            NetworkManager.sceneSelectorBindScene(Integer.parseInt(currentDevice.getDeviceId()), smart.getSceneId(), new NetworkManager.ApiCallback<Object>() {
                @Override
                public void onSuccess(Object o) {
                    super.onSuccess(o);
                    if (TextUtils.equals(currentDevice.getIfSceneConvertedEnum(), "yes") && (TextUtils.equals(currentDevice.getBindSceneId(), "-1") || currentDevice.isBindSceneIfDelete())) {
                        getDeviceDetail();
                    } else {
                        currentDevice.setBindSceneId(String.valueOf(smart.getSceneId()));
                        currentDevice.setBindSceneName(smart.getSceneName());
                        if (!isOndestroy) endpointNameTv.setText("已绑定" + "\"" + smart.getSceneName() + "\"" + "智能");
                    }
                }

                @Override
                public void onError(String errCode, String errMsg) {
                    ToastUtils.showToast(errMsg);
                }
            });
        }
    }

    /**
     * Replaces currentDevice with a new Switcher built from the response, then redraws, unless the
     * view is already destroyed.
     */
    public void getDeviceDetail() {
        NetworkManager.getDeviceDetail(currentDevice.getDeviceId(), currentDevice.getDataTypeEnum(), new NetworkManager.ApiCallback<DeviceResponse>() {
            @Override
            public void onSuccess(DeviceResponse response) {
                if (isOndestroy) return;
                currentDevice = new Switcher(response);
                initView();
            }

            @Override
            public void onError(String code, String message) {
                ToastUtils.showToast(message);
            }
        });
    }

    /**
     * The device must be a Switcher, or the cast throws ClassCastException; the upgrade dialog is
     * closed before the redraw.
     */
    public void refreshData(Device device) {
        currentDevice = (Switcher) device;
        dismissDeviceUpgradeDialog(device);
        initView();
    }

    /**
     * Puts the result type, the device id and the data type into the host activity's RESULT_OK
     * intent.
     */
    private void setH5ResultData(int dataTypeEnum) {
        Intent intent = new Intent();
        intent.putExtra("const_param1", dataTypeEnum);
        intent.putExtra("device_id", currentDevice.getDeviceId());
        intent.putExtra("device_type", currentDevice.getDataTypeEnum());
        getActivity().setResult(Activity.RESULT_OK, intent);
    }
}
