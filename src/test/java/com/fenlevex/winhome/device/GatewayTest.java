/*
 * Follows one Zigbee switch from joining to room binding. A gateway is reported, the product
 * screen's right icon leads to gateway selection, and the gateway is told to open its network. A
 * switch reported under that gateway is then announced to the app with a pushed channel message,
 * the user picks it and a room, and the cloud's device list is read to check the switch got the
 * bedroom and stays tied to the gateway. setUp signs in and grants Bluetooth and camera access
 * before each test.
 */
package com.fenlevex.winhome.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenlevex.winhome.AppTestSupport;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.ChooseProductActivity;
import com.fenlevex.winhome.activity.SelectGatewayListActivity;
import com.fenlevex.winhome.activity.SelectRoomActivity;
import com.fenlevex.winhome.activity.SelectZigbDeviceRoom2Activity;
import com.fenlevex.winhome.activity.SelectZigbDeviceRoomActivity;
import com.fenlevex.winhome.activity.WaitZigbDeviceResultActivity;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.network.response.DeviceResponse;
import com.fenlevex.winhome.stub.ApiStandIn;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** Gateways: joining a Zigbee device through a gateway of the family. */
@RunWith(RobolectricTestRunner.class)
public class GatewayTest {

    private ApiStandIn api;

    @Before
    public void setUp() {
        api = DeviceTestSupport.signedIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.CAMERA);
    }

    @Test
    public void zigbeeDeviceJoinsThroughGateway() {
        JsonObject g = AppTestSupport.device("A4C1380000000A01", 0, "HomeGateway", "客厅网关");
        g.addProperty("dataTypeEnum", "gateway");
        JsonObject gateway = AppTestSupport.report(g);
        String gatewayId = gateway.get("dataId").getAsString();
        int bedroom = AppTestSupport.room("卧室");

        ChooseProductActivity choose = AppTestSupport.start(ChooseProductActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChooseProductActivity.class));
        AppTestSupport.tap(choose.findViewById(R.id.ctl_iv_right));

        SelectGatewayListActivity select = AppTestSupport.follow(choose, SelectGatewayListActivity.class);
        RecyclerView gateways = select.findViewById(R.id.roomListRv);
        // The family has exactly one gateway, so its single row is the one tapped.
        AppTestSupport.waitFor(() -> gateways.getChildCount() == 1);
        AppTestSupport.tap(gateways.getChildAt(0));
        AppTestSupport.tap(select.findViewById(R.id.confirmBtn));

        // the gateway opens its network for new devices
        WaitZigbDeviceResultActivity wait = AppTestSupport.follow(select, WaitZigbDeviceResultActivity.class);
        // Waits until the latest recorded command is open_network, then checks its first value.
        AppTestSupport.waitFor(() -> !api.commands().isEmpty()
                && "open_network".equals(ControlSteps.lastCommand(api, 0).get("cmdKey").getAsString()));
        assertEquals("250", ControlSteps.lastCommand(api, 0).get("cmdValue1").getAsString());

        // a switch joins: the gateway reports it to the cloud, the cloud tells the app
        JsonObject s = AppTestSupport.device("00124B00AABB0001", 1, "OnOffSwitch", "单火开关");
        s.addProperty("gatewayId", gatewayId);
        JsonObject joined = AppTestSupport.report(s);
        // The message is built from the reported switch's dataId, the gateway's id and the current
        // family id, with the switch's MAC and type name.
        DeviceTestSupport.push(6, "{\"cmd\":2003,\"success\":true,\"id\":\"" + joined.get("dataId").getAsString()
                + "\",\"gatewayId\":\"" + gatewayId + "\",\"familyId\":" + ConfigService.getInstance().getFamilyId()
                + ",\"deviceMac\":\"00124B00AABB0001\",\"deviceTypeName\":\"单火开关\"}");
        RecyclerView found = wait.findViewById(R.id.rcvDevice);
        AppTestSupport.waitFor(() -> found.getAdapter().getItemCount() == 2);

        AppTestSupport.tap(wait.findViewById(R.id.btnRetry));
        // The next screen must have been started before the latest command is read, so
        // close_network is checked only after the tap took effect.
        AppTestSupport.waitFor(() -> shadowOf(wait).peekNextStartedActivity() != null);
        assertEquals("close_network", ControlSteps.lastCommand(api, 0).get("cmdKey").getAsString());
        // room selection left without choosing, then opened again: the joined switch is still listed
        SelectZigbDeviceRoomActivity left = AppTestSupport.follow(wait, SelectZigbDeviceRoomActivity.class);
        // Leaving room selection without choosing; opening it again must still list the switch.
        AppTestSupport.tap(left.findViewById(R.id.backIv));
        AppTestSupport.waitFor(left::isFinishing);
        AppTestSupport.tap(wait.findViewById(R.id.btnRetry));
        SelectZigbDeviceRoomActivity rooms = AppTestSupport.follow(wait, SelectZigbDeviceRoomActivity.class);
        RecyclerView devices = rooms.findViewById(R.id.rcvDevice);
        AppTestSupport.waitFor(() -> devices.getChildCount() == 1);
        assertEquals("单火开关", ((TextView) devices.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        // The switch row is selected before continuing, so the room chosen next applies to it.
        AppTestSupport.tap(devices.getChildAt(0).findViewById(R.id.iczd_ll_root));
        AppTestSupport.tap(rooms.findViewById(R.id.btnRetry));
        SelectRoomActivity room = AppTestSupport.follow(rooms, SelectRoomActivity.class);
        RecyclerView roomList = room.findViewById(R.id.roomListRv);
        // One room is listed, the bedroom made in the test, and it is confirmed as shown.
        AppTestSupport.waitFor(() -> roomList.getChildCount() == 1);
        AppTestSupport.tap(room.findViewById(R.id.confirmBtn));
        AppTestSupport.follow(room, SelectZigbDeviceRoom2Activity.class);
        // The cloud's list is filtered by the switch's dataId; get() fails the test if the switch
        // is missing.
        DeviceResponse bound = DeviceTestSupport.devices().stream()
                .filter(d -> d.dataId.equals(joined.get("dataId").getAsString())).findFirst().get();
        assertEquals(bedroom, bound.goalDeviceRoomId);
        assertEquals(gatewayId, bound.gatewayId);
    }
}
