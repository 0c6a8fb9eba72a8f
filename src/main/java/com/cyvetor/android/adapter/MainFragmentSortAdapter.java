/*
 * Binds one building summary row per item: the building name, three money amounts with two
 * decimals, the room count, the unrented-room label and a collection progress bar. The item fields
 * are read by convert, which BaseQuickAdapter calls for each visible row. Amount strings go
 * through MathUtils before they are shown or compared. The bar is the share of collected money in
 * collected plus uncollected money.
 */
package com.cyvetor.android.adapter;

import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvetor.android.R;
import com.cyvetor.android.bean.MainFragmentBean;
import com.cyvetor.android.utils.DoubleUtil;
import com.cyvetor.android.utils.MathUtils;

import java.util.List;

public class MainFragmentSortAdapter extends BaseQuickAdapter<MainFragmentBean.BuildingsBean, BaseViewHolder> {
    public MainFragmentSortAdapter(int layoutResId, List<MainFragmentBean.BuildingsBean> datas) {
        super(layoutResId, datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, MainFragmentBean.BuildingsBean item) {

        TextView tvBuildingName = holder.getView(R.id.tv_buildingName);
        TextView tvFactTotalAmt = holder.getView(R.id.tv_factTotalAmt);
        TextView tvRoomNum = holder.getView(R.id.tv_roomNum);
        TextView tvUnTotalAmt = holder.getView(R.id.tv_unTotalAmt);
        TextView tv_planTotalAmt = holder.getView(R.id.tv_planTotalAmt);
        TextView tv_totalRoom_key = holder.getView(R.id.tv_totalRoom_key);
        ProgressBar pbProgressbar = holder.getView(R.id.pb_progressbar);


        tvBuildingName.setText(item.getBuildingName());
        // The planned total is formatted first and then passed as the argument of the
        // fragment_main4 format string; the other two amounts only get a "元" suffix.
        tv_planTotalAmt.setText(mContext.getString(R.string.fragment_main4,(MathUtils.str2Double2Dot(item.getPlanTotalAmt(), "0") + "")));
        tvFactTotalAmt.setText(MathUtils.str2Double2Dot(item.getFactTotalAmt(), "0") + "元");
        tvUnTotalAmt.setText(MathUtils.str2Double2Dot(item.getUnTotalAmt(), "0") + "元");
        tvRoomNum.setText(mContext.getString(R.string.fragment_main3,item.getRoomCount()));
        // Four cases decide the percent: collected zero with uncollected nonzero gives 0;
        // collected nonzero with uncollected zero gives 100; both zero gives 100; otherwise the
        // bar shows collected / (collected + uncollected) * 100.
        int percent = 0;
        if (Float.parseFloat(MathUtils.str2Double2Dot(item.getFactTotalAmt(), "0")) == 0 &&
                Float.parseFloat(MathUtils.str2Double2Dot(item.getUnTotalAmt(), "0")) != 0) {
            percent = 0;
        } else if (Float.parseFloat(MathUtils.str2Double2Dot(item.getFactTotalAmt(), "0")) != 0 &&
                Float.parseFloat(MathUtils.str2Double2Dot(item.getUnTotalAmt(), "0")) == 0) {
            //展示满进度宝度
            percent = 100;
        } else if (Float.parseFloat(MathUtils.str2Double2Dot(item.getFactTotalAmt(), "0")) == 0 &&
                Float.parseFloat(MathUtils.str2Double2Dot(item.getUnTotalAmt(), "0")) == 0) {
            percent = 100;
        } else {
            try {

                // Only this branch uses the unformatted values, with 0.0 as the default when
                // parsing fails. For example, collected 300 and uncollected 100 give 300 / 400 =
                // 0.75, which becomes 75.
                Double total = MathUtils.str2Double(item.getFactTotalAmt(), 0.0);
                Double percentage = MathUtils.str2Double(item.getUnTotalAmt(), 0.0);
                Double result = DoubleUtil.add(total, percentage);
                Double divideResult = DoubleUtil.divide(total, result);
                Double bfb = divideResult * 100;
                // intValue truncates rather than rounds, so 66.67 becomes 66.
                percent = new Double(bfb).intValue();


            } catch (Exception e) {
                // If any step throws, percent stays 0 and the bar shows empty.
                e.printStackTrace();
            }

        }
        //判断是否是显示红色
        if (TextUtils.isEmpty(item.getUnRentRoomCount())){
            tv_totalRoom_key.setTextColor(mContext.getResources().getColor(R.color.item_mainfragment_unrentroom));
        }else{
            tv_totalRoom_key.setTextColor(mContext.getResources().getColor(R.color.red));
        }
        tv_totalRoom_key.setText(mContext.getString(R.string.fragment_main1, item.getUnRentRoomCount()));

        pbProgressbar.setProgress(percent);

    }
}
