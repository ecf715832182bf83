/*
 * Stand-in for the TUTK IOTC/AV P2P service: the shared state behind IOTCAPIs and AVAPIs. Both
 * ends of a link live in this one process: a device logs in under its UID, an app connects by
 * that UID, and the pair of sessions carries AV channels whose IO-control messages, video frames
 * and audio frames are queues handed from one end to the other. Nothing goes over a network.
 */
package com.tutk.IOTC;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

final class Loopback {
    static final Object LOCK = new Object();

    // IOTC results (the callers check 0, -13 for a listen timeout and -14 for a closed session)
    static final int IOTC_OK = 0;
    static final int IOTC_ERR_NOT_INITIALIZED = -1;
    static final int IOTC_ERR_INVALID_SESSION = -2;
    static final int IOTC_ERR_DEVICE_OFFLINE = -3;
    static final int IOTC_ERR_AUTH_KEY = -4;
    static final int IOTC_ERR_TIMEOUT = -13;
    static final int IOTC_ERR_SESSION_CLOSED = -14;

    // AV results, as TutkAvServer and TutkAvClient map them
    static final int AV_ERR_INVALID_ARG = -20000;
    static final int AV_ERR_QUEUE_FULL = -20006;
    static final int AV_ERR_AUTH = -20009;
    static final int AV_ERR_INVALID_INDEX = -20010;
    static final int AV_ERR_TIMEOUT = -20011;
    static final int AV_ERR_NO_DATA = -20012;
    static final int AV_ERR_BUFFER_TOO_SMALL = -20013;
    static final int AV_ERR_CLOSED_BY_PEER = -20015;
    static final int AV_ERR_NOT_INITIALIZED = -20019;

    /** The app's sessions are numbered from here, the device's from 0, as each end numbers its own. */
    static final int APP_SESSION_BASE = 100;
    static final int QUEUE_CAPACITY = 256;
    static final int PENDING = 1;

    static int iotcUsers;
    static int avUsers;
    static final Map<String, Device> devices = new HashMap<>();
    static final Map<Integer, Session> sessions = new HashMap<>();
    static final Map<Integer, Channel> channels = new HashMap<>();

    static final class Device {
        final String uid;
        final String authKey;
        final ArrayDeque<Session> accepted = new ArrayDeque<>();

        Device(String uid, String authKey) {
            this.uid = uid;
            this.authKey = authKey;
        }
    }

    static final class Session {
        final int id;
        final Device device; // set on the device's end only
        Session peer;
        boolean closed;
        /** App end: AV channels the app has asked for, by channel id, waiting for the device. */
        final Map<Integer, Offer> offers = new HashMap<>();

        Session(int id, Device device) {
            this.id = id;
            this.device = device;
        }
    }

    static final class Offer {
        final St_AVClientStartInConfig in;
        boolean taken;
        int result = PENDING;
        int appIndex;

        Offer(St_AVClientStartInConfig in) {
            this.in = in;
        }
    }

    static final class Packet {
        final int type;
        final byte[] data;
        final byte[] info;
        final int number;

        Packet(int type, byte[] data, byte[] info, int number) {
            this.type = type;
            this.data = data;
            this.info = info;
            this.number = number;
        }
    }

    static final class Channel {
        final int index;
        final Session session;
        Channel peer;
        boolean closed;
        int sentFrames;
        final ArrayDeque<Packet> ioCtrl = new ArrayDeque<>();
        final ArrayDeque<Packet> video = new ArrayDeque<>();
        final ArrayDeque<Packet> audio = new ArrayDeque<>();

        Channel(int index, Session session) {
            this.index = index;
            this.session = session;
        }
    }

    private Loopback() {
    }

    static int lowestFree(Map<Integer, ?> map, int from) {
        int id = from;
        while (map.containsKey(id)) {
            id++;
        }
        return id;
    }

    /** Waits on LOCK until notified or the deadline passes; false once the deadline has passed. */
    static boolean await(long deadline) {
        long left = deadline - System.currentTimeMillis();
        if (left <= 0) {
            return false;
        }
        try {
            LOCK.wait(left);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
        return true;
    }

    static Channel openChannel(Session session) {
        Channel channel = new Channel(lowestFree(channels, 0), session);
        channels.put(channel.index, channel);
        return channel;
    }

    static void closeChannel(Channel channel) {
        channels.remove(channel.index);
        channel.closed = true;
        LOCK.notifyAll();
    }

    static void closeSession(Session session) {
        sessions.remove(session.id);
        session.closed = true;
        if (session.device != null) {
            session.device.accepted.remove(session);
        }
        for (Iterator<Channel> it = channels.values().iterator(); it.hasNext(); ) {
            Channel channel = it.next();
            if (channel.session == session) {
                it.remove();
                channel.closed = true;
            }
        }
        LOCK.notifyAll();
    }

    static boolean peerGone(Channel channel) {
        return channel.peer == null || channel.peer.closed;
    }

    /** Puts a copy of the data into the peer's queue, as the peer would receive it. */
    static int send(int avIndex, int kind, int type, byte[] data, int length, byte[] info, int infoLength) {
        synchronized (LOCK) {
            Channel channel = channels.get(avIndex);
            if (channel == null) {
                return AV_ERR_INVALID_INDEX;
            }
            if (peerGone(channel)) {
                return AV_ERR_CLOSED_BY_PEER;
            }
            if (data == null || length < 0 || length > data.length) {
                return AV_ERR_INVALID_ARG;
            }
            ArrayDeque<Packet> queue = queueOf(channel.peer, kind);
            if (queue.size() >= QUEUE_CAPACITY) {
                return AV_ERR_QUEUE_FULL;
            }
            byte[] copy = new byte[length];
            System.arraycopy(data, 0, copy, 0, length);
            byte[] infoCopy = new byte[0];
            if (info != null) {
                infoCopy = new byte[Math.max(0, Math.min(infoLength, info.length))];
                System.arraycopy(info, 0, infoCopy, 0, infoCopy.length);
            }
            int number = kind == KIND_IOCTRL ? 0 : channel.sentFrames++;
            queue.add(new Packet(type, copy, infoCopy, number));
            LOCK.notifyAll();
            return 0;
        }
    }

    static final int KIND_IOCTRL = 0;
    static final int KIND_VIDEO = 1;
    static final int KIND_AUDIO = 2;

    static ArrayDeque<Packet> queueOf(Channel channel, int kind) {
        return kind == KIND_IOCTRL ? channel.ioCtrl : kind == KIND_VIDEO ? channel.video : channel.audio;
    }

    /**
     * Takes the next frame of the given kind without waiting. Returns its size, AV_ERR_NO_DATA
     * when none is queued, or AV_ERR_CLOSED_BY_PEER once the peer is gone and the queue is empty.
     * A frame larger than the buffer is dropped with AV_ERR_BUFFER_TOO_SMALL.
     */
    static int receiveFrame(int avIndex, int kind, byte[] buf, int bufSize, byte[] info, int infoSize,
                            int[] outSize, int[] outInfoSize, int[] outNumber) {
        synchronized (LOCK) {
            Channel channel = channels.get(avIndex);
            if (channel == null) {
                return AV_ERR_INVALID_INDEX;
            }
            ArrayDeque<Packet> queue = queueOf(channel, kind);
            Packet packet = queue.poll();
            if (packet == null) {
                return peerGone(channel) ? AV_ERR_CLOSED_BY_PEER : AV_ERR_NO_DATA;
            }
            if (outSize != null) {
                outSize[0] = packet.data.length;
            }
            if (outNumber != null) {
                outNumber[0] = packet.number;
            }
            if (buf == null || packet.data.length > Math.min(bufSize, buf.length)) {
                return AV_ERR_BUFFER_TOO_SMALL;
            }
            System.arraycopy(packet.data, 0, buf, 0, packet.data.length);
            if (info != null) {
                int n = Math.max(0, Math.min(packet.info.length, Math.min(infoSize, info.length)));
                System.arraycopy(packet.info, 0, info, 0, n);
                if (outInfoSize != null) {
                    outInfoSize[0] = n;
                }
            }
            return packet.data.length;
        }
    }
}
