/*
 * Keeps process-wide SDK settings in static fields: the region flag st, set through init, and the
 * server host, set through setHost.
 */
package com.seldeno.config;

public class SDKConfig {

    /**
     * 是否是海外，大陆为：0，海外：1
     */
    public static volatile int st = -1;

    /**
     * 是否是海外，大陆为：0，海外：1
     */
    public static boolean init(int isForeign) {
        // Only 0 and 1 are accepted, and any other value throws.
        if (isForeign != 0 && isForeign != 1) {
            throw new IllegalArgumentException("isForeign 不能为" + isForeign);
        }
        st = isForeign;
        return true;
    }

    /**
     * 是否是海外，海外：true
     */
    public static boolean isST() {
        // Before init, st is -1, so this returns false.
        return st == 1;
    }

    /**
     * 设置网络连接域名
     */
    public static void setHost(String host) {
        SDKConfig.HOST = host;
    }

    /**
     * 获取当前域名
     */
    public static String getHOST() {
        return HOST;
    }

    /**
     * HOST is null until setHost is called.
     */
    private static String HOST;

}
