/*
 * Shows a single-choice list of SubList categories with one highlighted row. selectedIndex decides
 * how onBindViewHolder styles each row. A tap in a ViewHolder updates selectedIndex, records it in
 * ConfigService, redraws all rows and then tells the OnItemClickListener.
 */
package com.fenlevex.winhome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.data.model.SubList;

import java.util.List;

public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.ViewHolder> {

    private final String TAG = CategoryListAdapter.class.getSimpleName();

    private List<SubList> categories;

    /**
     * Index of the highlighted row; the first row stays highlighted until a tap changes it.
     */
    private int selectedIndex = 0;

    private Context context;

    private OnItemClickListener listener;

    public CategoryListAdapter(Context context, List<SubList> categories) {
        this.context = context;
        this.categories = categories;
    }
    public void refreshData(List<SubList> categories) {
        this.categories = categories;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RelativeLayout categoryLayout = holder.categoryLayout;
        TextView categoryNameTv = holder.categoryNameTv;
        // The selected row gets color_2F2F4A text and a visible check mark; every other row gets
        // color_5e5e83 and hides the mark with GONE. Both branches set every property, so a
        // recycled view is fully reset either way.
        if (selectedIndex == position) {
            categoryLayout.setSelected(true);
            categoryNameTv.setTextColor(context.getResources().getColor(R.color.color_2F2F4A));
            holder.ic_check_view.setVisibility(View.VISIBLE);
        } else {
            categoryLayout.setSelected(false);
            categoryNameTv.setTextColor(context.getResources().getColor(R.color.color_5e5e83));
            holder.ic_check_view.setVisibility(View.GONE);
        }
        categoryNameTv.setText(categories.get(position).name);
    }


    @Override
    public int getItemCount() {

        return categories == null ? 0 : categories.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        View ic_check_view;
        RelativeLayout categoryLayout;
        TextView categoryNameTv;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ConfigService receives the position plus one, so tapping the third row
                    // (position 2) stores 3. notifyDataSetChanged redraws every row, which clears
                    // the old highlight without tracking which row held it.
                    selectedIndex = getAdapterPosition();
                    ConfigService.getInstance().setSelectedCategoryType(selectedIndex + 1);
                    notifyDataSetChanged();
                    if (listener != null) listener.onClick(selectedIndex);
                }
            });
        }
    }

    /**
     * Callback given the tapped row's position after notifyDataSetChanged has been called.
     */
    public interface OnItemClickListener {

        void onClick(int position);

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
