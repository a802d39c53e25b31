/*
 * Renders each function entry as its name plus an icon. The icon URL is a fixed server base
 * followed by the entry's img path, and a round placeholder shows while loading and on error. When
 * the list has four or fewer entries, each item's root gets an equal share of the screen width so
 * the horizontal row fills the screen. Longer lists keep the layout's own width and scroll.
 */
package com.gardenia.lovewords.community.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calvilia.common.utils.utils.GlideUtils;
import com.calvilia.common.utils.utils.OsUtils;
import com.gardenia.lovewords.R;
import com.gardenia.lovewords.community.bean.RecommendConfigBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class FuncAdapter extends CommonAdapter<RecommendConfigBean.Data.Qumokuai> {
    public FuncAdapter(Context context, int layoutId, List<RecommendConfigBean.Data.Qumokuai> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, RecommendConfigBean.Data.Qumokuai qumokuai, int position) {
        LinearLayout root = holder.getView(R.id.ll_func_root);
        holder.setText(R.id.tv_func, qumokuai.getName());
        ImageView imageView = holder.getView(R.id.iv_func);
        GlideUtils.with(mContext)
                .load("http://203.0.113.10:8080/" +  qumokuai.getImg())
                .error(R.drawable.ic_placeholder_circle)
                .placeholder(R.drawable.ic_placeholder_circle)
                .into(imageView);

        // with few items, spread them evenly across the screen width
        if (getItemCount() <= 4) {
            ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
            // If the root has no layout params yet, new ones are created so the width below has an
            // object to be set on.
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // For example, a 1080 px screen with 3 items gives each root 360 px, and with 4 items
            // 270 px. The float result is cast to int, which drops any fraction.
            layoutParams.width = (int) ((float) OsUtils.getScreenWidth(mContext) / getItemCount());
            root.setLayoutParams(layoutParams);
        }
    }
}
