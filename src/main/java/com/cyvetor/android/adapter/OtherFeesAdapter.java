/*
 * Read-only list of room-detail fees, with each row showing the fee name and its amount formatted
 * by FormatNum plus a per-month unit suffix.
 */
package com.cyvetor.android.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvetor.android.R;
import com.cyvetor.android.bean.RoomDetailRes;
import com.cyvetor.android.utils.FormatNum;

import java.util.List;

public class OtherFeesAdapter extends BaseQuickAdapter<RoomDetailRes.DataBean.FeesBean, BaseViewHolder> {

    public OtherFeesAdapter(int layoutResId, List<RoomDetailRes.DataBean.FeesBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, RoomDetailRes.DataBean.FeesBean item) {
        helper.setText(R.id.tv_fee_name, item.getFeeName());
        // The unit suffix is appended after formatting, so the amount is formatted on its own.
        helper.setText(R.id.tv_feeAmt, FormatNum.format(item.getFeeAmt()) + "元/月");
    }
}
