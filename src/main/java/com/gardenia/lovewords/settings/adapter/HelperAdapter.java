/*
 * Binds each ExpandInfoBean.Data item to a list row: non-empty content fills the title view, and
 * the image path, appended to a fixed server base URL, is loaded into the row's image view.
 */
package com.gardenia.lovewords.settings.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.calvilia.common.utils.utils.GlideUtils;
import com.gardenia.lovewords.R;
import com.gardenia.lovewords.base.ExpandInfoBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class HelperAdapter extends CommonAdapter<ExpandInfoBean.Data> {

    public HelperAdapter(Context context, int layoutId, List<ExpandInfoBean.Data> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ExpandInfoBean.Data data, int position) {
        // Visibility is set in both branches because rows are recycled, and a row reused from an
        // item with content would otherwise keep its title shown.
        if (!TextUtils.isEmpty(data.getContent())) {
            holder.setVisible(R.id.item_tv_title, true);
            holder.setText(R.id.item_tv_title, data.getContent());
        } else {
            holder.setVisible(R.id.item_tv_title, false);
        }
        // A null image path still builds a URL string ending in "null"; the error drawable covers
        // any failed load.
        GlideUtils.with(mContext).load("http://203.0.113.1:8080/" + data.getImg())
                .error(R.drawable.ic_placeholder_square).into((ImageView) holder.getView(R.id.item_iv_image));
    }

}
