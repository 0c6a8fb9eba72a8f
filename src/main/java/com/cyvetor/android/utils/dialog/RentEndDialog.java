/*
 * Shows a dialog where the user picks a contract end date, then hands the chosen date to a
 * listener. The constructor stores two dash-separated dates, builds the dialog and shows today's
 * date. Tapping the date row opens a year-month-day picker limited to the range between those two
 * dates. Each pick rewrites the shown date. create wires the cancel and confirm buttons, so it
 * must be called before showing. Confirm passes the shown text to IRightListenter, or just closes
 * the dialog when none is set.
 */
package com.cyvetor.android.utils.dialog;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.cyvetor.android.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class RentEndDialog {

    private QuickDialog.Builder builder;
    private ViewGroup ll_parent;
    private Button left;
    private Button right;
    private TextView tv_date;
    private Calendar selectedDate;
    /**
     * The same pattern formats the initial date and every picked date, so rightClick always
     * receives year-month-day text.
     */
    DateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Both arrays are expected to hold year, month and day as numeric strings. They are parsed
     * only when the picker opens, so malformed input fails then rather than in the constructor.
     */
    private String[] startDate;
    private String[] effectiveDate;
    private Context context;

    public IRightListenter getRightListenter() {
        return rightListenter;
    }

    public RentEndDialog setRightListenter(IRightListenter rightListenter) {
        this.rightListenter = rightListenter;
        return this;
    }

    private IRightListenter rightListenter;

    private LinearLayout ll;

    public RentEndDialog(Context context, String startDate, String effectiveDate) {
        this.context = context;
        this.startDate = startDate.split("-");
        this.effectiveDate = effectiveDate.split("-");
        // The current time serves both as the initial label text and as the picker's starting
        // position.
        selectedDate = Calendar.getInstance();
        builder = new QuickDialog.Builder(context);
        builder.setmContentView(R.layout.rentend_dialog).create();
        ll_parent = builder.$(R.id.ll_parent);
        left = builder.$(R.id.left);
        right = builder.$(R.id.right);
        tv_date = builder.$(R.id.tv_date);
        String test = formatter1.format(selectedDate.getTime());
        tv_date.setText(test);
        ll = builder.$(R.id.ll);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectRentEnd();
            }
        });
    }

    public RentEndDialog create() {
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dimiss();
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getRightListenter() == null) {
                    dimiss();
                } else {
                    // When a listener is set, the dialog is not dismissed here; closing it is left
                    // to the listener.
                    getRightListenter().rightClick(tv_date.getText().toString());
                }
            }
        });
        return this;
    }

    /**
     * 选择合同终止日期
     */
    private void selectRentEnd() {
        Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        // Calendar months are zero-based, so the parsed month is reduced by one; the time-of-day
        // fields keep the current time from getInstance.
        startCalendar.set(Integer.parseInt(startDate[0]), Integer.parseInt(startDate[1]) - 1, Integer.parseInt(startDate[2]));
        endCalendar.set(Integer.parseInt(effectiveDate[0]), Integer.parseInt(effectiveDate[1]) - 1, Integer.parseInt(effectiveDate[2]));
        TimePickerView pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                tv_date.setText(formatter1.format(date));
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setOutSideCancelable(false)
                .setLabel("年","月","日",null,null,null)
                .setDate(selectedDate)
                .setRangDate(startCalendar,endCalendar)
                .setTitleText("选择时间")
                .setTitleBgColor(Color.WHITE)
                .setSubmitColor(ContextCompat.getColor(context,R.color.title_bg_color))
                .setCancelColor(ContextCompat.getColor(context,R.color.title_bg_color))
                .setDecorView(ll_parent)
                .build();
        // The picker is attached to ll_parent so it opens inside this dialog's view.
        pvTime.show(ll_parent);
    }

    public void show() {
        builder.show();
    }

    /**
     * Closing goes through the builder, which owns the underlying dialog.
     */
    public void dimiss() {
        builder.dimiss();
    }

    public interface IRightListenter {

        void rightClick(String newRentEnd);

    }
}
