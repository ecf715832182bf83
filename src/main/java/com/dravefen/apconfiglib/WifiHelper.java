/*
 * Wraps the system WifiManager for the provisioning flow. It finds or creates a saved network for
 * an SSID and enables it, scans for networks whose names contain given fragments, and reads the
 * current SSID and the DHCP gateway address. Lookups strip the quotes Android puts around SSIDs,
 * while saved configurations are matched and created in quoted form. One instance is shared per
 * process.
 */
package com.dravefen.apconfiglib;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

import java.util.List;

public class WifiHelper {

    public final static String SECURITY_NONE = "NONE";
    public final static String SECURITY_WEP = "WEP";
    public final static String SECURITY_WPA = "WPA";
    private WifiManager wifiManager;

    private static volatile WifiHelper instance;

    private WifiHelper(Context ctx) {
        wifiManager = (WifiManager)ctx.getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Only the Context passed on the first call is used; later calls return the same instance
     * whatever Context they pass.
     */
    public static WifiHelper getInstance(Context ctx) {

        if (instance == null) {
            synchronized (WifiHelper.class) {
                if (instance == null) {
                    instance = new WifiHelper(ctx);
                }
            }
        }

        return instance;
    }

    private boolean applyConfiguration(WifiConfiguration config) {
        int existingNetworkId = 0;
        // The current network is disabled before the switch.
        WifiInfo currentWifi = wifiManager.getConnectionInfo();
        if (currentWifi != null) {
            existingNetworkId = currentWifi.getNetworkId();
            wifiManager.disableNetwork(existingNetworkId);
        }
        boolean success = false;
        DebugLog.logMessage("config.networkId：" + config.networkId);
        // A networkId of 0 or more means the config came from the saved list. The result reflects
        // only enableNetwork, whose true argument disables all other networks; the result of
        // updateNetwork is ignored.
        if (config.networkId >= 0) {
            success = wifiManager.enableNetwork(config.networkId, true);
            DebugLog.logMessage("addNetWork-result：" + success);
            wifiManager.updateNetwork(config);

        } else {
            // A freshly built config has a negative networkId, so it is added first. A negative id
            // from addNetwork means failure and leaves success false.
            int networkId = wifiManager.addNetwork(config);

            if (networkId >= 0) {
                wifiManager.saveConfiguration();
                success = wifiManager.enableNetwork(networkId, true);
            }
        }

        return success;
    }

    private WifiConfiguration findConfiguredNetwork(String ssid) {
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        WifiConfiguration result = null;
        if (configs == null)
            return result;

        for (WifiConfiguration config : configs) {
            // Saved SSIDs are held in quotes, so the argument is quoted before the exact
            // comparison. The first match wins, and a null list gives null.
            if (config.SSID.equals(CryptoUtils.quote(ssid)))
                return config;
        }

        return result;
    }

    private WifiConfiguration createConfiguration(String ssid, String password,
                                                  String security) {
        WifiConfiguration config = new WifiConfiguration();
        config.allowedAuthAlgorithms.clear();
        config.allowedGroupCiphers.clear();
        config.allowedKeyManagement.clear();
        config.allowedPairwiseCiphers.clear();
        config.allowedProtocols.clear();

        config.SSID = CryptoUtils.quote(ssid);

        // NONE must match exactly, while WEP and WPA are substring tests, so "WPA2" takes the WPA
        // branch. security must not be null, because contains is called on it.
        if (SECURITY_NONE.equals(security)) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }

        if (security.contains(SECURITY_WEP)) {
            // The password is wrapped in quotes, which marks it as an ASCII key rather than hex.
            config.wepKeys[0] = "\"" + password + "\"";
            config.hiddenSSID = true;
            config.allowedAuthAlgorithms
                    .set(WifiConfiguration.AuthAlgorithm.OPEN);
            config.allowedGroupCiphers
                    .set(WifiConfiguration.GroupCipher.CCMP);
            config.allowedGroupCiphers
                    .set(WifiConfiguration.GroupCipher.TKIP);
            config.allowedGroupCiphers
                    .set(WifiConfiguration.GroupCipher.WEP40);
            config.allowedGroupCiphers
                    .set(WifiConfiguration.GroupCipher.WEP104);
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.wepTxKeyIndex = 0;

        }

        if (security.contains(SECURITY_WPA)) {
            config.preSharedKey = "\"" + password + "\"";
            config.hiddenSSID = true;
            config.allowedAuthAlgorithms
                    .set(WifiConfiguration.AuthAlgorithm.OPEN);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            config.allowedKeyManagement
                    .set(WifiConfiguration.KeyMgmt.WPA_PSK);
            config.allowedPairwiseCiphers
                    .set(WifiConfiguration.PairwiseCipher.TKIP);
            config.allowedPairwiseCiphers
                    .set(WifiConfiguration.PairwiseCipher.CCMP);
            config.status = WifiConfiguration.Status.ENABLED;
        }

        return config;
    }

    public ScanResult findScanResult(String ssid) {
        ssid = CryptoUtils.stripQuotes(ssid);

        // startScan only requests a scan, so getScanResults may return the previous scan's list.
        // If the request is refused, nothing is read and null is returned.
        if (wifiManager.startScan()) {
            List<ScanResult> results = wifiManager.getScanResults();
            if (results != null) {
                for (ScanResult result : results) {
                    String s = CryptoUtils.stripQuotes(result.SSID);
                    // This is a substring match, not equality: a request for "Cam" matches
                    // "Cam_01", and the first such result in the list wins.
                    if (s.contains(ssid))
                        return result;
                }
            }
        }

        return null;
    }

    public String getGatewayAddress() {
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        if (dhcpInfo != null) {
            return Formatter.formatIpAddress(dhcpInfo.gateway);
        }
        return null;
    }

    public boolean connectToNetwork(int networkId) {
        DebugLog.logMessage("connect-networkId：" + networkId);
        // The enableNetwork result is only logged; the method returns the outcome of reconnect.
        DebugLog.logMessage("enableNetwork-result：" + wifiManager.enableNetwork(networkId, true));
        return wifiManager.reconnect();
    }

    public boolean connect(String ssid, String password, String security) {
        boolean result = false;

        // A saved network is reused as is, so password and security matter only when no saved
        // entry matches.
        WifiConfiguration config = findConfiguredNetwork(ssid);

        if (config == null) {
            config = createConfiguration(ssid, password, security);
            result = applyConfiguration(config);
        } else {
            result = applyConfiguration(config);
        }

        return result;
    }

    public boolean isConnectedTo(String[] ssidParts) {
        String sid = getCurrentSsid();
        boolean result = false;

        if (sid != null) {
            for (int i = 0; i < ssidParts.length; i++) {
                // True when the current SSID contains any one fragment; a null SSID gives false.
                if (sid.contains(ssidParts[i]))
                    result = true;
            }
        }

        return result;
    }

    public String getCurrentSsid() {
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        if (wifiInfo != null) {
            String s = wifiInfo.getSSID();
            // getSSID returns the name inside quotes when it decodes as UTF-8, so the quotes are
            // removed here.
            return CryptoUtils.stripQuotes(s);
        }

        return null;
    }

    public String scanForSsid(String[] substrings) {
        if (wifiManager.startScan()) {
            try {
                List<ScanResult> results = wifiManager.getScanResults();
                DebugLog.logDebug("List<ScanResult>======" + results);
                if (results != null) {
                    // Results are checked in list order, and each fragment is tried against each
                    // result, so the first result matching any fragment is returned without
                    // quotes. No match, an exception and a refused scan all give an empty string.
                    for (ScanResult result : results) {
                        DebugLog.logDebug("scanResult======" + result.SSID);
                        String scanSsidName = CryptoUtils.stripQuotes(result.SSID);
                        for (int i = 0; i < substrings.length; i++) {
                            if (scanSsidName.contains(substrings[i]))
                                return scanSsidName;
                        }
                    }
                }
            } catch (Exception e) {
                return "";
            }
        } else {
            // The log argument calls startScan a second time, and it is evaluated even when
            // logging is disabled.
            DebugLog.logDebug("wifiManager.startScan()======" + wifiManager.startScan());
        }

        return "";
    }
}
