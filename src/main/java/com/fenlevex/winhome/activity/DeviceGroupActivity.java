/*
 * Lists the devices that can join one group for a group template, lets the user check them with
 * per-item taps, a select-all row and a filter drawer, then creates a temporary group or updates
 * an existing one. onCreate reads the intent extras, builds the views and fires the
 * template-detail and function requests. The function callback chains the type request and the
 * first device-list load; in update mode that load first fetches the group's current devices.
 * Filter choices from DeviceGroupSideslip overwrite the shared filter fields and each change
 * reloads the list, while the checked count drives the commit button and which function tiles are
 * dimmed.
 */
package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.GroupDeviceListAdapter2;
import com.fenlevex.winhome.adapter.GroupFunctionAdapter;
import com.fenlevex.winhome.data.model.Device;
import com.fenlevex.winhome.data.model.GroupDeviceFunction;
import com.fenlevex.winhome.data.model.GroupDeviceType;
import com.fenlevex.winhome.data.model.GroupTempleteDetial;
import com.fenlevex.winhome.devicegroup.DeviceGroupManagerImpl;
import com.fenlevex.winhome.dialog.CommonDialog;
import com.fenlevex.winhome.eventbus.ProductCategoryListEvent;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.response.DeviceResponse;
import com.fenlevex.winhome.widget.CustGridLayoutManager;
import com.fenlevex.winhome.widget.DeviceGroupSideslip;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;

/**
 * 功能描述: 设备编组设备列表
 */
public class DeviceGroupActivity extends BaseActivity {

    /*title*/
    TextView tv_title;

    /*设备属性*/
    RecyclerView adg_rv_attr;
    /*编组类型描述*/
    TextView adg_tv_desc;

    /*设备列表*/
    RecyclerView adg_rv_device;
    /*全选*/
    LinearLayout adg_ll_all_check;
    /*全选*/
    CheckBox fer_cb_check_all;
    /*选择的设备数量*/
    TextView adg_tv_device_count;
    /*下一步*/
    TextView adg_tv_commit;

    /*筛选*/
    TextView adg_tv_filter;
    /*drawer*/
    DrawerLayout adg_drawer;
    /*侧滑菜单*/
    RelativeLayout adg_rl_nav;

    private static final String TAG = DeviceGroupActivity.class.getSimpleName();

    /**
     * Compared with the "from_activity" extra; when equal the screen is in edit mode, which
     * changes the title, shows the save text, hides the description and sends commit through the
     * confirm dialog to groupUpdate.
     */
    public static final String UPDATE = "UPDATE";
    /**
     * Intent key for the group name, sent as "name" in the update request.
     */
    public static final String DEVICE_NAME = "DEVICE_NAME";

    private Unbinder bind;
    /**
     * Read from "const_param3" with -1 when absent, and passed to every group request and to the
     * side menu.
     */
    private int groupTemplateId;
    private GroupFunctionAdapter functionAdapter;
    private GroupDeviceListAdapter2 gatewayDeviceListAdapter;
    /**
     * Null or empty means the create flow, the only case in which the device the screen was opened
     * from is pre-checked on the first load.
     */
    private String fromFunction;
    // 前一界面传递过来的参数
    private String dataId;
    /**
     * With dataId this must be non-empty, or groupDeviceList shows a toast and loads nothing.
     */
    private String dataTypeEnum;
    private String deviceName;
    /**
     * Read as a long extra and narrowed to int, 0 when absent; used only in the update request.
     */
    private int roomId;

    /*编辑编组时，编组中已有的设备*/
    private List<Device> actualDevices = new ArrayList<>();
    /**
     * Shared by reference with functionAdapter and the side menu, so it is refilled in place with
     * clear/addAll rather than replaced; refreshFunctionAlphaStatus writes each entry's isAlpha
     * flag.
     */
    private List<GroupDeviceFunction> functions = new ArrayList<>();
    private List<GroupDeviceType> deviceTypes = new ArrayList<>();
    /**
     * Null means no bound; both come from the date filter and are sent with every device-list
     * request.
     */
    private Integer bindDaysMax = null;
    private Integer bindDaysMin = null;
    /**
     * Backs the device adapter; each entry's isCheck flag is the selection state read back through
     * the adapter.
     */
    private List<Device> devices = new ArrayList<>();
    // 此集合对应筛选条件
    private List<Integer> typeParamList = new ArrayList<>();
    /**
     * Room ids parsed from the side menu's room filter strings.
     */
    private List<Integer> roomIdList = new ArrayList<>();
    private List<String> functionParamList = new ArrayList<>();

    private DeviceGroupSideslip sideslip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initValue must run before initView, because the side menu needs groupTemplateId and the
        // title needs fromFunction; doOperate runs last because its callbacks touch adapters built
        // in initView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_group);
        bind = ButterKnife.bind(this);
        setStatusBar(false, true);

        initValue();
        initView();
        doOperate();
    }

    /**
     * Both requests start at once and may finish in either order; the device list is loaded only
     * from the function callback.
     */
    private void doOperate() {
        //获取设备编组类型详情
        groupTemplateDetail();
        //获取设备编组类型功能
        groupFunction();
    }

    /**
     * 解析所选内容，设置对应的筛选参数
     */
    private void analysisSelectList(String key, List<String> selectList) {
        // Each key replaces only its own filter and leaves the others as they were. Example:
        // selecting "3" and "7" under the type key gives typeParamList [3, 7]. For the type and
        // room keys a non-numeric entry makes Integer.parseInt throw NumberFormatException.
        if (TextUtils.equals("类型", key)) {
            typeParamList.clear();
            for (int i = 0; i < selectList.size(); i++) {
                typeParamList.add(Integer.parseInt(selectList.get(i)));
            }
        } else if (TextUtils.equals("设备属性", key)) {
            functionParamList.clear();
            functionParamList.addAll(selectList);
        } else if (TextUtils.equals("所在房间", key)) {
            roomIdList.clear();
            for (String s : selectList) {
                roomIdList.add(Integer.parseInt(s));
            }
        } else if (TextUtils.equals("添加日期", key)) {
            // Both bounds reset, then each entry is split on commas. ",30" has an empty first
            // part, giving min null and max 30; "90," splits to one part (trailing empties are
            // dropped), giving min 90 and max null; "7,30" matches neither branch. With several
            // entries the last matching one wins.
            bindDaysMin = null;
            bindDaysMax = null;
            for (String s : selectList) {
                String[] split = s.split(",");
                if (TextUtils.isEmpty(split[0])) {
                    bindDaysMin = null;
                    bindDaysMax = Integer.parseInt(split[1]);
                } else if (split.length == 1) {
                    bindDaysMin = Integer.parseInt(split[0]);
                    bindDaysMax = null;
                }
            }
        }
    }

    private void initView() {
        String createTitle = getResources().getString(R.string.create_light_group);
        // Edit mode uses the manager title, every other from_activity value uses the create title.
        String title = TextUtils.equals(fromFunction, UPDATE) ? getResources().getString(R.string.light_group_manager) : createTitle;
        tv_title.setText(title);

        //去除滑动手势
        adg_drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, GravityCompat.END);
        // The side menu is built with the template id, and its three callbacks route back into
        // this activity's filter state.
        sideslip = new DeviceGroupSideslip(this, groupTemplateId);
        sideslip.setCloseMenuCallBack(new DeviceGroupSideslip.CloseMenuCallBack() {
            @Override
            public void setupCloseMean() {
                closeMenu();
            }

            @Override
            public void reset() {
                // Clears all five filters and reloads. actualDevices was emptied by the first
                // load, so in edit mode later reloads list only what the server returns.
                typeParamList.clear();
                roomIdList.clear();
                functionParamList.clear();
                bindDaysMax = null;
                bindDaysMin = null;
                // 只更新设备列表，不更新功能数据
                groupDeviceList(false, false);
            }

            @Override
            public void onSelectList(String key, List<String> list) {
                for (String info : list) {
                    // Logs each selected value with its key at error level.
                    Log.e(TAG, "key " + key + " " + info);
                }
                // The parsed filter is stored first so that the reload below sends it.
                analysisSelectList(key, list);
                // 只更新设备列表，不更新功能数据
                groupDeviceList(false, false);

            }
        });
        // The side menu view lives inside the drawer's end-side panel.
        adg_rl_nav.addView(sideslip);

        /*设备属性*/
        adg_rv_attr.setLayoutManager(new CustGridLayoutManager(this, 4));
        // The adapter shares the functions list, so notifyDataSetChanged alone shows later
        // changes.
        functionAdapter = new GroupFunctionAdapter(this, functions);
        adg_rv_attr.setAdapter(functionAdapter);

        /*设备列表*/
        gatewayDeviceListAdapter = new GroupDeviceListAdapter2(this, devices, false);
        // The adapter shares the devices list, so isCheck changes made here are seen by it.
        adg_rv_device.setAdapter(gatewayDeviceListAdapter);
        adg_rv_device.setLayoutManager(new CustGridLayoutManager(this, 2));
        // After a tap the checked count is read back from the adapter and the button state,
        // select-all box and tile dimming are recomputed; any exception is only printed.
        gatewayDeviceListAdapter.setOnItemClickListener(new GroupDeviceListAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                try {
                    int selectCount = gatewayDeviceListAdapter.getCheckedCount();
                    setTvListNum(selectCount);
                    refreshFunctionAlphaStatus();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // In edit mode the button starts enabled before any device loads; groupUpdate still
        // rejects fewer than two checked devices.
        if (TextUtils.equals(fromFunction, UPDATE)) {
            adg_tv_commit.setText(getResources().getString(R.string.save));
            refreshButtonState(true);
            adg_tv_desc.setVisibility(View.GONE);
        }
    }

    /**
     * 设置按钮显示
     *
     * @param count 选中数量
     */
    private void setTvListNum(int count) {
        // Called from network callbacks, so it skips view work once the activity is destroyed.
        if (isDestroyed()) return;
        // A group needs at least two devices, matching the checks in groupAddTmp and groupUpdate.
        // Example: 1 of 5 checked gives a dimmed, disabled button and a cleared select-all box; 5
        // of 5 enables both; an empty list gives 0 of 0, and the box stays clear because count is
        // 0.
        boolean enable = count > 1;
        refreshButtonState(enable);
        adg_tv_device_count.setText(getResources().getString(R.string.select_device_list, count));
        if (count != 0 && count == devices.size()) {
            fer_cb_check_all.setChecked(true);
        } else {
            fer_cb_check_all.setChecked(false);
        }
    }

    private void refreshButtonState(boolean enable) {
        // 0.3 alpha marks the disabled state, full alpha the enabled one.
        adg_tv_commit.setAlpha(enable ? 1.0f : 0.3f);
        adg_tv_commit.setEnabled(enable);
    }

    /**
     * 获取前一界面传递过来的数据
     */
    private void initValue() {
        Intent intent = getIntent();
        // Keys used by the screen that starts this one; the string extras are null when absent.
        groupTemplateId = intent.getIntExtra("const_param3", -1);
        fromFunction = intent.getStringExtra("from_activity");

        dataId = intent.getStringExtra("device_id");
        dataTypeEnum = intent.getStringExtra("device_type");
        deviceName = intent.getStringExtra(DEVICE_NAME);
        roomId = (int) intent.getLongExtra("room_id", 0);
    }


    /**
     * Dispatches clicks by view id.
     */
    void clickView(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.adg_ll_all_check:
                // The box is toggled first and its new state copied onto every device, so the row
                // both selects and clears all.
                fer_cb_check_all.setChecked(!fer_cb_check_all.isChecked());
                for (int i = 0; i < devices.size(); i++) {
                    devices.get(i).isCheck = fer_cb_check_all.isChecked();
                }
                int selectCount = gatewayDeviceListAdapter.getCheckedCount();
                setTvListNum(selectCount);
                refreshFunctionAlphaStatus();
                gatewayDeviceListAdapter.notifyDataSetChanged();
                break;
            case R.id.adg_tv_commit:
                // Edit mode asks for confirmation first and updates only on confirm; otherwise a
                // temporary group is created.
                if (TextUtils.equals(fromFunction, UPDATE)) {
                    // 展示对话框
                    showUpdateTipsDialog();
                    return;
                }
                groupAddTmp();
                break;
            case R.id.adg_tv_filter:
                openMenu();
                break;
        }
    }

    /**
     * @description 编组选择设备
     */
    private void groupAddTmp() {
        // The progress dialog is shown before the size check, so every exit path below dismisses
        // it.
        showProgressDlg();
        List<Device> checkDevices = gatewayDeviceListAdapter.getCheckDevices();
        if (checkDevices.size() < 2) {
            disProgressDlg();
            showShortToast("编组设备数少于2,请重新选择");
            return;
        }
        JsonObject params = new JsonObject();
        JsonArray array = new JsonArray();
        for (int i = 0; i < checkDevices.size(); i++) {
            try {
                // Ids that do not parse as int are skipped with a stack trace, so the array can
                // hold fewer ids than checked devices.
                array.add(Integer.parseInt(checkDevices.get(i).getDeviceId()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        params.add("endpointIdList", array);
        // On success the returned string is stored as the temporary group id in the singleton and
        // also passed on, with the functions list, to DeviceGroupTestActivity; this screen stays
        // on the back stack.
        DeviceGroupManagerImpl.getInstance().groupAddTmp(params, new NetworkManager.ApiCallback<String>() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                disProgressDlg();
                DeviceGroupManagerImpl.getInstance().setGroupIdTmp(response);
                Intent intent = new Intent(DeviceGroupActivity.this, DeviceGroupTestActivity.class);
                // The cast holds because functions is an ArrayList, which is Serializable.
                intent.putExtra("const_param0", (Serializable) functions);
                intent.putExtra("const_param1", response);
                startActivity(intent);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                disProgressDlg();
                showShortToast(errorMsg);
            }

            @Override
            public void onFailure(Call<CommonResponse<String>> call, Throwable t) {
                super.onFailure(call, t);
                // A failure only dismisses the dialog, with no toast.
                disProgressDlg();
            }
        });
    }


    /**
     * 返回按钮,点击菜单，再次点击按物理键退出。
     */
    @Override
    public void onBackPressed() {
        // An open drawer is closed first; only a back press with the drawer closed leaves the
        // screen.
        if (adg_drawer.isDrawerOpen(GravityCompat.END)) {
            adg_drawer.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife binding if bind returned one.
        if (bind != null) bind.unbind();
    }

    public void closeMenu() {
        // The drawer is locked closed against swipes, so only these two methods move it.
        adg_drawer.closeDrawer(GravityCompat.END);
    }

    public void openMenu() {
        adg_drawer.openDrawer(GravityCompat.END);
    }

    /**
     * 获取设备编组可选择设备列表
     */
    private void groupDeviceList(final boolean updateFunctions, final boolean defaultFirst) {
        // Sends the current filter fields; defaultFirst is true only on the create flow's first
        // load from groupFunction.
        if (TextUtils.isEmpty(dataId) || TextUtils.isEmpty(dataTypeEnum)) {
            showLongToast("设备信息为空！");
            return;
        }
        DeviceGroupManagerImpl.getInstance().groupDeviceList(bindDaysMax,
                bindDaysMin, typeParamList, functionParamList, groupTemplateId, roomIdList,
                new NetworkManager.ApiCallback<List<DeviceResponse>>() {
                    @Override
                    public void onSuccess(List<DeviceResponse> response) {
                        super.onSuccess(response);
                        // The response can arrive after the screen is gone, so nothing is touched
                        // then.
                        if (isDestroyed()) return;
                        // The list is rebuilt from scratch on every load.
                        devices.clear();

                        // 先将编组中已有的设备添加进列表
                        if (actualDevices.size() > 0) {
                            // The group's existing devices, already checked, go first and are
                            // consumed once, so later reloads do not repeat them.
                            devices.addAll(actualDevices);
                            actualDevices.clear();
                        }
                        // Notifies right after the clear so the adapter does not briefly hold
                        // stale positions.
                        gatewayDeviceListAdapter.notifyDataSetChanged();

                        int selectIndex = 0;
                        if (null != response && !response.isEmpty()) {
                            for (int i = 0; i < response.size(); i++) {
                                Device device = new Device(response.get(i));
                                // 是否已在列表中
                                boolean isHave = false;
                                // Duplicate ids are dropped, so a device already added from the
                                // group keeps its checked copy. Example: existing [A, B] plus
                                // response [B, C] gives [A, B, C] with A and B checked.
                                for (int j = 0; j < devices.size(); j++) {
                                    if (devices.get(j).getDeviceId().equals(device.getDeviceId())) {
                                        isHave = true;
                                        break;
                                    }
                                }
                                if (!isHave) {
                                    devices.add(device);
                                }

                                // selectIndex becomes the last i whose list entry id equals
                                // dataId, and stays 0 when none matches.
                                if (TextUtils.equals(dataId, devices.get(i).getDeviceId())) {
                                    selectIndex = i;
                                }
                            }
                            // Only the create flow's first load moves that entry to the front and
                            // checks it. Example: a match at 3 swaps positions 3 and 0; one device
                            // is then checked, so the button stays disabled until another is
                            // chosen.
                            if (defaultFirst && TextUtils.isEmpty(fromFunction)) {
                                if (selectIndex != 0) {
                                    Collections.swap(devices, selectIndex, 0);
                                }
                                // 当前从设备详情进入时，进行默认编组
                                devices.get(0).isCheck = true;
                            }
                        }

                        // The count is read after the default check is set, so the label and
                        // button reflect it.
                        int selectCount = gatewayDeviceListAdapter.getCheckedCount();
                        setTvListNum(selectCount);
                        gatewayDeviceListAdapter.refreshData(devices);
                        refreshFunctionAlphaStatus();
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        showShortToast(errorMsg);
                    }

                    @Override
                    public void onFailure(Call<CommonResponse<List<DeviceResponse>>> call, Throwable t) {
                        super.onFailure(call, t);
                    }
                });
    }

    /**
     * Description: 刷新功能模块的透明度信息
     */
    private void refreshFunctionAlphaStatus() {
        // 获取当前选择的设备的能力
        List<String> supportFunctions = gatewayDeviceListAdapter.getCheckFunctionCodes();
        // A function whose code appears among the checked devices' codes is shown at full
        // strength; every other function tile is flagged as dimmed.
        for (int i = 0; i < functions.size(); i++) {
            GroupDeviceFunction deviceFunction = functions.get(i);
            if (supportFunctions.contains(deviceFunction.functionCode)) {
                deviceFunction.isAlpha = false;
            } else {
                deviceFunction.isAlpha = true;
            }
        }
        functionAdapter.notifyDataSetChanged();
    }

    // 请求编组中已有的设备列表
    private void requestDeviceListOfLogicGroup() {
        // Edit mode's first step: every device already in the group is marked checked and parked
        // in actualDevices, to be merged at the front by the next list load. An empty or null
        // response triggers no list load at all.
        DeviceGroupManagerImpl.getInstance().deviceListOfLogicGroup(dataId, dataTypeEnum,
                new NetworkManager.ApiCallback<List<DeviceResponse>>() {
                    @Override
                    public void onSuccess(List<DeviceResponse> response) {
                        super.onSuccess(response);
                        if (isDestroyed()) return;
                        if (response != null && response.size() > 0) {
                            int count = response.size();
                            for (int i = 0; i < count; i++) {
                                Device device = new Device(response.get(i));
                                device.isCheck = true;
                                actualDevices.add(device);
                            }
                            // 由于上一步处理了，所以只更新设备列表，不用更新设备功能
                            groupDeviceList(false, false);
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        showShortToast(errorMsg);
                    }

                    @Override
                    public void onFailure(Call<CommonResponse<List<DeviceResponse>>> call, Throwable t) {
                        super.onFailure(call, t);
                    }
                });
    }

    /**
     * 获取某个编组类型详情
     */
    private void groupTemplateDetail() {
        // Shows the template description and stores the template name in the singleton;
        // showUpdateTipsDialog returns silently while that name is empty, so edit-mode commit does
        // nothing until this request has succeeded.
        DeviceGroupManagerImpl.getInstance().groupTemplateDetail(groupTemplateId,
                new NetworkManager.ApiCallback<GroupTempleteDetial>() {
                    @Override
                    public void onSuccess(GroupTempleteDetial groupTempleteDetial) {
                        super.onSuccess(groupTempleteDetial);
                        if (null != groupTempleteDetial) {
                            adg_tv_desc.setText(groupTempleteDetial.desc);
                            //保存到DeviceGroupManagerImpl单例中，方便弹框提示时使用
                            DeviceGroupManagerImpl.getInstance().setTemplateName(groupTempleteDetial.name);
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        showShortToast(errorMsg);
                    }

                    @Override
                    public void onFailure(Call<CommonResponse<GroupTempleteDetial>> call, Throwable t) {
                        super.onFailure(call, t);
                    }
                });
    }

    // 获取编组功能
    private void groupFunction() {
        // Functions are refilled before the type request and the first list load, so the side menu
        // and the tile dimming both see them.
        DeviceGroupManagerImpl.getInstance().groupFunction(groupTemplateId,
                new NetworkManager.ApiCallback<List<GroupDeviceFunction>>() {
                    @Override
                    public void onSuccess(List<GroupDeviceFunction> response) {
                        super.onSuccess(response);
                        if (null != response) {
                            functions.clear();
                            functions.addAll(response);
                            functionAdapter.notifyDataSetChanged();
                        }

                        // 再请求类型列表
                        groupDeviceType();

                        // 初始化第一次数据
                        if (TextUtils.equals(fromFunction, UPDATE)) {
                            // Edit mode loads the group's current devices first, and that call
                            // then loads the full list.
                            requestDeviceListOfLogicGroup();
                        } else {
                            // The create flow loads directly, with the entry device pre-checked
                            // and moved first.
                            groupDeviceList(false, true);
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        showShortToast(errorMsg);
                    }

                    @Override
                    public void onFailure(Call<CommonResponse<List<GroupDeviceFunction>>> call, Throwable t) {
                        super.onFailure(call, t);
                    }
                });
    }

    /**
     * On success the side menu receives the functions and types together; a null response keeps
     * the previous type list, which can still be empty.
     */
    private void groupDeviceType() {
        DeviceGroupManagerImpl.getInstance().groupDeviceType(groupTemplateId,
                new NetworkManager.ApiCallback<List<GroupDeviceType>>() {
                    @Override
                    public void onSuccess(List<GroupDeviceType> response) {
                        super.onSuccess(response);
                        if (null != response) {
                            deviceTypes.clear();
                            deviceTypes.addAll(response);
                        }

                        sideslip.setFunctionAndTypeData(functions, deviceTypes);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        super.onError(errorCode, errorMsg);
                    }

                    @Override
                    public void onFailure(Call<CommonResponse<List<GroupDeviceType>>> call, Throwable t) {
                        super.onFailure(call, t);
                    }
                });
    }

    /**
     * 显示提示的彈框
     */
    private void showUpdateTipsDialog() {
        // Uses the name stored by groupTemplateDetail; without it no dialog is shown.
        String templateName = DeviceGroupManagerImpl.getInstance().getTemplateName();
        if (TextUtils.isEmpty(templateName)) return;
        CommonDialog dialog = new CommonDialog(this);
        dialog.show();
        // Not cancelable, so only the dialog's buttons close it, and cancel performs no action.
        dialog.setCancelable(false);
        dialog.init(getString(R.string.reminder), "修改" + templateName + "设备，将改变该" + templateName + "功能，确定要修改" + templateName + "设备吗",
                "", new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void confirmClicked() {
                        groupUpdate();
                    }

                    @Override
                    public void cancelClicked() {
                    }
                });
    }

    /**
     * @description 更新设备编组
     */
    private void groupUpdate() {
        // Uses the same two-device minimum and integer id parsing as groupAddTmp, plus four values
        // taken from the intent.
        List<Device> checkDevices = gatewayDeviceListAdapter.getCheckDevices();
        if (checkDevices.size() < 2) {
            showShortToast("编组设备数少于2,请重新选择");
            return;
        }
        JsonObject params = new JsonObject();
        JsonArray array = new JsonArray();
        for (int i = 0; i < checkDevices.size(); i++) {
            try {
                array.add(Integer.parseInt(checkDevices.get(i).getDeviceId()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        params.add("endpointIdList", array);
        // 这些参数从上一个界面传递过来
        params.addProperty("dataId", dataId);
        params.addProperty("dataTypeEnum", dataTypeEnum);
        // Sends 0 when the room_id extra was absent.
        params.addProperty("roomId", roomId);
        params.addProperty("name", deviceName);
        DeviceGroupManagerImpl.getInstance().groupUpdate(params, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                super.onSuccess(response);
                disProgressDlg();
                // After success the screen goes to the main screen unless it is already destroyed.
                if (isDestroyed()) return;
                goMainActivity();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                showShortToast(errorMsg);
                disProgressDlg();
            }

            @Override
            public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }

    // 进入主界面，刷新设备
    private void goMainActivity() {
        // The event is posted before navigating; CLEAR_TOP with SINGLE_TOP reuses an existing
        // MainActivity2 instance and removes the activities above it, this one included.
        EventBus.getDefault().post(new ProductCategoryListEvent());
        Intent intent = new Intent(this, MainActivity2.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

}
