/*
 * Shows a toolbar's dropdown menu as a popup holding a list with one row per XToolBarMenuItem. The
 * constructor stores its settings, and init builds a tinted container around a wrap-content list
 * backed by the inner PopAdapter, which reads the outer mList on each bind. refreshMenu swaps that
 * list and notifies the adapter. Row clicks go to the AdapterView.OnItemClickListener given to
 * setOnItemClickListener. With shadowEnable, each overridden show method dims the host Activity's
 * window to half alpha after showing, and dismiss restores it.
 */
package com.calvilia.common.uikit.toolbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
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
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calvilia.common.uikit.R;
import com.calvilia.common.uikit.scroll.WrapContentListView;
import com.calvilia.common.utils.utils.OsUtils;
import com.calvilia.common.utils.utils.SelectorUtils;

import java.util.List;

public class XToolBarMenuPop extends PopupWindow {

    private Context mContext;
    /**
     * Current menu entries. PopAdapter reads this field directly, so a replaced list takes effect
     * at the next notify.
     */
    private List<XToolBarMenuItem> mList;
    private LinearLayout mRootLayout;
    private AdapterView.OnItemClickListener mListener;
    private WrapContentListView listView;
    private PopAdapter mAdapter;
    /**
     * Popup width in pixels; 0 or less means two fifths of the screen width.
     */
    private int windowWidth;
    private int mItemPaddingTopAndBottom;
    private Drawable backgroundDrawable;
    /**
     * Chooses the white style with the window dimmed behind the popup (true) or the dark tint
     * without dimming (false).
     */
    private boolean shadowEnable;


    public XToolBarMenuPop(Context ctx,
                           int windowWidth,
                           int itemPadding,
                           Drawable backgroundDrawable,
                           boolean shadowEnable,
                           List<XToolBarMenuItem> list) {
        super(ctx);
        mContext = ctx;
        this.mList = list;
        this.windowWidth = windowWidth;
        this.mItemPaddingTopAndBottom = itemPadding;
        this.backgroundDrawable = backgroundDrawable;
        this.shadowEnable = shadowEnable;
        // init runs last because it reads windowWidth, backgroundDrawable and shadowEnable;
        // backgroundDrawable must not be null, since init tints it.
        init(ctx);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * The adapter reads mList at bind time, so notifying it is enough to rebuild the rows.
     */
    public void refreshMenu(List<XToolBarMenuItem> list) {
        this.mList = list;
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void init(Context context) {
        // A width of 0 or less is replaced: on a 1080-pixel-wide screen this gives 1080 * 2 / 5 =
        // 432.
        if (windowWidth <= 0) {
            windowWidth = OsUtils.getScreenWidth(context) * 2 / 5;
        }
        setWidth(windowWidth);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent window background means only the root layout's tinted backgroundDrawable
        // is visible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.XP_Animation_PopDownMenu_Right);
        mRootLayout = new LinearLayout(context);
        mRootLayout.setOrientation(LinearLayout.VERTICAL);
        mRootLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        // SRC_ATOP recolors only the drawable's painted pixels and keeps its shape: white in the
        // shadow style, a dark color otherwise. The divider colors below follow the same split.
        if (shadowEnable) {
            backgroundDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        } else {
            backgroundDrawable.setColorFilter(Color.parseColor("#444446"), PorterDuff.Mode.SRC_ATOP);
        }
        mRootLayout.setBackground(backgroundDrawable);

        ViewGroup.LayoutParams lp = mRootLayout.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mRootLayout.setLayoutParams(lp);

        listView = new WrapContentListView(mContext);
        if (shadowEnable) {
            listView.setDivider(new ColorDrawable(Color.parseColor("#e1e1e1")));
        } else {
            listView.setDivider(new ColorDrawable(Color.parseColor("#555556")));
        }
        // Dividers are one pixel high, not one dp.
        listView.setDividerHeight(1);
        mAdapter = new PopAdapter();
        listView.setAdapter(mAdapter);
        mRootLayout.addView(listView);
        setContentView(mRootLayout);
    }

    /**
     * 设置背景透明度
     *
     * @param alpha alpha
     */
    public static void setBackgroundAlpha(Context context, float alpha) {
        // Has no effect unless the context is an Activity. Lowering the window's alpha fades the
        // whole Activity; exactly 1 clears FLAG_DIM_BEHIND, and any other value sets it.
        if (context instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
            lp.alpha = alpha;
            if (alpha == 1) {
                ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            ((Activity) context).getWindow().setAttributes(lp);
        }
    }

    @Override
    public void dismiss() {
        // The window is restored only in the shadow style, matching the show methods, which dim
        // only then.
        super.dismiss();
        if (shadowEnable) {
            setBackgroundAlpha(mContext, 1F);
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Each show override calls the PopupWindow method first and then, in the shadow style,
        // dims the Activity to 0.5 alpha.
        super.showAtLocation(parent, gravity, x, y);
        if (shadowEnable) {
            setBackgroundAlpha(mContext, 0.5f);
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        if (shadowEnable) {
            setBackgroundAlpha(mContext, 0.5f);
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        if (shadowEnable) {
            setBackgroundAlpha(mContext, 0.5f);
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        if (shadowEnable) {
            setBackgroundAlpha(mContext, 0.5f);
        }
    }

    public class PopAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list shows as an empty menu.
            return mList == null ? 0 : mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList == null ? null : mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are the positions, and clicks pass them on as the id argument.
            return mList == null ? 0 : position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled through the Holder stored as the view's tag, so a recycled row
            // keeps whatever this method does not set again.
            Holder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.x_toolbar_popup_menu_item, parent, false);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // Only the first row gets rounded top corners and only the last row rounded bottom
            // corners, so the highlights follow the popup's rounded outline. A single item rounds
            // all four.
            int radius = OsUtils.dp2px(mContext, 5);
            StateListDrawable background;
            int pressedColor = ContextCompat.getColor(mContext, R.color.x_toolbar_menu_item_bg_color_pressed);
            if (mList.size() == 1) {
                background = SelectorUtils.getPressSelector(radius, radius, radius, radius, 0, pressedColor);
            } else if (position == 0) {// 第一个
                background = SelectorUtils.getPressSelector(radius, radius, 0, 0, 0, pressedColor);
            } else if (position == mList.size() - 1) {// 最后一个
                background = SelectorUtils.getPressSelector(0, 0, radius, radius, 0, pressedColor);
            } else {
                // Middle rows get square corners.
                background = SelectorUtils.getPressSelector(0, pressedColor);
            }
            holder.ll.setBackground(background);

            XToolBarMenuItem item = mList.get(position);
            // A resource id takes priority over a drawable; with neither, a recycled row shows no
            // image. A recycled row keeps its old background and text when the item sets none.
            if (item.getIconResId() != 0) {
                holder.icon.setImageResource(item.getIconResId());
            } else {
                holder.icon.setImageDrawable(item.getIconDrawable());
            }
            // -1 is the no-tint value; clearing the filter keeps a tint left on a recycled row off
            // items that set none.
            if (item.getIconColorFilter() != -1) {
                holder.icon.setColorFilter(item.getIconColorFilter());
            } else {
                holder.icon.clearColorFilter();
            }
            if (item.getBackground() != null) {
                holder.icon.setBackground(item.getBackground());
            }
            // Icon padding is set again on every bind, equal on all four sides.
            holder.icon.setPadding(item.getIconPadding(), item.getIconPadding(), item.getIconPadding(), item.getIconPadding());
            if (!TextUtils.isEmpty(item.getText())) {
                holder.textView.setText(item.getText());
                // A positive size is applied in pixels, while 0 or less keeps the row's current
                // size; likewise, a color of 0 keeps the current color.
                float textSize = item.getTextSize();
                if (textSize > 0) {
                    holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                }
                if (item.getTextColor() != 0) {
                    holder.textView.setTextColor(item.getTextColor());
                }
            }
            // Values other than ICON_ONLY and TEXT_ONLY, including ALL, show both views.
            int showType = item.getShowType();
            if (showType == XToolBarShowType.ICON_ONLY) { // 只显示icon
                holder.icon.setVisibility(View.VISIBLE);
                holder.textView.setVisibility(View.GONE);
            } else if (showType == XToolBarShowType.TEXT_ONLY) { // 只显示文字
                holder.icon.setVisibility(View.GONE);
                holder.textView.setVisibility(View.VISIBLE);
            } else {
                holder.icon.setVisibility(View.VISIBLE);
                holder.textView.setVisibility(View.VISIBLE);
            }
            final Holder clickHolder = holder;
            // The listener is set again on each bind so a recycled row reports its current
            // position. It passes the list as the parent, the row layout as the view and the
            // position as the id.
            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(listView, clickHolder.ll, position, getItemId(position));
                    }
                }
            });
            return convertView;
        }


        public class Holder {
            View itemView;
            ImageView icon;
            TextView textView;
            View ll;

            /**
             * Caches the row's child views and applies the vertical item padding once per inflated
             * row.
             */
            public Holder(View view) {
                itemView = view;
                icon = itemView.findViewById(R.id.xid_pop_menu_icon);
                textView = itemView.findViewById(R.id.xid_pop_menu_text);
                ll = itemView.findViewById(R.id.xid_pop_menu_root_ll);
                ll.setPadding(0, mItemPaddingTopAndBottom, 0, mItemPaddingTopAndBottom);
            }
        }
    }

}
