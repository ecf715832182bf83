/*
 * Reads the latest Wi-Fi scan results and returns them in scan order, dropping entries with an
 * empty SSID and keeping only the first entry for each SSID and security-capabilities pair. A null
 * or empty scan logs a message and returns an empty list.
 */
package com.fenlevex.winhome.utils;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.fenlevex.winhome.FenlevexSmart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WifiUtils {
    private static final String TAG = WifiUtils.class.getSimpleName();

     public static List<ScanResult> getWifiList(){
        WifiManager wm = (WifiManager)FenlevexSmart.getAppContext().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
         List<ScanResult> targetList = wm.getScanResults();
         List<ScanResult> finalResult = new ArrayList<>();
        if(targetList != null && targetList.size() > 0){
            //去除相同热点,一个热点往往带5G和2.4G
            Map<String, Integer> map = new HashMap();
            for(int i = 0 ; i < targetList.size(); i++){
                ScanResult resultToTest = targetList.get(i);
                if(!resultToTest.SSID.isEmpty()) {
                    // Because the key joins SSID and capabilities, one network seen on 2.4 and 5
                    // GHz appears once, while the same name with different security appears twice.
                    String resultString = resultToTest.SSID
                            + " " + resultToTest.capabilities;
                        if (!map.containsKey(resultString)) {
                            map.put(resultString, i);
                            finalResult.add(resultToTest);
                        }
                    }
                }
        }else{
            Log.e(TAG,"没有搜索到wifi");
        }
        return finalResult;
    }
}
