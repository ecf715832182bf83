/*
 * Receives frames tagged as video or audio, and data tagged as config or not.
 */
package com.fenlevex.av.stream;

public interface FrameSink {
    void deliverFrame(byte[] data, int length, boolean video);
    void deliverData(byte[] data, boolean config);
}
