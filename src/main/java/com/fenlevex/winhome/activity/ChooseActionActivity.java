/*
 * Lets the user pick what a smart rule runs once its trigger fires. onCreate reads the trigger
 * from the intent and the last execute from SmartManager, then locks or unlocks the run, delay and
 * notify rows. onResume loads executable devices from the server and expands any device with a
 * subList into one Switcher per sub-entry. The full load is cached in tmpDevices, while devices
 * holds the shown, possibly room-filtered subset that the adapter shares. A room picked on the
 * filter screen arrives in onActivityResult and is applied from the cache without another network
 * call.
 */
package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.SmartDeviceListAdapter;
import com.fenlevex.winhome.data.model.Delay;
import com.fenlevex.winhome.data.model.Device;
import com.fenlevex.winhome.data.model.Execute;
import com.fenlevex.winhome.data.model.Manual;
import com.fenlevex.winhome.data.model.Notify;
import com.fenlevex.winhome.data.model.Switcher;
import com.fenlevex.winhome.data.model.Timer;
import com.fenlevex.winhome.data.model.Trigger;
import com.fenlevex.winhome.data.model.TriggerableDevice;
import com.fenlevex.winhome.device.DeviceManagerImpl;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.response.DeviceResponse;
import com.fenlevex.winhome.smart.SmartManager;
import com.fenlevex.winhome.smart.SmartManagerImpl;
import com.fenlevex.winhome.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ChooseActionActivity extends BaseActivity {

    /**
     * The filter screen is started with this code, and onActivityResult ignores results under
     * any other code.
     */
    public static final int REQUEST_CODE = 107;
    /**
     * The filter screen must return this code for its room choice to be applied; onResume also
     * skips the server reload while this was the last result seen.
     */
    public static final int RESULT_FILTER_CODE = 108;

    TextView titleTv;
    ImageView backIv;
    ImageView cancelIv;
    TextView subTitle1;
    RelativeLayout runLayout;
    RelativeLayout enableLayout;
    RelativeLayout notificationLayout;
    RelativeLayout delayLayout;
    RecyclerView deviceRv;
    ImageView runAutoArrowIv;
    ImageView runAutoLockIv;
    ImageView delayArrowIv;
    ImageView delayLockIv;
    ImageView notifyArrowIv;
    ImageView notifyLockIv;
    TextView tvFilter;

    /**
     * The adapter is built over this exact list object, so it is only ever changed in place with
     * clear and addAll, never reassigned.
     */
    private List<Device> devices;
    /**
     * Unfiltered copy of the last server load; every filter pass starts from it, and when it is
     * empty the filter entry is hidden and refuses to open.
     */
    private List<Device> tmpDevices = new ArrayList<>();
    private boolean isManually;
    private Trigger trigger;
    private Execute lastExecute;

    private SmartDeviceListAdapter smartDeviceListAdapter;
    private SmartManager smartManager;
    /**
     * Holds the last result code passed to onActivityResult, for any request code; it stays 0
     * until a result arrives.
     */
    private int resultCode;//验证返回码标记
    /**
     * "no_filter" means no room filter; any other value is a room name.
     */
    private String curRoomName = "no_filter";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_action);
        ButterKnife.bind(this);
        transparentStateBar();
        initValue();
        // Must run after ButterKnife.bind, because setting a click listener marks a view clickable
        // and would undo the setClickable(false) calls made here.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When returning from another screen, onActivityResult runs before onResume, so a filter
        // result skips the reload that would rebuild the list from the server.
        if (resultCode != ChooseActionActivity.RESULT_FILTER_CODE)
            getDevices();
    }

    private void getDevices() {
        //get all executable devices from server.
        showProgressDlg();
        // The callback runs on success, server error or transport failure, and the progress dialog
        // is dismissed on each of the three paths.
        DeviceManagerImpl.getInstance().getExecutableDevices(null, true, new NetworkManager.ApiCallback<ArrayList<DeviceResponse>>() {
            @Override
            public void onSuccess(ArrayList<DeviceResponse> deviceBeans) {

                // Cleared first so that a repeated load does not add duplicates. For example,
                // device A with no subList and device B with three sub-entries give four
                // Switchers, and B itself is not added.
                devices.clear();

                for (int i = 0; i < deviceBeans.size(); i++) {
                    Switcher mSwitch;
                    if (deviceBeans.get(i).subList == null || deviceBeans.get(i).subList.isEmpty()) {
                        mSwitch = new Switcher(deviceBeans.get(i));
                        devices.add(mSwitch);
                    } else {
                        for (int j = 0; j < deviceBeans.get(i).subList.size(); j++) {
                            mSwitch = new Switcher(deviceBeans.get(i).subList.get(j));
                            devices.add(mSwitch);
                        }
                    }
                }
                // Snapshot taken before any filtering so that a later "no_filter" choice can
                // restore every device.
                tmpDevices.clear();//添加全部设备缓存
                tmpDevices.addAll(devices);

                tvFilter.setVisibility(tmpDevices == null || tmpDevices.size() <= 0 ? View.INVISIBLE : View.VISIBLE);//显示/隐藏房间筛选入口UI
                // Reapplies a room kept from an earlier choice, matching on the device's parent
                // room name.
                if (!TextUtils.equals(curRoomName, "no_filter")) {
                    List<Device> myFilterDevices = new ArrayList<>();
                    for (Device device : tmpDevices) {
                        if (TextUtils.equals(device.getDeviceParentRoomName(), curRoomName)) {
                            myFilterDevices.add(device);
                        }
                    }
                    devices.clear();
                    devices.addAll(myFilterDevices);
                }

                // Notified only after devices holds its final, filtered content.
                smartDeviceListAdapter.notifyDataSetChanged();
                disProgressDlg();
            }

            @Override
            public void onError(String code, String msg) {
                // On a server error the list keeps its previous content and only the message is
                // shown.
                ToastUtils.showToast(msg);
                disProgressDlg();
            }

            @Override
            public void onFailure(Call<CommonResponse<ArrayList<DeviceResponse>>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });

    }

    private void initValue() {
        smartManager = SmartManagerImpl.getInstance();
        // If the extra is missing, trigger is null and every instanceof test below is false, so
        // the trigger is not treated as manual.
        trigger = (Trigger) getIntent().getSerializableExtra("trigger");

        isManually = trigger instanceof Manual;
        lastExecute = smartManager.getLastExecute();
        devices = new ArrayList<>();

        // The filter starts cleared each time the screen is created.
        curRoomName = "no_filter";
    }

    private void initView() {
        cancelIv.setVisibility(View.GONE);
        titleTv.setText(R.string.select_execute);


        // Manual, Timer and TriggerableDevice each get their own text, with a device trigger
        // showing its endpointName followed by its desc; any other trigger, or null, falls back to
        // the meet-the-conditions text.
        String triggerDesc = trigger instanceof Manual ? getString(R.string.complete_manually) :
                trigger instanceof Timer ? getString(R.string.timer) :
                        trigger instanceof TriggerableDevice ?
                                ((TriggerableDevice) trigger).endpointName + ((TriggerableDevice) trigger).desc : getString(R.string.meet_the_conditions);
        subTitle1.setText(getString(R.string.execute_if, triggerDesc));

        // A manual trigger locks the run row: the arrow is hidden, the lock is shown and taps are
        // ignored.
        if (isManually) {
            runAutoArrowIv.setVisibility(View.INVISIBLE);
            runAutoLockIv.setVisibility(View.VISIBLE);
            runLayout.setClickable(false);
        } else {
            runAutoArrowIv.setVisibility(View.VISIBLE);
            runAutoLockIv.setVisibility(View.INVISIBLE);
            runLayout.setClickable(true);
        }

        // With a Delay as the last execute, the delay lock is shown; the row stays clickable, but
        // onViewClicked returns early while that lock is visible.
        if (lastExecute != null && lastExecute instanceof Delay) {
            delayArrowIv.setVisibility(View.INVISIBLE);
            delayLockIv.setVisibility(View.VISIBLE);
            delayLayout.setClickable(true);
        }

        // The adapter and this activity share the devices list, so later changes only need a
        // notify or refreshData call.
        smartDeviceListAdapter = new SmartDeviceListAdapter(this, devices);
        deviceRv.setAdapter(smartDeviceListAdapter);
        deviceRv.setLayoutManager(new LinearLayoutManager(this));

        //消息推送入口屏蔽
        notificationLayout.setClickable(false);
        // The notify row is always shown locked, with the arrow hidden and the lock visible.
        notifyArrowIv.setVisibility(View.INVISIBLE);
        notifyLockIv.setVisibility(View.VISIBLE);
    }

    /**
     * Receives clicks from the six views wired by the binding class and dispatches on the view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvFilter:
                // With no cached devices there is nothing to filter, so a toast is shown and the
                // filter screen is not opened.
                if (tmpDevices.isEmpty()) {
                    showShortToast("设备列表为空！");
                    return;
                }
                //click it to jump(设备筛选界面)
                Intent filterIntent = new Intent(this, FilterDeviceListActivity.class);
                // Sends the current room name, which is "no_filter" when no filter is active.
                filterIntent.putExtra("select_room_name", curRoomName);
                startActivityForResult(filterIntent, REQUEST_CODE);
                break;
            case R.id.backIv:
                // Pops the trigger from SmartManager only when it reports its initial state; the
                // screen finishes either way.
                if (smartManager.isInitial()) {
                    smartManager.popTrigger();
                }
                finish();
                break;
            case R.id.runLayout:
                Intent runIntent = new Intent(this, ChooseSmartActivity.class);
                runIntent.putExtra("execute_index", -10);
                startActivity(runIntent);
                break;
            case R.id.enableLayout:
                Intent intent1 = new Intent(this, ChooseSmartActivity.class);
                intent1.putExtra("execute_index", -11);
                startActivity(intent1);
                break;
            case R.id.notificationLayout:
                // A new Notify is added to SmartManager before the edit screen opens.
                Notify notify = new Notify();
                smartManager.addExecute(notify);
                Intent intent2 = new Intent(this, EditSmartActivity.class);
                startActivity(intent2);
                break;
            case R.id.delayLayout:
                if (delayLockIv.getVisibility() == View.VISIBLE) {
                    return;
                }
                Intent intent3 = new Intent(this, SetDelayTimeActivity.class);
                startActivity(intent3);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Stored before the checks below, so results from other request codes also change what
        // onResume does.
        this.resultCode = resultCode;
        if (requestCode == REQUEST_CODE && resultCode == RESULT_FILTER_CODE && data != null) {
            curRoomName = data.getStringExtra("room_name");
            int curRoomId = data.getIntExtra("room_id", -1);
            // A missing or empty room name leaves the shown list unchanged.
            if (!TextUtils.isEmpty(curRoomName)) {
                List<Device> myDevices = new ArrayList<>();
                // "no_filter" restores the whole cache and returns early, skipping the match by
                // room id.
                if (TextUtils.equals(curRoomName, "no_filter")) {
                    myDevices.addAll(tmpDevices);
                    //无需重新创建adapter，只更新数据
                    devices.clear();
                    devices.addAll(myDevices);
                    smartDeviceListAdapter.refreshData(devices);
                    return;
                }
                // Matches on room id, which is -1 when the extra is absent.
                for (Device device : tmpDevices) {
                    if (device.getRoomId() == curRoomId) {
                        myDevices.add(device);
                    }
                }
                devices.clear();
                devices.addAll(myDevices);
                smartDeviceListAdapter.refreshData(devices);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties both lists and dismisses the dialog in case a load was still in progress when
        // the screen closed.
        devices.clear();
        tmpDevices.clear();
        disProgressDlg();
    }

}
