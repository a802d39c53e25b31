/*
 * Settings row built in code: a fixed-size icon, a title that takes the remaining width,
 * single-line sub text and a trailing arrow. The row is at least 52dp high with 16dp side padding.
 * Attributes from the CommonItemView styleable then override text, colours, sizes, icon, arrow and
 * background, and the public setters change sub text, colours and tints afterwards.
 */
package com.calvilia.common.uikit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvilia.common.utils.utils.OsUtils;

/**
 * 设置页一行：左侧图标和标题，右侧副文字和箭头。没有图标时图标隐藏。
 */
public class CommonItemView extends LinearLayout {
    private ImageView mIconIv;
    private TextView mTitleTv;
    private TextView mSubTextTv;
    private ImageView mArrowIv;

    public CommonItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(OsUtils.dp2px(context, 52));
        int padding = OsUtils.dp2px(context, 16);
        setPadding(padding, 0, padding, 0);
        int iconSize = OsUtils.dp2px(context, 22);

        mIconIv = new ImageView(context);
        LayoutParams iconLp = new LayoutParams(iconSize, iconSize);
        iconLp.rightMargin = OsUtils.dp2px(context, 12);
        addView(mIconIv, iconLp);
        mTitleTv = new TextView(context);
        mTitleTv.setTextColor(Color.parseColor("#333333"));
        mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Width 0 with weight 1 makes the title take all free space, which pushes the sub text and
        // arrow to the right edge.
        addView(mTitleTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mSubTextTv = new TextView(context);
        mSubTextTv.setTextColor(Color.parseColor("#999999"));
        mSubTextTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mSubTextTv.setSingleLine(true);
        addView(mSubTextTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mArrowIv = new ImageView(context);
        mArrowIv.setImageResource(R.drawable.uikit_ic_arrow_right);
        // The arrow is 8x14dp, with an 8dp gap after the sub text.
        LayoutParams arrowLp = new LayoutParams(OsUtils.dp2px(context, 8), OsUtils.dp2px(context, 14));
        arrowLp.leftMargin = OsUtils.dp2px(context, 8);
        addView(mArrowIv, arrowLp);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonItemView);
        mTitleTv.setText(a.getString(R.styleable.CommonItemView_common_title));
        // Falls back to the colour set above, so the code default holds when the attribute is
        // absent.
        mTitleTv.setTextColor(a.getColor(R.styleable.CommonItemView_common_title_textColor, mTitleTv.getCurrentTextColor()));
        if (a.hasValue(R.styleable.CommonItemView_common_title_textSize)) {
            // getDimension returns pixels, hence COMPLEX_UNIT_PX. Without the hasValue check, the
            // 15sp default would be replaced by 0.
            mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(R.styleable.CommonItemView_common_title_textSize, 0));
        }
        mSubTextTv.setText(a.getString(R.styleable.CommonItemView_common_sub_text));
        mSubTextTv.setTextColor(a.getColor(R.styleable.CommonItemView_common_sub_text_textColor, mSubTextTv.getCurrentTextColor()));
        if (a.hasValue(R.styleable.CommonItemView_common_sub_text_textSize)) {
            mSubTextTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(R.styleable.CommonItemView_common_sub_text_textSize, 0));
        }
        Drawable icon = a.getDrawable(R.styleable.CommonItemView_common_icon);
        mIconIv.setImageDrawable(icon);
        // Without common_icon the icon is GONE, so its 12dp margin takes no space and the title
        // starts at the padding.
        mIconIv.setVisibility(icon == null ? GONE : VISIBLE);
        if (a.hasValue(R.styleable.CommonItemView_common_icon_colorFilter)) {
            // The tint is applied only when the attribute is present, so an unset attribute leaves
            // the icon's own colours.
            setIconColorFilter(a.getColor(R.styleable.CommonItemView_common_icon_colorFilter, 0));
        }
        if (a.hasValue(R.styleable.CommonItemView_common_arrow)) {
            mArrowIv.setImageDrawable(a.getDrawable(R.styleable.CommonItemView_common_arrow));
        }
        if (a.hasValue(R.styleable.CommonItemView_common_arrow_colorFilter)) {
            setArrowColorFilter(a.getColor(R.styleable.CommonItemView_common_arrow_colorFilter, 0));
        }
        // The arrow shows unless common_show_arrow is false.
        mArrowIv.setVisibility(a.getBoolean(R.styleable.CommonItemView_common_show_arrow, true) ? VISIBLE : GONE);
        if (a.hasValue(R.styleable.CommonItemView_common_background)) {
            setBackground(a.getDrawable(R.styleable.CommonItemView_common_background));
        }
        // Every attribute read must come before this recycle.
        a.recycle();
    }

    public void setSubText(String text) {
        mSubTextTv.setText(text);
    }

    public String getSubText() {
        return mSubTextTv.getText().toString();
    }

    public void setTitleColor(int color) {
        mTitleTv.setTextColor(color);
    }

    public void setSubTextColor(int color) {
        mSubTextTv.setTextColor(color);
    }

    public void setIconColorFilter(int color) {
        mIconIv.setColorFilter(color);
    }

    public void setArrowColorFilter(int color) {
        mArrowIv.setColorFilter(color);
    }
}
