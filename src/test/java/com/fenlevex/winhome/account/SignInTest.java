/*
 * Tests sign-in from the launch screen under Robolectric. setUp takes the phone of an account with
 * AppTestSupport.PASSWORD and then clears the local session. The tests sign in by password, sign
 * in by SMS code, check the refusal toasts, and follow a WeChat sign-in of an unbound account to
 * phone binding; landsInMain checks that a sign-in reaches main with a token.
 */
package com.fenlevex.winhome.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fenlevex.winhome.AppTestSupport;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.MainActivity2;
import com.fenlevex.winhome.activity.PasswordSignInActivity;
import com.fenlevex.winhome.activity.PhoneSignInActivity;
import com.fenlevex.winhome.activity.PhoneVerificationActivity;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import static com.fenlevex.winhome.AppTestSupport.type;
import static com.fenlevex.winhome.AppTestSupport.follow;
import static com.fenlevex.winhome.account.AccountSteps.installApp;
import static com.fenlevex.winhome.account.AccountSteps.open;
import static com.fenlevex.winhome.account.AccountSteps.passwordSignIn;
import static com.fenlevex.winhome.account.AccountSteps.phoneAndCode;
import static com.fenlevex.winhome.account.AccountSteps.refused;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Sign-in from the launch screen: by phone and password, by phone and SMS code, and refusals. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private String phone;

    @Before
    public void setUp() {
        // Later signed in with AppTestSupport.PASSWORD, so this phone names an account that
        // already has that password.
        phone = AppTestSupport.signedIn();
        // a device that has not signed in yet, past the privacy policy
        ConfigService.getInstance().clearUserInfo();
        ConfigService.getInstance().setPrivacyPolicy(false);
    }

    @Test
    public void passwordSignInLandsInMain() {
        landsInMain(passwordSignIn(phone, AppTestSupport.PASSWORD));
    }

    @Test
    public void smsCodeSignInLandsInMain() {
        PhoneSignInActivity signIn = open(PhoneSignInActivity.class, R.id.registerBtn);
        // For an existing phone the code screen signs in and goes to main, where a new phone would
        // go on to password setup.
        phoneAndCode(signIn, phone);
        landsInMain(signIn);
    }

    @Test
    public void wrongPasswordOrEmptyFieldShowsMessageAndStays() {
        PasswordSignInActivity signIn = open(PasswordSignInActivity.class, R.id.loginBtn);
        type(signIn, R.id.firstlyEt, phone);
        type(signIn, R.id.secondlyEt, "wrong-pass");
        refused(signIn, "手机号或密码错误");
        // An empty phone is refused before the password matters.
        type(signIn, R.id.firstlyEt, "");
        type(signIn, R.id.secondlyEt, AppTestSupport.PASSWORD);
        refused(signIn, "请输入手机号");

        PhoneSignInActivity byCode = open(PhoneSignInActivity.class, R.id.registerBtn);
        type(byCode, R.id.firstlyEt, phone);
        // With no code requested or typed, next is refused with the wrong-code message.
        refused(byCode, "验证码错误");
    }

    @Test
    public void weChatSignInOfUnboundAccountGoesToPhoneBinding() {
        installApp("com.tencent.mm");
        // The WeChat user id is wx-new- plus the phone, e.g. wx-new-13912345678, which the test
        // expects to be unbound.
        WXAPIFactory.signedInUser = "wx-new-" + phone;
        PasswordSignInActivity signIn = open(PasswordSignInActivity.class, R.id.loginBtn);
        signIn.findViewById(R.id.wechatIv).performClick();
        // WeChat answers to the app's WXEntryActivity; an account not bound yet goes to phone binding
        Intent answer = AppTestSupport.started(signIn, WXEntryActivity.class);
        // The next recorded launch must carry skit_wx_login as its wx.auth.state extra.
        assertEquals("skit_wx_login", shadowOf(signIn).getNextStartedActivity().getStringExtra("wx.auth.state"));
        // the launch of WeChat that came first (openWXApp) is no answer to wait for
        shadowOf(signIn).clearNextStartedActivities();
        // Starts WXEntryActivity by hand with WeChat's answer; the binding screen is then followed
        // from signIn.
        WXEntryActivity entry = AppTestSupport.start(WXEntryActivity.class, answer);
        PhoneVerificationActivity bind = follow(signIn, PhoneVerificationActivity.class);
        assertEquals("bind_type_third_register", bind.getIntent().getStringExtra("from_activity"));
        // Once binding starts, both the entry screen and the sign-in screen must close.
        assertTrue(entry.isFinishing() && signIn.isFinishing());
    }

    /**
     * Expects a MainActivity2 launch and a stored token, then builds main from that Intent and
     * waits for the 我的家 title.
     */
    private static void landsInMain(Activity signIn) {
        Intent next = AppTestSupport.started(signIn, MainActivity2.class);
        assertFalse(ConfigService.getInstance().getAccessToken().isEmpty());
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class, next).setup().get();
        android.widget.TextView title = main.findViewById(R.id.am_tv_title);
        AppTestSupport.waitFor(() -> "我的家".contentEquals(title.getText()));
    }
}
