/*
 * Runs the phone sign-in screen: the user enters a phone number, taps to get an SMS code, and
 * signs in with that code, or switches to password sign-in, WeChat or Weibo. onCreate sets the
 * layout, binds the views, registers on the default EventBus and prepares the inputs and both
 * social SDKs; onDestroy unregisters and stops a running countdown. Taps arrive through
 * onViewClicked, which dispatches by view id. Results from the server choose the next screen: the
 * main screen on success, a password or family setup screen for two error codes, and phone
 * verification after a Weibo login with no token or on a LoginThirdSuccessEvent.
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
import com.fenlevex.winhome.notification.NotificationManager;
import com.fenlevex.winhome.notification.NotificationManagerImpl;
import com.fenlevex.winhome.utils.InputUtils;
import com.fenlevex.winhome.utils.ToastUtils;
import com.fenlevex.winhome.widget.CountDownTextview;

import de.greenrobot.event.ThreadMode;
import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import retrofit2.Call;

public class PhoneSignInActivity extends BaseActivity {


  private final String TAG = PhoneSignInActivity.class.getSimpleName();
  private IWBAPI mWBAPI;

  /**
   * Sent as the from_activity extra when opening PhoneVerificationActivity after a third-party
   * login.
   */
  public static final String BIND_TYPE_THIRD_REGISTER = "bind_type_third_register";

  /**
   * These view fields are filled by ButterKnife.bind in onCreate and set back to null by the
   * binding's unbind.
   */
  ImageView cancelBtn;
  TextView otherChoiceLoginTv;
  EditText firstlyEt;
  CountDownTextview secondlyOperationTv;
  EditText secondlyEt;
  ImageView wechatIv;
  ImageView blogIv;
  TextView navigationTitleTv;
  RelativeLayout nextLayout;
  TextView titleTv;
  private NotificationManager notificationManager;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fragment_login);
    // bind has to come after setContentView so the views exist, and before initView, which reads
    // these fields.
    ButterKnife.bind(this);
    // Registering here is what lets onLoginThirdSuccessEvent receive posted events; onDestroy
    // unregisters it.
    EventBus.getDefault().register(this);
    transparentStateBar();

    notificationManager = NotificationManagerImpl.getInstance();
    initView();
  }

  private void initView() {
    // The phone field is capped at 11 characters; the code field below is numeric and capped at
    // 10.
    InputFilter[] inputFilters = new InputFilter[1];
    inputFilters[0] = new InputFilter.LengthFilter(11);
    firstlyEt.setFilters(inputFilters);
    secondlyOperationTv.setText(R.string.verification_code);
    secondlyEt.setHint(R.string.please_enter_verify_code);
    secondlyEt.setInputType(InputType.TYPE_CLASS_NUMBER);
    InputFilter[] filters = new InputFilter[1];
    filters[0] = new InputFilter.LengthFilter(10);
    secondlyEt.setFilters(filters);
    navigationTitleTv.setText(R.string.register);
    otherChoiceLoginTv.setText(R.string.password_login_with_underscore);
    otherChoiceLoginTv.setVisibility(View.VISIBLE);
    wechatIv.setVisibility(View.VISIBLE);
    blogIv.setVisibility(View.VISIBLE);

    // startAuth uses the mWBAPI created here, so Weibo has to be set up before the Weibo icon can
    // be used.
    initWeibSDK();
    FenlevexSmart.getMyApplication().registerToWX();
  }

  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.cancelBtn:
        finish();
        break;
      case R.id.otherChoiceLoginTv:
        Intent intent = new Intent(this, PasswordSignInActivity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(0, R.anim.out_to_right);
        break;
      case R.id.secondlyOperationTv:
        // A new code is requested only when the countdown is not running, so taps during the
        // countdown do nothing.
        if (secondlyOperationTv.isFinish()) {
          requestVerificationCode();
        }
        break;
      case R.id.wechatIv:
        // A false result from openWXApp is handled as WeChat being unavailable, and the auth
        // request is sent only when WeChat opens.
        boolean isOpen = FenlevexSmart.getMyApplication().wxApi.openWXApp();
        if (!isOpen) {
          notificationManager.showTopNotification("请安装微信后重试！");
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
        signIn();
    }
  }


  /**
   * The phone format is checked locally first, so no request goes out for a bad number; the return
   * value only says whether a request was sent, not whether it succeeded.
   */
  private boolean requestVerificationCode() {
    final String phone = firstlyEt.getText().toString().trim();
    if (!InputUtils.isPhoneFormat(phone)) {
      notificationManager.showTopNotification(getString(R.string.wrong_phone_number));
      return false;
    }
    NetworkManager.requestVerificationCode(phone, "1",
        new NetworkManager.ApiCallback<Object>() {
          @Override
          public void onSuccess(Object res) {
            // The response can arrive after the screen has closed, and returning here avoids
            // starting the countdown on a destroyed activity.
            if (isDestroyed()) {
              return;
            }
            // The countdown starts only after the server confirms, so a failed request leaves the
            // button ready for another tap.
            secondlyOperationTv.start();
            notificationManager.showTopNotification(
                getString(R.string.verification_code_sent));
          }

          @Override
          public void onError(String code, String msg) {
            showShortToast(msg);
          }
        });
    return true;
  }

  private void signIn() {
    // Sign-in with loginType 1 sends the SMS code in the password field.
    SignInBody signInBody = new SignInBody();
    signInBody.loginType = 1;
    signInBody.phone = firstlyEt.getText().toString().trim();
    signInBody.password = secondlyEt.getText().toString().trim();
    AccountManagerImpl.getInstance().signIn(signInBody,
        new NetworkManager.ApiCallback<LoginResponse>() {
          @Override
          public void onSuccess(LoginResponse res) {
            Intent intent = new Intent(PhoneSignInActivity.this, MainActivity2.class);
            // NEW_TASK together with CLEAR_TASK removes this activity and the rest of the back
            // stack, so Back from the main screen does not return here.
            intent.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
          }

          @Override
          public void onError(String code, String msg) {
            // missing_password goes to SetPasswordActivity and missing_address goes to
            // SetFamilyActivity, and both close this screen; any other code shows the server's
            // message.
            if ("missing_password".equals(code)) {
              Intent intent = new Intent(PhoneSignInActivity.this, SetPasswordActivity.class);
              startActivity(intent);
              finish();
            } else if ("missing_address".equals(code)) {
              Intent intent = new Intent(PhoneSignInActivity.this, SetFamilyActivity.class);
              startActivity(intent);
              finish();
            } else {
              NotificationManagerImpl.getInstance().showTopNotification(msg);
            }
          }

          @Override
          public void onFailure(Call<CommonResponse<LoginResponse>> call, Throwable t) {
            ToastUtils.showToast(getString(R.string.login_failed));
          }
        });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The Weibo authorize flow returns its result here, and forwarding it to authorizeCallback is
    // what lets the listener in startAuth report success, error or cancel. Other request codes are
    // ignored.
    switch (requestCode) {
      case 32973:          // Weibo SDK authorization request
        mWBAPI.authorizeCallback(this, requestCode, resultCode, data);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
    // The countdown is cancelled only while it is still running, so it stops updating a view that
    // is being destroyed.
    if (!secondlyOperationTv.isFinish()) {
      secondlyOperationTv.cancel();
    }
  }

  private void initWeibSDK() {
    // The app key and redirect URL given here are the ones Weibo uses when authorize runs.
    AuthInfo authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY",
        "https://www.sina.com", "");
    mWBAPI = WBAPIFactory.createWBAPI(this);
    mWBAPI.registerApp(this, authInfo);
  }

  private void startAuth() {
    // On success, the Weibo access token and uid go to the server's third-party login; error and
    // cancel only show a toast.
    mWBAPI.authorize(this, new WbAuthListener() {
      @Override
      public void onComplete(Oauth2AccessToken oauth2AccessToken) {
        showShortToast("微博授权成功");
        AccountManagerImpl.getInstance().loginThird("sinablog"
            , oauth2AccessToken.getAccessToken(), oauth2AccessToken.getUid(),
            new NetworkManager.ApiCallback<LoginResponse>() {
              @Override
              public void onSuccess(LoginResponse res) {
                super.onSuccess(res);
                // After loginThird succeeds, a non-empty token from ConfigService opens the main
                // screen. An empty token goes to phone verification through the event handler,
                // called directly with null.
                if (!TextUtils.isEmpty(
                    ConfigService.getInstance().getAccessToken())) {
                  // The application context is used here with NEW_TASK, which Android requires
                  // when starting an activity from a non-activity context.
                  Intent intent = new Intent(FenlevexSmart.getAppContext(),
                      MainActivity2.class);
                  intent.setFlags(
                      Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                  startActivity(intent);
                } else {
                  onLoginThirdSuccessEvent(null);
                }
              }

              @Override
              public void onError(String code, String msg) {
                super.onError(code, msg);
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

  /**
   * MainThread delivery lets this start an activity whichever thread posted the event; the event
   * object is never read, which is why startAuth can pass null.
   */
  @Subscribe(threadMode = ThreadMode.MainThread)
  public void onLoginThirdSuccessEvent(LoginThirdSuccessEvent event) {
    Intent intent = new Intent(this, PhoneVerificationActivity.class);
    intent.putExtra("from_activity", BIND_TYPE_THIRD_REGISTER);
    // finish runs after the new screen starts, so Back from verification does not return to this
    // screen.
    goActivity(intent);
    finish();
  }
}
