/*
 * Holds the fixed AAC and PCM settings shared by the encoder, decoder and player, and builds two
 * kinds of AAC side data from them. writeAdtsHeader fills the 7-byte header that goes in front of
 * each encoded frame. buildAudioSpecificConfig picks a 4-byte table by sample rate, reads the
 * profile, sampling and channel fields from its bytes 2 and 3, and repacks them as the 2-byte
 * config the decoder receives as csd-0.
 */
package com.fenlevex.aac.codec;

import android.media.AudioFormat;
import android.media.MediaCodecInfo;

import com.fenlevex.av.util.Logger;

import java.nio.ByteBuffer;

public class AacConfig {
    public static final int SAMPLE_RATE = 44100;

    public static final int BIT_RATE = 96000;

    public static String MIME_TYPE = "audio/mp4a-latm";

    public static int AAC_PROFILE = MediaCodecInfo.CodecProfileLevel.AACObjectLC;

    public static final int ONE_VALUE = 1;

    /**
     * 声道数1即单声道
     */
    public static final int CHANNEL_COUNT = 1;

    public static final int CHANNEL_CONFIG_STEREO = 2;

    public static final int CHANNEL_MONO = 1;

    public static final short OBJECT_TYPE = 1;

    private static final byte[] CSD_44100 = new byte[] {
            (byte) 0xFF, (byte) 0xF9, (byte) 0x50, (byte) 0x40
    };

    private static final byte[] CSD_8000 = new byte[] {
            (byte) 0xFF, (byte) 0xF9, (byte) 0x6C, (byte) 0xB0
    };

    private static final byte[] CSD_16000 = new byte[] {
            (byte) 0xFF, (byte) 0xF9, (byte) 0x60, (byte) 0xB0
    };

    /**
     * Written into the 4-bit sampling field of each ADTS header; it is set separately and is not
     * computed from SAMPLE_RATE.
     */
    public static int SAMPLE_RATE_INDEX = 4;

    /**
     * 7字节的adts头部，方便播放
     */
    public static void writeAdtsHeader(byte[] packet, int packetLen) {
        // packet needs at least 7 bytes, and packetLen is the full frame length including this
        // header; the encoder passes payload size plus 7.
        int profile = AAC_PROFILE;
        int freqIdx = SAMPLE_RATE_INDEX;
        int chanCfg = CHANNEL_MONO;
        packet[0] = (byte) 0xFF;
        packet[1] = (byte) 0xF9;
        packet[2] = (byte) (((profile - ONE_VALUE) << 6) + (freqIdx << 2) + (chanCfg >> 2));
        // The length is a 13-bit field split over three bytes (top 2 bits here, the next 8 in byte
        // 4, the low 3 in byte 5), so it has to stay below 8192. For 207: byte 3 = 64 + 0, byte 4
        // = 207 >> 3 = 25, byte 5 = (7 << 5) + 0x1F = 255.
        packet[3] = (byte) (((chanCfg & 3) << 6) + (packetLen >> 11));
        packet[4] = (byte) ((packetLen & 0x7FF) >> 3);
        packet[5] = (byte) (((packetLen & 7) << 5) + 0x1F);
        packet[6] = (byte) 0xFC;
    }

    public static int BUFFER_SIZE = 4096;

    public static int PCM_ENCODING = AudioFormat.ENCODING_PCM_16BIT;

    public static int CHANNEL_IN_CONFIG = AudioFormat.CHANNEL_IN_MONO;

    public static int CHANNEL_OUT_CONFIG = AudioFormat.CHANNEL_OUT_MONO;

    /**
     * Returns null for any rate other than 8000, 16000 or 44100, so callers check before use.
     */
    public static ByteBuffer buildAudioSpecificConfig(int sampleRateType) {
        byte[] csd = null;
        switch (sampleRateType) {
            case 8000:
                csd = CSD_8000;
                break;
            case 16000:
                csd = CSD_16000;
                break;
            case 44100:
                csd = CSD_44100;
                break;
        }

        if (csd == null) {
            return null;
        }

        int audioProfile = ((csd[2] & 0xC0) >> 6);
        int samplingFrequencyIndex = ((csd[2] & 0x3C) >> 2);
        int channelConfiguration = ((csd[2] & 0x01) << 2) | ((csd[3] & 0xC0) >> 6);


        ByteBuffer byteBuffer = ByteBuffer.allocate(2);
        // Addition binds tighter than shift, so this is (profile + 1) << 3. Absolute puts leave
        // the position at 0, so both bytes can still be read.
        byteBuffer.put(0, (byte) ((audioProfile + 1 << 3) | (samplingFrequencyIndex >> 1)));
        byteBuffer.put(1, (byte) ((samplingFrequencyIndex << 7) & 0x80 | (channelConfiguration << 3)));

        Logger.e("tag","=======profile == "+audioProfile + " srate  "+ samplingFrequencyIndex + " channel "+channelConfiguration + " csd[0] = "+byteBuffer.get(0) + " csd[1] = "+byteBuffer.get(1));
        return byteBuffer;
    }
}
