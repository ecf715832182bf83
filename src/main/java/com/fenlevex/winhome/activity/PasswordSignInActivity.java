/*
 * Runs one login-style screen in three modes chosen by the intent extra "from_activity": binding
 * an email (FROM_EMAIL), changing the password with an SMS code (FROM_MODIFY_PASSWORD), and, for
 * any other value or none, phone-and-password sign-in with WeChat and Weibo buttons. initView
 * reads the mode once during onCreate and keeps it in from_activity. Every click goes through
 * onViewClicked, which branches on that same field to pick the request to send. Replies come back
 * through ApiCallback or SDK listeners, which show toasts, open the next activity and finish this
 * one. EventBus registration spans onCreate to onDestroy, so onLoginThirdSuccessEvent can receive
 * events only in that window.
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

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.FenlevexSmart;
import com.fenlevex.winhome.account.AccountManagerImpl;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.eventbus.LoginThirdSuccessEvent;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.body.SignInBody;
import com.fenlevex.winhome.network.response.LoginResponse;
import com.fenlevex.winhome.notification.NotificationManagerImpl;
import com.fenlevex.winhome.utils.StringUtils;
import com.fenlevex.winhome.utils.ToastUtils;
import com.fenlevex.winhome.widget.CountDownTextview;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import retrofit2.Call;

public class PasswordSignInActivity extends BaseActivity {
    /**
     * Values for the "from_activity" extra. initView and onViewClicked compare only against
     * FROM_EMAIL and FROM_MODIFY_PASSWORD, and every other value falls into password sign-in.
     */
    public static final String FROM_EMAIL = "FROM_EMAIL";
    public static final String FROM_LOGIN = "FROM_LOGIN";
    public static final String FROM_MODIFY_PASSWORD = "FROM_MODIFY_PASSWORD";
    private static final String TAG = PasswordSignInActivity.class.getSimpleName();
    /**
     * These views are assigned by PasswordSignInActivity_ViewBinding when ButterKnife.bind runs in
     * onCreate, so they are null until that call.
     */
    ImageView cancelBtn;
    TextView otherChoiceLoginTv;
    EditText firstlyEt;
    /**
     * Its role depends on the mode: a send-code button in the email and modify-password modes,
     * where its countdown (isFinish/start) limits resends, or a forgot-password link in sign-in
     * mode.
     */
    CountDownTextview secondlyOperationTv;
    EditText secondlyEt;
    ImageView wechatIv;
    ImageView blogIv;
    TextView navigationTitleTv;
    RelativeLayout nextLayout;
    TextView titleTv;
    EditText etNewPwd;
    View thirdHorDivider;
    View firstHorDivider;
    ImageView ivNext;
    ImageView backBtn;

    /**
     * Stays null when the intent has no such extra; TextUtils.equals then matches neither
     * constant, so sign-in mode applies.
     */
    private String from_activity;

    /**
     * Assigned in onCreate before initView, whose sign-in branch reads the saved phone from it.
     */
    private ConfigService configService;

    /**
     * 微博 OpenAPI 入口
     */
    private IWBAPI mWBAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_login);
        // Binding must come after setContentView, because the binding looks views up in the
        // window, and before initView, which writes to those views.
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy; without it, onLoginThirdSuccessEvent would
        // receive no posted events.
        EventBus.getDefault().register(this);
        configService = ConfigService.getInstance();
        // 安卓系统顶层通知栏颜色
        transparentStateBar();
        // initView must run after configService is set, or the sign-in branch would read a null
        // field.
        initView();
    }

    private void initView() {
        // Decides the mode once; later branching in onViewClicked reads this field, not the
        // intent.
        from_activity = getIntent().getStringExtra("from_activity");
        if (TextUtils.equals(from_activity, FROM_EMAIL)) {
            ivNext.setImageResource(R.mipmap.check_white_small);
            setWidgetText(
                    getResources().getString(R.string.bind_mailbox),
                    getResources().getString(R.string.enter_email_number),
                    getResources().getString(R.string.enter_the_verification_code),
                    getResources().getString(R.string.verification_code),
                    getResources().getString(R.string.done));
            // In email mode the code field accepts digits only, up to 10 characters.
            secondlyEt.setInputType(InputType.TYPE_CLASS_NUMBER);
            InputFilter[] filters = {new InputFilter.LengthFilter(10)};
            secondlyEt.setFilters(filters);

        } else if (TextUtils.equals(from_activity, FROM_MODIFY_PASSWORD)) {
            // Modify-password mode hides the back button and first divider, and shows the
            // new-password field with its divider.
            backBtn.setVisibility(View.GONE);
            firstHorDivider.setVisibility(View.GONE);
            etNewPwd.setVisibility(View.VISIBLE);
            etNewPwd.setHint(getResources().getString(R.string.input_new_password_hint));
            thirdHorDivider.setVisibility(View.VISIBLE);
            ivNext.setImageResource(R.mipmap.check_white_small);
            setWidgetText(
                    getResources().getString(R.string.sms_vertify),
                    "",
                    getResources().getString(R.string.enter_the_verification_code),
                    getResources().getString(R.string.verification_code),
                    getResources().getString(R.string.done));
            // 默认已经有手机号了
            firstlyEt.setVisibility(View.VISIBLE);
            // firstlyEt becomes a label here, showing the masked saved phone. The SMS request in
            // onViewClicked reads the phone from ConfigService again, not from this text.
            String userPhone = ConfigService.getInstance().getUserPhone();
            firstlyEt.setText(getResources().getString(R.string.send_verification_code_to, StringUtils.getStarMobile(userPhone)));
            secondlyEt.setInputType(InputType.TYPE_CLASS_NUMBER);
            InputFilter[] filters = {new InputFilter.LengthFilter(10)};
            secondlyEt.setFilters(filters);
            // The new password uses the visible-password input variation and is capped at 20
            // characters; resetPasswordByCode adds the 6-character minimum.
            etNewPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            etNewPwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        } else {
            // Sign-in mode prefills the saved phone and caps the phone at 11 characters and the
            // password at 20. It also shows the SMS-login link and both third-party login icons.
            otherChoiceLoginTv.setVisibility(View.VISIBLE);
            otherChoiceLoginTv.setText(R.string.sms_login_with_underscore);
            navigationTitleTv.setText(R.string.password_login);
            secondlyOperationTv.setText(R.string.forgot_password);
            firstlyEt.setText(configService.getUserPhone());
            InputFilter[] filters = {new InputFilter.LengthFilter(11)};
            firstlyEt.setFilters(filters);
            InputFilter[] filters1 = {new InputFilter.LengthFilter(20)};
            secondlyEt.setFilters(filters1);
            wechatIv.setVisibility(View.VISIBLE);
            blogIv.setVisibility(View.VISIBLE);
        }
        // Both SDKs are set up in every mode. mWBAPI must exist before startAuth or
        // onActivityResult use it.
        initWeibSDK();
        FenlevexSmart.getMyApplication().registerToWX();
    }

    /**
     * Argument order: screen title, hint for the first field, hint for the code field, text of the
     * operation button, text of the navigation button.
     */
    private void setWidgetText(String title, String firstlyText, String secondlyHint, String secondText, String navigationText) {
        titleTv.setText(title);
        firstlyEt.setHint(firstlyText);
        secondlyEt.setHint(secondlyHint);
        secondlyOperationTv.setText(secondText);
        navigationTitleTv.setText(navigationText);
    }

    /**
     * Single click handler that the view binding attaches to the seven clickable views. What
     * secondlyOperationTv and nextLayout do depends on from_activity.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancelBtn:
            case R.id.backBtn:
                finish();
                break;
            case R.id.otherChoiceLoginTv:
                // Switches to SMS login. This screen finishes and slides out to the right, so back
                // does not return to it.
                startActivity(new Intent(PasswordSignInActivity.this, PhoneSignInActivity.class));
                finish();
                overridePendingTransition(0, R.anim.out_to_right);
                break;
            case R.id.secondlyOperationTv:
                if (TextUtils.equals(from_activity, FROM_EMAIL)) {
                    String email = firstlyEt.getText().toString().trim();
                    if (TextUtils.isEmpty(email)) {
                        showShortToast("邮箱输入为空！");
                    } else {
                        // view is secondlyOperationTv here, so the cast reads its countdown. A
                        // code is requested only when no countdown is running, which means taps
                        // during the countdown do nothing.
                        if (((CountDownTextview) view).isFinish()) {
                            requestCheckVerificationEmail(email);
                        }
                    }
                } else if (TextUtils.equals(from_activity, FROM_MODIFY_PASSWORD)) {
                    if (secondlyOperationTv.isFinish()) {
                        String userPhone = ConfigService.getInstance().getUserPhone();
                        requestVerificationCode(userPhone);
                    }
                } else {
                    // Forgot password opens PhoneVerificationActivity, passing this class's simple
                    // name as its origin. This activity does not finish, so it remains underneath.
                    startActivity(new Intent(PasswordSignInActivity.this, PhoneVerificationActivity.class)
                            .putExtra("from_activity", PasswordSignInActivity.class.getSimpleName()));
                    overridePendingTransition(0, R.anim.out_to_left);
                }
                break;
            case R.id.wechatIv:
                // When openWXApp returns false, a notification asks the user to install WeChat.
                // Otherwise a SendAuth request with scope snsapi_userinfo is sent. The reply does
                // not come back through this method.
                if (!FenlevexSmart.getMyApplication().wxApi.openWXApp()) {
                    NotificationManagerImpl.getInstance().showTopNotification("请安装微信后重试！");
                } else {
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "skit_wx_login";
                    FenlevexSmart.getMyApplication().wxApi.sendReq(req);
                }
                break;
            case R.id.blogIv:
                startAuth();
                break;
            case R.id.nextLayout:
                if (TextUtils.equals(from_activity, FROM_EMAIL)) {
                    // 判断框内都有东西否
                    final String email = firstlyEt.getText().toString().trim();
                    String code = secondlyEt.getText().toString().trim();
                    if (TextUtils.isEmpty(email) || TextUtils.isEmpty(code)) {
                        showShortToast("请检查邮箱和验证码！");
                    } else {
                        AccountManagerImpl.getInstance().bindEmail(code, email, new NetworkManager.ApiCallback<Object>() {
                            @Override
                            public void onSuccess(Object o) {
                                super.onSuccess(o);
                                NotificationManagerImpl.getInstance().showTopNotification("邮箱绑定成功！");
                                // 本地保存邮箱
                                ConfigService.getInstance().setUserEmail(email);
                                // The email is saved locally first, then
                                // PersonalActivity.FROM_EMAIL_RESULT_CODE is returned to the
                                // caller before finishing.
                                PasswordSignInActivity.this.setResult(PersonalActivity.FROM_EMAIL_RESULT_CODE);
                                // Closes the screen only after the server confirms the binding. On
                                // error the screen stays open with the server's message shown.
                                PasswordSignInActivity.this.finish();
                            }

                            @Override
                            public void onError(String errorCode, String errorMessage) {
                                super.onError(errorCode, errorMessage);
                                Log.e(TAG, "errorCode" + errorCode + "errorMsg" + errorMessage);
                                showShortToast(errorMessage);
                            }

                            // Adds nothing to super, so a transport failure shows no toast from
                            // this screen.
                            @Override
                            public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                                super.onFailure(call, t);
                            }
                        });
                    }
                } else if (TextUtils.equals(from_activity, FROM_MODIFY_PASSWORD)) {
                    resetPasswordByCode();
                } else {
                    signIn();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server to email a code. The countdown starts only on success, so a failed send
     * leaves the button ready for another tap. Every server error shows the same "enter a correct
     * email" toast, whatever the message.
     */
    private boolean requestCheckVerificationEmail(String email) {
        AccountManagerImpl.getInstance().checkVerificationEmail(email, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                showShortToast("验证码发送邮箱成功！");
                secondlyOperationTv.start();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                showShortToast("请输入正确的邮箱！");
            }
        });
        return true;
    }

    /**
     * Checks run in this order: code non-empty, password non-empty, then trimmed password length
     * of at least 6. For example, "  abc12 " trims to "abc12", which is 5 characters and is
     * rejected before any request. The request carries the stored access token. On success the app
     * logs out and this screen finishes, so the user must sign in again.
     */
    private void resetPasswordByCode() {
        final String code = secondlyEt.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showShortToast("验证码不能为空！");
            return;
        }
        final String newPassword = etNewPwd.getText().toString().trim();
        if (TextUtils.isEmpty(newPassword)) {
            showShortToast("新密码不能为空");
            return;
        }
        if (newPassword.length() < 6) {
            showShortToast("密码长度不小于6位");
            return;
        }
        AccountManagerImpl.getInstance().changePasswordByCode(ConfigService.getInstance().getAccessToken(), code,
                newPassword, new NetworkManager.ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        showShortToast("密码修改成功");
                        // 退出登录
                        Log.e(TAG, "密码修改成功: disconnectFromMqtt");
                        FenlevexSmart.getMyApplication().loginOut();
                        PasswordSignInActivity.this.finish();
                    }
                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        showShortToast(errorMessage);
                    }
                });
    }


    /**
     * Sends an SMS code to the given phone. On success the label changes to "sent to" with the
     * masked number and the countdown starts. Errors show the server message and leave the
     * countdown idle.
     */
    private boolean requestVerificationCode(final String phoneNum) {
        NetworkManager.requestVerificationCode(phoneNum, "1", new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                firstlyEt.setText(getResources().getString(R.string.verification_code_sent_to, StringUtils.getStarMobile(phoneNum)));
                secondlyOperationTv.start();
                NotificationManagerImpl.getInstance().showTopNotification(getString(R.string.verification_code_sent));
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                showShortToast(errorMessage);
            }
        });
        return true;
    }

    /**
     * 密码登录
     */
    private void signIn() {
        // Password login uses loginType 0 with the trimmed phone and password. There are no local
        // empty checks, so blank fields reach the server and its error message is shown.
        SignInBody signInBody = new SignInBody();
        signInBody.loginType = 0;
        signInBody.phone = firstlyEt.getText().toString().trim();
        signInBody.password = secondlyEt.getText().toString().trim();
        AccountManagerImpl.getInstance().signIn(signInBody, new NetworkManager.ApiCallback<LoginResponse>() {

            @Override
            public void onSuccess(LoginResponse loginResponse) {
                goMainActivity();
            }

            @Override
            public void onFailure(Call<CommonResponse<LoginResponse>> call, Throwable t) {
                ToastUtils.showToast(getString(R.string.login_failed));
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // Two error codes redirect instead of showing a toast. "missing_password" opens
                // SetPasswordActivity and "missing_address" opens SetFamilyActivity, and in both
                // cases this screen finishes.
                if ("missing_password".equals(errorCode)) {
                    Intent intent = new Intent(PasswordSignInActivity.this, SetPasswordActivity.class);
                    PasswordSignInActivity.this.startActivity(intent);
                    PasswordSignInActivity.this.finish();
                } else if ("missing_address".equals(errorCode)) {
                    Intent intent = new Intent(PasswordSignInActivity.this, SetFamilyActivity.class);
                    PasswordSignInActivity.this.startActivity(intent);
                    PasswordSignInActivity.this.finish();
                } else {
                    showShortToast(errorMessage);
                }
            }
        });
    }

    private void goMainActivity() {
        Intent i = new Intent(this, MainActivity2.class);
        // NEW_TASK|CLEAR_TASK empties the back stack, so back from the main screen cannot return
        // to any login screen.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        goActivity(i);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 微博授权的请求码
        if (requestCode == 32973) {
            // authorizeCallback hands the result to the WbAuthListener passed in startAuth.
            // Without this forwarding, none of that listener's methods would run.
            mWBAPI.authorizeCallback(this, requestCode, resultCode, data);
        }
    }

    /**
     * @Description 初始化微博SDK
     */
    private void initWeibSDK() {
        // 创建微博 SDK 接口实例
        AuthInfo mAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://www.sina.com", "");
        // The API instance is created first and then registered with the auth info. Both steps
        // happen in initView, before any Weibo button tap.
        mWBAPI = WBAPIFactory.createWBAPI(this);
        // 通过微博 SDK 接口实例初始化 openapi
        mWBAPI.registerApp(this, mAuthInfo);
    }

    /**
     * @Description 开启微博授权
     */
    private void startAuth() {
        /**
         * 调用微博 SDK 的 authorize() 接口实现 SSO 授权。
         *
         * @param activity 用于处理 onActivityResult 调用。
         * @param listener 请求结果回调接口。详情请参阅 {@link com.sina.weibo.sdk.auth.WbAuthListener}
         */
        mWBAPI.authorize(this, new WbAuthListener() {
            @Override
            public void onComplete(Oauth2AccessToken oauth2AccessToken) {
                // The Weibo token and uid are passed to loginThird with the type "sinablog". The
                // next screen is chosen only after that server call succeeds.
                showShortToast("微博授权成功");
                // 获取openId和accessToken
                AccountManagerImpl.getInstance().loginThird("sinablog", oauth2AccessToken.getAccessToken(), oauth2AccessToken.getUid(),
                        new NetworkManager.ApiCallback<LoginResponse>() {
                            @Override
                            public void onSuccess(LoginResponse loginResponse) {
                                super.onSuccess(loginResponse);
                                // The stored access token decides the next screen, not the
                                // response. If it is empty, the user goes to phone binding;
                                // otherwise the user goes to the main screen.
                                if (TextUtils.isEmpty(ConfigService.getInstance().getAccessToken())) {
                                    // 未绑定账号，跳转绑定手机号页面
                                    onLoginThirdSuccessEvent(null);
                                } else {
                                    // 已绑定账号跳转首页
                                    goMainActivity();
                                }
                            }

                            @Override
                            public void onError(String errorCode, String errorMessage) {
                                // Only super runs, so a failed third-party login leaves the user
                                // on this screen without a toast from here.
                                super.onError(errorCode, errorMessage);
                            }
                        });
            }

            @Override
            public void onError(UiError uiError) {
                showShortToast("微博授权出错");
            }

            @Override
            public void onCancel() {
                showShortToast("微博授权取消");
            }
        });
    }

    /** 第三方登录成功的回调方法 */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLoginThirdSuccessEvent(LoginThirdSuccessEvent event) {
        // The event argument is never read, which is why the Weibo path calls this method directly
        // with null. It opens PhoneVerificationActivity in "bind_type_third_register" mode and
        // finishes this screen.
        goActivity(new Intent(PasswordSignInActivity.this, PhoneVerificationActivity.class)
                .putExtra("from_activity", "bind_type_third_register"));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so EventBus stops delivering to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
