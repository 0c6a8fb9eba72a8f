package com.cyvetor.android.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvetor.android.R;
import com.cyvetor.android.bean.RoomInfoBean;
import com.cyvetor.android.widget.EditTextForListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Editable fee list for a room being rented, where each row shows a selection icon from isUsed,
 * the fee name, its frequency and an amount field. Typed amounts go to two places: the static
 * paramsList map keyed by row position, and the feeAmt of the matching bean. The watcher is
 * attached only while the field has focus, and every bind clears listeners before refilling the
 * text, so recycled rows do not write into each other. Each field's tag holds its current row
 * position, which the watcher reads when the user types. Taps and focus are reported through
 * IitemOnclick, which must be set before the user interacts with a row.
 */
public class RentingRoomFeeAdapter extends SimpleBaseAdapter<RoomInfoBean.FeesBean> {
    private ArrayList<RoomInfoBean.FeesBean> feesBeanArrayList;
    private IitemOnclick iitemOnclick;
    /**
     * Static, so it is shared by every instance. Each constructor replaces it with an empty map,
     * so getParamsList returns the values of the most recently created adapter.
     */
    private static Map<Integer, String> paramsList;

    public static Map<Integer, String> getParamsList() {
        return paramsList;
    }

    public static void setParamsList(Map<Integer, String> paramsList) {
        RentingRoomFeeAdapter.paramsList = paramsList;
    }

    public RentingRoomFeeAdapter(Context context, ArrayList datas) {
        super(context, datas);
        this.feesBeanArrayList = datas;
        paramsList = new HashMap<>();

    }

    @Override
    public int getItemResource() {
        return R.layout.item_rent_room_fee;
    }


    @Override
    public View getItemView(final int position, View convertView, SimpleBaseAdapter<RoomInfoBean.FeesBean>.ViewHolder holder) {

        ImageView cb_fee = (ImageView) holder.getView(R.id.cb_fee);
        TextView tv_fee_name = (TextView) holder.getView(R.id.tv_fee_name);
        TextView tv_fee_key = (TextView) holder.getView(R.id.tv_fee_key);
        final RelativeLayout rlParent = (RelativeLayout) holder.getView(R.id.rl_parent);
        LinearLayout ll_sel = (LinearLayout) holder.getView(R.id.ll_sel);
        final EditTextForListView et_fee = (EditTextForListView) holder.getView(R.id.et_fee);
        final RoomInfoBean.FeesBean bean = feesBeanArrayList.get(position);
        // Only "0" shows the empty box; any other value of isUsed shows the ticked box.
        if (bean.getIsUsed().equals("0")) {
            cb_fee.setImageResource(R.drawable.checkbox_unselect);
        } else {
            cb_fee.setImageResource(R.drawable.checkbox_selected);
        }

        // Listeners are removed before setText so that filling a recycled row, even one still
        // focused, does not fire a watcher and store this bean's amount for another row.
        et_fee.clearTextChangedListeners();
        et_fee.setText(bean.getFeeAmt());
        // only the focused field listens for edits, so recycled rows don't write into each other
        et_fee.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus hands the field to the callback and adds a fresh watcher. Losing
                // focus removes all watchers, so at most one focused field writes at a time.
                if (hasFocus) {
                    getIitemOnclick().getEditText((EditTextForListView) v);
                    et_fee.addTextChangedListener(new SimpeTextWather((EditTextForListView) v) {

                        @Override
                        public void afterTextChanged(Editable s) {
                            // The position is read from the tag at edit time, not from the
                            // captured position. For example, a view rebound from row 2 to row 5
                            // has tag 5, so typing "120" sets paramsList entry 5 and bean 5 to
                            // "120".
                            paramsList.put((Integer) editText.getTag(), s.toString());
                            Log.e("123456", "===position===" + (Integer) editText.getTag() + "===s===" + s.toString());
                            feesBeanArrayList.get((Integer) editText.getTag()).setFeeAmt(s.toString());
                        }
                    });
                }else{
                    et_fee.clearTextChangedListeners();
                }

            }
        });


        Log.e("test", "刷新了");
        // Each bind reloads the map entry from the bean. Because the watcher also updates the
        // bean, a rebind keeps the value the user typed.
        paramsList.put(position, bean.getFeeAmt());
        // The tag must be set on every bind, because the watcher reads it later to find its row.
        et_fee.setTag(position);

        tv_fee_name.setText(bean.getChargeFrequencyName());
        tv_fee_key.setText(bean.getFeeName());

        ll_sel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback receives the current state, not the toggled one. For example, when
                // isUsed is "1" it passes true, and the receiver decides what to change and then
                // refreshes.
                getIitemOnclick().OnIItemClick(position, !bean.getIsUsed().equals("0"));
            }
        });

        return convertView;
    }

    public IitemOnclick getIitemOnclick() {
        return iitemOnclick;
    }

    public void setIitemOnclick(IitemOnclick iitemOnclick) {
        this.iitemOnclick = iitemOnclick;
    }

    /**
     * OnIItemClick reports a row tap with the row's current selection state, and getEditText hands
     * over the field that just gained focus.
     */
    public interface IitemOnclick {
        void OnIItemClick(int position, boolean isSel);

        void getEditText(EditTextForListView v);
    }

    /**
     * Keeps the field the watcher belongs to, so afterTextChanged can read its tag. Subclasses
     * only need to implement afterTextChanged.
     */
    public abstract class SimpeTextWather implements TextWatcher {
        public EditTextForListView editText;

        public SimpeTextWather(EditTextForListView editText) {
            this.editText = editText;
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    }
}
