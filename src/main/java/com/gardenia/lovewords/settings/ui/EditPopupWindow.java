/*
 * Shows a full-width popup with one text field and cancel and OK buttons, and dims the host
 * Activity window while it is visible. Both constructors run init, which inflates the layout, caps
 * input at 10 characters and configures the window. Callers then attach button listeners and read
 * the text with getContent. showAtLocation and dismiss work as a pair that lowers and then
 * restores the window alpha.
 */
package com.gardenia.lovewords.settings.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvilia.common.utils.utils.EditTextUtils;
import com.gardenia.lovewords.R;

public class EditPopupWindow extends PopupWindow {
    private EditText etContent;
    private TextView tvCancel, tvOk;
    /**
     * Kept so that show and dismiss can reach the host window; dimming only takes effect when this
     * is an Activity.
     */
    private Context mContext;

    public EditPopupWindow(Context context) {
        this(context, null);
    }

    public EditPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        this.mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.popup_sex_layout, null);
        etContent = view.findViewById(R.id.et_content);
        etContent.setHint("请输入...");
        tvCancel = view.findViewById(R.id.tv_cancel);
        tvOk = view.findViewById(R.id.tv_ok);
        // The default cap of 10 characters, which setEditTextMaxLength can replace later.
        EditTextUtils.setMaxLength(etContent, 10);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.XP_Animation_Scale);
        setContentView(view);
        // Focusable so that the EditText can receive keyboard input.
        setFocusable(true);
        setOutsideTouchable(false);
    }

    public void setOnOkClickListener(View.OnClickListener listener) {
        // Only the listener setters check for null; the other setters rely on init having run,
        // which every constructor ensures.
        if (tvOk != null) {
            tvOk.setOnClickListener(listener);
        }
    }

    public void setCancelClickListener(View.OnClickListener listener) {
        if (tvCancel != null) {
            tvCancel.setOnClickListener(listener);
        }
    }

    public String getContent(){
        return etContent.getText().toString();
    }

    public void setEditTextInputType(int type){
        etContent.setInputType(type);
    }

    public void setEditTextMaxLength(int maxLength){
        EditTextUtils.setMaxLength(etContent,maxLength);
    }

    public void setEditTextHint(String hint){
        etContent.setHint(hint);
    }

    public void setEditText(String text){
        etContent.setText(text);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The window is dimmed first, so the popup appears over an already darkened window.
        setBackgroundAlpha(mContext, 0.5f);
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Restoring after super.dismiss means every call to dismiss returns the window to full
        // opacity.
        setBackgroundAlpha(mContext, 1.0f);
    }

    private static void setBackgroundAlpha(Context context, float alpha) {
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = alpha;
            // An alpha of exactly 1 means fully restored, so the dim flag is cleared; any other
            // value, such as the 0.5 from showAtLocation, adds it.
            if (alpha == 1) {
                activity.getWindow()
                        .clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            activity.getWindow().setAttributes(lp);
        }
    }
}
