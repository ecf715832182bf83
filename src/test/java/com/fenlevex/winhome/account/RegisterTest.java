package com.fenlevex.winhome.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlevex.winhome.AppTestSupport;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.MainActivity2;
import com.fenlevex.winhome.activity.PasswordSignInActivity;
import com.fenlevex.winhome.activity.PhoneSignInActivity;
import com.fenlevex.winhome.activity.PhoneVerificationActivity;
import com.fenlevex.winhome.activity.SetFamilyActivity;
import com.fenlevex.winhome.activity.SetPasswordActivity;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.stub.ApiStandIn;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import static com.fenlevex.winhome.account.AccountSteps.follow;
import static com.fenlevex.winhome.account.AccountSteps.open;
import static com.fenlevex.winhome.account.AccountSteps.refused;
import static com.fenlevex.winhome.account.AccountSteps.type;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Registering a new phone from the launch screen, and resetting a forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private static boolean seeded;
    private ApiStandIn api;

    @Before
    public void setUp() {
        api = AppTestSupport.api();
        ConfigService.getInstance().setPrivacyPolicy(false);
        if (!seeded) {
            // the cloud's region catalog, which the family address picker lists
            region(api, "810000", "000000", "香港");
            region(api, "810100", "810000", "香港岛");
            region(api, "810101", "810100", "中西区");
            seeded = true;
        }
    }

    @Test
    public void registerNewPhoneSetPasswordAndFamilyThenSignIn() {
        String phone = "13655500" + String.format("%03d", (int) (System.nanoTime() % 1000));
        PhoneSignInActivity register = open(PhoneSignInActivity.class, R.id.registerBtn);
        type(register, R.id.firstlyEt, phone);
        register.findViewById(R.id.secondlyOperationTv).performClick();
        AppTestSupport.waitFor(() -> api.smsCode(phone) != null);
        type(register, R.id.secondlyEt, api.smsCode(phone));
        register.findViewById(R.id.nextLayout).performClick();

        SetPasswordActivity password = follow(register, SetPasswordActivity.class);
        type(password, R.id.firstlyEt, "first123");
        type(password, R.id.secondlyEt, "first123");
        password.findViewById(R.id.nextLayout).performClick();

        SetFamilyActivity family = follow(password, SetFamilyActivity.class);
        type(family, R.id.firstlyEt, "新家");
        family.findViewById(R.id.secondlyEt).performClick();
        pick("香港");
        pick("香港岛");
        pick("中西区");
        assertEquals("香港-香港岛-中西区", ((TextView) family.findViewById(R.id.secondlyEt)).getText().toString());
        family.findViewById(R.id.nextLayout).performClick();
        follow(family, MainActivity2.class);
        assertEquals("新家", ConfigService.getInstance().getFamilyName());

        // signed out, the new account signs in with its password
        ConfigService.getInstance().clearUserInfo();
        PasswordSignInActivity signIn = open(PasswordSignInActivity.class, R.id.loginBtn);
        type(signIn, R.id.firstlyEt, phone);
        type(signIn, R.id.secondlyEt, "first123");
        signIn.findViewById(R.id.nextLayout).performClick();
        follow(signIn, MainActivity2.class);
        assertEquals("新家", ConfigService.getInstance().getFamilyName());
    }

    @Test
    public void forgottenPasswordResetBySmsThenSignInWithNewOne() {
        String phone = AppTestSupport.signedIn();
        ConfigService.getInstance().clearUserInfo();
        PasswordSignInActivity signIn = open(PasswordSignInActivity.class, R.id.loginBtn);
        signIn.findViewById(R.id.secondlyOperationTv).performClick();

        PhoneVerificationActivity verify = follow(signIn, PhoneVerificationActivity.class);
        type(verify, R.id.firstlyEt, phone);
        verify.findViewById(R.id.secondlyOperationTv).performClick();
        AppTestSupport.waitFor(() -> api.smsCode(phone) != null);
        type(verify, R.id.secondlyEt, api.smsCode(phone));
        verify.findViewById(R.id.nextLayout).performClick();

        SetPasswordActivity reset = follow(verify, SetPasswordActivity.class);
        type(reset, R.id.firstlyEt, "newpass99");
        type(reset, R.id.secondlyEt, "newpass99");
        reset.findViewById(R.id.nextLayout).performClick();
        AppTestSupport.waitFor(reset::isFinishing);

        // back on the sign-in screen: the old password is refused, the new one lands in main
        type(signIn, R.id.firstlyEt, phone);
        type(signIn, R.id.secondlyEt, AppTestSupport.PASSWORD);
        ShadowToast.reset();
        signIn.findViewById(R.id.nextLayout).performClick();
        AppTestSupport.waitFor(() -> "手机号或密码错误".equals(AppTestSupport.latestToast()));
        type(signIn, R.id.secondlyEt, "newpass99");
        signIn.findViewById(R.id.nextLayout).performClick();
        follow(signIn, MainActivity2.class);
    }

    @Test
    public void weiboSignInOfUnboundAccountBindsPhoneThenLandsInMain() {
        String phone = AppTestSupport.signedIn();
        ConfigService.getInstance().clearUserInfo();
        AccountSecurityTest.installApp("com.sina.weibo");
        PasswordSignInActivity signIn = open(PasswordSignInActivity.class, R.id.loginBtn);
        signIn.findViewById(R.id.blogIv).performClick();
        Intent auth = shadowOf(signIn).getNextStartedActivity();
        assertEquals("com.sina.weibo", auth.getComponent().getPackageName());
        shadowOf(signIn).receiveResult(auth, Activity.RESULT_OK,
                new Intent().putExtra("uid", "wb-" + phone).putExtra("access_token", "wb-token"));

        PhoneVerificationActivity bind = follow(signIn, PhoneVerificationActivity.class);
        type(bind, R.id.firstlyEt, phone);
        bind.findViewById(R.id.secondlyOperationTv).performClick();
        AppTestSupport.waitFor(() -> api.smsCode(phone) != null);
        type(bind, R.id.secondlyEt, api.smsCode(phone));
        bind.findViewById(R.id.nextLayout).performClick();
        follow(bind, MainActivity2.class);
        assertFalse(ConfigService.getInstance().getAccessToken().isEmpty());
    }

    @Test
    public void wrongCodeShortOrUnequalPasswordsAreRefused() {
        String phone = AppTestSupport.signedIn();
        Intent retrieve = new Intent().putExtra("from_activity", PasswordSignInActivity.class.getSimpleName());
        PhoneVerificationActivity verify = Robolectric.buildActivity(PhoneVerificationActivity.class, retrieve).setup().get();
        type(verify, R.id.firstlyEt, phone);
        type(verify, R.id.secondlyEt, "000000".equals(api.smsCode(phone)) ? "111111" : "000000");
        refused(verify, verify.getString(R.string.wrong_verification_code));

        SetPasswordActivity password = Robolectric.buildActivity(SetPasswordActivity.class).setup().get();
        type(password, R.id.firstlyEt, "abc12");
        type(password, R.id.secondlyEt, "abc12");
        refused(password, password.getString(R.string.at_least_six_characters));
        type(password, R.id.secondlyEt, "abc123456");
        type(password, R.id.firstlyEt, "abc123");
        refused(password, password.getString(R.string.passwords_should_be_same));
    }

    private static void region(ApiStandIn api, String code, String parent, String name) {
        JsonObject r = new JsonObject();
        r.addProperty("criCode", code);
        r.addProperty("parentCode", parent);
        r.addProperty("criShortName", name);
        r.addProperty("criName", name);
        api.seed("region", r);
    }

    /** Taps a row of the region picker once its list shows it. */
    private static void pick(String name) {
        Dialog picker = ShadowDialog.getLatestDialog();
        View root = picker.getWindow().getDecorView();
        View[] row = new View[1];
        AppTestSupport.waitFor(() -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            row[0] = rowOf(root, name);
            return row[0] != null;
        });
        row[0].performClick();
        AppTestSupport.waitFor(() -> true);
    }

    private static View rowOf(View view, String name) {
        if (!view.isShown()) {
            return null;
        }
        if (view.getParent() instanceof RecyclerView && findText(view, name)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = rowOf(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean findText(View view, String name) {
        if (view instanceof TextView && name.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (findText(((ViewGroup) view).getChildAt(i), name)) {
                    return true;
                }
            }
        }
        return false;
    }
}
