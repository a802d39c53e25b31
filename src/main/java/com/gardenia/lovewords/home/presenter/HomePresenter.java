/*
 * Connects HomeContract's view and model. attach stores the view, loadChannelData starts the
 * channel and banner requests together, and each result is forwarded to the view only while one is
 * attached.
 */
package com.gardenia.lovewords.home.presenter;

import com.calvilia.common.base.mvp.MvpCallBack;
import com.gardenia.lovewords.home.bean.BannerBean;
import com.gardenia.lovewords.home.bean.HomeChannelBean;
import com.gardenia.lovewords.home.contract.HomeContract;

import java.util.List;

public class HomePresenter implements HomeContract.Presenter {
    private HomeContract.MainModel mModel;
    private HomeContract.MainView mView;

    public HomePresenter() {
        // The model is created once here and reused for every load; it holds no per-request state.
        this.mModel = new HomeContract.MainModel();
    }

    @Override
    public void attach(HomeContract.MainView view) {
        this.mView = view;
    }

    @Override
    public void detach() {
        // Clearing the view lets responses that arrive after detach be dropped by the null checks
        // below.
        this.mView = null;
    }

    @Override
    public void loadChannelData() {
        mModel.loadChannelListData(new MvpCallBack<List<HomeChannelBean.DataBean.RowsBean>>() {
            @Override
            public void onSuccess(List<HomeChannelBean.DataBean.RowsBean> rows) {
                if (mView != null) {
                    mView.onChannelDataSuccess(rows);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (mView != null) {
                    mView.onChannelDataFailed(msg);
                }
            }
        });

        // Starts right after the channel request without waiting for it, so the two results can
        // reach the view in either order.
        mModel.loadBannerData(new MvpCallBack<List<BannerBean.DataBean>>() {
            @Override
            public void onSuccess(List<BannerBean.DataBean> bannerData) {
                if (mView != null) {
                    mView.onBannerDataSuccess(bannerData);
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

}
