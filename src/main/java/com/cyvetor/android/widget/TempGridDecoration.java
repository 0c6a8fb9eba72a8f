/*
 * Reads the span count from the RecyclerView's GridLayoutManager on every offset call and passes
 * it, with separate horizontal and vertical gaps, to GridDecoration.setOffsets. A change of span
 * count therefore needs no new decoration.
 */
package com.cyvetor.android.widget;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Grid gaps for the contract template tiles: horizontalSpace px between columns and verticalSpace
 * px between rows, none at the outer edges. The column count is read from the GridLayoutManager.
 */
public class TempGridDecoration extends RecyclerView.ItemDecoration {
    private final int horizontalSpace;
    private final int verticalSpace;

    public TempGridDecoration(int horizontalSpace, int verticalSpace) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any other layout manager counts as one column. That gives no side offsets and a vertical
        // gap above every item but the first.
        int spanCount = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        GridDecoration.setOffsets(outRect, parent.getChildAdapterPosition(view), spanCount, horizontalSpace, verticalSpace);
    }
}
