/*
 * Screen for the second step of changing the account phone number: the user enters a new number
 * and an SMS code, then submits. ButterKnife fills the view fields and routes clicks to clickView.
 * clickView validates the input and calls requestVerificationCode or doBindNewPhone. The bind
 * request also sends oldVcode, which comes from the launching Intent. After a successful rebind,
 * the screen stores the new number, logs the user out and closes.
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
import com.fenlevex.winhome.FenlevexSmart;
import com.fenlevex.winhome.account.AccountManagerImpl;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.utils.InputUtils;
import com.fenlevex.winhome.widget.CountDownTextview;

import retrofit2.Call;

public class ChangePhone1Activity extends BaseActivity {
    private Unbinder bind;
    TextView tv_title;
    TextView acp_tv_desc;
    EditText acp_et_phone;
    EditText acp_et_code;
    CountDownTextview acp_tv_get;
    ImageView acp_iv_clear;
    /**
     * Taken from the "old_vcode" Intent extra in initView. It is null if the extra was not
     * supplied. It is passed unchanged to bindNewPhone with the new code.
     */
    private String oldVcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone1);
        bind = ButterKnife.bind(this);
        setStatusBar(false,true);
        // ButterKnife.bind must run before initView, because initView dereferences the bound
        // views.
        initValue();
        initView();
        doOperate();
    }

    private void doOperate() {
    }

    private void initValue() {
    }

    private void initView() {
        tv_title.setText("更换手机号");
        oldVcode = getIntent().getStringExtra("old_vcode");
        acp_tv_desc.setText("换绑成功后下次登陆请使用新手机号码");

        acp_et_phone.setHint(getResources().getString(R.string.input_new_mobile_number));
        acp_et_code.setHint(getResources().getString(R.string.enter_the_verification_code));
        acp_tv_get.setText(getResources().getString(R.string.verification_code));

        // The new number is capped at 11 characters and the code at 10. Both fields use the number
        // keyboard, so the later format checks usually see digits only.
        InputFilter[] filters ={new InputFilter.LengthFilter(11)};
        acp_et_phone.setFilters(filters);
        acp_et_phone.setInputType(InputType.TYPE_CLASS_NUMBER);

        InputFilter[] filters1 ={new InputFilter.LengthFilter(10)};
        acp_et_code.setFilters(filters1);
        acp_et_code.setInputType(InputType.TYPE_CLASS_NUMBER);

        acp_et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE rather than GONE keeps the clear icon's space, so the layout does not
                // shift while typing.
                acp_iv_clear.setVisibility(TextUtils.isEmpty(s.toString()) ? View.INVISIBLE : View.VISIBLE);
            }
        });
    }

    void clickView(View view){
        // Read once for every branch. The trim means surrounding spaces do not affect the format
        // check or the comparison with the stored phone.
        String phoneNumber = acp_et_phone.getText().toString().trim();

        switch (view.getId()){
            case R.id.acp_iv_clear:
                acp_et_phone.setText("");
                break;
            case R.id.acp_tv_get:
                if (!InputUtils.isPhoneFormat(phoneNumber)) {
                    showToastBlackCenter(getResources().getString(R.string.wrong_phone_number));
                    return;
                }
                // A number equal to the one in ConfigService is rejected with a toast both here
                // and on commit, so no code is sent to the current number.
                if(TextUtils.equals(ConfigService.getInstance().getUserPhone(),phoneNumber)){
                    showToastBlackCenter("不能与原手机号相同");
                    return;
                }
                // While the countdown is still running, isFinish is false and the tap does
                // nothing. This stops repeat SMS requests until the timer ends.
                if(acp_tv_get.isFinish()){
                    requestVerificationCode(phoneNumber);
                }
                break;
            case R.id.acp_tv_commit:
                // The checks run in order: empty number, bad format, same as the current number,
                // empty code. Only the first failing check shows a toast.
                if (TextUtils.isEmpty(phoneNumber)) {
                    showToastBlackCenter("手机号不能为空！");
                    return;
                }
                if(!InputUtils.isPhoneFormat(phoneNumber)){
                    showToastBlackCenter(getResources().getString(R.string.wrong_phone_number));
                    return;
                }
                if(TextUtils.equals(ConfigService.getInstance().getUserPhone(),phoneNumber)){
                    showToastBlackCenter("不能与原手机号相同");
                    return;
                }
                String vcode = acp_et_code.getText().toString().trim();
                if (TextUtils.isEmpty(vcode)) {
                    showToastBlackCenter("验证码不能为空！");
                    return;
                }
                doBindNewPhone(phoneNumber,vcode);
                break;
            case R.id.iv_back:
                finish();
                break;
             default:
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
     * The progress dialog shown here is dismissed in all three overridden callbacks, so it closes
     * on success, on a server error and on a network failure.
     */
    private void doBindNewPhone(final String phone,String vcode) {
        showProgressDlg();
        AccountManagerImpl.getInstance().bindNewPhone(vcode, phone, oldVcode, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                disProgressDlg();
                // The stored phone is updated before loginOut, so the next login screen works from
                // the new number.
                ConfigService.getInstance().setUserPhone(phone);
                showToastBlackCenter("换绑手机号成功");
                Log.e("gem","换绑手机号成功: disconnectFromMqtt");
                FenlevexSmart.getMyApplication().loginOut();
                finish();
            }

            @Override
            public void onError(String code, String msg) {
                disProgressDlg();
                showToastBlackCenter(msg);
            }

            @Override
            public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                // The base onFailure runs its own handling first; this override only adds hiding
                // the dialog.
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }
    private boolean requestVerificationCode(String phone) {
        NetworkManager.requestVerificationCode(phone,"0",new NetworkManager.ApiCallback<Object>(){

            @Override
            public void onSuccess(Object entity) {
                // The response can arrive after onDestroy has unbound the views and nulled
                // acp_tv_get, so the countdown is started only if the field is still set.
                if (acp_tv_get != null) {
                    // The countdown starts only after the server accepts the request, so a failed
                    // send leaves the button ready for another try.
                    acp_tv_get.start();
                }
            }

            @Override
            public void onError(String code, String msg) {
                showToastBlackCenter(msg);
            }
        });
        return true;
    }
}
