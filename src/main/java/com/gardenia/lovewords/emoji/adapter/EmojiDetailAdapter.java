/*
 * Binds each emoji detail entry to a row by loading the image at the server base address plus the
 * entry's link into the row's image view, with the square placeholder shown while loading and on
 * failure.
 */
package com.gardenia.lovewords.emoji.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.calvilia.common.utils.utils.GlideUtils;
import com.gardenia.lovewords.R;
import com.gardenia.lovewords.emoji.bean.EmojiDetailBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class EmojiDetailAdapter extends CommonAdapter<EmojiDetailBean.Data> {
    public EmojiDetailAdapter(Context context, int layoutId, List<EmojiDetailBean.Data> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, EmojiDetailBean.Data data, int position) {

        // The link is appended as is to the fixed base, so it must be a path on that server; a
        // null link becomes the text null in the address.
        GlideUtils.with(mContext).load("http://203.0.113.10:8080/" + data.getLink())
                .error(R.drawable.ic_placeholder_square)
                .placeholder(R.drawable.ic_placeholder_square)
                .into((ImageView) holder.getView(R.id.iv_image));
    }
}
