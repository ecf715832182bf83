/*
 * Lets the user choose what a slot or knob controls, in one of two modes picked by an intent flag
 * that initValue reads. In 485 mode, listBySlot fetches the slot's category and then deviceTypes
 * fetches that category's types into a cache. The header switch posts slotConfig and shows or
 * hides the cached list, and commit saves the single checked type. In the other mode the list
 * holds candidate devices for a knob or a zigbee index slot, with the currently bound one
 * prechecked, and commit or the unbind dialog posts a binding. onCreate must run initValue before
 * initView and doOperate, because both branch on the fields it sets.
 */
package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.DeviceTypeSettingAdapter;
import com.fenlevex.winhome.adapter.P1sDeviceSettingAdapter;
import com.fenlevex.winhome.data.model.Categroy485Bean;
import com.fenlevex.winhome.data.model.Device;
import com.fenlevex.winhome.data.model.DeviceTypeBean;
import com.fenlevex.winhome.dialog.CommonDialog;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.response.DeviceBindInfoVo;
import com.fenlevex.winhome.network.response.DeviceResponse;
import com.fenlevex.winhome.screen.P1ManagerImpl;
import com.fenlevex.winhome.screen.P1SManagerImpl;
import com.fenlevex.winhome.utils.DimenUtil;
import com.fenlevex.winhome.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Implements the device adapter's listener so the non-485 list can toggle the commit button
 * through onCheckedChange; the 485 list uses its own anonymous listener instead.
 */
public class P1sDeviceSettingActivity extends BaseActivity implements P1sDeviceSettingAdapter.OnDeviceStatusChangeListener {


    @BindView(R.id.apds_rv)
    RecyclerView apds_rv;
    @BindView(R.id.apns_tv_unbind)
    TextView apns_tv_unbind;
    @BindView(R.id.apns_tv_title)
    TextView apns_tv_title;
    @BindView(R.id.apds_root)
    ViewGroup apds_root;
    @BindView(R.id.apds_tv_commit)
    TextView apds_tv_commit;
    @BindView(R.id.apds_view_shadow)
    View apds_view_shadow;
    /**
     * Released in onDestroy.
     */
    private Unbinder bind;
    private P1sDeviceSettingAdapter adapter;

    /**
     * Built only in 485 mode, while adapter is built only in the other mode, so each is null in
     * the opposite mode and code using them must follow the same isDevice485 branch.
     */
    private DeviceTypeSettingAdapter deviceTypeadapter;
    private List<Device> devices = new ArrayList<>();
    /**
     * List handed to deviceTypeadapter; it starts empty and is filled or emptied only by
     * setListVisibility.
     */
    private List<DeviceTypeBean> deviceTypeBeans = new ArrayList<>();
    /**
     * Holds the last fetched types so the header switch can hide the list (clear) and restore it
     * (addAll) without another request.
     */
    private List<DeviceTypeBean> deviceTypeCacheBeans = new ArrayList<>();
    private List<DeviceTypeBean> deviceTypeNullBeans = new ArrayList<>();
    /**
     * Id of the currently bound target, non-485 mode only; fetched devices whose id equals it are
     * prechecked.
     */
    private String bindDataId;
    private CommonDialog commonDialog;
    /**
     * Read from the intent only in non-485 mode, so in 485 mode it keeps its default true, which
     * decides which call the unbind dialog makes.
     */
    private boolean isBindKnob = true;
    private String zigbeeType;
    /**
     * Defaults to -1 when the extra is missing; sent with slotConfig, listBySlot, the 485 save and
     * indexBindDevice.
     */
    private int slotIndex;
    private boolean isDevice485;
    private Categroy485Bean bean;//485获取类别列表设备返回
    private Device device;//从上一页面传来的设备
    private boolean isChecked;//open状态
    private DeviceBindInfoVo.DeviceTypeIdNameVo vo;//回显的类型选中状态
    private String titleStr;//485设备类型名称 标题
    /**
     * Reassigned each time initHeadView runs; listBySlot later writes the category description
     * into it.
     */
    private TextView idsh_tv_title;
    /**
     * Controls whether the unbind action is shown at all; false when the extra is absent.
     */
    private boolean isUnbindVisible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p1s_device_setting);
        this.bind = ButterKnife.bind(this);
        // Fields set here select the adapter in initView and the first request in doOperate, so
        // this call must stay first.
        initValue();
        initView();
        doOperate();
    }


    /**
     * Starts exactly one fetch: the slot category for 485 mode, knob-capable devices when binding
     * a knob, otherwise bindable devices of zigbeeType.
     */
    private void doOperate() {
        if (isDevice485) {
            listBySlot();
        } else {
            if (isBindKnob) {
                deviceListOfLevelSupport();
            } else {
                getBindDeviceList(zigbeeType);
            }
        }
    }

    private void initView() {
        closeDefaultAnimator(apds_rv);
        if (isDevice485) {
            // The adapter gets deviceTypeBeans while it is still empty; rows appear only once
            // deviceTypes fills the cache and the switch state allows them.
            deviceTypeadapter = new DeviceTypeSettingAdapter(deviceTypeBeans);
            deviceTypeadapter.setOnDeviceStatusChangeListener(new DeviceTypeSettingAdapter.OnDeviceStatusChangeListener() {
                @Override
                public void onCheckedChange() {
                    setCommitVisible485();
                }
            });

            // The header takes adapter position 0, which is why every prechecked item stores
            // previousPosition as its list index plus one.
            View headView = initHeadView();
            deviceTypeadapter.addHeaderView(headView);

            apds_rv.setLayoutManager(new GridLayoutManager(this, 2));
            apds_rv.setAdapter(deviceTypeadapter);
            apns_tv_title.setText(titleStr);

        } else {
            adapter = new P1sDeviceSettingAdapter(devices);
            adapter.setOnDeviceStatusChangeListener(this);
            adapter.addHeaderView(initHeadView());
            // Only the device list gets an empty-state view; the 485 list shows just the header
            // when no types are displayed.
            View view = LayoutInflater.from(this).inflate(R.layout.layout_list_empty, apds_root, false);
            TextView tv = view.findViewById(R.id.lle_tv_desc);
            tv.setText(getString(R.string.desc_empty_device));
            adapter.setEmptyView(view);

            apds_rv.setLayoutManager(new GridLayoutManager(this, 2));
            apds_rv.setAdapter(adapter);
        }
        apns_tv_unbind.setVisibility(isUnbindVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows commit and its shadow only while a type is checked; the visibility checks make
     * repeated calls with the same state do nothing.
     */
    private void setCommitVisible485() {
        if (deviceTypeadapter.checkedDevice == null) {
            if (apds_tv_commit.getVisibility() == View.VISIBLE) {
                apds_tv_commit.setVisibility(View.GONE);
                apds_view_shadow.setVisibility(View.GONE);
            }
        } else {
            if (apds_tv_commit.getVisibility() == View.GONE) {
                apds_tv_commit.setVisibility(View.VISIBLE);
                apds_view_shadow.setVisibility(View.VISIBLE);
            }
        }
    }

    private View initHeadView() {
        // Builds the shared header, whose switch starts from the isChecked extra and whose 485 row
        // is hidden outside 485 mode.
        View headView = LayoutInflater.from(this).inflate(R.layout.item_device_setting_head, null);
        idsh_tv_title = headView.findViewById(R.id.idsh_tv_title);
        Switch idsh_switch = headView.findViewById(R.id.idsh_switch);
        idsh_switch.setChecked(isChecked);
        RelativeLayout idsh_rl_485 = headView.findViewById(R.id.idsh_rl_485);
        idsh_rl_485.setVisibility(isDevice485 ? View.VISIBLE : View.GONE);
        if (isDevice485) {
            // In 485 mode the title is shown only while the slot is switched on; its text comes
            // later from listBySlot.
            idsh_tv_title.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        } else {
            // Outside 485 mode the title tells the user that only one device may be selected.
            idsh_tv_title.setText("仅可选择一个设备");
        }
        // The listener is attached after setChecked, so setting the initial state does not fire
        // it.
        idsh_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                // Ignores changes not made by a touch, so only user toggles post slotConfig and
                // change the list.
                if (!buttonView.isPressed()) {
                    return;
                }
                // The request is sent without waiting for its result; the list, title and commit
                // button change at once and are not reverted if it fails.
                slotConfig(b, slotIndex);
                setListVisibility(b);
                idsh_tv_title.setVisibility(b ? View.VISIBLE : View.GONE);
                if (b) {
                    setCommitVisible485();
                } else {
                    // Turning the switch off always hides commit, even if a type is still marked
                    // checked in the hidden list.
                    if (apds_tv_commit.getVisibility() == View.VISIBLE) {
                        apds_tv_commit.setVisibility(View.GONE);
                        apds_view_shadow.setVisibility(View.GONE);
                    }
                }

            }
        });
        return headView;
    }

    /**
     * In 485 mode, true copies the cached types into the shown list and false empties it. For
     * example, with 4 cached types, switching on shows the header plus 4 rows and switching off
     * leaves only the header. In the other mode it does nothing.
     */
    private void setListVisibility(boolean visible) {
        if (isDevice485) {
            if (visible) {
                deviceTypeBeans.addAll(deviceTypeCacheBeans);
                setCommitVisible485();
            } else {
                deviceTypeBeans.clear();
            }
            deviceTypeadapter.notifyDataSetChanged();
        }

    }

    /**
     * The same extra key carries different values per mode: "const_param3" is the slot index in
     * 485 mode but bindDataId otherwise, and "const_param4" and "const_param5" likewise swap
     * meaning.
     */
    private void initValue() {
        Intent intent = getIntent();
        isDevice485 = intent.getBooleanExtra("const_param0", false);
        if (isDevice485) {
            slotIndex = intent.getIntExtra("const_param3", -1);
            titleStr = intent.getStringExtra("const_param5");
            vo = (DeviceBindInfoVo.DeviceTypeIdNameVo) intent.getSerializableExtra("const_param4");
        } else {
            bindDataId = intent.getStringExtra("const_param3");
            isBindKnob = intent.getBooleanExtra("const_param6", true);
            if (!isBindKnob) {
                zigbeeType = intent.getStringExtra("const_param5");
                slotIndex = intent.getIntExtra("const_param4", -1);
            }
        }
        // These extras are read in both modes; device supplies the MAC, ids and deviceTypeId used
        // by every request.
        device = (Device) intent.getSerializableExtra("const_param1");
        isChecked = intent.getBooleanExtra("const_param2", false);
        isUnbindVisible = intent.getBooleanExtra("const_param7", false);
    }

    @OnClick({R.id.apns_iv_back, R.id.apns_tv_unbind, R.id.apds_tv_commit})
    void clickView(View v) {
        switch (v.getId()) {
            case R.id.apns_iv_back:
                finish();
                break;
            case R.id.apns_tv_unbind:
                showHintDialog();

                break;
            case R.id.apds_tv_commit:
                // Commit is visible only while the active adapter has a checked item, so the
                // checkedDevice passed on here is expected to be non-null.
                if (isDevice485) {

                    saveOrUpdateByMacAndSlotIndex(deviceTypeadapter.checkedDevice);
                } else {
                    if (isBindKnob) {
                        knobeBind4App(adapter.checkedDevice);
                    } else {
                        // Binds the chosen device to slotIndex of this page's device, passing the
                        // id and data type of both source and target.
                        indexBindDevice(slotIndex, device.getDeviceId(), device.getDataTypeEnum(), adapter.checkedDevice.getDeviceId(), adapter.checkedDevice.getDataTypeEnum());
                    }
                }

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // bind is null only if onCreate did not reach ButterKnife.bind.
        if (this.bind != null) {
            this.bind.unbind();
        }
    }

    @Override
    public void onCheckedChange() {
        // Called by the device adapter whenever the selection changes.
        setCommitVisibleDis485();

    }

    /**
     * Mirror of setCommitVisible485 for the device adapter: commit and shadow are visible exactly
     * when a device is checked.
     */
    private void setCommitVisibleDis485() {
        if (adapter.checkedDevice == null) {
            if (apds_tv_commit.getVisibility() == View.VISIBLE) {
                apds_tv_commit.setVisibility(View.GONE);
                apds_view_shadow.setVisibility(View.GONE);
            }
        } else {
            if (apds_tv_commit.getVisibility() == View.GONE) {
                apds_tv_commit.setVisibility(View.VISIBLE);
                apds_view_shadow.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Appends every returned device without prechecking any, and does not refresh the commit
     * button afterwards.
     */
    private void deviceListSupportLevelCtl() {
        showProgressDlg();
        P1SManagerImpl.get().deviceListSupportLevelCtl(new NetworkManager.ApiCallback<List<DeviceResponse>>() {
            @Override
            public void onSuccess(List<DeviceResponse> data) {
                super.onSuccess(data);
                disProgressDlg();
                if (data != null && data.size() > 0) {
                    for (int i = 0; i < data.size(); i++) {
                        Device device = new Device(data.get(i));
                        devices.add(device);
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
                ToastUtils.showToast(msg);
                disProgressDlg();
            }

            @Override
            public void onFailure(Call<CommonResponse<List<DeviceResponse>>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }

    /**
     * Marks the device as the adapter's current choice when its id equals bindDataId. For example,
     * a match at index 2 stores previousPosition 3, because the header holds position 0.
     */
    private void setDefaultCheckedDevice(int index, Device device) {
        if (device.getDeviceId().equals(bindDataId)) {
            device.isChecked = true;

            adapter.checkedDevice = device;
            adapter.previousPosition = index + 1;
        }
    }

    //知道bindDataId 遍历赋值isChecked
    private void getBindDeviceList(String type) {
        showProgressDlg();
        // The first argument is passed as null; only the type narrows the request.
        P1ManagerImpl.get().getBindDeviceList(null, type, new NetworkManager.ApiCallback<ArrayList<DeviceResponse>>() {
            @Override
            public void onSuccess(ArrayList<DeviceResponse> data) {
                super.onSuccess(data);
                disProgressDlg();
                int k = 0;
                if (data != null && data.size() > 0) {
                    for (int i = 0; i < data.size(); i++) {//多路再加一层
                        if (data.get(i).subList != null && !data.get(i).subList.isEmpty()) {
                            for (int j = 0; j < data.get(i).subList.size(); j++) {
                                Device device = new Device(data.get(i).subList.get(j));
                                // k counts every device added, so it is the device's list index.
                                setDefaultCheckedDevice(k, device);//赋值设备isChecked
                                devices.add(device);
                                k++;
                            }
                        } else {
                            Device device = new Device(data.get(i));
                            setDefaultCheckedDevice(k, device);//赋值设备isChecked
                            devices.add(device);
                            k++;
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                // Runs after the precheck so that commit appears at once when the current binding
                // is found.
                setCommitVisibleDis485();
            }

            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
                disProgressDlg();
                ToastUtils.showToast(msg);
            }

            @Override
            public void onFailure(Call<CommonResponse<ArrayList<DeviceResponse>>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }

    /**
     * Here the match uses the response's dataId rather than the built Device's id. Because the
     * list is flat, i is the device's index and i + 1 its adapter position.
     */
    private void deviceListOfLevelSupport() {
        showProgressDlg();
        P1SManagerImpl.get().deviceListOfLevelSupport(new NetworkManager.ApiCallback<List<DeviceResponse>>() {
            @Override
            public void onSuccess(List<DeviceResponse> data) {
                super.onSuccess(data);
                disProgressDlg();
                if (data != null && data.size() > 0) {
                    for (int i = 0; i < data.size(); i++) {
                        Device device = new Device(data.get(i));
                        if (data.get(i).dataId.equals(bindDataId)) {
                            device.isChecked = true;

                            adapter.checkedDevice = device;
                            adapter.previousPosition = i + 1;
                        }
                        devices.add(device);
                    }
                }
                adapter.notifyDataSetChanged();
                setCommitVisibleDis485();
            }

            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
                ToastUtils.showToast(msg);
                disProgressDlg();
            }

            @Override
            public void onFailure(Call<CommonResponse<List<DeviceResponse>>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }


    /**
     * Requests categories for this device's type id and slot, then uses only the first result: it
     * loads that category's types and shows its description in the header title. An empty or null
     * result loads nothing and leaves the list empty.
     */
    private void listBySlot() {
        showProgressDlg();
        P1SManagerImpl.get().listBySlot(String.valueOf(device.deviceTypeId), slotIndex, new NetworkManager.ApiCallback<List<Categroy485Bean>>() {

            @Override
            public void onSuccess(List<Categroy485Bean> data) {
                super.onSuccess(data);
                disProgressDlg();
                if (data != null && data.size() > 0) {
                    bean = data.get(0);
                    deviceTypes(bean.id);
                    idsh_tv_title.setText(bean.description);
                }
            }

            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
                showShortToast(msg);
                disProgressDlg();
            }

            @Override
            public void onFailure(Call<CommonResponse<List<Categroy485Bean>>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }

    /**
     * Fills the cache with the category's types and prechecks the one whose id equals vo.id,
     * storing i + 1 because of the header row.
     */
    private void deviceTypes(Integer id) {
        showProgressDlg();
        P1SManagerImpl.get().deviceTypes(id, new NetworkManager.ApiCallback<List<DeviceTypeBean>>() {
            @Override
            public void onSuccess(List<DeviceTypeBean> data) {
                super.onSuccess(data);
                disProgressDlg();
                // The cache is cleared first so that a repeated fetch replaces the old types
                // instead of adding duplicates.
                deviceTypeCacheBeans.clear();
                if (data != null) {
                    for (int i = 0; i < data.size(); i++) {
                        DeviceTypeBean bean = data.get(i);
                        // vo comes from the intent and may be absent, so with no vo or no id
                        // nothing is prechecked and commit stays hidden.
                        if (vo != null && vo.id != null && vo.id.equals(bean.id)) {
                            bean.isChecked = true;
                            deviceTypeadapter.checkedDevice = bean;
                            deviceTypeadapter.previousPosition = i + 1;
                        }
                    }
                }
                if (data != null) {
                    deviceTypeCacheBeans.addAll(data);
                }
                // Shows the list only if the slot was open when the page started; otherwise the
                // types wait in the cache until the switch is turned on.
                setListVisibility(isChecked);
            }

            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
                showShortToast(msg);
                disProgressDlg();
            }

            @Override
            public void onFailure(Call<CommonResponse<List<DeviceTypeBean>>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }

    /**
     * Sends one JSON body, for example {categoryId: 7, deviceMac: m, slotIndex: 2, deviceTypeList:
     * [5]}; categoryId is left out when listBySlot returned no category.
     */
    private void saveOrUpdateByMacAndSlotIndex(DeviceTypeBean deviceTypeBean) {
        JsonObject object = new JsonObject();
        if (bean != null) {
            object.addProperty("categoryId", bean.id);
        }
        object.addProperty("deviceMac", device.getDeviceMac());
        object.addProperty("slotIndex", slotIndex);
        JsonArray deviceTypeList = new JsonArray();
        deviceTypeList.add(deviceTypeBean.id);
        object.add("deviceTypeList", deviceTypeList);
        showProgressDlg();
        P1SManagerImpl.get().saveOrUpdateByMacAndSlotIndex(object, new NetworkManager.ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                disProgressDlg();
                // RESULT_OK is set before finish so the activity that opened this page receives
                // the success.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
                showShortToast(msg);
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
     * Sends "yes" or "no" for the slot's open state with the device MAC; failures only show a
     * toast and leave the switch as the user set it.
     */
    private void slotConfig(boolean b, int slotIndex) {
        showProgressDlg();
        P1SManagerImpl.get().slotConfig(device.getDeviceMac(), b ? "yes" : "no", slotIndex, new NetworkManager.ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                disProgressDlg();
            }

            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
                disProgressDlg();
                showShortToast(msg);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }

    /**
     * Binds this page's device (source) to deviceBean (target) by id and data type; on success the
     * page closes with RESULT_OK.
     */
    private void knobeBind4App(Device deviceBean) {
        showProgressDlg();
        P1SManagerImpl.get().knobeBind4App(device.getDeviceId(), device.getDataTypeEnum(), deviceBean.getDeviceId(), deviceBean.getDataTypeEnum(), new NetworkManager.ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                disProgressDlg();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
                disProgressDlg();
                showShortToast(msg);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }

    /**
     * Zigbee-slot counterpart of knobeBind4App, sent through P1ManagerImpl with the slot index
     * ahead of the source and target ids.
     */
    private void indexBindDevice(Integer index, String deviceId, String dataTypeEnum, String targetDeviceId, String targetDataTypeEnum) {
        showProgressDlg();
        P1ManagerImpl.get().indexBindDevice(index, deviceId, dataTypeEnum, targetDeviceId, targetDataTypeEnum, new NetworkManager.ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                disProgressDlg();
                setResult(RESULT_OK);
                finish();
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


    /**
     * The dialog is built on first use and reused afterwards; the isShowing check keeps repeated
     * taps from showing it twice.
     */
    private void showHintDialog() {
        if (this.commonDialog == null) {
            this.commonDialog = new CommonDialog(this);
            this.commonDialog.setCancelAndConfirmStr("取消", "确认");
            // Warns that after unbinding, the button will no longer control the device, with
            // cancel and confirm buttons.
            this.commonDialog.init("温馨提示", "解除绑定后按钮将不能控制该设备", "",
                    new CommonDialog.OnDialogClickListener() {
                        public void cancelClicked() {
                        }

                        public void confirmClicked() {

                            // Confirming sends the fixed target id "-1" with type "endpoint"
                            // through the same binding call that commit uses.
                            Device device0 = new Device();
                            device0.setDeviceId("-1");
                            device0.setDataTypeEnum("endpoint");

                            // In 485 mode isBindKnob is still its default true, so this branch
                            // calls knobeBind4App there as well.
                            if (isBindKnob) {
                                knobeBind4App(device0);
                            } else {
                                indexBindDevice(slotIndex, device.getDeviceId(), device.getDataTypeEnum(), device0.getDeviceId(), device0.getDataTypeEnum());
                            }
                        }
                    });
            this.commonDialog.setTvContent1MarginWidth(DimenUtil.dp2px(this, 34.0f));
        }

        if (!this.commonDialog.isShowing()) {
            this.commonDialog.show();
        }
    }
}
