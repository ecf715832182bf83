/*
 * Stand-in for the TUTK AV identity entry returned by AVAPIs.avIdentityArrayRequestFn.
 */
package com.tutk.IOTC;

public class St_AvIdentity {
    public String identity;
    public int length;
}
