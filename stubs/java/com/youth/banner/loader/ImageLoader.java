// Stand-in for the banner library 1.4.x (com.youth.banner.loader.ImageLoader), which no reachable registry
// serves: a loader whose pages are plain ImageViews; subclasses load the image into them.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    @Override
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        // Center-crop is fixed here, while the library's Banner takes the scale type from a layout
        // attribute.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
