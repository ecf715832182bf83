package com.fenlevex.winhome.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;

/**
 * Bitmap helpers: loading from a file, scaling, and flattening onto white.
 */
public class BitmapUtils {

    /**
     * The image file decoded, or null when it can't be read.
     */
    public static Bitmap getBitmapFromPath(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Scales the bitmap to exactly newWidth x newHeight. A missing bitmap or a non-positive size
     * returns the bitmap unchanged.
     */
    public static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        if (origin == null || newWidth <= 0 || newHeight <= 0) {
            return origin;
        }
        Matrix matrix = new Matrix();
        matrix.postScale((float) newWidth / origin.getWidth(), (float) newHeight / origin.getHeight());
        return Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, true);
    }

    /**
     * A copy of the bitmap drawn over a white background, so transparent parts turn white (a logo
     * in a QR code must not be see-through).
     */
    public static Bitmap bg2WhiteBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        return result;
    }
}
