/*
 * Stand-in for the TUTK session information filled in by IOTCAPIs.IOTC_Session_Check_Ex; only
 * the fields TutkAvServer reads.
 */
package com.tutk.IOTC;

public class St_SInfoEx {
    public byte[] RemoteIP;
    public int RemotePort;
    /** 0 P2P, 1 relay, 2 LAN. */
    public int Mode;
    public int RemoteNatType;
    public int IOTCVersion;
}
