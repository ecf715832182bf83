package com.fenlevex.winhome.account;

import static com.fenlevex.winhome.AppTestSupport.follow;
import static com.fenlevex.winhome.AppTestSupport.tap;
import static com.fenlevex.winhome.AppTestSupport.type;
import static com.fenlevex.winhome.account.AccountSteps.installApp;
import static com.fenlevex.winhome.account.AccountSteps.passwordSignIn;
import static com.fenlevex.winhome.account.AccountSteps.refused;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.fenlevex.winhome.AppTestSupport;
import com.fenlevex.winhome.FenlevexSmart;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.AccountActivity;
import com.fenlevex.winhome.activity.ChangePasswordActivity;
import com.fenlevex.winhome.activity.CloseAccountActivity;
import com.fenlevex.winhome.activity.MainActivity2;
import com.fenlevex.winhome.activity.PasswordSignInActivity;
import com.fenlevex.winhome.activity.SettingActivity;
import com.fenlevex.winhome.activity.StartActivity;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.dialog.CommonDialog;
import com.fenlevex.winhome.stub.ApiStandIn;
import com.fenlevex.winhome.wxapi.WXEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings and account security: password, third-party accounts, closing the account, sign-out. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest {

    private ApiStandIn api;
    /**
     * Phone number of this test's user, used to read its SMS codes and to sign in again.
     */
    private String phone;
    private SettingActivity settings;

    @Before
    public void setUp() {
        api = AppTestSupport.api();
        phone = AppTestSupport.signedIn();
        // Built straight through Robolectric rather than start(), so AppTestSupport.controller has
        // no controller for it.
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        main.findViewById(R.id.homeBottomBarItem3).performClick();
        main.findViewById(R.id.lfp_rl_setting).performClick();
        // follow waits until the main screen has started settings, checks the type, then creates
        // and resumes it.
        settings = follow(main, SettingActivity.class);
    }

    /**
     * Opens a new account screen from settings on each call; because follow goes through start(),
     * its controller can be paused and resumed later.
     */
    private AccountActivity account() {
        tap(settings, R.id.as_rl_account);
        return follow(settings, AccountActivity.class);
    }

    @Test
    public void signOutReturnsToLaunchScreen() {
        tap(settings, R.id.as_tv_sign_out);
        // Confirms the sign-out dialog; the token left empty afterwards shows the session was
        // dropped.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        follow(settings, StartActivity.class);
        assertEquals("", ConfigService.getInstance().getAccessToken());
    }

    @Test
    public void passwordIsChangedBySmsCodeThenSignInWithIt() {
        AccountActivity account = account();
        tap(account, R.id.api_rl_update_password);
        ChangePasswordActivity change = follow(account, ChangePasswordActivity.class);
        change.findViewById(R.id.acp_tv_get).performClick();
        AppTestSupport.waitFor(() -> api.smsCode(phone) != null);
        type(change, R.id.acp_et_code, api.smsCode(phone));
        type(change, R.id.acp_et_password, "abc12");
        // abc12 has five characters, so the commit must be turned away with the length message.
        refused(change, R.id.acp_tv_commit, "密码长度不小于6位");
        type(change, R.id.acp_et_password, "changed77");
        change.findViewById(R.id.acp_tv_commit).performClick();

        AppTestSupport.waitFor(change::isFinishing);
        // The launch screen is taken from the application's started intents, not from those of
        // change.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), start.getComponent().getClassName());
        ConfigService.getInstance().setPrivacyPolicy(false);
        follow(passwordSignIn(phone, "changed77"), MainActivity2.class);
    }

    @Test
    public void weiboIsBoundThenUnbound() {
        installApp("com.sina.weibo");
        AccountActivity account = account();
        TextView weibo = account.findViewById(R.id.api_tv_wb_name);
        assertEquals("未绑定", weibo.getText().toString());

        tap(account, R.id.api_rl_wb);
        Intent auth = shadowOf(account).getNextStartedActivity();
        assertEquals("com.sina.weibo", auth.getComponent().getPackageName());
        // Answers the authorisation as the Weibo app would, with a uid built from the phone so
        // each test's user gets its own.
        shadowOf(account).receiveResult(auth, Activity.RESULT_OK,
                new Intent().putExtra("uid", "wb-" + phone).putExtra("access_token", "wb-token"));
        AppTestSupport.waitFor(() -> !"未绑定".contentEquals(weibo.getText()));

        // On a bound account the same row asks for confirmation and then unbinds.
        tap(account, R.id.api_rl_wb);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        AppTestSupport.waitFor(() -> "未绑定".contentEquals(weibo.getText()));
    }

    @Test
    public void wechatIsUnboundThenBindingAsksWeChat() {
        // Seeds a WeChat binding for this user so the account screen shows it as bound when it
        // loads.
        JsonObject bound = new JsonObject();
        bound.addProperty("userId", ConfigService.getInstance().getUserId());
        bound.addProperty("accTypeEnum", "wechat");
        bound.addProperty("openId", "wx-" + phone);
        bound.addProperty("name", "微信用户");
        api.seed("third", bound);
        AccountActivity account = account();
        TextView wechat = account.findViewById(R.id.api_tv_wx_name);
        AppTestSupport.waitFor(() -> "微信用户".contentEquals(wechat.getText()));

        tap(account, R.id.api_rl_wx);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        AppTestSupport.waitFor(() -> "未绑定".contentEquals(wechat.getText()));
        // unbound: a tap asks WeChat to sign in, which needs the WeChat app
        ShadowToast.reset();
        // The tap sits inside the condition, so it is repeated each round until the install prompt
        // toast shows or ten seconds pass.
        AppTestSupport.waitFor(() -> {
            tap(account, R.id.api_rl_wx);
            return "请安装微信后重试！".equals(AppTestSupport.latestToast());
        });
        installApp("com.tencent.mm");
        // Picks the WeChat user that signs in, in the same wx-plus-phone form as the seeded
        // binding.
        WXAPIFactory.signedInUser = "wx-" + phone;
        tap(account, R.id.api_rl_wx);
        // WeChat answers to the app's WXEntryActivity, which binds; back on the account screen it shows
        Intent answer = AppTestSupport.started(account, WXEntryActivity.class);
        Intent auth = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", auth.getComponent().getPackageName());
        assertEquals("snsapi_userinfo", auth.getStringExtra("wx.auth.scope"));
        // isBindWX stays set while the binding waits for WeChat's answer and is cleared once
        // WXEntryActivity has handled it.
        assertTrue(FenlevexSmart.getMyApplication().isBindWX);
        // Pausing now and resuming once the entry screen has finished mirrors the user coming back
        // to the account screen, where the new name must then appear.
        AppTestSupport.controller(account).pause();
        WXEntryActivity entry = AppTestSupport.start(WXEntryActivity.class, answer);
        AppTestSupport.waitFor(entry::isFinishing);
        assertFalse(FenlevexSmart.getMyApplication().isBindWX);
        AppTestSupport.controller(account).resume();
        AppTestSupport.waitFor(() -> !"未绑定".contentEquals(wechat.getText()));
    }

    @Test
    public void closedAccountCannotSignInAgain() {
        AccountActivity account = account();
        tap(account, R.id.api_rl_close_account);
        CloseAccountActivity close = follow(account, CloseAccountActivity.class);
        tap(close, R.id.acp_tv_next);
        tap(close, R.id.acp_tv_get);
        AppTestSupport.waitFor(() -> api.smsCode(phone) != null);
        type(close, R.id.acp_et_code, api.smsCode(phone));
        close.findViewById(R.id.acp_tv_commit).performClick();
        // The commit's reply arrives asynchronously, so the confirmation dialog is awaited before
        // it is confirmed.
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        follow(close, StartActivity.class);
        assertEquals("", ConfigService.getInstance().getAccessToken());

        ConfigService.getInstance().setPrivacyPolicy(false);
        // Clears earlier toasts so latestToast can only report the sign-in refusal.
        ShadowToast.reset();
        PasswordSignInActivity signIn = passwordSignIn(phone, AppTestSupport.PASSWORD);
        AppTestSupport.waitFor(() -> "手机号或密码错误".equals(AppTestSupport.latestToast()));
        // A refused sign-in leaves the sign-in screen open.
        assertFalse(signIn.isFinishing());
    }
}
