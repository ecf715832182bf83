/*
 * Shows a static tip screen whose only behaviour is a title bar with a back icon and a title
 * string; tapping the left side of the bar closes the screen.
 */
package com.fenlevex.winhome.activity;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.widget.TitleBar;

public class LockConnectTipActivity extends BaseActivity {

    TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_connect_tip);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        initTitleBar();

    }

    /**
     * The middle and right callbacks are empty, so only the left action does anything.
     */
    private void initTitleBar() {
        titleBar.init2(R.mipmap.back,
                getResources().getString(R.string.can_not_connect),
                -1);
        titleBar.setITitlebarClickListener(new TitleBar.ITitlebarClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onMiddleClick() {

            }

            @Override
            public void onRightClick() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
