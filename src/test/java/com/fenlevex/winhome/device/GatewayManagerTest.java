package com.fenlevex.winhome.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.fenlevex.winhome.AppTestSupport;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.CaptureResult2BatchActivity;
import com.fenlevex.winhome.activity.ChooseBatchDeviceActivity;
import com.fenlevex.winhome.activity.ChooseProductActivity;
import com.fenlevex.winhome.activity.GatewayDetailActivity;
import com.fenlevex.winhome.activity.GatewayLocalModeActivity;
import com.fenlevex.winhome.activity.GatewayManagerActivity;
import com.fenlevex.winhome.activity.SelectGatewayListActivity;
import com.fenlevex.winhome.activity.WaitZigbDeviceResultActivity;
import com.fenlevex.winhome.adapter.GatewayManagerAdapter;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.stub.ApiStandIn;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;

/** Gateways: sub-nets and a gateway dragged between them, LAN host role; Zigbee devices joined by serial numbers. */
@RunWith(RobolectricTestRunner.class)
public class GatewayManagerTest {

    @Test
    public void subnetsDragAndLocalMode() throws Exception {
        DeviceTestSupport.signedIn();
        for (String[] g : new String[][]{{"A4C1380000000D01", "客厅网关"}, {"A4C1380000000D02", "卧室网关"}}) {
            JsonObject d = AppTestSupport.device(g[0], 0, "HomeGateway", g[1]);
            d.addProperty("dataTypeEnum", "gateway");
            d.addProperty("ifSupportLocalCtrl", 1);
            d.addProperty("ip", "192.168.1.20");
            d.addProperty("netmask", "255.255.255.0");
            AppTestSupport.report(d);
        }

        GatewayManagerActivity manager = AppTestSupport.start(GatewayManagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GatewayManagerActivity.class));
        RecyclerView list = manager.findViewById(R.id.agm_rv);
        // the footer adds a sub-net; the first becomes the default one holding every gateway
        addSubnet(list, 1);
        addSubnet(list, 2);
        // rows leaves out the footer, so with both gateways in the first sub-net the list reads
        // [子网1, gateway, gateway, 子网2] and the second header sits at index 3.
        List<String> rows = rows(list);
        assertEquals("子网1", rows.get(0));
        assertEquals("子网2", rows.get(3));

        // edit mode: the second gateway is dragged below the empty sub-net's header
        AppTestSupport.tap(manager.findViewById(R.id.tv_right));
        // Index 2 is whichever gateway the cloud listed second, so its name is recorded instead of
        // assumed.
        String moved = rows.get(2);
        // From 2 to 3 is a single onMove step past the 子网2 header, giving [子网1, first gateway,
        // 子网2, moved].
        drag(list, 2, 3);
        settled();
        assertEquals(Arrays.asList("子网1", rows.get(1), "子网2", moved), rows(list));
        // Leaving edit mode; the button reads 编辑 again once the screen is done, and four rows show
        // nothing was lost.
        AppTestSupport.tap(manager.findViewById(R.id.tv_right));
        TextView right = manager.findViewById(R.id.tv_right);
        AppTestSupport.waitFor(() -> "编辑".contentEquals(right.getText()));
        assertEquals(4, rows(list).size());

        // an empty sub-net can be deleted in edit mode
        addSubnet(list, 3);
        AppTestSupport.tap(manager.findViewById(R.id.tv_right));
        // Edit mode rebinds the rows, so the holder at position 4 is waited for before its delete
        // button is tapped.
        AppTestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(4) != null);
        AppTestSupport.tap(list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.igt_tv_del));
        AppTestSupport.waitFor(() -> rows(list).size() == 4);
        AppTestSupport.tap(manager.findViewById(R.id.tv_right));
        AppTestSupport.waitFor(() -> "编辑".contentEquals(right.getText()));

        // the moved gateway's detail, its settings, then LAN control as host
        AppTestSupport.tap(list.findViewHolderForAdapterPosition(3).itemView);
        GatewayDetailActivity detail = AppTestSupport.follow(manager, GatewayDetailActivity.class);
        assertEquals(moved, ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        AppTestSupport.tap(detail.findViewById(R.id.tv_right));
        // The local mode entry is checked for both presence and visibility, since it is only
        // waited for after the settings tap.
        AppTestSupport.waitFor(() -> detail.findViewById(R.id.fedb_ll_local_mode) != null
                && detail.findViewById(R.id.fedb_ll_local_mode).isShown());
        AppTestSupport.tap(detail.findViewById(R.id.fedb_ll_local_mode));
        GatewayLocalModeActivity local = AppTestSupport.follow(detail, GatewayLocalModeActivity.class);
        Switch control = local.findViewById(R.id.aglm_switch_control);
        ControlSteps.press(control);
        TextView host = local.findViewById(R.id.aglm_tv_commit_host);
        // The host button is waited on until it is enabled after the control switch is pressed,
        // before it is tapped.
        AppTestSupport.waitFor(host::isEnabled);
        ControlSteps.tapSends(host, "lan_role", "1");
        // The reply names the gateway by MAC, so the MAC is picked from whichever name was moved.
        String mac = moved.equals("客厅网关") ? "A4C1380000000D01" : "A4C1380000000D02";
        // The host label and the toast are asserted only after this message has been played on the
        // channel.
        DeviceTestSupport.push(3002, "{\"gwmac\":\"" + mac + "\",\"cmd\":303,\"status\":\"1\"}");
        AppTestSupport.waitFor(() -> "已设定".contentEquals(host.getText()));
        assertEquals("设定网关成功！", AppTestSupport.latestToast());
        assertTrue(control.isChecked());
    }

    @Test
    public void zigbeeDevicesJoinByBatchScan() {
        ApiStandIn api = DeviceTestSupport.signedIn();
        // Bluetooth and camera access are granted on top of the storage access from signedIn.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.CAMERA);
        String[] gatewayIds = new String[2];
        for (int i = 0; i < 2; i++) {
            // The MACs end in E00 and E01; the second, 卧室网关, is the one picked below.
            JsonObject d = AppTestSupport.device("A4C1380000000E0" + i, 0, "HomeGateway", i == 0 ? "客厅网关" : "卧室网关");
            d.addProperty("dataTypeEnum", "gateway");
            gatewayIds[i] = AppTestSupport.report(d).get("dataId").getAsString();
        }
        ChooseProductActivity choose = DeviceTestSupport.chooseProduct(api, "开关", "typeName", "零火开关", "typeCode", "S2-ZB",
                "ifDependGatewayEnum", "yes", "protocolTypeEnum", "zigbee_patch");
        SelectGatewayListActivity select = AppTestSupport.follow(choose, SelectGatewayListActivity.class);
        AppTestSupport.tap(DeviceTestSupport.row(select.findViewById(R.id.roomListRv), "卧室网关"));
        AppTestSupport.tap(select.findViewById(R.id.asr_btn_left));

        // serial numbers typed one by one; a repeat (in other case) and a malformed one are not added
        CaptureResult2BatchActivity scan = AppTestSupport.follow(select, CaptureResult2BatchActivity.class);
        TextView count = scan.findViewById(R.id.adb_tv_count);
        // A1B2C3 and D4E5F6 are added; a1b2c3 repeats the first in other case and 12 is malformed,
        // so the count stays at 2 and the last entry leaves the format toast as the latest.
        for (String sn : new String[]{"A1B2C3", "D4E5F6", "a1b2c3", "12"}) {
            AppTestSupport.tap(scan.findViewById(R.id.adb_tv_input));
            Dialog sheet = ShadowDialog.getLatestDialog();
            AppTestSupport.type(sheet, R.id.nameEt, sn);
            AppTestSupport.tap(sheet.findViewById(R.id.confirmTv));
        }
        assertEquals("录入格式有误", AppTestSupport.latestToast());
        assertEquals(scan.getString(R.string.adb_device_count, 2), count.getText().toString());
        AppTestSupport.tap(scan.findViewById(R.id.title_doc_top_measure));

        // both picked, then the chosen gateway lets exactly these devices in
        ChooseBatchDeviceActivity pick = AppTestSupport.follow(scan, ChooseBatchDeviceActivity.class);
        View commit = pick.findViewById(R.id.acbd_tv_commit);
        AppTestSupport.tap(pick.findViewById(R.id.tv_right));
        assertTrue(commit.isEnabled());
        // Commands are counted first so that only those sent after the commit are checked:
        // open_network, then device_off_network carrying both serials joined by a comma in entry
        // order.
        int before = api.commands().size();
        AppTestSupport.tap(commit);
        AppTestSupport.follow(pick, WaitZigbDeviceResultActivity.class);
        AppTestSupport.waitFor(() -> api.commands().size() >= before + 2);
        JsonObject open = api.commands().get(before), off = api.commands().get(before + 1);
        assertEquals("open_network", open.get("cmdKey").getAsString());
        assertEquals("device_off_network", off.get("cmdKey").getAsString());
        assertEquals("A1B2C3,D4E5F6", off.get("cmdValue1").getAsString());
        // The gateway picked for the join becomes the default gateway id.
        assertEquals(gatewayIds[1], ConfigService.getInstance().getDefaultGatewayId());
    }

    @Test
    public void rowsStayShownWhileAReloadIsMerged() throws Exception {
        GatewayManagerActivity manager = managerWith("A4C1380000000D21", "书房网关");
        RecyclerView list = manager.findViewById(R.id.agm_rv);
        settled();
        addSubnet(list, 1);
        // Layout makes the holders exist, since rows reads only laid-out ones.
        AppTestSupport.layout(list);
        List<String> shown = rows(list);
        assertEquals(Arrays.asList("子网1", "书房网关"), shown);

        // the merge thread is held while a return to the screen reloads and the list lays out
        java.lang.reflect.Field f = GatewayManagerActivity.class.getDeclaredField("executorService");
        f.setAccessible(true);
        ThreadPoolExecutor merge = (ThreadPoolExecutor) f.get(manager);
        CountDownLatch hold = new CountDownLatch(1);
        merge.execute(() -> {
            try {
                hold.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        AppTestSupport.controller(manager).pause().resume();
        // A non-empty queue means the reload's merge is waiting behind the held task, so the list
        // is checked mid-reload.
        AppTestSupport.waitFor(() -> !merge.getQueue().isEmpty());
        AppTestSupport.layout(list);
        assertEquals(shown, rows(list));
        hold.countDown();
        // After the latch is released, the merge runs and the loading dialog must go before rows
        // are compared again.
        settled();
        assertEquals(shown, rows(list));
    }

    @Test
    public void closingWhileTheListLoadsKeepsTheAppUp() {
        GatewayManagerActivity manager = managerWith("A4C1380000000D31", "车库网关");
        // back at once: the load's later answers still come in
        AppTestSupport.controller(manager).pause().stop().destroy();
        long end = System.currentTimeMillis() + 1500;
        AppTestSupport.waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Signed in, one gateway reported, the gateway manager open. */
    private static GatewayManagerActivity managerWith(String mac, String name) {
        DeviceTestSupport.signedIn();
        JsonObject d = AppTestSupport.device(mac, 0, "HomeGateway", name);
        d.addProperty("dataTypeEnum", "gateway");
        AppTestSupport.report(d);
        return AppTestSupport.start(GatewayManagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GatewayManagerActivity.class));
    }

    /** Waits until the screen's loading dialog is gone: its save and reload chain ended. */
    private static void settled() {
        // Every dialog Robolectric recorded as shown must now be hidden.
        AppTestSupport.waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    private static void addSubnet(RecyclerView list, int count) {
        // The footer is the last adapter item; its holder must be laid out before it can be
        // tapped.
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() > 0
                && list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1) != null);
        // The sub-net count before the tap lets the wait tell the new sub-net apart from a reload
        // that shows the old count.
        int before = subnets(list);
        AppTestSupport.tap(list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView);
        // the rows are built off the main thread; the screen shows them when its loading dialog goes
        AppTestSupport.waitFor(() -> subnets(list) == before + 1 && subnets(list) == count
                && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    /**
     * Counts header rows over all adapter items, laid out or not.
     */
    private static int subnets(RecyclerView list) {
        int n = 0;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == GatewayManagerAdapter.TYPE_TITLE) {
                n++;
            }
        }
        return n;
    }

    /** The shown rows in order: sub-net names and gateway names (not the footer). */
    private static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Rows without a laid-out holder are skipped, so callers lay the list out first.
            RecyclerView.ViewHolder vh = list.findViewHolderForAdapterPosition(i);
            int type = list.getAdapter().getItemViewType(i);
            if (vh == null || type == GatewayManagerAdapter.TYPE_FOOTER) {
                continue;
            }
            // Header rows keep their text in igt_tv, gateway rows in igm_tv_name.
            int id = type == GatewayManagerAdapter.TYPE_TITLE ? R.id.igt_tv : R.id.igm_tv_name;
            out.add(((TextView) vh.itemView.findViewById(id)).getText().toString());
        }
        return out;
    }

    /** A long-press drag of one row, step by step, as ItemTouchHelper moves it, then dropped. */
    private static void drag(RecyclerView list, int from, int to) throws Exception {
        // The ItemTouchHelper is taken as the list's first item decoration, and its private
        // callback is read by reflection.
        ItemTouchHelper helper = (ItemTouchHelper) list.getItemDecorationAt(0);
        java.lang.reflect.Field f = ItemTouchHelper.class.getDeclaredField("mCallback");
        f.setAccessible(true);
        ItemTouchHelper.Callback callback = (ItemTouchHelper.Callback) f.get(helper);
        RecyclerView.ViewHolder dragged = list.findViewHolderForAdapterPosition(from);
        assertTrue(callback.isLongPressDragEnabled());
        // The movement flags hold drag directions in bits 16 to 23, so a shift by 16 and a mask of
        // 0xff isolates them.
        assertTrue(((callback.getMovementFlags(list, dragged) >> 16) & 0xff) != 0); // drag directions
        // Steps one position at a time toward the target, +1 or -1; from 2 to 3 this is one step
        // with the holder at 3 as target.
        for (int at = from; at != to; at += Integer.signum(to - from)) {
            RecyclerView.ViewHolder target = list.findViewHolderForAdapterPosition(at + Integer.signum(to - from));
            assertTrue("drop refused at " + (at + 1), callback.canDropOver(list, dragged, target));
            callback.onMove(list, dragged, target);
            AppTestSupport.waitFor(() -> true);
        }
        // clearView ends the drag as a drop would, and the wait lets the screen handle it.
        callback.clearView(list, dragged);
        AppTestSupport.waitFor(() -> true);
    }
}
