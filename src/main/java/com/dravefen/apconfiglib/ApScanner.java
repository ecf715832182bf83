/*
 * Finds and joins one of the target access points and reports the result through the subclass
 * hooks onWifiConnected or onScanTimeout. startScan first checks the current network. If it
 * doesn't match, startScan registers a connectivity receiver, arms a 30 s timeout and starts an
 * ApSearchThread that asks the system to join a matching SSID. Each later connectivity change
 * posts message 1, which re-checks the network and restarts the search if it is still unmatched.
 * The stopped and timedOut flags are volatile because the search thread polls them.
 */
package com.dravefen.apconfiglib;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

public abstract class ApScanner implements Handler.Callback {
    private static final int MSG_RETRY_SCAN = 1;
    private static final int MSG_SCAN_TIMEOUT = 2;
    private static final int SCAN_TIMEOUT_MS = 30 * 1000;
    private static final int SEARCH_INTERVAL_MS = 3 * 1000;
    volatile boolean stopped = false;
    volatile boolean timedOut = false;

    private Handler handler;
    Context context;
    ApScan$ConnecteChangeBroadcast connectReceiver = new ApScan$ConnecteChangeBroadcast(this);
    String[] targetSsids;
    private Thread searchThread;

    public ApScanner(Context context, String[] ssids) {
        this.context = context;
        this.targetSsids = ssids;
        // Handler(Callback) binds to the calling thread's Looper, so the scanner must be built on
        // a thread that has one; handleMessage then runs there.
        handler = new Handler(this);
    }

    final void postMessage(int what, Object obj, int delayMillis) {
        Message message = handler.obtainMessage();
        message.what = what;
        message.obj = obj;
        handler.sendMessageDelayed(message, delayMillis);
    }

    private boolean connectIfMatched() {
        String ssid = WifiHelper.getInstance(context).getCurrentSsid();
        DebugLog.logDebug("ssid--------" + ssid);
        String gateway = WifiHelper.getInstance(context).getGatewayAddress();

        //判断是否匹配自己的ssid
        if (WifiHelper.getInstance(context).isConnectedTo(targetSsids)) {
            // Clears the pending timeout as well as any queued retry, so onScanTimeout does not
            // fire after a success.
            handler.removeCallbacksAndMessages(null);
            DebugLog.logDebug("连接成功");
            onWifiConnected(ssid, gateway);
            unregisterReceiver();
            return true;
        }
        return false;

    }

    private void startSearchThread() {
        // The old thread is interrupted so it exits at its next sleep instead of running beside
        // the new one.
        if (searchThread != null) {
            searchThread.interrupt();
            searchThread = null;
        }
        searchThread= new ApSearchThread(this);
        searchThread.start();
    }

    private void registerReceiver() {
        // Unregistering first avoids a double registration when startScan runs again;
        // unregisterReceiver swallows the error for a receiver that was never registered.
        unregisterReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        context.registerReceiver(connectReceiver, filter);
    }

    private void unregisterReceiver() {
        try {
            context.unregisterReceiver(connectReceiver);
        } catch (Exception e) {
        }
    }

    public ApScanner startScan() {
        //判断连没连上
        if (!connectIfMatched()) {
            DebugLog.logDebug("--------开始搜索--------");
            registerReceiver();
            stopped = false;
            timedOut = false;
            handler.removeMessages(MSG_SCAN_TIMEOUT);
            handler.sendEmptyMessageDelayed(MSG_SCAN_TIMEOUT, SCAN_TIMEOUT_MS);
            startSearchThread();
        }

        return this;
    }

    public abstract void onWifiConnected(String ssid, String gateway);

    public void stop() {
        this.stopped = true;
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver();
    }

    public abstract void onScanTimeout();

    @Override
    public boolean handleMessage(Message message) {
        int i = message.what;
        if (i != 1) {
            if (i == 2) {
                this.timedOut = true;
                unregisterReceiver();
                onScanTimeout();
            }
        } else if (!connectIfMatched()) {
            startSearchThread();
        }
        return true;
    }
}
