/*
 * Lists strings as cards and reports each tap's position and string to the optional listener. The
 * first row is always drawn highlighted, with white text, a different background and a visible
 * check image; the other rows are drawn plain. Tapping a row does not change which row is
 * highlighted. Every row shows the same fixed room text and device-count text. An empty list shows
 * one placeholder row with its own message.
 */
package com.fenlevex.winhome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevex.winhome.R;

import java.util.List;

public class WDRemoteConfigAdapter extends RecyclerView.Adapter {

    public static int TYPE_CONTENT = 10002;
    public static int TYPE_EMPTY = 10003;
    private final Context mContext;
    /**
     * Held by reference; count, view type and binds read it directly.
     */
    private final List<String> vals;
    private OnRemoteConfigListener onRemoteConfigListener;

    public WDRemoteConfigAdapter(Context mContext, List<String> vals) {
        this.mContext = mContext;
        this.vals = vals;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_CONTENT) {
            return new ContentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_wd_remote_config, parent, false));
        } else {
            return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_wd_empty_movie, parent, false)) {
            };
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ContentViewHolder) {
            final String val = vals.get(position);
            ContentViewHolder vh = (ContentViewHolder) holder;
            vh.iwrc_tv_name.setText(val);
            // These two texts are fixed literals, identical on every row.
            vh.iwrc_tv_room.setText("这是我的卧室");
            vh.iwrc_tv_count.setText("已绑设备数：12");
            // Highlighting is tied to position 0, not to taps. Each property is set in both
            // branches so a recycled holder from row 0 loses its highlight when reused lower down.
            vh.iwrc_iv_checked.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            vh.iwrc_tv_name.setTextColor(position == 0 ? mContext.getResources().getColor(R.color.white) : mContext.getResources().getColor(R.color.color_2f2f4a));
            vh.iwrc_tv_room.setTextColor(position == 0 ? mContext.getResources().getColor(R.color.white) : mContext.getResources().getColor(R.color.color_5e5e83));
            vh.iwrc_tv_count.setTextColor(position == 0 ? mContext.getResources().getColor(R.color.white) : mContext.getResources().getColor(R.color.color_5e5e83));
            vh.iwrc_rl.setBackground(position == 0 ? mContext.getResources().getDrawable(R.drawable.shape_rect_round_10_6165c5) : mContext.getResources().getDrawable(R.drawable.shape_rect_round_10_d9d9ee));
            vh.iwrc_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRemoteConfigListener != null) {
                        // position is the value captured when the row was bound.
                        onRemoteConfigListener.onClick(position, val);
                    }
                }
            });
        } else {
            TextView empty_tv = holder.itemView.findViewById(R.id.ie_tv);
            empty_tv.setText("暂无网关数据");
        }
    }

    @Override
    public int getItemCount() {
        // Reports one item for an empty list so the placeholder is shown.
        return vals.size() == 0 ? 1 : vals.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether vals is empty.
        if (vals.size() > 0) return TYPE_CONTENT;
        return TYPE_EMPTY;
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {

        private final TextView iwrc_tv_room, iwrc_tv_name, iwrc_tv_count;
        private final ImageView iwrc_iv_checked;
        private final RelativeLayout iwrc_rl;

        public ContentViewHolder(View itemView) {
            super(itemView);
            iwrc_tv_room = itemView.findViewById(R.id.iwrc_tv_room);
            iwrc_tv_name = itemView.findViewById(R.id.iwrc_tv_name);
            iwrc_tv_count = itemView.findViewById(R.id.iwrc_tv_count);
            iwrc_iv_checked = itemView.findViewById(R.id.iwrc_iv_checked);
            iwrc_rl = itemView.findViewById(R.id.iwrc_rl);
        }
    }

    public void setOnRemoteConfigListener(OnRemoteConfigListener onRemoteConfigListener) {
        this.onRemoteConfigListener = onRemoteConfigListener;
    }

    public interface OnRemoteConfigListener {
        void onClick(int position, String val);
    }
}
