/*
 * Lets the user pick devices for a light group, either creating a new group from one tapped device
 * or editing the members of an existing group. In edit mode it first loads the group's current
 * members as checked devices, then loads all candidates and merges them into one list with the
 * members at the front. Taps toggle ids in endpointIdList, which drives the type summary row, the
 * button state and the request bodies. Create stores a temporary group and opens
 * ExperienceLightGroupActivity. Edit shows a confirm dialog, saves, and returns to MainActivity2.
 */
package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.GroupDeviceListAdapter;
import com.fenlevex.winhome.adapter.SubChooseListAdapter;
import com.fenlevex.winhome.data.model.Device;
import com.fenlevex.winhome.data.model.SubChooseGroup;
import com.fenlevex.winhome.devicegroup.DeviceGroupManagerImpl;
import com.fenlevex.winhome.dialog.CommonDialog;
import com.fenlevex.winhome.eventbus.ProductCategoryListEvent;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.body.LogicGroupAddTmpBody;
import com.fenlevex.winhome.network.body.LogicGroupUpdBody;
import com.fenlevex.winhome.network.response.DeviceResponse;
import com.fenlevex.winhome.widget.TitleBar;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;

public class CreateLightGroupActivity extends BaseActivity implements GroupDeviceListAdapter.OnItemClickListener {
    public static final String UPDATE = "UPDATE";
    public static final String CREATE = "CREATE";
    public static final String DEVICE_NAME = "DEVICE_NAME";

    TitleBar titleBar;
    RecyclerView tabLayout;
    RecyclerView rvList;
    Button btnCreate;
    ImageView ivGroup;
    TextView tvTips;
    private SubChooseListAdapter subNameListAdapter;
    private GroupDeviceListAdapter gatewayDeviceListAdapter;
    private List<SubChooseGroup> typeList;
    private List<Device> devices;
    /**
     * Ids of the selected devices, parsed to Integer from the devices' string ids. This list alone
     * sets the selection count, the type summary and the request bodies, so device ids must be
     * numeric strings.
     */
    private List<Integer> endpointIdList = new ArrayList<>();
    /**
     * A scratch list rebuilt from endpointIdList on every toggle. It follows selection order, not
     * grid order.
     */
    private List<Device> selectDevices = new ArrayList<>();
    private int roomId;
    private String fromFunction;
    private String dataId;
    private String dataTypeEnum;
    private String deviceName;
    /**
     * The number of devices that were already members when editing. They fill indices 0 to
     * checkSize-1 of devices, and the value stays 0 when creating.
     */
    private int checkSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_light_group);
        ButterKnife.bind(this);
        initView();
        initValue();
    }

    private void initView() {
        fromFunction = getIntent().getStringExtra("from_activity");
        dataId = getIntent().getStringExtra("device_id");
        dataTypeEnum = getIntent().getStringExtra("device_type");
        deviceName = getIntent().getStringExtra(DEVICE_NAME);
        // The room id arrives as a long extra that defaults to 0. It is only sent back in the
        // update body.
        roomId = (int) getIntent().getLongExtra("room_id", 0);
        initTitleBar();

        tabLayout.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));//设备类型
        typeList = new ArrayList<>();
        subNameListAdapter = new SubChooseListAdapter(this, typeList);
        tabLayout.setAdapter(subNameListAdapter);

        devices = new ArrayList<>();
        gatewayDeviceListAdapter = new GroupDeviceListAdapter(this, devices);
        rvList.setAdapter(gatewayDeviceListAdapter);
        rvList.setLayoutManager(new GridLayoutManager(this, 2));

        // Grid taps reach onItemClick with the adapter position, which indexes devices directly.
        gatewayDeviceListAdapter.setOnItemClickListener(this);
    }

    private void initTitleBar() {
        titleBar.setITitlebarClickListener(new TitleBar.ITitlebarClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
            }

            @Override
            public void onMiddleClick() {
            }
        });
        String title = getResources().getString(R.string.create_light_group);
        // Only the exact string UPDATE selects edit mode. Any other or missing from_activity value
        // is treated as create.
        if (TextUtils.equals(fromFunction, UPDATE)) {
            title = getResources().getString(R.string.light_group_manager);
        }
        titleBar.init(R.mipmap.back, "", title, "", "", -1, "");
        titleBar.setMiddleLeftTextStyle(R.color.black, 18);
    }

    private void initValue() {
        if (TextUtils.equals(fromFunction, UPDATE)) {
            requestDeviceListOfLogicGroup();
        } else {
            getLogicGroupDeviceList();
        }
        // In edit mode the button starts enabled before any member has loaded.
        // requestLogicGroupAddFinal repeats the two-device check when it is clicked.
        if (TextUtils.equals(fromFunction, UPDATE)) {
            btnCreate.setText(getResources().getString(R.string.save));
            ivGroup.setVisibility(View.GONE);
            tvTips.setVisibility(View.GONE);
            btnCreate.setEnabled(true);
            btnCreate.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * 请求所有已经被选中的设备
     */
    private void requestDeviceListOfLogicGroup() {
        // The candidate load is chained only from this success path, and only when the group
        // returned at least one member. An empty or null result leaves the grid empty.
        DeviceGroupManagerImpl.getInstance().deviceListOfLogicGroup(dataId, dataTypeEnum, new NetworkManager.ApiCallback<List<DeviceResponse>>() {
            @Override
            public void onSuccess(List<DeviceResponse> data) {
                super.onSuccess(data);
                // onDestroy nulls the lists, so a late response must stop here before touching
                // devices or endpointIdList.
                if (isDestroyed()) return;
                if (data != null && data.size() > 0) {
                    endpointIdList.clear();
                    checkSize = data.size();
                    for (int i = 0; i < checkSize; i++) {
                        Device device = new Device(data.get(i));
                        device.isCheck = true;
                        endpointIdList.add(Integer.valueOf(device.getDeviceId()));
                        devices.add(device);
                    }
                    getLogicGroupDeviceList();
                }
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                showShortToast(message);
            }

            @Override
            public void onFailure(Call<CommonResponse<List<DeviceResponse>>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * 主页过来创建灯组，或编辑灯组。请求所有选项
     */
    private void getLogicGroupDeviceList() {
        // The candidate request needs both the tapped device's id and its type. Without them only
        // a toast is shown and the grid stays empty.
        if (TextUtils.isEmpty(dataId) || TextUtils.isEmpty(dataTypeEnum)) {
            showLongToast("设备信息为空！");
            return;
        }
        DeviceGroupManagerImpl.getInstance().deviceList4LogicGroupAdd(null, null, null, dataId, dataTypeEnum, null, null, new NetworkManager.ApiCallback<List<DeviceResponse>>() {
            @Override
            public void onSuccess(List<DeviceResponse> data) {
                super.onSuccess(data);
                // Same guard as the member load, for the same reason.
                if (isDestroyed()) return;
                typeList.clear();
                if (data != null && !data.isEmpty()) {
                    int dataIndex = 0;
                    for (int i = 0; i < data.size(); i++) {
                        Device device = new Device(data.get(i));
                        boolean isOldData = false;
                        // Only the first checkSize entries, the preloaded members, are checked for
                        // duplicates. For example, with members 5 and 7 and candidates 5, 7, 9,
                        // only 9 is appended, giving devices 5, 7, 9. In create mode checkSize is
                        // 0, so every candidate is appended.
                        for (int j = 0; j < checkSize; j++) {
                            if (TextUtils.equals(devices.get(j).getDeviceId(), device.getDeviceId())) {
                                isOldData = true;
                                break;
                            }
                        }
                        if (!isOldData) {
                            devices.add(device);
                        }
                        // Records the index i at which devices holds the tapped device's id
                        // dataId. It stays 0 if nothing matches.
                        if (TextUtils.equals(dataId, (devices.get(i).getDeviceId()))) {
                            dataIndex = i;
                        }
                    }
                    //主页过来创建灯组时，默认勾选点击的那个设备
                    if (TextUtils.isEmpty(fromFunction)) {
                        // The swap puts the tapped device at index 0, which the slice below relies
                        // on. For example, if it sits at index 3, entries 0 and 3 trade places.
                        if (dataIndex != 0) {
                            Collections.swap(devices, dataIndex, 0);
                        }
                        devices.get(0).isCheck = true;
                        endpointIdList.add(Integer.valueOf(devices.get(0).getDeviceId()));
                    }
                }
                // Treats the first endpointIdList.size() devices as the checked ones. This relies
                // on checked devices being at the front: the preloaded members in edit mode, or
                // the swapped tapped device in create mode.
                List<Device> checkDevices = new ArrayList<>();
                for (int i = 0; i < endpointIdList.size(); i++) {
                    checkDevices.add(devices.get(i));
                }
                // Here getSelectTypeList gets both the full list and the checked subset, whereas
                // refreshSubNameListAdapter passes null for the full list.
                typeList.addAll(DeviceGroupManagerImpl.getInstance().getSelectTypeList(devices, checkDevices));
                subNameListAdapter.notifyDataSetChanged();
                gatewayDeviceListAdapter.refreshData(devices);
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                showShortToast(message);
            }

            @Override
            public void onFailure(Call<CommonResponse<List<DeviceResponse>>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Toggles the tapped device: an id already in endpointIdList is removed, otherwise it is
     * appended, and the summary row and button state are refreshed either way. Ids are compared as
     * strings, so each stored Integer is converted back with String.valueOf. A bad position or a
     * non-numeric id throws before the list changes, and the exception is only printed.
     */
    @Override
    public void onItemClick(int position) {
        try {
            String deviceId = devices.get(position).getDeviceId();
            for (int i = 0; i < endpointIdList.size(); i++) {
                if (String.valueOf(endpointIdList.get(i)).equals(deviceId)) {
                    // Returns right after the removal so that the same id is not appended again
                    // below.
                    endpointIdList.remove(i);
                    refreshSubNameListAdapter();
                    refreshButtonState();
                    return;
                }
            }
            endpointIdList.add(Integer.valueOf(deviceId));
            refreshButtonState();
            refreshSubNameListAdapter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshButtonState() {
        // Needs two or more selections. For example, with one selected device the button is
        // disabled and its text turns white_main; a second selection enables it.
        if (endpointIdList.size() > 1) {
            btnCreate.setEnabled(true);
            btnCreate.setTextColor(getResources().getColor(R.color.white));
        } else {
            btnCreate.setEnabled(false);
            btnCreate.setTextColor(getResources().getColor(R.color.white_main));
        }
    }

    /**
     * For each selected id, adds the first device with that id, so selectDevices keeps selection
     * order. Ids with no matching device are skipped.
     */
    private void refreshSubNameListAdapter() {
        selectDevices.clear();
        for (Integer deviceId : endpointIdList) {
            for (int j = 0; j < devices.size(); j++) {
                if (TextUtils.equals(String.valueOf(deviceId), devices.get(j).getDeviceId())) {
                    selectDevices.add(devices.get(j));
                    break;
                }
            }
        }
        typeList.clear();
        typeList.addAll(DeviceGroupManagerImpl.getInstance().getSelectTypeList(null, selectDevices));
        subNameListAdapter.notifyDataSetChanged();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnCreate:
                if (TextUtils.equals(fromFunction, UPDATE)) {
                    showUpdateTipsDialog();
                } else {
                    requestLogicGroupAddTmp();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 点击【创建】按钮，创建灯组，之后跳去编辑灯组页面
     */
    public void requestLogicGroupAddTmp() {
        LogicGroupAddTmpBody body = new LogicGroupAddTmpBody();
        // Rejects fewer than two selections before any request is made, whatever the button's
        // enabled state.
        if (endpointIdList.size() < 2) {
            showShortToast("编组设备数少于2,请重新选择");
            return;
        }
        // The body holds the same list object as endpointIdList, not a copy.
        body.endpointIdList = endpointIdList;
        showProgressDlg();
        DeviceGroupManagerImpl.getInstance().logicGroupAddTmp(body, new NetworkManager.ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                if (isDestroyed()) return;
                disProgressDlg();
                // The temporary group id is kept in the shared DeviceGroupManagerImpl instance
                // rather than in the intent extras.
                DeviceGroupManagerImpl.getInstance().setGroupIdTmp(data);
                Intent intent = new Intent(CreateLightGroupActivity.this, ExperienceLightGroupActivity.class);
                startActivityForResult(intent, ExperienceLightGroupActivity.REQUEST_CODE);
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                showShortToast(message);
                disProgressDlg();
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }

    private void showUpdateTipsDialog() {
        CommonDialog dialog = new CommonDialog(this);
        dialog.show();
        dialog.setCancelable(false);
        dialog.init(getString(R.string.reminder), "修改灯组设备，将改变该灯组功能，确定要修改灯组设备吗", "", new CommonDialog.OnDialogClickListener() {
            @Override
            public void confirmClicked() {
                // Saving happens only on confirm. Cancel leaves the selection as it is and does
                // nothing else.
                requestLogicGroupAddFinal();
            }

            @Override
            public void cancelClicked() {

            }
        });
    }

    /**
     * 点击【确定】按钮，保存灯组，之后返回到首页界面
     * <p>
     * dataId 设备ID
     * dataTypeEnum 设备类型
     * endpointIdList 设备ID集合
     */
    public void requestLogicGroupAddFinal() {
        if (endpointIdList.size() < 2) {
            showShortToast("编组设备数少于2,请重新选择");
            return;
        }
        // The update body sends the group's id and type from the intent, the current selection,
        // the room id and the name extra.
        LogicGroupUpdBody body = new LogicGroupUpdBody();
        body.dataId = dataId;
        body.dataTypeEnum = dataTypeEnum;
        body.endpointIdList = endpointIdList;
        body.roomId = roomId;
        body.name = deviceName;
        showProgressDlg();
        DeviceGroupManagerImpl.getInstance().logicGroupUpd(body, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                if (isDestroyed()) return;
                disProgressDlg();
                goMainActivity();
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                showShortToast(message);
                disProgressDlg();
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }

    private void goMainActivity() {
        EventBus.getDefault().post(new ProductCategoryListEvent());
        Intent i = new Intent(this, MainActivity2.class);
        // With CLEAR_TOP and SINGLE_TOP, an existing MainActivity2 instance is reused and the
        // activities above it, including this one, are finished.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each list is cleared and nulled. This is why the success callbacks check isDestroyed
        // before using them.
        if (devices != null) {
            devices.clear();
            devices = null;
        }
        if (typeList != null) {
            typeList.clear();
            typeList = null;
        }
        if (selectDevices != null) {
            selectDevices.clear();
            selectDevices = null;
        }
        if (endpointIdList != null) {
            endpointIdList.clear();
            endpointIdList = null;
        }
    }
}
