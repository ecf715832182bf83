/*
 * Lets the user pick Zigb devices in a three-column grid and send the selection to
 * SelectRoomActivity for room binding. The initial devices come from the intent, and bind replies
 * delivered through IBindListener add more while the screen is open. selectList tracks the checked
 * devices. It is kept in step with the select-all CheckBox through the adapter callbacks,
 * onCheckedChanged and two EventBus subscribers, which reset or remove the selection after room
 * assignment. Leaving by the back key or backIv first asks the network layer to close the default
 * gateway, and the screen finishes only if that succeeds.
 */
package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.ChooseZigbDeviceAdapter;
import com.fenlevex.winhome.adapter.model.CustomDateBean;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.device.DeviceManagerImpl;
import com.fenlevex.winhome.device.IBindListener;
import com.fenlevex.winhome.eventbus.RefreshZigbDeviceListEvent;
import com.fenlevex.winhome.eventbus.ZigbDeviceBindRoomEvent;
import com.fenlevex.winhome.mqtt.model.BindProductReply;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.utils.ToastUtils;

import de.greenrobot.event.ThreadMode;
import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectZigbDeviceRoomActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, ChooseZigbDeviceAdapter.OnChooseZigbDeviceListener, IBindListener {

    private final String TAG = SelectZigbDeviceRoomActivity.class.getSimpleName();

    ImageView backIv;
    TextView toolbarTitleTv;
    TextView tvTip1;
    Button btnRetry;
    RecyclerView rcvDevice;
    CheckBox cbDevice;

    private ChooseZigbDeviceAdapter adapter;
    private List<CustomDateBean> dataList;//zigb
    private List<CustomDateBean> selectList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_zigbee_room);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy; the two @Subscribe methods receive events
        // only in between.
        EventBus.getDefault().register(this);

        // Order matters: initListener attaches listeners to the adapter that initView creates.
        initValue();
        initView();
        initListener();
    }

    private void initValue() {
        dataList = new ArrayList<>();
        selectList = new ArrayList<>();
        // Resets the shared device list that SelectZigbDeviceRoom2Activity reads, so it starts
        // empty for this session.
        DeviceManagerImpl.getInstance().setZigbDeviceList(null);
    }

    private void initListener() {
        DeviceManagerImpl.getInstance().setOnBindListener(this);

        cbDevice.setOnCheckedChangeListener(this);
        adapter.setOnChooseZigbDeviceListener(this);
    }


    private void initView() {
        toolbarTitleTv.setText(getResources().getString(R.string.room_select));
        adapter = new ChooseZigbDeviceAdapter(this.dataList);
        rcvDevice.setAdapter(adapter);
        rcvDevice.setLayoutManager(new GridLayoutManager(this, 3));

        // The caller must put a list under "const_param0". Each entry has its check box made
        // visible before it joins dataList.
        List<CustomDateBean> zigbDeviceList = (List<CustomDateBean>) getIntent().getSerializableExtra("const_param0");
        for(int i=0; i<zigbDeviceList.size(); i++){
            CustomDateBean deviceBean = zigbDeviceList.get(i);
            deviceBean.setCheckVisible(true);
            dataList.add(deviceBean);
        }

        if(dataList != null && dataList.size()>0){
            adapter.notifyDataSetChanged();
        }
    }

    private void popSelectRoomActivity() {
        Intent intent = new Intent(this, SelectRoomActivity.class);
        intent.putExtra("const_param0", SelectRoomActivity.TYPE_BIND_ROOM_IN);
        // isSelectAll compares counts only. With 3 devices shown and 2 checked it is false; with
        // all 3 checked it is true.
        boolean isSelectAll = (selectList.size() == dataList.size());
        intent.putExtra("const_param1", SelectZigbDeviceRoomActivity.class.getSimpleName());
        intent.putExtra("const_param2", isSelectAll);
        intent.putExtra("const_param3", (Serializable) selectList);
        startActivity(intent);
    }

    //绑定设备的回调
    @Override
    public void OnBindReplied(BindProductReply reply) {
        // A reply can arrive after the activity is gone; returning then avoids touching its
        // adapter.
        if (isDestroyed()) {
            return;
        }
        if (reply != null) {
            Log.d(TAG, "OnBindReplied: " + reply.cmd);
            ConfigService configService = ConfigService.getInstance();

            if (reply.success) {
                // Only a successful reply with cmd 2003 whose gateway id and family id match the
                // current ConfigService values adds a tile. Any other successful reply is ignored,
                // and a failed one is only logged.
                if (reply.cmd == 2003 && configService.getDefaultGatewayId().equals(reply.gatewayId) && configService.getFamilyId() == reply.familyId) {
                    if (isRepeat(reply.id)) {
                        return;
                    }
                    CustomDateBean deviceBean = new CustomDateBean(reply.deviceIcon, false, reply.deviceTypeName, true);
                    // The reply's id is stored on the tile so a later reply for the same device is
                    // caught by isRepeat.
                    deviceBean.setId(reply.id);
                    dataList.add(deviceBean);
                    adapter.notifyDataSetChanged();
                }
            } else {
                Log.e(TAG, reply.errorMsg);
            }

        }
    }

    /**
     * Scans dataList for an entry with the same id; TextUtils.equals treats two nulls as equal. A
     * null or empty deviceId counts as a repeat whenever dataList holds at least one entry, but
     * with an empty dataList the loop never runs and the result is false.
     */
    private boolean isRepeat(String deviceId) {
        for (int i = 0; i < dataList.size(); i++) {
            if (TextUtils.isEmpty(deviceId) || TextUtils.equals(dataList.get(i).getId(), deviceId)) {
                return true;
            }
        }
        return false;
    }

    private void goMainActivity() {
        Intent intent = new Intent(this, MainActivity2.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backIv:
                closeGateway(ConfigService.getInstance().getDefaultGatewayId());
                break;
            case R.id.btnRetry:
                // Opening room selection needs at least one checked device; otherwise a toast is
                // shown and nothing else happens.
                if (selectList.size() < 1) {
                    ToastUtils.showToast("选择设备为空！");
                    return;
                }
                popSelectRoomActivity();
                break;
            default:
                break;
        }
    }

    //全选或全不选zigb设备
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a touch by the user gets past this check. The setChecked calls in
        // onChooseZigbDevice, onRemoveZigbDevice and the event handlers also fire this listener,
        // but with isPressed false, so they don't rebuild selectList.
        if (!buttonView.isPressed()){
            return;
        }
        setDeviceListCheck(isChecked);
    }

    /**
     * Marks every device checked or unchecked and makes selectList either all of dataList or empty
     * to match, then redraws the grid.
     */
    private void setDeviceListCheck(boolean isChecked) {
        selectList.clear();
        for (CustomDateBean da : dataList) {
            da.setChecked(isChecked);
        }
        selectList.clear();
        if (isChecked){
            selectList.addAll(dataList);
        }
        adapter.notifyDataSetChanged();
    }

    //部分选中zigb设备
    @Override
    public void onChooseZigbDevice(CustomDateBean deviceBean) {
        // Example: with 3 devices, checking the third makes selectList size 3, equal to dataList's
        // size, so the select-all box is ticked; onCheckedChanged then ignores that unpressed
        // change.
        selectList.add(deviceBean);
        if(selectList.size() == dataList.size()){
            cbDevice.setChecked(true);
        }
    }

    //部分不选中zigb设备
    @Override
    public void onRemoveZigbDevice(CustomDateBean deviceBean) {
        selectList.remove(deviceBean);
        // Unchecking any one device clears the select-all box, whatever was checked before.
        cbDevice.setChecked(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Back does not finish directly: closeGateway finishes only when the server call
            // succeeds, and on error the screen stays open with a toast.
            closeGateway(ConfigService.getInstance().getDefaultGatewayId());
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //设备绑定房间后, 恢复未选中状态
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onZigbDeviceBindRoomEvent(ZigbDeviceBindRoomEvent event) {
        // After a ZigbDeviceBindRoomEvent, every check and the select-all box are cleared, while
        // the grid keeps its devices.
        setDeviceListCheck(false);
        cbDevice.setChecked(false);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onRefreshZigbDeviceListEvent(RefreshZigbDeviceListEvent event) {
        // With nothing selected there is nothing to drop, so the grid and the box are left as they
        // are.
        if (selectList == null || selectList.size() == 0) {
            return;
        }
        cbDevice.setChecked(false);
        // Removes the selected devices from the grid, so 5 shown with 2 selected leaves 3, then
        // empties the selection.
        dataList.removeAll(selectList);
        selectList.clear();
        adapter.notifyDataSetChanged();
    }

    private void closeGateway(String defaultGatewayId) {
        NetworkManager.closeGateway(defaultGatewayId, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                finish();
            }

            @Override
            public void onError(String errorCode, String errDescription) {
                ToastUtils.showToast(errDescription);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dataList.clear();
        selectList.clear();
        EventBus.getDefault().unregister(this);
        // Pairs with setOnBindListener in initListener, so the bind listener registered there is
        // removed.
        DeviceManagerImpl.getInstance().removeOnBindListener(this);
    }
}
