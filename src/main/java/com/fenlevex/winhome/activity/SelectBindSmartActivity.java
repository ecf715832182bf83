/*
 * Lets the user pick a manual scene and binds it to the endpoint given by the "endpoint_id" extra.
 * Each onResume reloads the manual scenes from SmartManagerImpl, rebuilds the CheckableBean list
 * in beans and refreshes the adapter. Tapping a row stores that row's scene id in smartId. The
 * confirm button sends the endpoint id and smartId to NetworkManager.sceneSelectorBindScene and
 * closes the screen on success; the back button just closes it. initValue must run before initView
 * and initListener, because both use the adapter it creates.
 */
package com.fenlevex.winhome.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.ManageSmartListAdapter;
import com.fenlevex.winhome.adapter.model.CheckableBean;
import com.fenlevex.winhome.data.model.Smart;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.smart.SmartManagerImpl;
import com.fenlevex.winhome.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择情景
 */
public class SelectBindSmartActivity extends BaseActivity {
    /**
     * View fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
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

    private ManageSmartListAdapter manageSmartListAdapter;
    private List<CheckableBean> beans;
    /**
     * Overwritten on each tap, so the last tapped row is the one that gets saved.
     */
    private int smartId;
    /**
     * Kept as the raw string extra and parsed to an int only when saving.
     */
    private String bindedSmartId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_edit_room_item);
        ButterKnife.bind(this);
        initValue();
        initView();
        initListener();
    }

    private void initListener() {
        manageSmartListAdapter.setOnItemClickListener(new ManageSmartListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // index was set from the scene id in getManualSmarts, so the cast gives that id
                // back.
                smartId = (int) beans.get(position).index;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means scenes changed on another screen show up on return; this
        // also performs the first load after onCreate.
        getManualSmarts();
    }

    /**
     * 获取手动情景
     */
    private void getManualSmarts() {
        SmartManagerImpl.getInstance().getManualSmarts(new NetworkManager.ApiCallback<List<Smart>>() {
            @Override
            public void onSuccess(List<Smart> result) {
                // A null or empty result returns before beans is cleared, so any rows already
                // shown stay on screen.
                if (result == null || result.isEmpty()) {
                    return;
                }
                // Clearing first stops repeated onResume loads from duplicating rows.
                beans.clear();
                for (Smart smart : result) {
                    CheckableBean bean = new CheckableBean();
                    bean.title = smart.getSceneName();
                    // The device count is shown as text; for example, 3 becomes "3".
                    bean.subTitle = String.valueOf(smart.getDeviceCount());
                    bean.index = smart.getSceneId().intValue();
                    bean.cornerMark = smart.getRoomName();
                    bean.contentValue = smart.getSceneIconAbs();
                    beans.add(bean);
                }
                // The adapter is given the same beans list it was built with.
                manageSmartListAdapter.refreshData(beans);
            }

            @Override
            public void onError(String code, String message) {
                ToastUtils.showToast(message);
            }
        });
    }

    private void initValue() {
        beans = new ArrayList<>();
        bindedSmartId = getIntent().getStringExtra("endpoint_id");
        // The adapter wraps beans, so later changes to that list reach it through refreshData.
        manageSmartListAdapter = new ManageSmartListAdapter(this, beans, false, true);
    }

    private void initView() {
        // The shared content_edit_room_item layout is reused, and its cancel, location and
        // description parts are hidden for this picker.
        toolbarLayout.setBackgroundColor(getResources().getColor(R.color.white_main));
        titleTv.setText(R.string.choose_bind_smart);
        cancelIv.setVisibility(View.GONE);
        confirmTv.setVisibility(View.VISIBLE);
        confirmTv.setText(R.string.save);
        locationLayout.setVisibility(View.GONE);
        descriptionTv.setVisibility(View.GONE);

        itemRv.setAdapter(manageSmartListAdapter);
        itemRv.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * The binding calls this only for backIv and confirmTv.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backIv:
                finish();
                break;
            case R.id.confirmTv:
                bindScene();
                break;
        }
    }

    private void bindScene() {
        // The screen closes only when the bind succeeds. On an error a toast is shown and the
        // screen stays open so the user can pick again.
        NetworkManager.sceneSelectorBindScene(Integer.parseInt(bindedSmartId), smartId, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                finish();
            }

            @Override
            public void onError(String code, String message) {
                ToastUtils.showToast(message);
            }
        });
    }
}
