/*
 * Lists SubList names with the checked entry highlighted: white 18sp bold text with a check icon,
 * while the others get 60% white 15sp regular text and no icon. A click on the whole row calls the
 * optional listener with the adapter position, then redraws every row. The adapter never changes
 * isCheck itself, so a new selection appears only if the listener updates the flags in the shared
 * list during that callback.
 */
package com.fenlevex.winhome.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.data.model.SubList;
import com.fenlevex.winhome.product.ProductManager;
import com.fenlevex.winhome.product.ProductManagerImpl;

import java.util.List;

public class SubNameListAdapter extends RecyclerView.Adapter<SubNameListAdapter.ViewHolder> {
    private final String TAG = SubNameListAdapter.class.getSimpleName();

    private List<SubList> products;

    private Context context;
    private ConfigService configService;
    private ProductManager productManager;
    private OnItemClickListener listener;

    public SubNameListAdapter(Context context, List<SubList> products) {
        this.context = context;
        this.products = products;
        this.configService = ConfigService.getInstance();
        this.productManager = ProductManagerImpl.getInstance();
    }

    /**
     * Stores the given list reference and redraws all rows; a null list shows nothing.
     */
    public void refreshData(List<SubList> products) {
        this.products = products;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view =
                LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_subname, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SubList product = products.get(position);
        TextView tvName = holder.tvName;
        ImageView ivCheck = holder.ivCheck;
        tvName.setText(product.name);
        // Every branch sets all four properties, because a recycled holder would otherwise keep
        // the previous row's highlight. The plain setTextSize call uses sp units.
        if (product.isCheck) {
            tvName.setTextColor(context.getResources().getColor(R.color.white));
            tvName.setTextSize(18);
            tvName.setTypeface(Typeface.DEFAULT_BOLD);
            ivCheck.setVisibility(View.VISIBLE);
        } else {
            tvName.setTextColor(context.getResources().getColor(R.color.white_60p));
            tvName.setTextSize(15);
            tvName.setTypeface(Typeface.DEFAULT);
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

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            // The listener sits on the whole item view, so a click anywhere in the row counts.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(getAdapterPosition());
                    }
                    // Runs after the listener so any isCheck changes it made in products are drawn
                    // in the same pass.
                    notifyDataSetChanged();
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the clicked row's adapter position, which may be -1 while an update is pending.
     */
    public interface OnItemClickListener {
        void onItemClick(int pos);
    }
}
