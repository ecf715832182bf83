package com.fenlevex.winhome.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.FaceDetector;
import android.util.Log;

/**
 * Finds faces in photos (before a photo is registered for face recognition), using the system
 * face detector.
 */
public class FaceSDK {

    private static final String TAG = "FaceSDK";

    /** Photos are reduced to at most this many pixels on the longer side before detection. */
    private static final int MAX_SIDE = 1024;

    private static final int MAX_FACES = 5;

    private static final FaceSDK INSTANCE = new FaceSDK();

    private FaceSDK() {
    }

    public static FaceSDK get() {
        return INSTANCE;
    }

    /**
     * True when at least one face is found in the image file; false when none is found or the
     * file can't be decoded.
     */
    public boolean isDetectionFace(String imagePath) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        int sampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        // The detector needs RGB_565.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        if (bitmap == null) {
            return false;
        }
        // ... and an even width.
        if (bitmap.getWidth() % 2 != 0) {
            Bitmap even = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth() - 1, bitmap.getHeight());
            if (even != bitmap) {
                bitmap.recycle();
            }
            bitmap = even;
        }
        if (bitmap.getConfig() != Bitmap.Config.RGB_565) {
            Bitmap converted = bitmap.copy(Bitmap.Config.RGB_565, false);
            bitmap.recycle();
            bitmap = converted;
        }
        try {
            FaceDetector detector = new FaceDetector(bitmap.getWidth(), bitmap.getHeight(), MAX_FACES);
            FaceDetector.Face[] faces = new FaceDetector.Face[MAX_FACES];
            int count = detector.findFaces(bitmap, faces);
            Log.d(TAG, "faces found: " + count);
            return count > 0;
        } catch (RuntimeException | LinkageError e) {
            Log.e(TAG, "face detection failed", e);
            return false;
        } finally {
            bitmap.recycle();
        }
    }
}
