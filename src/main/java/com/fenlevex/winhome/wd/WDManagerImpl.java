/*
 * Serves as a single shared instance that passes catalog queries unchanged to static
 * WDNetworkManager calls and answers whether a given IPv4 address is on the device's local
 * network. One check runs a single ping and accepts when a ttl token in the output holds certain
 * values. The other masks the Wi-Fi address from DhcpInfo with the prefix mask of the matching up
 * interface, masks the given address the same way, and compares the two results. Dotted strings
 * and DhcpInfo's packed ints are converted by toIP and toInt, which share one byte order, so the
 * bitwise AND works octet by octet.
 */
package com.fenlevex.winhome.wd;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.fenlevex.winhome.data.model.WDActor;
import com.fenlevex.winhome.data.model.WDCountry;
import com.fenlevex.winhome.data.model.WDGenre;
import com.fenlevex.winhome.data.model.WDMovie;
import com.fenlevex.winhome.data.model.WDMovieDetail;
import com.fenlevex.winhome.data.model.WDType;
import com.fenlevex.winhome.data.model.WDYear;
import com.fenlevex.winhome.network.WDNetworkManager;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.Inet4Address;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class WDManagerImpl implements WDManager {
    public WDMovie.Movie mCurrPlayMovie;

    private WDManagerImpl(){

    }

    /**
     * Created eagerly when the class loads, so get() needs no locking and every caller receives
     * the same object.
     */
    private static WDManagerImpl instance = new WDManagerImpl();

    public static WDManagerImpl get(){
        return instance;
    }

    /**
     * Each query method returns nothing itself; results and errors arrive only through the
     * callback handed to WDNetworkManager.
     */
    @Override
    public void getCountries(JsonObject jsonObject, WDNetworkManager.ApiCallback<WDCountry> callback) {
        WDNetworkManager.getCountries(jsonObject, callback);
    }

    @Override
    public void getTypes(JsonObject jsonObject, WDNetworkManager.ApiCallback<WDType> callback) {
        WDNetworkManager.getTypes(jsonObject, callback);
    }

    @Override
    public void getYears(JsonObject jsonObject, WDNetworkManager.ApiCallback<WDYear> callback) {
        WDNetworkManager.getYears(jsonObject, callback);
    }

    @Override
    public void getGenres(JsonObject jsonObject, WDNetworkManager.ApiCallback<WDGenre> callback) {
        WDNetworkManager.getGenres(jsonObject, callback);
    }

    @Override
    public void getMovies(JsonObject jsonObject, WDNetworkManager.ApiCallback<WDMovie> callback) {
        WDNetworkManager.getMovies(jsonObject, callback);
    }

    @Override
    public void searchMovies(JsonObject jsonObject, WDNetworkManager.ApiCallback<WDMovie> callback) {
        WDNetworkManager.searchMovies(jsonObject, callback);
    }

    @Override
    public void getEpisodeActors(JsonObject jsonObject, WDNetworkManager.ApiCallback<WDActor> callback) {
        WDNetworkManager.getEpisodeActors(jsonObject, callback);
    }

    @Override
    public void getMovieActors(JsonObject jsonObject, WDNetworkManager.ApiCallback<WDActor> callback) {
        WDNetworkManager.getMovieActors(jsonObject, callback);
    }

    @Override
    public void getMovieDetails(JsonObject jsonObject, WDNetworkManager.ApiCallback<WDMovieDetail> callback) {
        WDNetworkManager.getMovieDetails(jsonObject, callback);
    }

    @Override
    public boolean isInSameLAN(String ip) {
        Process process = null;
        LineNumberReader in = null;
        try {
            // -c 1 sends one echo request and -w 1 caps the whole run at one second, bounding how
            // long this blocking call can take.
            String cmd="ping -c 1 -w 1 " + ip;
            process = Runtime.getRuntime().exec(cmd);
            in = new LineNumberReader(new InputStreamReader(process.getInputStream()));
            StringBuffer str = new StringBuffer();
            // readLine returns null at end of stream, which TextUtils.isEmpty also treats as
            // empty, so the loop stops there or at the first blank line. Lines are joined with no
            // separator.
            for (String line = ""; !TextUtils.isEmpty((line = in.readLine())); ) {
                str.append(line);
            }
            String resultString = str.toString();
            Log.e("gem", "isInSameLAN: "+resultString);

            // The process exit status is ignored; only the text read above decides the result.
            return getCheckResult(resultString);


        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Runs on both the return and the IOException path, releasing the reader and then the
            // ping process.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
    }

    @Override
    public boolean isInSameLAN(Context context, String ipAddressTv, String netmaskTv) {

        // DhcpInfo packs addresses with the first octet in the lowest byte, the layout that toIP
        // and toInt expect.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo info = wifiManager.getDhcpInfo();
        //获取当前手机连接的wifi的ip地址及子网掩码
        long ipAddressPhone = info.ipAddress;
        // Zero means no Wi-Fi address is assigned, so nothing can be compared.
        if (ipAddressPhone == 0L){
            return false;
        }
        long netmaskPhone = info.netmask;
        int gateway = info.gateway;

        // The phone's mask comes from the up IPv4 interface holding the Wi-Fi address, not from
        // DhcpInfo.netmask, which is only logged.
        String ipAddrMask = WDManagerImpl.getIpAddrMask(toIP(ipAddressPhone));
        Log.e("gem", "isInSameLAN  getIpAddrMask: "+ipAddrMask);
        long phoneWifi = (toInt(toIP(ipAddressPhone)) & toInt(ipAddrMask));
        Log.e("gem", "isInSameLAN " + "ipAddressPhone:" + toIP(ipAddressPhone) + "netmaskPhone:" + toIP(netmaskPhone) + "ipAddress:" + ipAddressTv + "netmask:" + netmaskTv);

        long tvWifi = (toInt(ipAddressTv) & (TextUtils.isEmpty(netmaskTv) ? toInt(ipAddrMask) : toInt(netmaskTv)));

        //比较手机的ip与子网掩码之后的网络地址是否跟TV的网络地址一致
        if (phoneWifi == tvWifi) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Splits on single spaces and looks for a token such as "ttl=64". The checks are substring
     * tests, so "ttl=128" and "ttl=164" pass while "ttl=63" does not.
     */
    private static boolean getCheckResult(String str) {
        if (!TextUtils.isEmpty(str)) {
            String[] strings = str.split(" ");
            for (int i = 0; i < strings.length; i++) {
                if (strings[i].toLowerCase().contains("ttl")) {
                    if (strings[i].contains("32")
                            || strings[i].contains("64")
                            || strings[i].contains("128")
                            || strings[i].contains("255")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    private static String toIP(long longIp) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(String.valueOf((longIp & 0xffL)))
                .append('.')
                .append(String.valueOf((longIp >> 8) & 0xffL))
                .append('.')
                .append(String.valueOf((longIp >> 16) & 0xffL))
                .append('.')
                .append(String.valueOf((longIp >> 24) & 0xffL));
        return buffer.toString();
    }

    /**
     * Requires three dots with numeric parts between them; otherwise substring or parseLong
     * throws, which isInSameLAN does not catch.
     */
    private static long toInt(String ip) {
        long[] ips = new long[4];
        //先找到IP地址字符串中.的位置
        int position1 = ip.indexOf(".");
        int position2 = ip.indexOf(".", position1 + 1);
        int position3 = ip.indexOf(".", position2 + 1);
        //将每个.之间的字符串转换成整型
        ips[0] = Long.parseLong(ip.substring(0, position1));
        ips[1] = Long.parseLong(ip.substring(position1 + 1, position2));
        ips[2] = Long.parseLong(ip.substring(position2 + 1, position3));
        ips[3] = Long.parseLong(ip.substring(position3 + 1));
        // Inverse of toIP: the first octet lands in the lowest byte. Valid octets give a value
        // from 0 to 2^32-1, so a long holds it without a sign.
        return (ips[0] + (ips[1] << 8) + (ips[2] << 16) + (ips[3] << 24));
    }

    /**
     * 根据网络前缀长度计算子网掩码
     */
    public static String getIpAddrMask() {
        // Returns the mask of the first up, non-loopback IPv4 interface found, or "" when there is
        // none.
        return getIpAddrMask(null);
    }

    private static String getIpAddrMask(String ip) {
        try {
            Enumeration<NetworkInterface> nis = NetworkInterface
                    .getNetworkInterfaces();
            while (nis.hasMoreElements()) {
                NetworkInterface ni = nis.nextElement();
                if (!ni.isUp()) {
                    // interface not up
                    continue;
                }
                for (InterfaceAddress interfaceAddress : ni.getInterfaceAddresses()) {
                    // Skips IPv6 and 127.0.0.1. With an ip given, only an address whose host
                    // string equals it is accepted.
                    if (interfaceAddress.getAddress() instanceof Inet4Address && !"127.0.0.1".equals(interfaceAddress.getAddress().getHostAddress())
                            && (ip == null || ip.equals(interfaceAddress.getAddress().getHostAddress()))) {
                        int prefixLength = interfaceAddress.getNetworkPrefixLength();
                            return calcMaskByPrefixLength(prefixLength);
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        // No interface holds that address: the first one's mask, as without an address.
        return ip != null ? getIpAddrMask(null) : "";
    }


    // calculate the subnet mask of IP by network prefix length
    public static String calcMaskByPrefixLength(int length) {
        int mask = 0xffffffff << (32 - length);
        int partsNum = 4;
        int bitsOfPart = 8;
        int maskParts[] = new int[partsNum];
        int selector = 0x000000ff;

        for (int i = 0; i < maskParts.length; i++) {
            int pos = maskParts.length - 1 - i;
            // The >> shift copies the sign bit, so & selector is needed to keep a single octet.
            // Index 0 gets the most significant byte, the reverse of toIP's order.
            maskParts[pos] = (mask >> (i * bitsOfPart)) & selector;
        }

        String result = "";
        result = result + maskParts[0];
        for (int i = 1; i < maskParts.length; i++) {
            result = result + "." + maskParts[i];
        }
        return result;
    }

}
