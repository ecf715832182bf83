/*
 * Shows cast members as name plus poster, or one placeholder row with a fixed no-actor message
 * when the list is empty. getItemCount and getItemViewType work together: an empty list gives one
 * EMPTY item, and any other list makes every position CONTENT. onCreateViewHolder picks the layout
 * by view type, and onBindViewHolder branches on the holder class. Relative poster paths are
 * rewritten in place onto the image host before Glide loads them.
 */
package com.fenlevex.winhome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.data.model.WDActor;
import com.fenlevex.winhome.network.WDNetworkManager;
import com.fenlevex.winhome.utils.DimenUtil;
import com.fenlevex.winhome.widget.glide.GlideRoundedCornersTransform;

import java.util.List;

public class WDActorAdapter extends RecyclerView.Adapter {
    private final Context mContext;
    /**
     * Must not be null: getItemCount and getItemViewType call size() on it with no check.
     */
    private final List<WDActor.Cast> castList;

    /**
     * View type ids compared in onCreateViewHolder. Any type other than TYPE_CONTENT gets the
     * empty layout.
     */
    public static int TYPE_CONTENT = 10002;
    public static int TYPE_EMPTY = 10003;

    public WDActorAdapter(Context mContext, List<WDActor.Cast> castList) {
        this.mContext = mContext;
        this.castList = castList;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_CONTENT) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_wd_actor, parent, false);
            return new ContentViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_wd_empty_movie, parent, false);
            // RecyclerView.ViewHolder is abstract, so the empty row uses an anonymous subclass
            // with no fields.
            return new RecyclerView.ViewHolder(itemView) {
            };
        }
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only content holders index into castList; the empty branch never touches it, because the
        // list has no elements then.
        if (holder instanceof ContentViewHolder) {
            final WDActor.Cast cast = castList.get(position);
            final ContentViewHolder contentHolder = (ContentViewHolder) holder;
            // RecyclerView.LayoutParams extends MarginLayoutParams, so this cast holds for items
            // attached by a RecyclerView.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentHolder.itemView.getLayoutParams();
            // The first item gets a 16dp start and 4dp end margin, and every other item gets 4dp
            // on both sides, giving 8dp between neighbours. Both branches set both margins because
            // recycled holders keep old params.
            if (position == 0) {
                layoutParams.setMarginStart(DimenUtil.dp2px(mContext, 16.0F));
                layoutParams.setMarginEnd(DimenUtil.dp2px(mContext, 4.0F));
            } else {
                layoutParams.setMarginStart(DimenUtil.dp2px(mContext, 4.0F));
                layoutParams.setMarginEnd(DimenUtil.dp2px(mContext, 4.0F));
            }
            contentHolder.iwm_tv_name.setText(cast.name);
            // Relative paths are resolved against the image host
            if (!TextUtils.isEmpty(cast.sourcePath) && !cast.sourcePath.contains("http")) {
                // The rewrite is stored back into the Cast object, so later binds see a value
                // containing "http" and skip the prefix. For example, "/a.jpg" becomes HOST_API +
                // "image/a.jpg". Empty or null paths are left as they are.
                cast.sourcePath = WDNetworkManager.HOST_API + "image" + cast.sourcePath;
            }
            // The same placeholder shows while loading and on failure. CenterCrop runs before the
            // rounded-corner transform, so the corners are cut on the cropped bitmap.
            Glide.with(mContext)
                    .load(cast.sourcePath)
                    .placeholder(R.mipmap.ic_wd_movie_placeholder)
                    .error(R.mipmap.ic_wd_movie_placeholder)
                    .transform(new Transformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                            new GlideRoundedCornersTransform(5.0F, GlideRoundedCornersTransform.CornerType.ALL)})
                    .into(contentHolder.iwm_iv_poster);
            contentHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else {
            // Looked up on each bind because the anonymous empty holder keeps no view references.
            TextView viewById = holder.itemView.findViewById(R.id.ie_tv);
            viewById.setText("暂无演员数据");
        }
    }

    @Override
    public int getItemCount() {
        // For example, 0 casts give 1 placeholder row and 3 casts give 3 rows.
        return castList.size() == 0 ? 1 : castList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list is empty, not on the position.
        if (castList.size() > 0) return TYPE_CONTENT;
        return TYPE_EMPTY;
    }

    /**
     * Finds both views once per holder so binding does no id lookups.
     */
    class ContentViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iwm_iv_poster;
        private final TextView iwm_tv_name;

        public ContentViewHolder(View itemView) {
            super(itemView);

            iwm_iv_poster = itemView.findViewById(R.id.iwm_iv_poster);
            iwm_tv_name = itemView.findViewById(R.id.iwm_tv_name);

        }
    }
}
