/*
 * Gives RecyclerView per-cell offsets so grid cells get equal gaps. The arithmetic lives in the
 * static setOffsets, which TempGridDecoration also calls with its own span count and a separate
 * vertical gap.
 */
package com.cyvetor.android.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Equal gaps of `space` px between the cells of a grid with spanCount columns (none at the outer
 * edges). spanCount must match the GridLayoutManager's.
 */
public class GridDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final int spanCount;

    public GridDecoration(int space, int spanCount) {
        this.space = space;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        setOffsets(outRect, parent.getChildAdapterPosition(view), spanCount, space, space);
    }

    /**
     * The gaps of the cell at position: horizontalSpace between columns, verticalSpace above each
     * row but the first.
     */
    static void setOffsets(Rect outRect, int position, int spanCount, int horizontalSpace, int verticalSpace) {
        // Views being removed report a negative adapter position, and no offsets are set for them
        // here.
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        // Every cell gets left+right = space*(spanCount-1)/spanCount, so all cells shrink equally;
        // e.g. space 30, spanCount 3 gives columns 0/20, 10/10 and 20/0, and adjacent cells meet
        // with 20+10 = 30.
        outRect.left = column * horizontalSpace / spanCount;
        outRect.right = horizontalSpace - (column + 1) * horizontalSpace / spanCount;
        if (position >= spanCount) {
            outRect.top = verticalSpace;
        }
    }
}
