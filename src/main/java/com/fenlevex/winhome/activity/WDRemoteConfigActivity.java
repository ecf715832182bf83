/*
 * Shows a list of gateway names on the remote configuration screen and opens a confirmation dialog
 * when one is tapped. onCreate fills vals before initView hands that same list to
 * WDRemoteConfigAdapter, so six entries are present on the first layout. The view fields are
 * filled by ButterKnife.bind through the matching _ViewBinding class. The dialog is built lazily,
 * kept in dialog2 and dismissed in onDestroy.
 */
package com.fenlevex.winhome.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.WDRemoteConfigAdapter;
import com.fenlevex.winhome.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 远程配置界面
 **/
public class WDRemoteConfigActivity extends BaseActivity {
    /**
     * Left package-private because WDRemoteConfigActivity_ViewBinding assigns these fields
     * directly.
     */
    RecyclerView awc_rv;
    TextView tv_title;

    private Unbinder bind;
    private WDRemoteConfigAdapter remoteConfigAdapter;
    List<String> vals = new ArrayList<>();
    private CommonDialog dialog2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wdremote_config);
        bind = ButterKnife.bind(this);

        setStatusBar(false, true);
        initValue();

        initView();
        doOperate();
    }

    //初始化界面
    private void initView() {
        tv_title.setText("远程配置");

        remoteConfigAdapter = new WDRemoteConfigAdapter(this,vals);
        remoteConfigAdapter.setOnRemoteConfigListener(new WDRemoteConfigAdapter.OnRemoteConfigListener() {
            @Override
            public void onClick(int position, String val) {
                showHint();

            }
        });
        awc_rv.setLayoutManager(new LinearLayoutManager(this));
        awc_rv.setAdapter(remoteConfigAdapter);
    }

    /**
     * Must run before initView, since the adapter is built over this list. The three names are
     * added twice, giving six rows.
     */
    private void initValue() {
        vals.add("G2网关");
        vals.add("J2网关");
        vals.add("K2网关");
        vals.add("G2网关");
        vals.add("J2网关");
        vals.add("K2网关");
    }

    //View点击事件
    void clickView(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

        }

    }


    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so that the dialog window is not left attached to a
        // finishing activity.
        if (dialog2 != null && dialog2.isShowing()) {
            dialog2.dismiss();
        }
        super.onDestroy();
        if (bind != null) {
            bind.unbind();
        }
    }


    private void showHint() {
        // Built once and then reused, while init runs on every show, so the title, message and
        // listener are set again each time.
        if (dialog2 == null) {
            dialog2 = new CommonDialog(this);
            dialog2.setCancelAndConfirmStr("取消", "确认切换");
            dialog2.setCancelAndConfirmColor(R.color.black,R.color.color_4289FF);
            dialog2.setTitleVisible(true);

        }
        dialog2.init("切换远程配置服务", "远程配置成功后，您可以在任何网络环境控制您的影音设备", "", new CommonDialog.OnDialogClickListener() {
            @Override
            public void cancelClicked() {

            }

            @Override
            public void confirmClicked() {

            }
        });
        dialog2.show();
    }

    private void doOperate() {
    }

}
