/*
 * RecyclerView adapter that binds each saved article to a row showing its title, a reader-count
 * label and a cover image loaded through Glide.
 */
package com.gardenia.lovewords.collection.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.calvilia.common.utils.utils.GlideUtils;
import com.gardenia.lovewords.R;
import com.gardenia.lovewords.api.Api;
import com.gardenia.lovewords.collection.bean.CollectionBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MyCollectionAdapter extends CommonAdapter<CollectionBean.Data> {

    public MyCollectionAdapter(Context context, int layoutId, List<CollectionBean.Data> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, CollectionBean.Data data, int position) {
        // A null entry leaves the recycled row's previous contents in place.
        if (data != null) {
            holder.setText(R.id.item_title, data.getTitle());
            holder.setText(R.id.item_reader_number, "5302人阅读");
            // The item's img is treated as a path relative to the server root, so an img of
            // upload/a.png is appended directly after BASE_LOAD_URL.
            String imgUrl = Api.BASE_LOAD_URL + data.getImg();
            // The same square placeholder shows while the image loads and when loading fails.
            GlideUtils.with(mContext)
                    .load(imgUrl)
                    .dontTransform()
                    .placeholder(R.drawable.ic_placeholder_square)
                    .error(R.drawable.ic_placeholder_square)
                    .dontAnimate()
                    .into((ImageView) holder.getView(R.id.item_iv_image));


        }
    }
}
