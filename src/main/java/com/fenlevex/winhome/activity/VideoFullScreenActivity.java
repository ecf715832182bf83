package com.fenlevex.winhome.activity;

import android.os.Bundle;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.fenlevex.winhome.R;

/**
 * Plays one video full screen: the address in DATA_SOURCE, the title in VIDEO_TITLE
 * (the same keys as P2FullScreenActivity).
 */
public class VideoFullScreenActivity extends BaseActivity {

    public static final String VIDEO_TITLE = "video_title";
    public static final String DATA_SOURCE = "data_source";

    @BindView(R.id.videoPlayer)
    JzvdStd videoPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_full_screen);
        ButterKnife.bind(this);

        String dataSource = getIntent().getStringExtra(DATA_SOURCE);
        String title = getIntent().getStringExtra(VIDEO_TITLE);
        videoPlayer.setUp(dataSource, title == null ? "" : title);
        videoPlayer.startVideo();
    }

    @Override
    public void onBackPressed() {
        // When Jzvd.backPress() returns true the player consumed the press.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
    }
}
