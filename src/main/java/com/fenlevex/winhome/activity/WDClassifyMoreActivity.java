/*
 * Shows one movie category as a paged list that it fetches from the media library with JSON-RPC
 * requests, and supports pull-to-refresh and load-more. The launching intent supplies a category
 * label, a classify type and a library selector, and onCreate reads them before it builds the list
 * and sends the first request. getMovies builds each request from pageIndex, and its callbacks
 * pass the result to getMovieSuccess, which replaces or extends movieList, the list the adapter
 * shows. Refresh resets pageIndex to 1 and load-more raises it, so pageIndex has to match the page
 * last requested when a response arrives.
 */
package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.WDFilterAdapter;
import com.fenlevex.winhome.data.model.WDMovie;
import com.fenlevex.winhome.network.WDCommonResponse;
import com.fenlevex.winhome.network.WDNetworkManager;
import com.fenlevex.winhome.utils.ToastUtils;
import com.fenlevex.winhome.wd.WDManagerImpl;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class WDClassifyMoreActivity extends BaseActivity {
    TextView tv_title;
    RecyclerView awm_rv;
    SmartRefreshLayout refresh_layout;
    private Unbinder bind;
    /**
     * Three-column grid used once movies are present; the linear manager is used while the list is
     * empty.
     */
    private GridLayoutManager layoutManager;
    private LinearLayoutManager layoutManager2;

    private WDFilterAdapter wdFilterAdapter;
    private String genre;
    private int classifyType;
    private int fragmentType;
    /**
     * The adapter is built over this same list, so changes made here appear after
     * notifyDataSetChanged.
     */
    private List<WDMovie.Movie> movieList = new ArrayList<>();

    /**
     * Page numbers start at 1; page n requests rows from pageSize*(n-1) up to pageSize*n.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wdclassify_more);
        // Binding has to happen before initValue, which writes into tv_title.
        bind = ButterKnife.bind(this);
        setStatusBar(false, true);
        // initValue runs before getMovies because the request is built from genre, classifyType
        // and fragmentType.
        initValue();
        initView();
        doOperate();
    }

    private void doOperate() {
        getMovies();
    }

    private void initView() {
        layoutManager = new GridLayoutManager(this, 3);
        layoutManager2 = new LinearLayoutManager(this);

        wdFilterAdapter = new WDFilterAdapter(this, movieList, 1);
        wdFilterAdapter.setOnMovieClickListener(new WDFilterAdapter.OnMovieClickListener() {
            @Override
            public void clickMovie(int pos, WDMovie.Movie mMovie) {
                Log.e("gem", "clickMovie: " + (mMovie.details != null ?
                        mMovie.details.title : "details null"));
                Intent intent = new Intent(WDClassifyMoreActivity.this, WDMovieDetailActivity.class);
                intent.putExtra("const_param0", mMovie);
                startActivity(intent);
            }

            @Override
            public void onRefresh() {
                // The adapter can also ask for a reload, which restarts from page 1 the same way
                // pull-to-refresh does.
                pageIndex = 1;
                getMovies();
            }
        });
        // Starts with the linear manager; getMovieSuccess switches to the grid once there are
        // rows.
        awm_rv.setLayoutManager(layoutManager2);
        awm_rv.setAdapter(wdFilterAdapter);

        //开启
        refresh_layout.setEnableLoadMore(true);
        refresh_layout.setEnableRefresh(true);
        //刷新
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                getMovies();
            }
        });
        //加载
        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request is sent; the error paths lower it again so that a
                // failed page is asked for again on the next load-more.
                pageIndex++;
                getMovies();
            }
        });
    }

    private void initValue() {
        Intent intent = getIntent();
        genre = intent.getStringExtra("const_param0");
        // Defaults to -1 when absent, and -1 makes getMovies filter on the genre label directly.
        classifyType = intent.getIntExtra("const_param1", -1);
        // Defaults to -1 when absent; only 0 selects idlibrary 1, and any other value selects 2.
        fragmentType = intent.getIntExtra("const_param2", -1);
        // Falls back to "更多" when no label was passed.
        tv_title.setText(TextUtils.isEmpty(genre) ? "更多" : genre);
    }

    /**
     * The binding class wires this to the back button.
     */
    void clickView(View view) {
        switch (view.getId()) {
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
    }

    //获取所有的影视
    private void getMovies() {
        // A first page hides the list behind the progress dialog while its rows are replaced;
        // later pages keep the list visible.
        if (pageIndex == 1){
            showProgressDlg();
            awm_rv.setVisibility(View.INVISIBLE);
        }else {
            disProgressDlg();
            awm_rv.setVisibility(View.VISIBLE);
        }
        JsonObject mJsonObject = new JsonObject();
        mJsonObject.addProperty("id", "-20588259569520003");
        mJsonObject.addProperty("jsonrpc", "2.0");
        mJsonObject.addProperty("method", "VLibrary.GetMovies");
        JsonObject params = new JsonObject();
        String field = "genre";
        String value = "";
        // With classifyType -1 the label itself is the genre value. Otherwise the label picks the
        // filter: "4K专区", "全景声专区" and "7.1声道专区" switch the field and leave the value empty, "儿童专区"
        // and "演唱会专区" keep the genre field with a fixed value, and any other label leaves both
        // field and value empty.
        if (classifyType == -1){
            value = genre;
        }else {
            if (TextUtils.equals(genre, "4K专区")) {
                field = "film4K";
            } else if (TextUtils.equals(genre, "全景声专区")) {
                field = "atmos";
            } else if (TextUtils.equals(genre, "儿童专区")) {
                value = "动画";
            } else if (TextUtils.equals(genre, "7.1声道专区")) {
                field = "film7.1";
            } else if (TextUtils.equals(genre, "演唱会专区")) {
                value = "演唱会";
            } else {
                field = "";
            }
        }
        JsonObject jsonLeft = new JsonObject();
        jsonLeft.addProperty("field", field);
        jsonLeft.addProperty("operator", "contains");
        jsonLeft.addProperty("value", value);

        JsonArray jsonArray = new JsonArray();
        jsonArray.add(jsonLeft);

        // This label also adds a second condition to the same "and" array, on field NoMPAARating
        // containing "R".
        if (TextUtils.equals(genre,"儿童专区")){
            JsonObject jsonRright = new JsonObject();
            jsonRright.addProperty("field", "NoMPAARating");
            jsonRright.addProperty("operator", "contains");
            jsonRright.addProperty("value", "R");
            jsonArray.add(jsonRright);
        }

        JsonObject jsonAnd = new JsonObject();
        jsonAnd.add("and", jsonArray);
        params.add("filter", jsonAnd);
        // fragmentType 0 gives idlibrary 1; the -1 default and every other value give 2.
        params.addProperty("idlibrary", fragmentType == 0 ? 1 : 2);
        JsonObject jsonLimits = new JsonObject();
        // For page 2 with pageSize 30, this sends start 30 and end 60.
        jsonLimits.addProperty("end", pageSize * pageIndex);
        jsonLimits.addProperty("start", pageSize * (pageIndex - 1));
        params.add("limits", jsonLimits);
        JsonObject jsonSort = new JsonObject();
        jsonSort.addProperty("ignorearticle", false);
        // "最近更新" sorts by dateadded and "高分电影" by rating; every other label sorts by year, always
        // descending.
        jsonSort.addProperty("method", TextUtils.equals(genre , "最近更新") ? "dateadded"
                : TextUtils.equals(genre,"高分电影") ? "rating" : "year");
        jsonSort.addProperty("order", "descending");
        params.add("sort", jsonSort);
        mJsonObject.add("params", params);
        WDManagerImpl.get().getMovies(mJsonObject, new WDNetworkManager.ApiCallback<WDMovie>(WDMovie.class) {
            @Override
            public void onSuccess(WDMovie data) {
                super.onSuccess(data);
                disProgressDlg();
                finishRefresh();
                getMovieSuccess(data);
            }

            @Override
            public void onError(Integer code, String message) {
                super.onError(code, message);
                ToastUtils.showToast(message);
                // A failed load-more steps pageIndex back so the same page is requested next time;
                // page 1 stays at 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                disProgressDlg();
                finishRefresh();
                awm_rv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<WDCommonResponse<WDMovie>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
                finishRefresh();
                awm_rv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure() {
                // Called when no cached page stands in for the failed one.
                super.onFailure();
                if (pageIndex > 1) {
                    pageIndex--;
                }
            }

            @Override
            public void onGetCache(WDMovie data) {
                // Cached data follows the same path as a live response, so it replaces or extends
                // the list according to the current pageIndex.
                super.onGetCache(data);
                disProgressDlg();
                finishRefresh();
                getMovieSuccess(data);
            }
        });
    }

    /**
     * Rows per page, used both for the request range and for the no-more-data check.
     */
    private final int pageSize = 30;//每页条数

    private void getMovieSuccess(WDMovie data) {
        // Page 1 replaces the list and later pages append to it; a null or empty response adds
        // nothing.
        if (pageIndex == 1) {
            movieList.clear();
        }
        if (data != null && data.movieList != null && data.movieList.size() > 0) {
            movieList.addAll(data.movieList);
        }
        if (awm_rv != null) {
            // An empty result puts the list back on the linear manager; any rows switch it to the
            // three-column grid.
            if (movieList.size() < 1) {
                awm_rv.setLayoutManager(layoutManager2);
            } else {
                awm_rv.setLayoutManager(layoutManager);
            }
        }
        wdFilterAdapter.notifyDataSetChanged();
        awm_rv.setVisibility(View.VISIBLE);
        if (refresh_layout != null) {
            // Load-more is allowed only once there is at least one row.
            refresh_layout.setEnableLoadMore(movieList == null || movieList.size() >= 1);
        }
        if (refresh_layout != null && data != null &&
                data.limits != null && data.limits.total != null) {
            // With total 45, page 1 gives 30 < 45, so more can load; page 2 gives 60 >= 45, which
            // marks no more data. The check is skipped when the response has no total.
            refresh_layout.setNoMoreData(pageIndex * pageSize >= data.limits.total);
        }
    }

    //结束刷新
    private void finishRefresh() {
        // Both are finished on every outcome because the same request serves refresh and
        // load-more.
        if (null != refresh_layout) {
            refresh_layout.finishLoadMore();
            refresh_layout.finishRefresh();
        }
    }
}
