/*
 * Binds an email address to the account. The get-code label asks AccountManagerImpl to email a
 * verification code and starts its countdown on success. The commit button validates the address
 * and code, then calls bindEmail; on success it stores the address in ConfigService, shows a top
 * notification, sets result code 11 and closes. Views are injected in onCreate, released in
 * onDestroy, and every click arrives through clickView.
 */
package com.fenlevex.winhome.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.account.AccountManagerImpl;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.notification.NotificationManagerImpl;
import com.fenlevex.winhome.utils.RegexUtil;
import com.fenlevex.winhome.widget.CountDownTextview;

import retrofit2.Call;

public class UpdateEmailActivity extends BaseActivity {

    private static final String TAG = UpdateEmailActivity.class.getSimpleName();
    /**
     * These view fields are not private because the binding class assigns them directly.
     */
    TextView tv_title;
    EditText acp_et_email;
    EditText acp_et_code;
    CountDownTextview acp_tv_get;
    ImageView acp_iv_clear;
    /**
     * Handle returned by ButterKnife.bind, used in onDestroy to undo the injection.
     */
    private Unbinder bind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_email);
        // Must run after setContentView and before initView, because initView dereferences the
        // injected fields.
        bind = ButterKnife.bind(this);
        setStatusBar(false, true);
        initValue();
        initView();
        doOperate();
    }

    private void initValue() {
    }

    private void initView() {
        tv_title.setText("绑定邮箱");
        // The code field is limited to 10 characters with a numeric keyboard, and the email field
        // to 40 characters. setFilters replaces any filters already set on the field.
        acp_et_code.setInputType(InputType.TYPE_CLASS_NUMBER);
        InputFilter[] codeFilter = {new InputFilter.LengthFilter(10)};
        acp_et_code.setFilters(codeFilter);
        InputFilter[] emailFilter = {new InputFilter.LengthFilter(40)};
        acp_et_email.setFilters(emailFilter);
        acp_et_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Hides the clear icon whenever the email box is empty, for example after
                // acp_iv_clear sets its text to "". INVISIBLE keeps the icon's layout space, so
                // the row does not shift.
                acp_iv_clear.setVisibility(TextUtils.isEmpty(editable.toString()) ? View.INVISIBLE : View.VISIBLE);
            }
        });
    }

    private void doOperate() {

    }


    void clickView(View v) {
        switch (v.getId()) {
            //返回
            case R.id.iv_back:
                finish();
                break;
            case R.id.acp_tv_get:    //获取验证码
                // Only emptiness is checked before sending. The cast assumes v is the
                // CountDownTextview bound to this id.
                final String email = acp_et_email.getText().toString().trim();
                if (TextUtils.isEmpty(email)) {
                    showToastBlackCenter("邮箱输入为空！");
                    break;
                }
                CountDownTextview tv_get = (CountDownTextview) v;
                // A new request goes out only once the countdown has finished, so taps during a
                // running countdown do nothing.
                if (tv_get.isFinish()) {
                    requestCheckVerificationEmail(email);
                }
                break;
            case R.id.acp_iv_clear:
                acp_et_email.setText("");
                break;
            case R.id.acp_tv_commit:     //绑定邮箱
                // Checks run in this order: empty email, then email format via RegexUtil.isEmail2,
                // then empty code. The first failure shows a toast and breaks without contacting
                // the server.
                String emailStr = acp_et_email.getText().toString().trim();
                String codeStr = acp_et_code.getText().toString().trim();
                if (TextUtils.isEmpty(emailStr)) {
                    showToastBlackCenter("邮箱输入为空！");
                    break;
                }
                if(!RegexUtil.isEmail2(emailStr)){
                    showToastBlackCenter("邮箱号格式有误！");
                    break;
                }
                if (TextUtils.isEmpty(codeStr)) {
                    showToastBlackCenter("验证码输入为空！");
                    break;
                }
                AccountManagerImpl.getInstance().bindEmail(codeStr, emailStr, new NetworkManager.ApiCallback<Object>(){
                    @Override
                    public void onSuccess(Object data) {
                        super.onSuccess(data);
                        NotificationManagerImpl.getInstance().showTopNotificationGolden(UpdateEmailActivity.this, R.mipmap.ic_success_yellow_circle, "邮箱绑定成功！");
                        // Copies the newly bound address into ConfigService's local setting.
                        ConfigService.getInstance().setUserEmail(emailStr);//同步本地
                        // The launching activity receives result code 11 in onActivityResult. It
                        // is set before finish so that it is delivered.
                        setResult(11);
                        finish();
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        Log.e(TAG, "errorCode" + errorCode + "errorMsg" + errorMsg);
                        // Shows the server's error message text unchanged.
                        showToastBlackCenter(errorMsg);
                    }

                    @Override
                    public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                        super.onFailure(call, t);
                    }
                });
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // bind is null if onCreate did not reach ButterKnife.bind, so the check avoids a
        // NullPointerException there.
        if (bind != null) {
            bind.unbind();
        }
    }

    /**
     * Asks the server to email a code. On success it starts acp_tv_get's countdown, whose isFinish
     * state then gates further requests. The null check covers a response that arrives after
     * onDestroy has unbound the views, and onError shows a fixed prompt instead of the server's
     * message.
     */
    private boolean requestCheckVerificationEmail(String email) {
        AccountManagerImpl.getInstance().checkVerificationEmail(email,new NetworkManager.ApiCallback<Object>(){
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                showToastBlackCenter("验证码发送邮箱成功！");
                if (acp_tv_get != null) {
                    acp_tv_get.start();
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                showToastBlackCenter("请输入正确的邮箱！");
            }
        });
        return true;
    }

}
