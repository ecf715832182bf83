/*
 * Shows selectable value items for a group attribute and keeps the selection in each value's own
 * chick flag, not in the adapter. A tap first clears the other values when built in single-check
 * mode, then toggles the tapped value, redraws every row and notifies the listener. getCheckData
 * later collects whatever is checked.
 */
package com.fenlevex.winhome.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.data.model.GroupEntity;

import java.util.ArrayList;
import java.util.List;

public class GroupChildTypeAdapter extends RecyclerView.Adapter {
    private final Context mContext;
    private final List<GroupEntity.Attr.Vals> dataList;
    private final boolean isSingleCheck;
    private OnGroupChildClickListener onGroupChildClickListener;

    public GroupChildTypeAdapter(Context context, List<GroupEntity.Attr.Vals> list, boolean isSingleCheck) {
        this.mContext = context;
        this.dataList = list;
        this.isSingleCheck = isSingleCheck;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_gv_sideslip_child2, parent, false);
        return new ContentHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final GroupEntity.Attr.Vals val = dataList.get(position);
        ContentHolder vHolder = (ContentHolder) holder;
        vHolder.icr_tv_room.setText(val.getV());
        // Selected state comes from the value's flag on every bind, so reused views always match
        // the current data.
        vHolder.icr_tv_room.setSelected(val.isChick());
        vHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Single-check mode clears only values whose text differs from the tapped one.
                // With values A, B, A, tapping one A leaves the other A's flag as it was.
                if (isSingleCheck) {
                    for (int i1 = 0; i1 < dataList.size(); i1++) {
                        if (!TextUtils.equals(dataList.get(i1).getV(), val.getV())) {
                            dataList.get(i1).setChick(false);
                        }
                    }
                }
                // Toggling happens after clearing, so tapping an already-checked value unchecks it
                // and can leave nothing selected.
                val.setChick(!val.isChick());
                notifyDataSetChanged();
                if (onGroupChildClickListener != null) {
                    // The listener gets the position captured at bind time, and the flag is
                    // already flipped when it runs.
                    onGroupChildClickListener.childClick(position, val);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ContentHolder extends RecyclerView.ViewHolder {
        TextView icr_tv_room;

        public ContentHolder(View itemView) {
            super(itemView);
            icr_tv_room = (TextView) itemView.findViewById(R.id.item_frameRb);
        }
    }

    public void setOnGroupChildClickListener(OnGroupChildClickListener onGroupChildClickListener) {
        this.onGroupChildClickListener = onGroupChildClickListener;
    }

    public interface OnGroupChildClickListener {
        void childClick(int pos, GroupEntity.Attr.Vals vals);
    }

    /**
     * Returns a new list of the checked values in list order; it is empty when none are checked.
     */
    public List<GroupEntity.Attr.Vals> getCheckData() {
        List<GroupEntity.Attr.Vals> valsList = new ArrayList<>();
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).isChick()) {
                    valsList.add(dataList.get(i));
                }
            }
        }
        return valsList;
    }
}
