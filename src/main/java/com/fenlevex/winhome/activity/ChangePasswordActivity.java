/*
 * Lets a signed-in user set a new password by SMS code. Its views and the clickView handler are
 * wired by ChangePasswordActivity_ViewBinding when ButterKnife.bind runs in onCreate. Tapping the
 * get-code view requests a code for the stored phone number with type "1" and starts its
 * countdown. Submitting sends the code and the new password with the current access token. On
 * success the app logs out and this screen closes.
 */
package com.fenlevex.winhome.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.FenlevexSmart;
import com.fenlevex.winhome.account.AccountManagerImpl;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.notification.NotificationManagerImpl;
import com.fenlevex.winhome.utils.StringUtils;
import com.fenlevex.winhome.widget.CountDownTextview;

public class ChangePasswordActivity extends BaseActivity {
    /**
     * These view fields are assigned by the binding class and set back to null on unbind, so
     * callbacks that arrive later must check them.
     */
    TextView tv_title;
    TextView acp_tv_desc;
    EditText acp_et_code;
    EditText acp_et_password;
    CountDownTextview acp_tv_get;
    CheckBox acp_cb;
    private Unbinder bind;
    private static final String TAG = ChangePasswordActivity.class.getSimpleName();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // Binding must happen before initView, which uses the view fields at once.
        bind = ButterKnife.bind(this);
        setStatusBar(false, true);
        initValue();
        initView();
        doOperate();

    }

    private void initValue() {

    }

    private void initView() {
        tv_title.setText("修改密码");
        acp_et_password.setHint(getResources().getString(R.string.input_new_password_hint));
        String userPhone = ConfigService.getInstance().getUserPhone();
        acp_tv_desc.setText(getResources().getString(R.string.send_verification_code_to, StringUtils.getStarMobile(userPhone)));

        acp_et_code.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The code field accepts digits only, up to 10 characters. The password field accepts up
        // to 20 characters, counted before trimming.
        InputFilter[] filters = {new InputFilter.LengthFilter(10)};
        acp_et_code.setFilters(filters);
        acp_et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        acp_et_password.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        acp_et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The show-password checkbox appears only while the password field has text.
                acp_cb.setVisibility(TextUtils.isEmpty(editable.toString()) ? View.INVISIBLE : View.VISIBLE);
            }
        });
        acp_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    acp_et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    acp_et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Swapping the transformation method moves the cursor, so it is put back at the
                // end of the text.
                acp_et_password.setSelection(acp_et_password.getText().toString().length());
            }
        });
    }

    private void doOperate() {

    }


    void clickView(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.acp_tv_get:
                // Ignored while the countdown runs, so a new code cannot be requested until the
                // timer ends.
                if (acp_tv_get.isFinish()) {
                    String userPhone = ConfigService.getInstance().getUserPhone();
                    requestVerificationCode(userPhone);
                }
                break;
            case R.id.acp_tv_commit:
                resetPasswordByCode();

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

    /**
     * Both inputs are trimmed before checking. For example, "  abc12 " becomes "abc12", which is 5
     * characters and is rejected by the minimum of 6.
     */
    private void resetPasswordByCode() {
        // 验证码
        String code = acp_et_code.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showShortToast("验证码不能为空！");
            return;
        }
        // 密码
        String password = acp_et_password.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            showShortToast("新密码不能为空");
            return;
        } else if (password.length() < 6) {
            showShortToast("密码长度不小于6位");
            return;
        }
        AccountManagerImpl.getInstance().changePasswordByCode(ConfigService.getInstance().getAccessToken(), code, password, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                showShortToast("密码修改成功");
                Log.e(TAG, "密码修改成功: disconnectFromMqtt");
                // The session is ended after a successful change, so the user has to sign in again
                // with the new password.
                FenlevexSmart.getMyApplication().loginOut();
                finish();
            }

            @Override
            public void onError(String code, String message) {
                showShortToast(message);
            }
        });
    }

    // 获取验证码
    private boolean requestVerificationCode(String phoneNum) {
        NetworkManager.requestVerificationCode(phoneNum, "1", new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                // The response may arrive after onDestroy has unbound the views, which leaves
                // these fields null.
                if (acp_tv_desc == null || acp_tv_get == null) {
                    return;
                }
                acp_tv_desc.setText(getResources().getString(R.string.verification_code_sent_to, StringUtils.getStarMobile(phoneNum)));
                acp_tv_get.start();
                NotificationManagerImpl.getInstance().showTopNotification(getString(R.string.verification_code_sent));
            }

            @Override
            public void onError(String code, String message) {
                showShortToast(message);
            }
        });
        return true;
    }


}
