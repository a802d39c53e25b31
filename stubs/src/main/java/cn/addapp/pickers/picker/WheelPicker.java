// Stand-in for android-pickers' picker base: a dialog with "取消" / "确定" above the wheels
// (android.widget.NumberPicker); "确定" reports the picked value, then the dialog closes.
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

public abstract class WheelPicker {
    protected final Activity activity;
    protected boolean canLoop = true;
    protected int textSize;
    protected int selectedTextColor;
    private int topPadding;
    private int gravity = Gravity.BOTTOM;
    private int animationStyle;
    private Dialog dialog;

    public WheelPicker(Activity activity) {
        this.activity = activity;
    }

    /** The wheels inside a horizontal row. */
    protected abstract void addWheels(LinearLayout row);

    protected abstract void onConfirm();

    public void setTopPadding(int topPadding) {
        this.topPadding = topPadding;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
    }

    /** NumberPicker draws its own divider and unselected text; these are accepted only. */
    public void setLineColor(int color) {
    }

    public void setLineVisible(boolean visible) {
    }

    /**
     * android-pickers paints the items away from the centre with this colour. Here the call has no
     * effect, and those items keep NumberPicker's own colour.
     */
    public void setUnSelectedTextColor(int color) {
    }

    public void setWeightEnable(boolean enable) {
    }

    public void setOuterLabelEnable(boolean enable) {
    }

    protected NumberPicker newWheel() {
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        if (textSize > 0) {
            wheel.setTextSize(textSize * activity.getResources().getDisplayMetrics().scaledDensity);
        }
        if (selectedTextColor != 0) {
            wheel.setTextColor(selectedTextColor);
        }
        return wheel;
    }

    public void show() {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        root.setPadding(0, topPadding, 0, 0);
        LinearLayout bar = new LinearLayout(activity);
        Button cancel = new Button(activity);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button ok = new Button(activity);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onConfirm();
            }
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(0, -2, 1));
        bar.addView(ok, new LinearLayout.LayoutParams(0, -2, 1));
        root.addView(bar);
        LinearLayout row = new LinearLayout(activity);
        row.setGravity(Gravity.CENTER);
        addWheels(row);
        root.addView(row);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(gravity);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (animationStyle != 0) {
            window.setWindowAnimations(animationStyle);
        }
        dialog.show();
    }
}
