/*
 * Shows a popup list of family actions drawn from a caller-supplied list, with rows whose isAdmin
 * flag is false drawn dimmed. The adapter is created over that list once in the constructor.
 * Tapping any row reports its position to the optional ClickListener and then dismisses the popup.
 */
package com.fenlevex.winhome.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.data.model.PopFamilyItem;

import java.util.List;

public class FamilyFunPop extends PopupWindow {

    private final Context mContext;
    private final List<PopFamilyItem> lists;
    private RecyclerView rcv;
    private BaseQuickAdapter<PopFamilyItem, BaseViewHolder> adapter;

    public FamilyFunPop(Context context, List<PopFamilyItem> lists) {
        super(context);
        mContext = context;
        this.lists = lists;
        init(mContext);
    }

    private void init(Context context) {
        // The mipmap drawable is the popup's visible background behind the list.
        setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.png_family_pop));
        setOutsideTouchable(true);
        setFocusable(true);
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_pop_family, null, false);
        setContentView(contentView);
        rcv = (RecyclerView) contentView.findViewById(R.id.rcv);
        setRcv();

    }

    private void setRcv() {
        adapter = new BaseQuickAdapter<PopFamilyItem, BaseViewHolder>(R.layout.item_pop_family, lists) {
            @Override
            protected void convert(BaseViewHolder helper, PopFamilyItem item) {
                helper.setImageResource(R.id.ivImg, item.getImg());
                helper.setText(R.id.tvName, item.getName());
                // BaseViewHolder.setVisible switches between VISIBLE and INVISIBLE, so the divider
                // keeps its space either way. It is shown when isInVisible() returns true.
                helper.setVisible(R.id.divider, item.isInVisible());
                // Rows with isAdmin false are drawn at 30% opacity but remain clickable, and their
                // taps still reach topClick.
                if (item.isAdmin()) {
                    helper.setAlpha(R.id.ivImg, 1.0f);
                    helper.setAlpha(R.id.tvName, 1.0f);
                } else {
                    helper.setAlpha(R.id.ivImg, 0.3f);
                    helper.setAlpha(R.id.tvName, 0.3f);
                }
            }
        };
        rcv.setLayoutManager(new LinearLayoutManager(mContext));
        rcv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mClickListener != null) {
                    // position is the row's index in the supplied list.
                    mClickListener.topClick(position);
                }
                dismiss();
            }
        });

    }

    private ClickListener mClickListener;

    public void setOnTopListener(ClickListener mStringItemClickListener) {
        mClickListener = mStringItemClickListener;
    }

    public interface ClickListener {
        void topClick(int position);
    }
}
