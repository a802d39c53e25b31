// Stand-in for android-pickers' DatePicker: year / month / day wheels within a range; the picked
// date is reported as strings, month and day two digits ("2000", "05", "09").
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

public class DatePicker extends WheelPicker {
    private final int[] start = {1900, 1, 1};
    private final int[] end = {2100, 12, 31};
    private final int[] selected = {2000, 1, 1};
    private NumberPicker yearWheel, monthWheel, dayWheel;
    private OnYearMonthDayPickListener listener;

    public DatePicker(Activity activity) {
        super(activity);
    }

    public void setRangeStart(int year, int month, int day) {
        start[0] = year;
        start[1] = month;
        start[2] = day;
    }

    public void setRangeEnd(int year, int month, int day) {
        end[0] = year;
        end[1] = month;
        end[2] = day;
    }

    public void setSelectedItem(int year, int month, int day) {
        selected[0] = year;
        selected[1] = month;
        selected[2] = day;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void addWheels(LinearLayout row) {
        yearWheel = newWheel();
        monthWheel = newWheel();
        dayWheel = newWheel();
        NumberPicker.OnValueChangeListener change = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selected[0] = yearWheel.getValue();
                selected[1] = monthWheel.getValue();
                selected[2] = dayWheel.getValue();
                updateRanges();
            }
        };
        for (NumberPicker wheel : new NumberPicker[]{yearWheel, monthWheel, dayWheel}) {
            wheel.setOnValueChangedListener(change);
            row.addView(wheel, new LinearLayout.LayoutParams(0, -2, 1));
        }
        updateRanges();
    }

    /** Keeps each wheel inside the range for the chosen year and month, and the selection inside it. */
    private void updateRanges() {
        setRange(yearWheel, 0, start[0], end[0]);
        boolean atStart = selected[0] == start[0];
        boolean atEnd = selected[0] == end[0];
        setRange(monthWheel, 1, atStart ? start[1] : 1, atEnd ? end[1] : 12);
        Calendar c = Calendar.getInstance();
        c.set(selected[0], selected[1] - 1, 1);
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        setRange(dayWheel, 2, atStart && selected[1] == start[1] ? start[2] : 1,
                atEnd && selected[1] == end[1] ? end[2] : days);
    }

    private void setRange(NumberPicker wheel, int field, int min, int max) {
        selected[field] = Math.max(min, Math.min(max, selected[field]));
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setValue(selected[field]);
        wheel.setWrapSelectorWheel(canLoop);
    }

    @Override
    protected void onConfirm() {
        if (listener != null) {
            listener.onDatePicked(String.valueOf(selected[0]),
                    String.format(Locale.US, "%02d", selected[1]), String.format(Locale.US, "%02d", selected[2]));
        }
    }

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }
}
