/*
 * Stand-in for the TUTK AV client start output of AVAPIs.avClientStartEx; TutkAvClient reads
 * nothing from it.
 */
package com.tutk.IOTC;

public class St_AVClientStartOutConfig {
}
