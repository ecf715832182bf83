/*
 * Tests account creation and recovery from the launch screen under Robolectric against the
 * ApiStandIn cloud. setUp clears the privacy-policy flag and seeds a three-level region catalog
 * for the family address picker. The tests walk registration through password and family setup, a
 * password reset by SMS code, a Weibo sign-in that binds a phone, refusals of bad codes and
 * passwords, and the picker's reopening at a picked area. Screens are reached by taps and followed
 * in order.
 */
package com.fenlevex.winhome.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import static com.fenlevex.winhome.AppTestSupport.follow;
import static com.fenlevex.winhome.AppTestSupport.type;
import static com.fenlevex.winhome.account.AccountSteps.installApp;
import static com.fenlevex.winhome.account.AccountSteps.open;
import static com.fenlevex.winhome.account.AccountSteps.passwordSignIn;
import static com.fenlevex.winhome.account.AccountSteps.phoneAndCode;
import static com.fenlevex.winhome.account.AccountSteps.refused;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Registering a new phone from the launch screen, and resetting a forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * Static, so the three region rows are seeded on the first setUp only while the flag stays
     * set.
     */
    private static boolean seeded;
    private ApiStandIn api;

    @Before
    public void setUp() {
        api = AppTestSupport.api();
        ConfigService.getInstance().setPrivacyPolicy(false);
        if (!seeded) {
            // the cloud's region catalog, which the family address picker lists
            AppTestSupport.seedRegion("810000", "000000", "香港", "香港");
            // Each row's second code repeats the first code of the row above, chaining 810101 to
            // 810100 to 810000 into the picker's three levels.
            AppTestSupport.seedRegion("810100", "810000", "香港岛", "香港岛");
            AppTestSupport.seedRegion("810101", "810100", "中西区", "中西区");
            seeded = true;
        }
    }

    @Test
    public void registerNewPhoneSetPasswordAndFamilyThenSignIn() {
        // 13655500 plus the nanosecond clock modulo 1000, padded to three digits: a clock ending
        // in 042 gives 13655500042.
        String phone = "13655500" + String.format("%03d", (int) (System.nanoTime() % 1000));
        PhoneSignInActivity register = open(PhoneSignInActivity.class, R.id.registerBtn);
        // For this new phone the code screen moves on to password setup rather than to main.
        phoneAndCode(register, phone);

        SetPasswordActivity password = follow(register, SetPasswordActivity.class);
        type(password, R.id.firstlyEt, "first123");
        type(password, R.id.secondlyEt, "first123");
        password.findViewById(R.id.nextLayout).performClick();

        SetFamilyActivity family = follow(password, SetFamilyActivity.class);
        type(family, R.id.firstlyEt, "新家");
        family.findViewById(R.id.secondlyEt).performClick();
        // Picks one level at a time; the field then shows the three names joined by hyphens.
        AppTestSupport.pickRegion("香港");
        AppTestSupport.pickRegion("香港岛");
        AppTestSupport.pickRegion("中西区");
        assertEquals("香港-香港岛-中西区", ((TextView) family.findViewById(R.id.secondlyEt)).getText().toString());
        family.findViewById(R.id.nextLayout).performClick();
        follow(family, MainActivity2.class);
        assertEquals("新家", ConfigService.getInstance().getFamilyName());

        // signed out, the new account signs in with its password
        ConfigService.getInstance().clearUserInfo();
        // Signs back in with the password chosen above, not AppTestSupport.PASSWORD.
        follow(passwordSignIn(phone, "first123"), MainActivity2.class);
        assertEquals("新家", ConfigService.getInstance().getFamilyName());
    }

    @Test
    public void forgottenPasswordResetBySmsThenSignInWithNewOne() {
        // signedIn only supplies an existing phone; clearUserInfo then leaves the device signed
        // out.
        String phone = AppTestSupport.signedIn();
        ConfigService.getInstance().clearUserInfo();
        PasswordSignInActivity signIn = open(PasswordSignInActivity.class, R.id.loginBtn);
        signIn.findViewById(R.id.secondlyOperationTv).performClick();

        PhoneVerificationActivity verify = follow(signIn, PhoneVerificationActivity.class);
        phoneAndCode(verify, phone);

        SetPasswordActivity reset = follow(verify, SetPasswordActivity.class);
        type(reset, R.id.firstlyEt, "newpass99");
        type(reset, R.id.secondlyEt, "newpass99");
        reset.findViewById(R.id.nextLayout).performClick();
        AppTestSupport.waitFor(reset::isFinishing);

        // back on the sign-in screen: the old password is refused, the new one lands in main
        type(signIn, R.id.firstlyEt, phone);
        type(signIn, R.id.secondlyEt, AppTestSupport.PASSWORD);
        // The toast record is reset so the wrong-password toast awaited next comes from this tap.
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
        // Gives the Weibo package a launcher entry so the app can find and start it for
        // authorization.
        installApp("com.sina.weibo");
        PasswordSignInActivity signIn = open(PasswordSignInActivity.class, R.id.loginBtn);
        signIn.findViewById(R.id.blogIv).performClick();
        Intent auth = shadowOf(signIn).getNextStartedActivity();
        assertEquals("com.sina.weibo", auth.getComponent().getPackageName());
        // Answers the started authorization with RESULT_OK and uid and access_token extras; the
        // test then expects phone verification, where binding the phone lands in main.
        shadowOf(signIn).receiveResult(auth, Activity.RESULT_OK,
                new Intent().putExtra("uid", "wb-" + phone).putExtra("access_token", "wb-token"));

        PhoneVerificationActivity bind = follow(signIn, PhoneVerificationActivity.class);
        phoneAndCode(bind, phone);
        follow(bind, MainActivity2.class);
        assertFalse(ConfigService.getInstance().getAccessToken().isEmpty());
    }

    @Test
    public void wrongCodeShortOrUnequalPasswordsAreRefused() {
        String phone = AppTestSupport.signedIn();
        // Opens verification directly with from_activity naming the password sign-in screen.
        Intent retrieve = new Intent().putExtra("from_activity", PasswordSignInActivity.class.getSimpleName());
        PhoneVerificationActivity verify = Robolectric.buildActivity(PhoneVerificationActivity.class, retrieve).setup().get();
        type(verify, R.id.firstlyEt, phone);
        // Types a code unequal to the stored one: 111111 if that is 000000, otherwise 000000,
        // which also covers no stored code, since equals on null is false.
        type(verify, R.id.secondlyEt, "000000".equals(api.smsCode(phone)) ? "111111" : "000000");
        refused(verify, verify.getString(R.string.wrong_verification_code));

        SetPasswordActivity password = Robolectric.buildActivity(SetPasswordActivity.class).setup().get();
        // Five characters, below the six the refusal message names.
        type(password, R.id.firstlyEt, "abc12");
        type(password, R.id.secondlyEt, "abc12");
        refused(password, password.getString(R.string.at_least_six_characters));
        // The second field changes first; the first then becomes abc123, long enough but
        // different, so only the equality check can refuse.
        type(password, R.id.secondlyEt, "abc123456");
        type(password, R.id.firstlyEt, "abc123");
        refused(password, password.getString(R.string.passwords_should_be_same));
    }

    @Test
    public void familyAddressPickerReopensAtThePickedPlaceAfterAProvinceWasTappedAndLeft() {
        // A second top-level region, so the loop taps both another province and the picked one.
        AppTestSupport.seedRegion("820000", "000000", "澳门", "澳门");
        AppTestSupport.signedIn();
        SetFamilyActivity family = Robolectric.buildActivity(SetFamilyActivity.class).setup().get();
        TextView address = family.findViewById(R.id.secondlyEt);
        address.performClick();
        AppTestSupport.pickRegion("香港");
        AppTestSupport.pickRegion("香港岛");
        AppTestSupport.pickRegion("中西区");
        Dialog picker = ShadowDialog.getLatestDialog();
        for (String province : new String[] {"澳门", "香港"}) {
            // reopened at 中西区, the user taps a province in the first tab, its cities come, and back leaves
            address.performClick();
            // Taps the 香港 tab through its parent view to show the province list again.
            AppTestSupport.tap((View) AppTestSupport.find(picker.findViewById(R.id.tablayout), "香港").getParent());
            AppTestSupport.tap(AppTestSupport.clickable(AppTestSupport.find(picker.findViewById(R.id.viewpager), province)));
            AppTestSupport.sleep(300);
            AppTestSupport.waitFor(() -> true);
            picker.onBackPressed();
            address.performClick();
            assertTrue(picker.isShowing());
            // the area list shows the picked place again, and tapping it reports that path
            AppTestSupport.tap(AppTestSupport.clickable(AppTestSupport.find(picker.findViewById(R.id.viewpager), "中西区")));
            assertEquals("香港-香港岛-中西区", address.getText().toString());
        }
    }
}
