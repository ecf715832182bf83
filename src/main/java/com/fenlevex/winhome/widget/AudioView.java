/*
 * Plays a recorded audio file when its VisualizerView is tapped, showing the clip length beside
 * it. A tap while idle starts playback through the shared MyAudioManager instance, and a tap while
 * playing stops it. When playback finishes, the completion callback resets the manager and local
 * state, marks the clip as read, resets the visualizer and notifies the optional listener. Taps do
 * nothing until setAudioPath gives a non-empty path.
 */
package com.fenlevex.winhome.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.screen.audio.AudioCompletion;
import com.fenlevex.winhome.screen.audio.MyAudioManager;

import java.io.File;

/**
 * 音频View
 */

public class AudioView extends LinearLayout implements View.OnClickListener {
    /**
     * Only these two states exist; playState tracks which one the last tap or completion left.
     */
    private static final int PLAY_STATE_RELEASE = 0;
    private static final int PLAY_STATE_PLAY = 1;
    private Context mContext;
    private int playState = PLAY_STATE_RELEASE;
    public VisualizerView visualizerView;
    private TextView tvTime;
    private String filePathName;
    private AudioCompletion listener;
    /**
     * Lets the host turn tap handling off without disabling the visualizer.
     */
    private boolean isClick = true;

    public AudioView(Context context) {
        this(context, null);
    }

    public AudioView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        LayoutInflater.from(mContext).inflate(R.layout.layout_audio_view, this);
        visualizerView = (VisualizerView) findViewById(R.id.visualizerView);
        visualizerView.setOnClickListener(this);
        tvTime = (TextView) findViewById(R.id.tvTime);
    }

    @Override
    public void onClick(View view) {
        // Taps are ignored while clicks are turned off or no path is set.
        if (!isClick) return;

        if (TextUtils.isEmpty(filePathName))
            return;

        //播放
        if (getPlayState() == PLAY_STATE_PLAY) {
            //停止播放
            MyAudioManager.getInstance().stop();
            setPlayState(PLAY_STATE_RELEASE);
            // Stopping by tap marks the clip unread, while natural completion marks it read.
            setReadState(false);
            visualizerView.reSet(true);

        } else {

            File file = new File(filePathName);
            // The state is set before playback starts, so a second tap during playback takes the
            // stop branch.
            setPlayState(PLAY_STATE_PLAY);
            Log.e("AudioView", "onClick playRecordFile");
            MyAudioManager.getInstance().playRecordFile(getContext(), file, new AudioCompletion() {
                @Override
                public void completion() {
                    // Runs when playback finishes on its own and returns the view to the idle
                    // state.
                    MyAudioManager.getInstance().reSet();
                    setPlayState(PLAY_STATE_RELEASE);
                    setReadState(true);
                    visualizerView.reSet(true);

                    if (listener != null) listener.completion();
                }
            }, visualizerView);
        }

    }

    private int getPlayState() {
        return playState;
    }

    private void setPlayState(int state) {
        playState = state;
    }

    public void setAudioPath(String audioPath) {
        filePathName = audioPath;
    }

    public void setDuration(int duration) {
        // The duration is shown as seconds, for example 12 becomes "12s", and also sets the
        // visualizer's width.
        String playTime = duration + "s";
        Log.e("AudioView", "playTime " + playTime);
        tvTime.setVisibility(View.VISIBLE);
        tvTime.setText(playTime);
        visualizerView.setWidth(duration);
    }

    public void setReadState(boolean isRead) {
        visualizerView.setReadState(isRead);
    }

    /**
     * 是否可以点击
     *
     * @param enabled
     */
    public void setVisualizerViewEnable(boolean enabled) {
        // Guarded so it does nothing if the visualizer is missing.
        if (visualizerView != null)
            visualizerView.setEnabled(enabled);
    }

    /**
     * 设置最大添加长度
     *
     * @param maxAddLength 当前最大添加长度
     */
    public void setMaxAddLength(float maxAddLength) {
        if (visualizerView != null)
            visualizerView.setMaxAddLength(maxAddLength);
    }

    /**
     * 是否可以点击
     *
     * @param isClick
     */
    public void setClick(boolean isClick) {
        this.isClick = isClick;
    }

    /**
     * Called after this view's own completion handling; passing null turns notification off.
     */
    public void setAudioCompletionListener(AudioCompletion audioCompletion) {
        listener = audioCompletion;
    }
}
