/*
 * Binds one meter reading row per record: the fee label, its icon, its unit price, the previous
 * and current readings, and the billing dates. The record's type code chooses the label, the icon
 * and the unit. Tapping the current reading passes that row's values to the shared
 * DialplateProcessUtil and opens its dialog.
 */
package com.cyvetor.android.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvetor.android.R;
import com.cyvetor.android.bean.RoomDetailRes;
import com.cyvetor.android.utils.DialplateProcessUtil;

import java.util.List;

public class MeterRecordsAdapter extends BaseQuickAdapter<RoomDetailRes.DataBean.MeterRecordsBean, BaseViewHolder> {
    /**
     * The caller supplies one helper that every row shares. Each tap overwrites its values before
     * the dialog is shown.
     */
    private DialplateProcessUtil processUtil;

    public MeterRecordsAdapter(int layoutResId, List<RoomDetailRes.DataBean.MeterRecordsBean> data, DialplateProcessUtil processUtil) {
        super(layoutResId, data);
        this.processUtil = processUtil;
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomDetailRes.DataBean.MeterRecordsBean item) {
        ImageView img = helper.getView(R.id.img);
        helper.setText(R.id.tv_feeBillDate, item.getFeeBillDate());
        helper.setText(R.id.tv_nextFeeBillDate, item.getNextFeeBillDate());
        // The type codes are "0" for cold water (方), "1" for electricity (度), "3" for gas (方) and
        // "4" for hot water (方). Any other code leaves the name, icon, price and readings unset
        // for that row.
        if (item.getType().equals("0")) {
            helper.setText(R.id.tv_name, "冷水费");
            Glide.with(mContext).load(R.drawable.shuifei_icon).into(img);
            // The price is wrapped as a per-unit rate, for example "(3.5元/方)".
            helper.setText(R.id.tv_feeAmt, "(" + item.getFeeAmt() + "元/方)");
            helper.setText(R.id.tv_preMeterRead, item.getPreMeterRead() + "方");
            helper.setText(R.id.tv_unit, "方");
            // The current reading is shown without a unit; the unit sits in the separate tv_unit
            // view.
            helper.setText(R.id.tv_currMeterRead, item.getCurrMeterRead());
        } else if (item.getType().equals("1")) {
            helper.setText(R.id.tv_name, "电费");
            helper.setText(R.id.tv_feeAmt, "(" + item.getFeeAmt() + "元/度)");
            Glide.with(mContext).load(R.drawable.dianfei_icon).into(img);
            helper.setText(R.id.tv_preMeterRead, item.getPreMeterRead() + "度");
            helper.setText(R.id.tv_unit, "度");
            helper.setText(R.id.tv_currMeterRead, item.getCurrMeterRead());
        } else if (item.getType().equals("3")) {
            helper.setText(R.id.tv_name, "燃气费");
            helper.setText(R.id.tv_feeAmt, "(" + item.getFeeAmt() + "元/方)");
            Glide.with(mContext).load(R.drawable.ranqifei_icon).into(img);
            helper.setText(R.id.tv_preMeterRead, item.getPreMeterRead() + "方");
            helper.setText(R.id.tv_unit, "方");
            helper.setText(R.id.tv_currMeterRead, item.getCurrMeterRead());
        } else if (item.getType().equals("4")) {
            helper.setText(R.id.tv_name, "热水费");
            Glide.with(mContext).load(R.drawable.reshuifei_icon).into(img);
            helper.setText(R.id.tv_feeAmt, "(" + item.getFeeAmt() + "元/方)");
            helper.setText(R.id.tv_preMeterRead, item.getPreMeterRead() + "方");
            helper.setText(R.id.tv_unit, "方");
            helper.setText(R.id.tv_currMeterRead, item.getCurrMeterRead());
        }
        // All four setters must run before showDialog so the dialog sees this row. The position is
        // read when the tap happens, so it reflects the row's current layout position.
        helper.getView(R.id.tv_currMeterRead).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                processUtil.setPre(item.getPreMeterRead());
                processUtil.setCur(item.getCurrMeterRead());
                processUtil.setType(item.getType());
                processUtil.setPosition(helper.getLayoutPosition());
                processUtil.showDialog();
            }
        });
    }

    /**
     * A callback that carries the previous reading, the current reading and the row position.
     */
    public interface DialplateListener {
        void dialplateListener(String preMeterRead, String currMeterRead, int position);
    }
}
