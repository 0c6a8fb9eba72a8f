/*
 * Renders a list of strings as radio buttons where at most one row is checked: the row whose
 * layout position equals selPosition.
 */
package com.cyvetor.android.adapter;

import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvetor.android.R;

import java.util.List;

public class GuaranteeDepositAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Index of the checked row. -1 matches no position, so nothing is checked until a caller sets
     * one.
     */
    private int selPosition = -1;

    public GuaranteeDepositAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    public int getSelPosition() {
        return selPosition;
    }

    public void setSelPosition(int selPosition) {
        this.selPosition = selPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        RadioButton rb_item = helper.getView(R.id.rb_item);
        rb_item.setText(item);
        // setSelPosition does not redraw anything, so the caller must refresh the rows for convert
        // to run again.
        if (selPosition == helper.getLayoutPosition()) {
            rb_item.setChecked(true);
        } else {
            rb_item.setChecked(false);
        }
    }
}
