/*
 * A numeric EditText that hides its own text and instead paints six rounded boxes, one digit in
 * each box. A length filter caps the text at six digits, and a text watcher redraws on each change
 * and calls onFinishInput whenever the text reaches six. onDraw sizes the boxes from the padded
 * width and height and outlines the next empty box while the view is focused and not in error. The
 * error flag also colours the digits red.
 */
package com.fenlevex.winhome.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * Input for a six digit verification code: the digits are typed into this EditText as usual but
 * drawn one per box. The boxes show the rect colour (red after setError(true)); the box of the
 * next digit is outlined darker. When the sixth digit is typed the listener hears onFinishInput.
 */
public class InputEditViewLayout extends AppCompatEditText {

    public interface OnInputPassworEditListener {
        void onFinishInput();
    }

    /**
     * Shared by the length filter, the box loop in onDraw and the finish check, so the three
     * always agree.
     */
    private static final int CODE_LENGTH = 6;
    private static final int CURRENT_COLOR = Color.parseColor("#333333");
    private static final int TEXT_COLOR = Color.parseColor("#333333");
    private static final int ERROR_TEXT_COLOR = Color.parseColor("#FF425D");

    private final Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint digitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private int rectBgColor = Color.parseColor("#E5E5E5");
    private boolean isError;
    private OnInputPassworEditListener listener;

    public InputEditViewLayout(Context context) {
        this(context, null);
    }

    public InputEditViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public InputEditViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        rectPaint.setStyle(Paint.Style.STROKE);
        rectPaint.setStrokeWidth(density);
        digitPaint.setTextAlign(Paint.Align.CENTER);
        digitPaint.setTextSize(22 * getResources().getDisplayMetrics().scaledDensity);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // Text can never exceed six digits, so the outlined box index in onDraw stays between 0
        // and 5, and no box is outlined when all six are filled.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        setCursorVisible(false);
        setBackground(null);
        // onDraw never calls super.onDraw, so only the boxes and digits painted there appear.
        setTextColor(Color.TRANSPARENT);
        setLongClickable(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                invalidate();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires each time an edit leaves exactly six digits, including a setText with a
                // full code.
                if (s.length() == CODE_LENGTH && listener != null) {
                    listener.onFinishInput();
                }
            }
        });
    }

    public void setOnInputPassworEditListener(OnInputPassworEditListener listener) {
        this.listener = listener;
    }

    public void setRectBgColor(int color) {
        this.rectBgColor = color;
        invalidate();
    }

    public void setError(boolean error) {
        this.isError = error;
        invalidate();
    }

    /**
     * Clears the typed digits.
     */
    public void cleanData() {
        // Goes through the text watcher, which redraws; the error flag is left as it is.
        setText("");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float gap = 8 * density;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Each box is as wide as the share left after five gaps, but no taller than the view. For
        // example, width 300px at density 2 gives a 16px gap and (300 - 80) / 6 ≈ 36.7px boxes.
        float size = Math.min((width - gap * (CODE_LENGTH - 1)) / CODE_LENGTH, height);
        if (size <= 0) {
            return;
        }
        float totalWidth = size * CODE_LENGTH + gap * (CODE_LENGTH - 1);
        // Centres the row of boxes horizontally inside the padding; top centres it vertically.
        float left = getPaddingLeft() + (width - totalWidth) / 2f;
        float top = getPaddingTop() + (height - size) / 2f;
        CharSequence text = getText() == null ? "" : getText();
        Paint.FontMetrics fm = digitPaint.getFontMetrics();
        // The ascent is negative, so this puts the middle of the glyphs on the box's centre line.
        float baseline = top + size / 2f - (fm.ascent + fm.descent) / 2f;
        digitPaint.setColor(isError ? ERROR_TEXT_COLOR : TEXT_COLOR);
        for (int i = 0; i < CODE_LENGTH; i++) {
            float x = left + i * (size + gap);
            box.set(x, top, x + size, top + size);
            // The outlined box is the next one to fill, and only while focused and not in error.
            boolean current = !isError && isFocused() && i == text.length();
            rectPaint.setColor(current ? CURRENT_COLOR : rectBgColor);
            canvas.drawRoundRect(box, 4 * density, 4 * density, rectPaint);
            if (i < text.length()) {
                canvas.drawText(String.valueOf(text.charAt(i)), box.centerX(), baseline, digitPaint);
            }
        }
    }
}
