/*
 * Robolectric tests of the family screens: creating, listing, renaming and deleting a family,
 * inviting or transferring by scanned QR text, and the region pickers. setUp signs in a new user,
 * grants the location, camera and storage permissions and enables the GPS provider in the shadow
 * LocationManager. Flows move between screens with follow, which starts the activity the previous
 * screen asked for, and returnResult, which hands a finished screen's result back to its caller.
 * Tests that need two users sign in B first, to capture B's phone, QR text or nickname, then sign
 * in A, and switch between them with signInAs.
 */
package com.fenlevex.winhome.activity;

import static com.fenlevex.winhome.AppTestSupport.returnResult;
import static com.fenlevex.winhome.activity.HomeTestSupport.click;
import static com.fenlevex.winhome.activity.HomeTestSupport.clickText;
import static com.fenlevex.winhome.activity.HomeTestSupport.follow;
import static com.fenlevex.winhome.activity.HomeTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.EditText;
import android.view.View;
import android.widget.TextView;

import com.fenlevex.winhome.AppTestSupport;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.eventbus.SelectAreaEvent;
import com.fenlevex.winhome.main.MainV2ManagerImpl;
import com.fenlevex.winhome.stub.ApiStandIn;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** Families: create, list, settings, invite and transfer by a scanned QR code. */
@RunWith(RobolectricTestRunner.class)
public class FamilyJobsTest {

    @Before
    public void setUp() {
        AppTestSupport.signedIn();
        // Granted up front, so no permission prompt is expected to interrupt the flows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void tearDown() {
        HomeTestSupport.settle();
    }

    @Test
    public void createdFamilyShowsInTheList() {
        // The location picker lists the seeded regions: 浙江, 杭州 and 西湖, chained by parent code.
        seedZhejiang();
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        click(main, R.id.am_tv_family);
        FamilyManagerActivity manager = follow(main, FamilyManagerActivity.class);
        // "我的家" is the family the newly signed-in user already has; later checks expect it to
        // stay.
        HomeTestSupport.waitShows(manager, "我的家");

        click(manager, R.id.afm_iv_create);
        FamilyCreateActivity create = follow(manager, FamilyCreateActivity.class);
        HomeTestSupport.typeName(create, R.id.afc_rl_name, "西湖边的家");
        assertEquals("西湖边的家", create.afc_tv_name.getText().toString());

        click(create, R.id.afc_rl_address);
        FamilyLocationActivity location = follow(create, FamilyLocationActivity.class);
        // Each level is waited for, because it shows only after the previous tap; the third tap
        // finishes the picker.
        for (String region : new String[] {"浙江", "杭州", "西湖"}) {
            HomeTestSupport.waitShows(location, region);
            clickText(location, region);
        }
        assertTrue(location.isFinishing());
        returnResult(location, create);
        // The three picks are joined with hyphens: 浙江, 杭州 and 西湖 become "浙江-杭州-西湖".
        assertEquals("浙江-杭州-西湖", create.afc_tv_address.getText().toString());

        click(create, R.id.afc_tv_commit);
        AppTestSupport.waitFor(create::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        // Passing RESULT_OK back to the manager is followed by the new family showing next to the
        // old one.
        returnResult(create, manager);
        HomeTestSupport.waitShows(manager, "西湖边的家");
        assertTrue(shows(manager, "我的家"));
    }

    @Test
    public void familySettingsRenameThenDelete() {
        // Added through the API before the main screen opens, so the list starts with two
        // families.
        addFamily("父母家");
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        // The manager is reached here through lfp_ll_family, a second entry point besides
        // am_tv_family.
        click(main, R.id.lfp_ll_family);
        FamilyManagerActivity manager = follow(main, FamilyManagerActivity.class);
        HomeTestSupport.waitShows(manager, "父母家");
        clickText(manager, "父母家");
        FamilySettingActivity setting = follow(manager, FamilySettingActivity.class);
        AppTestSupport.waitFor(() -> "父母家".equals(setting.afs_tv_name.getText().toString()));
        assertEquals("删除家庭", setting.am_tv_commit.getText().toString());

        // typeName returns the name sheet, so the test can wait for it to close before reading the
        // new name.
        Dialog nameDialog = HomeTestSupport.typeName(setting, R.id.afs_rl_name, "爸妈的家");
        AppTestSupport.waitFor(() -> !nameDialog.isShowing());
        assertEquals("爸妈的家", setting.afs_tv_name.getText().toString());

        click(setting, R.id.am_tv_commit);
        HomeTestSupport.clickTextInDialog("确认");
        AppTestSupport.waitFor(setting::isFinishing);
        // Deleting ends with this toast and the settings screen finishing.
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        returnResult(setting, manager);
        // Only the default family is left after the delete.
        AppTestSupport.waitFor(() -> manager.afm_rv.getAdapter().getItemCount() == 1);
        assertTrue(shows(manager, "我的家"));
    }

    @Test
    public void inviteTheUserOfAScannedQrCode() {
        // signedIn returns the new user's phone; B signs in first so its QR text and nickname can
        // be taken, and A, signed in at 218, does the inviting.
        String phoneB = AppTestSupport.signedIn();
        String qrB = HomeTestSupport.ownQr();
        String nickB = ConfigService.getInstance().getNickname();
        AppTestSupport.signedIn();
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();

        click(main, R.id.lfp_iv_qrcode);
        // started returns the intent the main screen issued for the scanner; filling in
        // scan_result is what a scan would add.
        Intent scan = AppTestSupport.started(main, CaptureResult2Activity.class);
        scan.putExtra("scan_result", qrB);
        CaptureResult2Activity capture = HomeTestSupport.start(CaptureResult2Activity.class, scan);
        FamilyInviteActivity invite = follow(capture, FamilyInviteActivity.class);
        // The invite screen shows the scanned user's nickname, and "我的家" is A's family to invite
        // into.
        assertEquals(nickB, invite.tvNickName.getText().toString());
        HomeTestSupport.waitShows(invite, "我的家");
        click(invite, R.id.btnInvite);
        AppTestSupport.waitFor(invite::isFinishing);
        assertEquals("邀请成功", ShadowToast.getTextOfLatestToast());

        // As B, accepting the invitation gives B two families.
        AppTestSupport.signInAs(phoneB);
        HomeTestSupport.acceptInvitations();
        FamilyManagerActivity manager = HomeTestSupport.start(FamilyManagerActivity.class, new Intent());
        AppTestSupport.waitFor(() -> manager.afm_rv.getAdapter().getItemCount() == 2);
    }

    @Test
    public void scannerPassesAnotherUsersCodeOnAndRefusesTheOwnOne() {
        // This QR text belongs to the user signed in by setUp; 241 signs in a different user who
        // does the scanning.
        String qrB = HomeTestSupport.ownQr();
        AppTestSupport.signedIn();
        int family = ConfigService.getInstance().getFamilyId();
        // const_param0 carries the family id, and the scanner is expected to pass it on unchanged
        // to FamilyInviteActivity.
        Intent scan = new Intent().putExtra("from_activity", FamilyInviteActivity.class.getSimpleName())
                .putExtra("const_param0", family).putExtra("scan_result", qrB);
        CaptureResultActivity capture = HomeTestSupport.start(CaptureResultActivity.class, scan);
        Intent invite = AppTestSupport.started(capture, FamilyInviteActivity.class);
        assertEquals(family, invite.getIntExtra("const_param0", -1));
        assertTrue(capture.isFinishing());

        // This QR text is now the scanning user's own, so a dialog refuses it and no screen
        // starts.
        String ownQr = HomeTestSupport.ownQr();
        CaptureResultActivity own = HomeTestSupport.start(CaptureResultActivity.class, new Intent(scan).putExtra("scan_result", ownQr));
        AppTestSupport.waitFor(() -> AppTestSupport.dialogShows("不能扫描自己的二维码"));
        assertNull(shadowOf(own).getNextStartedActivity());
        HomeTestSupport.clickTextInDialog("我知道了");
        assertTrue(own.isFinishing());
        // After "我知道了", the screen finishes with result code 2.
        assertEquals(2, shadowOf(own).getResultCode());
    }

    @Test
    public void transferTheFamilyToTheMemberOfAScannedQrCode() {
        String phoneB = AppTestSupport.signedIn();
        String qrB = HomeTestSupport.ownQr();
        String phoneA = AppTestSupport.signedIn();
        int familyA = ConfigService.getInstance().getFamilyId();
        // A invites B by phone through the API; B accepts, then A signs back in to transfer.
        AppTestSupport.call(cb -> MainV2ManagerImpl.getInstance().inviteUserPushMsg(familyA, phoneB, cb));
        AppTestSupport.signInAs(phoneB);
        HomeTestSupport.acceptInvitations();
        AppTestSupport.signInAs(phoneA);

        FamilySettingActivity setting = HomeTestSupport.familySetting();
        // The member count shown includes B once B has joined.
        AppTestSupport.waitFor(() -> setting.afs_tv_member.getText().toString().contains("2"));
        click(setting, R.id.afs_rl_transfer);
        // started without a type returns whatever intent the settings screen last asked for.
        Intent scan = AppTestSupport.started(setting);
        scan.putExtra("scan_result", qrB);
        CaptureResult2Activity capture = HomeTestSupport.start(CaptureResult2Activity.class, scan);
        FamilyTransferActivity transfer = follow(capture, FamilyTransferActivity.class);
        // The transfer sends an SMS code to A's phone; the test waits until ApiStandIn has
        // recorded it.
        AppTestSupport.waitFor(() -> ApiStandIn.running().smsCode(phoneA) != null);
        // a wrong code leaves the button off
        String wrong = "000000".equals(ApiStandIn.running().smsCode(phoneA)) ? "111111" : "000000";
        AppTestSupport.type(transfer, R.id.inputEv, wrong);
        // tvStatus shows for the wrong code; the real code entered next enables the button.
        AppTestSupport.waitFor(() -> transfer.findViewById(R.id.tvStatus).getVisibility() == View.VISIBLE);
        assertFalse(transfer.btnInvite.isEnabled());
        AppTestSupport.type(transfer, R.id.inputEv, ApiStandIn.running().smsCode(phoneA));
        AppTestSupport.waitFor(() -> transfer.btnInvite.isEnabled());
        click(transfer, R.id.btnInvite);

        // the family was the current one: the app signs out and starts over
        AppTestSupport.waitFor(() -> ConfigService.getInstance().getAccessToken().isEmpty());
        // After the transfer, the next activity the app starts is StartActivity.
        assertEquals(StartActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        AppTestSupport.signInAs(phoneB);
        FamilyManagerActivity managerB = HomeTestSupport.start(FamilyManagerActivity.class, new Intent());
        AppTestSupport.waitFor(() -> managerB.afm_rv.getAdapter().getItemCount() == 2);
        // B now sees two families; the level label of row 1 reads "管".
        assertEquals("管", ((TextView) managerB.afm_rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ifm_tv_level)).getText().toString());
    }

    @Test
    public void createRefusesAnEmptyNameAndKeepsNamesToTwentyCharacters() {
        FamilyCreateActivity create = HomeTestSupport.start(FamilyCreateActivity.class, new Intent());
        // Commit stays off on an empty form.
        assertFalse(create.afc_tv_commit.isEnabled());
        click(create, R.id.afc_rl_name);
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        EditText nameEt = nameDialog.findViewById(R.id.nameEt);
        // A name of spaces only is refused: a toast shows, the sheet stays open and the
        // placeholder text remains.
        nameEt.setText("   ");
        click(nameDialog.findViewById(R.id.confirmTv));
        assertEquals("请正确输入家庭名称", ShadowToast.getTextOfLatestToast());
        assertTrue(nameDialog.isShowing());
        assertEquals("请输入家庭名称", create.afc_tv_name.getText().toString());

        // 22 characters typed; only the first 20 are kept.
        nameEt.setText("一二三四五六七八九十一二三四五六七八九十多余");
        click(nameDialog.findViewById(R.id.confirmTv));
        assertEquals("一二三四五六七八九十一二三四五六七八九十", create.afc_tv_name.getText().toString());
        // a name alone is not enough: the family needs its location too
        assertFalse(create.afc_tv_commit.isEnabled());
    }

    @Test
    public void familyListAddsAFamilyThroughEditFamily() {
        seedZhejiang();
        FamilyListActivity list = HomeTestSupport.start(FamilyListActivity.class, new Intent());
        HomeTestSupport.waitShows(list, "我的家");
        // the current family carries the check
        View current = (View) AppTestSupport.find(list.getWindow().getDecorView(), "我的家").getParent();
        assertTrue(current.findViewById(R.id.checkedIv).isShown());
        click(list, R.id.flTitlebarRight);
        EditFamilyActivity edit = follow(list, EditFamilyActivity.class);
        HomeTestSupport.typeName(edit, R.id.nameLayout, "湖边小屋");
        assertEquals("湖边小屋", edit.nameTv.getText().toString());
        click(edit, R.id.locationLayout);
        // Here the regions are picked in dialogs, unlike the FamilyLocationActivity screen used by
        // the first test.
        pickXihu();
        assertEquals("浙江-杭州-西湖", edit.locationTv.getText().toString());
        click(edit, R.id.tvBottom);
        AppTestSupport.waitFor(edit::isFinishing);
        assertEquals("新建家庭成功！", ShadowToast.getTextOfLatestToast());

        // A freshly started list shows the new family.
        FamilyListActivity again = HomeTestSupport.start(FamilyListActivity.class, new Intent());
        HomeTestSupport.waitShows(again, "湖边小屋");
    }

    @Test
    public void provinceThenCityPickerReportsThePlace() {
        seedZhejiang();
        // 宁波 is seeded under the same province code as 杭州, so 浙江省 has two cities.
        AppTestSupport.seedRegion("330200", "330000", "宁波", "宁波市");
        Picked picked = new Picked();
        // Registered before the pickers start so that the posted event is caught; the finally
        // block unregisters it, so the subscriber cannot hear events from later tests.
        EventBus.getDefault().register(picked);
        try {
            SelectAreaProvinceActivity provinces = HomeTestSupport.start(SelectAreaProvinceActivity.class,
                    new Intent().putExtra("const_param0", "杭州"));
            HomeTestSupport.waitShows(provinces, "浙江省");
            clickText(provinces, "浙江省");
            SelectAreaCityActivity cities = follow(provinces, SelectAreaCityActivity.class);
            HomeTestSupport.waitShows(cities, "宁波市");
            clickText(cities, "宁波市");
            // Picking a city finishes the screen, and the event carries the full names of province
            // and city.
            assertTrue(cities.isFinishing());
            assertEquals("浙江省", picked.event.province);
            assertEquals("宁波市", picked.event.city);
        } finally {
            EventBus.getDefault().unregister(picked);
        }
    }

    /** Hears the place the pickers report, as SelectOperatorActivity does. */
    public static class Picked {
        /**
         * The last event received; null until one is posted.
         */
        SelectAreaEvent event;

        @Subscribe
        public void onSelectAreaEvent(SelectAreaEvent event) {
            // Each event overwrites the previous one.
            this.event = event;
        }
    }

    private static void seedZhejiang() {
        // Each row names its parent by code in the second argument: 330100 hangs under 330000, and
        // 330106 under 330100.
        AppTestSupport.seedRegion("330000", "000000", "浙江", "浙江省");
        AppTestSupport.seedRegion("330100", "330000", "杭州", "杭州市");
        AppTestSupport.seedRegion("330106", "330100", "西湖", "西湖区");
    }

    /** Picks 浙江, 杭州 and 西湖 in the region picker, each once it shows it. */
    private static void pickXihu() {
        for (String region : new String[] {"浙江", "杭州", "西湖"}) {
            // Each level shows only after the previous pick, so it is waited for before the tap.
            AppTestSupport.waitFor(() -> AppTestSupport.dialogShows(region));
            HomeTestSupport.clickTextInDialog(region);
        }
    }

    private static void addFamily(String name) {
        // The same hyphenated address that the picker produces.
        AppTestSupport.call(cb -> MainV2ManagerImpl.getInstance().addFamily("浙江-杭州-西湖", name, false, cb));
    }
}
