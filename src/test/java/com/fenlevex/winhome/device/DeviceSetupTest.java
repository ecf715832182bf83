package com.fenlevex.winhome.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Pair;
import android.widget.CheckBox;

import com.dravefen.apconfiglib.stub.ApDeviceStandIn;
import com.fenlevex.winhome.AppTestSupport;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.BindProductTutorialActivity;
import com.fenlevex.winhome.activity.ChooseProductActivity;
import com.fenlevex.winhome.activity.ConnectWifiLocklActivity;
import com.fenlevex.winhome.activity.InputWifiInfoActivity;
import com.fenlevex.winhome.activity.MainActivity2;
import com.fenlevex.winhome.activity.SelectGatewayOrDeviceActivity;
import com.fenlevex.winhome.activity.WaitDeviceResultActivity;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.network.response.DeviceResponse;
import com.fenlevex.winhome.product.ProductManagerImpl;
import com.fenlevex.winhome.stub.ApiStandIn;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

/** Adding a device from the product list: a Wi-Fi lock in AP mode, a Bluetooth scene board. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSetupTest {

    private ApiStandIn api;
    private Application app;

    @Before
    public void setUp() {
        api = DeviceTestSupport.signedIn();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setLocationEnabled(true);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void tearDown() {
        ShadowChoreographer.setPaused(false);
    }

    /** The tutorial done, then the home Wi-Fi typed on the next screen and confirmed. */
    private static InputWifiInfoActivity typeHomeWifi(BindProductTutorialActivity tutorial) {
        ((CheckBox) tutorial.findViewById(R.id.operatedCb)).setChecked(true);
        AppTestSupport.tap(tutorial.findViewById(R.id.confirmBtn));
        InputWifiInfoActivity input = AppTestSupport.follow(tutorial, InputWifiInfoActivity.class);
        AppTestSupport.type(input, R.id.ssidEt, "MyHome");
        AppTestSupport.type(input, R.id.pwdEt, "pw12345");
        AppTestSupport.tap(input.findViewById(R.id.confirmBtn));
        return input;
    }

    /** The phone is on that Wi-Fi now; the system tells the app so. */
    private void joinWifi(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    @Test
    public void wifiLockJoinsInApModeWithTypedWifi() throws Exception {
        ChooseProductActivity choose = DeviceTestSupport.chooseProduct(api, "门锁", "typeName", "Wi-Fi门锁", "typeCode", "wifi_lock",
                "zigbeeTypeEnum", "DoorLock", "ifDependGatewayEnum", "no", "protocolTypeEnum", "hxjWifiLock");

        BindProductTutorialActivity tutorial = AppTestSupport.follow(choose, BindProductTutorialActivity.class);
        InputWifiInfoActivity input = typeHomeWifi(tutorial);

        // the phone touches the lock's own Wi-Fi (the device stand-in plays it on loopback), the
        // connect screen closes, and the phone falls back to the home Wi-Fi: the lock's has no internet
        ConnectWifiLocklActivity connect = AppTestSupport.follow(input, ConnectWifiLocklActivity.class);
        ApDeviceStandIn lock = new ApDeviceStandIn("A4:CF:12:00:00:01", "HXJIOT-WIFILOCK-01");
        lock.start();
        try {
            joinWifi("HXJIOT-WIFILOCK-01");
            AppTestSupport.waitFor(connect::isFinishing);
            AppTestSupport.controller(connect).pause().stop().destroy();
            joinWifi("MyHome");
            WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
            shadowOf(wifi).setScanResults(Collections.singletonList(
                    ShadowScanResult.newInstance("HXJIOT-WIFILOCK-01", "a4:cf:12:00:00:01", "[ESS]", -40, 2412)));

            ShadowChoreographer.setPaused(true); // the wait screen's 90 s ring runs with the clock, not ahead of it
            WaitDeviceResultActivity wait = AppTestSupport.follow(tutorial, WaitDeviceResultActivity.class);
            // the wait screen's scan finds the lock's network, adds and enables it; the phone joins it
            // and the app hands the lock the typed Wi-Fi
            AppTestSupport.waitFor(500, () -> {
                Pair<Integer, Boolean> enabled = shadowOf(wifi).getLastEnabledNetwork();
                return enabled != null && wifi.getConfiguredNetworks().stream()
                        .anyMatch(n -> n.networkId == enabled.first && "\"HXJIOT-WIFILOCK-01\"".equals(n.SSID));
            });
            joinWifi("HXJIOT-WIFILOCK-01");
            AppTestSupport.waitFor(500, () -> lock.getSsid() != null);
            assertEquals("MyHome", lock.getSsid());
            assertEquals("pw12345", lock.getPassword());

            // the lock joins the home Wi-Fi; the app adds it to the family after five seconds
            AppTestSupport.waitFor(1000, () -> shadowOf(wait).peekNextStartedActivity() != null);
            Intent next = shadowOf(wait).getNextStartedActivity();
            assertEquals(MainActivity2.class.getName(), next.getComponent().getClassName());
            assertEquals(wait.getString(R.string.bind_succeed), AppTestSupport.latestToast());
        } finally {
            lock.close();
            ShadowChoreographer.setPaused(false);
        }

        List<DeviceResponse> devices = DeviceTestSupport.devices();
        assertEquals(1, devices.size());
        assertEquals("A4:CF:12:00:00:01", devices.get(0).deviceMac);
        assertEquals("DoorLock", devices.get(0).zigbeeTypeEnum);
    }

    @Test
    public void waitScreenBroughtBackWithoutItsProductGoesHomeOnBinding() {
        // the system brings the wait screen back after the app's process ended: nothing of the
        // product being bound is kept
        ProductManagerImpl.getInstance().cancelBindingProduct();
        ProductManagerImpl.getInstance().setSuccess(false);
        ShadowChoreographer.setPaused(true); // the wait screen's 90 s ring runs with the clock, not ahead of it
        WaitDeviceResultActivity wait = AppTestSupport.start(WaitDeviceResultActivity.class, new Intent(app, WaitDeviceResultActivity.class));

        // the gateway reports through the cloud that it is bound
        ConfigService config = ConfigService.getInstance();
        DeviceTestSupport.push(2, "{\"cmd\":2000,\"success\":true,\"id\":\"88\",\"token\":\"" + config.getAccessToken()
                + "\",\"familyId\":" + config.getFamilyId() + "}");
        AppTestSupport.waitFor(1000, () -> shadowOf(wait).peekNextStartedActivity() != null);
        assertEquals(MainActivity2.class.getName(), shadowOf(wait).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nextWaitScreenWaitsForItsOwnDevice() {
        AppTestSupport.started(DeviceTestSupport.chooseProduct(api, "传感器", "typeName", "门磁", "ifDependGatewayEnum", "no",
                "protocolTypeEnum", "zigbee"), BindProductTutorialActivity.class);
        ShadowChoreographer.setPaused(true); // the wait screen's 90 s ring runs with the clock, not ahead of it
        WaitDeviceResultActivity first = AppTestSupport.start(WaitDeviceResultActivity.class, new Intent(app, WaitDeviceResultActivity.class));
        // the sensor joins and the cloud says so: the screen goes home (the product asks for no room)
        DeviceTestSupport.push(6, "{\"cmd\":2003,\"success\":true,\"id\":\"89\",\"familyId\":" + ConfigService.getInstance().getFamilyId() + "}");
        AppTestSupport.waitFor(1000, () -> shadowOf(first).peekNextStartedActivity() != null);
        assertEquals(MainActivity2.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        // a second sensor: nothing is bound on its wait screen yet
        WaitDeviceResultActivity next = AppTestSupport.start(WaitDeviceResultActivity.class, new Intent(app, WaitDeviceResultActivity.class));
        assertNull(shadowOf(next).peekNextStartedActivity());
    }

    @Test
    public void closedWaitScreenIgnoresTheNextBleBinding() {
        ProductManagerImpl.getInstance().cancelBindingProduct();
        ShadowChoreographer.setPaused(true); // the wait screen's 90 s ring runs with the clock, not ahead of it
        WaitDeviceResultActivity closed = AppTestSupport.start(WaitDeviceResultActivity.class, new Intent(app, WaitDeviceResultActivity.class));
        AppTestSupport.controller(closed).pause().stop().destroy();
        WaitDeviceResultActivity wait = AppTestSupport.start(WaitDeviceResultActivity.class, new Intent(app, WaitDeviceResultActivity.class));

        // the next device refuses the Wi-Fi: only its own wait screen offers a retry
        ProductManagerImpl.getInstance().notifyWifiInfoReply(false);
        assertEquals(android.view.View.VISIBLE, wait.findViewById(R.id.btnRetry).getVisibility());
        assertEquals(android.view.View.GONE, closed.findViewById(R.id.btnRetry).getVisibility());
    }

    @Test
    public void bleSceneBoardInRangeIsFoundAndConnected() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        ChooseProductActivity choose = DeviceTestSupport.chooseProduct(api, "面板", "typeName", "情景面板", "typeCode", "SB-1A2B",
                "imageTypeId", "0x1A2B", "ifDependGatewayEnum", "choice", "protocolTypeEnum", "ble");

        // set up as a device of its own (no gateway)
        SelectGatewayOrDeviceActivity role = AppTestSupport.follow(choose, SelectGatewayOrDeviceActivity.class);
        AppTestSupport.tap(DeviceTestSupport.row(role.findViewById(R.id.roomListRv), "网关"));
        AppTestSupport.tap(role.findViewById(R.id.confirmBtn));

        BindProductTutorialActivity tutorial = AppTestSupport.follow(role, BindProductTutorialActivity.class);
        InputWifiInfoActivity input = typeHomeWifi(tutorial);
        ShadowChoreographer.setPaused(true); // the wait screen's 90 s ring runs with the clock, not ahead of it
        AppTestSupport.follow(input, WaitDeviceResultActivity.class);

        // the board advertises in range: its name, then version 1, product type and MAC
        BluetoothDevice board = adapter.getRemoteDevice("C8:47:8C:00:1A:2B");
        shadowOf(board).setName("FenleVex-AP-1A2B");
        byte[] name = "FenleVex-AP-1A2B".getBytes(StandardCharsets.US_ASCII);
        byte[] type = "SB-1A2B".getBytes(StandardCharsets.US_ASCII);
        byte[] mac = {0x2B, 0x1A, 0x00, (byte) 0x8C, 0x47, (byte) 0xC8};
        ByteBuffer record = ByteBuffer.allocate(2 + name.length + 2 + 3 + type.length + mac.length);
        record.put((byte) (name.length + 1)).put((byte) 0x09).put(name);
        record.put((byte) (1 + 2 + type.length + 1 + mac.length)).put((byte) 0xFF)
                .put((byte) 1).put((byte) type.length).put(type).put((byte) mac.length).put(mac);
        assertEquals(1, shadowOf(adapter).getLeScanCallbacks().size());
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(board, -45, record.array());

        // the app checks the product with the cloud and connects to the board
        AppTestSupport.waitFor(50, () -> !shadowOf(board).getBluetoothGatts().isEmpty());
        assertEquals("C8-47-8C-00-1A-2B", ProductManagerImpl.getInstance().getBleConnectMac());
    }

    @Test
    public void deviceUnderGatewayWithOnlyAnIrBlasterShowsNotice() {
        JsonObject blaster = AppTestSupport.device("A4C1380000000B01", 0, "RC03", "红外遥控");
        blaster.addProperty("dataTypeEnum", "gateway");
        AppTestSupport.report(blaster);
        ChooseProductActivity choose = DeviceTestSupport.chooseProduct(api, "面板", "typeName", "情景面板", "typeCode", "SB-1A2B",
                "imageTypeId", "0x1A2B", "ifDependGatewayEnum", "choice", "protocolTypeEnum", "ble");

        // set up as a device under a gateway: the family's only gateway is an IR blaster, which cannot take it
        SelectGatewayOrDeviceActivity role = AppTestSupport.follow(choose, SelectGatewayOrDeviceActivity.class);
        AppTestSupport.tap(DeviceTestSupport.row(role.findViewById(R.id.roomListRv), "设备"));
        AppTestSupport.tap(role.findViewById(R.id.confirmBtn));
        AppTestSupport.waitFor(() -> AppTestSupport.dialogShows("暂无可用网关"));
        assertFalse(role.isFinishing());
    }
}
