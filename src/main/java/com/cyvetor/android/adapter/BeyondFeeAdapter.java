/*
 * Binds each extra-fee entry into a row showing amount, dates, name, remark, a paid or unpaid
 * label, and a state icon. Rows whose effectived flag is "0" get a delete icon. Tapping that icon
 * passes the row's position to the listener given to setIdelTempFeeListener.
 */
package com.cyvetor.android.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvetor.android.R;
import com.cyvetor.android.bean.BeyondFeeRes;

import java.util.List;

public class BeyondFeeAdapter extends BaseQuickAdapter<BeyondFeeRes.DataBean.BeyongFeeListBean, BaseViewHolder> {

    public BeyondFeeAdapter(int layoutResId, List<BeyondFeeRes.DataBean.BeyongFeeListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BeyondFeeRes.DataBean.BeyongFeeListBean item) {
        helper.setText(R.id.tv_feeAmt, item.getFeeAmt());
        helper.setText(R.id.tv_createdDate, item.getCreatedDate());
        helper.setText(R.id.tv_effectiveDate, item.getEffectiveDate());
        helper.setText(R.id.tv_feeName, item.getFeeName());

        ImageView img_state = helper.getView(R.id.img_state);
        // Only "0" shows the unpaid label; any other value counts as paid.
        if (item.getPayed().equals("0")) {
            helper.setText(R.id.tv_payed, "未支付");
        } else {
            helper.setText(R.id.tv_payed, "已支付");
        }
        helper.setText(R.id.tv_remark, item.getRemark());

        //0:删除 1:执行
        if (item.getEffectived().equals("0")) {
            img_state.setImageResource(R.drawable.delete_icon);
            img_state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, so it is correct even after rows above
                    // were inserted or removed. The listener must be set before the tap.
                    idelTempFeeListener.del(helper.getLayoutPosition());
                }
            });
        } else {
            img_state.setImageResource(R.drawable.takeeffect_icon);
            // Holders are reused, so the click from an earlier "0" row is cleared here; otherwise
            // this row would fire a delete.
            img_state.setOnClickListener(null);
        }

    }

    IdelTempFeeListener idelTempFeeListener;

    public IdelTempFeeListener getIdelTempFeeListener() {
        return idelTempFeeListener;
    }

    public void setIdelTempFeeListener(IdelTempFeeListener idelTempFeeListener) {
        this.idelTempFeeListener = idelTempFeeListener;
    }

    public interface IdelTempFeeListener {
        /**
         * Receives the layout position of the tapped row, not an item.
         */
        void del(int position);
    }

}
