/*
 * Horizontal row of equal-weight tabs, each a vertical LinearLayout holding an optional icon over
 * a title, built by addTabs from arrays that subclasses pass in. Styling comes from the
 * BaseTabLayout attributes; the icon filters and indicator colour default to the text colours.
 * mCurrentTab drives updateTabStyles, which recolours titles and tints icons, and onDraw, which
 * paints the underline, dividers and the indicator of the current tab. Clicks go through
 * onTabClick, which changes the selection and notifies the listener, while setCurrentTab changes
 * only the look.
 */
package com.calvilia.common.uikit.indicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvilia.common.uikit.R;
import com.calvilia.common.utils.utils.OsUtils;

/**
 * Row of equal tabs (optional icon above a title) shared by the three tab layouts; draws the
 * underline, the dividers and the indicator of the current tab, and reports clicks as select or
 * reselect.
 */
public abstract class BaseTabLayout extends LinearLayout {
    protected int mTextSelectColor;
    protected int mTextUnselectColor;
    protected int mIconSelectColorFilter;
    protected int mIconUnSelectColorFilter;
    protected int mIndicatorColor;
    protected int mIndicatorHeight;
    protected int mUnderlineColor;
    protected int mUnderlineHeight;
    protected int mDividerColor;
    protected int mDividerWidth;
    protected Drawable mTabBackground;
    private float mTextSize;
    private int mIconSize;
    protected int mCurrentTab;
    private OnTabSelectListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BaseTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // LinearLayout skips onDraw by default when it has no background; clearing the flag lets
        // the underline, dividers and indicator appear.
        setWillNotDraw(false);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BaseTabLayout);
        mTextSelectColor = a.getColor(R.styleable.BaseTabLayout_tl_textSelectColor, Color.parseColor("#FB8888"));
        mTextUnselectColor = a.getColor(R.styleable.BaseTabLayout_tl_textUnSelectColor, Color.parseColor("#999999"));
        mTextSize = a.getDimension(R.styleable.BaseTabLayout_tl_textsize, OsUtils.dp2px(context, 12));
        // The icon filters and indicator colour default to the text colours read above, so this
        // order of reads matters.
        mIconSelectColorFilter = a.getColor(R.styleable.BaseTabLayout_tl_iconSelectColorFilter, mTextSelectColor);
        mIconUnSelectColorFilter = a.getColor(R.styleable.BaseTabLayout_tl_iconUnSelectColorFilter, mTextUnselectColor);
        mIconSize = a.getDimensionPixelSize(R.styleable.BaseTabLayout_tl_iconSize, OsUtils.dp2px(context, 24));
        mIndicatorColor = a.getColor(R.styleable.BaseTabLayout_tl_indicator_color, mTextSelectColor);
        // The default comes from the subclass but is called from this constructor, before subclass
        // fields are initialized, so it must not depend on them.
        mIndicatorHeight = a.getDimensionPixelSize(R.styleable.BaseTabLayout_tl_indicator_height, defaultIndicatorHeight());
        mUnderlineColor = a.getColor(R.styleable.BaseTabLayout_tl_underline_color, Color.parseColor("#E5E5E5"));
        // A default of 0 means no underline here, and no dividers below, unless the attribute is
        // set.
        mUnderlineHeight = a.getDimensionPixelSize(R.styleable.BaseTabLayout_tl_underline_height, 0);
        mDividerColor = a.getColor(R.styleable.BaseTabLayout_tl_divider_color, Color.parseColor("#E5E5E5"));
        mDividerWidth = a.getDimensionPixelSize(R.styleable.BaseTabLayout_tl_divider_width, 0);
        mTabBackground = a.getDrawable(R.styleable.BaseTabLayout_tl_tab_background);
        a.recycle();
    }

    /**
     * Indicator height when the layout gives none; -1 fills the whole tab.
     */
    protected abstract int defaultIndicatorHeight();

    /**
     * Replaces the tabs; iconRes may be null for text-only tabs.
     */
    protected void addTabs(String[] titles, int[] iconRes) {
        removeAllViews();
        // When iconRes is given it needs at least titles.length entries.
        for (int i = 0; i < titles.length; i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            if (iconRes != null) {
                ImageView icon = new ImageView(getContext());
                icon.setImageResource(iconRes[i]);
                tab.addView(icon, new LayoutParams(mIconSize, mIconSize));
            }
            TextView title = new TextView(getContext());
            title.setText(titles[i]);
            title.setGravity(Gravity.CENTER);
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            tab.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            if (mTabBackground != null) {
                // Each tab gets a new drawable from the shared constant state, so one tab's
                // pressed or selected state stays separate from the others.
                tab.setBackground(mTabBackground.getConstantState().newDrawable());
            }
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Keeps the selection in range when the new set is shorter: with index 4 selected among 5
        // tabs, replacing them with 3 titles moves the selection to 0.
        if (mCurrentTab >= titles.length) {
            mCurrentTab = 0;
        }
        updateTabStyles();
    }

    protected void onTabClick(int position) {
        // Tapping the selected tab reports reselect and changes nothing; tapping another tab
        // updates the look first, then reports select.
        if (position == mCurrentTab) {
            if (mListener != null) {
                mListener.onTabReselect(position);
            }
        } else {
            setCurrentTab(position);
            if (mListener != null) {
                mListener.onTabSelect(position);
            }
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    /**
     * Only changes the look; no listener is called.
     */
    public void setCurrentTab(int currentTab) {
        // Not range-checked: an index with no child leaves every tab unselected and draws no
        // indicator, because getChildAt returns null.
        mCurrentTab = currentTab;
        updateTabStyles();
    }

    protected void updateTabStyles() {
        for (int i = 0; i < getChildCount(); i++) {
            // Every child is expected to be a tab built by addTabs; any other view fails this
            // cast.
            LinearLayout tab = (LinearLayout) getChildAt(i);
            boolean selected = i == mCurrentTab;
            tab.setSelected(selected);
            for (int j = 0; j < tab.getChildCount(); j++) {
                View child = tab.getChildAt(j);
                if (child instanceof TextView) {
                    ((TextView) child).setTextColor(selected ? mTextSelectColor : mTextUnselectColor);
                } else if (child instanceof ImageView) {
                    int filter = selected ? mIconSelectColorFilter : mIconUnSelectColorFilter;
                    // A filter colour of 0 means no tint, and the icon keeps its own colours.
                    if (filter != 0) {
                        ((ImageView) child).setColorFilter(filter);
                    } else {
                        ((ImageView) child).clearColorFilter();
                    }
                }
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = getHeight();
        if (mUnderlineHeight > 0) {
            mPaint.setColor(mUnderlineColor);
            canvas.drawRect(0, h - mUnderlineHeight, getWidth(), h, mPaint);
        }
        if (mDividerWidth > 0) {
            mPaint.setColor(mDividerColor);
            // A divider follows every tab except the last, starting at its right edge and running
            // from a quarter to three quarters of the height; for h=48 that is 12 to 36.
            for (int i = 0; i < getChildCount() - 1; i++) {
                int r = getChildAt(i).getRight();
                canvas.drawRect(r, h / 4f, r + mDividerWidth, h * 3 / 4f, mPaint);
            }
        }
        View tab = getChildAt(mCurrentTab);
        if (tab != null && mIndicatorHeight != 0) {
            mPaint.setColor(mIndicatorColor);
            // A negative height fills the tab from top 0; a positive one draws a bottom bar, for
            // example rows 45 to 48 for a 3px indicator in a 48px layout. It is drawn after the
            // underline, so it covers it.
            int top = mIndicatorHeight < 0 ? 0 : h - mIndicatorHeight;
            canvas.drawRect(tab.getLeft(), top, tab.getRight(), h, mPaint);
        }
    }

    public void setTextSelectColor(int color) {
        // Only the title colour changes; icon filters that took this colour as their default keep
        // the old value.
        mTextSelectColor = color;
        updateTabStyles();
    }

    public void setTextUnselectColor(int color) {
        mTextUnselectColor = color;
        updateTabStyles();
    }

    public void setIndicatorColor(int color) {
        // Only a redraw is needed, since the indicator is painted in onDraw and the tab views do
        // not change.
        mIndicatorColor = color;
        invalidate();
    }

    public void setDividerColor(int color) {
        mDividerColor = color;
        invalidate();
    }

    public void setUnderlineColor(int color) {
        mUnderlineColor = color;
        invalidate();
    }
}
