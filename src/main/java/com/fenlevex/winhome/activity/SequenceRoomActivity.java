/*
 * Lets the user reorder the family's rooms by long-press dragging in a list and save the new
 * order. onCreate builds the adapter and sets up the shared layout for this use. It then loads the
 * rooms through NetworkManager and hands them to the adapter. Save sends the room ids to the
 * server and closes the screen on success; back closes it without saving.
 */
package com.fenlevex.winhome.activity;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.SequenceRoomAdapter;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.data.model.Room;
import com.fenlevex.winhome.helper.DragRecyclerViewHelper;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.body.RoomListBody;
import com.fenlevex.winhome.network.response.RoomListResponse;
import com.fenlevex.winhome.utils.DimenUtil;
import com.fenlevex.winhome.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SequenceRoomActivity extends BaseActivity {

    ImageView backIv;
    TextView titleTv;
    ImageView otherOperateIv;
    ImageView cancelIv;
    TextView confirmTv;
    TextView locationTv;
    LinearLayout locationLayout;
    RelativeLayout toolbarLayout;
    TextView descriptionTv;
    RecyclerView itemRv;
    TextView cancelTv;

    private SequenceRoomAdapter sequenceRoomAdapter;
    private List<Room> rooms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_edit_room_item);
        ButterKnife.bind(this);
        transparentStateBar();

        // initValue must come before initView, which attaches the adapter created there.
        // getRoomList runs last because its callback refreshes that adapter.
        initValue();
        initView();
        getRoomList();
    }

    private void getRoomList() {
        RoomListBody roomListBody = new RoomListBody();
        roomListBody.familyId = ConfigService.getInstance().getFamilyId();
        roomListBody.contanisDevice = false;
        NetworkManager.getRoomList(roomListBody, new NetworkManager.ApiCallback<RoomListResponse>() {
            @Override
            public void onSuccess(RoomListResponse response) {
                // A null response or a missing dataList leaves the empty list from initValue in
                // place, so saving then sends nothing.
                if (response == null || response.dataList == null) {
                    return;
                }
                // rooms is replaced by the response list and the same list is given to the
                // adapter, so sequenceRoom works on the room objects the adapter received.
                rooms = response.dataList;
                sequenceRoomAdapter.refreshData(rooms);
            }
        });

    }

    private void initValue() {
        rooms = new ArrayList<>();
        sequenceRoomAdapter = new SequenceRoomAdapter(this, rooms);
    }

    private void initView() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) toolbarLayout.getLayoutParams();
        // Sets a 36dp top margin on the toolbar, converted to pixels for the screen's density.
        lp.topMargin = DimenUtil.dp2px(this,36);
        toolbarLayout.setLayoutParams(lp);

        // The layout is shared, so the description, location row and cancel icon are hidden, and
        // confirmTv is shown and relabelled as save.
        descriptionTv.setVisibility(View.GONE);
        locationLayout.setVisibility(View.GONE);
        cancelIv.setVisibility(View.GONE);
        confirmTv.setVisibility(View.VISIBLE);
        confirmTv.setText(R.string.save);
        titleTv.setText(R.string.sequence_room);
        itemRv.setAdapter(sequenceRoomAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        itemRv.setLayoutManager(layoutManager);
        DividerItemDecoration dividerLine = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemRv.addItemDecoration(dividerLine);
        DragRecyclerViewHelper.DragRecyclerViewCallback dragRecyclerViewCallback = new DragRecyclerViewHelper.DragRecyclerViewCallback(
				sequenceRoomAdapter);
        // Drag starts on long press and swipe is off, so rows can be moved but not swiped away.
        dragRecyclerViewCallback.setCanLongClick(true);
        dragRecyclerViewCallback.setCanSwipe(false);
        DragRecyclerViewHelper dragRecyclerViewHelper = new DragRecyclerViewHelper(dragRecyclerViewCallback);
        dragRecyclerViewHelper.attachToRecyclerView(itemRv);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backIv:
                finish();
                break;
            case R.id.confirmTv:
                sequenceRoom();
                break;
            default:
                break;
        }
    }

    private void sequenceRoom() {
        // With no rooms loaded, save does nothing and the screen stays open.
        if (null == rooms || rooms.isEmpty()) {
            return;
        }
        // Ids are sent in the order of the rooms list, each taken through intValue and widened to
        // long.
        List<Long> roomIds = new ArrayList<>();
        for (Room room : rooms) {
            roomIds.add((long) room.getId().intValue());
        }
        // On success the screen closes; on error the server's description is shown as a toast and
        // the user can try again.
        NetworkManager.sequenceRoom(roomIds, new NetworkManager.ApiCallback<Object>() {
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
}
