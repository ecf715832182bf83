/*
 * Lists hot brands as simple name rows and reports taps to an optional IHotBrandAdapterListener.
 * The list is held by reference and its size drives getItemCount.
 */
package com.fenlevex.winhome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.data.model.DeviceBrandBean;

import java.util.List;

public class DeviceHotBrandAdapter extends RecyclerView.Adapter {
    private final Context mContext;
    private final List<DeviceBrandBean> hotList;
    /**
     * Stays null until setHotBrandAdapterListener is called.
     */
    private IHotBrandAdapterListener listener;

    public DeviceHotBrandAdapter(Context context, List<DeviceBrandBean> hotList) {
        this.hotList = hotList;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_head_brand, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        VH vh = (VH) holder;
        final DeviceBrandBean bean = hotList.get(position);
        vh.tv_name.setText(hotList.get(position).name);
        // The bean is captured at bind time, while the position is asked from the holder when the
        // tap happens. After items move without a rebind, the reported position reflects the
        // current layout and can differ from where the bean was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, taps are ignored.
                if (listener != null) {
                    listener.itemClick(vh.getAdapterPosition(), bean);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return hotList.size();
    }

    /**
     * Holds the name view, found once per inflated row.
     */
    private class VH extends RecyclerView.ViewHolder {
        private TextView tv_name;

        public VH(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);

        }
    }

    public void setHotBrandAdapterListener(IHotBrandAdapterListener listener) {
        this.listener = listener;
    }

    public interface IHotBrandAdapterListener {
        void itemClick(int position, DeviceBrandBean bean);
    }
}
