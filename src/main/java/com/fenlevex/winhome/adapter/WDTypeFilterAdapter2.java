/*
 * Shows WDType.Type filter options in a RecyclerView with single selection, or one placeholder row
 * when the list is empty. The checked state lives in each item's isChecked flag on the caller's
 * list, and binding reads it to pick the background, text colour and bold or normal type. Clicking
 * an unchecked row clears every flag, checks that item, redraws the whole list and then reports
 * the position and item to the optional listener.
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
import com.fenlevex.winhome.data.model.WDType;

import java.util.List;

public class WDTypeFilterAdapter2 extends RecyclerView.Adapter {

    private final Context mContext;
    /**
     * The caller's list is stored as given, so selection changes written to isChecked show up in
     * the caller's objects as well.
     */
    private final List<WDType.Type> datas;

    public static int TYPE_CONTENT = 10002;
    public static int TYPE_EMPTY = 10003;

    public WDTypeFilterAdapter2(Context context, List<WDType.Type> list) {
        mContext = context;
        datas = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_CONTENT) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_filter_tv, parent,
                    false);
            return new ContentViewHolder(inflate);
        } else {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_empty_wd_filter,
                    parent, false);
            // The placeholder row only shows fixed text, so a plain anonymous holder is enough.
            return new RecyclerView.ViewHolder(inflate) {
            };
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Rows are told apart by holder class here, which matches getItemViewType because only
        // TYPE_CONTENT creates a ContentViewHolder.
        if (holder instanceof ContentViewHolder) {
            final WDType.Type data = datas.get(position);
            ContentViewHolder viewHolder = (ContentViewHolder) holder;
            viewHolder.iftv.setText(data.title);
            viewHolder.iftv.setBackgroundResource(data.isChecked ?
                    R.drawable.shape_wd_filter_checked : R.drawable.shape_wd_filter_unchecked);
            viewHolder.iftv.setTextColor(data.isChecked ? mContext.getResources().getColor(R.color.color_2f2f4a) :
                    mContext.getResources().getColor(R.color.color_5e5e83));
            viewHolder.iftv.setTypeface(Typeface.defaultFromStyle(data.isChecked ? Typeface.BOLD :
                    Typeface.NORMAL));
            viewHolder.iftv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row that is already checked does nothing, so the listener is not
                    // fired again for the same choice.
                    if (data.isChecked) {
                        return;
                    }
                    // Clearing every flag before setting this one keeps at most one item checked.
                    for (int i = 0; i < datas.size(); i++) {
                        datas.get(i).isChecked = false;
                    }
                    data.isChecked = true;
                    // The whole list is refreshed because the row that was checked before may be
                    // anywhere in it.
                    notifyDataSetChanged();
                    if (onFilterCheckedListener != null) {
                        // The position is the one captured when the row was bound, so a row bound
                        // at index 2 reports 2.
                        onFilterCheckedListener.clickChecked(position, data);
                    }
                }
            });
        } else {
            TextView tv = (TextView) holder.itemView.findViewById(R.id.ie_tv);
            tv.setText("暂时没有数据");
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one row for the placeholder, while three items give a count
        // of 3.
        return datas.size() == 0 ? 1 : datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list is empty, never on the position.
        if (datas.size() > 0) {
            return TYPE_CONTENT;
        } else {
            return TYPE_EMPTY;
        }
    }


    class ContentViewHolder extends RecyclerView.ViewHolder {

        private final TextView iftv;

        public ContentViewHolder(View itemView) {
            super(itemView);
            iftv = (TextView) itemView.findViewById(R.id.iftv);
        }
    }

    /**
     * Stays null until setOnFilterCheckedListener is called, which is why the click handler checks
     * it first.
     */
    private WDTypeFilterAdapter2.OnFilterCheckedListener2 onFilterCheckedListener;

    public void setOnFilterCheckedListener(OnFilterCheckedListener2 onFilterCheckedListener) {
        this.onFilterCheckedListener = onFilterCheckedListener;
    }

    public interface OnFilterCheckedListener2 {
        void clickChecked(int position, WDType.Type checkedBean);
    }
}
