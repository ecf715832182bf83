/*
 * Stand-in for the TUTK IOTC session API, the P2P service that the P2 smart screen and the app
 * meet through. Here both ends run in this process (see Loopback): a device logs in under its
 * UID and listens; an app takes a session id and connects by UID; the two get a pair of linked
 * sessions. Only the calls that TutkAvServer and TutkAvClient make are here.
 */
package com.tutk.IOTC;

import static com.tutk.IOTC.Loopback.*;

import java.nio.charset.StandardCharsets;

public class IOTCAPIs {

    /** Each Initialize counts one user; the state is torn down when the last user deinitializes. */
    public static int IOTC_Initialize2(int udpPort) {
        synchronized (LOCK) {
            iotcUsers++;
            return IOTC_OK;
        }
    }

    public static int IOTC_DeInitialize() {
        synchronized (LOCK) {
            if (iotcUsers > 0 && --iotcUsers == 0) {
                for (Session session : sessions.values().toArray(new Session[0])) {
                    closeSession(session);
                }
                devices.clear();
                LOCK.notifyAll();
            }
            return IOTC_OK;
        }
    }

    /** Sessions within one process never go silent, so there is nothing for this timeout to end. */
    public static void IOTC_Setup_Session_Alive_Timeout(int seconds) {
    }

    public static int IOTC_Device_LoginEx(String uid, St_DeviceLoginInput input) {
        synchronized (LOCK) {
            if (iotcUsers == 0) {
                return IOTC_ERR_NOT_INITIALIZED;
            }
            if (uid == null || input == null) {
                return IOTC_ERR_INVALID_SESSION;
            }
            devices.put(uid, new Device(uid, input.authKey));
            LOCK.notifyAll();
            return IOTC_OK;
        }
    }

    /** Returns the device-side id of the next app that connected, or -13 after timeoutMs. */
    public static int IOTC_Listen(int timeoutMs) {
        long deadline = System.currentTimeMillis() + timeoutMs;
        synchronized (LOCK) {
            while (true) {
                if (iotcUsers == 0) {
                    return IOTC_ERR_NOT_INITIALIZED;
                }
                for (Device device : devices.values()) {
                    Session session = device.accepted.poll();
                    if (session != null) {
                        return session.id;
                    }
                }
                if (!await(deadline)) {
                    return IOTC_ERR_TIMEOUT;
                }
            }
        }
    }

    /** Reserves a session id on the app's side for IOTC_Connect_ByUIDEx. */
    public static int IOTC_Get_SessionID() {
        synchronized (LOCK) {
            if (iotcUsers == 0) {
                return IOTC_ERR_NOT_INITIALIZED;
            }
            Session session = new Session(lowestFree(sessions, APP_SESSION_BASE), null);
            sessions.put(session.id, session);
            return session.id;
        }
    }

    /**
     * Connects the reserved session to the device logged in under uid, waiting up to
     * input.timeout seconds for it to log in. The auth keys of both ends must match.
     */
    public static int IOTC_Connect_ByUIDEx(String uid, int sessionId, St_IOTCConnectInput input) {
        long deadline = System.currentTimeMillis() + Math.max(0, input.timeout) * 1000L;
        synchronized (LOCK) {
            Session session = sessions.get(sessionId);
            if (iotcUsers == 0) {
                return IOTC_ERR_NOT_INITIALIZED;
            }
            if (session == null || session.device != null || session.peer != null) {
                return IOTC_ERR_INVALID_SESSION;
            }
            Device device;
            while ((device = devices.get(uid)) == null) {
                if (!await(deadline)) {
                    return IOTC_ERR_DEVICE_OFFLINE;
                }
                if (session.closed || iotcUsers == 0) {
                    return IOTC_ERR_INVALID_SESSION;
                }
            }
            if (device.authKey == null ? input.authKey != null : !device.authKey.equals(input.authKey)) {
                return IOTC_ERR_AUTH_KEY;
            }
            Session deviceEnd = new Session(lowestFree(sessions, 0), device);
            sessions.put(deviceEnd.id, deviceEnd);
            deviceEnd.peer = session;
            session.peer = deviceEnd;
            device.accepted.add(deviceEnd);
            LOCK.notifyAll();
            return IOTC_OK;
        }
    }

    public static int IOTC_Session_Close(int sessionId) {
        synchronized (LOCK) {
            Session session = sessions.get(sessionId);
            if (session == null) {
                return IOTC_ERR_INVALID_SESSION;
            }
            closeSession(session);
            return IOTC_OK;
        }
    }

    /** Describes the other end: this machine, reached directly (mode 2, LAN). */
    public static int IOTC_Session_Check_Ex(int sessionId, St_SInfoEx info) {
        synchronized (LOCK) {
            Session session = sessions.get(sessionId);
            if (session == null || session.peer == null) {
                return IOTC_ERR_INVALID_SESSION;
            }
            if (session.peer.closed) {
                return IOTC_ERR_SESSION_CLOSED;
            }
            info.RemoteIP = "127.0.0.1".getBytes(StandardCharsets.US_ASCII);
            info.RemotePort = 0;
            info.Mode = 2;
            info.RemoteNatType = 0;
            info.IOTCVersion = 0;
            return IOTC_OK;
        }
    }
}
