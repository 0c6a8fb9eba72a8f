/*
 * Lists payment methods where the row position, not the string item, decides the icon and titles.
 * Position 0 is payment from a balance and shows the current blance text, while positions 1 and 2
 * have fixed titles and clear the second line. One row is marked selected by comparing its
 * position with sel, so callers change sel and refresh to move the mark.
 */
package com.cyvetor.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvetor.android.R;
import com.cyvetor.android.utils.LogUtil;

import java.util.List;

public class PayTypeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Index of the selected row; it starts at 0, so the balance row is marked until setSel is
     * called.
     */
    private int sel;
    /**
     * Balance as display text, shown only in row 0, so callers set it before that row is bound.
     */
    public String blance = "0";

    public int getSel() {
        return sel;
    }

    public void setSel(int sel) {
        this.sel = sel;
    }


    public PayTypeAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);

    }

    public String getBlance() {
        return blance;
    }

    public void setBlance(String blance) {
        this.blance = blance;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView img = helper.getView(R.id.img);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_title1 = helper.getView(R.id.tv_title1);
        ImageView img_sel = helper.getView(R.id.img_sel);
        // The whole list is compared against sel, so exactly one row is marked when sel is in
        // range and none otherwise.
        if (getSel() == helper.getLayoutPosition()) {
            img_sel.setSelected(true);
        } else {
            img_sel.setSelected(false);
        }
        switch (helper.getLayoutPosition()) {
            case 0:
                img.setBackgroundResource(R.drawable.pay1);
                // Only row 0 fills the second title; rows 1 and 2 set it to empty, so a view
                // recycled from row 0 does not keep the balance line.
                tv_title1.setText("(可用余额:" + getBlance() + "元)");
                tv_title.setText("房咚余额支付");
                break;
            case 1:
                img.setBackgroundResource(R.drawable.pay3);
                tv_title.setText("支付宝支付");
                tv_title1.setText("");
                break;
            case 2:
                img.setBackgroundResource(R.drawable.pay2);
                tv_title.setText("微信支付");
                tv_title1.setText("");
                break;

        }
        LogUtil.d("====" + helper.getLayoutPosition());
    }

}
