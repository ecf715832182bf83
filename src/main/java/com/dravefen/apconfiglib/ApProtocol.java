/*
 * Builds the JSON requests of the AP provisioning exchange and decodes the device's JSON replies.
 * Each public request method starts a new worker thread, which calls one of the package-private
 * build methods and sends the packet through the shared ApSocketClient. Replies come back through
 * onDataReceived, which dispatches on the "method" field to the protected hooks that subclasses
 * override. Every request carries a messageId from the process-wide counter in CryptoUtils.
 */
package com.dravefen.apconfiglib;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Protocol layer for the AP ("SoftAP") based WiFi provisioning flow.
 */
public abstract class ApProtocol implements SocketCallback {

    /**
     * Returns the encoded setWIFI packet, or null if building the JSON fails; the worker threads
     * hand the result to sendData as is.
     */
    final byte[] buildSetWifiMessage(String ssid, String password)
    {
        JSONObject object = new JSONObject();

        try
        {
            object.put("method", "setWIFI");
            object.put("ssid", ssid);
            object.put("password", password);
            object.put("messageId", CryptoUtils.nextMessageId());

            return ApSocketClient.encodePacket(object.toString());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return null;
    }

    final byte[] buildDeviceInfoMessage()
    {
        JSONObject object = new JSONObject();

        try
        {
            object.put("method", "getDeviceInfo");
            object.put("messageId", CryptoUtils.nextMessageId());

            return ApSocketClient.encodePacket(object.toString());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return null;
    }

    final byte[] buildScanWifiMessage()
    {
        JSONObject object = new JSONObject();

        try
        {
            object.put("method", "requestScanWIFI");
            object.put("messageId", CryptoUtils.nextMessageId());

            return ApSocketClient.encodePacket(object.toString());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * The hooks are empty, so a subclass overrides only the replies it needs; they run on
     * whichever thread calls onDataReceived.
     */
    protected void onSetWifiResult(int resultCode, String reason)
    {

    }

    protected void onDeviceInfo(ApDeviceInfo info)
    {

    }

    protected void onWifiScanResult(WifiUploadMessage msg)
    {

    }


    @Override
    public void onDataReceived(String message)
    {
        DebugLog.logDebug("onReceive--------------------message");
        try
        {
            // A reply that is not valid JSON, or that lacks "method", throws JSONException; the
            // catch below logs it and the message is dropped.
            JSONObject object = new JSONObject(message);
            String method = object.getString("method");

            switch (method) {
                case "setWIFI":
                    // Both fields are required here; if either is missing, the JSONException
                    // aborts the message and onSetWifiResult is not called.
                    int resultCode = object.getInt("resultCode");
                    String reason = object.getString("reason");
                    onSetWifiResult(resultCode, reason);
                    break;

                case "WIFIUpload":
                    Gson gson = new Gson();
                    // Gson maps the whole reply onto WifiUploadMessage, not just one field.
                    WifiUploadMessage msg = gson.fromJson(message, WifiUploadMessage.class);
                    onWifiScanResult(msg);
                    break;

                case "getDeviceInfo":
                    DebugLog.logDebug("onReceive--------------------GET_DEVICE_INFO");
                    ApDeviceInfo deviceInfo = new ApDeviceInfo();
                    // isNull is true both for an absent key and for a JSON null, so each field is
                    // optional and keeps its ApDeviceInfo default when missing.
                    if (!object.isNull("mac")) {
                        deviceInfo.setMac(object.getString("mac"));
                    }
                    if (!object.isNull("deviceName")) {
                        deviceInfo.setDeviceName(object.getString("deviceName"));
                    }
                    if (!object.isNull("resultCode")) {
                        deviceInfo.setResultCode(object.getInt("resultCode"));
                    }
                    if (!object.isNull("reason")) {
                        deviceInfo.setReason(object.getString("reason"));
                    }
                    if (!object.isNull("APProtocolVersion")) {
                        deviceInfo.setAPProtocolVersion(object.getInt("APProtocolVersion"));
                    }
                    DebugLog.logDebug("onReceive--------------------GET_DEVICE_INFO");
                    onDeviceInfo(deviceInfo);
                    break;

                // Unknown methods are ignored silently.
                default:
                    break;
            }
        }
        catch (JSONException ex)
        {
            DebugLog.logException(ex);
        }
    }

    /**
     * Configure the target WiFi access point.
     *
     * @param ssid Target WiFi name
     * @param password WiFi password
     */
    public void configureWifi(String ssid, String password)
    {
        // Each call starts a new thread, so sends run off the caller's thread, and two quick calls
        // may reach the socket in either order.
        Thread setWifiThread = new SetWifiThread(this, ssid, password);
        setWifiThread.start();
    }

    /**
     * Request the device info.
     *
     * @param address Gateway IP address
     */
    public void requestDeviceInfo(String address)
    {
        Thread requestThread = new DeviceInfoThread(this, address);
        requestThread.start();
    }


    /**
     * Ask the device to scan for WiFi networks.
     *
     */
    public void startScanWifi()
    {
        Thread scanThread = new ScanWifiThread(this);
        scanThread.start();
    }

    public void close() {
        ApSocketClient.getInstance().disconnect();
    }
}
