/*
 * Runs a phone-plus-SMS-code screen in one of two modes picked from the "from_activity" extra:
 * password recovery when opened from PasswordSignInActivity, and phone binding otherwise.
 * ButterKnife.bind fills the view fields and routes clicks to onViewClicked, which requests a
 * code, checks a code or binds the phone depending on the view and the extra. The
 * CountDownTextview is also the send button, so a new code can be requested only once its
 * countdown has finished. The destroyed flag, set in onDestroy, lets the code-request callback
 * skip view work after the screen is gone.
 */
package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.account.AccountManagerImpl;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.response.LoginResponse;
import com.fenlevex.winhome.notification.NotificationManager;
import com.fenlevex.winhome.notification.NotificationManagerImpl;
import com.fenlevex.winhome.utils.InputUtils;
import com.fenlevex.winhome.widget.CountDownTextview;

public class PhoneVerificationActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * These fields must stay non-private because PhoneVerificationActivity_ViewBinding assigns
     * them directly by id.
     */
    ImageView backBtn;
    ImageView cancelBtn;
    TextView titleTv;
    EditText firstlyEt;
    CountDownTextview secondlyOperationTv;
    EditText secondlyEt;
    TextView navigationTitleTv;
    RelativeLayout nextLayout;
    CheckBox visibilityCb;

    private boolean isLoginProcess;
    private NotificationManager notificationManager;

    /**
     * Raw "from_activity" extra, possibly null; null selects the binding layout in initView and
     * the code-check path in onViewClicked.
     */
    private String fromAct;

    private boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_login);
        // Must run before initView, which dereferences the bound fields; until then they are null.
        ButterKnife.bind(this);
        transparentStateBar();

        notificationManager = NotificationManagerImpl.getInstance();

        initView();
        initListener();
    }

    private void initView() {
        Intent intent = getIntent();
        fromAct = intent.getStringExtra("from_activity");
        // Compares against the simple class name, so only the exact string
        // "PasswordSignInActivity" selects recovery mode; null or any other value, including
        // "bind_type_third_register", takes the binding branch.
        if (PasswordSignInActivity.class.getSimpleName().equals(fromAct)) {
            isLoginProcess = true;
            titleTv.setText(R.string.retrieve_password);
            backBtn.setVisibility(View.VISIBLE);
            navigationTitleTv.setText(R.string.next);
        } else {
            isLoginProcess = false;
            titleTv.setText(R.string.bind_phone);
            backBtn.setVisibility(View.INVISIBLE);
            // In binding mode firstlyEt starts masked, and visibilityCb toggles it between masked
            // and clear text through onCheckedChanged.
            visibilityCb.setVisibility(View.VISIBLE);
            firstlyEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            navigationTitleTv.setText(getResources().getString(R.string.login));
        }
        secondlyEt.setHint(R.string.please_enter_verify_code);
        secondlyOperationTv.setText(R.string.verification_code);

        // Caps the phone field at 11 characters and the code field at 10 digits; the phone's
        // format is checked separately in requestVerificationCode.
        InputFilter[] firstlyFilters = {new InputFilter.LengthFilter(11)};
        firstlyEt.setFilters(firstlyFilters);

        InputFilter[] secondlyFilters = {new InputFilter.LengthFilter(10)};
        secondlyEt.setFilters(secondlyFilters);
        secondlyEt.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    private void initListener() {
        visibilityCb.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            firstlyEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            firstlyEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
            case R.id.cancelBtn:
                // Back and cancel share a case. Cancel opens StartActivity with CLEAR_TOP and
                // SINGLE_TOP, which removes the activities above an existing StartActivity instead
                // of stacking a new one, while back only finishes this screen with a slide-out.
                if (R.id.cancelBtn == view.getId()) {
                    Intent intent = new Intent(this, StartActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                } else {
                    finish();
                    overridePendingTransition(0, R.anim.out_to_left);
                }
                break;
            case R.id.secondlyOperationTv:
                if (secondlyOperationTv.isFinish()) {
                    requestVerificationCode();
                }
                break;
            case R.id.nextLayout:
                // Only the exact extra "bind_type_third_register" binds the phone; every other
                // value, null included, goes to the code check.
                if (TextUtils.equals(fromAct, "bind_type_third_register")) {
                    requestBindPhone();
                }else {
                    checkVerificationCode();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Rejects a phone that fails InputUtils.isPhoneFormat with a notification and returns false;
     * otherwise it sends the request and returns true at once, before the server answers. The
     * countdown starts only in onSuccess, so a failed request leaves the button ready for another
     * try.
     */
    private boolean requestVerificationCode() {
        String phoneNum = firstlyEt.getText().toString().trim();
        if (!InputUtils.isPhoneFormat(phoneNum)) {
            notificationManager.showTopNotification(getString(R.string.wrong_phone_number));
            return false;
        }
        NetworkManager.requestVerificationCode(phoneNum, "1", new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                if (destroyed) {
                    return;
                }
                secondlyOperationTv.start();
                showShortToast(getResources().getString(R.string.verification_code_sent));
            }

            @Override
            public void onError(String code, String message) {
                showShortToast(message);
            }
        });
        return true;
    }

    /**
     * Sends the trimmed code and phone without local checks. When the server answers true, the
     * pair is stored in ConfigService and passed on to SetPasswordActivity, whose "from_activity"
     * extra receives the displayed title text rather than a class name; false shows a wrong-code
     * notification and keeps this screen.
     */
    private void checkVerificationCode() {
        final String phoneNum = firstlyEt.getText().toString().trim();
        final String vCode = secondlyEt.getText().toString().trim();
        AccountManagerImpl.getInstance().checkVerificationCode(vCode, phoneNum, new NetworkManager.ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean response) {
                if (response) {
                    ConfigService.getInstance().setCurrentVerifingPhoneNum(phoneNum);
                    ConfigService.getInstance().setCurrentVerificationCode(vCode);
                    Intent intent = new Intent(PhoneVerificationActivity.this, SetPasswordActivity.class);
                    intent.putExtra("from_activity", titleTv.getText().toString().trim());
                    intent.putExtra("phone", phoneNum);
                    intent.putExtra("v_code", vCode);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(0, R.anim.out_to_left);
                } else {
                    notificationManager.showTopNotification(getString(R.string.wrong_verification_code));
                }
            }

            @Override
            public void onError(String code, String message) {
                showShortToast(message);
            }
        });
    }

    /**
     * Rejects an empty phone or code with a top notification, then calls bindPhone with the
     * temporary token from ConfigService. On success MainActivity2 starts with NEW_TASK and
     * CLEAR_TASK, which clears the whole task so back cannot return here; an error only shows the
     * server message.
     */
    private void requestBindPhone(){

        String phone = firstlyEt.getText().toString().trim();
        if(TextUtils.isEmpty(phone)){
            NotificationManagerImpl.getInstance().showTopNotification("手机号为空！");
            return;
        }

        String vCode = secondlyEt.getText().toString().trim();
        if(TextUtils.isEmpty(vCode)){
            NotificationManagerImpl.getInstance().showTopNotification("验证码为空！");
            return;
        }

        AccountManagerImpl.getInstance().bindPhone(vCode,phone, ConfigService.getInstance().getTmpToken(), new NetworkManager.ApiCallback<LoginResponse>(){

            @Override
            public void onSuccess(LoginResponse response) {
                super.onSuccess(response);
                //跳转到主页
                Intent i = new Intent(PhoneVerificationActivity.this,MainActivity2.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                showShortToast(message);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // A running countdown is cancelled so it stops ticking once the activity is destroyed.
        if (!secondlyOperationTv.isFinish()) {
            secondlyOperationTv.cancel();
        }
    }
}
