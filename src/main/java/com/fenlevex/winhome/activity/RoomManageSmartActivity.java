/*
 * Lets the user manage the smart scenes of one room in three modes kept in editType: DEFAULT lists
 * scenes with a delete mode, ADD saves checked scenes into the room, and MOVE moves checked scenes
 * into it. onCreate reads the mode and room id from the intent, shapes the title and bottom bars
 * for that mode, and builds the adapter over the shared beans list. onResume and every mode switch
 * reload the list through SmartManager. Clicks arrive through onViewClicked, and confirmed actions
 * go to RoomManager as a batch of checked scene ids, closing the screen on success.
 */
package com.fenlevex.winhome.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.ManageSmartListAdapter;
import com.fenlevex.winhome.adapter.model.CheckableBean;
import com.fenlevex.winhome.data.model.Smart;
import com.fenlevex.winhome.dialog.CommonDialog;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.room.RoomManager;
import com.fenlevex.winhome.room.RoomManagerImpl;
import com.fenlevex.winhome.smart.SmartManager;
import com.fenlevex.winhome.smart.SmartManagerImpl;
import com.fenlevex.winhome.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter reports row taps through onClick, which only records the tapped position for
 * hasSelection.
 */
public class RoomManageSmartActivity extends BaseActivity implements ManageSmartListAdapter.OnItemClickListener {

    private final String TAG = RoomManageSmartActivity.class.getSimpleName();

    /**
     * 编辑模式
     * 3 默认
     * 1 添加
     * 2 移动
     */
    private int editType;
    /**
     * These are the values expected in the room_device_edit_type intent extra; initValue falls
     * back to DEFAULT when the extra is absent.
     */
    private static final int DEFAULT = 3;
    private static final int ADD = 1;
    private static final int MOVE = 2;

    // 当前房间Id
    private int currentRoomId;

    /**
     * These view fields are filled by RoomManageSmartActivity_ViewBinding, where
     * deviceOperateLayout is the view with id operateLayout.
     */
    TextView titleTv;
    ImageView backIv;
    ImageView cancelIv;
    ImageView otherOperateIv;
    TextView confirmTv;
    RelativeLayout descriptionLayout;
    RecyclerView activeRv;
    TextView operateTv;
    RelativeLayout deviceOperateLayout;

    /**
     * 点击的item位置
     */
    private int curPosition = -1;

    /**
     * Both managers are obtained once in initValue through getInstance.
     */
    private SmartManager smartManager;
    private RoomManager roomManager;
    private ManageSmartListAdapter manageSmartListAdapter;
    /**
     * beans is created once in initValue and handed to the adapter, so every reload changes this
     * same list; smarts keeps the last server result.
     */
    private List<CheckableBean> beans;
    private List<Smart> smarts;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_manage_active);
        // Binding must follow setContentView so the views exist, and precede initLayouts and
        // initView, which use them.
        ButterKnife.bind(this);
        transparentStateBar();
        // initValue must run first because initLayouts switches on editType and initView passes
        // beans to the adapter.
        initValue();
        initLayouts();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume: the room's own scenes in DEFAULT, the scenes outside it in ADD
        // and MOVE.
        getSmarts(editType != DEFAULT);
    }

    /**
     * With room id 0, which is the default when the room_id extra is missing, nothing is requested
     * and the list stays as it was.
     */
    private void getSmarts(boolean forceRefresh) {
        if (currentRoomId != 0) {
            smartManager.getRoomExcludeSmarts(currentRoomId, forceRefresh, new NetworkManager.ApiCallback<List<Smart>>() {
                @Override
                public void onSuccess(List<Smart> data) {
                    // beans is the same list object the adapter holds, so it is cleared rather
                    // than replaced. A null or empty result shows an empty list and leaves smarts
                    // empty.
                    beans.clear();
                    smarts = new ArrayList<>();
                    if (data != null && !data.isEmpty()) {
                        smarts = data;
                        // 设置数据源
                        for (Smart smart : smarts) {
                            CheckableBean bean = new CheckableBean();
                            // index carries the scene id, which the batch methods cast back to
                            // int; subTitle is the device count as text, so 4 becomes "4".
                            bean.index = smart.getSceneId();
                            bean.cornerMark = smart.getRoomName();
                            bean.title = smart.getSceneName();
                            bean.subTitle = String.valueOf(smart.getDeviceCount());
                            bean.contentValue = smart.getSceneIconAbs();
                            beans.add(bean);
                        }
                    }
                    manageSmartListAdapter.refreshData(beans);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    // On error the current rows are kept and only the message is shown.
                    ToastUtils.showToast(errorMsg);
                }
            });
        }
    }

    /**
     * 初始化一些常用默认值
     */
    private void initValue() {
        roomManager = RoomManagerImpl.getInstance();
        smartManager = SmartManagerImpl.getInstance();
        editType = getIntent().getIntExtra("room_device_edit_type", DEFAULT);
        currentRoomId = getIntent().getIntExtra("room_id", 0);
        smarts = new ArrayList<>();
        beans = new ArrayList<>();
    }

    /**
     * 根据编辑类型初始化布局
     */
    private void initLayouts() {
        // 设置间距
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(activeRv.getLayoutParams());
        // setMargins takes pixels, so this is 12 px above and below; the width and height come
        // from the copied params.
        params.setMargins(0, 12, 0, 12);
        activeRv.setLayoutParams(params);
        descriptionLayout.setVisibility(View.GONE);

        switch (editType) {
            case DEFAULT:
                // 设置标题
                titleTv.setText(R.string.room_smart);
                cancelIv.setVisibility(View.VISIBLE);
                // cancelIv is only visible in DEFAULT, and a click on it switches to MOVE.
                cancelIv.setRotation(45);
                otherOperateIv.setVisibility(View.GONE);

                // 底部按钮设置为删除
                operateTv.setTextColor(getResources().getColor(R.color.red_bgWhite));
                operateTv.setText(R.string.delete_anyway);

                break;
            case ADD:
                // 设置标题
                titleTv.setText(R.string.add_smart);
                cancelIv.setVisibility(View.GONE);
                // In ADD, Save takes the place of the bottom bar and sends the checked scenes to
                // batchMoveSmart.
                confirmTv.setVisibility(View.VISIBLE);
                confirmTv.setText(R.string.save);

                // 隐藏描述信息
                descriptionLayout.setVisibility(View.GONE);

                // 隐藏底部的操作布局
                deviceOperateLayout.setVisibility(View.GONE);
                break;
            case MOVE:
                // 设置标题
                titleTv.setText(R.string.move_smart);
                cancelIv.setVisibility(View.GONE);
                otherOperateIv.setVisibility(View.GONE);

                // 底部按钮设置为移动到当前房间
                operateTv.setTextColor(getResources().getColor(R.color.red_bgWhite));
                // In MOVE the bottom bar starts hidden after setEditType and appears once a row is
                // checked.
                operateTv.setText(R.string.move_to_current_room);
                break;
        }
    }

    /**
     * 初始化UI
     */
    private void initView() {
        // 3 默认页面，展示删除图标
        manageSmartListAdapter = new ManageSmartListAdapter(this, beans, editType == DEFAULT, false);

        // The adapter starts in delete mode only when editType is DEFAULT.
        activeRv.setAdapter(manageSmartListAdapter);

        manageSmartListAdapter.setOnItemClickListener(this);

        activeRv.setLayoutManager(new LinearLayoutManager(this));

        // 单选按钮点击监听
        manageSmartListAdapter.setOnCheckedChangeListener(new ManageSmartListAdapter.OnCheckedChangeListener() {
            @Override
            public void onCheckedChange() {
                // In ADD the bottom bar stays hidden whatever is checked, because the Save button
                // carries the action.
                if (editType != RoomManageSmartActivity.ADD) {
                    if (hasSelection2()) {
                        // 有被选中的item，低部展示操作布局
                        deviceOperateLayout.setVisibility(View.VISIBLE);
                    } else {
                        deviceOperateLayout.setVisibility(View.GONE);
                    }
                }
            }
        });

    }

    /**
     * This handler is called by the binding class for backIv, cancelIv, confirmTv and
     * operateLayout.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backIv:
                // 编辑模式的的返回按钮
                if (editType == DEFAULT || editType == ADD) {
                    this.finish();
                } else if (editType == MOVE) {
                    // In MOVE, back returns to DEFAULT and reloads the list instead of closing the
                    // screen.
                    setEditType(DEFAULT);
                }
                break;
            case R.id.cancelIv:
                setEditType(MOVE);
                break;
            case R.id.confirmTv:
                // Save, shown only in ADD mode, moves the checked scenes into the new room.
                batchMoveSmart(currentRoomId);
                break;
            case R.id.operateLayout:
                // In MOVE the destination is always the room this screen was opened for.
                if (MOVE == editType) {
                    if (hasSelection()) {
                        // 有被选中的item
                        batchMoveSmart(currentRoomId);
                    }
                } else {
                    // smarts is empty before the first load completes and after a load that
                    // returned null or empty data.
                    if (smarts != null && smarts.isEmpty()) {
                        // 列表为空
                        showShortToast("\u623f\u95f4\u5217\u8868\u4e3a\u7a7a");
                        return;
                    }

                    if (hasSelection()) {
                        // 有被选中的item
                        showDeleteDialog();
                    }
                }
                break;
        }
    }

    /**
     * 判断是否点击过item，未点击时提示
     */
    private boolean hasSelection() {
        // curPosition stays -1 until the adapter reports a tap through onClick; after that this
        // returns true without looking at the checked flags.
        if (curPosition != -1) {
            return true;
        }
        showShortToast(getResources().getString(R.string.please_at_least_choose_a_item));
        return false;
    }

    /**
     * 判断智慧场景列表中是否有被选中的item
     */
    private boolean hasSelection2() {

        // This reads the adapter's rows directly, returning true at the first checked row and
        // false for an empty list.
        for (CheckableBean item : manageSmartListAdapter.beans) {
            if (item.isChecked) {
                return true;
            }
        }
        return false;
    }

    /**
     * 展示删除场景Dialog
     */
    private void showDeleteDialog() {
        CommonDialog dialog = new CommonDialog(RoomManageSmartActivity.this);
        dialog.show();
        // Confirm runs batchRemoveSmart; cancel does nothing here.
        dialog.init(getResources().getString(R.string.delete_smart),
                getResources().getString(R.string.remove_smart_content),
                "",
                new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void confirmClicked() {
                        batchRemoveSmart();
                    }

                    @Override
                    public void cancelClicked() {

                    }
                });
    }

    /**
     * 批量移动场景
     *
     * @param roomId 目标房间Id
     */
    private void batchMoveSmart(int roomId) {
        // With no checked rows the request is still sent with an empty id list; if rows with index
        // 7 and 9 are checked, [7, 9] is sent.
        final List<CheckableBean> beans = manageSmartListAdapter.getBeans();
        if (beans != null && !beans.isEmpty()) {
            List<Integer> smartIds = new ArrayList<>();
            for (CheckableBean bean : beans) {
                if (bean.isChecked) {
                    smartIds.add((int) bean.index);
                }
            }

            roomManager.batchMoveSmartToRoom(smartIds, roomId, new NetworkManager.ApiCallback<Object>() {
                @Override
                public void onSuccess(Object data) {
                    // The screen closes only on success; on error it stays open with a toast.
                    finish();
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    ToastUtils.showToast(errorMsg);
                }
            });
        }
    }

    /**
     * 批量删除某一房间的某些场景
     */
    private void batchRemoveSmart() {
        // This works like batchMoveSmart, but the request carries only the scene ids and no room
        // id.
        final List<CheckableBean> beans = manageSmartListAdapter.getBeans();
        if (beans != null && !beans.isEmpty()) {
            List<Integer> smartIds = new ArrayList<>();
            for (CheckableBean bean : beans) {
                if (bean.isChecked) {
                    smartIds.add((int) bean.index);
                }
            }

            roomManager.batchRemoveSmartFromRoom(smartIds, new NetworkManager.ApiCallback<Object>() {
                @Override
                public void onSuccess(Object data) {
                    finish();
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    ToastUtils.showToast(errorMsg);
                }
            });
        }
    }

    /**
     * 设置编辑类型
     *
     * @param type 3默认 2移动
     */
    private void setEditType(int type) {
        // editType is set first because initLayouts switches on it.
        editType = type;
        // 刷新标题栏布局
        initLayouts();
        // 转换选择模式
        manageSmartListAdapter.setDeleteMode(DEFAULT == type);
        // 获取场景列表
        getSmarts(MOVE == type);
        // The bottom bar is hidden after each switch until onCheckedChange sees a checked row
        // again.
        deviceOperateLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(int position) {
        // Only the position is stored; hasSelection reads it.
        curPosition = position;
    }

}
