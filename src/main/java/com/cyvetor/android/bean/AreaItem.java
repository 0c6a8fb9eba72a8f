/*
 * Leaf row of a selectable tree list that shows one room's number. It spans a full grid row and
 * adds a one-pixel bottom gap. After the superclass click handling, it keeps its checkbox in step
 * with the parent group's selection.
 */
package com.cyvetor.android.bean;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyvetor.android.R;
import com.cyvetor.android.adapter.ViewHoldert;
import com.cyvetor.android.item.TreeItem;
import com.cyvetor.android.item.TreeItemGroup;

public class AreaItem extends TreeItem<testBean.BuildingListBean.FloorListBean.RoomListBean> {

    @Override
    public int getLayoutId() {
        return R.layout.item_three;
    }

    @Override
    public void onBindViewHolder(ViewHoldert holder) {
        holder.setText(R.id.tv_content, data.getRoomNo());
    }

    @Override
    public int getSpanSize(int maxSpan) {
        // Returning the whole span count puts each room on a row of its own, whatever the grid's
        // column count.
        return maxSpan;
    }

    @Override
    public void getItemOffsets(Rect outRect, RecyclerView.LayoutParams params, int position) {//添加特有的偏移量
        super.getItemOffsets(outRect, params, position);
        // Set after the superclass call, so this one-pixel bottom offset replaces any bottom value
        // the superclass chose and leaves a thin divider gap.
        outRect.bottom = 1;
    }

    @Override
    public void onClick(final ViewHoldert viewHolder) {//调用父类的选中处理方法
        // The superclass selection handling runs first; the listener added below only refreshes
        // the checkbox from the parent's selection list.
        super.onClick(viewHolder);
        viewHolder.setOnClickListener(R.id.cb_three, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TreeItemGroup parentItem = getParentItem();
                if (parentItem instanceof CountyItemParent) {
                    // The box is ticked only when the parent is a CountyItemParent whose selected
                    // items contain this row; with any other parent the box is left as it was.
                    viewHolder.setChecked(R.id.cb_three, ((CountyItemParent) parentItem).getSelectItems().contains(AreaItem.this));
                }
            }
        });
    }
}
