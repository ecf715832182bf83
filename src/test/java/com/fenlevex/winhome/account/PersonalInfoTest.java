/*
 * Tests the person page's profile under Robolectric against the ApiStandIn cloud. setUp signs in,
 * builds MainActivity2, selects its third bottom-bar item and waits for the name label, which
 * openProfile then taps to reach PersonalInfoActivity. Each test edits one field there and checks
 * the result on screen, in ConfigService or in the cloud's copy of the user fetched by user(). The
 * phone test also expects a sign-out and a sign-in by the new phone.
 */
package com.fenlevex.winhome.account;

import static com.fenlevex.winhome.AppTestSupport.follow;
import static com.fenlevex.winhome.AppTestSupport.type;
import static com.fenlevex.winhome.account.AccountSteps.passwordSignIn;
import static com.fenlevex.winhome.account.AccountSteps.refused;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.fenlevex.winhome.AppTestSupport;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.ChangePhone0Activity;
import com.fenlevex.winhome.activity.ChangePhone1Activity;
import com.fenlevex.winhome.activity.MainActivity2;
import com.fenlevex.winhome.activity.PersonalInfoActivity;
import com.fenlevex.winhome.activity.StartActivity;
import com.fenlevex.winhome.activity.UpdateEmailActivity;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.data.model.User;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.stub.ApiStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/** The person page's profile: nickname, head picture, e-mail and phone number. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoTest {

    private ApiStandIn api;
    private String phone;
    /**
     * Built in setUp with the person page showing; openProfile taps its name label.
     */
    private MainActivity2 main;

    @Before
    public void setUp() {
        api = AppTestSupport.api();
        phone = AppTestSupport.signedIn();
        main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        main.findViewById(R.id.homeBottomBarItem3).performClick();
        TextView name = main.findViewById(R.id.lfp_tv_name);
        AppTestSupport.waitFor(() -> name.getText().toString().startsWith("用户"));
    }

    private PersonalInfoActivity openProfile() {
        main.findViewById(R.id.lfp_tv_name).performClick();
        return follow(main, PersonalInfoActivity.class);
    }

    @Test
    public void nicknameAndHeadPictureAreSaved() throws IOException {
        PersonalInfoActivity info = openProfile();
        info.findViewById(R.id.api_rl_name).performClick();
        // The name editor is a dialog, not a screen, so it is taken from ShadowDialog; the test
        // waits for it to close before reading api_tv_name.
        Dialog sheet = ShadowDialog.getLatestDialog();
        type(sheet, R.id.nameEt, "小王");
        sheet.findViewById(R.id.confirmTv).performClick();
        AppTestSupport.waitFor(() -> !sheet.isShowing());
        assertEquals("小王", ((TextView) info.findViewById(R.id.api_tv_name)).getText().toString());

        // head picture: from the gallery, cropped, uploaded to the object storage, then saved
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        info.findViewById(R.id.api_iv_head).performClick();
        AppTestSupport.waitFor(() -> true);
        AppTestSupport.pickPhoto(info, 800);

        // Waits on the cloud's copy until userPic is set; the nickname must still be the one the
        // dialog saved.
        AppTestSupport.waitFor(() -> user().userPic != null);
        assertEquals("小王", user().nickName);
        // The URL is the failure message, so a mismatch shows it.
        assertTrue(user().userPic, user().userPic.contains("portrait/") && user().userPic.endsWith(".jpg"));
        // the stored URL loads the uploaded picture (a JPEG) back from the object storage
        try (InputStream in = new URL(user().userPic).openStream()) {
            // Reads two bytes, high then low, since << binds tighter than | and the left read runs
            // first: 0xFF and 0xD8 give 0xFF00 | 0xD8 = 0xFFD8, the JPEG start-of-image marker.
            assertEquals(0xFFD8, in.read() << 8 | in.read());
        }
    }

    @Test
    public void emailIsBoundByCode() {
        PersonalInfoActivity info = openProfile();
        info.findViewById(R.id.api_rl_email).performClick();
        UpdateEmailActivity email = follow(info, UpdateEmailActivity.class);
        type(email, R.id.acp_et_email, "me@example.com");
        email.findViewById(R.id.acp_tv_get).performClick();
        // The code for the e-mail is looked up under the address itself, through the same smsCode
        // call used for phones.
        AppTestSupport.waitFor(() -> api.smsCode("me@example.com") != null);
        type(email, R.id.acp_et_code, api.smsCode("me@example.com"));
        email.findViewById(R.id.acp_tv_commit).performClick();
        AppTestSupport.waitFor(email::isFinishing);

        // Robolectric does not carry a finished screen's result back to its starter, so the test
        // passes the email screen's result code to info with no data Intent before reading
        // api_tv_nemail.
        shadowOf(info).receiveResult(email.getIntent(), shadowOf(email).getResultCode(), null);
        assertEquals("me@example.com", ((TextView) info.findViewById(R.id.api_tv_nemail)).getText().toString());
        assertEquals("me@example.com", ConfigService.getInstance().getUserEmail());
    }

    @Test
    public void phoneIsChangedWithCodesToOldAndNewThenSignInByNewPhone() {
        PersonalInfoActivity info = openProfile();
        info.findViewById(R.id.api_rl_phone).performClick();
        // A confirm dialog comes before the first phone-change screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        ChangePhone0Activity old = follow(info, ChangePhone0Activity.class);
        old.findViewById(R.id.acp_tv_get).performClick();
        AppTestSupport.waitFor(() -> api.smsCode(phone) != null);
        type(old, R.id.acp_et_code, api.smsCode(phone));
        old.findViewById(R.id.acp_tv_commit).performClick();

        ChangePhone1Activity change = follow(old, ChangePhone1Activity.class);
        type(change, R.id.acp_et_phone, phone);
        // The current phone must be refused at the get-code button with the same-number message.
        refused(change, R.id.acp_tv_get, "不能与原手机号相同");
        // 135 plus all but the first three characters of the old phone, e.g. 13912345678 becomes
        // 13512345678.
        String newPhone = "135" + phone.substring(3);
        type(change, R.id.acp_et_phone, newPhone);
        change.findViewById(R.id.acp_tv_get).performClick();
        AppTestSupport.waitFor(() -> api.smsCode(newPhone) != null);
        type(change, R.id.acp_et_code, api.smsCode(newPhone));
        change.findViewById(R.id.acp_tv_commit).performClick();

        // signed out to the launch screen; the new phone signs in with the same password
        AppTestSupport.waitFor(change::isFinishing);
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), start.getComponent().getClassName());
        // An empty access token shows the change signed the device out.
        assertEquals("", ConfigService.getInstance().getAccessToken());
        ConfigService.getInstance().setPrivacyPolicy(false);
        follow(passwordSignIn(newPhone, AppTestSupport.PASSWORD), MainActivity2.class);
        assertEquals(newPhone, ConfigService.getInstance().getUserPhone());
    }

    /** The signed-in user as the cloud keeps it. */
    private static User user() {
        return AppTestSupport.fetch(NetworkManager::getUserInfo);
    }
}
