/*
 * Lists lease contracts, labelling each one as the current or a historical lease with its date
 * range. One row is marked as selected by comparing its layout position with sel.
 */
package com.cyvetor.android.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvetor.android.R;
import com.cyvetor.android.bean.HistoryRentDate;

import java.util.List;

public class HistoryRentDateAdapter extends BaseQuickAdapter<HistoryRentDate.RentContractItemBean, BaseViewHolder> {
    /**
     * Starts at 0, so the first row shows as selected before any caller changes it. setSel does
     * not refresh the rows by itself.
     */
    int sel = 0;

    public HistoryRentDateAdapter(int layoutResId, List<HistoryRentDate.RentContractItemBean> data) {
        super(layoutResId, data);
    }

    public int getSel() {
        return sel;
    }

    public void setSel(int sel) {
        this.sel = sel;
    }

    @Override
    protected void convert(BaseViewHolder helper, HistoryRentDate.RentContractItemBean item) {
        // A currFlag of exactly "1" marks the current lease, and any other value gets the
        // historical label.
        if (item.getCurrFlag().equals("1")) {
            helper.setText(R.id.tv_name, "当前租约");
        } else {
            helper.setText(R.id.tv_name, "历史租约");
        }
        helper.setText(R.id.tv_rentDate, "(" + item.getStartDate() + "-" + item.getEndDate() + ")");
        ImageView img = helper.getView(R.id.img);
        if (getSel() == helper.getLayoutPosition()) {
            img.setSelected(true);
        } else {
            img.setSelected(false);
        }
    }
}
