package com.cyvetor.android.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvetor.android.R;
import com.cyvetor.android.bean.RentTempRes;

import java.util.List;

public class BillFeesAdapter0 extends BaseQuickAdapter<RentTempRes.DataBean.FeeBillTempListBean, BaseViewHolder> {

    public BillFeesAdapter0(int layoutResId, List<RentTempRes.DataBean.FeeBillTempListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, RentTempRes.DataBean.FeeBillTempListBean item) {
        helper.setText(R.id.tv_name, item.getFeeName());
        // No initial amount is written here, so the field starts with whatever the layout holds.
        EditText et_feeAmt = helper.getView(R.id.et_feeAmt);

        et_feeAmt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String v = s.toString();
                if (v.endsWith(".")) {
                    return;
                }
                // Unlike BillFeesAdapter, an emptied field is passed on as an empty string rather
                // than "0".
                if (TextUtils.isEmpty(v)) {
                    v = "";
                }
                // The listener is called without a null check, so it must be set before any text
                // changes.
                getItotalListerer().computerTotlal(v, helper.getLayoutPosition());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }


    BillFeesAdapter.ItotalListerer itotalListerer;

    public BillFeesAdapter.ItotalListerer getItotalListerer() {
        return itotalListerer;
    }

    /**
     * The setter takes BillFeesAdapter.ItotalListerer, so callers implement that interface, not
     * the one nested here.
     */
    public void setItotalListerer(BillFeesAdapter.ItotalListerer itotalListerer) {
        this.itotalListerer = itotalListerer;
    }

    public interface ItotalListerer {
        void computerTotlal(String value, int positon);
    }

}
