/*
 * Draws the right half of a window-cover control as eight image strips whose right margins grow in
 * equal steps, with an arrow just past the last strip. A drag and setProgress both end in
 * setWidgetOneLp, which lays out the strips, derives progress from the last strip's margin and
 * reports the result to the listener. Dragging works only after setOffState(true); before that
 * each touch is consumed and reported as onDeviceOffState.
 */
package com.fenlevex.winhome.curtaion.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.curtaion.OnWindowOnOffListener;

import java.util.ArrayList;
import java.util.List;

public class WindowCoverRightView extends FrameLayout {
    private static final String TAG = WindowCoverRightView.class.getSimpleName();
    /**
     * Order matters: the strip at index i gets (i + 1) steps of margin, and the last entry,
     * ivRight, sets progress and places the arrow; iv16 is only recoloured.
     */
    private List<ImageView> listRight = new ArrayList<>();
    private ImageView iv9, iv10, iv11, iv12, iv13, iv14, iv15, ivRight, iv16;
    public ImageView ivArrowRight;
    private float lastRightX;
    private float curEventX;
    private int width;
    /**
     * Pixels per dp, used to turn the 16 dp minimum and the 112 dp travel into pixels.
     */
    private float density;
    private OnWindowOnOffListener onWindowOnOffListener;
    /**
     * Holds the caller's value only until setWidgetOneLp overwrites it: 0 when the last strip sits
     * at 16 dp, 100 at 128 dp.
     */
    private int progress;//进度
    /**
     * Previous layout's progress, used to tell closing from opening; it is updated only while a
     * listener is set.
     */
    private int lastProgress;
    private boolean isOffState;//true:在线，false:离线

    public WindowCoverRightView(Context context) {
        super(context);
        init(context);
    }

    public WindowCoverRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WindowCoverRightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_window_cover_right, this);
        iv9 = (ImageView) findViewById(R.id.iv9);
        iv10 = (ImageView) findViewById(R.id.iv10);
        iv11 = (ImageView) findViewById(R.id.iv11);
        iv12 = (ImageView) findViewById(R.id.iv12);
        iv13 = (ImageView) findViewById(R.id.iv13);
        iv14 = (ImageView) findViewById(R.id.iv14);
        iv15 = (ImageView) findViewById(R.id.iv15);
        iv16 = (ImageView) findViewById(R.id.iv16);
        ivRight = (ImageView) findViewById(R.id.ivRight);
        ivArrowRight = (ImageView) findViewById(R.id.ivArrowRight);
        //正常
        listRight.add(iv9);
        listRight.add(iv10);
        listRight.add(iv11);
        listRight.add(iv12);
        listRight.add(iv13);
        listRight.add(iv14);
        listRight.add(iv15);
        listRight.add(ivRight);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        density = dm.density;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
    }

    //触摸工具
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The offline check runs before the switch. DOWN shows the pressed images, MOVE lays out
        // the strips from the finger's x, and UP or CANCEL restores the images; returning true
        // keeps the rest of the gesture coming here.
        if (!isOffState) {
            if (onWindowOnOffListener != null) {
                onWindowOnOffListener.onDeviceOffState();
            }
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setDownBg();
                lastRightX = event.getX();
                if (onWindowOnOffListener != null) {
                    onWindowOnOffListener.onMotionEventActionDown();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                curEventX = event.getX();
                setWidgetLp();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setUpBg();
                if (onWindowOnOffListener != null) {
                    onWindowOnOffListener.onMotionEventActionUp();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Makes the last strip's right margin equal the finger's distance from the right edge, clamped
     * to 16..128 dp. Example: density 2, width 1000, x 800 gives distance 200, inside 32..256, so
     * a step of 25, a last margin of 200 and progress 75. A finger beyond the right edge gives a
     * negative distance and is ignored.
     */
    private void setWidgetLp() {
        if (width - curEventX < 0) {
            return;
        }
        float widthTmp = (width - curEventX) / 8;
        float marginLeftTmp0 = 2 * density;
        float marginLeftTmp7 = 16 * density;

        //判定防止超出屏幕
        if (Math.abs((int) (width - curEventX)) < marginLeftTmp7) {
            // A 2 dp step puts the last strip at 8 * 2 = 16 dp, progress 0.
            setWidgetOneLp(marginLeftTmp0, true);
        } else if (Math.abs((int) (width - curEventX)) > (marginLeftTmp7 + 112 * density)) {
            // A 16 dp step puts the last strip at 128 dp, progress 100.
            setWidgetOneLp(marginLeftTmp7, true);
        } else {
            setWidgetOneLp(widthTmp, true);
        }
    }

    public void setDownBg() {
        ivRight.setImageResource(R.mipmap.right_grey_one);
        ivArrowRight.setImageResource(R.mipmap.line_curtaion_guide);
    }

    public void setUpBg() {
        ivRight.setImageResource(R.mipmap.right_one);

        // getProgress clamps to 0..100. At 0 the arrow shows the big back icon unrotated, at 100
        // the same icon turned 180 degrees, and between them the guide line.
        if (getProgress() == 0) {
            ivArrowRight.setImageResource(R.mipmap.icon_back_big);
            ivArrowRight.setRotation(0);
        } else if (getProgress() == 100) {
            ivArrowRight.setImageResource(R.mipmap.icon_back_big);
            ivArrowRight.setRotation(180);
        } else {
            ivArrowRight.setImageResource(R.mipmap.line_curtaion_guide);
        }
    }

    /**
     * The caller's value comes back from onProgress: with density 2, 25 gives a last margin of 32
     * + 75 * 224 / 100 = 200, field progress 75 and onProgress(25, false).
     */
    public void setProgress(int progress) {
        this.progress = progress;

        setWidthProgress(progress);
    }

    public int getProgress() {
        int progress;
        if (this.progress > 100) {
            progress = 100;
        } else if (this.progress < 0) {
            progress = 0;
        } else {
            progress = this.progress;
        }
        return progress;
    }

    private void setWidthProgress(int progress) {
        // Gives a last-strip margin of 16 dp at progress 100 and 128 dp at 0; dividing by 8 gives
        // the per-strip step.
        float marginLeftTmp = 16 * density + (100 - progress) * 112 * density / 100;

        float widthTmp = marginLeftTmp / 8;


        setWidgetOneLp(widthTmp, false);
    }

    /**
     * Margins are cast to int before progress is derived, so progress follows the pixels actually
     * laid out.
     */
    private void setWidgetOneLp(float widthTmp, boolean isOnTouch) {
        for (int i = 0; i < listRight.size(); i++) {
            ImageView imageView = listRight.get(i);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();

            float marginLeftFloat = widthTmp * (i + 1);
            int marginLeft = (int) marginLeftFloat;
            layoutParams.rightMargin = marginLeft;
            imageView.setLayoutParams(layoutParams);

            if (i == listRight.size() - 1) {
                progress = (int) ((100 * (marginLeft - 16 * density)) / (112 * density));

                FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) ivArrowRight.getLayoutParams();
                layoutParams1.rightMargin = (int) (marginLeftFloat + 4 * density);
                ivArrowRight.setLayoutParams(layoutParams1);
            }
        }

        if (onWindowOnOffListener != null) {
            // At the ends this reports open all or close all; between them, a rise reports
            // closing, a drop reports opening, and no change reports no direction.
            if (progress <= 0) {
                onWindowOnOffListener.onOpenAll(isOnTouch);
            } else if (progress >= 100) {
                onWindowOnOffListener.onCloseAll(isOnTouch);
            } else {
                if (progress > lastProgress) {
                    onWindowOnOffListener.onClosing(isOnTouch);
                } else if (progress < lastProgress) {
                    onWindowOnOffListener.onOpening(isOnTouch);
                }
            }

            lastProgress = progress;

            onWindowOnOffListener.onProgress(100 - lastProgress, isOnTouch);
        }
    }

    //设置是否离线状态
    public void setOffState(boolean offState) {
        // true counts as online and enables dragging; the same flag picks the colours.
        this.isOffState = offState;
        switchOnOrOffline(offState);
    }

    //设置在线离线 true: 在线  false: 离线
    public void switchOnOrOffline(boolean isOnline) {
        if (!isOnline) {
            iv16.setImageResource(R.mipmap.right_grey);
            ivArrowRight.setImageResource(R.mipmap.icon_back_big_grey);
        } else {
            iv16.setImageResource(R.mipmap.right_blue);
            ivArrowRight.setImageResource(R.mipmap.icon_back_big);
        }

        // Even indices get white and odd ones blue when online or grey when offline; the last
        // strip, ivRight, gets its own image instead.
        for (int i = 0; i < listRight.size(); i++) {
            ImageView imageView = listRight.get(i);
            if (!isOnline) {
                if (i == listRight.size() - 1) {
                    imageView.setImageResource(R.mipmap.right_grey_one);
                    continue;
                }

                if (i % 2 == 0) {
                    imageView.setImageResource(R.mipmap.right_white);
                } else {
                    imageView.setImageResource(R.mipmap.right_grey);
                }
            } else {
                if (i == listRight.size() - 1) {
                    imageView.setImageResource(R.mipmap.right_one);
                    continue;
                }

                if (i % 2 == 0) {
                    imageView.setImageResource(R.mipmap.right_white);
                } else {
                    imageView.setImageResource(R.mipmap.right_blue);
                }
            }


        }
    }

    public void setOnWindowOnOffListener(OnWindowOnOffListener onWindowOnOffListener) {
        this.onWindowOnOffListener = onWindowOnOffListener;
    }

}
