package com.cyvetor.android.utils.imagepicker;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyvetor.android.BaseApplication;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

/**
 * 图片选择器的图片加载器（本地文件，经由 Glide 加载）。
 */
public class PicassoImageLoader implements ImageLoader {

    /**
     * Grid thumbnail: the file scaled to fit within width x height.
     */
    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity).load(Uri.fromFile(new File(path)))
                .apply(new RequestOptions().override(width, height).centerInside())
                .into(imageView);
    }

    /**
     * Full preview: the file at the view's size.
     */
    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity).load(Uri.fromFile(new File(path))).into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        Glide.get(BaseApplication.getInstance()).clearMemory();
    }
}
