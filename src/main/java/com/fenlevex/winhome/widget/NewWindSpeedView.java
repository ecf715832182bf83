/*
 * Draws a three-cell pill of fan speeds with a highlight that slides between cells, and turns taps
 * into speed codes. setPosition shows a reported speed without calling back. A release on another
 * cell goes through moveTo and then onCheckedChange. moveTo animates checkPosition in cell units
 * while checked holds the target index, and onDraw reads both. While offline the pill greys the
 * highlight, and a release only asks for the tip dialog.
 */
package com.fenlevex.winhome.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Fan speed selector of the fresh air unit: a pill split into low, middle and high speed
 * ("01", "02", "03"), with a highlight that slides to the chosen speed. A tap on another speed
 * moves the highlight and reports its code through onCheckedChange. Offline the pill is grey and
 * a tap asks for the tip dialog.
 */
public class NewWindSpeedView extends View {

    /**
     * onCheckedChange gets "01", "02" or "03" and only after a tap that changes the speed;
     * showTipDialog comes on any release while offline.
     */
    public interface OnWindSpedViewListener {
        void onCheckedChange(String data);

        void showTipDialog();
    }

    /**
     * Index i of LABELS and CODES matches cell i and the value of checked.
     */
    private static final String[] LABELS = {"低速", "中速", "高速"};
    private static final String[] CODES = {"01", "02", "03"};

    private static final int BG_COLOR = Color.parseColor("#F2F2F2");
    private static final int ON_COLOR = Color.parseColor("#E02020");
    private static final int OFF_COLOR = Color.parseColor("#C8C8C8");
    private static final int TEXT_COLOR = Color.parseColor("#666666");

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint checkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    /** 0..2, or -1 when the reported speed is none of the three. */
    private int checked = -1;
    /** Left edge of the highlight, in cells (animated between positions). */
    private float checkPosition;
    private boolean isOnline = true;
    private ValueAnimator animator;
    private OnWindSpedViewListener listener;

    public NewWindSpeedView(Context context) {
        this(context, null);
    }

    public NewWindSpeedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewWindSpeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bgPaint.setColor(BG_COLOR);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnWindSpedViewListener(OnWindSpedViewListener listener) {
        this.listener = listener;
    }

    public void setOnline(boolean online) {
        this.isOnline = online;
        invalidate();
    }

    /**
     * Shows the reported speed ("1"/"01" low, "2"/"02" middle, "3"/"03" high) without reporting
     * it back.
     */
    public void setPosition(String speed) {
        int index = -1;
        try {
            // Parses the number and shifts it to an index, so "01" becomes 0 and "3" becomes 2;
            // null, "" or non-digits throw and leave -1.
            index = Integer.parseInt(speed == null ? "" : speed.trim()) - 1;
        } catch (NumberFormatException ignored) {
        }
        // Values such as "0" or "4" fall outside the three cells and clear the highlight.
        if (index < 0 || index >= CODES.length) {
            index = -1;
        }
        // Goes straight to moveTo, so no listener is called.
        moveTo(index);
    }

    private void moveTo(int index) {
        if (animator != null) {
            // Stops a running slide so only one animator writes checkPosition; the new slide
            // starts from wherever the old one stopped.
            animator.cancel();
        }
        int previous = checked;
        checked = index;
        // No speed: the highlight is hidden and checkPosition keeps its last value.
        if (index < 0) {
            invalidate();
            return;
        }
        // With nothing shown before, or before layout, the highlight jumps instead of sliding from
        // a stale position.
        if (previous < 0 || getWidth() == 0) {
            checkPosition = index;
            invalidate();
            return;
        }
        // Slides in cell units, e.g. from 0 to 2 across two cells in 250ms.
        animator = ValueAnimator.ofFloat(checkPosition, index);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                checkPosition = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Claiming the down event is what makes the view receive the matching up.
            return true;
        }
        if (event.getActionMasked() != MotionEvent.ACTION_UP) {
            return true;
        }
        if (!isOnline) {
            if (listener != null) {
                listener.showTipDialog();
            }
            return true;
        }
        float cellWidth = getWidth() / (float) CODES.length;
        // Maps the release x to a cell, e.g. width 300 gives 100px cells and x = 250 gives 2. The
        // clamp maps releases beyond either edge to the end cells.
        int index = (int) Math.max(0, Math.min(CODES.length - 1, event.getX() / cellWidth));
        // A tap on the speed already chosen does nothing.
        if (index != checked) {
            moveTo(index);
            if (listener != null) {
                listener.onCheckedChange(CODES[index]);
            }
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Default height for wrap_content: 44dp; the width follows the parent.
        float density = getResources().getDisplayMetrics().density;
        // The width follows the measure spec; the height defaults to 44dp, within the parent's
        // limit.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(Math.round(44 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        // A radius of half the height makes both the pill's ends and the highlight's ends
        // semicircles.
        float radius = height / 2f;
        rect.set(0, 0, width, height);
        canvas.drawRoundRect(rect, radius, radius, bgPaint);
        float cellWidth = width / CODES.length;
        if (checked >= 0) {
            // An offline view keeps the highlight, only in grey.
            checkPaint.setColor(isOnline ? ON_COLOR : OFF_COLOR);
            // One cell wide, starting at checkPosition cells, e.g. 1.5 places it halfway between
            // the middle and high cells.
            rect.set(checkPosition * cellWidth, 0, (checkPosition + 1) * cellWidth, height);
            canvas.drawRoundRect(rect, radius, radius, checkPaint);
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baseline = height / 2f - (fm.ascent + fm.descent) / 2f;
        for (int i = 0; i < LABELS.length; i++) {
            // The label colour switches to the target cell at once, while the highlight is still
            // sliding.
            textPaint.setColor(i == checked ? Color.WHITE : TEXT_COLOR);
            canvas.drawText(LABELS[i], cellWidth * i + cellWidth / 2f, baseline, textPaint);
        }
    }
}
