/*
 * Holds one queued outbound frame: its buffer, its valid length and a flag that queueFrame fills
 * with the video flag.
 */
package com.fenlevex.av.stream;

public class AvPacket {
    public byte[] data;
    public int length;
    public boolean keyFrame;

    AvPacket(byte[] data, int length, boolean keyFrame) {
        this.length = length;
        this.data = data;
        this.keyFrame = keyFrame;
    }
}
