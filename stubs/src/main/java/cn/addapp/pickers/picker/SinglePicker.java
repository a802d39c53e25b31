// Stand-in for android-pickers' SinglePicker: one wheel over the items.
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.listeners.OnSingleWheelListener;

public class SinglePicker<T> extends WheelPicker {
    private final T[] items;
    private int selectedIndex;
    private OnItemPickListener<T> onItemPickListener;
    private OnSingleWheelListener onSingleWheelListener;

    public SinglePicker(Activity activity, T[] items) {
        super(activity);
        this.items = items;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void setOnItemPickListener(OnItemPickListener<T> listener) {
        onItemPickListener = listener;
    }

    public void setOnSingleWheelListener(OnSingleWheelListener listener) {
        onSingleWheelListener = listener;
    }

    @Override
    protected void addWheels(LinearLayout row) {
        String[] names = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            names[i] = String.valueOf(items[i]);
        }
        NumberPicker wheel = newWheel();
        wheel.setMinValue(0);
        wheel.setMaxValue(items.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(selectedIndex);
        wheel.setWrapSelectorWheel(canLoop);
        wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedIndex = newVal;
                if (onSingleWheelListener != null) {
                    onSingleWheelListener.onWheeled(newVal, String.valueOf(items[newVal]));
                }
            }
        });
        row.addView(wheel);
    }

    @Override
    protected void onConfirm() {
        if (onItemPickListener != null) {
            onItemPickListener.onItemPicked(selectedIndex, items[selectedIndex]);
        }
    }
}
