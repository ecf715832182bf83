/*
 * Screen with a title and an animated signal view, whose animation starts as soon as the screen
 * opens. Clicks are filtered by ClickUtils.isFastClick. They can restart the animation, stop it,
 * or leave the screen. The back key and the back icon both finish the activity and call
 * stopAnim(65). onDestroy releases the ButterKnife bindings.
 */
package com.fenlevex.winhome.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.utils.ClickUtils;
import com.fenlevex.winhome.widget.SignalDetectionViewGroup;

public class SignalDetectionActivity extends BaseActivity {


    TextView tv_title;
    SignalDetectionViewGroup asd_sdv;
    TextView asd_tv_signal;
    TextView asd_tv_detect;
    /**
     * Kept so onDestroy can release the view bindings created in onCreate.
     */
    private Unbinder bind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signal_detection);

        // Views must be bound before initView, which sets the title text and starts the animation.
        bind = ButterKnife.bind(this);
        setStatusBar(false, true);
        initValue();

        initView();

        doOperate();

    }

    private void doOperate() {

    }

    private void initValue() {


    }

    private void initView() {
        tv_title.setText("信号强度");
        asd_sdv.startAnim();
    }

    void clickView(View v) {
        // Repeated taps within the fast-click window are ignored for every button.
        if (ClickUtils.isFastClick())
            return;

        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                asd_sdv.stopAnim(65);
                break;
            case R.id.asd_tv_start:
                asd_sdv.startAnim();
                break;
            case R.id.asd_tv_set:
                asd_sdv.stopAnim(65);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bind != null)
            bind.unbind();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled here and consumed by returning true, so the default back
        // handling never runs.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finish();
            asd_sdv.stopAnim(65);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
