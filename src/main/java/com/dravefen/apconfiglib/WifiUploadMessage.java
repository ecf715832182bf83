package com.dravefen.apconfiglib;

/**
 * A WIFIUpload message from the device, read with Gson.
 */
public class WifiUploadMessage {
    private String method;
    private int messageId;
}
