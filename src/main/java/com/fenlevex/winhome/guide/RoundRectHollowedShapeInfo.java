package com.fenlevex.winhome.guide;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Rectangular hole with rounded corners (radius in pixels), top left corner at (left, top).
 */
public class RoundRectHollowedShapeInfo implements IHollowOutShape {

    private final RectF rect;
    private final float radius;

    public RoundRectHollowedShapeInfo(float left, float top, float width, float height, float radius) {
        this.rect = new RectF(left, top, left + width, top + height);
        this.radius = radius;
    }

    @Override
    public void executeDraw(Canvas canvas, Paint paint) {
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
