/*
 * Draggable left curtain panel: eight image strips are spaced out by leftMargin, so the last
 * strip's position encodes progress, and an arrow follows it. A horizontal drag (onTouchEvent →
 * setWidgetLp) and setProgress both end in setWidgetOneLp, which lays out the strips, recomputes
 * progress and notifies OnWindowOnOffListener of direction, end states and a reported progress of
 * 100 minus the internal one. setOffState picks the image set and decides whether touches are
 * accepted, and a listener must be set for any callback to fire.
 */
package com.fenlevex.winhome.curtaion.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.curtaion.OnWindowOnOffListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 窗帘左边自定义view
 */

public class WindowCoverLeftView extends FrameLayout {

    private static final String TAG = WindowCoverLeftView.class.getSimpleName();

    private float curEventX, lastLeftX;

    /**
     * progress comes from the last strip's margin (0 at 16dp, 100 at 128dp); lastProgress keeps
     * the previous value to tell opening from closing.
     */
    private int progress, lastProgress;
    private float density;
    private OnWindowOnOffListener onWindowOnOffListener;
    /**
     * Touches are handled only while this is true; see onTouchEvent.
     */
    private boolean isOffState;

    public ImageView ivArrowLeft;
    private ImageView ivLeft, iv1, iv2, iv3, iv4, iv5, iv6, iv7, iv8;

    /**
     * Moving strips in layout order; index i gets leftMargin (i+1)·step, so the last entry,
     * ivLeft, sits farthest right and drives progress. iv1 is not in the list and is never
     * repositioned here.
     */
    private List<ImageView> listLeft = new ArrayList<>();

    public WindowCoverLeftView(Context context) {
        super(context);
        init(context);
    }

    public WindowCoverLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WindowCoverLeftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_window_cover_left, this);

        ivLeft = (ImageView) findViewById(R.id.ivLeft);

        ivArrowLeft = (ImageView) findViewById(R.id.ivArrowLeft);

        iv1 = (ImageView) findViewById(R.id.iv1);
        iv2 = (ImageView) findViewById(R.id.iv2);
        iv3 = (ImageView) findViewById(R.id.iv3);
        iv4 = (ImageView) findViewById(R.id.iv4);
        iv5 = (ImageView) findViewById(R.id.iv5);
        iv6 = (ImageView) findViewById(R.id.iv6);
        iv7 = (ImageView) findViewById(R.id.iv7);
        iv8 = (ImageView) findViewById(R.id.iv8);

        listLeft.add(iv2);
        listLeft.add(iv3);
        listLeft.add(iv4);
        listLeft.add(iv5);
        listLeft.add(iv6);
        listLeft.add(iv7);
        listLeft.add(iv8);
        listLeft.add(ivLeft);

        // Turns the 16dp and 112dp layout constants into pixels.
        density = getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When isOffState is false the touch is consumed without moving anything, and
        // onDeviceOffState fires for every event of the gesture.
        if (!isOffState) {
            // 提示设备离线
            if (onWindowOnOffListener != null) onWindowOnOffListener.onDeviceOffState();
            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setDownBg();
                lastLeftX = event.getX();
                if (onWindowOnOffListener != null) onWindowOnOffListener.onMotionEventActionDown();
                break;
            case MotionEvent.ACTION_MOVE:
                curEventX = event.getX();

                // Each move re-lays the strips from the absolute finger x, not from a delta.
                setWidgetLp();
                break;
            case MotionEvent.ACTION_UP:
            // CANCEL is treated like UP, so the strip image and arrow are restored and
            // onMotionEventActionUp still fires.
            case MotionEvent.ACTION_CANCEL:
                setUpBg();
                if (onWindowOnOffListener != null) onWindowOnOffListener.onMotionEventActionUp();

                break;
        }

        // Returning true for every action keeps this view receiving the later move and up events
        // of the gesture.
        return true;
    }

    private void setWidgetLp() {
        // A finger left of the view is ignored, so the strips keep their last layout.
        if (curEventX < 0) {
            return;
        }

        // Dividing by 8 puts the last of the 8 strips under the finger: margin 8·(x/8) ≈ x.
        float gapX = curEventX / (7f + 1);

        // Clamp: below 16dp the step is 2dp (last strip at 16dp → progress 0, onOpenAll); above
        // 128dp it is 16dp (last strip at 128dp → progress 100, onCloseAll). E.g. density 2, x =
        // 150px lies between 32 and 256, so the step is 18.75px, the last strip lands at 150px and
        // progress is (150−32)·100/224 = 52.
        if (Math.abs((int)curEventX) < density * 16) {
            setWidgetOneLp(density * 2, true);

        } else if (Math.abs((int)curEventX) > 8 * density * 16) {
            setWidgetOneLp(density * 16, true);

        } else {
            setWidgetOneLp(gapX, true);
        }
    }

    public void setDownBg() {
        ivLeft.setImageResource(R.mipmap.left_grey_one);
        ivArrowLeft.setImageResource(R.mipmap.line_curtaion_guide);
    }

    public void setUpBg() {
        ivLeft.setImageResource(R.mipmap.left_one);
        // Uses the clamped progress: the arrow icon is rotated 180° at 0 and 0° at 100; in between
        // the guide line is shown and the rotation keeps its last value.
        if (getProgress() == 0) {
            ivArrowLeft.setImageResource(R.mipmap.icon_back_big);
            ivArrowLeft.setRotation(180);
        } else if (getProgress() == 100) {
            ivArrowLeft.setImageResource(R.mipmap.icon_back_big);
            ivArrowLeft.setRotation(0);
        } else {
            ivArrowLeft.setImageResource(R.mipmap.line_curtaion_guide);
        }
    }

    /**
     * setWidgetOneLp overwrites progress with the value recomputed from the layout, which is the
     * inverse of pro, and the listener gets isCallBack=false.
     */
    public void setProgress(int pro) {
        progress = pro;
        setWidthProgress(progress);
    }

    public int getProgress() {
        // The stored value is not clamped: setProgress(120), for example, places the last strip
        // left of 16dp and stores a progress of −20.
        int pro = progress;
        if (pro > 100) {
            pro = 100;
        } else if (pro < 0) {
            pro = 0;
        }

        return pro;
    }

    private void setWidthProgress(int progress) {
        // Inverse of the drag mapping: the last strip goes to 16dp + 112dp·(100−p)/100, so the
        // internal progress becomes 100−p. E.g. density 2, p = 30: step 23.6px, margin (int)188.8
        // = 188, progress (int)69.6 = 69, so onProgress reports 31 after the truncations.
        setWidgetOneLp((112f * density * (100 - progress) / 100f + density * 16f) / 8f, false);
    }

    private void setWidgetOneLp(float eventX, boolean isCallBack) {

        for (int i = 0; i < listLeft.size(); i++) {
            ImageView imageView = listLeft.get(i);
            FrameLayout.LayoutParams lp = (LayoutParams) imageView.getLayoutParams();
            lp.leftMargin = (int) (((float) (i + 1)) * eventX);
            imageView.setLayoutParams(lp);

            if (i == listLeft.size() - 1) {

                // Progress is 0 with the last strip at 16dp and 100 at 128dp, truncated toward
                // zero.
                progress = (int) ((((float) (lp.leftMargin) - density * 16) * 100f) / (density * 112));

                FrameLayout.LayoutParams lpLeft = (LayoutParams) ivArrowLeft.getLayoutParams();
                // The arrow sits 4dp to the right of the last strip's left edge.
                lpLeft.leftMargin = (int) (((float) (i + 1)) * eventX + density * 4);
                ivArrowLeft.setLayoutParams(lpLeft);
            }

        }


        if (onWindowOnOffListener != null) {

            // End positions take priority; between them a progress larger than last time reports
            // onClosing, a smaller one onOpening, and an unchanged value reports neither.
            if (progress == 0) {
                onWindowOnOffListener.onOpenAll(isCallBack);
            } else if (progress == 100) {
                onWindowOnOffListener.onCloseAll(isCallBack);
            } else {
                if (progress > lastProgress) {
                    onWindowOnOffListener.onClosing(isCallBack);
                } else if (progress < lastProgress) {
                    onWindowOnOffListener.onOpening(isCallBack);
                }
            }
            // Updated only while a listener is set, so direction is judged against the last value
            // a listener saw.
            lastProgress = progress;

            // The listener sees the inverted scale: internal 0, which fires onOpenAll, is reported
            // as 100.
            onWindowOnOffListener.onProgress(100 - progress, isCallBack);
        }
    }

    public void setOffState(boolean off) {
        // The same flag gates touch handling in onTouchEvent and picks the image set below.
        isOffState = off;

        switchOnOrOffline(off);
    }

    public void switchOnOrOffline(boolean offState) {
        // false selects the grey images and true the blue ones.
        if (!offState) {
            iv1.setImageResource(R.mipmap.left_grey);
            ivArrowLeft.setImageResource(R.mipmap.icon_back_big_grey);
        } else {
            iv1.setImageResource(R.mipmap.left_blue);
            ivArrowLeft.setImageResource(R.mipmap.icon_back_big);
        }

        for (int i = 0; i < listLeft.size(); i++) {
            ImageView imageView = listLeft.get(i);
            if (!offState) {
                // The last entry, ivLeft, gets the single-strip image; the others alternate white
                // at even indices and grey or blue at odd ones.
                if ( i == listLeft.size() - 1 ) {
                    imageView.setImageResource(R.mipmap.left_grey_one);
                } else if (i%2 == 0) {
                    imageView.setImageResource(R.mipmap.left_white);
                } else {
                    imageView.setImageResource(R.mipmap.left_grey);
                }
            } else {
                if ( i == listLeft.size() - 1 ) {
                    imageView.setImageResource(R.mipmap.left_one);
                } else if (i%2 == 0) {
                    imageView.setImageResource(R.mipmap.left_white);
                } else {
                    imageView.setImageResource(R.mipmap.left_blue);
                }
            }
        }
    }

    /**
     * Without a listener the view still moves but fires no callbacks.
     */
    public void setOnWindowOnOffListener(OnWindowOnOffListener onWindowOnOffListener) {
        this.onWindowOnOffListener = onWindowOnOffListener;
    }
}
