/*
 * First step of changing the account's phone number: it proves the user owns the current number. A
 * code is requested with type "0" for the stored phone number. The entered code is then checked by
 * the server. Only a true answer opens ChangePhone1Activity, passing the code as "old_vcode";
 * false shows a wrong-code toast. Views and clickView are connected by ButterKnife.bind in
 * onCreate.
 */
package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.account.AccountManagerImpl;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.utils.StringUtils;
import com.fenlevex.winhome.widget.CountDownTextview;

import retrofit2.Call;

public class ChangePhone0Activity extends BaseActivity {
    TextView tv_title;
    TextView acp_tv_desc;
    TextView acp_et_code;
    CountDownTextview acp_tv_get;

    private Unbinder bind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone0);
        bind = ButterKnife.bind(this);
        setStatusBar(false, true);
        initValue();
        initView();
        doOperate();

    }

    private void initValue() {

    }

    private void initView() {
        tv_title.setText("更换手机号");
        acp_tv_desc.setVisibility(View.VISIBLE);
        acp_tv_desc.setText(getString(R.string.send_verification_code_to, StringUtils.getStarMobile(ConfigService.getInstance().getUserPhone())));
        acp_et_code.setHint(getResources().getString(R.string.enter_the_verification_code));
        acp_tv_get.setText(getResources().getString(R.string.verification_code));

        // The code field is limited to 10 digits, as on the password-change screen.
        InputFilter[] filters = {new InputFilter.LengthFilter(10)};
        acp_et_code.setFilters(filters);
        acp_et_code.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    private void doOperate() {

    }


    void clickView(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.acp_tv_get:
                String userPhone = ConfigService.getInstance().getUserPhone();
                // Guarded by the countdown, so a repeat request is ignored until the timer ends.
                if (acp_tv_get.isFinish()) {
                    requestVerificationCode(userPhone);
                }
                break;
            case R.id.acp_tv_commit:
                // An empty trimmed code shows the hint as a toast and skips the server check.
                String code = acp_et_code.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    showToastBlackCenter(getResources().getString(R.string.enter_the_verification_code));
                    return;
                } else {
                    checkVerificationCode(ConfigService.getInstance().getUserPhone(), code);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bind != null) {
            bind.unbind();
        }
    }

    //手机验证码检验
    private void checkVerificationCode(String phone, String password) {
        showProgressDlg();
        AccountManagerImpl.getInstance().checkVerificationCode(password, phone, new NetworkManager.ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                disProgressDlg();
                // Only a true result moves on. The same code travels forward as "old_vcode" for
                // the next step to use.
                if (data) {
                    Intent intent = new Intent(ChangePhone0Activity.this, ChangePhone1Activity.class);
                    intent.putExtra("old_vcode", password);
                    goActivity(intent);
                } else {
                    showToastBlackCenter(getResources().getString(R.string.wrong_verification_code));
                }
            }

            @Override
            public void onError(String code, String message) {
                disProgressDlg();
                showToastBlackCenter(message);
            }

            @Override
            public void onFailure(Call<CommonResponse<Boolean>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }

    //获取验证码
    private boolean requestVerificationCode(String phoneNum) {

        NetworkManager.requestVerificationCode(phoneNum, "0", new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                // Skips the view updates when a late response arrives after onDestroy has unbound
                // the views.
                if (acp_tv_desc == null || acp_tv_get == null) {
                    return;
                }

                acp_tv_desc.setText(getResources().getString(R.string.verification_code_sent_to, StringUtils.getStarMobile(ConfigService.getInstance().getUserPhone())));
                acp_tv_get.start();
            }

            @Override
            public void onError(String code, String message) {
                showToastBlackCenter(message);
            }
        });
        return true;
    }

}
