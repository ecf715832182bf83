/*
 * Wraps a streaming AudioTrack for PCM playback with a fixed rate, channel mask and encoding.
 * start builds a new track, replacing any old one, on the music or voice-call stream and begins
 * playing; write feeds PCM to it; stop releases it.
 */
package com.fenlevex.aac.codec;

import android.media.AudioManager;
import android.media.AudioTrack;

import com.fenlevex.av.util.Logger;

public class AudioPlayer {

    private AudioTrack track;
    private int audioFormat;
    private int channelConfig;
    private int sampleRate;

    public AudioPlayer(int sampleRate, int channelConfig, int audioFormat) {
        this.sampleRate = sampleRate;
        this.channelConfig = channelConfig;
        this.audioFormat = audioFormat;
    }

    public void start(boolean music) {
        if (track != null) {
            stop();
        }
        // false selects the voice-call stream and true selects the music stream; the buffer is the
        // platform minimum.
        int streamType = AudioManager.STREAM_VOICE_CALL;
        if (music) {
            streamType = AudioManager.STREAM_MUSIC;
        }
        int bufferSize = getMinBufferSize();
        track = new AudioTrack(streamType, sampleRate, channelConfig, audioFormat, bufferSize, AudioTrack.MODE_STREAM);
        track.play();
    }

    public void stop() {
        if (track != null) {
            track.stop();
            track.release();
            track = null;
        }
    }

    public void write(byte[] buffer, int offset, int length) {
        // Calls made before start or after stop are ignored, and write errors are logged rather
        // than thrown.
        if (buffer == null || buffer.length == 0 || track == null){
            return;
        }
        try {
            track.write(buffer, offset, length);
        }catch (Exception e){
            Logger.e("MyAudioTrack","AudioTrack Exception : "+ e.toString());
        }
    }

    public int getMinBufferSize() {
        return AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat);
    }

}
