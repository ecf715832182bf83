/*
 * Screen shown when matching fails: it inflates its layout, binds its views with Butter Knife and
 * releases the binding on destroy. Clicks arrive through clickView from the generated binding.
 */
package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenlevex.winhome.R;

public class MatchFailureActivity extends BaseActivity {

    private Unbinder bind;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_failure);
        // Binding must follow setContentView, since it looks views up in the content just set.
        bind = ButterKnife.bind(this);
        initValue();
        initView();
        doOperate();
    }

    private void initValue() {

    }

    private void initView() {

    }

    private void doOperate() {
    }
    /**
     * Package-private so the generated binding can call it; ids without a case are ignored.
     */
    void clickView(View view){
        switch (view.getId()){
            case R.id.amf_iv_back:
                finish();
                break;
            case R.id.aof_tv_confirm:
                Intent intent = new Intent(this,ChooseInfraredDeviceActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses a ChooseInfraredDeviceActivity already in the
                // task. Activities above it are finished, and this intent goes to its onNewIntent
                // instead of creating a new instance.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // bind stays null if onCreate never reached the bind call.
        if (bind!=null){
            bind.unbind();
        }
    }
}
