/*
 * Lets the user pick a target room for one device and moves the device there. onCreate reads the
 * current room id, device id, device type and a controller flag from the intent. It then loads the
 * current area's rooms into a checkable list, with the current room pre-checked. Tapping a room
 * updates the label, and confirming sends the move request for the checked room. On success it
 * posts a ProductCategoryListEvent, returns result code 104 with the room's name and id, and
 * finishes.
 */
package com.fenlevex.winhome.activity;

import android.content.Intent;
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
import com.fenlevex.winhome.adapter.CheckableListAdapter;
import com.fenlevex.winhome.adapter.model.CheckableBean;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.data.Room;
import com.fenlevex.winhome.eventbus.ProductCategoryListEvent;
import com.fenlevex.winhome.main.MainV2ManagerImpl;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.body.MoveDeviceBody;
import com.fenlevex.winhome.network.body.MoveDeviceBody2;
import com.fenlevex.winhome.network.body.RoomListBody;
import com.fenlevex.winhome.network.response.RoomListResponse;
import com.fenlevex.winhome.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MoveDeviceRoomActivity extends BaseActivity implements CheckableListAdapter.OnItemClickListener {
    ImageView backIv;
    TextView titleTv;
    TextView confirmTv;
    ImageView cancelIv;
    RelativeLayout toolbarLayout;
    TextView descriptionTv;
    RecyclerView itemRv;
    TextView locationTv;
    TextView cancelTv;
    LinearLayout locationLayout;

    /**
     * Shared by the adapter and the room loaders. getChosenRoomBean replaces it with the adapter's
     * own list.
     */
    private List<CheckableBean> roomBeans;
    private CheckableListAdapter checkableListAdapter;
    /**
     * targetRoomName is the label shown for the current room. The other two hold the intent's
     * device_id and device_type, which are sent with the move.
     */
    private String targetRoomName, currentEndpointId, currentDataType;
    /**
     * The intent's room_id, or 0 when the extra is absent. The loaded room with this id starts
     * checked.
     */
    private int selectedRoomId;
    private boolean isMovingController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_edit_room_item);
        ButterKnife.bind(this);
        initValue();
        initView();
        getRoomListV2(ConfigService.getInstance().getAreaId());
    }

    /**
     * Loads the family's rooms without their devices and builds beans the same way as
     * getRoomListV2, comparing model Room ids through intValue.
     */
    private void getRoomList() {
        RoomListBody body = new RoomListBody();
        body.familyId = ConfigService.getInstance().getFamilyId();
        body.contanisDevice = false;
        NetworkManager.getRoomList(body, new NetworkManager.ApiCallback<RoomListResponse>() {
            @Override
            public void onSuccess(RoomListResponse result) {
                if (result != null && result.dataList != null) {
                    for (com.fenlevex.winhome.data.model.Room room : result.dataList) {
                        CheckableBean bean = new CheckableBean(room);
                        if (room.getId().intValue() == selectedRoomId) {
                            locationTv.setText(bean.title);
                            bean.isChecked = true;
                            targetRoomName = bean.title;
                        }
                        roomBeans.add(bean);
                        checkableListAdapter.refreshData(roomBeans);
                    }
                    locationTv.setText(getString(R.string.current_device_room_string, targetRoomName));
                }
            }
        });
    }

    /**
     * Loads the rooms for the given area id. Each room becomes a bean appended to roomBeans, and
     * the one whose id equals selectedRoomId is checked and its title saved. A null result leaves
     * the list empty, and errors only show a toast.
     */
    private void getRoomListV2(Integer id) {
        MainV2ManagerImpl.getInstance().roomList(null, null, id, new NetworkManager.ApiCallback<List<Room>>() {
            @Override
            public void onSuccess(List<Room> result) {
                super.onSuccess(result);
                if (result != null) {
                    for (Room room : result) {
                        CheckableBean bean = new CheckableBean(room);
                        if (room.id == selectedRoomId) {
                            locationTv.setText(bean.title);
                            bean.isChecked = true;
                            targetRoomName = bean.title;
                        }
                        roomBeans.add(bean);
                        // Runs once per room, so the adapter is refreshed after every append
                        // rather than once at the end.
                        checkableListAdapter.refreshData(roomBeans);
                    }
                    // Overwrites the plain title set inside the loop. Example: room_id 5 matches a
                    // room titled "Kitchen", so the label shows current_device_room_string
                    // formatted with "Kitchen". With no match, the none string is used instead.
                    locationTv.setText(getString(R.string.current_device_room_string, targetRoomName));
                }
            }

            @Override
            public void onError(String errorNo, String errorMsg) {
                super.onError(errorNo, errorMsg);
                showShortToast(errorMsg);
            }
        });
    }

    private void initValue() {
        // Default label used when no loaded room matches selectedRoomId.
        targetRoomName = getString(R.string.none);
        selectedRoomId = getIntent().getIntExtra("room_id", 0);
        isMovingController = getIntent().getBooleanExtra("is_moving_controller", false);
        currentDataType = getIntent().getStringExtra("device_type");
        currentEndpointId = getIntent().getStringExtra("device_id");
        roomBeans = new ArrayList<>();
        // The adapter is built over the same list instance that the loaders append to, before
        // initView attaches it to the RecyclerView.
        checkableListAdapter = new CheckableListAdapter(this, roomBeans, true);
        checkableListAdapter.setOnItemClickListener(this);
    }

    private void initView() {
        toolbarLayout.setBackgroundColor(getResources().getColor(R.color.white_main));
        cancelIv.setVisibility(View.GONE);
        confirmTv.setVisibility(View.VISIBLE);
        confirmTv.setText(R.string.done);
        titleTv.setText(R.string.move_device);
        descriptionTv.setText(R.string.choose_device_target_room);
        itemRv.setAdapter(checkableListAdapter);
        itemRv.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemRv.addItemDecoration(dividerItemDecoration);
    }

    /**
     * Back just finishes without setting a result. Confirm needs a checked room and shows the
     * please_choose_a_room toast otherwise.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backIv:
                finish();
                break;
            case R.id.confirmTv:
                CheckableBean nowRoomBean = getChosenRoomBean();
                if (nowRoomBean == null) {
                    ToastUtils.showToast(getString(R.string.please_choose_a_room));
                } else {
                    goalDeviceRoomUpd(nowRoomBean);
                }
                break;
        }
    }

    /**
     * Moves the device identified by device_id and device_type into the chosen room, using the
     * bean's index cast to int as the room id. On success, the refresh event is posted, then the
     * result intent is set with room_id as a String, and the activity finishes. Errors only show a
     * toast and keep the screen open.
     */
    private void goalDeviceRoomUpd(final CheckableBean targetRoom){
        MoveDeviceBody moveDeviceBody = new MoveDeviceBody();
        moveDeviceBody.roomId = (int) targetRoom.index;
        moveDeviceBody.dataId = currentEndpointId;
        moveDeviceBody.dataTypeEnum = currentDataType;
        NetworkManager.goalDeviceRoomUpd(moveDeviceBody, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                //通知家居更新布局
                ProductCategoryListEvent event = new ProductCategoryListEvent();
                event.savePosition = true;
                event.h5RefreshType = 6;
                event.h5ParamsType = 1;
                EventBus.getDefault().post(event);
                Intent intent = new Intent();
                intent.putExtra("room_name", targetRoom.title);
                intent.putExtra("room_id", String.valueOf(targetRoom.index));
                intent.putExtra("is_moving_controller", isMovingController);
                setResult(104, intent);
                finish();
            }

            @Override
            public void onError(String errorNo, String errorMsg) {
                ToastUtils.showToast(errorMsg);
            }
        });
    }

    /**
     * Returns the first checked bean in the adapter's list, or null when none is checked. As a
     * side effect, roomBeans is reassigned to that list.
     */
    private CheckableBean getChosenRoomBean() {
        roomBeans = checkableListAdapter.getBeans();
        CheckableBean result = null;
        for (CheckableBean bean : roomBeans) {
            if (bean.isChecked) {
                result = bean;
                break;
            }
        }
        return result;
    }

    /**
     * Variant of the move that sends device_id parsed as an int endpointId. If parsing fails, the
     * stack trace is printed and the request still goes out with whatever endpointId the body
     * already held. Success handling matches goalDeviceRoomUpd.
     */
    private void moveDeviceRoom(final CheckableBean targetRoom) {
        MoveDeviceBody moveDeviceBody = new MoveDeviceBody();
        moveDeviceBody.roomId = (int) targetRoom.index;
        try {
            moveDeviceBody.endpointId = Integer.parseInt(currentEndpointId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        NetworkManager.moveDeviceRoom(moveDeviceBody, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                //通知家居更新布局
                ProductCategoryListEvent event = new ProductCategoryListEvent();
                event.savePosition = true;
                event.h5RefreshType = 6;
                event.h5ParamsType = 1;
                EventBus.getDefault().post(event);
                Intent intent = new Intent();
                intent.putExtra("room_name", targetRoom.title);
                intent.putExtra("room_id", String.valueOf(targetRoom.index));
                intent.putExtra("is_moving_controller", isMovingController);
                setResult(104, intent);
                finish();
            }

            @Override
            public void onError(String errorNo, String errorMsg) {
                ToastUtils.showToast(errorMsg);
            }
        });
    }

    /**
     * Variant that sends device_id as a string deviceId, with the same success and error handling.
     */
    private void moveDeviceRoomByDeviceId(final CheckableBean targetRoom) {
        MoveDeviceBody2 moveDeviceBody2 = new MoveDeviceBody2();
        moveDeviceBody2.roomId = (int) targetRoom.index;
        moveDeviceBody2.deviceId = currentEndpointId;
        NetworkManager.moveDeviceRoomByDeviceId(moveDeviceBody2, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                //通知家居更新布局
                ProductCategoryListEvent event = new ProductCategoryListEvent();
                event.savePosition = true;
                event.h5RefreshType = 6;
                event.h5ParamsType = 1;
                EventBus.getDefault().post(event);
                Intent intent = new Intent();
                intent.putExtra("room_name", targetRoom.title);
                intent.putExtra("room_id", String.valueOf(targetRoom.index));
                intent.putExtra("is_moving_controller", isMovingController);
                setResult(104, intent);
                finish();
            }

            @Override
            public void onError(String errorNo, String errorMsg) {
                ToastUtils.showToast(errorMsg);
            }
        });
    }


    /**
     * Only updates the label to the clicked room's title. Which bean is checked is read back from
     * the adapter's beans on confirm.
     */
    @Override
    public void onClick(int position) {
        locationTv.setText(getString(R.string.current_device_room_string, roomBeans.get(position).title));
    }
}
