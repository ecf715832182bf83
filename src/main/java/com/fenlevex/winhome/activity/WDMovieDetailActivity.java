/*
 * Shows the details of one movie that arrives in the intent as a serialized WDMovie.Movie, using
 * the fields of its details object and falling back to the movie's own fields when details is
 * null. initValue reads the movie and starts the actor request, and initView then fills the text
 * views, loads the backdrop and sets up the horizontal actor list that the request's callback
 * refreshes. Scrolling fades in a title-bar background over the first 211dp. Tapping play sends a
 * play command through TcpClient, after which MyHandler records the movie as currently playing and
 * opens EditDeviceActivity in control mode.
 */
package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.google.gson.JsonObject;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.WDActorAdapter;
import com.fenlevex.winhome.data.model.WDActor;
import com.fenlevex.winhome.data.model.WDMovie;
import com.fenlevex.winhome.network.WDCommonResponse;
import com.fenlevex.winhome.network.WDNetworkManager;
import com.fenlevex.winhome.utils.ClickUtils;
import com.fenlevex.winhome.utils.ColorUtils;
import com.fenlevex.winhome.utils.DimenUtil;
import com.fenlevex.winhome.wd.TcpClient;
import com.fenlevex.winhome.wd.WDManagerImpl;
import com.fenlevex.winhome.widget.glide.GlideRoundedCornersTransform;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class WDMovieDetailActivity extends BaseActivity {
    ImageView awd_iv;
    AppCompatRatingBar awd_rating_bar;
    TextView awd_tv_name;
    TextView awd_tv_rating;
    TextView awd_tv_time;
    TextView awd_tv_country;
    TextView awd_tv_genre;
    TextView awd_tv_year;
    TextView awd_tv_cast;
    ExpandableTextView awd_tv_expandable;
    TextView tv_title;
    NestedScrollView awd_scroll;
    RelativeLayout awd_rl_title;
    View awd_title_bg;
    RecyclerView awd_rv;
    ImageView iv_back;

    private Unbinder bind;
    /**
     * Shared with actorAdapter and replaced as a whole when an actor request returns a non-empty
     * list.
     */
    public List<WDActor.Cast> castList = new ArrayList<>();
    private WDActorAdapter actorAdapter;
    private WDMovie.Movie mMovie;
    /**
     * Scroll distance in pixels over which the title bar fades in; initValue sets it from 211dp.
     */
    private int mHeight;
    private MyHandler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wdmovie_detail);
        bind = ButterKnife.bind(this);
        setStatusBar(false, true);
        // initValue has to run first because initView reads mMovie.
        initValue();
        initView();
        doOperate();
    }

    private void doOperate() {
    }

    private void initView() {
        // The image URL is the API host, then "image", then the backdrop path.
        Glide.with(this)
                .load(WDNetworkManager.HOST_API + "image" +
                        (mMovie.details != null ? mMovie.details.backdrop : mMovie.backdrop))
                .apply(new RequestOptions().centerCrop()
                        .transform(new GlideRoundedCornersTransform(10, GlideRoundedCornersTransform.CornerType.BOTTOM))
                ).thumbnail(0.1f)
                .into(awd_iv);
        awd_tv_name.setText(mMovie.details != null ? mMovie.details.title : mMovie.title);
        if (!TextUtils.isEmpty(mMovie.details != null ? mMovie.details.rating : mMovie.rating)) {
            // The rating arrives as a string: "8.4" is shown as text and sets the bar to 4.2. An
            // empty or null rating hides both the bar and the text.
            awd_rating_bar.setRating(Float.parseFloat(mMovie.details != null ? mMovie.details.rating : mMovie.rating) / 2);
            awd_tv_rating.setText(mMovie.details != null ? mMovie.details.rating : mMovie.rating);
        } else {
            awd_rating_bar.setRating(0);
            awd_tv_rating.setText("0");
            awd_rating_bar.setVisibility(View.GONE);
            awd_tv_rating.setVisibility(View.GONE);
        }
        // Each line fills a formatted string resource with the value from details, or with the
        // movie's own value when details is null.
        awd_tv_time.setText(getString(R.string.wd_runtime,
                mMovie.details != null ? mMovie.details.runtime : mMovie.runtime));
        awd_tv_country.setText(getString(R.string.wd_country,
                mMovie.details != null ? mMovie.details.country : mMovie.country));
        awd_tv_genre.setText(getString(R.string.wd_genre,
                mMovie.details != null ? mMovie.details.genre : mMovie.genre));
        awd_tv_year.setText(getString(R.string.wd_year,
                String.valueOf(mMovie.details != null ? mMovie.details.year : mMovie.year)));
        awd_tv_cast.setText(getString(R.string.wd_cast,
                mMovie.details != null ? mMovie.details.cast : mMovie.cast));
        awd_tv_expandable.setContent(mMovie.details != null ? mMovie.details.overview : mMovie.overview);
        actorAdapter = new WDActorAdapter(this, castList);
        awd_rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        awd_rv.setAdapter(actorAdapter);

        //监听滚动距离
        awd_scroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Log.e("gem", mHeight + "onScrollChange: " + scrollX + "," + scrollY + "," + oldScrollX + "," + oldScrollY);
                // When scrollY is half of mHeight, per is 0.5, so the background alpha is 0.5 and
                // the channel value is (int)(0.5*255) = 127.
                if (scrollY < mHeight) {
                    float per = (float) scrollY / mHeight;
                    awd_title_bg.setAlpha(per);

                    int alpha = (int) ((1 - per) * 255);
                    // The same hex string fills the red, green and blue channels, so the title and
                    // back icon turn a gray that darkens as per rises.
                    String hexStr = ColorUtils.intToHexStr(alpha);
                    int color = Color.parseColor("#" + hexStr + hexStr + hexStr);
                    tv_title.setTextColor(color);
                    iv_back.setColorFilter(color);
                } else {
                    // Past mHeight only the background is set fully opaque; the text colour keeps
                    // whatever the last in-range scroll set.
                    awd_title_bg.setAlpha(1f);
                }
            }
        });
    }

    private void initValue() {
        mMovie = (WDMovie.Movie) getIntent().getSerializableExtra("const_param0");
        int dp2px = DimenUtil.dp2px(this, 211);
        mHeight = dp2px;
        // Asks for actors by the details id when details is present, and by the movie's own id
        // otherwise.
        getMovieActors(mMovie.details != null ? mMovie.details.idMovie : mMovie.idMovie);
        mHandler = new MyHandler(this);
    }

    void clickView(View view) {
        // When ClickUtils.isFastClick reports true the click is dropped, so a quick second tap
        // does not send the play command again.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.awd_rl_play:
                JsonObject jo = new JsonObject();
                jo.addProperty("path", mMovie.details != null ? mMovie.details.path : mMovie.path);
                jo.addProperty("idFile", mMovie.details != null ? mMovie.details.idFile : mMovie.idFile);
                // The command is the JSON of path and idFile wrapped between "SERVERPLAY," and
                // ",END".
                TcpClient.get().sendStrCmds("SERVERPLAY," + jo.toString() + ",END", 1016);
                showProgressDlg();
                // Sent with no delay, so the hand-off runs on the handler's looper after this
                // click handler returns.
                mHandler.sendEmptyMessageDelayed(1001, 0);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != bind) {
            bind.unbind();
        }
        if (mHandler != null) {
            // Removes a pending 1001 message so it cannot open EditDeviceActivity after this
            // screen is destroyed.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    /**
     * Holds the activity only through a weak reference, so a queued message does not keep a
     * finished activity alive; if the activity has been collected, handleMessage returns without
     * doing anything.
     */
    private static class MyHandler extends Handler {
        private WeakReference<WDMovieDetailActivity> activityReference;

        public MyHandler(WDMovieDetailActivity activity) {
            activityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            WDMovieDetailActivity activity = activityReference.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 1001:
                    //记录当前播放的影视
                    activity.disProgressDlg();
                    // The movie is stored on the object returned by WDManagerImpl.get() before the
                    // control screen is started.
                    WDManagerImpl.get().mCurrPlayMovie = activity.mMovie;
                    //跳转进入播放控制界面
                    Intent intent = new Intent(activity, EditDeviceActivity.class);
                    intent.putExtra("const_wd_control", true);
                    // CLEAR_TOP with SINGLE_TOP reuses an EditDeviceActivity already on the back
                    // stack: the activities above it are finished and it receives this intent.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                    break;
            }
        }
    }

    /**
     * Same request and callback shape as getMovieActors, but keyed by an episode id and calling
     * VLibrary.GetEpisodeActors.
     */
    private void getEpisodeActors(Integer idEpisode) {
        JsonObject mJsonObject = new JsonObject();
        mJsonObject.addProperty("id", "3227479326361312048");
        mJsonObject.addProperty("jsonrpc", "2.0");
        mJsonObject.addProperty("method", "VLibrary.GetEpisodeActors");
        JsonObject params = new JsonObject();
        params.addProperty("idEpisode", idEpisode);
        mJsonObject.add("params", params);
        WDManagerImpl.get().getEpisodeActors(mJsonObject, new WDNetworkManager.ApiCallback<WDActor>() {
            @Override
            public void onSuccess(WDActor data) {
                super.onSuccess(data);
                // Only a non-empty cast list replaces the current one; an empty result leaves the
                // earlier actors on screen.
                if (data != null && data.castList != null && data.castList.size() > 0) {
                    castList.clear();
                    castList.addAll(data.castList);
                    actorAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Integer code, String message) {
                super.onError(code, message);
                // Server-side errors are shown as a short toast.
                showShortToast(message);
            }

            @Override
            public void onFailure(Call<WDCommonResponse<WDActor>> call, Throwable t) {
                // Transport failures go only to the base callback, and no message is shown.
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Sends a JSON-RPC request for VLibrary.getMovieActors with the movie id; the callback fills
     * castList and refreshes actorAdapter.
     */
    private void getMovieActors(Integer idMovie) {
        JsonObject mJsonObject = new JsonObject();
        mJsonObject.addProperty("id", "3227479326361312048");
        mJsonObject.addProperty("jsonrpc", "2.0");
        mJsonObject.addProperty("method", "VLibrary.getMovieActors");
        JsonObject params = new JsonObject();
        params.addProperty("idMovie", idMovie);
        mJsonObject.add("params", params);
        WDManagerImpl.get().getMovieActors(mJsonObject, new WDNetworkManager.ApiCallback<WDActor>() {
            @Override
            public void onSuccess(WDActor data) {
                super.onSuccess(data);
                // A null or empty cast list leaves the current actors unchanged.
                if (data != null && data.castList != null && data.castList.size() > 0) {
                    castList.clear();
                    castList.addAll(data.castList);
                    actorAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Integer code, String message) {
                super.onError(code, message);
                showShortToast(message);
            }

            @Override
            public void onFailure(Call<WDCommonResponse<WDActor>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }
}
