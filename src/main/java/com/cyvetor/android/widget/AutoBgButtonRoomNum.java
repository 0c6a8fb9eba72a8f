package com.cyvetor.android.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The previous/next room buttons of the meter screen; same press feedback as AutoBgButton.
 */
public class AutoBgButtonRoomNum extends AutoBgButton {

    public AutoBgButtonRoomNum(Context context) {
        super(context);
    }

    public AutoBgButtonRoomNum(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
