/*
 * Full-window overlay for one guide step. The Builder fills the private fields and adds the hint
 * as an invisible child, and show() attaches the overlay to the decor view. locate(), posted
 * through locateTask once the overlay has a size, computes the target's hole in overlay
 * coordinates and positions the hint by margins. dispatchDraw then paints the dim layer, cuts the
 * hole with a CLEAR paint and draws the children on top. targetRect is the state shared by locate
 * and drawing; while it is null the mask is drawn with no hole.
 */
package com.cyvetor.android.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * New-user guide overlay: dims the whole window except a hole over the target view, shows a hint
 * view next to the target and reports a tap anywhere on the overlay to the click listener. Built
 * with {@link Builder}; show() attaches it to the activity window, hide() removes it. Views the
 * caller adds with addView (e.g. a close mark) are laid out by their RelativeLayout params.
 */
public class GuideView extends RelativeLayout {
    /** hint side (tens digit of the direction): left of, right of, above, below the target */
    public static final int LEFT = 1, RIGHT = 2, TOP = 3, BOTTOM = 4;
    /**
     * hint alignment along the target's other axis (units digit of the direction): centred on
     * it, start edges (left/top) aligned, end edges (right/bottom) aligned, or the edge nearer
     * the window's edge aligned so the hint grows toward the centre. The hint is always kept
     * inside the window.
     */
    public static final int ALIGN_CENTER = 0, ALIGN_START = 1, ALIGN_END = 2, ALIGN_OUTER = 3;
    /** highlight shape (mForm): circle around the target, or rounded rectangle */
    public static final int FORM_CIRCLE = 11, FORM_RECTANGLE = 12;

    private static final int MASK_COLOR = Color.argb(0xB3, 0, 0, 0);

    private final Activity activity;
    private View targetView;
    private int targetViewId = View.NO_ID;
    private View hintView;
    /**
     * Packed as side * 10 + align, so the default 40 means below the target and centred on it.
     */
    private int direction = BOTTOM * 10 + ALIGN_CENTER;
    private int form = FORM_RECTANGLE;

    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF targetRect;
    /**
     * Pixels per dp, used to scale the fixed padding, gap and corner radius.
     */
    private final float dp;

    private GuideView(Context context) {
        super(context);
        // callers always pass their Activity
        activity = (Activity) context;
        dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        // CLEAR zeroes the pixels it covers inside the saved layer, and that is what cuts the hole
        // through the mask.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // the overlay takes every touch, so nothing underneath is tapped
        setClickable(true);
    }

    public void show() {
        // Guarded so that repeated show() calls do not add the overlay to the decor again, which
        // would fail because a view can have only one parent.
        if (getParent() == null) {
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        setVisibility(VISIBLE);
        // An overlay that is already laid out gets no new onSizeChanged, so placement is posted
        // here. On the first attach the width is still 0 and onSizeChanged does it.
        if (getWidth() > 0) {
            post(locateTask);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // placed once the overlay has its size
        post(locateTask);
    }

    /**
     * Posted rather than called directly, so locate runs after the current layout pass, when the
     * target's position in the window is settled.
     */
    private final Runnable locateTask = new Runnable() {
        @Override
        public void run() {
            locate();
        }
    };

    public void hide() {
        // With the parent gone, a later show() adds the overlay back.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /**
     * Finds the target on screen and places the hint next to it.
     */
    private void locate() {
        // A View given to the Builder wins over an id. The id is looked up in the activity on
        // every placement, so a target created after the Builder still gets found.
        View target = targetView != null ? targetView : activity.findViewById(targetViewId);
        int w = getWidth();
        int h = getHeight();
        // Reset on each pass, so a target that is missing or not yet laid out (width 0) leaves no
        // old hole behind.
        targetRect = null;
        if (target != null && target.getWidth() > 0) {
            int[] t = new int[2];
            int[] own = new int[2];
            target.getLocationInWindow(t);
            getLocationInWindow(own);
            float pad = 4 * dp;
            // Both locations are window coordinates, so subtracting the overlay's own gives
            // overlay-local ones, padded 4dp per side; e.g. a 50x40 target at (100,200), overlay
            // at (0,0) and dp 2 gives (92,192)-(158,248).
            targetRect = new RectF(t[0] - own[0] - pad, t[1] - own[1] - pad,
                    t[0] - own[0] + target.getWidth() + pad, t[1] - own[1] + target.getHeight() + pad);
        }
        if (hintView != null) {
            // AT_MOST the overlay size lets a wrap_content hint take its natural size but no more
            // than the overlay.
            hintView.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(h, MeasureSpec.AT_MOST));
            int hw = hintView.getMeasuredWidth();
            int hh = hintView.getMeasuredHeight();
            float x;
            float y;
            // With no target found, the hint is centred in the overlay.
            if (targetRect == null) {
                x = (w - hw) / 2f;
                y = (h - hh) / 2f;
            } else {
                // Splits the packed direction, e.g. 43 gives side 4 (BOTTOM) and align 3
                // (ALIGN_OUTER). Any side other than LEFT, RIGHT or TOP places the hint below the
                // target.
                int side = direction / 10;
                int align = direction % 10;
                float gap = 8 * dp;
                if (side == LEFT || side == RIGHT) {
                    x = side == LEFT ? targetRect.left - hw - gap : targetRect.right + gap;
                    y = alignOnAxis(targetRect.top, targetRect.bottom, hh, align, h);
                } else {
                    y = side == TOP ? targetRect.top - hh - gap : targetRect.bottom + gap;
                    x = alignOnAxis(targetRect.left, targetRect.right, hw, align, w);
                }
            }
            // The cast needs the RelativeLayout params that create() gave the hint when adding it
            // as this overlay's child.
            LayoutParams lp = (LayoutParams) hintView.getLayoutParams();
            // Clamping keeps the hint inside the overlay; e.g. w 1080, hw 400 and x 900 give
            // leftMargin 680. A hint larger than the overlay makes w - hw negative, and max pins
            // it at 0.
            lp.leftMargin = (int) Math.max(0, Math.min(w - hw, x));
            lp.topMargin = (int) Math.max(0, Math.min(h - hh, y));
            hintView.setLayoutParams(lp);
            // Made visible only now, so it never shows at its unplaced spot.
            hintView.setVisibility(VISIBLE);
        }
        // Redraws so that dispatchDraw uses the new targetRect.
        invalidate();
    }

    /**
     * Returns the hint's start coordinate on the axis along the target's side. ALIGN_OUTER
     * compares the target's centre with the overlay's centre; e.g. a target spanning 900-1000 in
     * 1080 has centre 950 > 540, so the hint ends at 1000. Unknown values centre the hint.
     */
    private static float alignOnAxis(float start, float end, int size, int align, int total) {
        switch (align) {
            case ALIGN_START:
                return start;
            case ALIGN_END:
                return end - size;
            case ALIGN_OUTER:
                return (start + end) / 2 < total / 2f ? start : end - size;
            default:
                return (start + end) / 2 - size / 2f;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // saveLayer gives an offscreen buffer, so CLEAR erases only the mask drawn into it and not
        // the window below; restoreToCount composites it back.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawColor(MASK_COLOR);
        if (targetRect != null) {
            if (form == FORM_CIRCLE) {
                // The diameter is the padded rect's longer side, so for a non-square target the
                // rect's corners fall outside the circle.
                float r = Math.max(targetRect.width(), targetRect.height()) / 2;
                canvas.drawCircle(targetRect.centerX(), targetRect.centerY(), r, clearPaint);
            } else {
                canvas.drawRoundRect(targetRect, 6 * dp, 6 * dp, clearPaint);
            }
        }
        canvas.restoreToCount(layer);
        // Children (the hint and any added views) are drawn after the mask, so they show undimmed.
        super.dispatchDraw(canvas);
    }

    public static class Builder {
        private final GuideView guideView;

        public Builder(Context context) {
            guideView = new GuideView(context);
        }

        /**
         * Choosing by id drops any View set earlier. The View setter leaves the id in place, but a
         * View always takes priority in locate.
         */
        public Builder setTargetView(int viewId) {
            guideView.targetViewId = viewId;
            guideView.targetView = null;
            return this;
        }

        public Builder setTargetView(View view) {
            guideView.targetView = view;
            return this;
        }

        /**
         * The hint is attached in create(), so it has to be set before that call.
         */
        public Builder setHintView(View hintView) {
            guideView.hintView = hintView;
            return this;
        }

        /**
         * @param direction side * 10 + alignment, e.g. 43 = below the target, aligned to the
         *                  edge nearer the window's edge (see LEFT… and ALIGN_…)
         */
        public Builder setHintViewDirection(int direction) {
            guideView.direction = direction;
            return this;
        }

        /**
         * @param form FORM_CIRCLE or FORM_RECTANGLE
         */
        public Builder setmForm(int form) {
            guideView.form = form;
            return this;
        }

        /**
         * Set on the overlay itself, which covers everything, so a tap inside the hole also goes
         * to this listener and not to the target.
         */
        public Builder setOnClickListener(OnClickListener listener) {
            guideView.setOnClickListener(listener);
            return this;
        }

        public GuideView create() {
            // Only a hint without a parent is added, with the RelativeLayout params that locate
            // relies on.
            if (guideView.hintView != null && guideView.hintView.getParent() == null) {
                // shown once placed next to the target
                guideView.hintView.setVisibility(INVISIBLE);
                guideView.addView(guideView.hintView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
            return guideView;
        }
    }
}
