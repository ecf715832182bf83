/*
 * Stand-in for the TUTK AV frame definitions: the H.264 start code that BaseAvStream looks for.
 */
package com.tutk.IOTC;

public class AVFrame {
    public static final byte[] HEADER_VIDEO_H264 = {0x00, 0x00, 0x00, 0x01};
}
