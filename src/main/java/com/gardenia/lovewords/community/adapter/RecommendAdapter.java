/*
 * Binds each recommended test row to its title, its read count and a cover image. The image URL is
 * the fixed server base followed by the row's piclink.
 */
package com.gardenia.lovewords.community.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calvilia.common.utils.utils.GlideUtils;
import com.gardenia.lovewords.R;
import com.gardenia.lovewords.community.bean.RecommendBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class RecommendAdapter extends CommonAdapter<RecommendBean.DataBean.RowsBean> {

    public RecommendAdapter(Context context, int layoutId, List<RecommendBean.DataBean.RowsBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, RecommendBean.DataBean.RowsBean bean, int position) {
        holder.setText(R.id.tv_item_title, bean.getTitle());
        holder.setText(R.id.tv_item_reader, bean.getRead_num());
        String url = "http://203.0.113.10:8080/" + bean.getPiclink();
        // Glide loads the image as it is, with no transformation and no animation. On disk it
        // caches only the decoded resource, not the original downloaded data.
        GlideUtils.with(mContext).load(url)
                .dontTransform()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(((ImageView) holder.getView(R.id.iv_item_image)));
    }
}
