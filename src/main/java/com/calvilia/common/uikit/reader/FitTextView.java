/*
 * Measures normally first. Unless the width is fixed, it then remeasures at the width of the
 * widest laid-out line plus the compound padding.
 */
package com.calvilia.common.uikit.reader;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * ReaderView 的正文：宽度按最长的一行收紧，不留 wrap_content 多行文字右侧的空白。
 */
public class FitTextView extends AppCompatTextView {

    public FitTextView(Context context) {
        this(context, null);
    }

    public FitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Layout layout = getLayout();
        // With EXACTLY the parent has fixed the width, and without a layout there are no lines to
        // measure.
        if (layout == null || MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            return;
        }
        float max = 0;
        for (int i = 0; i < layout.getLineCount(); i++) {
            max = Math.max(max, layout.getLineWidth(i));
        }
        int width = (int) Math.ceil(max) + getCompoundPaddingLeft() + getCompoundPaddingRight();
        // Remeasures only when this shrinks the view. For example, lines of 120.3px and 98px with
        // 16px padding on each side give 121+32=153, which is used if the first pass measured 300.
        if (width < getMeasuredWidth()) {
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }
}
