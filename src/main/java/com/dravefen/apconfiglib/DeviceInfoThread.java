/*
 * Worker for requestDeviceInfo. It connects the shared socket client to the given address,
 * registers the protocol as listener so that replies reach onDataReceived, and only then sends the
 * getDeviceInfo packet.
 */
package com.dravefen.apconfiglib;

class DeviceInfoThread extends Thread
{
    final ApProtocol protocol;
    final String address;

    DeviceInfoThread(ApProtocol protocol, String address)
    {
        super();

        this.protocol = protocol;
        this.address = address;
    }

    @Override
    public void run()
    {
        DebugLog.logDebug("getDeviceInfo--------------------1");
        ApSocketClient.getInstance().connect(address);
        ApSocketClient.getInstance().setListener(protocol);
        byte[] buffer = protocol.buildDeviceInfoMessage();

        ApSocketClient.getInstance().sendData(buffer);
        DebugLog.logDebug("getDeviceInfo--------------------2");
    }
}
