/*
 * Builds and shows a popup menu. A Builder collects sizes, colours, listeners and items, and
 * create() passes the Builder itself to the private constructor. The constructor's init inflates
 * the content view, sizes the window, styles the optional up arrow and the list background, and
 * attaches PopListAdapter to a ListView. The popup keeps the Builder and reads its listeners and
 * shadow flag again at click, show and dismiss time, so later setter calls on that Builder still
 * affect those. Items are copied into mMenuItemList, which the adapter and both click handlers
 * index by position, and refreshMenuItemList replaces its contents. When shadowing is enabled,
 * each overridden show method dims the host Activity window and dismiss restores it.
 */
package com.calvilia.common.uikit.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvilia.common.uikit.R;
import com.calvilia.common.uikit.toolbar.XToolBarShowType;
import com.calvilia.common.utils.utils.GlideUtils;
import com.calvilia.common.utils.utils.OsUtils;
import com.calvilia.common.utils.utils.SelectorUtils;

import java.util.ArrayList;
import java.util.List;

public class XPopupMenu extends PopupWindow {

    /**
     * Created once in init and bound to mMenuItemList by reference, so list changes appear only
     * after notifyDataSetChanged.
     */
    private PopListAdapter mAdapter;
    private Context mContext;
    /**
     * Owned by the popup: init and refreshMenuItemList copy caller lists into it rather than
     * keeping them, so edits to a caller's list show only after refreshMenuItemList.
     */
    private List<XPopupMenuItem> mMenuItemList = new ArrayList<>();
    /**
     * Kept after construction: init writes the computed default width back into it, and the click
     * handlers, show methods and dismiss read it later.
     */
    private Builder builder;

    private XPopupMenu(Context context, Builder builder) {
        super(context);
        mContext = context;
        this.builder = builder;
        init(context);
    }

    /**
     * Order matters here: sizes and background are set before setContentView, and the adapter is
     * bound only after mMenuItemList has been filled from the builder.
     */
    private void init(Context context) {
        View popView = LayoutInflater.from(context).inflate(R.layout.x_popupmenu_layout, null);
        // A width of 0 means unset and becomes two fifths of the screen width, e.g. 1080 px gives
        // 1080 * 2 / 5 = 432 px; the result is stored back into the builder.
        if (builder.menuWidth == 0) {
            builder.menuWidth = OsUtils.getScreenWidth(context) * 2 / 5;
        }
        setWidth(builder.menuWidth);
        setHeight(builder.menuHeight);
        // A transparent window background leaves the visible shape to the list's own background
        // and the arrow.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(builder.popupMenuAnimationStyle);

        ListView listView = popView.findViewById(R.id.x_popup_menu_listview);
        ImageView arrow_image = popView.findViewById(R.id.x_popup_menu_arrow_iv);
        LinearLayout arrowLayout = popView.findViewById(R.id.x_popup_menu_arrow_layout);

        if (builder.isUpArrowVisible) {
            arrowLayout.setVisibility(View.VISIBLE);
        } else {
            arrowLayout.setVisibility(View.GONE);
        }
        // Only START, CENTER or END are applied; any other gravity leaves the arrow layout's
        // gravity from the XML.
        if (builder.upArrowGravity == Gravity.START || builder.upArrowGravity == Gravity.CENTER || builder.upArrowGravity == Gravity.END) {
            arrowLayout.setGravity(builder.upArrowGravity);
        }
        // The arrow is resized only when both width and height are non-zero; otherwise the
        // layout's size stays.
        if (builder.upArrowHeight != 0 && builder.upArrowWidth != 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) arrow_image.getLayoutParams();
            layoutParams.width = builder.upArrowWidth;
            layoutParams.height = builder.upArrowHeight;
            arrow_image.setLayoutParams(layoutParams);
        }
        // Arrow margins default to -1, meaning unset; a value of 0 or more replaces the layout
        // margin, so 0 clears it.
        if (builder.upArrowMarginEnd >= 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) arrow_image.getLayoutParams();
            layoutParams.rightMargin = builder.upArrowMarginEnd;
            arrow_image.setLayoutParams(layoutParams);
        }
        if (builder.upArrowMarginStart >= 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) arrow_image.getLayoutParams();
            layoutParams.leftMargin = builder.upArrowMarginStart;
            arrow_image.setLayoutParams(layoutParams);
        }
        // A supplied background drawable takes precedence; the radius then shapes only the
        // fallback below and the press selectors in the adapter.
        if (builder.popupMenuBackground != null) {
            listView.setBackground(builder.popupMenuBackground);
        } else {
            //设置默认的白色圆角背景
            listView.setBackground(SelectorUtils.getDrawable(builder.popupMenuBackgroundRadius, Color.WHITE, 0, 0));
        }
        // The list background and the arrow are tinted together with SRC_ATOP so they read as one
        // shape; with the default colour 0, which is fully transparent, the tint leaves both
        // unchanged.
        if (listView.getBackground() != null) {
            listView.getBackground().setColorFilter(builder.popupMenuBackgroundColor, PorterDuff.Mode.SRC_ATOP);
            arrow_image.setColorFilter(builder.popupMenuBackgroundColor);
        }

        // The list's own divider is removed because each row draws its own divider view, which the
        // adapter hides on the last row.
        listView.setDivider(null);
        listView.setDividerHeight(0);
        // A null builder list leaves the menu empty until refreshMenuItemList supplies items.
        if (builder.menuItemList != null) {
            mMenuItemList.clear();
            mMenuItemList.addAll(builder.menuItemList);
        }
        mAdapter = new PopListAdapter(context, mMenuItemList,
                builder.itemLayoutPressedColor,
                builder.iconColorFilter,
                builder.itemTextColor,
                builder.itemHeight,
                builder.dividerColor,
                builder.dividerHeight,
                builder.dividerMarginStart,
                builder.dividerMarginEnd,
                builder.popupMenuBackgroundRadius);
        listView.setAdapter(mAdapter);
        // The position indexes mMenuItemList directly, which holds because the adapter renders
        // that same list in order; the listener receives the item's tag, which some item
        // constructors default to the text.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (builder.itemClickListener != null) {
                    builder.itemClickListener.onMenuItemClick(XPopupMenu.this, position, mMenuItemList.get(position).getTag());
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (builder.itemLongClickListener != null) {
                    builder.itemLongClickListener.onMenuItemLongClick(XPopupMenu.this, position, mMenuItemList.get(position).getTag());
                }
                // A handled long press is consumed, so no click fires after it.
                return builder.itemLongClickListener != null;
            }
        });
        setContentView(popView);
        setFocusable(builder.focusable);
        setOutsideTouchable(builder.outsideTouchable);
    }

    /**
     * Replaces every item and redraws the list. A null argument is ignored and keeps the current
     * items, while an empty list clears the menu.
     */
    public void refreshMenuItemList(List<XPopupMenuItem> menuItemList) {
        if (menuItemList != null) {
            mMenuItemList.clear();
            mMenuItemList.addAll(menuItemList);
            if (mAdapter != null){
                mAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Renders each XPopupMenuItem as a row from x_popupmenu_layout_item, combining menu-wide
     * styling from the Builder with per-item values. It shares mMenuItemList with the popup, so
     * getCount follows that list.
     */
    private static class PopListAdapter extends BaseAdapter {
        private List<XPopupMenuItem> list;
        private Context context;
        private int itemPressedColor;
        private int iconColorFilter;
        private int textColor;
        private int itemHeight;
        private int dividerColor;
        private int dividerHeight;
        private int dividerMarginStart;
        private int dividerMarginEnd;
        private int cornerRadius;

        public PopListAdapter(Context context, List<XPopupMenuItem> list,
                              int itemPressedColor,
                              int iconColorFilter,
                              int textColor,
                              int itemHeight,
                              int dividerColor,
                              int dividerHeight,
                              int dividerMarginStart,
                              int dividerMarginEnd,
                              int cornerRadius) {
            this.list = list;
            this.context = context;
            this.itemPressedColor = itemPressedColor;
            this.iconColorFilter = iconColorFilter;
            this.textColor = textColor;
            this.itemHeight = itemHeight;
            this.dividerColor = dividerColor;
            this.dividerHeight = dividerHeight;
            this.dividerMarginStart = dividerMarginStart;
            this.dividerMarginEnd = dividerMarginEnd;

            this.cornerRadius = cornerRadius;
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list == null ? 0 : list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a fresh row and ignores convertView, so every setting skipped by
            // a condition below starts from the layout default, never from another item's row.
            View itemView = LayoutInflater.from(context).inflate(R.layout.x_popupmenu_layout_item, parent, false);
            ImageView mImageView = itemView.findViewById(R.id.x_popup_menu_item_image);
            TextView mTextView = itemView.findViewById(R.id.x_popup_menu_item_text);
            View item_root = itemView.findViewById(R.id.x_popup_menu_item_root);
            View dividerView = itemView.findViewById(R.id.x_popup_menu_item_divider);
            // Every row but the last shows a divider in dividerColor; the last row hides it.
            if (position != list.size() - 1) {
                dividerView.setVisibility(View.VISIBLE);
                dividerView.setBackgroundColor(dividerColor);
                // dividerHeight defaults to 1 in the builder, so the layout height is normally
                // replaced; the margins apply only when above 0, so 0 keeps the XML margin.
                if (dividerHeight >= 0) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dividerView.getLayoutParams();
                    layoutParams.height = dividerHeight;
                    dividerView.setLayoutParams(layoutParams);
                }
                if (dividerMarginStart > 0) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dividerView.getLayoutParams();
                    layoutParams.leftMargin = dividerMarginStart;
                    dividerView.setLayoutParams(layoutParams);
                }
                if (dividerMarginEnd > 0) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dividerView.getLayoutParams();
                    layoutParams.rightMargin = dividerMarginEnd;
                    dividerView.setLayoutParams(layoutParams);
                }
            } else {
                dividerView.setVisibility(View.GONE);
            }
            // A row height of 0 or less keeps the height from the layout.
            if (itemHeight > 0) {
                ViewGroup.LayoutParams layoutParams = item_root.getLayoutParams();
                layoutParams.height = itemHeight;
                item_root.setLayoutParams(layoutParams);
            }
            XPopupMenuItem item = list.get(position);
            // Both views start visible; TEXT_ONLY hides the icon, ICON_ONLY hides the text, and
            // any other type keeps both.
            mImageView.setVisibility(View.VISIBLE);
            mTextView.setVisibility(View.VISIBLE);
            // 显示文字 或者显示图标（0：图标+文字，1：仅文字，2：仅图标）
            if (item.getShowType() == XToolBarShowType.TEXT_ONLY) {
                mImageView.setVisibility(View.GONE);
                mTextView.setVisibility(View.VISIBLE);
            } else if (item.getShowType() == XToolBarShowType.ICON_ONLY) {
                mImageView.setVisibility(View.VISIBLE);
                mTextView.setVisibility(View.GONE);
            }
            // 设置文字
            if (item.getShowType() == XToolBarShowType.ALL || item.getShowType() == XToolBarShowType.TEXT_ONLY) {
                mTextView.setText(item.getText());
                // A non-zero menu colour overrides the item's own; since the builder defaults to
                // light grey, an item's colour is used only after setItemTextColor(0).
                if (textColor != 0) {
                    mTextView.setTextColor(textColor);
                } else if (item.getTextColor() != 0) {
                    mTextView.setTextColor(item.getTextColor());
                }

                // Text size is in pixels; 0 or less keeps the layout size.
                if (item.getTextSize() > 0f) {
                    mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, item.getTextSize());
                }
            }
            // 图片优先级： url > drawable > resId
            if (item.getShowType() == XToolBarShowType.ALL || item.getShowType() == XToolBarShowType.ICON_ONLY) {
                // Only the first source that is set is applied; an item with none shows whatever
                // image the layout has.
                if (item.getIconUrl() != null) {
                    GlideUtils.with(itemView).load(item.getIconUrl()).into(mImageView);
                } else if (item.getIconDrawable() != null) {
                    mImageView.setImageDrawable(item.getIconDrawable());
                } else if (item.getIconResId() != 0) {
                    mImageView.setImageResource(item.getIconResId());
                }
                // Padding and margins default to -1 in the item, meaning keep the layout values; 0
                // or more replaces them.
                if (item.getIconPadding() >= 0) {
                    mImageView.setPadding(item.getIconPadding(), item.getIconPadding(), item.getIconPadding(), item.getIconPadding());
                }
                if (item.getIconMarginStart() >= 0) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mImageView.getLayoutParams();
                    lp.leftMargin = item.getIconMarginStart();
                    mImageView.setLayoutParams(lp);
                }
                if (item.getIconMarginEnd() >= 0) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mImageView.getLayoutParams();
                    lp.rightMargin = item.getIconMarginEnd();
                    mImageView.setLayoutParams(lp);
                }
                // Same precedence as the text colour: a non-zero menu filter wins, but the builder
                // default here is 0, so item filters apply unless the menu sets one.
                if (iconColorFilter != 0) {
                    mImageView.setColorFilter(iconColorFilter);
                } else {
                    if (item.getIconColorFilter() != 0) {
                        mImageView.setColorFilter(item.getIconColorFilter());
                    }
                }
            }
            // 优先级 ： resourceId > drawable
            if (item.getBackgroundResId() != 0) {
                itemView.setBackgroundResource(item.getBackgroundResId());
            } else if (item.getBackground() != null) {
                itemView.setBackground(item.getBackground());
            }

            StateListDrawable selector;
            // The first row rounds only its top corners and the last row only its bottom corners,
            // so the press highlight fits the rounded list; a single row rounds all four.
            if (list.size() == 1) {
                selector = SelectorUtils.getPressSelector(cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, itemPressedColor);
            } else if (position == 0) {
                selector = SelectorUtils.getPressSelector(cornerRadius, cornerRadius, 0, 0, 0, itemPressedColor);
            } else if (position == list.size() - 1) {
                selector = SelectorUtils.getPressSelector(0, 0, cornerRadius, cornerRadius, 0, itemPressedColor);
            } else {
                selector = SelectorUtils.getPressSelector(0, itemPressedColor);
            }
            item_root.setBackground(selector);
            return itemView;
        }
    }


    /**
     * Dims only when the context is an Activity; for other contexts this does nothing. A value of
     * 1 clears FLAG_DIM_BEHIND and any other value adds it. The attributes are written back with
     * setAttributes because editing the returned params alone does not update the window.
     */
    private static void setBackgroundAlpha(Context context, float bgAlpha) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            WindowManager.LayoutParams param = activity.getWindow().getAttributes();
            param.alpha = bgAlpha;
            if (bgAlpha == 1) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            activity.getWindow().setAttributes(param);
        }
    }

    @Override
    public void dismiss() {
        // The window alpha is restored only after the popup itself has been dismissed.
        super.dismiss();
        if (builder.menuBackgroundShadowEnable) {
            setBackgroundAlpha(mContext, 1f);
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The window is dimmed to half alpha before the popup is shown; each showAsDropDown
        // overload repeats this step, so every entry point pairs with the restore in dismiss.
        if (builder.menuBackgroundShadowEnable) {
            setBackgroundAlpha(mContext, 0.5f);
        }
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (builder.menuBackgroundShadowEnable) {
            setBackgroundAlpha(mContext, 0.5f);
        }
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (builder.menuBackgroundShadowEnable) {
            setBackgroundAlpha(mContext, 0.5f);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        if (builder.menuBackgroundShadowEnable) {
            setBackgroundAlpha(mContext, 0.5f);
        }
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }


    /**
     * Collects the configuration for popups. create() passes this instance itself, so each popup
     * it builds shares it and may change it, as init does with the computed width.
     */
    public static class Builder {
        private Context context;
        private Drawable popupMenuBackground;
        private int popupMenuBackgroundRadius;

        /**
         * 0 means two fifths of the screen width, computed in init.
         */
        private int menuWidth = 0;
        /**
         * Passed straight to setHeight; WRAP_CONTENT lets the list decide.
         */
        private int menuHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean menuBackgroundShadowEnable;

        private OnMenuItemClickListener itemClickListener;
        private OnMenuItemLongClickListener itemLongClickListener;
        private List<XPopupMenuItem> menuItemList;

        private boolean isUpArrowVisible = true;
        private int upArrowGravity = Gravity.END;
        private int upArrowWidth = 0;
        private int upArrowHeight = 0;
        /**
         * -1 marks both arrow margins as unset, so init leaves the layout values.
         */
        private int upArrowMarginStart = -1;
        private int upArrowMarginEnd = -1;

        /**
         * 0 keeps the layout's row height.
         */
        private int itemHeight;
        private int itemLayoutPressedColor = 0;
        /**
         * Non-zero by default, so it overrides every item's own text colour unless it is reset to
         * 0.
         */
        private int itemTextColor = Color.LTGRAY;

        private int dividerColor = 0;
        /**
         * Applied as a pixel height to every shown divider; values below 0 keep the layout height.
         */
        private int dividerHeight = 1;
        private int dividerMarginStart = 0;
        private int dividerMarginEnd = 0;

        private int iconColorFilter = 0;
        /**
         * Tint for the list background and the arrow; 0 leaves them untinted.
         */
        private int popupMenuBackgroundColor = 0;

        private int popupMenuAnimationStyle = R.style.XP_Animation_PopDownMenu_Right;

        private boolean focusable = true;
        private boolean outsideTouchable = false;

        public Builder(Context context) {
            this.context = context;

        }

        public Builder setMenuHeight(int menuHeight) {
            this.menuHeight = menuHeight;
            return this;
        }

        public Builder setMenuWidth(int menuWidth) {
            this.menuWidth = menuWidth;
            return this;
        }

        public Builder setPopupMenuBackground(Drawable background) {
            this.popupMenuBackground = background;
            return this;
        }

        /**
         * Rounds the default white background and the press highlight of the first and last rows;
         * it does not reshape a drawable passed to setPopupMenuBackground.
         */
        public Builder setPopupMenuBackgroundRadius(int radius) {
            this.popupMenuBackgroundRadius = radius;
            return this;
        }

        public Builder setPopupMenuAnimationStyle(int animationStyle) {
            this.popupMenuAnimationStyle = animationStyle;
            return this;
        }


        public Builder setIconColorFilter(int iconColorFilter) {
            this.iconColorFilter = iconColorFilter;
            return this;
        }

        public Builder setUpArrowVisible(boolean visible) {
            this.isUpArrowVisible = visible;
            return this;
        }

        /**
         * Both values must be non-zero to take effect.
         */
        public Builder setUpArrowSize(int width, int height) {
            this.upArrowWidth = width;
            this.upArrowHeight = height;
            return this;
        }

        /**
         * Accepts only Gravity.START, CENTER or END; other values are ignored.
         */
        public Builder setUpArrowGravity(int gravity) {
            this.upArrowGravity = gravity;
            return this;
        }

        public Builder setUpArrowMarginStart(int arrowMarginStart) {
            this.upArrowMarginStart = arrowMarginStart;
            return this;
        }

        public Builder setUpArrowMarginEnd(int upArrowMarginEnd) {
            this.upArrowMarginEnd = upArrowMarginEnd;
            return this;
        }

        public Builder setItemTextColor(int itemTextColor) {
            this.itemTextColor = itemTextColor;
            return this;
        }

        /**
         * The list is copied into the popup when create() runs, so later edits need
         * refreshMenuItemList.
         */
        public Builder setMenuItemList(List<XPopupMenuItem> menuItemList) {
            this.menuItemList = menuItemList;
            return this;
        }

        /**
         * Dims the host Activity window to half alpha while the popup is shown; has no effect for
         * a non-Activity context.
         */
        public Builder setMenuBackgroundShadowEnable(boolean menuBackgroundShadowEnable) {
            this.menuBackgroundShadowEnable = menuBackgroundShadowEnable;
            return this;
        }

        public Builder setItemLayoutPressedColor(int color) {
            this.itemLayoutPressedColor = color;
            return this;
        }

        public Builder setPopupMenuBackgroundColor(int popupMenuBackgroundColor) {
            this.popupMenuBackgroundColor = popupMenuBackgroundColor;
            return this;
        }

        public Builder setItemHeight(int itemHeight) {
            this.itemHeight = itemHeight;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public Builder setDividerHeight(int dividerHeight) {
            this.dividerHeight = dividerHeight;
            return this;
        }

        public Builder setDividerMarginStart(int dividerMarginStart) {
            this.dividerMarginStart = dividerMarginStart;
            return this;
        }

        public Builder setDividerMarginEnd(int dividerMarginEnd) {
            this.dividerMarginEnd = dividerMarginEnd;
            return this;
        }

        public Builder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }


        public Builder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }
        public Builder setOnMenuItemClickListener(OnMenuItemClickListener listener) {
            this.itemClickListener = listener;
            return this;
        }
        public Builder setOnMenuItemLongClickListener(OnMenuItemLongClickListener listener) {
            this.itemLongClickListener = listener;
            return this;
        }

        /**
         * Each call builds a new popup tied to this same builder.
         */
        public XPopupMenu create() {
            return new XPopupMenu(this.context, this);
        }
    }


    /**
     * The tag is the clicked item's getTag(), which stays null for an item built with the
     * no-argument constructor and never tagged.
     */
    public interface OnMenuItemClickListener {
        void onMenuItemClick(XPopupMenu mXPopupMenu, int itemPosition, String tag);
    }

    public interface OnMenuItemLongClickListener {
        void onMenuItemLongClick(XPopupMenu mXPopupMenu, int itemPosition, String tag);
    }
}
