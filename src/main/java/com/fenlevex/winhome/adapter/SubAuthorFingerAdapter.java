/*
 * Lists finger-key entries in item_family_list rows. Each row shows the key name, and shows the
 * time view only when the entry's isCheck is false. Every holder binds its views with ButterKnife,
 * gets the red delete icon and hides its divider. A row tap reports its adapter position to an
 * optional listener. refreshData swaps in a new list and redraws every row.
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
import com.fenlevex.winhome.network.response.LockKeyListFingerResponse;

import java.util.List;

public class SubAuthorFingerAdapter extends RecyclerView.Adapter<SubAuthorFingerAdapter.ViewHolder> {

    private List<LockKeyListFingerResponse> products;
    private OnItemClickListener listener;
    private Context context;

    /**
     * Replaces the list reference rather than copying it, then redraws every row; a null list
     * shows zero rows.
     */
    public void refreshData(List<LockKeyListFingerResponse> products) {
        this.products = products;
        notifyDataSetChanged();
    }

    public SubAuthorFingerAdapter(Context context, List<LockKeyListFingerResponse> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_family_list, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LockKeyListFingerResponse product = products.get(position);

        holder.tvName.setText(product.keyName);
        // Both branches set visibility, so recycled holders never keep the previous row's state.
        if (!product.isCheck) {
            holder.tvTime.setVisibility(View.VISIBLE);
        } else {
            holder.tvTime.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        ImageView ivCheck;
        View divider;
        TextView tvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onItemClick(getAdapterPosition());
                }
            });
            // Set once per holder at creation, since the icon and hidden divider are the same for
            // every row; this must come after ButterKnife.bind, which fills these fields.
            ivCheck.setBackground(context.getDrawable(R.mipmap.icon_delete_red));
            divider.setVisibility(View.GONE);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
