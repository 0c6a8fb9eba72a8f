/*
 * Produces a mirrored copy of a bitmap, leaving the source unchanged.
 */
package com.cyvetor.android.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * 图片翻转
 */
public class ImageHandler {

    /**
     * A mirrored copy of bitmap: flag 0 mirrors left to right, any other flag top to bottom.
     */
    public static Bitmap reverseBitmap(Bitmap bitmap, int flag) {
        Matrix matrix = new Matrix();
        if (flag == 0) {
            // A scale of -1 on x flips horizontally. createBitmap shifts the mapped bounds back to
            // the origin, so the copy keeps the source's size; filter true smooths it.
            matrix.postScale(-1, 1);
        } else {
            matrix.postScale(1, -1);
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
