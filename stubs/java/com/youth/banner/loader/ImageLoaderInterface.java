// Stand-in for the banner library 1.4.x (com.youth.banner.loader.ImageLoaderInterface), which no reachable
// registry serves: how a Banner makes a page view and shows one of its images in it.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View> extends Serializable {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
