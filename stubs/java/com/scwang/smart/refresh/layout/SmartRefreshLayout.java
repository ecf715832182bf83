/*
 * Stand-in for SmartRefreshLayout 2.x (com.scwang.smart.refresh.layout.SmartRefreshLayout): Maven
 * Central serves it only for androidx, and this app is on the support library. A FrameLayout around
 * one content view. Pulling down at the top of the content starts a refresh, pulling up at its end
 * (or a RecyclerView content scrolling to its end, or autoLoadMore()) starts a load-more, and the
 * listeners are called; a header and a footer line show the state until the app finishes it.
 */
package com.scwang.smart.refresh.layout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Simplified: the content only moves by translationY and two plain text lines stand in for the
 * header and footer, with no animation and no pluggable header or footer; the setters and finish
 * calls return nothing, where the library returns the layout for chaining.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int NONE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;

    private final TextView header;
    private final TextView footer;
    private final int threshold;
    private final int touchSlop;
    private View content;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore;
    private boolean manualLoadMore;
    private boolean noMoreData;
    private boolean showNoMoreFooter;
    private int state = NONE;
    private boolean dragging;
    private boolean pullingDown;
    private float downY;
    private float lastY;
    private float offset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = line(context, Gravity.TOP);
        footer = line(context, Gravity.BOTTOM);
    }

    private TextView line(Context context, int gravity) {
        TextView v = new TextView(context);
        v.setGravity(Gravity.CENTER);
        v.setVisibility(GONE);
        addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, threshold, gravity));
        return v;
    }

    private View content() {
        if (content == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != header && child != footer) {
                    content = child;
                    if (child instanceof RecyclerView) {
                        ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrolled(RecyclerView rv, int dx, int dy) {
                                // reaching the end while scrolling loads the next page
                                if (dy > 0 && !rv.canScrollVertically(1) && canLoad() && onLoadMoreListener != null) {
                                    startLoadMore();
                                }
                            }
                        });
                    }
                    break;
                }
            }
        }
        return content;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    // turns load-more on unless the app set it itself
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
        if (!manualLoadMore && listener != null) {
            enableLoadMore = true;
        }
    }

    public void setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
    }

    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    public void setNoMoreData(boolean noMore) {
        noMoreData = noMore;
    }

    public void resetNoMoreData() {
        noMoreData = false;
    }

    // a pull at the end then shows the no-more-data line
    public void setEnableFooterFollowWhenNoMoreData(boolean show) {
        showNoMoreFooter = show;
    }

    public void finishRefresh() {
        if (state == REFRESHING) {
            state = NONE;
            settle();
        }
    }

    public void finishLoadMore() {
        if (state == LOADING) {
            state = NONE;
            settle();
        }
    }

    public void finishLoadMoreWithNoMoreData() {
        noMoreData = true;
        finishLoadMore();
    }

    public void autoLoadMore() {
        if (canLoad()) {
            startLoadMore();
        }
    }

    @Override
    public void finishRefresh(int delayed) {
        postDelayed(this::finishRefresh, delayed);
    }

    @Override
    public void finishLoadMore(int delayed) {
        postDelayed(this::finishLoadMore, delayed);
    }

    @Override
    public boolean isRefreshing() {
        return state == REFRESHING;
    }

    @Override
    public boolean isLoading() {
        return state == LOADING;
    }

    private boolean canLoad() {
        return state == NONE && enableLoadMore && !noMoreData;
    }

    private boolean canPullDown() {
        return enableRefresh && content() != null && !content.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        return enableLoadMore && (!noMoreData || showNoMoreFooter) && content() != null
                && !content.canScrollVertically(1);
    }

    private boolean startDrag(float y) {
        float dy = y - downY;
        if (state == NONE && Math.abs(dy) > touchSlop
                && ((dy > 0 && canPullDown()) || (dy < 0 && canPullUp()))) {
            dragging = true;
            pullingDown = dy > 0;
            lastY = y;
        }
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDrag(ev.getY());
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging || startDrag(ev.getY())) {
                    // half of the finger's travel, never past the side the pull started on
                    float next = offset + (ev.getY() - lastY) / 2;
                    offset = pullingDown ? Math.max(0, next) : Math.min(0, next);
                    lastY = ev.getY();
                    show();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    private void release() {
        if (offset >= threshold && onRefreshListener != null) {
            state = REFRESHING;
            offset = threshold;
            show();
            onRefreshListener.onRefresh(this);
        } else if (offset <= -threshold && canLoad() && onLoadMoreListener != null) {
            startLoadMore();
        } else {
            settle();
        }
    }

    private void startLoadMore() {
        state = LOADING;
        offset = -threshold;
        show();
        onLoadMoreListener.onLoadMore(this);
    }

    /**
     * Snaps back in one step, where the library animates the rebound.
     */
    private void settle() {
        offset = 0;
        show();
    }

    private void show() {
        if (content() != null) {
            content.setTranslationY(offset);
        }
        header.setVisibility(offset > 0 ? VISIBLE : GONE);
        footer.setVisibility(offset < 0 ? VISIBLE : GONE);
        if (state == REFRESHING) {
            header.setText("正在刷新...");
        } else {
            header.setText(offset >= threshold ? "释放立即刷新" : "下拉可以刷新");
        }
        if (noMoreData && state != LOADING) {
            footer.setText("没有更多数据了");
        } else if (state == LOADING) {
            footer.setText("正在加载...");
        } else {
            footer.setText(-offset >= threshold ? "释放立即加载" : "上拉加载更多");
        }
    }
}
