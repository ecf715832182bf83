/*
 * Turns resolved mDNS services into gateway records and hands them to the main thread. JmDNS calls
 * serviceResolved. It drops services with no info, empty TXT data, or a name that does not contain
 * "wisbetter_gateway". Otherwise it fills an MdnsGatewayInfo from the host address, port and TXT
 * entries, and sends it in a code-1 message to the searcher's handler. GatewayHandler deduplicates
 * it there. Added and removed events are only logged, so a vanished gateway stays in the list.
 */
package com.nordatec.smart;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;
import javax.jmdns.ServiceListener;

/**
 * <p>描述：gateway service listener
 * 注：
 * API: serviceResolved, serviceRemoved, serviceAdded
 */
class GatewayServiceListener implements ServiceListener {
    final MdnsGatewaySearcher searcher;

    GatewayServiceListener(MdnsGatewaySearcher s) {
        searcher = s;
    }

    @Override
    public void serviceResolved(ServiceEvent serviceEvent) {
        ServiceInfo serviceInfo = serviceEvent.getInfo();
        if (null == serviceInfo) return;

        String serviceName = serviceInfo.getName();
        byte[] serviceText = serviceInfo.getTextBytes();

        // A service carrying no TXT bytes is skipped before any parsing.
        if (serviceText.length <= 0) return;
        if (TextUtils.isEmpty(serviceName) || !serviceName.contains("wisbetter_gateway")) return;


        // get gateway info
        MdnsGatewayInfo gatewayInfo = new MdnsGatewayInfo();
        // String concatenation turns a null host address into the text "null", so the IP field
        // always holds a non-null string.
        gatewayInfo.setIp(serviceInfo.getHostAddress() + "");
        gatewayInfo.setPort(serviceInfo.getPort());

        // TXT record: each entry is a length byte followed by "key=value"
        int index = 0;
        while (index < serviceText.length) {
            // Masking with 0xff reads the length byte as 0 to 255 instead of a negative number.
            int length = serviceText[index] & 0xff;
            // An entry whose length runs past the end of the array stops parsing. Entries read so
            // far are kept. Example: at index 10 of a 12-byte array, a length of 5 exceeds 12 - 10
            // - 1 = 1 and ends the loop.
            if (length > serviceText.length - index - 1) break;
            String text = new String(serviceText, index + 1, length);
            // Skips the length byte plus the text. For the entry [5, m, a, c, =, x], the text is
            // "mac=x" and index advances by 6.
            index += (length + 1);

            if (!TextUtils.isEmpty(text)) {
                // Keys are matched with contains, in this order, and the first match wins.
                // Example: a key that contains "mac" anywhere is stored as the MAC before configIp
                // or configTime are tested.
                if (text.contains("discoverMode")) {
                    try {
                        // A value that is not an integer is ignored, and the field keeps its
                        // default. The same holds for deviceType and configTime.
                        gatewayInfo.setDiscoverMode(Integer.parseInt(text.replace("discoverMode=", "").trim()));
                    } catch (NumberFormatException ignored) {
                    }
                } else if (text.contains("deviceType")) {
                    try {
                        gatewayInfo.setDeviceType(Integer.parseInt(text.replace("deviceType=", "").trim()));
                    } catch (NumberFormatException ignored) {
                    }
                } else if (text.contains("mac"))
                    gatewayInfo.setMac(text.replace("mac=", "").trim());
                else if (text.contains("configIp"))
                    gatewayInfo.setConfigIp(text.replace("configIp=", "").trim());
                else if (text.contains("configTime")) {
                    String s = text.replace("configTime=", "").trim();
                    try {
                        int i = Integer.parseInt(s);
                        gatewayInfo.setConfigTime(i);
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
        }

        Log.d("JmdnsSearch", "gatewayInfo = " + gatewayInfo);

        // The message is handled on the main looper by GatewayHandler, which keeps list changes
        // off JmDNS threads.
        Message msg = searcher.handler.obtainMessage();
        msg.what = 1;

        Bundle bd = new Bundle();
        bd.putSerializable("gatewayInfo", gatewayInfo);
        msg.setData(bd);

        searcher.handler.sendMessage(msg);
    }

    @Override
    public void serviceRemoved(ServiceEvent serviceEvent) {
        Log.d("JmdnsSearch", "serviceRemoved()");
    }

    @Override
    public void serviceAdded(ServiceEvent serviceEvent) {
        Log.d("JmdnsSearch", "serviceAdded()");
    }
}
