/*
 * Shows a two-column staggered grid of smart entries and reloads it from SmartManager each time
 * the fragment becomes visible. onCreateView binds views through ButterKnife, takes the manager
 * singleton and wires the adapter to the smarts list. onVisible then calls getSmartsByCondition,
 * whose callback clears and refills that same list and notifies the adapter. The isDestroy flag,
 * set in onDestroyView, stops later requests once the view is gone.
 */
package com.fenlevex.winhome.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.SmartListAdapter2;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.data.model.SmartListMode;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.smart.SmartManager;
import com.fenlevex.winhome.smart.SmartManagerImpl;
import com.fenlevex.winhome.utils.ToastUtils;
import com.fenlevex.winhome.widget.StaggeredDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class SmartFragmentItem extends BaseFragment {
    private final static String TAG = SmartFragmentItem.class.getSimpleName();

    private SmartListAdapter2 smartListAdapter;
    /**
     * Handed to the adapter in initView and afterwards only cleared and refilled in place, so the
     * adapter is notified after each change.
     */
    private List<SmartListMode> smarts = new ArrayList<>();

    /**
     * Number of pages wanted; onVisible multiplies it by pageSize to size a single request for
     * page 1.
     */
    private int pageIndex = 1;
    private final int pageSize = 10;
    private SmartManager smartManager;
    private boolean isDestroy;
    private long lastRequestTime;

    private Unbinder unbinder;

    RecyclerView smartListRv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_smart_item, container, false);
        // Binding must come before initView, which reads smartListRv; the returned Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        // Reset because the same fragment can create a new view after onDestroyView has set the
        // flag.
        isDestroy = false;

        initValue();
        initView();
        return view;
    }

    private void initValue() {
        smartManager = SmartManagerImpl.getInstance();
    }

    private void initView() {
        smartListAdapter = new SmartListAdapter2(getContext(), smarts);
        smartListRv.setAdapter(smartListAdapter);
        // With no item animator, the full notifyDataSetChanged refresh redraws without change
        // animations.
        smartListRv.setItemAnimator(null);

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE keeps the layout manager from moving items between the two spans to
        // fill gaps.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        smartListRv.setLayoutManager(layoutManager);
        // The decoration is built for the same 2 spans as the layout manager.
        RecyclerView.ItemDecoration decoration = new StaggeredDividerItemDecoration(getContext(), 15.0F, 2);
        smartListRv.addItemDecoration(decoration);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume: " );
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        Log.e(TAG, "onVisible: " );

        // Reloads from page 1 with size pageIndex * pageSize, for example 1 * 10 = 10, so one
        // request returns everything paged so far and replaces the list.
        getSmartsByCondition(1, pageIndex * pageSize);
    }

    private void getSmartsByCondition(Integer pageIndex, Integer size) {
        // After onDestroyView no request is sent, but any progress dialog is still dismissed.
        if (isDestroy) {
            disProgressDlg();
            return;
        }

        lastRequestTime = System.currentTimeMillis();
        Integer currentRoomId = ConfigService.getInstance().getCurrentRoomId();
        //0 表示全屋
        currentRoomId = currentRoomId != 0 ? currentRoomId : null;
        smartManager.pageList(pageIndex, size, currentRoomId, null, null, null, new NetworkManager.ApiCallback<List<SmartListMode>>() {
            @Override
            public void onSuccess(List<SmartListMode> model, CommonResponse.PageEntity pageEntity) {
                super.onSuccess(model, pageEntity);
                disProgressDlg();
                // A null body leaves the current list and grid untouched.
                if (model == null) {
                    return;
                }

                // pageIndex here is the method parameter, not the field: page 1 replaces the list,
                // and any other page appends to it.
                if (pageIndex == 1) {
                    smarts.clear();
                }
                smarts.addAll(model);
                smartListAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(String errCode, String errTip) {
                super.onError(errCode, errTip);
                disProgressDlg();
                // onError shows the returned tip to the user, while onFailure below only closes
                // the dialog.
                ToastUtils.showToast(errTip);
            }

            @Override
            public void onFailure(Call<CommonResponse<List<SmartListMode>>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Checked by getSmartsByCondition; unbind then nulls smartListRv, so no view access may
        // follow.
        isDestroy = true;
        unbinder.unbind();
    }
}
