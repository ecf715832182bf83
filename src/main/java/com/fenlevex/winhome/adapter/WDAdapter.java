/*
 * Drives a vertical home list of movie categories: when type is 0 a banner of movies sits at
 * position 0, other rows show one WDItem's genre title above a horizontal strip of its movies, and
 * an empty list shows a single tap-to-refresh placeholder. Binding a row builds a JSON-RPC
 * VLibrary.GetMovies request and sends it through WDManagerImpl. The cached or fresh result is
 * copied into that WDItem's movieList, and the row's horizontal adapter is then notified. The
 * banner request rebuilds urlList, titleList, ratingList and bannerMovieList together, so index i
 * in each refers to the same movie. The placeholder tap only has an effect after
 * setOnWDHomeAdapterListener has been called.
 */
package com.fenlevex.winhome.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.WDClassifyMoreActivity;
import com.fenlevex.winhome.activity.WDMovieDetailActivity;
import com.fenlevex.winhome.data.model.WDItem;
import com.fenlevex.winhome.data.model.WDMovie;
import com.fenlevex.winhome.network.WDCommonResponse;
import com.fenlevex.winhome.network.WDNetworkManager;
import com.fenlevex.winhome.utils.ClickUtils;
import com.fenlevex.winhome.utils.ToastUtils;
import com.fenlevex.winhome.wd.WDManagerImpl;
import com.fenlevex.winhome.widget.glide.GlideRoundedCornersTransform;
import com.youth.banner.Banner;
import com.youth.banner.MyViewPagerIndicator;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;

public class WDAdapter extends RecyclerView.Adapter {
    private final Context mContext;
    /**
     * Row data read on every count and bind; an empty list switches the adapter to one placeholder
     * row, and each item's movieList is overwritten in place by request results.
     */
    private final List<WDItem> genres;

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; they only
     * need to differ from each other.
     */
    public static int TYPE_HEADER = 10001;
    public static int TYPE_CONTENT = 10002;
    public static int TYPE_EMPTY = 10003;
    /**
     * 0 gives a banner header, library id 1 and the recommendation empty text; any other value
     * gives no header, library id 2 and the demo empty text; the value is also forwarded to
     * WDClassifyMoreActivity.
     */
    private final int type;//0:电影；1:演示
    /**
     * Banner image URLs; getMovieBannerSuccess clears and refills this list, and then the banner
     * and indicator read it.
     */
    private List<String> urlList = new ArrayList<>(Arrays.asList(
            "http://ww1.sinaimg.cn/large/0065oQSqly1g2pquqlp0nj30n00yiq8u.jpg",
            "https://ww1.sinaimg.cn/large/0065oQSqly1g2hekfwnd7j30sg0x4djy.jpg",
            "https://ws1.sinaimg.cn/large/0065oQSqly1g0ajj4h6ndj30sg11xdmj.jpg",
            "https://ws1.sinaimg.cn/large/0065oQSqly1fytdr77urlj30sg10najf.jpg",
            "https://ws1.sinaimg.cn/large/0065oQSqly1fymj13tnjmj30r60zf79k.jpg"));
    /**
     * Title and rating text for each banner page, rebuilt alongside urlList so that index i in
     * each list describes the same movie.
     */
    private List<String> titleList = new ArrayList<>();
    private List<String> ratingList = new ArrayList<>();
    /**
     * Movies behind the banner pages, looked up by page position when a page is tapped.
     */
    private List<WDMovie.Movie> bannerMovieList = new ArrayList<>();

    public WDAdapter(Context context, List<WDItem> genres, int type) {
        this.mContext = context;
        this.genres = genres;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_CONTENT) {
            return new ContentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_wd, parent, false));
        } else if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_banner, parent, false));
        } else {
            // Any other view type inflates the empty placeholder in a bare anonymous holder;
            // onBindViewHolder recognises it only because it is neither a ContentViewHolder nor a
            // HeaderViewHolder.
            View footerView = LayoutInflater.from(mContext).inflate(R.layout.item_wd_empty_movie, parent, false);
            RecyclerView.ViewHolder viewHolder = new RecyclerView.ViewHolder(footerView) {
            };
            return viewHolder;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentViewHolder) {
            // position indexes genres directly.
            final WDItem wdItem = genres.get(position);
            final ContentViewHolder vh = (ContentViewHolder) holder;
            vh.iw_tv_title.setText(wdItem.genre);
            // Opens the category's full list, passing the genre name, the item type and this
            // adapter's type as const_param0 to const_param2; a tap is dropped when
            // ClickUtils.isFastClick() reports a fast repeat.
            vh.iw_tv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    Intent intent = new Intent(mContext, WDClassifyMoreActivity.class);
                    intent.putExtra("const_param0", wdItem.genre);
                    intent.putExtra("const_param1", wdItem.type);
                    intent.putExtra("const_param2", type);
                    mContext.startActivity(intent);
                }
            });
            // A new layout manager and adapter are set on every bind, so a recycled holder shows
            // this item's list and not the previous one; nested scrolling is off so the strip does
            // not consume the outer list's vertical scrolling.
            vh.iw_rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            vh.iw_rv.setNestedScrollingEnabled(false);
            WDHorizontalAdapter wdHorizontalAdapter = new WDHorizontalAdapter(mContext, wdItem.movieList);
            vh.iw_rv.setAdapter(wdHorizontalAdapter);
            // The spinner appears only when the row has nothing to show yet; rows with earlier
            // results keep showing them while the request below refreshes them.
            if (wdItem.movieList == null || wdItem.movieList.size() < 1) {
                showProgress(vh);
            } else {
                disProgress(vh);
            }
            // The request is sent on every bind, including rebinds of rows that already have
            // movies.
            getMovies(wdItem, vh);
        } else if (holder instanceof HeaderViewHolder) {
            final HeaderViewHolder vh = (HeaderViewHolder) holder;
            // The banner is requested and rebuilt again each time the header is bound.
            getMovies(vh);
        } else if (holder instanceof RecyclerView.ViewHolder) {
            TextView ie_tv = holder.itemView.findViewById(R.id.ie_tv);
            // The placeholder text depends on type; tapping the placeholder asks the listener to
            // reload, and does nothing if no listener is set.
            ie_tv.setText(type == 0 ? "暂时没有任何推荐数据" : "暂时没有任何演示数据");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onWDHomeAdapterListener) {
                        onWDHomeAdapterListener.onRefresh();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one item so that the placeholder row can be shown.
        return genres.size() == 0 ? 1 : genres.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Non-empty list: only position 0 of a type-0 adapter is the header, and everything else
        // is content; for example, type 1 with three genres gives three content rows. Empty list:
        // the single item is the placeholder.
        if (genres.size() > 0)
            return position == 0 ? type == 0 ? TYPE_HEADER : TYPE_CONTENT : TYPE_CONTENT;
        else return TYPE_EMPTY;
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {
        private final TextView iw_tv_title;
        private final TextView iw_tv_more;
        private final RecyclerView iw_rv;
        private final ImageView ivProgress;

        public ContentViewHolder(View itemView) {
            super(itemView);
            iw_tv_title = itemView.findViewById(R.id.iw_tv_title);
            iw_tv_more = itemView.findViewById(R.id.iw_tv_more);
            iw_rv = itemView.findViewById(R.id.iw_rv);
            ivProgress = itemView.findViewById(R.id.ivProgress);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final Banner ib_banner;
        private final MyViewPagerIndicator ib_indicator;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ib_banner = itemView.findViewById(R.id.ib_banner);
            ib_indicator = itemView.findViewById(R.id.ib_indicator);
        }
    }

    /**
     * 开启转圈动画
     */
    private void showProgress(ContentViewHolder vh) {
        // The list is made INVISIBLE rather than GONE, so the row keeps its height while the
        // spinner rotates in its place.
        vh.ivProgress.setVisibility(View.VISIBLE);
        vh.iw_rv.setVisibility(View.INVISIBLE);
        Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.anim_progress_rotate);//加载动画资源文件
        vh.ivProgress.setBackgroundResource(R.mipmap.icon_loading);//加载图片
        vh.ivProgress.startAnimation(anim);//开始动画
    }

    /**
     * 停止动画
     */
    private void disProgress(ContentViewHolder vh) {
        // Reverses showProgress; the animation is cleared before the spinner is hidden, so it
        // stops running.
        vh.iw_rv.setVisibility(View.VISIBLE);
        vh.ivProgress.clearAnimation();
        vh.ivProgress.setVisibility(View.GONE);
    }

    /**
     * 获取分类的电影
     */
    private void getMovies(final WDItem wdItem, final ContentViewHolder vh) {
        /**
         * 请求参数
         */
        JsonObject jsonObject = new JsonObject();
        // Fixed JSON-RPC envelope; the id string is sent as is and differs from the one in the
        // banner request.
        jsonObject.addProperty("id", "-20588259569520002");
        jsonObject.addProperty("jsonrpc", "2.0");
        jsonObject.addProperty("method", "VLibrary.GetMovies");
        JsonObject jsonObj = new JsonObject();

        /**
         * 过滤电影类型
         */
        String field = "genre";
        String value = "";
        // With type -1 the filter is "genre contains the row's own name". Otherwise a few special
        // names map to a field or value: '儿童专区' becomes genre contains '动画' plus a NoMPAARating
        // condition below, '4K专区' becomes film4K with an empty value, and an unrecognised name
        // sends an empty field and value.
        if (wdItem.type == -1) {
            // 普通分类按分类名称过滤
            value = wdItem.genre;
        } else {
            if (TextUtils.equals(wdItem.genre, "4K专区")) {
                field = "film4K";
            } else if (TextUtils.equals(wdItem.genre, "全景声专区")) {
                field = "atmos";
            } else if (TextUtils.equals(wdItem.genre, "儿童专区")) {
                value = "动画";
            } else if (TextUtils.equals(wdItem.genre, "7.1声道专区")) {
                field = "film7.1";
            } else if (TextUtils.equals(wdItem.genre, "演唱会专区")) {
                value = "演唱会";
            } else {
                field = "";
            }
        }
        JsonObject jsonObj0 = new JsonObject();
        jsonObj0.addProperty("field", field);
        jsonObj0.addProperty("operator", "contains");
        jsonObj0.addProperty("value", value);

        // Conditions are grouped under 'and', so each of them applies together.
        JsonArray jsonArray = new JsonArray();
        jsonArray.add(jsonObj0);
        // A second condition, NoMPAARating contains 'R', is added only for '儿童专区'.
        if (TextUtils.equals(wdItem.genre, "儿童专区")) {
            JsonObject jsonObj2 = new JsonObject();
            jsonObj2.addProperty("field", "NoMPAARating");
            jsonObj2.addProperty("operator", "contains");
            jsonObj2.addProperty("value", "R");
            jsonArray.add(jsonObj2);
        }
        JsonObject jsonObj1 = new JsonObject();
        jsonObj1.add("and", jsonArray);
        jsonObj.add("filter", jsonObj1);

        // Library 1 for type 0 and library 2 otherwise; this is the same choice that decides the
        // header and the empty text.
        jsonObj.addProperty("idlibrary", type == 0 ? 1 : 2);
        JsonObject jsonObj3 = new JsonObject();
        // Requests the window from start 0 to end 10 of the sorted result.
        jsonObj3.addProperty("end", 10);
        jsonObj3.addProperty("start", 0);
        jsonObj.add("limits", jsonObj3);
        JsonObject jsonObj5 = new JsonObject();
        jsonObj5.addProperty("ignorearticle", false);
        //电影排序
        String method = "year";
        // The sort key defaults to year; '最近更新' sorts by date added and '高分电影' by rating, all in
        // descending order.
        if (TextUtils.equals(wdItem.genre, "最近更新")) {
            method = "dateadded";
        } else if (TextUtils.equals(wdItem.genre, "高分电影")) {
            method = "rating";
        }
        jsonObj5.addProperty("method", method);
        jsonObj5.addProperty("order", "descending");
        jsonObj.add("sort", jsonObj5);
        jsonObject.add("params", jsonObj);

        // Cache and success results both hide the spinner and copy the movies into the row; error
        // shows its message as a toast. Error and failure only hide the spinner, leaving whatever
        // the row already had.
        WDManagerImpl.get().getMovies(jsonObject, new WDNetworkManager.ApiCallback<WDMovie>(WDMovie.class) {
            @Override
            public void onSuccess(WDMovie t) {
                super.onSuccess(t);
                disProgress(vh);
                getMovieSuccess(t, wdItem, vh);
            }

            @Override
            public void onError(Integer errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                ToastUtils.showToast(errorMsg);
                disProgress(vh);
            }

            @Override
            public void onFailure(Call<WDCommonResponse<WDMovie>> call, Throwable t) {
                super.onFailure(call, t);
                disProgress(vh);
            }

            @Override
            public void onGetCache(WDMovie wdMovie) {
                super.onGetCache(wdMovie);
                disProgress(vh);
                getMovieSuccess(wdMovie, wdItem, vh);
            }
        });
    }

    /**
     * 刷新分类的电影列表
     */
    private void getMovieSuccess(WDMovie wdMovie, WDItem wdItem, ContentViewHolder vh) {
        // Missing or empty results are ignored, so a row keeps its previous movies instead of
        // being blanked.
        if (wdMovie != null && wdMovie.movieList != null && wdMovie.movieList.size() > 0) {
            // Refills wdItem.movieList in place, which requires it to be non-null; the horizontal
            // adapter was built with this list, so notifying it shows the new movies without
            // creating a new adapter.
            wdItem.movieList.clear();
            wdItem.movieList.addAll(wdMovie.movieList);
            if (null != vh.iw_rv.getAdapter())
                vh.iw_rv.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * 获取banner的电影
     */
    private void getMovies(final HeaderViewHolder vh) {
        /**
         * 请求参数
         */
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", "-20588259569520001");
        jsonObject.addProperty("jsonrpc", "2.0");
        jsonObject.addProperty("method", "VLibrary.GetMovies");
        JsonObject jsonObj = new JsonObject();

        // Banner request: library 1 whatever the type, no filter, and the first five movies by
        // year in descending order.
        jsonObj.addProperty("idlibrary", 1);
        JsonObject jsonObj3 = new JsonObject();
        jsonObj3.addProperty("end", 5);
        jsonObj3.addProperty("start", 0);
        jsonObj.add("limits", jsonObj3);
        JsonObject jsonObj5 = new JsonObject();
        jsonObj5.addProperty("ignorearticle", false);
        //电影排序
        String method = "year";
        jsonObj5.addProperty("method", method);
        jsonObj5.addProperty("order", "descending");
        jsonObj.add("sort", jsonObj5);
        jsonObject.add("params", jsonObj);

        // Only cache and success results reach the banner; errors show their message as a toast
        // and failures are ignored, leaving the banner as it was.
        WDManagerImpl.get().getMovies(jsonObject, new WDNetworkManager.ApiCallback<WDMovie>(WDMovie.class) {
            @Override
            public void onSuccess(WDMovie t) {
                super.onSuccess(t);
                getMovieBannerSuccess(t, vh);
            }

            @Override
            public void onError(Integer errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                ToastUtils.showToast(errorMsg);
            }

            @Override
            public void onFailure(Call<WDCommonResponse<WDMovie>> call, Throwable t) {
                super.onFailure(call, t);
            }

            @Override
            public void onGetCache(WDMovie wdMovie) {
                super.onGetCache(wdMovie);
                getMovieBannerSuccess(wdMovie, vh);
            }
        });
    }

    /**
     * 用banner的电影填充轮播图
     */
    private void getMovieBannerSuccess(WDMovie wdMovie, HeaderViewHolder vh) {
        // The banner is rebuilt only from a non-empty result; otherwise the lists and the banner
        // stay as they were.
        if (wdMovie != null && wdMovie.movieList != null && wdMovie.movieList.size() > 0) {
            urlList.clear();
            titleList.clear();
            ratingList.clear();
            for (int i = 0; i < wdMovie.movieList.size(); i++) {
                WDMovie.Movie movie = wdMovie.movieList.get(i);
                // The URL is HOST_API + 'image' + backdrop path. A movie without details gets just
                // HOST_API + 'image' and an empty title and rating, which keeps all lists the same
                // length.
                urlList.add(WDNetworkManager.HOST_API + "image" + (movie.details == null ? "" : movie.details.backdrop));
                titleList.add(movie.details == null ? "" : movie.details.title);
                ratingList.add(movie.details == null ? "" : movie.details.rating);
            }
            bannerMovieList.clear();
            bannerMovieList.addAll(wdMovie.movieList);
            // mContext is cast to Activity, so it must be one. If that activity is already
            // destroyed, the banner is not configured, because Glide refuses to start a load for a
            // destroyed activity.
            if (((Activity) mContext).isDestroyed()) {
                return;
            }
            vh.ib_banner.setImageLoader(new ImageLoader() {
                @Override
                public void displayImage(Context context, Object path, ImageView imageView) {
                    // Each image is center-cropped first and then given rounded corners of radius
                    // 10.0F on every corner, with the banner placeholder drawable shown while
                    // loading and on error.
                    Glide.with(mContext)
                            .load(path)
                            .placeholder(R.mipmap.banner_placeholser)
                            .error(R.mipmap.banner_placeholser)
                            .transform(new Transformation[]{
                                    new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                                    new GlideRoundedCornersTransform(10.0F, GlideRoundedCornersTransform.CornerType.ALL)
                            })
                            .into(imageView);
                }
            });
            // Images, titles and ratings come from the parallel lists and are set before start(),
            // which applies the configuration; pages auto-advance with a delay of 1500.
            vh.ib_banner.setImages(urlList);
            vh.ib_banner.setBannerTitles(titleList);
            vh.ib_banner.setBannerRatings(ratingList);
            vh.ib_banner.setBannerAnimation(Transformer.Stack);
            vh.ib_banner.isAutoPlay(true);
            vh.ib_banner.setDelayTime(1500);
            vh.ib_banner.setBannerStyle(6);
            vh.ib_banner.setIndicatorGravity(6);
            vh.ib_banner.start();
            // The tap position indexes bannerMovieList, which follows the same order as the
            // images; the movie is passed as a Serializable extra, so WDMovie.Movie must implement
            // Serializable or the cast fails.
            vh.ib_banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    String url = urlList.get(position);
                    Intent intent = new Intent(mContext, WDMovieDetailActivity.class);
                    intent.putExtra("const_param0", (Serializable) bannerMovieList.get(position));
                    mContext.startActivity(intent);
                }
            });
            vh.ib_banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // The indicator is bound to the banner's ViewPager, with the page count taken from
            // urlList.
            vh.ib_indicator.setViewPager(vh.ib_banner.getViewPager(), urlList.size());
        }
    }

    private OnWDHomeAdapterListener onWDHomeAdapterListener;

    /**
     * This listener is used only when the empty placeholder is tapped.
     */
    public void setOnWDHomeAdapterListener(OnWDHomeAdapterListener onWDHomeAdapterListener) {
        this.onWDHomeAdapterListener = onWDHomeAdapterListener;
    }

    /**
     * onRefresh is called when the user taps the empty placeholder, so the owner can reload the
     * categories.
     */
    public interface OnWDHomeAdapterListener {
        void onRefresh();
    }
}
