/*
 * Builds a list of rooms headed by a NO_FILTER row and returns the tapped choice to the caller.
 * onCreate creates the shared rooms list, hands it to the adapter and loads the current family's
 * areas. areaAndRoomList flattens the areas into Room rows, marks the row named by
 * SELECT_ROOM_NAME and scrolls to it. setOnItemClick returns the row's name and id. The adapter
 * and every loader share the same rooms list, and refreshData is called after each rebuild.
 */
package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.FilterRoomListAdapter;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.data.Area;
import com.fenlevex.winhome.data.model.Room;
import com.fenlevex.winhome.main.MainV2ManagerImpl;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.body.RoomListBody;
import com.fenlevex.winhome.network.response.RoomListResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Lets the user pick a room or NO_FILTER and returns the choice as result
 * ChooseActionActivity.RESULT_FILTER_CODE with ROOM_NAME and ROOM_ID extras.
 */
public class FilterDeviceListActivity extends BaseActivity implements FilterRoomListAdapter.OnItemClickListener {
    /**
     * Name of the leading "no filter" row. It is both shown in the list and matched against
     * SELECT_ROOM_NAME.
     */
    public static final String NO_FILTER = "no_filter";
    public static final String ROOM_ID = "room_id";
    public static final String ROOM_NAME = "room_name";
    public static final String SELECT_ROOM_NAME = "select_room_name";

    RecyclerView rvDevice;
    private String selectName;
    private FilterRoomListAdapter filterDeviceListAdapter;
    private List<Room> rooms;
    private LinearLayoutManager layoutManager;
    /**
     * Adapter index of the preselected room. It stays 0, the NO_FILTER row, when nothing matches.
     */
    private int choosePosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_room_list);
        transparentStateBar();
        ButterKnife.bind(this);
        initValue();
        initView();
    }

    private void initValue() {
        rooms = new ArrayList<>();
    }

    private void initView() {
        // Incoming label of the current choice, which is compared with each row's displayed name.
        selectName = getIntent().getStringExtra(SELECT_ROOM_NAME);
        filterDeviceListAdapter = new FilterRoomListAdapter(this, rooms);
        rvDevice.setAdapter(filterDeviceListAdapter);
        layoutManager = new LinearLayoutManager(this);
        rvDevice.setLayoutManager(layoutManager);
        filterDeviceListAdapter.setOnItemClickListener(this);

        // The family id comes from ConfigService, not from the intent.
        areaAndRoomList(ConfigService.getInstance().getFamilyId());
    }

    private void areaAndRoomList(final Integer familyId){
        // The reply rebuilds the list: clear, flatten the areas, prepend NO_FILTER, refresh and
        // scroll. A null reply leaves the list unchanged.
        MainV2ManagerImpl.getInstance().areaAndRoomList(null, null, familyId, true, new NetworkManager.ApiCallback<List<Area>>() {
            @Override
            public void onSuccess(List<Area> areas) {
                super.onSuccess(areas);
                disProgressDlg();
                if (null != areas) {
                    rooms.clear();
                    for (int i = 0; i < areas.size(); i++) {
                        Area area = areas.get(i);
                        // Null areas and areas with no rooms are skipped and add no rows.
                        if(area==null||area.roomVoList==null||area.roomVoList.size()<=0){
                            continue;
                        }
                        for (int j = 0; j < area.roomVoList.size(); j++) {
                            com.fenlevex.winhome.data.Room resRoom = area.roomVoList.get(j);
                            // The displayed name joins the room name and area name through the
                            // area_room_name string, and matching below uses that joined text.
                            Room room = new Room(resRoom.id, getString(R.string.area_room_name, resRoom.roomName, area.name));
                            if (TextUtils.equals(room.getName(), selectName)) {
                                // Adds 1 because NO_FILTER is inserted at index 0 afterwards.
                                // Example: a match found when two rooms are already listed gets
                                // index 2, and after the insert it sits at 3.
                                choosePosition = rooms.size() + 1;
                                room.setStatus(true);
                            }
                            rooms.add(room);
                        }
                    }
                    Room noFilter = new Room();
                    noFilter.setName(NO_FILTER);
                    if (TextUtils.equals(selectName, NO_FILTER)) {
                        noFilter.setStatus(true);
                    } else {
                        noFilter.setStatus(false);
                    }
                    // Inserting at 0 shifts every room down one, which the +1 above already
                    // accounts for.
                    rooms.add(0, noFilter);
                    // refreshData runs before the scroll, so the positions moveToPosition asks for
                    // exist in the adapter.
                    filterDeviceListAdapter.refreshData(rooms);
                    //跳转到当前选中的位置
                    moveToPosition(layoutManager, rvDevice, choosePosition);
                }
            }

            @Override
            public void onError(String errCode, String errMsg) {
                super.onError(errCode, errMsg);
                showShortToast(errMsg);
            }

            @Override
            public void onFailure(Call<CommonResponse<List<Area>>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    private void getRoomListV2(final Integer familyId) {
        MainV2ManagerImpl.getInstance().roomList(null, null, familyId, new NetworkManager.ApiCallback<List<com.fenlevex.winhome.data.Room>>() {
            @Override
            public void onSuccess(List<com.fenlevex.winhome.data.Room> roomList) {
                super.onSuccess(roomList);
                if (null != roomList) {
                    rooms.clear();
                    for (int i = 0; i < roomList.size(); i++) {
                        com.fenlevex.winhome.data.Room resRoom = roomList.get(i);
                        // Same rebuild as areaAndRoomList but with bare room names, no area part
                        // and no scroll.
                        Room room = new Room(resRoom.id, resRoom.roomName);
                        if (TextUtils.equals(room.getName(), selectName)) {
                            room.setStatus(true);
                        }
                        rooms.add(room);
                    }
                    Room noFilter = new Room();
                    noFilter.setName(NO_FILTER);
                    if (TextUtils.equals(selectName, NO_FILTER)) {
                        noFilter.setStatus(true);
                    } else {
                        noFilter.setStatus(false);
                    }
                    rooms.add(0, noFilter);
                    filterDeviceListAdapter.refreshData(rooms);
                }
            }

            @Override
            public void onError(String errCode, String errMsg) {
                super.onError(errCode, errMsg);
                showShortToast(errMsg);
            }
        });
    }

    private void getRoomList() {
        RoomListBody roomListBody = new RoomListBody();
        roomListBody.familyId = ConfigService.getInstance().getFamilyId();
        roomListBody.contanisDevice = false;
        NetworkManager.getRoomList(roomListBody, new NetworkManager.ApiCallback<RoomListResponse>() {
            @Override
            public void onSuccess(RoomListResponse roomListResponse) {
                // Unlike the loaders above, this appends NO_FILTER and the server's Room objects
                // to rooms as they are, without clearing it first.
                if ((roomListResponse != null) && (roomListResponse.dataList != null)) {
                    for (int i = 0; i < roomListResponse.dataList.size(); i++) {
                        if (TextUtils.equals(roomListResponse.dataList.get(i).getName(), selectName)) {
                            roomListResponse.dataList.get(i).setStatus(true);
                        }
                    }
                    Room noFilter = new Room();
                    noFilter.setName(NO_FILTER);
                    if (TextUtils.equals(selectName, NO_FILTER)) {
                        noFilter.setStatus(true);
                    } else {
                        noFilter.setStatus(false);
                    }
                    rooms.add(noFilter);
                    rooms.addAll(roomListResponse.dataList);
                    filterDeviceListAdapter.refreshData(rooms);
                }
            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvCancel:
                // Cancel returns RESULT_FILTER_CODE with no data Intent. The caller tells it
                // apart from a selection by the missing extras.
                setResult(ChooseActionActivity.RESULT_FILTER_CODE);
                finish();
                break;

        }
    }

    @Override
    public void setOnItemClick(int position) {
        // The name and id are read before the status loop, and the loop changes only the status
        // flags.
        String name = rooms.get(position).getName();
        Integer id = rooms.get(position).getId();
        // Exactly one row, the tapped one, ends up marked selected.
        for (int i = 0; i < rooms.size(); i++) {
            if (i == position) {
                rooms.get(i).setStatus(true);
            } else {
                rooms.get(i).setStatus(false);
            }
        }
        filterDeviceListAdapter.notifyDataSetChanged();
        Intent intent = new Intent();
        intent.putExtra(ROOM_NAME, name);
        // A null id is sent as -1, so the caller always gets an int extra.
        intent.putExtra(ROOM_ID, id != null ? id : -1);
        setResult(ChooseActionActivity.RESULT_FILTER_CODE, intent);

        finish();
    }

    /**
     * recyclerView移动到当前位置，
     *
     * @param manager      设置的LayoutManager
     * @param recyclerView
     * @param currentItem  滚动到指定位置
     */
    private void moveToPosition(LinearLayoutManager manager, RecyclerView recyclerView, int currentItem) {
        //获取第一个和最后一个可见的位置
        int firstItem = manager.findFirstVisibleItemPosition();
        // Before any layout, LinearLayoutManager reports both positions as
        // RecyclerView.NO_POSITION (-1), so every target falls through to the last branch.
        int lastItem = manager.findLastVisibleItemPosition();

        // A target at or above the first visible row is scrolled to directly, which puts it at the
        // top.
        if (currentItem <= firstItem) {//当要置顶的项在当前显示的第一个项的前面时
            recyclerView.scrollToPosition(currentItem);
        } else if (currentItem <= lastItem) {//当要置顶的项已经在屏幕上显示时

            // Visible rows are indexed by their child offset. Example: first visible 2 and target
            // 5 gives child 3, and scrolling by its top moves it to the top edge.
            int top = recyclerView.getChildAt(currentItem - firstItem).getTop();
            recyclerView.scrollBy(0, top);
        } else {//当要置顶的项在当前显示的最后一项的后面时
            // scrollToPosition only scrolls until the row is visible, so a row below the screen
            // ends up at the bottom edge, not the top.
            recyclerView.scrollToPosition(currentItem);
        }
    }
}
