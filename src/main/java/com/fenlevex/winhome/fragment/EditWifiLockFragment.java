/*
 * Shows a Wi-Fi lock's status panel (battery level, online or offline look, tip text) and turns
 * taps on the lock and its action icons into screens or network requests. The shared field
 * deviceStateEnum is set from currentDevice in initView and from pushed door lock replies in
 * onDoorLockReply; each change posts a HeaderDescEvent and redraws the panel. When online, a tap
 * first goes through RequestCheckRootPwd, whose Boolean answer picks between the UnlockNumActivity
 * password screen and the direct target. Unlocking runs through requestOperateEndPoint, which
 * colours the panel green or orange and schedules initRun to restore the idle look five seconds
 * later.
 */
package com.fenlevex.winhome.fragment;

import android.content.Intent;
import android.graphics.Color;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.youngkaaa.yviewpager.YViewPager;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.AddFingerActivity;
import com.fenlevex.winhome.activity.EditDeviceActivity;
import com.fenlevex.winhome.activity.InputNumActivity;
import com.fenlevex.winhome.activity.InputNumTempActivity;
import com.fenlevex.winhome.activity.LockWakeUpActivity;
import com.fenlevex.winhome.activity.OpenLockRecordActivity;
import com.fenlevex.winhome.activity.UnlockNumActivity;
import com.fenlevex.winhome.data.model.Device;
import com.fenlevex.winhome.data.model.WifiLock;
import com.fenlevex.winhome.device.DeviceManager;
import com.fenlevex.winhome.device.DeviceManagerImpl;
import com.fenlevex.winhome.device.IDeviceListener;
import com.fenlevex.winhome.device.IWifiLockListener;
import com.fenlevex.winhome.eventbus.AddLockSucEvent;
import com.fenlevex.winhome.eventbus.HeaderDescEvent;
import com.fenlevex.winhome.mqtt.model.DoorLockReply;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.body.UpdateDeviceBody;
import com.fenlevex.winhome.notification.NotificationManagerImpl;
import com.fenlevex.winhome.utils.ToastUtils;
import com.fenlevex.winhome.utils.WindowUtils;
import com.fenlevex.winhome.widget.EditNameBottomDialog;
import com.fenlevex.winhome.wifiLock.WifiLockManagerImpl;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Registered as both device listener and Wi-Fi lock listener on the DeviceManager singleton in
 * onCreateView, and removed from both in onDestroyView, so callbacks only arrive while the view
 * exists.
 */
public class EditWifiLockFragment extends BaseFragment implements IDeviceListener, IWifiLockListener {
    @BindView(R.id.rlLock)
    RelativeLayout rlLock;

    private DeviceManager deviceManager;
    @BindView(R.id.ivAddFinger)
    ImageView ivAddFinger;
    @BindView(R.id.ivAddPwd)
    ImageView ivAddPwd;
    @BindView(R.id.llAddPwd)
    LinearLayout llAddPwd;
    @BindView(R.id.ivTmPwd)
    ImageView ivTmPwd;
    @BindView(R.id.llAddFinger)
    LinearLayout llAddFinger;
    @BindView(R.id.ivOpenLockRec)
    ImageView ivOpenLockRec;
    @BindView(R.id.llNavigate)
    LinearLayout llNavigate;
    @BindView(R.id.tvElectric)
    TextView tvElectric;
    @BindView(R.id.endpointIv)
    ImageView endpointIv;
    @BindView(R.id.tvTip)
    TextView tvTip;
    @BindView(R.id.moreIv)
    ImageView moreIv;

    private Unbinder unbinder;
    private TextView inputIndicatorTv;
    private EditText nameEt;
    private EditNameBottomDialog editNameBottomDialog;

    /**
     * Caps the rename input both through the EditText LengthFilter and in the counter text, which
     * shows for example 3 of 8.
     */
    private int maxNameLength = 8;

    /**
     * Supplied by the constructor or by refreshData; only initView checks it for null, while the
     * click handlers and callbacks dereference it directly.
     */
    private WifiLock currentDevice;
    private boolean needRetry = true;

    /**
     * Created in onCreateView and used only to post or cancel initRun.
     */
    private Handler handler;
    /**
     * Request code for the UnlockNumActivity password screen; onActivityResult acts only on
     * results carrying this code.
     */
    public static int REQUEST_CODE_UNLOCKNUM = 10;
    private String operatePwd;

    /**
     * Only "online" and "offline" are compared; any other value is drawn as not online, yet click
     * handlers branch only on "offline", so an unknown state still goes to the password check.
     */
    private String deviceStateEnum = "offline";


    /**
     * Leaves currentDevice null, in which case initView draws nothing from device data.
     */
    public EditWifiLockFragment() {
    }


    public EditWifiLockFragment(WifiLock device) {
        currentDevice = device;
    }


    /**
     * Swaps in new lock data and redraws; initView touches bound views, so this must only run
     * after onCreateView has bound them.
     */
    public void refreshData(WifiLock data) {
        currentDevice = data;
        initView();

        dismissDeviceUpgradeDialog(data);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_edit_wifi_device_top, container, false);
        // Binding must come before initView, which writes to the bound views.
        unbinder = ButterKnife.bind(this, view);
        // Needed for the AddLockSucEvent subscriber; matched by unregister in onDestroyView.
        EventBus.getDefault().register(this);
        // Resets to offline so a value left from an earlier view is not used before initView reads
        // the device state.
        deviceStateEnum = "offline";
        // initValue must run before initListener because it is what assigns deviceManager.
        initValue();
        initView();
        initListener();
        handler = new Handler();
        showDeviceUpgradeDialog(getActivity(), currentDevice);
        return view;
    }

    private void initListener() {
        deviceManager.setOnWifiLockListener(this);
    }

    private void initValue() {
        deviceManager = DeviceManagerImpl.getInstance();
        deviceManager.setOnDeviceListener(this);
    }

    private void initView() {
        if (currentDevice != null) {
            // The battery number and a percent sign are formatted into the electric_percent
            // string, e.g. 80 becomes "80%".
            tvElectric.setText(getResources().getString(R.string.electric_percent, currentDevice.electricNum + "%"));
            // Non-admins lose the add finger and add password entries; INVISIBLE keeps their
            // layout space, and nothing here makes them visible again if refreshData later passes
            // an admin device.
            if (!currentDevice.ifAdmin) {
                llAddFinger.setVisibility(View.INVISIBLE);
                llAddPwd.setVisibility(View.INVISIBLE);
            }
            deviceStateEnum = currentDevice.deviceStateEnum;

            // Lets other subscribers, such as the header, show the same online status as this
            // panel.
            HeaderDescEvent event = new HeaderDescEvent();
            event.onlineStatus = TextUtils.equals(deviceStateEnum, "online");
            EventBus.getDefault().post(event);
            if (TextUtils.equals(deviceStateEnum, "online")) {
                WindowUtils.vibrate(getActivity(), 100);
                refreshLockStatus(R.mipmap.bg_lock_blue, R.mipmap.icon_lock_white, getResources().getString(R.string.click_wifi_lock_open));

            } else {
                refreshLockStatus(R.mipmap.bg_lock_grey, R.mipmap.icon_lock_grey, getResources().getString(R.string.click_wifi_lock_wack_up));
            }

        }
    }

    /**
     * Picks the battery text colour by comparing the tip to the wake-up string: dark grey for the
     * grey offline background, white for every other state.
     */
    private void refreshLockStatus(int bg, int ico, String tip) {
        rlLock.setBackground(getResources().getDrawable(bg));
        endpointIv.setImageResource(ico);
        if (TextUtils.equals(tip, getResources().getString(R.string.click_wifi_lock_wack_up))) {
            tvElectric.setTextColor(getResources().getColor(R.color.color_4b4b4b));
        } else {
            tvElectric.setTextColor(getResources().getColor(R.color.white));
        }
        tvTip.setText(tip);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when the view was never created, so unbind is skipped.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (deviceManager != null) {
            deviceManager.removeOnWifiLockListener(this);
            deviceManager.removeOnDeviceListener(this);
        }
        if (handler != null) {
            // Cancels a pending idle reset so it cannot redraw views that have just been unbound.
            handler.removeCallbacks(initRun);
        }
        EventBus.getDefault().unregister(this);

    }

    /**
     * The LockWakeUpActivity intent is built before the switch but only used by the offline
     * branches; its extras carry the battery level and admin flag.
     */
    @OnClick({R.id.rlLock, R.id.moreIv, R.id.ivTmPwd, R.id.ivOpenLockRec, R.id.ivAddPwd, R.id.ivAddFinger})
    public void onViewClicked(View view) {
        Intent intent = new Intent(getContext(), LockWakeUpActivity.class);
        intent.putExtra("wifi_lock_electric", currentDevice.electricNum);
        intent.putExtra("if_admin", currentDevice.ifAdmin);
        switch (view.getId()) {
            case R.id.rlLock:

                // Offline taps on the lock show a fixed hint toast and send no request.
                if (TextUtils.equals(deviceStateEnum, "offline")) {
                    showShortToast("点击门锁键盘，不在App上点击");
                    return;
                }
                RequestCheckRootPwd(view.getId());


                break;
            case R.id.moreIv:
                // The cast assumes the host activity is EditDeviceActivity; the callback set here
                // is run by skipToFragment and moves the pager to page 1.
                EditDeviceActivity activity = (EditDeviceActivity) getActivity();
                activity.setFragmentSkipInterface(new EditDeviceActivity.FragmentSkipInterface() {
                    @Override
                    public void gotoFragment(YViewPager viewPager) {
                        viewPager.setCurrentItem(1);

                    }
                });
                activity.skipToFragment();
                break;
            case R.id.ivTmPwd:
                //临时密码
                if (TextUtils.equals(deviceStateEnum, "offline")) {
                    intent.putExtra("from_activity", "from_temp_password");
                    startActivity(intent);
                    return;
                }

                RequestCheckRootPwd(view.getId());


                break;
            // Opens the unlock record list whatever the online state.
            case R.id.ivOpenLockRec:
                startActivity(new Intent(getContext(), OpenLockRecordActivity.class));
                break;


            case R.id.ivAddPwd:
                //关联账号
                if (TextUtils.equals(deviceStateEnum, "offline")) {
                    intent.putExtra("from_activity", "from_trelate_user");
                    startActivity(intent);
                    return;
                }

                RequestCheckRootPwd(view.getId());
                break;
            case R.id.ivAddFinger:
                //添加指纹
                if (TextUtils.equals(deviceStateEnum, "offline")) {
                    intent.putExtra("from_activity", "from_add_finger");
                    startActivity(intent);
                    return;
                }

                RequestCheckRootPwd(view.getId());

                break;
            default:
                break;
        }
    }

    /**
     * Integer.valueOf throws NumberFormatException if the device id is not a decimal integer;
     * admins are checked against "rootPwd", others against "keyPwd". The progress dialog shown
     * here is hidden in each of the three callbacks.
     */
    private void RequestCheckRootPwd(int viewId) {


        showProgressDlg();
        WifiLockManagerImpl.getInstance().checkRootPwd(Integer.valueOf(currentDevice.getDeviceId()),
                currentDevice.ifAdmin ? "rootPwd" : "keyPwd", new NetworkManager.ApiCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        super.onSuccess(data);
                        disProgressDlg();
                        // A false answer sends the user to UnlockNumActivity to enter a password;
                        // true goes straight to the target.
                        switch (viewId) {
                            case R.id.rlLock:
                                    if (!data) {
                                        Intent intent = new Intent(getContext(), UnlockNumActivity.class);
                                        intent.putExtra("from_activity", "from_open_lock");
                                        intent.putExtra("if_admin", currentDevice.ifAdmin);
                                        // The entered password comes back through
                                        // onActivityResult, which then calls
                                        // requestOperateEndPoint with it.
                                        startActivityForResult(intent, REQUEST_CODE_UNLOCKNUM);
                                        getActivity().overridePendingTransition(R.anim.in_from_bottom, 0);
                                    } else {
                                        // With no password needed, the lock is opened with an
                                        // empty password and a cache time of 0.
                                        requestOperateEndPoint("", 0);
                                    }
                                break;
                            case R.id.ivTmPwd:
                                Intent intentPwd = null;
                                // The state is read again here because a door lock reply may have
                                // changed it while the request was running.
                                if (TextUtils.equals(deviceStateEnum, "offline")) {
                                    intentPwd = new Intent(getContext(), LockWakeUpActivity.class);
                                    intentPwd.putExtra("wifi_lock_electric", currentDevice.electricNum);
                                } else {
                                    if (!data) {
                                        intentPwd = new Intent(getContext(), UnlockNumActivity.class);
                                    } else {
                                        intentPwd = new Intent(getContext(), InputNumTempActivity.class);
                                    }
                                }
                                // Every branch sets the same from_activity value so the opened
                                // screen knows which flow started it.
                                intentPwd.putExtra("if_admin", currentDevice.ifAdmin);
                                intentPwd.putExtra("from_activity", "from_temp_password");
                                startActivity(intentPwd);
                                break;
                            case R.id.ivAddPwd:
                                Intent intentAcc = null;
                                if (TextUtils.equals(deviceStateEnum, "offline")) {
                                    intentAcc = new Intent(getContext(), LockWakeUpActivity.class);
                                    intentAcc.putExtra("wifi_lock_electric", currentDevice.electricNum);
                                } else {
                                    if (!data) {
                                        intentAcc = new Intent(getContext(), UnlockNumActivity.class);
                                    } else {
                                        intentAcc = new Intent(getContext(), InputNumActivity.class);
                                    }
                                }
                                intentAcc.putExtra("if_admin", currentDevice.ifAdmin);
                                intentAcc.putExtra("from_activity", "from_trelate_user");
                                startActivity(intentAcc);
                                break;
                            case R.id.ivAddFinger:
                                Intent intentFig = null;
                                if (TextUtils.equals(deviceStateEnum, "offline")) {
                                    intentFig = new Intent(getContext(), LockWakeUpActivity.class);
                                    intentFig.putExtra("wifi_lock_electric", currentDevice.electricNum);
                                } else {
                                    if (!data) {
                                        intentFig = new Intent(getContext(), UnlockNumActivity.class);
                                    } else {
                                        intentFig = new Intent(getContext(), AddFingerActivity.class);
                                    }
                                }
                                intentFig.putExtra("if_admin", currentDevice.ifAdmin);
                                intentFig.putExtra("from_activity", "from_add_finger");
                                startActivity(intentFig);
                                break;

                            default:
                                break;
                        }

                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        super.onError(errorCode, message);
                        disProgressDlg();
                        showShortToast(message);
                    }

                    @Override
                    public void onFailure(Call<CommonResponse<Boolean>> call, Throwable t) {
                        super.onFailure(call, t);
                        disProgressDlg();
                    }
                });
    }


    /**
     * Builds the rename bottom sheet and sets the nameEt and inputIndicatorTv fields that its
     * listeners read later.
     */
    private void initSheetDialog() {
        View dialogView = View.inflate(getActivity(), R.layout.bottom_dialog_edit_name, null);
        editNameBottomDialog = new EditNameBottomDialog(getActivity(),
                R.style.BottomSheetEdit, true);
        editNameBottomDialog.setContentView(dialogView);
        // Makes the sheet container transparent so only the inflated layout's own background is
        // drawn.
        editNameBottomDialog.getWindow().
                findViewById(R.id.design_bottom_sheet).
                setBackgroundDrawable(new ColorDrawable(
                        Color.TRANSPARENT));

        TextView cancelTv = (TextView) dialogView.findViewById(R.id.cancelTv);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editNameBottomDialog.dismiss();
            }
        });
        TextView confirmTv = (TextView) dialogView.findViewById(R.id.confirmTv);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameEt.getText().toString().trim();
                // The name is trimmed before the check, so a name of only spaces counts as empty
                // and is rejected.
                if (TextUtils.isEmpty(name) || name.length() > maxNameLength) {
                    ToastUtils.showToast(getString(R.string.please_enter_correct_device_name));
                    return;
                }
                UpdateDeviceBody body = new UpdateDeviceBody();
                body.dataId = currentDevice.getDeviceId();
                body.dataTypeEnum = currentDevice.getDataTypeEnum();
                body.deviceName = name;
                // On success the toolbar title, the local device name and the dialog are updated;
                // on error only a toast appears and the dialog stays open.
                NetworkManager.updateDevice(body, new NetworkManager.ApiCallback<Object>() {

                    @Override
                    public void onSuccess(Object data) {
                        EditDeviceActivity activity = (EditDeviceActivity) getActivity();
                        if (activity != null) {
                            TextView titleTv = (TextView) activity.findViewById(R.id.toolbarTitleTv);
                            titleTv.setText(nameEt.getText().toString().trim());
                        }
                        currentDevice.setName(name);
                        editNameBottomDialog.dismiss();
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        ToastUtils.showToast(message);
                    }
                });

            }
        });

        inputIndicatorTv = (TextView) dialogView.findViewById(R.id.inputIndicatorTv);

        ImageView clearIv = (ImageView) dialogView.findViewById(R.id.clearIv);
        clearIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameEt.setText("");
            }
        });

        nameEt = (EditText) dialogView.findViewById(R.id.nameEt);
        // Stops typing beyond maxNameLength characters, e.g. a ninth character is dropped.
        nameEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxNameLength)});
        nameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counter shows current and maximum length, e.g. typing "home" gives 4 and 8.
                inputIndicatorTv.setText(getString(R.string.input_indicator_string, String.valueOf(s.length()), String.valueOf
                        (maxNameLength)));
                // The clear icon is shown only while the field holds text.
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
    public void OnDeviceUpdatedJson(String json) {
    }

    /**
     * Matches the update to this lock by MAC address and copies the new attributes into
     * currentDevice before checking whether any attributes arrived.
     */
    @Override
    public void OnDeviceUpdated2(Device oldDevice, Device newDevice) {
        if (TextUtils.equals(newDevice.getDeviceMac(), currentDevice.getDeviceMac())) {
            currentDevice.updateAttrs(newDevice);

            if (newDevice.getAttrs() == null || newDevice.getAttrs().isEmpty()) {
                return;
            }
            boolean isOnline = newDevice.isOnline();


        }
    }


    private void refreshIndicator(WifiLock wifiLock) {

    }

    /**
     * Wraps the generic Device in a WifiLock before handing it to refreshIndicator.
     */
    @Override
    public void OnDeviceUpdated(Device device) {
        WifiLock wifiLock = new WifiLock(device);
        refreshIndicator(wifiLock);
    }

    private void turnOnLight() {
        // The view field is null after unbind, so the background change is skipped then.
        if (endpointIv == null) {
            return;
        }
        endpointIv.setBackgroundResource(R.drawable.shape_rect_round_38_white);
    }


    private void shutDownLight() {
        if (endpointIv == null) {
            return;
        }
        endpointIv.setBackgroundResource(R.drawable.shape_rect_round_38_grey);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Data is null when the password screen closes without a result, so no unlock is sent; a
        // missing cache time defaults to 0.
        if (requestCode == REQUEST_CODE_UNLOCKNUM && data != null) {
            operatePwd = data.getStringExtra("input_password");
            int cacheSecond = data.getIntExtra("input_cacheSecond", 0);
            requestOperateEndPoint(operatePwd, cacheSecond);
        }
    }

    /**
     * Sends a "lockOnOff" command with value "1", the cache time as a string and the password; the
     * action icons stay disabled until onResponse or onFailure re-enables them, while rlLock
     * itself is not disabled.
     */
    private void requestOperateEndPoint(String pwd, int cacheSecond) {
        tvTip.setText("开锁中…");
        setWidgetEnable(false);
        showProgressDlg();
        WifiLockManagerImpl.getInstance().operateEndPoint(String.valueOf(cacheSecond), "lockOnOff", "1",
                currentDevice.getDeviceId(), pwd, new NetworkManager.ApiCallback<Object>() {

                    @Override
                    public void onSuccess(Object data) {
                        super.onSuccess(data);
                        disProgressDlg();
                        // A null bound view means the view was destroyed before the reply, so
                        // nothing is redrawn.
                        if (rlLock == null) {
                            return;
                        }
                        refreshLockStatus(R.mipmap.bg_lock_green, R.mipmap.icon_unlock_white, getResources().getString(R.string.unlock_success));
                        WindowUtils.vibrate(getActivity(), 200);
                        // Removing first means repeated unlocks restart the five-second timer
                        // instead of queuing several resets.
                        handler.removeCallbacks(initRun);
                        handler.postDelayed(initRun, 5000);

                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        super.onError(errorCode, message);
                        disProgressDlg();
                        showShortToast(message);
                        if (rlLock == null) {
                            return;
                        }
                        // Orange failure state with a patterned vibration.
                        refreshLockStatus(R.mipmap.bg_lock_orange, R.mipmap.icon_lock_white, getResources().getString(R.string.unlock_fail_check_net));
                        WindowUtils.vibrate(getActivity(), new long[]{10, 200, 100, 200}, false);
                        // With an empty message, or one containing both fixed phrases, no reset is
                        // scheduled, so the orange state stays until a door lock reply or initView
                        // redraws the panel.
                        if (TextUtils.isEmpty(message) || (message.contains("设备不在线") && message.contains("密码错误"))) return;
                        handler.removeCallbacks(initRun);
                        handler.postDelayed(initRun, 5000);
                    }

                    @Override
                    public void onResponse(Call<CommonResponse<Object>> call, Response<CommonResponse<Object>> response) {
                        super.onResponse(call, response);
                        // Runs for every HTTP response, success or error, so the icons are enabled
                        // again in both cases.
                        setWidgetEnable(true);
                    }

                    @Override
                    public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                        super.onFailure(call, t);
                        disProgressDlg();
                        setWidgetEnable(true);
                    }
                });
    }

    private void setWidgetEnable(boolean able) {
        // ivTmPwd stands in for all five icons, which are bound and unbound together.
        if (ivTmPwd == null) {
            return;
        }
        ivTmPwd.setEnabled(able);
        ivOpenLockRec.setEnabled(able);
        ivAddFinger.setEnabled(able);
        ivAddPwd.setEnabled(able);
        moreIv.setEnabled(able);

    }


    // Restores the idle lock appearance after an unlock result was shown
    private Runnable initRun = new Runnable() {
        @Override
        public void run() {
            // When the lock is not online the panel keeps whatever it currently shows.
            if (TextUtils.equals(deviceStateEnum, "online")) {
                refreshLockStatus(R.mipmap.bg_lock_blue, R.mipmap.icon_lock_white, getResources().getString(R.string.click_wifi_lock_open));
            }
        }
    };

    /**
     * Pushed lock status: the battery text and state are updated and the header event is posted
     * even after the view is gone; only the redraw below needs the bound views and handler.
     */
    @Override
    public void onDoorLockReply(DoorLockReply doorLockReply) {
        Log.e("EditWifiLockFragment", isDetached() + "");
        isDetached();

        if (doorLockReply == null || doorLockReply.data == null) {
            return;
        }
        if (tvElectric != null && doorLockReply.data.doorLock != null) {
            tvElectric.setText(getResources().getString(R.string.electric_percent, doorLockReply.data.doorLock.electricNum + "%"));
        }

        deviceStateEnum = doorLockReply.data.deviceStateEnum;

        HeaderDescEvent event = new HeaderDescEvent();
        event.onlineStatus = TextUtils.equals(deviceStateEnum, "online");
        EventBus.getDefault().post(event);

        if (rlLock == null) {
            return;
        }
        if (handler == null) {
            return;
        }

        if (initRun == null) {
            return;
        }
        // Cancels a pending idle reset so the freshly reported state is not overwritten five
        // seconds later.
        handler.removeCallbacks(initRun);
        if (TextUtils.equals(deviceStateEnum, "online")) {
            WindowUtils.vibrate(getActivity(), 100);
            refreshLockStatus(R.mipmap.bg_lock_blue, R.mipmap.icon_lock_white, getResources().getString(R.string.click_wifi_lock_open));

        } else {
            refreshLockStatus(R.mipmap.bg_lock_grey, R.mipmap.icon_lock_grey, getResources().getString(R.string.click_wifi_lock_wack_up));
        }

    }

    /**
     * Delivered on the main thread; shows a fixed centred notification and ignores the event's
     * contents.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void requestWifiLock(AddLockSucEvent event) {

        NotificationManagerImpl.getInstance().showCenterNotification("添加成功", "请牢记密码哦");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels initRun again when the fragment itself is destroyed; handler is assigned only in
        // onCreateView.
        handler.removeCallbacks(initRun);
    }
}
