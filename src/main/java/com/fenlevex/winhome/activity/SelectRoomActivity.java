/*
 * Shows the rooms of the current area in a two-column grid and binds devices to the chosen rooms.
 * type selects the mode: TYPE_BIND_ROOM_IN binds the device ids to one room, while
 * TYPE_BIND_ROOM_CONTROL adds an "all rooms" entry with id -1 and sends a list of controlled
 * rooms. selectedRoomIdList is shared state; it is seeded when the rooms load, edited by adapter
 * callbacks and expanded in bindManyRoom. When fromClass is SelectZigbDeviceRoomActivity's simple
 * name, a batch of devices from selectList is bound, the back key is blocked, and both success and
 * error move on to SelectZigbDeviceRoom2Activity.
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
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.SelectRoomListAdapter;
import com.fenlevex.winhome.adapter.model.CustomDateBean;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.data.model.Room;
import com.fenlevex.winhome.device.DeviceManagerImpl;
import com.fenlevex.winhome.eventbus.ProductCategoryListEvent;
import com.fenlevex.winhome.eventbus.ZigbDeviceBindRoomEvent;
import com.fenlevex.winhome.main.MainV2ManagerImpl;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.body.BindDeviceBody;
import com.fenlevex.winhome.network.body.RoomListBody;
import com.fenlevex.winhome.network.response.RoomListResponse;
import com.fenlevex.winhome.product.ProductManager;
import com.fenlevex.winhome.product.ProductManagerImpl;
import com.fenlevex.winhome.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class SelectRoomActivity extends BaseActivity {
    private final String TAG = SelectRoomActivity.class.getSimpleName();

    TextView cancelBtn;
    Button confirmBtn;
    RecyclerView roomListRv;

    private SelectRoomListAdapter selectRoomListAdapter;
    private List<Room> rooms;

    /**
     * Passed through unchanged to SelectZigbDeviceRoom2Activity, except that a failed bind in the
     * batch flow sets it to false.
     */
    private boolean selectAll;
    private List<CustomDateBean> selectList;
    private ProductManager productManager;
    private int type;
    private String fromClass;
    /**
     * Last tapped position; as an int field it starts at 0, so without a tap setZigbDeviceList
     * names the first room.
     */
    private int selectPos;
    public static final int TYPE_BIND_ROOM_IN = 1001;
    public static final int TYPE_BIND_ROOM_CONTROL = 1002;
    public static final int ROOM_ALL_ID = -1;
    TextView tvTitle;
    TextView tvCancelTip;
    /**
     * Ids of the selected rooms; in control mode it may hold ROOM_ALL_ID until bindManyRoom
     * expands it.
     */
    private List<Integer> selectedRoomIdList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_room);
        ButterKnife.bind(this);
        transparentStateBar();

        initValue();
        initView();
        initListener();
        // Must run after initView, because the callback refills rooms and refreshes the adapter it
        // creates.
        getRoomListV2(ConfigService.getInstance().getAreaId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the product manager's success flag each time the screen comes back to the
        // foreground.
        ProductManagerImpl.getInstance().setSuccess(false);
    }

    private void getRoomListV2(Integer areaId) {

        // The response's room objects are converted into the adapter's Room model, keeping only id
        // and name.
        MainV2ManagerImpl.getInstance().roomList(null, null, areaId, new NetworkManager.ApiCallback<List<com.fenlevex.winhome.data.Room>>() {

@Override
public void onSuccess(List<com.fenlevex.winhome.data.Room> data) {
    super.onSuccess(data);
    if (data != null) {
        rooms.clear();
        // In control mode the "all rooms" entry goes first, created with status true, and its id
        // is recorded as selected.
        if (type == TYPE_BIND_ROOM_CONTROL) {
            Room room = new Room(ROOM_ALL_ID, "全部房间", true);
            rooms.add(room);
            selectedRoomIdList.add(ROOM_ALL_ID);

        }
        for (int i = 0; i < data.size(); i++) {
            com.fenlevex.winhome.data.Room mRoom = data.get(i);
            Room room = new Room(mRoom.id, mRoom.roomName);
            rooms.add(room);
        }

        // The first room is preselected unless the list holds just ROOM_ALL_ID. In bind-in mode,
        // rooms [10, 11] give the selection [10]; in control mode the selection stays [-1].
        if (!(selectedRoomIdList.size() == 1 && (selectedRoomIdList.get(0) == ROOM_ALL_ID))) {
            if (rooms != null && rooms.size() > 0) {
                rooms.get(0).setStatus(true);
                selectedRoomIdList.add(rooms.get(0).getId());
            }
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

    private void getRoomList() {
        RoomListBody body = new RoomListBody();
        body.familyId = ConfigService.getInstance().getFamilyId();
        body.contanisDevice = false;
        NetworkManager.getRoomList(body, new NetworkManager.ApiCallback<RoomListResponse>() {
            @Override
            public void onSuccess(RoomListResponse data) {
                if (data != null && data.dataList != null) {

                    if (type == TYPE_BIND_ROOM_CONTROL) {
                        Room room = new Room(ROOM_ALL_ID, "全部房间", true);
                        rooms.add(room);
                        selectedRoomIdList.add(ROOM_ALL_ID);

                    }
                    rooms.addAll(data.dataList);
                    int currentRoomId = ConfigService.getInstance().getCurrentRoomId();

                    if (currentRoomId == 0) {
                        if (!(selectedRoomIdList.size() == 1 && (selectedRoomIdList.get(0) == ROOM_ALL_ID))) {
                            if (rooms != null && rooms.size() > 0) {
                                rooms.get(0).setStatus(true);
                                selectedRoomIdList.add(rooms.get(0).getId());
                            }
                        }
                    } else {
                        if (rooms.get(0).getId() == ROOM_ALL_ID) {
                            rooms.get(0).setStatus(false);
                            selectedRoomIdList.clear();//默认选中的房间不包含全部房间
                        }
                        for (int i = 0; i < rooms.size(); i++) {
                            if (rooms.get(i).getId() == currentRoomId) {
                                rooms.get(i).setStatus(true);
                                selectedRoomIdList.add(rooms.get(i).getId());

                                break;
                            }
                        }
                    }

                    selectRoomListAdapter.refreshData(rooms);
                }
            }
        });
    }

    private void initView() {
        rooms = new ArrayList<>();
        String ifPartRoomEnum = productManager.getCurrentBindingProduct().ifPartRoomEnum;

        // Control mode changes the title and shows the cancel tip; the same flag is also passed to
        // the adapter.
        if (this.type == TYPE_BIND_ROOM_CONTROL) {
            tvTitle.setText("请选择要控制的房间");
            tvCancelTip.setVisibility(View.VISIBLE);
        }

        selectRoomListAdapter = new SelectRoomListAdapter(this, rooms, this.type == TYPE_BIND_ROOM_CONTROL);
        roomListRv.setAdapter(selectRoomListAdapter);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        roomListRv.setLayoutManager(gridLayoutManager);
        // In the batch flow the left button reads "cancel" and simply closes the screen; otherwise
        // it reads "skip" and goes to goMainActivity.
        if (TextUtils.equals(SelectZigbDeviceRoomActivity.class.getSimpleName(), fromClass)) {
            cancelBtn.setText(getResources().getString(R.string.cancel));
        } else {
            cancelBtn.setText(getResources().getString(R.string.skip));
        }
    }

    private void initValue() {
        Intent intent = getIntent();
        // type defaults to TYPE_BIND_ROOM_IN; selectList is read only in the batch flow.
        type = intent.getIntExtra("const_param0", TYPE_BIND_ROOM_IN);
        fromClass = intent.getStringExtra("const_param1");
        selectAll = intent.getBooleanExtra("const_param2", false);
        selectList = (List<CustomDateBean>) intent.getSerializableExtra("const_param3");
        productManager = ProductManagerImpl.getInstance();
    }

    private void initListener() {
        selectRoomListAdapter.setOnItemClickListener(new SelectRoomListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                selectPos = position;
                Log.d(TAG, "onClick: " + rooms.get(position).getName());
                // When the room's status is set after the tap, bind-in mode clears the list first
                // so that a single id remains. Control mode clears only when "all rooms" is
                // picked, giving [-1], and otherwise appends. An unset status removes the room's
                // entry.
                if (rooms.get(position).getStatus()) {
                    if (type != TYPE_BIND_ROOM_CONTROL
                            || type == TYPE_BIND_ROOM_CONTROL && rooms.get(position).getId() == ROOM_ALL_ID) {
                        selectedRoomIdList.clear();

                    }
                    selectedRoomIdList.add(rooms.get(position).getId());
                } else {
                    selectedRoomIdList.remove(rooms.get(position).getId());
                }
            }


            @Override
            public void onRemoveAllRoomId() {
                if (type != TYPE_BIND_ROOM_CONTROL) {
                    return;
                }
                for (int i = 0; i < selectedRoomIdList.size(); i++) {
                    if (selectedRoomIdList.get(i) == ROOM_ALL_ID) {
                        selectedRoomIdList.remove(i);
                        break;
                    }
                }
            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Cancel in the batch flow just closes this screen; anywhere else it leaves through
            // the same path as a successful bind.
            case R.id.cancelBtn:
                if (TextUtils.equals(SelectZigbDeviceRoomActivity.class.getSimpleName(), fromClass)) {
                    finish();
                } else {
                    goMainActivity();
                }
                break;
            case R.id.confirmBtn:

                // Confirming with nothing selected shows a toast and sends no request.
                if (selectedRoomIdList.isEmpty()) {
                    showShortToast("房间选择为空");
                    return;
                }

                selectBindRoom();
                break;
        }
    }

    private void selectBindRoom() {
        if (type == TYPE_BIND_ROOM_CONTROL) {
            bindManyRoom();
        } else {
            List<String> list = new ArrayList<>();
            // The batch flow binds every device id in selectList; otherwise only the binding id
            // from ConfigService is sent.
            if (TextUtils.equals(SelectZigbDeviceRoomActivity.class.getSimpleName(), fromClass)) {
                for (CustomDateBean deviceId : selectList) {
                    list.add(deviceId.getId());
                }
            } else {
                list.add(ConfigService.getInstance().getBindingId());
            }
            bindRoom(list);
        }
    }

    /**
     * Builds fresh beans from selectList that keep each id and unit, take selectFlag, and carry
     * the name of the room at selectPos. The list is then handed to DeviceManagerImpl for the next
     * screen.
     */
    private void setZigbDeviceList(boolean selectFlag) {
        List<CustomDateBean> dateBeans = new ArrayList<>();
        for (CustomDateBean date : selectList) {
            CustomDateBean custom = new CustomDateBean(date.getUnit(), selectFlag,
                    rooms.get(selectPos).getName(), false);
            custom.setId(date.getId());
            dateBeans.add(custom);
        }
        DeviceManagerImpl.getInstance().setZigbDeviceList(dateBeans);
    }

    /**
     * This screen finishes after the next activity starts.
     */
    private void goSelectZigbDeviceRoom2Activity() {
        Intent intentSuccess2 = new Intent(this, SelectZigbDeviceRoom2Activity.class);
        intentSuccess2.putExtra("const_param0", selectAll);
        goActivity(intentSuccess2);
        finish();
    }

    private void bindRoom(List<String> list) {
        BindDeviceBody body = new BindDeviceBody();
        body.deviceIds = list;
        // Only the first selected id is sent as the room; in bind-in mode onClick keeps the list
        // at one entry.
        body.roomId = selectedRoomIdList.get(0).intValue();
        body.familyId = ConfigService.getInstance().getFamilyId();
        NetworkManager.bindRoom(body, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                if (TextUtils.equals(SelectZigbDeviceRoomActivity.class.getSimpleName(), fromClass)) {
                    setZigbDeviceList(true);
                    goSelectZigbDeviceRoom2Activity();
                } else {
                    goMainActivity();
                }
            }

            @Override
            public void onError(String errorCode, String message) {
                // In the batch flow an error still moves on: selectAll is forced false, the
                // devices are stored as unselected and a ZigbDeviceBindRoomEvent is posted.
                // Elsewhere the server message is shown as a toast.
                if (TextUtils.equals(SelectZigbDeviceRoomActivity.class.getSimpleName(), fromClass)) {
                    selectAll = false;
                    setZigbDeviceList(false);
                    EventBus.getDefault().post(new ZigbDeviceBindRoomEvent());
                    goSelectZigbDeviceRoom2Activity();
                } else {
                    ToastUtils.showToast(message);
                }
            }
        });
    }

    private void goMainActivity() {

        // Control mode brings MainActivity2 forward with CLEAR_TOP and SINGLE_TOP, which clears
        // activities above an existing instance; this branch does not call finish itself.
        if (type == TYPE_BIND_ROOM_CONTROL) {
            EventBus.getDefault().post(new ProductCategoryListEvent());
            ToastUtils.showToast(getString(R.string.bind_succeed));
            Intent intent = new Intent(this, MainActivity2.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);

        } else {

            String ifPartRoomEnum = productManager.getCurrentBindingProduct().ifPartRoomEnum;
            // For products whose ifPartRoomEnum is "yes" or "one", the caller receives RESULT_OK
            // with const_param0 set to true instead of going to the main screen.
            if (TextUtils.equals("yes", ifPartRoomEnum) || TextUtils.equals("one", ifPartRoomEnum)) {
                setResult(RESULT_OK, getIntent().putExtra("const_param0", true));
                finish();
            } else {
                EventBus.getDefault().post(new ProductCategoryListEvent());
                ToastUtils.showToast(getString(R.string.bind_succeed));
                startActivity(new Intent(this, MainActivity2.class));
                finish();
            }
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In the batch flow the back key is consumed, so the screen can only be left through its
        // buttons or a bind result.
        if (TextUtils.equals(SelectZigbDeviceRoomActivity.class.getSimpleName(), fromClass)) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * In the expansion below, rooms [-1, 10, 11] with the selection [-1] become [10, 11]; a
     * selection that mixes real rooms is sent unchanged.
     */
    private void bindManyRoom() {
        // "All rooms" alone is expanded into every real room id
        if (selectedRoomIdList.size() == 1 &&
                (selectedRoomIdList.get(0) == ROOM_ALL_ID)) {
            selectedRoomIdList.clear();
            for (int i = 0; i < rooms.size(); i++) {
                if (rooms.get(i).getId() != ROOM_ALL_ID)
                    selectedRoomIdList.add(rooms.get(i).getId());
            }
        }

        // Sends the binding id and the selected room ids; only success navigates on, while an
        // error shows a toast.
        NetworkManager.deviceUserCtrlRoom(ConfigService.getInstance().getBindingId(), selectedRoomIdList, new NetworkManager.ApiCallback<Object>() {

            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                goMainActivity();
            }

            @Override
            public void onError(String errorCode, String message) {
                super.onError(errorCode, message);
                showShortToast(message);
            }

            @Override
            public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }
}
