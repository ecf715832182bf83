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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Gateways: sub-nets and a gateway dragged between them, LAN host role; Zigbee devices joined by serial numbers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp") // every row of the list on screen
public class GatewayManagerTest {

    @Test
    public void zigbeeDevicesJoinByBatchScan() {
        ApiStandIn api = DeviceTestSupport.signedIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        String[] gatewayIds = new String[2];
        for (int i = 0; i < 2; i++) {
            JsonObject d = AppTestSupport.device("A4C1380000000E0" + i, 0, "HomeGateway", i == 0 ? "客厅网关" : "卧室网关");
            d.addProperty("dataTypeEnum", "gateway");
            gatewayIds[i] = AppTestSupport.report(d).get("dataId").getAsString();
        }
        JsonObject category = new JsonObject();
        category.addProperty("name", "开关");
        category.addProperty("usageType", "app");
        category = api.seed("productCategory", category);
        JsonObject product = new JsonObject();
        product.addProperty("categoryId", category.get("id").getAsInt());
        product.addProperty("usageType", "app");
        product.addProperty("typeName", "零火开关");
        product.addProperty("typeCode", "S2-ZB");
        product.addProperty("ifDependGatewayEnum", "yes");
        product.addProperty("ifPartRoomEnum", "no");
        product.addProperty("protocolTypeEnum", "zigbee_patch");
        api.seed("productType", product);

        ChooseProductActivity choose = AppTestSupport.start(ChooseProductActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChooseProductActivity.class));
        AppTestSupport.tap(DeviceTestSupport.row(choose.findViewById(R.id.categoryRv), "开关"));
        AppTestSupport.tap(DeviceTestSupport.row(choose.findViewById(R.id.productRv), "零火开关"));
        SelectGatewayListActivity select = AppTestSupport.follow(choose, SelectGatewayListActivity.class);
        AppTestSupport.tap(DeviceTestSupport.row(select.findViewById(R.id.roomListRv), "卧室网关"));
        AppTestSupport.tap(select.findViewById(R.id.asr_btn_left));

        // serial numbers typed one by one; a repeat (in other case) and a malformed one are not added
        CaptureResult2BatchActivity scan = AppTestSupport.follow(select, CaptureResult2BatchActivity.class);
        TextView count = scan.findViewById(R.id.adb_tv_count);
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
        int before = api.commands().size();
        AppTestSupport.tap(commit);
        AppTestSupport.follow(pick, WaitZigbDeviceResultActivity.class);
        AppTestSupport.waitFor(() -> api.commands().size() >= before + 2);
        JsonObject open = api.commands().get(before), off = api.commands().get(before + 1);
        assertEquals("open_network", open.get("cmdKey").getAsString());
        assertEquals("device_off_network", off.get("cmdKey").getAsString());
        assertEquals("A1B2C3,D4E5F6", off.get("cmdValue1").getAsString());
        assertEquals(gatewayIds[1], ConfigService.getInstance().getDefaultGatewayId());
    }
}
