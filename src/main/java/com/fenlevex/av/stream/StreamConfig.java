/*
 * Holds codec and transport protocol name constants. Its video codec, width and height fields are
 * private and exposed only through the getters shown; audioCodec has no accessor.
 */
package com.fenlevex.av.stream;

public class StreamConfig {
    public static final String h264Codec = "H264";
    public static final String aacCodec = "AAC";
    public static final String udpProtocol = "udp";
    public static final String tcpProtocol = "tcp";

    private String videoCodec;
    private String audioCodec;
    private int width;
    private int height;

    public String getVideoCodec() {
        return videoCodec;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
