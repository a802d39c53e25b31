/*
 * A RelativeLayout toolbar that builds its back icon, close icon, title and right-side menu strip
 * in code, then applies XML attributes over the built-in defaults. Where the title sits depends on
 * mTitleGravity and on whether the close icon is visible; applyTitleGravity recomputes it.
 * setMenuList rebuilds the menu strip from XToolBarMenuItem entries. The overflow icon is appended
 * only when the popup list is non-empty, and it opens an XToolBarMenuPop styled from the mPopup
 * fields. The measured height is the bar height plus a top padding that onApplyWindowInsets sets
 * from the top system inset.
 */
package com.calvilia.common.uikit.toolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowInsets;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvilia.common.uikit.R;
import com.calvilia.common.utils.utils.OsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 标题栏：返回、关闭图标，标题，右侧菜单图标；菜单图标点击把菜单项的 tag 交给 OnXToolBarMenuClickListener。
 * 页面画到状态栏下面时，顶部按状态栏高度留出 padding。
 */
public class XToolBarLayout extends RelativeLayout {
    private ImageView mBackIv;
    private ImageView mCloseIv;
    private TextView mTitleTv;
    private LinearLayout mMenuLayout;
    private ImageView mOptionIv;
    /**
     * XToolBarTitleGravity.LEFT puts the title after the icons; any other value centres it.
     * applyTitleGravity reads this field.
     */
    private int mTitleGravity = XToolBarTitleGravity.CENTER;
    /**
     * setMenuList replaces this list without copying it. buildMenu reads it, and each click
     * handler captures its own item.
     */
    private List<XToolBarMenuItem> mMenuList = new ArrayList<>();
    /**
     * Items shown by the overflow popup. The overflow icon is added to the menu strip only when
     * this list is non-empty.
     */
    private List<XToolBarMenuItem> mPopupMenuList = new ArrayList<>();
    private OnXToolBarBackClickListener mBackClickListener;
    private OnXToolBarMenuClickListener mMenuClickListener;
    /**
     * 0 means each popup item keeps its own text colour.
     */
    private int mPopupItemTextColor;
    /**
     * -1 means each popup item keeps its own tint. Any other value overwrites the item's tint each
     * time showPopupMenu runs.
     */
    private int mPopupItemIconColorFilter = -1;
    /**
     * 0 keeps the ListView's default divider.
     */
    private int mPopupItemDividerColor;
    /**
     * 0 keeps the ListView's default selector.
     */
    private int mPopupItemLayoutPressedColor;
    private int mPopupBackgroundColor = Color.WHITE;
    /**
     * 48dp in pixels. It is the content height when the height spec is not EXACTLY, and also the
     * square size of the back, close and overflow icons.
     */
    private final int mBarHeight;

    public XToolBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBarHeight = OsUtils.dp2px(context, 48);
        // Icons are square at the bar height, so 12dp padding on each side leaves a 24dp glyph.
        int iconSize = mBarHeight;
        int iconPadding = OsUtils.dp2px(context, 12);

        mBackIv = newIcon(context, iconPadding);
        // Ids let the close icon and a left-aligned title be placed relative to these views.
        mBackIv.setId(View.generateViewId());
        mBackIv.setImageResource(R.drawable.uikit_ic_back);
        LayoutParams backLp = new LayoutParams(iconSize, iconSize);
        backLp.addRule(ALIGN_PARENT_START);
        backLp.addRule(CENTER_VERTICAL);
        addView(mBackIv, backLp);

        mCloseIv = newIcon(context, iconPadding);
        mCloseIv.setId(View.generateViewId());
        mCloseIv.setImageResource(R.drawable.uikit_ic_close);
        LayoutParams closeLp = new LayoutParams(iconSize, iconSize);
        closeLp.addRule(END_OF, mBackIv.getId());
        closeLp.addRule(CENTER_VERTICAL);
        addView(mCloseIv, closeLp);

        mMenuLayout = new LinearLayout(context);
        mMenuLayout.setId(View.generateViewId());
        mMenuLayout.setGravity(Gravity.CENTER_VERTICAL);
        // The strip fills the bar height at the end, and its gravity centres the icons vertically.
        LayoutParams menuLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        menuLp.addRule(ALIGN_PARENT_END);
        addView(mMenuLayout, menuLp);

        // The overflow icon is not added to the layout here; buildMenu appends it to the menu
        // strip when needed.
        mOptionIv = newIcon(context, iconPadding);
        mOptionIv.setImageResource(R.drawable.uikit_ic_more);
        mOptionIv.setVisibility(GONE);

        mTitleTv = new TextView(context);
        mTitleTv.setSingleLine(true);
        mTitleTv.setEllipsize(android.text.TextUtils.TruncateAt.END);
        mTitleTv.setTextColor(Color.parseColor("#333333"));
        mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        // Caps the title at the screen width minus four icon widths. At 3x density that is 1080 -
        // 4*144 = 504px.
        mTitleTv.setMaxWidth(OsUtils.getScreenWidth(context) - iconSize * 4);
        // The title starts with no position rules; applyTitleGravity adds them after the
        // attributes are read.
        addView(mTitleTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        boolean showClose = false;
        // Without attrs the code defaults remain: centred title, back icon shown, close icon
        // hidden, white popup.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.XToolBarLayout);
            mTitleTv.setText(a.getString(R.styleable.XToolBarLayout_xt_title));
            // Falls back to the current colour, so the default set above survives when the
            // attribute is missing.
            mTitleTv.setTextColor(a.getColor(R.styleable.XToolBarLayout_xt_title_textColor, mTitleTv.getCurrentTextColor()));
            // The dimension is read in pixels, so it is applied as COMPLEX_UNIT_PX to avoid
            // scaling it a second time as sp.
            if (a.hasValue(R.styleable.XToolBarLayout_xt_title_textSize)) {
                mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(R.styleable.XToolBarLayout_xt_title_textSize, 0));
            }
            mTitleGravity = a.getInt(R.styleable.XToolBarLayout_xt_title_gravity, XToolBarTitleGravity.CENTER);
            // The drawable and the filter are applied only when present; otherwise the built-in
            // icon stays and no tint is set.
            if (a.hasValue(R.styleable.XToolBarLayout_xt_backIcon)) {
                setBackIcon(a.getDrawable(R.styleable.XToolBarLayout_xt_backIcon));
            }
            if (a.hasValue(R.styleable.XToolBarLayout_xt_backIcon_colorFilter)) {
                setBackIconColorFilter(a.getColor(R.styleable.XToolBarLayout_xt_backIcon_colorFilter, 0));
            }
            // getDrawable returns null for a missing attribute, which clears the background.
            mBackIv.setBackground(a.getDrawable(R.styleable.XToolBarLayout_xt_backIcon_background));
            mBackIv.setVisibility(a.getBoolean(R.styleable.XToolBarLayout_xt_showBackIcon, true) ? VISIBLE : GONE);
            if (a.hasValue(R.styleable.XToolBarLayout_xt_closeIcon)) {
                setCloseIcon(a.getDrawable(R.styleable.XToolBarLayout_xt_closeIcon));
            }
            if (a.hasValue(R.styleable.XToolBarLayout_xt_closeIcon_colorFilter)) {
                setCloseIconColorFilter(a.getColor(R.styleable.XToolBarLayout_xt_closeIcon_colorFilter, 0));
            }
            mCloseIv.setBackground(a.getDrawable(R.styleable.XToolBarLayout_xt_closeIcon_background));
            showClose = a.getBoolean(R.styleable.XToolBarLayout_xt_showCloseIcon, false);
            if (a.hasValue(R.styleable.XToolBarLayout_xt_menu_optionIcon)) {
                setMenuOptionIcon(a.getDrawable(R.styleable.XToolBarLayout_xt_menu_optionIcon));
            }
            if (a.hasValue(R.styleable.XToolBarLayout_xt_menu_optionIcon_colorFilter)) {
                setMenuOptionIconColorFilter(a.getColor(R.styleable.XToolBarLayout_xt_menu_optionIcon_colorFilter, 0));
            }
            mOptionIv.setBackground(a.getDrawable(R.styleable.XToolBarLayout_xt_menu_optionIconBackground));
            // The defaults match the checks in showPopupMenu: 0 for the colours and -1 for the
            // icon filter.
            mPopupItemTextColor = a.getColor(R.styleable.XToolBarLayout_xt_popup_menu_item_textColor, 0);
            mPopupItemIconColorFilter = a.getColor(R.styleable.XToolBarLayout_xt_popup_menu_item_iconColorFilter, -1);
            mPopupItemDividerColor = a.getColor(R.styleable.XToolBarLayout_xt_popup_menu_item_dividerColor, 0);
            mPopupItemLayoutPressedColor = a.getColor(R.styleable.XToolBarLayout_xt_popup_menu_item_layoutPressedColor, 0);
            mPopupBackgroundColor = a.getColor(R.styleable.XToolBarLayout_xt_popup_menu_backgroundColor, Color.WHITE);
            // Recycling returns the TypedArray to its pool, so it must not be read after this.
            a.recycle();
        }
        // Visibility is set before applyTitleGravity because a left-aligned title anchors to the
        // close icon only when it is visible.
        mCloseIv.setVisibility(showClose ? VISIBLE : GONE);
        applyTitleGravity();

        // The listener field is read at click time, so a listener set later still takes effect.
        // With no listener, clicks do nothing.
        mBackIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBackClickListener != null) {
                    mBackClickListener.onBackClick(v);
                }
            }
        });
        // The close icon reports through the same back listener, via onCloseClick.
        mCloseIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBackClickListener != null) {
                    mBackClickListener.onCloseClick(v);
                }
            }
        });
        mOptionIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupMenu(v);
            }
        });
    }

    /**
     * Builds an ImageView with FIT_CENTER and equal padding on every side. Callers set its id,
     * image and layout params.
     */
    private ImageView newIcon(Context context, int padding) {
        ImageView iv = new ImageView(context);
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iv.setPadding(padding, padding, padding, padding);
        return iv;
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        // Only the top inset is taken: it is the status bar when the screen draws under it.
        setPadding(getPaddingLeft(), insets.getSystemWindowInsetTop(), getPaddingRight(), getPaddingBottom());
        // Top padding from XML is replaced, not added to. The insets are returned unconsumed, so
        // other views still receive them.
        return insets;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An EXACTLY height is taken as the bar without the inset; otherwise the bar is 48dp. Top
        // padding is then added, for example 144px + 72px = 216px at 3x.
        int bar = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : mBarHeight;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(bar + getPaddingTop(), MeasureSpec.EXACTLY));
    }

    /**
     * Clears all three position rules first, since rules left by an earlier call would otherwise
     * combine with the new ones.
     */
    private void applyTitleGravity() {
        LayoutParams lp = (LayoutParams) mTitleTv.getLayoutParams();
        lp.removeRule(CENTER_IN_PARENT);
        lp.removeRule(END_OF);
        lp.removeRule(CENTER_VERTICAL);
        if (mTitleGravity == XToolBarTitleGravity.LEFT) {
            // A left-aligned title follows the close icon when it is visible, else the back icon.
            lp.addRule(END_OF, mCloseIv.getVisibility() == VISIBLE ? mCloseIv.getId() : mBackIv.getId());
            lp.addRule(CENTER_VERTICAL);
        } else {
            lp.addRule(CENTER_IN_PARENT);
        }
        // Reassigning the params requests a layout pass, so the changed rules take effect.
        mTitleTv.setLayoutParams(lp);
    }

    public void setTitle(String title) {
        mTitleTv.setText(title);
    }

    public void setTitleTextColor(int color) {
        mTitleTv.setTextColor(color);
    }

    /**
     * @param style Typeface.NORMAL / BOLD / ITALIC / BOLD_ITALIC
     */
    public void setTitleTextStyle(int style) {
        // Builds on the current typeface, so the font family stays and only the style changes.
        mTitleTv.setTypeface(mTitleTv.getTypeface(), style);
    }

    public void setTitleLayoutGravity(@XToolBarTitleGravity int gravity) {
        mTitleGravity = gravity;
        applyTitleGravity();
    }

    public void setBackIcon(Drawable drawable) {
        mBackIv.setImageDrawable(drawable);
    }

    public void setBackIconColorFilter(int color) {
        mBackIv.setColorFilter(color);
    }

    public void setBackIconBackground(Drawable drawable) {
        mBackIv.setBackground(drawable);
    }

    public void setCloseIcon(Drawable drawable) {
        mCloseIv.setImageDrawable(drawable);
    }

    public void setCloseIconColorFilter(int color) {
        mCloseIv.setColorFilter(color);
    }

    public void setCloseIconBackground(Drawable drawable) {
        mCloseIv.setBackground(drawable);
    }

    public void setMenuOptionIcon(Drawable drawable) {
        mOptionIv.setImageDrawable(drawable);
    }

    public void setMenuOptionIconColorFilter(int color) {
        mOptionIv.setColorFilter(color);
    }

    public void setMenuOptionIconBackground(Drawable drawable) {
        mOptionIv.setBackground(drawable);
    }

    public void setPopupMenuItemTextColor(int color) {
        mPopupItemTextColor = color;
    }

    public void setPopupMenuItemIconColorFilter(int color) {
        mPopupItemIconColorFilter = color;
    }

    public void setPopupMenuItemDividerColor(int color) {
        mPopupItemDividerColor = color;
    }

    public void setPopupMenuItemLayoutPressedColor(int color) {
        mPopupItemLayoutPressedColor = color;
    }

    public void setPopupMenuBackgroundColor(int color) {
        mPopupBackgroundColor = color;
    }

    public void setOnBackClickListener(OnXToolBarBackClickListener listener) {
        mBackClickListener = listener;
    }

    public void setOnMenuClickListener(OnXToolBarMenuClickListener listener) {
        mMenuClickListener = listener;
    }

    /**
     * 标题栏右侧的菜单图标。
     */
    public void setMenuList(List<XToolBarMenuItem> list) {
        // The list is kept as given, not copied, so changes to it appear only after another
        // setMenuList or refreshMenuList. Null becomes an empty list.
        mMenuList = list == null ? new ArrayList<XToolBarMenuItem>() : list;
        buildMenu();
    }

    public void refreshMenuList(List<XToolBarMenuItem> list) {
        setMenuList(list);
    }

    /**
     * Rebuilds the strip from scratch, so repeated calls never duplicate icons.
     */
    private void buildMenu() {
        mMenuLayout.removeAllViews();
        // Each item icon is 24dp plus its padding on both sides. For example, a padding of 12dp
        // gives a 48dp square.
        int iconSize = OsUtils.dp2px(getContext(), 24);
        for (int i = 0; i < mMenuList.size(); i++) {
            final XToolBarMenuItem item = mMenuList.get(i);
            // index is captured per iteration, so each click reports that icon's own position in
            // the list.
            final int index = i;
            ImageView iv = newIcon(getContext(), item.getIconPadding());
            // A non-zero resource id takes priority over the drawable.
            if (item.getIconResId() != 0) {
                iv.setImageResource(item.getIconResId());
            } else {
                iv.setImageDrawable(item.getIconDrawable());
            }
            // -1, the default set by XToolBarMenuItem, leaves the icon untinted.
            if (item.getIconColorFilter() != -1) {
                iv.setColorFilter(item.getIconColorFilter());
            }
            iv.setBackground(item.getBackground());
            // The item text is not drawn on the icon, so it serves as the icon's accessibility
            // label.
            iv.setContentDescription(item.getText());
            int size = iconSize + item.getIconPadding() * 2;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.rightMargin = item.getIconMarginEnd();
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mMenuClickListener != null) {
                        mMenuClickListener.onItemClick(item.getTag(), v, index);
                    }
                }
            });
            mMenuLayout.addView(iv, lp);
        }
        if (!mPopupMenuList.isEmpty()) {
            mOptionIv.setVisibility(VISIBLE);
            // The overflow icon goes last, at full bar size. removeAllViews above detaches it
            // first, so adding it again does not throw.
            mMenuLayout.addView(mOptionIv, new LinearLayout.LayoutParams(mBarHeight, mBarHeight));
        }
    }

    /**
     * Changes the shared popup items each time the popup opens. A set text colour or tint
     * overwrites the item's own value and stays on the item.
     */
    private void showPopupMenu(View anchor) {
        for (XToolBarMenuItem item : mPopupMenuList) {
            if (mPopupItemTextColor != 0) {
                item.setTextColor(mPopupItemTextColor);
            }
            if (mPopupItemIconColorFilter != -1) {
                item.setIconColorFilter(mPopupItemIconColorFilter);
            }
        }
        final XToolBarMenuPop pop = new XToolBarMenuPop(getContext(), 0, OsUtils.dp2px(getContext(), 4),
                new ColorDrawable(mPopupBackgroundColor), true, mPopupMenuList);
        // The cast requires the popup content to be a LinearLayout whose first child is the
        // ListView; otherwise it throws ClassCastException.
        ListView listView = (ListView) ((LinearLayout) pop.getContentView()).getChildAt(0);
        if (mPopupItemDividerColor != 0) {
            listView.setDivider(new ColorDrawable(mPopupItemDividerColor));
            // The height is set explicitly because a ColorDrawable has no intrinsic height to size
            // the divider from.
            listView.setDividerHeight(1);
        }
        if (mPopupItemLayoutPressedColor != 0) {
            listView.setSelector(new ColorDrawable(mPopupItemLayoutPressedColor));
        }
        pop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismisses first, then reports the tag and position of the clicked item in the
                // popup list.
                pop.dismiss();
                if (mMenuClickListener != null) {
                    mMenuClickListener.onItemClick(mPopupMenuList.get(position).getTag(), view, position);
                }
            }
        });
        pop.showAsDropDown(anchor);
    }
}
