/*
 * Stand-in for dkzwm SmoothRefreshLayout's ClassicFooter (jcenter only): the load-more footer, an
 * arrow (mArrowImageView), a spinner and a line of text that follow the pull: pull to load,
 * release to load, loading, loaded (or failed), no more data. Each text can be set as a string
 * resource.
 */
package me.dkzwm.widget.srl.extra.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The default texts are fixed Chinese strings, whatever the device language, where the library
 * takes its defaults from string resources. The arrow's rotation in onPull and onReset is set at
 * once rather than animated.
 */
public class ClassicFooter extends LinearLayout {
    protected ImageView mArrowImageView;
    protected ProgressBar mProgressBar;
    protected TextView mTitleTextView;
    private CharSequence pullUpText = "上拉加载";
    private CharSequence releaseToLoadText = "释放加载";
    private CharSequence loadingText = "加载中...";
    private CharSequence loadSuccessfulText = "加载成功";
    private CharSequence loadFailText = "加载失败";
    private CharSequence noMoreDataText = "没有更多了";

    public ClassicFooter(Context context) {
        this(context, null);
    }

    public ClassicFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mArrowImageView = new ImageView(context);
        mArrowImageView.setImageResource(android.R.drawable.arrow_down_float);
        addView(mArrowImageView);
        mProgressBar = new ProgressBar(context);
        mProgressBar.setVisibility(GONE);
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        addView(mProgressBar, new LayoutParams(size, size));
        mTitleTextView = new TextView(context);
        mTitleTextView.setGravity(Gravity.CENTER);
        addView(mTitleTextView);
        onReset();
    }

    public void setPullUpRes(int resId) {
        pullUpText = getResources().getText(resId);
    }

    public void setReleaseToLoadRes(int resId) {
        releaseToLoadText = getResources().getText(resId);
    }

    public void setLoadingRes(int resId) {
        loadingText = getResources().getText(resId);
    }

    public void setLoadSuccessfulRes(int resId) {
        loadSuccessfulText = getResources().getText(resId);
    }

    public void setLoadFailRes(int resId) {
        loadFailText = getResources().getText(resId);
    }

    public void setNoMoreDataRes(int resId) {
        noMoreDataText = getResources().getText(resId);
    }

    // reached: whether letting go now starts loading
    public void onPull(boolean reached) {
        mProgressBar.setVisibility(GONE);
        mTitleTextView.setText(reached ? releaseToLoadText : pullUpText);
        mArrowImageView.setRotation(reached ? 180f : 0f);
    }

    public void onLoading() {
        mProgressBar.setVisibility(VISIBLE);
        mTitleTextView.setText(loadingText);
    }

    public void onComplete(boolean successful) {
        mProgressBar.setVisibility(GONE);
        mTitleTextView.setText(successful ? loadSuccessfulText : loadFailText);
    }

    public void onNoMoreData() {
        mProgressBar.setVisibility(GONE);
        mTitleTextView.setText(noMoreDataText);
    }

    public void onReset() {
        mProgressBar.setVisibility(GONE);
        mArrowImageView.setRotation(0f);
        mTitleTextView.setText(pullUpText);
    }
}
