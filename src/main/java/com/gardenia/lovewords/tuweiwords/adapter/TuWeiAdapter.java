/*
 * Binds each row to an item layout: a rounded background whose color cycles through a fixed
 * palette by position, the row text, and a copy icon that passes the text to a listener set by the
 * host.
 */
package com.gardenia.lovewords.tuweiwords.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.calvilia.common.utils.utils.SelectorUtils;
import com.gardenia.lovewords.R;
import com.gardenia.lovewords.tuweiwords.bean.TuWeiBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class TuWeiAdapter extends CommonAdapter<TuWeiBean.Data.Rows> {
    /**
     * Color resource ids, not color values; convert resolves each one with ContextCompat.getColor
     * on every bind.
     */
    private static final int[] BG_COLORS = {
            R.color.tuwei_bg_color_01,
            R.color.tuwei_bg_color_02,
            R.color.tuwei_bg_color_03,
            R.color.tuwei_bg_color_04,
            R.color.tuwei_bg_color_05,
            R.color.tuwei_bg_color_06,
            R.color.tuwei_bg_color_07,
    };

    private OnCopyClick mOnCopy;

    public TuWeiAdapter(Context context, int layoutId, List<TuWeiBean.Data.Rows> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, TuWeiBean.Data.Rows rows, int position) {
        RelativeLayout root = holder.getView(R.id.tl_item_tuwei_root);
        root.setBackground(
                SelectorUtils.getDrawable(
                        mContext.getResources().getDimensionPixelSize(R.dimen.dp_5),
                        ContextCompat.getColor(mContext, BG_COLORS[position % BG_COLORS.length])
                        ,
                        0, 0
                )
        );

        holder.setText(R.id.tv_content, rows.getContent());
        // The listener field is read at click time, not at bind time, so one set after rows are
        // shown still takes effect; with none set the tap does nothing.
        holder.setOnClickListener(R.id.iv_copy, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCopy != null) {
                    mOnCopy.onCopy(rows.getContent());
                }
            }
        });
    }

    public void setOnCopyClickListener(OnCopyClick onCopy) {
        mOnCopy = onCopy;
    }

    public interface OnCopyClick {
        void onCopy(String content);
    }
}
