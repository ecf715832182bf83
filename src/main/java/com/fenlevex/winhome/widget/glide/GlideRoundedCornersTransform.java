/*
 * Produces a Glide bitmap transformation that center-crops an image and then rounds any chosen set
 * of its corners. transform first lets CenterCrop scale and crop the bitmap to the requested size.
 * roundCrop then paints that result through a BitmapShader onto a same-sized ARGB_8888 bitmap,
 * restricted to a rounded-rectangle path. drawRoundRect picks the eight corner radii for the
 * CornerType, and drawPath builds and fills the path. equals, hashCode and updateDiskCacheKey all
 * mix the ID, the pixel radius and the corner type, so Glide's caches treat two instances with the
 * same settings as the same transformation.
 */
package com.fenlevex.winhome.widget.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.fenlevex.winhome.FenlevexSmart;
import com.fenlevex.winhome.utils.Utils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * 圆角
 */
public class GlideRoundedCornersTransform extends CenterCrop {

    /**
     * Every instance shares this ID; equals, hashCode and the disk cache key also take radius and
     * corner type into account.
     */
    private static final String ID = "com.bumptech.glideGlideRoundedCornersTransform.1";
    private static final int VERSION = 1;
    /**
     * Encoded once with the inherited CHARSET and fed to the digest on every updateDiskCacheKey
     * call.
     */
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    /**
     * Holds the radius in pixels, not dp, because the constructor converts it; equality, hashing
     * and the disk key all use this converted value.
     */
    private float mRadius;
    private CornerType mCornerType;

    /**
     * The float radius is cast to int before the dp-to-pixel conversion, so 4.7 dp is treated as 4
     * dp; the app context must already be available when this runs.
     */
    public GlideRoundedCornersTransform(float radius, CornerType cornerType) {
        this.mRadius = Utils.dp2px(FenlevexSmart.getAppContext(), (int) radius);
        this.mCornerType = cornerType;
    }

    @Override
    protected Bitmap transform(BitmapPool bitmapPool, Bitmap mBitmap, int mWidth, int mHeight) {
        // After this call the source already has the target width and height, and roundCrop sizes
        // its output from it.
        Bitmap source = super.transform(bitmapPool, mBitmap, mWidth, mHeight);
        return roundCrop(bitmapPool, source);
    }

    /**
     * Draws the source through a shader onto a pooled bitmap, clipped to the rounded shape.
     */
    private Bitmap roundCrop(BitmapPool bitmapPool, Bitmap source) {
        // A null crop result passes through as null and nothing is drawn.
        if (source == null) {
            return null;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        // Reuses a pooled bitmap of exactly the source size and config when one exists, and
        // otherwise allocates a new one.
        Bitmap bitmap = bitmapPool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas mCanvas = new Canvas(bitmap);
        Paint mPaint = new Paint();
        // Both bitmaps have the same size, so the shader maps source pixels one to one; CLAMP only
        // matters outside the source bounds, and the path never reaches there.
        mPaint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Without anti-aliasing the curved corner edges would be drawn jagged.
        mPaint.setAntiAlias(true);
        drawRoundRect(mCanvas, mPaint, new Path(), width, height);
        return bitmap;
    }

    /**
     * Each array holds four x/y radius pairs in Path order: top-left, top-right, bottom-right,
     * bottom-left. For example, TOP_LEFT_BOTTOM_RIGHT uses {r,r,0,0,r,r,0,0}, which rounds indices
     * 0–1 (top-left) and 4–5 (bottom-right) and leaves the other two corners square.
     */
    private void drawRoundRect(Canvas mCanvas, Paint mPaint, Path path, int width, int height) {
        switch (mCornerType) {
            case ALL: {
                float radius[] = new float[]{mRadius, mRadius, mRadius, mRadius, mRadius, mRadius, mRadius, mRadius};
                drawPath(radius, mCanvas, mPaint, path, width, height);
                break;
            }

            case TOP_LEFT: {
                float radius[] = new float[]{mRadius, mRadius, 0, 0, 0, 0, 0, 0};
                drawPath(radius, mCanvas, mPaint, path, width, height);
                break;
            }

            case TOP_RIGHT: {
                float radius[] = new float[]{0, 0, mRadius, mRadius, 0, 0, 0, 0};
                drawPath(radius, mCanvas, mPaint, path, width, height);
                break;
            }

            case BOTTOM_RIGHT: {
                float radius[] = new float[]{0, 0, 0, 0, mRadius, mRadius, 0, 0};
                drawPath(radius, mCanvas, mPaint, path, width, height);
                break;
            }

            case BOTTOM_LEFT: {
                float radius[] = new float[]{0, 0, 0, 0, 0, 0, mRadius, mRadius};
                drawPath(radius, mCanvas, mPaint, path, width, height);
                break;
            }

            case TOP: {
                float radius[] = new float[]{mRadius, mRadius, mRadius, mRadius, 0, 0, 0, 0};
                drawPath(radius, mCanvas, mPaint, path, width, height);
                break;
            }

            case BOTTOM: {
                float radius[] = new float[]{0, 0, 0, 0, mRadius, mRadius, mRadius, mRadius};
                drawPath(radius, mCanvas, mPaint, path, width, height);
                break;
            }

            case LEFT: {
                float radius[] = new float[]{mRadius, mRadius, 0, 0, 0, 0, mRadius, mRadius};
                drawPath(radius, mCanvas, mPaint, path, width, height);
                break;
            }

            case RIGHT: {
                float radius[] = new float[]{0, 0, mRadius, mRadius, mRadius, mRadius, 0, 0};
                drawPath(radius, mCanvas, mPaint, path, width, height);
                break;
            }

            case TOP_LEFT_BOTTOM_RIGHT: {
                float radius[] = new float[]{mRadius, mRadius, 0, 0, mRadius, mRadius, 0, 0};
                drawPath(radius, mCanvas, mPaint, path, width, height);
                break;
            }

            case TOP_RIGHT_BOTTOM_LEFT: {
                float radius[] = new float[]{0, 0, mRadius, mRadius, 0, 0, mRadius, mRadius};
                drawPath(radius, mCanvas, mPaint, path, width, height);
                break;
            }

            case TOP_LEFT_TOP_RIGHT_BOTTOM_RIGHT: {
                float radius[] = new float[]{mRadius, mRadius, mRadius, mRadius, mRadius, mRadius, 0, 0};
                drawPath(radius, mCanvas, mPaint, path, width, height);
                break;
            }

            case TOP_RIGHT_BOTTOM_RIGHT_BOTTOM_LEFT: {
                float radius[] = new float[]{0, 0, mRadius, mRadius, mRadius, mRadius, mRadius, mRadius};
                drawPath(radius, mCanvas, mPaint, path, width, height);
                break;
            }

            // All thirteen current constants have a case, so this runs only if a constant is added
            // without one; a null mCornerType throws NullPointerException at the switch instead.
            default:
                throw new RuntimeException("RoundedCorners type not belong to CornerType");
        }
    }

    private void drawPath(float[] radius, Canvas mCanvas, Paint mPaint, Path path, int width, int height) {
        // The rectangle covers the whole bitmap, and the path arrives empty, so it holds exactly
        // this one shape; pixels outside the rounded corners are never painted.
        path.addRoundRect(new RectF(0, 0, width, height), radius, Path.Direction.CW);
        mCanvas.drawPath(path, mPaint);
    }

    @Override
    public boolean equals(Object o) {
        // Radii are compared exactly as floats after dp conversion, so two instances built from
        // the same dp value on the same device are equal.
        return o instanceof GlideRoundedCornersTransform
                && Float.compare(((GlideRoundedCornersTransform) o).mRadius, mRadius) == 0
                && ((GlideRoundedCornersTransform) o).mCornerType == mCornerType;
    }

    @Override
    public int hashCode() {
        // String.valueOf turns a null corner type into the text "null" rather than throwing, which
        // matches the text written by updateDiskCacheKey.
        return (ID.hashCode() * 31 + Float.floatToIntBits(mRadius)) * 31
                + String.valueOf(mCornerType).hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Writes the pixel radius as four big-endian bytes, ByteBuffer's default order.
        messageDigest.update(ByteBuffer.allocate(4).putFloat(mRadius).array());
        // The key uses the constant's name, so renaming a CornerType constant changes disk cache
        // keys and orphans old entries.
        messageDigest.update(String.valueOf(mCornerType).getBytes(CHARSET));
    }

    /**
     * Names which corners get rounded; compound names list every rounded corner.
     */
    public enum CornerType {
        ALL,
        TOP_LEFT,
        TOP_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_RIGHT,
        TOP,
        BOTTOM,
        LEFT,
        RIGHT,
        TOP_LEFT_BOTTOM_RIGHT,
        TOP_RIGHT_BOTTOM_LEFT,
        TOP_LEFT_TOP_RIGHT_BOTTOM_RIGHT,
        TOP_RIGHT_BOTTOM_RIGHT_BOTTOM_LEFT
    }
}
