/*
 * Base class of the BLE provisioning states: every action has a default that only writes a debug
 * log. Each subclass overrides just the actions its phase handles and calls super to keep that
 * log, so an action a state leaves alone does nothing beyond logging.
 */
package com.fenlevex.winhome.device.state;

import android.util.Log;

import com.clj.fastble.data.BleDevice;

public abstract class State {
    /**
     * Resolved from State itself, so log lines from subclass calls through super are tagged State,
     * not the subclass name.
     */
    private final String TAG= State.class.getSimpleName();

    public void startScan(){
        Log.d(TAG, "Start scanning..");
    }

    public void stopScan(){
        Log.d(TAG, "Stop scanning..");
    }

    public void discoveredBroadcast(String originBroadcast){
        Log.d(TAG, "Discovered broadcast..");
    }

    public void connect(BleDevice bleDevice){
        Log.d(TAG, "Connecting..");
    }

    public void disconnect(BleDevice bleDevice){
        Log.d(TAG, "Disconnecting..");
    }

    public void verify(String macAddress){
        Log.d(TAG, "Verifying..");
    }
    
    public void cancel(){
        Log.d(TAG, "Canceling..");
    }

    public void sendMode(String net){
        Log.d(TAG, "Sending mode..");
    }

    public void sendWifiInfo(String wifiInfo){
        Log.d(TAG, "Sending Wi-Fi info..");
    }


}
