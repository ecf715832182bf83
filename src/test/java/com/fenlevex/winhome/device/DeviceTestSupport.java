package com.fenlevex.winhome.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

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
import com.fenlevex.winhome.network.body.UpdateRoomBody;
import com.fenlevex.winhome.network.response.DeviceResponse;
import com.fenlevex.winhome.stub.ApiStandIn;
import com.fenlevex.winhome.utils.ClickUtils;
import com.google.gson.JsonObject;
import com.google.protobuf.ByteString;

import org.robolectric.Robolectric;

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

    /** A device joins the signed-in user's family, as reported by the device; returns its view. */
    static JsonObject report(ApiStandIn api, JsonObject device) {
        return api.reportDevice(ConfigService.getInstance().getAccessToken(), device);
    }

    static JsonObject device(String mac, int index, String zigbeeType, String name) {
        JsonObject d = new JsonObject();
        d.addProperty("deviceMac", mac);
        d.addProperty("deviceIndex", index);
        d.addProperty("zigbeeTypeEnum", zigbeeType);
        d.addProperty("name", name);
        return d;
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

    /** A room of the family's default area, added as the room screens add one; returns its id. */
    static int room(String name) {
        UpdateRoomBody body = new UpdateRoomBody();
        body.roomName = name;
        Integer[] id = new Integer[1];
        NetworkManager.createRoom(body, new NetworkManager.ApiCallback<Integer>() {
            @Override
            public void onSuccess(Integer data) {
                id[0] = data;
            }
        });
        AppTestSupport.waitFor(() -> id[0] != null);
        return id[0];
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

    /**
     * A tap as a user makes it: ClickUtils drops a tap within half a second of the last one, and
     * butterknife's click guard opens again only once the main looper ran.
     */
    static void tap(View view) {
        try {
            java.lang.reflect.Field last = ClickUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        view.performClick();
        AppTestSupport.waitFor(() -> true);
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

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        AppTestSupport.waitFor(() -> true);
        return activity;
    }

    /** Starts the screen that `from` asks for (waiting for it), which must be of that type. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        try {
            AppTestSupport.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        } catch (AssertionError e) {
            // reported below, with the last toast
        }
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName() + ", last toast: " + AppTestSupport.latestToast(), next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }
}
