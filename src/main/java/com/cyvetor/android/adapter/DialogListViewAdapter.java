/*
 * Binds each row of a month-selection dialog, showing the item's username and a checkbox. The box
 * is checked when isSelect equals 1. The adapter reads selection only from the items and does not
 * change it on binding. The SparseBooleanArray, the map and the CheckedAllListener are held here
 * with setters but are not read while binding.
 */
package com.cyvetor.android.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvetor.android.R;
import com.cyvetor.android.bean.RentMonthsBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DialogListViewAdapter extends SimpleBaseAdapter<ArrayList> {
    /**
     * Replaced by the constructor's raw list, whose elements are read as RentMonthskListBean.
     */
    private ArrayList<RentMonthsBean.RentMonthskListBean> arrayList = new ArrayList<>();
    private Map<Integer, Boolean> map = new HashMap<>();
    public SparseBooleanArray isSelected;
    CheckedAllListener mListener;


    public void setCheckedAllListener(CheckedAllListener listener) {
        this.mListener = listener;
    }

    public SparseBooleanArray getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(SparseBooleanArray isSelected) {
        this.isSelected = isSelected;
    }


    public DialogListViewAdapter(Context context, ArrayList datas) {
        super(context, datas);
        arrayList = datas;
    }

    @Override
    public int getItemResource() {
        return R.layout.item_dialog_months;
    }

    @Override
    public View getItemView(final int position, View convertView, ViewHolder holder) {
        // The checkbox has the iv_bindManager id in this layout.
        final CheckBox checkBox = (CheckBox) holder.getView(R.id.iv_bindManager);
        RelativeLayout view = (RelativeLayout) holder.getView(R.id.contentConstraintLayout);
        TextView textView = (TextView) holder.getView(R.id.tv_username);
        textView.setText(arrayList.get(position).getUsername());
        // Only 1 checks the box. Every other value unchecks it, which also clears a check left on
        // a reused view.
        if (arrayList.get(position).getIsSelect() == 1) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

        // The views were filled through the holder, so convertView is returned unchanged.
        return convertView;
    }


    public interface CheckedAllListener {
        /**
         * Takes the full item list, so the receiver can read every row's selection at once.
         */
        void CheckAll(ArrayList<RentMonthsBean.RentMonthskListBean> arrayList);
    }


}
