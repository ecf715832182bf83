package com.fenlevex.winhome.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.fenlevex.winhome.constants.FenlevexConstant;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Files on the external storage: app folders, text files, saved images and download names.
 */
public class FileUtils {

    private static final String TAG = FileUtils.class.getSimpleName();

    public static boolean isSDCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Creates each folder that does not exist yet.
     */
    public static void makeDirs(String[] dirs) {
        for (String dir : dirs) {
            File file = new File(dir);
            if (!file.exists() && !file.mkdirs()) {
                Log.e(TAG, "makeDirs failed: " + dir);
            }
        }
    }

    /**
     * The whole file as UTF-8 text, lines joined with '\n'; null when it can't be read.
     */
    public static String readStringFromFile(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return sb.toString();
    }

    /**
     * Writes the text as UTF-8, replacing what the file held. False when the write fails.
     */
    public static boolean writeString2File(String path, String content) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, false), StandardCharsets.UTF_8)) {
            writer.write(content == null ? "" : content);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The file name at the end of a download URL, without its query or fragment.
     */
    public static String getDownloadFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String name = url;
        int cut = name.indexOf('?');
        if (cut >= 0) {
            name = name.substring(0, cut);
        }
        cut = name.indexOf('#');
        if (cut >= 0) {
            name = name.substring(0, cut);
        }
        return name.substring(name.lastIndexOf('/') + 1);
    }

    /**
     * Stores an image (an http(s) URL or a local file path) as a file in the app's picture folder
     * and returns it; null when it can't be fetched or written. A URL is downloaded, so call it
     * off the main thread.
     */
    public static File saveImageToSdCard(Context context, String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return null;
        }
        File dir = new File(FenlevexConstant.APP_SCREENSHOT);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        String name = getDownloadFileName(imagePath);
        if (TextUtils.isEmpty(name)) {
            name = UUID.randomUUID() + ".jpg";
        }
        File dest = new File(dir, name);
        InputStream in = null;
        HttpURLConnection connection = null;
        try {
            if (imagePath.startsWith("http://") || imagePath.startsWith("https://")) {
                connection = (HttpURLConnection) new URL(imagePath).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                in = connection.getInputStream();
            } else {
                File src = new File(imagePath);
                if (!src.exists()) {
                    return null;
                }
                if (src.getCanonicalPath().equals(dest.getCanonicalPath())) {
                    return src;
                }
                in = new FileInputStream(src);
            }
            try (OutputStream out = new FileOutputStream(dest)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
            return dest;
        } catch (IOException e) {
            e.printStackTrace();
            dest.delete();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Saves the bitmap as a PNG in the app's picture folder and returns its path; null when the
     * bitmap is missing or the write fails.
     */
    public static String saveImageToSdCard(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File dir = new File(FenlevexConstant.APP_SCREENSHOT);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File dest = new File(dir, "screenshot" + System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(dest)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                return null;
            }
            return dest.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A content:// Uri for an image file, so other apps may read it: the media store row of the
     * file, or a new media store image holding a copy of it when the store does not know it.
     */
    public static Uri UrigetImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (!imageFile.exists()) {
            return null;
        }
        // The file is not in the media store yet: add it as a new image with the file's bytes.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, imageFile.getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, filePath.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return null;
        }
        try (InputStream in = new FileInputStream(imageFile);
             OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            if (out == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return uri;
    }
}
