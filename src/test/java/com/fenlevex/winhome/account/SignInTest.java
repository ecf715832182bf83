package com.fenlevex.winhome.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fenlevex.winhome.AppTestSupport;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.MainActivity2;
import com.fenlevex.winhome.activity.PasswordSignInActivity;
import com.fenlevex.winhome.activity.PhoneSignInActivity;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.stub.ApiStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import static com.fenlevex.winhome.account.AccountSteps.open;
import static com.fenlevex.winhome.account.AccountSteps.refused;
import static com.fenlevex.winhome.account.AccountSteps.type;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Sign-in from the launch screen: by phone and password, by phone and SMS code, and refusals. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private ApiStandIn api;
    private String phone;

    @Before
    public void setUp() {
        api = AppTestSupport.api();
        phone = AppTestSupport.signedIn();
        // a device that has not signed in yet, past the privacy policy
        ConfigService.getInstance().clearUserInfo();
        ConfigService.getInstance().setPrivacyPolicy(false);
    }

    @Test
    public void passwordSignInLandsInMain() {
        PasswordSignInActivity signIn = open(PasswordSignInActivity.class, R.id.loginBtn);
        type(signIn, R.id.firstlyEt, phone);
        type(signIn, R.id.secondlyEt, AppTestSupport.PASSWORD);
        signIn.findViewById(R.id.nextLayout).performClick();

        landsInMain(signIn);
    }

    @Test
    public void smsCodeSignInLandsInMain() {
        PhoneSignInActivity signIn = open(PhoneSignInActivity.class, R.id.registerBtn);
        type(signIn, R.id.firstlyEt, phone);
        signIn.findViewById(R.id.secondlyOperationTv).performClick();
        AppTestSupport.waitFor(() -> api.smsCode(phone) != null);
        type(signIn, R.id.secondlyEt, api.smsCode(phone));
        signIn.findViewById(R.id.nextLayout).performClick();

        landsInMain(signIn);
    }

    @Test
    public void wrongPasswordOrEmptyFieldShowsMessageAndStays() {
        PasswordSignInActivity signIn = open(PasswordSignInActivity.class, R.id.loginBtn);
        type(signIn, R.id.firstlyEt, phone);
        type(signIn, R.id.secondlyEt, "wrong-pass");
        refused(signIn, "手机号或密码错误");
        type(signIn, R.id.firstlyEt, "");
        type(signIn, R.id.secondlyEt, AppTestSupport.PASSWORD);
        refused(signIn, "请输入手机号");

        PhoneSignInActivity byCode = open(PhoneSignInActivity.class, R.id.registerBtn);
        type(byCode, R.id.firstlyEt, phone);
        refused(byCode, "验证码错误");
    }

    private static void landsInMain(Activity signIn) {
        AppTestSupport.waitFor(() -> shadowOf(signIn).peekNextStartedActivity() != null);
        Intent next = shadowOf(signIn).getNextStartedActivity();
        assertEquals(MainActivity2.class.getName(), next.getComponent().getClassName());
        assertFalse(ConfigService.getInstance().getAccessToken().isEmpty());
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class, next).setup().get();
        android.widget.TextView title = main.findViewById(R.id.am_tv_title);
        AppTestSupport.waitFor(() -> "我的家".contentEquals(title.getText()));
    }
}
