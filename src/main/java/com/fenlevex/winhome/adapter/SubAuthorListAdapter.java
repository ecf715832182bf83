/*
 * Shows a list of lock key entries, each row showing the key name and, for expired keys, an
 * invalid label with a dimmed name colour. A row click goes to the hosting AuthorManageActivity
 * with two values: mPosition, and the row index stored in the row's tag during binding.
 * refreshData swaps the whole list and redraws every row, while setPosition only changes the first
 * value sent on later clicks.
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

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.AuthorManageActivity;
import com.fenlevex.winhome.network.response.LockKeyListResponse;

import java.util.List;

public class SubAuthorListAdapter extends RecyclerView.Adapter<SubAuthorListAdapter.ViewHolder> {

    private List<LockKeyListResponse.LockKeyListEntity> products;

    /**
     * Passed unchanged as the first argument of every row click; binding never reads it.
     */
    private int mPosition;
    private Context context;

    public SubAuthorListAdapter(Context context, List<LockKeyListResponse.LockKeyListEntity> products,
                                int mPosition) {
        this.context = context;
        this.products = products;
        this.mPosition = mPosition;
    }

    /**
     * Keeps the caller's list reference rather than a copy; a null list gives zero rows through
     * getItemCount.
     */
    public void refreshData(List<LockKeyListResponse.LockKeyListEntity> products) {
        this.products = products;
        notifyDataSetChanged();
    }

    /**
     * Does not redraw anything; the click listener reads the field when a click happens, so the
     * new value applies from the next click.
     */
    public void setPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view =
                LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_family_list, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The tag is rewritten on every bind, so a recycled row reports the position it was last
        // bound to, not the one it was created for.
        holder.rlayout.setTag(position);
        LockKeyListResponse.LockKeyListEntity product = products.get(position);
        TextView tvName = holder.tvName;
        tvName.setText(product.keyName);
        // Both branches set the label visibility and the text colour because holders are recycled.
        // Without the else branch, an expired row's styling would carry over to a valid key.
        if (product.ifExpired) {
            holder.tvInvalid.setVisibility(View.VISIBLE);
            tvName.setTextColor(context.getResources().getColor(R.color.white_50p));
        } else {
            holder.tvInvalid.setVisibility(View.GONE);
            tvName.setTextColor(context.getResources().getColor(R.color.black));
        }
    }

    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }

    /**
     * Non-static inner class, so each holder can reach the adapter's context and mPosition.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlayout;
        TextView tvName;
        ImageView ivCheck;
        View divider;
        TextView tvInvalid;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            // The cast requires the adapter's context to be an AuthorManageActivity; any other
            // context throws ClassCastException on the first click.
            rlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((AuthorManageActivity) context).OnMyClickListener(mPosition, (Integer) v.getTag());
                }
            });
            // The arrow is the same for every row, so it is set once per holder instead of on each
            // bind.
            ivCheck.setBackground(context.getDrawable(R.mipmap.right_arrow_grey));
            // Divider spans the full width without margins
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) divider.getLayoutParams());
            // The copy constructor keeps the width, height and relative rules from the layout;
            // only the margins are zeroed before the params are applied again.
            layoutParams.setMargins(0, 0, 0, 0);
            divider.setLayoutParams(layoutParams);
        }
    }
}
