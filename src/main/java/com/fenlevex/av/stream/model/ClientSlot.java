package com.fenlevex.av.stream.model;

/**
 * One client of TutkAvServer, indexed by its IOTC session id. avIndex -1 marks a free slot; the
 * flags say which streams the client has turned on. Changes are made under lock.
 */
public class ClientSlot {
    public final Object lock = new Object();
    public volatile int avIndex = -1;
    public volatile boolean videoEnabled;
    public volatile boolean audioEnabled;
    public volatile boolean speakerEnabled;
    public volatile boolean videoSendEnabled;
}
