/*
 * Shows a paged list of gateways fetched from the network, with pull-to-refresh and load-more.
 * Every resume and every pull reloads page 1, which replaces the list, while load-more advances
 * pageIndex and appends the next page. Entries with zigbeeTypeEnum "RC03" are left out, and the
 * first entry of page 1 is saved as the default gateway id. pageIndex and isRefresh are shared by
 * the listeners, the response callbacks and a 2-second timer that closes the refresh animation if
 * no response has closed it. Tapping a gateway marked unread sends a set-read request.
 */
package com.fenlevex.winhome.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.GatewayListAdapter;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.data.model.Gateway;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.response.DeviceResponse;
import com.fenlevex.winhome.utils.ToastUtils;
import com.fenlevex.winhome.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class GatewayListActivity extends BaseActivity {
  private GatewayListAdapter gatewayListAdapter;
  private List<Gateway> gateways;
  /**
   * One-based page of the latest request; a failed load-more steps it back.
   */
  private int pageIndex = 1;
  private int pageSize = 20;
  /**
   * True while a refresh or load-more animation is open; the response or the 2-second timer,
   * whichever comes first, closes it and clears the flag.
   */
  private boolean isRefresh;
  @BindView(R.id.titleBar)
  TitleBar titleBar;
  @BindView(R.id.familyRv)
  RecyclerView gatewayRv;
  @BindView(R.id.divider_1)
  View divider1;
  @BindView(R.id.settingTv)
  TextView settingTv;
  @BindView(R.id.refresh_layout)
  SmartRefreshLayout refresh_layout;
  @BindView(R.id.rl_title_bar)
  RelativeLayout rl_title_bar;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The reused layout carries a title bar, divider and setting text that initView hides.
    setContentView(R.layout.activity_family_list);
    ButterKnife.bind(this);
    // Must run before initView, which attaches the adapter created here.
    initValue();
    initView();
  }

  private void initTitleBar() {
  }

  private void initValue() {
    gateways = new ArrayList<>();
    gatewayListAdapter = new GatewayListAdapter(this, gateways);
    gatewayListAdapter.setOnClickListener(new GatewayListAdapter.OnClickListener() {
      @Override
      public void onClick(Gateway item) {
        // Only an ifReadEnum of exactly "no" sends the request; null or empty values are skipped,
        // and the local item is not changed afterwards.
        if (!TextUtils.isEmpty(item.ifReadEnum) && item.ifReadEnum.equals("no")) {
          gatewaySetRead(item.getDataTypeEnum(), item.getDeviceId());
        }
      }
    });
  }

  @OnClick({R.id.tv_back})
  void clickView(View view) {
    if (view.getId() == R.id.tv_back) {
      finish();
    }
  }

  private void gatewaySetRead(String dataType, String deviceId) {
    NetworkManager.gatewaySetRead(dataType, deviceId, new NetworkManager.ApiCallback() {
      @Override
      public void onSuccess(Object object) {
        super.onSuccess(object);
      }

      @Override
      public void onError(String errcode, String errmsg) {
        super.onError(errcode, errmsg);
        showShortToast(errmsg);
      }
    });
  }

  private void initView() {
    titleBar.setVisibility(View.GONE);
    rl_title_bar.setVisibility(View.VISIBLE);
    divider1.setVisibility(View.GONE);
    settingTv.setVisibility(View.GONE);
    gatewayRv.setAdapter(gatewayListAdapter);
    gatewayRv.setLayoutManager(new LinearLayoutManager(this));
    refresh_layout.setEnableLoadMore(true);
    refresh_layout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        // Ignores a pull while an earlier refresh or load-more is still open.
        if (!isRefresh) {
          isRefresh = true;
          pageIndex = 1;
          getGatewayList();
          // Fallback: after 2000 ms, if the flag is still set, both animations are finished and
          // the flag is cleared.
          final Handler handler = new Handler();
          Runnable runnable = new Runnable() {
            public void run() {
              if (isRefresh && refresh_layout != null) {
                refresh_layout.finishRefresh();
                refresh_layout.finishLoadMore();
                isRefresh = false;
              }
            }
          };
          handler.postDelayed(runnable, 2000);
        }
      }
    });
    refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(RefreshLayout refreshLayout) {
        // Unlike refresh, this does not check isRefresh, so it can run while a refresh is still
        // open.
        isRefresh = true;
        pageIndex++;
        getGatewayList();
        final Handler handler = new Handler();
        Runnable runnable = new Runnable() {
          public void run() {
            if (isRefresh && refresh_layout != null) {
              refresh_layout.finishRefresh();
              refresh_layout.finishLoadMore();
              isRefresh = false;
            }
          }
        };
        handler.postDelayed(runnable, 2000);
      }
    });
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Refetches page 1 on every resume, including the first one after onCreate.
    pageIndex = 1;
    getGatewayList();
  }

  private void getGatewayList() {
    // Each of the three callbacks dismisses this dialog.
    showProgressDlg();
    // pageIndex can change before the reply arrives, for example when a refresh resets it to 1, so
    // the requested page is captured here.
    final int requestedPage = pageIndex;
    NetworkManager.getGatewayPageList(pageIndex, pageSize, new NetworkManager.ApiCallback<List<DeviceResponse>>() {
      @Override
      public void onSuccess(List<DeviceResponse> object, CommonResponse.PageEntity page) {
        super.onSuccess(object, page);
        disProgressDlg();
        //请求第一页时清空集合
        if (pageIndex == 1) {
          gateways.clear();
        }
        if (requestedPage == 1 && object != null && !object.isEmpty()) {
          // The first entry of page 1, taken before filtering, becomes the default gateway id.
          ConfigService.getInstance().setDefaultGatewayId(object.get(0).dataId);
        }
        if (object != null) {
          for (DeviceResponse response : object) {
            // TextUtils.equals accepts null, so entries with no type are kept; null entries are
            // skipped.
            if (response != null && !TextUtils.equals("RC03", response.zigbeeTypeEnum)) {
              gateways.add(new Gateway(response));
            }
          }
        }
        gatewayListAdapter.refreshData(gateways);
        // Closing here leaves isRefresh false, so the pending 2-second timer does nothing.
        if (isRefresh && refresh_layout != null) {
          refresh_layout.finishRefresh();
          refresh_layout.finishLoadMore();
          isRefresh = false;
        }
        if (refresh_layout != null) {
          // With pageIndex 3 and totalPage 3, load-more is marked as having no more data.
          refresh_layout.setNoMoreData(pageIndex >= page.totalPage);
        }
      }

      @Override
      public void onError(String errcode, String errmsg) {
        // Steps back a failed load-more so the next one asks for the same page: requested 3 with
        // pageIndex 3 gives 2. If a refresh has already reset pageIndex, or page 1 failed, it is
        // left alone.
        if (requestedPage > 1 && pageIndex == requestedPage) {
          pageIndex--;
        }
        disProgressDlg();
        ToastUtils.showToast(errmsg);
      }

      @Override
      public void onFailure(Call<CommonResponse<List<DeviceResponse>>> call, Throwable t) {
        super.onFailure(call, t);
        if (requestedPage > 1 && pageIndex == requestedPage) {
          pageIndex--;
        }
        disProgressDlg();
      }
    });
  }
}
