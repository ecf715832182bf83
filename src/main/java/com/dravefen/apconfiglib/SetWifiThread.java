/*
 * Sends the setWIFI packet with the given credentials over the shared socket client. It opens no
 * connection itself, so it relies on one made by an earlier device-info request.
 */
package com.dravefen.apconfiglib;

class SetWifiThread extends Thread
{
    final ApProtocol protocol;
    final String ssid;
    final String password;

    SetWifiThread(ApProtocol protocol, String ssid, String password)
    {
        super();

        this.protocol = protocol;
        this.ssid = ssid;
        this.password = password;
    }

    @Override
    public void run()
    {
        byte[] buffer = protocol.buildSetWifiMessage(ssid, password);

        ApSocketClient.getInstance().sendData(buffer);
    }
}
