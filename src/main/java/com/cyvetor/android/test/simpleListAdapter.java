package com.cyvetor.android.test;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvetor.android.test.treelist.Node;
import com.cyvetor.android.test.treelist.TreeListViewAdapter;
import com.cyvetor.android.utils.PreferencesUtil;

import java.util.List;

/**
 * Building / floor / room tree with a check box per row, for choosing the rooms a manager may
 * handle. Nodes whose confirm flag is "1" start checked. Ticking a box sets the node and its whole
 * subtree and stores "managerClickFlag" = "1", which tells the screen to send the on-screen
 * selection.
 */
public class simpleListAdapter extends TreeListViewAdapter {

    public simpleListAdapter(ListView tree, Context context, List<Node> datas, int defaultExpandLevel) {
        super(tree, context, datas, defaultExpandLevel);
        for (Node node : mAllNodes) {
            if ("1".equals(node.getConfirm())) {
                node.setChecked(true);
            }
        }
    }

    @Override
    public View getConvertView(final Node node, int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LinearLayout row = createRow();
            row.removeViewAt(2);
            CheckBox cb = new CheckBox(mContext);
            // not focusable, so the row itself still gets item clicks
            cb.setFocusable(false);
            row.addView(cb);
            convertView = row;
        }
        LinearLayout row = (LinearLayout) convertView;
        ((TextView) row.getChildAt(0)).setText(node.isLeaf() ? "" : (node.isExpand() ? "▾" : "▸"));
        ((TextView) row.getChildAt(1)).setText(node.getName());
        CheckBox cb = (CheckBox) row.getChildAt(2);
        cb.setOnCheckedChangeListener(null);
        cb.setChecked(node.isChecked());
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setChecked(node, isChecked);
                PreferencesUtil.put("managerClickFlag", "1");
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    private void setChecked(Node node, boolean checked) {
        node.setChecked(checked);
        for (Object child : node.getChildren()) {
            setChecked((Node) child, checked);
        }
    }
}
