/*
 * Stand-alone helpers for images. They compress a bitmap to JPEG under a size budget, decode
 * bytes, resolve a uri to a file through MediaStore, and copy a file. Failures are reported by
 * returning null or doing nothing, and I/O errors are only printed.
 */
package com.cyvetor.android.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片压缩、转换与复制
 */
public class ImagesUtil {

    /**
     * bitmap as JPEG bytes, lowering the quality in steps of 10 until it fits in maxKb kilobytes
     * (or the quality reaches 10).
     */
    public static byte[] compressImage(Bitmap bitmap, int maxKb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // The size uses integer division, so 1023 bytes count as 0 KB and the result can be up to
        // 1 KB over maxKb. The loop also stops at quality 10 even if the data is still larger.
        // With maxKb 100 and 250 KB at first, it re-encodes at 90, 80 and so on until the size
        // fits.
        while (out.size() / 1024 > maxKb && quality > 10) {
            // reset empties the stream, so each attempt starts fresh instead of appending to the
            // previous output.
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }

    /**
     * Decodes image bytes; null when bytes is null or empty.
     */
    public static Bitmap getPicFromBytes(byte[] bytes, BitmapFactory.Options opts) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        // BitmapFactory also returns null when the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
    }

    /**
     * The file behind a file:// or media content:// uri; null when it cannot be resolved.
     */
    public static File getFileFromMediaUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            // For a file uri the path is the file's absolute path.
            return new File(uri.getPath());
        }
        // For media store entries, the DATA column holds the file's path on disk.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null) {
                    return new File(path);
                }
            }
        } finally {
            // Runs on every path, including the return from inside the try.
            cursor.close();
        }
        return null;
    }

    /**
     * Copies source to the path target, creating its directory.
     */
    public static void copyDbFile(File source, String target) {
        if (source == null || !source.exists()) {
            return;
        }
        File targetFile = new File(target);
        // A bare file name has no parent, so there is no directory to create.
        if (targetFile.getParentFile() != null) {
            targetFile.getParentFile().mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(targetFile);
            // Copies in 8 KB chunks and writes only len bytes, because the last read usually fills
            // the buffer only partly; an existing target is overwritten.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed even when opening one of them failed, since close skips
            // null.
            close(in);
            close(out);
        }
    }

    private static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
