/*
 * Shows a centered dialog with a two-column grid of rooms, where the user checks rooms and commits
 * them to an OnChooseRoomListener. The room with id -1 is exclusive: checking it unchecks all
 * others, and tapping any other room unchecks the entry at position 0. The last checked room
 * cannot be unchecked. Commit hands over the checked rooms and clears their checks, and
 * setRoomList fills the list shown.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.ChooseRoomsAdapter;
import com.fenlevex.winhome.data.model.RoomBean;

import java.util.ArrayList;
import java.util.List;

public class ChooseRoomsDialog extends Dialog {
    private final Context mContext;
    /**
     * Handed to the adapter once; setRoomList refills it in place so the adapter keeps seeing the
     * same object.
     */
    private List<RoomBean> roomList = new ArrayList<>();
    private ChooseRoomsAdapter chooseRoomsAdapter;
    private OnChooseRoomListener onChooseRoomListener;


    public ChooseRoomsDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_rooms);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        initView();
        setDialogSize();
    }

    private void initView() {
        RecyclerView dcr_rv = findViewById(R.id.dcr_rv);
        dcr_rv.setLayoutManager(new GridLayoutManager(mContext, 2));
        chooseRoomsAdapter = new ChooseRoomsAdapter(roomList);
        dcr_rv.setAdapter(chooseRoomsAdapter);
        chooseRoomsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RoomBean roomBean = roomList.get(position);
                // Blocks unchecking the only checked room: with just room A checked, tapping A
                // returns with no change.
                if (getCheckedCount() <= 1 && roomBean.isChecked) {
                    return;
                }
                roomBean.isChecked = !roomBean.isChecked;
                adapter.notifyItemChanged(position);
                // Checking the id -1 room unchecks every other room and redraws the whole grid;
                // unchecking it changes nothing else.
                if (-1 == roomBean.id) {
                    if (roomBean.isChecked) {
                        for (int i = 0; i < roomList.size(); i++) {
                            RoomBean rb = roomList.get(i);
                            if (-1 != rb.id) {
                                rb.isChecked = false;
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // A tap on any other room clears the entry at position 0 if it is checked.
                    if (roomList.get(0).isChecked) {
                        roomList.get(0).isChecked = false;
                        adapter.notifyItemChanged(0);
                    }
                }

            }
        });
        TextView dcr_tv_commit = findViewById(R.id.dcr_tv_commit);
        TextView dcr_tv_cancel = findViewById(R.id.dcr_tv_cancel);

        dcr_tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getCheckedList also unchecks the rooms it returns, and the dialog is not
                // dismissed here.
                List<RoomBean> list = getCheckedList();
                if (onChooseRoomListener != null) {
                    onChooseRoomListener.onChoose(list);
                }
            }
        });
        dcr_tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void setDialogSize() {
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        Window window = getWindow();     //  得到对话框的窗口．
        WindowManager.LayoutParams lp = window.getAttributes();
        if (null != lp) {
            // Width is 73.3% of the screen width, truncated: 1080 px gives 791 px.
            int width = (int) (metrics.widthPixels * 0.733f);
            lp.width = width;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
        }
        window.setAttributes(lp);
    }


    /**
     * Relies on chooseRoomsAdapter, which is created in onCreate, so call this only after the
     * dialog has been created.
     */
    public void setRoomList(List<RoomBean> list) {
        roomList.clear();
        roomList.addAll(list);
        chooseRoomsAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the checked rooms in list order and unchecks them, so the grid then shows no room
     * checked; the grid is redrawn only if some room was checked.
     */
    public List<RoomBean> getCheckedList() {
        List<RoomBean> list = new ArrayList<>();
        for (int i = 0; i < roomList.size(); i++) {
            RoomBean roomBean = roomList.get(i);
            if (roomBean.isChecked) {
                roomBean.isChecked = false;
                list.add(roomBean);
            }
        }
        if (!list.isEmpty()) {
            chooseRoomsAdapter.notifyDataSetChanged();
        }
        return list;
    }

    /**
     * Counts the checked rooms; the tap handler uses the count to keep one room checked.
     */
    private int getCheckedCount() {
        List<RoomBean> list = new ArrayList<>();
        for (int i = 0; i < roomList.size(); i++) {
            RoomBean roomBean = roomList.get(i);
            if (roomBean.isChecked) {
                list.add(roomBean);
            }
        }
        return list.size();
    }

    public void setOnChooseRoomListener(OnChooseRoomListener onChooseRoomListener) {
        this.onChooseRoomListener = onChooseRoomListener;
    }

    public interface OnChooseRoomListener {
        void onChoose(List<RoomBean> list);
    }
}
