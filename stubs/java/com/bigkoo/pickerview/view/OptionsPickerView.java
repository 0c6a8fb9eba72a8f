// Stand-in for Android-PickerView (com.bigkoo.pickerview.view.OptionsPickerView), which no reachable
// registry serves. Up to three independent wheels, one per list given (each item shown by toString() plus
// its label); confirm reports the selected index of each wheel (0 for an absent wheel).
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final OptionsPickerBuilder options;
    private final List<?>[] lists = new List<?>[3];
    private final int[] selected = new int[3];
    private final NumberPicker[] wheels = new NumberPicker[3];

    public OptionsPickerView(OptionsPickerBuilder builder) {
        super(builder.context, builder.titleText, builder.titleBgColor, builder.submitColor, builder.cancelColor, true);
        this.options = builder;
        setSelectOptions(builder.option1, builder.option2, builder.option3);
    }

    public void setPicker(List<T> optionsItems) {
        setNPicker(optionsItems, null, null);
    }

    /**
     * Lists set after the first show() never reach the wheels, unlike the library, where
     * setNPicker refreshes them at once.
     */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        lists[0] = options1Items;
        lists[1] = options2Items;
        lists[2] = options3Items;
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, selected[1], selected[2]);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        selected[0] = option1;
        selected[1] = option2;
        selected[2] = option3;
        for (int i = 0; i < 3; i++) {
            if (wheels[i] != null) {
                wheels[i].setValue(selected[i]);
            }
        }
    }

    @Override
    protected void addWheels(LinearLayout row) {
        for (int i = 0; i < 3; i++) {
            List<?> list = lists[i];
            if (list == null || list.isEmpty()) {
                continue;
            }
            String label = options.labels[i] == null ? "" : options.labels[i];
            String[] values = new String[list.size()];
            for (int j = 0; j < values.length; j++) {
                values[j] = list.get(j) + label;
            }
            wheels[i] = newWheel(row, 0, values.length - 1, selected[i], options.cyclic[i]);
            wheels[i].setDisplayedValues(values);
        }
    }

    @Override
    protected void returnData(View v) {
        int[] result = new int[3];
        for (int i = 0; i < 3; i++) {
            result[i] = wheels[i] == null ? 0 : wheels[i].getValue();
        }
        options.listener.onOptionsSelect(result[0], result[1], result[2], v);
    }
}
