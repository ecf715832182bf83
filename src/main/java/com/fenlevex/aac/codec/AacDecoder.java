/*
 * Decodes ADTS-framed AAC packets to PCM and plays them through an AudioPlayer, one packet per
 * decodeFrame call. Call startDecoder (or restartDecoder) first: it creates and starts the player,
 * then configures a MediaCodec decoder using the settings and csd-0 from AacConfig. decodeFrame
 * queues one packet, then drains every output buffer that is ready straight into the player.
 * release stops and drops both the codec and the player; restartDecoder runs release and then
 * startDecoder.
 */
package com.fenlevex.aac.codec;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.fenlevex.av.util.Logger;

import java.nio.ByteBuffer;

public class AacDecoder {

    private static final String TAG = "AACDecoderUtil";

    private MediaCodec mediaCodec;          //编解码器

    private MediaFormat format;

    private static AacDecoder instance = null;

    private int emptyOutputCount = 0;

    private AudioPlayer audioPlayer;

    private AacDecoder() {

    }

    /**
     * Lazily creates one shared instance with no locking; all holders share the same codec and
     * player.
     */
    public static AacDecoder getInstance() {
        if (instance == null) {
            instance = new AacDecoder();
        }
        return instance;
    }

    private InputCallback inputListener = null;

    public void setInputListener(InputCallback callback) {
        this.inputListener = callback;
    }

    /**
     * Only valid between startDecoder and release, since audioPlayer is null outside that span.
     * Earpiece mode rebuilds the track on the voice-call stream; otherwise it uses the music
     * stream.
     */
    public void setEarpieceMode(boolean earpiece) {
        audioPlayer.start(!earpiece);
    }

    long timestampOffset = 0;

    public void restartDecoder() {
        release();
        startDecoder();
    }

    /**
     * Returns false if creating or configuring the codec throws. In that case the player started
     * on the line above stays running.
     */
    public boolean startDecoder() {
        audioPlayer = new AudioPlayer(AacConfig.SAMPLE_RATE, AacConfig.CHANNEL_OUT_CONFIG, AacConfig.PCM_ENCODING);
        audioPlayer.start(true);
        try {
            mediaCodec = MediaCodec.createDecoderByType(AacConfig.MIME_TYPE);
            format = new MediaFormat();
            format.setString(MediaFormat.KEY_MIME, AacConfig.MIME_TYPE);
            format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, AacConfig.CHANNEL_COUNT);
            format.setInteger(MediaFormat.KEY_SAMPLE_RATE, 44100);
            format.setInteger(MediaFormat.KEY_BIT_RATE, AacConfig.BIT_RATE);
            format.setInteger(MediaFormat.KEY_IS_ADTS, 1);
            format.setInteger(MediaFormat.KEY_AAC_PROFILE, AacConfig.AAC_PROFILE);
            ByteBuffer csd = AacConfig.buildAudioSpecificConfig(44100);
            if (csd != null) {
                format.setByteBuffer("csd-0", csd);
            }
            mediaCodec.configure(format, null, null, 0);

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        if (mediaCodec != null) {
            mediaCodec.start();
        } else {
            return false;
        }
        return true;
    }

    public void decodeFrame(byte[] data, int offset, int length) {
        try {
            // Waits up to 10 ms for a free input buffer. If none frees up, this packet is not
            // queued, but ready output is still drained below.
            int inputIndex = mediaCodec.dequeueInputBuffer(10000);
            if (inputIndex >= 0) {
                ByteBuffer buffer = mediaCodec.getInputBuffer(inputIndex);
                buffer.clear();
                buffer.put(data, offset, length);
                // The callback gets the buffer after the copy, so its position is already at
                // length.
                if (inputListener != null) {
                    inputListener.onInput(buffer, length);
                }
                mediaCodec.queueInputBuffer(inputIndex, 0, length, 0, 0);              //数据放入缓存中
            }

            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

            // Any negative result counts as empty, including the format-changed code, and the
            // counter grows at most once per call.
            int outputIndex = mediaCodec.dequeueOutputBuffer(bufferInfo, 10000);
            if (outputIndex < 0) {
                emptyOutputCount++;
            }
            while (outputIndex >= 0) {
                ByteBuffer outputBuffer = mediaCodec.getOutputBuffer(outputIndex);

                // Each PCM chunk is copied into a new array before the codec buffer is returned.
                byte[] pcmData = new byte[bufferInfo.size];
                outputBuffer.get(pcmData);
                outputBuffer.clear();                                                                //数据取出后清空此Buffer

                audioPlayer.write(pcmData, 0, bufferInfo.size);

                mediaCodec.releaseOutputBuffer(outputIndex, false);                             //此操作一定要做，不然MediaCodec用完所有的Buffer后 将不能向外输出数据

                outputIndex = mediaCodec.dequeueOutputBuffer(bufferInfo, 10000);                 //再次获取数据，如果没有数据输出则outputIndex<0 循环结束
            }
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
            e.printStackTrace();
        }
    }

    private long currentTimeUs() {
        long currentTimeUs = System.nanoTime() / 1000L;
        if (currentTimeUs < timestampOffset) {
            return currentTimeUs + (timestampOffset - currentTimeUs);
        }
        return currentTimeUs;
    }


    public MediaFormat getOutputFormat() {
        // Returns the format built in startDecoder, not the codec's reported output format, and
        // null after release.
        return mediaCodec != null ? format : null;
    }

    public int getEmptyOutputCount() {
        return emptyOutputCount;
    }

    /**
     * Nulls both fields, so a second call does nothing.
     */
    public void release() {
        try {
            if (mediaCodec != null) {
                mediaCodec.stop();
                mediaCodec.release();
                mediaCodec = null;
            }
            if (audioPlayer != null) {
                audioPlayer.stop();
                audioPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public interface InputCallback {
        void onInput(ByteBuffer input, int length);
    }
}
