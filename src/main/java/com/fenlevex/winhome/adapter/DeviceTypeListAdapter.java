/*
 * Shows a list of type names as text rows, one row per string, with the text view bound through
 * ButterKnife. The list can be swapped whole with refreshData or grown at the top with insert, and
 * each is followed by the matching change notification.
 */
package com.fenlevex.winhome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlevex.winhome.R;

import java.util.List;

public class DeviceTypeListAdapter extends RecyclerView.Adapter<DeviceTypeListAdapter.ViewHolder> {
    private static final String TAG = DeviceTypeListAdapter.class.getSimpleName();
    private Context context;
    private List<String> typeList;

    public DeviceTypeListAdapter(Context context, List<String> typeList) {
        this.context = context;
        this.typeList = typeList;
    }

    /**
     * Keeps the given reference rather than a copy; a null list is allowed and shows no rows.
     */
    public void refreshData(List<String> typeList) {
        this.typeList = typeList;
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_device_type_list, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String typeName = typeList.get(position);

        holder.tvName.setText(typeName);
    }

    @Override
    public int getItemCount() {
        // Null counts as empty, so the adapter can be built before data arrives.
        return typeList == null ? 0 : typeList.size();
    }

    /**
     * Adds at the head so the new name appears first. notifyItemInserted(0) shifts the existing
     * rows down by one instead of rebinding them all. The list must be non-null and mutable.
     */
    public void insert(String typeName) {
        typeList.add(0, typeName);
        notifyItemInserted(0);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        // bound by DeviceTypeListAdapter$ViewHolder_ViewBinding
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills tvName through the generated binding, which has to happen before any bind.
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getAdapterPosition();
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    return false;
                }
            });

        }


    }

}
