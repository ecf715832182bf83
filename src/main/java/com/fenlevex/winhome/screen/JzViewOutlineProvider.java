package com.fenlevex.winhome.screen;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Outline provider that clips a view to a rounded rectangle of the given radius.
 */
public class JzViewOutlineProvider extends ViewOutlineProvider {

    private float mRadius;

    public JzViewOutlineProvider(float radius) {
        this.mRadius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        // The outline is in the view's own coordinates, so it starts at 0,0 and covers the full
        // width and height.
        Rect selfRect = new Rect(0, 0, view.getWidth(), view.getHeight());
        outline.setRoundRect(selfRect, mRadius);
    }
}
