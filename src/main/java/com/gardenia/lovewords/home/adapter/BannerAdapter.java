/*
 * Feeds pages to BannerViewPager. Each page inflates item_main_banner, and onBind hands the page's
 * data to BannerHolder, which loads the data's url into the page image with a square placeholder
 * while loading and on error.
 */
package com.gardenia.lovewords.home.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calvilia.common.utils.utils.GlideUtils;
import com.gardenia.lovewords.R;
import com.gardenia.lovewords.home.bean.BannerBean;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

public class BannerAdapter extends BaseBannerAdapter<BannerBean.DataBean, BannerAdapter.BannerHolder> {
    @Override
    protected void onBind(BannerHolder holder, BannerBean.DataBean data, int position, int pageSize) {
        holder.bindData(data, position, pageSize);
    }


    @Override
    public BannerHolder createViewHolder(View itemView, int viewType) {
        return new BannerHolder(itemView);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_main_banner;
    }


    public static class BannerHolder extends BaseViewHolder<BannerBean.DataBean> {
        ImageView mImageView;

        public BannerHolder(View itemView) {
            super(itemView);
            // The image view is looked up once, when the holder is created, and reused on every
            // bind.
            mImageView = itemView.findViewById(R.id.item_banner_iv);
        }

        @Override
        public void bindData(BannerBean.DataBean data, int position, int pageSize) {
            GlideUtils.with(mImageView)
                    .load(data.getUrl())
                    .placeholder(R.drawable.ic_placeholder_square)
                    .error(R.drawable.ic_placeholder_square)
                    .dontTransform()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(mImageView);
        }
    }

}
