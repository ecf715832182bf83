/*
 * Lists device group names as plain text rows and reports which row was tapped through a
 * SelectItemListener. Each row only shows the string at its position in the group list. The list
 * is shared by reference and treated as empty when null.
 */
package com.fenlevex.winhome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenlevex.winhome.R;

import java.util.List;

public class SettingDeviceListAdapter extends RecyclerView.Adapter<SettingDeviceListAdapter.ViewHolder> {

    private List<String> mGroup;

    private Context mContext;

    /**
     * Fixed at construction. It may be null, in which case taps are ignored.
     */
    private final SelectItemListener listener;

    public SettingDeviceListAdapter(Context c, List<String> group, SelectItemListener listener){
        mGroup = group;
        mContext = c;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_message_parent_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvName.setText(mGroup.get(position));
    }

    @Override
    public int getItemCount() {
        return mGroup != null ? mGroup.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Giving each position its own view type means a row's view is only reused for that same
        // position.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tvName)
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The click listener is set once per holder. It reads getAdapterPosition at click
            // time, so it reports the row's current position, which can be NO_POSITION while the
            // row is being removed.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null){
                        listener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }
    }

    public interface SelectItemListener{
        void onItemClick(int position);
    }
}
