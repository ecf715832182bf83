/*
 * Stand-in for dkzwm's SmoothRefreshLayout (jcenter only, not on Maven Central): a FrameLayout
 * around a content view and a ClassicFooter child laid out just past the content's end. Pulling
 * on past the end of the content shows the footer; letting go once it is fully shown calls
 * OnRefreshListener.onLoadingMore(), and refreshComplete() slides it away again. With
 * setEnableNoMoreData(true) the footer only says there is no more. This app's layouts have no
 * header view, so there is no pull-to-refresh here. Vertical here; HorizontalSmoothRefreshLayout
 * pulls sideways.
 */
package me.dkzwm.widget.srl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import me.dkzwm.widget.srl.extra.footer.ClassicFooter;

/**
 * The offset of the content and footer is set at once, with no animation, in setOffset, on a
 * release and in refreshComplete. The library's layout animates them back smoothly.
 * OnRefreshListener.onRefreshing() is never called by this stub, because it has no header
 * handling.
 */
public class SmoothRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefreshing();

        void onLoadingMore();
    }

    private final int touchSlop;
    private OnRefreshListener listener;
    private ClassicFooter footer;
    private View content;
    private boolean noMoreData;
    private boolean loading;
    private boolean dragging;
    private float down;
    private float last;
    private float offset;

    public SmoothRefreshLayout(Context context) {
        this(context, null);
    }

    public SmoothRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    protected boolean isHorizontal() {
        return false;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setEnableNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (noMoreData && footer != null && !loading) {
            footer.onNoMoreData();
        }
    }

    public boolean isLoadingMore() {
        return loading;
    }

    public void refreshComplete() {
        boolean wasLoading = loading;
        loading = false;
        setOffset(0);
        if (footer != null) {
            if (noMoreData) {
                footer.onNoMoreData();
            } else if (wasLoading) {
                footer.onComplete(true);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ClassicFooter) {
                footer = (ClassicFooter) child;
            } else if (content == null) {
                content = child;
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (footer != null) {
            int w = footer.getMeasuredWidth();
            int h = footer.getMeasuredHeight();
            if (isHorizontal()) {
                int t = (getHeight() - h) / 2;
                footer.layout(getWidth(), t, getWidth() + w, t + h);
            } else {
                int l = (getWidth() - w) / 2;
                footer.layout(l, getHeight(), l + w, getHeight() + h);
            }
        }
    }

    private int footerSize() {
        if (footer == null) {
            return 0;
        }
        return isHorizontal() ? footer.getMeasuredWidth() : footer.getMeasuredHeight();
    }

    private float axis(MotionEvent e) {
        return isHorizontal() ? e.getX() : e.getY();
    }

    private boolean atEnd() {
        if (content == null) {
            return false;
        }
        return isHorizontal() ? !content.canScrollHorizontally(1) : !content.canScrollVertically(1);
    }

    private void setOffset(float value) {
        offset = value;
        for (View v : new View[]{content, footer}) {
            if (v != null) {
                if (isHorizontal()) {
                    v.setTranslationX(-offset);
                } else {
                    v.setTranslationY(-offset);
                }
            }
        }
    }

    private boolean startDrag(float position) {
        if (!loading && footer != null && down - position > touchSlop && atEnd()) {
            dragging = true;
            last = position;
        }
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down = last = axis(ev);
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDrag(axis(ev));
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
                down = last = axis(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging || startDrag(axis(ev))) {
                    float next = Math.max(0, Math.min(footerSize() * 1.5f, offset + (last - axis(ev)) / 2));
                    last = axis(ev);
                    setOffset(next);
                    if (noMoreData) {
                        footer.onNoMoreData();
                    } else {
                        footer.onPull(offset >= footerSize());
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (offset >= footerSize() && !noMoreData && listener != null) {
                        loading = true;
                        setOffset(footerSize());
                        footer.onLoading();
                        listener.onLoadingMore();
                    } else {
                        setOffset(0);
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
