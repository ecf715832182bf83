/*
 * Shows one row per bound device entry, titled by its first endpoint's name, and switches all rows
 * between a navigation mode with an arrow and a selection mode with checkboxes. In selection mode
 * a tap flips that endpoint's isChecked flag in the model and reports to the listener whether all
 * and whether any endpoints are checked; in navigation mode a tap passes the endpoint and row
 * position to the listener. Check state lives in the data objects, so it survives rebinding and
 * mode switches.
 */
package com.fenlevex.winhome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.network.response.DeviceBindInfoVo;

import java.util.List;

public class Rc03DeviceAdapter extends RecyclerView.Adapter {
    /**
     * True while checkboxes show and taps toggle selection; every bind reads it, and each click
     * listener reads it at tap time.
     */
    private boolean isVisible = false;
    private final Context mContext;
    private final List<DeviceBindInfoVo> rc03Devices;

    private OnRC03DeviceClickListener listener;

    public Rc03DeviceAdapter(Context context, List<DeviceBindInfoVo> rc03Devices){
        mContext = context;
        this.rc03Devices = rc03Devices;
    }

    /**
     * Rebinds all rows only when the mode actually changes, so repeated calls with the same value
     * do nothing.
     */
    public void setCheckboxVisible(boolean isVisible){
        if(isVisible != this.isVisible){
            this.isVisible = isVisible;
            notifyDataSetChanged();
        }
    }

    public boolean getCheckboxVisible(){
        return isVisible;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ContentHolder(LayoutInflater.from(mContext).inflate(R.layout.item_rc03_device,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        final RecyclerView.ViewHolder viewHolder = holder;
        DeviceBindInfoVo data = rc03Devices.get(i);
        // Null entries and entries without endpoints get a blank, unchecked row with no click listener.
        if(data!=null && data.bindEndpointDataList!=null && data.bindEndpointDataList.size()>0){
            // Only the first endpoint of an entry is shown and toggled; later endpoints are
            // ignored here and by both check summaries.
            final DeviceBindInfoVo.InfraredDevice infraredDevice = data.bindEndpointDataList.get(0);
            ContentHolder realHolder = (ContentHolder)holder;
            realHolder.ird_tv_title.setText(infraredDevice.deviceName);
            realHolder.ird_cb.setVisibility(isVisible?View.VISIBLE: View.GONE);
            realHolder.ird_iv_arrow.setVisibility(isVisible?View.GONE: View.VISIBLE);
            realHolder.ird_cb.setChecked(infraredDevice.isChecked);
            // The listener keeps this endpoint and holder, and checks isVisible when tapped rather
            // than when bound.
            realHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(isVisible){
                        //切换选中状态
                        infraredDevice.isChecked = !infraredDevice.isChecked;
                        ContentHolder holder = (ContentHolder) viewHolder;
                        holder.ird_cb.setChecked(infraredDevice.isChecked);
                        if(listener!=null){
                            // Both summaries scan the whole list after each toggle; with three
                            // shown rows, checking the last unchecked one reports all checked true
                            // and one checked true.
                            listener.isAllChecked(isAllCheck());
                            listener.isOneChecked(isOneCheck());
                        }
                    }else{
                        //跳转到详情页面
                        if(listener!=null){
                            // The position is read at tap time, so it follows moves since binding
                            // and is -1 if the row has been removed.
                            listener.startDeviceActivity(((ContentHolder) viewHolder).getAdapterPosition(),infraredDevice);
                        }
                    }
                }
            });
        }else{
            ContentHolder realHolder = (ContentHolder)holder;
            realHolder.ird_tv_title.setText("");
            realHolder.ird_cb.setVisibility(isVisible?View.VISIBLE: View.GONE);
            realHolder.ird_iv_arrow.setVisibility(isVisible?View.GONE: View.VISIBLE);
            realHolder.ird_cb.setChecked(false);
            realHolder.itemView.setOnClickListener(null);
        }
    }

    /**
     * Entries without endpoints are skipped, so an empty list or one holding only such entries
     * counts as all checked.
     */
    private boolean isAllCheck(){
        for(int i=0;i<rc03Devices.size();i++){
            DeviceBindInfoVo data = rc03Devices.get(i);
            if(data!=null && data.bindEndpointDataList!=null && data.bindEndpointDataList.size()>0){
                DeviceBindInfoVo.InfraredDevice infraredDevice = data.bindEndpointDataList.get(0);
                if(!infraredDevice.isChecked){
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns true at the first checked endpoint; an empty list or one with only blank entries
     * gives false.
     */
    private boolean isOneCheck(){
        for(int i=0;i<rc03Devices.size();i++){
            DeviceBindInfoVo data = rc03Devices.get(i);
            if(data!=null && data.bindEndpointDataList!=null && data.bindEndpointDataList.size()>0){
                DeviceBindInfoVo.InfraredDevice infraredDevice = data.bindEndpointDataList.get(0);
                if(infraredDevice.isChecked){
                    return true;
                }
            }
        }
        return false;
    }



    @Override
    public int getItemCount() {
        // Assumes the constructor got a non-null list; the list is held by reference, so the
        // caller's later changes show after a notify call.
        return rc03Devices.size();
    }



    public void setOnRC03DeviceClickListener(OnRC03DeviceClickListener listener){
        this.listener = listener;
    }

    class ContentHolder extends RecyclerView.ViewHolder{
        CheckBox ird_cb;
        TextView ird_tv_title;
        ImageView ird_iv_arrow;
        public ContentHolder(View itemView) {
            super(itemView);
            ird_cb = (CheckBox)itemView.findViewById(R.id.ird_cb);
            ird_tv_title = (TextView)itemView.findViewById(R.id.ird_tv_title);
            ird_iv_arrow = (ImageView)itemView.findViewById(R.id.ird_iv_arrow);
        }
    }


    /**
     * Implemented by the hosting screen: one callback for navigation taps and two for the
     * selection summaries sent after each toggle.
     */
    public interface OnRC03DeviceClickListener{
        void startDeviceActivity(int position, DeviceBindInfoVo.InfraredDevice infraredDevice);
        void isAllChecked(boolean isChecked);
        void isOneChecked(boolean isChecked);
    }
}
