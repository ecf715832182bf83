/*
 * Shows a list of Area items as wrapping chips in a popup that is 90% of the screen width, with an
 * optional bottom action bar. The adapter is built once around the datas list, and setData refills
 * that same list so the adapter sees the new items. Item clicks go from the adapter through an
 * inner listener to whatever listener setListener last stored. The three show methods differ only
 * in where the popup is placed.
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
import com.fenlevex.winhome.adapter.AreaStaggeredDialogAdapter;
import com.fenlevex.winhome.data.Area;

import java.util.ArrayList;
import java.util.List;

public class AreaFallFlowPopupWindow extends PopupWindow {

    private final Context mContext;
    private final DisplayMetrics mDisplayMetrics;
    private RecyclerView dff_rv;
    private RelativeLayout dff_rl_bottom;
    private TextView dff_tv_commit;

    /**
     * Shared with the adapter, so it is only cleared and refilled, never reassigned.
     */
    private List<Area> datas = new ArrayList<>();

    //PopupWindow宽度占屏幕宽度的比例
    private static final float widthPercent = 0.9F;
    private AreaStaggeredDialogAdapter adapter;
    private AreaStaggeredDialogAdapter.OnClickListener listener;


    public AreaFallFlowPopupWindow(Context context) {
        super(context);
        mContext = context;
        initView();
        // The transparent ColorDrawable set a few lines below replaces this null, so the popup
        // ends up with a transparent background.
        setBackgroundDrawable(null);
        mDisplayMetrics = mContext.getResources().getDisplayMetrics();
        // The width is a fixed pixel count taken from the screen width at construction, e.g. 1080
        // px * 0.9 = 972 px.
        setWidth((int) (mDisplayMetrics.widthPixels * widthPercent));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
        setAnimationStyle(R.style.pop_anim);
        setTouchable(true);
    }

    private void initView() {
        // getContentView() is read before the setContentView call below, so the inflate parent is
        // whatever content the popup already has.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_falls_flow, (ViewGroup) getContentView(), false);
        dff_rv = contentView.findViewById(R.id.dff_rv);
        dff_rl_bottom = contentView.findViewById(R.id.dff_rl_bottom);
        dff_tv_commit = contentView.findViewById(R.id.dff_tv_commit);
        TextView textView = contentView.findViewById(R.id.tv);
        textView.setText("选择要移动至的区域");

        FlexboxLayoutManager staggered = new FlexboxLayoutManager(mContext);
        staggered.setFlexDirection(FlexDirection.ROW);
        staggered.setFlexWrap(FlexWrap.WRAP);
        staggered.setJustifyContent(JustifyContent.FLEX_START);
        dff_rv.setLayoutManager(staggered);
        adapter = new AreaStaggeredDialogAdapter(mContext, datas);
        // The wrapper reads the listener field at click time, so setListener can be called at any
        // point after construction and a later call replaces an earlier one.
        adapter.setListener(new AreaStaggeredDialogAdapter.OnClickListener() {
            @Override
            public void click(int pos, Area value) {
                if (listener != null) {
                    listener.click(pos, value);
                }
            }
        });
        dff_rv.setAdapter(adapter);
        setContentView(contentView);
    }


    public void setData(List<Area> newData) {
        datas.clear();
        datas.addAll(newData);
        adapter.notifyDataSetChanged();
    }

    public void showCenter(View v) {
        showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    public void showViewBottomCenter(View v) {
        // Shifts the popup left by half its extra width to center it under the anchor: a 300 px
        // anchor on a 1080 px screen gives (int)(300 - 972) / 2 = -336.
        showAsDropDown(v, (int) (v.getWidth() - mDisplayMetrics.widthPixels * widthPercent) / 2, 0, Gravity.START);
    }

    public void showViewTopCenter(View v) {
        // Same horizontal centering; the y offset of minus the anchor height moves the popup up
        // from below the anchor so it starts at the anchor's top edge.
        showAsDropDown(v, (int) (v.getWidth() - mDisplayMetrics.widthPixels * widthPercent) / 2, -v.getHeight(), Gravity.START);
    }

    public void setListener(AreaStaggeredDialogAdapter.OnClickListener listener) {
        this.listener = listener;
    }
    /**
     * Makes the bottom bar visible and puts the click listener on the whole bar, not only on its
     * text.
     */
    public void setBottomView(String btnTitle, View.OnClickListener listener) {
        dff_rl_bottom.setVisibility(View.VISIBLE);
        dff_tv_commit.setText(btnTitle);
        dff_rl_bottom.setOnClickListener(listener);
    }

    public void setPrePosition(int position) {
        if (adapter != null) {
            adapter.setPrePosition(position);
        }
    }
}
