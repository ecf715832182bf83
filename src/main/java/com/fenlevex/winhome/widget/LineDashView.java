/*
 * Draws one dashed or solid line along the top or left edge of the view. The constructor reads the
 * dash lengths, orientation and color from XML into a stroke Paint. onMeasure stores the measured
 * size and sets the stroke width to the view's width. onDraw adds the line to the Path and strokes
 * it.
 */
package com.fenlevex.winhome.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.fenlevex.winhome.R;

public class LineDashView extends View {

    private int width,height;

    /**
     * 0 draws a horizontal line along y = 0 and 1 a vertical line along x = 0; any other value
     * leaves the path empty, so nothing is drawn.
     */
    private float orientation;

    private Paint mPaint;
    private Path mPath;


    public LineDashView(Context context) {
        this(context,null);
    }

    public LineDashView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LineDashView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typeArray = context.obtainStyledAttributes(
                attrs, R.styleable.LineDashView, defStyleAttr, 0);

        final float DASH_THICKNESS = typeArray.getDimension(R.styleable.LineDashView_line_thickness, 0f);

        final float DASH_WIDTH = typeArray.getDimension(R.styleable.LineDashView_line_width, 0f);

        orientation=typeArray.getInt(R.styleable.LineDashView_line_orientation,0);

        ColorStateList stateList = typeArray.getColorStateList(R.styleable.LineDashView_line_color);
        typeArray.recycle();

        if (stateList==null){
            stateList=ColorStateList.valueOf(Color.BLACK);
        }
        // The color is resolved once against the drawable state at construction, so later state
        // changes do not recolor the line; without the attribute it falls back to black.
        final int COLOR = stateList.getColorForState(getDrawableState(), 0);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(COLOR);
        mPaint.setStyle(Paint.Style.STROKE);
        // Intervals are {on, off}: line_width 6 and line_thickness 3 give 6-unit dashes with
        // 3-unit gaps, and a line_width of 0 leaves the effect off, drawing a solid line.
        mPaint.setPathEffect(DASH_WIDTH > 0 ? new DashPathEffect(new float[]{DASH_WIDTH,DASH_THICKNESS}, 0) : null);

        mPath = new Path();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        mPaint.setStrokeWidth(width);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (orientation==0){
            mPath.moveTo(0, 0);
            mPath.lineTo(width, 0);

        }else if (orientation==1){
            mPath.moveTo(0, 0);
            mPath.lineTo(0, height);

        }
        canvas.drawPath(mPath, mPaint);
    }
}
