/*
 * Shows a list of movie-library rows in a RecyclerView inside a SmartRefreshLayout, driven by the
 * int type passed through newInstance. onCreateView binds the views, builds a WDAdapter over the
 * shared genres list, then calls getGenres. getGenres sends a JSON-RPC 2.0 VLibrary.GetGenres
 * request through WDManagerImpl. A live or cached result goes to getGenresSuccess, which rewrites
 * genres in place and notifies the adapter. The adapter can also ask for a reload through its
 * listener, which calls getGenres again. type picks both the library id in the request and whether
 * the rows are fixed section titles or one per returned genre.
 */
package com.fenlevex.winhome.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.WDAdapter;
import com.fenlevex.winhome.data.model.WDGenre;
import com.fenlevex.winhome.data.model.WDItem;
import com.fenlevex.winhome.network.WDCommonResponse;
import com.fenlevex.winhome.network.WDNetworkManager;
import com.fenlevex.winhome.wd.WDManagerImpl;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class WD0Fragment extends BaseFragment {

    private static final String TAG = WD0Fragment.class.getSimpleName();
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    RecyclerView fw_rv;
    SmartRefreshLayout refresh_layout;
    /**
     * Read from the arguments in onCreate. 0 selects library 1 and the fixed section rows; any
     * other value selects library 2 and one row per genre. It stays 0 when no arguments were set.
     */
    private int type;
    private String mParam2;
    private Unbinder unbinder;
    /**
     * Handed to WDAdapter at construction and changed only in place by getGenresSuccess, each
     * change followed by notifyDataSetChanged.
     */
    private List<WDItem> genres = new ArrayList<>();
    private WDAdapter wdAdapter;

    public WD0Fragment() {
    }

    /**
     * Arguments go into a Bundle so the framework can restore them when it re-creates the fragment
     * through the empty constructor.
     */
    public static WD0Fragment newInstance(int type, String param2) {
        WD0Fragment fragment = new WD0Fragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, type);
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
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_wd0, container, false);
        // Binding must come first, because initView and getGenres dereference fw_rv and
        // refresh_layout. initView must run before doOperate because getGenresSuccess, reached
        // from the request callbacks, uses wdAdapter.
        unbinder = ButterKnife.bind(this, view);

        initValue();
        initView();
        doOperate();

        return view;
    }

    private void doOperate() {

        getGenres();
    }

    private void initView() {
        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
            }
        });
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
            }
        });
        fw_rv.setLayoutManager(new LinearLayoutManager(mContext));

        wdAdapter = new WDAdapter(mContext, genres, type);
        wdAdapter.setOnWDHomeAdapterListener(new WDAdapter.OnWDHomeAdapterListener() {
            @Override
            public void onRefresh() {
                getGenres();
            }
        });
        fw_rv.setAdapter(wdAdapter);
    }

    private void initValue() {

    }

    @Override
    protected void onVisible() {
        super.onVisible();
        Log.e(TAG, "onVisible: " + type);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null if onCreateView never ran; unbinding nulls both bound view fields.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private void getGenres() {
        showProgressDlg();
        // INVISIBLE rather than GONE keeps the list's layout space while loading; the callbacks
        // below dismiss the dialog and make the list visible again.
        fw_rv.setVisibility(View.INVISIBLE);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", "102077803359986948");
        jsonObject.addProperty("jsonrpc", "2.0");
        jsonObject.addProperty("method", "VLibrary.GetGenres");
        JsonObject param1 = new JsonObject();
        // Example: type 0 sends idlibrary 1; type 1 or any other value sends 2.
        param1.addProperty("idlibrary", type == 0 ? 1 : 2);
        param1.addProperty("type", "movie");
        jsonObject.add("params", param1);

        WDManagerImpl.get().getGenres(jsonObject, new WDNetworkManager.ApiCallback<WDGenre>(WDGenre.class) {
            @Override
            public void onSuccess(WDGenre wdGenre) {
                super.onSuccess(wdGenre);
                // mContext must be an Activity here or the cast throws; once that activity is
                // destroyed, the result is dropped before any view is touched.
                if (((Activity) mContext).isDestroyed()) {
                    return;
                }
                getGenresSuccess(wdGenre);
                disProgressDlg();
                fw_rv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Integer code, String message) {
                super.onError(code, message);
                showShortToast(message);
                disProgressDlg();
                fw_rv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<WDCommonResponse<WDGenre>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
                fw_rv.setVisibility(View.VISIBLE);
            }

            // A cached result fills the list the same way a live one does.
            @Override
            public void onGetCache(WDGenre wdGenre) {
                super.onGetCache(wdGenre);
                getGenresSuccess(wdGenre);
                disProgressDlg();
                fw_rv.setVisibility(View.VISIBLE);
            }
        });
    }

    private void getGenresSuccess(WDGenre wdGenre) {
        // A null response, a null genre list or an empty one leaves the current rows unchanged.
        // For type 0 the genre list only gates the update: the rows are always the same eight
        // titles, the first being banner. Otherwise, 5 returned genres give 5 rows in the same
        // order.
        if (wdGenre != null && wdGenre.genres != null && wdGenre.genres.size() > 0) {
            genres.clear();
            if (type == 0) {
                genres.add(new WDItem("banner", 1));
                genres.add(new WDItem("最近更新", 1));
                genres.add(new WDItem("高分电影", 1));
                genres.add(new WDItem("4K专区", 1));
                genres.add(new WDItem("全景声专区", 1));
                genres.add(new WDItem("儿童专区", 1));
                genres.add(new WDItem("7.1声道专区", 1));
                genres.add(new WDItem("演唱会专区", 1));
            } else {
                for (int i = 0; i < wdGenre.genres.size(); i++) {
                    genres.add(new WDItem(wdGenre.genres.get(i)));
                }
            }
            wdAdapter.notifyDataSetChanged();
        }
    }
}
