package com.fenlevex.winhome.activity;

import static com.fenlevex.winhome.activity.HomeTestSupport.click;
import static com.fenlevex.winhome.activity.HomeTestSupport.clickText;
import static com.fenlevex.winhome.activity.HomeTestSupport.follow;
import static com.fenlevex.winhome.activity.HomeTestSupport.returnResult;
import static com.fenlevex.winhome.activity.HomeTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.location.LocationManager;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlevex.winhome.AppTestSupport;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.main.MainV2ManagerImpl;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.stub.ApiStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

/** Families: create, list, settings, invite and transfer by a scanned QR code. */
@RunWith(RobolectricTestRunner.class)
public class FamilyJobsTest {

    @Before
    public void setUp() {
        ShadowLog.stream = System.out;
        AppTestSupport.signedIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @Test
    public void createdFamilyShowsInTheList() {
        HomeTestSupport.seedRegion("330000", "000000", "浙江", "浙江省");
        HomeTestSupport.seedRegion("330100", "330000", "杭州", "杭州市");
        HomeTestSupport.seedRegion("330106", "330100", "西湖", "西湖区");
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        click(main, R.id.am_tv_family);
        FamilyManagerActivity manager = follow(main, FamilyManagerActivity.class);
        AppTestSupport.waitFor(() -> shows(manager, "我的家"));

        click(manager, R.id.afm_iv_create);
        FamilyCreateActivity create = follow(manager, FamilyCreateActivity.class);
        click(create, R.id.afc_rl_name);
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.findViewById(R.id.nameEt)).setText("西湖边的家");
        click(nameDialog.findViewById(R.id.confirmTv));
        assertEquals("西湖边的家", create.afc_tv_name.getText().toString());

        click(create, R.id.afc_rl_address);
        FamilyLocationActivity location = follow(create, FamilyLocationActivity.class);
        AppTestSupport.waitFor(() -> shows(location, "浙江"));
        clickText(location, "浙江");
        AppTestSupport.waitFor(() -> shows(location, "杭州"));
        clickText(location, "杭州");
        AppTestSupport.waitFor(() -> shows(location, "西湖"));
        clickText(location, "西湖");
        assertTrue(location.isFinishing());
        returnResult(location, create);
        assertEquals("浙江-杭州-西湖", create.afc_tv_address.getText().toString());

        click(create, R.id.afc_tv_commit);
        AppTestSupport.waitFor(create::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        returnResult(create, manager);
        AppTestSupport.waitFor(() -> shows(manager, "西湖边的家"));
        assertTrue(shows(manager, "我的家"));
    }

    @Test
    public void familySettingsRenameThenDelete() {
        addFamily("父母家");
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        click(main, R.id.lfp_ll_family);
        FamilyManagerActivity manager = follow(main, FamilyManagerActivity.class);
        AppTestSupport.waitFor(() -> shows(manager, "父母家"));
        clickText(manager, "父母家");
        FamilySettingActivity setting = follow(manager, FamilySettingActivity.class);
        AppTestSupport.waitFor(() -> "父母家".equals(setting.afs_tv_name.getText().toString()));
        assertEquals("删除家庭", setting.am_tv_commit.getText().toString());

        click(setting, R.id.afs_rl_name);
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.findViewById(R.id.nameEt)).setText("爸妈的家");
        click(nameDialog.findViewById(R.id.confirmTv));
        AppTestSupport.waitFor(() -> !nameDialog.isShowing());
        assertEquals("爸妈的家", setting.afs_tv_name.getText().toString());

        click(setting, R.id.am_tv_commit);
        HomeTestSupport.clickTextInDialog("确认");
        AppTestSupport.waitFor(setting::isFinishing);
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        returnResult(setting, manager);
        AppTestSupport.waitFor(() -> manager.afm_rv.getAdapter().getItemCount() == 1);
        assertTrue(shows(manager, "我的家"));
    }

    @Test
    public void inviteTheUserOfAScannedQrCode() {
        String phoneB = AppTestSupport.signedIn();
        String qrB = HomeTestSupport.qrOf(ConfigService.getInstance().getUserId(), ConfigService.getInstance().getNickname());
        String nickB = ConfigService.getInstance().getNickname();
        AppTestSupport.signedIn();
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();

        click(main, R.id.lfp_iv_qrcode);
        Intent scan = HomeTestSupport.next(main);
        assertEquals(CaptureResult2Activity.class.getName(), scan.getComponent().getClassName());
        scan.putExtra("scan_result", qrB);
        CaptureResult2Activity capture = HomeTestSupport.start(CaptureResult2Activity.class, scan);
        FamilyInviteActivity invite = follow(capture, FamilyInviteActivity.class);
        assertEquals(nickB, invite.tvNickName.getText().toString());
        AppTestSupport.waitFor(() -> shows(invite, "我的家"));
        click(invite, R.id.btnInvite);
        AppTestSupport.waitFor(invite::isFinishing);
        assertEquals("邀请成功", ShadowToast.getTextOfLatestToast());

        HomeTestSupport.signInAs(phoneB);
        HomeTestSupport.acceptInvitations();
        FamilyManagerActivity manager = HomeTestSupport.start(FamilyManagerActivity.class, new Intent());
        AppTestSupport.waitFor(() -> manager.afm_rv.getAdapter().getItemCount() == 2);
    }

    @Test
    public void transferTheFamilyToTheMemberOfAScannedQrCode() {
        String phoneB = AppTestSupport.signedIn();
        int idB = ConfigService.getInstance().getUserId();
        String qrB = HomeTestSupport.qrOf(idB, ConfigService.getInstance().getNickname());
        String phoneA = AppTestSupport.signedIn();
        int familyA = ConfigService.getInstance().getFamilyId();
        call(cb -> MainV2ManagerImpl.getInstance().inviteUserPushMsg(familyA, phoneB, cb));
        HomeTestSupport.signInAs(phoneB);
        HomeTestSupport.acceptInvitations();
        HomeTestSupport.signInAs(phoneA);

        FamilyManagerActivity manager = HomeTestSupport.start(FamilyManagerActivity.class, new Intent());
        AppTestSupport.waitFor(() -> shows(manager, "我的家"));
        clickText(manager, "我的家");
        FamilySettingActivity setting = follow(manager, FamilySettingActivity.class);
        AppTestSupport.waitFor(() -> setting.afs_tv_member.getText().toString().contains("2"));
        click(setting, R.id.afs_rl_transfer);
        Intent scan = HomeTestSupport.next(setting);
        scan.putExtra("scan_result", qrB);
        CaptureResult2Activity capture = HomeTestSupport.start(CaptureResult2Activity.class, scan);
        FamilyTransferActivity transfer = follow(capture, FamilyTransferActivity.class);
        AppTestSupport.waitFor(() -> ApiStandIn.running().smsCode(phoneA) != null);
        ((EditText) transfer.findViewById(R.id.inputEv)).setText(ApiStandIn.running().smsCode(phoneA));
        AppTestSupport.waitFor(() -> transfer.btnInvite.isEnabled());
        click(transfer, R.id.btnInvite);

        // the family was the current one: the app signs out and starts over
        AppTestSupport.waitFor(() -> ConfigService.getInstance().getAccessToken().isEmpty());
        assertEquals(StartActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        HomeTestSupport.signInAs(phoneB);
        FamilyManagerActivity managerB = HomeTestSupport.start(FamilyManagerActivity.class, new Intent());
        AppTestSupport.waitFor(() -> managerB.afm_rv.getAdapter().getItemCount() == 2);
        assertEquals("管", ((TextView) managerB.afm_rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ifm_tv_level)).getText().toString());
    }

    private static void addFamily(String name) {
        call(cb -> MainV2ManagerImpl.getInstance().addFamily("浙江-杭州-西湖", name, false, cb));
    }

    interface Call {
        void run(NetworkManager.ApiCallback<Object> cb);
    }

    /** One call through the app's own managers, waited for. */
    static void call(Call call) {
        AtomicBoolean done = new AtomicBoolean();
        call.run(new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                done.set(true);
            }
        });
        AppTestSupport.waitFor(done::get);
    }
}
