/*
 * Builds a 48dp row of four children in code: a back ImageView at the left, a centred title
 * TextView, and a right TextView and ImageView in the same spot at the right edge. All four are
 * pinned to the top, so extra height from padding goes above them. Setters show and wire the
 * buttons, and the two right setters hide each other, so only one right button shows. On attach, a
 * bar that is its parent's first child adds the status bar height to its top padding, once.
 */
package com.cyvetor.android.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvetor.android.R;
import com.cyvetor.android.utils.ScreenDetailUtil;

/**
 * Title bar built in code: back button on the left, centred title, and a text or image button on
 * the right. The left and right buttons stay hidden until a setter shows them. The bar's own
 * background comes from the layout unless setBgColor/setBgDrawable is called.
 */
public class TitleView extends RelativeLayout {
    private ImageView leftBtn;
    private TextView titleTxt;
    private TextView rightTxt;
    private ImageView rightImg;
    private boolean belowStatusBar;

    public TitleView(Context context) {
        super(context);
        initView(context);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        // a title the layout gives (android:title)
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.title});
        titleTxt.setText(a.getText(0));
        a.recycle();
    }

    private void initView(Context context) {
        // Truncated to whole pixels per dp before any multiplying; e.g. density 2.75 gives 2, so
        // 48 * dp is 96 px.
        int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        setMinimumHeight(48 * dp);

        leftBtn = new ImageView(context);
        leftBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        leftBtn.setPadding(12 * dp, 12 * dp, 12 * dp, 12 * dp);
        leftBtn.setVisibility(GONE);
        // A 48dp square touch area with 12dp padding leaves 24dp for the icon, scaled to fit by
        // CENTER_INSIDE.
        LayoutParams lpLeft = new LayoutParams(48 * dp, 48 * dp);
        lpLeft.addRule(ALIGN_PARENT_LEFT);
        lpLeft.addRule(ALIGN_PARENT_TOP);
        addView(leftBtn, lpLeft);

        titleTxt = new TextView(context);
        titleTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleTxt.setTextColor(Color.parseColor("#333333"));
        titleTxt.setSingleLine(true);
        titleTxt.setEllipsize(TextUtils.TruncateAt.END);
        titleTxt.setGravity(Gravity.CENTER);
        LayoutParams lpTitle = new LayoutParams(LayoutParams.WRAP_CONTENT, 48 * dp);
        lpTitle.addRule(CENTER_HORIZONTAL);
        lpTitle.addRule(ALIGN_PARENT_TOP);
        // With CENTER_HORIZONTAL, the 64dp margins keep a long title clear of the 48dp buttons;
        // the single line is ellipsized at the end instead of overlapping them.
        lpTitle.leftMargin = 64 * dp;
        lpTitle.rightMargin = 64 * dp;
        addView(titleTxt, lpTitle);

        rightTxt = new TextView(context);
        rightTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightTxt.setTextColor(Color.parseColor("#333333"));
        rightTxt.setGravity(Gravity.CENTER);
        rightTxt.setPadding(15 * dp, 0, 15 * dp, 0);
        rightTxt.setVisibility(GONE);
        LayoutParams lpRightTxt = new LayoutParams(LayoutParams.WRAP_CONTENT, 48 * dp);
        // Shares the right-edge position with rightImg, so the setters make sure only one of the
        // two is visible.
        lpRightTxt.addRule(ALIGN_PARENT_RIGHT);
        lpRightTxt.addRule(ALIGN_PARENT_TOP);
        addView(rightTxt, lpRightTxt);

        rightImg = new ImageView(context);
        rightImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        rightImg.setPadding(12 * dp, 12 * dp, 12 * dp, 12 * dp);
        rightImg.setVisibility(GONE);
        LayoutParams lpRightImg = new LayoutParams(48 * dp, 48 * dp);
        lpRightImg.addRule(ALIGN_PARENT_RIGHT);
        lpRightImg.addRule(ALIGN_PARENT_TOP);
        addView(rightImg, lpRightImg);
    }

    /**
     * The base activities make the status bar translucent, so a bar that starts its layout (no
     * status-bar spacer above it, as the main tabs have) moves its 48dp row below the status bar.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // belowStatusBar makes this one-shot; without it, each new attach of the same view would
        // add the status bar height again.
        if (!belowStatusBar && getParent() instanceof ViewGroup && ((ViewGroup) getParent()).indexOfChild(this) == 0) {
            belowStatusBar = true;
            int top = ScreenDetailUtil.getStatusBarHeight(getContext());
            // Added to the existing top padding rather than replacing it, so padding from the
            // layout is kept.
            setPadding(getPaddingLeft(), getPaddingTop() + top, getPaddingRight(), getPaddingBottom());
            // A fixed layout height grows by the same amount, so the 48dp row is not squeezed.
            // match_parent and wrap_content are negative constants and stay as they are.
            if (getLayoutParams() != null && getLayoutParams().height > 0) {
                getLayoutParams().height += top;
            }
        }
    }

    public void setTitle(String title) {
        titleTxt.setText(title);
    }

    public void setTitle(int resId) {
        titleTxt.setText(resId);
    }

    /**
     * @param colorRes colour resource id
     */
    public void setTitleColor(int colorRes) {
        titleTxt.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    /**
     * Shows the default back arrow; a tap finishes the hosting activity.
     */
    public void setLeftBtnImg() {
        setLeftBtnImg(R.drawable.arrow_common_left);
    }

    /**
     * Shows the back button with this image; a tap finishes the hosting activity.
     */
    public void setLeftBtnImg(int resId) {
        setLeftBtnImg(resId, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an Activity can be finished; with any other context the tap does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    /**
     * Replaces what the back button does, keeping its current image (the default arrow if none).
     */
    public void setLeftBtnImg(OnClickListener listener) {
        // getDrawable is null only while no image has been set, so only then is the default arrow
        // applied.
        if (leftBtn.getDrawable() == null) {
            leftBtn.setImageResource(R.drawable.arrow_common_left);
        }
        leftBtn.setVisibility(VISIBLE);
        leftBtn.setOnClickListener(listener);
    }

    public void setLeftBtnImg(int resId, OnClickListener listener) {
        leftBtn.setImageResource(resId);
        leftBtn.setVisibility(VISIBLE);
        leftBtn.setOnClickListener(listener);
    }

    /**
     * Shows a right text button; its listener, if any was set before, is kept.
     */
    public void setRightBtnTxt(String text) {
        // Hiding the image keeps the two right buttons, which share one spot, from overlapping.
        rightImg.setVisibility(GONE);
        rightTxt.setText(text);
        rightTxt.setVisibility(VISIBLE);
    }

    public void setRightBtnTxt(String text, OnClickListener listener) {
        setRightBtnTxt(text);
        rightTxt.setOnClickListener(listener);
    }

    /**
     * @param colorRes colour resource id
     */
    public void setRightBtnTxtColor(int colorRes) {
        rightTxt.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    /**
     * Hides the text button; this listener replaces any earlier one on the image.
     */
    public void setRightBtnImg(int resId, OnClickListener listener) {
        rightTxt.setVisibility(GONE);
        rightImg.setImageResource(resId);
        rightImg.setVisibility(VISIBLE);
        rightImg.setOnClickListener(listener);
    }

    /**
     * @param color colour value (not a resource id)
     */
    public void setBgColor(int color) {
        setBackgroundColor(color);
    }

    /**
     * @param resId drawable resource id
     */
    public void setBgDrawable(int resId) {
        setBackgroundResource(resId);
    }
}
