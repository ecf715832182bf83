/*
 * Searches a movie library and shows the results in a paged list. bindQueryText starts a new
 * search, pull-up load-more asks for the next page and the adapter's onRefresh reloads page one;
 * all three call searchMovies, sharing searchStr and pageIndex. searchMovies builds a JSON-RPC
 * request whose limits cover one 30-item page and passes it to WDManagerImpl. The callback
 * replaces or extends movieList, switches the layout manager and updates the load-more state. A
 * failed request steps pageIndex back so the same page is retried.
 */
package com.fenlevex.winhome.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.WDMovieDetailActivity;
import com.fenlevex.winhome.adapter.WDFilterAdapter;
import com.fenlevex.winhome.data.model.WDMovie;
import com.fenlevex.winhome.network.WDCommonResponse;
import com.fenlevex.winhome.network.WDNetworkManager;
import com.fenlevex.winhome.utils.ClickUtils;
import com.fenlevex.winhome.utils.ToastUtils;
import com.fenlevex.winhome.wd.WDManagerImpl;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class WDSearchFragment extends BaseFragment {


    /**
     * Passed to the adapter in initView and changed in place by the success callback, which then
     * calls notifyDataSetChanged; it is never reassigned.
     */
    public List<WDMovie.Movie> movieList = new ArrayList<>();


    RecyclerView fw_rv;
    SmartRefreshLayout refresh_layout;
    /**
     * Page numbers start at 1; page 1 replaces the list and higher pages append to it.
     */
    private int pageIndex = 1;
    private final int pageSize = 30;

    /**
     * The three-column grid is used when results exist and the linear manager when the list is
     * empty; the list starts with the linear one.
     */
    private GridLayoutManager layoutManager;
    private LinearLayoutManager layoutManager2;
    private WDFilterAdapter wdFilterAdapter;
    private String searchStr;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View inflate = inflater.inflate(R.layout.fragment_wdsearch, container, false);
        initView(inflate);
        return inflate;
    }

    private void initView(View inflate) {
        fw_rv = inflate.findViewById(R.id.fw_rv);
        refresh_layout = inflate.findViewById(R.id.refresh_layout);
        layoutManager = new GridLayoutManager(mContext, 3);
        layoutManager2 = new LinearLayoutManager(mContext);
        wdFilterAdapter = new WDFilterAdapter(mContext, movieList);
        wdFilterAdapter.setOnMovieClickListener(new WDFilterAdapter.OnMovieClickListener() {
            @Override
            public void clickMovie(int position, WDMovie.Movie movie) {
                //防止快速点击
                if (ClickUtils.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(mContext, WDMovieDetailActivity.class);
                intent.putExtra("const_param0", movie);
                startActivity(intent);
            }

            @Override
            public void onRefresh() {
                pageIndex = 1;
                searchMovies(searchStr);
            }
        });
        fw_rv.setLayoutManager(layoutManager2);
        fw_rv.setAdapter(wdFilterAdapter);
        refresh_layout.setEnableLoadMore(true);
        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //上拉加载
                pageIndex++;
                searchMovies(searchStr);
            }
        });
    }

    public void bindQueryText(String newText) {
        // Blank or whitespace-only text is ignored and the current results stay. Otherwise the
        // search restarts at page one. newText must be non-null, and initView must already have
        // run, since fw_rv is used directly.
        if (TextUtils.isEmpty(newText.trim())) {
            return;
        }
        fw_rv.setVisibility(View.INVISIBLE);
        this.searchStr = newText;
        pageIndex = 1;
        searchMovies(newText);
    }

    private void searchMovies(String pattern) {
        // A first page shows the progress dialog and hides the list until results arrive; later
        // pages keep the list visible.
        if (pageIndex == 1) {
            showProgressDlg();
            fw_rv.setVisibility(View.INVISIBLE);
        } else {
            disProgressDlg();
            fw_rv.setVisibility(View.VISIBLE);
        }

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", "-3554565163201019835");
        jsonObject.addProperty("jsonrpc", "2.0");
        jsonObject.addProperty("method", "VLibrary.SearchMovies");
        JsonObject paramObject = new JsonObject();
        paramObject.addProperty("idlibrary", 1);
        paramObject.addProperty("pattern", pattern);
        JsonObject limitsObject = new JsonObject();
        // Page 1 asks for start 0 and end 30; page 3 asks for start 60 and end 90.
        limitsObject.addProperty("end", pageIndex * pageSize);
        limitsObject.addProperty("start", (pageIndex - 1) * pageSize);
        paramObject.add("limits", limitsObject);
        jsonObject.add("params", paramObject);
        WDManagerImpl.get().searchMovies(jsonObject, new WDNetworkManager.ApiCallback<WDMovie>() {


            @Override
            public void onSuccess(WDMovie response) {
                super.onSuccess(response);
                disProgressDlg();
                finishRefresh();
                // Page one clears the old results first, so a new query does not append to the
                // previous one; a missing or empty movieList in the response adds nothing.
                if (pageIndex == 1) {
                    movieList.clear();
                }
                if (response != null
                        && response.movieList != null
                        && response.movieList.size() > 0) {
                    movieList.addAll(response.movieList);
                }
                if (fw_rv != null) {
                    if (movieList.size() < 1) {
                        fw_rv.setLayoutManager(layoutManager2);
                    } else {
                        fw_rv.setLayoutManager(layoutManager);
                    }
                }
                wdFilterAdapter.notifyDataSetChanged();
                fw_rv.setVisibility(View.VISIBLE);
                if (refresh_layout != null) {
                    // movieList is never null, so load-more is enabled exactly when at least one
                    // movie is shown.
                    refresh_layout.setEnableLoadMore(movieList == null || movieList.size() >= 1);
                }
                //已加载到总数时没有更多数据
                if (refresh_layout != null && response != null
                        && response.limits != null
                        && response.limits.total != null) {
                    // With a total of 75, page 2 gives 60 < 75, so more pages stay available; page
                    // 3 gives 90 >= 75, so no more data is reported.
                    refresh_layout.setNoMoreData(pageIndex * pageSize >= response.limits.total);
                }
            }

            @Override
            public void onError(Integer status, String message) {
                super.onError(status, message);
                ToastUtils.showToast(message);
                disProgressDlg();
                finishRefresh();
                // Undoes the onLoadMore increment so the next pull asks for the same page; page
                // one is never decremented.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                fw_rv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<WDCommonResponse<WDMovie>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
                finishRefresh();
                if (pageIndex > 1) {
                    pageIndex--;
                }
                fw_rv.setVisibility(View.VISIBLE);
            }
        });


    }


    /**
     * Both finishes are called because the request may have come from either a load-more pull or a
     * refresh, and nothing records which.
     */
    private void finishRefresh() {
        if (refresh_layout != null) {
            refresh_layout.finishLoadMore();
            refresh_layout.finishRefresh();
        }
    }
}
