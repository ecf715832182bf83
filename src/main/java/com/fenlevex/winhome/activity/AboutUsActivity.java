/*
 * Shows a fixed about screen. onCreate inflates the layout, looks up the title, icon, name and
 * version views, and wires the back arrow to finish; initView then fills those views from
 * resources and the installed package.
 */
package com.fenlevex.winhome.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.utils.PackageUtils;

/**
 * About screen: the app's icon, name and installed version. Opened from StartActivity's learn-more
 * link, PersonalActivity and PersonFragment2, none of which pass extras.
 */
public class AboutUsActivity extends BaseActivity {

    private TextView tv_title;
    private ImageView ivIcon;
    private TextView tvName;
    private TextView tvVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // The views must be looked up after setContentView; before it, findViewById returns null
        // and initView would throw.
        tv_title = (TextView) findViewById(R.id.tv_title);
        ivIcon = (ImageView) findViewById(R.id.ivIcon);
        tvName = (TextView) findViewById(R.id.tvName);
        tvVersion = (TextView) findViewById(R.id.tvVersion);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Called only after all four views are found, because it writes to each of them.
        initView();
    }

    private void initView() {
        tv_title.setText(R.string.about_us);
        ivIcon.setImageResource(R.mipmap.ic_app_v2);
        tvName.setText(R.string.app_name);
        // getString inserts the version name from PackageUtils as the format argument of the
        // version string resource.
        tvVersion.setText(getString(R.string.version, PackageUtils.getVersionName(this)));
    }
}
