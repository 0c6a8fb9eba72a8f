/*
 * Binds one contract history entry per row: the contract validity period, the tenant name with a
 * label, and the change cause.
 */
package com.cyvetor.android.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvetor.android.R;
import com.cyvetor.android.bean.ContractRoomHistoryRes;
import com.cyvetor.android.utils.LogUtil;

import java.util.List;

public class ContractRoomHistoryAdapter extends BaseQuickAdapter<ContractRoomHistoryRes.DataBean.EleContractListBean, BaseViewHolder> {

    public ContractRoomHistoryAdapter(int layoutResId, List<ContractRoomHistoryRes.DataBean.EleContractListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContractRoomHistoryRes.DataBean.EleContractListBean item) {
        // Logs the layout position on every bind.
        LogUtil.d("測試=====" + helper.getLayoutPosition());
        TextView tv_date = helper.getView(R.id.tv_date);
        // A start A and an end B are shown as "合同有效期：A～B". The dates are used exactly as received.
        tv_date.setText("合同有效期：" + item.getStaDate() + "～" + item.getEndDate());

        helper.setText(R.id.tv_name, "租客:" + item.getPersonName());

        helper.setText(R.id.tv_bencase, item.getChangeCause());
    }


}
