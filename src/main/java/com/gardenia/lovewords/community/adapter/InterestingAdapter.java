/*
 * Fills each small-test grid tile with only an image, loaded from a fixed server base URL followed
 * by the item's img path, with a square placeholder while loading and on error. Titles and links
 * are not bound here; taps are handled by the listener the fragment sets on this adapter.
 */
package com.gardenia.lovewords.community.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.calvilia.common.utils.utils.GlideUtils;
import com.gardenia.lovewords.R;
import com.gardenia.lovewords.community.bean.RecommendConfigBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class InterestingAdapter extends CommonAdapter<RecommendConfigBean.Data.SmallTest> {

    public InterestingAdapter(Context context, int layoutId, List<RecommendConfigBean.Data.SmallTest> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, RecommendConfigBean.Data.SmallTest test, int position) {
        GlideUtils.with(mContext)
                .load("http://203.0.113.10:8080/" + test.getImg())
        .placeholder(R.drawable.ic_placeholder_square).error(R.drawable.ic_placeholder_square)
        .into((ImageView) holder.getView(R.id.iv_item));
    }
}
