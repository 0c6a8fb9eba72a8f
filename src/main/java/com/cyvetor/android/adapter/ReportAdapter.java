/*
 * Fixed menu of four report entries in which the row position picks the image, loaded with Glide,
 * and the title and remark. The string items are not read, so the list only needs one entry per
 * row to show.
 */
package com.cyvetor.android.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvetor.android.R;

import java.util.List;

public class ReportAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ReportAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Glide loads the drawable into the image view, and when the view is reused for another
        // position it is pointed at the new drawable.
        final ImageView img = helper.getView(R.id.img);
        TextView tv = helper.getView(R.id.tv);
        TextView tvRemark = helper.getView(R.id.tv_remark);
        LinearLayout view = helper.getView(R.id.ll);
        // Positions 0 to 3 are mapped here, and position 2 uses report4 while position 3 uses
        // report3. A row at any other position keeps whatever its recycled views showed.
        switch (helper.getLayoutPosition()) {
            case 0:
                Glide.with(mContext).load(R.drawable.report1).into(img);
                tv.setText("月度实收构成表");
                tvRemark.setText("每月实际收入汇总");
                break;
            case 1:
                Glide.with(mContext).load(R.drawable.report2).into(img);
                tv.setText("交租跟进表(租金)");
                tvRemark.setText("实时查看租金缴纳进度");
                break;
            case 2:
                Glide.with(mContext).load(R.drawable.report4).into(img);
                tv.setText("交租跟进表(水电)");
                tvRemark.setText("实时查看水电缴纳进度");
                break;
            case 3:
                Glide.with(mContext).load(R.drawable.report3).into(img);
                tv.setText("收支流水明细表");
                tvRemark.setText("快速统计盈收流水");
                break;

        }
    }
}
