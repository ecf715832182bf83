/*
 * Shows the edit screen for one RC03 device: its room, the infrared devices bound to it, and the
 * scene bound to it. The bound-device list is copied from the device, sorted by index with the
 * highest first, and given to Rc03DeviceAdapter. A manage mode shows checkboxes and lets the user
 * delete the checked entries through RC03ManagerImpl. Adding devices, binding a scene and device
 * updates pushed by DeviceManagerImpl all end in a call to the host EditDeviceActivity's
 * getDeviceDetail, and the host then sends the fresh device back through refreshData. The fragment
 * casts mContext to EditDeviceActivity in several places, so it must be hosted by that activity.
 */
package com.fenlevex.winhome.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.ChooseInfraredDeviceActivity;
import com.fenlevex.winhome.activity.ChooseManualSceneActivity;
import com.fenlevex.winhome.activity.CustomControlActivity;
import com.fenlevex.winhome.activity.EditDeviceActivity;
import com.fenlevex.winhome.adapter.Rc03DeviceAdapter;
import com.fenlevex.winhome.data.model.Device;
import com.fenlevex.winhome.data.model.RC03Device;
import com.fenlevex.winhome.data.model.Smart;
import com.fenlevex.winhome.device.DeviceManager;
import com.fenlevex.winhome.device.DeviceManagerImpl;
import com.fenlevex.winhome.device.IDeviceListener;
import com.fenlevex.winhome.device.state.IDeviceStatusRefreshListener;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.response.DeviceBindInfoVo;
import com.fenlevex.winhome.notification.NotificationManagerImpl;
import com.fenlevex.winhome.rc03.RC03ManagerImpl;
import com.fenlevex.winhome.utils.ClickUtils;
import com.fenlevex.winhome.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

public class EditRC03Fragment extends BaseFragment implements IDeviceListener , IDeviceStatusRefreshListener {
    public static final String TAG = EditRC03Fragment.class.getSimpleName();
    /**
     * Set in onCreateView and released in onDestroy, so the bound views are only valid between
     * those two calls.
     */
    private Unbinder unbinder;

    @BindView(R.id.fer_ll_devices)
    LinearLayout fer_ll_devices;

    @BindView(R.id.fer_rv)
    RecyclerView fer_rv;
    /**
     * Created in initView over deviceBindInfoVos. The adapter's checkbox visibility is the single
     * record of whether the list is in manage mode.
     */
    private Rc03DeviceAdapter adapter;

    @BindView(R.id.fep_rl_device)
    ConstraintLayout fep_rl_device;

    @BindView(R.id.fer_rl_check_all)
    RelativeLayout fer_rl_check_all;

    @BindView(R.id.fer_cb_check_all)
    CheckBox fer_cb_check_all;

    @BindView(R.id.fer_tv_del)
    TextView fer_tv_del;
    @BindView(R.id.fer_tv_manage)
    TextView fer_tv_manage;

    @BindView(R.id.fer_tv_room)
    TextView fer_tv_room;

    @BindView(R.id.fer_tv_scene_title)
    TextView fer_tv_scene_title;

    @BindView(R.id.fer_tv_scene_desc)
    TextView fer_tv_scene_desc;

    @BindView(R.id.fer_iv_scene_arrow)
    ImageView fer_iv_scene_arrow;

    @BindView(R.id.fer_tv_scene_execute)
    TextView fer_tv_scene_execute;

    @BindView(R.id.fer_rl_scene)
    RelativeLayout fer_rl_scene;

    /**
     * Sorted working copy of the device's deviceBindInfoVoList that the adapter displays. It holds
     * the same element objects, so checked flags set through either list are seen by both.
     */
    private List<DeviceBindInfoVo> deviceBindInfoVos = new ArrayList<>();

    private DeviceManager deviceManager;
    /**
     *  添加或删除了设备，需刷新
     */
    public boolean backRefresh = false ;

    /**
     * May be null when the no-argument constructor is used. refreshScene, initValue and doOperate
     * guard against that, but most click handlers call it directly.
     */
    private RC03Device device;

    public EditRC03Fragment(){}

    public EditRC03Fragment(RC03Device device){
        this.device = device ;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound before initValue and initView because both touch bound views. initValue
        // must fill deviceBindInfoVos before initView, since checkRVVisible reads its size.
        View rootView = inflater.inflate(R.layout.fragment_edit_rc03, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initValue();
        initView();
        doOperate();
        showDeviceUpgradeDialog(getActivity() ,device) ;
        return rootView;
    }

    /**
     *  离线时弹出提示
     */
    private void doOperate(){
        // Runs once when the view is created, so an offline device shows its status tip straight
        // away.
        if(device != null && !device.isOnline()){
            initTipDialog(false ,device.getStatus()) ;
        }
    }

    private void initView() {
        fer_rv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new Rc03DeviceAdapter(mContext, deviceBindInfoVos);
        adapter.setOnRC03DeviceClickListener(new Rc03DeviceAdapter.OnRC03DeviceClickListener() {
            @Override
            public void isAllChecked(boolean isAllChecked) {
                // The check is compared first so the all-checked box is only updated when the
                // adapter's state differs from it.
                if(fer_cb_check_all.isChecked() != isAllChecked){
                    fer_cb_check_all.setChecked(isAllChecked);
                }
            }

            @Override
            public void startDeviceActivity(int position, DeviceBindInfoVo.InfraredDevice infraredDevice) {
                Class<?> toActivity = EditDeviceActivity.class;

                if( TextUtils.equals("卧室机顶盒", infraredDevice.deviceName) ){
                    toActivity = EditDeviceActivity.class ;

                } else if( TextUtils.equals("客厅电视", infraredDevice.deviceName) ){
                    toActivity = EditDeviceActivity.class ;
                }

                Intent intent = new Intent(getContext(), toActivity);
                // The endpoint id goes as a string together with the type "endpoint", and request
                // code 10001 makes onActivityResult call refresh when the screen returns
                // RESULT_OK.
                intent.putExtra("device_id" , String.valueOf(infraredDevice.bindEndpointId)) ;
                intent.putExtra("device_type" , "endpoint") ;
                startActivityForResult(intent,10001) ;
            }

            @Override
            public void isOneChecked(boolean isOneChecked) {
                // The delete button is enabled only while at least one row is checked, as reported
                // by the adapter.
                fer_tv_del.setEnabled(isOneChecked);
            }
        });
        fer_rv.setAdapter(adapter);

        // Hides the list section at once if the device has no bound infrared devices.
        checkRVVisible();

        if(device != null){
            fer_tv_room.setText(device.getControllerParentRoomName());
        }

        refreshScene() ;

        // 长按换绑场景
        fer_rl_scene.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Long click acts only when a scene is bound; otherwise it is left unconsumed, so
                // the release still counts as a tap. While offline, the tip is shown and the event
                // is consumed.
                if(TextUtils.isEmpty(device.getBindSceneId()) || TextUtils.equals(device.getBindSceneId() , "-1") || device.isBindSceneIfDelete()){
                    return false ;
                }

                if(!device.isOnline()){
                    initTipDialog(false ,device.getStatus()) ;
                    return true ;
                }

                // Passes the current scene id and the const_param4 flag so the chooser can open on
                // the existing binding. Request code 1001 makes onActivityResult bind the chosen
                // scene.
                if(!TextUtils.isEmpty(device.getBindSceneId())){
                    Intent intent = new Intent(getActivity(), ChooseManualSceneActivity.class);
                    intent.putExtra("smart_id" , device.getBindSceneId()) ;
                    intent.putExtra("const_param4" , true);
                    startActivityForResult(intent, 1001);
                }
                return true ;
            }
        });
    }

    /**
     * A scene counts as unbound when its id is empty, equals "-1", or the device marks it deleted.
     * The same three-part test guards the long press and the tap on fer_rl_scene. Unbound shows
     * the bind prompt and arrow and turns off long click; bound shows the scene name and the
     * execute label and turns on long click.
     */
    private void refreshScene(){
        if(device == null){
            return ;
        }

        if(TextUtils.isEmpty(device.getBindSceneId()) || TextUtils.equals(device.getBindSceneId() , "-1") || device.isBindSceneIfDelete()){
            fer_tv_scene_title.setText("绑定场景");
            fer_tv_scene_desc.setText("点击可绑定一个场景");

            fer_iv_scene_arrow.setVisibility(View.VISIBLE);

            fer_tv_scene_execute.setVisibility(View.GONE);
            fer_rl_scene.setLongClickable(false);
        } else {
            fer_tv_scene_title.setText(device.getBindSceneName());
            fer_tv_scene_desc.setText("长按可换绑场景/按压设备两次可执行场景");

            fer_iv_scene_arrow.setVisibility(View.GONE);
            fer_tv_scene_execute.setVisibility(View.VISIBLE);
            fer_rl_scene.setLongClickable(true);
        }
    }

    private void initValue() {
        // A null or empty source list leaves deviceBindInfoVos as it was, empty on first creation.
        if(device != null && device.deviceBindInfoVoList != null && device.deviceBindInfoVoList.size() > 0){
            deviceBindInfoVos.clear();
            deviceBindInfoVos.addAll(device.deviceBindInfoVoList);
            sortDescList();
        }

        deviceManager = DeviceManagerImpl.getInstance();
        // Registers for device updates and status reports. onDestroy removes both listeners.
        deviceManager.setOnDeviceListener(this);
        deviceManager.setDeviceStatusRefreshListener(this);
    }

    /**
     * 是否显示列表
     */
    private void checkRVVisible() {
        // Shows the list section only when there is at least one entry. When the list becomes
        // empty while in manage mode, switchListMode leaves that mode so the delete button and
        // checkboxes do not stay on screen with nothing to act on.
        if(deviceBindInfoVos != null && deviceBindInfoVos.size() > 0 ){
            fer_ll_devices.setVisibility(View.VISIBLE);
        } else {
            fer_ll_devices.setVisibility(View.GONE);

            if(adapter.getCheckboxVisible()){
                switchListMode() ;
            }
        }
    }

    @OnClick({R.id.fer_rl_add_device, R.id.fer_rl_add_device2, R.id.fer_tv_manage, R.id.fer_rl_check_all, R.id.fer_tv_del,R.id.fer_rl_scene})
    void clickView(View view) {
        // Taps that ClickUtils reports as too fast are dropped before any case runs.
        if( ClickUtils.isFastClick()){
            return ;
        }

        switch (view.getId()) {
            case R.id.fer_rl_add_device:

                // Adding is blocked while the device is offline; the status tip is shown instead.
                if(!device.isOnline()){
                    initTipDialog(false ,device.getStatus()) ;
                    return ;
                }

                Intent intent = new Intent(mContext, ChooseInfraredDeviceActivity.class);
                intent.putExtra("const_param2", device.getDeviceParentRoomName());
                intent.putExtra("const_param3", device.getDeviceMac());
                intent.putExtra("const_param4", device.getDeviceId());
                startActivityForResult(intent, 10001);
                break;

            case R.id.fer_rl_add_device2:

                if(!device.isOnline()){
                    initTipDialog(false ,device.getStatus()) ;
                    return ;
                }

                // Same extras as the add-device case plus const_param5 set to true, sent to the
                // custom-control screen. The result also comes back under request code 10001.
                Intent intent2 = new Intent(mContext, CustomControlActivity.class);
                intent2.putExtra("const_param2", device.getDeviceParentRoomName());
                intent2.putExtra("const_param3", device.getDeviceMac());
                intent2.putExtra("const_param4", device.getDeviceId());
                intent2.putExtra("const_param5", true);
                startActivityForResult(intent2, 10001);
                break;

            case R.id.fer_tv_manage:
                switchListMode();
                break;

            case R.id.fer_rl_check_all:
                // The row toggles the checkbox itself and then pushes the new value to every
                // entry.
                fer_cb_check_all.setChecked(!fer_cb_check_all.isChecked());
                allCheck(fer_cb_check_all.isChecked());
                break;

            case R.id.fer_tv_del:
                delInfraredDevice();
                break;

            case R.id.fer_rl_scene:

                if(!device.isOnline()){
                    initTipDialog(false ,device.getStatus()) ;
                    return ;
                }

                // With no bound scene a tap opens the scene chooser with no preselection. With a
                // bound scene the tap runs it; a scene id that is not a number is only logged and
                // nothing runs.
                if(TextUtils.isEmpty(device.getBindSceneId()) || TextUtils.equals(device.getBindSceneId() , "-1") || device.isBindSceneIfDelete()){
                    Intent intent3 = new Intent(getActivity(), ChooseManualSceneActivity.class);
                    startActivityForResult(intent3, 1001);
                } else {
                    try{
                        operateScene(Integer.parseInt(device.getBindSceneId()));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                break ;
        }
    }

    /**
     *  切换管理的按钮为管理/取消
     */
    private void switchListMode() {
        // Checks are cleared before the toggle. clearListChecked only acts while the checkboxes
        // are hidden, so this resets them when entering manage mode.
        clearListChecked();
        adapter.setCheckboxVisible(!adapter.getCheckboxVisible());
        fer_tv_del.setVisibility(adapter.getCheckboxVisible() ? View.VISIBLE : View.GONE);
        fer_tv_manage.setText(getString(adapter.getCheckboxVisible() ? R.string.fer_cancel : R.string.fer_manage));
        // The delete button, the manage label and fep_rl_device all follow the new checkbox
        // visibility. The delete button starts disabled because nothing is checked yet.
        fep_rl_device.setVisibility(adapter.getCheckboxVisible() ? View.VISIBLE : View.GONE);

        fer_tv_del.setEnabled(false);
    }

    /**
     *  刷新的时候需要重置该列表的状态
     * @param isManage
     */
    private void switchMode(boolean isManage) {
        clearListChecked();
        adapter.setCheckboxVisible(!isManage);
        fer_tv_del.setVisibility(adapter.getCheckboxVisible() ? View.VISIBLE : View.GONE);
        fer_tv_manage.setText(getString(adapter.getCheckboxVisible() ? R.string.fer_cancel : R.string.fer_manage));
        fep_rl_device.setVisibility(adapter.getCheckboxVisible() ? View.VISIBLE : View.GONE);

        fer_tv_del.setEnabled(false);
    }

    /**
     * 全选
     */
    private void allCheck(boolean isCheck) {
        // Walks the device's own list rather than deviceBindInfoVos. Both lists hold the same
        // elements, so the adapter sees the flags. Only the first bound endpoint of each entry
        // carries the check; entries with no endpoints are skipped.
        for (int i = 0; i < device.deviceBindInfoVoList.size(); i++) {
            DeviceBindInfoVo listBean = device.deviceBindInfoVoList.get(i);
            if(listBean != null && listBean.bindEndpointDataList != null && listBean.bindEndpointDataList.size() > 0){
                DeviceBindInfoVo.InfraredDevice infraredDevice =  listBean.bindEndpointDataList.get(0);
                infraredDevice.isChecked = isCheck;
            }
        }
        adapter.notifyDataSetChanged();

        // Checking all enables delete and unchecking all disables it. This holds even for an empty
        // list.
        fer_tv_del.setEnabled(isCheck);
    }

    /**
     *  管理模式，清除选中的设备
     */
    private void clearListChecked() {
        // Does nothing before initView has created the adapter, or while the checkboxes are shown.
        if (adapter != null && !adapter.getCheckboxVisible()) {
            fer_cb_check_all.setChecked(false);
            for (int i = 0; i < device.deviceBindInfoVoList.size(); i++) {
                DeviceBindInfoVo listBean = device.deviceBindInfoVoList.get(i);
                if(listBean != null && listBean.bindEndpointDataList != null && listBean.bindEndpointDataList.size() > 0){
                    DeviceBindInfoVo.InfraredDevice infraredDevice =  listBean.bindEndpointDataList.get(0);
                    if (infraredDevice.isChecked) {
                        infraredDevice.isChecked = false;
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }

        if(deviceManager != null){
            // Removes the two listeners registered in initValue, so the manager no longer calls
            // back into a destroyed fragment.
            deviceManager.removeOnDeviceListener(this);
            deviceManager.removeDeviceStatusRefreshListener(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancel, are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1001: // 绑定场景
                    if(data != null){
                        // The chooser returns the selected Smart under "type_param0". Its scene id
                        // is bound to this device's id, which must parse as an int. On success the
                        // host reloads the device detail, and that reload updates the scene row
                        // through refreshData.
                        Smart smart = (Smart) data.getSerializableExtra("type_param0");

                        NetworkManager.sceneSelectorBindScene(Integer.parseInt(device.getDeviceId()), smart.getSceneId(), new NetworkManager.ApiCallback<Object>() {
                            @Override
                            public void onSuccess(Object data) {
                                super.onSuccess(data);

                                if(mContext != null){
                                    ((EditDeviceActivity)mContext).getDeviceDetail();
                                }
                            }

                            @Override
                            public void onError(String code, String desc) {
                                ToastUtils.showToast(desc);
                            }
                        }) ;
                    }
                    break;

                case 10001:
                    // Code 10001 covers adding a device, adding a custom control and editing a
                    // bound endpoint. Each of these may change the bound list.
                    refresh() ;
                    break ;
            }
        }
    }

    /**
     *  刷新
     */
    private void refresh(){
        // The detail reload is skipped once the host has deleted this RC03, but backRefresh is
        // still set so the caller knows the data changed.
        if(mContext != null && !((EditDeviceActivity)mContext).isDeletedRC03){
            ((EditDeviceActivity)mContext).getDeviceDetail();
        }

        backRefresh = true ;
    }

    /**
     *  刷新设备数据
     * @param newDevice
     */
    public void refreshData(Device newDevice){
        // The new device must be an RC03Device and its bound list must be non-null, because addAll
        // throws on a null collection. Replacing the field also changes which device the click
        // handlers and MAC checks use.
        device = (RC03Device) newDevice;

        deviceBindInfoVos.clear();
        deviceBindInfoVos.addAll(newDevice.deviceBindInfoVoList);
        sortDescList() ;

        checkRVVisible();

        // The whole list is redrawn after the copy and sort, because entries may have been added,
        // removed or moved.
        adapter.notifyDataSetChanged();

        refreshScene() ;
    }

    private void sortDescList(){
        Collections.sort(deviceBindInfoVos, new Comparator<DeviceBindInfoVo>() {
            @Override
            public int compare(DeviceBindInfoVo o1, DeviceBindInfoVo o2) {
                // Orders by the first endpoint's index with the highest first. For indexes 2, 5
                // and 3 the order becomes 5, 3, 2. Each entry must have at least one endpoint or
                // get(0) throws.
                if(o1.bindEndpointDataList.get(0).index > o2.bindEndpointDataList.get(0).index){
                    return -1 ;
                } else {
                    return 1 ;
                }
            }
        });
    }

    @Override
    public void OnDeviceInsert(Device device) {

    }

    @Override
    public void OnDeviceUpdated(Device device) {

    }

    /**
     * @param deviceUpdateJson : 设备上报Json
     */
    @Override
    public void OnDeviceUpdatedJson(String deviceUpdateJson) {

    }

    @Override
    public void OnDeviceUpdated2(Device oldDevice ,Device newDevice) {
        // Matches pushed updates to this device by MAC. Only a match copies the new attributes and
        // asks the host for fresh detail, which also updates the online or offline state.
        if(TextUtils.equals(newDevice.getDeviceMac() , device.getDeviceMac())){
            device.updateAttrs(newDevice);

            // 刷新离线在线状态
            if(mContext != null){
                ((EditDeviceActivity)mContext).getDeviceDetail();
            }
        }
    }

    /**
     *  删除红外设备
     */
    private void delInfraredDevice(){
        showProgressDlg();

        JsonObject jsonObject = new JsonObject() ;
        JsonArray jsonArray = new JsonArray() ;


        // 选中设备列表
        final List<DeviceBindInfoVo> checkList = new ArrayList<>() ;

        // Collects the checked entries, records each one's current row index in position, and puts
        // its deviceSlotId in the request array. Positions are taken from deviceBindInfoVos
        // because that is the list the adapter shows.
        for (int i = 0; i < deviceBindInfoVos.size(); i++) {
            DeviceBindInfoVo listBean = deviceBindInfoVos.get(i);

            if(listBean != null && listBean.bindEndpointDataList != null && listBean.bindEndpointDataList.size() > 0){
                final DeviceBindInfoVo.InfraredDevice infraredDevice =  listBean.bindEndpointDataList.get(0);
                if(infraredDevice.isChecked){
                    infraredDevice.position = i ;
                    checkList.add(listBean) ;

                    jsonArray.add(infraredDevice.deviceSlotId) ;
                }
            }
        }

        // If nothing is checked, no request is sent; the progress dialog is closed and a prompt is
        // shown.
        if(checkList.size() < 1){
            disProgressDlg();
            ToastUtils.showToast("请先选择要管理的设备");
            return ;
        }

        // The request carries the RC03 MAC and the slot ids of every checked endpoint, so all of
        // them are deleted in one call.
        jsonObject.addProperty("deviceMac" , this.device.getDeviceMac()) ;
        jsonObject.add("deviceSlotIds" , jsonArray) ;

        // 按位置倒序，删除时下标不受影响
        Collections.sort(checkList, new Comparator<DeviceBindInfoVo>() {
            @Override
            public int compare(DeviceBindInfoVo o1, DeviceBindInfoVo o2) {
                // Sorts by recorded position, highest first, so rows are removed from the end.
                // With rows 1 and 3 checked, 3 goes first, then 1. Removing 1 first would shift
                // the old row 3 to index 2, and the second remove would hit the wrong row.
                if(o1.bindEndpointDataList.get(0).position > o2.bindEndpointDataList.get(0).position){
                    return -1 ;
                } else {
                    return 1 ;
                }
            }
        });

        RC03ManagerImpl.get().delInfraredDevice(jsonObject, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                disProgressDlg();
                // Marks the data as changed before the list is edited locally, so the caller
                // reloads even though the fragment does not re-fetch here.
                backRefresh = true ;
                NotificationManagerImpl.getInstance().showTopNotificationGolden(mContext ,R.mipmap.checked_yellow ,"删除成功");

                for(int i=0 ;i<checkList.size() ;i++){
                    DeviceBindInfoVo deviceBindInfoVo = checkList.get(i);

                    int position = deviceBindInfoVo.bindEndpointDataList.get(0).position ;

                    Log.e("gem" , "notifyItemRemoved----------: " + position);

                    deviceBindInfoVos.remove(position) ;
                    adapter.notifyItemRemoved(position);
                }

                // Returns to the normal list after deleting, then hides the list section if
                // deleting left it empty.
                switchMode(true);
                checkRVVisible() ;
            }

            @Override
            public void onError(String code, String desc) {
                super.onError(code, desc);
                disProgressDlg();
                showShortToast(desc) ;
            }

            // Only the progress dialog is closed on a transport failure. The list and the checked
            // rows are left as they were, so the user can try again.
            @Override
            public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }

    /**
     *  重置为普通列表模式
     */
    public void switchToManager(){
        // Public entry point that forces the normal list mode and clears any checks left from
        // manage mode.
        switchMode(true);

    }

    public void refreshRoom(String roomName){
        fer_tv_room.setText(roomName);
    }

    public static void setMargins(View v, int l, int t, int r, int b) {
        // Margins are only set when the view's layout params support them; otherwise the call does
        // nothing.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    @Override
    public void deviceStatusRefresh(String results) {
        try {
            // Expects an object with a "data" array and reads the MAC only from its first element.
            // A missing field, an empty array or malformed JSON throws and is only logged.
            JSONObject jsonObject = new JSONObject(results);
            JSONArray data =  jsonObject.getJSONArray("data") ;

            JSONObject dataObj = data.getJSONObject(0) ;

            String deviceMac = dataObj.getString("deviceMac") ;
            Log.e(TAG, "deviceStatusRefresh: " + deviceMac);

            // Reports for other devices are ignored. A match goes through refresh, so it also sets
            // backRefresh.
            if(TextUtils.equals(deviceMac , device.getDeviceMac())){
                refresh() ;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     *  执行情景
     */
    private void operateScene(int smartId) {
        // The progress dialog opened here is closed in each of the three callbacks, so it does not
        // stay open when the call fails.
        showProgressDlg();

        NetworkManager.operateManualSmart(smartId, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                disProgressDlg();
                showShortToast("执行情景成功");
                Log.d(TAG, "执行情景成功");
            }

            @Override
            public void onError(String code, String desc) {
                ToastUtils.showToast(desc);
                disProgressDlg();
            }

            @Override
            public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }
}
