/*
 * Runs on the main looper and merges gateway-found messages into the searcher's shared list. For
 * message code 1 it reads the MdnsGatewayInfo from the Bundle key "gatewayInfo" and checks for a
 * matching MAC. A match only updates that record's discover mode, config IP and config time.
 * Otherwise it adds the gateway and re-sorts the list. Every found message, new or updated, then
 * hands the whole list to the listener.
 */
package com.nordatec.smart;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.util.Collections;

/**
 * <p>描述：gateway handler
 * 注：
 * API: handleMessage
 */
class GatewayHandler extends Handler {
    final MdnsGatewaySearcher searcher;

    GatewayHandler(MdnsGatewaySearcher s, Looper mainLooper) {
        super(mainLooper);
        searcher = s;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // gateway found
            case 1: {
                // With no listener, as after stopDiscovery, the message is dropped and the list is
                // not changed.
                if (null == searcher.gatewayListener) return;

                MdnsGatewayInfo info = (MdnsGatewayInfo) message.getData().getSerializable("gatewayInfo");

                boolean bFound = false;
                for (MdnsGatewayInfo record : searcher.gateways) {
                    // TextUtils.equals treats two null MACs as equal, so gateways lacking a MAC
                    // collapse into one record.
                    if (TextUtils.equals(record.getMac(), info.getMac())) {
                        record.setDiscoverMode(info.getDiscoverMode());
                        record.setConfigIp(info.getConfigIp());
                        record.setConfigTime(info.getConfigTime());
                        bFound = true;
                        break;
                    }
                }

                if (!bFound) {
                    searcher.gateways.add(info);

                    // The list is re-sorted only when it grows; updates to existing records do not
                    // change the MAC order.
                    Collections.sort(searcher.gateways, new GatewayComparator(this));
                }

                // The listener receives the searcher's own list object, not a copy, so later
                // messages change what it holds.
                searcher.gatewayListener.onGatewaysFound(searcher.gateways);
            }
            break;
        }
    }
}
