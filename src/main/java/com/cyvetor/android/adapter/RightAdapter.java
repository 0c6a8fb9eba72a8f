/*
 * SimpleBaseAdapter over floor room beans that inflates lv_customize_item_right for each row and
 * returns the view without binding any data to it.
 */
package com.cyvetor.android.adapter;

import android.content.Context;
import android.view.View;

import com.cyvetor.android.R;
import com.cyvetor.android.bean.FloorDetailsBean;

import java.util.ArrayList;

public class RightAdapter extends SimpleBaseAdapter {
    /**
     * The same list handed to the superclass, kept with its room bean type.
     */
    private ArrayList<FloorDetailsBean.FloorsBean.RoomsBean> dates;

    public RightAdapter(Context context, ArrayList<FloorDetailsBean.FloorsBean.RoomsBean> datas) {
        super(context, datas);
        this.dates = datas;
    }

    @Override
    public int getItemResource() {
        return R.layout.lv_customize_item_right;
    }

    @Override
    public View getItemView(int position, View convertView, SimpleBaseAdapter.ViewHolder holder) {


        return convertView;
    }
}
