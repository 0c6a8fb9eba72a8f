/*
 * Pending items list with two row kinds. Kind 1 uses item_pending1 and shows a day count, and kind
 * 2 uses item_pending2 and shows the building name followed by the room number.
 * BaseMultiItemQuickAdapter takes each item's kind from the item itself and picks the layout
 * registered for it.
 */
package com.cyvetor.android.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvetor.android.R;
import com.cyvetor.android.bean.SigninPendingRes;

import java.util.List;

public class SinginAdapter extends BaseMultiItemQuickAdapter<SigninPendingRes.DataBean.ItemlistBean.DataListBean, BaseViewHolder> {


    public SinginAdapter(List<SigninPendingRes.DataBean.ItemlistBean.DataListBean> data) {
        super(data);
        // An item whose type has no registered layout cannot be shown, so data may only use types
        // 1 and 2.
        addItemType(1, R.layout.item_pending1);
        addItemType(2, R.layout.item_pending2);
    }

    @Override
    protected void convert(BaseViewHolder helper, SigninPendingRes.DataBean.ItemlistBean.DataListBean item) {
        // The view type is the registered item type, so each branch only sets views that exist in
        // that type's layout.
        switch (helper.getItemViewType()) {
            case 2:
                helper.setText(R.id.tv_name, item.getBuildingName() + item.getRoomNo());


                break;
            case 1:
                helper.setText(R.id.tv_day, item.getDays());
                break;
        }

    }
}
