/*
 * Customised JzvdStd video player that adds its own play/pause ImageView and drives it from the
 * player state. A click on ivPlay runs the start, pause, resume or replay step for the current
 * state after checking the URL and network. A click on the base start button only resyncs ivPlay's
 * icon, and updateStartImage sets the same icons from the state. The overridden control-visibility
 * methods never touch the bottom container, so it stays visible as set in init, and touch handling
 * only logs.
 */
package com.fenlevex.winhome.screen;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.jzvd.JZUtils;
import cn.jzvd.JzvdStd;

import com.fenlevex.winhome.R;

public class P2VideoPlayer extends JzvdStd implements View.OnClickListener {
    public static final String TAG = P2VideoPlayer.class.getSimpleName();

    /**
     * Looked up in init from layout_p2_video, and null until then, so onClick and updateStartImage
     * rely on init having run first.
     */
    public ImageView ivPlay;

    public P2VideoPlayer(Context context) {
        super(context);
    }

    public P2VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // super.init runs first so the base fields used below, such as bottomContainer and
        // fullscreenButton, are already set.
        ivPlay = (ImageView)findViewById(R.id.ivPlay);
        ivPlay.setOnClickListener(this);
        // Nothing else in this class hides it again, because neither setAllControlsVisiblity nor
        // dissmissControlView touches the bottom container.
        bottomContainer.setVisibility(VISIBLE);
        fullscreenButton.setVisibility(GONE);
        SAVE_PROGRESS = false;

    }

    @Override
    public void onClick(View v) {
        // The base handler runs first for every view, so on the start button the state checked
        // below is the state after the base class has acted.
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.ivPlay) {
            Log.i(TAG, "onClick start [" + this.hashCode() + "] ");
            // Stops playback with no source: a null data source, an empty url map or no current
            // URL shows the no_url toast and returns.
            if (jzDataSource == null || jzDataSource.urlsMap.isEmpty() || jzDataSource.getCurrentUrl() == null) {
                Toast.makeText(getContext(), getResources().getString(R.string.no_url), Toast.LENGTH_SHORT).show();
                return;
            }
            if (state == STATE_NORMAL) {
                // A URL starting with "file" or "/" counts as local and skips the Wi-Fi check. A
                // remote URL without Wi-Fi shows the dialog instead of starting while
                // WIFI_TIP_DIALOG_SHOWED is false.
                if (!(jzDataSource.getCurrentUrl().toString().startsWith("file") || jzDataSource.getCurrentUrl().toString().startsWith("/")) &&
                        !JZUtils.isWifiConnected(getContext()) && !WIFI_TIP_DIALOG_SHOWED) {
                    showWifiDialog();
                    return;
                }
                startVideo();
            } else if (state == STATE_PLAYING) {
                Log.d(TAG, "pauseVideo [" + this.hashCode() + "] ");
                // The media interface is paused first, and then onStatePause moves the player
                // state and UI to paused.
                mediaInterface.pause();
                onStatePause();
            } else if (state == STATE_PAUSE) {
              // Sets the pause icon before resuming, matching updateStartImage, which shows
              // icon_pause while playing.
              ivPlay.setImageResource(R.mipmap.icon_pause);  //暂停视频 点击播放
                mediaInterface.start();
                onStatePlaying();
            } else if (state == STATE_AUTO_COMPLETE) {
                // A completed video is started again with startVideo, like the normal state but
                // without the Wi-Fi check.
                startVideo();
            }
        } else if (i == R.id.fullscreen) {
            Log.i(TAG, "onClick: fullscreen button");

        } else if (i == R.id.start) {
            // This branch only syncs ivPlay's icon: icon_play for the normal, paused and completed
            // states, and icon_pause while playing.
            Log.e(TAG, "click start " + state);
            if (state == STATE_NORMAL) {
              ivPlay.setImageResource(R.mipmap.icon_play);
            } else if (state == STATE_PLAYING) {
            ivPlay.setImageResource(R.mipmap.icon_pause);
            } else if (state == STATE_PAUSE) {
             ivPlay.setImageResource(R.mipmap.icon_play);

            } else if (state == STATE_AUTO_COMPLETE) {
               ivPlay.setImageResource(R.mipmap.icon_play);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int i = v.getId();
        if (i == R.id.surface_container) {
            switch (event.getAction()) {
                // On ACTION_UP the seek and volume flags are only logged; no position or volume
                // change is applied here.
                case MotionEvent.ACTION_UP:
                    if (mChangePosition) {
                        Log.i(TAG, "Touch screen seek position");

                    }
                    if (mChangeVolume) {
                        Log.i(TAG, "Touch screen change volume");

                    }
                    break;
            }
        }
        // Returns false for every event, so the touch is never consumed here.
        return false;
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro,
                                        int posterImg, int bottomPro, int retryLayout) {
        // bottomCon and bottomPro are accepted but not applied, so this method never changes the
        // bottom container or bottom progress.
        topContainer.setVisibility(topCon);
        startButton.setVisibility(startBtn);
        loadingProgressBar.setVisibility(loadingPro);
        thumbImageView.setVisibility(posterImg);
        mRetryLayout.setVisibility(retryLayout);
    }

    @Override
    public void dissmissControlView() {
        // In the normal, error and completed states the controls are left as they are, so the
        // start button stays reachable.
        if (state != STATE_NORMAL
                && state != STATE_ERROR
                && state != STATE_AUTO_COMPLETE) {
            // post queues the visibility changes on the view's UI thread, which keeps view updates
            // there even when this is called from another thread.
            post(() -> {
                topContainer.setVisibility(INVISIBLE);
                startButton.setVisibility(INVISIBLE);
                if (clarityPopWindow != null) {
                    clarityPopWindow.dismiss();
                }
            });
        }
    }


    @Override
    public void updateStartImage() {
        // The title is hidden on every refresh, whatever the state.
        titleTextView.setVisibility(INVISIBLE);
        Log.e(TAG, "updateStartImage "+ state);
        if (state == STATE_PLAYING) {
           ivPlay.setImageResource(R.mipmap.icon_pause);
            startButton.setVisibility(GONE);
            replayTextView.setVisibility(GONE);
        } else if (state == STATE_PAUSE) {    //视频暂停状态
        ivPlay.setImageResource(R.mipmap.icon_play);
        } else if (state == STATE_ERROR) {
            startButton.setVisibility(GONE);
            replayTextView.setVisibility(GONE);
        } else if (state == STATE_AUTO_COMPLETE) {
         ivPlay.setImageResource(R.mipmap.icon_play);
            startButton.setVisibility(GONE);
        } else {
           // Any other state, for example preparing, shows icon_pause and hides the replay text.
           ivPlay.setImageResource(R.mipmap.icon_pause);
            replayTextView.setVisibility(GONE);
        }
    }

    @Override
    public int getLayoutId() {
        // The layout must contain a view with id ivPlay, or the setOnClickListener call in init
        // fails on a null view.
        return R.layout.layout_p2_video;
    }
}
