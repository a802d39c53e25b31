/*
 * Renders search result rows in one of two modes. A row with content shows expandable HTML text
 * and a toggle button. A row whose content is null shows a VIP panel, and that panel's button
 * forwards clicks to a listener supplied by the host. The expanded or collapsed state lives on the
 * row bean through setShrink, so each bind restores a recycled view to its own row's state.
 */
package com.gardenia.lovewords.search.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gardenia.lovewords.R;
import com.gardenia.lovewords.search.bean.SearchResultBean;
import com.gardenia.lovewords.widgets.ExpandView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class SearchResultAdapter extends CommonAdapter<SearchResultBean.Data.Rows> {
    public SearchResultAdapter(Context context, int layoutId, List<SearchResultBean.Data.Rows> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, SearchResultBean.Data.Rows rowsBean, int position) {
        // Null content selects the VIP branch. Each branch sets the visibility of both view
        // groups, so a recycled row never keeps the other mode's views showing.
        if (rowsBean.getContent() != null) {
            holder.setVisible(R.id.item_rl_vip, false);
            ExpandView expandView = holder.getView(R.id.item_expand_view);
            expandView.setHtmlText(rowsBean.getContent());
            expandView.setVisibility(View.VISIBLE);
            holder.setVisible(R.id.item_expand_view_button, true);
            TextView toggleButton = holder.getView(R.id.item_expand_view_button);
            // The stored flag is reapplied on every bind. A row shrunk earlier therefore stays
            // shrunk after scrolling away and back.
            if (rowsBean.isShrink()) {
                expandView.shrinkText();
                toggleButton.setText("查看全部");
            } else {
                toggleButton.setText("收起");
                expandView.expandText();
            }
            expandView.setTextColor(ContextCompat.getColor(mContext,R.color.beautiful_dark));
            // 设置按钮点击事件
            holder.setOnClickListener(R.id.item_expand_view_button, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    expandView.toggleExpand();
                    rowsBean.setShrink(!expandView.isExpanded());
                    if (rowsBean.isShrink()) {
                        toggleButton.setText("查看全部");
                    } else {
                        toggleButton.setText("收起");
                    }
                }
            });
        } else {
            holder.setVisible(R.id.item_expand_view, false);
            holder.setVisible(R.id.item_expand_view_button, false);
            holder.setVisible(R.id.item_rl_vip, true);
            holder.setOnClickListener(R.id.item_vip_button, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is read at click time, so a listener set after binding still gets
                    // clicks; while it is null, clicks are dropped.
                    if (mOnClickListener != null) {
                        mOnClickListener.onClick(v);
                    }
                }
            });
        }
    }

    /**
     * Receives clicks from the VIP button of rows that have no content.
     */
    public interface OnClickListener {
        void onClick(View v);
    }

    /**
     * Null until setOnClickListener is called.
     */
    private OnClickListener mOnClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }
}
