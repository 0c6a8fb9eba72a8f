/*
 * Fills one meter-reading row per BatchMeterRoomBean.RoomListBean with an icon chosen by the
 * adapter-wide type, the room name, the previous reading in et_fee0 and the current reading in
 * et_fee1. A label next to the current reading either prompts for entry or offers an edit. Both
 * text fields hide the soft keyboard when they gain focus. Taps on the overlay views v_fee0 and
 * v_fee1 hand the matching field and the row position to the IwdcListener, and edits to et_fee1
 * update the label as the text changes.
 */
package com.cyvetor.android.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvetor.android.R;
import com.cyvetor.android.bean.BatchMeterRoomBean;

import java.util.ArrayList;

public class WDCAdapter extends SimpleBaseAdapter<BatchMeterRoomBean.RoomListBean> {
    private String type;
    /**
     * The same list passed to the superclass, kept here so rows can be read by position.
     */
    private ArrayList<BatchMeterRoomBean.RoomListBean> list;

    private IwdcListener iwdcListener;

    public IwdcListener getIwdcListener() {
        return iwdcListener;
    }

    public void setIwdcListener(IwdcListener iwdcListener) {
        this.iwdcListener = iwdcListener;
    }


    public WDCAdapter(Context context, ArrayList<BatchMeterRoomBean.RoomListBean> datas, String type) {
        super(context, datas);
        this.list = datas;
        this.type = type;
    }

    @Override
    public int getItemResource() {
        return R.layout.item_wdc;
    }

    @Override
    public View getItemView(final int position, View convertView, ViewHolder holder) {
        final ImageView img_icon = (ImageView) holder.getView(R.id.img_icon);
        final EditText et_fee0 = (EditText) holder.getView(R.id.et_fee0);

        final View v_fee0 = holder.getView(R.id.v_fee0);
        final EditText et_fee1 = (EditText) holder.getView(R.id.et_fee1);
        final TextView t_fee1 = (TextView) holder.getView(R.id.t_fee1);
        final View v_fee1 = holder.getView(R.id.v_fee1);

        final TextView tv_roomName = (TextView) holder.getView(R.id.tv_roomName);

        // Types "0" and "4" share one icon. A type other than "0", "1", "3" or "4" leaves whatever
        // icon the view already had.
        if ("0".equals(type) || "4".equals(type)) {
            img_icon.setImageResource(R.drawable.shuibiao_n_icon);
        } else if ("1".equals(type)) {
            img_icon.setImageResource(R.drawable.dianbiao_n_icon);
        } else if ("3".equals(type)) {
            img_icon.setImageResource(R.drawable.ranqibiao_n_icon);
        }

        et_fee1.setText(list.get(position).getCurrMeterRead());
        // A reading that is empty or not a whole number fails the parse and counts as 0. For
        // example, "125" gives 125 and the edit label, while "" or "12.5" gives 0 and the entry
        // prompt.
        long iVal=0;
        try {
            iVal = Long.parseLong(list.get(position).getCurrMeterRead());
        } catch (Exception e) {

        }
        if (iVal==0){
            t_fee1.setText("请输入读数");
        }else {
            t_fee1.setText("修改读数");
        }
        tv_roomName.setText(list.get(position).getRoomName());
        String str = list.get(position).getPreMeterRead();
        et_fee0.setText(str);

        et_fee0.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(v == et_fee0){


                    if(hasFocus){//获得焦点
                        // Hides the soft keyboard as soon as the field gains focus, leaving text
                        // entry to the handler that the overlay clicks reach.
                        InputMethodManager imm= (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(et_fee0.getWindowToken(), 0);
                    }
                }
            }
        });

        et_fee1.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Applies the same rule as at bind time: text that parses to a nonzero number
                // switches the label to the edit wording, and anything else shows the entry
                // prompt.
                long iVal=0;
                try {
                    iVal = Long.parseLong(s.toString());
                } catch (Exception e) {

                }
               if (iVal==0){
                  t_fee1.setText("请输入读数");
              }else {
                  t_fee1.setText("修改读数");
              }
            }
        });
        

        et_fee1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(v == et_fee1){


                    if(hasFocus){//获得焦点
                        InputMethodManager imm= (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(et_fee1.getWindowToken(), 0);
                    }
                }
            }
        });

        v_fee0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the final parameter captured when this listener was created during
                // binding, so the listener receives the row index this view was last bound to.
                iwdcListener.onclick(et_fee0, position);
            }
        });


        v_fee1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iwdcListener.onclick(et_fee1, position);
            }
        });
        // Returns convertView unchanged, after filling the views obtained from holder.
        return convertView;
    }

    public interface IwdcListener {
        public void onclick(EditText et, int position);
    }
}
