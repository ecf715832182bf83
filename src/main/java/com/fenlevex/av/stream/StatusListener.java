/*
 * Defines connection states 1 to 4 in order, reported through onStatusChanged, plus a timeout
 * constant.
 */
package com.fenlevex.av.stream;

public interface StatusListener {
    int timeoutSeconds = 60;

    int stateConnecting = 1;
    int stateOpening = stateConnecting+1;
    int stateStreaming = stateOpening+1;
    int stateDisconnected = stateStreaming+1;

    void onStatusChanged(int state, int result, Object extra);
}
