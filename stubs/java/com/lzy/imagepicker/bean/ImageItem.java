// Stand-in for ImagePicker (com.lzy.imagepicker.bean.ImageItem), which no reachable registry serves: one
// picked image, as returned by ImageGridActivity.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {

    /** Absolute file path of the image. */
    public String path;
    /** File name, with its extension. */
    public String name;
    /** e.g. "image/jpeg". */
    public String mimeType;
}
