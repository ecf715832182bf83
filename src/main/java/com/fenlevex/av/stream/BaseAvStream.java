/*
 * Drives a device AV session on top of abstract transport hooks that a subclass implements. Start
 * and stop methods send control commands, either written at once or posted to a Handler whose
 * owner routes them back into sendData. They also lazily start worker threads: video and audio
 * readers that push frames to the StreamCallback, a sender that drains a bounded packet queue, and
 * a receiver that watches for the stop command. The readers share the callback field: clearing it
 * in stop() makes them idle instead of exiting. Each thread clears its own field when it ends, so
 * the next start creates a new one.
 */
package com.fenlevex.av.stream;

import android.os.Handler;
import android.util.Log;

import com.tutk.IOTC.AVFrame;
import com.fenlevex.av.util.Logger;

import java.util.concurrent.ArrayBlockingQueue;

/**
 * 这个类用来进行Av流的收发，属于底层类。
 */

public abstract class BaseAvStream {
    /**
     * Command type codes, assigned by the subclass, passed as the type of each control command.
     */
    protected int videoStartCmd;
    protected int videoStopCmd;
    protected int audioStartCmd;
    protected int audioStopCmd;
    protected int talkStartCmd;
    protected int talkStopCmd;
    protected int sendStartCmd;
    protected int sendStopCmd;
    protected int playbackCmd;
    protected int recvStopCmd;

    /**
     * Video reads use a 512 KiB buffer and audio reads a 1536-byte buffer.
     */
    public static final int videoBufferSize = 512 * 1024;
    public static final int audioBufferSize = 1536;

    /**
     * Channel indices stay -1 until a subclass opens the channel; a negative value means not open.
     */
    protected int videoAvIndex = -1;
    protected int recvAvIndex = -1;
    protected int sendAvIndex = -1;
    private Handler handler;
    private int handlerWhat;
    private StreamCallback callback;
    private Thread videoThread, audioThread, sendThread, recvThread;

    private static final int queueCapacity = 50;
    /**
     * queueFrame empties this whole queue once it reaches 50 packets, dropping the backlog rather
     * than blocking the producer.
     */
    private ArrayBlockingQueue<AvPacket> sendQueue = new ArrayBlockingQueue<>(queueCapacity);

    /**
     * Set after a close, so video frames are dropped until one carries an H.264 sequence parameter
     * set.
     */
    private boolean waitingKeyFrame;
    /**
     * Scratch space used by the receive thread; recvStatus[0] receives the type of the command
     * read.
     */
    byte[] recvBuffer = new byte[512];
    int[] recvStatus = new int[1];

    /**
     * Return codes of the read hooks; positive values are byte counts.
     */
    public static final int resultOk = 0;
    public static final int resultEnd = -1;
    public static final int resultWait = -2;
    public static final int resultClosed = -3;

    public interface StreamCallback {
        void onFrame(byte[] data, int length, boolean video);
        void onControlData(int type, byte[] data);
        void onClosed();
    }

    /**
     * Must be called before any command that is not written immediately, because sendCommandData
     * posts through this handler.
     */
    public void setHandler(Handler handler, int what) {
        this.handler = handler;
        this.handlerWhat = what;
    }

    /**
     * Sends the start command through the handler, then starts the video reader only if the
     * channel is open and no reader is running. Sound is started through startAudio.
     */
    public void startVideo(StreamCallback callback, String identity, boolean playSound) {
        this.callback = callback;
        sendCommand(videoStartCmd, identity, false);

        if (videoAvIndex >= 0 && videoThread == null) {
            videoThread = new Thread(new VideoRunnable(videoAvIndex), "Video Thread");
            videoThread.start();
        }

        if (playSound) {
            startAudio(identity);
        }
    }

    public void startAudio(String identity) {
        sendCommand(audioStartCmd, identity, false);

        // The audio reader also reads from the video channel index.
        if (videoAvIndex >= 0 && audioThread == null) {
            audioThread = new Thread(new AudioRunnable(videoAvIndex), "Audio Thread");
            audioThread.start();
        }
    }

    /**
     * Clearing callback first makes both reader threads sleep in their idle loop. They keep
     * running and resume when startVideo sets a callback again.
     */
    public void stop() {
        this.callback = null;
        sendCommand(videoStopCmd, null, false);
        stopAudio();
        stopTalk();
    }

    public void playAudio(String identity) {
        sendCommand(audioStartCmd, identity, false);
    }

    public void stopAudio() {
        sendCommand(audioStopCmd, null, false);
    }

    /**
     * The status is checked right after the start command is posted. A negative status sends the
     * stop command; otherwise the sender thread is created if absent.
     */
    public void startSend(String identity) {
        sendQueue.clear();
        sendCommand(sendStartCmd, identity, false);
        if (getSendStatus() < 0) {
            sendCommand(sendStopCmd, null, false);
        } else if (sendThread == null) {
            sendThread = new Thread(new SendRunnable(), "send Thread");
            sendThread.start();
        }
    }

    public void stopSend() {
        sendQueue.clear();
        sendCommand(sendStopCmd, null, false);
        // Interrupting the sender ends its loop, and nulling the field lets the next start create
        // a fresh thread.
        if (sendThread != null) {
            sendThread.interrupt();
            sendThread = null;
        }
    }

    public void stopRecv() {
        sendCommand(recvStopCmd, null, false);
    }

    /**
     * Talk needs an open video channel. Its start command is written immediately (noContinue true)
     * before getSendStatus is read.
     */
    public boolean startTalk(final String identity) {
        if (videoAvIndex < 0) {
            return false;
        }

        sendQueue.clear();
        sendCommand(talkStartCmd, identity, true);

        if (getSendStatus() < 0) {
            sendCommand(talkStopCmd, null, false);
            return false;
        } else if (sendThread == null) {
            sendThread = new Thread(new SendRunnable(), "send Thread");
            sendThread.start();
        }

        return true;
    }

    public void stopTalk() {
        sendQueue.clear();
        sendCommand(talkStopCmd, null, false);
        if (sendThread != null) {
            sendThread.interrupt();
            sendThread = null;
        }
        closeTalk();
    }

    /**
     * Stops video, audio and talk, then lets the subclass close audio.
     */
    public void release() {
        stop();
        closeAudio();
    }

    protected abstract int connectDevice(String deviceUid, String identity, int timeout);
    protected abstract int openChannel(String identity, int timeout);
    protected abstract void closeChannel();
    protected abstract void closeAudio();
    protected abstract void closeTalk();
    protected abstract int readVideoFrame(int channel, byte[] buf);
    protected abstract int readAudioFrame(int channel, byte[] buf);
    protected abstract int getAudioFrameCount();
    protected abstract void sendKeyFrame(byte[] data, int length);
    protected abstract void sendFrame(byte[] data, int length);
    protected abstract int recvFrame(int channel, int[] length, byte[] data, int timeout);
    protected abstract int getSendStatus();

    protected abstract boolean writeCommand(int type, byte[] data, boolean noContinue);

    /**
     * Connects, and on a positive session id starts the receive thread if none is running. The
     * callback is replaced only when a thread is started, so a later call while receiving keeps
     * the first callback. Returns the connect result either way.
     */
    public int startRecv(StreamCallback callback, String deviceUid, String identity, int timeout) {
        int sessionId = connectDevice(deviceUid, identity, timeout);
        if (sessionId > 0) {
            if (recvThread == null) {
                this.callback = callback;
                recvThread = new Thread(new RecvRunnable(), "recv Thread");
                recvThread.start();
            }
        }
        return sessionId;
    }

    private boolean sendCommand(int type, String identity, boolean noContinue) {
        // A null or empty identity is sent as a single zero byte.
        byte[] bytes = identity != null && identity.length() > 0 ? identity.getBytes() : new byte[1];
        return sendCommandData(type, bytes, noContinue);
    }

    /**
     * With noContinue, the command is written through writeCommand on the calling thread and its
     * result is returned. Otherwise the data is posted to the handler with arg1 set to the type,
     * and true is returned before anything is written.
     */
    protected boolean sendCommandData(int type, byte[] data, boolean noContinue) {
        if (data == null) return false;
        if (noContinue) {
            return writeCommand(type, data, noContinue);
        } else {
            handler.sendMessage(handler.obtainMessage(handlerWhat, type, 0, data));
            return true;
        }
    }

    /**
     * Entry point for posted commands: it always writes directly, so a handler calling it does not
     * post again.
     */
    public void sendData(int type, byte[] data) {
        if (data == null) return;
        sendCommandData(type, data, true);
    }

    /**
     * Frames are queued only while the send and receive channels are the same open channel. For
     * example, with 50 packets waiting, the queue is cleared and the new frame becomes its only
     * entry.
     */
    public void queueFrame(byte[] data, int length, boolean video) {
        if (sendAvIndex >= 0 && sendAvIndex == recvAvIndex) {
            if (sendQueue.size() >= queueCapacity) {
                sendQueue.clear();
            }

            try {
                AvPacket packet = new AvPacket(data, length, video);
                sendQueue.put(packet);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private class VideoRunnable implements Runnable {
        byte[] frameBuffer = new byte[videoBufferSize];
        private int channelIndex;

        public VideoRunnable(int channelIndex) {
            this.channelIndex = channelIndex;
        }

        @Override
        public void run() {
            // Runs until a read returns resultEnd or the thread is interrupted during a sleep.
            while (true) {
                if (callback == null) {
                    try {
                        Thread.sleep(300);
                        continue;
                    } catch (InterruptedException e) {
                        Logger.e("tag", e.getMessage());
                        break;
                    }
                }

                int result = readVideoFrame(channelIndex, frameBuffer);
                if (result == resultEnd) {   /// Done
                    break;
                } else if (result == resultWait) {   /// Wait for Data
                    try {
                        Thread.sleep(30);
                    } catch (InterruptedException e) {
                        Logger.e("tag", e.getMessage());
                        break;
                    }
                } else if (result == resultClosed) {
                    // A local copy keeps both notifications on one reference even if stop() clears
                    // callback meanwhile. The length -1 frame signals the close, onClosed follows,
                    // and waiting for a key frame begins.
                    StreamCallback cb = callback;
                    if (cb != null) {
                        cb.onFrame(null, -1, false);
                    }
                    if (cb != null) {
                        waitingKeyFrame = true;
                        cb.onClosed();
                    }
                    try {
                        Thread.sleep(30);
                    } catch (InterruptedException e) {
                        Logger.e("tag", e.getMessage());
                        break;
                    }
                } else if (result > 0) {  //// Data received
                    // Copying to an exact-size array frees the 512 KiB buffer for the next read.
                    byte[] byteArray = new byte[result];
                    System.arraycopy(frameBuffer, 0, byteArray, 0, result);

                    if (waitingKeyFrame) {
                        // Skips frames with no start code, and frames where no byte follows the
                        // four-byte start code.
                        int start = findStartCode(byteArray, AVFrame.HEADER_VIDEO_H264);
                        if (start < 0 || start + 4 >= byteArray.length) {
                            continue;
                        }

                        int offset = start + 4;
                        // The low five bits of the byte after the start code give the NAL unit
                        // type. For example, 0x67 & 0x1F = 7, the sequence parameter set.
                        int naluType = byteArray[offset] & 0x1F;
                        if (naluType == 7) {
                            /// Start frame received.
                            waitingKeyFrame = false;
                            Log.e("test", "I Frame");
                        } else {
                            continue;
                        }
                    }

                    if (callback != null) {
                        callback.onFrame(byteArray, result, true);
                    }
                }
            }

            // A null frame of length 0 tells the callback the reader ended; P2PManager reports
            // this as disconnected.
            if (callback != null) {
                callback.onFrame(null, 0, false);
            }
            videoThread = null;
            Logger.e("tag", "[VideoThread] Exit");
        }
    }

    private class AudioRunnable implements Runnable {
        private int channelIndex;

        public AudioRunnable(int channelIndex) {
            this.channelIndex = channelIndex;
        }

        @Override
        public void run() {
            Logger.e("tag", "[AudioThread] Start");

            byte[] frameBuffer = new byte[audioBufferSize];

            while (true) {
                if (callback == null) {
                    try {
                        Thread.sleep(300);
                        continue;
                    } catch (InterruptedException e) {
                        Logger.e("tag", e.getMessage());
                        break;
                    }
                }

                // A negative count ends the thread, and zero waits 120 ms and checks again without
                // reading.
                int audioCount = getAudioFrameCount();
                if (audioCount < 0) {
                    break;
                } else if (audioCount < 1) {
                    try {
                        Thread.sleep(120);
                    } catch (InterruptedException e) {
                        Logger.e("tag", e.getMessage());
                        break;
                    }
                    continue;
                }
                int result = readAudioFrame(channelIndex, frameBuffer);
                if (result == resultEnd) {  /// Done
                    break;
                } else if (result == resultWait) {  /// Wait for Data
                    try {
                        Thread.sleep(30);
                    } catch (InterruptedException e) {
                        Logger.e("tag", e.getMessage());
                        break;
                    }
                } else if (result == resultClosed) {
                } else if (result > 0 && result < 1024) { //// Data received
                    // Only reads of 1 to 1023 bytes are delivered; a closed result and longer
                    // reads are dropped.
                    byte[] byteArray = new byte[result];
                    System.arraycopy(frameBuffer, 0, byteArray, 0, result);
                    if (callback != null) {
                        callback.onFrame(byteArray, result, false);
                    }
                }
            }

            if (callback != null) {
                callback.onFrame(null, 0, false);
            }
            audioThread = null;
            Logger.e("tag", "[AudioThread] Exit");
        }
    }

    /**
     * Polls every 30 ms while the queue is empty and takes one packet otherwise. It stops when
     * stopSend or stopTalk interrupts it.
     */
    private class SendRunnable implements Runnable {
        @Override
        public void run() {
            while (!Thread.currentThread().isInterrupted()) {
                if (!sendQueue.isEmpty()) {
                    AvPacket avPacket = null;
                    try {
                        avPacket = sendQueue.take();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                    if (avPacket != null) {
                        // keyFrame holds queueFrame's video flag, so video packets go to
                        // sendKeyFrame and audio packets to sendFrame.
                        if (avPacket.keyFrame) {
                            sendKeyFrame(avPacket.data, avPacket.length);
                        } else {
                            sendFrame(avPacket.data, avPacket.length);
                        }
                    } else {
                        try {
                            Thread.sleep(30);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            break;
                        }
                    }
                } else {
                    try {
                        Thread.sleep(30);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Same test that queueFrame uses; P2PManager relies on it to decide whether camera images need
     * encoding.
     */
    public boolean isRecvActive() {
        return sendAvIndex >= 0 && sendAvIndex == recvAvIndex;
    }

    /**
     * Loops on 2-second receive calls until the channel index turns negative, the peer sends
     * recvStopCmd, or a read returns resultEnd. Other negative results simply retry.
     */
    private class RecvRunnable implements Runnable {
        boolean finished = false;
        int result;

        @Override
        public void run() {
            while (true) {
                if (recvAvIndex < 0) break;

                finished = false;
                result = recvFrame(recvAvIndex, recvStatus, recvBuffer, 2000);
                if (result >= 0) {
                    if (recvStatus[0] == recvStopCmd) {
                        finished = true;
                        break;
                    }
                } else if (result == resultEnd) {
                    finished = true;
                    break;
                }
            }

            // Only the stop command or resultEnd triggers onControlData(-1); a negative channel
            // index exits without notifying.
            if (finished) {
                if (callback != null) {
                    callback.onControlData(-1, null);
                }
            }
            recvThread = null;
        }
    }

    /**
     * Returns the first index where the four bytes of startCode appear, or -1. A partial match in
     * the last three bytes reads past the array, and that exception is caught and also yields -1.
     * startCode needs at least four entries.
     */
    public static int findStartCode(byte[] data, byte[] startCode) {
        int pos = 0;

        try {
            for (; pos < data.length; ++pos) {
                if (data[pos] == startCode[0] &&
                        data[pos + 1] == startCode[1] &&
                        data[pos + 2] == startCode[2] &&
                        data[pos + 3] == startCode[3]) {
                    return pos;
                }
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }

        return -1;
    }
}
