/*
 * Ties one BaseAvStream to the app as a single shared instance that is rebuilt when the mode or
 * identity changes. A background HandlerThread repeatedly connects the stream and writes the
 * commands it posts. Stream events fan out to registered Handlers as msgCheckResult, msgStatus,
 * msgDisconnected and msgClosed. Received frames go to the VideoDecoder. Camera images pass
 * through the HWEncoder and microphone audio through the AacEncoder, and their outputs are queued
 * to the primary stream and, when set, the secondary server.
 */
package com.fenlevex.av.stream;

import android.media.Image;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import com.fenlevex.av.AppConfig;
import com.fenlevex.aac.codec.AacEncoder;
import com.fenlevex.video.decoder.VideoDecoder;
import com.fenlevex.video.encode.HWEncoder;

import java.util.ArrayList;

public class P2PManager implements
        Handler.Callback,
        AacEncoder.EncodedListener,
        HWEncoder.EncodeCallback,
        BaseAvStream.StreamCallback,
        StatusListener {
    /**
     * Only this mode creates a stream in the constructor.
     */
    public static final int modeTutk = 1;

    private static P2PManager instance = null;
    private static int lastMode;
    private static String lastIdentity;

    private BaseAvStream stream = null;

    /**
     * Codes sent to listener Handlers; msgCheck and msgSendData are used only on the internal
     * check thread.
     */
    public static final int msgCheckResult = 512;
    public static final int msgStatus = msgCheckResult+1;
    public static final int msgDisconnected = msgCheckResult+2;
    public static final int msgClosed = 0xFFFF;
    private static final int msgCheck = 256;
    private static final int msgSendData = 257;
    /**
     * The connect timeout doubles as the retry delay after a failed connect; the recheck interval
     * follows a success.
     */
    private static final int connectTimeoutMs = 10000;
    private static final int recheckIntervalMs = 6000;

    private HandlerThread checkThread = null;
    private Handler checkHandler;
    private String deviceUid = null;
    private String identity = null;
    private VideoDecoder videoRenderer = null;
    private ArrayList<Handler> listeners = new ArrayList<>();
    private boolean firstFrameReported = false;
    private HWEncoder imageProcessor;
    protected AacEncoder audioEncoder;
    private TutkAvServer secondaryStream;

    /**
     * Starts the check thread and binds its handler to this object, so handleMessage runs off the
     * caller's thread. The stream is given that handler, so its posted commands return here as
     * msgSendData.
     */
    private P2PManager(int mode, String identity) {
        if (checkThread != null) {
            checkThread.quit();
        }

        checkThread = new HandlerThread("check_thread");
        checkThread.start();
        checkHandler = new Handler(checkThread.getLooper(), this);

        if (stream != null) {
            stream.release();
        }

        if (mode == modeTutk) {
            stream = new TutkAvClient();
        }

        stream.setHandler(checkHandler, msgSendData);
        lastMode = mode;
        deviceUid = null;

        if (audioEncoder == null) {
            audioEncoder = new AacEncoder();
        }

        if (imageProcessor == null) {
            imageProcessor = new HWEncoder(this);
        }
    }

    /**
     * A change in mode or identity, compared null-safely, releases the old instance first.
     * lastIdentity is set here before construction, and lastMode is set inside the constructor.
     */
    public static P2PManager getInstance(int mode, String identity) {
        if (instance == null || lastMode != mode || !TextUtils.equals(lastIdentity, identity)) {
            if (instance != null) {
                instance.release();
            }
            lastIdentity = identity;
            instance = new P2PManager(mode, identity);
        }
        return instance;
    }

    public void addListener(Handler handler) {
        synchronized (listeners) {
            listeners.add(handler);
        }
    }

    public void removeListener(Handler handler) {
        synchronized (listeners) {
            listeners.remove(handler);
        }
    }

    /**
     * Copies under the lock so listeners can be added or removed while messages go out from the
     * copy.
     */
    private ArrayList<Handler> snapshotListeners() {
        synchronized (listeners) {
            return new ArrayList<>(listeners);
        }
    }

    /**
     * Closes the previous device's channel, then replaces any pending connect check, with arg1
     * carrying timeout and arg2 channelIndex. A null deviceId only cancels checks.
     */
    public void startConnect(String deviceId, String identity, int timeout, int channelIndex) {
        if (this.deviceUid != null) {
            stream.closeChannel();
        }

        this.deviceUid = deviceId;
        this.identity = identity != null ? identity : AppConfig.defaultIdentity;

        checkHandler.removeMessages(msgCheck);
        if (deviceId != null) {
            checkHandler.sendMessage(checkHandler.obtainMessage(msgCheck, timeout, channelIndex));
        }
    }

    /**
     * Runs on the check thread. msgCheck connects with connectTimeoutMs rather than startConnect's
     * timeout, then schedules the next check: 10 s after a failure, 6 s after a success.
     * Rescheduled messages are empty, so listeners see arg1 = 0 after the first check; arg2 is the
     * connect result and obj the connected flag. msgSendData writes a posted command directly.
     * Returning false lets the Handler's own handleMessage run too.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == msgCheck) {
            if (deviceUid != null && stream != null) {
                int result = stream.startRecv(this, deviceUid, identity, connectTimeoutMs);
                boolean connected = result > 0;
                checkHandler.removeMessages(msgCheck);
                Log.e("test", "ok " + connected);
                if (!connected) {
                    checkHandler.sendEmptyMessageDelayed(msgCheck, connectTimeoutMs);
                } else {
                    checkHandler.sendEmptyMessageDelayed(msgCheck, recheckIntervalMs);
                }
                for (Handler listener : snapshotListeners()) {
                    listener.sendMessage(listener.obtainMessage(msgCheckResult, msg.arg1, result, connected));
                }
            }
        } else if (msg.what == msgSendData) {
            if (stream != null) {
                int type = msg.arg1;
                byte[] data = (byte[]) msg.obj;
                stream.sendData(type, data);
            }
        }

        return false;
    }

    /**
     * Resets the first-frame report, starts the secondary server and starts audio encoding with
     * this as the listener.
     */
    public void startSecondary() {
        firstFrameReported = false;
        secondaryStream.startServing();

        audioEncoder.startEncoding(this);
    }

    public void stopSecondary() {
        firstFrameReported = false;
        secondaryStream.stopServing();

        audioEncoder.stopEncoding();
    }

    /**
     * Resetting firstFrameReported makes the next received frame report stateStreaming again.
     */
    public void startVideo(String identity, boolean playSound) {
        firstFrameReported = false;
        stream.startVideo(this, identity, playSound);
    }

    public void stopVideo() {
        firstFrameReported = false;
        if (stream != null) {
            stream.stop();
        }
    }

    public void playAudio(String identity) {
        stream.playAudio(identity);
    }

    public void startAudio(String identity) {
        if (stream != null) {
            stream.startAudio(identity);
        }
    }

    public void stopAudio() {
        stream.stopAudio();
    }

    public boolean startTalk(String identity) {
        return stream.startTalk(identity);
    }

    public void startSend(String identity) {
        stream.startSend(identity);
    }

    public void stopTalk() {
        if (stream != null) {
            stream.stopTalk();
        }
    }

    public void stopSend() {
        if (stream != null) {
            stream.stopSend();
        }
    }

    /**
     * Sends the receive stop command to the device and tells secondary clients to stop.
     */
    public void stopAll() {
        if (stream != null) {
            stream.stopRecv();
        }

        if (secondaryStream != null) {
            secondaryStream.notifyClientsStop();
        }
    }

    public void releaseRenderer() {
        if (videoRenderer != null) {
            videoRenderer.stop();
            videoRenderer = null;
        }
    }

    /**
     * Stops the encoders and the secondary server, releases the stream and quits the check thread.
     * Clearing instance makes the next getInstance build a new manager.
     */
    public void release() {
        if (audioEncoder != null) {
            audioEncoder.stopEncoding();
            audioEncoder = null;
        }

        if (imageProcessor != null) {
            imageProcessor.stop();
            imageProcessor = null;
        }

        if (secondaryStream != null) {
            secondaryStream.stop();
            secondaryStream = null;
        }

        stream.release();
        checkThread.quit();

        instance = null;
        stream = null;
    }

    public int openChannel(String identity, int timeout) {
        return stream.openChannel(identity, timeout);
    }

    /**
     * Each call creates and starts a new decoder; releaseRenderer stops it.
     */
    public void setSurface(Surface surface) {
        videoRenderer = new VideoDecoder(surface);
        videoRenderer.start();
    }

    /**
     * Images are encoded only when a receiver exists: either the primary stream sends on its
     * receive channel or the secondary server has a video client.
     */
    public void processImage(Image image, int inputFormat) {
        if (imageProcessor == null) {
            return;
        }

        if (stream != null && stream.isRecvActive()) {
            imageProcessor.queueImage(image, inputFormat);
        } else if (secondaryStream != null && secondaryStream.hasVideoClient()) {
            imageProcessor.queueImage(image, inputFormat);
        }
    }

    /**
     * Encoded video goes to both streams as video frames, and the type argument is not used.
     * onEncoded does the same for AAC audio, marked as non-video.
     */
    @Override
    public void dispatchOutput(byte[] data, int length, int type) {
        if (stream != null) {
            stream.queueFrame(data, length, true);
        }

        if (secondaryStream != null) {
            secondaryStream.queueFrame(data, length, true);
        }
    }

    @Override
    public void onEncoded(byte[] data, int length) {
        if (stream != null) {
            stream.queueFrame(data, length, false);
        }

        if (secondaryStream != null) {
            secondaryStream.queueFrame(data, length, false);
        }
    }

    /**
     * Sorts stream callbacks by shape. (null, -1, false) from a closed read is only logged. Any
     * other null frame, sent when a reader thread ends, becomes stateDisconnected. Real data
     * reports stateStreaming once per start and then goes to the decoder as video or audio.
     */
    @Override
    public void onFrame(byte[] data, int length, boolean video) {
        if (data == null && length == -1 && video == false) {
            Log.e("P2PManager", "p2pRecvDataNotify data=null");
        } else if (data == null) {
            for (Handler listener : snapshotListeners()) {
                listener.sendMessage(listener.obtainMessage(msgStatus, stateDisconnected, 0, null));
            }
        } else {
            if (!firstFrameReported) {
                for (Handler listener : snapshotListeners()) {
                    listener.sendMessage(listener.obtainMessage(msgStatus, stateStreaming, 0, null));
                }
                firstFrameReported = true;
            }

            if (videoRenderer != null) {
                if (video) {
                    videoRenderer.pushVideo(data);
                } else {
                    videoRenderer.pushAudio(data);
                }
            }
        }
    }

    @Override
    public void onControlData(int type, byte[] data) {
        // -1 is what the receive thread sends when the device stops or the channel ends.
        if (type == -1) {
            for (Handler listener : snapshotListeners()) {
                listener.sendEmptyMessage(msgDisconnected);
            }
        }
    }

    @Override
    public void onStatusChanged(int state, int result, Object extra) {
        for (Handler listener : snapshotListeners()) {
            listener.sendMessage(listener.obtainMessage(msgStatus, state, result, extra));
        }
    }

    @Override
    public void onClosed() {
        for (Handler listener : snapshotListeners()) {
            listener.sendEmptyMessage(msgClosed);
        }
    }
}
