// Stand-in for ImagePicker (com.lzy.imagepicker.loader.ImageLoader), which no reachable registry serves:
// how the picker shows an image file in an ImageView (the app gives its own implementation).
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
