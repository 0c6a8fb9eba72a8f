/*
 * Shows purchase options, each with a quantity and a sale price, with one highlighted row. The
 * highlighted row is the one whose position equals sel. Selection lives only in this adapter, so
 * callers call setSel and then refresh the list to move the highlight.
 */
package com.cyvetor.android.adapter;

import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvetor.android.R;
import com.cyvetor.android.bean.ContractPriceRes;

import java.util.List;

public class RechargeAdapter extends BaseQuickAdapter<ContractPriceRes.DataBean.BuyListBean, BaseViewHolder> {
    /**
     * Index of the highlighted option; it defaults to 0, so the first option is highlighted until
     * setSel is called.
     */
    private int sel;

    public int getSel() {
        return sel;
    }

    public void setSel(int sel) {
        this.sel = sel;
    }

    public RechargeAdapter(int layoutResId, List<ContractPriceRes.DataBean.BuyListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContractPriceRes.DataBean.BuyListBean item) {
        TextView tv_num = helper.getView(R.id.tv_num);
        TextView tv_unit = helper.getView(R.id.tv_unit);
        TextView tv_price = helper.getView(R.id.tv_price);
        // The highlighted row gets the recharge_on background and white text. Every other row gets
        // recharge_up with the title colour for quantity and unit and a grey price. Both branches
        // set all three colours, so recycled rows never keep the old look.
        if (getSel() == helper.getLayoutPosition()) {
            helper.getView(R.id.ll_recharge).setBackgroundResource(R.drawable.recharge_on);
            tv_num.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            tv_unit.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            tv_price.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            helper.getView(R.id.ll_recharge).setBackgroundResource(R.drawable.recharge_up);
            tv_num.setTextColor(ContextCompat.getColor(mContext, R.color.title_bg_color));
            tv_unit.setTextColor(ContextCompat.getColor(mContext, R.color.title_bg_color));
            tv_price.setTextColor(ContextCompat.getColor(mContext, R.color.black9));
        }
        tv_num.setText(item.getBuyNum());
        // The price line reads "售价  " followed by the amount and "元", for example an amount of 30
        // shows as "售价  30元".
        tv_price.setText("售价  " + item.getPayAmt() + "元");
    }
}
