/*
 * Base for one node of a tree shown in a RecyclerView. Subclasses supply the row layout and bind
 * their data to a ViewHoldert; the base keeps the data and a link to the enclosing group. Grid
 * span and item offsets have whole-row and no-op defaults that subclasses may override. A click on
 * an item inside a TreeSelectItemGroup toggles the item in that group's selection.
 */
package com.cyvetor.android.item;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;

import com.cyvetor.android.adapter.ViewHoldert;

/**
 * One row of the tree RecyclerView: holds its data and its parent group.
 */
public abstract class TreeItem<D> {
    protected D data;
    /**
     * Null for a top-level item. It is set only through setParentItem, which the click handling
     * below relies on.
     */
    private TreeItemGroup parentItem;

    public D getData() {
        return data;
    }

    public void setData(D data) {
        this.data = data;
    }

    public TreeItemGroup getParentItem() {
        return parentItem;
    }

    public void setParentItem(TreeItemGroup parentItem) {
        this.parentItem = parentItem;
    }

    public abstract int getLayoutId();

    public abstract void onBindViewHolder(ViewHoldert holder);

    /**
     * Columns this row spans in a grid; the whole row by default.
     */
    public int getSpanSize(int maxSpan) {
        return maxSpan;
    }

    /**
     * Extra offsets of this row; none by default.
     */
    public void getItemOffsets(Rect outRect, RecyclerView.LayoutParams params, int position) {
    }

    /**
     * A click selects or deselects this item in its parent when the parent is a select group.
     */
    public void onClick(ViewHoldert viewHolder) {
        // instanceof is false for a null parent, so a click on a top-level item does nothing.
        if (parentItem instanceof TreeSelectItemGroup) {
            ((TreeSelectItemGroup) parentItem).selectItem(this);
        }
    }
}
