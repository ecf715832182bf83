/*
 * Shows one room's devices in a two-column checkable grid and sends the chosen ones to the room
 * manager to be added to the room, moved into it or removed from it. The mode comes from the
 * intent extras read in initValue. The mode drives initLayouts, the adapter's delete mode and the
 * flag that getDevices passes when it loads the list. The list is reloaded on every resume and
 * every mode switch. onViewClicked, wired by the binding class, turns taps into mode changes or
 * batch requests, and each request closes the screen once it succeeds.
 */
package com.fenlevex.winhome.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.RoomManageDeviceListAdapter;
import com.fenlevex.winhome.adapter.model.CheckableTag;
import com.fenlevex.winhome.data.model.Device;
import com.fenlevex.winhome.data.model.SceneBoard;
import com.fenlevex.winhome.device.DeviceManagerImpl;
import com.fenlevex.winhome.dialog.CommonDialog;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.body.MoveDeviceBody;
import com.fenlevex.winhome.network.response.DeviceResponse;
import com.fenlevex.winhome.room.RoomManager;
import com.fenlevex.winhome.room.RoomManagerImpl;
import com.fenlevex.winhome.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class RoomManageDeviceActivity extends BaseActivity {
    TextView titleTv;
    TextView cancelTv;
    ImageView backIv;
    ImageView cancelIv;
    ImageView otherOperateIv;
    TextView confirmTv;
    RelativeLayout descriptionLayout;
    RecyclerView activeRv;
    RelativeLayout deviceOperateLayout;
    TextView operateTv;
    TextView descriptionTv;

    private RoomManager roomManager;
    boolean isBottomVisible = false;
    /**
     * Defaults to 3 when the intent has no extra. At runtime only 2 and 3 switch into each other,
     * through the back and cancel icons.
     */
    private int editType; // 编辑类型   1：增加，2：移动，3：删除
    private List<Device> devices;
    private RoomManageDeviceListAdapter roomManageDeviceListAdapter;
    /**
     * 0 when the intent carries no room id; getDevices then sends no request and the grid stays
     * empty.
     */
    private int currentRoomId;
    /**
     * Only chooses the confirm label in add mode, next or save. The confirm tap does the same
     * thing either way.
     */
    private boolean haveSmart; // 是否含有智能

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_manage_active);
        ButterKnife.bind(this);
        transparentStateBar();
        // Order matters here. The views bound above must exist before initLayouts touches them.
        // initValue must set editType and the list before initLayouts reads the mode and initView
        // hands the list to the adapter. The adapter must exist before onResume calls getDevices.
        initValue();
        initLayouts();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the screen, so the grid is rebuilt from the server each time.
        getDevices();
    }

    /**
     * Flattens the device manager's answer into devices. The boolean is true in add and move modes
     * and false in delete mode. A parent with no sub-list becomes one entry, and a parent with
     * sub-devices is replaced by those children. Example: a lamp plus a hub whose children are a
     * SceneSelector and an InfraredRemote gives two entries, a Device and a SceneBoard.
     */
    private void getDevices() {
        if (currentRoomId != 0) {
            showProgressDlg();
            DeviceManagerImpl.getInstance().getRoomExcludedDevices(currentRoomId, editType != 3,
                    new NetworkManager.ApiCallback<ArrayList<DeviceResponse>>() {
                        @Override
                        public void onSuccess(ArrayList<DeviceResponse> o) {
                            disProgressDlg();
                            // Cleared before refilling so repeated resumes or mode switches don't
                            // duplicate entries.
                            devices.clear();
                            for (int i = 0; i < o.size(); i++) {
                                if (o.get(i).subList == null || o.get(i).subList.isEmpty()) {
                                    if ("SceneSelector".equals(o.get(i).zigbeeTypeEnum)) {
                                        devices.add(new SceneBoard(o.get(i)));
                                    } else {
                                        devices.add(new Device(o.get(i)));
                                    }
                                } else {
                                    for (int j = 0; j < o.get(i).subList.size(); j++) {
                                        if ("SceneSelector".equals(o.get(i).subList.get(j).zigbeeTypeEnum)) {
                                            devices.add(new SceneBoard(o.get(i).subList.get(j)));
                                        } else {
                                            // This filter applies only to children. A top-level
                                            // InfraredRemote entry is still added in the branch
                                            // above.
                                            if (!"InfraredRemote".equals(o.get(i).subList.get(j).zigbeeTypeEnum)) {
                                                devices.add(new Device(o.get(i).subList.get(j)));
                                            }
                                        }
                                    }
                                }
                            }
                            if (devices != null) {
                                roomManageDeviceListAdapter.refreshData(devices);
                            }
                        }

                        @Override
                        public void onError(String code, String msg) {
                            disProgressDlg();
                            ToastUtils.showToast(msg);
                        }

                        @Override
                        public void onFailure(Call<CommonResponse<ArrayList<DeviceResponse>>> call, Throwable t) {
                            // Closes the progress dialog on every outcome so the screen isn't left
                            // blocked.
                            super.onFailure(call, t);
                            disProgressDlg();
                        }
                    });
        }
    }

    private void initValue() {
        roomManager = RoomManagerImpl.getInstance();
        editType = getIntent().getIntExtra("room_device_edit_type", 3);
        currentRoomId = getIntent().getIntExtra("room_id", 0);
        haveSmart = getIntent().getBooleanExtra("have_smart", false);
        devices = new ArrayList<>();
    }

    private void initLayouts() {

        // Each case sets only some views, and views a case doesn't touch keep what an earlier mode
        // set. This matters when setEditType flips between 2 and 3 on a live screen.
        switch (editType) {
            case 1:
                if (haveSmart) {
                    confirmTv.setText(R.string.next);
                } else {
                    confirmTv.setText(R.string.save);
                }
                // In add mode the back, cancel and operate views are hidden, so the confirm text
                // is the only action.
                backIv.setVisibility(View.GONE);
                titleTv.setText(R.string.add_devices);
                cancelIv.setVisibility(View.GONE);
                confirmTv.setVisibility(View.VISIBLE);
                descriptionLayout.setVisibility(View.GONE);
                deviceOperateLayout.setVisibility(View.GONE);
                break;
            case 2:
                titleTv.setText(R.string.move_devices);
                cancelIv.setVisibility(View.GONE);
                otherOperateIv.setVisibility(View.GONE);
                operateTv.setTextColor(this.getResources().getColor(R.color.red_bgWhite));
                operateTv.setText(R.string.move_to_current_room);
                descriptionTv.setText(R.string.move_device_will_lead_smart_change);
                descriptionTv.setVisibility(View.GONE);
                descriptionLayout.setVisibility(View.GONE);
                break;
            case 3:
                titleTv.setText(R.string.room_device);
                cancelIv.setVisibility(View.VISIBLE);
                cancelIv.setRotation(45);
                otherOperateIv.setVisibility(View.GONE);
                operateTv.setTextColor(this.getResources().getColor(R.color.red_bgWhite));
                operateTv.setText(R.string.delete_anyway);
                descriptionTv.setText(R.string.remove_device_will_lead_smart_change);
                descriptionTv.setVisibility(View.GONE);
                descriptionLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void initView() {
        // The third argument turns on delete mode for editType 3. setEditType later changes it
        // through setDeleteMode.
        roomManageDeviceListAdapter = new RoomManageDeviceListAdapter(this, devices, editType == 3);
        activeRv.setAdapter(roomManageDeviceListAdapter);
        activeRv.setLayoutManager(new GridLayoutManager(RoomManageDeviceActivity.this, 2));
        roomManageDeviceListAdapter.setOnCheckedChangeListener(new RoomManageDeviceListAdapter.OnCheckedChangeListener() {
            @Override
            public void onCheckedChange() {
                // In add mode the operate bar always stays hidden. In the other modes it shows
                // only while at least one tile is checked.
                if (editType != 1) {
                    if (hasSelection()) {
                        deviceOperateLayout.setVisibility(View.VISIBLE);
                    } else {
                        deviceOperateLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Receives taps from the four views wired by the binding class. Back closes the screen in
     * delete mode, returns from move mode to delete mode, and does nothing in add mode. The cancel
     * icon enters move mode.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backIv:
                if (editType == 3) {
                    finish();
                } else if (editType == 2) {
                    setEditType(3);
                }
                break;
            case R.id.cancelIv:
                setEditType(2);
                break;
            case R.id.confirmTv:
                // No selection check here. If tags exist but none is checked, batchMoveDeviceV2
                // builds an empty body and just closes the screen.
                batchMoveDeviceV2(currentRoomId);
                break;
            case R.id.operateLayout:
                // The operate bar first requires a non-empty list and a checked tile. It then asks
                // for confirmation before deleting in mode 3, or moves directly in mode 2.
                if (!available()) {
                    return;
                }
                if (!hasSelection()) {
                    ToastUtils.showToast(getString(R.string.please_at_least_choose_a_item));
                    return;
                }
                if (editType == 3) {
                    showDeleteDialog();
                } else {
                    batchMoveDeviceV2(currentRoomId);
                }
                break;
            default:
                break;
        }
    }

    private boolean available() {
        if (devices == null || devices.isEmpty()) {
            ToastUtils.showToast(getString(R.string.there_is_nothing_to_move));
            return false;
        }
        return true;
    }

    private void showDeleteDialog() {
        final CommonDialog dialog = new CommonDialog(this);
        dialog.show();
        dialog.init(getResources().getString(R.string.delete_device),
                getResources().getString(R.string.remove_device_content), "", new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void confirmClicked() {
                        // The delete request is sent only from the dialog's confirm button; cancel
                        // leaves the selection as it is.
                        batchRemoveDeviceV2();
                    }

                    @Override
                    public void cancelClicked() {

                    }
                });
    }

    /**
     * The tags returned still need their isChecked tested, so this returns true on the first
     * checked one. An empty list gives false.
     */
    private boolean hasSelection() {
        List<CheckableTag> list = roomManageDeviceListAdapter.getCheckedDeviceTags();
        for (CheckableTag e : list) {
            if (e.isChecked()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a flat list of integer ids. A checked scene board adds each of its endpoints through
     * Integer.valueOf, and any other checked tag adds its own id. Example: a board with endpoints
     * 12 and 13 plus a lamp with id 7 give [12, 13, 7]. On success the screen closes; on error the
     * message is toasted.
     */
    private void batchRemoveDevice() {
        List<CheckableTag> checkedDeviceTags = roomManageDeviceListAdapter.getCheckedDeviceTags();
        if (checkedDeviceTags == null || checkedDeviceTags.isEmpty()) {
            return;
        }
        List<Integer> ids = new ArrayList<>();
        for (int i=0; i<checkedDeviceTags.size(); i++) {
            if (checkedDeviceTags.get(i).isChecked()) {
                if (checkedDeviceTags.get(i).isSceneBoard) {
                    for (int j=0; j<checkedDeviceTags.get(i).endpoints.size(); j++) {
                        ids.add(Integer.valueOf(checkedDeviceTags.get(i).endpoints.get(j)));
                    }
                } else {
                    ids.add(Integer.valueOf(checkedDeviceTags.get(i).getId()));
                }
            }
        }
        roomManager.batchRemoveDeviceFromRoom(ids, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                RoomManageDeviceActivity.this.finish();
            }

            @Override
            public void onError(String code, String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }

    /**
     * Sends each checked tag as an id and type pair, so scene boards are not expanded into
     * endpoints as in batchRemoveDevice. It is reached only through the delete dialog's confirm
     * button.
     */
    private void batchRemoveDeviceV2() {
        List<CheckableTag> checkedDeviceTags = roomManageDeviceListAdapter.getCheckedDeviceTags();
        if (checkedDeviceTags == null || checkedDeviceTags.isEmpty()) {
            return;
        }
        List<MoveDeviceBody> body = new ArrayList<>();
        for (int i=0; i<checkedDeviceTags.size(); i++) {
            if (checkedDeviceTags.get(i).isChecked()) {
                body.add(new MoveDeviceBody(checkedDeviceTags.get(i).getId(), checkedDeviceTags.get(i).getType()));
            }
        }
        roomManager.batchRemoveDeviceFromRoomV2(body, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                RoomManageDeviceActivity.this.finish();
            }

            @Override
            public void onError(String code, String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }

    /**
     * Builds the same id and type body as batchRemoveDeviceV2 and sends it with the target room
     * id. If nothing is checked the body is empty, and the screen closes without sending any
     * request.
     */
    private void batchMoveDeviceV2(int toId) {
        List<CheckableTag> checkedDeviceTags = roomManageDeviceListAdapter.getCheckedDeviceTags();
        if (checkedDeviceTags == null || checkedDeviceTags.isEmpty()) {
            return;
        }
        List<MoveDeviceBody> body = new ArrayList<>();
        for (int i=0; i<checkedDeviceTags.size(); i++) {
            if (checkedDeviceTags.get(i).isChecked()) {
                body.add(new MoveDeviceBody(checkedDeviceTags.get(i).getId(), checkedDeviceTags.get(i).getType()));
            }
        }
        if (body.isEmpty()) {
            this.finish();
        } else {
            roomManager.batchMoveDeviceToRoomV2(body, toId, new NetworkManager.ApiCallback<Object>() {
                @Override
                public void onSuccess(Object o) {
                    RoomManageDeviceActivity.this.finish();
                }

                @Override
                public void onError(String code, String msg) {
                    ToastUtils.showToast(msg);
                }
            });
        }
    }

    /**
     * Sends integer ids with the same scene-board expansion as batchRemoveDevice. An empty id list
     * closes the screen without sending any request.
     */
    private void batchMoveDevice(int roomId) {
        List<CheckableTag> checkedDeviceTags = roomManageDeviceListAdapter.getCheckedDeviceTags();
        if (checkedDeviceTags == null || checkedDeviceTags.isEmpty()) {
            return;
        }
        List<Integer> ids = new ArrayList<>();
        for (int i=0; i<checkedDeviceTags.size(); i++) {
            if (checkedDeviceTags.get(i).isChecked()) {
                if (checkedDeviceTags.get(i).isSceneBoard) {
                    for (int j=0; j<checkedDeviceTags.get(i).endpoints.size(); j++) {
                        ids.add(Integer.valueOf(checkedDeviceTags.get(i).endpoints.get(j)));
                    }
                } else {
                    ids.add(Integer.valueOf(checkedDeviceTags.get(i).getId()));
                }
            }
        }
        if (ids.isEmpty()) {
            this.finish();
        } else {
            roomManager.batchMoveDeviceToRoom(ids, roomId, new NetworkManager.ApiCallback<Object>() {
                @Override
                public void onSuccess(Object o) {
                    RoomManageDeviceActivity.this.finish();
                }

                @Override
                public void onError(String code, String msg) {
                    ToastUtils.showToast(msg);
                }
            });
        }
    }

    /**
     * Switches mode on the live screen. It redoes the layout and changes the adapter's delete
     * mode. It reloads because the flag getDevices sends depends on the mode. It hides the operate
     * bar until the next check change shows it again.
     */
    private void setEditType(int type) {
        editType = type;
        initLayouts();
        roomManageDeviceListAdapter.setDeleteMode(editType == 3);
        getDevices();
        deviceOperateLayout.setVisibility(View.GONE);
    }
}
