package com.fenlevex.winhome.widget;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Gets pictures for an activity: takePhoto opens the camera, choosePhoto the gallery. The
 * activity hands its onActivityResult on, and each picture arrives as a local file path through
 * PictureSelectListner.onPictureSelect. Options: continuous lets the gallery return several
 * pictures at once (each is reported in turn); needCrop cuts the picture to the aspect of the
 * output size from its centre and scales it to that size; isCompress scales larger pictures down
 * to fit 1280 x 1280 before they are reported.
 */
public class SelectPictureManager {

    public interface PictureSelectListner {
        void onPictureSelect(String path);

        void throwError(Exception e);
    }

    private static final int REQUEST_TAKE_PHOTO = 0x5301;
    private static final int REQUEST_CHOOSE_PHOTO = 0x5302;
    private static final float COMPRESS_MAX_SIDE = 1280f;

    /** Scale pictures down to fit 1280 x 1280 before reporting them. */
    public boolean isCompress;

    private final Activity activity;
    private PictureSelectListner listener;
    private boolean continuous;
    private boolean needCrop;
    private int outputX = 600;
    private int outputY = 600;
    private Uri cameraUri;

    public SelectPictureManager(Activity activity) {
        this.activity = activity;
    }

    public void setPictureSelectListner(PictureSelectListner listener) {
        this.listener = listener;
    }

    public void setContinuous(boolean continuous) {
        this.continuous = continuous;
    }

    public void setNeedCrop(boolean needCrop) {
        this.needCrop = needCrop;
    }

    public void setOutPutSize(int outputX, int outputY) {
        this.outputX = outputX;
        this.outputY = outputY;
    }

    /**
     * Opens the camera; the photo is written to a new media store entry.
     */
    public void takePhoto() {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            cameraUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
        } catch (Exception e) {
            report(e);
        }
    }

    /**
     * Opens the gallery (several pictures may be picked when continuous is on).
     */
    public void choosePhoto() {
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, continuous);
            activity.startActivityForResult(intent, REQUEST_CHOOSE_PHOTO);
        } catch (Exception e) {
            report(e);
        }
    }

    /**
     * To be called from the activity's onActivityResult; results of other requests are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_TAKE_PHOTO && requestCode != REQUEST_CHOOSE_PHOTO) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == REQUEST_TAKE_PHOTO && cameraUri != null) {
                activity.getContentResolver().delete(cameraUri, null, null);
                cameraUri = null;
            }
            return;
        }
        List<Uri> uris = new ArrayList<>();
        if (requestCode == REQUEST_TAKE_PHOTO) {
            if (cameraUri != null) {
                uris.add(cameraUri);
            }
        } else if (data != null) {
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    uris.add(clipData.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        if (needCrop && uris.size() > 1) {
            uris = uris.subList(0, 1);
        }
        for (Uri uri : uris) {
            try {
                String path = process(uri);
                if (listener != null) {
                    listener.onPictureSelect(path);
                }
            } catch (Exception e) {
                report(e);
            }
        }
    }

    private void report(Exception e) {
        if (listener != null) {
            listener.throwError(e);
        } else {
            e.printStackTrace();
        }
    }

    private File pictureDir() {
        File base = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        File dir = new File(base, "pictures");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Copies the picture into the app's cache, then crops or compresses it as set.
     */
    private String process(Uri uri) throws IOException {
        File dir = pictureDir();
        long now = System.currentTimeMillis();
        File original = new File(dir, "pic_" + now + ".jpg");
        InputStream in = activity.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot read " + uri);
        }
        try (OutputStream out = new FileOutputStream(original)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            in.close();
        }
        if (needCrop) {
            File cropped = new File(dir, "crop_" + now + ".jpg");
            cropCenter(original.getAbsolutePath(), cropped, outputX, outputY);
            return cropped.getAbsolutePath();
        }
        if (isCompress) {
            File compressed = new File(dir, "cmp_" + now + ".jpg");
            if (!setImageToFile(original.getAbsolutePath(), compressed, COMPRESS_MAX_SIDE, COMPRESS_MAX_SIDE)) {
                throw new IOException("Cannot compress " + original);
            }
            return compressed.getAbsolutePath();
        }
        return original.getAbsolutePath();
    }

    private static void cropCenter(String srcPath, File dest, int outWidth, int outHeight) throws IOException {
        Bitmap src = decodeSampled(srcPath, outWidth, outHeight);
        if (src == null) {
            throw new IOException("Cannot decode " + srcPath);
        }
        float targetRatio = (float) outWidth / outHeight;
        int cropWidth = src.getWidth();
        int cropHeight = Math.round(cropWidth / targetRatio);
        if (cropHeight > src.getHeight()) {
            cropHeight = src.getHeight();
            cropWidth = Math.round(cropHeight * targetRatio);
        }
        int x = (src.getWidth() - cropWidth) / 2;
        int y = (src.getHeight() - cropHeight) / 2;
        Bitmap cut = Bitmap.createBitmap(src, x, y, cropWidth, cropHeight);
        Bitmap scaled = Bitmap.createScaledBitmap(cut, outWidth, outHeight, true);
        if (!write(scaled, dest)) {
            throw new IOException("Cannot write " + dest);
        }
    }

    /**
     * Decodes the picture at about the size needed (a power of two smaller, never below the
     * wanted size).
     */
    private static Bitmap decodeSampled(String path, float wantWidth, float wantHeight) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (bounds.outWidth / (sample * 2) >= wantWidth && bounds.outHeight / (sample * 2) >= wantHeight) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    private static boolean write(Bitmap bitmap, File dest) {
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        Bitmap.CompressFormat format = dest.getName().toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = new FileOutputStream(dest)) {
            return bitmap.compress(format, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Writes the picture at srcPath to dest, scaled down (keeping its proportions) to fit within
     * maxWidth x maxHeight; smaller pictures keep their size. PNG when dest ends in .png, JPEG
     * otherwise. False when the picture can't be read or written.
     */
    public static boolean setImageToFile(String srcPath, File dest, float maxWidth, float maxHeight) {
        if (srcPath == null || dest == null) {
            return false;
        }
        Bitmap bitmap = decodeSampled(srcPath, maxWidth, maxHeight);
        if (bitmap == null) {
            return false;
        }
        float scale = Math.min(1f, Math.min(maxWidth / bitmap.getWidth(), maxHeight / bitmap.getHeight()));
        if (scale < 1f) {
            int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
            int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        return write(bitmap, dest);
    }
}
