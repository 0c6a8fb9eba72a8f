/*
 * Builds a rental-renewal dialog on QuickDialog where the user picks a start date and a rental
 * period, and it shows the end date that results. The constructor inflates the layout and fills
 * the period wheels with 1 to 60 and the year/month units. It also seeds the view with today, six
 * months and the matching end date. create() then connects the start-date and period rows to their
 * pickers. Both pickers write into the shared month field and the text views, and every change
 * recomputes the end date through DateUtil.DateToLater from the start text and month. The confirm
 * button passes the start text and month count to the registered listener.
 */
package com.cyvetor.android.utils.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.cyvetor.android.R;
import com.cyvetor.android.utils.DateUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class GoOnDialog {
    QuickDialog.Builder builder;
    private Context context;
    private ViewGroup ll_parent;
    private LinearLayout ll_start;
    private TextView tv_start;
    private LinearLayout ll_rentDate;
    private TextView tv_period;
    private TextView tv_endDate;
    private Button left;
    private Button right;
    /**
     * Holds the values "1" to "60" for the number wheel. The period label is later mapped back to
     * a wheel position by string lookup in this list.
     */
    private List<String> calendarArrayList = new ArrayList<>();
    /**
     * Units for the second wheel: index 0 is years and index 1 is months. Both the period row
     * click and the picker callback depend on this order.
     */
    private List<String> unitList = new ArrayList<>();
    DateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");
    Date current = new Date();
    /**
     * Rental period as a month count in string form, e.g. "24" for two years. The end-date
     * calculation and the confirm callback receive this value.
     */
    String month = "6";
    IRightListenter iRightListenter;

    public IRightListenter getiRightListenter() {
        return iRightListenter;
    }

    public GoOnDialog setiRightListenter(IRightListenter iRightListenter) {
        this.iRightListenter = iRightListenter;
        return this;
    }

    public GoOnDialog(Context context) {
        this.context = context;
        builder = new QuickDialog.Builder(context);
        builder.setmContentView(R.layout.goon_dialog).create();
        // Period counts run from 1 to 60, so the loop stores i+1.
        for (int i = 0; i < 60; i++) {
            this.calendarArrayList.add("" + (i + 1));
        }

        unitList.add("年");
        unitList.add("月");

        ll_parent = (ViewGroup) builder.$(R.id.ll_parent);
        ll_start = (LinearLayout) builder.$(R.id.ll_start);
        tv_start = (TextView) builder.$(R.id.tv_start);
        tv_start.setText(formatter1.format(current));
        ll_rentDate = (LinearLayout) builder.$(R.id.ll_rentDate);
        tv_period = (TextView) builder.$(R.id.tv_period);
        tv_period.setText("6个月");
        month = "6";
        tv_endDate = (TextView) builder.$(R.id.tv_endDate);
        // The end date is computed from the formatted start text, not from current directly. The
        // pickers recompute it the same way later.
        tv_endDate.setText(DateUtil.DateToLater(DateUtil.getDate(tv_start.getText().toString()), month));

        left = (Button) builder.$(R.id.left);
        right = (Button) builder.$(R.id.right);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dimiss();
            }
        });
        // The confirm button does not dismiss the dialog. Closing it after rightClick is left to
        // the listener or to dimiss().
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getiRightListenter().rightClick(tv_start.getText().toString(), month);
            }
        });
    }

    /**
     * Must be called after construction, or the start-date and period rows will not respond.
     * Returns this so calls can be chained.
     */
    public GoOnDialog create() {
        ll_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectStartRent();
            }
        });

        ll_rentDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recovers the wheel positions from the current label. "2年" gives unit index 0 and
                // count "2" after dropping one character. "18个月" gives unit index 1 and count "18"
                // after dropping the two-character suffix, so the position is 17.
                int position = 0, index = 0;
                String tx = tv_period.getText().toString().trim();
                if (tx.indexOf("年") != -1) {
                    index = 0;
                    tx = tx.substring(0, tx.length() - 1);
                } else {
                    index = 1;
                    tx = tx.substring(0, tx.length() - 2);
                }
                position = calendarArrayList.lastIndexOf(tx);
                SelectPeriod(position, index);
            }
        });
        return this;
    }

    public void show() {
        builder.show();
    }

    public void dimiss() {
        builder.dimiss();
    }


    private void selectStartRent() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so the allowed range is 1 Jan 2013 to 31 Dec 2050. The
        // initial selection is the current time.
        startDate.set(2013, 0, 1);
        endDate.set(2050, 11, 31);
        TimePickerView pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Only the start date changes here, so the end date is recomputed with the
                // existing month count.
                tv_start.setText(formatter1.format(date));
                tv_endDate.setText(DateUtil.DateToLater(DateUtil.getDate(tv_start.getText().toString()), month));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setOutSideCancelable(false)
                .setLabel("年", "月", "日", null, null, null)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setTitleText("选择时间")
                .setTitleBgColor(0xFFFFFFFF)
                .setSubmitColor(context.getResources().getColor(R.color.title_bg_color))
                .setCancelColor(context.getResources().getColor(R.color.title_bg_color))
                .setDecorView(ll_parent)
                .build();

        pvTime.show(ll_parent);
    }

    private void SelectPeriod(int position, int index) {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = calendarArrayList.get(options1);
                String unit = unitList.get(option2);
                String text;

                if (unit.equals("年")) {
                    // Years are stored as months. Picking 2 with 年 sets month to "24" and the
                    // label to "2年".
                    month = 12 * Integer.parseInt(tx) + "";
                    text = tx + unit;
                } else {
                    month = tx;
                    // Month counts that make whole years are shown in years: 24 months becomes
                    // "2年", while 18 stays "18个月". The period row click can parse this label, and
                    // it then preselects the year unit.
                    if (Integer.parseInt(tx) % 12 == 0) {
                        text = (Integer.parseInt(tx) / 12) + "年";
                    } else {
                        text = tx + "个" + unit;
                    }
                }
                tv_endDate.setText(DateUtil.DateToLater(DateUtil.getDate(tv_start.getText().toString()), month));
                tv_period.setText(text);
            }
        })
                .setCyclic(true, false, false)
                .setSelectOptions(position, index)
                .setDecorView(ll_parent)
                .build();

        // Uses two wheels only; the third level is null.
        pvOptions.setNPicker(calendarArrayList, unitList, null);
        pvOptions.show(ll_parent);//立即显示
    }

    public interface IRightListenter {
        void rightClick(String startDate, String months);
    }
}
