/*
 * Lists smart scenes in one of two modes, chosen by the "const_param2" extra. Device mode shows
 * scenes related to an endpoint and lets their enable switch be toggled on the server. Manual mode
 * lists manual scenes, marks the bound ones, and returns the tapped unbound scene as the result.
 * onResume and pull-to-refresh both go through getSmarts, which allows one request per second and
 * refills the shared smarts list that the adapter displays. The unbind button, visible only when
 * "const_param4" is set in manual mode, returns a Smart(-1) result after confirmation. The list's
 * height switches between wrap content and match parent depending on whether there are items.
 */
package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.ChooseManualSceneAdapter;
import com.fenlevex.winhome.data.model.Smart;
import com.fenlevex.winhome.dialog.CommonDialog;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.smart.SmartManager;
import com.fenlevex.winhome.smart.SmartManagerImpl;
import com.fenlevex.winhome.utils.DimenUtil;
import com.fenlevex.winhome.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ChooseManualSceneActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    TextView acms_tv_title;
    ViewGroup acms_root;
    RecyclerView acms_rv;
    SmartRefreshLayout refresh_layout;
    TextView acms_tv_unbind;            //解除绑定按钮

    private Unbinder unbinder;
    private ChooseManualSceneAdapter manualSceneAdapter;

    private SmartManager smartManager;
    /**
     * Set once in initView; it selects the mode, the item listener and the fetch method.
     */
    private boolean isSelectByDevice;
    /**
     * Read only in manual mode, so it stays false in device mode and the unbind button stays
     * hidden there.
     */
    private boolean isSwitch;
    private String endpointId;
    /**
     * Shared with the adapter; every fetch clears and refills this same list.
     */
    private List<Smart> smarts = new ArrayList<>();


    private boolean isRefresh;    //记录是否正在下拉刷新
    /**
     * Start time of the last accepted request; it is 0 at first, so the first request always
     * passes.
     */
    private long lastRequestTime;

    /////////////////////////绑定时传入的参数/////////////////////////////////////
    private String[] ids;
    /**
     * The scene id that getManualSmarts marks with check 1.
     */
    private String bindSceneId;


    /**
     * Created on first use and reused on later clicks.
     */
    private CommonDialog commonDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_manual_scene);
        unbinder = ButterKnife.bind(this);
        smartManager = SmartManagerImpl.getInstance();
        initView();
    }

    private void initView() {
        String hint;
        Intent intent = getIntent();
        isSelectByDevice = intent.getBooleanExtra("const_param2", false);
        String uuid = intent.getStringExtra("const_param3");
        manualSceneAdapter = new ChooseManualSceneAdapter(smarts, isSelectByDevice, uuid);
        if (isSelectByDevice) {
            acms_tv_title.setText(getString(R.string.smart_scene));
            endpointId = intent.getStringExtra("const_param1");
            hint = getString(R.string.desc_empty_smart_sensor);
            // Device mode listens for child clicks (the enable switch), while manual mode listens
            // for whole-row clicks.
            manualSceneAdapter.setOnItemChildClickListener(this);
        } else {
            acms_tv_title.setText(getString(R.string.choose_manual_scene));
            ids = intent.getStringArrayExtra("const_param0");//已经绑定的设备
            bindSceneId = intent.getStringExtra("smart_id");
            hint = getString(R.string.desc_empty_smart);
            manualSceneAdapter.setOnItemClickListener(this);

            isSwitch = intent.getBooleanExtra("const_param4", false);
        }
        acms_tv_unbind.setVisibility(isSwitch ? View.VISIBLE : View.GONE);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_list_empty, acms_root, false);
        TextView textView = emptyView.findViewById(R.id.lle_tv_desc);
        textView.setText(hint);
        manualSceneAdapter.setEmptyView(emptyView);
        acms_rv.setLayoutManager(new LinearLayoutManager(this));
        acms_rv.setAdapter(manualSceneAdapter);

        // Load-more is enabled but marked as having no more data, so the footer shows its end
        // state and never loads.
        refresh_layout.setEnableLoadMore(true);
        refresh_layout.setNoMoreData(true);
        refresh_layout.setEnableFooterFollowWhenNoMoreData(true);

        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // isRefresh blocks overlapping pulls until the refresh is finished.
                if (!isRefresh) {
                    isRefresh = true;
                    getSmarts();
                    // Fallback that ends the spinner after 2000 ms. For example, a pull 500 ms
                    // after the onResume request is throttled and gets no callback, and the error
                    // and failure paths never finish the refresh either.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isRefresh && refresh_layout != null) {
                                refresh_layout.finishRefresh();
                                isRefresh = false;
                                refresh_layout.setNoMoreData(true);
                            }
                        }
                    }, 2000);
                }
            }
        });

        // The list starts at match parent (-1) until a response shows that there are items.
        setRVLayoutParams(false);
    }

    void clickView(View v) {
        switch (v.getId()) {
            case R.id.acms_iv_back:
                finish();
                break;
            case R.id.acms_tv_unbind:
                showHintDialog();
                break;
        }
    }

    private void showHintDialog() {
        if (commonDialog == null) {
            commonDialog = new CommonDialog(this);
            commonDialog.setCancelAndConfirmStr("取消", "确认");
            commonDialog.init("温馨提示", "解除绑定后按钮将不能控制该情景", "", new CommonDialog.OnDialogClickListener() {
                @Override
                public void confirmClicked() {
                    // The result goes under the same "type_param0" key that onItemClick uses for a
                    // chosen scene, but holds a Smart built with -1.
                    Intent intent = getIntent().putExtra("type_param0", new Smart(-1));
                    setResult(RESULT_OK, intent);
                    finish();
                }

                @Override
                public void cancelClicked() {
                }
            });
            commonDialog.setTvContent1MarginWidth(DimenUtil.dp2px(this, 34));
        }
        // Prevents showing the same dialog again while it is already visible.
        if (!commonDialog.isShowing()) {
            commonDialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getSmarts();
    }

    private void getSmarts() {
        if (isSelectByDevice) {
            getDeviceRelatedSmarts();
        } else {
            getManualSmarts();
        }
    }

    private void getDeviceRelatedSmarts() {
        // Throttle: for a request at 10,000 ms, a call at 10,600 ms returns without doing
        // anything, while one at 11,000 ms or later proceeds.
        if (System.currentTimeMillis() - lastRequestTime < 1000) return;
        lastRequestTime = System.currentTimeMillis();

        showProgressDlg(true);
        Integer type = null;
        // A missing or empty endpoint sends a null type; otherwise the text must parse as an
        // integer.
        if (!TextUtils.isEmpty(endpointId)) {
            type = Integer.parseInt(endpointId);
        }

        smartManager.getDeviceRelatedSmarts(type, new NetworkManager.ApiCallback<List<Smart>>() {
            @Override
            public void onSuccess(List<Smart> response) {
                disProgressDlg();
                if (response != null) {
                    smarts.clear();
                    smarts.addAll(response);
                    manualSceneAdapter.notifyDataSetChanged();
                }
                if (isRefresh && refresh_layout != null) {
                    refresh_layout.finishRefresh();
                    isRefresh = false;
                    refresh_layout.setNoMoreData(true);
                }
                // The list wraps its content when there are items and matches its parent when it
                // is empty.
                setRVLayoutParams(smarts != null && smarts.size() > 0);
            }

            @Override
            public void onError(String errorCode, String msg) {
                // The refresh is not finished here; the delayed runnable from onRefresh ends it.
                disProgressDlg();
                ToastUtils.showToast(msg);
                setRVLayoutParams(smarts != null && smarts.size() > 0);
            }

            @Override
            public void onFailure(Call<CommonResponse<List<Smart>>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
                setRVLayoutParams(smarts != null && smarts.size() > 0);
            }
        });
    }

    private void getManualSmarts() {
        if (System.currentTimeMillis() - lastRequestTime < 1000) return;
        lastRequestTime = System.currentTimeMillis();

        showProgressDlg(true);
        smartManager.getManualSmarts(new NetworkManager.ApiCallback<List<Smart>>() {
            @Override
            public void onSuccess(List<Smart> response) {
                disProgressDlg();
                if (response != null) {
                    smarts.clear();
                    smarts.addAll(response);

                    //找出当前设备绑定的情景模式
                    if (!TextUtils.isEmpty(bindSceneId)) {
                        for (Smart smart : smarts) {
                            if (ids != null) {
                                for (int i = 0; i < ids.length; i++) {
                                    if (TextUtils.equals(ids[i], String.valueOf(smart.getSceneId()))) {
                                        smart.setCheck(0);
                                    }
                                }
                            }

                            if (TextUtils.equals(bindSceneId, String.valueOf(smart.getSceneId()))) {
                                smart.setCheck(1);
                            }
                        }
                    }
                    manualSceneAdapter.notifyDataSetChanged();
                }
                if (isRefresh && refresh_layout != null) {
                    refresh_layout.finishRefresh();
                    isRefresh = false;
                    refresh_layout.setNoMoreData(true);
                }
                setRVLayoutParams(smarts != null && smarts.size() > 0);
            }

            @Override
            public void onError(String errorCode, String msg) {
                disProgressDlg();
                ToastUtils.showToast(msg);
                setRVLayoutParams(smarts != null && smarts.size() > 0);
            }

            @Override
            public void onFailure(Call<CommonResponse<List<Smart>>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
                setRVLayoutParams(smarts != null && smarts.size() > 0);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null only if onCreate did not reach the bind call.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Log.e("gem", "onItemClick: "+position );
        // Only rows whose check is -1 return a result; scenes marked 0 or 1 ignore taps.
        if (smarts.get(position).getCheck() == -1) {
            Intent intent = getIntent().putExtra("type_param0", smarts.get(position));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if(view.getId()==R.id.enableSmartSwitch) {
            Log.e("gem", "onItemChildClick: "+position );
            // The value returned by toggle() is sent as the new enable state for that scene.
            enableSmart(smarts.get(position).toggle(), smarts.get(position).getSceneId(), position);
        }
    }

    private void enableSmart(boolean enable, int id, final int smartIndex) {
        // The local state changes before the request; the error and failure paths call toggle()
        // again to flip it back.
        smarts.get(smartIndex).setIfEnable(enable);
        NetworkManager.enableAutoSmart(id, enable, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                // On success only this row is redrawn, since the local state was already changed.
                manualSceneAdapter.notifyItemChanged(smartIndex);
            }

            @Override
            public void onError(String errorCode, String msg) {
                ToastUtils.showToast(msg);
                smarts.get(smartIndex).toggle();
                manualSceneAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                super.onFailure(call, t);
                smarts.get(smartIndex).toggle();
                manualSceneAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * -2 and -1 are ViewGroup.LayoutParams WRAP_CONTENT and MATCH_PARENT.
     */
    private void setRVLayoutParams(boolean wrap){
        ViewGroup.LayoutParams params = acms_rv.getLayoutParams();
        if(wrap){
            params.height = -2;
        }else{
            params.height = -1;
        }
        acms_rv.setLayoutParams(params);
    }
}
