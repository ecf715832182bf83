/*
 * Second step of changing the phone number. The user enters a new number, requests a code for it
 * and submits both, together with the code verified in UpdatePhoneActivity and passed in the
 * OLD_VCODE extra. It reuses the first step's layout, so initView shows the phone input and
 * relabels the buttons. The send button checks the number's format and the countdown before
 * requesting. A successful bind shows a toast, calls the application's loginOut and closes this
 * screen.
 */
package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.FenlevexSmart;
import com.fenlevex.winhome.account.AccountManagerImpl;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.utils.InputUtils;
import com.fenlevex.winhome.utils.StringUtils;
import com.fenlevex.winhome.widget.CountDownTextview;

import retrofit2.Call;

/**
 *修改手机号（2），绑定新手机
 */
public class UpdatePhoneActivity2 extends BaseActivity {
    private static final String TAG = UpdatePhoneActivity2.class.getSimpleName();
    ImageView cancelBtn;

    TextView otherChoiceLoginTv;
    TextView titleTv;
    TextView navigationTitleTv;
    ImageView ivNext;
    RelativeLayout nextLayout;
    EditText etNewPwd;
    EditText firstlyEt;
    EditText secondlyEt;
    CountDownTextview secondlyOperationTv;
    RelativeLayout firstlyInputLayout;
    TextView tvFirst;
    View firstHorDivider;
    View thirdHorDivider;
    private ConfigService configService;


    /**
     * Code from the first step, read in initView; null if the starting intent lacks the extra.
     */
    private String oldVcode;
    /**
     * Extra key shared with UpdatePhoneActivity, which puts the verified code under it.
     */
    public static final String OLD_VCODE = "old_vcode";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_phone);
        ButterKnife.bind(this);
        configService = ConfigService.getInstance();
        transparentStateBar();
        initView();
    }

    private void initView() {
        oldVcode = getIntent().getStringExtra(OLD_VCODE);
        tvFirst.setVisibility(View.VISIBLE);
        tvFirst.setText(getResources().getString(R.string.use_the_new_mobile_after_change));
        firstHorDivider.setVisibility(View.VISIBLE);
        titleTv.setText(getResources().getString(R.string.change_mobile_phone_number));
        // Made visible because this step reads the new number from firstlyEt.
        firstlyInputLayout.setVisibility(View.VISIBLE);
        firstlyEt.setHint(getResources().getString(R.string.input_new_mobile_number));
        secondlyEt.setHint(getResources().getString(R.string.enter_the_verification_code));
        secondlyOperationTv.setText(getResources().getString(R.string.verification_code));
        navigationTitleTv.setText(getResources().getString(R.string.done));
        ivNext.setImageResource(R.mipmap.check_white_small);
        // The new number is digits only and at most 11 characters; the code field allows 10.
        InputFilter[] filter = {new InputFilter.LengthFilter(11)};
        firstlyEt.setFilters(filter);
        firstlyEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        InputFilter[] secondFilter = {new InputFilter.LengthFilter(10)};
        secondlyEt.setFilters(secondFilter);
        secondlyEt.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    public void onViewClicked(View view) {
        // Read once before the switch, so the submit and send cases use the same trimmed number.
        String phone = firstlyEt.getText().toString().trim();
        switch (view.getId()) {
            case R.id.cancelBtn:
                finish();
                break;
            case R.id.nextLayout:
                // Submit checks only that the number and the code are non-empty; the format check
                // runs only on the send-code path below. Example: phone "138" with code "1234"
                // reaches doBindNewPhone.
                if (!TextUtils.isEmpty(phone)) {
                    String verifyCode = secondlyEt.getText().toString().trim();
                    if (TextUtils.isEmpty(verifyCode)) {
                        showShortToast("验证码不能为空！");
                        break;
                    }
                    doBindNewPhone(phone, verifyCode);
                } else {
                    showShortToast(getResources().getString(R.string.wrong_phone_number));
                }
                break;
            case R.id.secondlyOperationTv:
                // A number failing InputUtils.isPhoneFormat gets the wrong-number toast and no
                // request. A valid number is sent only once the countdown has finished.
                if (!InputUtils.isPhoneFormat(phone)) {
                    showShortToast(getResources().getString(R.string.wrong_phone_number));
                    break;
                }
                if (secondlyOperationTv.isFinish())
                    requestVerificationCode(phone);
                break;
            case R.id.otherChoiceLoginTv:
                startActivity(new Intent(this, PhoneSignInActivity.class));
                finish();
                overridePendingTransition(0, R.anim.out_to_right);
                break;
            default:
                break;
        }
    }

    /**
     * Passes the new code, the new number and the first step's code to the manager, in that order.
     * On success the user is told the change worked, the application's loginOut runs and this
     * screen finishes. Errors and failures hide the progress dialog, and errors also show the
     * error text.
     */
    private void doBindNewPhone(String phone, String vcode) {
        UpdatePhoneActivity2.this.showProgressDlg();
        AccountManagerImpl.getInstance().bindNewPhone(vcode, phone, oldVcode, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object bindNewPhoneResponse) {
                UpdatePhoneActivity2.this.disProgressDlg();
                showShortToast("换绑手机号成功");
                Log.e(TAG, "换绑手机号成功: disconnectFromMqtt");
                FenlevexSmart.getMyApplication().loginOut();
                finish();
            }

            @Override
            public void onError(String resultCode, String errorText) {
                UpdatePhoneActivity2.this.disProgressDlg();
                showShortToast(errorText);
            }

            @Override
            public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                super.onFailure(call, t);
                UpdatePhoneActivity2.this.disProgressDlg();
            }
        });
    }

    /**
     * phoneNumber is final so the callback can mask the number the code was sent to, rather than
     * the stored one used in the first step.
     */
    private boolean requestVerificationCode(final String phoneNumber) {
        NetworkManager.requestVerificationCode(phoneNumber, "0", new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                tvFirst.setText(getResources().getString(R.string.verification_code_sent_to,
                        StringUtils.getStarMobile(phoneNumber)));
                secondlyOperationTv.start();
            }

            @Override
            public void onError(String resultCode, String errorText) {
                showShortToast(errorText);
            }
        });
        return true;
    }
}
