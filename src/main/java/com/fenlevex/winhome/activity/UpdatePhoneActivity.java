/*
 * First step of changing the account's phone number. The user requests a code for the phone stored
 * in ConfigService, enters it, and the code is checked with the server. Clicks arrive through
 * onViewClicked; the send button only fires once its countdown has finished, and a successful send
 * restarts the countdown. A correct code opens UpdatePhoneActivity2 carrying that code and closes
 * this screen. The layout is shared with UpdatePhoneActivity2, so initView relabels it for this
 * step.
 */
package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.account.AccountManagerImpl;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.utils.StringUtils;
import com.fenlevex.winhome.widget.CountDownTextview;

import retrofit2.Call;

/**
 *修改手机号（1）
 */
public class UpdatePhoneActivity extends BaseActivity {
    private static final String TAG = UpdatePhoneActivity.class.getSimpleName();
    /**
     * View fields are filled by ButterKnife.bind in onCreate from the layout shared with
     * UpdatePhoneActivity2.
     */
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_phone);
        ButterKnife.bind(this);
        // initView reads the stored phone through configService, so it must be set before initView
        // runs.
        configService = ConfigService.getInstance();
        transparentStateBar();
        initView();
    }

    private void initView() {
        tvFirst.setVisibility(View.VISIBLE);
        // Shows the stored number masked by StringUtils.getStarMobile. The first divider is hidden
        // and the first input gets an empty hint, since onViewClicked in this step never reads
        // firstlyEt.
        tvFirst.setText(getString(R.string.send_verification_code_to, StringUtils.getStarMobile(configService.getUserPhone())));
        firstHorDivider.setVisibility(View.GONE);
        titleTv.setText(getResources().getString(R.string.change_mobile_phone_number));
        firstlyEt.setHint("");
        secondlyEt.setHint(getResources().getString(R.string.enter_the_verification_code));
        secondlyOperationTv.setText(getResources().getString(R.string.verification_code));
        navigationTitleTv.setText(getResources().getString(R.string.next));
        InputFilter[] filter = {new InputFilter.LengthFilter(20)};
        firstlyEt.setFilters(filter);
        firstlyEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Codes are digits only and capped at 10 characters.
        InputFilter[] secondFilter = {new InputFilter.LengthFilter(10)};
        secondlyEt.setFilters(secondFilter);
        secondlyEt.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancelBtn:
                finish();
                break;
            case R.id.nextLayout:
                String verification = secondlyEt.getText().toString().trim();
                // An empty code stops here with a toast; any other value is sent as is, with no
                // length or format check.
                if(TextUtils.isEmpty(verification)){
                    showShortToast(getResources().getString(R.string.enter_the_verification_code));
                    return;
                }
                checkVerificationCode(configService.getUserPhone(), verification);
                break;
            case R.id.secondlyOperationTv:
                String phone = configService.getUserPhone();
                // isFinish is false while the countdown runs, so taps during it send nothing.
                if (secondlyOperationTv.isFinish())
                    requestVerificationCode(phone);
                break;
            case R.id.otherChoiceLoginTv:
                startActivity(new Intent(this, PhoneSignInActivity.class));
                finish();
                // No enter animation; this screen exits with out_to_right.
                overridePendingTransition(0, R.anim.out_to_right);
                break;
            default:
                break;
        }
    }

    /**
     * Shows a progress dialog, then checks the code for phoneNumber; the manager takes the code
     * first and the number second. A true result passes the code to UpdatePhoneActivity2 under
     * OLD_VCODE, where it is sent again when the new number is bound.
     */
    private void checkVerificationCode(final String phoneNumber, final String vcode) {
        UpdatePhoneActivity.this.showProgressDlg();
        AccountManagerImpl.getInstance().checkVerificationCode(vcode, phoneNumber, new NetworkManager.ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (aBoolean) {
                    Intent intent = new Intent(UpdatePhoneActivity.this, UpdatePhoneActivity2.class);
                    intent.putExtra(UpdatePhoneActivity2.OLD_VCODE, vcode);
                    goActivity(intent);
                    finish();
                } else {
                    UpdatePhoneActivity.this.disProgressDlg();
                    showShortToast(getResources().getString(R.string.wrong_verification_code));
                }
            }

            @Override
            public void onError(String resultCode, String errorText) {
                UpdatePhoneActivity.this.disProgressDlg();
                showShortToast(errorText);
            }

            @Override
            public void onFailure(Call<CommonResponse<Boolean>> call, Throwable t) {
                super.onFailure(call, t);
                UpdatePhoneActivity.this.disProgressDlg();
            }
        });
    }

    /**
     * Sends a code request for phoneNumber with the fixed argument "0". Only on success does the
     * prompt change to the sent-to message and the countdown start, so a failed request starts no
     * countdown.
     */
    private boolean requestVerificationCode(String phoneNumber) {
        NetworkManager.requestVerificationCode(phoneNumber, "0", new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                tvFirst.setText(getResources().getString(R.string.verification_code_sent_to,
                        StringUtils.getStarMobile(configService.getUserPhone())));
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
