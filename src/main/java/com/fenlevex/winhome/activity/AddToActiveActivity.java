/*
 * Shows the scenes bound to one device as a checkable list and saves the user's choice. onCreate
 * binds the views, creates the empty list, sets up the toolbar and RecyclerView, then requests the
 * device detail. The reply fills the list through the adapter. Tapping confirm splits the
 * adapter's items into checked and unchecked scene ids and sends both in one batch update. The
 * screen closes only when that update succeeds.
 */
package com.fenlevex.winhome.activity;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.CheckableListAdapter;
import com.fenlevex.winhome.adapter.model.CheckableBean;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.response.DeviceResponse;
import com.fenlevex.winhome.smart.SmartManagerImpl;
import com.fenlevex.winhome.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加到活动界面
 */
public class AddToActiveActivity extends BaseActivity {

    RelativeLayout toolbarLayout;
    TextView titleTv;
    TextView cancelTv;
    ImageView backIv;
    ImageView cancelIv;
    TextView confirmTv;
    TextView descriptionTv;
    TextView locationTv;
    LinearLayout locationLayout;
    RecyclerView itemRv;

    /**
     * Backing list for the adapter; created in initValue and replaced by a deduplicated copy once
     * the device detail arrives.
     */
    private List<CheckableBean> smartBeans;
    private CheckableListAdapter checkableListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_edit_room_item);
        ButterKnife.bind(this);

        // initValue must run before initView, because the adapter is built around smartBeans and
        // would otherwise receive null.
        initValue();
        initView();

        getDeviceDetail();
    }

    /**
     * Reads the device id and type from the launching intent's extras and turns each endpoint's
     * bound scene into one list item.
     */
    private void getDeviceDetail() {
        String deviceId = getIntent().getStringExtra("device_id");
        String deviceType = getIntent().getStringExtra("device_type");
        NetworkManager.getDeviceDetail(deviceId, deviceType, new NetworkManager.ApiCallback<DeviceResponse>() {
            @Override
            public void onSuccess(DeviceResponse result) {
                // A null reply, or one with no endpoints, leaves the list empty and the adapter
                // untouched.
                if (result == null || result.endpointList == null || result.endpointList.isEmpty()) {
                    return;
                }
                for (DeviceResponse.EndpointListBean bean : result.endpointList) {
                    // Endpoints lacking a bound scene id or name are skipped, so only complete
                    // scenes are listed.
                    if (TextUtils.isEmpty(bean.bindSceneId) || TextUtils.isEmpty(bean.bindSceneName)) {
                        continue;
                    }
                    CheckableBean checkableBean = new CheckableBean();
                    checkableBean.indexString = bean.bindSceneId;
                    // An item starts checked when its endpoint reports ifMostUsed.
                    checkableBean.isChecked = bean.ifMostUsed;
                    checkableBean.title = bean.bindSceneName;
                    smartBeans.add(checkableBean);
                }
                // Several endpoints can bind the same scene, so duplicates are removed before the
                // adapter is refreshed.
                smartBeans = getUniqueList(smartBeans);
                checkableListAdapter.refreshData(smartBeans);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                ToastUtils.showToast(errorMessage);
            }
        });
    }

    /**
     * Returns a new list keeping the first occurrence of each element in order; for example, [a,
     * b, a] gives [a, b]. Equality comes from the elements' equals. Each contains call scans the
     * growing result, so the cost grows quadratically with list size.
     */
    public static List getUniqueList(List listA) {
        List listB = new ArrayList();
        for (Object s : listA) {
            if (!listB.contains(s))
                listB.add(s);
        }
        return listB;
    }

    private void initValue() {
        smartBeans = new ArrayList<>();
    }

    private void initView() {
        toolbarLayout.setBackgroundColor(getResources().getColor(R.color.white_main));
        cancelIv.setVisibility(View.GONE);
        confirmTv.setVisibility(View.VISIBLE);
        confirmTv.setText(R.string.save);

        titleTv.setText(R.string.add_to_active);
        locationLayout.setVisibility(View.GONE);
        descriptionTv.setVisibility(View.GONE);

        checkableListAdapter = new CheckableListAdapter(this, smartBeans, false);
        itemRv.setAdapter(checkableListAdapter);
        itemRv.setLayoutManager(new LinearLayoutManager(this));

        // 设置分割线
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemRv.addItemDecoration(dividerItemDecoration);
    }

    /**
     * Click handler that the binding class attaches to the back and confirm views; back closes the
     * screen without saving.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backIv:
                finish();
                break;
            case R.id.confirmTv:
                batchUpdateActiveSmart();
                break;
            default:
                break;
        }
    }

    /**
     * Checked items go to updateList and all others to deleteList, by scene id. With A checked and
     * B unchecked, the call sends [A] and [B]. On error a toast is shown and the screen stays open
     * for another try.
     */
    private void batchUpdateActiveSmart() {
        List<String> updateList = new ArrayList<>();
        List<String> deleteList = new ArrayList<>();
        for (CheckableBean checkableBean : checkableListAdapter.getBeans()) {
            if (checkableBean.isChecked) {
                updateList.add(checkableBean.indexString);
            } else {
                deleteList.add(checkableBean.indexString);
            }
        }
        SmartManagerImpl.getInstance().batchUpdateActiveSmarts(updateList, deleteList, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                finish();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                ToastUtils.showToast(errorMessage);
            }
        });
    }
}
