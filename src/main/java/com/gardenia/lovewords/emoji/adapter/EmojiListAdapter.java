/*
 * Fills each emoji category row with its name and cover image and hides the row's two reader
 * views; the cover is loaded from the server base address plus the row's img path.
 */
package com.gardenia.lovewords.emoji.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.calvilia.common.utils.utils.GlideUtils;
import com.gardenia.lovewords.R;
import com.gardenia.lovewords.emoji.bean.EmojiListBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class EmojiListAdapter extends CommonAdapter<EmojiListBean.Data.Rows> {
    public EmojiListAdapter(Context context, int layoutId, List<EmojiListBean.Data.Rows> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, EmojiListBean.Data.Rows rows, int position) {
        holder.setText(R.id.tv_item_title,rows.getName());
        // Both reader views are hidden on every bind, so a recycled holder never shows them.
        holder.setVisible(R.id.tv_item_reader,false);
        holder.setVisible(R.id.iv_item_reader,false);
        String imageUrl = "http://203.0.113.10:8080/" + rows.getImg();
        // Only an error drawable is set here, with no placeholder; dontTransform and dontAnimate
        // make Glide show the image without its own scaling or a crossfade.
        GlideUtils.with(mContext).load(imageUrl)
                .error(R.drawable.ic_placeholder_square)
                .dontTransform()
                .dontAnimate()
                .into((ImageView) holder.getView(R.id.iv_item_image));
    }
}
