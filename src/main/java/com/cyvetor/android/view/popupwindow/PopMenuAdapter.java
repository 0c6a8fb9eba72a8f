/*
 * Binds each PopMenuItem to the RadioButton in item_pop_menu, taking its text and checked state
 * from the item. It forwards a tap to OnClickCallBack with the row position, and CustomPopupType's
 * handler then updates the check flags.
 */
package com.cyvetor.android.view.popupwindow;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;

import com.cyvetor.android.R;
import com.cyvetor.android.adapter.SimpleBaseAdapter;

import java.util.ArrayList;

/**
 * description:适配器
 *
 */

public class PopMenuAdapter extends SimpleBaseAdapter<PopMenuItem> {

    private boolean isSingle = true;
    private CustomPopupType.OnClickCallBack clickCallBack;


    public PopMenuAdapter(Context context, ArrayList<PopMenuItem> data, boolean isSingle, CustomPopupType.OnClickCallBack clickCallBack) {
        super(context, data);
        this.isSingle = isSingle;
        this.clickCallBack = clickCallBack;
    }

    @Override
    public int getItemResource() {
        return R.layout.item_pop_menu;
    }

    @Override
    public View getItemView(final int position, View convertView, ViewHolder holder) {
        RadioButton radio_content = (RadioButton) holder.getView(R.id.radio_content);
        PopMenuItem bean = dataList.get(position);
        radio_content.setText(bean.getText());
        // Both states are set explicitly so that a reused row view does not keep the checked state
        // of the row it showed before.
        if (bean.isCheck()) {
            radio_content.setChecked(true);
        } else {
            radio_content.setChecked(false);
        }
        // A fresh listener is attached on every bind, so the position it captures always matches
        // the row now shown.
        radio_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickCallBack.callBack(position);
            }
        });

        return convertView;
    }
}
