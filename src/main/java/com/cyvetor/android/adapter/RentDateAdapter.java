/*
 * Lists billing periods as "start~end", each with an indicator that follows the bean's own
 * isSelect flag. Selection is stored in the beans, so callers toggle the flag on the item and
 * refresh the row.
 */
package com.cyvetor.android.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvetor.android.R;
import com.cyvetor.android.bean.RentTempRes;

import java.util.List;

public class RentDateAdapter extends BaseQuickAdapter<RentTempRes.DataBean.BillPeriodListBean, BaseViewHolder> {

    public RentDateAdapter(int layoutResId, List<RentTempRes.DataBean.BillPeriodListBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, RentTempRes.DataBean.BillPeriodListBean item) {
        helper.setText(R.id.tv_startEnd, item.getBillStartDate() + "~" + item.getBillEndDate());
        ImageView cb_date = helper.getView(R.id.cb_date);
        // Selected state, rather than an image swap, drives the indicator, so the drawable must
        // react to the selected state.
        cb_date.setSelected(item.isSelect());
    }
}
