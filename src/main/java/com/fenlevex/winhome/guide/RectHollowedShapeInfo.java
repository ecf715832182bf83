/*
 * Rectangular hole cut into the guide overlay, stored as its corner and size and drawn with
 * whatever paint HollowOutView passes in.
 */
package com.fenlevex.winhome.guide;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Rectangular hole with its top left corner at (left, top), in screen pixels.
 */
public class RectHollowedShapeInfo implements IHollowOutShape {

    private final float left;
    private final float top;
    private final float width;
    private final float height;

    public RectHollowedShapeInfo(float left, float top, float width, float height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    @Override
    public void executeDraw(Canvas canvas, Paint paint) {
        // Right and bottom edges are derived from the size: left 10, width 50 gives right 60.
        canvas.drawRect(left, top, left + width, top + height, paint);
    }
}
