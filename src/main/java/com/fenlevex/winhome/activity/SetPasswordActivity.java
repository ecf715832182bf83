/*
 * Lets the user type a password twice, checks it, and submits it either as a password reset or as
 * part of completing a new account. initView picks the mode by comparing the "from_activity" extra
 * with a string resource, then sets titles and hints to match. onViewClicked sends the next button
 * through validate and then to resetPassword or setPassword. The reset path reads the phone number
 * and verification code from intent extras. The set path reads user and family ids from
 * ConfigService and, on success, moves on to SetFamilyActivity. A checkbox masks or reveals both
 * fields, and onDestroy clears the stored verification info.
 */
package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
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
import com.fenlevex.winhome.network.body.CompleteUserInfoBody;
import com.fenlevex.winhome.network.response.CompleteUserInfoResponse;
import com.fenlevex.winhome.notification.NotificationManager;
import com.fenlevex.winhome.notification.NotificationManagerImpl;

public class SetPasswordActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Extra keys read by resetPassword. A caller that opens this screen in reset mode must supply
     * both, or null values are passed to the account call.
     */
    public static final String PHONE = "phone";
    public static final String V_CODE = "v_code";

    ImageView cancelBtn;
    TextView titleTv;
    CheckBox visibilityCb;
    EditText firstlyEt;
    TextView secondlyOperationTv;
    View verDivider;
    EditText secondlyEt;
    TextView navigationTitleTv;
    RelativeLayout nextLayout;

    private NotificationManager notificationManager;
    /**
     * Fixed once in initView. It chooses both the screen texts and which request the next button
     * sends.
     */
    private boolean isLoginProcess;

    private ConfigService configService;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_login);
        // The view fields are filled by the binding, so this must run before initView touches
        // them.
        ButterKnife.bind(this);
        transparentStateBar();
        configService = ConfigService.getInstance();

        notificationManager = NotificationManagerImpl.getInstance();
        initView();
    }

    private void initView() {

        String intentFromActivity = getIntent().getStringExtra("from_activity");

        // A missing extra is null, and equals returns false for null, so any launch without the
        // retrieve-password marker runs in set-password mode.
        isLoginProcess = getString(R.string.retrieve_password).equals(intentFromActivity);
        if (isLoginProcess) {
            titleTv.setText(R.string.reset_password);
            firstlyEt.setHint(R.string.please_enter_new_password);
            navigationTitleTv.setText(R.string.done);
        } else {
            titleTv.setText(R.string.set_password);
            firstlyEt.setHint(R.string.please_enter_password);
            navigationTitleTv.setText(R.string.next);
        }

        visibilityCb.setVisibility(View.VISIBLE);
        visibilityCb.setOnCheckedChangeListener(this);

        // The layout is shared with another screen. The second row's operation text and divider
        // are hidden so that row serves only as the confirmation field.
        verDivider.setVisibility(View.GONE);
        secondlyOperationTv.setVisibility(View.GONE);
        secondlyEt.setHint(R.string.please_enter_password_again);

        firstlyEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // A password input type can switch the field to a monospace font, so the default typeface
        // is set again afterwards.
        firstlyEt.setTypeface(Typeface.DEFAULT);
        // One array caps both fields at 20 typed characters. The minimum of 6 is checked later in
        // validate.
        InputFilter[] lengthFilter = {new InputFilter.LengthFilter(20)};
        firstlyEt.setFilters(lengthFilter);
        secondlyEt.setFilters(lengthFilter);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancelBtn:
                Intent intent = new Intent(this, StartActivity.class);
                // If StartActivity is already in the back stack, the activities above it,
                // including this one, are removed. The existing instance then gets the intent
                // instead of a new one being created.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
            case R.id.nextLayout:
                // Both modes run the same validation and differ only in the request sent.
                if (!isLoginProcess) {
                    if (validate())
                        setPassword();
                } else {
                    if (validate())
                        resetPassword();
                }
                break;
            default:
        }
    }

    /**
     * 重置密码
     */
    private void resetPassword() {
        // Trimmed the same way as in validate, so surrounding spaces are neither counted nor sent.
        String password = firstlyEt.getText().toString().trim();
        String phone = getIntent().getStringExtra(PHONE);
        String vCode = getIntent().getStringExtra(V_CODE);
        // The arguments are passed in the order code, password, phone.
        AccountManagerImpl.getInstance()
                .resetPassword(vCode, password, phone, new NetworkManager.ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object r) {
                        showShortToast("密码修改成功");
                        // Closing on success returns to whatever screen lies beneath.
                        finish();
                    }

                    @Override
                    public void onError(String code, String tip) {
                        // On failure the screen stays open and the server's tip is shown.
                        showShortToast(tip);
                    }
                });
    }

    private boolean validate() {
        // Checks run on trimmed text, and the first failure shows its notification and stops. For
        // example, " abc12 " trims to 5 characters and is rejected. "abcdef" against "abcdeg"
        // passes the length check but fails the match check.
        if (6 > firstlyEt.getText().toString().trim().length()) {
            notificationManager.showTopNotification(getString(R.string.at_least_six_characters));
            return false;
        }

        if (!firstlyEt.getText().toString().trim().equals(secondlyEt.getText().toString().trim())) {
            notificationManager.showTopNotification(getString(R.string.passwords_should_be_same));
            return false;
        }
        return true;
    }

    /**
     * 设置用户密码
     */
    private void setPassword() {

        // The request carries the user id and family id stored in ConfigService, plus the trimmed
        // password.
        CompleteUserInfoBody params = new CompleteUserInfoBody();
        params.userId = configService.getUserId();
        int familyId = configService.getFamilyId();
        params.familyId = familyId;
        params.password = firstlyEt.getText().toString().trim();

        AccountManagerImpl.getInstance().completeUserInfo(params, new NetworkManager.ApiCallback<CompleteUserInfoResponse>() {
            @Override
            public void onSuccess(CompleteUserInfoResponse userInfoResponse) {
                Intent intent = new Intent(SetPasswordActivity.this, SetFamilyActivity.class);
                startActivity(intent);
                // Finishing right after startActivity removes this screen, so Back from
                // SetFamilyActivity does not return here. The transition uses no enter animation
                // and an out-to-left exit.
                finish();
                overridePendingTransition(0, R.anim.out_to_left);
            }

            @Override
            public void onError(String code, String tip) {
                showShortToast(tip);
            }
        });


    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked shows plain text and unchecked masks it. Both fields are always switched
        // together.
        if (isChecked) {
            firstlyEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            secondlyEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            firstlyEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            secondlyEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, whether after success, cancel or back, so the verification data
        // does not outlive this screen.
        ConfigService.getInstance().clearVerificationInfo();
    }
}
