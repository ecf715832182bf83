/*
 * Tests the personal centre under Robolectric against the ApiStandIn cloud. setUp signs in, taps
 * MainActivity's user button, takes the PersonalActivity that opens and waits for its name; both
 * tests start there. One changes the phone over two screens, first an SMS code to the old phone,
 * then phone and code for the new one, and expects the launch screen and a sign-in by the new
 * phone with AppTestSupport.PASSWORD. The other decrypts the QR code back to the user's id.
 */
package com.fenlevex.winhome.account;

import static com.fenlevex.winhome.AppTestSupport.follow;
import static com.fenlevex.winhome.AppTestSupport.type;
import static com.fenlevex.winhome.account.AccountSteps.passwordSignIn;
import static com.fenlevex.winhome.account.AccountSteps.phoneAndCode;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.fenlevex.winhome.AppTestSupport;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.MainActivity;
import com.fenlevex.winhome.activity.MainActivity2;
import com.fenlevex.winhome.activity.PersonalActivity;
import com.fenlevex.winhome.activity.StartActivity;
import com.fenlevex.winhome.activity.UpdatePhoneActivity;
import com.fenlevex.winhome.activity.UpdatePhoneActivity2;
import com.fenlevex.winhome.activity.UserQrCodeActivity;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.stub.ApiStandIn;
import com.fenlevex.winhome.utils.aes.AesUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The personal centre (the room page's user button): phone change, the user's QR code. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest {

    private ApiStandIn api;
    private String phone;
    private PersonalActivity personal;

    @Before
    public void setUp() {
        api = AppTestSupport.api();
        // The phone-change test looks up the old phone's SMS code under this number and derives
        // the new number from it.
        phone = AppTestSupport.signedIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.waitFor(() -> main.findViewById(R.id.userBtn) != null);
        main.findViewById(R.id.userBtn).performClick();
        personal = follow(main, PersonalActivity.class);
        TextView name = personal.findViewById(R.id.nameTv);
        AppTestSupport.waitFor(() -> name.getText().toString().startsWith("用户"));
    }

    @Test
    public void phoneIsChangedInTwoStepsThenSignInByNewPhone() {
        personal.findViewById(R.id.changePhoneLayout).performClick();
        UpdatePhoneActivity old = follow(personal, UpdatePhoneActivity.class);
        old.findViewById(R.id.secondlyOperationTv).performClick();
        AppTestSupport.waitFor(() -> api.smsCode(phone) != null);
        type(old, R.id.secondlyEt, api.smsCode(phone));
        old.findViewById(R.id.nextLayout).performClick();

        UpdatePhoneActivity2 change = follow(old, UpdatePhoneActivity2.class);
        // Swaps the first three characters for 133 and keeps the rest, e.g. 13912345678 becomes
        // 13312345678.
        String newPhone = "133" + phone.substring(3);
        phoneAndCode(change, newPhone);

        AppTestSupport.waitFor(change::isFinishing);
        // The launch screen's start is read from the application's shadow, not from any screen's
        // shadow.
        assertEquals(StartActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Clears the privacy-policy flag, as SignInTest's setUp does before signing in from the
        // launch screen; landing in MainActivity2 then proves the new phone takes the old
        // password.
        ConfigService.getInstance().setPrivacyPolicy(false);
        follow(passwordSignIn(newPhone, AppTestSupport.PASSWORD), MainActivity2.class);
    }

    @Test
    public void qrCodeCarriesTheUser() throws Exception {
        personal.findViewById(R.id.setItemUserQc).performClick();
        UserQrCodeActivity qr = follow(personal, UserQrCodeActivity.class);
        String name = ((TextView) personal.findViewById(R.id.nameTv)).getText().toString();
        TextView nickName = qr.findViewById(R.id.tvNickName);
        AppTestSupport.waitFor(() -> name.contentEquals(nickName.getText()));
        // The QR text is decrypted with AesUtil into JSON, and only its userId field is compared
        // with the id ConfigService holds.
        JSONObject user = new JSONObject(new AesUtil().decrypt(AppTestSupport.qrText(qr)));
        assertEquals(ConfigService.getInstance().getUserId(), user.getInt("userId"));
    }
}
