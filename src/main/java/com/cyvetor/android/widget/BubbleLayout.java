/*
 * Draws a white rounded box with a thin grey border and an upward arrow behind the layout's
 * children. init turns fixed dp sizes into pixels once and pushes the content down by the arrow's
 * height through the top padding. onDraw rebuilds a single outline on every frame from the current
 * size by merging the box with the arrow triangle. It then fills and strokes that same outline, so
 * the border runs around the arrow without a seam.
 */
package com.cyvetor.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

/**
 * FrameLayout drawn as a speech bubble: a white rounded box with a thin grey border and a small
 * arrow on its top edge pointing up at the view above. The arrow's height is added to the top
 * padding.
 */
public class BubbleLayout extends FrameLayout {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused across frames; onDraw resets it before building the outline, so no shape from an
     * earlier frame remains.
     */
    private final Path path = new Path();
    private float arrowHeight, arrowWidth, arrowOffset, radius;

    public BubbleLayout(Context context) {
        super(context);
        init();
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Pixels per dp on this display. At 3 px per dp the arrow is 18 px high and 36 px wide,
        // the corners 12 px and the stroke 3 px.
        float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        arrowHeight = 6 * dp;
        arrowWidth = 12 * dp;
        arrowOffset = 20 * dp;
        radius = 4 * dp;
        fillPaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setColor(Color.parseColor("#DDDDDD"));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(dp);
        // A ViewGroup skips onDraw by default, so without this call the bubble would never be
        // drawn.
        setWillNotDraw(false);
        // The arrow height is cut to whole pixels and added to any top padding set in the layout,
        // so the children start below the arrow.
        setPadding(getPaddingLeft(), getPaddingTop() + (int) arrowHeight, getPaddingRight(), getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insets the box by half the stroke, because the border is centred on the path and would
        // otherwise be clipped at the view's edges.
        float half = strokePaint.getStrokeWidth() / 2;
        RectF box = new RectF(half, arrowHeight + half, getWidth() - half, getHeight() - half);
        // The arrow's left x is 20 dp in, pulled left when the box is too narrow for arrow plus
        // corner. At 3 px per dp and 80 px width, box.right is 78.5, so the limit is 78.5 - 36 -
        // 12 = 30.5 and 30.5 is used instead of 60. The max keeps the arrow from starting before
        // half the stroke.
        float arrowLeft = Math.min(arrowOffset, Math.max(half, box.right - arrowWidth - radius));
        path.reset();
        path.addRoundRect(box, radius, radius, Path.Direction.CW);
        Path arrow = new Path();
        // The base sits half a stroke below the box top so the triangle overlaps the box edge, and
        // the tip reaches the top of the drawable area.
        arrow.moveTo(arrowLeft, box.top + half);
        arrow.lineTo(arrowLeft + arrowWidth / 2, half);
        arrow.lineTo(arrowLeft + arrowWidth, box.top + half);
        arrow.close();
        // The union makes one outline, so the stroke does not draw a line across the arrow's base.
        path.op(arrow, Path.Op.UNION);
        // The fill comes first so the border lies on top of it. super.onDraw runs after both, and
        // the children are drawn after onDraw.
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        super.onDraw(canvas);
    }
}
