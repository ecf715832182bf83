/*
 * Encodes raw YUV camera frames into H.264 (AVC) with an Android MediaCodec and passes each
 * encoded unit to a callback. queueImage runs on the caller's thread. It converts an Image to a
 * byte array through YuvUtil, rotates it on the P2 platform and puts it into a bounded queue. A
 * background thread started by the constructor takes frames from that queue and feeds them to the
 * codec, with timestamps derived from a frame counter, then drains every ready output buffer.
 * Codec configuration data is kept in configData and prepended to each key frame before dispatch.
 */
package com.fenlevex.video.encode;

import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Environment;

import com.fenlevex.av.AppConfig;
import com.fenlevex.av.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.ArrayBlockingQueue;

public class HWEncoder {
    //视频播放帧类型
    public static final int FRAME_TYPE_CONFIG = 0;//配置帧
    public static final int FRAME_TYPE_KEY = 1;//关键帧
    public static final int FRAME_TYPE_NORMAL = 2;//正常帧

    private static final String TAG = "HWEncode";
    private static final boolean DEBUG = false;
    private static final boolean DUMP_FILE = false;

    private static final int WIDTH = AppConfig.WIDTH;
    private static final int HEIGHT = AppConfig.HEIGHT;
    private static final int FRAME_RATE = AppConfig.FRAME_RATE;
    private static final int BITRATE = AppConfig.BITRATE;
    private static final int I_FRAME_INTERVAL = AppConfig.I_FRAME_INTERVAL;
    /**
     * Serves as both the queue capacity and the size at which queueImage discards every pending
     * frame.
     */
    private static int MAX_QUEUED_FRAMES = 10;

    //编码线程控制，超时时间
    private int timeoutUs = 0;
    /**
     * Set to true by the encoding thread when it begins and to false by stop. It is volatile so
     * the loop sees stop's write from another thread.
     */
    public volatile boolean running = false;
    //编码器
    private MediaCodec codec;
    //帧队列
    private ArrayBlockingQueue<byte[]> frameQueue = new ArrayBlockingQueue<byte[]>(MAX_QUEUED_FRAMES);
    //dump文件使用的stream
    FileOutputStream outputStream;
    //编码后的配置数据
    public byte[] configData;
    //编码回调
    private EncodeCallback callback;

    /**
     * Invoked on the encoding thread. type is one of the FRAME_TYPE constants, and length is
     * always data.length.
     */
    public interface EncodeCallback {

        public void dispatchOutput(byte[] data, int length, int type);
    }

    public HWEncoder(EncodeCallback callback) {
        //编码回调
        this.callback = callback;
        //初始化编码器
        // P2 frames are rotated clockwise in queueImage, so they reach the encoder as HEIGHT x WIDTH.
        boolean rotated = "P2".equals(AppConfig.PLATFORM);
        MediaFormat mediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, rotated ? HEIGHT : WIDTH, rotated ? WIDTH : HEIGHT);
        mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, BITRATE);
        mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
        mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, I_FRAME_INTERVAL);
        // The maximum input size comes from the bitrate, not from the frame dimensions. Each frame
        // written into an input buffer must fit in the buffer the codec allocates.
        mediaFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, BITRATE * 12);
        try {
            codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // configure must come before start. The encoding thread is launched only after start, so
        // its first dequeueInputBuffer sees a started codec.
        codec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        codec.start();
        startEncodingThread();
    }

    //旋转用的临时缓冲区
    byte[] scratchBuffer = null;

    /**
     * 传入预览帧数据
     *
     * @param image
     * @param inputFormat 输出的YUV格式(I420/NV21)
     */
    public void queueImage(Image image, int inputFormat) {
        //计算YUV数据
        byte[] frame = YuvUtil.imageToYuv(image, inputFormat);
        //P2平台需旋转帧数据
        if ("P2".equals(AppConfig.PLATFORM)) {
            // The scratch array is reused across frames and reallocated only when the frame length
            // changes.
            if (scratchBuffer == null || scratchBuffer.length != frame.length) {
                scratchBuffer = new byte[frame.length];
            }
            // The rotation reads the frame as planar I420 of WIDTH x HEIGHT; NV21's interleaved V/U
            // pairs are then turned the same way as pairs. The result is copied back so the same
            // array carries the rotated data.
            YuvUtil.rotateClockwise(scratchBuffer, frame, WIDTH, HEIGHT);
            // rotateClockwise treated the chroma area as two separate planes, so for NV21 it is
            // rewritten here as interleaved V/U pairs. Pair columns are read from right to left
            // and rows from top to bottom, two bytes at a time. With WIDTH 4 and HEIGHT 2, the
            // single chroma row holds pairs at offsets 8 and 10. The output gets the pair at 10
            // first, then the pair at 8.
            if (inputFormat == YuvUtil.FORMAT_NV21) {
                for (int i = WIDTH / 2 - 1, k = WIDTH * HEIGHT; i >= 0; i--) {
                    for (int j = 0; j < HEIGHT / 2; j++, k += 2) {
                        scratchBuffer[k] = frame[WIDTH * HEIGHT + WIDTH * j + 2 * i];
                        scratchBuffer[k + 1] = frame[WIDTH * HEIGHT + WIDTH * j + 2 * i + 1];
                    }
                }
            }
            // Copying back keeps frame as the object that is queued, so the scratch array can be
            // overwritten by the next call.
            System.arraycopy(scratchBuffer, 0, frame, 0, scratchBuffer.length);
        }

        //实时监控到的帧队列头递增数据清空防溢出
        if (frameQueue.size() >= MAX_QUEUED_FRAMES) {
            // Dropping the whole backlog rather than only the oldest frame keeps latency low. It
            // also leaves room, so put normally does not wait for the encoding thread.
            frameQueue.clear();
        }
        //帧数据入帧队列尾部
        try {
            frameQueue.put(frame);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * The callback receives codeData.length as the length; the length parameter is not used.
     */
    private void dispatchOutput(byte[] codeData, int length, int frameType) {
        if (callback != null) {
            callback.dispatchOutput(codeData, codeData.length, frameType);
        }
    }

    /**
     * Runs a single consumer loop: poll the queue, feed one frame in, then drain every output
     * buffer that is already available.
     */
    private void startEncodingThread() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                running = true;
                long frameIndex = 0;
                Logger.info(TAG, "HWEncode- start encode Thread." + Thread.currentThread());
                // The loop ends once stop clears running or nulls codec, checked at the top of
                // each pass.
                while (running && codec != null) {
                    //帧队列消费
                    if (!frameQueue.isEmpty()) {
                        byte[] data = null;
                        try {
                            data = frameQueue.take();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // data is null only when take was interrupted. In that case the loop
                        // pauses and retries.
                        if (data == null) {
                            try {
                                Thread.sleep(30);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            continue;
                        }
                        try {
                            //给编码器输入一帧图片
                            int inputBufferId = codec.dequeueInputBuffer(-1);
                            // The -1 timeout waits until the codec frees an input buffer, so the
                            // frame is not dropped for lack of space.
                            if (inputBufferId >= 0) {
                                //根据帧序号计算时间戳
                                long presentationTimeUs = computePresentationTimeUs(frameIndex);
                                ByteBuffer byteBuffer = codec.getInputBuffer(inputBufferId);
                                //往输入缓冲区写入待编码一帧数据,并记录时间戳
                                byteBuffer.clear();
                                // put copies the whole frame into the cleared buffer. The same
                                // length is reported to queueInputBuffer.
                                byteBuffer.put(data, 0, data.length);
                                codec.queueInputBuffer(inputBufferId, 0, data.length, presentationTimeUs, 0);
                                // The counter advances only for frames actually queued, so
                                // timestamps stay evenly spaced with no gaps.
                                frameIndex++;

                            }
                            //取出编码完成的帧数据
                            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                            // With timeoutUs at 0 the output is polled without waiting. Frames
                            // still being encoded are picked up on later passes.
                            int outputBufferId = codec.dequeueOutputBuffer(bufferInfo, timeoutUs);
                            while (outputBufferId >= 0) {
                                ByteBuffer outputBuffer = codec.getOutputBuffer(outputBufferId);
                                byte[] codeData = new byte[bufferInfo.size];
                                outputBuffer.get(codeData);
                                // Codec-config output is stored in configData for later key frames
                                // and also dispatched on its own as a config frame.
                                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                                    //第一帧为配置帧
                                    configData = new byte[bufferInfo.size];
                                    configData = codeData;
                                    dispatchOutput(configData, bufferInfo.size, FRAME_TYPE_CONFIG);
                                } else if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0) {
                                    //I帧数据组配置帧
                                    byte[] keyframe = new byte[bufferInfo.size + configData.length];
                                    // Key frames are sent as configData followed by the frame. For
                                    // example, a 20-byte config and a 3000-byte frame give 3020
                                    // bytes, with the config in bytes 0 to 19.
                                    System.arraycopy(configData, 0, keyframe, 0, configData.length);
                                    System.arraycopy(codeData, 0, keyframe, configData.length, codeData.length);
                                    dispatchOutput(keyframe, keyframe.length, FRAME_TYPE_KEY);
                                } else {
                                    //P帧
                                    dispatchOutput(codeData, bufferInfo.size, FRAME_TYPE_NORMAL);
                                }
                                // The buffer goes back to the codec only after its bytes have been
                                // copied into codeData.
                                codec.releaseOutputBuffer(outputBufferId, false);
                                outputBufferId = codec.dequeueOutputBuffer(bufferInfo, timeoutUs);
                            }
                        } catch (Throwable t) {
                            // Any failure in one frame's input or output is printed, and the loop
                            // carries on with the next frame.
                            t.printStackTrace();
                        }
                    } else {
                        try {
                            // When the queue is idle the thread sleeps 30 ms instead of spinning.
                            Thread.sleep(30);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                Logger.info(TAG, "HWEncode- end encode Thread." + Thread.currentThread());
            }
        }).start();
    }

    /**
     * Clearing running lets the loop exit on its next check. The codec is stopped and released,
     * and the queued frames are discarded.
     */
    public void stop() {
        running = false;
        try {
            codec.stop();
            codec.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        frameQueue.clear();
        codec = null;
    }

    /**
     * The timestamp is the frame index times one second in microseconds, divided by the frame
     * rate. At 25 fps, frame 3 gets 3 * 1000000 / 25 = 120000 us.
     */
    private long computePresentationTimeUs(long frameIndex) {
        return frameIndex * 1000000 / FRAME_RATE;
    }

    /**
     * Writes data to a file under external storage and creates the file first if it is absent.
     */
    private void dumpToFile(String fileName, byte[] data) {
        File file = new File(Environment.getExternalStorageDirectory(), fileName);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            // The stream is opened once and then reused, so later calls add to the same file until
            // closeOutputFile runs. A later reopen starts the file over.
            if (outputStream == null) {
                outputStream = new FileOutputStream(file);
            }
        } catch (IOException ioe) {
            throw new RuntimeException("Unable to create output file " + fileName, ioe);
        }
        try {
            outputStream.write(data);
        } catch (IOException ioe) {
            throw new RuntimeException("failed writing data to file " + fileName, ioe);
        }
    }

    /**
     * Nulling the stream in finally makes the next dumpToFile open a new one, even if close
     * failed.
     */
    private void closeOutputFile() {
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                outputStream = null;
            }
        }
    }

}
