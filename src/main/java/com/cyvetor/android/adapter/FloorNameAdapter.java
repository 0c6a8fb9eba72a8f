/*
 * Shows one text row per floor name and paints the row white when that entry's check flag is set,
 * else the common background color.
 */
package com.cyvetor.android.adapter;

import android.view.View;
import android.widget.TextView;

import com.cyvetor.android.R;
import com.cyvetor.android.bean.FloorDetailsBean;
import com.cyvetor.android.fragment.BaseFragment;

import java.util.ArrayList;

public class FloorNameAdapter extends ListViewBaseAdapter {

    private BaseFragment fragment;
    private ArrayList<FloorDetailsBean.FloorNamesBean> datas;

    /**
     * The raw list is stored in a typed field, so its elements must be FloorNamesBean or binding
     * throws ClassCastException. getActivity() supplies the context and is null when the fragment
     * is not attached.
     */
    public FloorNameAdapter(BaseFragment fragment, ArrayList datas) {
        super(fragment.getActivity(), datas);
        this.fragment = fragment;
        this.datas = datas;
    }

    @Override
    public int getContentViewId() {
        return R.layout.lv_item_left;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        TextView tv_left_item_sort = holder.getView(R.id.lv_left_item_text);
        tv_left_item_sort.setText(datas.get(position).getFloor_name());

        // Each branch sets a color, so a row's background depends only on its own flag.
        if(datas.get(position).isCheck()){
            tv_left_item_sort.setBackgroundColor(context.getResources().getColor(R.color.white));
        }else{
            tv_left_item_sort.setBackgroundColor(context.getResources().getColor
                    (R.color.common_background_color));
        }


        return convertView;
    }
}
