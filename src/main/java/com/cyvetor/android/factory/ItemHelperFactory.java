/*
 * Turns a list of beans into tree items by reflection, keeping the list order and giving each item
 * its bean and the same parent group.
 */
package com.cyvetor.android.factory;

import com.cyvetor.android.item.TreeItem;
import com.cyvetor.android.item.TreeItemGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds tree rows from beans.
 */
public class ItemHelperFactory {

    /**
     * One item of class iClass per bean, each holding its bean and treeParentItem as parent.
     */
    @SuppressWarnings("unchecked")
    public static List<TreeItem> createTreeItemList(List<?> list, Class<? extends TreeItem> iClass, TreeItemGroup treeParentItem) {
        List<TreeItem> items = new ArrayList<TreeItem>();
        // Null input gives an empty, modifiable list instead of null.
        if (list == null) {
            return items;
        }
        for (Object bean : list) {
            try {
                // iClass needs an accessible no-argument constructor. Otherwise the first bean
                // aborts the whole call with a RuntimeException, and no partial list is returned.
                TreeItem item = iClass.newInstance();
                // Each bean is passed through as-is, so a null entry in the list produces an item
                // whose data is null.
                item.setData(bean);
                item.setParentItem(treeParentItem);
                items.add(item);
            } catch (InstantiationException e) {
                throw new RuntimeException(e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return items;
    }
}
