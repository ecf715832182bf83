/*
 * Stand-in for the TUTK AV client start input of AVAPIs.avClientStartEx: the app's session and
 * channel, the wait in seconds and the credentials (auth_type 0: account and password, else
 * identity and token).
 */
package com.tutk.IOTC;

public class St_AVClientStartInConfig {
    public int iotc_session_id;
    public int iotc_channel_id;
    public int timeout_sec;
    public String account_or_identity;
    public String password_or_token;
    public int resend;
    public int security_mode;
    public int auth_type;
}
