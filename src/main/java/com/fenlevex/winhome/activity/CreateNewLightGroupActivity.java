/*
 * Lets the user pick the devices of a light group. It either builds a new group or, when the
 * from_activity extra equals UPDATE, changes the members of an existing one. The chosen devices
 * live in endpointIdList as integer device ids. Item taps, the select-all box and each server
 * reload all edit that one list, and setTvListNum turns its size into the count label, the
 * select-all state and the button state. Candidate devices come from DeviceGroupManagerImpl,
 * filtered by the right-side drawer; in update mode the current members are fetched first and
 * placed in front of the candidates. The button then either registers a temporary group and opens
 * ExperienceLightGroupActivity, or, after a confirm dialog, saves the new members and returns to
 * MainActivity2.
 */
package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.fenlevex.winhome.widget.CustGridLayoutManager;
import com.fenlevex.winhome.widget.CustLinearLayoutManager;
import com.fenlevex.winhome.widget.RightSideslipLay;
import com.fenlevex.winhome.widget.TitleBar;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;


public class CreateNewLightGroupActivity extends BaseActivity implements GroupDeviceListAdapter.OnItemClickListener {
    /**
     * Values of the from_activity extra. Only UPDATE is ever tested, so CREATE takes the create
     * path. The launching device is auto-selected only when the extra is absent or empty, not when
     * it is CREATE.
     */
    public static final String UPDATE = "UPDATE";
    public static final String CREATE = "CREATE";

    Button btnCreate;
    RecyclerView tabLayout;

    RelativeLayout navigationView;

    TextView tvTips;
    ImageView ivGroup;
    TitleBar titleBar;
    DrawerLayout drawer;
    TextView tvListNum;
    RecyclerView rvList;
    CheckBox cbAll;
    private static final String TAG = CreateNewLightGroupActivity.class.getSimpleName();
    /**
     * Backup of typeList made by clearOriginList before each reload. It is shown again when a
     * reload produces no chips.
     */
    private List<SubChooseGroup> typeListTmp = new ArrayList<SubChooseGroup>();
    /**
     * The current selection as integer device ids, in the order chosen. Its size drives the count
     * label, the select-all box and the button, and the list object itself is sent as the group
     * members.
     */
    private List<Integer> endpointIdList = new ArrayList<>();
    private List<Device> devices;
    /**
     * Members of the existing group loaded in update mode. They are prepended to devices on the
     * next reload, and any drawer action clears them through clearOriginList.
     */
    private List<Device> groupDevices;
    /**
     * Rebuilt from endpointIdList by refreshSubNameListAdapter, so it holds the Device objects of
     * the selection.
     */
    private List<Device> selectDevices = new ArrayList<>();
    private GroupDeviceListAdapter gatewayDeviceListAdapter;
    private List<SubChooseGroup> typeList;
    private SubChooseListAdapter subNameListAdapter;
    private RightSideslipLay menuHeaderView;
    private String fromFunction;
    private String dataId;
    private String dataTypeEnum;
    private String deviceName;
    private int groupTemplateId;
    private int roomId;


    /**
     * Drawer filter state, passed to every candidate request. reset clears all of it.
     */
    private List<String> attrCodeList = new ArrayList<>();
    private List<Integer> roomIdList = new ArrayList<>();
    private List<String> zigbeeTypeEnumList = new ArrayList<>();
    /**
     * null means that bound is not sent. analysisSelectList leaves at most one of the two
     * non-null.
     */
    private Integer bindDaysMax = null;
    private Integer bindDaysMin = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_new_group);
        ButterKnife.bind(this);
        initView();
        initValue();

    }


    /**
     * Must run before initValue, which reads fromFunction, dataId and the adapters set up here.
     */
    private void initView() {
        // Locked closed, so a swipe cannot open the drawer; openMenu still opens it from code.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);

        // -1 when the extra is missing; the value is handed to the drawer view.
        groupTemplateId = getIntent().getIntExtra("const_param3", -1);
        menuHeaderView = new RightSideslipLay(this, groupTemplateId);

        navigationView.addView(menuHeaderView);
        setHeaderViewCallback();
        fromFunction = getIntent().getStringExtra("from_activity");

        dataId = getIntent().getStringExtra("device_id");
        dataTypeEnum = getIntent().getStringExtra("device_type");

        deviceName = getIntent().getStringExtra(DEVICE_NAME);
        // room_id arrives as a long and is narrowed to int for the update body; it is 0 when
        // absent.
        roomId = (int) getIntent().getLongExtra("room_id", 0L);
        initTitleBar();
        CustLinearLayoutManager linearLayoutManager = new CustLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        tabLayout.setLayoutManager(linearLayoutManager);
        typeList = new ArrayList<>();
        subNameListAdapter = new SubChooseListAdapter(this, typeList);
        tabLayout.setAdapter(subNameListAdapter);


        devices = new ArrayList<>();
        groupDevices = new ArrayList<>();
        // The adapter wraps the same devices list object that the callbacks later fill in place,
        // so notifyDataSetChanged shows those edits.
        gatewayDeviceListAdapter = new GroupDeviceListAdapter(this, devices, false);
        rvList.setAdapter(gatewayDeviceListAdapter);
        rvList.setLayoutManager(new CustGridLayoutManager(this, 2));
        gatewayDeviceListAdapter.setOnItemClickListener(this);

    }

    /**
     * Wires the drawer's callbacks. Every path first clears the listed devices and the selection,
     * then reloads candidates with the current filters.
     */
    private void setHeaderViewCallback() {
        menuHeaderView.setCloseMenuCallBack(new RightSideslipLay.CloseMenuCallBack() {
            @Override
            public void setupCloseMean() {
                // The false flags mean the reloaded list starts with nothing selected, since
                // clearOriginList has already emptied endpointIdList.
                closeMenu();
                clearOriginList();
                getLogicGroupDeviceList(attrCodeList, roomIdList, zigbeeTypeEnumList, bindDaysMax, bindDaysMin, false,
                        false, true);

            }

            @Override
            public void reset() {
                // Clears every filter and reloads as on first open. In create mode with no
                // from_activity extra this selects the launching device again; in update mode the
                // members are not restored, because groupDevices was cleared.
                clearOriginList();
                attrCodeList.clear();
                roomIdList.clear();
                zigbeeTypeEnumList.clear();
                bindDaysMax = null;
                bindDaysMin = null;
                getLogicGroupDeviceList(attrCodeList, roomIdList, zigbeeTypeEnumList, bindDaysMax, bindDaysMin, true, true, true);

            }

            @Override
            public void onSelectList(String key, List<String> list) {
                // Each change to one filter category reloads at once.
                clearOriginList();
                for (String item : list) {
                    Log.e(TAG, "key " + key + " " + item);
                }
                analysisSelectList(key, list);
                // An empty room choice sends null instead of the emptied roomIdList.
                if (TextUtils.equals("所在房间", key) && list.size() == 0) {
                    getLogicGroupDeviceList(attrCodeList, null, zigbeeTypeEnumList, bindDaysMax, bindDaysMin, false, false, true);

                } else {
                    getLogicGroupDeviceList(attrCodeList, roomIdList, zigbeeTypeEnumList, bindDaysMax, bindDaysMin, false, false, true);
                }
            }

            // Replaces one category's filter values with the drawer's choice. The key strings are
            // the drawer's category labels, and an unknown key changes nothing. Room values must
            // parse as integers, or parseInt throws.
            private void analysisSelectList(String key, List<String> list) {
                if (TextUtils.equals("类型", key)) {
                    zigbeeTypeEnumList.clear();
                    zigbeeTypeEnumList.addAll(list);
                } else if (TextUtils.equals("设备属性", key)) {
                    attrCodeList.clear();
                    attrCodeList.addAll(list);
                } else if (TextUtils.equals("所在房间", key)) {
                    roomIdList.clear();
                    for (String id : list) {
                        roomIdList.add(Integer.parseInt(id));
                    }
                } else if (TextUtils.equals("添加日期", key)) {
                    bindDaysMin = null;
                    bindDaysMax = null;
                    // each entry is either ",max" or "min,"
                    for (String days : list) {
                        // String.split drops trailing empty strings, so "30," gives ["30"] (min
                        // 30, no max) and ",7" gives ["", "7"] (max 7, no min). Each matching
                        // entry overwrites both bounds, so the last one in the list decides.
                        String[] split = days.split(",");
                        if (TextUtils.isEmpty(split[0])) {
                            bindDaysMin = null;
                            bindDaysMax = Integer.parseInt(split[1]);

                        } else {
                            if (split.length == 1) {
                                bindDaysMin = Integer.parseInt(split[0]);
                                bindDaysMax = null;
                            }


                        }
                    }
                }
            }
        });
    }

    /**
     * Empties the visible devices, the update-mode members and the selection. The current chips
     * move into typeListTmp before typeList is cleared, so a reload that finds no chips can show
     * the previous ones again.
     */
    private void clearOriginList() {
        devices.clear();
        gatewayDeviceListAdapter.notifyDataSetChanged();
        groupDevices.clear();
        endpointIdList.clear();

        if (typeList != null) {
            typeListTmp.clear();
            typeListTmp.addAll(typeList);
        }

        typeList.clear();

    }

    /**
     * Must run after fromFunction is read, since the title depends on it.
     */
    private void initTitleBar() {

        titleBar.setITitlebarClickListener(new TitleBar.ITitlebarClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onMiddleClick() {

            }

            @Override
            public void onRightClick() {

            }
        });
        String middleTitle = getResources().getString(R.string.create_light_group);
        if (TextUtils.equals(fromFunction, UPDATE)) {
            middleTitle = getResources().getString(R.string.light_group_manager);
        }
        titleBar.init(R.mipmap.back, "", middleTitle, "", "", -1, "");
        titleBar.setMiddleLeftTextStyle(R.color.black, 18);
    }

    /**
     * In update mode the member request starts the candidate load from its own callback. That way
     * the members are already in groupDevices when candidates are merged.
     */
    private void initValue() {
        setTvListNum(0);

        if (TextUtils.equals(fromFunction, UPDATE)) {
            requestDeviceListOfLogicGroup();
        } else {
            getLogicGroupDeviceList(attrCodeList, roomIdList, zigbeeTypeEnumList, bindDaysMax, bindDaysMin, true, true, true);
        }
        // This runs right after the request is sent. In update mode the button therefore starts
        // enabled and shows save until the callback's setTvListNum recomputes it from the
        // selection.
        if (TextUtils.equals(fromFunction, UPDATE)) {
            btnCreate.setText(getResources().getString(R.string.save));
            ivGroup.setVisibility(View.GONE);
            tvTips.setVisibility(View.GONE);
            btnCreate.setEnabled(true);
            btnCreate.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Marks every returned member as checked and selected, then loads candidates. isDefaultSelect
     * is true, but fromFunction is UPDATE, so nothing is auto-selected; setNum false keeps the
     * member selection if no candidates return.
     */
    private void requestDeviceListOfLogicGroup() {
        DeviceGroupManagerImpl.getInstance().deviceListOfLogicGroup(dataId, dataTypeEnum, new NetworkManager.ApiCallback<List<DeviceResponse>>() {
            @Override
            public void onSuccess(List<DeviceResponse> deviceResponses) {
                super.onSuccess(deviceResponses);
                // Skips UI work once the activity is gone; onDestroy nulls the lists this callback
                // would touch.
                if (isDestroyed()) {
                    return;
                }
                // With no members returned, no candidate load starts and only the count is set.
                if (deviceResponses != null && deviceResponses.size() > 0) {
                    endpointIdList.clear();
                    int size = deviceResponses.size();
                    for (int i = 0; i < size; i++) {
                        Device device = new Device(deviceResponses.get(i));
                        device.isCheck = true;
                        // Device ids must parse as integers here and throughout this class.
                        endpointIdList.add(Integer.valueOf(device.getDeviceId()));
                        groupDevices.add(device);
                    }
                    getLogicGroupDeviceList(attrCodeList, roomIdList, zigbeeTypeEnumList, bindDaysMax, bindDaysMin, true, true, false);

                }
                setTvListNum(endpointIdList.size());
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
     * isOverwritten builds the chips with the first endpointIdList.size() devices as the selected
     * ones. isDefaultSelect picks the launching device when fromFunction is empty. setNum clears
     * the selection when the server returns no candidates. Results are appended to devices, which
     * callers empty first through clearOriginList.
     */
    private void getLogicGroupDeviceList(List<String> attrCodeList, List<Integer> roomIdList, List<String> zigbeeTypeEnums,
                                         Integer bindDaysMax, Integer bindDaysMin, boolean isOverwritten, boolean isDefaultSelect, boolean setNum) {
        // The request needs the group or device id and its type; without them only a toast is
        // shown.
        if (TextUtils.isEmpty(dataId) || TextUtils.isEmpty(dataTypeEnum)) {
            showLongToast("设备信息为空！");
            return;
        }
        DeviceGroupManagerImpl.getInstance().deviceList4LogicGroupAdd(attrCodeList, bindDaysMax, bindDaysMin, dataId, dataTypeEnum,
                roomIdList, zigbeeTypeEnums, new NetworkManager.ApiCallback<List<DeviceResponse>>() {
                    @Override
                    public void onSuccess(List<DeviceResponse> deviceResponses) {
                        super.onSuccess(deviceResponses);
                        if (isDestroyed()) {
                            return;
                        }
                        // Update-mode members go in first, so they take the lowest indexes of
                        // devices.
                        if (groupDevices.size() > 0) {
                            devices.addAll(groupDevices);
                        }
                        gatewayDeviceListAdapter.notifyDataSetChanged();
                        // Stays 0 when nothing matches dataId; the device already at index 0 is
                        // then the one selected below.
                        int indexofFristDevice = 0;
                        if (deviceResponses != null && !deviceResponses.isEmpty()) {
                            for (int i = 0; i < deviceResponses.size(); i++) {
                                Device device = new Device(deviceResponses.get(i));
                                boolean isContainer = false;
                                // A linear scan over devices skips any candidate whose id is
                                // already listed, such as a group member, so each id appears once.
                                for (int j = 0; j < devices.size(); j++) {
                                    if (devices.get(j).getDeviceId().equals(device.getDeviceId())) {
                                        isContainer = true;
                                        break;
                                    }
                                }
                                if (!isContainer) {
                                    devices.add(device);
                                }
                                if (TextUtils.equals(dataId, devices.get(i).getDeviceId())) {
                                    indexofFristDevice = i;
                                }

                            }
                            if (isDefaultSelect && TextUtils.isEmpty(fromFunction)) {
                                if (indexofFristDevice != 0) {
                                    // Example: candidates with ids 7, 3, 9 and dataId "3" give
                                    // index 1. The swap yields 3, 7, 9, the selection becomes [3],
                                    // and the count reads 1 with the button still disabled.
                                    Collections.swap(devices, indexofFristDevice, 0);
                                }
                                devices.get(0).isCheck = true;
                                endpointIdList.clear();
                                Integer deviceId = Integer.valueOf(devices.get(0).getDeviceId());
                                if (!endpointIdList.contains(deviceId)) {
                                    endpointIdList.add(deviceId);
                                }

                            }
                        } else {
                            if (setNum) {
                                endpointIdList.clear();
                            }
                        }
                        setTvListNum(endpointIdList.size());
                        // Takes the first endpointIdList.size() devices as the selected ones. This
                        // matches the selection after the paths above: members were prepended in
                        // update mode, and with default selection the chosen device was swapped to
                        // index 0. Example: 3 members plus 5 new candidates give a selection of 3,
                        // which covers devices 0 to 2.
                        if (isOverwritten) {
                            List<Device> strings = new ArrayList<>();
                            for (int i = 0; i < endpointIdList.size(); i++) {

                                strings.add(devices.get(i));
                            }
                            typeList.addAll(DeviceGroupManagerImpl.getInstance().getSelectTypeList(devices, strings, true));
                        } else {
                            // Without overwrite no device counts as selected for the chips. If
                            // that yields no chips, the backup from clearOriginList is shown.
                            typeList.addAll(DeviceGroupManagerImpl.getInstance().getSelectTypeList(devices, new ArrayList<>(), true));
                            if (typeList.size() == 0) {
                                if (typeListTmp.size() > 0) {
                                    typeList.addAll(typeListTmp);
                                }

                            }
                        }
                        notifySubNameListAdapter();
                        gatewayDeviceListAdapter.refreshData(devices);


                    }

                    @Override
                    public void onError(String code, String message) {
                        super.onError(code, message);
                        showShortToast(message);
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        super.onFailure(call, t);

                    }
                });


    }

    /**
     * Notifies only when there is at least one chip.
     */
    private void notifySubNameListAdapter() {
        if (typeList != null && typeList.size() > 0) {
            subNameListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Called after every selection change. The box is checked only when a non-zero count equals
     * the listed devices, e.g. 4 of 4. Calling setChecked here also fires onChecked, which ignores
     * it because the box is not pressed.
     */
    private void setTvListNum(int i) {
        if (isDestroyed()) {
            return;
        }
        refreshButtonState();
        tvListNum.setText(getResources().getString(R.string.select_device_list, i));
        if (i != 0 && i == devices.size()) {
            cbAll.setChecked(true);
        } else {
            cbAll.setChecked(false);
        }

    }

    @Override
    public void onItemClick(int position) {

        // Toggles the tapped device's id: if present it is removed by index and the method
        // returns, otherwise it is appended. Ids are compared as strings, because the list holds
        // Integers and devices hold String ids. Any exception, such as a non-numeric id in
        // Integer.valueOf, is printed rather than thrown.
        try {
            String deviceId = devices.get(position).getDeviceId();
            for (int i = 0; i < endpointIdList.size(); i++) {
                if (String.valueOf(endpointIdList.get(i)).equals(deviceId)) {
                    endpointIdList.remove(i);
                    setTvListNum(endpointIdList.size());
                    refreshSubNameListAdapter();

                    return;
                }
            }
            endpointIdList.add(Integer.valueOf(deviceId));
            setTvListNum(endpointIdList.size());
            refreshSubNameListAdapter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * At least two devices must be chosen, the same minimum both request methods check. Otherwise
     * the button is disabled and greyed.
     */
    private void refreshButtonState() {
        if (endpointIdList.size() > 1) {
            btnCreate.setEnabled(true);
            btnCreate.setTextColor(getResources().getColor(R.color.white));
        } else {
            btnCreate.setEnabled(false);
            btnCreate.setTextColor(getResources().getColor(R.color.white_main));
        }
    }

    /**
     * Resolves each selected id to its Device, in selection order, and rebuilds the chips from all
     * devices plus that subset. Ids not found in devices are skipped.
     */
    private void refreshSubNameListAdapter() {
        selectDevices.clear();
        for (int i : endpointIdList) {
            for (int j = 0; j < devices.size(); j++) {
                if (TextUtils.equals(String.valueOf(i), devices.get(j).getDeviceId())) {
                    selectDevices.add(devices.get(j));
                    break;
                }
            }
        }
        typeList.clear();
        typeList.addAll(DeviceGroupManagerImpl.getInstance().getSelectTypeList(devices, selectDevices, true));
        notifySubNameListAdapter();
    }

    /**
     * Update mode asks for confirmation before saving; create mode registers a temporary group
     * directly.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnCreate:
                if (TextUtils.equals(fromFunction, UPDATE)) {
                    showUpdateTipsDialog();
                } else {
                    requestLogicGroupAddTmp();
                }
                break;
        }
    }

    public void onChecked(CompoundButton button, boolean isCheck) {
        switch (button.getId()) {
            case R.id.cbAll:
                // Only a user tap proceeds, so the setChecked calls made by setTvListNum do not
                // select or clear every device.
                if (!cbAll.isPressed()) {
                    return;
                }
                // Checking adds every listed id not yet selected; unchecking removes each listed
                // id while keeping any selected ids that are no longer listed.
                for (int i = 0; i < devices.size(); i++) {
                    if (isCheck) {
                        devices.get(i).isCheck = true;
                        Integer deviceId = Integer.valueOf(devices.get(i).getDeviceId());
                        if (!endpointIdList.contains(deviceId)) {
                            endpointIdList.add(deviceId);
                        }
                    } else {
                        devices.get(i).isCheck = false;
                        Integer deviceId = Integer.valueOf(devices.get(i).getDeviceId());
                        // A boxed Integer picks List.remove(Object), so this removes the value and
                        // not the element at that index.
                        endpointIdList.remove(deviceId);
                    }
                }

                setTvListNum(endpointIdList.size());
                refreshSubNameListAdapter();
                // The isCheck flags changed above, so the grid is redrawn.
                gatewayDeviceListAdapter.notifyDataSetChanged();
                break;
            case R.id.cbAdvance:
                openMenu();
                break;
        }
    }


    /**
     * Both drawer methods act on the END edge, where the filter view sits.
     */
    public void closeMenu() {
        drawer.closeDrawer(GravityCompat.END);
    }

    public void openMenu() {
        drawer.openDrawer(GravityCompat.END);
    }

    /**
     * Sends the selection as a temporary group with ifUnionAbility set; the body holds the same
     * endpointIdList object. On success the returned string is stored in the
     * DeviceGroupManagerImpl singleton as the temporary group id, and ExperienceLightGroupActivity
     * is started for a result.
     */
    public void requestLogicGroupAddTmp() {
        LogicGroupAddTmpBody body = new LogicGroupAddTmpBody();
        if (endpointIdList.size() < 2) {
            showShortToast("编组设备数少于2,请重新选择");
            return;
        }
        for (int i = 0; i < endpointIdList.size(); i++) {
            Log.e(TAG, "requestLogicGroupAddTmp " + String.valueOf(endpointIdList.get(i)));

        }

        body.endpointIdList = endpointIdList;
        body.ifUnionAbility = true;
        showProgressDlg();
        DeviceGroupManagerImpl.getInstance().logicGroupAddTmp(body, new NetworkManager.ApiCallback<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                if (isDestroyed()) {
                    return;
                }
                disProgressDlg();

                DeviceGroupManagerImpl.getInstance().setGroupIdTmp(s);
                Intent intent = new Intent(CreateNewLightGroupActivity.this, ExperienceLightGroupActivity.class);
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

    /**
     * The dialog cannot be dismissed by back or outside taps. Only confirm sends the update, and
     * cancel does nothing here.
     */
    private void showUpdateTipsDialog() {
        CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.show();
        commonDialog.setCancelable(false);
        commonDialog.init(getString(R.string.reminder), "修改灯组设备，将改变该灯组功能，确定要修改灯组设备吗", "", new CommonDialog.OnDialogClickListener() {
            @Override
            public void confirmClicked() {
                requestLogicGroupAddFinal();
            }

            @Override
            public void cancelClicked() {

            }
        });
    }

    /**
     * Saves the existing group, identified by dataId and dataTypeEnum, with the new members. Its
     * room and name come from the launch extras.
     */
    public void requestLogicGroupAddFinal() {
        if (endpointIdList.size() < 2) {
            showShortToast("编组设备数少于2,请重新选择");
            return;
        }
        LogicGroupUpdBody body = new LogicGroupUpdBody();
        body.dataId = dataId;
        body.dataTypeEnum = dataTypeEnum;
        body.endpointIdList = endpointIdList;
        for (int i = 0; i < endpointIdList.size(); i++) {
            Log.e(TAG, "requestLogicGroupAddFinal " + String.valueOf(endpointIdList.get(i)));
        }
        body.roomId = roomId;
        body.name = deviceName;
        body.ifUnionAbility = true;
        showProgressDlg();
        DeviceGroupManagerImpl.getInstance().logicGroupUpd(body, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                if (isDestroyed()) {
                    return;
                }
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

    /**
     * Posts the event first, so subscribers can refresh the category list. CLEAR_TOP with
     * SINGLE_TOP finishes the activities above an existing MainActivity2 and hands it this intent
     * instead of creating a new instance.
     */
    private void goMainActivity() {
        EventBus.getDefault().post(new ProductCategoryListEvent());
        Intent i = new Intent(CreateNewLightGroupActivity.this, MainActivity2.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
    }

    /**
     * Only passes through; the result from the experience screen is not read here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back closes an open drawer before leaving the screen.
     */
    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The lists are nulled here, which is why each async callback checks isDestroyed before
     * touching them.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (devices != null) {
            devices.clear();
            devices = null;
        }
        if (selectDevices != null) {
            selectDevices.clear();
            selectDevices = null;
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

    /**
     * Extra key for the group name that is sent back in the update body.
     */
    public static final String DEVICE_NAME = "DEVICE_NAME";
}
