/*
 * Stand-in for the TUTK AV server start output of AVAPIs.avServStartEx.
 */
package com.tutk.IOTC;

public class St_AVServStartOutConfig {
    /** 1 when both ends asked for resend. */
    public int resend;
}
