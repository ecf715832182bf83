/*
 * Checks that a reported gateway appears in the family's gateway list and that tapping it opens
 * its detail screen with its name and the one door sensor reported under it. The sensor carries
 * the gateway's dataId in gatewayId, which is what ties it to that gateway.
 */
package com.fenlevex.winhome.device;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenlevex.winhome.AppTestSupport;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.GatewayDetailActivity;
import com.fenlevex.winhome.activity.GatewayListActivity;
import com.fenlevex.winhome.stub.ApiStandIn;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Gateways: the family's gateways listed, one opened with the devices joined through it. */
@RunWith(RobolectricTestRunner.class)
public class GatewayListTest {

    @Test
    public void gatewayListOpensDetailWithItsDevices() {
        ApiStandIn api = DeviceTestSupport.signedIn();
        JsonObject g = AppTestSupport.device("A4C1380000000C01", 0, "HomeGateway", "书房网关");
        // Without this type the device is reported as a plain device rather than a gateway.
        g.addProperty("dataTypeEnum", "gateway");
        String gatewayId = AppTestSupport.report(g).get("dataId").getAsString();
        JsonObject sensor = AppTestSupport.device("00124B0000C00001", 1, "DoorSensor", "窗户门磁");
        sensor.addProperty("gatewayId", gatewayId);
        sensor.addProperty("productName", "门磁传感器");
        AppTestSupport.report(sensor);

        GatewayListActivity list = AppTestSupport.start(GatewayListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GatewayListActivity.class));
        AppTestSupport.tap(DeviceTestSupport.row(list.findViewById(R.id.familyRv), "书房网关"));

        GatewayDetailActivity detail = AppTestSupport.follow(list, GatewayDetailActivity.class);
        assertEquals("书房网关", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView devices = detail.findViewById(R.id.deviceRv);
        // row waits until the sensor's product name is shown, so the count below is taken only
        // after the list has loaded.
        DeviceTestSupport.row(devices, "门磁传感器");
        assertEquals(1, devices.getAdapter().getItemCount());
    }
}
