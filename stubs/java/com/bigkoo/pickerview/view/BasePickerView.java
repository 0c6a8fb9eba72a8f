// Stand-in for Android-PickerView (com.bigkoo.pickerview.view.BasePickerView), which no reachable registry
// serves. Written from the app's calls: a bottom dialog with a title bar (cancel, title, confirm) over a row
// of NumberPicker wheels; confirm hands the wheels' values to the subclass.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

public abstract class BasePickerView {

    protected final Context context;
    private final String title;
    private final int titleBgColor;
    private final int submitColor;
    private final int cancelColor;
    private final boolean outSideCancelable;
    private Dialog dialog;
    private View clickView;

    protected BasePickerView(Context context, String title, int titleBgColor, int submitColor, int cancelColor,
                             boolean outSideCancelable) {
        this.context = context;
        this.title = title;
        this.titleBgColor = titleBgColor;
        this.submitColor = submitColor;
        this.cancelColor = cancelColor;
        this.outSideCancelable = outSideCancelable;
    }

    /** Adds the wheels, built from the current settings, to the given row. */
    protected abstract void addWheels(LinearLayout wheels);

    /** Reports the wheels' values to the listener; v is the view given to show(View), or null. */
    protected abstract void returnData(View v);

    public void show() {
        show(null);
    }

    public void show(View v) {
        clickView = v;
        // The dialog and its wheels are built on the first show and then reused, so settings
        // changed later never reach the wheels; the library builds its views in its constructor
        // and redraws the wheels whenever data is set.
        if (dialog == null) {
            dialog = createDialog();
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    protected NumberPicker newWheel(LinearLayout wheels, int min, int max, int value, boolean cyclic) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setValue(Math.max(min, Math.min(max, value)));
        wheel.setWrapSelectorWheel(cyclic);
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private Dialog createDialog() {
        final Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(titleBgColor);
        // The bar texts are fixed to these two here; in the library they are only defaults, which
        // the builder's setCancelText and setSubmitText can change.
        TextView cancel = barText("取消", cancelColor, pad);
        TextView titleView = barText(title == null ? "" : title, Color.BLACK, pad);
        titleView.setGravity(Gravity.CENTER);
        TextView submit = barText("确定", submitColor, pad);
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setPadding(pad, pad, pad, pad);
        addWheels(wheels);
        root.addView(wheels);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData(clickView);
                d.dismiss();
            }
        });
        d.setContentView(root);
        d.setCanceledOnTouchOutside(outSideCancelable);
        Window window = d.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return d;
    }

    private TextView barText(String text, int color, int pad) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(16);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }
}
