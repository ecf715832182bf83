/*
 * Draws a full-screen guide overlay: a supplied background image shown sharp, covered by a blurred
 * and dimmed copy with shapes cut out of it. setImgBg stores the image and invalidates. Each
 * onDraw then runs drawHollowOutToBitmap, which blurs the image with blurBitmap into a new bitmap
 * and composes the layers. Every IHollowOutShape in hollowOutShapes draws through a DST_OUT paint,
 * clearing its area so the sharp image below shows through. Bitmaps are recycled when the view
 * leaves the window.
 */
package com.fenlevex.winhome.guide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class HollowOutView extends View {

    /**
     * Shapes are drawn in list order on every onDraw. Callers add or remove shapes directly and
     * then call applyChanage so the change shows.
     */
    public List<IHollowOutShape> hollowOutShapes = new ArrayList<>();
    private Paint paint;
    /**
     * Source image from setImgBg. While it is null, no background, blur or dim layer is drawn and
     * only the shape pass runs.
     */
    private Bitmap viewToBitmap;
    private Paint paint1;

    private Context mContext;


    public HollowOutView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public HollowOutView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        mContext = context;
        paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);//抗锯齿
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        paint1 = new Paint();
        paint1 = new Paint();
        paint1.setAntiAlias(true);
        paint1.setAlpha(219);

    }

    public HollowOutView(Context context) {
        this(context, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawHollowOutToBitmap(canvas);
    }

    private Bitmap bitmap1;
    private Bitmap blurBitmap;
    /**
     * 绘制背景和透明圆，绘制圆会导致CLEAR模式也生效
     * 就用bitmap来绘制透明圆
     * @param canvas
     */
    private void drawHollowOutToBitmap(Canvas canvas){
        // #80000000 is black with alpha 0x80, which is 128 of 255, so the rectangle dims the
        // blurred copy by about half.
        paint.setColor(Color.parseColor("#80000000"));

        if (viewToBitmap != null) {
            // A new bitmap is allocated on each draw. At 4 bytes per pixel, a 1080x1920 view takes
            // about 8.3 MB.
            bitmap1 = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            // Blurs with radius 20 into bitmap1. blurBitmap returns the bitmap it wrote into, so
            // blurBitmap and bitmap1 hold the same object.
            blurBitmap = blurBitmap(viewToBitmap, bitmap1, 20, mContext);
            canvas.drawBitmap(viewToBitmap, 0, 0,null);

            // The offscreen layer keeps the blur and dim rectangle apart from the sharp image
            // drawn just before. The DST_OUT shapes then erase only this layer, and the sharp
            // image shows through the holes.
            canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawBitmap(blurBitmap, 0, 0, null);
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        }
        // DST_OUT keeps the destination scaled by one minus the source alpha. With opaque white, a
        // destination alpha of 255 becomes 255 × (1 − 1) = 0, so each shape is fully cleared.
        PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        paint.setXfermode(xfermode);
        paint.setColor(Color.WHITE);
        for (int i = 0;i < hollowOutShapes.size();i++){
            hollowOutShapes.get(i).executeDraw(canvas, paint);
        }
        // Resets the xfermode so that the next draw's dim rectangle, which uses the same paint,
        // blends normally again.
        paint.setXfermode(null);
    }

    /**
     * 绘制背景和透明圆，绘制圆会导致CLEAR模式也生效
     * 就用bitmap来绘制透明圆
     * @param canvas
     */
    private void drawHollowOut(Canvas canvas){
        paint.setColor(Color.parseColor("#80000000"));

        if (viewToBitmap != null) {
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_4444);
            canvas.drawBitmap(blurBitmap(viewToBitmap, bitmap, 20, mContext), 0, 0,null);

            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        }
        PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        paint.setXfermode(xfermode);
        paint.setColor(Color.WHITE);
        for (int i = 0;i < hollowOutShapes.size();i++){
            hollowOutShapes.get(i).executeDraw(canvas, paint);
        }
        paint.setXfermode(null);
    }

    /**
     * postInvalidate lets this be called from a non-UI thread after hollowOutShapes has changed.
     */
    public void applyChanage() {
        postInvalidate();
    }


    /**
     * 毛玻璃效果的算法
     *
     * @param bkg
     * @param view
     * @param radius
     */
    public static Bitmap blurBitmap(Bitmap bkg, Bitmap view, float radius, Context context) {
        RenderScript rs = RenderScript.create(context);
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation overlayAlloc = Allocation.createFromBitmap(rs, bkg);
        Allocation overlayAlloc1 = Allocation.createFromBitmap(rs, view);
        blurScript.setRadius(radius);
        blurScript.setInput(overlayAlloc);
        blurScript.forEach(overlayAlloc1);
        overlayAlloc1.copyTo(view);
        rs.destroy();
        return view;
    }

    private Bitmap convertViewToBitmap() {
        if(getWidth() <= 0 || getHeight() <= 0){
            return null;
        }
        Bitmap screenshot = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas1 = new Canvas(screenshot);
        draw(canvas1);
        return screenshot;
    }

    /**
     * Keeps the caller's bitmap without copying it. The view recycles that bitmap on detach, so
     * the caller must not draw it afterwards.
     */
    public void setImgBg(Bitmap view){
        this.viewToBitmap = view;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.e("gem", "HollowOutView onDetachedFromWindow: ---------------" );
        recycleBitmap(viewToBitmap);
        recycleBitmap(blurBitmap);
        recycleBitmap(bitmap1);
        viewToBitmap = null;
        blurBitmap = null;
        bitmap1 = null;
    }

    private void recycleBitmap(Bitmap bitmap){
        if (bitmap != null){
            bitmap.recycle();
        }
    }
}
