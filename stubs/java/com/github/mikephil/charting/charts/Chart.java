/*
 * Stand-in for MPAndroidChart's Chart base (the library is on jitpack only): the view part every
 * chart shares: description, legend, marker, the value-selected listener, the highlighted value,
 * the no-data text and the start animation (animateXY: the values grow in and the drawing sweeps in
 * from the left).
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Keeps the settings, the highlight and the animation phases that subclasses read when drawing.
 */
public abstract class Chart extends View {
    protected final Description description = new Description();
    protected final Legend legend = new Legend();
    protected MarkerView marker;
    protected OnChartValueSelectedListener selectedListener;
    protected Highlight highlighted;
    protected String noDataText = "No chart data available.";
    protected float phaseX = 1f;
    protected float phaseY = 1f;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectedListener = listener;
    }

    public void setNoDataText(String text) {
        noDataText = text;
        invalidate();
    }

    public abstract Object getData();

    // null clears the highlight
    public void highlightValue(Highlight highlight, boolean callListener) {
        // A highlight whose entry cannot be found is still kept and reported with a null entry,
        // whereas MPAndroidChart clears it and reports nothing selected.
        highlighted = highlight;
        if (callListener && selectedListener != null) {
            if (highlight == null) {
                selectedListener.onNothingSelected();
            } else {
                selectedListener.onValueSelected(entryFor(highlight), highlight);
            }
        }
        invalidate();
    }

    protected abstract com.github.mikephil.charting.data.Entry entryFor(Highlight highlight);

    public void animateXY(int durationMillisX, int durationMillisY) {
        final long total = Math.max(1, Math.max(durationMillisX, durationMillisY));
        final float xShare = Math.max(1, durationMillisX) / (float) total;
        final float yShare = Math.max(1, durationMillisY) / (float) total;
        // One animator with the platform's default accelerate-decelerate easing drives both
        // phases, whereas the library's animateXY(int, int) runs each axis linearly over its own
        // duration.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(total);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = animation.getAnimatedFraction();
                phaseX = Math.min(1f, t / xShare);
                phaseY = Math.min(1f, t / yShare);
                invalidate();
            }
        });
        phaseX = 0f;
        phaseY = 0f;
        animator.start();
    }
}
