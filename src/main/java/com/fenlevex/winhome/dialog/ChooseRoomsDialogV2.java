/*
 * Shows a room picker dialog whose grid lets whole-width area rows and half-width room cells be
 * checked, then hands the checked rooms to a listener on commit. The dialog, its adapter and the
 * click handler all share one roomList, and they change the Room objects' isCheck flags in place.
 * The adapter exists only after onCreate has run, so setRoomList and getCheckedList must be called
 * after the dialog has been shown. In single mode only one non-area room can be checked. In multi
 * mode, the area rows, the first list item and the item with id -1 are kept in step with the
 * rooms.
 */
package com.fenlevex.winhome.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.ChooseRoomsAdapterV2;
import com.fenlevex.winhome.data.Room;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:房间选择窗口
 */
public class ChooseRoomsDialogV2 extends Dialog {
    private ChooseRoomsAdapterV2 chooseRoomsAdapter;
    /**
     * The same list instance is given to the adapter, so setRoomList refills it in place instead
     * of replacing it.
     */
    private List<Room> roomList = new ArrayList<>();
    private boolean isSingleChoose;
    private final Context mContext;
    private OnChooseRoomListener onChooseRoomListener;

    public ChooseRoomsDialogV2(Context context, int resId) {
        super(context, resId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_rooms_v2);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initView();
        setDialogSize();
    }

    /**
     * 初始化窗口视图
     */
    private void initView() {
        RecyclerView rv = findViewById(R.id.dcr_rv);
        // The grid has two columns: content cells take one span, and every other view type takes
        // the full row.
        final GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // This runs only at layout time, so chooseRoomsAdapter is already assigned even
                // though it is set further down.
                int itemViewType = chooseRoomsAdapter.getItemViewType(position);
                return itemViewType == ChooseRoomsAdapterV2.TYPE_CONTENT ? 1 : layoutManager.getSpanCount();
            }
        });
        rv.setLayoutManager(layoutManager);
        chooseRoomsAdapter = new ChooseRoomsAdapterV2(mContext, roomList);
        rv.setAdapter(chooseRoomsAdapter);
        chooseRoomsAdapter.setOnRoomClickListener(new ChooseRoomsAdapterV2.OnRoomClickListener() {
            @Override
            public void clickItem(int position, Room room) {
                // Area rows are ignored in single mode; a room click unchecks every other room and
                // leaves the area flags as they are.
                if (isSingleChoose) {
                    //只能选单个，区域不能被选择
                    if (!room.isArea) {
                        for (int i = 0; i < roomList.size(); i++) {
                            Room bean = roomList.get(i);
                            if (!bean.isArea) {
                                bean.isCheck = false;
                            }
                        }
                        room.isCheck = true;
                        chooseRoomsAdapter.notifyDataSetChanged();
                    }
                } else {
                    //区域选择
                    if (room.isArea) {
                        //预校验，若区域只剩单个，不能取消状态
                        if (getAreaCheckedCount() <= 1) {
                            // At least one area or id -1 item must stay checked, so if area A is
                            // the only checked one, clicking A does nothing.
                            if (room.isCheck) {
                                //列表只剩单个选择！
                                return;
                            }
                        }
                        //反选点击的item
                        room.isCheck = !room.isCheck;
                        //反选属于该区域的房间
                        for (int i = 0; i < roomList.size(); i++) {
                            Room bean = roomList.get(i);
                            // Each room whose areaId matches the clicked area takes on the area's
                            // new state.
                            if (bean.areaId == room.id) {
                                bean.isCheck = room.isCheck;
                            }
                        }
                        //取消"所有房间"的选择
                        cancelAllRoomCheck();
                        chooseRoomsAdapter.notifyDataSetChanged();
                    } else {
                        // This keeps at least one room checked: clicking the last checked room is
                        // ignored.
                        if (getCheckedCount() <= 1) {
                            if (room.isCheck) {
                                //列表只剩单个选择！
                                return;
                            }
                        }
                        room.isCheck = !room.isCheck;
                        chooseRoomsAdapter.notifyItemChanged(position);
                        // Checking the id -1 item unchecks all other items, areas included;
                        // unchecking it leaves the others alone.
                        if (-1 == room.id) {
                            if (room.isCheck) {
                                for (int i = 0; i < roomList.size(); i++) {
                                    Room bean = roomList.get(i);
                                    if (!(-1 == bean.id)) {
                                        bean.isCheck = false;
                                    }
                                }
                                chooseRoomsAdapter.notifyDataSetChanged();
                            }
                        } else {
                            //若所有房间被选中，区域item选中
                            cancelAllRoomCheck();
                            // The area stays checked only if every non-area room with this areaId
                            // is checked. For example, if area 5 holds r1 (checked) and r2,
                            // clicking r2 checks area 5.
                            boolean areaCheck = true;
                            Room areaRoom = null;
                            int areaId = room.areaId;
                            for (int i = 0; i < roomList.size(); i++) {
                                Room bean = roomList.get(i);
                                if (bean.areaId == areaId) {
                                    if (bean.isCheck == false && !bean.isArea) {
                                        areaCheck = false;
                                    }
                                }
                                if (bean.id == areaId) {
                                    areaRoom = bean;
                                }
                            }
                            if (areaRoom != null) {
                                areaRoom.isCheck = areaCheck;
                            }
                            chooseRoomsAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });

        TextView tvCommit = findViewById(R.id.dcr_tv_commit);
        TextView tvCancel = findViewById(R.id.dcr_tv_cancel);
        // The cancel button is hidden, so the dialog can be closed only by code outside this
        // class; commit does not dismiss it.
        tvCancel.setVisibility(View.GONE);
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Room> list = getCheckedList();
                if (onChooseRoomListener != null) {
                    onChooseRoomListener.onChoose(list);
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onChooseRoomListener != null) {
                    onChooseRoomListener.onCancel();
                }
            }
        });
    }

    /**
     * 取消"所有房间"区域的选择状态
     */
    private void cancelAllRoomCheck() {
        // This treats index 0 as the all-rooms item and needs a non-empty list, or get(0) throws.
        if (roomList.get(0).isCheck) {
            roomList.get(0).isCheck = false;
            chooseRoomsAdapter.notifyItemChanged(0);
        }
    }

    /**
     * 按屏幕大小调整dialog大小
     */
    private void setDialogSize() {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        if (lp != null) {
            //窗口的宽高
            lp.width = (int) (dm.widthPixels * 0.733f);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
        }
        // This must run after setContentView so that the window has been laid out with the
        // dialog's content.
        window.setAttributes(lp);
    }

    /**
     * 设置房间列表
     */
    public void setRoomList(List<Room> list, boolean isSingleChoose) {
        this.isSingleChoose = isSingleChoose;
        // The mode has to reach the adapter as well, because the click handler reads only the
        // dialog's own flag.
        chooseRoomsAdapter.setSingleChoose(isSingleChoose);
        roomList.clear();
        roomList.addAll(list);
        chooseRoomsAdapter.notifyDataSetChanged();
    }

    /**
     * 返回选中的房间列表
     */
    public List<Room> getCheckedList() {
        List<Room> selected = new ArrayList<>();
        for (int i = 0; i < roomList.size(); i++) {
            Room bean = roomList.get(i);
            // Returned rooms are also unchecked, so a second call without new clicks returns an
            // empty list.
            if (bean.isCheck && !bean.isArea) {
                bean.isCheck = false;
                selected.add(bean);
            }
        }
        if (!selected.isEmpty()) {
            chooseRoomsAdapter.notifyDataSetChanged();
        }
        return selected;
    }

    /**
     * 房间列表中的选中个数
     */
    private int getCheckedCount() {
        // This counts only non-area rooms, so the id -1 item counts here as well.
        List<Room> checkList = new ArrayList<>();
        for (int i = 0; i < roomList.size(); i++) {
            Room bean = roomList.get(i);
            if (bean.isCheck && !bean.isArea) {
                checkList.add(bean);
            }
        }
        return checkList.size();
    }

    /**
     * 区域列表的选中个数
     */
    private int getAreaCheckedCount() {
        List<Room> checkList = new ArrayList<>();
        for (int i = 0; i < roomList.size(); i++) {
            Room bean = roomList.get(i);
            if (bean.isCheck) {
                // Area rows and the id -1 item together count as the selections that must not all
                // be cleared.
                if (bean.isArea || bean.id == -1) {
                    checkList.add(bean);
                }
            }
        }
        return checkList.size();
    }

    /**
     * 设置监听
     */
    public void setOnChooseRoomListener(OnChooseRoomListener onChooseRoomListener) {
        this.onChooseRoomListener = onChooseRoomListener;
    }

    public interface OnChooseRoomListener {
        void onChoose(List<Room> list);

        void onCancel();
    }
}
