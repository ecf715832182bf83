/*
 * A round colour swatch draws a filled disc in back_color, adds a ring in the same colour when
 * checked, and centres an edit icon when in edit mode. The initial colour and both flags come from
 * XML attributes; the setters change them later and redraw. temp and index are only stored for
 * callers and play no part in drawing.
 */
package com.fenlevex.winhome.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.fenlevex.winhome.R;

public class ColorCircleView extends View {

    private Context mContext;
    private Paint paint;
    private Paint paintRing;
    private Bitmap ic_color_edit;
    private float interval;
    private float lineWidth;

    private int mWidth;        //单位 px
    private int mHeight;
    private float mRadius;
    private int back_color;
    private int temp;
    private boolean isChecked;
    private boolean isEdit;
    private int index;

    public ColorCircleView(Context context) {
        this(context,null);
    }

    public ColorCircleView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ColorCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ColorCircleView);
        // Attributes are read by position 0, 1 and 2, so they depend on the declaration order in
        // the ColorCircleView styleable; missing values fall back to the color_ffd8b3 resource,
        // unchecked and not editing.
        back_color = typedArray.getColor(0,mContext.getResources().getColor(R.color.color_ffd8b3));
        isChecked = typedArray.getBoolean(1,false);
        isEdit = typedArray.getBoolean(2,false);
        typedArray.recycle();
        init();
    }


    private void init(){
        interval = mContext.getResources().getDimension(R.dimen.dp_1_5);
        lineWidth = mContext.getResources().getDimension(R.dimen.dp_1);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(back_color);
        paintRing = new Paint();
        paintRing.setAntiAlias(true);
        paintRing.setStyle(Paint.Style.STROKE);
        paintRing.setStrokeWidth(lineWidth);
        paintRing.setColor(back_color);

        // Decoded once and drawn at its own size, not scaled to the view.
        ic_color_edit = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_color_edit);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(),widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // Square of the smaller resolved side, so the circle fits both ways.
        if (height > width) {
            setMeasuredDimension(width, width);
        } else {
            setMeasuredDimension(height, height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mWidth = getWidth() ;
        mHeight = getHeight() ;
        // The radius doubles as both centre coordinates because the view is square; padding is not
        // applied.
        mRadius = (float) getHeight() / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The fill ends at mRadius - 2 × interval. The ring stroke of width lineWidth, centred on
        // mRadius - lineWidth, covers mRadius - 1.5 × lineWidth to mRadius - 0.5 × lineWidth, so
        // it stays inside the view. Any space between the fill and that inner edge shows as a gap.
        canvas.drawCircle(mRadius,mRadius,mRadius - interval*2,paint);
        if (isChecked){
            canvas.drawCircle(mRadius,mRadius,mRadius - lineWidth,paintRing);
        }
        if (isEdit){
            // Offsetting by half the bitmap's width and height centres the icon on the disc.
            canvas.drawBitmap(ic_color_edit,mRadius - ic_color_edit.getWidth()/2f,mRadius - ic_color_edit.getHeight()/2f,null);
        }
    }

    public void setChecked(boolean isChecked){
        this.isChecked = isChecked;
        invalidate();
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
        invalidate();
    }

    /**
     * Also records the temperature this colour stands for, read back through getTemperatureVal;
     * the one-argument overload leaves temp unchanged.
     */
    public void setBackColor(int color,int temper){
        this.back_color = color;
        this.temp = temper;
        paint.setColor(back_color);
        paintRing.setColor(back_color);

        invalidate();
    }

    public void setBackColor(int color){
        this.back_color = color;
        paint.setColor(back_color);
        paintRing.setColor(back_color);

        invalidate();
    }

    public int getBack_color() {
        return back_color;
    }

    public int getTemperatureVal() {
        return temp;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
