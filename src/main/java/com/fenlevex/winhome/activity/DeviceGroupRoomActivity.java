/*
 * Lets the user pick the room for a new device group. On create it requests the room list for the
 * current area from MainV2ManagerImpl and copies each entry into the adapter's room model. It then
 * preselects the first room and refreshes the two-column grid. Item taps update roomId, and the
 * commit button stores it in DeviceGroupManagerImpl before opening DeviceGroupNameActivity, which
 * reads it when submitting.
 */
package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.SelectRoomListAdapter;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.data.model.Room;
import com.fenlevex.winhome.devicegroup.DeviceGroupManagerImpl;
import com.fenlevex.winhome.main.MainV2ManagerImpl;
import com.fenlevex.winhome.network.NetworkManager;

import java.util.ArrayList;
import java.util.List;

public class DeviceGroupRoomActivity extends BaseActivity implements SelectRoomListAdapter.OnItemClickListener {

    private Unbinder bind;

    TextView tv_title;

    RecyclerView rvList;

    TextView adgr_tv_commit;

    /*------------------房间------------------*/

    private SelectRoomListAdapter selectRoomListAdapter;

    /**
     * Stays null until rooms load; if commit is tapped before then, or the list comes back empty,
     * null is stored as the room id.
     */
    private Integer roomId;

    /**
     * The same list instance is given to the adapter and refilled in place, so positions from
     * onClick index the rows shown.
     */
    private List<Room> rooms = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_group_romm);
        bind = ButterKnife.bind(this);
        setStatusBar(false, true);
        initValue();
        initView();
        doOperate();
    }

    private void initValue() {

    }

    private void doOperate() {
        // Rooms are fetched for the area held by ConfigService.
        getRoomListV2(ConfigService.getInstance().getAreaId());
    }

    private void initView() {
        tv_title.setText("创建编组");

        selectRoomListAdapter = new SelectRoomListAdapter(this, rooms, false);
        rvList.setAdapter(selectRoomListAdapter);
        rvList.setLayoutManager(new GridLayoutManager(this, 2));

        selectRoomListAdapter.setOnItemClickListener(this);
    }

    void clickView(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.adgr_tv_commit:
                DeviceGroupManagerImpl.getInstance().setRoomId(roomId);
                Intent intent = new Intent(this, DeviceGroupNameActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    // 房间列表
    private void getRoomListV2(Integer areaId) {
        MainV2ManagerImpl.getInstance().roomList(null, null, areaId, new NetworkManager.ApiCallback<List<com.fenlevex.winhome.data.Room>>() {
            @Override
            public void onSuccess(List<com.fenlevex.winhome.data.Room> roomList) {
                super.onSuccess(roomList);
                // A null list leaves the previously shown rooms in place.
                if (roomList != null) {
                    rooms.clear();
                    // Converts each network room into the model type, keeping only id and name.
                    for (int i = 0; i < roomList.size(); i++) {
                        rooms.add(new Room(roomList.get(i).id, roomList.get(i).roomName));
                    }
                    // the first room is preselected
                    if (!rooms.isEmpty()) {
                        // Marks the first room selected and mirrors it in roomId, so commit works
                        // without a tap; e.g. rooms [Kitchen 7, Bedroom 9] give roomId 7.
                        rooms.get(0).setStatus(true);
                        roomId = rooms.get(0).getId();
                    }
                    selectRoomListAdapter.refreshData(rooms);
                }
            }

            @Override
            public void onError(String errorCode, String msg) {
                super.onError(errorCode, msg);
                showShortToast(msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bind != null) {
            bind.unbind();
        }
    }

    @Override
    public void onClick(int position) {
        // The position indexes rooms, the list the adapter shows.
        roomId = rooms.get(position).getId();
    }

    @Override
    public void onRemoveAllRoomId() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back is swallowed; only the back icon leaves this screen.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
