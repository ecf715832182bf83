/*
 * Home screen that shows the current space or family name, live weather and a list of recently
 * operated devices, and embeds a draggable device list. onCreateView binds the views, registers
 * for device and room events and builds the list, so it must run before any request. Each onResume
 * calls requestQueryUseCache, which stores the account's family in ConfigService and then calls
 * getWeather and getCurrentOperation. Both tell MainActivity when their part is ready. isDestroy
 * makes callbacks that arrive after onDestroyView return without touching views.
 */
package com.fenlevex.winhome.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.FenlevexSmart;
import com.fenlevex.winhome.account.AccountManagerImpl;
import com.fenlevex.winhome.activity.EditCommonActivity;
import com.fenlevex.winhome.activity.MainActivity;
import com.fenlevex.winhome.adapter.CurrentOperationAdapter;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.data.model.Device;
import com.fenlevex.winhome.device.DeviceManagerImpl;
import com.fenlevex.winhome.device.IDeviceListener;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.response.CurrentOperationResponse;
import com.fenlevex.winhome.network.response.LoginResponse;
import com.fenlevex.winhome.network.response.WeatherResponse;
import com.fenlevex.winhome.room.IRoomListener;
import com.fenlevex.winhome.room.RoomManagerImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements IDeviceListener, IRoomListener {

    /**
     * Set by HomeFragment_ViewBinding when ButterKnife.bind runs in onCreateView, and set back to
     * null by unbind in onDestroyView; deviceTv, smartTv, moreIv, envLayout and fh_tv_edit also
     * send their clicks to onViewClicked.
     */
    TextView deviceTv;
    TextView smartTv;
    ImageView moreIv;

    TextView temperatureTv;
    TextView locationTv;
    ImageView conditionIv;
    TextView humTv;
    TextView aqTv;
    TextView aqDescriptionTv;
    TextView homeNameTv;
    RecyclerView currentOperationRv;
    RelativeLayout envLayout;
    TextView fh_tv_edit;

    /**
     * One list instance, shared with currentOperationAdapter: responses clear and refill it in
     * place instead of replacing it. It is created in initView, so getCurrentOperation must not
     * run before onCreateView.
     */
    private List<Device> currentOperations;
    private CurrentOperationAdapter currentOperationAdapter;

    private DragDeviceListFragment dragDeviceListFragment;
    /**
     * Set through setOnSwitchListener; onViewClicked dereferences it for three of its ids, so it
     * must be set before those views can be clicked.
     */
    private IFragmentSwitchListener fragmentSwitchListener;
    /**
     * Set to true by OnRoomSelected and OnRoomDeselected and not reset anywhere in this class;
     * once it is true, requestQueryUseCache no longer overwrites homeNameTv.
     */
    private boolean fromRoomSelected;
    private Unbinder unbinder;
    /**
     * True from onDestroyView until the next onResume; network callbacks check it and return
     * early, so they do not write to views whose fields unbind has nulled.
     */
    private boolean isDestroy;
    //上次请求的房间id
    private int lastRoomId = -1;
    //上次请求的家庭id
    private int lastFamilyId = -1;
    //是否获得最新的数据
    private boolean isRequest = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Fetches weather for the stored family id and fills the weather views; only the success
     * callback is handled here.
     */
    private void getWeather() {
        NetworkManager.getWeather(ConfigService.getInstance().getFamilyId(), new NetworkManager.ApiCallback<WeatherResponse>() {
            @Override
            public void onSuccess(WeatherResponse response) {
                if (isDestroy) {
                    return;
                }
                // basic and now are checked separately: a missing basic leaves the old location
                // text, while a missing now shows the not-available symbol and the weather_101
                // image.
                if (response.basic != null) {
                    locationTv.setText(response.basic.location);
                }
                if (response.now != null) {
                    temperatureTv.setText(getString(R.string.temperature_string, response.now.tmp));
                    humTv.setText(getString(R.string.percentage_string, response.now.hum));
                    //使用天气状况码去拼接图片id
                    String resName = "weather_" + response.now.cond_code;
                    Resources resources = FenlevexSmart.getAppContext().getResources();
                    // getIdentifier returns 0 when no mipmap is named weather_ plus the condition
                    // code, and in that case the previous image is kept.
                    int condition = resources.getIdentifier(resName, "mipmap", FenlevexSmart.getAppContext().getPackageName());
                    if (condition != 0) {
                        conditionIv.setImageResource(condition);
                    }
                } else {
                    temperatureTv.setText(R.string.not_available_symbol);
                    humTv.setText(R.string.not_available_symbol);
                    conditionIv.setImageResource(R.mipmap.weather_101);
                }
                //Todo 数据未提供前，使用固定文字
                aqTv.setText(getString(R.string.percentage_string, "40"));
                aqDescriptionTv.setText("优");
                //获取天气数据后，去通知activity
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).setWeatherComplete();
                    ((MainActivity) getActivity()).onViewLayoutComplete();
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding has to come before initView, which writes to homeNameTv and currentOperationRv;
        // the two listeners registered here are removed again in onDestroyView.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, view);
        DeviceManagerImpl.getInstance().setOnDeviceListener(this);
        RoomManagerImpl.getInstance().addOnRoomListener(this);
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared here so the callbacks of the request below are accepted again after the view has
        // been rebuilt; each resume reloads the account, the weather and the recent devices.
        isDestroy = false;
        Log.e("gem", "onResume: HomeFragment*****************");
        requestQueryUseCache();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        Log.e("gem", "onVisible: HomeFragment*****************");
    }

    /**
     * Reloads the account with the stored access token, then loads weather and recent devices
     * whether the query succeeds or fails: on success they use the newly stored family id, on
     * error the one already in ConfigService.
     */
    public void requestQueryUseCache() {
        AccountManagerImpl.getInstance().queryUseCache(ConfigService.getInstance().getAccessToken(), new NetworkManager.ApiCallback<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse response) {
                super.onSuccess(response);
                if (isDestroy) {
                    return;
                }
                // Only the first family with familyType 1 is copied into ConfigService; if no
                // family has that type, the stored family stays as it was.
                if (response != null && response.familyVos != null && response.familyVos.size() > 0) {
                    for (LoginResponse.Family family : response.familyVos) {
                        //取第一个 familyType 为 1 的家庭
                        if (family.familyType == 1) {
                            ConfigService.getInstance().setFamilyId(family.id);
                            ConfigService.getInstance().setFamilyName(family.name);
                            ConfigService.getInstance().setCurrentFamilyAddress(family.address);
                            //切换区域时单击房间和家庭，不切换主页上的名字！
                            if (!fromRoomSelected && homeNameTv != null) {
                                // A non-empty space name is shown instead of the family name; with
                                // an empty space name the family name just stored is shown.
                                String spaceName = ConfigService.getInstance().getSpaceName();
                                if (!TextUtils.isEmpty(spaceName)) {
                                    homeNameTv.setText(spaceName);
                                } else {
                                    homeNameTv.setText(ConfigService.getInstance().getFamilyName());
                                }
                            }
                            break;
                        }
                    }
                }
                // Runs after the family id has been stored, so both requests read the updated id.
                getWeather();
                getCurrentOperation();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                getWeather();
                getCurrentOperation();
            }
        });
    }

    /**
     * Requests recently operated devices for the current family and room, sending a room id of 0
     * as null. If the room and family match the previous call and devices are already listed,
     * MainActivity is notified at once, and the request is still sent after that.
     */
    public void getCurrentOperation() {
        final int roomId = ConfigService.getInstance().getCurrentRoomId();
        int familyId = ConfigService.getInstance().getFamilyId();

        // Both last ids start at -1, so the first call always skips this branch; for example, room
        // 0 and family 5 twice in a row, with 3 devices listed, notifies at once on the second
        // call.
        if (lastRoomId == roomId && familyId == lastFamilyId && currentOperations.size() > 0) {
            if (getActivity() != null) {
                ((MainActivity) getActivity()).setOperationRecyclerViewComplete();
                ((MainActivity) getActivity()).onViewLayoutComplete();
            }
        }
        // Recorded before the response arrives, so a request that fails still counts as the
        // previous one for the check above.
        lastRoomId = roomId;
        lastFamilyId = familyId;
        NetworkManager.getCurrentOperations(ConfigService.getInstance().getFamilyId(),
                roomId == 0 ? null : roomId,
                new NetworkManager.ApiCallback<CurrentOperationResponse>() {
                    @Override
                    public void onSuccess(CurrentOperationResponse response) {
                        if (isDestroy) {
                            return;
                        }
                        // Marks fresh data so the global layout listener in initView notifies
                        // MainActivity once, after the list has been laid out again.
                        isRequest = true;
                        if (response != null && response.currentDevices != null) {
                            currentOperations.clear();
                            for (int i = 0; i < response.currentDevices.size(); i++) {
                                Device device = response.currentDevices.get(i);
                                //后台提供的最近使用数据中温湿度传感器会返回，需要过滤
                                if (!"MFC".equals(device.getZigbeeTypeEnum())) {
                                    currentOperations.add(device);
                                }
                            }
                            // The adapter is passed the same list object it was built with, so it
                            // keeps working on the shared currentOperations.
                            currentOperationAdapter.refreshData(currentOperations);
                        } else {
                            currentOperations.clear();
                            //没有数据时也需要刷新界面
                            currentOperationAdapter.refreshData(currentOperations);
                        }
                    }
                });
    }

    /**
     * Creates the shared device list and its adapter, then adds a DragDeviceListFragment into
     * recentUseLayout through the activity's fragment manager; onDestroyView removes it through
     * that same manager. getActivity() must be non-null here.
     */
    private void initView() {
        homeNameTv.setText(ConfigService.getInstance().getSpaceName());
        currentOperations = new ArrayList<>();
        currentOperationAdapter = new CurrentOperationAdapter(getActivity(), currentOperations);
        currentOperationRv.setAdapter(currentOperationAdapter);
        currentOperationRv.setLayoutManager(new LinearLayoutManager(getActivity()));

        dragDeviceListFragment = new DragDeviceListFragment();
        getActivity().getSupportFragmentManager().beginTransaction().
                add(R.id.recentUseLayout, dragDeviceListFragment).commit();

        //数据获得后布局完成时通知activity
        currentOperationRv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // onGlobalLayout fires on every layout pass; the flag lets only the first pass
                // after a successful response notify MainActivity, and then it is reset.
                if (isRequest) {
                    isRequest = false;
                    if (getActivity() != null) {
                        ((MainActivity) getActivity()).setOperationRecyclerViewComplete();
                        ((MainActivity) getActivity()).onViewLayoutComplete();
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Listeners are removed and isDestroy is set before unbinding, so callbacks that come
        // later return early instead of writing to nulled views.
        DeviceManagerImpl.getInstance().removeOnDeviceListener(this);
        RoomManagerImpl.getInstance().removeOnRoomListener(this);
        isDestroy = true;
        unbinder.unbind();
        if (dragDeviceListFragment != null && getActivity() != null) {
            // commitAllowingStateLoss lets the removal go ahead even after the activity has saved
            // its state, where commit would throw.
            getActivity().getSupportFragmentManager().beginTransaction().remove(dragDeviceListFragment).commitAllowingStateLoss();
        }
    }

    /**
     * The IDeviceListener callbacks do nothing in this fragment.
     */
    @Override
    public void OnDeviceInsert(Device device) {

    }

    @Override
    public void OnDeviceUpdated(Device device) {

    }


    @Override
    public void OnDeviceUpdated2(Device oldDevice, Device newDevice) {

    }


    @Override
    public void OnDeviceUpdatedJson(String deviceJson) {

    }

    public void setOnSwitchListener(IFragmentSwitchListener fragmentSwitchListener) {
        this.fragmentSwitchListener = fragmentSwitchListener;
    }

    /**
     * Called by the click listeners in HomeFragment_ViewBinding; three ids hand the page change to
     * fragmentSwitchListener, and the edit text opens EditCommonActivity with the inherited
     * mContext.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.deviceTv:
                fragmentSwitchListener.onGoingDevice();

                break;
            case R.id.smartTv:
                fragmentSwitchListener.onGoingScene();
                break;
            case R.id.moreIv:
                fragmentSwitchListener.onGoingRoom();
                break;
            case R.id.fh_tv_edit:
                startActivity(new Intent(mContext, EditCommonActivity.class));
                break;
        }
    }

    @Override
    public void OnRoomSelected(long roomId, String roomName) {
        if (homeNameTv != null) {
            fromRoomSelected = true;
            homeNameTv.setText(roomName);
        }
        getCurrentOperation();
    }

    @Override
    public void OnRoomDeselected() {
        if (homeNameTv != null) {
            fromRoomSelected = true;
            homeNameTv.setText(ConfigService.getInstance().getFamilyName());
        }
        getCurrentOperation();
    }

    /**
     * Delegates to the DragDeviceListFragment created in initView, so it only works once
     * onCreateView has run.
     */
    public int[] getHollowOutShapeLocation() {
        return dragDeviceListFragment.getHollowOutShapeLocation();
    }

    /**
     * The edit text is shown only when the current room id is 0 and visibility is false; with room
     * 0 and visibility true, or with any non-zero room, it is hidden.
     */
    public void setEditVisibility(boolean visibility) {
        if (ConfigService.getInstance().getCurrentRoomId() == 0) {
            if (visibility) {
                fh_tv_edit.setVisibility(View.GONE);
            } else {
                fh_tv_edit.setVisibility(View.VISIBLE);
            }
        } else {
            fh_tv_edit.setVisibility(View.GONE);
        }
    }
}
