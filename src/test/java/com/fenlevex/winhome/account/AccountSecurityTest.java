package com.fenlevex.winhome.account;

import static com.fenlevex.winhome.account.AccountSteps.follow;
import static com.fenlevex.winhome.account.AccountSteps.open;
import static com.fenlevex.winhome.account.AccountSteps.refused;
import static com.fenlevex.winhome.account.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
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
import com.fenlevex.winhome.utils.ClickUtils;
import com.google.gson.JsonObject;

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
    private String phone;
    private SettingActivity settings;

    @Before
    public void setUp() {
        api = AppTestSupport.api();
        phone = AppTestSupport.signedIn();
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        main.findViewById(R.id.homeBottomBarItem3).performClick();
        main.findViewById(R.id.lfp_rl_setting).performClick();
        settings = follow(main, SettingActivity.class);
    }

    private AccountActivity account() {
        tap(settings, R.id.as_rl_account);
        return follow(settings, AccountActivity.class);
    }

    @Test
    public void signOutReturnsToLaunchScreen() {
        tap(settings, R.id.as_tv_sign_out);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        StartActivity start = follow(settings, StartActivity.class);
        assertEquals("", ConfigService.getInstance().getAccessToken());
        assertEquals(StartActivity.class, start.getClass());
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
        refused(change, R.id.acp_tv_commit, "密码长度不小于6位");
        type(change, R.id.acp_et_password, "changed77");
        change.findViewById(R.id.acp_tv_commit).performClick();

        AppTestSupport.waitFor(change::isFinishing);
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), start.getComponent().getClassName());
        ConfigService.getInstance().setPrivacyPolicy(false);
        PasswordSignInActivity signIn = open(PasswordSignInActivity.class, R.id.loginBtn);
        type(signIn, R.id.firstlyEt, phone);
        type(signIn, R.id.secondlyEt, "changed77");
        signIn.findViewById(R.id.nextLayout).performClick();
        follow(signIn, MainActivity2.class);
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
        shadowOf(account).receiveResult(auth, Activity.RESULT_OK,
                new Intent().putExtra("uid", "wb-" + phone).putExtra("access_token", "wb-token"));
        AppTestSupport.waitFor(() -> !"未绑定".contentEquals(weibo.getText()));

        tap(account, R.id.api_rl_wb);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        AppTestSupport.waitFor(() -> "未绑定".contentEquals(weibo.getText()));
    }

    @Test
    public void wechatIsUnboundThenBindingAsksWeChat() {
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
        AppTestSupport.waitFor(() -> {
            tap(account, R.id.api_rl_wx);
            return "请安装微信后重试！".equals(AppTestSupport.latestToast());
        });
        installApp("com.tencent.mm");
        tap(account, R.id.api_rl_wx);
        Intent auth = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", auth.getComponent().getPackageName());
        assertEquals("snsapi_userinfo", auth.getStringExtra("wx.auth.scope"));
        assertTrue(FenlevexSmart.getMyApplication().isBindWX);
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
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        follow(close, StartActivity.class);
        assertEquals("", ConfigService.getInstance().getAccessToken());

        ConfigService.getInstance().setPrivacyPolicy(false);
        PasswordSignInActivity signIn = open(PasswordSignInActivity.class, R.id.loginBtn);
        type(signIn, R.id.firstlyEt, phone);
        type(signIn, R.id.secondlyEt, AppTestSupport.PASSWORD);
        ShadowToast.reset();
        signIn.findViewById(R.id.nextLayout).performClick();
        AppTestSupport.waitFor(() -> "手机号或密码错误".equals(AppTestSupport.latestToast()));
        assertFalse(signIn.isFinishing());
    }

    /** A tap as a user makes it, not within the half second ClickUtils drops as a double tap. */
    private static void tap(Activity screen, int id) {
        try {
            java.lang.reflect.Field last = ClickUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        screen.findViewById(id).performClick();
        AppTestSupport.waitFor(() -> true);
    }

    /** Another app on the phone, which the app starts by its launcher entry. */
    static void installApp(String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".MainActivity";
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
        PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launcher, info);
    }
}
