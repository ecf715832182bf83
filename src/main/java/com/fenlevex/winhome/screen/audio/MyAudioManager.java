/*
 * Lazily created singleton that plays one audio file at a time and streams FFT captures of it into
 * a VisualizerView. playRecordFile tears down the previous Visualizer and MediaPlayer, builds new
 * ones on the new player's audio session, starts playback and remembers the view for
 * reSetLastVisualizerView. play, pause, stop, release and reSet act on whichever player is
 * current. stop also runs the callback stored by the last playRecordFile.
 */
package com.fenlevex.winhome.screen.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.fenlevex.winhome.widget.VisualizerView;

import java.io.File;

public class MyAudioManager {
    private final static String TAG = MyAudioManager.class.getSimpleName();

    public MediaPlayer mediaPlayer;
    public Visualizer mVisualizer;
    /**
     * Set by every playRecordFile call, even one that returns early, and invoked by stop().
     */
    private AudioCompletion mAudioCompletion;
    public VisualizerView lastVisualizerView;

    private static MyAudioManager mInstance;

    private MyAudioManager() {
    }

    public static MyAudioManager getInstance() {
        if (mInstance == null) {
            synchronized (MyAudioManager.class) {
                if (mInstance == null) {
                    mInstance = new MyAudioManager();
                }
            }
        }
        return mInstance;
    }

    //播放时长
    public static int getAudioPlayTime(Context context, String url) {
        int time = 0;
        MediaPlayer mediaPlayer = MediaPlayer.create(context, Uri.fromFile(new File(url)));
        try {
            time = mediaPlayer.getDuration();
            // Milliseconds are truncated to whole seconds, so 2500 gives 2. Any result under 1 s
            // becomes 1, including an unknown duration of -1. If create returned null, getDuration
            // throws here and 0 is returned.
            time = time / 1000;
            if (time == 0) {
                time = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        return time;
    }


    public void playRecordFile(Context mContext, File mAudioFile, AudioCompletion mAudioonCompletion, final VisualizerView mVisualizerView) {
        mAudioCompletion = mAudioonCompletion;


        Log.e(TAG, "playRecordFile= " + mAudioFile.getAbsolutePath());
        if (!mAudioFile.exists() || mAudioFile == null) {
            Toast.makeText(mContext, "播放地址无效！", Toast.LENGTH_SHORT).show();
            return;
        }

        // Releasing the old Visualizer and player first means only the newest file is ever played
        // or captured.
        if (mVisualizer != null) {
            mVisualizer.release();
            mVisualizer = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(mContext, Uri.fromFile(mAudioFile));
        // Both this maximum and the rate passed to the listener are in milliHertz, and capture
        // runs at half the maximum.
        int maxCapturerRate = Visualizer.getMaxCaptureRate();


        // 播放音频
        if (mediaPlayer == null) {
            Toast.makeText(mContext, "文件为空", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            mVisualizer = new Visualizer(mediaPlayer.getAudioSessionId());
            mVisualizer.setCaptureSize(256);

            // With waveform capture off and FFT capture on (the last two arguments), only
            // onFftDataCapture fires, passing the view FFT arrays of the 256-byte capture size.
            mVisualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {

                @Override
                public void onWaveFormDataCapture(Visualizer visualizer,
                                                  byte[] bytes, int samplingRate) {
                    mVisualizerView.updateVisualizer(bytes);
                }

                @Override
                public void onFftDataCapture(Visualizer visualizer, byte[] fft, int samplingRate) {
                    mVisualizerView.updateVisualizer(fft);
                }
            }, maxCapturerRate / 2, false, true);

            mVisualizer.setEnabled(true);
            // 播放
            Log.e(TAG, "Duration " + mediaPlayer.getDuration());
            // On natural completion, capture is switched off before the caller's callback runs;
            // exceptions from either are logged and swallowed.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    try {
                        mVisualizer.setEnabled(false);
                        mAudioonCompletion.completion();
                        Log.e(TAG, "完成");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached even when Visualizer setup threw, so audio still plays without visualization;
        // the view is then reset and stored as lastVisualizerView.
        play();
        mVisualizerView.reSet(false);
        lastVisualizerView = mVisualizerView;
    }

    /**
     * Does nothing until a playRecordFile call has got past both null checks and stored a view.
     */
    public void reSetLastVisualizerView(boolean isOpen) {
        if (lastVisualizerView != null) {
            lastVisualizerView.setReadState(isOpen);
            lastVisualizerView.reSet(isOpen);
        }
    }

    public void play() {
        Log.e(TAG, "开始");
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    //暂停播放
    public void pause() {
        Log.e(TAG, "停止");
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void stop() {
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                Log.e(TAG, "结束");
            }
            // Runs whether or not anything was playing, so after a natural completion the callback
            // can fire a second time.
            if (mAudioCompletion != null) {
                mAudioCompletion.completion();
            }
            if (mVisualizer != null) {
                mVisualizer.setEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void release() {
        Log.e(TAG, "release");
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    public void reSet() {
        if (mVisualizer != null) {
            mVisualizer.setEnabled(false);
        }
        Log.e(TAG, "reSet");
        if (mediaPlayer != null) {
            // reset returns the player to its idle state, so audio needs a new playRecordFile
            // before play() can resume it.
            mediaPlayer.reset();
        }
    }
}
