// Stand-in for the Umeng share SDK (com.umeng.socialize.media.UMImage), which no reachable registry serves:
// keeps the image resource it was given.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public final int resId;

    /**
     * The context goes unused and only the resource id is kept, whereas the Umeng SDK's UMImage
     * reads the image from that resource.
     */
    public UMImage(Context context, int resId) {
        this.resId = resId;
    }
}
