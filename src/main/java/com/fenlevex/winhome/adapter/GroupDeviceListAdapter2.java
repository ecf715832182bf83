/*
 * Shows a selectable list of devices, each row with its room name, device name, type icon and a
 * check mark, and a tap toggles the device's isCheck flag. The adapter keeps the caller's list by
 * reference and writes isCheck straight into those Device objects, so the caller sees the same
 * state. getCheckedCount, getCheckDevices and getCheckFunctionCodes later scan that list. After a
 * toggle every row is redrawn, and the optional listener gets the tapped position.
 */
package com.fenlevex.winhome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.data.model.Device;
import com.fenlevex.winhome.data.model.GroupDeviceFunction;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class GroupDeviceListAdapter2 extends RecyclerView.Adapter<GroupDeviceListAdapter2.ViewHolder> {
    /**
     * The two-argument constructor leaves this true. While it is true, the row at position 0
     * ignores taps, so its check state stays whatever the data set.
     */
    private boolean firstDefault = true;
    private Context context;
    private List<Device> devices;
    private OnItemClickListener listener;

    public GroupDeviceListAdapter2(Context context, List<Device> devices) {
        this.context = context;
        this.devices = devices;
    }

    public GroupDeviceListAdapter2(Context context, List<Device> devices, boolean firstDefault) {
        this.context = context;
        this.devices = devices;
        this.firstDefault = firstDefault;
    }

    public void refreshData(List<Device> devices) {
        // Replaces the list reference rather than copying it, then redraws every row; a null list
        // shows no rows.
        this.devices = devices;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_group_device_list2, viewGroup, false);
        return new GroupDeviceListAdapter2.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GroupDeviceListAdapter2.ViewHolder viewHolder, int i) {
        Device itemBean = devices.get(i);
        TextView roomNameTv = viewHolder.roomNameTv;
        TextView deviceNameTv = viewHolder.deviceNameTv;
        ImageView deviceIconIv = viewHolder.deviceIconIv;

        roomNameTv.setText(itemBean.getDeviceParentRoomName());  //设备所属房间名
        deviceNameTv.setText(itemBean.getName());
        // INVISIBLE rather than GONE keeps the check mark's space, so the row layout does not
        // shift when it is toggled.
        if (itemBean.isCheck) {
            viewHolder.checkIv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkIv.setVisibility(View.INVISIBLE);
        }

        // The type icon is loaded from its URL, with light_black shown while loading and on
        // failure, and Glide caches both the fetched data and the decoded image on disk.
        Glide.with(context).load(itemBean.typeIconUrlAbs)
                .apply(new com.bumptech.glide.request.RequestOptions()
                        .error(R.mipmap.light_black)
                        .placeholder(R.mipmap.light_black)
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(deviceIconIv);
    }

    @Override
    public int getItemCount() {
        return devices == null ? 0 : devices.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public int getCheckedCount() {
        int count = 0;
        if (devices != null) {
            for (int i = 0; i < devices.size(); i++) {
                if (devices.get(i).isCheck) {
                    count += 1;
                }
            }
        }
        return count;
    }

    /**
     * Collects the function codes of every checked device, then removes repeats. Example: checked
     * devices with codes [on, off] and [on, dim] give [on, off, on, dim], which is reduced to
     * three codes. Each checked device is expected to have a non-null functionList.
     */
    public List<String> getCheckFunctionCodes() {
        List<String> codeList = new ArrayList<>();
        if (devices != null) {
            for (int i = 0; i < devices.size(); i++) {
                if (devices.get(i).isCheck) {
                    List<GroupDeviceFunction> functionList = devices.get(i).functionList;
                    for (int j = 0; j < functionList.size(); j++) {
                        codeList.add(functionList.get(j).functionCode);
                    }
                }
            }
        }
        return removeDuplicate(codeList);
    }

    public List<Device> getCheckDevices() {
        List<Device> checkList = new ArrayList<>();
        if (devices != null) {
            for (int i = 0; i < devices.size(); i++) {
                if (devices.get(i).isCheck) {
                    checkList.add(devices.get(i));
                }
            }
        }
        return checkList;
    }

    //去重
    public List<String> removeDuplicate(List<String> list) {
        HashSet h = new HashSet(list);
        list.clear();
        list.addAll(h);
        return list;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rlItem;
        TextView roomNameTv;
        TextView deviceNameTv;
        ImageView deviceIconIv;
        ImageView checkIv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Any exception, such as the index error from a holder with no adapter
                    // position (-1), is printed and the tap is ignored.
                    try {
                        // When firstDefault is set, a tap on the first row is dropped before any
                        // toggle or callback.
                        if (firstDefault && getAdapterPosition() == 0) return;
                        devices.get(getAdapterPosition()).isCheck = !devices.get(getAdapterPosition()).isCheck;
                        notifyDataSetChanged();
                        if (listener != null)
                            listener.onItemClick(getAdapterPosition());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
