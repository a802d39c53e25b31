/*
 * Shows each fight-list row in a CommonAdapter item layout. The row's title and a fixed
 * reader-count label fill two text views, and the row's image path, joined to a server base
 * address, loads into the image view with a square placeholder while loading and on error.
 */
package com.gardenia.lovewords.fight.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.calvilia.common.utils.utils.GlideUtils;
import com.gardenia.lovewords.R;
import com.gardenia.lovewords.fight.bean.FightItemBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class FightAdapter extends CommonAdapter<FightItemBean.Data.Rows> {
    public FightAdapter(Context context, int layoutId, List<FightItemBean.Data.Rows> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, FightItemBean.Data.Rows item, int position) {
        holder.setText(R.id.item_title, item.getTitle());
        holder.setText(R.id.item_reader_number, "5302人阅读");

        // getImg() is treated as a path under the server root, so it is appended to the base with
        // no separator of its own; by Java string concatenation, a null path becomes the text
        // "null" in the URL.
        String img = "http://203.0.113.10:8080/" + item.getImg();
        GlideUtils.with(mContext)
                .load(img)
                .dontTransform()
                .placeholder(R.drawable.ic_placeholder_square)
                .error(R.drawable.ic_placeholder_square)
                .dontAnimate()
                .into((ImageView) holder.getView(R.id.item_iv_image));

    }
}
