/*
 * Orders gateways by MAC in descending order. For g1 "AA" and g2 "BB", "BB".compareTo("AA") is
 * positive, so g1 sorts after g2. When g2's MAC is null or empty the result is -1, which puts g1
 * first.
 */
package com.nordatec.smart;

import android.text.TextUtils;

import java.util.Comparator;

/**
 * <p>描述：gateway comparator
 * 注：
 * API: compare
 */
class GatewayComparator implements Comparator {
    final GatewayHandler handler;

    GatewayComparator(GatewayHandler h) {
        handler = h;
    }

    public int compareByMac(MdnsGatewayInfo g1, MdnsGatewayInfo g2) {
        String mac1 = g1.getMac();
        String mac2 = g2.getMac();
        return !TextUtils.isEmpty(mac2) ? mac2.compareTo(mac1) : -1;
    }

    public int compare(Object obj1, Object obj2) {
        MdnsGatewayInfo g1 = (MdnsGatewayInfo) obj1;
        MdnsGatewayInfo g2 = (MdnsGatewayInfo) obj2;

        return this.compareByMac(g1, g2);
    }
}
