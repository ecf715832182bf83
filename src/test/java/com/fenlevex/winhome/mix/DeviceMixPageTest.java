/*
 * Checks the H5 device page from two sides. One test seeds a device type that has a web page and a
 * device of that type. It makes the home page's JavaScript interface ask to open that device, then
 * checks the page address, the title, and the dataSave/onJsReady round trip through the same
 * interface. The other test feeds the page's WebViewClient errors for a sub-resource request and
 * expects the failure view to stay hidden. page() reads the interface that the app registered
 * under FENLEVEX_NATIVE, taking it from the WebView's shadow.
 */
package com.fenlevex.winhome.mix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenlevex.winhome.AppTestSupport;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.MainActivity2;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.data.model.Device;
import com.fenlevex.winhome.mix.config.MyJavascriptInterface;
import com.fenlevex.winhome.stub.ApiStandIn;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.Random;

/**
 * The H5 device page: the home page opens a device whose type has a web page, and that page talks
 * to the app through FENLEVEX_NATIVE (MyJavascriptInterface), which answers with the device's data.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceMixPageTest {

    private ApiStandIn api;

    @Before
    public void setUp() {
        api = AppTestSupport.api();
        AppTestSupport.signedIn();
    }

    /** What the web page calls: the interface the app put into its WebView. */
    private static MyJavascriptInterface page(WebView wv) {
        // This is null until the app has added the interface, which is what the first wait polls
        // for.
        return (MyJavascriptInterface) shadowOf(wv).getJavascriptInterface("FENLEVEX_NATIVE");
    }

    @Test
    public void webDevicePageGetsItsDeviceData() {
        JsonObject type = new JsonObject();
        type.addProperty("typeCode", "lamp_h5");
        type.addProperty("htmlUrl", "lamp/index.html");
        api.seed("deviceType", type);
        JsonObject d = new JsonObject();
        // Each run reports a new random MAC. %010X pads the hex value to ten digits after the MX
        // prefix.
        d.addProperty("deviceMac", String.format("MX%010X", new Random().nextInt(Integer.MAX_VALUE)));
        d.addProperty("zigbeeTypeEnum", "DimmingLamp");
        d.addProperty("typeCode", "lamp_h5");
        d.addProperty("name", "书房台灯");
        JsonObject device = AppTestSupport.report(d);
        String id = device.get("dataId").getAsString();

        // the home page (H5) asks to open the device's detail
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        WebView home = main.findViewById(R.id.wv);
        AppTestSupport.waitFor(() -> page(home) != null);
        JsonObject open = new JsonObject();
        open.addProperty("type", 8);
        open.add("data", device);
        Intent next = null;
        long end = System.currentTimeMillis() + 10_000;
        while (next == null && System.currentTimeMillis() < end) { // until the home page has the device types
            // The request is sent again on each pass, because the home page acts on it only once
            // it has the device types. Only a start of EditDeviceMixActivity counts; any other
            // started screen is discarded and the loop retries, for up to 10 s.
            page(home).onNavigateTo(open.toString());
            AppTestSupport.waitFor(() -> true);
            next = shadowOf(main).getNextStartedActivity();
            if (next != null && !EditDeviceMixActivity.class.getName().equals(next.getComponent().getClassName())) next = null;
            AppTestSupport.sleep(550); // the home page takes one tap in 500 ms
        }
        // const_param1 carries the page path, taken from the htmlUrl of the seeded device type.
        assertEquals("lamp/index.html", next.getStringExtra("const_param1"));
        EditDeviceMixActivity mix = Robolectric.buildActivity(EditDeviceMixActivity.class, next).setup().get();
        WebView wv = mix.findViewById(R.id.wv);
        String url = shadowOf(wv).getLastLoadedUrl();
        // The address must end with the page path and the query that the app appends: device id,
        // data type, family and user. The appVersion part and everything after it is copied from
        // the URL itself, so the test does not fix the version value.
        assertTrue(url, url.endsWith("lamp/index.html?deviceId=" + id + "&dataTypeEnum=endpoint&familyId="
                + ConfigService.getInstance().getFamilyId() + "&userId=" + ConfigService.getInstance().getUserId()
                + url.substring(url.indexOf("&appVersion="))));
        assertEquals("书房台灯", ((android.widget.TextView) mix.findViewById(R.id.toolbarTitleTv)).getText().toString());

        // the page keeps its state for this device, and gets it back when it is ready again
        page(wv).dataSave("{\"brightness\":80}");
        AppTestSupport.waitFor(() -> true);
        // The app answers dataSave by evaluating dataSaveResult('true') on the page.
        assertEquals("javascript:FENLEVEX_H5.dataSaveResult('true')", shadowOf(wv).getLastEvaluatedJavascript());
        page(wv).onJsReady();
        AppTestSupport.waitFor(() -> true);
        // onJsReady hands the saved data back through getCacheData, so the script carries the
        // brightness saved just before.
        assertTrue(shadowOf(wv).getLastEvaluatedJavascript().startsWith("javascript:FENLEVEX_H5.getCacheData('"));
        assertTrue(shadowOf(wv).getLastEvaluatedJavascript().contains("brightness"));
    }

    @Test
    public void failedImageLeavesThePageShown() {
        JsonObject d = new JsonObject();
        d.addProperty("deviceMac", String.format("MX%010X", new Random().nextInt(Integer.MAX_VALUE)));
        d.addProperty("zigbeeTypeEnum", "DimmingLamp");
        // The Device is built from the detail that the api returns for the reported id, so the
        // page opens without going through the home page.
        Device device = new Device(AppTestSupport.deviceDetail(AppTestSupport.report(d).get("dataId").getAsString(), "endpoint"));
        Intent open = new Intent().putExtra("const_param0", device).putExtra("const_param1", "lamp/index.html");
        EditDeviceMixActivity mix = Robolectric.buildActivity(EditDeviceMixActivity.class, open).setup().get();
        WebView wv = mix.findViewById(R.id.wv);
        WebViewClient client = shadowOf(wv).getWebViewClient();
        // an image of the page, not the page itself
        WebResourceRequest image = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{WebResourceRequest.class}, (p, m, a) -> false);
        client.onReceivedError(wv, image, new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        });
        // An HTTP 404 for the same image request, with no headers and no body.
        client.onReceivedHttpError(wv, image, new WebResourceResponse("image/png", null, 404, "Not Found", null, null));
        // The page finishes loading after both sub-resource errors, and the failure view must
        // still be GONE.
        client.onPageFinished(wv, shadowOf(wv).getLastLoadedUrl());
        assertEquals(View.GONE, mix.findViewById(R.id.aed_rl_failed).getVisibility());
    }
}
