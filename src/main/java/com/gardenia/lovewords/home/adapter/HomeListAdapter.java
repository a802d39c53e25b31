/*
 * Renders each channel row with its name and a nested three-column grid of its sub-channels. Every
 * bind builds a new HomeGridAdapter over its own list of the row's sub-channels. Grid taps are
 * passed, as the tapped sub-channel, to the single OnGridItemClickListener the owner sets.
 */
package com.gardenia.lovewords.home.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardenia.lovewords.R;
import com.gardenia.lovewords.home.bean.HomeChannelBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HomeListAdapter extends CommonAdapter<HomeChannelBean.DataBean.RowsBean> {

    public HomeListAdapter(Context context, int layoutId, List<HomeChannelBean.DataBean.RowsBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, HomeChannelBean.DataBean.RowsBean item, int position) {
        holder.setText(R.id.item_list_title, item.getChannelName());
        RecyclerView subChannelRecyclerView = holder.getView(R.id.item_wrap_content_recycler);
        // A new three-column GridLayoutManager is set on every bind; for example, seven
        // sub-channels lay out as rows of 3, 3 and 1.
        subChannelRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));

        // Copying into a new list means a null or empty sub-channel list gives an empty grid. The
        // click callback reads from this same list, so a grid position maps straight to the
        // sub-channel shown there.
        List<HomeChannelBean.DataBean.RowsBean.ListTalkSubChannelBean> data = new ArrayList<>();
        if (item.getListTalkSubChannel() != null && !item.getListTalkSubChannel().isEmpty()) {
            data.addAll(item.getListTalkSubChannel());
        }
        HomeGridAdapter adapter = new HomeGridAdapter(mContext, R.layout.item_main_grid_layout, data);
        subChannelRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // mListener is read at click time, so a listener set after rows were bound still
                // receives taps; with no listener set, taps are ignored.
                if (mListener != null)
                    mListener.onItemClick(data.get(position));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }

    private OnGridItemClickListener mListener;

    public void setOnGridItemClickListener(OnGridItemClickListener listener) {
        mListener = listener;
    }

    public interface OnGridItemClickListener {
        void onItemClick(HomeChannelBean.DataBean.RowsBean.ListTalkSubChannelBean bean);
    }
}
