/*
 * Shows the child entries of a device as rows of a name and a content value. Each row reads both
 * values from the entry at its position in the list given to the constructor. A null list shows no
 * rows. The list is shared by reference and never changed here.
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
import com.fenlevex.winhome.data.model.DeviceChildMsg;

import java.util.List;

public class SettingDeviceListDetailAdapter extends RecyclerView.Adapter<SettingDeviceListDetailAdapter.ViewHolder> {

    private List<DeviceChildMsg> mChildList;

    private Context mContext;

    public SettingDeviceListDetailAdapter(Context c, List<DeviceChildMsg> childList){
        mContext = c;
        mChildList = childList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_message_child_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The same list entry is fetched twice, once for the name and once for the content, so the
        // position must stay valid for both reads.
        holder.tvName.setText(mChildList.get(position).getName());
        holder.tvContent.setText(mChildList.get(position).getContent());
    }

    @Override
    public int getItemCount() {
        // A null child list is treated as empty rather than throwing.
        return mChildList != null ? mChildList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tvName)
        TextView tvName;

        @BindView(R.id.tvContent)
        TextView tvContent;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
