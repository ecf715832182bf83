/*
 * Shows a paged movie list that the user narrows with four horizontal rows of choices: country,
 * genre, year and type. onCreateView sets up the views, then sends one JSON-RPC request for each
 * choice list and one for the first page of movies, all through WDManagerImpl callbacks that may
 * also deliver cached data. Tapping a choice stores it in a current* field, resets pageIndex to 1
 * and asks for movies again with all four choices combined. Load-more raises pageIndex and appends
 * the next page. Pull-to-refresh and the adapter's own refresh hook reload page 1 and all four
 * choice lists.
 */
package com.fenlevex.winhome.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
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
import com.fenlevex.winhome.activity.WDMovieDetailActivity;
import com.fenlevex.winhome.adapter.WDFilterAdapter;
import com.fenlevex.winhome.adapter.WDFilterBean;
import com.fenlevex.winhome.adapter.WDTypeFilterAdapter;
import com.fenlevex.winhome.adapter.WDTypeFilterAdapter2;
import com.fenlevex.winhome.data.model.WDCountry;
import com.fenlevex.winhome.data.model.WDGenre;
import com.fenlevex.winhome.data.model.WDMovie;
import com.fenlevex.winhome.data.model.WDType;
import com.fenlevex.winhome.data.model.WDYear;
import com.fenlevex.winhome.network.WDCommonResponse;
import com.fenlevex.winhome.network.WDNetworkManager;
import com.fenlevex.winhome.utils.AnimationUtil;
import com.fenlevex.winhome.utils.ClickUtils;
import com.fenlevex.winhome.utils.ToastUtils;
import com.fenlevex.winhome.wd.WDManagerImpl;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * The result handlers cast mContext from BaseFragment to Activity, so this fragment must be given
 * an Activity context.
 */
public class WDFilterFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private Unbinder unbinder;
    private int type;
    private String mParam2;
    /**
     * Backing list given to wdFilterAdapter in initView. getMovieSuccess only clears and appends
     * to it in place, then calls notifyDataSetChanged.
     */
    public List<WDMovie.Movie> movieList = new ArrayList<WDMovie.Movie>();

    /**
     * Entries for the country, genre and year rows, each given to its adapter in initView. When a
     * request returns non-empty data, its list is rebuilt in place with a "全部" entry first.
     */
    public List<WDFilterBean> countries = new ArrayList<>();
    public List<WDFilterBean> genres = new ArrayList<>();
    public List<WDFilterBean> years = new ArrayList<>();
    /**
     * Type row entries: a leading "全部" entry followed by the WDType.Type objects taken straight
     * from the response.
     */
    public List<WDType.Type> types =  new ArrayList<>();
    /**
     * 1-based page number. Reset to 1 on every refresh or filter change, incremented only by
     * load-more, and stepped back when that load-more request fails.
     */
    private int pageIndex = 1;
    /**
     * Rows per page. Together with pageIndex it sets the limits window of each request and the
     * no-more-data test in getMovieSuccess.
     */
    private final int pageSize = 30;
    /**
     * The chosen value of each row. Null, empty or "全部" means that row adds no filter clause.
     * These values survive refreshes, so a rebuilt row re-checks the same entry.
     */
    private String currentCountry;
    private String currentGenre;
    private String currentYear;
    /**
     * Kept as the whole entry because the request uses its value while the label uses its title.
     */
    private WDType.Type currentType;
    /**
     * Each flag is set when its list request reports any result, success or not. disHeaderProgress
     * waits until all four are set.
     */
    private boolean countriesSuccess;
    private boolean genresSuccess;
    private boolean typesSuccess;
    private boolean yearsSuccess;
    /**
     * The grid shows results in three columns. The linear manager is used at start and whenever
     * page 1 comes back empty.
     */
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private WDFilterAdapter wdFilterAdapter;
    private WDTypeFilterAdapter countryAdapter;
    private WDTypeFilterAdapter genreAdapter;
    private WDTypeFilterAdapter yearAdapter;
    private WDTypeFilterAdapter2 typeAdapter;

    public WDFilterFragment() {
        // Required empty public constructor
    }

    /**
     * Both arguments go into the Bundle; onCreate reads them back into type and mParam2.
     */
    public static WDFilterFragment newInstance(int param1, String param2) {
        WDFilterFragment fragment = new WDFilterFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_wdfilter, container, false);

        unbinder = ButterKnife.bind(this, view);
        // initView must run before doOperate, because the request callbacks notify the adapters
        // and touch the views that initView configures.
        initValue();
        initView();
        doOperate();
        return view;
    }

    private void doOperate() {
        // The header spinner goes up before the four list requests so that their handlers can
        // bring it down through disHeaderProgress. The movie request starts with no filter.
        showHeaderProgress();
        getCountries();
        getGenres();
        getYears();
        getTypes();
        getMovies(null,null,null,null);
    }

    private void initView() {
        // 创建一个GridLayoutManager：spanCount为每行显示的列数
        gridLayoutManager = new GridLayoutManager(mContext, 3);
        linearLayoutManager = new LinearLayoutManager(mContext);
        wdFilterAdapter = new WDFilterAdapter(mContext,movieList);
        wdFilterAdapter.setOnMovieClickListener(new WDFilterAdapter.OnMovieClickListener() {
            @Override
            public void clickMovie(int position, WDMovie.Movie movie) {
                // Drops rapid repeat taps so the detail screen does not open twice.
                if(ClickUtils.isFastClick())return;

                Log.e("gem", "clickMovie: "+(movie.details != null?movie.details.title:"detail null"));
                Intent intent = new Intent(mContext, WDMovieDetailActivity.class);
                intent.putExtra("const_param0", movie);
                startActivity(intent);

            }

            @Override
            public void onRefresh() {
                // Refresh asked for by the adapter itself. It reloads like pull-to-refresh, but it
                // uses the default getMovies, which shows the list spinner.
                pageIndex = 1;
                getMovies(currentCountry,currentGenre,currentYear,currentType);
                getCountries();
                getGenres();
                getYears();
                getTypes();
            }
        });

        // The list starts with the linear manager; getMovieSuccess switches to the grid once
        // results arrive.
        fw_rv.setLayoutManager(linearLayoutManager);
        fw_rv.setAdapter(wdFilterAdapter);

        // fw_rv0 to fw_rv3 are the country, genre, year and type rows in that order, matching the
        // adapters set below.
        fw_rv0.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        fw_rv1.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        fw_rv2.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        fw_rv3.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        countryAdapter = new WDTypeFilterAdapter(mContext,countries);
        genreAdapter = new WDTypeFilterAdapter(mContext,genres);
        yearAdapter = new WDTypeFilterAdapter(mContext,years);
        typeAdapter = new WDTypeFilterAdapter2(mContext,types);
        countryAdapter.setOnFilterCheckedListener(new WDTypeFilterAdapter.OnFilterCheckedListener() {
            @Override
            public void clickChecked(int position, WDFilterBean bean) {
                Log.e("gem", position+"clickChecked: "+bean.val);
                // Each row tap stores only its own choice and restarts at page 1 with all four
                // current choices, so choices in the other rows stay in effect.
                pageIndex = 1;
                currentCountry = bean.val;
                getMovies(currentCountry,currentGenre,currentYear,currentType);
            }
        });
        genreAdapter.setOnFilterCheckedListener(new WDTypeFilterAdapter.OnFilterCheckedListener() {
            @Override
            public void clickChecked(int position, WDFilterBean bean) {
                Log.e("gem", position+"clickChecked: "+bean.val);
                pageIndex = 1;
                currentGenre = bean.val;
                getMovies(currentCountry,currentGenre,currentYear,currentType);
            }
        });
        yearAdapter.setOnFilterCheckedListener(new WDTypeFilterAdapter.OnFilterCheckedListener() {
            @Override
            public void clickChecked(int position, WDFilterBean bean) {
                Log.e("gem", position+"clickChecked: "+bean.val);
                pageIndex = 1;
                currentYear = bean.val;
                getMovies(currentCountry,currentGenre,currentYear,currentType);
            }
        });
        // The type row uses the second adapter because its entries are WDType.Type objects rather
        // than WDFilterBean.
        typeAdapter.setOnFilterCheckedListener(new WDTypeFilterAdapter2.OnFilterCheckedListener2() {
            @Override
            public void clickChecked(int position, WDType.Type bean) {
                Log.e("gem", position+"clickChecked: "+bean.title);
                pageIndex = 1;
                currentType = bean;
                getMovies(currentCountry,currentGenre,currentYear,currentType);
            }
        });
        fw_rv0.setAdapter(countryAdapter);
        fw_rv1.setAdapter(genreAdapter);
        fw_rv2.setAdapter(yearAdapter);
        fw_rv3.setAdapter(typeAdapter);
        fw_appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The offset i is zero when the bar is fully open and grows more negative as it
                // collapses. The filter label appears only once the offset's size reaches the
                // bar's height. The visibility checks keep the animation from restarting on every
                // offset event.
                if(Math.abs(i) < fw_appbar.getHeight()){
                    if(fw_tv_filter.getVisibility() == View.VISIBLE){
                        fw_tv_filter.setVisibility(View.GONE);
                        fw_tv_filter.setAnimation(AnimationUtil.bottomToTop());
                    }
                }else{
                    if(fw_tv_filter.getVisibility() == View.GONE){
                        fw_tv_filter.setVisibility(View.VISIBLE);
                        fw_tv_filter.setAnimation(AnimationUtil.topToBottom());
                    }
                }

                Log.e("gem", fw_appbar.getHeight()+"onOffsetChanged: "+i);

            }
        });

        // Both gestures start enabled. getMovieSuccess later turns load-more off while the list
        // holds no movies.
        refresh_layout.setEnableLoadMore(true);
        refresh_layout.setEnableRefresh(true);
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageIndex = 1;
                // Passing false makes getMovies call disProgress, so the list stays visible during
                // a pull refresh instead of being covered by the list spinner.
                getMovies(currentCountry,currentGenre,currentYear,currentType,false);
                getCountries();
                getGenres();
                getYears();
                getTypes();
            }
        });
        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // pageIndex moves forward before the request. The callbacks step it back if this
                // page fails, and they ignore any response whose page is no longer current.
                pageIndex++;
                getMovies(currentCountry,currentGenre,currentYear,currentType);
            }
        });
    }

    void clickView(View view){
        // Tapping the collapsed filter label opens the header again and scrolls the list to its
        // first item.
        if(view.getId() == R.id.fw_tv_filter){
            fw_appbar.setExpanded(true);
            fw_rv.scrollToPosition(0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder is still null if onCreateView never ran.
        if(unbinder != null)unbinder.unbind();
    }

    private void refreshHint() {
        // Puts the label back to "默认" when no row holds a real choice, using the same
        // empty-or-"全部" test as getMovies.
        if((TextUtils.isEmpty(currentCountry) || TextUtils.equals(currentCountry, "全部"))
            && (TextUtils.isEmpty(currentGenre) || TextUtils.equals(currentGenre, "全部"))
            && (TextUtils.isEmpty(currentYear) || TextUtils.equals(currentYear, "全部"))
            && (currentType == null || TextUtils.isEmpty(currentType.value)
                || TextUtils.equals(currentType.value, "全部"))
        ){
            fw_tv_filter.setText("默认");
        }
    }
    private void getMovies(String country, String genre, String year, WDType.Type type) {
        // Used by filter taps, load-more and the adapter refresh; shows the list spinner for page
        // 1.
        getMovies(country, genre, year, type, true);
    }
    private void getMovies(String country, String genre, String year, WDType.Type type, boolean isShowDialog) {
        // The list spinner appears only for a page-1 load with isShowDialog set. Load-more and
        // pull-to-refresh clear it instead, so it never hides items already on screen.
        if (pageIndex == 1 && isShowDialog) showProgress();
        else disProgress();

        // Builds a JSON-RPC 2.0 call to VLibrary.GetMovies. Each active choice becomes one clause
        // in params.filter.and, so all clauses are combined.
        JsonObject obj = new JsonObject();
        obj.addProperty("id", "-20588259569526666");
        obj.addProperty("jsonrpc", "2.0");
        obj.addProperty("method", "VLibrary.GetMovies");

        JsonObject paramsObj = new JsonObject();
        JsonArray andArr = new JsonArray();
        // text builds the label for fw_tv_filter alongside the clauses. It starts as "默认" when no
        // country is set; each later choice either replaces "默认" or is joined with " · ". For
        // example, no country, genre "Drama" and year "2020" give "Drama · 2020", while no choices
        // at all leave "默认".
        String text = "";
        if(TextUtils.isEmpty(country) || TextUtils.equals(country, "全部")){
            text = "默认";
        }else {
            JsonObject fieldObj = new JsonObject();
            fieldObj.addProperty("field", "country");
            fieldObj.addProperty("operator", "contains");
            fieldObj.addProperty("value", country);
            andArr.add(fieldObj);
            text = (TextUtils.equals(text,"默认") ? country : country);
        }
        if(!TextUtils.isEmpty(genre) && !TextUtils.equals(genre, "全部")){
            JsonObject fieldObj = new JsonObject();
            fieldObj.addProperty("field", "genre");
            fieldObj.addProperty("operator", "contains");
            fieldObj.addProperty("value", genre);
            andArr.add(fieldObj);

            text = (TextUtils.equals(text,"默认") ? genre : text+" · "+genre);
        }

        if(!TextUtils.isEmpty(year) && !TextUtils.equals(year, "全部")){
            JsonObject fieldObj = new JsonObject();
            fieldObj.addProperty("field", "year");
            fieldObj.addProperty("operator", "contains");
            fieldObj.addProperty("value", year);
            andArr.add(fieldObj);

            text = (TextUtils.equals(text,"默认") ? year : text+" · "+year);
        }

        // The type clause differs from the others: the entry's value goes into the field name and
        // the value string is empty, while the other rows put the choice into value.
        if(type != null && !TextUtils.isEmpty(type.value)
                && !TextUtils.equals(type.value, "全部")){
            JsonObject fieldObj = new JsonObject();
            fieldObj.addProperty("field", type.value);
            fieldObj.addProperty("operator", "contains");
            fieldObj.addProperty("value", "");
            andArr.add(fieldObj);

            text = (TextUtils.equals(text,"默认") ? type.title : text+" · "+type.title);
        }
        fw_tv_filter.setText(text);

        JsonObject andFObj = new JsonObject();
        andFObj.add("and", andArr);
        paramsObj.add("filter", andFObj);
        paramsObj.addProperty("idlibrary", 1);

        JsonObject limitsObj = new JsonObject();
        // The window is set by page: pageIndex 3 with pageSize 30 asks for start 60 and end 90.
        // Page 1 asks for start 0 and end 30.
        limitsObj.addProperty("end", pageIndex * pageSize);
        limitsObj.addProperty("start", (pageIndex-1) * pageSize);
        paramsObj.add("limits", limitsObj);

        JsonObject sortObj = new JsonObject();
        sortObj.addProperty("ignorearticle", false);
        // Every page uses the same sort, descending by year, so consecutive windows come from one
        // ordering.
        sortObj.addProperty("method", "year");
        sortObj.addProperty("order", "descending");
        paramsObj.add("sort", sortObj);

        obj.add("params", paramsObj);
        // Success and cache results go through getMovieSuccess unless pageIndex has moved on since
        // the request. Errors, failures and current results clear the spinner and end any refresh
        // or load-more in progress.
        final int requestPage = pageIndex;
        WDManagerImpl.get().getMovies(obj, new WDNetworkManager.ApiCallback<WDMovie>(WDMovie.class) {
            @Override
            public void onSuccess(WDMovie wdMovie) {
                super.onSuccess(wdMovie);
                // Cached and live pages both pass through getMovieSuccess, which decides between
                // replacing and appending by reading the current pageIndex.
                if (requestPage != pageIndex) return;
                disProgress();
                finishRefresh();
                getMovieSuccess(wdMovie);
            }

            @Override
            public void onError(Integer code, String msg) {
                super.onError(code, msg);
                // Steps pageIndex back only for a failed load-more that is still the latest
                // request, so the next load-more asks for the same page again. For example, a
                // failed page 2 leaves pageIndex at 1, and the next load-more asks for page 2.
                if (requestPage > 1 && requestPage == pageIndex) pageIndex--;
                ToastUtils.showToast(msg);
                disProgress();
                finishRefresh();
            }

            @Override
            public void onFailure(Call<WDCommonResponse<WDMovie>> call, Throwable t) {
                // This overload only clears the spinner and the refresh state; it does not change
                // pageIndex.
                super.onFailure(call, t);
                disProgress();
                finishRefresh();
            }

            @Override
            public void onFailure() {
                // Called when no cached page stands in for the failed one.
                super.onFailure();
                // Uses the same rollback rule as onError, so a page counts as failed whether or
                // not the server gave an error code.
                if (requestPage > 1 && requestPage == pageIndex) pageIndex--;
            }

            @Override
            public void onGetCache(WDMovie wdMovie) {
                // A cached page is handled exactly like a live one, under the same page check.
                super.onGetCache(wdMovie);
                if (requestPage != pageIndex) return;
                disProgress();
                finishRefresh();
                getMovieSuccess(wdMovie);
            }
        });
    }

    private void getMovieSuccess(WDMovie movie) {
        // Once the host Activity is destroyed, the response is dropped before any view is touched.
        if (((Activity) mContext).isDestroyed()) return;
        fw_appbar.setVisibility(View.VISIBLE);
        // Page 1 replaces the list and later pages append. A null or empty movieList adds nothing,
        // but on page 1 the old list is still cleared.
        if(pageIndex == 1){
            movieList.clear();
        }
        if (movie != null && movie.movieList != null && movie.movieList.size() > 0) {
            movieList.addAll(movie.movieList);
        }
        if(fw_rv != null){
            // An empty first page switches to the linear manager; any content uses the
            // three-column grid.
            if(pageIndex == 1 && movieList.size() < 1){
                fw_rv.setLayoutManager(linearLayoutManager);
            }else{
                fw_rv.setLayoutManager(gridLayoutManager);
            }
        }
        wdFilterAdapter.notifyDataSetChanged();

        // Load-more stays enabled only while at least one movie is listed.
        if(refresh_layout != null) refresh_layout.setEnableLoadMore(movieList == null || movieList.size() >= 1);
        // No-more-data is set once the rows requested so far reach the reported total. With a
        // total of 75, page 2 covers 60 and keeps loading, while page 3 covers 90 and stops. A
        // missing total leaves the flag unchanged.
        if(refresh_layout != null
                && movie != null && movie.limits != null&& movie.limits.total != null)
            refresh_layout.setNoMoreData( pageIndex * pageSize >= movie.limits.total);
    }

    private void getCountries() {
        // Asks VLibrary.GetCountries for the movie library. Error and the no-argument onFailure
        // pass null to getCountriesSuccess, so the flag is still set and the header spinner can
        // clear. The Throwable overload does nothing beyond its base class.
        JsonObject obj = new JsonObject();
        obj.addProperty("id", "2931310996619588031");
        obj.addProperty("jsonrpc", "2.0");
        obj.addProperty("method", "VLibrary.GetCountries");

        JsonObject paramsObj = new JsonObject();
        paramsObj.addProperty("idlibrary", 1);
        paramsObj.addProperty("type", "movie");

        obj.add("params", paramsObj);
        WDManagerImpl.get().getCountries(obj, new WDNetworkManager.ApiCallback<WDCountry>(WDCountry.class) {
            @Override
            public void onSuccess(WDCountry country) {
                super.onSuccess(country);
                getCountriesSuccess(country);
            }

            @Override
            public void onError(Integer code, String msg) {
                super.onError(code, msg);
                getCountriesSuccess(null);
            }

            @Override
            public void onFailure(Call<WDCommonResponse<WDCountry>> call, Throwable t) {
                super.onFailure(call, t);
            }

            @Override
            public void onFailure() {
                super.onFailure();
                getCountriesSuccess(null);
            }

            @Override
            public void onGetCache(WDCountry country) {
                super.onGetCache(country);
                getCountriesSuccess(country);
            }
        });
    }

    private void getCountriesSuccess(WDCountry country) {
        // The flag is set before the destroyed check, so this request counts as reported either
        // way.
        countriesSuccess = true;
        if (((Activity) mContext).isDestroyed()) return;
        // A null or empty reply keeps the current entries. Otherwise the row is rebuilt with "全部"
        // checked first; an entry equal to currentCountry takes the check from it, so the choice
        // survives a refresh.
        if (country != null && country.countries != null && country.countries.size() > 0) {
            countries.clear();
            countries.add(new WDFilterBean("全部",true));
            for(int i=0; i<country.countries.size(); i++){
                WDFilterBean bean = new WDFilterBean(country.countries.get(i));
                if(TextUtils.equals(country.countries.get(i),currentCountry)){
                    bean.isChecked = true;
                    countries.get(0).isChecked = false;
                }
                countries.add(bean);
            }
            countryAdapter.notifyDataSetChanged();
        }
        // Called on every path past the destroyed check, so an empty reply still counts toward
        // clearing the header spinner.
        disHeaderProgress();
    }

    private void getGenres() {
        // Same request and callback pattern as getCountries, for VLibrary.GetGenres.
        JsonObject obj = new JsonObject();
        obj.addProperty("id", "102077803359986949");
        obj.addProperty("jsonrpc", "2.0");
        obj.addProperty("method", "VLibrary.GetGenres");

        JsonObject paramsObj = new JsonObject();
        paramsObj.addProperty("idlibrary", 1);
        paramsObj.addProperty("type", "movie");

        obj.add("params", paramsObj);
        WDManagerImpl.get().getGenres(obj, new WDNetworkManager.ApiCallback<WDGenre>(WDGenre.class) {
            @Override
            public void onSuccess(WDGenre genre) {
                super.onSuccess(genre);
                getGenresSuccess(genre);
            }

            @Override
            public void onError(Integer code, String msg) {
                super.onError(code, msg);
                getGenresSuccess(null);
            }

            @Override
            public void onFailure(Call<WDCommonResponse<WDGenre>> call, Throwable t) {
                super.onFailure(call, t);
            }

            @Override
            public void onFailure() {
                super.onFailure();
                getGenresSuccess(null);
            }

            @Override
            public void onGetCache(WDGenre genre) {
                super.onGetCache(genre);
                getGenresSuccess(genre);
            }
        });
    }

    private void getGenresSuccess(WDGenre genre) {
        genresSuccess = true;
        if (((Activity) mContext).isDestroyed()) return;
        // Rebuilds the genre row the same way as the country row, matching entries against
        // currentGenre.
        if (genre != null && genre.genres != null && genre.genres.size() > 0) {
            genres.clear();
            genres.add(new WDFilterBean("全部",true));
            for(int i=0; i<genre.genres.size(); i++){
                WDFilterBean bean = new WDFilterBean(genre.genres.get(i));
                if(TextUtils.equals(genre.genres.get(i),currentGenre)){
                    bean.isChecked = true;
                    genres.get(0).isChecked = false;
                }
                genres.add(bean);
            }
            genreAdapter.notifyDataSetChanged();
        }
        disHeaderProgress();
    }

    private void getYears() {
        // Same request and callback pattern as getCountries, for VLibrary.GetYears.
        JsonObject obj = new JsonObject();
        obj.addProperty("id", "4555338522668220005");
        obj.addProperty("jsonrpc", "2.0");
        obj.addProperty("method", "VLibrary.GetYears");

        JsonObject paramsObj = new JsonObject();
        paramsObj.addProperty("idlibrary", 1);
        paramsObj.addProperty("type", "movie");

        obj.add("params", paramsObj);
        WDManagerImpl.get().getYears(obj, new WDNetworkManager.ApiCallback<WDYear>(WDYear.class) {
            @Override
            public void onSuccess(WDYear year) {
                super.onSuccess(year);
                getYearsSuccess(year);
            }

            @Override
            public void onError(Integer code, String msg) {
                super.onError(code, msg);
                getYearsSuccess(null);
            }

            @Override
            public void onFailure(Call<WDCommonResponse<WDYear>> call, Throwable t) {
                super.onFailure(call, t);
            }

            @Override
            public void onFailure() {
                super.onFailure();
                getYearsSuccess(null);
            }

            @Override
            public void onGetCache(WDYear year) {
                super.onGetCache(year);
                getYearsSuccess(year);
            }
        });
    }

    private void getYearsSuccess(WDYear year) {
        yearsSuccess = true;
        if (((Activity) mContext).isDestroyed()) return;
        // Rebuilds the year row the same way as the country row, matching entries against
        // currentYear.
        if (year != null && year.years != null && year.years.size() > 0) {
            years.clear();
            years.add(new WDFilterBean("全部",true));
            for(int i=0; i<year.years.size(); i++){
                WDFilterBean bean = new WDFilterBean(year.years.get(i));
                if(TextUtils.equals(year.years.get(i),currentYear)){
                    bean.isChecked = true;
                    years.get(0).isChecked = false;
                }
                years.add(bean);
            }
            yearAdapter.notifyDataSetChanged();
        }
        disHeaderProgress();
    }

    private void getTypes() {
        // Same request and callback pattern as getCountries, for VLibrary.GetTypes.
        JsonObject obj = new JsonObject();
        obj.addProperty("id", "4555338522668220006");
        obj.addProperty("jsonrpc", "2.0");
        obj.addProperty("method", "VLibrary.GetTypes");

        JsonObject paramsObj = new JsonObject();
        paramsObj.addProperty("idlibrary", 1);
        paramsObj.addProperty("type", "movie");

        obj.add("params", paramsObj);
        WDManagerImpl.get().getTypes(obj, new WDNetworkManager.ApiCallback<WDType>(WDType.class) {
            @Override
            public void onSuccess(WDType type) {
                super.onSuccess(type);
                getTypesSuccess(type);
            }

            @Override
            public void onError(Integer code, String msg) {
                super.onError(code, msg);
                getTypesSuccess(null);
            }

            @Override
            public void onFailure(Call<WDCommonResponse<WDType>> call, Throwable t) {
                super.onFailure(call, t);
            }

            @Override
            public void onFailure() {
                super.onFailure();
                getTypesSuccess(null);
            }

            @Override
            public void onGetCache(WDType type) {
                super.onGetCache(type);
                getTypesSuccess(type);
            }
        });
    }

    private void getTypesSuccess(WDType type) {
        typesSuccess = true;
        if (((Activity) mContext).isDestroyed()) return;
        // Unlike the other rows, the response's Type objects are added directly, so isChecked is
        // set on the same objects the row shows. The loop stops at the first match. With no type
        // chosen, each value is compared with an empty string.
        if (type != null && type.type != null && type.type.size() > 0) {
            types.clear();
            types.add(new WDType.Type("全部","全部",true));
            types.addAll(type.type);
            for(int i=0; i<type.type.size(); i++){
                if(TextUtils.equals(type.type.get(i).value,currentType != null?currentType.value:"")){
                    type.type.get(i).isChecked = true;
                    types.get(0).isChecked = false;
                    break;
                }
            }
            typeAdapter.notifyDataSetChanged();
        }
        disHeaderProgress();
    }

    private void showProgress(){
        // INVISIBLE keeps the list's layout space while the rotating loading icon shows. Nothing
        // happens while fw_rv is null.
        if(fw_rv != null){
            ivProgress.setVisibility(View.VISIBLE);
            fw_rv.setVisibility(View.INVISIBLE);
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_progress_rotate);
            ivProgress.setBackgroundResource(R.mipmap.icon_loading);
            ivProgress.startAnimation(animation);  //开始动画
        }

    }

    private void showHeaderProgress() {
        // All four rows are hidden together so that disHeaderProgress can show them again at once.
        // Only doOperate calls this; refreshes reload the rows without it.
        if(fw_rv0 != null){
            ivProgressHead.setVisibility(View.VISIBLE);
            fw_rv0.setVisibility(View.INVISIBLE);
            fw_rv1.setVisibility(View.INVISIBLE);
            fw_rv2.setVisibility(View.INVISIBLE);
            fw_rv3.setVisibility(View.INVISIBLE);
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_progress_rotate);
            ivProgressHead.setBackgroundResource(R.mipmap.icon_loading);
            ivProgressHead.startAnimation(animation);  //开始动画
        }
    }

    private void disProgress(){
        // Makes the list visible again and stops the rotation; calling it when no spinner is
        // showing does no harm.
        if(fw_rv != null){
            fw_rv.setVisibility(View.VISIBLE);
            ivProgress.clearAnimation();
            ivProgress.setVisibility(View.GONE);
        }
    }

    /**
     * The header spinner stays until all four list requests have reported a result. The flags are
     * then cleared, so the next round waits for all four again. A request ending in error or
     * failure also sets its flag, keeping the previous entries.
     */
    private void disHeaderProgress(){
        // With fw_rv0 null, the flags are also left set, so they are not cleared for the next
        // round.
        if(fw_rv0 != null && countriesSuccess && genresSuccess && typesSuccess && yearsSuccess){
            fw_rv0.setVisibility(View.VISIBLE);
            fw_rv1.setVisibility(View.VISIBLE);
            fw_rv2.setVisibility(View.VISIBLE);
            fw_rv3.setVisibility(View.VISIBLE);
            ivProgressHead.clearAnimation();
            ivProgressHead.setVisibility(View.GONE);
            countriesSuccess = false;
            genresSuccess = false;
            typesSuccess = false;
            yearsSuccess = false;
        }
    }

    private void finishRefresh() {
        // Ends both refresh and load-more, because the same movie callbacks serve whichever of the
        // two started the request.
        if(refresh_layout != null){
            refresh_layout.finishLoadMore();
            refresh_layout.finishRefresh();
        }
    }

    /**
     * Views used throughout. Methods that can run after the views are gone check fw_rv, fw_rv0 or
     * refresh_layout for null first.
     */
    RecyclerView fw_rv;
    RecyclerView fw_rv0;
    RecyclerView fw_rv1;
    RecyclerView fw_rv2;
    RecyclerView fw_rv3;
    TextView fw_tv_filter;
    ImageView ivProgress;
    ImageView ivProgressHead;
    AppBarLayout fw_appbar;
    SmartRefreshLayout refresh_layout;
    private void initValue() {
    }
}
