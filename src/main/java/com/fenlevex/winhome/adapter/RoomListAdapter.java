/*
 * Adapter for a vertical list of rooms, where each row holds a horizontal, pageable list of that
 * room's devices fetched through DeviceManagerImpl. An empty or null room list still yields one
 * placeholder row, so count, view type and notify calls all switch on emptiness. Each Room object
 * carries state shared by the binder, the scroll listener and the refresh callbacks: its device
 * cache, its page counter, and its last scroll position and offset. Each holder's loadToken makes
 * only the most recent device request apply its result. Drag and swipe callbacks reorder or remove
 * rooms, and SelectItemListener hears about room taps and about the list turning empty or
 * non-empty.
 */
package com.fenlevex.winhome.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.EditRoomActivity;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.data.model.Active;
import com.fenlevex.winhome.data.model.Device;
import com.fenlevex.winhome.data.model.Room;
import com.fenlevex.winhome.device.DeviceManagerImpl;
import com.fenlevex.winhome.helper.IItemTouchHelperListener;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.response.DeviceResponse;
import com.fenlevex.winhome.utils.DeviceUtils;
import com.fenlevex.winhome.utils.DimenUtil;
import com.fenlevex.winhome.utils.WindowUtils;
import com.fenlevex.winhome.widget.CustLinearLayoutManager;
import com.fenlevex.winhome.widget.MyClassicFooter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.dkzwm.widget.srl.HorizontalSmoothRefreshLayout;
import me.dkzwm.widget.srl.SmoothRefreshLayout;

import retrofit2.Call;

public class RoomListAdapter extends RecyclerView.Adapter implements IItemTouchHelperListener {
    private static final String TAG = RoomListAdapter.class.getSimpleName();
    private List<Room> rooms;
    private Context context;
    /**
     * Receives room taps and emptiness changes; may be null everywhere except the row click
     * handler, which calls it directly.
     */
    private SelectItemListener selectItemListener;


    public void setSelectItemListener(SelectItemListener selectItemListener) {
        this.selectItemListener = selectItemListener;
    }

    public RoomListAdapter(Context context, List<Room> rooms) {
        this.context = context;
        this.rooms = rooms;
    }

    /**
     * Replaces the backing list and redraws every row, which rebinds each visible row and so
     * reloads its devices.
     */
    public void refreshData(List<Room> rooms) {
        this.rooms = rooms;
        notifyDataSetChanged();
        if (selectItemListener != null)
            selectItemListener.onDataSizeChange(rooms == null || rooms.size() == 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e(TAG, "onCreateViewHolder: ------------" + viewType);
        // getItemViewType returns TYPE_CONTENT whenever rooms is non-empty, and TYPE_EMPTY
        // otherwise.
        if (viewType == TYPE_CONTENT) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_room_list, parent, false));
        } else {
            return new EmptyHolder(LayoutInflater.from(context).inflate(R.layout.item_empty_main, parent, false));
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos, List payloads) {
        // Passing to super routes payload binds to the two-argument onBindViewHolder, so partial
        // updates rebind the whole row.
        super.onBindViewHolder(holder, pos, payloads);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        Log.e(TAG, "onBindViewHolder: -------------" + pos);
        // When the list is empty, getItemCount reports 1 and the type is TYPE_EMPTY, so the holder
        // here is an EmptyHolder.
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = ((ViewHolder) holder);
            Room room = rooms.get(pos);
            TextView roomNameTv = viewHolder.roomNameTv;
            ImageView roomBackIv = viewHolder.roomBackIv;
            roomNameTv.setText(room.getName());
            if (!TextUtils.isEmpty(room.getBackgroundUrl())) {
                Glide.with(context).load(room.getBackgroundUrl())
                        .placeholder(R.mipmap.bedroom)
                        .into(viewHolder.roomBackIv);
            } else {
                // Clearing the Glide request first stops a recycled row from later showing an
                // image still loading for the room it held before.
                Glide.with(context).clear(roomBackIv);
                roomBackIv.setImageResource(R.mipmap.bedroom);
            }

            String temperatureMsg = "";

            if (TextUtils.isEmpty(temperatureMsg)) {
                viewHolder.temperatureLayout.setVisibility(View.GONE);
            } else {
                viewHolder.temperatureLayout.setVisibility(View.VISIBLE);
                viewHolder.temperatureTv.setText(temperatureMsg);
            }
            // A recycled holder already has an adapter, so the room's device cache and the
            // adapter's actives are emptied before the reload below. That reload fetches page*10
            // items starting from page 1, so page 3 becomes one request of 30. On the first bind
            // the adapter is created, and removing the item animator makes list refreshes apply
            // without animation.
            if (viewHolder.dragDeviceListAdapter != null) {
                room.getDevices().clear();
                List<Active> actives = viewHolder.dragDeviceListAdapter.getActives();
                if (actives != null) {
                    actives.clear();
                    viewHolder.dragDeviceListAdapter.notifyDataSetChanged();
                }
            } else {
                viewHolder.dragDeviceListAdapter = new DragDeviceListAdapter(context, false, true);
                viewHolder.dragDeviceRv.setAdapter(viewHolder.dragDeviceListAdapter);
                viewHolder.dragDeviceRv.setItemAnimator(null);
            }
            // reload every page loaded so far in a single request
            getRoomDevices(room, 1, room.page * 10, viewHolder);

        } else {
            EmptyHolder emptyHolder = (EmptyHolder) holder;

            ((ViewGroup.MarginLayoutParams) emptyHolder.ie_iv.getLayoutParams()).topMargin = DimenUtil.dp2px(context, 70.0F);
            emptyHolder.ie_iv.setImageResource(R.mipmap.ic_empty_room);
            emptyHolder.ie_tv.setText(context.getString(R.string.empty_room));
        }


    }

    /**
     * View type ids returned by getItemViewType and checked in onCreateViewHolder.
     */
    public static int TYPE_CONTENT = 10002;
    public static int TYPE_EMPTY = 10003;

    /**
     * Placeholder row shown when there are no rooms; its views are looked up directly rather than
     * through a generated binding.
     */
    class EmptyHolder extends RecyclerView.ViewHolder {

        private final ImageView ie_iv;
        private final TextView ie_tv;

        public EmptyHolder(View itemView) {
            super(itemView);
            ie_iv = (ImageView) itemView.findViewById(R.id.ie_iv);
            ie_tv = (TextView) itemView.findViewById(R.id.ie_tv);
        }
    }

    /**
     * Each call bumps the holder's loadToken and captures the new value. A response whose token is
     * no longer current is discarded. For example, a bind sets token 5 and a load-more then sets
     * 6; the reply for 5 arrives and returns without touching the row. pageIndex and pageSize go
     * to the request together with the room id, and every other filter is null.
     */
    private void getRoomDevices(Room room, int pageIndex, int pageSize, final ViewHolder viewHolder) {
        final int token = ++viewHolder.loadToken;

        DeviceManagerImpl.getInstance().getDeviceListByPage(pageIndex,
                pageSize,
                null, room.getId(),
                null,
                null, null, null, null, new NetworkManager.ApiCallback<ArrayList<DeviceResponse>>() {

                    @Override
                    public void onSuccess(ArrayList<DeviceResponse> response, CommonResponse.PageEntity pageEntity) {
                        super.onSuccess(response);
                        if (token != viewHolder.loadToken) {
                            return;
                        }
                        // drop the first item when it repeats the last device already loaded
                        if (pageIndex != 1) {
                            // The duplicate check runs only when both the cache and the new page
                            // are non-empty. If the cache ends with device X and the page starts
                            // with X, that first entry is dropped.
                            if (room.getDevices().size() > 0 && response.size() > 0) {
                                Device first = room.getDevices().get(room.getDevices().size() - 1);
                                Device second = new Device(response.get(0));
                                if (TextUtils.equals(first.getDeviceId(), second.getDeviceId())) {
                                    response.remove(0);
                                }

                            }
                        }

                        // A response with a non-empty subList adds only those sub-devices that
                        // pass needScreen; the parent itself is skipped. A response without
                        // sub-devices is added if it passes needScreen. Every device kept is also
                        // stored through insertDevice.
                        List<Device> devices = new ArrayList<>();
                        for (DeviceResponse p : response) {
                            Device device = new Device(p);
                            if (p.subList != null && !p.subList.isEmpty()) {
                                for (int i = 0; i < p.subList.size(); i++) {

                                    if (DeviceUtils.needScreen(p.subList.get(i).zigbeeTypeEnum)) {
                                        Device tempDevice = new Device(p.subList.get(i));
                                        devices.add(tempDevice);
                                        DeviceManagerImpl.getInstance().insertDevice(tempDevice);
                                    }
                                }
                            } else {
                                if (DeviceUtils.needScreen(p.zigbeeTypeEnum)) {
                                    devices.add(device);
                                    DeviceManagerImpl.getInstance().insertDevice(device);
                                }
                            }
                        }
                        // New devices are appended to the room's cache. The adapter receives a
                        // fresh copy of the list, and the scroll spot saved by the row's scroll
                        // listener is restored. No-more-data is then set from the page's isLast
                        // flag.
                        room.getDevices().addAll(devices);
                        viewHolder.dragDeviceListAdapter.refreshAllData2(room, new ArrayList<>(room.getDevices()));
                        viewHolder.layoutManager.scrollToPositionWithOffset(room.lastPosition, room.lastOffset);
                        finishLoadMore(viewHolder);
                        viewHolder.refreshLayout.setEnableNoMoreData(pageEntity.isLast);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        // Error and failure end the load-more indicator, just as success does.
                        finishLoadMore(viewHolder);
                        super.onError(errorCode, errorMessage);
                    }

                    @Override
                    public void onFailure(Call<CommonResponse<ArrayList<DeviceResponse>>> call, Throwable t) {
                        finishLoadMore(viewHolder);
                        super.onFailure(call, t);
                    }

                    // Only an active load-more is completed here; the pull-to-refresh state is
                    // left alone.
                    private void finishLoadMore(ViewHolder viewHolder) {
                        if (viewHolder.refreshLayout.isLoadingMore())
                            viewHolder.refreshLayout.refreshComplete();
                    }
                });
    }

    @Override
    public void onItemMove(int initPos, int currentPos) {
        // Swaps the two rooms in the list itself, so the new order persists in the backing list.
        Collections.swap(rooms, initPos, currentPos);
        notifyItemMoved(initPos, currentPos);
        if (selectItemListener != null)
            selectItemListener.onDataSizeChange(rooms == null || rooms.size() == 0);
    }

    @Override
    public void onItemDelete(int pos) {
        // When the last room is removed, the count stays at 1 because the placeholder takes its
        // place. A full refresh is needed there, since notifyItemRemoved would not match the
        // unchanged count.
        rooms.remove(pos);
        if (rooms.isEmpty()) notifyDataSetChanged();
        else notifyItemRemoved(pos);
        if (selectItemListener != null)
            selectItemListener.onDataSizeChange(rooms == null || rooms.size() == 0);
    }

    @Override
    public void onClearView() {
        // Runs when a drag or swipe ends. Rebinding every row makes each visible room reload its
        // devices.
        notifyDataSetChanged();
        if (selectItemListener != null)
            selectItemListener.onDataSizeChange(rooms == null || rooms.size() == 0);
    }

    @Override
    public int getItemCount() {
        // Reports one row for the placeholder when there are no rooms.
        if (rooms == null || rooms.size() == 0) return 1;
        return rooms.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (rooms != null && rooms.size() > 0) {
            return TYPE_CONTENT;
        }
        return TYPE_EMPTY;
    }

    /**
     * Requires a non-null list. If the list was empty, size becomes 1 and the placeholder row must
     * turn into a content row, so everything is refreshed instead of calling notifyItemInserted.
     */
    public void insert(Room room) {
        rooms.add(0, room);
        if (rooms.size() == 1) notifyDataSetChanged();
        else notifyItemInserted(0);
    }

    public void update(Room room) {

    }

    public void update2(int pos) {
        // Rebinding this row clears and reloads its devices.
        notifyItemChanged(pos);
    }

    public void delete(int pos) {
        // A negative position or an empty list returns without changes; otherwise removal and
        // notification follow the same rules as onItemDelete.
        if (pos < 0 || rooms.size() <= 0) {
            return;
        }
        rooms.remove(pos);
        if (rooms.isEmpty()) notifyDataSetChanged();
        else notifyItemRemoved(pos);
        if (selectItemListener != null)
            selectItemListener.onDataSizeChange(rooms == null || rooms.size() == 0);
    }

    /**
     * Holder for one room row; the generated binding fills its view fields during construction.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView roomBackIv;
        TextView roomNameTv;
        TextView temperatureTv;
        RelativeLayout temperatureLayout;
        TextView humidityTv;
        RelativeLayout humidityLayout;
        TextView airTv;
        RelativeLayout airLayout;
        RecyclerView dragDeviceRv;
        RelativeLayout contentLayout;
        HorizontalSmoothRefreshLayout refreshLayout;
        MyClassicFooter footer;
        ProgressBar pb;
        public DragDeviceListAdapter dragDeviceListAdapter;

        public List<Device> devices;
        CustLinearLayoutManager layoutManager;
        /**
         * Counter raised by every getRoomDevices call for this row, so only the newest response is
         * applied.
         */
        int loadToken;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The device strip scrolls horizontally, and nested scrolling is off.
            layoutManager = new CustLinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            dragDeviceRv.setLayoutManager(layoutManager);
            dragDeviceRv.setNestedScrollingEnabled(false);
            dragDeviceRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // getAdapterPosition can be -1 or out of range while layout is changing, so it
                    // is checked before indexing rooms.
                    int pos = getAdapterPosition();
                    if (rooms == null || rooms.size() <= pos || pos < 0) {
                        return;
                    }
                    Room room = rooms.get(pos);
                    View firstChildAt = layoutManager.getChildAt(0);
                    if (firstChildAt != null) {
                        // Stores the first visible child's adapter position and its left edge in
                        // the Room. getRoomDevices uses these to restore the strip's scroll after
                        // a reload.
                        room.lastOffset = firstChildAt.getLeft();
                        room.lastPosition = layoutManager.getPosition(firstChildAt);
                    }
                }
            });
            // Every footer state shows the same string, and the arrow is hidden.
            footer.setPullUpRes(R.string.sr_loading2);
            footer.setLoadingRes(R.string.sr_loading2);
            footer.setReleaseToLoadRes(R.string.sr_loading2);
            footer.setLoadSuccessfulRes(R.string.sr_loading2);
            footer.setLoadFailRes(R.string.sr_loading2);
            footer.setNoMoreDataRes(R.string.sr_loading2);
            footer.setArrowIvGone();

            itemView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    int pos = getAdapterPosition();
                    if (rooms == null || rooms.size() <= pos || pos < 0) {
                        return;
                    }

                    long roomId = rooms.get(pos).getId().intValue();
                    String roomName = rooms.get(pos).getName();

                    // The tapped room's background URL is stored in ConfigService before the
                    // listener is told which room was chosen.
                    ConfigService.getInstance().setCurrentRoomBackgroundUrl(rooms.get(pos).getBackgroundUrl());
                    RoomListAdapter.this.selectItemListener.OnRoomSelected(roomId, roomName);
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (rooms == null || rooms.size() <= getAdapterPosition() || getAdapterPosition() < 0) {
                        return false;
                    }
                    // Vibrates for 70 ms, which requires context to be an Activity. Then it opens
                    // EditRoomActivity with the room as a Serializable extra under "current_room".
                    // Returning true consumes the long press.
                    WindowUtils.vibrate((Activity) context, 70L);
                    Intent intent = new Intent(context, EditRoomActivity.class);
                    intent.putExtra("current_room", (Serializable) rooms.get(getAdapterPosition()));
                    context.startActivity(intent);
                    return true;
                }
            });


            refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefreshing() {
                    // Pull-to-refresh empties this room's cache, shows an empty strip and resets
                    // page to 1, but issues no request here. No-more-data is reset so loading more
                    // is allowed again.
                    if (getAdapterPosition() > -1) {
                        rooms.get(getAdapterPosition()).getDevices().clear();
                        dragDeviceListAdapter.refreshAllData2(rooms.get(getAdapterPosition()), new ArrayList<>(rooms.get(getAdapterPosition()).getDevices()));
                        rooms.get(getAdapterPosition()).page = 1;
                    }
                    refreshLayout.setEnableNoMoreData(false);

                }

                @Override
                public void onLoadingMore() {
                    // Load-more raises the room's page and fetches only that page, in size 10. For
                    // example, page 2 requests items 11 to 20. A later rebind fetches 20 items in
                    // one call from page 1.
                    if (getAdapterPosition() < 0) {
                        return;
                    }
                    rooms.get(getAdapterPosition()).page++;
                    getRoomDevices(rooms.get(getAdapterPosition()),rooms.get(getAdapterPosition()).page,10, ViewHolder.this);

                }
            });
        }


    }

    /**
     * Callback for the screen hosting the list: a tapped room's id and name, and whether the room
     * list is now empty.
     */
    public interface SelectItemListener {
        void OnRoomSelected(long roomId, String roomName);

        void onDataSizeChange(boolean isEmpty);
    }

    /**
     * Dispatches a cancel event stamped with the current uptime at coordinates 0,0. This ends the
     * touch gesture the RecyclerView is tracking.
     */
    public void forceStopRecyclerViewScroll(RecyclerView recyclerView) {
        long now = SystemClock.uptimeMillis();
        MotionEvent cancelEvent = MotionEvent.obtain(now, now,
                MotionEvent.ACTION_CANCEL, 0, 0, 0);
        recyclerView.dispatchTouchEvent(cancelEvent);
    }


}
