/*
 * Shows a checklist of SNBean serial numbers for batch selection. Each bind sets the CheckBox from
 * isCheck and attaches a click listener. That listener flips the bean's flag, updates the box,
 * then reports to OnBatchItemListener whether all items are checked and whether any item is
 * checked. The flags live in the caller's list, so reading that list gives the current selection.
 */
package com.fenlevex.winhome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.model.SNBean;

import java.util.List;

public class ChooseBatchDeviceAdapter extends RecyclerView.Adapter{

    private final Context mContext;
    private final List<SNBean> list;

    public ChooseBatchDeviceAdapter(Context context, List<SNBean> list){
        this.mContext = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new VHolder(LayoutInflater.from(mContext).inflate(R.layout.item_batch_device, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        VHolder holder = (VHolder) viewHolder;
        final SNBean item = list.get(position);
        // The box is set from the bean on every bind because a recycled holder still shows the
        // previous row's state.
        holder.ibd_cb.setChecked(item.isCheck);
        holder.ibd_tv.setText(item.sn);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is flipped on the captured bean rather than looked up by position, so
                // the click acts on the bean this view was last bound to.
                item.isCheck = !item.isCheck;
                ((VHolder)viewHolder).ibd_cb.setChecked(item.isCheck);
                if(onBatchItemListener!= null){
                    // One pass over the list gives both answers; with two of three items checked,
                    // the listener hears isAllCheck(false) and then isOneCheck(true).
                    boolean[] checks = isCheck();
                    onBatchItemListener.isAllCheck(checks[0]);
                    onBatchItemListener.isOneCheck(checks[1]);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    class VHolder extends RecyclerView.ViewHolder {


        TextView ibd_tv;
        View ibd_view;
        CheckBox ibd_cb;
        public VHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    public interface OnBatchItemListener{
        /**
         * @param check whether every item is checked
         */
        void isAllCheck(boolean check);

        /**
         * @param check whether at least one item is checked
         */
        void isOneCheck(boolean check);
    }

    public void setOnBatchItemListener(OnBatchItemListener onBatchItemListener) {
        this.onBatchItemListener = onBatchItemListener;
    }

    private OnBatchItemListener onBatchItemListener;

    private boolean isAllCheck(){
        for(int i=0;i<list.size();i++){
            if(!list.get(i).isCheck){
                return false;
            }
        }
        return true;
    }
    // returns {all checked, at least one checked}
    private boolean[] isCheck(){
        // isAll starts true and isCheck false, so an empty list gives {true, false}; any unchecked
        // item clears isAll and any checked item sets isCheck.
        boolean isCheck = false;
        boolean isAll = true;
        for(int i=0;i<list.size();i++){
            if(!list.get(i).isCheck){
                isAll = false;
            }else{
                isCheck = true;
            }
        }
        return new boolean[]{isAll,isCheck};
    }
}
