/*
 * Shows a list of CheckableBean items, each with a title and a check mark, in single- or
 * multi-select mode. A tap in a ViewHolder changes the beans' isChecked flags in place, informs
 * the OnItemClickListener and redraws all rows. onBindViewHolder reads isChecked back to show or
 * hide checkedIv, and callers read the current choice through getBeans, which returns the
 * adapter's own list.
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
import com.fenlevex.winhome.activity.ChooseDeviceActionActivity;
import com.fenlevex.winhome.activity.EnableAutoSmartActivity;
import com.fenlevex.winhome.adapter.model.CheckableBean;

import java.util.List;

public class CheckableListAdapter extends RecyclerView.Adapter<CheckableListAdapter.ViewHolder> {

    private List<CheckableBean> beans;

    private Context context;
    private boolean isClickToChoose;
    private OnItemClickListener listener;
    private boolean singleSelection;

    public CheckableListAdapter(Context context, List<CheckableBean> beans, boolean singleSelection) {
        this.context = context;
        this.beans = beans;
        this.singleSelection = singleSelection;
        this.isClickToChoose = context instanceof ChooseDeviceActionActivity || context instanceof EnableAutoSmartActivity;
    }

    public void refreshData(List<CheckableBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_checkable_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CheckableBean checkableBean = beans.get(position);
        holder.titleTv.setText(checkableBean.title);
        // INVISIBLE rather than GONE keeps the mark's space in the layout whether the item is
        // checked or not.
        if (checkableBean.isChecked) holder.checkedIv.setVisibility(View.VISIBLE);
        else holder.checkedIv.setVisibility(View.INVISIBLE);
    }


    @Override
    public int getItemCount() {

        return beans == null ? 0 : beans.size();
    }

    public List<CheckableBean> getBeans() {
        return beans;
    }

    /**
     * Unlike refreshData, setBeans swaps the list without notifying, so the rows show the new list
     * only after something triggers a redraw.
     */
    public void setBeans(List<CheckableBean> beans) {
        this.beans = beans;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleTv;

        ImageView checkedIv;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap can arrive while the row is being removed or before layout, when the
                    // position is NO_POSITION; returning here avoids indexing the list with -1.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // In single-selection mode every bean is unchecked before the tapped one is
                    // toggled.
                    if (singleSelection) {
                        for (CheckableBean bean : beans) {
                            bean.isChecked = false;
                        }
                    }
                    beans.get(getAdapterPosition()).toggle();
                    if (listener != null) listener.onClick(getAdapterPosition());
                    notifyDataSetChanged();
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
