package com.fenlevex.winhome.device;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aliyun.alink.linkkit.api.LinkKit;
import com.aliyun.alink.linksdk.cmp.connect.channel.MqttPublishRequest;
import com.fenlevex.winhome.AppTestSupport;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.mqtt.SysMessagePB;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.response.DeviceResponse;
import com.fenlevex.winhome.stub.ApiStandIn;
import com.google.gson.JsonObject;
import com.google.protobuf.ByteString;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Device tests: a signed-in user whose device channel (MQTT) is up, devices joining the family the
 * way a bound device reports itself to the cloud, and device messages played on the channel.
 */
final class DeviceTestSupport {

    private DeviceTestSupport() {
    }

    /** A signed-in user with a family and the device channel connected, as MainActivity2 does. */
    static ApiStandIn signedIn() {
        ApiStandIn api = AppTestSupport.api();
        AppTestSupport.signedIn();
        DeviceManagerImpl.getInstance().connectToMqtt();
        AppTestSupport.waitFor(() -> LinkKit.getInstance().isConnected());
        AppTestSupport.waitFor(() -> true);
        return api;
    }

    /**
     * Plays a device message on the user's channel: an 8-byte header, then a SysMessage whose
     * content is the JSON text.
     */
    static void push(int msgType, String json) {
        ConfigService config = ConfigService.getInstance();
        byte[] body = SysMessagePB.SysMessage.newBuilder().setMsgType(msgType)
                .setContent(ByteString.copyFromUtf8(json)).build().toByteArray();
        MqttPublishRequest request = new MqttPublishRequest();
        request.topic = "/" + config.getProductKey() + "/" + config.getDeviceName() + "/user/raw_pull";
        request.payloadObj = ByteBuffer.allocate(8 + body.length).put(new byte[8]).put(body).array();
        LinkKit.getInstance().publish(request, null);
        AppTestSupport.waitFor(() -> true);
    }

    /** The family's devices as the cloud lists them. */
    static List<DeviceResponse> devices() {
        List<List<DeviceResponse>> got = new ArrayList<>();
        NetworkManager.getDeviceList(1, 50, null, null, null, null, null, null,
                new NetworkManager.ApiCallback<ArrayList<DeviceResponse>>() {
                    @Override
                    public void onSuccess(ArrayList<DeviceResponse> data) {
                        got.add(data);
                    }

                    @Override
                    public void onError(String code, String msg) {
                        throw new AssertionError("device list: " + code + " " + msg);
                    }
                });
        AppTestSupport.waitFor(() -> !got.isEmpty());
        return got.get(0);
    }

    /** The shown row of a list that holds the text, waiting until it is there. */
    static View row(RecyclerView list, String text) {
        View[] found = new View[1];
        AppTestSupport.waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                ArrayList<View> hits = new ArrayList<>();
                list.getChildAt(i).findViewsWithText(hits, text, View.FIND_VIEWS_WITH_TEXT);
                if (!hits.isEmpty()) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    // The steps below live in AppTestSupport; these forwards only keep the device tests that are
    // still being written (GatewayManagerTest, LightControlTest, SensorPanelTest) compiling.

    static JsonObject report(ApiStandIn api, JsonObject device) {
        return AppTestSupport.report(device);
    }

    static JsonObject device(String mac, int index, String zigbeeType, String name) {
        return AppTestSupport.device(mac, index, zigbeeType, name);
    }

    static void tap(View view) {
        AppTestSupport.tap(view);
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return AppTestSupport.start(type, intent);
    }

    static <T extends Activity> T follow(Activity from, Class<T> type) {
        return AppTestSupport.follow(from, type);
    }
}
