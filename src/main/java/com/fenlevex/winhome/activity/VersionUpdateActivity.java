/*
 * Shows the installed version and whether a newer one is offered, and lets the user start an
 * update only when one is offered. The update data arrives as JSON in the EVENT_PARAM intent
 * extra. initValue parses it and compares its numeric version code with the installed code. The
 * result is kept in needUpdate, which later gates the update row's click handler. The title text
 * and the rounded app icon are set up before this comparison runs.
 */
package com.fenlevex.winhome.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.gson.Gson;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.data.model.EventParam;
import com.fenlevex.winhome.utils.PackageUtils;
import com.fenlevex.winhome.widget.glide.GlideRoundedCornersTransform;

public class VersionUpdateActivity extends BaseActivity {

    public static final String EVENT_PARAM = "eventParam";
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvVersion)
    TextView tvVersion;
    @BindView(R.id.tvDeviceName)
    TextView tvDeviceName;
    @BindView(R.id.ivReadStatus)
    ImageView ivReadStatus;
    @BindView(R.id.ivIcon)
    ImageView ivIcon;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Stays false unless the offered code parses and is strictly greater than the installed code,
     * so any parse failure leaves updates disabled.
     */
    private boolean needUpdate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_update);
        ButterKnife.bind(this);
        setStatusBar(false, true);
        initView();
        initValue();
    }

    private void initValue() {
        tvVersion.setText(getString(R.string.version, PackageUtils.getVersionName(this)));
        String param = getIntent().getStringExtra(EVENT_PARAM);
        Gson gson = new Gson();

        try {
            // Gson returns null for a null extra, so a missing extra throws NullPointerException
            // here. A non-numeric code throws NumberFormatException in the next line. Both are
            // caught below, which leaves the labels at their layout defaults. Example: an offered
            // code of "12" against installed 11 shows the new version label and the indicator;
            // "11" or "10" shows the no-new-version text.
            EventParam eventParam = gson.fromJson(param, EventParam.class);
            if (!TextUtils.isEmpty(eventParam.getAppVersionCode())
                    && Integer.parseInt(eventParam.getAppVersionCode()) > PackageUtils.getVersionCode(this)) {
                needUpdate = true;
                tvDeviceName.setText(getString(R.string.version2, eventParam.getAppVersion()));
                ivReadStatus.setVisibility(View.VISIBLE);
            } else {
                needUpdate = false;
                tvDeviceName.setText(getResources().getString(R.string.no_new_version));
                ivReadStatus.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initView() {
        initTitleBar();
        Glide.with(this).load(R.mipmap.ic_app_v2)
                .transform(new CenterCrop(),
                        new GlideRoundedCornersTransform(10, GlideRoundedCornersTransform.CornerType.ALL)
                )
                .into(ivIcon);
    }

    private void initTitleBar() {
        tv_title.setText("软件版本");
    }

    @OnClick({R.id.rlUpdate, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlUpdate:
                // A tap on the row is ignored when no newer version was found, so updateApp runs
                // only after a successful comparison.
                if (!needUpdate) return;
                updateApp();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
