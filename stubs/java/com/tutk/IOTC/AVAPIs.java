/*
 * Stand-in for the TUTK AV API that runs AV channels over IOTC sessions. Here (see Loopback) an
 * AV channel is a pair of endpoints in this process, one per end of a session: the device's
 * avServStartEx and the app's avClientStartEx meet on the same channel id, the device's password
 * callback checks the app's credentials, and each send puts a copy of the IO-control message,
 * video frame or audio frame into the other endpoint's queue, where the matching receive takes it.
 * Only the calls and callbacks that TutkAvServer, TutkAvClient and AvAuthHelper use are here.
 */
package com.tutk.IOTC;

import static com.tutk.IOTC.Loopback.*;

import java.util.ArrayList;

public class AVAPIs {

    public interface avPasswordAuthFn {
        int password_auth(String user_password, String[] iotc_authkey_get);
    }

    public interface avTokenAuthFn {
        int token_auth(String identity, String[] token_get);
    }

    public interface avTokenRequestFn {
        int token_request(int channel, String identity, String identity_description, String[] token_get);
    }

    public interface avTokenDeleteFn {
        int token_delete(int channel, String identity);
    }

    public interface avIdentityArrayRequestFn {
        void identity_array_request(int sessionId, ArrayList<St_AvIdentity> identityBuffers, int[] out_index);
    }

    public interface avAbilityRequestFn {
        void ability_request(int sessionId, String[] ability_get);
    }

    public interface avChangePasswordRequestFn {
        int change_password_request(int sessionId, String account, String old_password, String new_password,
                                    String new_iotc_authkey);
    }

    /** Each call counts one user; all channels close when the last user deinitializes. */
    public static int avInitialize(int maxChannels) {
        synchronized (LOCK) {
            avUsers++;
            return 0;
        }
    }

    public static int avDeInitialize() {
        synchronized (LOCK) {
            if (avUsers > 0 && --avUsers == 0) {
                for (Channel channel : channels.values().toArray(new Channel[0])) {
                    closeChannel(channel);
                }
            }
            return 0;
        }
    }

    /**
     * Device side: waits up to in.timeout_sec for the app to start the same channel on the other
     * end of the session, checks its credentials and returns the device's AV index.
     */
    public static int avServStartEx(St_AVServStartInConfig in, St_AVServStartOutConfig out) {
        long deadline = System.currentTimeMillis() + Math.max(0, in.timeout_sec) * 1000L;
        Session session;
        Offer offer;
        synchronized (LOCK) {
            session = sessions.get(in.iotc_session_id);
            if (avUsers == 0) {
                return AV_ERR_NOT_INITIALIZED;
            }
            if (session == null || session.device == null) {
                return AV_ERR_INVALID_INDEX;
            }
            while ((offer = session.peer.offers.get(in.iotc_channel_id)) == null || offer.taken) {
                if (session.closed || session.peer.closed || avUsers == 0) {
                    return AV_ERR_CLOSED_BY_PEER;
                }
                if (!await(deadline)) {
                    return AV_ERR_TIMEOUT;
                }
            }
            offer.taken = true;
        }

        int auth = checkCredentials(in, offer.in);

        synchronized (LOCK) {
            session.peer.offers.remove(in.iotc_channel_id);
            if (auth == 0 && (session.closed || session.peer.closed || avUsers == 0)) {
                auth = AV_ERR_CLOSED_BY_PEER;
            }
            if (auth != 0) {
                offer.result = auth;
                LOCK.notifyAll();
                return auth;
            }
            Channel device = openChannel(session);
            Channel app = openChannel(session.peer);
            device.peer = app;
            app.peer = device;
            out.resend = in.resend != 0 && offer.in.resend != 0 ? 1 : 0;
            offer.appIndex = app.index;
            offer.result = 0;
            LOCK.notifyAll();
            return device.index;
        }
    }

    private static int checkCredentials(St_AVServStartInConfig server, St_AVClientStartInConfig client) {
        if (client.auth_type == 0) {
            if (server.password_auth == null) {
                return 0;
            }
            String[] authKey = new String[1];
            return server.password_auth.password_auth(client.password_or_token, authKey) < 0 ? AV_ERR_AUTH : 0;
        }
        if (server.token_auth == null) {
            return 0;
        }
        String[] token = new String[1];
        int rc = server.token_auth.token_auth(client.account_or_identity, token);
        return rc < 0 || token[0] == null || !token[0].equals(client.password_or_token) ? AV_ERR_AUTH : 0;
    }

    /**
     * App side: offers the channel to the device and waits up to in.timeout_sec for the device to
     * take it; returns the app's AV index, or the device's refusal.
     */
    public static int avClientStartEx(St_AVClientStartInConfig in, St_AVClientStartOutConfig out) {
        long deadline = System.currentTimeMillis() + Math.max(0, in.timeout_sec) * 1000L;
        synchronized (LOCK) {
            Session session = sessions.get(in.iotc_session_id);
            if (avUsers == 0) {
                return AV_ERR_NOT_INITIALIZED;
            }
            if (session == null || session.device != null || session.peer == null
                    || session.offers.containsKey(in.iotc_channel_id)) {
                return AV_ERR_INVALID_INDEX;
            }
            Offer offer = new Offer(in);
            session.offers.put(in.iotc_channel_id, offer);
            LOCK.notifyAll();
            while (offer.result == PENDING) {
                if (offer.taken) {
                    // the device is checking the credentials; it always answers
                    try {
                        LOCK.wait(50);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    continue;
                }
                if (session.closed || session.peer.closed || avUsers == 0) {
                    session.offers.remove(in.iotc_channel_id);
                    return AV_ERR_CLOSED_BY_PEER;
                }
                if (!await(deadline) && !offer.taken) {
                    session.offers.remove(in.iotc_channel_id);
                    return AV_ERR_TIMEOUT;
                }
            }
            return offer.result == 0 ? offer.appIndex : offer.result;
        }
    }

    public static void avServStop(int avIndex) {
        stop(avIndex);
    }

    public static void avClientStop(int avIndex) {
        stop(avIndex);
    }

    private static void stop(int avIndex) {
        synchronized (LOCK) {
            Channel channel = channels.get(avIndex);
            if (channel != null) {
                closeChannel(channel);
            }
        }
    }

    public static int avSendIOCtrl(int avIndex, int ioType, byte[] data, int length) {
        return send(avIndex, KIND_IOCTRL, ioType, data, length, null, 0);
    }

    /**
     * Waits up to timeoutMs for the next IO-control message; returns its length with its type in
     * ioType[0], -20011 on timeout, -20015 once the other end is gone.
     */
    public static int avRecvIOCtrl(int avIndex, int[] ioType, byte[] buf, int bufSize, int timeoutMs) {
        long deadline = System.currentTimeMillis() + timeoutMs;
        synchronized (LOCK) {
            while (true) {
                Channel channel = channels.get(avIndex);
                if (channel == null) {
                    return AV_ERR_INVALID_INDEX;
                }
                Packet packet = channel.ioCtrl.poll();
                if (packet != null) {
                    if (packet.data.length > Math.min(bufSize, buf.length)) {
                        return AV_ERR_BUFFER_TOO_SMALL;
                    }
                    System.arraycopy(packet.data, 0, buf, 0, packet.data.length);
                    ioType[0] = packet.type;
                    return packet.data.length;
                }
                if (peerGone(channel)) {
                    return AV_ERR_CLOSED_BY_PEER;
                }
                if (!await(deadline)) {
                    return AV_ERR_TIMEOUT;
                }
            }
        }
    }

    public static int avSendFrameData(int avIndex, byte[] data, int length, byte[] frameInfo, int frameInfoLength) {
        return send(avIndex, KIND_VIDEO, 0, data, length, frameInfo, frameInfoLength);
    }

    public static int avSendAudioData(int avIndex, byte[] data, int length, byte[] frameInfo, int frameInfoLength) {
        return send(avIndex, KIND_AUDIO, 0, data, length, frameInfo, frameInfoLength);
    }

    /**
     * Takes the next video frame without waiting: returns its size (also in outBufSize[0] and
     * outFrameSize[0]), the frame info copied into frameInfo, its length in outFrameInfoSize[0]
     * and the frame number in outFrameNo[0]; -20012 when none is queued.
     */
    public static int avRecvFrameData2(int avIndex, byte[] buf, int bufSize, int[] outBufSize, int[] outFrameSize,
                                       byte[] frameInfo, int frameInfoSize, int[] outFrameInfoSize, int[] outFrameNo) {
        int rc = receiveFrame(avIndex, KIND_VIDEO, buf, bufSize, frameInfo, frameInfoSize,
                outFrameSize, outFrameInfoSize, outFrameNo);
        if (outBufSize != null && rc > 0) {
            outBufSize[0] = rc;
        }
        return rc;
    }

    /** Takes the next audio frame without waiting; returns its size, -20012 when none is queued. */
    public static int avRecvAudioData(int avIndex, byte[] buf, int bufSize, byte[] frameInfo, int frameInfoSize,
                                      int[] outFrameNo) {
        return receiveFrame(avIndex, KIND_AUDIO, buf, bufSize, frameInfo, frameInfoSize, null, null, outFrameNo);
    }
}
