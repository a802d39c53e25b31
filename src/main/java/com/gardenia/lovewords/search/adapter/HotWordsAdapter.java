/*
 * Binds each hot-word entry into a ranked row showing the word and its 1-based rank, with the
 * first three ranks each given their own number color and every later rank sharing one color.
 */
package com.gardenia.lovewords.search.adapter;

import android.content.Context;
import android.graphics.Color;

import com.gardenia.lovewords.R;
import com.gardenia.lovewords.search.bean.HotWordsBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 热点
 */
public class HotWordsAdapter extends CommonAdapter<HotWordsBean.DataBean> {
    public HotWordsAdapter(Context context, int layoutId, List<HotWordsBean.DataBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, HotWordsBean.DataBean info, int position) {
        holder.setText(R.id.item_hot_tv, info.getHotWord());
        // The int is added before the string concatenation, so position 4 shows "5", not "41".
        holder.setText(R.id.item_hot_num, position + 1 + "");
        holder.setTextColor(R.id.item_hot_tv, Color.parseColor("#555664"));
        // Every branch sets the rank color because recycled rows would otherwise keep a top-three
        // color on a later rank.
        if (position == 0) {
            holder.setTextColor(R.id.item_hot_num, Color.parseColor("#C80001"));
        } else if (position == 1) {
            holder.setTextColor(R.id.item_hot_num, Color.parseColor("#F4751C"));
        } else if (position == 2) {
            holder.setTextColor(R.id.item_hot_num, Color.parseColor("#F4B20C"));
        } else {
            holder.setTextColor(R.id.item_hot_num, Color.parseColor("#CDCED3"));
        }

    }
}
