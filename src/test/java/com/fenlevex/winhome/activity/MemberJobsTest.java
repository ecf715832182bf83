/*
 * Robolectric tests of family members, each with two users. User B signs in first, so its phone
 * and nickname can be taken, then user A, whose family is changed. With no @Before, each test
 * signs in its own users; tearDown settles so that late answers do not reach the next test. The
 * first test invites, remarks and removes B entirely through the screens. The second sets up
 * membership, a lock and a key through the API, then ties the key to B on RelateUserActivity and
 * reads the key back.
 */
package com.fenlevex.winhome.activity;

import static com.fenlevex.winhome.AppTestSupport.returnResult;
import static com.fenlevex.winhome.activity.HomeTestSupport.click;
import static com.fenlevex.winhome.activity.HomeTestSupport.clickText;
import static com.fenlevex.winhome.activity.HomeTestSupport.follow;
import static com.fenlevex.winhome.activity.HomeTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fenlevex.winhome.AppTestSupport;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.main.MainV2ManagerImpl;
import com.fenlevex.winhome.network.body.AddLockKeyBody;
import com.fenlevex.winhome.network.response.LockKeyDetailResponse;
import com.fenlevex.winhome.wifiLock.WifiLockManagerImpl;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


/** Members of a family: invite by phone, remark, remove; a lock key tied to a member. */
@RunWith(RobolectricTestRunner.class)
public class MemberJobsTest {

    @After
    public void tearDown() {
        HomeTestSupport.settle();
    }

    @Test
    public void inviteRemarkAndRemoveAMember() {
        String phoneB = AppTestSupport.signedIn();
        String nickB = ConfigService.getInstance().getNickname();
        String phoneA = AppTestSupport.signedIn();

        FamilySettingActivity setting = HomeTestSupport.familySetting();
        // Only A is a member so far, so the count shows 1.
        AppTestSupport.waitFor(() -> setting.afs_tv_member.getText().toString().contains("1"));
        click(setting, R.id.afs_rl_member);
        MemberManagerActivity members = follow(setting, MemberManagerActivity.class);
        AppTestSupport.waitFor(() -> members.amm_rv.getAdapter().getItemCount() == 1);

        click(members, R.id.amm_iv_create);
        MemberCreateActivity create = follow(members, MemberCreateActivity.class);
        // The phone is set on the field directly rather than typed.
        create.amc_et_invite_phone.setText(phoneB);
        click(create, R.id.amc_tv_invite_phone);
        AppTestSupport.waitFor(() -> "邀请成功".equals(ShadowToast.getTextOfLatestToast()));
        // The create screen is closed by hand before switching users.
        create.finish();

        AppTestSupport.signInAs(phoneB);
        HomeTestSupport.acceptInvitations();
        AppTestSupport.signInAs(phoneA);
        // backTo runs the members screen through stop, restart and resume, after which B appears
        // in the list.
        HomeTestSupport.backTo(members);
        HomeTestSupport.waitShows(members, nickB);

        clickText(members, nickB);
        MemberSettingActivity member = follow(members, MemberSettingActivity.class);
        assertEquals(nickB, member.ams_tv_name.getText().toString());
        // The remark sheet works like the name sheets: typeName opens it, types and confirms.
        HomeTestSupport.typeName(member, R.id.ams_rl_remark, "老王");
        AppTestSupport.waitFor(() -> "老王".equals(member.ams_tv_remark.getText().toString()));

        // On the member screen, am_tv_commit plus "确认" removes the member and returns RESULT_OK.
        click(member, R.id.am_tv_commit);
        HomeTestSupport.clickTextInDialog("确认");
        AppTestSupport.waitFor(member::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(member).getResultCode());
        returnResult(member, members);
        // Back to one member, and the remark no longer shows.
        AppTestSupport.waitFor(() -> members.amm_rv.getAdapter().getItemCount() == 1);
        assertFalse(shows(members, "老王"));
    }

    @Test
    public void aLockKeyIsTiedToTheChosenMember() {
        String phoneB = AppTestSupport.signedIn();
        String nickB = ConfigService.getInstance().getNickname();
        String phoneA = AppTestSupport.signedIn();
        int family = ConfigService.getInstance().getFamilyId();
        // The invitation is sent through the API instead of the screens used in the first test.
        AppTestSupport.call(cb -> MainV2ManagerImpl.getInstance().inviteUserPushMsg(family, phoneB, cb));
        AppTestSupport.signInAs(phoneB);
        HomeTestSupport.acceptInvitations();
        AppTestSupport.signInAs(phoneA);
        JsonObject lock = new JsonObject();
        lock.addProperty("deviceMac", "A4C1380000F1");
        lock.addProperty("name", "大门锁");
        lock.addProperty("zigbeeTypeEnum", "WifiLock");
        // The lock is reported as JSON with a MAC, a name and zigbeeTypeEnum WifiLock; its id
        // comes from the answer.
        int lockId = AppTestSupport.report(lock).get("id").getAsInt();
        AddLockKeyBody key = new AddLockKeyBody();
        key.endpointId = lockId;
        key.pwdTypeEnum = "P004";
        key.pwdValue = "135790";
        // A key on that lock with pwdTypeEnum P004 and ifForever set; fetch returns the new key's
        // id.
        key.ifForever = true;
        int keyId = AppTestSupport.<Integer>fetch(cb -> WifiLockManagerImpl.getInstance().addLockKey(key, cb));

        // as AuthorAdminActivity opens it for a permanent password
        Intent intent = new Intent().putExtra("from_activity", "from_permanent_pwd")
                .putExtra(RelateUserActivity.LOCK_KEY_BIND_USER_ID, String.valueOf(keyId));
        // The key id travels as a string under LOCK_KEY_BIND_USER_ID.
        RelateUserActivity relate = HomeTestSupport.start(RelateUserActivity.class, intent);
        HomeTestSupport.waitShows(relate, nickB);
        // Relate stays off until a member is chosen.
        assertFalse(relate.btnRelate.isEnabled());
        clickText(relate, nickB);
        click(relate, R.id.btnRelate);
        // The dialog's button text is read from R.string.confirm rather than written out.
        HomeTestSupport.clickTextInDialog(relate.getString(R.string.confirm));
        AppTestSupport.waitFor(relate::isFinishing);
        assertEquals(2, shadowOf(relate).getResultCode());
        // Result code 2, and the same extra key that carried the key id in now carries B's
        // nickname out.
        assertEquals(nickB, shadowOf(relate).getResultIntent().getStringExtra(RelateUserActivity.LOCK_KEY_BIND_USER_ID));
        // The server's key detail confirms the binding by bindUserName.
        LockKeyDetailResponse detail = AppTestSupport.fetch(cb -> WifiLockManagerImpl.getInstance().getLockKeyDetail(keyId, cb));
        assertEquals(nickB, detail.bindUserName);
    }
}
