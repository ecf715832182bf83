/*
 * Guides the user to turn on the phone's hotspot before adding a device. Ticking a checkbox
 * enables the confirm button, which opens the system tethering settings. isUserOpt records that
 * the settings screen was launched, so the next onResume, on return from it, forwards to
 * BindProductTutorialActivity and finishes this screen.
 */
package com.fenlevex.winhome.activity;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.FenlevexSmart;
import com.fenlevex.winhome.socket.manager.SocketManager;

public class SwitchAPSettingActivity extends BaseActivity {

    ImageView backIv;
    Button confirmBtn;
    CheckBox operatedCb;
    TextView toolbarTitleTv;
    TextView operatedTv;

    /**
     * Set only in gotoSettingApActivity and never cleared, so once it is true every resume leaves
     * for the tutorial.
     */
    private boolean isUserOpt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_ap_setting);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        toolbarTitleTv.setText(getString(R.string.add_devices));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isUserOpt) {
            gotoTutorialActivity();
        }
        // Re-registered on every resume, replacing the previous listener. The confirm button and
        // its label follow the checkbox only from its next change on.
        operatedCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    confirmBtn.setEnabled(true);
                    operatedTv.setEnabled(true);
                } else {
                    confirmBtn.setEnabled(false);
                    operatedTv.setEnabled(false);
                }

            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backIv:
                finish();
                break;
            case R.id.confirmBtn:
                gotoSettingApActivity();
                break;
            default:
                break;
        }
    }

    /**
     * With isUserOpt set, goes to the tutorial if SocketManager reports the hotspot on, and
     * otherwise shows a dialog whose button reopens the hotspot settings.
     */
    private void checkApStatus() {
        if (isUserOpt) {
            if (SocketManager.getInstance(FenlevexSmart.getAppContext()).isApOn()) {
                gotoTutorialActivity();
            } else {
                openApSetting();
            }
        }
    }

    private void openApSetting() {
        showAlertDialog("手机热点", "请前往设置中打开手机热点", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                gotoSettingApActivity();
            }
        });
    }

    private void gotoTutorialActivity() {
        Intent intent = new Intent(this, BindProductTutorialActivity.class);
        startActivity(intent);
        finish();
    }

    private void gotoSettingApActivity() {
        // isUserOpt is set before the launch, so that onResume recognises the return from the
        // settings screen.
        isUserOpt = true;
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setAction(Intent.ACTION_MAIN);
        intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$TetherSettingsActivity"));
        startActivity(intent);
    }
}
