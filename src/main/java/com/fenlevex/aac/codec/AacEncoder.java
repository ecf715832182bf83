/*
 * Records mono 16-bit PCM from the microphone and encodes it to AAC on a background thread,
 * handing each frame to the listener with an ADTS header in front. startEncoding starts the thread
 * only if none is running. The thread opens the codec and the AudioRecord, then loops reading a
 * chunk and calling encodeChunk, which queues that chunk and drains every ready output frame.
 * stopEncoding clears the running flag; the thread then finishes its current pass and releases
 * both the codec and the recorder itself.
 */
package com.fenlevex.aac.codec;

import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaRecorder;

import com.fenlevex.av.util.Logger;

import java.io.IOException;
import java.nio.ByteBuffer;

public class AacEncoder {
    private final String TAG = "AACEncoderUtil";

    private EncodeThread encodeThread;

    private EncodedListener listener;

    /**
     * A second call while the thread is running only swaps in the new listener.
     */
    public void startEncoding(EncodedListener listener) {
        this.listener = listener;
        if (encodeThread == null) {
            encodeThread = new EncodeThread();
            encodeThread.setRunning(true);
            encodeThread.start();
        }
    }

    /**
     * Does not wait for the thread. It exits after its current read and encode, and any frames
     * produced after this point find a null listener and are dropped.
     */
    public void stopEncoding() {
        if (encodeThread != null) {
            encodeThread.setRunning(false);
            encodeThread = null;
        }
        listener = null;
    }


    private class EncodeThread extends Thread {

        MediaCodec.BufferInfo bufferInfo;
        private final int bufferSize = AacConfig.BUFFER_SIZE;
        private volatile boolean running = false;
        private MediaCodec codec;
        private AudioRecord recorder;

        private byte[] pcmBuffer;

        @Override
        public void run() {
            // 初始化编码器
            if (!prepareCodec()) {
                Logger.w(TAG, "音频编码器初始化失败");
                // The loop is then skipped, but releaseResources still frees whatever was created
                // before the failure.
                running = false;
            }

            while (running) {
                // Each pass reads up to 4096 bytes, which is 2048 16-bit mono samples, and encodes
                // the whole array.
                recorder.read(pcmBuffer, 0, bufferSize);

                encodeChunk(pcmBuffer);
            }
            releaseResources();
        }

        public void setRunning(boolean running) {
            this.running = running;
        }


        private void releaseResources() {
            if (codec != null) {
                codec.stop();
                codec.release();
            }
            if (recorder != null) {
                recorder.stop();
                recorder.release();
                recorder = null;
            }
        }

        private boolean prepareCodec() {
            try {
                bufferInfo = new MediaCodec.BufferInfo();
                codec = MediaCodec.createEncoderByType(AacConfig.MIME_TYPE);
                MediaFormat format = MediaFormat.createAudioFormat(AacConfig.MIME_TYPE,
                        AacConfig.SAMPLE_RATE, AacConfig.CHANNEL_MONO);
                format.setInteger(MediaFormat.KEY_BIT_RATE, AacConfig.BIT_RATE);
                format.setInteger(MediaFormat.KEY_AAC_PROFILE, AacConfig.AAC_PROFILE);

                codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                codec.start();
            } catch (IOException ex) {
                ex.printStackTrace();
                return false;
            }
            pcmBuffer = new byte[bufferSize];
            int minBufferSize = AudioRecord.getMinBufferSize(AacConfig.SAMPLE_RATE,
                    AacConfig.CHANNEL_IN_CONFIG,
                    AacConfig.PCM_ENCODING);
            // The recording buffer is twice the platform minimum for these settings.
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC,
                    AacConfig.SAMPLE_RATE,
                    AacConfig.CHANNEL_IN_CONFIG,
                    AacConfig.PCM_ENCODING,
                    minBufferSize * 2);

            recorder.startRecording();
            return true;
        }

        private void encodeChunk(byte[] chunk) {
            // A timeout of -1 blocks until the encoder frees an input buffer.
            int inputBufferIndex = codec.dequeueInputBuffer(-1);
            // 填充输入数据到编码器
            if (inputBufferIndex >= 0) {
                ByteBuffer inputBuffer = codec.getInputBuffer(inputBufferIndex);
                inputBuffer.clear();
                inputBuffer.put(chunk);
                inputBuffer.limit(chunk.length);
                // The presentation time is the monotonic clock converted to microseconds.
                codec.queueInputBuffer(inputBufferIndex, 0, chunk.length, System.nanoTime() / 1000, 0);
            }
            // 从编码器获取编码后的数据
            int outputBufferIndex = codec.dequeueOutputBuffer(bufferInfo, 0);
            while (outputBufferIndex >= 0) {
                ByteBuffer outputBuffer = codec.getOutputBuffer(outputBufferIndex);
                // 编码器输出数据，为此，需要调用 releaseOutputBuffer() 以将输出缓冲区返回给编解码器
                byte[] outAudioData = new byte[bufferInfo.size + 7];
                //写入adts头部
                AacConfig.writeAdtsHeader(outAudioData, outAudioData.length);
                // The payload goes after the header. A 200-byte frame becomes 207 bytes, with 207
                // written as the header length.
                outputBuffer.get(outAudioData, 7, bufferInfo.size);

                // The field is read once into a local, so a concurrent stopEncoding cannot null it
                // between the check and the call; codec-config buffers are released but never
                // delivered.
                EncodedListener currentListener = listener;
                if (currentListener != null
                        && (bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                    currentListener.onEncoded(outAudioData, outAudioData.length);
                }

                codec.releaseOutputBuffer(outputBufferIndex, false);
                outputBufferIndex = codec.dequeueOutputBuffer(bufferInfo, 0);
            }

        }
    }

    public interface EncodedListener {
        void onEncoded(byte[] data, int length);
    }

}
