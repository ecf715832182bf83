/*
 * Lists SubChooseGroup entries, each with a name and an icon loaded by Glide from iconAbs;
 * unchecked groups are faded to 40% opacity. A row click passes the adapter position to an
 * optional OnItemClickListener. The adapter neither changes isCheck nor redraws on click, so any
 * new choice must be written by the caller and shown through refreshData.
 */
package com.fenlevex.winhome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.data.model.SubChooseGroup;

import java.util.List;

public class SubChooseListAdapter extends RecyclerView.Adapter<SubChooseListAdapter.ViewHolder> {
    private final String TAG = SubChooseListAdapter.class.getSimpleName();

    private List<SubChooseGroup> products;

    private Context context;

    private OnItemClickListener listener;

    public SubChooseListAdapter(Context context, List<SubChooseGroup> products) {
        this.context = context;
        this.products = products;
    }

    /**
     * Swaps in the caller's list reference and redraws all rows; null yields an empty list.
     */
    public void refreshData(List<SubChooseGroup> products) {
        this.products = products;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_choose_group_name, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SubChooseGroup group = products.get(position);
        TextView tvName = holder.tvName;
        ImageView ivIcon = holder.ivIcon;
        tvName.setText(group.name);
        // Glide replaces any earlier request on the same ImageView, so a recycled row does not end
        // up with the previous group's icon.
        Glide.with(context)
                .load(group.iconAbs)
                .into(ivIcon);
        // Alpha is set in both branches because recycled rows keep their last value otherwise.
        if (group.isCheck) {
            holder.llLayout.setAlpha(1.0f);
        } else {
            holder.llLayout.setAlpha(0.4f);
        }
    }

    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llLayout;
        TextView tvName;
        ImageView ivIcon;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            llLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while an update
                        // is pending, and that value is passed to the listener as is.
                        listener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the adapter position of the clicked row.
     */
    public interface OnItemClickListener {
        void onItemClick(int pos);
    }
}
