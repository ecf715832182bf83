/*
 * Lists lock log entries in a RecyclerView, one row each showing the key name and the operation
 * time. The adapter keeps the caller's list by reference; refreshData swaps in a new list and
 * redraws every row, and a null list counts as empty. Each ViewHolder binds its views through
 * Butter Knife when it is created, hides its divider once, and reports row clicks to the listener
 * given to setOnItemClickListener.
 */
package com.fenlevex.winhome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.network.response.LockLogResponse;

import java.util.List;

public class OpenLockRecordAdapter extends RecyclerView.Adapter<OpenLockRecordAdapter.ViewHolder> {
    private Context context;
    private List<LockLogResponse> products;
    private OnItemClickListener listener;

    public OpenLockRecordAdapter(Context context, List<LockLogResponse> products) {
        this.context = context;
        this.products = products;
    }
    public void refreshData(List<LockLogResponse> products){
        this.products=products;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_family_list,parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LockLogResponse response=products.get(position);
        holder.tvName.setText(response.lockKeyName);
        // The check icon is hidden and the time shown on every bind, so each row carries only a
        // name and a time.
        holder.ivCheck.setVisibility(View.GONE);
        holder.tvTime.setVisibility(View.VISIBLE);
        holder.tvTime.setText(response.operTime);

    }

    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        // Views are bound by OpenLockRecordAdapter$ViewHolder_ViewBinding
        TextView tvName;
        ImageView ivCheck;
        View divider;
        TextView tvTime;

        public ViewHolder(View itemView){
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The position is read at click time, not bind time, and can be
            // RecyclerView.NO_POSITION while a layout update is pending.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener!=null){
                        listener.onItemClick(getAdapterPosition());
                    }
                }
            });
            // onBindViewHolder never touches the divider, so hiding it once per holder holds for
            // every reuse.
            divider.setVisibility(View.GONE);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }
}
