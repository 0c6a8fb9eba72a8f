/*
 * Binds fee template rows with a name and an editable amount. The amount comes from text typed
 * earlier, stored per layout position in feeAmts, not from the item. On each bind the watcher
 * stored in the field's tag is removed first. The field is then refilled, and a fresh watcher is
 * attached and stored in the tag. Each change is recorded and reported to a
 * BillFeesAdapter.ItotalListerer.
 */
package com.cyvetor.android.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvetor.android.R;
import com.cyvetor.android.bean.RentTempRes;

import java.util.List;

public class BillFeesAdapter0 extends BaseQuickAdapter<RentTempRes.DataBean.FeeBillTempListBean, BaseViewHolder> {

    /**
     * Keyed by layout position. A row that was never typed in has no entry and shows an empty
     * field.
     */
    private final SparseArray<String> feeAmts = new SparseArray<>();

    public BillFeesAdapter0(int layoutResId, List<RentTempRes.DataBean.FeeBillTempListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, RentTempRes.DataBean.FeeBillTempListBean item) {
        helper.setText(R.id.tv_name, item.getFeeName());
        // The amount typed for this row is written back here, so a reused field shows this row's
        // text.
        EditText et_feeAmt = helper.getView(R.id.et_feeAmt);
        // The tag under the et_feeAmt id holds the watcher attached when this view was last bound.
        TextWatcher oldWatcher = (TextWatcher) et_feeAmt.getTag(R.id.et_feeAmt);
        if (oldWatcher != null) {
            // It is detached before setText, so refilling the field does not report text to the
            // previous row's watcher.
            et_feeAmt.removeTextChangedListener(oldWatcher);
        }
        String typed = feeAmts.get(helper.getLayoutPosition());
        et_feeAmt.setText(typed == null ? "" : typed);

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String v = s.toString();
                // The text is stored before the trailing-dot check, so "12." is remembered for
                // rebinding even though it is not reported yet.
                feeAmts.put(helper.getLayoutPosition(), v);
                if (v.endsWith(".")) {
                    return;
                }
                if (TextUtils.isEmpty(v)) {
                    // An empty field is reported as "", not "0" as in BillFeesAdapter, so the
                    // listener must handle an empty value.
                    v = "";
                }
                getItotalListerer().computerTotlal(v, helper.getLayoutPosition());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        et_feeAmt.addTextChangedListener(watcher);
        // The watcher is saved so the next bind of this view can remove it.
        et_feeAmt.setTag(R.id.et_feeAmt, watcher);

    }


    /**
     * The field uses BillFeesAdapter's listener type, so the setter takes that interface, not the
     * nested one below.
     */
    BillFeesAdapter.ItotalListerer itotalListerer;

    public BillFeesAdapter.ItotalListerer getItotalListerer() {
        return itotalListerer;
    }

    public void setItotalListerer(BillFeesAdapter.ItotalListerer itotalListerer) {
        this.itotalListerer = itotalListerer;
    }

    public interface ItotalListerer {
        void computerTotlal(String value, int positon);
    }

}
