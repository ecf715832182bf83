/*
 * Runs a device-side audio/video server on the IOTC and AV libraries. start() brings the stack up
 * and logs the device in on a background thread; after login, one thread accepts sessions and one
 * drains the outgoing queue. Each session gets its own thread, which reads IO control commands and
 * flips per-client flags in the clients array. Those flags decide which clients the send thread
 * serves and whether receive threads keep pulling incoming video and audio into frameSink. The
 * flags initialized and serving are read by every loop, and startServing() must be called before
 * sessions will process commands.
 */
package com.fenlevex.av.stream;

import android.util.Log;

import com.tutk.IOTC.AVAPIs;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.IOTCAPIs;
import com.tutk.IOTC.St_AVServStartInConfig;
import com.tutk.IOTC.St_AVServStartOutConfig;
import com.tutk.IOTC.St_DeviceLoginInput;
import com.tutk.IOTC.St_SInfoEx;
import com.fenlevex.av.AppConfig;
import com.fenlevex.av.stream.model.ClientSlot;
import com.fenlevex.av.util.Logger;

import java.util.concurrent.ArrayBlockingQueue;

public class TutkAvServer {
    /**
     * Passed as server_type to avServStartEx for every session.
     */
    static final int SERVER_TYPE = 16;

    private static final String TAG = "TutkAVServer";
    /**
     * Sizes the slot array and is passed to avInitialize. Session ids are used directly as slot
     * indexes, so commands from session ids 5 and above are ignored by the slot setters.
     */
    private static final int MAX_CLIENTS = 5;
    /**
     * Audio frames are delivered only when smaller than this. The audio buffer is this plus 512,
     * which is 1536 bytes and matches the limit passed to avRecvAudioData.
     */
    private static final int MAX_PAYLOAD_SIZE = 1024;
    /**
     * Size of the 16-byte frame info buffers filled by the receive calls.
     */
    private static final int HEADER_SIZE = 0x10;
    /**
     * Capacity of frameQueue. queueFrame empties the queue when it reaches this size instead of
     * blocking.
     */
    private static final int MAX_QUEUE_SIZE = 30;


    // 当期AV通道上存在的客户端
    private ClientSlot clients[] = new ClientSlot[MAX_CLIENTS];

    /**
     * queueFrame is the producer and SendTask is the consumer. The keyFrame flag on each packet
     * picks the video or audio send path.
     */
    private ArrayBlockingQueue<AvPacket> frameQueue = new ArrayBlockingQueue<AvPacket>(MAX_QUEUE_SIZE);

    // 接收线程的句柄，线程退出时置空
    private Thread videoRecvThread;
    private Thread audioRecvThread;
    private final Object recvLock = new Object();

    /**
     * Each receive call overwrites these buffers. Nothing in this class reads their contents.
     */
    private byte[] audioHeader = new byte[HEADER_SIZE];
    private byte[] videoHeader = new byte[HEADER_SIZE];

    private String uid = null;
    /**
     * Acts as the run flag for the login, listen, send and receive loops, so stop() ends them on
     * their next check.
     */
    private boolean initialized = false;
    /**
     * Gates the command loop in SessionTask. While it is false, a new session ends right after its
     * AV channel is opened.
     */
    private boolean serving = false;

    private BaseAvStream.StreamCallback frameSink;
    private StatusListener eventListener;

    /**
     * Output slots for avRecvFrameData2, shared across calls. They are used only by
     * readVideoFrame.
     */
    int[] frameSizeOut = new int[1];
    int[] expectedFrameSizeOut = new int[1];
    int[] frameInfoSizeOut = new int[1];

    /**
     * A null uid fails without side effects. A second call while initialized returns true and
     * keeps the earlier listener, sink and uid. The method returns as soon as the stack is
     * initialized; login then happens on LoginTask, so a true result does not mean the device is
     * online.
     */
    public boolean start(StatusListener eventListener, BaseAvStream.StreamCallback frameSink, String uid) {
        if (uid == null) {
            return false;
        }
        if (initialized) {
            Logger.e(TAG, "===server already Initialized ===");
            return true;
        }

        this.uid = uid;
        this.eventListener = eventListener;
        this.frameSink = frameSink;

        boolean result = initIotc();
        this.initialized = result;
        if (result == true) {
            new LoginTask().start();
        }
        return result;
    }

    /**
     * Tears down the libraries first, then clears initialized, which stops every background loop
     * on its next check. Clearing frameSink makes receive threads that are still waiting for a
     * sink stop waiting and exit.
     */
    public void stop() {
        deinitIotc();

        this.initialized = false;
        this.eventListener = null;
        this.frameSink = null;
        this.uid = null;

        frameQueue.clear();
    }


    /**
     * Must be called for sessions to handle commands. SessionTask reads this flag once per second
     * and closes the session when it turns false.
     */
    public void startServing() {
        this.serving = true;
    }

    public void stopServing() {
        this.serving = false;
    }

    /**
     * Shuts down any earlier stack first and gives every slot a new ClientSlot object. If the AV
     * layer fails to start after IOTC succeeded, IOTC is shut down again, so a false result leaves
     * nothing initialized.
     */
    private boolean initIotc() {
        Logger.e(TAG, "=== Initialize ===");

        deinitIotc();

        for (int i = 0; i < MAX_CLIENTS; i++) {
            clients[i] = new ClientSlot();
        }

        // iotc初始化
        int ret;
        ret = IOTCAPIs.IOTC_Initialize2(0);
        Logger.e(TAG, "IOTC_Initialize2, rc=[" + ret + "]");
        if (ret < 0) {
            return false;
        }

        int av_ret;
        av_ret = AVAPIs.avInitialize(MAX_CLIENTS);
        Logger.e(TAG, "avInitialize, rc=[" + av_ret + "]");

        if (av_ret < 0) {
            deinitIotc();
            return false;
        }

        IOTCAPIs.IOTC_Setup_Session_Alive_Timeout(60);
        return true;
    }

    /**
     * Runs before every initialization and after a failed AV start, as well as from stop().
     */
    private void deinitIotc() {
        AVAPIs.avDeInitialize();
        IOTCAPIs.IOTC_DeInitialize();

        Logger.e(TAG, "=== DeInitialize ===");
    }

    /**
     * Sends status 2 with the number of slots holding a channel, then status 1 with the number of
     * those that also have video on. The listener is copied to a local first, so a concurrent
     * stop() cannot null it between the check and the calls.
     */
    private void reportLinkState() {
        StatusListener listener = eventListener;
        if (listener != null) {
            int sessionCount = countSessions();
            listener.onStatusChanged(2, sessionCount, null);

            int linkedVideoClientsCount = countLinkedVideoClients();
            listener.onStatusChanged(1, linkedVideoClientsCount, null);
        }
    }

    /**
     * The regexes match the character '0', not zero bytes. With both flags false, as in
     * SessionTask, this only turns the bytes into a String using the default charset.
     */
    private String trimZeros(byte[] in, boolean trim_front, boolean trim_back) {
        if (in == null) {
            return null;
        }
        String tmp = new String(in);
        if (trim_front == true) {
            for (int i = 0; i < in.length; i++) {
                tmp = tmp.replaceAll("^(0+)", "");
            }
        }
        if (trim_back == true) {
            for (int i = 0; i < in.length; i++) {
                tmp = tmp.replaceAll("0*$", "");
            }
        }
        return tmp;
    }

    /**
     * Like the other slot setters, this does nothing before initialization or for indexes of 5 or
     * more, always returns 0, and changes the slot under its lock.
     */
    private int setClientSession(int main_index, int sub_index) {
        if (!initialized) return 0;
        if (main_index >= MAX_CLIENTS) return 0;

        synchronized (clients[main_index].lock) {
            clients[main_index].avIndex = sub_index;
        }
        return 0;
    }

    private int enableClientVideo(int main_index, int sub_index) {
        if (!initialized) return 0;
        if (main_index >= MAX_CLIENTS) return 0;

        synchronized (clients[main_index].lock) {
            clients[main_index].avIndex = sub_index;
            clients[main_index].videoEnabled = true;
        }
        return 0;
    }

    /**
     * A slot counts as an active session while avIndex is 0 or more. The index is cleared only
     * when audio is off too. For example, with video and audio on, disabling video keeps avIndex;
     * disabling audio afterwards sets it to -1.
     */
    private int disableClientVideo(int main_index) {
        if (!initialized) return 0;
        if (main_index >= MAX_CLIENTS) return 0;

        synchronized (clients[main_index].lock) {
            if (clients[main_index].audioEnabled == false) {
                clients[main_index].avIndex = -1;
            }
            clients[main_index].videoEnabled = false;
        }
        return 0;
    }

    private int enableClientAudio(int main_index, int sub_index) {
        if (!initialized) return 0;
        if (main_index >= MAX_CLIENTS) return 0;
        synchronized (clients[main_index].lock) {
            clients[main_index].avIndex = sub_index;
            clients[main_index].audioEnabled = true;
        }
        return 0;
    }

    private int disableClientAudio(int main_index) {
        if (!initialized) return 0;
        if (main_index >= MAX_CLIENTS) return 0;
        synchronized (clients[main_index].lock) {
            if (clients[main_index].videoEnabled == false) {
                clients[main_index].avIndex = -1;
            }
            clients[main_index].audioEnabled = false;
        }
        return 0;
    }

    private int enableClientVideoSend(int main_index, int sub_index) {
        if (!initialized) return 0;
        if (main_index >= MAX_CLIENTS) return 0;
        synchronized (clients[main_index].lock) {
            clients[main_index].avIndex = sub_index;
            clients[main_index].videoSendEnabled = true;
        }
        return 0;
    }

    /**
     * Speaker and video-send changes never clear avIndex, so a slot with only these flags on still
     * counts in countSessions.
     */
    private int enableClientSpeaker(int main_index, int sub_index) {
        if (!initialized) return 0;
        if (main_index >= MAX_CLIENTS) return 0;
        synchronized (clients[main_index].lock) {
            clients[main_index].avIndex = sub_index;
            clients[main_index].speakerEnabled = true;
        }
        return 0;
    }

    private int disableClientSpeaker(int main_index) {
        if (!initialized) return 0;
        if (main_index >= MAX_CLIENTS) return 0;
        synchronized (clients[main_index].lock) {
            clients[main_index].speakerEnabled = false;
        }
        return 0;
    }

    private int disableClientVideoSend(int main_index) {
        if (!initialized) return 0;
        if (main_index >= MAX_CLIENTS) return 0;
        synchronized (clients[main_index].lock) {
            clients[main_index].videoSendEnabled = false;
        }
        return 0;
    }

    /**
     * Clears audio and video, which resets avIndex to -1. The speaker and video-send flags keep
     * their values, but the has-client checks skip them once avIndex is negative.
     */
    private void disableClient(int main_index) {
        disableClientAudio(main_index);
        disableClientVideo(main_index);
    }

    /**
     * Command payloads in buf are not read; only ioType, the session id and the channel matter.
     * Each branch updates the slot whose index is the session id.
     */
    private void handleIoctrl(int sessionId, int avIndex, byte[] buf, int ioType) {
        Logger.e(TAG, "Handle_IOCTRL_Cmd:");
        switch (ioType) {
            // Replies with code 817 and the one-byte payload {1}, and records the channel for this
            // session's slot.
            case 816: {
                //Response Device type
                byte[] data = new byte[]{1};
                AVAPIs.avSendIOCtrl(avIndex, 817, data, data.length);
                setClientSession(sessionId, avIndex);
                Logger.e(TAG, " - IOTYPE_USER_IPCAM_DEVINFO_REQ");
                break;
            }

            case AVIOCTRLDEFs.IOTYPE_USER_IPCAM_START: {
                Logger.e(TAG, " - IOTYPE_USER_IPCAM_START");
                this.enableClientVideo(sessionId, avIndex);
                Logger.e(TAG, "regedit_client_to_video, ok !!!");
                break;
            }

            case 850:
                Logger.e(TAG, " - IOTYPE_USER_IPCAM_VSEND_START");
                this.enableClientVideoSend(sessionId, avIndex);
                // Only one video receive thread runs at a time. It stays bound to the avIndex of
                // the client that started it; when it exits it clears this handle or hands it to
                // another client that still has video-send on.
                synchronized (recvLock) {
                    if (videoRecvThread == null) {
                        videoRecvThread = new Thread(new VideoRecvTask(avIndex), "Video recv Thread");
                        videoRecvThread.start();
                    }
                }
                break;

            case 851: {

                Logger.e(TAG, " - IOTYPE_USER_IPCAM_VSEND_STOP");
                this.disableClientVideoSend(sessionId);

                break;
            }

            case AVIOCTRLDEFs.IOTYPE_USER_IPCAM_STOP: {
                Logger.e(TAG, " - IOTYPE_USER_IPCAM_STOP");
                this.disableClientVideo(sessionId);
                Logger.e(TAG, "unregedit_client_from_video, ok !!!");
                break;
            }

            case AVIOCTRLDEFs.IOTYPE_USER_IPCAM_AUDIOSTART: {
                Logger.e(TAG, " - IOTYPE_USER_IPCAM_AUDIOSTART");
                this.enableClientAudio(sessionId, avIndex);
                Logger.e(TAG, "regedit_client_to_audio, ok !!!");
                break;
            }

            case AVIOCTRLDEFs.IOTYPE_USER_IPCAM_SPEAKERSTART: {
                Logger.e(TAG, " - IOTYPE_USER_IPCAM_SPEAKERSTART");
                this.enableClientSpeaker(sessionId, avIndex);

                // Only one audio receive thread runs at a time, bound to the channel of the client
                // that started it. Unlike the video thread, the handle is checked without
                // recvLock.
                if (audioRecvThread == null) {
                    audioRecvThread = new Thread(new AudioRecvTask(avIndex), "audio recv Thread");
                    audioRecvThread.start();
                }
                break;
            }

            case AVIOCTRLDEFs.IOTYPE_USER_IPCAM_SPEAKERSTOP: {
                Logger.e(TAG, " - IOTYPE_USER_IPCAM_SPEAKERSTOP");
                this.disableClientSpeaker(sessionId);
                break;
            }

            case AVIOCTRLDEFs.IOTYPE_USER_IPCAM_AUDIOSTOP: {
                Logger.e(TAG, " - IOTYPE_USER_IPCAM_AUDIOSTOP");
                this.disableClientAudio(sessionId);
                Logger.e(TAG, "unregedit_client_from_audio, ok !!!");
                break;
            }
        }
    }

    /**
     * Counts slots with a channel and video on. This is the second value reportLinkState sends.
     */
    private int countLinkedVideoClients() {
        int num = 0;
        if (!initialized) return 0;
        for (int i = 0; i < MAX_CLIENTS; i++) {
            if (this.clients[i].avIndex >= 0) {
                if (this.clients[i].videoEnabled) {
                    num++;
                }
            }
        }
        Logger.e(TAG, "=== serverLinkedNumber =num==" + num);

        return num;
    }

    /**
     * Counts slots holding a channel, whatever their flags. This is the first value
     * reportLinkState sends.
     */
    private int countSessions() {
        int num = 0;

        if (!initialized) return 0;
        for (int i = 0; i < MAX_CLIENTS; i++) {
            if (this.clients[i].avIndex >= 0) {
                num++;
            }
        }
        Logger.e(TAG, "=== serverSessionNuber =num==" + num);

        return num;
    }

    /**
     * True once any slot has a channel with video on. queueFrame uses this as its gate for both
     * video and audio packets.
     */
    public boolean hasVideoClient() {
        if (!initialized) return false;

        for (int i = 0; i < MAX_CLIENTS; i++) {
            if (this.clients[i].avIndex >= 0) {
                if (this.clients[i].videoEnabled) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Packets are accepted only while a video client exists. A packet with keyFrame false is later
     * sent as audio, so audio is also dropped when no client has video on.
     */
    public void queueFrame(byte[] frame, int len, boolean keyFrame) {
        // discard data when no video client is attached
        if (!hasVideoClient()) {
            return;
        }

        // Dropping everything keeps put() from blocking the producer. For example, with 30 packets
        // waiting, all 30 are discarded and the new packet becomes the only one queued.
        if (frameQueue.size() >= MAX_QUEUE_SIZE) {
            frameQueue.clear();
        }
        try {
            AvPacket packet = new AvPacket(frame, len, keyFrame);
            frameQueue.put(packet);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps AudioRecvTask running; the thread exits once this turns false.
     */
    private boolean hasSpeakerClient() {
        if (!initialized) return false;
        for (int i = 0; i < MAX_CLIENTS; i++) {
            if (this.clients[i].avIndex >= 0) {
                if (this.clients[i].speakerEnabled) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Keeps VideoRecvTask running; the thread exits once this turns false.
     */
    private boolean hasVideoSendClient() {
        if (!initialized) return false;
        for (int i = 0; i < MAX_CLIENTS; i++) {
            if (this.clients[i].avIndex >= 0) {
                if (this.clients[i].videoSendEnabled) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Sends code 852 with payload {1} to every slot holding a channel. It runs on a new thread so
     * the caller does not wait on the sends.
     */
    public void notifyClientsStop() {
        if (!initialized) return;
        new Thread() {
            @Override
            public void run() {
                for (int i = 0; i < MAX_CLIENTS; i++) {
                    if (clients[i].avIndex >= 0) {
                        byte[] xx_end = {0x1};
                        AVAPIs.avSendIOCtrl(clients[i].avIndex, 852, xx_end, xx_end.length);
                    }
                }
            }
        }.start();
    }

    // returns the frame size, or -1 (channel gone), -2 (no data yet), -3 (bad frame)
    protected int readVideoFrame(int avChannel, byte[] inbuf) {
        // The size out arrays are instance fields reused on every call; frameNo is new each time.
        int[] frameNo = new int[1];

        // The 524288 limit matches the size of VideoRecvTask's frameData buffer.
        int ret = AVAPIs.avRecvFrameData2(avChannel, inbuf, 524288, frameSizeOut, expectedFrameSizeOut, videoHeader, HEADER_SIZE, frameInfoSizeOut, frameNo);

        int status;
        if (ret == -20012) {
            status = -2;
        } else if (ret == -20015 || ret == -20016 || ret == -20010) {
            status = -1;
        } else if (ret == -20014 || ret == -20013) {
            status = -3;
        } else if (ret > 0) {
            status = frameSizeOut[0];
            if (status <= 0) {
                status = -3;
            }
        } else {
            status = ret;
        }

        return status;
    }

    // returns the audio size, or -1 (channel gone), -2 (no data yet), -3 (lost frame)
    protected int readAudioFrame(int avChannel, byte[] buf) {

        int[] frmNo = new int[1];
        // The 1536 limit matches the audio buffer in AudioRecvTask.
        int ret = AVAPIs.avRecvAudioData(avChannel, buf, 1536, audioHeader, HEADER_SIZE, frmNo);

        // Any negative code not mapped below is returned as is. AudioRecvTask's final else branch
        // skips it.
        int status = ret;
        if (ret == -20012) {
            status = -2;
        } else if (ret == -20015 || ret == -20016 || ret == -20010) {
            status = -1;
        } else if (ret == -20014) {
            status = -3;
        } else if (ret > 0) {
            status = ret;
            if (status <= 0) {
                status = -3;
            }
        }

        return status;
    }


    /**
     * Returns 1, so AudioRecvTask always goes on to read.
     */
    protected int getAudioAvailable(int avChannel) {
        return 1;
    }


    /**
     * Each accepted session gets its own SessionTask thread. A return of -18 pauses for 5 seconds
     * before listening again. A timeout of -13 just loops. Any other negative code ends listening
     * for good, until the server is started again.
     */
    private class ListenTask extends Thread {
        public void run() {
            while (initialized) {
                // Listen for a session, 3s timeout
                int sessionId = IOTCAPIs.IOTC_Listen(3000);
                if (sessionId >= 0) {
                    new SessionTask(sessionId).start();
                } else if (sessionId == -18) {
                    try {
                        sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else if (sessionId == -13) {
                    Logger.e(TAG, "IOTC_Listen, IOTC_ER_TIMEOUT=====");
                } else {
                    Logger.e(TAG, "IOTC_Listen, rc=[" + sessionId + "]");
                    break;
                }
            }
        }
    }


    /**
     * Retries login once per second until it returns 0 or the server is stopped. A successful
     * login starts the listen and send threads once. The catch also ends the task if the sleep is
     * interrupted.
     */
    private class LoginTask extends Thread {
        public void run() {
            Logger.e(TAG, "=== Login ===");
            try {
                St_DeviceLoginInput config = new St_DeviceLoginInput();
                config.authenticationType = 0;
                config.authKey = AppConfig.authKey;

                while (initialized) {
                    int ret = IOTCAPIs.IOTC_Device_LoginEx(uid, config);
                    Logger.e(TAG, "IOTC_Device_Login, rc=[" + ret + "], UID=[" + uid + "]");
                    if (ret == 0) {
                        // after login ok, start ListenThread and SendThread
                        new ListenTask().start();
                        new SendTask().start();
                        break;
                    }
                    sleep(1000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Opens an AV server channel on IOTC channel 0 with a 2-second timeout, logs the peer, then
     * processes commands until serving turns false or a receive error occurs. Teardown always
     * stops the channel, closes the session and clears the slot.
     */
    private class SessionTask extends Thread {
        int sessionId;
        int result = 0;

        SessionTask(int sessionId) {
            this.sessionId = sessionId;
        }

        public void run() {
            // Prepare for av server to create avIndex for AV client
            int channelId = 0;
            int timeout = 2;

            St_AVServStartInConfig in = new St_AVServStartInConfig();
            St_AVServStartOutConfig out = new St_AVServStartOutConfig();
            in.iotc_session_id = this.sessionId;
            in.iotc_channel_id = channelId;
            in.timeout_sec = timeout;
            in.server_type = SERVER_TYPE;
            in.resend = 0;
            in.security_mode = 0;
            in.password_auth = new AvAuthHelper.PasswordAuthCallback();
            in.token_auth = new AvAuthHelper.TokenAuthCallback();
            in.token_request = new AvAuthHelper.TokenRequestCallback();
            in.token_delete = new AvAuthHelper.TokenDeleteCallback();
            in.identity_array_request = new AvAuthHelper.IdentityArrayCallback();
            in.ability_request = new AvAuthHelper.AbilityRequestCallback();
            in.change_password_request = new AvAuthHelper.ChangePasswordCallback();

            // A negative result means no channel was created, so only the session is closed and no
            // slot is touched.
            int avIndex = AVAPIs.avServStartEx(in, out);
            int resend = out.resend;
            //avServStartEx < 0 means no avIndex
            Logger.e(TAG, "avServStartEx(), avIndex=[" + avIndex + "], sid=[" + sessionId + "], bResend=[" + resend + "]");
            if (avIndex < 0) {
                Logger.e(TAG, " avServStartEx Fail...");
                IOTCAPIs.IOTC_Session_Close(sessionId);
                return;
            }

            St_SInfoEx sInfo = new St_SInfoEx();
            String[] modeArray = {"P2P mode", "Relay mode", "Lan mode"};
            result = IOTCAPIs.IOTC_Session_Check_Ex(sessionId, sInfo);
            if (result == 0) {
                String clientIP = trimZeros(sInfo.RemoteIP, false, false);
                Logger.e(TAG, "   -> IP:Port=[" + clientIP + ":" + sInfo.RemotePort + "]");
                // Modes 0 to 2 index modeArray; any other value is left out of the log.
                if (sInfo.Mode >= 0 && sInfo.Mode <= 2) {
                    Logger.e(TAG, "   -> Mode=[" + modeArray[sInfo.Mode] + "]");
                }
                Logger.e(TAG, "   -> NatType=[" + sInfo.RemoteNatType + "]");
                Logger.e(TAG, "   -> Version=[" + sInfo.IOTCVersion + "]");
            }

            byte[] buf = new byte[1024];
            int[] ioType = new int[1];
            // Each avRecvIOCtrl call waits up to 1000 ms, so a cleared serving flag is seen within
            // about a second.
            while (serving == true) {
                result = AVAPIs.avRecvIOCtrl(avIndex, ioType, buf, buf.length, 1000);
                if (result >= 0) {
                    Logger.e(TAG, "avRecvIOCtrl(), rc=[" + result + "],sid=[" + sessionId + "]");
                    handleIoctrl(sessionId, avIndex, buf, ioType[0]);

                    //link state may changed by ioctrl
                    reportLinkState();
                } else if (result != -20011) {
                    // anything but a receive timeout ends the session
                    Logger.e(TAG, "avRecvIOCtrl(), rc=[" + result + "],sid=[" + sessionId + "]");
                    break;
                }
            }


            // Stops the channel before closing the session. disableClient then sets avIndex to -1,
            // and reportLinkState tells the listener about the drop.
            AVAPIs.avServStop(avIndex);
            IOTCAPIs.IOTC_Session_Close(sessionId);
            disableClient(sessionId);
            reportLinkState();
            Logger.e(TAG, "SID=[" + sessionId + "], avIndex=[" + avIndex + "], thread_ForAVServerStart Exit !!");
        }
    }

    /**
     * Pulls audio from one client's channel into frameSink while any client has its speaker on. On
     * exit it sends an end marker and clears audioRecvThread so a later speaker start can create a
     * new thread.
     */
    private class AudioRecvTask implements Runnable {

        private int avIndex;

        public AudioRecvTask(int avIndex) {
            this.avIndex = avIndex;
        }

        @Override
        public void run() {
            Log.e("tag", "[AudioThread] Start");

            byte[] audioData = new byte[MAX_PAYLOAD_SIZE + 512];
            while (true) {
                // Waits for a sink only while the server is running. Once stop() has cleared
                // initialized, the loop falls through to the speaker check, which returns false
                // and ends the thread.
                if (frameSink == null && initialized) {
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        Log.e("tag", e.getMessage());
                        break;
                    }
                    continue;
                }

                if (!hasSpeakerClient()) {
                    break;
                }

                int available = getAudioAvailable(avIndex);
                if (available < 0) {
                    break;
                } else if (available < 1) {
                    try {
                        Thread.sleep(120);
                    } catch (InterruptedException e) {
                        Log.e("tag", e.getMessage());
                        break;
                    }
                    continue;
                }
                int size = readAudioFrame(avIndex, audioData);

                if (size == -1) {
                    break;
                } else if (size == -2) {
                    try {
                        Thread.sleep(30);
                    } catch (InterruptedException e) {
                        Log.e("tag", e.getMessage());
                        break;
                    }
                    continue;
                } else if (size == -3) {
                    continue;
                } else if (size > 0 && size < MAX_PAYLOAD_SIZE) {
                    byte[] frame = new byte[size];
                    System.arraycopy(audioData, 0, frame, 0, size);
                    if (frameSink != null) {
                        frameSink.onFrame(frame, size, false);
                    }
                } else {
                    continue;
                }
            }
            // A null frame of length 0 tells the sink the stream has ended.
            if (frameSink != null) {
                frameSink.onFrame(null, 0, false);
            }
            audioRecvThread = null;
            Log.e("tag", "[AudioRecvThread] Exit");
        }
    }

    /**
     * Receives video from one client's channel into frameSink, flagging each frame true. Reading
     * stops on -1, on an interrupt, or once no client has video-send on.
     */
    private class VideoRecvTask implements Runnable {
        byte[] frameData = new byte[524288];

        private int avIndex;

        public VideoRecvTask(int avIndex) {
            this.avIndex = avIndex;
        }

        @Override
        public void run() {
            while (true) {
                // Waits while no sink is set and the server is running instead of exiting, so
                // receiving resumes once a sink appears.
                if (frameSink == null && initialized) {
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        Logger.e("tag", e.getMessage());
                        break;
                    }
                    continue;
                }

                // Checks every slot, not just this thread's channel, so the thread keeps running
                // while any video-send client remains.
                if (!hasVideoSendClient()) {
                    break;
                }

                int size = readVideoFrame(avIndex, frameData);
                if (size == -1) {
                    break;
                } else if (size == -2) {
                    try {
                        Thread.sleep(30);
                    } catch (InterruptedException e) {
                        Logger.e("tag", e.getMessage());
                        break;
                    }
                    continue;
                } else if (size == -3) {
                    continue;
                } else if (size > 0) {
                    byte[] frame = new byte[size];
                    System.arraycopy(frameData, 0, frame, 0, size);
                    if (frameSink != null) {
                        frameSink.onFrame(frame, size, true);
                    }
                } else {
                    continue;
                }
            }

            if (frameSink != null) {
                frameSink.onFrame(null, 0, false);
            }
            // Clearing the handle lets the next video-send start create a new thread. If another
            // client still has video-send on, a thread is started for it here.
            synchronized (recvLock) {
                videoRecvThread = null;
                for (int i = 0; initialized && i < MAX_CLIENTS; i++) {
                    int next = clients[i].avIndex;
                    if (next >= 0 && next != avIndex && clients[i].videoSendEnabled) {
                        videoRecvThread = new Thread(new VideoRecvTask(next), "Video recv Thread");
                        videoRecvThread.start();
                        break;
                    }
                }
            }
            Logger.e("tag", "[videoRecvThread] Exit");
        }
    }


    /**
     * Drains frameQueue while the server runs, sending each packet to every matching slot in turn.
     * It checks for an empty queue every 30 ms.
     */
    private class SendTask extends Thread {
        public void run() {
            // Twelve zero bytes are sent as the frame info with every packet.
            byte[] frameInfo = new byte[12];

            while (initialized) {
                if (!frameQueue.isEmpty()) {
                    AvPacket packet = null;
                    try {
                        packet = frameQueue.take();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    if (packet != null) {
                        // Packets flagged keyFrame go as video to slots with video on; all others
                        // go as audio to slots with audio on.
                        if (packet.keyFrame) {
                            for (int i = 0; i < MAX_CLIENTS; i++) {
                                if (clients[i].avIndex >= 0) {
                                    if (clients[i].videoEnabled) {
                                        int rc = AVAPIs.avSendFrameData(clients[i].avIndex, packet.data, packet.length, frameInfo, frameInfo.length);
                                        // These codes end the client: disableClient clears its
                                        // audio and video flags and its channel. The slot index is
                                        // the session id.
                                        if ((rc == -20016) || (rc == -20015) || (rc == -14)) {
                                            disableClient(i);
                                        } else if (rc == -20006) {
                                            try {
                                                Thread.sleep(10);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                        } else if (rc < 0) {
                                            Logger.e(TAG, "avSendFrameData(), XXXXXXXXXX  rc  : " + rc);
                                        }
                                    }
                                }
                            }
                        } else {
                            for (int i = 0; i < MAX_CLIENTS; i++) {
                                if (clients[i].avIndex >= 0) {
                                    if (clients[i].audioEnabled) {
                                        int rc = AVAPIs.avSendAudioData(clients[i].avIndex,
                                                packet.data, packet.length, frameInfo, frameInfo.length);

                                        if ((rc == -20016) || (rc == -20015) ||
                                                (rc == -14)) {
                                            disableClient(i);
                                        } else if (rc == -20006) {
                                            try {
                                                Thread.sleep(10);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                        } else if (rc < 0) {
                                            Logger.e(TAG, "avSendAudioData(), XXXXXXXXXX  rc  : " + rc);
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        try {
                            Thread.sleep(30);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    try {
                        Thread.sleep(30);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            Logger.e(TAG, "ThreadSend End!!!!!!!!!!!");
        }
    }
}
