package com.fenlevex.winhome.utils;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

/**
 * Plays raw PCM clips (16 kHz, mono, 16-bit), one at a time: starting a clip stops the one that
 * is playing. The listener hears when a clip has been played to its end.
 */
public class AudioTrackUtils {

    private static final String TAG = "AudioTrackUtils";

    private static final int SAMPLE_RATE = 16000;
    private static final int CHANNEL = AudioFormat.CHANNEL_OUT_MONO;
    private static final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;

    public interface OnAudioListener {
        void end();
    }

    private static AudioTrackUtils instance;

    private AudioTrack audioTrack;
    private Thread playThread;
    private OnAudioListener onAudioListener;

    private AudioTrackUtils() {
    }

    public static synchronized AudioTrackUtils get() {
        if (instance == null) {
            instance = new AudioTrackUtils();
        }
        return instance;
    }

    public void setOnAudioListener(OnAudioListener listener) {
        this.onAudioListener = listener;
    }

    /**
     * Plays the PCM data on a thread of its own.
     */
    public synchronized void play(final byte[] data) {
        stop();
        int minBuffer = AudioTrack.getMinBufferSize(SAMPLE_RATE, CHANNEL, ENCODING);
        if (minBuffer <= 0) {
            minBuffer = SAMPLE_RATE * 2;
        }
        final AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, CHANNEL, ENCODING,
                minBuffer, AudioTrack.MODE_STREAM);
        audioTrack = track;
        final int chunk = minBuffer;
        playThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    track.play();
                    int offset = 0;
                    while (offset < data.length && !Thread.currentThread().isInterrupted()) {
                        int len = Math.min(chunk, data.length - offset);
                        int written = track.write(data, offset, len);
                        if (written <= 0) {
                            break;
                        }
                        offset += written;
                    }
                    OnAudioListener listener = onAudioListener;
                    if (offset >= data.length && listener != null) {
                        listener.end();
                    }
                } catch (IllegalStateException e) {
                    Log.e(TAG, "play failed", e);
                }
            }
        }, "AudioTrackUtils");
        playThread.start();
    }

    /**
     * Stops the clip that is playing, if any.
     */
    public synchronized void stop() {
        if (playThread != null) {
            playThread.interrupt();
            playThread = null;
        }
        if (audioTrack != null) {
            try {
                audioTrack.pause();
                audioTrack.flush();
                audioTrack.stop();
            } catch (IllegalStateException e) {
                Log.e(TAG, "stop failed", e);
            }
            audioTrack.release();
            audioTrack = null;
        }
    }

    /**
     * Stops playing and lets go of the player and the listener.
     */
    public synchronized void release() {
        stop();
        onAudioListener = null;
    }
}
