/*
 * Expandable tree row for one floor bean, whose children are AreaItem rows built from the floor's
 * room list. initChildList keeps the floor bean and passes its rooms to ItemHelperFactory with
 * this group as parent. onBindViewHolder shows the floor name and a checkbox tied to the group's
 * select-all state.
 */
package com.cyvetor.android.bean;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyvetor.android.R;
import com.cyvetor.android.adapter.ViewHoldert;
import com.cyvetor.android.factory.ItemHelperFactory;
import com.cyvetor.android.item.TreeItem;
import com.cyvetor.android.item.TreeSelectItemGroup;

import java.util.List;

public class CountyItemParent extends TreeSelectItemGroup<testBean.BuildingListBean.FloorListBean> {
    testBean.BuildingListBean.FloorListBean cityBean;

    @Override
    public List<TreeItem> initChildList(testBean.BuildingListBean.FloorListBean data) {
        cityBean = data;
        return ItemHelperFactory.createTreeItemList(data.getRoomList(), AreaItem.class, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_two;
    }

    @Override
    public void onBindViewHolder(final ViewHoldert holder) {
        holder.setText(R.id.tv_content, data.getFloorName());
        holder.setChecked(R.id.cb_two, isSelectAll());
        holder.setOnClickListener(R.id.cb_two, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the whole group's selection, then reads the state back, so the box shows
                // what selectAll actually produced rather than an assumed new value.
                selectAll(!isSelectAll());
                holder.setChecked(R.id.cb_two, isSelectAll());
            }
        });
    }

    @Override
    public void onClick(final ViewHoldert viewHolder) {
        super.onClick(viewHolder);
        // A row tap only expands or collapses. The checkbox listener set in onBindViewHolder
        // toggles the selection and mirrors the new state.
    }

    @Override
    public void getItemOffsets(Rect outRect, RecyclerView.LayoutParams params, int itemPosition) {
        super.getItemOffsets(outRect, params, itemPosition);
        // After the parent's offsets are applied, sets a 1-pixel gap below each floor row.
        outRect.bottom = 1;
    }
}
