package com.fenlevex.winhome.device;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aliyun.alink.linkkit.api.LinkKit;
import com.aliyun.alink.linksdk.cmp.connect.channel.MqttPublishRequest;
import com.fenlevex.winhome.AppTestSupport;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.ChooseProductActivity;
import com.fenlevex.winhome.mqtt.SysMessagePB;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.response.DeviceResponse;
import com.fenlevex.winhome.stub.ApiStandIn;
import com.google.gson.JsonObject;
import com.google.protobuf.ByteString;

import org.robolectric.RuntimeEnvironment;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Device tests: a signed-in user whose device channel (MQTT) is up, device messages played on the
 * channel, and the family's devices as the cloud and the screens' lists show them.
 */
public final class DeviceTestSupport {

    private DeviceTestSupport() {
    }

    /**
     * A signed-in user with a family and the device channel connected, as MainActivity2 does; the
     * user allowed the storage access that the device screen asks for.
     */
    public static ApiStandIn signedIn() {
        ApiStandIn api = AppTestSupport.api();
        AppTestSupport.signedIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DeviceManagerImpl.getInstance().connectToMqtt();
        AppTestSupport.waitFor(() -> LinkKit.getInstance().isConnected());
        AppTestSupport.waitFor(() -> true);
        return api;
    }

    /**
     * Plays a device message on the user's channel: an 8-byte header, then a SysMessage whose
     * content is the JSON text.
     */
    public static void push(int msgType, String json) {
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
        return AppTestSupport.<ArrayList<DeviceResponse>>fetch(cb -> NetworkManager.getDeviceList(1, 50, null, null, null, null, null, null, cb));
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

    /**
     * Seeds the product (field, value pairs) under a category of its own, opens the product list
     * and, once the first category's products (loaded on start) are shown, picks the category and
     * then the product.
     */
    static ChooseProductActivity chooseProduct(ApiStandIn api, String categoryName, String... fields) {
        JsonObject category = new JsonObject();
        category.addProperty("name", categoryName);
        category.addProperty("usageType", "app");
        category = api.seed("productCategory", category);
        JsonObject product = new JsonObject();
        product.addProperty("categoryId", category.get("id").getAsInt());
        product.addProperty("usageType", "app");
        product.addProperty("ifPartRoomEnum", "no");
        for (int i = 0; i < fields.length; i += 2) {
            product.addProperty(fields[i], fields[i + 1]);
        }
        api.seed("productType", product);
        ChooseProductActivity choose = AppTestSupport.start(ChooseProductActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChooseProductActivity.class));
        RecyclerView products = choose.findViewById(R.id.productRv);
        AppTestSupport.waitFor(() -> products.getChildCount() > 0);
        AppTestSupport.tap(DeviceTestSupport.row(choose.findViewById(R.id.categoryRv), categoryName));
        AppTestSupport.tap(DeviceTestSupport.row(products, product.get("typeName").getAsString()));
        return choose;
    }
}
