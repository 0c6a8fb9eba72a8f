// Stand-in for SmartPopupWindow (com.gavin.com.smartpopupwindow.SmartPopupWindow), which no reachable
// registry serves. Written from the app's calls: a PopupWindow around the given view, dismissed by a touch
// outside, shown next to an anchor view. While it shows, the activity window takes the alpha given to
// setAlpha (1.0 = unchanged).
package com.gavin.com.smartpopupwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class SmartPopupWindow extends PopupWindow {

    /** Vertical positions for showAtAnchorView: over the anchor's centre, above it, below it. */
    public static final int VERTICAL_CENTER = 0, VERTICAL_ABOVE = 1, VERTICAL_BELOW = 2;
    /** Horizontal position for showAtAnchorView: centred on the anchor. */
    public static final int HORIZONTAL_CENTER = 0;

    private final Activity activity;
    private float alpha = 1.0f;

    private SmartPopupWindow(Activity activity, View contentView, int width, int height) {
        super(contentView, width, height, true);
        this.activity = activity;
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
    }

    /**
     * Shows the popup next to the anchor: vertPos VERTICAL_ABOVE / VERTICAL_BELOW puts it above / below the
     * anchor, VERTICAL_CENTER over the anchor's middle; horizontally it is centred on the anchor.
     */
    public void showAtAnchorView(View anchor, int vertPos, int horizPos) {
        View content = getContentView();
        content.measure(makeSpec(getWidth()), makeSpec(getHeight()));
        int w = content.getMeasuredWidth();
        int h = content.getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int x = location[0] + (anchor.getWidth() - w) / 2;
        int y;
        if (vertPos == VERTICAL_ABOVE) {
            y = location[1] - h;
        } else if (vertPos == VERTICAL_BELOW) {
            y = location[1] + anchor.getHeight();
        } else {
            y = location[1] + (anchor.getHeight() - h) / 2;
        }
        setWindowAlpha(alpha);
        showAtLocation(anchor, Gravity.NO_GRAVITY, Math.max(0, x), Math.max(0, y));
    }

    private static int makeSpec(int size) {
        return size == ViewGroup.LayoutParams.WRAP_CONTENT || size == ViewGroup.LayoutParams.MATCH_PARENT
                ? View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                : View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
    }

    private void setWindowAlpha(float value) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = value;
        activity.getWindow().setAttributes(params);
    }

    public static class Builder {

        private final Activity activity;
        private final View contentView;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private float alpha = 1.0f;

        private Builder(Activity activity, View contentView) {
            this.activity = activity;
            this.contentView = contentView;
        }

        public static Builder build(Activity activity, View contentView) {
            return new Builder(activity, contentView);
        }

        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setAlpha(float alpha) {
            this.alpha = alpha;
            return this;
        }

        public SmartPopupWindow createPopupWindow() {
            SmartPopupWindow window = new SmartPopupWindow(activity, contentView, width, height);
            window.alpha = alpha;
            return window;
        }
    }
}
