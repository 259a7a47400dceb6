// Stand-in for the option picker (com.bigkoo.pickerview.OptionsPopupWindow, with the callers'
// constructor): one column of choices, or two when setPicker gets a nested list (linked to the
// first column's choice when linkage is true).
package com.bigkoo.pickerview;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class OptionsPopupWindow extends PickerPopupWindow {
    private NumberPicker first;
    private NumberPicker second;
    private OnOptionsSelectListener listener;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3);
    }

    public OptionsPopupWindow(Context context, boolean outsideTouchable, String title) {
        super(context, outsideTouchable, title);
    }

    public void setPicker(ArrayList<String> options1) {
        setPicker(options1, null, false);
    }

    public void setPicker(ArrayList<String> options1, final ArrayList<ArrayList<String>> options2,
            boolean linkage) {
        columns.removeAllViews();
        first = show(addColumn(0, 0), options1);
        second = options2 == null ? null : show(addColumn(0, 0), options2.get(0));
        if (linkage) {
            first.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    show(second, options2.get(newVal));
                }
            });
        }
    }

    private static NumberPicker show(NumberPicker picker, List<String> items) {
        picker.setDisplayedValues(null);
        picker.setMaxValue(items.size() - 1);
        picker.setDisplayedValues(items.toArray(new String[items.size()]));
        return picker;
    }

    public void setSelectOptions(int option1) {
        first.setValue(option1);
    }

    public void setSelectOptions(int option1, int option2) {
        first.setValue(option1);
        second.setValue(option2);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    @Override
    void onConfirm() {
        // This stub has no third column and always reports 0 for options3, while the library's
        // picker can show a third list.
        listener.onOptionsSelect(first.getValue(), second == null ? 0 : second.getValue(), 0);
    }
}
