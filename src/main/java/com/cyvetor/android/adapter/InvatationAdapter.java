/*
 * Lists invitation log entries, one row each, showing the invited mobile number and the creation
 * date read by position from the base class's dataList.
 */
package com.cyvetor.android.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyvetor.android.R;
import com.cyvetor.android.bean.InvatationBean;

import java.util.ArrayList;

/**
 * 邀请日志
 */
public class InvatationAdapter extends SimpleBaseAdapter<InvatationBean> {

    public InvatationAdapter(Context context, ArrayList<InvatationBean> datas) {
        super(context, datas);
    }

    @Override
    public int getItemResource() {
        return R.layout.item_invitation_share;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        TextView tv_content = (TextView) holder.getView(R.id.tv_content);
        TextView tv_date = (TextView) holder.getView(R.id.tv_date);
        // No formatting is applied here, so both values are shown exactly as the bean holds them.
        InvatationBean invatationBean = dataList.get(position);
        tv_content.setText(invatationBean.getMobileNo());
        tv_date.setText(invatationBean.getCreatedDate());
        return convertView;
    }
}
