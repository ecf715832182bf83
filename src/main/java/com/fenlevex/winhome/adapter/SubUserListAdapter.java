/*
 * Single-choice list of users showing nickName, with a check icon on the one whose isCheck is set.
 * A click writes the selection directly into the User objects of the caller's list, then tells the
 * optional listener and redraws all rows. The row layout is the same one the author list uses,
 * with its divider hidden and a blue check image set once per holder.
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
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.data.model.User;
import com.fenlevex.winhome.product.ProductManager;
import com.fenlevex.winhome.product.ProductManagerImpl;

import java.util.List;

public class SubUserListAdapter extends RecyclerView.Adapter<SubUserListAdapter.ViewHolder> {

    private final String TAG = SubUserListAdapter.class.getSimpleName();

    private List<User> products;

    private Context context;
    private ConfigService configService;
    private ProductManager productManager;
    private OnItemClickListener listener;

    public SubUserListAdapter(Context context, List<User> products) {
        this.context = context;
        this.products = products;
        this.configService = ConfigService.getInstance();
        this.productManager = ProductManagerImpl.getInstance();
    }

    /**
     * Keeps the caller's list reference, so the isCheck changes made on click are visible to
     * whoever passed it in.
     */
    public void refreshData(List<User> products) {
        this.products = products;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view =
                LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_family_list, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        User product = products.get(position);
        TextView tvName = holder.tvName;
        ImageView ivCheck = holder.ivCheck;
        tvName.setText(product.nickName);
        // Visibility is set in both branches so recycled rows do not keep a stale check.
        if (product.isCheck) {
            ivCheck.setVisibility(View.VISIBLE);
        } else {
            ivCheck.setVisibility(View.GONE);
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

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Single selection: only the clicked item stays checked
                    for (int i = 0; i < products.size(); i++) {
                        // Example: with three users and a click on row 1, the loop leaves isCheck
                        // false, true, false. If getAdapterPosition returns -1, no index matches
                        // and every user ends up unchecked.
                        if (i == getAdapterPosition()) {
                            products.get(getAdapterPosition()).isCheck = true;
                        } else {
                            products.get(i).isCheck = false;
                        }
                    }
                    // Called after the flags are updated, so the listener already sees the new
                    // single selection.
                    if (listener != null) {
                        listener.onItemClick(getAdapterPosition());
                    }
                    notifyDataSetChanged();
                }
            });

            // Same image for every row; onBindViewHolder only toggles its visibility.
            ivCheck.setImageResource(R.mipmap.check_blue);

            // Hidden for every row created by this adapter.
            divider.setVisibility(View.GONE);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }
}
