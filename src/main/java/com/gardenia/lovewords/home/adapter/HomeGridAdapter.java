/*
 * Shows each sub-channel as a grid cell labelled with its name; HomeListAdapter adds the click
 * handling through the base adapter's item click listener.
 */
package com.gardenia.lovewords.home.adapter;

import android.content.Context;

import com.gardenia.lovewords.R;
import com.gardenia.lovewords.home.bean.HomeChannelBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class HomeGridAdapter extends CommonAdapter<HomeChannelBean.DataBean.RowsBean.ListTalkSubChannelBean> {

    public HomeGridAdapter(Context context, int layoutId, List<HomeChannelBean.DataBean.RowsBean.ListTalkSubChannelBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, HomeChannelBean.DataBean.RowsBean.ListTalkSubChannelBean item, int position) {
        holder.setText(R.id.item_grid_text, item.getSubChannelName());
    }
}
