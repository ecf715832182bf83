/*
 * Shows filter options as text chips whose look comes from each WDFilterBean's isChecked:
 * background, text colour and bold or normal weight. Tapping an unchecked chip clears isChecked on
 * every bean, sets it on the tapped one, rebinds all rows and then notifies the optional listener.
 * An empty list shows one placeholder row.
 */
package com.fenlevex.winhome.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlevex.winhome.R;

import java.util.List;

public class WDTypeFilterAdapter extends RecyclerView.Adapter {

    public static int TYPE_CONTENT = 10002;
    public static int TYPE_EMPTY = 10003;
    /**
     * Held by reference; the click handler writes isChecked straight into these beans.
     */
    private final List<WDFilterBean> datas;
    private final Context mContext;
    private OnFilterCheckedListener onFilterCheckedListener;

    public WDTypeFilterAdapter(Context mContext, List<WDFilterBean> datas) {
        this.mContext = mContext;
        this.datas = datas;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_CONTENT) {
            return new ContentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_filter_tv, parent, false));
        } else {
            return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_empty_wd_filter, parent, false)) {
            };
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ContentViewHolder) {
            final WDFilterBean data = datas.get(position);
            ContentViewHolder vh = (ContentViewHolder) holder;
            vh.iftv.setText(data.val);
            vh.iftv.setBackgroundResource((data.isChecked ? R.drawable.shape_wd_filter_checked : R.drawable.shape_wd_filter_unchecked));
            vh.iftv.setTextColor(data.isChecked ? mContext.getResources().getColor(R.color.color_2f2f4a) : mContext.getResources().getColor(R.color.color_5e5e83));
            // Weight is set on every bind so a recycled chip does not stay bold.
            vh.iftv.setTypeface(Typeface.defaultFromStyle(data.isChecked ? Typeface.BOLD : Typeface.NORMAL));
            vh.iftv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the chip that is already checked does nothing and sends no callback.
                    if (data.isChecked) return;
                    for (int i = 0; i < datas.size(); i++) {
                        datas.get(i).isChecked = false;
                    }
                    data.isChecked = true;
                    // Beans are updated before the callback, so inside clickChecked the tapped
                    // bean is already checked and every other bean is cleared.
                    notifyDataSetChanged();
                    if (onFilterCheckedListener != null) {
                        onFilterCheckedListener.clickChecked(position, data);
                    }
                }
            });
        } else {
            TextView tv = holder.itemView.findViewById(R.id.ie_tv);
            tv.setText("暂时没有数据");
        }
    }

    @Override
    public int getItemCount() {
        // One placeholder row stands in for an empty list; otherwise one row per bean.
        return datas.size() == 0 ? 1 : datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether datas is empty, not on the position.
        if (datas.size() > 0) return TYPE_CONTENT;
        return TYPE_EMPTY;
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {

        private final TextView iftv;

        public ContentViewHolder(View itemView) {
            super(itemView);
            iftv = itemView.findViewById(R.id.iftv);
        }
    }

    public void setOnFilterCheckedListener(OnFilterCheckedListener onFilterCheckedListener) {
        this.onFilterCheckedListener = onFilterCheckedListener;
    }

    public interface OnFilterCheckedListener {
        void clickChecked(int position, WDFilterBean data);
    }
}
