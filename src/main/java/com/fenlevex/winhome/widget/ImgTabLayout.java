/*
 * Builds a row of equal-width tabs from a ViewPager adapter's page titles and keeps the
 * highlighted title, the bar under it and each tab's red dot in step with the pager. setViewPager
 * creates the tabs and fills titleViews and dotViews so that entry i, child i and page i always
 * match. Swipes reach selectTab through the page change listener. Taps move the pager, highlight
 * the tab and then tell the select listener. Red dot flags live in redPosVisible, can be set
 * before or after the tabs exist, and are applied by applyRedDots.
 */
package com.fenlevex.winhome.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab strip for a ViewPager: one tab per page with the page title, a red dot at its corner for
 * unread content, and a bar under the selected tab. Tapping a tab shows its page and tells the
 * OnTabLayoutItemSelectListener.
 */
public class ImgTabLayout extends LinearLayout {

    /**
     * Called only from a tab tap, after the pager has moved and the tab is highlighted; swipes
     * update the tabs without calling it.
     */
    public interface OnTabLayoutItemSelectListener {
        void onTabLayoutItemSelect(int position);
    }

    private static final int SELECTED_COLOR = Color.parseColor("#333333");
    private static final int NORMAL_COLOR = Color.parseColor("#999999");
    private static final int DOT_COLOR = Color.parseColor("#FF425D");

    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<TextView> titleViews = new ArrayList<>();
    private final List<View> dotViews = new ArrayList<>();
    /**
     * Entry i is the dot flag of tab i; it may be shorter than the tab count, and missing entries
     * count as hidden.
     */
    private List<Boolean> redPosVisible = new ArrayList<>();
    private ViewPager viewPager;
    private OnTabLayoutItemSelectListener onTabLayoutItemSelectListener;
    private int selectedPosition;
    private float density;

    /**
     * Follows swipes and programmatic page changes, so the highlight moves without telling the
     * select listener.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }
    };

    public ImgTabLayout(Context context) {
        this(context, null);
    }

    public ImgTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImgTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        // A ViewGroup without a background skips its own drawing by default; clearing that flag
        // lets the view draw.
        setWillNotDraw(false);
        // Read once here; dot size, margins and indicator size are all multiples of it, e.g. 6dp
        // becomes 18px at density 3.
        density = getResources().getDisplayMetrics().density;
        indicatorPaint.setColor(SELECTED_COLOR);
        indicatorPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Builds one tab per page of the pager's adapter and follows the pager from then on.
     */
    public void setViewPager(ViewPager viewPager) {
        // Detaches from the previous pager so that its page changes no longer move this strip's
        // highlight.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Rebuilds from scratch so the child list and both view lists start empty and stay
        // index-aligned with the adapter's pages.
        removeAllViews();
        titleViews.clear();
        dotViews.clear();
        PagerAdapter adapter = viewPager.getAdapter();
        // Without an adapter no tabs are built, and dispatchDraw then finds no child to put the
        // bar under.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            addTab(i, adapter.getPageTitle(i));
        }
        // Pads the flags with false so that flags set before the tabs existed keep their positions
        // and each tab has an entry.
        while (redPosVisible.size() < count) {
            redPosVisible.add(false);
        }
        applyRedDots();
        // Highlights the pager's current page, since onPageSelected is not fired for the page
        // already showing.
        selectTab(viewPager.getCurrentItem());
    }

    private void addTab(final int position, CharSequence title) {
        FrameLayout tab = new FrameLayout(getContext());
        // Width 0 with weight 1 gives every tab the same share of the row's width.
        LayoutParams tabParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
        addView(tab, tabParams);

        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setGravity(Gravity.CENTER);
        tab.addView(titleView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        titleViews.add(titleView);

        View dot = new View(getContext());
        GradientDrawable dotDrawable = new GradientDrawable();
        dotDrawable.setShape(GradientDrawable.OVAL);
        dotDrawable.setColor(DOT_COLOR);
        dot.setBackground(dotDrawable);
        int dotSize = Math.round(6 * density);
        FrameLayout.LayoutParams dotParams = new FrameLayout.LayoutParams(dotSize, dotSize, Gravity.CENTER);
        // Up and to the right of the title's centre, next to its end.
        dotParams.leftMargin = Math.round(36 * density);
        // With centre gravity FrameLayout adds leftMargin and subtracts bottomMargin from the
        // centred spot, so the dot sits 36dp right of and 16dp above the tab's centre, whatever
        // the title's length.
        dotParams.bottomMargin = Math.round(16 * density);
        tab.addView(dot, dotParams);
        // Dots start hidden; applyRedDots decides their visibility from the flags.
        dot.setVisibility(GONE);
        dotViews.add(dot);

        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager != null) {
                    viewPager.setCurrentItem(position);
                }
                // Highlights here too, so the tab updates even when the pager is already on this
                // page and reports no change.
                selectTab(position);
                if (onTabLayoutItemSelectListener != null) {
                    onTabLayoutItemSelectListener.onTabLayoutItemSelect(position);
                }
            }
        });
    }

    /**
     * A position outside the tabs leaves every title in the normal colour, and dispatchDraw then
     * draws no bar.
     */
    private void selectTab(int position) {
        selectedPosition = position;
        for (int i = 0; i < titleViews.size(); i++) {
            TextView titleView = titleViews.get(i);
            titleView.setTextColor(i == position ? SELECTED_COLOR : NORMAL_COLOR);
            titleView.getPaint().setFakeBoldText(i == position);
            // Changing the paint's bold flag doesn't redraw the TextView by itself, so each title
            // is invalidated.
            titleView.invalidate();
        }
        // Redraws this layout so dispatchDraw moves the bar to the new tab.
        invalidate();
    }

    public void setOnTabLayoutItemSelectListener(OnTabLayoutItemSelectListener listener) {
        this.onTabLayoutItemSelectListener = listener;
    }

    /**
     * Shows the red dot of each tab whose entry is true (entry i for tab i).
     */
    public void setReadStatuViewVisible(List<Boolean> visible) {
        // Keeps the given list itself; null becomes an empty list, which hides every dot.
        redPosVisible = visible == null ? new ArrayList<Boolean>() : visible;
        applyRedDots();
    }

    /**
     * The current red dot flags, one per tab; the caller may change and hand the list back.
     */
    public List<Boolean> getRedPosVisible() {
        // The same list object that applyRedDots reads, not a copy.
        return redPosVisible;
    }

    private void applyRedDots() {
        for (int i = 0; i < dotViews.size(); i++) {
            // A null entry or an index past the list's end counts as hidden.
            boolean show = i < redPosVisible.size() && Boolean.TRUE.equals(redPosVisible.get(i));
            dotViews.get(i).setVisibility(show ? VISIBLE : GONE);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Guards against a selection that has no tab, for example before setViewPager has built
        // any.
        if (selectedPosition < 0 || selectedPosition >= getChildCount()) {
            return;
        }
        View tab = getChildAt(selectedPosition);
        // At density 2 the bar is 40px wide and 6px high, with 3px corner radii, so its ends are
        // fully round.
        float indicatorWidth = 20 * density;
        float indicatorHeight = 3 * density;
        float cx = (tab.getLeft() + tab.getRight()) / 2f;
        // Drawn after the children so the bar lies on top of them, centred under the tab and
        // touching the layout's bottom edge.
        canvas.drawRoundRect(cx - indicatorWidth / 2, getHeight() - indicatorHeight,
                cx + indicatorWidth / 2, getHeight(), indicatorHeight / 2, indicatorHeight / 2, indicatorPaint);
    }
}
