package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.account.AccountManager;
import com.fenlevex.winhome.account.AccountManagerImpl;
import com.fenlevex.winhome.dialog.CommonDialog;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.utils.ClickUtils;

import retrofit2.Call;

/**
 * 设置
 * Settings of the person page (PersonFragment2, no extras): account and security, message
 * settings, the privacy policy and sign out. Each row opens the existing screen for it.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_title;

    private AccountManager accountManager;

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
        accountManager = AccountManagerImpl.getInstance();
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

    /**
     * 退出登录
     */
    private void signOut() {
        final CommonDialog signOffDialog = new CommonDialog(this);
        signOffDialog.init(getResources().getString(R.string.sign_out),
                getResources().getString(R.string.sign_out_message1),
                getResources().getString(R.string.sign_out_message),
                new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void confirmClicked() {
                        showProgressDlg();
                        accountManager.signOut(new NetworkManager.ApiCallback<Object>() {
                            @Override
                            public void onSuccess(Object data) {
                                disProgressDlg();
                                Intent intent = new Intent(SettingActivity.this, StartActivity.class);
                                // A new task without the signed-in screens behind it.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void onError(String errorCode, String errorMessage) {
                                disProgressDlg();
                                showShortToast(errorMessage);
                            }

                            @Override
                            public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                                super.onFailure(call, t);
                                disProgressDlg();
                            }
                        });
                    }

                    @Override
                    public void cancelClicked() {
                    }
                });
        signOffDialog.show();
    }
}
