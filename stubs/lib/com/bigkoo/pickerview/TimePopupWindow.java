// Stand-in for the date/time picker (com.bigkoo.pickerview.TimePopupWindow, with the callers'
// constructor and setTime): year, month, day and, for Type.ALL, hour and minute columns. The int
// and the second boolean of the callers' customised picker are taken and not used.
package com.bigkoo.pickerview;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class TimePopupWindow extends PickerPopupWindow {
    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;
    private NumberPicker hour;
    private NumberPicker minute;
    private OnTimeSelectListener listener;

    public enum Type {
        ALL, YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    public TimePopupWindow(Context context, Type type, boolean outsideTouchable, int size,
            boolean cyclic, String title) {
        super(context, outsideTouchable, title);
        year = addColumn(1900, 2100);
        month = addColumn(1, 12);
        day = addColumn(1, 31);
        if (type == Type.ALL) {
            hour = addColumn(0, 23);
            minute = addColumn(0, 59);
        }
        NumberPicker.OnValueChangeListener fitDays = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fitDays();
            }
        };
        year.setOnValueChangedListener(fitDays);
        month.setOnValueChangedListener(fitDays);
    }

    private void fitDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year.getValue(), month.getValue() - 1, 1);
        day.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public void setRange(int startYear, int endYear) {
        year.setMinValue(startYear);
        year.setMaxValue(endYear);
    }

    /**
     * size and cyclic are taken and not used here, as in the constructor.
     */
    public void setTime(Date date, int size, boolean cyclic) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        year.setValue(calendar.get(Calendar.YEAR));
        month.setValue(calendar.get(Calendar.MONTH) + 1);
        fitDays();
        day.setValue(calendar.get(Calendar.DAY_OF_MONTH));
        if (hour != null) {
            hour.setValue(calendar.get(Calendar.HOUR_OF_DAY));
            minute.setValue(calendar.get(Calendar.MINUTE));
        }
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    void onConfirm() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year.getValue(), month.getValue() - 1, day.getValue(),
                hour == null ? 0 : hour.getValue(), minute == null ? 0 : minute.getValue());
        listener.onTimeSelect(calendar.getTime());
    }
}
