/*
 * Stand-in for the TUTK IO-control definitions: the IO-control types the app sends to the P2
 * screen (the numbers TutkAvServer handles) and the frame information written with audio frames.
 */
package com.tutk.IOTC;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class AVIOCTRLDEFs {
    public static final int IOTYPE_USER_IPCAM_START = 511;
    public static final int IOTYPE_USER_IPCAM_STOP = 767;
    public static final int IOTYPE_USER_IPCAM_AUDIOSTART = 768;
    public static final int IOTYPE_USER_IPCAM_AUDIOSTOP = 769;
    public static final int IOTYPE_USER_IPCAM_SPEAKERSTART = 848;
    public static final int IOTYPE_USER_IPCAM_SPEAKERSTOP = 849;

    public static class SFrameInfo {
        /**
         * 12 bytes, little endian: codec id (2), flags, camera index, online count, 3 reserved,
         * timestamp (4).
         */
        public static byte[] parseContent(short codecId, byte flags, byte camIndex, byte onlineNum, int timestamp) {
            ByteBuffer buffer = ByteBuffer.allocate(12).order(ByteOrder.LITTLE_ENDIAN);
            buffer.putShort(codecId).put(flags).put(camIndex).put(onlineNum);
            buffer.position(8);
            buffer.putInt(timestamp);
            return buffer.array();
        }
    }
}
