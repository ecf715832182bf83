/*
 * Plays a live stream by decoding H.264 NAL units onto a Surface and AAC frames through the shared
 * AacDecoder. Callers push data into two bounded queues; start configures the codecs and launches
 * one video thread and one audio thread to drain them. A generation counter ties each pair of
 * threads to one configuration, so reconfiguring or stopping makes the old threads exit on their
 * next check. stop clears both queues and releases both decoders.
 */
package com.fenlevex.video.decoder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;

import com.fenlevex.av.AppConfig;
import com.fenlevex.aac.codec.AacDecoder;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public class VideoDecoder {
    private static final String TAG = "HWDecoders";

    private static final int QUEUE_CAPACITY = 200;

    private static final int WIDTH = AppConfig.videoWidth;

    private static final int HEIGHT = AppConfig.videoHeight;

    private MediaFormat format;

    private MediaCodec codec;

    private BlockingQueue<byte[]> videoQueue = new ArrayBlockingQueue<>(QUEUE_CAPACITY);

    private BlockingQueue<byte[]> audioQueue = new ArrayBlockingQueue<>(QUEUE_CAPACITY);

    private MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

    private boolean running = false;

    /**
     * Incremented on each successful configuration; each thread copies it at launch and exits once
     * the value no longer matches.
     */
    private volatile int generation;

    private Surface surface;

    private AacDecoder audioDecoder;

    public VideoDecoder(Surface surface) {
        this.surface = surface;
    }

    public void stop() {
        // The loops see this on their next check; a video thread blocked in the codec exits when
        // the released codec throws.
        running = false;
        videoQueue.clear();
        audioQueue.clear();
        if (audioDecoder != null) {
            audioDecoder.release();
            audioDecoder = null;
        }
        if (codec != null) {
            try {
                codec.stop();
                codec.release();
            } catch (Exception e) {
            }
            codec = null;
        }
    }

    public void start() {
        configureDecoder();
    }

    public void pushVideo(byte[] data) {
        try {
            // Blocks while 200 frames are waiting, pausing the producer until the decode loop
            // catches up.
            videoQueue.put(data);

        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
    }

    public void pushAudio(byte[] data) {
        try {
            // When the queue is full, the whole backlog is dropped rather than blocking, so audio
            // falls behind by at most 200 frames.
            if (audioQueue.size() >= QUEUE_CAPACITY){
                audioQueue.clear();
            }
            audioQueue.put(data);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void configureDecoder() {
        Log.d(TAG, "initial");
        // setup format
        format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, WIDTH, HEIGHT);

        if (codec != null) {
            codec.stop();
            codec.release();
            codec = null;
        }

        try {
            codec = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (codec == null) {
            // If the codec cannot be created, running and generation are left unchanged and no
            // threads start.
            return;
        }
        format.setInteger(MediaFormat.KEY_FRAME_RATE, AppConfig.FRAME_RATE);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
        codec.configure(format, surface, null, 0);
        codec.start();
        // Bumped before running is set, so threads from an earlier configuration stop while the
        // new ones start.
        generation++;
        running = true;

        if (audioDecoder != null) {
            audioDecoder.release();
            audioDecoder = null;
        }
        // This is the shared singleton; restartDecoder rebuilds its codec and player for this
        // session.
        audioDecoder = AacDecoder.getInstance();
        audioDecoder.restartDecoder();
        startDecodeLoop();
        startAudioLoop();
    }

    private void startDecodeLoop() {
        final int gen = generation;
        new Thread() {
            @Override
            public void run() {
                while (running && gen == generation) {
                    int inIndex;
                    try {
                        // If stop has released or nulled the codec, this throws and the thread
                        // ends.
                        inIndex = codec.dequeueInputBuffer(10000);
                    } catch (Exception e) {
                        break;
                    }
                    try {
                        if (inIndex >= 0) {
                            ByteBuffer buffer = codec.getInputBuffer(inIndex);
                            buffer.clear();
                            // Checking first keeps the loop out of a blocking take, so output
                            // keeps draining when no NAL units arrive. An empty queue still sends
                            // a zero-length input buffer.
                            if (!videoQueue.isEmpty()) {
                                byte[] nal = videoQueue.take();
                                buffer.put(nal);

                                // Each queue entry fills exactly one input buffer; the timestamp
                                // is always 33.
                                codec.queueInputBuffer(inIndex, 0, nal.length, 33, 0);
                            } else {
                                codec.queueInputBuffer(inIndex, 0, 0, 33, 0);
                            }
                        } else {
                            // No input buffer is free yet; still drain output below.
                        }

                        int outIndex = codec.dequeueOutputBuffer(bufferInfo, 10000);
                        switch (outIndex) {
                            case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                                Log.e(TAG, "run: INFO_OUTPUT_BUFFERS_CHANGED");
                                break;
                            case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                                Log.d(TAG, "run: INFO_OUTPUT_FORMAT_CHANGED");
                                break;
                            case MediaCodec.INFO_TRY_AGAIN_LATER:
                                break;
                            default:
                                // true renders the frame to the Surface as the buffer is returned.
                                codec.releaseOutputBuffer(outIndex, true);
                                break;
                        }
                        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            Log.e(TAG, "BUFFER_FLAG_END_OF_STREAM");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    private void startAudioLoop() {
        final int gen = generation;
        new Thread() {
            @Override
            public void run() {
                while (running && gen == generation) {
                    if (!audioQueue.isEmpty()) {
                        try {
                            byte[] frame = audioQueue.take();

                            // 跳过不超过7字节的数据
                            if (frame.length > 7) {
                                audioDecoder.decodeFrame(frame, 0, frame.length);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            // Polls every 30 ms when idle rather than blocking in take, so the
                            // generation check runs regularly.
                            Thread.sleep(30);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }.start();
    }
}
