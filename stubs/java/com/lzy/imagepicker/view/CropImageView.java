// Stand-in for ImagePicker (com.lzy.imagepicker.view.CropImageView), which no reachable registry serves.
// The app only names the crop frame shape; this picker does not crop.
package com.lzy.imagepicker.view;

public final class CropImageView {

    private CropImageView() {
    }

    public enum Style {
        RECTANGLE, CIRCLE
    }
}
