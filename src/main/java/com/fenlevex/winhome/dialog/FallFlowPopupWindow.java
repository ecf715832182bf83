/*
 * Pops up a room picker whose items wrap across rows like tags, shows the checked room's name as
 * the title, and can show an optional bottom action. The adapter is built once over the datas
 * list, so setData refills that list in place and notifies the adapter. Item clicks pass from
 * StaggeredDialogAdapter through a forwarder to whatever listener is set at click time. The width
 * is 90% of the screen, and the show helpers use that same width to center the popup on an anchor.
 */
package com.fenlevex.winhome.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.StaggeredDialogAdapter;
import com.fenlevex.winhome.data.model.Room;

import java.util.ArrayList;
import java.util.List;

public class FallFlowPopupWindow extends PopupWindow {
    private final Context mContext;
    private RecyclerView dff_rv;
    private TextView tv_title;
    private RelativeLayout dff_rl_bottom;
    private TextView dff_tv_commit;
    /**
     * Shared by reference with the adapter, so it must be changed in place and never reassigned.
     */
    private List<Room> datas = new ArrayList<>();
    private StaggeredDialogAdapter adapter;
    private static final float widthPercent = 0.9f;
    private final DisplayMetrics mDisplayMetrics;
    private StaggeredDialogAdapter.OnClickListener listener;

    public FallFlowPopupWindow(Context context) {
        super(context);
        mContext = context;
        // initView runs before mDisplayMetrics is assigned, so it must not use the screen metrics.
        initView();
        setBackgroundDrawable(null);
        mDisplayMetrics = mContext.getResources().getDisplayMetrics();
        setWidth((int) (widthPercent * mDisplayMetrics.widthPixels));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside touches and focus let a tap outside or the back key close the popup.
        setOutsideTouchable(true);
        setFocusable(true);
        setAnimationStyle(R.style.pop_anim);
        setTouchable(true);
    }

    private void initView() {
        // Inflating against the content view with attachToRoot false only borrows it for layout
        // params. On a new popup that content view is null.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_falls_flow, (ViewGroup) getContentView(), false);
        dff_rv = (RecyclerView) view.findViewById(R.id.dff_rv);
        tv_title = (TextView) view.findViewById(R.id.tv);
        dff_rl_bottom = (RelativeLayout) view.findViewById(R.id.dff_rl_bottom);
        dff_tv_commit = (TextView) view.findViewById(R.id.dff_tv_commit);
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(mContext);
        //方向 -内容多可以换行
        layoutManager.setFlexDirection(FlexDirection.ROW);
        //设置是否允许换行
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        //设置主轴排列方式
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        dff_rv.setLayoutManager(layoutManager);
        adapter = new StaggeredDialogAdapter(mContext, datas);
        // The adapter keeps this forwarder, which reads the field at click time, so a listener set
        // later still receives clicks.
        adapter.setListener(new StaggeredDialogAdapter.OnClickListener() {
            @Override
            public void click(int pos, Room room) {
                if (listener != null) {
                    listener.click(pos, room);
                }
            }
        });
        dff_rv.setAdapter(adapter);
        setContentView(view);
    }

    /**
     * 更新数据
     *
     * @param newList 更新数据
     */
    public void setData(List<Room> newList) {
        // newList must not be null. Its rooms are copied into datas, and the title is recalculated
        // afterwards.
        datas.clear();
        datas.addAll(newList);
        adapter.notifyDataSetChanged();
        refreshTitle();
    }

    /**
     * 更新标题
     */
    private void refreshTitle() {
        //若更新了数据源 要遍历一下 是否有选中的
        for (int a = 0; a < datas.size(); a++) {
            Room room = datas.get(a);
            if (room.isChecked) {
                tv_title.setText(room.getName());
                break;
            }
        }
    }

    /**
     * 中间显示
     */
    public void showCenter(View parent) {
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    /**
     * 显示在anchorView正下方，水平居中
     */
    public void showViewBottomCenter(View anchorView) {
        // 1.计算弹层的坐标
        //设置显示在某个view的正下方
        int xoff = (int) (anchorView.getWidth() - widthPercent * mDisplayMetrics.widthPixels) / 2;
        showAsDropDown(anchorView, xoff, 0, Gravity.START);
    }

    public void showViewTopCenter(View anchorView) {
        int xoff = (int) (anchorView.getWidth() - widthPercent * mDisplayMetrics.widthPixels) / 2;
        // Uses the same horizontal offset, but a yoff of minus the anchor height puts the popup's
        // top level with the anchor's top, covering it.
        showAsDropDown(anchorView, xoff, -anchorView.getHeight(), Gravity.START);
    }

    public void setListener(StaggeredDialogAdapter.OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * 底部信息自定义  点击回调自定义
     */
    public void setBottomView(String text, View.OnClickListener listener) {
        // The bottom row is shown only here, and the whole row, not just the text, receives the
        // click.
        dff_rl_bottom.setVisibility(View.VISIBLE);
        dff_tv_commit.setText(text);
        dff_rl_bottom.setOnClickListener(listener);
    }

    public void setPrePosition(int pre){
        if (adapter!=null){
            adapter.setPrePosition(pre);
        }
    }
}
