/*
 * Lists CheckableBean items with a background image, two labels, an optional count and a check
 * mark, and toggles isChecked on tap. Binding reads contentValue, cornerMark, title, subTitle and
 * isChecked from each bean. Clicks are ignored in view-only mode; otherwise the click listener is
 * told first, then in single-selection mode every bean is cleared, the clicked bean is toggled,
 * the list is redrawn and onCheckedlistener is notified. Delete mode only changes the check icon.
 */
package com.fenlevex.winhome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.model.CheckableBean;

import java.util.Iterator;
import java.util.List;

public class ManageSmartListAdapter extends RecyclerView.Adapter<ManageSmartListAdapter.ViewHolder> {

    private Context context;
    /**
     * Public and shared by reference; refreshData swaps it, and toggles change the beans in place.
     */
    public List<CheckableBean> beans;
    private boolean isDeleteMode;
    private boolean isViewOnly;
    private boolean singleSelection;
    private OnItemClickListener listener;
    private OnCheckedChangeListener onCheckedlistener;

    public void refreshData(List<CheckableBean> beans){
        this.beans = beans;
        notifyDataSetChanged();
    }

    public boolean isViewOnly() {
        return isViewOnly;
    }

    public void setViewOnly(boolean viewOnly) {
        isViewOnly = viewOnly;
    }

    public ManageSmartListAdapter(Context context, List<CheckableBean> beans, boolean isDeleteMode, boolean singleSelection) {
        this.context = context;
        this.beans = beans;
        this.isDeleteMode = isDeleteMode;
        this.singleSelection = singleSelection;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_smart_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        TextView roomNameTv = holder.roomNameTv;
        TextView smartName = holder.smartName;
        TextView contentTv = holder.contentTv;
        ImageView checkIv = holder.checkIv;
        ImageView backgroundIv = holder.backgroundIv;
        Switch enableSmartSwitch = holder.enableSmartSwitch;

        Glide.with(context)
                .load(beans.get(position).contentValue)
                .placeholder(R.mipmap.wake)
                .into(backgroundIv);

        if (isDeleteMode) {
            checkIv.setImageResource(R.mipmap.room_check_red);
        } else {
            checkIv.setImageResource(R.mipmap.ic_scene_checked);
        }

        roomNameTv.setText(beans.get(position).cornerMark);
        smartName.setText(beans.get(position).title);

        // subTitle must be an integer string or parseInt throws; e.g. "3" shows the count text and
        // "0" hides the row.
        if (Integer.parseInt(beans.get(position).subTitle) > 0) {
            contentTv.setVisibility(View.VISIBLE);
            contentTv.setText(context.getString(R.string.device_count_string, beans.get(position).subTitle));
        } else {
            contentTv.setVisibility(View.GONE);
        }

        // INVISIBLE keeps the check mark's space, so rows don't shift when toggled.
        if (beans.get(position).isChecked) {
            checkIv.setVisibility(View.VISIBLE);
        } else {
            checkIv.setVisibility(View.INVISIBLE);
        }
        enableSmartSwitch.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return beans == null ? 0 : beans.size();
    }

    public List<CheckableBean> getBeans() {
        return beans;
    }

    public void setDeleteMode(boolean deleteMode) {
        isDeleteMode = deleteMode;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedlistener) {
        this.onCheckedlistener = onCheckedlistener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChange();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        TextView roomNameTv;
        ImageView backgroundIv;
        TextView smartName;
        TextView contentTv;
        ImageView statusIv;
        ImageView checkIv;
        Switch enableSmartSwitch;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife finds ManageSmartListAdapter$ViewHolder_ViewBinding by the holder's
            // class name and fills the fields declared below.
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time, so setViewOnly takes effect without a refresh.
                    if ( isViewOnly) return;
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    // The click listener is called before the toggle, so it sees the bean's
                    // previous state.
                    if (listener != null) listener.onClick(position);
                    // Clears every bean first, so the clicked bean is toggled from unchecked and
                    // no other bean stays checked.
                    if (singleSelection){
                        Iterator<CheckableBean> iterator = beans.iterator();
                        while (iterator.hasNext()){
                            iterator.next().isChecked = false;
                        }
                    }
                    beans.get(position).toggle();
                    // A full refresh is needed because other rows may have been cleared.
                    notifyDataSetChanged();
                    if (onCheckedlistener != null) onCheckedlistener.onCheckedChange();
                }
            });
        }

    }
}
