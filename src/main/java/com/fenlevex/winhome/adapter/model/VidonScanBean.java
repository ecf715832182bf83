/*
 * One scan result holding MAC, IP and port, all null until assigned.
 */
package com.fenlevex.winhome.adapter.model;

/**
 * @func 扫描的结果bean
 */
public class VidonScanBean {
    public String mac;
    public String ip;
    public Integer port;
}
