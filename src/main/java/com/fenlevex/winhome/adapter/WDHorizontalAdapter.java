/*
 * Binds a list of movies to cards that show the title, the rating and a poster loaded with Glide,
 * plus Dolby and 4K/3D badges chosen from the movie's meta fields. Tapping a card opens
 * WDMovieDetailActivity with the movie as an extra. getItemCount and getItemViewType together make
 * an empty list show one placeholder row, and onCreateViewHolder and onBindViewHolder branch on
 * that type.
 */
package com.fenlevex.winhome.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.fenlevex.winhome.activity.WDMovieDetailActivity;
import com.fenlevex.winhome.data.model.WDMovie;
import com.fenlevex.winhome.network.WDNetworkManager;
import com.fenlevex.winhome.utils.ClickUtils;
import com.fenlevex.winhome.utils.DimenUtil;
import com.fenlevex.winhome.widget.glide.GlideRoundedCornersTransform;

import java.util.List;

public class WDHorizontalAdapter extends RecyclerView.Adapter {

    /**
     * View-type ids returned by getItemViewType; static but not final.
     */
    public static int TYPE_CONTENT = 10002;
    public static int TYPE_EMPTY = 10003;
    private final Context mContext;
    /**
     * Held by reference; count and view type are recomputed from it on every call.
     */
    private final List<WDMovie.Movie> movieList;

    public WDHorizontalAdapter(Context context, List<WDMovie.Movie> movieList) {
        this.mContext = context;
        this.movieList = movieList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_CONTENT) {
            return new ContentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_wd_movie, parent, false));
        } else {
            // RecyclerView.ViewHolder is abstract, so the placeholder row uses an empty anonymous
            // subclass.
            return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_wd_empty_movie, parent, false)) {
            };
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Branches on the holder's class, which follows from the view type, rather than
        // re-checking the list size.
        if (holder instanceof ContentViewHolder) {
            final WDMovie.Movie movie = movieList.get(position);
            ContentViewHolder vh = (ContentViewHolder) holder;
            ViewGroup.MarginLayoutParams rootLayoutParams = (ViewGroup.MarginLayoutParams) vh.itemView.getLayoutParams();
            // Margins are set on every bind because holders are recycled between positions.
            // Example: the first card gets 16dp on its leading side, and each later card gets 4dp
            // on both sides, so neighbouring cards sit 8dp apart (4 + 4).
            if (position == 0) {
                rootLayoutParams.setMarginStart(DimenUtil.dp2px(mContext, 16));
                rootLayoutParams.setMarginEnd(DimenUtil.dp2px(mContext, 4));
            } else {
                rootLayoutParams.setMarginStart(DimenUtil.dp2px(mContext, 4));
                rootLayoutParams.setMarginEnd(DimenUtil.dp2px(mContext, 4));
            }
            // details may be null; the title is then blank instead of throwing.
            vh.iwm_tv_name.setText(movie.details != null ? movie.details.title : "");
            // The URL is HOST_API + "image" + the poster path; with null details it ends at
            // "image", and the error drawable shows if loading fails. The transforms run in order:
            // center-crop first, then rounded corners of radius 5 on all four corners of the
            // cropped image.
            Glide.with(mContext)
                    .load(WDNetworkManager.HOST_API + "image" + (movie.details != null ? movie.details.poster : ""))
                    .placeholder(R.mipmap.ic_wd_movie_placeholder)
                    .error(R.mipmap.ic_wd_movie_placeholder)
                    .transform(new Transformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new GlideRoundedCornersTransform(5f, GlideRoundedCornersTransform.CornerType.ALL)})
                    .into(vh.iwm_iv_poster);
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Returns early when ClickUtils.isFastClick() is true, so that tap starts no
                    // activity.
                    if (ClickUtils.isFastClick()) return;
                    Intent intent = new Intent(mContext, WDMovieDetailActivity.class);
                    // The detail screen must read the movie under this same key; putExtra with an
                    // object needs Movie to be Serializable or Parcelable.
                    intent.putExtra("const_param0", movie);
                    mContext.startActivity(intent);
                }
            });
            // The badge shows only when AudioCodec contains the substring exactly as written here
            // (case-sensitive). Both branches set visibility so a recycled holder never keeps a
            // stale badge.
            if (movie.meta != null && !TextUtils.isEmpty(movie.meta.AudioCodec) && movie.meta.AudioCodec.contains("dobly")) {
                vh.iwm_iv_dolby.setVisibility(View.VISIBLE);
            } else {
                vh.iwm_iv_dolby.setVisibility(View.GONE);
            }
            // The 4K and 3D badges share one ImageView, and 3D wins. Example: "2160p" with _3DType
            // set shows the 3D icon; "2160p" with an empty _3DType shows 4K; "1080p" with _3DType
            // set shows 3D; anything else hides the view.
            if (movie.meta != null && !TextUtils.isEmpty(movie.meta.VideoResolution) && (movie.meta.VideoResolution.contains("2160p") || movie.meta.VideoResolution.contains("4Kp"))) {
                vh.iwm_iv_4k_3d.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(movie.meta._3DType)) {
                    vh.iwm_iv_4k_3d.setImageResource(R.mipmap.ic_wd_3d);
                } else {
                    vh.iwm_iv_4k_3d.setImageResource(R.mipmap.ic_wd_4k);
                }
            } else if (movie.meta != null && !TextUtils.isEmpty(movie.meta._3DType)) {
                vh.iwm_iv_4k_3d.setVisibility(View.VISIBLE);
                vh.iwm_iv_4k_3d.setImageResource(R.mipmap.ic_wd_3d);
            } else {
                vh.iwm_iv_4k_3d.setVisibility(View.GONE);
            }
            // The rating is blank when details is null.
            vh.iwm_tv_rating.setText(movie.details != null ? movie.details.rating : "");
        } else {
            TextView empty_tv = holder.itemView.findViewById(R.id.ie_tv);
            empty_tv.setText("暂无数据");
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one item, so the placeholder row appears.
        return movieList.size() == 0 ? 1 : movieList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list is empty, never on the position.
        if (movieList.size() > 0) return TYPE_CONTENT;
        return TYPE_EMPTY;
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {

        private final TextView iwm_tv_name;
        private final TextView iwm_tv_rating;
        private final ImageView iwm_iv_poster;
        private final ImageView iwm_iv_4k_3d;
        private final ImageView iwm_iv_dolby;

        public ContentViewHolder(View itemView) {
            super(itemView);
            iwm_iv_poster = itemView.findViewById(R.id.iwm_iv_poster);
            iwm_tv_name = itemView.findViewById(R.id.iwm_tv_name);
            iwm_iv_4k_3d = itemView.findViewById(R.id.iwm_iv_4k_3d);
            iwm_iv_dolby = itemView.findViewById(R.id.iwm_iv_dolby);
            iwm_tv_rating = itemView.findViewById(R.id.iwm_tv_rating);
        }
    }
}
