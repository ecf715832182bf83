/*
 * Stand-in for the cncoderx WheelView library's 3D wheel picker: the same picker as WheelView, its
 * rows drawn on a turning drum (squeezed and moved towards the edges the further they lie from the
 * selected row).
 */
package com.cncoderx.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class Wheel3DView extends WheelView {

    public Wheel3DView(Context context) {
        super(context);
    }

    public Wheel3DView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Wheel3DView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawItem(Canvas canvas, CharSequence text, float cx, float cy, float offset) {
        double angle = offset / (getVisibleItems() / 2 + 1) * Math.PI / 2;
        float scale = (float) Math.cos(angle);
        if (scale <= 0.05f) {
            return;
        }
        float radius = getHeight() / 2f;
        float y = radius + (float) (radius * Math.sin(angle));
        canvas.save();
        canvas.scale(1f, scale, cx, y);
        super.drawItem(canvas, text, cx, y, offset);
        canvas.restore();
    }
}
