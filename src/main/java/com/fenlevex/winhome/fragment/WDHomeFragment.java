/*
 * Shows a three-page tabbed home screen and a "current play" bar that follows what a TCP-connected
 * player reports. onCreateView binds the views and then runs initValue, initView and doOperate in
 * that order. initValue builds the page and title lists and registers a TcpClient listener.
 * initView needs those lists to build its adapter and tabs, and doOperate asks the player for its
 * play info. Replies go through handleMsg, which may start a JSON-RPC movie-details request or,
 * via MyHandler, send a new play-info query 1 s later. The idFile field records which file id has
 * already been requested so the same id is not fetched twice. onDestroy unbinds the views, drops
 * pending queries and removes the listener.
 */
package com.fenlevex.winhome.fragment;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.data.model.WDMovieDetail;
import com.fenlevex.winhome.data.model.WDPlayInfo;
import com.fenlevex.winhome.network.WDCommonResponse;
import com.fenlevex.winhome.network.WDNetworkManager;
import com.fenlevex.winhome.utils.DimenUtil;
import com.fenlevex.winhome.wd.TcpClient;
import com.fenlevex.winhome.wd.WDManagerImpl;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class WDHomeFragment extends BaseFragment {

  private static final String ARG_PARAM1 = "param1";
  private static final String ARG_PARAM2 = "param2";

  private static final String TAG = WDHomeFragment.class.getSimpleName();

  TabLayout tabLayout;
  ViewPager viewPager;
  RelativeLayout fw_rl_current_play;
  TextView fw_tv_current_play;

  private Unbinder unbinder;

  /**
   * Comes from argument ARG_PARAM1 in onCreate and keeps its default 0 when no arguments were set.
   */
  private int type;
  private String mParam2;

  private FragmentStatePagerAdapter mFragmentAdapter;

  List<Fragment> fragments = new ArrayList<>();
  List<String> titles = new ArrayList<>();

  /**
   * Follows the ViewPager's selected page through onPageSelected; starts at 0.
   */
  private int fragmentIndex;

  public WDHomeFragment() {
    // Required empty public constructor
  }

  /**
   * Use this factory method to create a new instance of
   * this fragment using the provided parameters.
   *
   * @param param1 Parameter 1.
   * @param param2 Parameter 2.
   * @return A new instance of fragment WDHomeFragment.
   */
  public static WDHomeFragment newInstance(int param1, String param2) {
    // The values go into the arguments Bundle rather than fields so the framework can restore them
    // when it recreates the fragment; onCreate reads them back.
    WDHomeFragment fragment = new WDHomeFragment();
    Bundle args = new Bundle();
    args.putInt(ARG_PARAM1, param1);
    args.putString(ARG_PARAM2, param2);
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      type = getArguments().getInt(ARG_PARAM1);
      mParam2 = getArguments().getString(ARG_PARAM2);
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_wdhome, container, false);
    // Binding must come before initView, which uses tabLayout and viewPager; the returned Unbinder
    // is released in onDestroy.
    unbinder = ButterKnife.bind(this, view);
    initValue();
    initView();
    doOperate();
    return view;
  }

  private void doOperate() {
    // Sends the first play-info query; the reply comes back through the listener registered in
    // initValue.
    TcpClient.get().sendStrCmds("CMD,get_playinfo,END", REQUEST_CODE_LINE);
  }

  private void initView() {
    // With three pages, a limit of 2 keeps all of them alive from any position, so switching tabs
    // never recreates a page.
    viewPager.setOffscreenPageLimit(2);
    mFragmentAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
      // Serves the instances built in initValue, so getCount and getPageTitle stay aligned only
      // while fragments and titles have the same length.
      @Override public Fragment getItem(int position) {
        return fragments.get(position);
      }

      @Override public int getCount() {
        return fragments.size();
      }

      @Override public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
      }

      @Override public CharSequence getPageTitle(int position) {
        return titles.get(position);
      }
    };
    viewPager.setAdapter(mFragmentAdapter);
    // Creates one tab per adapter page, taking its text from getPageTitle; the loop below then
    // replaces each tab's view with the custom layout.
    tabLayout.setupWithViewPager(viewPager);
    // The built-in indicator is hidden because setTabStatus styles the custom tab view instead.
    tabLayout.setSelectedTabIndicatorHeight(0);
    //给每个Tab设置自定义布局
    for (int i = 0; i < tabLayout.getTabCount(); i++) {
      TabLayout.Tab tab = tabLayout.getTabAt(i);
      if (tab != null) {
        View view = getTabView(i);
        tab.setCustomView(view);
      }
    }
    //第一个Tab要选中
    if (tabLayout.getTabAt(0) != null) setTabStatus(tabLayout.getTabAt(0), true);
    //设置Tab选中和未选中的文字样式
    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override public void onTabSelected(TabLayout.Tab tab) {
        setTabStatus(tab, true);
      }

      @Override public void onTabUnselected(TabLayout.Tab tab) {
        setTabStatus(tab, false);
      }

      @Override public void onTabReselected(TabLayout.Tab tab) {

      }
    });

    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrollStateChanged(int state) {
      }

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        fragmentIndex = position;
        Log.e(TAG, "onPageSelected: "+ position);
      }
    });

  }

  private void initValue() {
    // Both lists are cleared first because initValue runs on every onCreateView while the fragment
    // object may persist, and the adapter would otherwise see duplicate pages.
    fragments.clear();
    titles.clear();
    fragments.add(WD0Fragment.newInstance(0, "0"));
    fragments.add(WD0Fragment.newInstance(1, "1"));
    fragments.add(WDFilterFragment.newInstance(2, "2"));
    titles.add("推荐");
    titles.add("演示专区");
    titles.add("全部视频");

    mGson = new Gson();
    mHandler = new WDHomeFragment.MyHandler(this);
    // A listener left from an earlier view is removed before a new one is added, so each reply is
    // handled only once.
    if (onDataReceiveListener != null) {
      TcpClient.get().removeOnDataReceiveListener(onDataReceiveListener);
    }
    onDataReceiveListener = new TcpClient.OnDataReceiveListener() {
      @Override public void onDataReceive(byte[] bytes, int size, int requestCode) {
        // Only the first size bytes are valid, so they are copied out before decoding to UTF-8.
        byte[] _ss = new byte[size];
        System.arraycopy(bytes, 0, _ss, 0, size);
        try {
          String str = new String(_ss, "UTF-8");
          if (str.contains(",ENDNOTIFY,")) {
            // 粘包：在每个 "END" 之后插入分隔符再拆分
            StringBuffer stringBuffer = new StringBuffer(str);
            int index = stringBuffer.indexOf("ENDNOTIFY");
            while (index > -1) {
              // Moves past "END" so the marker goes between "END" and "NOTIFY". For example,
              // "NOTIFY,PLAY,ENDNOTIFY,STOP,END" becomes
              // "NOTIFY,PLAY,ENDsplitsymbolNOTIFY,STOP,END", which splits into two messages. The
              // insertion breaks the current "ENDNOTIFY", so the next indexOf finds the following
              // one and the loop ends.
              index += 3;
              stringBuffer.insert(index, "splitsymbol");
              index = stringBuffer.indexOf("ENDNOTIFY");
            }
            String s = stringBuffer.toString();
            String[] split = s.split("splitsymbol");
            for (int i = 0; i < split.length; i++) {
              Log.e(TcpClient.TAG_log,
                  "onDataReceive 粘包 size:" + split.length + "index:" + i + " requestCode = " + requestCode + ", content = " + split[i]);
              handleMsg(split[i]);
            }
          } else {
            Log.e(TcpClient.TAG_log, "onDataReceive requestCode = " + requestCode + ", content = " + str);
            handleMsg(str);
          }
        } catch (Exception e) {
          // A decoding or handling error affects only this one packet; the listener stays
          // registered.
          e.printStackTrace();
        }
      }

      @Override public void onConnectSuccess() {

      }

      @Override public void onConnectFail() {

      }
    };
    TcpClient.get().addOnDataReceiveListener(onDataReceiveListener);
  }

  private void handleMsg(String str) {
    // Replies can arrive after the hosting activity or this view is gone, so the message is
    // dropped instead of touching views.
    if (((Activity)mContext).isDestroyed()) return;
    if (fw_rl_current_play == null || fw_tv_current_play == null) return;
    try {
      if (str.contains("PLAYINFO")) {
        // Peels the wrapper down to the JSON body. For example, "NOTIFY,PLAYINFO({...}),END"
        // becomes "PLAYINFO({...}),END", then "{...}),END", then "{...}", which Gson maps to
        // WDPlayInfo.
        String s = str.replace("NOTIFY,", "");
        String s1 = s.replace("PLAYINFO(", "");
        String s2 = s1.replace("),END", "");
        WDPlayInfo info = mGson.fromJson(s2, WDPlayInfo.class);
        Log.e(TAG, "onDataReceive WDPlayInfo idFile: " + info.idFile + "name:" + info.title);
        // A missing id or -1 means nothing is playing. Clearing idFile lets the next real id be
        // fetched even if it matches the previous one.
        if (info.idFile == null || info.idFile == -1) {
          idFile = null;
          fw_rl_current_play.setVisibility(View.GONE);
        } else {
          // Details are fetched only when the id differs from the one last requested, so repeated
          // PLAYINFO notices for the same file cause no repeated request.
          if (!info.idFile.equals(idFile)) {
            getMovieDetails(info.idFile);
          }
        }
      } else if (str.contains(",PAUSE,") || str.contains(",PLAY,")) {
        // Removing the pending message first folds a burst of PLAY/PAUSE notices into one
        // get_playinfo query, sent 1 s after the last notice.
        mHandler.removeMessages(REFRESH_VALUE);
        mHandler.sendEmptyMessageDelayed(REFRESH_VALUE, 1000);
      } else if (str.contains(",STOP,")) {
        // Same reset as an idFile of -1: the bar is hidden and the next id will be fetched.
        idFile = null;
        fw_rl_current_play.setVisibility(View.GONE);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Called for both a network reply and a cached one. A null detail hides the bar; otherwise the
   * movie title is formatted into the wd_current_play string.
   */
  private void getMovieDetailsSuccess(WDMovieDetail movieDetail) {
    if (fw_rl_current_play == null || fw_tv_current_play == null) return;
    if (movieDetail == null || movieDetail.movieDetils == null) {
      fw_rl_current_play.setVisibility(View.GONE);
      return;
    }
    fw_rl_current_play.setVisibility(View.VISIBLE);
    fw_tv_current_play.setText(getString(R.string.wd_current_play, movieDetail.movieDetils.title));
  }

  /**
   * Id of the file whose details were last requested, or null when none is current; handleMsg
   * reads it and getMovieDetails and its failure callbacks write it.
   */
  private Integer idFile;

  private void getMovieDetails(Integer publicId) {
    // Set before the reply arrives, so handleMsg treats this id as already requested until the
    // call fails.
    idFile = publicId;
    JsonObject req = new JsonObject();
    // Builds a JSON-RPC 2.0 call to VLibrary.GetMovieDetails, with the file id as the idFile
    // parameter.
    req.addProperty("id", "3227479326361310101");
    req.addProperty("jsonrpc", "2.0");
    req.addProperty("method", "VLibrary.GetMovieDetails");
    // params
    JsonObject jo = new JsonObject();
    jo.addProperty("idFile", publicId);
    req.add("params", jo);
    WDManagerImpl.get().getMovieDetails(req, new WDNetworkManager.ApiCallback<WDMovieDetail>(
        WDMovieDetail.class) {
      @Override public void onSuccess(WDMovieDetail response) {
        super.onSuccess(response);
        disProgressDlg();
        getMovieDetailsSuccess(response);
      }

      @Override public void onError(Integer errorCode, String errorMessage) {
        super.onError(errorCode, errorMessage);
        showShortToast(errorMessage);
        disProgressDlg();
        // Clearing idFile on error or failure lets the next PLAYINFO with the same id retry the
        // request.
        idFile = null;
      }

      @Override public void onFailure(Call<WDCommonResponse<WDMovieDetail>> call, Throwable t) {
        super.onFailure(call, t);
        disProgressDlg();
        idFile = null;
      }

      // A cached result updates the bar in the same way as a fresh one.
      @Override public void onGetCache(WDMovieDetail localCache) {
        super.onGetCache(localCache);
        getMovieDetailsSuccess(localCache);
      }
    });
  }

  private static final int REFRESH_VALUE = 1001;
  private static final int REQUEST_CODE_LINE = 1015;
  private MyHandler mHandler;

  /**
   * Static with a weak reference so that a delayed REFRESH_VALUE message does not keep a destroyed
   * fragment in memory. Once the fragment has been collected, the message is ignored.
   */
  private static class MyHandler extends Handler {

    private WeakReference<WDHomeFragment> reference;

    public MyHandler(WDHomeFragment fragment) {
      reference = new WeakReference<>(fragment);
    }

    @Override public void handleMessage(Message msg) {
      super.handleMessage(msg);
      WDHomeFragment fragment = reference.get();
      if (fragment == null) return;
      if (msg.what == REFRESH_VALUE) {
        // Sends the same query as doOperate, so the reply passes through handleMsg again and
        // updates the bar.
        TcpClient.get().sendStrCmds("CMD,get_playinfo,END", REQUEST_CODE_LINE);
      }
    }
  }

  private TcpClient.OnDataReceiveListener onDataReceiveListener;
  private Gson mGson;

  /**
   * Reached through the click listener set by the generated binding. It only acts when the parent
   * fragment is an EditWDFragment, which then opens its control screen.
   */
  void clickView(View view) {
    int id = view.getId();
    if (id == R.id.fw_rl_current_play) {
      //当前播放点进去
      if (getParentFragment() != null && getParentFragment() instanceof EditWDFragment) {
        EditWDFragment fragment = (EditWDFragment) getParentFragment();
        fragment.gotoWDControl();
      }
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    if (unbinder != null) unbinder.unbind();
    // Drops any queued refresh so no get_playinfo is sent after the fragment is gone.
    if (mHandler != null) mHandler.removeMessages(REFRESH_VALUE);
    // Without this, the TcpClient would keep calling a listener that refers to this fragment and
    // its unbound views.
    TcpClient.get().removeOnDataReceiveListener(onDataReceiveListener);
  }

  /**
   * Builds a tab's custom view from item_tab_log. The title text is taken from titles at the same
   * position, the height wraps the content, and a 16 dp left padding is added.
   */
  public View getTabView(int currentPosition) {
    LayoutInflater.from(getContext());
    View view = LayoutInflater.from(getContext()).inflate(R.layout.item_tab_log, null);
    LinearLayout linearLayout = view.findViewById(R.id.itl_ll);
    ViewGroup.MarginLayoutParams layoutParam =
        (ViewGroup.MarginLayoutParams) linearLayout.getLayoutParams();
    linearLayout.setLayoutParams(layoutParam);

    TextView tv = view.findViewById(R.id.item_title);
    ViewGroup.LayoutParams layoutParams = tv.getLayoutParams();
    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    tv.setLayoutParams(layoutParams);
    tv.setText(titles.get(currentPosition));
    tv.setPadding(DimenUtil.dp2px(mContext, 16), 0, 0, 0);
    return view;
  }

  //设置Tab选中状态
  private void setTabStatus(TabLayout.Tab tab, boolean selected) {
    View view = tab.getCustomView();
    //Tab文字
    TextView tv = view.findViewById(R.id.item_title);
    //Tab下方的指示器
    ImageView iv = view.findViewById(R.id.item_iv);
    if (selected) {//选中状态
      tv.setTextColor(getResources().getColor(R.color.color_2f2f4a));
      tv.setTextSize(18);
      tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
      iv.setVisibility(View.GONE);
    } else {//未选中状态
      tv.setTextColor(getResources().getColor(R.color.color_9d9dab));
      tv.setTextSize(16);
      tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
      iv.setVisibility(View.GONE);
    }
  }

  /**
   * Sends VLibrary.GetTypes for library 1 and type movie. Progress is shown while the call runs,
   * and every outcome closes it and shows a toast.
   */
  private void GetTypes() {
    showProgressDlg();
    JsonObject req = new JsonObject();
    req.addProperty("id", "4555338522668226136");
    req.addProperty("jsonrpc", "2.0");
    req.addProperty("method", "VLibrary.GetTypes");
    // params
    JsonObject jo = new JsonObject();
    jo.addProperty("idlibrary", 1);
    jo.addProperty("type", "movie");
    req.add("params", jo);
    WDNetworkManager.jsonrpc(req, new WDNetworkManager.ApiCallback() {
      @Override public void onSuccess(Object response) {
        super.onSuccess(response);
        disProgressDlg();
        showShortToast("请求成功");
      }

      @Override public void onError(Integer errorCode, String errorMessage) {
        super.onError(errorCode, errorMessage);
        disProgressDlg();
        showShortToast(errorMessage);
      }

      @Override public void onFailure(Call call, Throwable t) {
        super.onFailure(call, t);
        disProgressDlg();
        showShortToast("请求失败");
      }
    });
  }

  /**
   * Same pattern as GetTypes, calling VLibrary.GetYears.
   */
  private void GetYears() {
    showProgressDlg();
    JsonObject req = new JsonObject();
    req.addProperty("id", "4555338522668226136");
    req.addProperty("jsonrpc", "2.0");
    req.addProperty("method", "VLibrary.GetYears");
    // params
    JsonObject jo = new JsonObject();
    jo.addProperty("idlibrary", 1);
    jo.addProperty("type", "movie");
    req.add("params", jo);
    WDNetworkManager.jsonrpc(req, new WDNetworkManager.ApiCallback() {
      @Override public void onSuccess(Object response) {
        super.onSuccess(response);
        disProgressDlg();
        showShortToast("请求成功");
      }

      @Override public void onError(Integer errorCode, String errorMessage) {
        super.onError(errorCode, errorMessage);
        disProgressDlg();
        showShortToast(errorMessage);
      }

      @Override public void onFailure(Call call, Throwable t) {
        super.onFailure(call, t);
        disProgressDlg();
        showShortToast("请求失败");
      }
    });
  }

  /**
   * Same pattern as GetTypes, calling VLibrary.GetGenres.
   */
  private void GetGenres() {
    showProgressDlg();
    JsonObject req = new JsonObject();
    req.addProperty("id", "102077803359986949");
    req.addProperty("jsonrpc", "2.0");
    req.addProperty("method", "VLibrary.GetGenres");
    // params
    JsonObject jo = new JsonObject();
    jo.addProperty("idlibrary", 1);
    jo.addProperty("type", "movie");
    req.add("params", jo);
    WDNetworkManager.jsonrpc(req, new WDNetworkManager.ApiCallback() {
      @Override public void onSuccess(Object response) {
        super.onSuccess(response);
        disProgressDlg();
        showShortToast("请求成功");
      }

      @Override public void onError(Integer errorCode, String errorMessage) {
        super.onError(errorCode, errorMessage);
        disProgressDlg();
        showShortToast(errorMessage);
      }

      @Override public void onFailure(Call call, Throwable t) {
        super.onFailure(call, t);
        disProgressDlg();
        showShortToast("请求失败");
      }
    });
  }

  /**
   * Same pattern as GetTypes, calling VLibrary.GetCountries.
   */
  private void GetCountries() {
    showProgressDlg();
    JsonObject req = new JsonObject();
    req.addProperty("id", "2931310996619588031");
    req.addProperty("jsonrpc", "2.0");
    req.addProperty("method", "VLibrary.GetCountries");
    // params
    JsonObject jo = new JsonObject();
    jo.addProperty("idlibrary", 1);
    jo.addProperty("type", "movie");
    req.add("params", jo);
    WDNetworkManager.jsonrpc(req, new WDNetworkManager.ApiCallback() {
      @Override public void onSuccess(Object response) {
        super.onSuccess(response);
        disProgressDlg();
        showShortToast("请求成功");
      }

      @Override public void onError(Integer errorCode, String errorMessage) {
        super.onError(errorCode, errorMessage);
        disProgressDlg();
        showShortToast(errorMessage);
      }

      @Override public void onFailure(Call call, Throwable t) {
        super.onFailure(call, t);
        disProgressDlg();
        showShortToast("请求失败");
      }
    });
  }

  /**
   * Sends VLibrary.GetMovies for library 1. The request asks for movies whose genre contains
   * "Action", limited to entries 0 to 10 and sorted by date added, newest first. The response is
   * not parsed; only a toast reports the outcome.
   */
  private void GetMovies() {
    showProgressDlg();
    JsonObject req = new JsonObject();
    req.addProperty("id", "-20588259569526141");
    req.addProperty("jsonrpc", "2.0");
    req.addProperty("method", "VLibrary.GetMovies");
    // params
    JsonObject jofilter = new JsonObject();
    jofilter.addProperty("field", "genre");
    jofilter.addProperty("operator", "contains");
    jofilter.addProperty("value", "Action");

    JsonArray array = new JsonArray();
    array.add(jofilter);

    JsonObject filter_and = new JsonObject();
    filter_and.add("and", array);

    JsonObject jo = new JsonObject();
    jo.add("filter", filter_and);
    jo.addProperty("idlibrary", 1);
    JsonObject limit = new JsonObject();
    limit.addProperty("end", 10);
    limit.addProperty("start", 0);
    jo.add("limits", limit);

    JsonObject sort = new JsonObject();
    sort.addProperty("ignorearticle", false);
    sort.addProperty("method", "dateadded");
    sort.addProperty("order", "descending");
    jo.add("sort", sort);

    req.add("params", jo);
    WDNetworkManager.jsonrpc(req, new WDNetworkManager.ApiCallback() {
      @Override public void onSuccess(Object response) {
        super.onSuccess(response);
        disProgressDlg();
        showShortToast("请求成功");
      }

      @Override public void onError(Integer errorCode, String errorMessage) {
        super.onError(errorCode, errorMessage);
        disProgressDlg();
        showShortToast(errorMessage);
      }

      @Override public void onFailure(Call call, Throwable t) {
        super.onFailure(call, t);
        disProgressDlg();
        showShortToast("请求失败");
      }
    });
  }
}
