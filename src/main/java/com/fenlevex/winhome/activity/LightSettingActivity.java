/*
 * Shows and changes an outlet device's light and do-not-disturb settings. onCreate reads the
 * device from the launching intent and binds the views, then initView copies the device's state
 * into the switches and rows and hides or locks parts by socket type. Switch changes made by touch
 * go to the server, through WindowCoverImpl for light on/off and through OutletManagerImpl.enable
 * for do-not-disturb on/off. The mode bottom sheet and the time screen's result both go through
 * update, which sends end minutes, start minutes and mode type. The device object is the shared
 * state: onActivityResult and update's success callback write new values into its attribute list,
 * and later requests and labels read them.
 */
package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.curtaion.WindowCoverImpl;
import com.fenlevex.winhome.data.model.Device;
import com.fenlevex.winhome.data.model.OutletDevice;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.outlet.OutletManagerImpl;
import com.fenlevex.winhome.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Response;

public class LightSettingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    Switch als_switch_light;
    Switch als_switch_not_disturb;
    RelativeLayout als_rl_not_disturb_time;
    View als_view0;
    RelativeLayout als_rl_not_disturb_time_mode;
    View als_view1;
    TextView als_tv_not_disturb_time_mode;
    TextView als_tv_not_disturb_time;
    RelativeLayout als_rl_not_disturb;
    LinearLayout als_ll_not_disturb_all;
    ImageView als_arrow1;

    /**
     * Set once by initValue. initView requires it to be a non-null OutletDevice, because it casts
     * and dereferences it without checks.
     */
    private Device device;

    private Unbinder bind;
    /**
     * Created on the first showNotDisturbModeBottomSheet call and reused after that, so its views
     * and listeners are set up only once.
     */
    private BottomSheetDialog mNotDisturbModeDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here. The content view must exist before binding, and device must be read
        // before initView uses it. Binding before initView also means setClickable(false) there is
        // not undone, because setOnClickListener makes a view clickable again.
        setContentView(R.layout.activity_light_setting);
        bind = ButterKnife.bind(this);
        initValue();
        initView();
        doOperate();

    }

    private void doOperate() {

    }

    private void initView() {

        // Checked states are set before the listeners are attached below, so copying state from
        // the device sends no requests.
        als_switch_light.setChecked(((OutletDevice) device).isLightOpen());
        als_rl_not_disturb.setVisibility(((OutletDevice) device).isLightOpen() ? View.VISIBLE : View.GONE);
        als_switch_not_disturb.setChecked(device.isNotDisturb());
        // When the light is off, the whole not-disturb row is already hidden above, so the detail
        // rows keep the visibility the layout gives them.
        if (((OutletDevice) device).isLightOpen()) {
            setNotDisturbModeSwitch(device.isNotDisturb());
        }
        als_switch_light.setOnCheckedChangeListener(this);
        als_switch_not_disturb.setOnCheckedChangeListener(this);
        final String timeDevice = getString(R.string.not_disturb, device.getNotDisturbStartTime(), device.getNotDisturbEndTime());
        als_tv_not_disturb_time.setText(timeDevice);
        als_tv_not_disturb_time_mode.setText(device.getNotDisturbMode(LightSettingActivity.this));
        int specialMode = -1;//0 PortableSocket1   1 PortableSocket2  2 WallSocket
        // A switch on a String throws NullPointerException if getZigbeeTypeEnum returns null. Any
        // other unmatched value leaves specialMode at -1, and nothing below changes.
        switch (device.getZigbeeTypeEnum()) {
            case "PortableSocket1":
                specialMode = 0;
                break;
            case "PortableSocket2":
                specialMode = 1;
                break;
            case "WallSocket":
                specialMode = 2;
                break;
            default:
        }
        //这俩是随身插
        if (specialMode == 0 || specialMode == 1) {
            als_ll_not_disturb_all.setVisibility(View.GONE);
        } else if (specialMode == 2) {
            //墙插的免打扰模式选择失效
            als_rl_not_disturb_time_mode.setClickable(false);
            als_arrow1.setVisibility(View.GONE);
        }
    }

    private void initValue() {
        // getSerializableExtra gives null when the extra is absent, and the cast throws if the
        // extra is not a Device, so the launching intent must carry the device under const_param0.
        device = (Device) getIntent().getSerializableExtra("const_param0");
    }

    void clickView(View v) {
        // Receives clicks from the view binding. For wall sockets the mode row is not clickable,
        // so it cannot reach the sheet case.
        switch (v.getId()) {
            case R.id.als_rl_title:
                finish();
                break;
            case R.id.als_rl_not_disturb_time_mode:
                showNotDisturbModeBottomSheet();
                break;
            case R.id.als_rl_not_disturb_time:
                // The time screen gets the current start and end times and their minute values as
                // const_param0 to const_param3. Request code 10001 lets onActivityResult pick out
                // its reply.
                Intent intent = new Intent(this, NotDisturbTimeActivity.class);
                intent.putExtra("const_param0", device.getNotDisturbStartTime());
                intent.putExtra("const_param1", device.getNotDisturbEndTime());
                intent.putExtra("const_param2", device.getNotDisturbStartTimeMinute());
                intent.putExtra("const_param3", device.getNotDisturbEndTimeMinute());
                startActivityForResult(intent, 10001);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed reply to the time screen is handled. A cancelled screen, missing data
        // or another request code leaves the device unchanged.
        if (resultCode == RESULT_OK && data != null && requestCode == 10001) {
            //时间修改后同步到设备
            device.deviceAttributeValueVoList.effect_light_dnd_mode_start_time_minutes = String.valueOf(data.getIntExtra("const_param0", -1));
            device.deviceAttributeValueVoList.effect_light_dnd_mode_end_time_minutes = String.valueOf(data.getIntExtra("const_param1", -1));
            Log.e("gem", "onActivityResult: ------ startMinute" + device.deviceAttributeValueVoList.effect_light_dnd_mode_start_time_minutes + "---endMinute" + device.deviceAttributeValueVoList.effect_light_dnd_mode_end_time_minutes);
            // Argument order matches onClick: end minutes, then start minutes, then mode type.
            // parseInt throws if the stored mode type is not numeric. If a mode was picked earlier
            // on this screen, typeLight is still set, so a successful update also reapplies that
            // mode's label when it matches the mode sent.
            update(device.getDeviceId(),
                    Integer.parseInt(device.getNotDisturbEndTimeMinute()),
                    Integer.parseInt(device.getNotDisturbStartTimeMinute()),
                    Integer.parseInt(device.deviceAttributeValueVoList.effect_light_dnd_mode_type));
            // The label is refreshed right after the request starts, without waiting for the
            // reply, so it shows the new times even if the update fails.
            als_tv_not_disturb_time.setText(getString(R.string.not_disturb, device.getNotDisturbStartTime(), device.getNotDisturbEndTime()));
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view references and click listeners set up by the binding. The null check
        // covers a destroy that happens before bind was assigned.
        if (bind != null)
            bind.unbind();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only changes made while the switch is pressed are acted on, so checked-state changes
        // made from code without a touch send no requests.
        if (!buttonView.isPressed()) {
            return;
        }
        switch (buttonView.getId()) {
            case R.id.als_switch_light:
                // An offline device gets a tip dialog and the switch is set back, and no request
                // is sent.
                if (!device.isOnline()) {
                    initTipDialog(false, device.getStatus());
                    als_switch_light.setChecked(!isChecked);
                } else {
                    // The value is sent as "1" or "0". The switch keeps its new position whatever
                    // the result, and an error only shows a toast.
                    operateEndpointZigbeeZcl("set_work_light_on_off", isChecked ? "1" : "0");
                    if (!isChecked) {
                        setNotDisturbModeSwitch(false);
                        als_rl_not_disturb.setVisibility(View.GONE);
                    } else {
                        als_rl_not_disturb.setVisibility(View.VISIBLE);
                        // Turning the light back on restores the detail rows from the not-disturb
                        // switch, which kept its checked state while hidden.
                        setNotDisturbModeSwitch(als_switch_not_disturb.isChecked());
                    }
                }
                break;
            case R.id.als_switch_not_disturb:
                // Unlike the light switch, this path has no online check, and the rows change
                // before the request result is known.
                setNotDisturbModeSwitch(isChecked);
                enable(device.getDeviceId(), isChecked ? "yes" : "no");
                break;
        }
    }


    private void operateEndpointZigbeeZcl(String opreateZcl, String value) {
        // Success and raw responses only go to the base callback. No callback changes the screen
        // except the error toast.
        WindowCoverImpl.getInstance().operateEndpointZigbeeZcl(opreateZcl, value,
                device.getDeviceId(), new NetworkManager.ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object res) {
                        super.onSuccess(res);
                    }

                    @Override
                    public void onError(String code, String msg) {
                        super.onError(code, msg);
                        ToastUtils.showToast(msg);
                    }

                    @Override
                    public void onResponse(Call<CommonResponse<Object>> call, Response<CommonResponse<Object>> response) {
                        super.onResponse(call, response);
                    }
                });
    }

    //免打扰
    private void showNotDisturbModeBottomSheet() {
        if (mNotDisturbModeDialog == null) {
            mNotDisturbModeDialog = new BottomSheetDialog(this);
            mNotDisturbModeDialog.setContentView(R.layout.content_alert_bottom_sheet);
            // design_bottom_sheet is the sheet container in the design library. Making it
            // transparent lets the custom layout's own background show.
            mNotDisturbModeDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);

            //返回键不能取消
            mNotDisturbModeDialog.setCancelable(false);
            //点外部不能消失
            mNotDisturbModeDialog.setCanceledOnTouchOutside(false);


            // The shared sheet layout is reused with its title and third choice hidden, which
            // leaves two modes and cancel.
            mNotDisturbModeDialog.findViewById(R.id.titleLayout).setVisibility(View.GONE);
            RelativeLayout cancelLayout = (RelativeLayout) mNotDisturbModeDialog.findViewById(R.id.cancelLayout);
            RelativeLayout firstChoiceLayout = (RelativeLayout) mNotDisturbModeDialog.findViewById(R.id.firstChoiceLayout);
            RelativeLayout secondChoiceLayout = (RelativeLayout) mNotDisturbModeDialog.findViewById(R.id.secondChoiceLayout);
            mNotDisturbModeDialog.findViewById(R.id.thirdChoiceLayout).setVisibility(View.GONE);

            TextView cancelTv = (TextView) mNotDisturbModeDialog.findViewById(R.id.cancelTv);
            TextView tvFirst = (TextView) mNotDisturbModeDialog.findViewById(R.id.firstChoiceTv);
            TextView tvSecond = (TextView) mNotDisturbModeDialog.findViewById(R.id.secondChoiceTv);
            cancelTv.setTextColor(getResources().getColor(R.color.color_959495));
            tvFirst.setText(getString(R.string.dark));
            tvSecond.setText(getString(R.string.close));

            // Clicks go to this activity's onClick, which tells the three rows apart by id.
            if (firstChoiceLayout != null && secondChoiceLayout != null && cancelLayout != null) {
                firstChoiceLayout.setOnClickListener(LightSettingActivity.this);
                secondChoiceLayout.setOnClickListener(LightSettingActivity.this);
                cancelLayout.setOnClickListener(LightSettingActivity.this);
            }
        }

        mNotDisturbModeDialog.show();
    }

    /**
     * -1 means no mode has been picked on this screen yet. update's success callback compares it
     * with the mode it sent before changing the label.
     */
    private int typeLight = -1;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancelLayout:
                // Cancel only closes the sheet. The stored mode and the label stay as they were.
                if (mNotDisturbModeDialog != null) mNotDisturbModeDialog.dismiss();
                break;
            case R.id.firstChoiceLayout:
            case R.id.secondChoiceLayout:
                if (mNotDisturbModeDialog != null) mNotDisturbModeDialog.dismiss();
                //1-dark  2-close
                typeLight = v.getId() == R.id.firstChoiceLayout ? 1 : 2;
                // typeLight is set before the request. After a failure it stays set, but a later
                // successful time update applies it only if it matches the mode sent.
                update(device.getDeviceId(), Integer.parseInt(device.getNotDisturbEndTimeMinute()),
                        Integer.parseInt(device.getNotDisturbStartTimeMinute()),
                        typeLight);
                break;
            default:
                break;
        }
    }


    //设置免打扰开关相关视图显示隐藏
    private void setNotDisturbModeSwitch(boolean isChecked) {
        // The time row, the mode row and their two dividers share one visibility, so the section
        // shows or hides as a unit.
        als_rl_not_disturb_time.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        als_view0.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        als_rl_not_disturb_time_mode.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        als_view1.setVisibility(isChecked ? View.VISIBLE : View.GONE);

    }


    private void enable(String deviceId, String value) {
        // A deviceId that is not a number is logged and sent as -1 instead of failing.
        int mainUpgradeAreaId = -1;
        try {
            mainUpgradeAreaId = Integer.parseInt(deviceId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        OutletManagerImpl.get().enable(mainUpgradeAreaId, value, new NetworkManager.ApiCallback() {
            @Override
            public void onSuccess(Object res) {
                super.onSuccess(res);
            }

            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
                ToastUtils.showToast(msg);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    private void update(String deviceId, Integer effectMode, Integer blue_belt_timed_mode, Integer special_value) {
        // The progress dialog is closed in each of onSuccess, onError and onFailure, so every
        // finished request dismisses it.
        showProgressDlg();
        int mainUpgradeAreaId = -1;
        try {
            mainUpgradeAreaId = Integer.parseInt(deviceId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        OutletManagerImpl.get().update(mainUpgradeAreaId, effectMode, blue_belt_timed_mode, special_value, new NetworkManager.ApiCallback() {

            @Override
            public void onSuccess(Object res) {
                super.onSuccess(res);
                disProgressDlg();
                // special_value is unboxed for the comparison. For example, picking the first
                // choice sets typeLight to 1 and sends 1, so success shows the dark label and
                // stores "1" as the mode type. A later time update that sends mode 2 while
                // typeLight is 1 changes neither.
                if (-1 != typeLight && special_value == typeLight) {
                    final String type = typeLight == 1 ? getString(R.string.dark) : "关闭";
                    als_tv_not_disturb_time_mode.setText(type);
                    device.deviceAttributeValueVoList.effect_light_dnd_mode_type = String.valueOf(typeLight);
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

}
