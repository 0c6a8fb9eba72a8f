/*
 * Binds tree rows for a ListView through TreeListViewAdapter. For each visible Node it fills a
 * reused three-TextView row with an expand marker, the node name and one figure taken from the
 * node's bean.
 */
package com.cyvetor.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvetor.android.bean.ContractLeversRes;
import com.cyvetor.android.test.treelist.Node;
import com.cyvetor.android.test.treelist.TreeListViewAdapter;

import java.util.List;

/**
 * Building / floor / room tree of the contract lists. Each row shows an expand arrow (groups), the
 * node name and, from its ContractLeversRes.Item, the count (groups) or planned rent (rooms).
 */
public class HistroryAllAdapter extends TreeListViewAdapter {

    public HistroryAllAdapter(ListView tree, Context context, List<Node> datas, int defaultExpandLevel) {
        super(tree, context, datas, defaultExpandLevel);
    }

    @Override
    public View getConvertView(Node node, int position, View convertView, ViewGroup parent) {
        // A row is created only when none is recycled, and every row is assumed to be a
        // LinearLayout whose first three children are TextViews.
        if (convertView == null) {
            convertView = createRow();
        }
        LinearLayout row = (LinearLayout) convertView;
        TextView arrow = (TextView) row.getChildAt(0);
        TextView name = (TextView) row.getChildAt(1);
        TextView info = (TextView) row.getChildAt(2);
        // All three texts are set on every bind, so a recycled row never keeps the previous node's
        // values.
        arrow.setText(node.isLeaf() ? "" : (node.isExpand() ? "▾" : "▸"));
        name.setText(node.getName());
        String text = "";
        if (node.bean instanceof ContractLeversRes.Item) {
            ContractLeversRes.Item item = (ContractLeversRes.Item) node.bean;
            // Leaves prefer planRent, while groups and leaves with an empty planRent fall back to
            // num. Example: a room with planRent "1500" shows 1500, and a floor shows its num.
            text = node.isLeaf() && !TextUtils.isEmpty(item.getPlanRent()) ? item.getPlanRent() : item.getNum();
        }
        // A bean of another type, or a null value, leaves the info text blank.
        info.setText(text == null ? "" : text);
        return convertView;
    }
}
