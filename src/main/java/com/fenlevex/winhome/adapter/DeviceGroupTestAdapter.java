/*
 * Shows one tappable row per GroupDeviceFunction, labelled with its funcionName, and forwards taps
 * to an optional OnGroupTestListener. The list is held by reference, so the caller owns its
 * contents and has to notify the adapter after changing it.
 */
package com.fenlevex.winhome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.data.model.GroupDeviceFunction;

import java.util.List;

public class DeviceGroupTestAdapter extends RecyclerView.Adapter {
    private final Context mContext;
    private final List<GroupDeviceFunction> functions;
    private OnGroupTestListener onGroupTestListener;

    public DeviceGroupTestAdapter(Context context, List<GroupDeviceFunction> functions) {
        this.mContext = context;
        this.functions = functions;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_device_group_test, parent, false);
        return new ContentVH(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final GroupDeviceFunction function = functions.get(position);
        final ContentVH contentVH = (ContentVH) holder;
        contentVH.idgt_tv.setText(function.funcionName);
        // The listener is read at click time, so one set after binding still receives taps. The
        // position passed is the one captured at this bind, not asked again from the holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onGroupTestListener != null)
                    onGroupTestListener.clickTest(position, function);
            }
        });

    }

    @Override
    public int getItemCount() {
        return functions.size();
    }

    class ContentVH extends RecyclerView.ViewHolder {

        private final TextView idgt_tv;

        public ContentVH(View itemView) {
            super(itemView);
            idgt_tv = itemView.findViewById(R.id.idgt_tv);
        }
    }


    /**
     * Passing null stops taps from being reported, since the click handler checks for null.
     */
    public void setOnGroupTestListener(OnGroupTestListener onGroupTestListener) {
        this.onGroupTestListener = onGroupTestListener;
    }

    /**
     * Receives the row index and the function object bound to the tapped row.
     */
    public interface OnGroupTestListener {
        void clickTest(int position, GroupDeviceFunction function);
    }
}
