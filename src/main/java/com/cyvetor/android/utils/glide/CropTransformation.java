package com.cyvetor.android.utils.glide;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * 按 CropType 裁剪图片，CIRCLE 为居中裁成圆形（圆外透明）。
 */
public class CropTransformation extends BitmapTransformation {

    private static final String ID = "com.cyvetor.android.utils.glide.CropTransformation.";

    public enum CropType {
        CIRCLE
    }

    private final CropType cropType;

    public CropTransformation(CropType cropType) {
        this.cropType = cropType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // CIRCLE is the only crop type.
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CropTransformation && ((CropTransformation) o).cropType == cropType;
    }

    @Override
    public int hashCode() {
        return (ID + cropType).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + cropType).getBytes(Charset.forName("UTF-8")));
    }
}
