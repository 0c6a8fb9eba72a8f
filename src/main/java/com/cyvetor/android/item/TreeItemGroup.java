/*
 * Tree node that owns a list of child items. The list is rebuilt from the data by the subclass's
 * initChildList every time setData is called.
 */
package com.cyvetor.android.item;

import java.util.ArrayList;
import java.util.List;

/**
 * A tree row with children, built from its data by initChildList when the data is set.
 */
public abstract class TreeItemGroup<D> extends TreeItem<D> {
    private List<TreeItem> childs = new ArrayList<TreeItem>();

    @Override
    public void setData(D data) {
        super.setData(data);
        List<TreeItem> list = initChildList(data);
        // A null from initChildList becomes an empty list, so getChilds never returns null. Old
        // children are replaced, not merged, and their parent links are not set here.
        childs = list == null ? new ArrayList<TreeItem>() : list;
    }

    public List<TreeItem> getChilds() {
        return childs;
    }

    protected abstract List<TreeItem> initChildList(D data);
}
