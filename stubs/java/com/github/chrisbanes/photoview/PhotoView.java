/*
 * Stand-in for PhotoView 2.x (com.github.chrisbanes.photoview; jitpack only): an ImageView whose
 * picture fits the view and can be zoomed with two fingers (1x to 3x) or a double tap, and panned
 * while zoomed. A single tap is a click.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Fits the drawable centred in the view through an image matrix, zooms by pinch between 1x and 3x,
 * pans only while zoomed and turns a single tap into a click. A double tap jumps straight between
 * 1x and 2x at the tap point, whereas PhotoView steps through 1.75x and then 3x with an animated
 * zoom. No fling carries on after a drag either, unlike PhotoView.
 */
public class PhotoView extends AppCompatImageView {
    private static final float MAX_SCALE = 3f;

    private final Matrix base = new Matrix();
    private final Matrix zoom = new Matrix();
    private final Matrix shown = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float target = Math.max(1f, Math.min(MAX_SCALE, scale() * factor));
                factor = target / scale();
                zoom.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (scale() > 1.01f) {
                    zoom.reset();
                } else {
                    zoom.postScale(2f, 2f, e.getX(), e.getY());
                }
                apply();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scale() <= 1.01f) {
                    return false;
                }
                zoom.postTranslate(-dx, -dy);
                apply();
                return true;
            }
        });
    }

    private float scale() {
        float[] v = new float[9];
        zoom.getValues(v);
        return v[Matrix.MSCALE_X];
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (zoom == null) {
            return; // called by the ImageView constructor, before the fields exist
        }
        zoom.reset();
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    // centre the picture inside the view
    private void fit() {
        Drawable d = getDrawable();
        if (d == null || getWidth() == 0 || getHeight() == 0 || d.getIntrinsicWidth() <= 0) {
            return;
        }
        base.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        apply();
    }

    // keep the zoomed picture covering the view where it can
    private void apply() {
        Drawable d = getDrawable();
        if (d != null) {
            shown.set(base);
            shown.postConcat(zoom);
            RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            shown.mapRect(r);
            float dx = r.width() <= getWidth() ? (getWidth() - r.width()) / 2 - r.left
                    : Math.min(0, -r.left) + Math.max(0, getWidth() - r.right);
            float dy = r.height() <= getHeight() ? (getHeight() - r.height()) / 2 - r.top
                    : Math.min(0, -r.top) + Math.max(0, getHeight() - r.bottom);
            zoom.postTranslate(dx, dy);
            shown.postTranslate(dx, dy);
            setImageMatrix(shown);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
