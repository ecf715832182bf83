/*
 * Full-screen viewer that shows either a still photo or a playing video from the path or URL in
 * the DATA_SOURCE extra. initValue chooses the mode from the DATA_TYPE extra. Photos are loaded
 * with Glide; otherwise P2VideoPlayer is set up, starts playing and gets a thumbnail. Back, from
 * the button or the system key, closes with the zoom_out exit animation, and onPause releases
 * every Jzvd player.
 */
package com.fenlevex.winhome.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.screen.P2ScreenManagerImpl;
import com.fenlevex.winhome.screen.P2VideoPlayer;

public class P2FullScreenActivity extends BaseActivity {

    private static final String TAG = P2FullScreenActivity.class.getSimpleName();

    /**
     * Intent extra keys; DATA_TYPE_PHOTO is the DATA_TYPE value that selects photo mode.
     */
    public static final String VIDEO_TITLE = "video_title";
    public static final String DATA_TYPE = "data_type";
    public static final String DATA_TYPE_PHOTO = "data_type_photo";
    public static final String DATA_SOURCE = "data_source";

    @BindView(R.id.vp)
    P2VideoPlayer vp;
    @BindView(R.id.ivPhoto)
    ImageView ivPhoto;


    private String dataSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p2_full_screen);
        ButterKnife.bind(this);

        initValue();
    }

    private void initValue() {


        dataSource = getIntent().getStringExtra(DATA_SOURCE);

        // TextUtils.equals is null-safe, so a missing DATA_TYPE extra, or any value other than
        // DATA_TYPE_PHOTO, takes the video branch.
        if (TextUtils.equals(DATA_TYPE_PHOTO, getIntent().getStringExtra(DATA_TYPE))) {

            vp.setVisibility(View.GONE);
            ivPhoto.setVisibility(View.VISIBLE);
            Glide.with(this).load(dataSource).into(ivPhoto);
        } else {
            ivPhoto.setVisibility(View.GONE);
            vp.setVisibility(View.VISIBLE);
            initView();
        }


    }

    private void initView() {
        initVideoPlay();


        // Playback starts right after setUp, with an empty title.
        vp.setUp(dataSource,
                "");

        vp.startVideo();


        P2ScreenManagerImpl.getInstance().loadVideoScreenshot(this, dataSource,
                vp.thumbImageView, 0);
    }

    @OnClick(R.id.btnBack)
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                overridePendingTransition(0, R.anim.zoom_out);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the player's state field is 0 on resume, its play button image is reset to icon_play.
        if (vp.state == 0)
            vp.ivPlay.setImageResource(R.mipmap.icon_play);
    }

    private void initVideoPlay() {

    }

    @Override
    public void onBackPressed() {
        // Jzvd handles Back first and returns true when it has done so, in which case the activity
        // stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();

        finish();
        overridePendingTransition(0, R.anim.zoom_out);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases all Jzvd players whenever the activity leaves the foreground, so playback does
        // not continue behind other screens.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
