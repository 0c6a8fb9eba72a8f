/*
 * Binds the editable fee rows of a room form. Each row has a checkbox that toggles the fee and its
 * price bubble, a fee amount field, and a start reading field. Edits to the amount are written
 * back into the row's item. Edits to the start reading go into four adapter fields, one per meter
 * kind, chosen by matching the fee name. Watchers are kept in view tags and removed before new
 * text is set, so a recycled row never writes into the item it showed before.
 */
package com.cyvetor.android.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvetor.android.R;
import com.cyvetor.android.bean.TwoInfoRes;
import com.cyvetor.android.utils.FormatNum;
import com.cyvetor.android.widget.BubbleLayout;

import java.util.List;

public class MeterFeesAdapter extends BaseQuickAdapter<TwoInfoRes.DataBean.FeesBean, BaseViewHolder> {

    /**
     * These start readings belong to the adapter, not to any one row. Every row with the same fee
     * name shows and edits the same value. Callers read the values back through the getters.
     */
    private String waterStart;
    private String hotWaterStart;
    private String electricStart;
    private String coalgasStart;

    public String getWaterStart() {
        return waterStart;
    }

    public void setWaterStart(String waterStart) {
        this.waterStart = waterStart;
    }

    public String getHotWaterStart() {
        return hotWaterStart;
    }

    public void setHotWaterStart(String hotWaterStart) {
        this.hotWaterStart = hotWaterStart;
    }

    public String getElectricStart() {
        return electricStart;
    }

    public void setElectricStart(String electricStart) {
        this.electricStart = electricStart;
    }

    public String getCoalgasStart() {
        return coalgasStart;
    }

    public void setCoalgasStart(String coalgasStart) {
        this.coalgasStart = coalgasStart;
    }

    public MeterFeesAdapter(int layoutResId, List<TwoInfoRes.DataBean.FeesBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TwoInfoRes.DataBean.FeesBean item) {
        helper.setText(R.id.tv_unit, item.getChargeFrequencyName());
        // The unit label drops the first two characters of the frequency name. Names shorter than
        // two characters make substring throw.
        helper.setText(R.id.tv_sunit, item.getChargeFrequencyName().substring(2, item.getChargeFrequencyName().length()));
        CheckBox cb_name = helper.getView(R.id.cb_name);
        BubbleLayout bl_price = helper.getView(R.id.bl_price);
        // The listener is replaced before setChecked below, so the state change that call fires
        // reaches this row's item and bubble and not an old binding. It writes back the same
        // isUsed value.
        cb_name.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
                if (check) {
                    bl_price.setVisibility(View.VISIBLE);
                    item.setIsUsed("1");
                } else {
                    bl_price.setVisibility(View.GONE);
                    item.setIsUsed("0");
                }
            }
        });
        cb_name.setText(item.getFeeName());
        // An isUsed value of "1" means the fee is selected and its price bubble is visible; any
        // other value unchecks it and hides the bubble.
        if (item.getIsUsed().equals("1")) {
            cb_name.setChecked(true);
            helper.getView(R.id.bl_price).setVisibility(View.VISIBLE);
        } else {
            cb_name.setChecked(false);
            helper.getView(R.id.bl_price).setVisibility(View.GONE);
        }
        EditText et_feeAmt = helper.getView(R.id.et_feeAmt);
        // The watcher from the last bind is kept in a tag keyed by the field id. It is removed
        // before setText, because otherwise the new text would be written into the previous item.
        Object oldFeeWatcher = et_feeAmt.getTag(R.id.et_feeAmt);
        if (oldFeeWatcher instanceof TextWatcher) {
            et_feeAmt.removeTextChangedListener((TextWatcher) oldFeeWatcher);
        }
        et_feeAmt.setText(FormatNum.format(item.getFeeAmt()));
        TextWatcher feeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field stores "0" rather than an empty string.
                String v = s.toString();
                if (v.equals("")) {
                    v = "0";
                }
                item.setFeeAmt(v);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        et_feeAmt.addTextChangedListener(feeWatcher);
        // The watcher is added only after setText, so the initial fill does not write back into
        // the item.
        et_feeAmt.setTag(R.id.et_feeAmt, feeWatcher);

        EditText et_startV = helper.getView(R.id.et_startV);
        Object oldStartWatcher = et_startV.getTag(R.id.et_startV);
        if (oldStartWatcher instanceof TextWatcher) {
            et_startV.removeTextChangedListener((TextWatcher) oldStartWatcher);
        }

        // The fee name picks the meter kind: cold water 0, hot water 1, electricity 2, gas 3. Any
        // other name gives -1, and then no start value is set.
        int type;
        String feeName = item.getFeeName();
        switch (feeName) {
            case "冷水费":
                type = 0;
                break;
            case "热水费":
                type = 1;
                break;

            case "电费":
                type = 2;
                break;

            case "燃气费":
                type = 3;
                break;
            default:
                type = -1;
                break;
        }
        switch (type) {
            case 0:
                et_startV.setText(FormatNum.format(getWaterStart()));
                break;
            case 1:
                et_startV.setText(FormatNum.format(getHotWaterStart()));
                break;
            case 2:
                et_startV.setText(FormatNum.format(getElectricStart()));
                break;
            case 3:
                et_startV.setText(FormatNum.format(getCoalgasStart()));
                break;
        }

        // This watcher writes into the adapter's shared start field for this fee, with empty text
        // stored as "0". It works out the type again from the item's fee name, using the same
        // mapping as above.
        TextWatcher startWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String v = s.toString();
                if (v.equals("")) {
                    v = "0";
                }
                int type;

                String feeName = item.getFeeName();
                switch (feeName) {
                    case "冷水费":
                        type = 0;
                        break;

                    case "热水费":
                        type = 1;
                        break;

                    case "电费":
                        type = 2;
                        break;

                    case "燃气费":
                        type = 3;
                        break;
                    default:
                        type = -1;
                        break;
                }

                switch (type) {
                    case 0:
                        setWaterStart(v);
                        break;
                    case 1:
                        setHotWaterStart(v);
                        break;
                    case 2:
                        setElectricStart(v);
                        break;
                    case 3:
                        setCoalgasStart(v);
                        break;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        et_startV.addTextChangedListener(startWatcher);
        et_startV.setTag(R.id.et_startV, startWatcher);

    }
}
