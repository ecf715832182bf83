/*
 * Shows a grid of movies from a shared list or, when that list is empty, one placeholder row whose
 * text depends on the type given to the constructor. Each movie cell takes its title, poster and
 * rating from details when present and from the movie itself otherwise. It loads the poster
 * through Glide from HOST_API and sets Dolby and 4K or 3D badges from meta. Taps on a cell or on
 * the placeholder go to an OnMovieClickListener set with setOnMovieClickListener; without one they
 * do nothing.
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
import com.fenlevex.winhome.data.model.WDMovie;
import com.fenlevex.winhome.network.WDNetworkManager;
import com.fenlevex.winhome.widget.glide.GlideRoundedCornersTransform;

import java.util.List;

public class WDFilterAdapter extends RecyclerView.Adapter {
    private final Context mContext;
    /**
     * Read on every count and bind; when it is empty, the adapter shows a single placeholder item.
     */
    private final List<WDMovie.Movie> movieList;

    public static int TYPE_HEADER = 10001;
    public static int TYPE_CONTENT = 10002;
    public static int TYPE_EMPTY = 10003;

    // -1：空页面提示搜索无结果
    private int adapterType = -1;

    /**
     * The two-argument form keeps adapterType at -1, which selects the search-no-results text.
     */
    public WDFilterAdapter(Context context, List<WDMovie.Movie> wdMovieList) {
        this.mContext = context;
        this.movieList = wdMovieList;
    }

    /**
     * @param type 空页面提示类型，-1 为搜索无结果，其他为暂时没有数据
     */
    public WDFilterAdapter(Context context, List<WDMovie.Movie> movieList, int type) {
        this.mContext = context;
        this.movieList = movieList;
        this.adapterType = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_CONTENT) {
            return new ContentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_wd_movie_gride, parent, false));
        } else if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_wd_filter, parent, false));
        } else {
            // Any view type other than content or header gets the empty placeholder in a bare
            // anonymous holder.
            View footerView = LayoutInflater.from(mContext).inflate(R.layout.item_wd_empty_movie, parent, false);
            RecyclerView.ViewHolder viewHolder = new RecyclerView.ViewHolder(footerView) {
            };
            return viewHolder;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ContentViewHolder) {
            final WDMovie.Movie movie = movieList.get(position);
            ContentViewHolder vh = (ContentViewHolder) holder;
            // Title, poster and rating each come from details when it exists, otherwise from the
            // top-level movie fields.
            String title = movie.details == null ? movie.title : movie.details.title;
            String url = movie.details == null ? movie.poster : movie.details.poster;
            String rating = movie.details == null ? movie.rating : movie.details.rating;
            vh.iwm_tv_name.setText(title);
            // The poster URL is HOST_API + 'image' + path; the image is center-cropped, then given
            // rounded corners of radius 5.0F.
            Glide.with(mContext).load(WDNetworkManager.HOST_API + "image" + url)
                    .placeholder(R.mipmap.ic_wd_movie_placeholder)
                    .error(R.mipmap.ic_wd_movie_placeholder)
                    .transform(new Transformation[]{
                            new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                            new GlideRoundedCornersTransform(5.0F, GlideRoundedCornersTransform.CornerType.ALL)
                    })
                    .into(vh.iwm_iv_poster);
            // The listener receives the position captured at bind time together with the movie.
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onMovieClickListener)
                        onMovieClickListener.clickMovie(position, movie);
                }
            });

            // Each badge is set to visible or gone on every bind, so a recycled cell never keeps a
            // badge from its previous movie.
            if (movie.meta != null && !TextUtils.isEmpty(movie.meta.AudioCodec)
                    && movie.meta.AudioCodec.contains("dobly")) {
                vh.iwm_iv_dolby.setVisibility(View.VISIBLE);
            } else {
                vh.iwm_iv_dolby.setVisibility(View.GONE);
            }
            // A resolution containing '2160p' or '4Kp' shows the 3D icon if _3DType is non-empty
            // and the 4K icon otherwise. Without such a resolution, a non-empty _3DType still
            // shows the 3D icon; otherwise the badge is hidden. Example: '2160p' with an empty
            // _3DType gives the 4K icon.
            if (movie.meta != null && !TextUtils.isEmpty(movie.meta.VideoResolution)
                    && (movie.meta.VideoResolution.contains("2160p")
                    || movie.meta.VideoResolution.contains("4Kp"))) {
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
            vh.iwm_tv_rating.setText(rating);

        } else if (holder instanceof HeaderViewHolder) {
            final HeaderViewHolder vh = (HeaderViewHolder) holder;
        } else if (holder instanceof RecyclerView.ViewHolder) {
            TextView ie_tv = holder.itemView.findViewById(R.id.ie_tv);
            // adapterType -1 gives the search-no-results text and any other value the no-data
            // text; a tap calls onRefresh when a listener is set.
            ie_tv.setText(adapterType == -1 ? "没有找到满足您搜索条件的资源" : "暂时没有数据");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onMovieClickListener) {
                        onMovieClickListener.onRefresh();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one item, for the placeholder.
        return movieList.size() == 0 ? 1 : movieList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A non-empty list makes every position content; for an empty list, the single item is the
        // placeholder.
        if (movieList.size() > 0)
            return TYPE_CONTENT;
        else return TYPE_EMPTY;
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iwm_iv_poster;
        private final TextView iwm_tv_name;
        private final ImageView iwm_iv_4k_3d;
        private final ImageView iwm_iv_dolby;
        private final TextView iwm_tv_rating;

        public ContentViewHolder(View itemView) {
            super(itemView);
            iwm_iv_poster = itemView.findViewById(R.id.iwm_iv_poster);
            iwm_tv_name = itemView.findViewById(R.id.iwm_tv_name);
            iwm_iv_4k_3d = itemView.findViewById(R.id.iwm_iv_4k_3d);
            iwm_iv_dolby = itemView.findViewById(R.id.iwm_iv_dolby);
            iwm_tv_rating = itemView.findViewById(R.id.iwm_tv_rating);
        }
    }

    private OnMovieClickListener onMovieClickListener;

    public void setOnMovieClickListener(OnMovieClickListener onMovieClickListener) {
        this.onMovieClickListener = onMovieClickListener;
    }

    /**
     * clickMovie handles a tap on a movie cell, and onRefresh handles a tap on the empty
     * placeholder.
     */
    public interface OnMovieClickListener {
        void clickMovie(int position, WDMovie.Movie movie);

        void onRefresh();
    }
}
