/*
 * Adapts a list of DeviceBrandBean entries for the indexable RecyclerView library, which groups
 * entries under index titles and asks this class for two kinds of holders, title rows and content
 * rows. Content rows show the brand's name; title rows are inflated but never bound here, so they
 * show only what their layout defines.
 */
package com.fenlevex.winhome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.data.model.DeviceBrandBean;

import me.yokeyword.indexablerv.IndexableAdapter;

public class DeviceBrandAdapter extends IndexableAdapter<DeviceBrandBean> {

    private final Context mContext;

    public DeviceBrandAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_title_brand, parent, false);
        // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract and
        // title rows need no cached views.
        return new RecyclerView.ViewHolder(inflate) {
        };
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_content_brand, parent, false);
        return new ContentVH(inflate);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, DeviceBrandBean entity) {
        ((ContentVH) holder).tvName.setText(entity.name);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String title) {

    }

    /**
     * Looks up the name TextView once per inflated content row, so binding only has to set text.
     */
    private class ContentVH extends RecyclerView.ViewHolder {
        TextView tvName;

        public ContentVH(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
