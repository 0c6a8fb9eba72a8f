/*
 * Shows each fee from a TwoInfoRes response as a row with a checkbox, a frequency label and an
 * editable amount, and writes the user's changes straight back into the fee bean. The checkbox
 * listener stores isUsed as "1" or "0", and a text watcher stores the typed amount through
 * setFeeAmt. Rows are recycled, so the watcher attached to the amount field is kept in the field's
 * tag. It is removed before the field is refilled, which keeps one item's text from being written
 * into another item.
 */
package com.cyvetor.android.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvetor.android.R;
import com.cyvetor.android.bean.TwoInfoRes;
import com.cyvetor.android.utils.FormatNum;

import java.util.List;

public class OtherFeeAdapter extends BaseQuickAdapter<TwoInfoRes.DataBean.FeesBean, BaseViewHolder> {

    public OtherFeeAdapter(int layoutResId, List<TwoInfoRes.DataBean.FeesBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, final TwoInfoRes.DataBean.FeesBean item) {
        final CheckBox cb_fee = helper.getView(R.id.cb_fee);

        // The listener is replaced before setChecked runs below, so a recycled checkbox never
        // reports into the item it showed before; the programmatic setChecked only writes back the
        // item's own state.
        cb_fee.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    item.setIsUsed("1");
                } else {
                    item.setIsUsed("0");
                }
            }
        });
        cb_fee.setText(item.getFeeName());
        helper.setText(R.id.tv_chargeFrequencyName, item.getChargeFrequencyName());
        EditText et_feeAmt = helper.getView(R.id.et_feeAmt);
        // The tag holds the watcher added when this view last showed some other item.
        Object oldWatcher = et_feeAmt.getTag();
        if (oldWatcher instanceof TextWatcher) {
            et_feeAmt.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        // The field is filled after the old watcher is gone and before the new one is added, so
        // showing the formatted amount never calls setFeeAmt.
        et_feeAmt.setText(FormatNum.format(item.getFeeAmt()));
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String format = charSequence.toString();
                // an unfinished decimal such as "12." is not stored yet
                if (format.endsWith(".")) {

                } else {
                    // Clearing the field stores "0" rather than an empty amount; for example,
                    // deleting "35" leaves feeAmt "0".
                    if (TextUtils.isEmpty(format)) {
                        format = "0";
                    }
                    item.setFeeAmt(format);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        et_feeAmt.addTextChangedListener(watcher);
        et_feeAmt.setTag(watcher);
        // isUsed must be non-null here. Only "1" checks the box, and any other value leaves it
        // unchecked.
        if (item.getIsUsed().equals("1")) {
            cb_fee.setChecked(true);
        } else {
            cb_fee.setChecked(false);
        }

    }
}
