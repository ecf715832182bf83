/*
 * Stand-in for the cncoderx WheelView library's flat wheel picker (jcenter only, not on Maven
 * Central): a View showing a few rows of its entries around the selected one. The finger turns it,
 * it settles on one row, and the listener hears the old and the new index. setCurrentIndex reports
 * a change the same way. Only the members the app calls; the scroller sits in mScroller.
 */
package com.cncoderx.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Draws from mScroller.position, counted in rows, where whole numbers centre a row. onDraw places
 * rows from three before to three after that position, spaced one fifth of the view height,
 * wrapping indexes modulo the entry count when cyclic and skipping out-of-range rows otherwise.
 * Touches go to the scroller, which clamps through clampPosition and ends in onSettled; that maps
 * the row into range, resets the scroller's position and calls the listener only if the index
 * changed. With no entries nothing is drawn, touches fall to View and setCurrentIndex does
 * nothing.
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;

    protected WheelScroller mScroller;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<CharSequence> entries = new ArrayList<>();
    private boolean cyclic;
    private int currentIndex;
    private int textColor = 0xFFAAAAAA;
    private int selectedColor = 0xFF333333;
    private OnWheelChangedListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new WheelScroller(this);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setEntries(CharSequence... items) {
        setEntries(Arrays.asList(items));
    }

    public void setEntries(Collection<? extends CharSequence> items) {
        entries.clear();
        entries.addAll(items);
        currentIndex = Math.max(0, Math.min(currentIndex, entries.size() - 1));
        mScroller.jumpTo(currentIndex);
        requestLayout();
        invalidate();
    }

    public CharSequence getItem(int index) {
        return index >= 0 && index < entries.size() ? entries.get(index) : null;
    }

    public int getItemCount() {
        return entries.size();
    }

    public void setCurrentIndex(int index) {
        if (entries.isEmpty()) {
            return;
        }
        index = Math.max(0, Math.min(index, entries.size() - 1));
        mScroller.jumpTo(index);
        onSettled(index);
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setTextSize(int size) {
        paint.setTextSize(size);
        requestLayout();
        invalidate();
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        this.listener = listener;
    }

    protected int getVisibleItems() {
        return VISIBLE_ITEMS;
    }

    private int textRowHeight() {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil((fm.descent - fm.ascent) * 1.8f);
    }

    int itemHeight() {
        int h = getHeight() > 0 ? getHeight() / VISIBLE_ITEMS : textRowHeight();
        return Math.max(1, h);
    }

    float clampPosition(float position) {
        if (cyclic || entries.isEmpty()) {
            return position;
        }
        return Math.max(0, Math.min(entries.size() - 1, position));
    }

    // the scroller settled on row position (any integer when cyclic)
    void onSettled(int position) {
        int n = entries.size();
        if (n == 0) {
            return;
        }
        int index = cyclic ? ((position % n) + n) % n : Math.max(0, Math.min(n - 1, position));
        mScroller.position = index;
        int old = currentIndex;
        currentIndex = index;
        if (old != index && listener != null) {
            listener.onChanged(this, old, index);
        }
    }

    @Override
    public void computeScroll() {
        mScroller.computeScroll();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || entries.isEmpty()) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return mScroller.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (CharSequence s : entries) {
            widest = Math.max(widest, paint.measureText(s.toString()));
        }
        int w = (int) widest + getPaddingLeft() + getPaddingRight() + textRowHeight();
        int h = textRowHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = entries.size();
        if (n == 0) {
            return;
        }
        int h = itemHeight();
        float pos = mScroller.position;
        float cy = getHeight() / 2f;
        float cx = getWidth() / 2f;
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = (int) Math.floor(pos) - half; i <= (int) Math.ceil(pos) + half; i++) {
            if (!cyclic && (i < 0 || i >= n)) {
                continue;
            }
            CharSequence text = entries.get(((i % n) + n) % n);
            drawItem(canvas, text, cx, cy + (i - pos) * h, i - pos);
        }
        paint.setColor(0xFFE5E5E5);
        canvas.drawLine(0, cy - h / 2f, getWidth(), cy - h / 2f, paint);
        canvas.drawLine(0, cy + h / 2f, getWidth(), cy + h / 2f, paint);
    }

    // offset: how many rows the item lies from the centre row
    protected void drawItem(Canvas canvas, CharSequence text, float cx, float cy, float offset) {
        paint.setColor(Math.abs(offset) < 0.5f ? selectedColor : textColor);
        canvas.drawText(text.toString(), cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
