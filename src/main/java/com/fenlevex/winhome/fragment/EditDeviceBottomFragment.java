package com.fenlevex.winhome.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetDialog;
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
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.EditDeviceActivity;
import com.fenlevex.winhome.adapter.SettingDeviceListAdapter;
import com.fenlevex.winhome.data.GatewayV2;
import com.fenlevex.winhome.data.Room;
import com.fenlevex.winhome.data.model.Device;
import com.fenlevex.winhome.data.model.Gateway;
import com.fenlevex.winhome.data.model.RoomBean;
import com.fenlevex.winhome.device.DeviceManagerImpl;
import com.fenlevex.winhome.device.IWifiLockListener;
import com.fenlevex.winhome.dialog.ChooseRoomsDialog;
import com.fenlevex.winhome.dialog.ChooseRoomsDialogV2;
import com.fenlevex.winhome.dialog.CommonDialog;
import com.fenlevex.winhome.dialog.JgNotifDialog;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.body.UpdateSingleActiveBody;
import com.fenlevex.winhome.utils.ToastUtils;
import com.fenlevex.winhome.widget.CustomRecyclerView;
import com.fenlevex.winhome.widget.DeviceItem;
import com.fenlevex.winhome.widget.EditNameBottomDialog;
import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class EditDeviceBottomFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, OnWheelChangedListener, IWifiLockListener {
    private final String TAG = EditDeviceActivity.class.getSimpleName();
    private int maxNameLength = 20;
    private Context mContext;

    public static final int CONST_REQUEST_OUTLET = 107;
    public static final int CONTROLLER_RESULT_CODE = 104;
    public static final int DEVICE_RESULT_CODE = 105;
    public static final int REQUEST_CHILD_MODE_CODE = 106;
    public static final int REQUEST_CODE = 103;
    public static final String SWITCH_VOICE = "switch_voice";

    private SettingDeviceListAdapter adapter;
    ImageView addToActiveArrow;
    LinearLayout addToActiveLayout;
    Switch addToActiveSwitch;
    LinearLayout belongSmartLayout;
    Button btnDelete;
    private CountDownTimer buttonCountdownTimer;
    private TextView ctbs_tv_hour_unit;
    private TextView ctbs_tv_minute_unit;
    private boolean curChildMode;
    private int currentIndex;
    private boolean currentItemDirection;
    private List<String> datas;
    LinearLayout devicePositionLayout;
    private JgNotifDialog dialog;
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
    private GatewayV2 gatewayV2;
    private CommonDialog hintDialog;
    private Wheel3DView hourWheel;
    private List<String> hours;
    private TextView inputIndicatorTv;
    private boolean isCountDown;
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
    private BottomSheetDialog mBottomGatawaySheetDialog;
    private BottomSheetDialog mBottomSheetDialog;
    private List<Device> mChildList;
    private List<String> mGroupList;
    private BottomSheetDialog mTimerBottomSheetDialog;
    TextView macAddressTv;
    private Wheel3DView minuteWheel;
    private List<String> minutes;
    TextView modelTv;
    private EditText nameEt;
    CustomRecyclerView rcv;
    RelativeLayout rlAuthManage;
    LinearLayout rlParentMac;
    LinearLayout rlRelateScene;
    RelativeLayout rlVoiceSwitch;
    LinearLayout rl_wifi_manager;
    private ChooseRoomsDialog roomsDialog;
    private ChooseRoomsDialogV2 roomsDialogV2;
    private List<String> seconds;
    private String selectId;
    TextView serialNumberTv;
    TextView softVersionTv;
    Switch switchRelateScene;
    private int tempSelectedHour;
    private int tempSelectedMinute;
    Switch tgbVoiceSwitch;
    private CountDownTimer timer;
    TextView tvR3Wifi;
    TextView tvbelongSmart;
    TextView tvdevicePosition;
    private Unbinder unbinder;
    private boolean firstInit = true;
    private int selectedHour = 0;
    private int selectedMinute = 0;
    private boolean isMeManual = false;
    public boolean isGateway = false;
    private Integer taskId = -1;


    /**
     * Kept so the framework can rebuild this fragment, which leaves currentDevice unset.
     */
    public EditDeviceBottomFragment() {
    }

    /**
     * The framework rebuilds fragments through the no-argument constructor, so after a rebuild
     * currentDevice is null and doOperate does nothing.
     */
    public EditDeviceBottomFragment(Device device) {
        this.currentDevice = device;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_edit_device_bottom, container, false);
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        // A new handler is made for each view creation and refers to this fragment only weakly.
        mHandler = new MyHandler(this);
        // initView, initListener, doOperate and checkTiming run in this order after the view is
        // bound. The listeners and requests below use the bound view fields.
        initView();
        initListener();
        doOperate();
        checkTiming();
        return view;
    }

    private void initListener() {
        addToActiveSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle sends a request right away. The switch already shows the new state,
                // and it is only set back if the request fails.
                if (isChecked) {
                    addToActive();
                } else {
                    removeFromActive();
                }
                // Runs as soon as the user toggles, before the request's result is known.
                setH5ResultData(5);
            }
        });
        // Registers this fragment for wifi lock callbacks on the shared DeviceManagerImpl
        // instance.
        DeviceManagerImpl.getInstance().setOnWifiLockListener(this);
    }

    /**
     * Asks the server to add the current device to the active list. Any failure sets the switch
     * back to off.
     */
    private void addToActive() {
        UpdateSingleActiveBody body = new UpdateSingleActiveBody();
        // The server identifies the device by its id together with its data type enum.
        body.dataId = currentDevice.getDeviceId();
        body.dataTypeEnum = currentDevice.getDataTypeEnum();
        NetworkManager.addToActive(body, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onError(String code, String msg) {
                ToastUtils.showToast(msg);
                // setChecked fires this switch's listener again, so this rollback also sends a
                // remove request and calls setH5ResultData(5) a second time.
                addToActiveSwitch.setChecked(false);
            }

            @Override
            public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                addToActiveSwitch.setChecked(false);
            }
        });
    }

    /**
     * Asks the server to remove the current device from the active list. Any failure sets the
     * switch back to on.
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
                // setChecked fires this switch's listener again, so this rollback also sends an
                // add request and calls setH5ResultData(5) a second time.
                addToActiveSwitch.setChecked(true);
            }

            @Override
            public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                addToActiveSwitch.setChecked(true);
            }
        });
    }

    /**
     * Holds the fragment through a WeakReference so that queued messages do not keep it alive;
     * messages that arrive after it has been collected are dropped.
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
            // The fragment is already gone, so there is nothing to update.
            if (activity == null)
                return;
            switch (msg.what) {
                // the setting did not complete in time
                case 1001:
                    activity.showShortToast("设置超时");
                    // Redraws the controls from currentDevice, so whatever the user changed goes
                    // back to the last known state.
                    activity.refreshData(activity.currentDevice);
                    break;
                default:
                    break;
            }
        }
    }

    private MyHandler mHandler;

    private Device currentDevice;

    private List<RoomBean> roomBeans = new ArrayList<>();
    private List<Room> roomControls = new ArrayList<>();

    /**
     * Returns early when no device was given. Only a Gateway loads its extension info, and that
     * lookup is keyed by the device MAC.
     */
    public void doOperate() {
        if (currentDevice == null) {
            return;
        }
        if (currentDevice instanceof Gateway) {
            gatewayExtensionInfo(currentDevice.getDeviceMac());
        }

    }

}
