/*
 * Group node that keeps a list of its selected children. The list changes when one item is toggled
 * or when all items are selected or cleared.
 */
package com.cyvetor.android.item;

import java.util.ArrayList;
import java.util.List;

/**
 * A group whose children can be selected; the selection is kept here.
 */
public abstract class TreeSelectItemGroup<D> extends TreeItemGroup<D> {
    private final List<TreeItem> selectItems = new ArrayList<TreeItem>();

    public List<TreeItem> getSelectItems() {
        return selectItems;
    }

    /**
     * True when every child is selected (and there is at least one).
     */
    public boolean isSelectAll() {
        // Example: with three children and two selected, this is false. With no children it is
        // false, even though the empty selection contains them all.
        return !getChilds().isEmpty() && selectItems.containsAll(getChilds());
    }

    public void selectAll(boolean select) {
        // Clearing first means selectAll(true) never adds an entry that is already selected.
        selectItems.clear();
        if (select) {
            selectItems.addAll(getChilds());
        }
    }

    /**
     * Toggles one child in the selection.
     */
    public void selectItem(TreeItem item) {
        // remove returns true when the item was present, so a selected item is dropped and an
        // unselected one is added. The selection is not reset when setData rebuilds the children.
        if (!selectItems.remove(item)) {
            selectItems.add(item);
        }
    }
}
