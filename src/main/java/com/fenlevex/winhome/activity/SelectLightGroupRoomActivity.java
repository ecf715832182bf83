/*
 * Lets the user pick a room for a light group from a two-column grid, then hands the chosen room
 * id to DeviceGroupManagerImpl and opens UpdateLightGroupNameActivity. onCreate binds the views,
 * builds the adapter over the shared rooms list, and loads the rooms for the configured area
 * through MainV2ManagerImpl. The load callback rewrites that list and preselects the first room.
 * Item clicks update roomId, and the Next and Skip buttons read it or clear it when moving on.
 */
package com.fenlevex.winhome.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import butterknife.ButterKnife;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.SelectRoomListAdapter;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.data.model.Room;
import com.fenlevex.winhome.devicegroup.DeviceGroupManagerImpl;
import com.fenlevex.winhome.main.MainV2ManagerImpl;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.body.RoomListBody;
import com.fenlevex.winhome.network.response.RoomListResponse;
import com.fenlevex.winhome.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class SelectLightGroupRoomActivity extends BaseActivity implements SelectRoomListAdapter.OnItemClickListener {

    TitleBar titleBar;
    RecyclerView rvList;

    private SelectRoomListAdapter selectRoomListAdapter;
    private List<Room> rooms;
    /**
     * Room id that Next passes on; it stays null until a loaded list has at least one room or an
     * item is clicked.
     */
    private Integer roomId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_light_group_room);
        // Fills titleBar and rvList and wires the Next and Skip clicks to onViewClicked, so it
        // must run before initView touches those fields.
        ButterKnife.bind(this);
        initView();
        initValue();
    }

    private void initView() {
        initTitleBar();
        // The adapter keeps this same list instance, which the load callbacks later clear or
        // extend and then pass to refreshData.
        rooms = new ArrayList<>();
        selectRoomListAdapter = new SelectRoomListAdapter(this, rooms, false);
        rvList.setAdapter(selectRoomListAdapter);
        // Two columns, so rooms are laid out in pairs per row.
        rvList.setLayoutManager(new GridLayoutManager(this, 2));
        selectRoomListAdapter.setOnItemClickListener(this);
    }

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
                goActivity(MessageSettingActivity.class);
            }
        });

        titleBar.init(-1, "", "", "","", -1, "");
    }

    private void initValue() {
        // Rooms are listed for the area id stored in ConfigService, with the first two filters
        // left null.
        getRoomListV2(ConfigService.getInstance().getAreaId());
    }

    private void getRoomListV2(Integer areaId) {
        MainV2ManagerImpl.getInstance().roomList(null, null, areaId, new NetworkManager.ApiCallback<List<com.fenlevex.winhome.data.Room>>() {
            @Override
            public void onSuccess(List<com.fenlevex.winhome.data.Room> data) {
                super.onSuccess(data);
                // A null result leaves the grid and roomId as they were; a non-null one replaces
                // the whole list, converting each data Room into a model Room with only its id and
                // name.
                if (data != null) {
                    rooms.clear();
                    for (int i = 0; i < data.size(); i++) {
                        rooms.add(new Room(data.get(i).id, data.get(i).roomName));
                    }
                    // Example: three rooms returned gives the first one status true and sets
                    // roomId to its id; an empty list clears the grid and keeps the previous
                    // roomId.
                    if (!rooms.isEmpty()) {
                        rooms.get(0).setStatus(true);
                        roomId = rooms.get(0).getId();
                    }
                    selectRoomListAdapter.refreshData(rooms);
                }
            }

            @Override
            public void onError(String errorCode, String message) {
                super.onError(errorCode, message);
                showShortToast(message);
            }
        });

    }

    /**
     * Loads by family id instead: it appends rooms without clearing the list, then marks the room
     * matching ConfigService's current room id, or the first room when that id is 0.
     */
    private void getRoomList() {
        RoomListBody roomListBody = new RoomListBody();
        roomListBody.familyId = ConfigService.getInstance().getFamilyId();
        roomListBody.contanisDevice = false;
        NetworkManager.getRoomList(roomListBody, new NetworkManager.ApiCallback<RoomListResponse>() {
            @Override
            public void onSuccess(RoomListResponse data) {
                if (data != null && data.dataList != null) {
                    rooms.addAll(data.dataList);
                    int roomId = ConfigService.getInstance().getCurrentRoomId();
                    // If no room matches the nonzero id, nothing is marked and roomId keeps its
                    // earlier value.
                    if (roomId != 0) {
                        for (int i = 0; i < rooms.size(); i++) {
                            if (rooms.get(i).getId() == roomId) {
                                rooms.get(i).setStatus(true);
                                SelectLightGroupRoomActivity.this.roomId = rooms.get(i).getId();
                                break;
                            }
                        }
                    } else {
                        rooms.get(0).setStatus(true);
                        SelectLightGroupRoomActivity.this.roomId = rooms.get(0).getId();
                    }
                    selectRoomListAdapter.refreshData(rooms);
                }
            }
        });
    }

    @Override
    public void onRemoveAllRoomId() {

    }

    @Override
    public void onClick(int position) {
        // Only the id is recorded here; position indexes the same rooms list the adapter displays.
        roomId = rooms.get(position).getId();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnNetxt:
                // roomId is passed as it stands, so it is null when no room was loaded or clicked.
                DeviceGroupManagerImpl.getInstance().setRoomId(roomId);
                goActivity(UpdateLightGroupNameActivity.class);
                break;
            case R.id.tvSkip:
                // Skip clears any room choice before moving to the name step.
                DeviceGroupManagerImpl.getInstance().setRoomId(null);
                goActivity(UpdateLightGroupNameActivity.class);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed on this screen
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }
}
