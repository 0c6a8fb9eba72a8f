/*
 * Binds each fee template row as a name plus an editable amount, filled from FormatNum.format of
 * the item's amount. Every text change in the amount field sends the current text and the row
 * position to the ItotalListerer. The caller can then recompute a total from those values.
 */
package com.cyvetor.android.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvetor.android.R;
import com.cyvetor.android.bean.RentTempRes;
import com.cyvetor.android.utils.FormatNum;
import com.cyvetor.android.utils.LogUtil;

import java.util.List;

public class BillFeesAdapter extends BaseQuickAdapter<RentTempRes.DataBean.FeeBillTempListBean, BaseViewHolder> {

    public BillFeesAdapter(int layoutResId, List<RentTempRes.DataBean.FeeBillTempListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, RentTempRes.DataBean.FeeBillTempListBean item) {
        LogUtil.d("====刷新了吗？" + item.getFeeAmt());
        helper.setText(R.id.tv_name, item.getFeeName());
        EditText et_feeAmt = helper.getView(R.id.et_feeAmt);
        et_feeAmt.setText(FormatNum.format(item.getFeeAmt()));
        et_feeAmt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String v = s.toString();
                // Input such as "12." is not reported until a digit follows, so the listener never
                // gets a trailing-dot value.
                if (v.endsWith(".")) {
                    return;
                }
                // Clearing the field is reported as "0", so an emptied row counts as zero in the
                // total.
                if (TextUtils.isEmpty(v)) {
                    v = "0";
                }
                // The listener must be set before the user types. The position is read when the
                // change happens, not when the row was bound.
                getItotalListerer().computerTotlal(v, helper.getLayoutPosition());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }


    ItotalListerer itotalListerer;

    public ItotalListerer getItotalListerer() {
        return itotalListerer;
    }

    public void setItotalListerer(ItotalListerer itotalListerer) {
        this.itotalListerer = itotalListerer;
    }

    public interface ItotalListerer {
        /**
         * value is the raw field text, for example "12.5", and positon is the row's layout
         * position.
         */
        void computerTotlal(String value, int positon);
    }
}
