/*
 * Shows a half-screen bottom popup that lists light modes in a two-column grid and hands the
 * tapped mode to an OnItemClickListener. The list is kept by reference and shared with the
 * adapter, so a caller that changes it calls notifyDataSetChanged to refresh the grid. The close
 * button, a fling on the layout and a fling on the grid each dismiss the popup.
 */
package com.fenlevex.winhome.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.LightModeAdapter;
import com.fenlevex.winhome.network.response.LightModeListResponse;
import com.fenlevex.winhome.utils.DimenUtil;
import com.fenlevex.winhome.widget.CustGridLayoutManager;
import com.fenlevex.winhome.widget.GlideLinearLayout;
import com.fenlevex.winhome.widget.GlideRecycleView;

import java.util.List;

public class ChooseLightModePop extends PopupWindow implements LightModeAdapter.OnItemClickListener,
        GlideLinearLayout.OnFlingCloseListener,
        GlideRecycleView.OnFlingCloseListener {
    private final int screenHeight;
    private final Context mContext;
    private final LightModeAdapter lightModeAdapter;
    private OnItemClickListener clickListener;
    /**
     * The same list object given to the adapter; onClick reads from it by adapter position.
     */
    private final List<LightModeListResponse> listResponses;
    private OnViewGlobalLayoutListener onViewGlobalLayoutListener;

    public ChooseLightModePop(Context context, List<LightModeListResponse> listResponses) {
        super(context);
        this.mContext = context;
        this.listResponses = listResponses;
        screenHeight = DimenUtil.getScreenHeight(mContext);
        View conentView = LayoutInflater.from(mContext).inflate(R.layout.layout_popup_light_mode, null);
        GlideRecycleView lplm_rv = conentView.findViewById(R.id.lplm_rv);
        lplm_rv.setOnFlingCloseListener(this);
        lplm_rv.setLayoutManager(new CustGridLayoutManager(mContext, 2));
        lightModeAdapter = new LightModeAdapter(context, listResponses);
        lightModeAdapter.setOnItemClickListener(this);
        lplm_rv.setAdapter(lightModeAdapter);

        conentView.findViewById(R.id.lplm_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ((GlideLinearLayout) conentView.findViewById(R.id.lplm_ll)).setOnFlingCloseListener(this);
        setContentView(conentView);

        // The null background is replaced a few lines below, and the last setBackgroundDrawable
        // call is the one in effect.
        setBackgroundDrawable(null);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(screenHeight / 2);
        // ColorDrawable takes an ARGB value, so 0x000000 has zero alpha and the background is
        // fully transparent.
        setBackgroundDrawable(new ColorDrawable(0x000000));//设置PopupWindow背景色
        // Touches outside the popup dismiss it.
        setOutsideTouchable(true);
        setAnimationStyle(R.style.AnimBottom);
        setTouchable(true);
    }

    @Override
    public void onFlingClose() {
        dismiss();
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onClick(int position) {
        if (clickListener != null && listResponses != null) {
            clickListener.click(listResponses.get(position));
        }
    }

    public void setOnViewGlobalLayoutListener(OnViewGlobalLayoutListener onViewGlobalLayoutListener) {
        this.onViewGlobalLayoutListener = onViewGlobalLayoutListener;
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void notifyDataSetChanged() {
        if (lightModeAdapter != null) {
            lightModeAdapter.notifyDataSetChanged();
        }
    }

    public interface OnViewGlobalLayoutListener {
        void onGlobalLayout();
    }

    public interface OnItemClickListener {
        void click(LightModeListResponse data);
    }
}
