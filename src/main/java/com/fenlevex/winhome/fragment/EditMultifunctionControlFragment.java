/*
 * Shows the control page for one multifunction device. It reads the first bound endpoint of the
 * device, picks button images from its zigbeeTypeEnum, and turns taps on the left, center and
 * right buttons into zigbee commands sent through MultifunctionManagerImpl. A bottom-sheet dialog
 * with year, month and day wheels edits tempSelectedYear, tempSelectedMonth and tempSelectedDay,
 * and the radio group picks how much of that date the time label shows. onCreateView runs
 * initValue before initView, so the wheel lists and the selected date exist before the sheet and
 * the label are built. Device updates arrive through IDeviceListener, and refreshData re-reads the
 * device and redraws the buttons.
 */
package com.fenlevex.winhome.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cncoderx.wheelview.OnWheelChangedListener;
import com.cncoderx.wheelview.Wheel3DView;
import com.cncoderx.wheelview.WheelView;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.EditDeviceActivity;
import com.fenlevex.winhome.data.model.Device;
import com.fenlevex.winhome.data.model.MultifunctionDevice;
import com.fenlevex.winhome.data.model.P1sDevice;
import com.fenlevex.winhome.device.DeviceManager;
import com.fenlevex.winhome.device.DeviceManagerImpl;
import com.fenlevex.winhome.device.IDeviceListener;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.response.DeviceBindInfoVo;
import com.fenlevex.winhome.screen.MultifunctionManagerImpl;
import com.fenlevex.winhome.utils.ClickUtils;
import com.fenlevex.winhome.utils.DateUtil;
import com.fenlevex.winhome.utils.WindowUtils;
import com.fenlevex.winhome.widget.InterceptLinearLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 多功能设备编辑页（@Deprecated 已弃用）
 */
@Deprecated
public class EditMultifunctionControlFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, OnWheelChangedListener, IDeviceListener {
    /**
     * Replaced on each onCreateView and released in onDestroyView, so every bind is undone exactly
     * once.
     */
    private Unbinder unbinder;
    /**
     * The inflated view is kept across onDestroyView, so a later onCreateView reuses it instead of
     * rebuilding the lists, the wheels and the dialog.
     */
    private View view;
    private BottomSheetDialog mTimeBottomSheetDialog;
    /**
     * These lists back the wheels. years holds the current year and the ten before it, and days is
     * rebuilt whenever the year or the month changes.
     */
    private List<String> months = new ArrayList<>();
    private List<String> days = new ArrayList<>();
    private List<String> years = new ArrayList<>();
    /**
     * Holds the date picked on the wheels. It is updated on each wheel change, even before the
     * confirm button is pressed, and cancel never resets it.
     */
    private int tempSelectedDay, tempSelectedMonth, tempSelectedYear;
    RadioGroup radio_group;
    RadioButton femc_rb_day, femc_rb_month, femc_rb_year;
    RelativeLayout femc_rl_empty, femc_rl_content;
    TextView femc_tv_choose_time;
    private RelativeLayout cdbs_rl_month, cdbs_rl_day;
    private DeviceManager deviceManager;
    TextView femc_tv_empty_device_name;

    // 底部按钮：左---上行/开，中---停止/切换，右---下行/关
    ImageView femc_iv_left, femc_iv_center, femc_iv_right;

    /**
     * Set by setValue to the first entry of the first bind-info's bindDataList. Its zigbeeTypeEnum
     * decides what the center button sends.
     */
    private DeviceBindInfoVo.DeviceTypeIdNameVo currentVo;
    private MultifunctionDevice device;
    /**
     * Its isIntercept flag follows the online state: it is true while the device is offline.
     */
    InterceptLinearLayout femc_ll_root;
    private boolean isEmpty;

    public EditMultifunctionControlFragment() {
    }

    /**
     * initView and clickView read device without a null check, so the page needs a device before
     * onCreateView runs.
     */
    public EditMultifunctionControlFragment(MultifunctionDevice device) {
        this.device = device;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // First creation builds everything. The else branch only rebinds the views and
        // re-registers the listener that onDestroyView removed.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_edit_multifunction_control, container, false);
            unbinder = ButterKnife.bind(this, view);
            initValue();
            initView();

            // 检查设备是否需要升级
            showDeviceUpgradeDialog(getActivity(), device);
        } else {
            unbinder = ButterKnife.bind(this, view);
            // onDestroyView removed this listener. Without re-adding it here, device updates would
            // stop reaching a reused view.
            deviceManager.setOnDeviceListener(this);
        }
        return view;
    }

    private void initView() {
        initBottomSheet();
        radio_group.setOnCheckedChangeListener(this);
        // The label starts with the full year-month-day text, built from the values that initValue
        // set.
        femc_tv_choose_time.setText(getString(R.string.year_, tempSelectedYear) + getString(R.string.month_, tempSelectedMonth) + getString(R.string.day_, tempSelectedDay));

        // An offline device sets the intercept flag and shows the status tip at once. An online
        // device clears the flag.
        if (device.isOnline()) {
            femc_ll_root.isIntercept = false;
        } else {
            femc_ll_root.isIntercept = true;
            initTipDialog(device.getStatus());
        }
        setBottomView();
    }

    /**
     * 底部按钮初始化
     */
    private void setBottomView() {
        // The center button is shown for any bound endpoint. The side buttons are made visible
        // only by setSideVisible.
        ImageView imageView = femc_iv_center;

        if (device.deviceBindInfoVoList != null
                && device.deviceBindInfoVoList.size() > 0
                && device.deviceBindInfoVoList.get(0).bindDataList != null
                && device.deviceBindInfoVoList.get(0).bindDataList.size() > 0) {

            DeviceBindInfoVo.DeviceTypeIdNameVo vo = device.deviceBindInfoVoList.get(0).bindDataList.get(0);
            imageView.setVisibility(View.VISIBLE);

            // An endpoint without a type has no commands, so all three buttons are hidden.
            if (TextUtils.isEmpty(vo.zigbeeTypeEnum)) {
                femc_iv_left.setVisibility(View.GONE);
                femc_iv_center.setVisibility(View.GONE);
                femc_iv_right.setVisibility(View.GONE);
                return;
            }

            // Maps type names to local codes. An unknown name keeps -1, so no case below runs and
            // the center stays visible with its old image.
            int type = -1;
            switch (vo.zigbeeTypeEnum) {
                case "OpenClose":
                    type = 1;
                    break;
                case "DownUp":
                    type = 4;
                    break;
                case "OnOff":
                    type = 2;
                    break;
                case "EntranceGuard":
                    type = 3;
                    break;
                case "UpDown":
                    type = 0;
                    break;
            }
            // The curtain kinds (0, 1 and 4) show all three buttons. Codes 2 and 3 hide the sides
            // and use only the center. Code 4 passes the same images as code 0, with left and
            // right swapped.
            switch (type) {
                case 0:
                    if (device.isOnline()) {
                        setSideVisible(R.drawable.selector_curtain2_close_press, R.drawable.selector_curtain2_open_press);
                    } else {
                        setSideVisible(R.mipmap.ic_curtain2_off_close, R.mipmap.ic_curtain2_off_open);
                    }
                    break;
                case 1:
                    if (device.isOnline()) {
                        setSideVisible(R.drawable.selector_curtain_close_press, R.drawable.selector_curtain_open_press);
                    } else {
                        setSideVisible(R.mipmap.ic_curtain_off_close, R.mipmap.ic_curtain_off_open);
                    }
                    break;
                case 2:
                    if (device.isOnline()) {
                        setSideVisibility(View.GONE, imageView, R.drawable.selector_switch_press);
                    } else {
                        setSideVisibility(View.GONE, imageView, R.mipmap.ic_switch_off);
                    }
                    break;
                case 3:
                    if (device.isOnline()) {
                        setSideVisibility(View.GONE, imageView, R.drawable.selector_lock_press);
                    } else {
                        setSideVisibility(View.GONE, imageView, R.mipmap.ic_lock_gray);
                    }
                    break;
                case 4:
                    if (device.isOnline()) {
                        setSideVisible(R.drawable.selector_curtain2_open_press, R.drawable.selector_curtain2_close_press);
                    } else {
                        setSideVisible(R.mipmap.ic_curtain2_off_open, R.mipmap.ic_curtain2_off_close);
                    }
                    break;
            }
        } else {
            femc_iv_left.setVisibility(View.GONE);
            femc_iv_center.setVisibility(View.GONE);
            femc_iv_right.setVisibility(View.GONE);
        }
    }

    /**
     * The int parameter R hides the resource class inside this method, so R holds only the
     * drawable id given to imageView. Left and right get their visibility only.
     */
    private void setSideVisibility(int visibility, ImageView imageView, int R) {
        femc_iv_left.setVisibility(visibility);
        femc_iv_right.setVisibility(visibility);
        imageView.setBackgroundResource(R);
    }

    /**
     * Shows all three curtain buttons. Left and right take the given images, and the center takes
     * the stop image, which is gray when the device is offline.
     */
    private void setSideVisible(int left, int right) {
        ImageView imageView = femc_iv_left;
        setSideVisibility(View.VISIBLE, imageView, left);
        femc_iv_right.setBackgroundResource(right);
        if (device.isOnline()) {
            femc_iv_center.setBackgroundResource(R.drawable.selector_curtain_stop_press);
        } else {
            femc_iv_center.setBackgroundResource(R.mipmap.ic_curtain_stop_gray);
        }
    }

    /**
     * Registers for device updates and fills the wheel lists. It must run before initView, because
     * initBottomSheet hands these lists to the wheels.
     */
    private void initValue() {
        deviceManager = DeviceManagerImpl.getInstance();
        deviceManager.setOnDeviceListener(this);

        //过去10年到今年
        int _year = DateUtil.getYear();
        // Builds eleven entries, oldest first, so the current year sits at index 10, which
        // refreshWheels relies on.
        for (int i = _year - 10; i <= _year; i++) {
            years.add(String.valueOf(i));
        }
        //月份
        for (int i = 1; i <= 12; i++) {
            months.add(String.valueOf(i));
        }
        //日期
        int monthDays = DateUtil.getMonthDays(_year, DateUtil.getMonth());
        // The day list starts with the length of the current month. refreshDays rebuilds it when
        // the year or the month changes.
        for (int i = 1; i <= monthDays; i++) {
            days.add(String.valueOf(i));
        }
        tempSelectedYear = _year;
        tempSelectedMonth = DateUtil.getMonth();
        tempSelectedDay = DateUtil.getCurrentMonthDay();

        // Sets currentVo and the device-name label. When there is no bound endpoint, both stay
        // unchanged and currentVo can remain null.
        setValue();
    }

    private void setValue() {
        if (device != null && device.deviceBindInfoVoList != null && device.deviceBindInfoVoList.size() > 0) {
            DeviceBindInfoVo deviceInfo = device.deviceBindInfoVoList.get(0);
            if (deviceInfo != null && deviceInfo.bindDataList != null && deviceInfo.bindDataList.size() > 0) {
                currentVo = deviceInfo.bindDataList.get(0);
                femc_tv_empty_device_name.setText(getString(R.string.multifunction_title, currentVo.name));
            }
        }
    }

    /**
     * Handles taps routed from the view binding. ClickUtils.isFastClick drops repeated taps before
     * any command is sent.
     */
    void clickView(View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.femc_ll_root:
                // Tapping the root of an offline device shows the status tip again and does
                // nothing else.
                if (!device.isOnline()) {
                    initTipDialog(device.getStatus());
                }
                break;

            case R.id.femc_iv_left:
                // Left and right always send the covering up and down commands, whatever the
                // endpoint type. Each button gives a short vibration first.
                WindowUtils.vibrate(((Activity) mContext), 50);
                operateEndpointZigbeeZcl("windowCoveringUp", null);
                break;

            case R.id.femc_iv_center:
                WindowUtils.vibrate(((Activity) mContext), 50);
                operateEndpointZigbeeZcl();
                break;

            case R.id.femc_iv_right:
                WindowUtils.vibrate(((Activity) mContext), 50);
                operateEndpointZigbeeZcl("windowCoveringDown", null);
                break;

            case R.id.femc_tv_choose_time:
                if (mTimeBottomSheetDialog != null) {
                    mTimeBottomSheetDialog.show();
                }
                break;
        }
    }

    /**
     * 底部中间按钮的逻辑：窗帘类停止，开关/门禁类切换
     */
    private void operateEndpointZigbeeZcl() {
        // currentVo and its zigbeeTypeEnum must be set here, because switching on a null String
        // throws NullPointerException. These codes are local to this method and differ from the
        // ones in setBottomView.
        int type = -1;
        switch (currentVo.zigbeeTypeEnum) {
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
            case "UpDown":
                type = 0;
                break;
        }
        // The curtain kinds get a stop command, and the switch and door kinds get a toggle. An
        // unknown type sends nothing.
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
        }
    }

    /**
     * Builds the date dialog once per view. Back presses and outside taps cannot cancel it, so
     * only the cancel and confirm buttons close it.
     */
    private void initBottomSheet() {
        mTimeBottomSheetDialog = new BottomSheetDialog(mContext);
        mTimeBottomSheetDialog.setContentView(R.layout.choose_date__bottom_sheet);
        mTimeBottomSheetDialog.setCancelable(false);
        mTimeBottomSheetDialog.setCanceledOnTouchOutside(false);
        Wheel3DView yearWheel = mTimeBottomSheetDialog.findViewById(R.id.cdbs_year_wheel);
        Wheel3DView monthWheel = mTimeBottomSheetDialog.findViewById(R.id.cdbs_month_wheel);
        Wheel3DView dayWheel = mTimeBottomSheetDialog.findViewById(R.id.cdbs_day_wheel);
        TextView cancelTV = mTimeBottomSheetDialog.findViewById(R.id.bottomSheetCancelTv);
        TextView confirmTV = mTimeBottomSheetDialog.findViewById(R.id.bottomSheetConfirmTv);
        // These rows are assigned before the null check below, because onCheckedChanged hides and
        // shows them through setViewVisibility.
        cdbs_rl_month = mTimeBottomSheetDialog.findViewById(R.id.cdbs_rl_month);
        cdbs_rl_day = mTimeBottomSheetDialog.findViewById(R.id.cdbs_rl_day);
        // If the layout lacks any wheel or button, no entries or listeners are attached.
        if (yearWheel == null || monthWheel == null || dayWheel == null || cancelTV == null || confirmTV == null) {
            return;
        }

        yearWheel.setEntries(years);
        yearWheel.setOnWheelChangedListener(this);
        monthWheel.setEntries(months);
        monthWheel.setOnWheelChangedListener(this);
        dayWheel.setEntries(days);
        dayWheel.setOnWheelChangedListener(this);

        refreshWheels(yearWheel, monthWheel, dayWheel);
        cancelTV.setOnClickListener(this);
        confirmTV.setOnClickListener(this);
    }

    /**
     * 刷新滚轮到初始位置
     *
     * @param yearWheel  年
     * @param monthWheel 月
     * @param dayWheel   日
     */
    private void refreshWheels(Wheel3DView yearWheel, Wheel3DView monthWheel, Wheel3DView dayWheel) {
        // Index 10 is the current year, the last entry of years. Month and day are 1-based, so 1
        // is subtracted: month 3 and day 15 give indices 2 and 14.
        yearWheel.setCurrentIndex(10);
        monthWheel.setCurrentIndex(tempSelectedMonth - 1);
        dayWheel.setCurrentIndex(tempSelectedDay - 1);
    }

    @Override
    public void onChanged(WheelView wheel, int oldIndex, int newIndex) {
        // Reads the chosen text back as an int. A year or month change rebuilds the day list,
        // because the month length can change.
        switch (wheel.getId()) {
            case R.id.cdbs_year_wheel:
                tempSelectedYear = Integer.parseInt(wheel.getItem(newIndex).toString());
                refreshDays();
                break;
            case R.id.cdbs_month_wheel:
                tempSelectedMonth = Integer.parseInt(wheel.getItem(newIndex).toString());
                refreshDays();
                break;
            case R.id.cdbs_day_wheel:
                tempSelectedDay = Integer.parseInt(wheel.getItem(newIndex).toString());
                break;
        }

    }

    /**
     * Rebuilds days for tempSelectedYear and tempSelectedMonth and clamps the day. For example,
     * with day 31 selected and a new month of 30 days, day becomes min(31, 30) = 30 and the wheel
     * moves to index 29.
     */
    private void refreshDays() {
        int monthDays = DateUtil.getMonthDays(tempSelectedYear, tempSelectedMonth);
        int day = Math.min(tempSelectedDay, monthDays);
        days.clear();
        for (int i = 1; i <= monthDays; i++) {
            days.add(String.valueOf(i));
        }
        // The day wheel is looked up again from the dialog, because no field keeps a reference to
        // it.
        Wheel3DView dayWheel = mTimeBottomSheetDialog == null ? null : mTimeBottomSheetDialog.findViewById(R.id.cdbs_day_wheel);
        if (dayWheel != null) {
            dayWheel.setEntries(days);
            dayWheel.setCurrentIndex(day - 1);
        }
        // Stored after the wheel update, so the clamped day is kept even when no day wheel is
        // found.
        tempSelectedDay = day;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bottomSheetCancelTv:
                // Cancel only closes the sheet. The temp values keep whatever the wheels last set.
                mTimeBottomSheetDialog.dismiss();
                break;
            case R.id.bottomSheetConfirmTv:
                Log.e("gem", "onClick: " + tempSelectedYear + "/" + tempSelectedMonth + "/" + tempSelectedDay);
                // Confirm writes year, month and day into the label, whatever mode the radio group
                // is in.
                femc_tv_choose_time.setText(getString(R.string.year_, tempSelectedYear) + getString(R.string.month_, tempSelectedMonth) + getString(R.string.day_, tempSelectedDay));
                mTimeBottomSheetDialog.dismiss();
                break;
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each mode shows a toast, shows only the wheel rows it needs, and cuts the label to that
        // part of the date.
        switch (checkedId) {
            case R.id.femc_rb_year:
                showShortToast("年");
                setViewVisibility(false, false);
                femc_tv_choose_time.setText(getString(R.string.year_, tempSelectedYear));
                break;
            case R.id.femc_rb_month:
                showShortToast("月");
                setViewVisibility(true, false);
                femc_tv_choose_time.setText(getString(R.string.year_, tempSelectedYear) + getString(R.string.month_, tempSelectedMonth));
                break;
            case R.id.femc_rb_day:
                showShortToast("日");
                setViewVisibility(true, true);
                femc_tv_choose_time.setText(getString(R.string.year_, tempSelectedYear) + getString(R.string.month_, tempSelectedMonth) + getString(R.string.day_, tempSelectedDay));
                break;
        }
    }

    private void setViewVisibility(boolean m, boolean d) {
        // m and d decide whether the month row and the day row are shown.
        cdbs_rl_month.setVisibility(m ? View.VISIBLE : View.GONE);
        cdbs_rl_day.setVisibility(d ? View.VISIBLE : View.GONE);
    }

    /**
     * 刷新设备显示
     *
     * @param device 设备实例
     */
    public void refreshData(Device device) {
        // Casts to MultifunctionDevice, so any other Device type throws ClassCastException. It
        // then re-reads the bound endpoint and redraws the buttons, and leaves the intercept flag
        // as it was.
        this.device = (MultifunctionDevice) device;
        setValue();
        setBottomView();

        // 检查设备是否需要升级并关闭升级提示框
        dismissDeviceUpgradeDialog(device);
    }

    /**
     * 设备属性更新回调
     */
    @Override
    public void OnDeviceUpdated2(Device oldDevice, Device newDevice) {
        // Wraps the new device to read its MAC and attributes, and ignores updates for other
        // devices. Attributes are merged into device before the empty check, so they are kept even
        // when no UI refresh follows.
        P1sDevice P1sNewDevice = new P1sDevice(newDevice);
        // 判断mac地址是否相同 设备同步
        if (TextUtils.equals(P1sNewDevice.getDeviceMac(), device.getDeviceMac())) {
            // 更新设备属性
            device.updateAttrs(newDevice);
            // 属性为空时不刷新UI显示
            if (P1sNewDevice.getAttrs() == null || P1sNewDevice.getAttrs().isEmpty()) {
                return;
            }
            // 刷新设备离线状态
            if (P1sNewDevice.isOnline()) {
                // Only updates that carry attributes change the intercept flag and ask the host to
                // reload the device. mContext must be an EditDeviceActivity, or the cast below
                // fails.
                femc_ll_root.isIntercept = false;
            } else {
                femc_ll_root.isIntercept = true;
            }

            // 重新获取设备详情
            if (mContext != null) {
                ((EditDeviceActivity) mContext).getDeviceDetail();
            }
        }
    }

    /**
     * This page ignores the other device events.
     */
    @Override
    public void OnDeviceInsert(Device device) {
    }

    @Override
    public void OnDeviceUpdated(Device device) {
    }

    @Override
    public void OnDeviceUpdatedJson(String deviceJson) {

    }

    /**
     * Sends one zigbee command for this device's id; value is null in every call here. Success,
     * error and raw response callbacks all dismiss the progress dialog.
     */
    private void operateEndpointZigbeeZcl(String action, String value) {
        MultifunctionManagerImpl.get().operateEndpointZigbeeZcl(action, value, device.getDeviceId(), new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                disProgressDlg();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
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
     * 销毁视图时移除设备监听并解绑视图
     */
    @Override
    public void onDestroyView() {
        // Removes the listener and unbinds but keeps view, so onCreateView can rebind the same
        // layout later.
        super.onDestroyView();
        if (deviceManager != null) {
            deviceManager.removeOnDeviceListener(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
