package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.utils.ClickUtils;

/**
 * 设置
 * Settings of the person page (PersonFragment2, no extras): account and security, message
 * settings, the privacy policy and sign out. Each row opens the existing screen for it.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setStatusBar(false, true);
        tv_title = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.as_rl_account).setOnClickListener(this);
        findViewById(R.id.as_rl_message_setting).setOnClickListener(this);
        findViewById(R.id.as_rl_privacy_policy).setOnClickListener(this);
        findViewById(R.id.as_tv_sign_out).setOnClickListener(this);
        tv_title.setText(R.string.setting);
    }

    @Override
    public void onClick(View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.as_rl_account:                    //账号与安全
                goActivity(AccountActivity.class);
                break;
            case R.id.as_rl_message_setting:            //消息设置
                goActivity(MessageSettingActivity.class);
                break;
            case R.id.as_rl_privacy_policy:             //隐私政策
                Intent intent = new Intent(this, PrivacyPolicyActivity.class);
                // PrivacyPolicyActivity shows its back button, without the accept and decline bar,
                // only for this caller name, the person page's.
                intent.putExtra("from_activity", PersonalActivity.class.getSimpleName());
                goActivity(intent);
                break;
            case R.id.as_tv_sign_out:                   //退出登录
                signOut();
                break;
            default:
                break;
        }
    }
}
