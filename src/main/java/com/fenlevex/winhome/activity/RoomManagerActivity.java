/*
 * Shows the rooms of one area, passed in through the launching intent, and lets the user create,
 * open, delete, move, pin to top and drag-reorder them. Every resume reloads the rooms from the
 * server into roomList. The room whose state is "hidden" is taken out of that list and handed to
 * the adapter as a footer. Edit mode is toggled from the title bar, and its batch actions work on
 * the adapter's checkList of selected rooms. Reorders, pins and edit-mode exits push the current
 * roomList id order to the server through roomOrderBatch.
 */
package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.we.swipe.helper.WeSwipe;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.AreaStaggeredDialogAdapter;
import com.fenlevex.winhome.adapter.RoomManagerAdapter;
import com.fenlevex.winhome.data.Area;
import com.fenlevex.winhome.data.Room;
import com.fenlevex.winhome.dialog.AreaFallFlowPopupWindow;
import com.fenlevex.winhome.dialog.CommonDialog;
import com.fenlevex.winhome.helper.DragRecyclerViewHelper;
import com.fenlevex.winhome.main.MainV2ManagerImpl;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.notification.NotificationManagerImpl;
import com.fenlevex.winhome.utils.ClickUtils;
import com.fenlevex.winhome.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;

public class RoomManagerActivity extends BaseActivity {
    private static final String TAG = RoomManagerActivity.class.getSimpleName();
    private List<com.fenlevex.winhome.data.model.Room> rooms = new ArrayList<>();

    @BindView(R.id.arm_iv_create)
    ImageView arm_iv_create;
    @BindView(R.id.arm_rl_root)
    RelativeLayout arm_rl_root;
    @BindView(R.id.arm_rv)
    RecyclerView arm_rv;
    private RoomManagerAdapter adapter;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.tv_left)
    TextView tv_left;

    @BindView(R.id.arm_cl_tools)
    ConstraintLayout arm_cl_tools;
    /**
     * Whether every listed room is selected; it also picks the right title label between "全选" and
     * "取消全选".
     */
    private boolean isAllCheck;
    private Area area;
    /**
     * Stays -1 when the intent carries no area; it is sent as is to the room list and create
     * requests, and compared against area ids in the move popup.
     */
    private int areaId = -1;
    /**
     * Handed to the adapter at construction; the code changes this list in place and then notifies
     * the adapter, rather than replacing it.
     */
    private List<Room> roomList = new ArrayList<>();
    private Unbinder bind;
    /**
     * dialog is the batch-delete confirmation, built on first use and then reused.
     */
    private CommonDialog dialog, dialog2;
    /**
     * The room with state "hidden" from the latest load, shown by the adapter as its footer
     * instead of as a list row.
     */
    private Room footerRoom;
    /**
     * Delivers message 104, which leaves edit mode, 500 ms after a batch delete succeeds.
     */
    private Handler mHandler;
    /**
     * Drag is off at start; setEditMode turns long-press dragging on only while editing.
     */
    private DragRecyclerViewHelper.DragRecyclerViewCallback callback;
    private AreaFallFlowPopupWindow popupWindow;
    private List<Area> areaList = new ArrayList<>();
    /**
     * Area chosen in the move popup; areaList presets it to the current area before the popup
     * opens.
     */
    private Area checkArea;
    /**
     * Index of the current area inside areaList, used as the popup's preselected item.
     */
    private int checkPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_manager);
        bind = ButterKnife.bind(this);
        setStatusBar(false, true);
        initValue();
        // initValue runs first so that area, areaId and mHandler are set before any listener can
        // use them.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the screen, so rooms changed in the create or settings
        // screens show up.
        doOperate();
    }

    private void doOperate() {
        roomAndDeviceCountList(areaId);
    }

    private void initView() {
        initTitle();

        arm_rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RoomManagerAdapter(this, roomList);
        arm_rv.setAdapter(adapter);
        // Swipe handling comes from WeSwipe, so the drag callback below has its own swipe turned
        // off.
        WeSwipe.attach(arm_rv);
        callback = new DragRecyclerViewHelper.DragRecyclerViewCallback(adapter);
        callback.setCanLongClick(false);
        callback.setCanSwipe(false);
        DragRecyclerViewHelper helper = new DragRecyclerViewHelper(callback);
        helper.attachToRecyclerView(arm_rv);
        adapter.setOnAreaItemListener(new RoomManagerAdapter.OnAreaItemListener() {
            @Override
            public void clickItem(int position, Room room) {
                Log.e(TAG, "clickItem: " + position);
                Intent intent = new Intent(RoomManagerActivity.this, RoomSettingActivity.class);
                intent.putExtra("const_param0", room);
                intent.putExtra("const_param1", area);
                // The third extra is true only for a room whose state is "hidden".
                intent.putExtra("const_param2", TextUtils.equals(room.stateEnum, "hidden") ? true : false);
                // Shares request code 10002 with room creation; onActivityResult reloads the list
                // when either returns RESULT_OK.
                startActivityForResult(intent, 10002);
            }

            @Override
            public void delete(int position) {
                if (ClickUtils.isFastClick())
                    return;
                CommonDialog dialog = new CommonDialog(RoomManagerActivity.this);
                dialog.setCancelAndConfirmStr("取消", "确认");
                dialog.init("温馨提示", "确认要删除所选房间吗？", "", new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void confirmClicked() {
                        Log.e(TAG, "delete: " + position);
                        // The index is resolved against roomList when the user confirms, not when
                        // the dialog opened.
                        deleteRoom(roomList.get(position).id, position);
                    }

                    @Override
                    public void cancelClicked() {

                    }
                });
                dialog.setTitleVisible(true);
                dialog.show();
            }

            @Override
            public void isAllCheck(boolean isAllCheck) {
                // The adapter reports the select-all state after single taps, so the title label
                // follows manual selection too.
                RoomManagerActivity.this.isAllCheck = isAllCheck;
                tv_right.setText(RoomManagerActivity.this.isAllCheck ? "取消全选" : "全选");
            }

            @Override
            public void onItemMoved() {
                // After a drag, edit mode and the current selection are kept and only the new
                // order is uploaded.
                leftClickCancel(true, false);
            }
        });
    }

    private void initTitle() {
        tv_title.setText("房间管理");
        tv_right.setText("编辑");
        tv_left.setText("取消");
    }

    private void initValue() {
        area = (Area) getIntent().getSerializableExtra("const_param0");
        if (area != null) {
            areaId = area.id;
            Log.e(TAG, "initValue: areaId" + area.id);
        }
        mHandler = new MyHandler(this);
    }


    @OnClick({R.id.arm_iv_create,
            R.id.iv_back,
            R.id.arm_tv_move,
            R.id.arm_tv_del,
            R.id.arm_tv_up,
            R.id.tv_left,
            R.id.tv_right
    })
    void clickView(View view) {
        switch (view.getId()) {
            case R.id.arm_iv_create:
                Intent intent = new Intent(this, RoomCreateActivity.class);
                intent.putExtra("const_param0", areaId);
                startActivityForResult(intent, 10002);
                break;
            case R.id.arm_tv_move:
                if (ClickUtils.isFastClick())
                    return;
                // checkList is the adapter's list of selected rooms; each batch action needs at
                // least one entry.
                if (adapter.checkList.size() < 1) {
                    ToastUtils.showToast("请选择要移动的房间");
                    return;
                }
                if (area != null) {
                    // Moving first loads the family's areas, and areaList opens the picker from
                    // its success callback; with no area passed in, nothing happens.
                    areaList(area.familyId);
                }
                break;
            case R.id.arm_tv_del:
                if (ClickUtils.isFastClick())
                    return;
                if (adapter.checkList.size() < 1) {
                    ToastUtils.showToast("请选择要删除的房间");
                    return;
                }
                // The listener calls roomBatchDel, which reads checkList when the user confirms,
                // so one dialog instance serves every later selection.
                if (dialog == null) {
                    dialog = new CommonDialog(this);
                    dialog.setCancelAndConfirmStr("取消", "确认");
                    dialog.init("温馨提示", "确认要删除所选房间吗？", "", new CommonDialog.OnDialogClickListener() {
                        @Override
                        public void confirmClicked() {
                            roomBatchDel();
                        }

                        @Override
                        public void cancelClicked() {

                        }
                    });
                    dialog.setTitleVisible(true);
                }
                dialog.show();
                break;
            case R.id.arm_tv_up:
                if (ClickUtils.isFastClick())
                    return;
                if (adapter.checkList.size() < 1) {
                    ToastUtils.showToast("请选择要置顶的房间");
                    return;
                }
                // Each selected room is taken out of its current row and its position set to its
                // index in checkList. The rows are then reinserted at the top in checkList order.
                // Example: list A,B,C,D with C then A selected removes row 2, then row 0, leaving
                // B,D, and inserts to give C,A,B,D.
                for (int i = 0; i < adapter.checkList.size(); i++) {
                    Room room = adapter.checkList.get(i);
                    room.position = i;
                    room.isCheck = false;
                    int index = roomList.indexOf(room);
                    roomList.remove(room);
                    adapter.notifyItemRemoved(index);
                }
                roomList.addAll(0, adapter.checkList);
                adapter.notifyItemRangeInserted(0, adapter.checkList.size());
                // Clears every selection but stays in edit mode, then uploads the new order.
                leftClickCancel(true, true);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_left:
                // Cancel clears the selection and leaves edit mode; the current order is still
                // uploaded.
                leftClickCancel(false, true);
                break;
            case R.id.tv_right:
                // A visible tv_left is the edit-mode marker: in edit mode the right button toggles
                // select-all, otherwise it enters edit mode.
                if (tv_left.getVisibility() == View.VISIBLE) {
                    isAllCheck = !isAllCheck;
                    allCheck(isAllCheck);
                } else {
                    setEditMode(true);
                }
                break;
        }
    }

    /**
     * isAllCheck true clears all selections, toCancel false leaves edit mode, and the order upload
     * runs in every case.
     */
    private void leftClickCancel(boolean toCancel, boolean isAllCheck) {
        if (isAllCheck)
            allCheck(false);
        if (!toCancel)
            setEditMode(false);
        roomOrderBatch();
    }

    /**
     * Edit mode swaps the chrome: cancel and the bottom tools appear, create and back are hidden,
     * and long-press dragging is enabled; leaving reverses each of these.
     */
    private void setEditMode(boolean edit) {
        adapter.setEditMode(edit);
        tv_right.setText(edit ? "全选" : "编辑");
        tv_left.setVisibility(edit ? View.VISIBLE : View.GONE);
        arm_cl_tools.setVisibility(edit ? View.VISIBLE : View.GONE);
        arm_iv_create.setVisibility(edit ? View.GONE : View.VISIBLE);
        iv_back.setVisibility(edit ? View.GONE : View.VISIBLE);
        callback.setCanLongClick(edit);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bind != null)
            bind.unbind();
    }

    /**
     * Sends the ids in roomList's current display order, so the hidden footer room is never part
     * of it. Each callback closes the progress dialog.
     */
    private void roomOrderBatch() {
        showProgressDlg();
        List<Long> idsList = new ArrayList<>();
        for (int i = 0; i < roomList.size(); i++) {
            // Turns the room id into the Long the request expects by parsing its string form.
            idsList.add(Long.parseLong(String.valueOf(roomList.get(i).id)));
        }
        MainV2ManagerImpl.getInstance().roomOrderBatch(idsList, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                disProgressDlg();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                disProgressDlg();
                showShortToast(errorMessage);
            }

            @Override
            public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }

    /**
     * Holds the activity weakly, so a delayed message does not keep a finished activity reachable;
     * if it is gone, the message is ignored.
     */
    private static class MyHandler extends Handler {
        private WeakReference<RoomManagerActivity> activityWeakReference;

        public MyHandler(RoomManagerActivity roomManagerActivity) {
            super();
            activityWeakReference = new WeakReference<>(roomManagerActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RoomManagerActivity activity = activityWeakReference.get();
            if (activity == null)
                return;
            switch (msg.what) {
                // Sent by roomBatchDel after a successful delete, to leave edit mode once the
                // removal animations have had time to run.
                case 104:
                    activity.setEditMode(false);
                    break;

            }
        }
    }

    /**
     * The popup is built once; tapping an area only records it in checkArea, and the bottom
     * confirm button acts on that choice.
     */
    private void showChooseRoomPopup() {
        if (popupWindow == null) {
            popupWindow = new AreaFallFlowPopupWindow(RoomManagerActivity.this);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    dismissPopupWindow();
                }
            });
            popupWindow.setListener(new AreaStaggeredDialogAdapter.OnClickListener() {
                @Override
                public void click(int position, Area bean) {
                    checkArea = bean;
                }
            });
        }
        popupWindow.setPrePosition(checkPosition);
        popupWindow.setData(areaList);
        // The confirm handler is set again on each show, so it always sees the current checkArea
        // and areaId.
        popupWindow.setBottomView("确认", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPopupWindow();
                // Confirm does nothing without a choice, warns if the chosen area is the current
                // one, and otherwise moves the selected rooms.
                if (checkArea == null)
                    return;
                if (checkArea.id == areaId) {
                    ToastUtils.showToast("房间已在当前区域");
                    return;
                }
                roomUpdBath();
            }
        });
        popupWindow.showCenter(arm_rl_root);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Dims the activity window while the popup is shown; dismissPopupWindow restores full
        // opacity.
        layoutParams.alpha = 0.6f;
        getWindow().setAttributes(layoutParams);
    }

    private void dismissPopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // Opacity is reset even when the popup is no longer showing, because the dismiss listener
        // calls this after the popup has already closed.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1;
        getWindow().setAttributes(lp);
    }

    /**
     * The server returns fresh Room objects each time, so selection must be copied over and the
     * hidden room split out again.
     */
    private void roomAndDeviceCountList(int areaId) {
        MainV2ManagerImpl.getInstance().roomAndDeviceCountList(null, null, areaId, new NetworkManager.ApiCallback<List<Room>>() {
            @Override
            public void onSuccess(List<Room> data) {
                super.onSuccess(data);
                // In edit mode, selection flags are carried from old rooms to new ones with the
                // same id, so a reload does not drop what the user ticked.
                if (tv_left.getVisibility() == View.VISIBLE && data != null) {
                    for (int i = 0; i < data.size(); i++) {
                        Room dataRoom = data.get(i);
                        for (int j = 0; j < roomList.size(); j++) {
                            Room oldRoom = roomList.get(j);
                            if (Objects.equals(dataRoom.id, oldRoom.id)) {
                                dataRoom.isCheck = oldRoom.isCheck;
                            }
                        }
                    }
                }
                // Cleared and refilled rather than reassigned, because the adapter holds this same
                // list object.
                roomList.clear();
                if (data != null) {
                    roomList.addAll(data);
                }
                // The hidden room is shown as the adapter's footer, not as a list item
                for (int i = 0; i < roomList.size(); i++) {
                    Room room = roomList.get(i);
                    if (TextUtils.equals(room.stateEnum, "hidden")) {
                        footerRoom = room;
                        adapter.setFooterRoom(footerRoom);
                        // Only the first hidden room is moved to the footer; the break ends the
                        // loop right after the removal, so no index shift matters.
                        roomList.remove(i);
                        break;
                    }
                }
                // The edit button is hidden whenever no rooms remain in the list.
                refreshRightVisible();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                ToastUtils.showToast(errorMessage);
            }
        });
    }

    /**
     * Sets every row to the same flag and rebuilds checkList as either all rooms or empty; the
     * label comes from the isAllCheck field.
     */
    private void allCheck(boolean check) {
        if (isAllCheck != check) {
            isAllCheck = check;
        }
        tv_right.setText(isAllCheck ? "取消全选" : "全选");
        for (int i = 0; i < roomList.size(); i++) {
            roomList.get(i).isCheck = check;
            // Stores each row's index so that batch delete can later notify the adapter by
            // position.
            roomList.get(i).position = i;
        }
        adapter.checkList.clear();
        if (check) {
            adapter.checkList.addAll(roomList);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * On success the row is removed locally with an animation, then the full list is reloaded from
     * the server.
     */
    private void deleteRoom(int id, final int position) {
        showProgressDlg();
        MainV2ManagerImpl.getInstance().deleteRoom(id, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                disProgressDlg();
                roomList.remove(position);
                refreshRightVisible();
                adapter.notifyItemRemoved(position);
                roomAndDeviceCountList(areaId);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                disProgressDlg();
                showShortToast(errorMessage);
            }

            @Override
            public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }

    /**
     * Posts the selected room ids as a JSON array, then removes those rows locally once the server
     * accepts the request.
     */
    private void roomBatchDel() {
        showProgressDlg();
        JsonArray jsonArray = new JsonArray();
        Log.e("gem", "clickView:checkList size " + adapter.checkList.size());
        for (int i = 0; i < adapter.checkList.size(); i++) {
            Room selectRoomDao = adapter.checkList.get(i);
            Log.e("gem", "clickView: " + adapter.checkList.get(i).id);
            jsonArray.add(selectRoomDao.id);
        }
        // Sorts the selection by stored position, highest first, so each removal notice happens
        // before lower rows shift. Example: positions 1 and 3 notify row 3, then row 1.
        Collections.sort(adapter.checkList, new Comparator<Room>() {
            @Override
            public int compare(Room o1, Room o2) {
                if (o1.position > o2.position) {
                    return -1;
                }
                return 1;
            }
        });
        MainV2ManagerImpl.getInstance().roomBatchDel(jsonArray, new NetworkManager.ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                NotificationManagerImpl.getInstance().showTopNotificationGolden(RoomManagerActivity.this, R.mipmap.checked_yellow, "删除成功");
                disProgressDlg();
                for (int i = 0; i < adapter.checkList.size(); i++) {
                    Log.e("gem", "notifyItemRemoved: " + adapter.checkList.get(i).position);
                    Room room = adapter.checkList.get(i);
                    roomList.remove(room);
                    // Uses the position recorded at selection time, not the room's current index.
                    adapter.notifyItemRemoved(adapter.checkList.get(i).position);
                }
                adapter.clearCheck();
                refreshRightVisible();
                // Edit mode is left after a 500 ms delay through mHandler, and the list is
                // reloaded at once.
                mHandler.sendEmptyMessageDelayed(104, 500);
                roomAndDeviceCountList(areaId);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                disProgressDlg();
                showShortToast(errorMessage);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 10002 with RESULT_OK reloads; a cancelled create or settings screen leaves
        // the list as it is.
        if (resultCode == RESULT_OK && requestCode == 10002) {
            doOperate();
        }
    }

    /**
     * Loads the family's areas, marks the current one as checked and makes it the default choice
     * and preselected index, then opens the picker even if the list is empty.
     */
    private void areaList(Integer familyId) {
        showProgressDlg();
        MainV2ManagerImpl.getInstance().areaList(null, null, familyId, new NetworkManager.ApiCallback<List<Area>>() {
            @Override
            public void onSuccess(List<Area> data) {
                super.onSuccess(data);
                disProgressDlg();
                areaList.clear();
                if (data != null) {
                    areaList.addAll(data);
                    for (int i = 0; i < areaList.size(); i++) {
                        Area item = areaList.get(i);
                        if (item.id == areaId) {
                            item.isChecked = true;
                            checkArea = item;
                            checkPosition = i;
                        }
                    }
                }
                showChooseRoomPopup();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                disProgressDlg();
                showShortToast(errorMessage);
            }

            @Override
            public void onFailure(Call<CommonResponse<List<Area>>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }

    /**
     * Sends one {id, areaId} object per selected room, each with the chosen area. On success the
     * list is reloaded and edit mode is left.
     */
    private void roomUpdBath() {
        showProgressDlg();
        JsonArray jsonArray = new JsonArray();
        for (int i = 0; i < adapter.checkList.size(); i++) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("id", adapter.checkList.get(i).id);
            jsonObject.addProperty("areaId", checkArea.id);
            jsonArray.add(jsonObject);
        }
        MainV2ManagerImpl.getInstance().roomUpdBath(jsonArray, new NetworkManager.ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                disProgressDlg();
                doOperate();
                setEditMode(false);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                disProgressDlg();
                showShortToast(errorMessage);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }

    /**
     * Called after each change to roomList's size, so the edit button only shows when there is
     * something to edit.
     */
    private void refreshRightVisible(){
        tv_right.setVisibility(roomList.size() > 0 ? View.VISIBLE : View.GONE);
    }

}
