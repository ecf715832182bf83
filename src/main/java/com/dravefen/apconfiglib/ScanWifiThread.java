/*
 * Sends the requestScanWIFI packet on the shared socket client; it opens no connection and sets no
 * listener itself.
 */
package com.dravefen.apconfiglib;

class ScanWifiThread extends Thread
{
    final ApProtocol protocol;


    ScanWifiThread(ApProtocol protocol)
    {
        super();

        this.protocol = protocol;
    }

    @Override
    public void run()
    {
        byte[] buffer = protocol.buildScanWifiMessage();

        ApSocketClient.getInstance().sendData(buffer);

    }
}
