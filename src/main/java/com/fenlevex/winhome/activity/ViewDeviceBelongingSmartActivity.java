/*
 * Lists, read-only, the smart scenes linked to one device endpoint. The endpoint id comes from the
 * "endpoint_id" intent extra and defaults to 0. The screen reuses the room-item editing layout: it
 * hides the toolbar, location and description areas and shows only the scene header and the list.
 * Each resume refetches the scenes from SmartManagerImpl. The fetched scenes are then turned into
 * CheckableBean rows in a list that the adapter shares.
 */
package com.fenlevex.winhome.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.ManageSmartListAdapter;
import com.fenlevex.winhome.adapter.model.CheckableBean;
import com.fenlevex.winhome.data.model.Smart;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.smart.SmartManagerImpl;
import com.fenlevex.winhome.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ViewDeviceBelongingSmartActivity extends BaseActivity {


    @BindView(R.id.descriptionTv)
    TextView descriptionTv;
    @BindView(R.id.locationTv)
    TextView locationTv;
    @BindView(R.id.locationLayout)
    LinearLayout locationLayout;
    @BindView(R.id.itemRv)
    RecyclerView itemRv;
    @BindView(R.id.ceri_tv_title)
    TextView ceri_tv_title;
    @BindView(R.id.ceri_rl_scene)
    RelativeLayout ceri_rl_scene;
    @BindView(R.id.toolbarLayout)
    RelativeLayout toolbarLayout;
    /**
     * The same list instance is handed to the adapter in initValue. It is cleared and refilled in
     * place and never replaced.
     */
    private List<CheckableBean> beans;
    private int endpointId;
    private ManageSmartListAdapter manageSmartListAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_edit_room_item);
        ButterKnife.bind(this);
        // initValue must run before initView, because initView attaches the adapter that initValue
        // creates.
        initValue();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume picks up scene changes made on other screens while this one was
        // paused.
        getDeviceRelatedSmarts();
    }

    private void getDeviceRelatedSmarts() {
        SmartManagerImpl.getInstance().getDeviceRelatedSmarts(endpointId, new NetworkManager.ApiCallback<List<Smart>>() {
            @Override
            public void onSuccess(List<Smart> result) {
                // A null result leaves the current rows unchanged; an empty one clears them.
                if (result != null) {
                    beans.clear();
                    for (Smart smart : result) {
                        // Each scene becomes one row. Its name is the title, its device count as a
                        // string is the subtitle, its icon URL is the content value, and its room
                        // name is the corner mark. For example, a scene with 3 devices shows the
                        // subtitle "3".
                        CheckableBean bean = new CheckableBean();
                        bean.title = smart.getSceneName();
                        bean.subTitle = String.valueOf(smart.getDeviceCount());
                        bean.contentValue = smart.getSceneIconAbs();
                        bean.cornerMark = smart.getRoomName();
                        beans.add(bean);
                    }
                    // The adapter is refreshed with the same list it already holds, after the list
                    // has been refilled.
                    manageSmartListAdapter.refreshData(beans);
                }
            }

            @Override
            public void onError(String error, String message) {
                // Server-reported errors are only shown as a toast. The list keeps its previous
                // rows.
                ToastUtils.showToast(message);
            }
        });
    }

    private void initValue() {
        beans = new ArrayList<>();
        // The last two constructor arguments are passed as given, and setViewOnly(true) puts the
        // adapter in display-only mode.
        manageSmartListAdapter = new ManageSmartListAdapter(this, beans, false, true);
        manageSmartListAdapter.setViewOnly(true);
        endpointId = getIntent().getIntExtra("endpoint_id", 0);
    }

    private void initView() {

        // Shows the scene header and hides the room layout's other sections, so only the title,
        // the back button and the list remain.
        ceri_rl_scene.setVisibility(View.VISIBLE);
        toolbarLayout.setVisibility(View.GONE);
        locationLayout.setVisibility(View.GONE);
        descriptionTv.setVisibility(View.GONE);

        itemRv.setAdapter(manageSmartListAdapter);
        itemRv.setLayoutManager(new LinearLayoutManager(this));
        ceri_tv_title.setText(R.string.belongs_to_smart);
    }

    @OnClick(R.id.ceri_iv_back)
    public void onViewClicked() {
        finish();
    }
}
