/*
 * Lists group functions as single text rows and dims the ones marked isAlpha. There is one view
 * type, so every holder created here is a ContentHolder and the cast during binding always holds.
 * The list must not be null, because the item count reads its size directly.
 */
package com.fenlevex.winhome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.data.model.GroupDeviceFunction;

import java.util.List;

public class GroupFunctionAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<GroupDeviceFunction> list;

    public GroupFunctionAdapter(Context mContext, List<GroupDeviceFunction> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ContentHolder(LayoutInflater.from(mContext).
                inflate(R.layout.item_group_function, parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        GroupDeviceFunction bean = list.get(position);

        ContentHolder contentHolder = (ContentHolder) holder;

        contentHolder.igf_tv.setText(bean.funcionName);
        // Alpha 0.3 greys out a function flagged isAlpha, and other rows are fully opaque. Both
        // values are set because holders are reused.
        contentHolder.igf_tv.setAlpha(bean.isAlpha ? 0.3f : 1f);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ContentHolder extends RecyclerView.ViewHolder {

        TextView igf_tv;

        public ContentHolder(View itemView) {
            super(itemView);
            igf_tv = (TextView) itemView.findViewById(R.id.igf_tv);
        }
    }

}
