/*
 * Shows the user's rooms as a paged list inside a pull-up refresh layout and keeps each room's
 * device tiles current. onResume empties the list and reloads every page fetched so far in one
 * request, and onLoadMore appends the next page of ONE_PAGE_SIZE rooms. Both paths go through
 * getRoomList, which appends to the shared rooms list, restores the scroll position and tells
 * OnRoomLayoutCompleteListener whether the first room has devices. Device updates and door lock
 * replies from DeviceManagerImpl patch matching devices in place and refresh the on-screen row.
 * Selecting a room or pressing home goes through RoomManagerImpl and then the host's
 * IFragmentSwitchListener, so setOnSwitchListener must be called first.
 */
package com.fenlevex.winhome.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.EditRoomActivity;
import com.fenlevex.winhome.activity.PersonalActivity;
import com.fenlevex.winhome.adapter.RoomListAdapter;
import com.fenlevex.winhome.behavior.DragDismissBehavior;
import com.fenlevex.winhome.data.model.Active;
import com.fenlevex.winhome.data.model.Device;
import com.fenlevex.winhome.data.model.Room;
import com.fenlevex.winhome.device.DeviceManagerImpl;
import com.fenlevex.winhome.device.IDeviceListener;
import com.fenlevex.winhome.device.IWifiLockListener;
import com.fenlevex.winhome.mqtt.model.DoorLockReply;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.room.RoomManagerImpl;
import com.fenlevex.winhome.utils.DimenUtil;
import com.fenlevex.winhome.widget.CustLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class RoomFragment extends BaseFragment implements OnLoadMoreListener, IDeviceListener, IWifiLockListener, IFragmentSwitchListener {
    private static final String TAG = RoomFragment.class.getSimpleName();

    /**
     * Rows per load-more request; onResume multiplies it by page, so after three pages it asks for
     * 30 rows starting at page 1.
     */
    public static final int ONE_PAGE_SIZE = 10;
    ImageView userBtn;
    ImageView addBtn;
    RecyclerView roomListRv;
    ImageView homeBtn;
    private Context mContext;
    private List<Room> rooms;
    private RoomListAdapter roomListAdapter;
    private Unbinder unbinder;
    private IFragmentSwitchListener fragmentSwitchListener;
    SmartRefreshLayout refresh_layout;
    /**
     * Layout manager state taken just before each request and reapplied after the adapter refresh,
     * so appending rows does not move the list.
     */
    Parcelable recyclerViewState;

    /**
     * Counts the pages requested so far, starting at 1. It is raised in onLoadMore, stepped back
     * when that page fails, and never reset here.
     */
    public int page = 1;
    private OnRoomLayoutCompleteListener listener;
    /**
     * Set in onDestroyView; network callbacks that arrive later return early, because unbind has
     * nulled the views they would touch.
     */
    private boolean isDestroy;

    /**
     * Reloading page 1 with size page * ONE_PAGE_SIZE brings back everything loaded before; with
     * page 2 this calls getRoomList(1, 20). page is not reset, so the next onLoadMore asks for
     * page 3 of 10 rows, which follows on from those 20.
     */
    @Override
    public void onResume() {
        super.onResume();
        clearRoomList();
        getRoomList(1, page * ONE_PAGE_SIZE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_room, container, false);
        unbinder = ButterKnife.bind(this, view);
        isDestroy = false;
        // Registered with each view and removed in onDestroyView.
        DeviceManagerImpl.getInstance().setOnDeviceListener(this);
        DeviceManagerImpl.getInstance().setOnWifiLockListener(this);
        initView();
        initListener();
        return view;
    }


    /**
     * The page parameter shadows the field; the callbacks compare the two to see whether this
     * request is still the latest load-more.
     */
    public void getRoomList(final Integer page, Integer pageSize) {
        recyclerViewState = roomListRv.getLayoutManager().onSaveInstanceState();
        NetworkManager.getRoomListByPage(page, pageSize, new NetworkManager.ApiCallback<ArrayList<Room>>() {
            @Override
            public void onSuccess(ArrayList<Room> result, CommonResponse.PageEntity pageEntity) {
                if (isDestroy) {
                    return;
                }
                disProgressDlg();
                // A null result leaves the list as it was, but the adapter is still refreshed and
                // the listener still notified.
                if (result != null) {
                    rooms.addAll(result);
                }
                roomListAdapter.refreshData(rooms);
                roomListRv.getLayoutManager().onRestoreInstanceState(recyclerViewState);
                if (listener != null) {
                    boolean hasDevices = false;
                    // Only the first room is checked; hasDevices is true only when it exists and
                    // has at least one device.
                    if (rooms != null && rooms.size() > 0 && rooms.get(0) != null && rooms.get(0).getDevices() != null && rooms.get(0).getDevices().size() > 0) {
                        hasDevices = true;
                    }
                    listener.onRoomLayoutComplete(hasDevices);
                }

                // Once the server marks a page as last, load-more stays off until clearRoomList
                // turns it back on.
                if (pageEntity.isLast) {
                    refresh_layout.setNoMoreData(true);
                }
                finishLoadMore();
            }

            @Override
            public void onError(String errorCode, String msg) {
                super.onError(errorCode, msg);
                // Rolls page back only for a load-more request that is still the latest one, so
                // the next pull retries the same page; onResume's page-1 request never changes the
                // counter.
                if (page > 1 && page == RoomFragment.this.page) RoomFragment.this.page--;
                finishLoadMore();
            }

            @Override
            public void onFailure(Call<CommonResponse<ArrayList<Room>>> call, Throwable t) {
                super.onFailure(call, t);
                if (page > 1 && page == RoomFragment.this.page) RoomFragment.this.page--;
                finishLoadMore();
            }


            // Closes the loading footer only if it is still showing, because onLoadMore may
            // already have closed it.
            private void finishLoadMore() {
                if (isDestroy) {
                    return;
                }
                if (refresh_layout.isLoading()) {
                    refresh_layout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Empties the list in place and clears the no-more-data state, so that load-more works again
     * before the reload.
     */
    public void clearRoomList() {
        if (rooms != null && rooms.size() > 0) {
            rooms.clear();
            roomListAdapter.refreshData(rooms);
        }
        refresh_layout.setNoMoreData(false);
    }

    /**
     * If the list has a CoordinatorLayout behavior, it must be a DragDismissBehavior or the cast
     * throws; the fragment itself becomes its dismiss listener.
     */
    private void initListener() {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) roomListRv.getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior != null) {
            ((DragDismissBehavior) behavior).setOnDismissListener(this);
        }
    }


    /**
     * Creates a fresh rooms list each time the view is built, so data from an earlier view is not
     * kept.
     */
    private void initView() {
        rooms = new ArrayList<>();
        roomListAdapter = new RoomListAdapter(getActivity(), rooms);
        roomListAdapter.setSelectItemListener(new RoomListAdapter.SelectItemListener() {
            @Override
            public void OnRoomSelected(long roomId, String roomName) {
                RoomManagerImpl.getInstance().selectRoom(roomId, roomName);

                fragmentSwitchListener.onGoingHome();
            }

            // Load-more is turned off while the adapter reports no rows, and turned back on once
            // rows arrive.
            @Override
            public void onDataSizeChange(boolean isEmpty) {
                if (refresh_layout != null) {
                    refresh_layout.setEnableLoadMore(!isEmpty);
                }
            }
        });

        roomListRv.setAdapter(roomListAdapter);
        roomListRv.setLayoutManager(new CustLinearLayoutManager(getActivity()));

        refresh_layout.setOnLoadMoreListener(this);
    }

    public void setOnSwitchListener(IFragmentSwitchListener fragmentSwitchListener) {
        this.fragmentSwitchListener = fragmentSwitchListener;
    }


    /**
     * isDestroy is set before unbind so that pending callbacks see it, and both listeners
     * registered in onCreateView are removed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isDestroy = true;
        DeviceManagerImpl.getInstance().removeOnDeviceListener(this);
        DeviceManagerImpl.getInstance().removeOnWifiLockListener(this);

        unbinder.unbind();
    }

    /**
     * Of the IFragmentSwitchListener callbacks, only onGoingHome does anything here.
     */
    @Override
    public void enableSlide(boolean slide) {

    }

    /**
     * Does the same as the home button: it clears the selected room, then hands navigation to the
     * host.
     */
    @Override
    public void onGoingHome() {
        RoomManagerImpl.getInstance().deselectRoom();
        fragmentSwitchListener.onGoingHome();
    }

    @Override
    public void onGoingScene() {

    }

    @Override
    public void onGoingRoom() {

    }

    @Override
    public void onGoingDevice() {

    }

    /**
     * Of the device callbacks, only OnDeviceUpdated acts; insertions and the other update forms
     * are ignored.
     */
    @Override
    public void OnDeviceInsert(Device device) {

    }

    /**
     * Looks for rooms whose id equals the device's parent room id and replaces every device with
     * the same id. If that room's row is on screen, the same slot in its nested adapter is
     * replaced and redrawn. The room index is used as the adapter position, so rooms and adapter
     * rows must stay in the same order.
     */
    @Override
    public void OnDeviceUpdated(Device device) {
        if (device == null) {
            return;
        }
        for (int i = 0; i < rooms.size(); i++) {
            if (device.getDeviceParentRoomId() == rooms.get(i).getId().intValue()) {
                for (int j = 0; j < rooms.get(i).getDevices().size(); j++) {
                    Device roomDevice = rooms.get(i).getDevices().get(j);
                    if (device.getId().equals(roomDevice.getId())) {
                        // One index is used for both the room's device list and the nested
                        // adapter's list, so the two must hold devices in the same order.
                        int position = rooms.get(i).getDevices().indexOf(roomDevice);
                        try {
                            rooms.get(i).getDevices().set(position, device);

                            if (roomListRv != null) {
                                RoomListAdapter.ViewHolder viewHolder = (RoomListAdapter.ViewHolder) roomListRv.findViewHolderForAdapterPosition(i);
                                if (viewHolder != null) {
                                    viewHolder.dragDeviceListAdapter.getActives().set(position, device);
                                    viewHolder.dragDeviceListAdapter.notifyItemChanged(position);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

    }


    @Override
    public void OnDeviceUpdated2(Device oldDevice, Device device) {

    }


    @Override
    public void OnDeviceUpdatedJson(String json) {

    }


    /**
     * Finds the first device whose dataId matches the reply, sets its status from the reply's
     * state text and redraws that tile if it is visible. It returns after the first match and does
     * nothing before initView has created the adapter.
     */
    @Override
    public void onDoorLockReply(DoorLockReply bean) {
        if (bean == null) {
            return;
        }
        if (roomListAdapter != null) {
            for (int i = 0; i < rooms.size(); i++) {
                List<Device> devices = rooms.get(i).getDevices();
                for (int j = 0; j < devices.size(); j++) {
                    Device d = devices.get(j);
                    if (bean.data.dataId.equals(d.getDataId())) {
                        int position = devices.indexOf(d);
                        // The status is changed on the existing object, so the set below stores
                        // the same instance again.
                        devices.get(j).setStatus(Active.statusStr2Int(bean.data.deviceStateEnum));
                        try {
                            devices.set(position, devices.get(j));

                            if (roomListRv != null) {
                                RoomListAdapter.ViewHolder viewHolder = (RoomListAdapter.ViewHolder) roomListRv.findViewHolderForAdapterPosition(i);
                                if (viewHolder != null) {
                                    viewHolder.dragDeviceListAdapter.getActives().set(position, devices.get(j));
                                    viewHolder.dragDeviceListAdapter.notifyItemChanged(position);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    }
                }
            }
        }
    }


    /**
     * Reached through the click listeners attached by RoomFragment_ViewBinding. The add button
     * opens EditRoomActivity with a new, empty Room as "current_room".
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.userBtn:

                Intent intent = new Intent(getActivity(), PersonalActivity.class);
                startActivity(intent);
                break;
            case R.id.addBtn:
                Intent addRoomIntent = new Intent(getActivity(), EditRoomActivity.class);
                addRoomIntent.putExtra("current_room", new Room());
                startActivity(addRoomIntent);
                break;
            case R.id.homeBtn:
                RoomManagerImpl.getInstance().deselectRoom();

                fragmentSwitchListener.onGoingHome();
                break;
        }
    }

    /**
     * The stored context is used for the dp conversions in getHollowOutShapeLocationWithDevice.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    /**
     * 获取房间列表的作标
     *
     * @return data0: x
     * data1: y
     */
    public int[] getHollowOutShapeLocation() {
        int[] data = new int[2];
        this.roomListRv.getLocationOnScreen(data);
        return data;
    }

    /**
     * 获取房间列表带设备的作标
     *
     * @return data0: x
     * data1: y
     */
    public int[] getHollowOutShapeLocationWithDevice() {
        // Starts from the list's screen position and shifts it right by 20 dp and down by a net
        // 195 dp (340 minus 145). If those convert to 40, 680 and 290 px, a list at (0, 300)
        // yields (40, 690).
        int[] data = new int[2];
        this.roomListRv.getLocationOnScreen(data);
        data[0] += DimenUtil.dp2px(mContext, 20.f);
        data[1] += DimenUtil.dp2px(mContext, 340.f);
        data[1] -= DimenUtil.dp2px(mContext, 145.f);
        return data;
    }

    /**
     * page is raised before the request, and the error callbacks lower it again.
     * finishLoadMore(2000) closes the footer after 2000 ms even if no callback arrives.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        getRoomList(page, ONE_PAGE_SIZE);
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore(2000);
        }
    }


    public void setOnRoomLayoutCompleteListener(OnRoomLayoutCompleteListener listener) {
        this.listener = listener;
    }

    /**
     * hasData carries the hasDevices value from getRoomList, which is true only when the first
     * room has at least one device.
     */
    public interface OnRoomLayoutCompleteListener {
        void onRoomLayoutComplete(boolean hasData);
    }


}
