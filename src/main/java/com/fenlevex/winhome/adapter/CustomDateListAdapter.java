/*
 * Lists CustomDateBean items as checkable rows that show getDate() text and a check mark when the
 * bean is checked. Tapping a row toggles that bean's checked flag and redraws the list, so several
 * rows can be checked at once. The adapter works on the caller's list directly and getBeans()
 * returns that same list, which is how the caller reads the selections.
 */
package com.fenlevex.winhome.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.model.CustomDateBean;

import java.util.List;

public class CustomDateListAdapter extends RecyclerView.Adapter<CustomDateListAdapter.ViewHolder> {
    private Context context;

    private List<CustomDateBean> beans;

    public CustomDateListAdapter(Context context, List<CustomDateBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @NonNull
    @Override
    public CustomDateListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_checkable_list, parent, false);
        CustomDateListAdapter.ViewHolder holder = new CustomDateListAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CustomDateListAdapter.ViewHolder holder, int position) {
        CustomDateBean bean = beans.get(position);

        if (bean.isChecked()) {
            holder.checkedIv.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the row layout the same whether or not the bean is
            // checked.
            holder.checkedIv.setVisibility(View.INVISIBLE);
        }

        holder.dateTv.setText(bean.getDate());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return beans == null ? 0 : beans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView dateTv;

        ImageView checkedIv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // toggle
                    int position = getAdapterPosition();
                    // NO_POSITION is returned while the row is being removed or before a data
                    // change has been laid out; the tap is ignored then.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    CustomDateBean bean = beans.get(position);
                    bean.setChecked(!bean.isChecked());
                    // Rebinds every row so the check mark follows the flipped flag.
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Returns the live list whose beans hold the toggled flags, not a copy.
     */
    public List<CustomDateBean> getBeans() {
        return beans;
    }
}
