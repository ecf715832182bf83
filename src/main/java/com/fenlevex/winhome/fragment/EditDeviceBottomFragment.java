/*
 * Builds and drives the lower settings panel of the device edit screen for the Device held in
 * currentDevice. initView chooses which rows to show from the device's class and zigbee type, and
 * initListener then wires the active switch. Taps, switch changes and wheel picks send network
 * requests through NetworkManager and the manager singletons. Their ApiCallback replies refresh
 * labels, roll switches back on failure, or set a result on the host activity and close it. The
 * host is cast to EditDeviceActivity, and its public refresh methods push a new Device so slot
 * rows, countdown timers and labels are redrawn. Two CountDownTimers, a Handler holding a 5000 ms
 * timeout and the EventBus subscription are released in onDestroyView. The isRollingBack,
 * firstInit and isMeManual flags keep switch changes made in code from being sent as user actions.
 */
package com.fenlevex.winhome.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cncoderx.wheelview.OnWheelChangedListener;
import com.cncoderx.wheelview.Wheel3DView;
import com.cncoderx.wheelview.WheelScroller;
import com.cncoderx.wheelview.WheelView;
import com.fenlevex.winhome.FenlevexSmart;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.AddToActiveActivity;
import com.fenlevex.winhome.activity.AuthorManageActivity;
import com.fenlevex.winhome.activity.AutoCalbrationActivity;
import com.fenlevex.winhome.activity.ChildrenModeActivity;
import com.fenlevex.winhome.activity.ChooseButtonCountdownActivity;
import com.fenlevex.winhome.activity.ChooseControlDeviceActivity;
import com.fenlevex.winhome.activity.ChooseCountdownActivity;
import com.fenlevex.winhome.activity.CloseDoorSettingActivity;
import com.fenlevex.winhome.activity.CreateLightGroupActivity;
import com.fenlevex.winhome.activity.CreateNewLightGroupActivity;
import com.fenlevex.winhome.activity.CustomControlActivity;
import com.fenlevex.winhome.activity.DeviceGroupActivity;
import com.fenlevex.winhome.activity.EditDeviceActivity;
import com.fenlevex.winhome.activity.GatewayDetailActivity;
import com.fenlevex.winhome.activity.GatewayLocalModeActivity;
import com.fenlevex.winhome.activity.LamplightSettingActivity;
import com.fenlevex.winhome.activity.LightSettingActivity;
import com.fenlevex.winhome.activity.LightStatusActivity;
import com.fenlevex.winhome.activity.LockWakeUpActivity;
import com.fenlevex.winhome.activity.MoveDeviceRoomActivity;
import com.fenlevex.winhome.activity.OpinionsFeedbackActivity;
import com.fenlevex.winhome.activity.P1sDeviceSettingActivity;
import com.fenlevex.winhome.activity.P6ManagerDeviceActivity;
import com.fenlevex.winhome.activity.SettingDeviceItemActivity;
import com.fenlevex.winhome.activity.SignalDetectionActivity;
import com.fenlevex.winhome.activity.SoundSettingActivity;
import com.fenlevex.winhome.activity.SwitchToSceneActivity;
import com.fenlevex.winhome.activity.UnlockNumActivity;
import com.fenlevex.winhome.activity.UpgradeFirmwareActivity;
import com.fenlevex.winhome.activity.UpgradeFirmwareV2Activity;
import com.fenlevex.winhome.activity.ViewDeviceBelongingSmartActivity;
import com.fenlevex.winhome.activity.WDRemoteConfigActivity;
import com.fenlevex.winhome.adapter.SettingDeviceListAdapter;
import com.fenlevex.winhome.adapter.model.CustomDateBean;
import com.fenlevex.winhome.aircondition.AirConditioningManagerImpl;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.constants.FenlevexConstant;
import com.fenlevex.winhome.curtaion.WindowCoverImpl;
import com.fenlevex.winhome.data.Area;
import com.fenlevex.winhome.data.GatewayV2;
import com.fenlevex.winhome.data.Room;
import com.fenlevex.winhome.data.model.AirConditioning;
import com.fenlevex.winhome.data.model.AllLightDevice;
import com.fenlevex.winhome.data.model.ColorTempLight;
import com.fenlevex.winhome.data.model.CountDownBean;
import com.fenlevex.winhome.data.model.Device;
import com.fenlevex.winhome.data.model.FloorHeater;
import com.fenlevex.winhome.data.model.Gateway;
import com.fenlevex.winhome.data.model.InfraredDeviceBean;
import com.fenlevex.winhome.data.model.MultifunctionDevice;
import com.fenlevex.winhome.data.model.NewWindDevice;
import com.fenlevex.winhome.data.model.OutletDevice;
import com.fenlevex.winhome.data.model.P1Device;
import com.fenlevex.winhome.data.model.P1sDevice;
import com.fenlevex.winhome.data.model.P3Device;
import com.fenlevex.winhome.data.model.P6Device;
import com.fenlevex.winhome.data.model.RC03Device;
import com.fenlevex.winhome.data.model.RgbCw;
import com.fenlevex.winhome.data.model.RoomBean;
import com.fenlevex.winhome.data.model.SceneBoard;
import com.fenlevex.winhome.data.model.Screen;
import com.fenlevex.winhome.data.model.SensorDevice;
import com.fenlevex.winhome.data.model.Switcher;
import com.fenlevex.winhome.data.model.TimingTaskBean;
import com.fenlevex.winhome.data.model.WDDevice;
import com.fenlevex.winhome.data.model.WifiLock;
import com.fenlevex.winhome.data.model.WindowCover;
import com.fenlevex.winhome.device.DeviceManagerImpl;
import com.fenlevex.winhome.device.IWifiLockListener;
import com.fenlevex.winhome.devicegroup.DeviceGroupManagerImpl;
import com.fenlevex.winhome.dialog.ChooseRoomsDialog;
import com.fenlevex.winhome.dialog.ChooseRoomsDialogV2;
import com.fenlevex.winhome.dialog.CommonDialog;
import com.fenlevex.winhome.dialog.JgNotifDialog;
import com.fenlevex.winhome.dialog.WeatherBottomSheetDlg;
import com.fenlevex.winhome.eventbus.LockVoiceSucEvent;
import com.fenlevex.winhome.eventbus.ProductCategoryListEvent;
import com.fenlevex.winhome.gateway.GatewayV2ManagerImpl;
import com.fenlevex.winhome.main.MainV2ManagerImpl;
import com.fenlevex.winhome.mqtt.model.DoorLockReply;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.body.DeleteDeviceBody;
import com.fenlevex.winhome.network.body.UpdateDeviceBody;
import com.fenlevex.winhome.network.body.UpdateSingleActiveBody;
import com.fenlevex.winhome.network.response.DeviceBindInfoVo;
import com.fenlevex.winhome.network.response.DeviceResponse;
import com.fenlevex.winhome.notification.NotificationManagerImpl;
import com.fenlevex.winhome.outlet.OutletManagerImpl;
import com.fenlevex.winhome.rc03.RC03ManagerImpl;
import com.fenlevex.winhome.screen.P1SManagerImpl;
import com.fenlevex.winhome.utils.DateUtil;
import com.fenlevex.winhome.utils.DimenUtil;
import com.fenlevex.winhome.utils.ToastUtils;
import com.fenlevex.winhome.widget.CustomRecyclerView;
import com.fenlevex.winhome.widget.DeviceItem;
import com.fenlevex.winhome.widget.EditNameBottomDialog;
import com.fenlevex.winhome.wifiLock.WifiLockManagerImpl;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Bottom part of the device edit screen. It handles row taps, switch changes, wheel changes and
 * wifi lock callbacks for currentDevice.
 *
 * Bottom part of the device edit screen: countdown and timing labels, the time wheel sheet, the
 * child mode switch, gateway unbinding and room selection.
 *
 * Bottom panel of the device edit screen. Views are filled from currentDevice by the refresh
 * methods, and every refresh that reads views returns early or needs them already bound.
 */
public class EditDeviceBottomFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, OnWheelChangedListener, IWifiLockListener {
    /**
     * Log tag for every Log.e call in this class. Its text comes from EditDeviceActivity's simple
     * name, so these entries appear under that name.
     */
    private final String TAG = EditDeviceActivity.class.getSimpleName();
    /**
     * Upper bound on a device name. It is used both as the LengthFilter on nameEt and by the
     * confirm check in initSheetDialog, so typed text never exceeds 20 characters and a longer
     * name set into the field is cut to 20.
     */
    private int maxNameLength = 20;
    /**
     * Host context captured in onAttach. Dialogs, intents and resource lookups use it, and the
     * instanceof EditDeviceActivity tests on it guard every call back into the host.
     */
    private Context mContext;

    /**
     * Same value as the literal 107. That literal is the request code for the button countdown,
     * countdown and outlet light screens and is matched in onActivityResult.
     */
    public static final int CONST_REQUEST_OUTLET = 107;
    /**
     * Same value as the result code 104 that onActivityResult requires before it writes the chosen
     * room name into the position row.
     */
    public static final int CONTROLLER_RESULT_CODE = 104;
    public static final int DEVICE_RESULT_CODE = 105;
    /**
     * Same value as the 106 request code used to open ChildrenModeActivity. onActivityResult
     * matches that code but takes no action for it.
     */
    public static final int REQUEST_CHILD_MODE_CODE = 106;
    /**
     * Same value as the 103 request code used to open MoveDeviceRoomActivity. onActivityResult
     * matches it to read the chosen room.
     */
    public static final int REQUEST_CODE = 103;
    /**
     * Same key string that goNextActivity writes into its intent together with the wanted voice
     * switch state.
     */
    public static final String SWITCH_VOICE = "switch_voice";

    /**
     * Adapter for the logic-group member list. It is created once, on the first
     * initDeviceExpListView call, and each later reload only calls notifyDataSetChanged.
     */
    private SettingDeviceListAdapter adapter;
    ImageView addToActiveArrow;
    LinearLayout addToActiveLayout;
    Switch addToActiveSwitch;
    LinearLayout belongSmartLayout;
    Button btnDelete;
    /**
     * Ticks the button countdown label for an enabled 'preOff' task found by checkTiming.
     * resetCountdown2, stopAndRefreshCountdown and onDestroyView cancel it.
     */
    private CountDownTimer buttonCountdownTimer;
    /**
     * Unit labels under the two time wheels, taken from the timer sheet. showBottomDialog sets
     * them to hour and minute, and showBottomDialogForAutoCloseDoor sets them to minute and
     * second.
     */
    private TextView ctbs_tv_hour_unit;
    private TextView ctbs_tv_minute_unit;
    /**
     * Value sent as the CHILD_MODE extra when ChildrenModeActivity opens from the child-mode row.
     */
    private boolean curChildMode;
    /**
     * Starting position of the single-wheel chooser shared by the sensing-distance and lux rows.
     * onViewClicked recomputes it on every tap before initChooseBottomDlg runs.
     */
    private int currentIndex;
    /** 电机方向：true 为正向，false 为反向 */
    private boolean currentItemDirection;
    /**
     * Option labels for that same chooser, rebuilt on every tap. They are either the five distance
     * labels or the 91 lux values from 10 to 100.
     */
    private List<String> datas;
    LinearLayout devicePositionLayout;
    /**
     * One JgNotifDialog shared by the direction change, the relate-scene tip and scene errors.
     * Each caller re-runs init with its own title, text and listener before showing it.
     */
    private JgNotifDialog dialog;
    /**
     * Rename sheet, recreated on every tap of the device-name or residence-name row. Cancel and
     * confirm dismiss the newest instance stored here.
     */
    private EditNameBottomDialog editNameBottomDialog;
    LinearLayout endpointInfoLayout;
    ImageView fedb_arrow0;
    LinearLayout fedb_ll_container;
    LinearLayout fedb_ll_ip;
    LinearLayout fedb_ll_local_mode;
    LinearLayout fedb_ll_mask;
    LinearLayout fedb_ll_signal;
    LinearLayout fedb_ll_udid;
    LinearLayout fedb_rl_alarm_duration;
    LinearLayout fedb_rl_auto_close_door;
    LinearLayout fedb_rl_button_countdown;
    LinearLayout fedb_rl_choose_device;
    LinearLayout fedb_rl_countdown;
    LinearLayout fedb_rl_countdown2;
    LinearLayout fedb_rl_devices_485;
    LinearLayout fedb_rl_electric;
    LinearLayout fedb_rl_firm;
    LinearLayout fedb_rl_lamplight;
    LinearLayout fedb_rl_light_status;
    LinearLayout fedb_rl_lux;
    LinearLayout fedb_rl_manager_devices;
    LinearLayout fedb_rl_manager_rooms;
    LinearLayout fedb_rl_model;
    LinearLayout fedb_rl_offline_voice;
    LinearLayout fedb_rl_outlet_light;
    LinearLayout fedb_rl_overload;
    LinearLayout fedb_rl_remote_config;
    LinearLayout fedb_rl_security;
    LinearLayout fedb_rl_sensing_distance;
    LinearLayout fedb_rl_signal_detection;
    LinearLayout fedb_rl_sound;
    LinearLayout fedb_rl_switch_1;
    LinearLayout fedb_rl_switch_2;
    LinearLayout fedb_rl_trip_recorder;
    View fedb_soft_dot;
    Switch fedb_switch_1;
    Switch fedb_switch_2;
    Switch fedb_switch_offline_voice;
    Switch fedb_switch_outlet_light;
    Switch fedb_switch_overload;
    TextView fedb_tv_alarm_duration;
    TextView fedb_tv_auto_close_door;
    TextView fedb_tv_button_countdown;
    TextView fedb_tv_countdown;
    TextView fedb_tv_countdown2;
    TextView fedb_tv_electric_value;
    TextView fedb_tv_firm_version;
    TextView fedb_tv_ip;
    TextView fedb_tv_lamplight;
    TextView fedb_tv_local_mode;
    TextView fedb_tv_lux;
    TextView fedb_tv_mask;
    TextView fedb_tv_name;
    TextView fedb_tv_name2;
    TextView fedb_tv_outlet_light;
    TextView fedb_tv_sensing_distance;
    TextView fedb_tv_signal;
    TextView fedb_tv_sound;
    TextView fedb_tv_switch_to_scene;
    TextView fedb_tv_udid;
    LinearLayout fedbrl_feedback;
    LinearLayout fedbrl_softversion;
    TextView gatewayTv;
    /**
     * Last gateway extension reply from gatewayExtensionInfo, holding IP, netmask and the
     * local-control flag. It stays null until the first reply arrives.
     */
    private GatewayV2 gatewayV2;
    /**
     * Built once by initHintDialog. Later calls only replace its content line, so its title and
     * confirm listener stay as first set.
     */
    private CommonDialog hintDialog;
    //倒计时或定时时间选择
    private Wheel3DView hourWheel;
    /**
     * Wheel entries "0" to "23". initView builds them before initTimerBottomSheet hands them to
     * the hour wheel.
     */
    private List<String> hours;
    /**
     * Character counter inside the current rename sheet. Each sheet builder points this field at
     * its own copy, and onTextChanged writes the current length against the limit, for example 7
     * of 20.
     */
    private TextView inputIndicatorTv;
    /**
     * Mode of the time wheels, set by showBottomDialog. True means the picked hour and minute are
     * a duration and false means a clock time; scheduleTaskAdd and the air-conditioner timed close
     * both branch on it.
     */
    private boolean isCountDown;
    /**
     * Raised at the end of onDestroyView, so a logic-group member reply that arrives after the
     * view is gone is dropped before it touches the adapter.
     */
    private boolean isOnDestroy;
    DeviceItem itemAutoCalibration;
    DeviceItem itemChildMode;
    DeviceItem itemCreateGroup;
    DeviceItem itemDeviceName;
    DeviceItem itemDirection;
    DeviceItem itemResidenceName;
    DeviceItem itemUpdateControl;
    ImageView ivArrowPosition;
    ImageView ivArrowSmart;
    LinearLayout llDeviceMsg;
    LinearLayout llFunction;
    LinearLayout llMessage;
    LinearLayout llWifiLock;
    /**
     * Built only for Gateway devices, in initView. btnDelete shows it, and each of its reason rows
     * calls unbindGateway with a fixed reason code.
     */
    private BottomSheetDialog mBottomGatawaySheetDialog;   //删除网关对话框
    /**
     * Countdown-or-timing choice sheet, built on the first showBottomSheet call and reused
     * afterwards. Its two labels keep the isCountDown value of that first call.
     */
    private BottomSheetDialog mBottomSheetDialog;
    /**
     * Member devices of the logic group. The list is kept index-aligned with mGroupList, so the
     * position the adapter reports maps to the same Device here.
     */
    private List<Device> mChildList;
    private List<String> mGroupList;
    /**
     * Hour/minute wheel sheet, built once in initView and shown by showBottomDialog. Its cancel
     * and confirm taps are handled by this fragment's onClick.
     */
    private BottomSheetDialog mTimerBottomSheetDialog;
    TextView macAddressTv;
    private Wheel3DView minuteWheel;
    /**
     * Entries "0" to "59", used by the minute wheel and, in auto-close-door mode, by the hour
     * wheel.
     */
    private List<String> minutes;
    TextView modelTv;
    private EditText nameEt;
    CustomRecyclerView rcv;
    RelativeLayout rlAuthManage;
    LinearLayout rlParentMac;
    LinearLayout rlRelateScene;
    RelativeLayout rlVoiceSwitch;
    LinearLayout rl_wifi_manager;
    /**
     * Room chooser over RoomBean rows, created on the first showDialog call. The chosen rows go to
     * deviceUserCtrlRoomByDataIdAndDataType.
     */
    private ChooseRoomsDialog roomsDialog;
    /**
     * Room chooser over the flattened area and room list, created on the first showDialogV2 call.
     * The chosen rows go to deviceUserCtrlRoomByDataIdAndDataTypeV2.
     */
    private ChooseRoomsDialogV2 roomsDialogV2;
    /**
     * Entries "0" to "59" for the second wheel in auto-close-door mode.
     */
    private List<String> seconds;
    /**
     * Room id string returned by the room-move screen. Once set, it replaces the device's parent
     * room id, through Integer.parseInt, the next time that screen opens.
     */
    private String selectId;
    TextView serialNumberTv;
    TextView softVersionTv;
    Switch switchRelateScene;
    /**
     * Hour last reported by the hour wheel through onChanged. It becomes selectedHour only when
     * confirm is tapped while both wheels are still.
     */
    private int tempSelectedHour;
    /**
     * Minute last reported by the minute wheel through onChanged. Like tempSelectedHour, it is
     * copied only on a confirm with both wheels still.
     */
    private int tempSelectedMinute;
    Switch tgbVoiceSwitch;
    //倒计时相关----------------------------------
    private CountDownTimer timer;
    TextView tvR3Wifi;
    TextView tvbelongSmart;
    TextView tvdevicePosition;
    private Unbinder unbinder;
    /**
     * A voice-switch callback that arrives while this flag is set is treated as state setup. It
     * only stores the toggle, then this flag is cleared, so no lock request is sent.
     */
    private boolean firstInit = true;
    /**
     * Confirmed hour read by scheduleTaskAdd and endpointOperateAirConditioningTimedClose.
     * refreshWheels and initTimerBottomSheet overwrite it with the current hour of day.
     */
    private int selectedHour = 0;
    /**
     * Confirmed minute read by the same two requests. The same wheel setup methods overwrite it
     * with the current minute.
     */
    private int selectedMinute = 0;
    /**
     * true: 空调儿童模式开关被手动点击
     */
    private boolean isMeManual = false;
    /**
     * true while a switch is set back in code, so its listener sends no request.
     */
    private boolean isRollingBack = false;
    public boolean isGateway = false;
    /**
     * Id of the running outlet task that confirming the hint dialog disables. initHintDialog sets
     * it from either the timing task or the countdown task; it is -1 before that.
     */
    private Integer taskId = -1;


    /**
     * Leaves currentDevice null, so initView and doOperate return at once and no device rows are
     * filled.
     */
    public EditDeviceBottomFragment() {
    }

    /**
     * Holds the device whose settings this panel shows. initView and all later handlers read this
     * reference until a refresh method replaces it.
     */
    public EditDeviceBottomFragment(Device device) {
        this.currentDevice = device;
    }

    /**
     * Fragment lifecycle calls onAttach before onCreateView, so mContext is ready when initView
     * builds the sheets that use it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_device_bottom, container, false);
        // ButterKnife binds the view fields to the inflated layout. The returned Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        // Registration lets the @Subscribe method requestWifiLock receive LockVoiceSucEvent posts
        // on the main thread. onDestroyView undoes it.
        EventBus.getDefault().register(this);
        // Created before initView, because the RC03 offline-voice listener set up there posts its
        // timeout message through this handler.
        mHandler = new MyHandler(this);
        initView();
        // Must run after initView. initView calls addToActiveSwitch.setChecked with the stored
        // state, and because no listener is attached yet, that first change sends no add or remove
        // request.
        initListener();
        doOperate();
        // Starts the socket countdown labels from the host's timing task list, after initView has
        // made those rows visible.
        checkTiming();
        return view;
    }

    private void initListener() {
        addToActiveSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Changes made through setCheckedSilently are skipped here. Every other change
                // sends exactly one add or remove request.
                if (isRollingBack) return;
                if (isChecked) {
                    addToActive();
                } else {
                    removeFromActive();
                }
                // The host result is set with type 5 as soon as the request is sent, without
                // waiting for the server reply.
                setH5ResultData(5);
            }
        });
        // Makes this fragment the wifi lock listener. It is paired with removeOnWifiLockListener
        // in onDestroyView.
        DeviceManagerImpl.getInstance().setOnWifiLockListener(this);
    }

    /**
     * Sends the device id and data type. A success changes nothing on screen, because the switch
     * already shows the new state.
     */
    private void addToActive() {
        UpdateSingleActiveBody body = new UpdateSingleActiveBody();
        body.dataId = currentDevice.getDeviceId();
        body.dataTypeEnum = currentDevice.getDataTypeEnum();
        NetworkManager.addToActive(body, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onError(String code, String msg) {
                ToastUtils.showToast(msg);
                // The rollback does not reach this switch's listener, so no remove request is sent.
                setCheckedSilently(addToActiveSwitch, false);
            }

            @Override
            public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                setCheckedSilently(addToActiveSwitch, false);
            }
        });
    }

    /**
     * Mirror of addToActive. On error or failure the switch goes back to checked without a second
     * request.
     */
    private void removeFromActive() {
        UpdateSingleActiveBody body = new UpdateSingleActiveBody();
        body.dataId = currentDevice.getDeviceId();
        body.dataTypeEnum = currentDevice.getDataTypeEnum();
        NetworkManager.removeFromActive(body, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onError(String code, String msg) {
                ToastUtils.showToast(msg);
                // The rollback does not reach this switch's listener, so no add request is sent.
                setCheckedSilently(addToActiveSwitch, true);
            }

            @Override
            public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                setCheckedSilently(addToActiveSwitch, true);
            }
        });
    }

    /**
     * Raises isRollingBack around setChecked, so listeners that test the flag ignore the change.
     * For example, after a failed add, setCheckedSilently(addToActiveSwitch, false) unchecks the
     * switch without sending a remove request. CompoundButton calls its listener inside
     * setChecked, which is why clearing the flag on the next line is enough.
     */
    private void setCheckedSilently(CompoundButton button, boolean checked) {
        isRollingBack = true;
        button.setChecked(checked);
        isRollingBack = false;
    }

    /**
     * Holds the fragment through a WeakReference, so a queued delayed message does not keep a
     * destroyed fragment reachable. A message that arrives after the fragment is collected is
     * dropped.
     */
    private static class MyHandler extends Handler {
        private WeakReference<EditDeviceBottomFragment> activityReference;

        public MyHandler(EditDeviceBottomFragment activity) {
            this.activityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            EditDeviceBottomFragment activity = activityReference.get();
            if (activity == null)
                return;
            // Only message 1001 is handled. It is posted with a 5000 ms delay when the RC03
            // offline-voice switch sends its command.
            switch (msg.what) {
                // the setting did not complete in time
                case 1001:
                    activity.showShortToast("设置超时");
                    // Redraws the controls from currentDevice, so whatever the user changed goes
                    // back to the last known state.
                    // 1001 is the settings timeout. refreshData(Device) is chosen because
                    // currentDevice is typed Device, so it also removes any further 1001 and closes
                    // the progress dialog.
                    activity.refreshData(activity.currentDevice);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Created in onCreateView. refreshData(Device) removes a pending 1001, so a device refresh
     * within five seconds cancels the timeout toast; onDestroyView removes it as well.
     */
    private MyHandler mHandler;

    /** 当前设备 */
    private Device currentDevice;

    //-----------房间选择--------------
    private List<RoomBean> roomBeans = new ArrayList<>();
    private List<Room> roomControls = new ArrayList<>();

    /**
     * Only gateways need extra work here, because their IP, netmask and local-mode rows come from
     * a separate request. Returns quietly when no device was given.
     */
    public void doOperate() {
        if (currentDevice == null) {
            return;
        }
        if (currentDevice instanceof Gateway) {
            gatewayExtensionInfo(currentDevice.getDeviceMac());
        }

    }

    private void initView() {

        // Without a device nothing can be filled, so every row keeps its layout default.
        if (currentDevice == null) return;

        // For devices whose getDeviceType() is 4, the belong-smart row shows only for the zigbee
        // types listed, compared without case; any other type hides it. Later branches may set the
        // row again.
        if (4 == currentDevice.getDeviceType()) {
            if (!(currentDevice.getZigbeeTypeEnum().equalsIgnoreCase("ColorTempLight")
                    || currentDevice.getZigbeeTypeEnum().equalsIgnoreCase("RgbCw")
                    || currentDevice.getZigbeeTypeEnum().equalsIgnoreCase("RGBCW2")
                    || currentDevice.getZigbeeTypeEnum().equalsIgnoreCase("RGB")
                    || currentDevice.getZigbeeTypeEnum().equalsIgnoreCase("CW")
                    || currentDevice.getZigbeeTypeEnum().equalsIgnoreCase("DimmingLamp")
                    || currentDevice.getZigbeeTypeEnum().equalsIgnoreCase("AirConditioning")
                    || currentDevice.getZigbeeTypeEnum().equalsIgnoreCase("TemperatureController")
                    || currentDevice.getZigbeeTypeEnum().equalsIgnoreCase("VRV2")
                    || currentDevice.getZigbeeTypeEnum().equalsIgnoreCase("P2")
                    || currentDevice.getZigbeeTypeEnum().equalsIgnoreCase("WallSocket")
                    || currentDevice.getZigbeeTypeEnum().equalsIgnoreCase("PortableSocket1")
                    || currentDevice.getZigbeeTypeEnum().equalsIgnoreCase("PortableSocket2")
                    || currentDevice.getZigbeeTypeEnum().equalsIgnoreCase("FloorHeater")
                    || currentDevice.getZigbeeTypeEnum().equalsIgnoreCase("AirFresher"))) {

                belongSmartLayout.setVisibility(View.GONE);
            } else {
                belongSmartLayout.setVisibility(View.VISIBLE);
            }

        }

        // Default for every device: the row itself is disabled, and it shows the switch instead of
        // the arrow. The switch takes isActive(), and since no listener is attached yet this sends
        // nothing.
        addToActiveLayout.setEnabled(false);
        addToActiveArrow.setVisibility(View.INVISIBLE);
        addToActiveSwitch.setVisibility(View.VISIBLE);
        addToActiveSwitch.setChecked(currentDevice.isActive());

        // This is an if/else-if chain, so only the first branch whose instanceof test matches
        // runs. A class that would pass two tests gets the earlier branch.
        if (currentDevice instanceof Switcher) {
            // Passing null keeps currentDevice and only redraws the scene and group rows.
            refreshSwitchData(null);
            setGroupVisible();
        } else if (currentDevice instanceof WifiLock) {

            llFunction.setVisibility(View.VISIBLE);
            llWifiLock.setVisibility(View.VISIBLE);
            // The listener is attached before setChecked, so a change from the layout default
            // reaches onCheckedChanged. There firstInit makes it only store the toggle.
            tgbVoiceSwitch.setOnCheckedChangeListener(this);
            // Users who are not admins get no voice switch row.
            if (!currentDevice.isIfAdmin()) {
                rlVoiceSwitch.setVisibility(View.GONE);
            }
            boolean iIsSoundEnum = ((WifiLock) currentDevice).getiIsSoundEnum();
            // requestWifiLock reads and flips this stored toggle later, so it must start equal to
            // the state the lock reports.
            ConfigService.getInstance().setLockVoiceToggle(iIsSoundEnum);
            tgbVoiceSwitch.setChecked(iIsSoundEnum);
            // Cleared here as well, because setChecked fires no callback when the value does not
            // change. Without this line the user's first real tap would be taken as setup and send
            // nothing.
            firstInit = false;
            addToActiveSwitch.setVisibility(View.VISIBLE);
            addToActiveSwitch.setChecked(currentDevice.isActive());

        } else if (currentDevice instanceof ColorTempLight) {

            llFunction.setVisibility(View.VISIBLE);
            itemChildMode.setVisibility(View.VISIBLE);
            // For this light type the child-mode row is shown locked and disabled, on a
            // transparent background.
            itemChildMode.setLock();
            itemChildMode.setEnabled(false);
            itemChildMode.setRootBackgroundColor(R.color.transparent);

            addToActiveArrow.setVisibility(View.GONE);
            addToActiveSwitch.setVisibility(View.VISIBLE);
            addToActiveSwitch.setChecked(currentDevice.isActive());

            setGroupVisible();

        } else if (currentDevice instanceof WindowCover) {

            llFunction.setVisibility(View.VISIBLE);
            itemAutoCalibration.setVisibility(View.VISIBLE);
            itemDirection.setVisibility(View.VISIBLE);
            // "normal" sets the direction to forward and "reversed" to reverse. Any other value
            // leaves the field as it was (false on first load), which then shows as reversed.
            if (TextUtils.equals(((WindowCover) currentDevice).motorDirectionEnum, "normal")) {
                currentItemDirection = true;
            } else if (TextUtils.equals(((WindowCover) currentDevice).motorDirectionEnum, "reversed")) {
                currentItemDirection = false;
            }
            setItemDirection(currentItemDirection);
            addToActiveSwitch.setVisibility(View.VISIBLE);
            addToActiveSwitch.setChecked(currentDevice.isActive());
            belongSmartLayout.setVisibility(View.VISIBLE);
            setGroupVisible();

        } else if (currentDevice instanceof RgbCw) {

            llFunction.setVisibility(View.VISIBLE);
            itemChildMode.setVisibility(View.VISIBLE);
            itemChildMode.setLock();
            itemChildMode.setEnabled(false);
            itemChildMode.setRootBackgroundColor(R.color.transparent);

            addToActiveArrow.setVisibility(View.GONE);
            addToActiveSwitch.setVisibility(View.VISIBLE);
            addToActiveSwitch.setChecked(currentDevice.isActive());

            setGroupVisible();

        } else if (currentDevice instanceof AirConditioning) {

            llFunction.setVisibility(View.VISIBLE);
            // Child mode is offered only for the plain AirConditioning zigbee type; other
            // air-conditioning types hide the row.
            if (currentDevice.getZigbeeTypeEnum().equals("AirConditioning")) {
                itemChildMode.setVisibility(View.VISIBLE);
            } else {
                itemChildMode.setVisibility(View.GONE);
            }
            // The row itself is disabled, and the switch embedded in it carries the interaction.
            itemChildMode.setEnabled(false);
            itemChildMode.setSwitchMode(true);
            itemChildMode.setRootBackgroundColor(R.color.transparent);
            itemChildMode.setContent(getString(R.string.air_conditioner_child_mode));

            addToActiveArrow.setVisibility(View.GONE);
            addToActiveSwitch.setVisibility(View.VISIBLE);
            addToActiveSwitch.setChecked(currentDevice.isActive());

            // The countdown row is shown for air conditioners. startCountDown below fills it when
            // the device reports a close time.
            fedb_rl_countdown.setVisibility(View.VISIBLE);
            // 初始化开关状态
            itemChildMode.getSwitchMode().setChecked(((AirConditioning) currentDevice).isChildMode());

            // The switch state above is set before any listener exists, so it sends nothing. A tap
            // marks the next change as manual, and refreshChildMode then skips one pushed state
            // instead of overwriting the user's choice.
            itemChildMode.getSwitchMode().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isMeManual = true;
                }
            });
            // When the device is online and switched on, this sends the open or close child-mode
            // command with isChecked, and success tells the host. Otherwise the tip dialog
            // explains which condition failed and the switch is set back.
            itemChildMode.getSwitchMode().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    Log.e(TAG, "onCheckedChanged: " + isChecked);
                    if (isRollingBack) return;
                    if (currentDevice.isOnline() && currentDevice.isSwitchOn()) {
                        operateEndpointZigbeeZclChildMode(isChecked ? AirConditioningManagerImpl.AIRCONDITIONING_OPEN_CHILD_MODE : AirConditioningManagerImpl.AIRCONDITIONING_CLOSE_CHILD_MODE, null, isChecked);
                    } else {
                        boolean wifiOnline = currentDevice.isOnline();
                        initTipDialog(wifiOnline, currentDevice.getStatus());
                        itemChildMode.getSwitchMode().setChecked(!isChecked);
                    }

                }
            });

            // Runs the air-conditioner close countdown when the device reports both a cloud time
            // and a close time.
            startCountDown();

            // 温控器：去除儿童模式
            if (TextUtils.equals("TemperatureController", currentDevice.getZigbeeTypeEnum())) {
                // Temperature controllers share this branch but never show the child-mode row.
                itemChildMode.setVisibility(View.GONE);
            }
        } else if (currentDevice instanceof Gateway) {

            // Gateways have no active switch, and their delete button unbinds rather than deletes.
            // Its tap opens the reason sheet built on the next line.
            addToActiveLayout.setVisibility(View.GONE);
            btnDelete.setText("解绑网关");
            // 初始化网关底部Sheet
            initGatewayBottomSheet();
            // An RC03 gateway also gets the wifi, backlight, sound and offline-voice rows.
            if ("RC03".equals(currentDevice.zigbeeTypeEnum)) {
                setRC03Content();
            }
            belongSmartLayout.setVisibility(View.GONE);

        } else if (currentDevice instanceof Screen) {
            addToActiveLayout.setVisibility(View.GONE);
            llFunction.setVisibility(View.VISIBLE);
            itemResidenceName.setVisibility(View.VISIBLE);
            itemResidenceName.setContent(((Screen) currentDevice).houseName);
            // Screens show the firmware version next to the residence name row, which edits the
            // house name through initResiNameSheetDialog.
            fedb_tv_firm_version.setText(getString(R.string.version_code, currentDevice.getFirmwareVersion()));
            fedb_rl_firm.setVisibility(View.VISIBLE);

            // Pins the version text to the row end with a 12 dp right margin. The params object is
            // changed in place.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fedb_tv_firm_version.getLayoutParams();
            params.rightMargin = DimenUtil.dp2px(getContext(), 12);
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
        } else if (currentDevice instanceof P1sDevice) {
            // The P1S, P3, P1 and P6 branches share a pattern: no active switch or belong-smart
            // row, room management shown, relay and 485 rows hidden, security row shown. The
            // firmware row is shown except for P6.
            fedb_tv_firm_version.setText(getString(R.string.version_code, currentDevice.getFirmwareVersion()));
            addToActiveLayout.setVisibility(View.GONE);
            belongSmartLayout.setVisibility(View.GONE);

            llFunction.setVisibility(View.VISIBLE);
            fedb_rl_manager_rooms.setVisibility(View.VISIBLE);

            fedb_rl_devices_485.setVisibility(View.GONE);


            fedb_rl_switch_1.setVisibility(View.GONE);
            fedb_rl_switch_2.setVisibility(View.GONE);


            fedb_rl_security.setVisibility(View.VISIBLE);

            fedb_rl_firm.setVisibility(View.VISIBLE);

            // Both relay switches only toast their new state; their rows were hidden just above.
            fedb_switch_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    showShortToast("继电器开关1" + isChecked);
                }
            });
            fedb_switch_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    showShortToast("继电器开关2" + isChecked);
                }
            });
            rlParentMac.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fedb_tv_firm_version.getLayoutParams();
            params.rightMargin = DimenUtil.dp2px(getContext(), 12);
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
        } else if(currentDevice instanceof MultifunctionDevice) {
            // The chooser, belong-smart, signal and trip recorder rows are hidden. The direction
            // and auto-close-door rows come from refreshMotorDirectionAndAutoCloseDoor.
            llFunction.setVisibility(View.VISIBLE);
            fedb_rl_choose_device.setVisibility(View.GONE);
            belongSmartLayout.setVisibility(View.GONE);
            fedb_rl_signal_detection.setVisibility(View.GONE);
            fedb_rl_trip_recorder.setVisibility(View.GONE);
            refreshMotorDirectionAndAutoCloseDoor();
        } else if (currentDevice instanceof FloorHeater) {
            // Floor heaters show no function section at all.
            llFunction.setVisibility(View.GONE);
        } else if (currentDevice instanceof NewWindDevice){
            // 新风设备无额外设置项
        } else if (currentDevice instanceof P3Device) {
            fedb_tv_firm_version.setText(getString(R.string.version_code, currentDevice.getFirmwareVersion()));
            addToActiveLayout.setVisibility(View.GONE);
            belongSmartLayout.setVisibility(View.GONE);

            llFunction.setVisibility(View.VISIBLE);
            fedb_rl_manager_rooms.setVisibility(View.VISIBLE);

            fedb_rl_devices_485.setVisibility(View.GONE);


            fedb_rl_switch_1.setVisibility(View.GONE);
            fedb_rl_switch_2.setVisibility(View.GONE);


            fedb_rl_security.setVisibility(View.VISIBLE);

            fedb_rl_firm.setVisibility(View.VISIBLE);
            rlParentMac.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fedb_tv_firm_version.getLayoutParams();
            params.rightMargin = DimenUtil.dp2px(getContext(), 12);
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
        } else
        if (currentDevice instanceof OutletDevice) {
            // Child mode is hidden and its top margin removed, and the overload row is hidden. The
            // light row and countdown row are shown, and wall sockets also get the button
            // countdown row.
            llFunction.setVisibility(View.VISIBLE);

            itemChildMode.setVisibility(View.GONE);
            itemChildMode.setRootBackgroundColor(R.color.transparent);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemChildMode.getLayoutParams();
            layoutParams.topMargin = 0;
            itemChildMode.setLayoutParams(layoutParams);

            fedb_rl_overload.setVisibility(View.GONE);
            // Only presses while online do anything. An offline device shows the tip and returns,
            // a press only toasts the value, and changes made in code return.
            fedb_switch_overload.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    boolean wifiOnline = currentDevice.isOnline();
                    // 先判断是否在线
                    if (!wifiOnline) {
                        initTipDialog(wifiOnline, currentDevice.getStatus());
                        return;
                    }
                    if (buttonView.isPressed()) {
                        showShortToast("过载保护通知" + isChecked);
                    } else {
                        return;
                    }
                }
            });
            fedb_rl_outlet_light.setVisibility(View.VISIBLE);
            // Fills the light row from the device's light flag and its do-not-disturb flag.
            resetOutletLightText();
            if (TextUtils.equals("WallSocket", currentDevice.getZigbeeTypeEnum())) {
                fedb_rl_button_countdown.setVisibility(View.VISIBLE);
            }
            fedb_rl_countdown.setVisibility(View.VISIBLE);
            // The countdown row is relabelled as timing close. checkTiming later replaces its text
            // while an "off" task runs.
            fedb_tv_name.setText(getString(R.string.timing_close));
            fedb_tv_countdown.setText(getString(R.string.timing_setting));

        } else if (currentDevice instanceof P1Device) {
            // An empty firmware version goes into the version format as an empty string.
            fedb_tv_firm_version.setText(getString(R.string.version_code, TextUtils.isEmpty(currentDevice.getFirmwareVersion()) ? "" : currentDevice.getFirmwareVersion()));
            addToActiveLayout.setVisibility(View.GONE);
            belongSmartLayout.setVisibility(View.GONE);

            llFunction.setVisibility(View.VISIBLE);
            fedb_rl_manager_rooms.setVisibility(View.VISIBLE);

            fedb_rl_devices_485.setVisibility(View.GONE);


            fedb_rl_switch_1.setVisibility(View.GONE);
            fedb_rl_switch_2.setVisibility(View.GONE);


            fedb_rl_security.setVisibility(View.VISIBLE);

            fedb_rl_firm.setVisibility(View.VISIBLE);

            fedb_switch_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    showShortToast("继电器开关1" + isChecked);
                }
            });
            fedb_switch_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    showShortToast("继电器开关2" + isChecked);
                }
            });
            rlParentMac.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fedb_tv_firm_version.getLayoutParams();
            params.rightMargin = DimenUtil.dp2px(getContext(), 12);
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
        } else if (currentDevice instanceof P6Device) {
            fedb_tv_firm_version.setText(getString(R.string.version_code, TextUtils.isEmpty(currentDevice.getFirmwareVersion()) ? "" : currentDevice.getFirmwareVersion()));
            addToActiveLayout.setVisibility(View.GONE);
            belongSmartLayout.setVisibility(View.GONE);

            llFunction.setVisibility(View.VISIBLE);
            fedb_rl_manager_rooms.setVisibility(View.VISIBLE);

            fedb_rl_devices_485.setVisibility(View.GONE);
            fedb_rl_manager_devices.setVisibility(View.VISIBLE);


            fedb_rl_switch_1.setVisibility(View.GONE);
            fedb_rl_switch_2.setVisibility(View.GONE);


            fedb_rl_security.setVisibility(View.VISIBLE);

            fedb_rl_firm.setVisibility(View.GONE);

            fedb_switch_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    showShortToast("继电器开关1" + isChecked);
                }
            });
            fedb_switch_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    showShortToast("继电器开关2" + isChecked);
                }
            });
            rlParentMac.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fedb_tv_firm_version.getLayoutParams();
            params.rightMargin = DimenUtil.dp2px(getContext(), 12);
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
        } else if (currentDevice instanceof SceneBoard) {
            addToActiveLayout.setVisibility(View.GONE);
        } else if (currentDevice instanceof SensorDevice) {

                // Sensors show their battery level through the percent string. A per-type switch
                // then turns extra rows on or off.
                addToActiveLayout.setVisibility(View.GONE);
                belongSmartLayout.setVisibility(View.VISIBLE);
                fedb_rl_electric.setVisibility(View.VISIBLE);
                fedb_tv_electric_value.setText(getResources().getString(R.string.percent, ((SensorDevice) currentDevice).getElectricValue()));
                int type = -1;
                String zigbeeTypeEnum = currentDevice.getZigbeeTypeEnum();
                // Maps the zigbee type to a local code. Unknown types stay -1 and fall to default,
                // which keeps only the battery row.
                switch (zigbeeTypeEnum) {
                    case "KeyFob":
                        type = 2;
                        break;
                    case "AVAlarm":
                        type = 0;
                        break;
                    case "WaterSensor":
                        type = 3;
                        break;
                    case "CGasSensor":
                        type = 4;
                        break;
                    case "HumanSensor":
                        type = 1;
                        break;
                    case "SmokeSensor":
                        type = 5;
                        break;

                }
                switch (type) {
                    // AVAlarm shows a fixed 60s alarm duration and hides the battery row.
                    case 0://AVAlarm
                        llFunction.setVisibility(View.VISIBLE);
                        fedb_rl_alarm_duration.setVisibility(View.VISIBLE);
                        fedb_tv_alarm_duration.setText("60s");
                        fedb_rl_electric.setVisibility(View.GONE);
                        break;
                    case 1://HumanSensor
                        // HumanSensor shows the lux and sensing-distance rows, hides battery, and
                        // fills both rows now.
                        llFunction.setVisibility(View.VISIBLE);
                        fedb_rl_lux.setVisibility(View.VISIBLE);
                        fedb_rl_sensing_distance.setVisibility(View.VISIBLE);
                        fedb_rl_electric.setVisibility(View.GONE);
                        refreshLuxMutation();
                        refreshSensingDistance();

                        break;
                    case 2://KeyFob
                    case 3://WaterSensor
                        break;
                    case 4://CGasSensor
                        // Gas sensors hide the battery row, while key fobs, water sensors and
                        // smoke sensors keep it.
                        fedb_rl_electric.setVisibility(View.GONE);
                        break;
                    case 5://SmokeSensor
                        break;
                    default:
                        break;
                }

        }
         else if (currentDevice instanceof AllLightDevice) {
            // The group row loses its top margin and the light status row shows. DimmingLamp and
            // RGB then hide child mode, while CW and RGBCW2 show it, locked when the device is a
            // logic group.
            llFunction.setVisibility(View.VISIBLE);

            ViewGroup.MarginLayoutParams marginLayoutParams2 = (ViewGroup.MarginLayoutParams) itemCreateGroup.getLayoutParams();
            marginLayoutParams2.topMargin = 0;
            itemCreateGroup.setLayoutParams(marginLayoutParams2);

            fedb_rl_light_status.setVisibility(View.VISIBLE);
            setGroupVisible();

            if (TextUtils.equals(currentDevice.getZigbeeTypeEnum(), "DimmingLamp") ||
                    TextUtils.equals(currentDevice.getZigbeeTypeEnum(), "RGB")) {

                itemChildMode.setVisibility(View.GONE);

            } else if (TextUtils.equals(currentDevice.getZigbeeTypeEnum(), "CW")
                    || TextUtils.equals(currentDevice.getZigbeeTypeEnum(), "RGBCW2")) {

                itemChildMode.setVisibility(View.VISIBLE);
                itemChildMode.setRootBackgroundColor(R.color.transparent);
                // 逻辑组
                if (TextUtils.equals("yes", currentDevice.getIfLogicGroupEnum())) {
                    itemChildMode.setLock();
                    itemChildMode.setEnabled(false);
                }

            }
        } else if (currentDevice instanceof RC03Device ) {

            // Only the RC03 type gets the RC03 rows. Other RC03Device types get a trimmed page:
            // the delete button is pinned to the bottom and the room arrow is removed, which makes
            // devicePositionLayout taps do nothing.
            if ("RC03".equals(currentDevice.zigbeeTypeEnum)) {
                setRC03Content();
            } else {
                llFunction.setVisibility(View.GONE);
                belongSmartLayout.setVisibility(View.VISIBLE);
                addToActiveLayout.setVisibility(View.GONE);
                fedbrl_feedback.setVisibility(View.GONE);
                llMessage.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) btnDelete.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.BELOW);
                btnDelete.setLayoutParams(params);

                // With the arrow gone, the room text needs its own 20 dp right margin.
                setMargins(tvdevicePosition,0,0,DimenUtil.dp2px(FenlevexSmart.getAppContext(),20),0);
                ivArrowPosition.setVisibility(View.GONE);
                // The INFRARED_USER_DEFINE model also gets the row that opens
                // CustomControlActivity.
                if (TextUtils.equals("INFRARED_USER_DEFINE", currentDevice.getModelType())) {
                    itemUpdateControl.setVisibility(View.VISIBLE);
                }
            }

        } else if (currentDevice instanceof WDDevice) {
            rlParentMac.setVisibility(View.GONE);
        }
        // Applies after every branch: a group-able device always shows the group row.
        if (currentDevice.getIfGroupAble()) {
            itemCreateGroup.setVisibility(View.VISIBLE);
        }

        // 基本信息
        itemDeviceName.setContent(currentDevice.getName());
        // The room label starts from the controller's parent room name. onActivityResult replaces
        // it after a move.
        tvdevicePosition.setText(currentDevice.getControllerParentRoomName());
        // RC03Device types other than RC03 with no room get a fixed unassigned label.
        if (currentDevice instanceof RC03Device) {
            if (!"RC03".equals(currentDevice.zigbeeTypeEnum) && TextUtils.isEmpty(currentDevice.getControllerParentRoomName())) {
                tvdevicePosition.setText("未分配房间");
            }
        }

        // With no belong-smart entries the label reads none, takes the margin the hidden arrow
        // leaves, and onViewClicked ignores taps on the row.
        if (currentDevice.getBelongSmartCount() == 0) {
            tvbelongSmart.setText(getResources().getString(R.string.none));
            setMargins(tvbelongSmart,0,0,DimenUtil.dp2px(FenlevexSmart.getAppContext(),20),0);
            ivArrowSmart.setVisibility(View.GONE);
        } else {
            // For example, a count of 3 is formatted through belong_smart_numbers with the string
            // "3".
            tvbelongSmart.setText(getResources().getString(R.string.belong_smart_numbers, String.valueOf(currentDevice.getBelongSmartCount())));
        }

        modelTv.setText(currentDevice.getModelType());
        macAddressTv.setText(currentDevice.getMacAddress());
        gatewayTv.setText(currentDevice.getGatewayMacAddress());
        serialNumberTv.setText(currentDevice.getSerialNumber());

        // OTA2 devices read their version and update flag from versionNewAppVo, others from
        // softVersion and hasNewVersion. Either way the red dot needs an available update, an
        // upgradable device and a non-P-series type.
        if (currentDevice.isOTA2) {
            softVersionTv.setText(getString(R.string.version_code, currentDevice.versionNewAppVo.getCurrentVersionName()));
            if (currentDevice.versionNewAppVo.hasNewVersion() && currentDevice.ifUpgradeAble && !FenlevexConstant.isPSeries(currentDevice.getZigbeeTypeEnum())) {
                fedb_soft_dot.setVisibility(View.VISIBLE);
            }
        } else {
            softVersionTv.setText(getString(R.string.version_code, currentDevice.softVersion));
            if (currentDevice.hasNewVersion && currentDevice.ifUpgradeAble && !FenlevexConstant.isPSeries(currentDevice.getZigbeeTypeEnum())) {
                fedb_soft_dot.setVisibility(View.VISIBLE);
            }
        }
        // The arrow follows the same upgradable, non-P-series rule as the fedbrl_softversion tap
        // handler. Without the arrow, the version text moves to the row end.
        if (currentDevice.ifUpgradeAble && !FenlevexConstant.isPSeries(currentDevice.getZigbeeTypeEnum())) {
            fedb_arrow0.setVisibility(View.VISIBLE);
        } else {
            fedb_arrow0.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) softVersionTv.getLayoutParams();
            params.rightMargin = DimenUtil.dp2px(getContext(), 12);
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
        }



        // The wheel entry lists must exist before initTimerBottomSheet hands them to the wheels.
        hours = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hours.add(String.valueOf(i));
        }
        minutes = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minutes.add(String.valueOf(i));
        }
        seconds = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            seconds.add(String.valueOf(i));
        }
        Log.e(TAG, "initView:selectedHour " + selectedHour + ":" + selectedMinute);
        // Built once here, so every later showBottomDialog reuses the same sheet and wheels.
        initTimerBottomSheet();

        // Gateways skip the slot rows built from deviceBindInfoVoList.
        if (!(currentDevice instanceof Gateway)) {
            initDynamicItem();
        }
        // The udid row is always visible and shows "--" when the bind udid is empty.
        if (TextUtils.isEmpty(currentDevice.bindUdid)) {
            fedb_ll_udid.setVisibility(View.VISIBLE);
            fedb_tv_udid.setText("--");
        } else {
            fedb_ll_udid.setVisibility(View.VISIBLE);
            fedb_tv_udid.setText(currentDevice.bindUdid);
        }
    }

    /**
     * Shows the RC03 rows and hides the active switch and parent MAC. Both the Gateway branch and
     * the RC03Device branch of initView call it.
     */
    private void setRC03Content() {
        llFunction.setVisibility(View.VISIBLE);
        rl_wifi_manager.setVisibility(View.VISIBLE);
        // The wifi name is written only when present; otherwise the layout's text stays.
        if (currentDevice != null && !TextUtils.isEmpty(currentDevice.wifiName)) {
            tvR3Wifi.setText(currentDevice.wifiName);
        }
        addToActiveLayout.setVisibility(View.GONE);
        rlParentMac.setVisibility(View.GONE);
        fedb_rl_lamplight.setVisibility(View.VISIBLE);
        fedb_rl_sound.setVisibility(View.VISIBLE);
        fedb_rl_offline_voice.setVisibility(View.VISIBLE);
        fedb_switch_offline_voice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {//开关按钮
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!buttonView.isPressed()) {//这个不会自动变化代码赋值等
                    return;
                }
                // Offline: show the tip and set the switch back. The revert is not a press, so if
                // it reaches this listener again it returns at the first check.
                if (!currentDevice.isOnline()) {
                    initTipDialog(false,currentDevice.getStatus());
                    buttonView.setChecked(!isChecked);
                } else {
                    // Online: a non-cancelable progress dialog and a 5000 ms timeout message start
                    // before the command goes out, with value "1" for checked. refreshData(Device)
                    // clears both when a device refresh arrives; otherwise MyHandler shows the
                    // timeout toast and redraws from currentDevice.
                    showDiscancelProgressDlg();
                    mHandler.sendEmptyMessageDelayed(1001,5000);
                    operateEndpointZigbeeZcl("disabling_voice_switch", isChecked ? "1" : "0");
                }
            }
        });

        // Fills the sound, offline-voice and backlight rows from the device. The setChecked it
        // makes is not a press, so this listener sends nothing.
        refreshRC03Setting();//刷新设备状态
    }


    //刷新群组页面数据
    private void setGroupVisible() {
        // A logic group turns the panel into group management. The group row is renamed, delete
        // becomes dismiss, device info gives way to the member list (loaded now), and the light
        // status and feedback rows are hidden.
        if (currentDevice.getIfGroupAble()){
            itemCreateGroup.setVisibility(View.VISIBLE);
            if (TextUtils.equals("yes", currentDevice.getIfLogicGroupEnum())) {
                itemCreateGroup.setItemName(getResources().getString(R.string.light_group_manager));
                btnDelete.setText(R.string.dismiss_light_group);
                llMessage.setVisibility(View.GONE);
                llDeviceMsg.setVisibility(View.VISIBLE);
                initDeviceExpListView();
                fedb_rl_light_status.setVisibility(View.GONE);
                fedbrl_feedback.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Light on shows the do-not-disturb label or the on label; light off shows the off label.
     * Devices that are not outlets are left alone.
     */
    private void resetOutletLightText() {
        if (currentDevice instanceof OutletDevice) {
            if (((OutletDevice) currentDevice).isLightOpen()) {
                fedb_tv_outlet_light.setText(currentDevice.isNotDisturb() ? "勿扰模式" : "开启");
            } else {
                fedb_tv_outlet_light.setText("关闭");
            }
        }
    }


    /**
     * Rebuilds one DeviceItem per slot, in list order, and clears the container first so repeated
     * refreshes do not stack rows. RC03 devices are skipped, and nothing happens while the
     * container is unbound.
     */
    private void initDynamicItem() {
        if (currentDevice != null && currentDevice.deviceBindInfoVoList != null && fedb_ll_container != null && !TextUtils.equals(currentDevice.getZigbeeTypeEnum(), "RC03")) {
            fedb_ll_container.removeAllViews();
            for (int i = 0; i < currentDevice.deviceBindInfoVoList.size(); i++) {//按顺序显示
                final DeviceBindInfoVo vo = currentDevice.deviceBindInfoVoList.get(i);
                final DeviceItem item = new DeviceItem(mContext);
                item.setTitle(vo.slotName);
                // Slots that need binding open a chooser screen; all other slots become a plain
                // on/off switch.
                if (vo.ifNeedBindEnum.equals("yes")) {
                    // The bound target's name shows only if the slot is enabled and has at least
                    // one bound entry, and only the first entry is used.
                    if (vo.bindDataList != null && vo.bindDataList.size() > 0 && vo.ifEnableEnum.equals("yes")) {
                        item.setRightName(vo.bindDataList.get(0).name);

                    }
                    //绑定数据 或者开关
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An offline device shows the tip instead. An online one opens a
                            // chooser by zigbee type; types other than MFC and the four P panels
                            // do nothing.
                            if (!currentDevice.isOnline()) {
                                initTipDialog(currentDevice.getStatus());
                            } else {
                                if (currentDevice.getZigbeeTypeEnum().equals("MFC")) {
                                    // MFC slots open ChooseControlDeviceActivity with request
                                    // 10002. An OK result makes onActivityResult ask the host to
                                    // switch fragments.
                                    Intent intent = new Intent(mContext, ChooseControlDeviceActivity.class);
                                    intent.putExtra("const_param0", currentDevice);
                                    intent.putExtra("const_param1", vo.slotIndex);
                                    if (vo.bindDataList != null && vo.bindDataList.size() > 0) {
                                        intent.putExtra("const_param2", vo.bindDataList.get(0));
                                    }
                                    intent.putExtra("const_param3",vo.externalCategoryId);
                                    startActivityForResult(intent, 10002);
                                } else if (currentDevice.getZigbeeTypeEnum().equals("P1S") || currentDevice.getZigbeeTypeEnum().equals("P3")
                                        || currentDevice.getZigbeeTypeEnum().equals("P1") || currentDevice.getZigbeeTypeEnum().equals("P6")) {
                                    // P1S, P3, P1 and P6 slots open P1sDeviceSettingActivity with
                                    // request 10003. An OK result makes the host reload device
                                    // detail.
                                    Intent intent = new Intent(mContext, P1sDeviceSettingActivity.class);
                                    intent.putExtra("const_param0", true);
                                    intent.putExtra("const_param1", currentDevice);
                                    intent.putExtra("const_param2", vo.ifEnableEnum.equals("yes"));
                                    intent.putExtra("const_param3", vo.slotIndex);
                                    if (vo.bindDataList != null && vo.bindDataList.size() > 0) {
                                        intent.putExtra("const_param4", vo.bindDataList.get(0));
                                    }
                                    intent.putExtra("const_param5", vo.slotName);
                                    startActivityForResult(intent, 10003);
                                }
                            }
                        }
                    });
                } else {//直接点击开关
                    // Slots without binding show a switch initialised from ifEnableEnum. That
                    // setChecked is not a press, so the listener below ignores it.
                    item.setSwitchMode(true);
                    item.setChecked(vo.ifEnableEnum.equals("yes"));
                    item.setOnClickListener(null);

                    item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Only user presses count, so the initial value and the revert below
                            // send no slot request.
                            if (!buttonView.isPressed()) {
                                return;
                            }
                            if (!currentDevice.isOnline()) {
                                initTipDialog(currentDevice.getStatus());
                                item.setChecked(!isChecked);
                            } else {
                                // Sends the slot index with yes or no through slotIndex.
                                slotIndex(isChecked, vo.slotIndex);
                            }

                        }
                    });
                }

                fedb_ll_container.addView(item);
            }
        }

    }

    /**
     * The adapter and its name list are created once and attached to the RecyclerView; later calls
     * only reload data. Each call fetches the group's members by device id and data type.
     */
    private void initDeviceExpListView(){
        if (mGroupList == null){
            mGroupList = new ArrayList<>();
            adapter = new SettingDeviceListAdapter(getContext(),mGroupList, new SettingDeviceListAdapter.SelectItemListener() {
                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent(getContext(),SettingDeviceItemActivity.class);
                    // position indexes mChildList, which is filled in step with the adapter's name
                    // list.
                    intent.putExtra("device_id",mChildList.get(position).getDeviceId());
                    intent.putExtra("device_type",mChildList.get(position).getDataTypeEnum());
                    startActivity(intent);
                }
            });
            rcv.setAdapter(adapter);
            rcv.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        if (mChildList == null){
            mChildList = new ArrayList<>();
        }
        DeviceGroupManagerImpl.getInstance().deviceListOfLogicGroup(currentDevice.getDeviceId(),
                currentDevice.getDataTypeEnum(), new NetworkManager.ApiCallback<List<DeviceResponse>>() {
            @Override
            public void onSuccess(List<DeviceResponse> response) {
                super.onSuccess(response);
                // A reply that arrives after onDestroyView is dropped, so no view or adapter is
                // touched.
                if (isOnDestroy){
                    return;
                }
                // An empty or null reply keeps the previous members on screen.
                if (response != null && response.size() >0){
                    mGroupList.clear();
                    mChildList.clear();
                    for (int i = 0; i<response.size();i++){
                        Device device = new Device(response.get(i));
                        mGroupList.add(device.getName());
                        mChildList.add(device);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String errorCode, String message) {
                super.onError(errorCode, message);
                showShortToast(message);
            }

            @Override
            public void onFailure(Call<CommonResponse<List<DeviceResponse>>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Redraws both countdown rows from the host's timingTaskBeanList. It returns when there is no
     * host or the host is a GatewayDetailActivity; any other host is cast to EditDeviceActivity.
     */
    private void checkTiming() {//倒计时显示
        // 检查原有定时任务
        if (getActivity() == null || getActivity() instanceof GatewayDetailActivity)
            return;
        EditDeviceActivity activity = (EditDeviceActivity) getActivity();
        // Both labels are reset first, with their timers cancelled, so a task that ended or was
        // disabled leaves no stale text. An empty or null list skips the whole block, including
        // the reset.
        if (fedb_tv_countdown != null && activity.timingTaskBeanList != null && activity.timingTaskBeanList.size() > 0) {
            resetCountdown();
            resetCountdown2();
            for (int i = 0; i < activity.timingTaskBeanList.size(); i++) {
                final TimingTaskBean timingTaskBean = activity.timingTaskBeanList.get(i);//必须final
                // Each task updates one row by type: "off" drives the countdown row through timer,
                // "preOff" drives the button countdown row through buttonCountdownTimer, and other
                // types are ignored.
                String taskTypeEnum = timingTaskBean.taskTypeEnum;
                switch (taskTypeEnum) {
                    case "off":
                        // Only an enabled task with both a start time and a length counts.
                        if (!TextUtils.isEmpty(timingTaskBean.ifEnableEnum) && timingTaskBean.ifEnableEnum.equals("yes")
                                && timingTaskBean.startTimeMs != null && timingTaskBean.minutes != null) {
                            //结束时间
                            long endTimeMs = timingTaskBean.startTimeMs + timingTaskBean.minutes * 60 * 1000;
                            //当前时间
                            long nowTimeMs = System.currentTimeMillis();
                            // Time left until the task ends. For example, a task started 10
                            // minutes ago with minutes = 30 gives a diff of 1,200,000 ms, so the
                            // timer starts from 20 minutes and ticks once a second.
                            long diff = endTimeMs - nowTimeMs;
                            if (diff > 0) {
                                // Each tick splits the remainder into hours and minutes. 5,430,000
                                // ms gives hour 1 and minute 30 (1,830,000 / 60,000, rounded down)
                                // and shows the hour part; below one hour only minutes show.
                                timer = new CountDownTimer(diff, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        long day = millisUntilFinished / DateUtils.DAY_IN_MILLIS;
                                        long hour = millisUntilFinished / DateUtils.HOUR_IN_MILLIS;
                                        long minute = (millisUntilFinished - (day * DateUtils.DAY_IN_MILLIS + hour * DateUtils.HOUR_IN_MILLIS)) / DateUtils.MINUTE_IN_MILLIS;
                                        long second = (millisUntilFinished - (day * DateUtils.DAY_IN_MILLIS + hour * DateUtils.HOUR_IN_MILLIS + minute * DateUtils.MINUTE_IN_MILLIS)) / DateUtils.SECOND_IN_MILLIS;
                                        // The label is null once onDestroyView has unbound the
                                        // views; the timer then cancels itself instead of writing
                                        // to it.
                                        if (fedb_tv_countdown != null) {
                                            if (hour > 0) {
                                                fedb_tv_countdown.setText(DateUtil.getFormatNumber(hour) + "小时" + DateUtil.getFormatNumber(minute) + "分钟后");
                                            } else {
                                                fedb_tv_countdown.setText(DateUtil.getFormatNumber(minute) + "分钟后");
                                            }
                                        } else if (timer != null) {
                                            timer.cancel();
                                        }

                                    }

                                    @Override
                                    public void onFinish() {
                                        // At zero the host reloads device detail and the row goes
                                        // back to its timing-setting label.
                                        Log.e(TAG, "onFinish: refreshCountDown");
                                        if (mContext != null && mContext instanceof EditDeviceActivity) {
                                            ((EditDeviceActivity) mContext).getDeviceDetail();
                                        }
                                        resetCountdown();
                                    }
                                };
                                timer.start();
                            } else {
                                // A task whose time has already passed shows the default label.
                                resetCountdown();
                            }
                        } else {
                            resetCountdown();
                        }
                        break;
                    case "preOff":
                        // An enabled task with time left ticks. One whose time ran out, or a
                        // disabled one, shows its configured length. An enabled task missing its
                        // start time or length changes nothing.
                        if (!TextUtils.isEmpty(timingTaskBean.ifEnableEnum) && timingTaskBean.ifEnableEnum.equals("yes")) {
                            if (timingTaskBean.startTimeMs != null && timingTaskBean.minutes != null) {
                                //结束时间
                                long endTimeMs = timingTaskBean.startTimeMs + timingTaskBean.minutes * 60 * 1000;
                                //当前时间
                                long nowTimeMs = System.currentTimeMillis();
                                long diff = endTimeMs - nowTimeMs;
                                if (diff > 0) {
                                    buttonCountdownTimer = new CountDownTimer(diff, 1000) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {
                                            long day = millisUntilFinished / DateUtils.DAY_IN_MILLIS;
                                            long hour = millisUntilFinished / DateUtils.HOUR_IN_MILLIS;
                                            long minute = (millisUntilFinished - (day * DateUtils.DAY_IN_MILLIS + hour * DateUtils.HOUR_IN_MILLIS)) / DateUtils.MINUTE_IN_MILLIS;
                                            long second = (millisUntilFinished - (day * DateUtils.DAY_IN_MILLIS + hour * DateUtils.HOUR_IN_MILLIS + minute * DateUtils.MINUTE_IN_MILLIS)) / DateUtils.SECOND_IN_MILLIS;

                                            if (fedb_tv_button_countdown != null) {
                                                if (hour > 0) {
                                                    fedb_tv_button_countdown.setText(DateUtil.getFormatNumber(hour) + "小时" + DateUtil.getFormatNumber(minute) + "分钟后");
                                                } else {
                                                    fedb_tv_button_countdown.setText(DateUtil.getFormatNumber(minute) + "分钟后");
                                                }
                                            } else {
                                                // The timer cancels itself once the label is
                                                // unbound.
                                                buttonCountdownTimer.cancel();
                                            }

                                        }

                                        @Override
                                        public void onFinish() {
                                            Log.e(TAG, "onFinish: refreshCountDown buttonCountdownTimer");
                                            if (mContext != null && mContext instanceof EditDeviceActivity) {
                                                ((EditDeviceActivity) mContext).getDeviceDetail();
                                            }
                                            if (buttonCountdownTimer != null) {
                                                buttonCountdownTimer.cancel();
                                            }
                                            // At zero the row falls back to the task's configured
                                            // length, for example 1 hour 30 minutes for minutes =
                                            // 90.
                                            setButtonCountdownText(timingTaskBean);
                                        }
                                    };
                                    buttonCountdownTimer.start();
                                } else {
                                    setButtonCountdownText(timingTaskBean);
                                }
                            }
                        } else {
                            setButtonCountdownText(timingTaskBean);
                        }
                        break;
                }
            }
        }
    }





    /**
     * Stops the "off" or air-conditioner timer, whichever timer holds, and restores the
     * timing-setting label. It also works when neither exists.
     */
    private void resetCountdown() {
        if (timer != null) {
            timer.cancel();
        }
        if (fedb_tv_countdown != null) {
            fedb_tv_countdown.setText(mContext.getResources().getString(R.string.timing_setting));
        }
    }

    /**
     * Stops the button countdown timer, then shows the configured length of the countdown task
     * that OutletManagerImpl.getCountdownBean picks from the host's list. When no task matches,
     * the label is left as it is.
     */
    private void resetCountdown2() {//扩展的倒计时
        if (buttonCountdownTimer != null) {
            buttonCountdownTimer.cancel();
        }
        if (getActivity() == null || getActivity() instanceof GatewayDetailActivity)
            return;
        EditDeviceActivity activity = (EditDeviceActivity) getActivity();
        TimingTaskBean countdownBean = OutletManagerImpl.get().getCountdownBean(activity.timingTaskBeanList);
        setButtonCountdownText(countdownBean);
    }

    /**
     * Splits minutes into hours and a remainder: 90 gives 1 hour 30 minutes, 120 gives 2 hours
     * with no minute part, and 45 gives 45 minutes. A null bean or null minutes changes nothing.
     */
    private void setButtonCountdownText(TimingTaskBean countdownBean) {
        if (countdownBean != null && countdownBean.minutes != null) {
            int hours = countdownBean.minutes / 60;
            int last_minute = countdownBean.minutes % 60;
            if (hours > 0) {
                if (last_minute > 0)
                    fedb_tv_button_countdown.setText("已设置" + hours + "小时" + last_minute + "分钟");
                else
                    fedb_tv_button_countdown.setText("已设置" + hours + "小时");
            } else
                fedb_tv_button_countdown.setText("已设置" + last_minute + "分钟");
        }
    }

    /**
     * Runs only while the countdown label is bound and the device's airConditioning block holds
     * both closeTime and cloudTime. The value from DateUtil.getCountDownSeconds becomes the
     * timer's full length, and each tick shows the hours and minutes left before shutdown.
     */
    private void startCountDown() {
        if (fedb_tv_countdown == null) return;
        if (currentDevice.airConditioning != null && !TextUtils.isEmpty(currentDevice.airConditioning.closeTime)
                && !TextUtils.isEmpty(currentDevice.airConditioning.cloudTime)) {//时间同步
            long diff = DateUtil.getCountDownSeconds(currentDevice.airConditioning.cloudTime, currentDevice.airConditioning.closeTime);
            // Each call puts a new timer into the timer field.
            timer = new CountDownTimer(diff, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    long day = millisUntilFinished / DateUtils.DAY_IN_MILLIS;
                    long hour = millisUntilFinished / DateUtils.HOUR_IN_MILLIS;
                    long minute = (millisUntilFinished - (day * DateUtils.DAY_IN_MILLIS + hour * DateUtils.HOUR_IN_MILLIS)) / DateUtils.MINUTE_IN_MILLIS;
                    long second = (millisUntilFinished - (day * DateUtils.DAY_IN_MILLIS + hour * DateUtils.HOUR_IN_MILLIS + minute * DateUtils.MINUTE_IN_MILLIS)) / DateUtils.SECOND_IN_MILLIS;
                    if (fedb_tv_countdown != null) {
                        if (hour > 0) {
                            fedb_tv_countdown.setText(DateUtil.getFormatNumber(hour) + "小时" + DateUtil.getFormatNumber(minute) + "分后关机");
                        } else {
                            fedb_tv_countdown.setText(DateUtil.getFormatNumber(minute) + "分后关机");
                        }
                    } else {
                        // With the label unbound, the timer stops itself.
                        timer.cancel();
                    }

                }

                @Override
                public void onFinish() {
                    Log.e(TAG, "onFinish: refreshCountDown");
                    // At zero, refreshCountDown asks the host to reload device detail for air
                    // conditioners, and the row shows the countdown hint.
                    refreshCountDown();
                    if (timer != null)
                        timer.cancel();
                    fedb_tv_countdown.setText(mContext.getResources().getString(R.string.countdown_hint));
                }
            };
            timer.start();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Teardown order: the wifi lock listener goes, the views are unbound, the EventBus
        // subscription ends, both timers stop, the pending 1001 timeout is removed, and
        // isOnDestroy is raised for late network replies.
        DeviceManagerImpl.getInstance().removeOnWifiLockListener(this);
        // After unbind the bound view fields can be null. The null checks in the timers and
        // refresh methods guard against exactly this.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        if (timer != null) {
            timer.cancel();
        }
        if (buttonCountdownTimer != null) {
            buttonCountdownTimer.cancel();
        }
        if (mHandler != null) {
            mHandler.removeMessages(1001);
        }
        isOnDestroy = true;
    }

    // Routes a tapped settings item to its screen, a tip or a dialog.
    public void onViewClicked(View v) {
        switch (v.getId()) {

            case R.id.fedb_rl_remote_config:
                // Rows that open device screens show the tip dialog and stop when the device is
                // offline.
                if (!currentDevice.isOnline()) {
                    initTipDialog(false, currentDevice.getStatus());
                    return;
                }
                Intent settingSmart = new Intent(mContext, WDRemoteConfigActivity.class);
                settingSmart.putExtra("const_param0", currentDevice);
                startActivity(settingSmart);
                break;

            case R.id.fedb_ll_local_mode:
                if (!currentDevice.isOnline()) {
                    initTipDialog(false, currentDevice.getStatus());
                    return;
                }
                Intent localIntent = new Intent(mContext, GatewayLocalModeActivity.class);
                localIntent.putExtra("const_param0", currentDevice);
                startActivity(localIntent);
                break;

            case R.id.fedb_rl_sound:
                if (!currentDevice.isOnline()) {
                    initTipDialog(false, currentDevice.getStatus());
                    return;
                }
                Intent soundIntent = new Intent(mContext, SoundSettingActivity.class);
                soundIntent.putExtra("const_param0", currentDevice);
                startActivity(soundIntent);
                break;

            case R.id.fedb_ll_signal:
                // Signal detection opens with no extras and no online check.
                Intent signalIntent = new Intent(mContext, SignalDetectionActivity.class);
                startActivity(signalIntent);
                break;

            case R.id.fedb_rl_auto_close_door:
                if (!currentDevice.isOnline()) {
                    initTipDialog(false, currentDevice.getStatus());
                    return;
                }
                Intent intent2 = new Intent(mContext, CloseDoorSettingActivity.class);
                intent2.putExtra("const_param0", currentDevice);
                startActivity(intent2);
                break;

            case R.id.fedbrl_feedback:
                Intent intent1 = new Intent(getActivity(), OpinionsFeedbackActivity.class);
                intent1.putExtra("device_id", currentDevice.getDeviceId());
                intent1.putExtra("device_type", currentDevice.getDataTypeEnum());
                startActivity(intent1);
                break;
            case R.id.fedbrl_softversion:
                // Firmware upgrade runs only for upgradable, non-P-series devices, and only while
                // online. Both upgrade screens use request 10001, whose reply updates the version
                // text and the red dot.
                if (currentDevice != null && currentDevice.ifUpgradeAble) {
                    if (!FenlevexConstant.isPSeries(currentDevice.getZigbeeTypeEnum())) {
                        if (!currentDevice.isOnline()) {
                            initTipDialog(false, currentDevice.getStatus());
                            return;
                        }
                        if (currentDevice.isOTA2) {
                            Intent intent3 = new Intent(mContext, UpgradeFirmwareV2Activity.class);
                            intent3.putExtra("const_param0", currentDevice.getName());
                            intent3.putExtra("const_param1", currentDevice.getDeviceMac());
                            startActivityForResult(intent3, 10001);
                        } else {
                            Intent intent3 = new Intent(mContext, UpgradeFirmwareActivity.class);
                            intent3.putExtra("device_id", currentDevice.deviceIdCopy);
                            intent3.putExtra("endpoint_id", currentDevice.getDeviceId());
                            intent3.putExtra("device_type", currentDevice.getDataTypeEnum());
                            intent3.putExtra("const_param0", currentDevice.getName());
                            intent3.putExtra("const_param1", currentDevice.getDeviceMac());
                            intent3.putExtra("const_param2", currentDevice instanceof Gateway);
                            intent3.putExtra("const_param3", currentDevice.getZigbeeTypeEnum());
                            intent3.putExtra("const_param4", currentDevice.getCommunicateMode());
                            intent3.putExtra("const_param5", currentDevice.getGatewayMacAddress());
                            // For model K044B the legacy upgrade screen also gets the model and
                            // whether the device's MAC equals its gateway MAC.
                            if (TextUtils.equals("K044B", currentDevice.getModelType())) {
                                intent3.putExtra("const_param6", currentDevice.getModelType());
                                intent3.putExtra("const_param7", TextUtils.equals(currentDevice.getDeviceMac(), currentDevice.getGatewayMacAddress()));
                            }
                            startActivityForResult(intent3, 10001);
                        }
                    }
                }
                break;

            case R.id.fedb_rl_choose_device:
                Intent intent3 = new Intent(mContext, ChooseControlDeviceActivity.class);
                intent3.putExtra("const_param0", currentDevice);
                startActivity(intent3);
                break;

            case R.id.rlRelateScene:
                // The online value passed to the tip is isOnline(), which is false at this point.
                if (!currentDevice.isOnline()) {
                    initTipDialog(currentDevice.isOnline(), currentDevice.getStatus());
                    return;
                }
                Intent relateSceneIntent = new Intent(mContext, SwitchToSceneActivity.class);
                relateSceneIntent.putExtra("const_param0", currentDevice);
                // Request 10004: the reply says whether the switch now converts to a scene, and
                // that locks or unlocks the group row.
                startActivityForResult(relateSceneIntent, 10004);
                break;

            case R.id.fedb_rl_sensing_distance:    //感应距离

                // Preselects the label matching the device's current distance. No match, or an
                // empty value, falls back to index 4, the last of the five options.
                String sensingDistanceDesc = ((SensorDevice) currentDevice).getSensingDistanceDesc(mContext);

                datas = Arrays.asList(getString(R.string.sensing_distance20), getString(R.string.sensing_distance40), getString(R.string.sensing_distance60),
                        getString(R.string.sensing_distance80), getString(R.string.sensing_distance100));
                currentIndex = 4;
                if (!TextUtils.isEmpty(sensingDistanceDesc)) {
                    for (int i = 0; i < datas.size(); i++) {
                        if (TextUtils.equals(sensingDistanceDesc, datas.get(i))) {
                            currentIndex = i;
                            break;
                        }
                    }
                }
                initChooseBottomDlg(datas, "", currentIndex, "", "set_sensing_distance");
                break;

            case R.id.fedb_rl_lux:  //Lux设置
                // Values 10 to 100 fill 91 entries, so the index is value - 10. "35" preselects
                // index 25, and no value preselects index 90, which is "100".
                String luxMutation = ((SensorDevice) currentDevice).getLuxMutation();
                datas = new ArrayList<>();
                for (int i = 10; i <= 100; i++) {
                    datas.add(String.valueOf(i));
                }
                currentIndex = 90;
                if (!TextUtils.isEmpty(luxMutation)) {
                    currentIndex = Integer.parseInt(luxMutation) - 10;
                }
                // "Lux" and "000" are passed to the dialog as its size and title arguments.
                // Confirm sends set_lux_threshold with the picked entry unchanged.
                initChooseBottomDlg(datas, "Lux", currentIndex, "000", "set_lux_threshold");
                break;

            case R.id.fedb_rl_countdown:    //倒计时
                // The countdown needs the device online and switched on. The tip learns which
                // condition failed through isOnline().
                if (!currentDevice.isOnline() || !currentDevice.isSwitchOn()) {
                    initTipDialog(currentDevice.isOnline(), currentDevice.getStatus());
                    return;
                }
                int type = -1;
                // Maps the zigbee type to a local code; types outside these five do nothing.
                switch (currentDevice.getZigbeeTypeEnum()) {
                    case "AirConditioning":
                        type = 0;
                        break;
                    case "TemperatureController":
                        type = 1;
                        break;
                    case "WallSocket":
                        type = 2;
                        break;
                    case "PortableSocket1":
                        type = 3;
                        break;
                    case "PortableSocket2":
                        type = 4;
                        break;
                }
                switch (type) {
                    case 0: //空调
                    case 1: //温控器
                        // Air conditioners and temperature controllers: with no close time set,
                        // the choice sheet opens with countdown labels; with one set, the hint
                        // dialog first asks whether to cancel it.
                        if (currentDevice.airConditioning == null ||
                                TextUtils.isEmpty(currentDevice.airConditioning.closeTime)) {    //关闭定时为空可以继续
                            showBottomSheet(true);
                        } else {
                            initHintDialog(currentDevice.getZigbeeTypeEnum(), false);
                        }
                        break;
                    case 2: //墙壁插座
                    case 3: //便携插座1
                    case 4: //便携插座2
                        // Sockets: a running timing or countdown task must first be cancelled
                        // through the hint dialog. Otherwise the choice sheet opens with the
                        // alternate labels.
                        if (getActivity() == null) return;
                        EditDeviceActivity activity = (EditDeviceActivity) getActivity();
                        if (OutletManagerImpl.get().isTimingEnable(activity.timingTaskBeanList) ||
                                OutletManagerImpl.get().isCountdownEnable(activity.timingTaskBeanList)) {
                            initHintDialog(currentDevice.getZigbeeTypeEnum(), false);
                        } else {
                            showBottomSheet(false);
                        }
                        break;
                    default:    //其它
                        break;
                }
                break;

            case R.id.fedb_rl_button_countdown:    //按键倒计时
                if (!currentDevice.isOnline() || !currentDevice.isSwitchOn()) {
                    initTipDialog(currentDevice.isOnline(), currentDevice.getStatus());
                    return;
                }
                if (getActivity() == null) return;
                EditDeviceActivity activity2 = (EditDeviceActivity) getActivity();
                // An enabled countdown task leads to the hint dialog with isCountdown true.
                // Otherwise the chooser opens with the existing countdown bean, the type and the
                // id under request 107.
                if (OutletManagerImpl.get().isCountdownEnable(activity2.timingTaskBeanList)) {
                    initHintDialog(currentDevice.getZigbeeTypeEnum(), true);
                } else {
                    Intent intent = new Intent(mContext, ChooseButtonCountdownActivity.class);
                    intent.putExtra("const_param0", OutletManagerImpl.get().getCountdownBean(activity2.timingTaskBeanList));
                    intent.putExtra("const_param1", currentDevice.getZigbeeTypeEnum());
                    intent.putExtra("const_param2", currentDevice.getDeviceId());   //按键
                    startActivityForResult(intent, 107);
                }
                break;

            case R.id.fedb_rl_countdown2:  //倒计时
                if (!currentDevice.isOnline() || !currentDevice.isSwitchOn()) {
                    initTipDialog(currentDevice.isOnline(), currentDevice.getStatus());
                    return;
                }
                // Opens the countdown chooser with the outlet's current countdown time; the cast
                // assumes an OutletDevice. Its CustomDateBean reply is handled under 107.
                Intent intent4 = new Intent(mContext, ChooseCountdownActivity.class);
                intent4.putExtra("const_param0", ((OutletDevice) currentDevice).getCountdownTime());
                intent4.putExtra("const_param1", currentDevice.getZigbeeTypeEnum());    //插座
                intent4.putExtra("const_param2", currentDevice.getDeviceId());  //插座
                startActivityForResult(intent4, 107);
                break;

            case R.id.btnDelete:
                // Logic groups are dissolved, gateways are unbound with a reason, and every other
                // device is deleted after confirmation.
                if (TextUtils.equals("yes", currentDevice.getIfLogicGroupEnum())) {
                    showDisLightGroupDialog();
                } else if (currentDevice instanceof Gateway) {
                    mBottomGatawaySheetDialog.show();
                } else {
                    showDeleteDialog();
                }
                break;

            case R.id.fedb_rl_signal_detection: //转信号检测
                startActivity(new Intent(mContext, SignalDetectionActivity.class));
                break;

            case R.id.fedb_rl_alarm_duration: //报警时长

                break;

            case R.id.addToActiveLayout://主动上报
                // Where initView made the switch visible, the row itself does nothing. Only with
                // the switch hidden does it open AddToActiveActivity.
                if (addToActiveSwitch.getVisibility() == View.VISIBLE) {
                    return;
                }
                Intent intent = new Intent(getActivity(), AddToActiveActivity.class);
                intent.putExtra("device_id", currentDevice.getDeviceId());
                intent.putExtra("device_type", currentDevice.getDataTypeEnum());
                startActivity(intent);
                break;
            case R.id.devicePositionLayout://移动位置
                // With the arrow gone, as set for RC03Device types other than RC03, the tap is
                // ignored. The room id sent is the last one chosen here, or else the device's
                // parent room.
                if (ivArrowPosition.getVisibility() == View.GONE) {
                    return;
                }
                Intent intentMoveDevice = new Intent(getActivity(), MoveDeviceRoomActivity.class);
                intentMoveDevice.putExtra("is_moving_controller", false);
                intentMoveDevice.putExtra("room_id", TextUtils.isEmpty(selectId) ? currentDevice.getDeviceParentRoomId() : Integer.parseInt(selectId));
                intentMoveDevice.putExtra("device_id", currentDevice.getDeviceId());
                intentMoveDevice.putExtra("device_type", currentDevice.getDataTypeEnum());
                startActivityForResult(intentMoveDevice, 103);
                break;
            case R.id.belongSmartLayout://查看所属智慧开关
                // Opens only when at least one entry exists. The device id is parsed to an int for
                // the extra.
                if (currentDevice.getBelongSmartCount() > 0) {
                    Intent belongIntent = new Intent(getActivity(), ViewDeviceBelongingSmartActivity.class);
                    belongIntent.putExtra("endpoint_id", Integer.parseInt(currentDevice.getDeviceId()));
                    startActivity(belongIntent);
                }
                break;
            case R.id.itemCreateGroup://创建灯光群组
                // Screen choice: template ids 1 to 4 use a light-group screen,
                // CreateLightGroupActivity for ColorTempLight and RgbCw and
                // CreateNewLightGroupActivity otherwise. Any other template id opens
                // DeviceGroupActivity. For example, template 3 on RgbCw gives
                // CreateLightGroupActivity, and template 7 gives DeviceGroupActivity.
                Class<?> aClass = CreateNewLightGroupActivity.class;
                if (TextUtils.equals("ColorTempLight", currentDevice.getZigbeeTypeEnum()) || TextUtils.equals("RgbCw", currentDevice.getZigbeeTypeEnum())) {
                    aClass = CreateLightGroupActivity.class;
                }
                Class<?> aClass1 = currentDevice.groupTemplateId == 1 || currentDevice.groupTemplateId == 2
                        || currentDevice.groupTemplateId == 3 || currentDevice.groupTemplateId == 4 ? aClass : DeviceGroupActivity.class;
                Intent intent5 = new Intent(getContext(), aClass1);
                intent5.putExtra("device_id", currentDevice.getDeviceId());
                intent5.putExtra("device_type", currentDevice.getDataTypeEnum());
                // A null template id is sent as -1.
                intent5.putExtra("const_param3", currentDevice.groupTemplateId == null ? -1 : currentDevice.groupTemplateId);//模板id
                // A logic group opens the screen in update mode with its current name and room.
                if (TextUtils.equals("yes", currentDevice.getIfLogicGroupEnum())) { //判断该设备是否为逻辑群组
                    intent5.putExtra("from_activity", "UPDATE");
                    intent5.putExtra("DEVICE_NAME", currentDevice.getName());
                    intent5.putExtra("room_id", currentDevice.getRoomId());
                }

                startActivity(intent5);
                break;
            case R.id.itemChildMode://儿童模式
                if (!currentDevice.isOnline()) {
                    initTipDialog(false, currentDevice.getStatus());
                    return;
                }
                Intent intent6 = new Intent(getActivity(), ChildrenModeActivity.class);
                intent6.putExtra("CHILD_MODE", curChildMode);
                intent6.putExtra("const_param1", currentDevice);
                startActivityForResult(intent6, 106);
                break;
            case R.id.itemAutoCalibration:
                if (!currentDevice.isOnline()) {
                    initTipDialog(currentDevice.isOnline(), currentDevice.getStatus());
                    return;
                }
                Intent intent7 = new Intent(getActivity(), AutoCalbrationActivity.class);
                intent7.putExtra("device_id", currentDevice.getDeviceId());
                startActivity(intent7);
                break;
            case R.id.rlAuthManage://授权管理
                Intent authIntent = new Intent(getActivity(), AuthorManageActivity.class);
                authIntent.putExtra("if_admin", currentDevice.isIfAdmin());
                startActivity(authIntent);
                break;
            case R.id.fedb_rl_manager_devices:
                Intent managerIntent = new Intent(mContext, P6ManagerDeviceActivity.class);
                managerIntent.putExtra("const_param0", currentDevice);
                startActivity(managerIntent);
                break;
            case R.id.fedb_rl_manager_rooms:
                getRoomList();
                break;
            case R.id.fedb_rl_outlet_light:
                if (!currentDevice.isOnline() || !currentDevice.isSwitchOn()) {
                    initTipDialog(currentDevice.isOnline(), currentDevice.getStatus());
                    return;
                }
                Intent intent8 = new Intent(mContext, LightSettingActivity.class);
                intent8.putExtra("const_param0", currentDevice);
                startActivityForResult(intent8, 107);

                break;

            case R.id.fedb_rl_light_status:    //灯光配置

                if (!currentDevice.isOnline()) {
                    initTipDialog(false, currentDevice.getStatus());
                    return;
                }
                Intent intent222 = new Intent(mContext, LightStatusActivity.class);
                intent222.putExtra("const_param0", currentDevice);
                startActivity(intent222);

                break;

            case R.id.fedb_rl_lamplight:    //背光亮度设置
                if (!currentDevice.isOnline()) {
                    initTipDialog(false, currentDevice.getStatus());
                    return;
                }
                Intent intent123 = new Intent(mContext, LamplightSettingActivity.class);
                intent123.putExtra("const_param0", currentDevice);
                startActivity(intent123);
                break;

            case R.id.fedb_rl_trip_recorder:  //跳闸记录

                break;

            case R.id.itemDeviceName:
                // The sheet is rebuilt and shown, then filled. The length filter caps the text at
                // 20 characters and the cursor goes to its end, so a 25-character name arrives cut
                // to 20 with the cursor at 20.
                initSheetDialog();

                nameEt.setText(itemDeviceName.getContent());
                int length = itemDeviceName.getContent().length();
                nameEt.setSelection(length > maxNameLength ? maxNameLength : length);
                break;
            case R.id.itemResidenceName:
                // Same flow as the device name, with a 12-character cap for the residence name.
                initResiNameSheetDialog();

                nameEt.setText(itemResidenceName.getContent());
                int lengthR = itemResidenceName.getContent().length();
                nameEt.setSelection(lengthR > 12 ? 12 : lengthR);
                break;
            case R.id.itemUpdateControl:
                if (!currentDevice.isOnline()) {
                    initTipDialog(false, currentDevice.getStatus());
                    return;
                }
                Intent intent9 = new Intent(getContext(), CustomControlActivity.class);
                // The infrared bean carries only the user's own name for the device, as its type
                // name. The code library URL is added only when the attribute list exists.
                InfraredDeviceBean infraredDeviceBean = new InfraredDeviceBean();
                infraredDeviceBean.typeName = currentDevice.getName();//控制的是用户自定义的设备名称
                intent9.putExtra("const_param0", infraredDeviceBean);//控制器的信息
                intent9.putExtra("const_param2", currentDevice.getDeviceParentRoomName());
                intent9.putExtra("const_param3", currentDevice.getDeviceMac());//控制器的MAC地址
                intent9.putExtra("const_param4", currentDevice.getDeviceId());//控制器的节点

                if(currentDevice.deviceAttributeValueVoList!=null){
                    intent9.putExtra("const_param5", currentDevice.deviceAttributeValueVoList.codeLibUrl);//码库url
                }
                intent9.putExtra("const_param6", currentDevice.getName());//用户自定义名称
                startActivity(intent9);
                break;
            case R.id.itemDirection:
                if (!currentDevice.isOnline()) {
                    initTipDialog(currentDevice.isOnline(), currentDevice.getStatus());
                    return;
                }
                // A direction change goes through a confirmation dialog, and only while online.
                initDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Builds and shows the text for cancelling a running task. For sockets it also stores in
     * taskId which task confirm will disable: the timing task if one is enabled, otherwise the
     * countdown task. Air conditioners and temperature controllers get a countdown title, and
     * confirm deletes their timed close.
     */
    private void initHintDialog(String type, boolean isCountdown) {
        if (getActivity() == null) {
            return;
        }
        EditDeviceActivity rootActivity = (EditDeviceActivity) getActivity();
        int currentType = -1;
        switch (type) {
            case "TemperatureController":
                currentType = 1;
                break;
            case "WallSocket":
                currentType = 2;
                break;
            case "AirConditioning":
                currentType = 0;
                break;
            case "PortableSocket1":
                currentType = 3;
                break;
            case "PortableSocket2":
                currentType = 4;
                break;
        }

        String hintContent = "";
        String title = "温馨提示";
        //1 温控
        if (currentType == 0 || currentType == 1) {
            hintContent = "您已开启空调倒计时，确定要现在关闭吗";
            title = "倒计时";

        } else if (currentType == 2 || currentType == 3 || currentType == 4) {
            if (isCountdown) {
                if (OutletManagerImpl.get().isTimingEnable(rootActivity.timingTaskBeanList)) {
                    taskId = OutletManagerImpl.get().getTimingTaskId(rootActivity.timingTaskBeanList);
                    hintContent = "当前插座正在执行定时关闭任务，设置按键预约将停止当前任务，确定要设置吗？";
                } else {
                    taskId = OutletManagerImpl.get().getCountdownTaskId(rootActivity.timingTaskBeanList);
                    hintContent = "当前插座正在执行计时关闭任务，设置按键预约将停止当前任务，确定要设置吗？";
                }
            } else {
                if (OutletManagerImpl.get().isTimingEnable(rootActivity.timingTaskBeanList)) {
                    taskId = OutletManagerImpl.get().getTimingTaskId(rootActivity.timingTaskBeanList);
                    hintContent = "当前插座正在执行定时关闭任务，设置定时将停止当前任务，确定要设置吗？";
                } else {
                    taskId = OutletManagerImpl.get().getCountdownTaskId(rootActivity.timingTaskBeanList);
                    hintContent = "当前插座正在执行计时关闭任务，设置定时将停止当前任务，确定要设置吗？";
                }
            }
        } else {
            title = "";
        }
        // Only the first call creates the dialog and binds its title and listener; later calls
        // keep those and swap only the content line.
        if (hintDialog == null) {
            hintDialog = new CommonDialog(getContext());
            hintDialog.init(title, hintContent, "", new CommonDialog.OnDialogClickListener() {
                @Override
                public void confirmClicked() {
                    int currentType = -1;
                    switch (type) {
                        case "TemperatureController":
                            currentType = 1;
                            break;
                        case "WallSocket":
                            currentType = 2;
                            break;
                        case "AirConditioning":
                            currentType = 0;
                            break;
                        case "PortableSocket1":
                            currentType = 3;
                            break;
                        case "PortableSocket2":
                            currentType = 4;
                            break;
                    }
                    // Confirm repeats the type mapping. Code 0 or 1 deletes the air-conditioner
                    // close timer; 2 to 4 disables whichever outlet task taskId holds at that
                    // moment.
                    if (currentType == 0 || currentType == 1) {
                        deleteAirConditioningTimedClose();
                    } else if (currentType == 2 || currentType == 3 || currentType == 4) {
                        Log.e(TAG, "confirmClicked: -----------taskId:" + String.valueOf(taskId));
                        deleteOutletTimedClose(taskId);
                    }
                }

                @Override
                public void cancelClicked() {

                }
            });
            hintDialog.setCancelAndConfirmStr("取消", "确定");
        }
        hintDialog.setTvContent1(hintContent);
        hintDialog.show();
    }

    /**
     * Sends one command and value for the device id through WindowCoverImpl. A success does
     * nothing here. An error toasts its message, and both error and failure close the
     * non-cancelable progress dialog.
     */
    private void operateEndpointZigbeeZcl(final String command, String value) {
        WindowCoverImpl.getInstance().operateEndpointZigbeeZcl(command, value, currentDevice.getDeviceId(), new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                super.onSuccess(response);
            }

            @Override
            public void onError(String errorNo, String errorMsg) {
                super.onError(errorNo, errorMsg);
                ToastUtils.showToast(errorMsg);
                disDiscancelProgressDlg();
            }

            @Override
            public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                super.onFailure(call, t);
                disDiscancelProgressDlg();
            }
        });
    }

    /**
     * 操作设备并刷新儿童模式状态
     */
    private void operateEndpointZigbeeZclChildMode(final String dataType, String dataValue, boolean isOn) {
        // On success the host updates its own child-mode state. On error or failure isMeManual is
        // cleared and the switch is set back silently, so no second command goes out.
        WindowCoverImpl.getInstance().operateEndpointZigbeeZcl(dataType, dataValue, currentDevice.getDeviceId(), new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                super.onSuccess(response);
                if (mContext != null && mContext instanceof EditDeviceActivity) {
                    ((EditDeviceActivity) mContext).refreshAirConditionTemperatureChildMode(isOn);
                }
            }

            @Override
            public void onError(String errorNo, String errorMsg) {
                super.onError(errorNo, errorMsg);
                isMeManual = false;
                if (itemChildMode != null) setCheckedSilently(itemChildMode.getSwitchMode(), !isOn);
            }

            @Override
            public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                super.onFailure(call, t);
                isMeManual = false;
                if (itemChildMode != null) setCheckedSilently(itemChildMode.getSwitchMode(), !isOn);
            }

            @Override
            public void onResponse(Call<CommonResponse<Object>> call, Response<CommonResponse<Object>> response) {
                super.onResponse(call, response);
            }
        });
    }

    /**
     * 是否删除设备
     */
    private void showDeleteDialog() {
        // Returns when the fragment has no host. Infrared remotes under RC03 get their own text
        // and their own delete call; every other device goes through deleteDevice(false).
        if (getActivity() == null) {
            return;
        }
        String content1 = getString(R.string.delete_device_content);
        if (currentDevice instanceof RC03Device && TextUtils.equals("InfraredRemote", currentDevice.zigbeeTypeEnum)) {
            content1 = getString(R.string.del_rc03_irdvice);
        }
        new AlertDialog.Builder(getActivity()).setTitle(R.string.delete_device)
                .setMessage(content1)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (currentDevice instanceof RC03Device && TextUtils.equals("InfraredRemote", currentDevice.zigbeeTypeEnum)) {
                            delInfraredDevice();
                        } else {
                            deleteDevice(false);
                        }
                    }
                }).setNegativeButton(R.string.cancel, null).create().show();
    }

    /**
     * 删除设备
     */
    private void deleteDevice(final boolean isLightGroup) {
        // Deletes by id and data type. On success an EditDeviceActivity host is flagged
        // isDeletedRC03 for any device, a light group is removed from the local group index, and a
        // ProductCategoryListEvent is posted with savePosition true, h5RefreshType 6 and
        // h5ParamsType 1 before the screen closes.
        final DeleteDeviceBody body = new DeleteDeviceBody();
        body.dataId = currentDevice.getDeviceId();
        body.dataTypeEnum = currentDevice.getDataTypeEnum();
        NetworkManager.deleteDevice(body, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                // When the host is already gone, everything below is skipped, including the event.
                if (getActivity() == null) {
                    return;
                }
                if (getActivity() instanceof EditDeviceActivity) {
                    EditDeviceActivity activity = (EditDeviceActivity) getActivity();
                    activity.isDeletedRC03 = true;
                }
                if (isLightGroup) {
                    DeviceManagerImpl.getInstance().removeLightGroupIndex(body.dataId);
                }
                ProductCategoryListEvent event = new ProductCategoryListEvent();
                event.savePosition = true;
                event.h5RefreshType = 6;
                event.h5ParamsType = 1;
                EventBus.getDefault().post(event);
                getActivity().finish();
            }

            @Override
            public void onError(String errorNo, String errorMsg) {
                // An error appears as a top notification, and nothing on screen changes.
                NotificationManagerImpl.getInstance().showTopNotification(errorMsg);
            }
        });
    }

    /**
     * 显示切换开合方向弹窗
     */
    private void initDialog() {
        // The message names the direction after the change: while the direction is forward (true),
        // it shows the reversed text. Confirm flips the label first, then the field, then sends
        // windowCoveringDirectionNormal or windowCoveringDirectionReversed with "yes".
        if (dialog == null) {
            dialog = new JgNotifDialog(getContext());
        }
        dialog.init("开合方向", !currentItemDirection ? "已切换为正向" : "已切换为反向", new JgNotifDialog.OnDialogClickListener() {
            @Override
            public void confirmClicked() {
                setItemDirection(!currentItemDirection);
                currentItemDirection = !currentItemDirection;
                if (currentItemDirection) {
                    operateEndpointZigbeeZcl("windowCoveringDirectionNormal", "yes");
                } else {
                    operateEndpointZigbeeZcl("windowCoveringDirectionReversed", "yes");

                }
            }
        });
        dialog.show();
        // Set after show, so the back key does not close the dialog.
        dialog.setCancelable(false);
    }

    /**
     * 显示添加场景提示的弹窗
     */
    private void showTipDialog() {
        // Shown only when the relate-scene switch is turned on. Confirm sends "yes" with
        // isRequesting true.
        if (dialog == null) {
            dialog = new JgNotifDialog(getContext());
        }
        dialog.init(getResources().getString(R.string.reminder), getResources().getString(R.string.relate_scene_tip_content), new JgNotifDialog.OnDialogClickListener() {
            @Override
            public void confirmClicked() {
                chooseSwitchScene("yes", true);
            }
        });
        dialog.show();
        dialog.setCancelable(false);
    }

    /**
     * 修改开关关联场景状态
     *
     * @param isChecked "yes" 或 "no"
     */
    private void chooseSwitchScene(String isChecked, final boolean isRequesting) {
        // Posts the yes or no flag. With isRequesting true, success marks the host as needing an
        // add and locks the group row; with false it unlocks the row. On error the shared dialog
        // shows the message, and its confirm unchecks the relate-scene switch.
        showProgressDlg();
        NetworkManager.chooseSwitchScene(currentDevice.getDeviceId(), currentDevice.getDataTypeEnum(), isChecked, new NetworkManager.ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                super.onSuccess(response);
                disProgressDlg();
                if (isRequesting) {
                    ((EditDeviceActivity) getActivity()).setNeedAdd(true);
                    itemCreateGroup.setEnabled(false);
                    itemCreateGroup.setLock();
                } else {
                    itemCreateGroup.setEnabled(true);
                    itemCreateGroup.setUnLock();
                }
            }

            @Override
            public void onError(String errorNo, String errorMsg) {
                super.onError(errorNo, errorMsg);
                disProgressDlg();
                if (dialog == null) {
                    dialog = new JgNotifDialog(getContext());
                }
                dialog.init(getResources().getString(R.string.reminder), errorMsg, new JgNotifDialog.OnDialogClickListener() {
                    @Override
                    public void confirmClicked() {
                        if (switchRelateScene != null) {
                            switchRelateScene.setChecked(false);
                        }
                    }
                });
                dialog.show();
                dialog.setCancelable(false);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }

    /**
     * 设置item方向名称
     *
     * @param b true 为正向
     */
    private void setItemDirection(boolean b) {
        if (b) {
            itemDirection.setContent("正向");
        } else {
            itemDirection.setContent("反向");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Room move (103): a plain device move records the new room id for the next move. The
        // label and the host update only when the result code is 104.
        if (requestCode == 103 && data != null) {// 选择房间
            String roomName = data.getStringExtra("room_name");
            boolean isMoving = data.getBooleanExtra("is_moving_controller", false);
            if (!isMoving) {
                selectId = data.getStringExtra("room_id");
            }
            if (resultCode == 104) {
                tvdevicePosition.setText(roomName);
                if (mContext != null && mContext instanceof EditDeviceActivity) {
                    //刷新红外遥控器所属房间名称
                    ((EditDeviceActivity) mContext).refreshRC03Romm(roomName);
                }
            }
        } else if (requestCode == 106 && data != null) {
        } else if (requestCode == 10001 && data != null) {
            // Upgrade (10001): a returned version replaces the text with a "V" prefix, and isNew
            // hides the red dot.
            String currentVersion = data.getStringExtra("const_param0");
            boolean isNew = data.getBooleanExtra("const_param1", false);
            if (isNew) {
                fedb_soft_dot.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(currentVersion)) {
                softVersionTv.setText("V" + currentVersion);
            }
        } else if (requestCode == 10003) {
            if (resultCode == Activity.RESULT_OK) {
                if (mContext != null && mContext instanceof EditDeviceActivity) {
                    ((EditDeviceActivity) mContext).getDeviceDetail();
                }
            }
        } else if (requestCode == 10002) {
            // Slot chooser (10002): an OK result makes the host switch fragments. The host result
            // is set either way.
            if (resultCode == Activity.RESULT_OK) {
                if (mContext != null && mContext instanceof EditDeviceActivity) {
                    ((EditDeviceActivity) mContext).switchFragment(true);
                }
            }
            setH5ResultData();
        } else if (requestCode == 107 && data != null) {// 设置倒计时关闭
            if (resultCode == Activity.RESULT_OK) {
                // Countdown chooser (107): the bean's unit decides the minutes. Unit "hour" with
                // date "2" stores and sends "120"; any other unit sends the date as is, for
                // example "45". The outlet's countdown time is updated locally before
                // set_close_time_minute goes out.
                CustomDateBean timeBean = (CustomDateBean) data.getSerializableExtra("const_param0");
                if (timeBean == null) {
                    return;
                }
                String time = "";
                if (TextUtils.equals("hour", timeBean.getUnit())) {
                    int hour = Integer.parseInt(timeBean.getDate());
                    fedb_tv_countdown2.setText(getString(R.string.after_hour_off, timeBean.getDate()));
                    time = String.valueOf(hour * 60);
                } else {
                    time = timeBean.getDate();
                    fedb_tv_countdown2.setText(getString(R.string.time_minute, time));
                }
                ((OutletDevice) currentDevice).setCountdownTime(time);
                operateEndpointZigbeeZcl("set_close_time_minute", time);
            }
        } else if (requestCode == 10004 && resultCode == Activity.RESULT_OK && data != null) {
            // Scene switch (10004): when the extra is missing, the default is the device's own
            // state, meaning converted is "yes" and a scene id is bound.
            boolean ifSceneConvert = data.getBooleanExtra("const_param0", (TextUtils.equals(currentDevice.getIfSceneConvertedEnum(), "yes") && !TextUtils.isEmpty(currentDevice.getBindSceneId())));
            if (ifSceneConvert) {
                ((EditDeviceActivity) getActivity()).setNeedAdd(true);
                itemCreateGroup.setEnabled(false);
                itemCreateGroup.setLock();
            } else {
                itemCreateGroup.setEnabled(true);
                itemCreateGroup.setUnLock();
            }
            setH5ResultData();
        }
    }

    /**
     * Default host result type 6.
     */
    private void setH5ResultData() {
        setH5ResultData(6);
    }

    /**
     * Sets RESULT_OK on the host with the given type under const_param1, plus the device's id and
     * data type. A later call replaces the earlier intent.
     */
    private void setH5ResultData(int type) {
        Intent intent = new Intent();
        intent.putExtra("const_param1", type);
        intent.putExtra("device_id", currentDevice.getDeviceId());
        intent.putExtra("device_type", currentDevice.getDataTypeEnum());
        getActivity().setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.switchRelateScene:
                // Relate scene: offline reverts the switch. Turning it on asks first through
                // showTipDialog; turning it off sends "no" at once.
                if (!currentDevice.isOnline()) {
                    initTipDialog(false, currentDevice.getStatus());
                    switchRelateScene.setChecked(!isChecked);
                    return;
                }
                if (isChecked) {
                    showTipDialog();
                } else {
                    chooseSwitchScene("no", isChecked);
                }
                break;

            case R.id.tgbVoiceSwitch:
                // The stored toggle follows every change, including setup and rollback changes,
                // before firstInit decides whether to act.
                ConfigService.getInstance().setLockVoiceToggle(isChecked);
                // A change flagged as setup or rollback is consumed here without a request. The
                // flag is cleared so the next change counts as real.
                if (firstInit) {
                    firstInit = false;
                    return;
                }
                // An offline lock goes to the wake-up screen with the wanted state; otherwise the
                // password check runs first.
                if (TextUtils.equals(DeviceManagerImpl.wifiLockStateEnum, "offline")) {
                    goNextActivity(LockWakeUpActivity.class, isChecked);
                    return;
                }
                RequestCheckRootPwd(isChecked);
                break;
        }
    }

    /**
     * 跳转到目标页面并带上语音开关状态
     *
     * @param status 语音开关状态
     */
    private void goNextActivity(Class<?> dest, boolean status) {
        Intent intent = new Intent(getActivity(), dest);
        intent.putExtra("from_activity", "from_lock_voice");
        intent.putExtra("switch_voice", status);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.in_from_bottom, 0);
    }

    /**
     * 校验门锁密码
     * @param status 语音开关状态
     */
    private void RequestCheckRootPwd(boolean status) {
        // Admins are checked with "rootPwd", others with "keyPwd". A false reply closes the
        // progress dialog and opens UnlockNumActivity with the wanted state; a true reply goes
        // straight on to the sound command. Errors and failures roll the switch back through
        // requestWifiLock with success false.
        showProgressDlg();
        WifiLockManagerImpl.getInstance().checkRootPwd(Integer.valueOf(currentDevice.getDeviceId()), ((WifiLock) currentDevice).ifAdmin ? "rootPwd" : "keyPwd", new NetworkManager.ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean response) {
                super.onSuccess(response);
                if (!response) {
                    disProgressDlg();
                    goNextActivity(UnlockNumActivity.class, status);
                    return;
                }
                requestOperateEndPoint(status);
            }

            @Override
            public void onError(String errorNo, String errorMsg) {
                super.onError(errorNo, errorMsg);
                disProgressDlg();
                showShortToast(errorMsg);
                LockVoiceSucEvent event = new LockVoiceSucEvent();
                event.success = false;
                requestWifiLock(event);
            }

            @Override
            public void onFailure(Call<CommonResponse<Boolean>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
                LockVoiceSucEvent event = new LockVoiceSucEvent();
                event.success = false;
                requestWifiLock(event);
            }
        });
    }



    /**
     * Sends valueId soundOnOff with type "1" to open or "0" to close, index "0", the point id
     * stored in ConfigService and an empty operate string. One event object per request carries
     * the outcome into requestWifiLock.
     */
    private void requestOperateEndPoint(final boolean isOpen) {
        String index = "0";
        String valueId = "soundOnOff";
        String type = isOpen ? "1" : "0";
        String pointId = ConfigService.getInstance().getHxjPointId();
        String operate = "";
        WifiLockManagerImpl.getInstance().operateEndPoint(index, valueId, type, pointId, operate, new NetworkManager.ApiCallback<Object>() {
            LockVoiceSucEvent mLockVoiceSucEvent = new LockVoiceSucEvent();
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                disProgressDlg();
                mLockVoiceSucEvent.success = true;
                requestWifiLock(mLockVoiceSucEvent);
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                disProgressDlg();
                mLockVoiceSucEvent.success = false;
                requestWifiLock(mLockVoiceSucEvent);
            }

            @Override
            public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
                mLockVoiceSucEvent.success = false;
                requestWifiLock(mLockVoiceSucEvent);
            }
        });
    }
    /**
     * Receives outcomes both from EventBus posts on the main thread and from direct calls in this
     * class. Success shows a notification naming the stored state. Failure flips the stored toggle
     * back, raises firstInit and sets the switch, so onCheckedChanged stores the value and returns
     * without a second request. For example, the user turns sound on, the command fails, and the
     * switch returns to off.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void requestWifiLock(LockVoiceSucEvent event){
        if(event.success){
            boolean open = ConfigService.getInstance().getLockVoiceToggle();
            String status;
            if(!open){
                status = "声音已关闭";
            }else{
                status = "声音已开启";
            }
            NotificationManagerImpl.getInstance().showCenterNotification(status, "声音开关成员意见要统一哦");
            return;
        }
        boolean ret = ConfigService.getInstance().getLockVoiceToggle();
        ret = !ret;
        ConfigService.getInstance().setLockVoiceToggle(ret);
        firstInit = true;
        tgbVoiceSwitch.setChecked(ret);

    }



    /**
     * Builds a fresh rename sheet on each call. The nameEt, inputIndicatorTv and
     * editNameBottomDialog fields point at the newest sheet, and its click handlers read those
     * fields.
     */
    private void initSheetDialog(){
        View contentView = View.inflate(getActivity(), R.layout.bottom_dialog_edit_name,null);
        editNameBottomDialog = new EditNameBottomDialog(getActivity(), R.style.BottomSheetEdit,true);
        editNameBottomDialog.setContentView(contentView);
        // Gives the bottom-sheet container a transparent background.
        editNameBottomDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundDrawable(new ColorDrawable(0));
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
            public void onClick(View view) {
                final String deviceName = nameEt.getText().toString().trim();
                // The trimmed name must be 1 to 20 characters long, so input made only of spaces
                // is rejected as empty.
                if(TextUtils.isEmpty(deviceName) || deviceName.length() > maxNameLength){
                    ToastUtils.showToast(getString(R.string.please_enter_correct_device_name));
                    return;
                }
                //修改设备名称
                UpdateDeviceBody body = new UpdateDeviceBody();
                body.dataId = currentDevice.getDeviceId();
                body.dataTypeEnum = currentDevice.getDataTypeEnum();
                body.deviceName = deviceName;
                final String finalDeviceName = deviceName;
                NetworkManager.updateDevice(body, new NetworkManager.ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        // On success the row, the device object and the local device store are all
                        // updated, and then the host result is set.
                        if(itemDeviceName != null && nameEt != null){
                            itemDeviceName.setContent(nameEt.getText().toString().trim());
                            currentDevice.setName(finalDeviceName);
                        }
                        //本地更新
                        DeviceManagerImpl.getInstance().updateDevice(currentDevice,false,true);
                        editNameBottomDialog.dismiss();
                        setH5ResultData();
                    }

                    @Override
                    public void onError(String code, String message) {
                        ToastUtils.showToast(message);
                    }
                });
            }
        });
        inputIndicatorTv = (TextView) contentView.findViewById(R.id.inputIndicatorTv);
        ImageView clearIv = (ImageView) contentView.findViewById(R.id.clearIv);
        clearIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nameEt.setText("");
            }
        });
        nameEt = (EditText) contentView.findViewById(R.id.nameEt);
        // The filter and the counter both use maxNameLength, so the counter reads, for example, 7
        // and 20.
        nameEt.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxNameLength)});
        nameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                inputIndicatorTv.setText(getString(R.string.input_indicator_string,
                        String.valueOf(charSequence.length()), String.valueOf(maxNameLength)));
                // The clear button shows only while the field has text.
                if(charSequence.toString().length() > 0){
                    clearIv.setVisibility(View.VISIBLE);
                }else{
                    clearIv.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        editNameBottomDialog.show();
        // A touch outside the sheet does not close it.
        editNameBottomDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Same sheet as initSheetDialog, but with a 12-character limit and a house-name request. On
     * success only the row text changes and the sheet closes.
     */
    private void initResiNameSheetDialog() {
        View contentView = View.inflate(getActivity(), R.layout.bottom_dialog_edit_name,null);
        editNameBottomDialog = new EditNameBottomDialog(getActivity(), R.style.BottomSheetEdit,true);
        editNameBottomDialog.setContentView(contentView);
        editNameBottomDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundDrawable(new ColorDrawable(0));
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
            public void onClick(View view) {
                final String residenceName = nameEt.getText().toString().trim();
                if(TextUtils.isEmpty(residenceName) || residenceName.length() > 12){
                    ToastUtils.showToast(getString(R.string.please_enter_correct_device_name));
                    return;
                }
                //修改府邸名称
                NetworkManager.houseNameSet(currentDevice.getDeviceId(), currentDevice.getDataTypeEnum(), residenceName, new NetworkManager.ApiCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        super.onSuccess(result);
                        itemResidenceName.setContent(nameEt.getText().toString().trim());
                        editNameBottomDialog.dismiss();
                    }

                    @Override
                    public void onError(String code, String message) {
                        super.onError(code, message);
                        ToastUtils.showToast(message);
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        super.onFailure(call, t);
                    }
                });
            }
        });
        inputIndicatorTv = (TextView) contentView.findViewById(R.id.inputIndicatorTv);
        ImageView clearIv = (ImageView) contentView.findViewById(R.id.clearIv);
        clearIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nameEt.setText("");
            }
        });
        nameEt = (EditText) contentView.findViewById(R.id.nameEt);
        nameEt.setFilters(new InputFilter[] {new InputFilter.LengthFilter(12)});
        nameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                inputIndicatorTv.setText(getString(R.string.input_indicator_string,
                        String.valueOf(charSequence.length()), String.valueOf(12)));
                if(charSequence.toString().length() > 0){
                    clearIv.setVisibility(View.VISIBLE);
                }else{
                    clearIv.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        ((TextView) contentView.findViewById(R.id.titleTv)).setText("修改府邸名称");
        editNameBottomDialog.show();
        editNameBottomDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Only views whose layout params support margins are changed; others are left alone.
     * requestLayout makes the new margins take effect.
     */
    public static void setMargins (View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    /**
     * Built once: the title and third choice are hidden, and the two choices take countdown or
     * timing labels according to the isCountDown of the first call. All three rows route to this
     * fragment's onClick.
     */
    private void showBottomSheet(boolean isCountDown) {

        if (mBottomSheetDialog == null) {
            mBottomSheetDialog = new BottomSheetDialog(mContext);
            mBottomSheetDialog.setContentView(R.layout.content_alert_bottom_sheet);
            mBottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
            // Neither the back key nor an outside touch closes the sheet; only its rows do.
            mBottomSheetDialog.setCancelable(false);
            mBottomSheetDialog.setCanceledOnTouchOutside(false);
            View cancel = mBottomSheetDialog.findViewById(R.id.titleLayout);
            cancel.setVisibility(View.GONE);
            //取消布局
            RelativeLayout cancelLayout = (RelativeLayout) mBottomSheetDialog.findViewById(R.id.cancelLayout);
            //选择布局
            RelativeLayout firstChoiceLayout = (RelativeLayout) mBottomSheetDialog.findViewById(R.id.firstChoiceLayout);
            RelativeLayout secondChoiceLayout = (RelativeLayout) mBottomSheetDialog.findViewById(R.id.secondChoiceLayout);
            View thirdChoiceLayout = mBottomSheetDialog.findViewById(R.id.thirdChoiceLayout);
            thirdChoiceLayout.setVisibility(View.GONE);

            TextView cancelTv = (TextView) mBottomSheetDialog.findViewById(R.id.cancelTv);
            cancelTv.setTextColor(mContext.getResources().getColor(R.color.color_959495));

            TextView firstChoiceTv = (TextView) mBottomSheetDialog.findViewById(R.id.firstChoiceTv);
            firstChoiceTv.setText(getString(isCountDown ? R.string.countdown_off : R.string.countdown_off_new_wind));
            TextView secondChoiceTv = (TextView) mBottomSheetDialog.findViewById(R.id.secondChoiceTv);
            secondChoiceTv.setText(getString(isCountDown ? R.string.timing_off : R.string.timing_off_new_wind));

            if (cancelLayout != null && firstChoiceLayout != null && secondChoiceLayout != null) {
                firstChoiceLayout.setOnClickListener(this);
                secondChoiceLayout.setOnClickListener(this);
                cancelLayout.setOnClickListener(this);
            }
        }
        mBottomSheetDialog.show();
    }

    /**
     * Confirm deletes the logic group through deleteDevice(true), which also removes it from the
     * local group index.
     */
    private void showDisLightGroupDialog() {
        CommonDialog tipDialog = new CommonDialog(this.getContext());
        tipDialog.show();
        tipDialog.setCancelable(false);
        tipDialog.init(getString(R.string.reminder), "解散灯组后，设备将被重新放置于列表，确定要解散灯组吗",
                "", new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void confirmClicked() {
                        deleteDevice(true);
                    }

                    @Override
                    public void cancelClicked() {

                    }
                });
    }

    @Override
    public void onClick(View view) {
        // Local copy of the field, used by the dismiss calls below.
        BottomSheetDialog mBottomSheetDialog = this.mBottomSheetDialog;
        switch (view.getId()) {

            case R.id.firstChoiceLayout:
                if (mBottomSheetDialog != null) {
                    mBottomSheetDialog.dismiss();
                }

                // First choice is countdown: the wheels start at 0 hours and 1 minute.
                showBottomDialog(true);

                break;
            case R.id.secondChoiceLayout:
                if (mBottomSheetDialog != null) {
                    mBottomSheetDialog.dismiss();
                }
                // Second choice is timing: the wheels start at the current time.
                showBottomDialog(false);
                break;
            case R.id.cancelLayout:
                if (mBottomSheetDialog != null) {
                    mBottomSheetDialog.dismiss();
                }
                break;
            case R.id.bottomSheetCancelTv:
                // Taps during a wheel fling are ignored, so the values used are the final ones.
                if (isScrollFinished(hourWheel) && isScrollFinished(minuteWheel)) {
                    mTimerBottomSheetDialog.dismiss();
                } else {
                    Log.e(TAG, "onClick: 滚动未结束");
                }

                break;
            case R.id.bottomSheetConfirmTv:
                if (isScrollFinished(hourWheel) && isScrollFinished(minuteWheel)) {
                    // Only now do the wheel values become the confirmed time.
                    selectedHour = tempSelectedHour;
                    selectedMinute = tempSelectedMinute;
                    Log.e(TAG, "onClick: " + selectedHour + ":" + selectedMinute);

                    int deviceType = -1;
                    String zigbeeTypeEnum = currentDevice.getZigbeeTypeEnum();
                    // The device type picks the request. Air conditioners and temperature
                    // controllers send a minute-of-day close time, sockets add a schedule task,
                    // MFC only toasts the values, and other types do nothing.
                    switch (zigbeeTypeEnum) {
                        case "AirConditioning":
                            deviceType = 0;
                            break;
                        case "TemperatureController":
                            deviceType = 1;
                            break;
                        case "WallSocket":
                            deviceType = 2;
                            break;
                        case "PortableSocket1":
                            deviceType = 3;
                            break;
                        case "PortableSocket2":
                            deviceType = 4;
                            break;
                        case "MFC":
                            deviceType = 5;
                            break;
                    }
                    switch (deviceType) {
                        case 0:
                        case 1:
                            endpointOperateAirConditioningTimedClose();
                            break;
                        case 2:
                        case 3:
                        case 4:

                            scheduleTaskAdd(currentDevice.getDeviceId());
                            break;
                        case 5:
                            ToastUtils.showToast("A:" + selectedHour + "B:" + selectedMinute);
                            break;
                    }

                } else {
                    Log.e(TAG, "onClick: 滚动未结束");
                }


                break;

        }
    }

    /**
     * Turns the confirmed wheels into a minute count for an "off" task. A device id that is not a
     * number is logged, and -1 is sent.
     */
    private void scheduleTaskAdd(String deviceId) {
        int plugId = -1;
        try {
            plugId = Integer.parseInt(deviceId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        int second;
        if (isCountDown) {
            // Countdown: hours times 60 plus minutes, so 1 h 30 m gives 90. A pick of 0 h 0 m is
            // refused with a toast.
            second = selectedHour * 60 + selectedMinute;
            if (second <= 0) {
                ToastUtils.showToast(getString(R.string.countdown_less_than_zero_hint));
                return;
            }
        } else {
            Calendar calendar = Calendar.getInstance();
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);

            // Timing: minutes from now to the next time the picked clock time comes round. At
            // 14:20, picking 16:05 gives (16 - 14) * 60 + 5 - 20 = 105; picking 14:20 gives 1440,
            // a full day; picking 9:10 gives (24 - 14 + 9) * 60 + 10 - 20 = 1130.
            if (selectedHour > hour) {
                //设置当天定时
                second = (selectedHour - hour) * 60 + selectedMinute - minute;
            } else if (selectedHour == hour) {
                //设置下一天定时
                if (selectedMinute <= minute) {
                    second = 1440 + selectedMinute - minute;
                } else {
                    //设置当天定时
                    second = selectedMinute - minute;
                }
            } else {
                //设置下一天定时
                second = (24 - hour + selectedHour) * 60 + selectedMinute - minute;
            }
        }

        showProgressDlg();
        Log.e(TAG, "scheduleTaskAdd: " + second);
        // On success the timer sheet closes, and both countdown rows are stopped and reloaded.
        OutletManagerImpl.get().scheduleTaskAdd(plugId, second, "off", new NetworkManager.ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                disProgressDlg();

                if (mTimerBottomSheetDialog != null) {
                    mTimerBottomSheetDialog.dismiss();
                }

                stopAndRefreshCountdown();
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                ToastUtils.showToast(message);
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
     * 设置空调/温控器的定时关闭，时间以分钟计
     */
    private void endpointOperateAirConditioningTimedClose() {
        // Sends the close time as minutes counted from today's midnight, which can go past 1440.
        int startTime;

        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        // Countdown adds the wheels to the current time: 14:20 plus 1 h 30 m is 860 + 90 = 950.
        // Timing takes the picked clock time and moves it into tomorrow when it is not later than
        // now: 9:10 picked at 14:20 is 550, so 1440 + 550 = 1990.
        if (isCountDown) {
            //倒计时
            startTime = hour * 60 + minute + this.selectedHour * 60 + this.selectedMinute;

        } else {
            //常规定时
            startTime = this.selectedHour * 60 + this.selectedMinute;
            if (hour * 60 + minute >= startTime) {
                startTime = 24 * 60 + startTime;
            }
        }

        Log.e(TAG, "endpointOperateAirConditioningTimedClose: " + startTime);
        showProgressDlg();
        // The device id is parsed as a long. Success closes the sheet, and refreshCountDown has
        // the host reload device detail.
        NetworkManager.endpointOperateAirConditioningTimedClose(startTime, Long.parseLong(currentDevice.getDeviceId()), new NetworkManager.ApiCallback<CountDownBean>() {
            @Override
            public void onSuccess(CountDownBean result) {
                super.onSuccess(result);
                disProgressDlg();

                if (mTimerBottomSheetDialog != null) {
                    mTimerBottomSheetDialog.dismiss();
                }
                refreshCountDown();
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                disProgressDlg();
                ToastUtils.showToast(message);
            }

        });
    }


    /**
     * Public entry for the host. It relabels the outlet light; air conditioners and temperature
     * controllers then reload device detail from the host, while sockets re-read the task list
     * through checkTiming. It does nothing until the views and the device exist.
     */
    public void refreshCountDown() {
        if (fedb_tv_outlet_light == null || currentDevice == null) {
            return;
        }
        resetOutletLightText();
        int outletType = -1;
        String zigbeeTypeEnum = currentDevice.getZigbeeTypeEnum();
        switch (zigbeeTypeEnum){
            case "PortableSocket1":
                outletType = 3;
                break;
            case "PortableSocket2":
                outletType = 4;
                break;
            case "WallSocket":
                outletType = 2;
                break;
            case "TemperatureController":
                outletType = 1;
                break;
            case "AirConditioning":
                outletType = 0;
                break;
        }
        if (outletType == 0 || outletType == 1) {
            if (mContext != null && mContext instanceof EditDeviceActivity) {
                ((EditDeviceActivity) mContext).getDeviceDetail();
            }
        } else if (outletType == 2 || outletType == 3 || outletType == 4) {
            checkTiming();
        }
    }

    /**
     * Replaces the device, restarts the air-conditioner countdown from its new close time, and
     * passes the device to dismissDeviceUpgradeDialog.
     */
    public void refreshCountDown(Device device) {
        this.currentDevice = device;
        startCountDown();
        dismissDeviceUpgradeDialog(device);
    }

    /**
     * Same steps for a sensor. Java picks this overload when the caller's static type is
     * SensorDevice.
     */
    public void refreshData(SensorDevice device) {
        this.currentDevice = device;
        startCountDown();
        dismissDeviceUpgradeDialog(device);
    }

    /**
     * 取消定时关闭
     *
     */
    private void deleteOutletTimedClose(Integer outletPosition) {
        // Disables the outlet task whose id initHintDialog stored. Success stops both timers and
        // reloads.
        showProgressDlg();
        OutletManagerImpl.get().scheduleTaskDisable(
                outletPosition,
                new NetworkManager.ApiCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        super.onSuccess(o);
                        disProgressDlg();
                        stopAndRefreshCountdown();
                    }

                    @Override
                    public void onError(String errorType, String error) {
                        super.onError(errorType, error);
                        ToastUtils.showToast(error);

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
     * 空调关闭定时-倒计时关闭
     */
    private void deleteAirConditioningTimedClose() {
        // Deletes the close timer by device id. Success stops the timers and reloads; an error
        // only toasts.
        NetworkManager.deleteAirConditioningTimedClose(
                Long.parseLong(currentDevice.getDeviceId()),
                new NetworkManager.ApiCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        super.onSuccess(o);

                        stopAndRefreshCountdown();

                    }

                    @Override
                    public void onError(String errorType, String error) {
                        super.onError(errorType, error);
                        ToastUtils.showToast(error);
                    }
                });
    }


    /**
     * Stops both timers. Then, while the countdown label is bound, air conditioners and
     * temperature controllers reload through refreshCountDown and show the countdown hint, and
     * sockets reload device detail and show the timing-setting label. Other types only lose their
     * timers.
     */
    public void stopAndRefreshCountdown() {
        if (timer != null) {
            timer.cancel();
        }
        if (buttonCountdownTimer != null) {
            buttonCountdownTimer.cancel();
        }
        Log.e(TAG, "stopAndRefreshCountdown: -------:timer:" + timer + "------fedb_tv_countdown:" + fedb_tv_countdown);
        if (fedb_tv_countdown != null) {
            int outletType = -1;
            String zigbeeTypeEnum = currentDevice.getZigbeeTypeEnum();
            switch (zigbeeTypeEnum){
                case "PortableSocket1":
                    outletType = 3;
                    break;
                case "PortableSocket2":
                    outletType = 4;
                    break;
                case "WallSocket":
                    outletType = 2;
                    break;
                case "TemperatureController":
                    outletType = 1;
                    break;
                case "AirConditioning":
                    outletType = 0;
                    break;
            }
            if (outletType == 0 || outletType == 1) {

                refreshCountDown();
                fedb_tv_countdown.setText(mContext.getResources().getString(R.string.countdown_hint) );

            } else if (outletType == 2 || outletType == 3 || outletType == 4) {
                if (mContext != null && mContext instanceof EditDeviceActivity) {
                    ((EditDeviceActivity) mContext).getDeviceDetail();
                }
                fedb_tv_countdown.setText(mContext.getResources().getString(R.string.timing_setting) );
            }

        }
    }


    //子模式开关相关----------------------------------
    public void refreshChildMode(boolean childMode) {
        // Called with the device's child mode. After a manual tap the first call is skipped once,
        // so the pushed value does not undo the user's change.
        if (isMeManual) {
            isMeManual = false;
        } else {
            itemChildMode.getSwitchMode().setChecked(childMode);
        }
    }


    /**
     * Needs hours and minutes built first. If any wheel or button is missing from the layout, it
     * returns before entries and listeners are wired.
     */
    private void initTimerBottomSheet() {
        Calendar calendar = Calendar.getInstance();
        selectedHour = calendar.get(Calendar.HOUR_OF_DAY);
        selectedMinute = calendar.get(Calendar.MINUTE);

        mTimerBottomSheetDialog = new BottomSheetDialog(mContext);
        mTimerBottomSheetDialog.setContentView(R.layout.content_timer_bottom_sheet);
        mTimerBottomSheetDialog.setCancelable(false);
        mTimerBottomSheetDialog.setCanceledOnTouchOutside(false);

        hourWheel = mTimerBottomSheetDialog.findViewById(R.id.hourWheel);
        minuteWheel = mTimerBottomSheetDialog.findViewById(R.id.minuteWheel);

        TextView bottomSheetCancelTv = mTimerBottomSheetDialog.findViewById(R.id.bottomSheetCancelTv);
        TextView bottomSheetConfirmTv = mTimerBottomSheetDialog.findViewById(R.id.bottomSheetConfirmTv);

        ctbs_tv_hour_unit = mTimerBottomSheetDialog.findViewById(R.id.ctbs_tv_hour_unit);
        ctbs_tv_minute_unit = mTimerBottomSheetDialog.findViewById(R.id.ctbs_tv_minute_unit);

        Log.e(TAG, "initTimerBottomSheet---------------------------------: ");

        if (hourWheel == null || minuteWheel == null || bottomSheetCancelTv == null || bottomSheetConfirmTv == null)
            return;

        Log.e(TAG, "initTimerBottomSheet--------------------------setEntries-------: ");
        // Both wheels report to onChanged, which tells them apart by their tag.
        hourWheel.setEntries(hours);
        hourWheel.setOnWheelChangedListener(this);

        minuteWheel.setEntries(minutes);
        minuteWheel.setOnWheelChangedListener(this);

        refreshWheels(false);

        bottomSheetCancelTv.setOnClickListener(this);
        bottomSheetConfirmTv.setOnClickListener(this);
    }


    /**
     * 开启倒计时，默认0点1分
     * 开关门自动关闭，默认当前时间
     */
    private void refreshWheels(boolean countDownOrAutoClose) {
        // true puts the wheels at indexes 0 and 1 (0 hours, 1 minute) for a countdown; false puts
        // them at the current hour and minute. selectedHour and selectedMinute take the current
        // time in both cases.
        Calendar calendar = Calendar.getInstance();
        selectedHour = calendar.get(Calendar.HOUR_OF_DAY);
        selectedMinute = calendar.get(Calendar.MINUTE);
        hourWheel.setCurrentIndex(countDownOrAutoClose ? 0 : selectedHour);
        minuteWheel.setCurrentIndex(countDownOrAutoClose ? 1 : selectedMinute);
    }


    /**
     * 开关门自动关闭，默认当前时间
     */
    private void refreshWheelsForAutoCloseDoor() {
        // Positions the two wheels at the current hour and minute values inside the minute and
        // second lists.
        Calendar calendar = Calendar.getInstance();
        selectedHour = calendar.get(Calendar.HOUR_OF_DAY);
        selectedMinute = calendar.get(Calendar.MINUTE);
        hourWheel.setCurrentIndex(selectedHour);
        minuteWheel.setCurrentIndex(selectedMinute);
    }


    private void showBottomDialog(boolean isCountDown) {
        // Stores the mode read later by the confirm handlers, restores the hour and minute units,
        // and repositions the wheels before showing the sheet.
        this.isCountDown = isCountDown;
        ctbs_tv_hour_unit.setText(getString(R.string.timer_hour));
        ctbs_tv_minute_unit.setText(getString(R.string.timer_minute));
        refreshWheels(isCountDown);
        mTimerBottomSheetDialog.show();

    }

    private void showBottomDialogForAutoCloseDoor() {
        // Reuses the timer sheet for minutes and seconds by swapping both wheels' entries to the 0
        // to 59 lists.
        ctbs_tv_hour_unit.setText(getString(R.string.timer_minute));
        ctbs_tv_minute_unit.setText("秒");
        hourWheel.setEntries(minutes);
        minuteWheel.setEntries(seconds);
        refreshWheelsForAutoCloseDoor();
        mTimerBottomSheetDialog.show();
    }

    @Override
    public void onChanged(WheelView view, int oldIndex, int newIndex) {
        // Parses the newly centred entry back to an int; for example, index 7 of the hour list is
        // "7". Tags other than the two wheel tags are ignored.
        switch ((String) view.getTag()) {
            case "hour_wheel":
                tempSelectedHour = Integer.parseInt(view.getItem(newIndex).toString());
                Log.e(TAG, "onChanged: hour_wheel--" + tempSelectedHour);
                break;
            case "minute_wheel":
                tempSelectedMinute = Integer.parseInt(view.getItem(newIndex).toString());
                Log.e(TAG, "onChanged: minute_wheel--" + tempSelectedMinute);
                break;
        }
    }


    /**
     * 回到编辑界面时，刷新子模式开关
     */
    public void visible() {
        // Re-syncs the child-mode switch from the device when the user returns to the screen. Any
        // exception is printed and ignored.
        if (itemChildMode != null && currentDevice != null) {
            try {
                if(currentDevice instanceof AirConditioning) {
                    itemChildMode.getSwitchMode().setChecked(((AirConditioning) currentDevice).isChildMode());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Closes the reason sheet and asks for confirmation. Confirm sends the reason with the
     * device's data type and id, and success closes the screen.
     */
    private void unbindGateway(String reason) {
        mBottomGatawaySheetDialog.dismiss();
        CommonDialog dialog = new CommonDialog(getContext());
        dialog.show();
        dialog.setCancelable(false);
        dialog.init(getString(R.string.unbind_gateway), getString(R.string.unbind_gateway_content), "",
                new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void cancelClicked() {

                    }

                    @Override
                    public void confirmClicked() {
                        NetworkManager.unbindGateway(currentDevice.getDataTypeEnum(),
                                currentDevice.getDeviceId(), reason, new NetworkManager.ApiCallback<Object>() {
                                    @Override
                                    public void onSuccess(Object result) {
                                        getActivity().finish();
                                    }
                                    @Override
                                    public void onError(String errorType, String error) {
                                        ToastUtils.showToast(error);
                                    }
                                });
                    }
                });
        dialog.setCancelAndConfirmStr(getResources().getString(R.string.cancel), getResources().getString(R.string.unbind));
        dialog.setCancelAndConfirmColor(R.color.white_50p, R.color.red_bgWhite);
    }

    /**
     * The three reasons map to the server codes BROKEN, CHANGE_ADMIN and OTHER, and cancel just
     * closes the sheet. Listeners are attached only when all four rows exist.
     */
    private void initGatewayBottomSheet() {
        mBottomGatawaySheetDialog = new BottomSheetDialog(mContext);
        mBottomGatawaySheetDialog.setContentView(R.layout.content_alert_bottom_sheet);
        mBottomGatawaySheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        mBottomGatawaySheetDialog.setCancelable(false);
        mBottomGatawaySheetDialog.setCanceledOnTouchOutside(false);

        RelativeLayout cancelLayout = mBottomGatawaySheetDialog.findViewById(R.id.cancelLayout);
        RelativeLayout firstChoiceLayout = mBottomGatawaySheetDialog.findViewById(R.id.firstChoiceLayout);
        RelativeLayout secondChoiceLayout = mBottomGatawaySheetDialog.findViewById(R.id.secondChoiceLayout);
        RelativeLayout thirdChoiceLayout = mBottomGatawaySheetDialog.findViewById(R.id.thirdChoiceLayout);

        TextView firstChoiceTv = mBottomGatawaySheetDialog.findViewById(R.id.firstChoiceTv);
        if (firstChoiceTv != null)
            firstChoiceTv.setText(R.string.broken);

        TextView secondChoiceTv = mBottomGatawaySheetDialog.findViewById(R.id.secondChoiceTv);
        if (secondChoiceTv != null)
            secondChoiceTv.setText(R.string.owner_changed);

        TextView thirdChoiceTv = mBottomGatawaySheetDialog.findViewById(R.id.thirdChoiceTv);
        if (thirdChoiceTv != null)
            thirdChoiceTv.setText(R.string.other_reasons);

        TextView titleTv = mBottomGatawaySheetDialog.findViewById(R.id.titleTv);
        titleTv.setText(R.string.why_you_wanna_unbind);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.cancelLayout:
                        mBottomGatawaySheetDialog.dismiss();
                        break;
                    case R.id.firstChoiceLayout:
                        unbindGateway("BROKEN");
                        break;
                    case R.id.secondChoiceLayout:
                        unbindGateway("CHANGE_ADMIN");
                        break;
                    case R.id.thirdChoiceLayout:
                        unbindGateway("OTHER");
                        break;
                }
            }
        };

        if (firstChoiceLayout == null || secondChoiceLayout == null || thirdChoiceLayout == null || cancelLayout == null)
            return;
        firstChoiceLayout.setOnClickListener(onClickListener);
        secondChoiceLayout.setOnClickListener(onClickListener);
        thirdChoiceLayout.setOnClickListener(onClickListener);
        cancelLayout.setOnClickListener(onClickListener);
    }



    /**
     * 判断是否需要勾选当前房间
     */
    private boolean isRoomCheck(Room room) {
        // Linear search of roomBeans: returns true when a bean with the same id has ifSelect 1. A
        // room with a null id is never checked.
        boolean isCheck = false;
        if (roomBeans != null && roomBeans.size() > 0) {
            for (int i = 0; i < roomBeans.size(); i++) {
                RoomBean bean = roomBeans.get(i);
                if (room.id != null && room.id.equals(bean.id)) {
                    if (bean.ifSelect != null && bean.ifSelect == 1) {
                        isCheck = true;
                        break;
                    }
                }
            }
        }
        return isCheck;
    }
    /**
     * Flattens the areas into one list: an optional all-rooms row, then each area row followed by
     * its rooms, each room checked from roomBeans. It must run after getRoomList has filled
     * roomBeans.
     */
    private void areaAndRoomList(Integer deviceFamilyId) {
        showProgressDlg();
        MainV2ManagerImpl.getInstance().areaAndRoomList(null, null, deviceFamilyId, true, new NetworkManager.ApiCallback<List<Area>>() {
            @Override
            public void onSuccess(List<Area> areas) {
                super.onSuccess(areas);
                disProgressDlg();
                roomControls.clear();
                if (areas != null && areas.size() > 0) {
                    // The all-rooms row with id -1 is left out when the device allows only one
                    // room.
                    if (!TextUtils.equals("one", currentDevice.ifPartRoomEnum)) {
                        roomControls.add(new Room("全部房间", -1));
                    }
                    for (int i = 0; i < areas.size(); i++) {
                        Area area = areas.get(i);
                        if (area != null) {
                            Room areaRoom = new Room(area.name, area.id, true);
                            roomControls.add(areaRoom);
                            if (area.roomVoList != null && area.roomVoList.size() > 0) {
                                boolean isAllRoom_Selected = true;
                                for (int j = 0; j < area.roomVoList.size(); j++) {
                                    Room room = area.roomVoList.get(j);
                                    room.isCheck = isRoomCheck(room);
                                    room.areaId = area.id;
                                    roomControls.add(room);
                                    if (!room.isCheck) {
                                        isAllRoom_Selected = false;
                                    }
                                }
                                // An area row is checked only when every room under it is checked.
                                areaRoom.isCheck = isAllRoom_Selected;
                            }
                        }
                    }
                }
                // Scans from index 1, the row after row 0. If every row there is checked, they are
                // all cleared and only row 0 is checked. For example, [all, A, r1, r2] with A, r1
                // and r2 checked becomes only [all] checked.
                boolean isAllDevice_Selected = true;
                for (int i = 1; i < roomControls.size(); i++) {
                    Room room = roomControls.get(i);
                    if (!room.isCheck) {
                        isAllDevice_Selected = false;
                        break;
                    }
                }
                // 全部选中时只勾选第一项
                if (isAllDevice_Selected && roomControls.size() > 0) {
                    for (int i = 1; i < roomControls.size(); i++) {
                        roomControls.get(i).isCheck = false;
                    }
                    roomControls.get(0).isCheck = true;
                }
                showDialogV2(roomControls);
            }

            @Override
            public void onError(String errorType, String error) {
                super.onError(errorType, error);
                disProgressDlg();
                showShortToast(error);
            }

            @Override
            public void onFailure(Call<CommonResponse<List<Area>>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }

    /**
     * 获取房间列表
     */
    private void getRoomList() {
        // First step of room editing. It loads the device's current room selection into roomBeans,
        // with an all-rooms entry at index 0, then loads the family's areas. An error or failure
        // stops the chain.
        showProgressDlg();
        P1SManagerImpl.get().roomListByDevice(currentDevice.getDeviceId(),
                currentDevice.getDataTypeEnum(), new NetworkManager.ApiCallback<List<RoomBean>>() {
                    @Override
                    public void onSuccess(List<RoomBean> roomBeanList) {
                        super.onSuccess(roomBeanList);

                        roomBeans.clear();
                        if (roomBeanList != null && roomBeanList.size() > 0) {
                            roomBeans.add(new RoomBean("全部房间", -1));
                            for (int i = 0; i < roomBeanList.size(); i++) {
                                RoomBean roomBean = roomBeanList.get(i);
                                if (roomBean.ifSelect != null && roomBean.ifSelect == 1) {
                                    roomBean.isChecked = true;
                                }
                                roomBeans.add(roomBean);
                            }
                        }
                        areaAndRoomList(ConfigService.getInstance().getFamilyId());
                    }

                    @Override
                    public void onError(String errorType, String error) {
                        super.onError(errorType, error);
                        ToastUtils.showToast(error);
                        // 为了不让[转圈动画]一直显示
                        disProgressDlg();
                    }

                    @Override
                    public void onFailure(Call<CommonResponse<List<RoomBean>>> call, Throwable t) {
                        super.onFailure(call, t);
                        disProgressDlg();
                    }
                });
    }

    /**
     * Room chooser over RoomBean rows. The dialog is shown before its list is set.
     */
    private void showDialog(List<RoomBean> roomBeans) {
        if (roomsDialog == null) {
            roomsDialog = new ChooseRoomsDialog(mContext, R.style.dialog);
            roomsDialog.setOnChooseRoomListener(new ChooseRoomsDialog.OnChooseRoomListener() {
                @Override
                public void onChoose(List<RoomBean> list) {
                    deviceUserCtrlRoomByDataIdAndDataType(list);
                }
            });
        }
        roomsDialog.show();
        roomsDialog.setRoomList(roomBeans);
    }
    /**
     * The flag tells the dialog whether only one room may be chosen.
     */
    private void showDialogV2(List<Room> rooms) {
        if (roomsDialogV2 == null) {
            roomsDialogV2 = new ChooseRoomsDialogV2(mContext, R.style.dialog);
            roomsDialogV2.setOnChooseRoomListener(new ChooseRoomsDialogV2.OnChooseRoomListener() {
                @Override
                public void onChoose(List<Room> list) {
                    deviceUserCtrlRoomByDataIdAndDataTypeV2(list);
                }

                @Override
                public void onCancel() {

                }
            });
        }
        roomsDialogV2.show();
        roomsDialogV2.setRoomList(rooms, TextUtils.equals("one", currentDevice.ifPartRoomEnum));
    }

    /**
     * 提交设备的可控房间（Room 列表，排除区域）
     */
    private void deviceUserCtrlRoomByDataIdAndDataTypeV2(List<Room> rooms) {
        // An empty choice only shows a toast. Choosing only the all-rooms row sends every real
        // room in roomControls, skipping area rows and id -1. Otherwise the chosen ids, minus -1,
        // are sent; for example, choosing r2 and r3 sends [r2, r3]. The dialog closes on any
        // outcome.
        if (rooms == null || rooms.size() < 1) {
            ToastUtils.showToast("\u60a8\u672a\u9009\u62e9\u4efb\u4f55\u623f\u95f4");
            return;
        }
        showProgressDlg();
        JsonArray roomIds = new JsonArray();
        if (rooms.size() == 1 && -1 == rooms.get(0).id) {
            for (int i = 0; i < roomControls.size(); i++) {
                if (-1 != roomControls.get(i).id && !roomControls.get(i).isArea) {
                    roomIds.add(roomControls.get(i).id);
                }
            }
        } else {
            for (int i = 0; i < rooms.size(); i++) {
                if (-1 != rooms.get(i).id) roomIds.add(rooms.get(i).id);
            }
        }

        Log.e(TAG, "onChoose: " + roomIds);

        P1SManagerImpl.get().deviceUserCtrlRoomByDataIdAndDataType(currentDevice.getDeviceId(), currentDevice.getDataTypeEnum(), roomIds, new NetworkManager.ApiCallback() {
            @Override
            public void onSuccess(Object obj) {
                super.onSuccess(obj);
                disProgressDlg();
                if (null != roomsDialogV2) roomsDialogV2.dismiss();
            }

            @Override
            public void onError(String status, String message) {
                super.onError(status, message);
                showShortToast(message);
                disProgressDlg();
                if (null != roomsDialogV2) roomsDialogV2.dismiss();
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
                if (null != roomsDialogV2) roomsDialogV2.dismiss();
            }
        });
    }

    /**
     * 提交设备的可控房间（RoomBean 列表）
     */
    private void deviceUserCtrlRoomByDataIdAndDataType(List<RoomBean> rooms) {
        // Same rules as the V2 method, applied over roomBeans, which hold no area rows.
        if (rooms == null || rooms.size() < 1) {
            ToastUtils.showToast("\u60a8\u672a\u9009\u62e9\u4efb\u4f55\u623f\u95f4");
            return;
        }
        showProgressDlg();
        JsonArray roomIds = new JsonArray();
        if (rooms.size() == 1 && -1 == rooms.get(0).id) {
            for (int i = 0; i < roomBeans.size(); i++) {
                if (-1 != roomBeans.get(i).id) roomIds.add(roomBeans.get(i).id);
            }
        } else {
            for (int i = 0; i < rooms.size(); i++) {
                if (-1 != rooms.get(i).id) roomIds.add(rooms.get(i).id);
            }
        }

        Log.e(TAG, "onChoose: " + roomIds);

        P1SManagerImpl.get().deviceUserCtrlRoomByDataIdAndDataType(currentDevice.getDeviceId(), currentDevice.getDataTypeEnum(), roomIds, new NetworkManager.ApiCallback() {
            @Override
            public void onSuccess(Object obj) {
                super.onSuccess(obj);
                disProgressDlg();
                if (null != roomsDialog) roomsDialog.dismiss();
            }

            @Override
            public void onError(String status, String message) {
                super.onError(status, message);
                showShortToast(message);
                disProgressDlg();
                if (null != roomsDialog) roomsDialog.dismiss();
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
                if (null != roomsDialog) roomsDialog.dismiss();
            }
        });
    }

    /****************************************动态View***********************************************/

    public void refreshData(MultifunctionDevice multifunctionDevice) {
        // Only rebuilds the slot rows for the new device. Java picks this overload when the
        // caller's static type is MultifunctionDevice, so the timeout message and progress dialog
        // are left as they are.
        this.currentDevice = multifunctionDevice;
        initDynamicItem();
    }

    /**
     * Main push from the host. It cancels the RC03 timeout, closes the non-cancelable progress
     * dialog, and redraws slot rows, motor direction and RC03 settings from the new device.
     */
    public void refreshData(Device device) {
        this.currentDevice = device;
        if (mHandler != null) {
            mHandler.removeMessages(1001);
        }
        disDiscancelProgressDlg();
        initDynamicItem();
        refreshMotorDirectionAndAutoCloseDoor();
        refreshRC03Setting();
    }

    /**
     * Reads all three values from the device and writes them into the RC03 views, which must
     * already be bound.
     */
    private void refreshRC03Setting() {
        fedb_tv_sound.setText(currentDevice.getSoundControlDesc());
        fedb_switch_offline_voice.setChecked(currentDevice.getOfflineVoice());
        fedb_tv_lamplight.setText(currentDevice.getLamplightControlDesc());
    }

    /**
     * 初始化电机转向view的显隐
     */
    private void refreshMotorDirectionAndAutoCloseDoor() {
        // Direction true means not reversed. The auto-close-door row and the direction row each
        // follow the device's own show flag.
        if (currentDevice instanceof MultifunctionDevice) {
            currentItemDirection = !((MultifunctionDevice) currentDevice).isMachineDirectionReversed();
            setItemDirection(currentItemDirection);
            fedb_rl_auto_close_door.setVisibility(((MultifunctionDevice) currentDevice).isShowAutoCloseDoor() ? View.VISIBLE : View.GONE);
            fedb_tv_auto_close_door.setText(((MultifunctionDevice) currentDevice).getDoorControlTimeStr());
            itemDirection.setVisibility(!((MultifunctionDevice) currentDevice).isShowMotorDirection() ? View.GONE : View.VISIBLE);
            itemDirection.setItemName("\u7535\u673a\u8f6c\u5411");
        }
    }

    /**
     * 插槽设置
     */
    private void slotIndex(boolean visable, int slotNum) {
        // Enables ("yes") or disables ("no") one slot by device MAC. Success posts an empty
        // ProductCategoryListEvent.
        showProgressDlg();
        P1SManagerImpl.get().slotConfig(currentDevice.getDeviceMac(), visable ? "yes" : "no", slotNum, new NetworkManager.ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                EventBus.getDefault().post(new ProductCategoryListEvent());
                disProgressDlg();
            }

            @Override
            public void onError(String status, String message) {
                super.onError(status, message);
                disProgressDlg();
                showShortToast(message);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }

    /**
     * Wall sockets show the raw minutes through time_minute. Other types show
     * DateUtils.getDelayStr of the minutes inside after_hour_off, or an empty label when the value
     * is empty or zero.
     */
    public void refreshCountdown(String countdown, String deviceType) {
        if (null != fedb_tv_countdown2) {
            if (TextUtils.equals("WallSocket", deviceType)) {
                fedb_tv_countdown2.setText(getString(R.string.time_minute, countdown));
            } else {
                if (!TextUtils.isEmpty(countdown) && Integer.parseInt(countdown) != 0) {
                    String time = com.fenlevex.winhome.utils.DateUtils.getDelayStr(Integer.parseInt(countdown));
                    fedb_tv_countdown2.setText(getString(R.string.after_hour_off, time));
                } else {
                    fedb_tv_countdown2.setText("");
                }
            }
        }
    }

    /**
     * Replaces the device and relabels only the light row.
     */
    public void refreshOutletLight(Device device) {
        this.currentDevice = device;
        resetOutletLightText();
    }

    /**
     * 初始化弹出框
     */
    private void initChooseBottomDlg(List<String> options, String size, int current, String title, String cmd) {
        // Opens a one-wheel chooser and turns the pick into a command value. set_alarm_duration
        // always sends "60", set_sensing_distance sends the numeric distance, set_lux_threshold
        // sends the pick as is, and any other command sends an empty value. The wheel is
        // positioned after the dialog is shown.
        WeatherBottomSheetDlg dlg = new WeatherBottomSheetDlg(mContext);
        dlg.init(options, size, new WeatherBottomSheetDlg.OnDialogClickListener() {
            @Override
            public void cancelClicked() {

            }

            @Override
            public void confirmClicked(String result) {
                switch (cmd) {
                    case "set_alarm_duration":
                        result = "60";
                        break;
                    case "set_sensing_distance":
                        result = getSensingDistanceVal(result);
                        break;
                    case "set_lux_threshold":
                        break;
                    default:
                        result = "";
                        break;
                }
                operateEndpointZigbeeZcl(cmd, result);
            }
        });
        dlg.setTextStance(title);
        dlg.show();
        dlg.refreshWheels(current);
    }

    /**
     * Matches the picked label against the five distance strings; for example, the 40 label gives
     * "40". An unknown label gives "0".
     */
    private String getSensingDistanceVal(String result) {
        if (result.equals(getString(R.string.sensing_distance20))) {
            result = "20";
        } else if (result.equals(getString(R.string.sensing_distance40))) {
            result = "40";
        } else if (result.equals(getString(R.string.sensing_distance60))) {
            result = "60";
        } else if (result.equals(getString(R.string.sensing_distance80))) {
            result = "80";
        } else if (result.equals(getString(R.string.sensing_distance100))) {
            result = "100";
        } else {
            result = "0";
        }
        return result;
    }

    /**
     * 光照阈值
     */
    public void refreshLuxMutation() {
        // An empty value shows as 100Lux, the same default the lux wheel preselects.
        if (null == fedb_tv_lux || null == currentDevice) return;
        String luxMutation = ((SensorDevice) currentDevice).getLuxMutation();
        if (TextUtils.isEmpty(luxMutation)) luxMutation = "100";
        fedb_tv_lux.setText(luxMutation + "Lux");
    }

    /**
     * 感应范围
     */
    public void refreshSensingDistance() {
        // An empty value shows the 100 distance label, matching the chooser's default index 4.
        if (null == fedb_tv_sensing_distance || null == currentDevice) return;
        String sensingDistance = ((SensorDevice) currentDevice).getSensingDistanceDesc(mContext);
        if (TextUtils.isEmpty(sensingDistance))
            sensingDistance = getString(R.string.sensing_distance100);
        fedb_tv_sensing_distance.setText(sensingDistance);
    }

    /**
     * 滚轮是否停止了滚动
     */
    private boolean isScrollFinished(Wheel3DView view) {
        // Reads the private mScroller field of the wheel's superclass by reflection and calls
        // WheelScroller.isFinished on it. Any reflection failure is printed and counts as
        // finished, so confirm and cancel still respond.
        try {
            Field mScroller = view.getClass().getSuperclass().getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            Object o = mScroller.get(view);
            Method isFinished = WheelScroller.class.getMethod("isFinished");  //反射调用方法
            isFinished.setAccessible(true);
            boolean boo = (boolean) isFinished.invoke(o);
            Log.e(TAG, "onClick: " + boo);
            return boo;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * 删除api
     */
    private void delInfraredDevice() {
        // The body is {deviceMac, endpointIdList: [device id]}. Success sets OK on the host with
        // const_param2 = 1 and const_param1 = 6, then closes it.
        showProgressDlg();
        JsonObject obj = new JsonObject();
        JsonArray array = new JsonArray();
        array.add(currentDevice.getDeviceId());
        obj.addProperty("deviceMac", currentDevice.getDeviceMac());
        obj.add("endpointIdList", array);
        RC03ManagerImpl.get().delInfraredDevice2(obj, new NetworkManager.ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                disProgressDlg();
                if (getActivity() == null) return;
                Intent intent = new Intent();
                intent.putExtra("const_param2", 1);
                intent.putExtra("const_param1", 6);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }

            @Override
            public void onError(String status, String message) {
                super.onError(status, message);
                disProgressDlg();
                showShortToast(message);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }

    /**
     * 开关场景配置 刷新
     */
    public void refreshSwitchData(Device device) {
        // Passing null keeps the current device. The method returns before touching views when
        // they are not bound.
        if (device != null) {
            currentDevice = device;
        }
        if (llFunction == null) return;
        // "disable" hides the scene section. Otherwise the label shows one of two texts depending
        // on whether the switch is converted with a bound scene, and the same condition locks the
        // group row.
        if (TextUtils.equals(currentDevice.ifSceneConvertedEnum, "disable")) {
            llFunction.setVisibility(View.GONE);
            rlRelateScene.setVisibility(View.GONE);
        } else {
            llFunction.setVisibility(View.VISIBLE);
            rlRelateScene.setVisibility(View.VISIBLE);
            fedb_tv_switch_to_scene.setText(TextUtils.equals(currentDevice.getIfSceneConvertedEnum(), "yes") && !TextUtils.isEmpty(currentDevice.getBindSceneId()) ? "\u5f00\u542f" : "\u5173\u95ed");
            if (currentDevice.getIfGroupAble()) itemCreateGroup.setVisibility(View.VISIBLE);
            if (TextUtils.equals(currentDevice.getIfSceneConvertedEnum(), "yes") && !TextUtils.isEmpty(currentDevice.getBindSceneId())) {
                itemCreateGroup.setLock();
                itemCreateGroup.setEnabled(false);
            } else {
                itemCreateGroup.setEnabled(true);
                itemCreateGroup.setUnLock();
            }
        }
        // RelayOnOff switches hide the model row and the delete button.
        if (currentDevice.getZigbeeTypeEnum().equalsIgnoreCase("RelayOnOff")) {
            fedb_rl_model.setVisibility(View.GONE);
            btnDelete.setVisibility(View.GONE);
        }
        // Runs last, so the logic-group settings override the group row set above.
        setGroupVisible();
    }

    /**
     * 刷新 一键场景
     */
    public void refreshSwitchToScene() {
        // Relabels only the scene text, using the same rule as refreshSwitchData.
        if (null != fedb_tv_switch_to_scene)
            fedb_tv_switch_to_scene.setText(TextUtils.equals(currentDevice.getIfSceneConvertedEnum(), "yes") && !TextUtils.isEmpty(currentDevice.getBindSceneId()) ? "\u5f00\u542f" : "\u5173\u95ed");
    }

    /**
     * 获取IP/MASK
     */
    private void gatewayExtensionInfo(String deviceMac) {
        // Fetches IP and netmask by MAC. The local-mode rows show only when the gateway supports
        // local control and the reply has a non-empty IP. The texts are filled whenever a reply
        // object exists, and the local-mode label depends on ifEnableLocalCtrl being 1.
        showProgressDlg();
        GatewayV2ManagerImpl.getInstance().gatewayExtensionInfo(deviceMac, new NetworkManager.ApiCallback<GatewayV2>() {
            @Override
            public void onSuccess(GatewayV2 obj) {
                super.onSuccess(obj);
                disProgressDlg();
                gatewayV2 = obj;
                // The reply can arrive after the views are unbound; in that case only gatewayV2 is
                // kept.
                if (null == llFunction) return;
                //默认都不支持本地模式
                boolean supportLocalMode = false;
                if (((Gateway) currentDevice).ifSupportLocalCtrl()) {
                    if (null != gatewayV2 && !TextUtils.isEmpty(gatewayV2.ip)) {
                        supportLocalMode = true;
                    }
                }
                llFunction.setVisibility(supportLocalMode ? View.VISIBLE : View.GONE);
                fedb_ll_local_mode.setVisibility(supportLocalMode ? View.VISIBLE : View.GONE);
                fedb_ll_ip.setVisibility(supportLocalMode ? View.VISIBLE : View.GONE);
                fedb_ll_mask.setVisibility(supportLocalMode ? View.VISIBLE : View.GONE);

                if (null != obj) {
                    fedb_tv_ip.setText(obj.ip);
                    fedb_tv_mask.setText(obj.netmask);
                    fedb_tv_local_mode.setText(null != obj.ifEnableLocalCtrl && obj.ifEnableLocalCtrl == 1 ? "\u6253\u5f00" : "\u5173\u95ed");
                }
            }

            @Override
            public void onError(String status, String message) {
                super.onError(status, message);
                disProgressDlg();
                showShortToast(message);
            }

            @Override
            public void onFailure(Call<CommonResponse<GatewayV2>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }

    /**
     * Re-fetches the extension info, only when the device is a gateway.
     */
    public void refreshGatewayData() {
        if (currentDevice instanceof Gateway) {
            gatewayExtensionInfo(currentDevice.getDeviceMac());
        }
    }

    @Override //门锁回复，此处不做处理
    public void onDoorLockReply(DoorLockReply info) {

    }
}
