/*
 * Shows countdown durations as a single-choice list. Each row reads in hours or minutes and marks
 * the chosen entry. A tap makes that entry the only checked one, then the listener gets the item
 * and all rows redraw.
 */
package com.fenlevex.winhome.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.model.CustomDateBean;

import java.util.List;

public class LSChooseCutAdapter extends BaseQuickAdapter<CustomDateBean, BaseViewHolder> {
    private final List<CustomDateBean> list;
    private OnDeviceStatusChangeListener listener;

    public LSChooseCutAdapter(List<CustomDateBean> list) {
        super(R.layout.item_choose_cutdown_time, list);
        this.list = list;
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomDateBean item) {
        // TextUtils.equals accepts null, so any unit other than "hour", including null, is shown
        // as minutes. getDate() is passed as the format argument.
        if(TextUtils.equals("hour", item.getUnit())){
            helper.setText(R.id.tvTime, mContext.getResources().getString(R.string.after_hour,item.getDate()));
        }else{
            helper.setText(R.id.tvTime, mContext.getResources().getString(R.string.time_minute,item.getDate()));
        }
        helper.setVisible(R.id.acc_iv0, item.isChecked());
        // Taken at bind time and captured by the click listener below. It is -1 when the holder
        // has no adapter position, which the click handler checks.
        final int position = helper.getAdapterPosition();
        // The last row hides its divider, and every other row shows it.
        if (position == list.size() - 1) {
            helper.setVisible(R.id.divider, false);
        } else {
            helper.setVisible(R.id.divider, true);
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (position < 0)
                    return;
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setChecked(false);
                }
                list.get(position).setChecked(true);
                if (null != listener)
                    listener.onCheckedChange(item);
                notifyDataSetChanged();
            }
        });
    }

    public void setOnDeviceStatusChangeListener(OnDeviceStatusChangeListener listener) {
        this.listener = listener;
    }

    public interface OnDeviceStatusChangeListener {
        void onCheckedChange(CustomDateBean bean);

    }
}
