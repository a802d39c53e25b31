/*
 * Groups the home screen's MVP pieces. MainModel fetches channel rows and banner items through
 * HttpUtils' API with RxJava, MainView receives the results, and Presenter exposes the single load
 * entry point. Each request runs on the io scheduler and delivers on the Android main thread, so
 * callbacks can update views directly. The model unwraps each response bean down to its list and
 * passes only that list to an MvpCallBack, which keeps the nested bean layout out of the
 * presenter.
 */
package com.gardenia.lovewords.home.contract;

import com.calvilia.common.base.mvp.BaseModel;
import com.calvilia.common.base.mvp.BasePresenter;
import com.calvilia.common.base.mvp.BaseView;
import com.calvilia.common.base.mvp.MvpCallBack;
import com.calvilia.common.log.XLog;
import com.gardenia.lovewords.api.DefaultObservable;
import com.gardenia.lovewords.home.bean.BannerBean;
import com.gardenia.lovewords.home.bean.HomeChannelBean;
import com.gardenia.lovewords.utils.HttpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class HomeContract {


    /**
     *              Model
     */
    public static class MainModel implements BaseModel {

        /**
         * Passes the rows list to callBack.onSuccess or a message to onFailure; callBack may be
         * null, in which case the result is dropped after logging.
         */
        public void loadChannelListData(MvpCallBack<List<HomeChannelBean.DataBean.RowsBean>> callBack) {
            HttpUtils.get().getApi().loadChannelData()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DefaultObservable<HomeChannelBean>() {
                        @Override
                        public void onFailed(String message) {
                            XLog.e(message);
                            if (callBack != null) {
                                callBack.onFailure(message);
                            }
                        }

                        @Override
                        public void onSuccess(HomeChannelBean homeChannelBean) {
                            XLog.e("homeChannelBean： " + homeChannelBean);
                            // Every level must be non-null to count as success; for example a
                            // response whose data holds a null rows list is reported as
                            // onFailure("no data") rather than as an empty success.
                            if (homeChannelBean != null && homeChannelBean.getData() != null && homeChannelBean.getData().getRows() != null) {
                                if (callBack != null) {
                                    callBack.onSuccess(homeChannelBean.getData().getRows());
                                }
                            } else {
                                if (callBack != null) {
                                    callBack.onFailure("no data");
                                }
                            }
                        }

                        @Override
                        public void onFinish() {
                            XLog.e("onFinish");
                        }
                    });
        }

        /**
         * Uses the same threading as the channel load, but only the banner's data list is
         * forwarded; a null bean or null data produces no callback at all.
         */
        public void loadBannerData(MvpCallBack<List<BannerBean.DataBean>> mvpCallBack) {
            HttpUtils.get().getApi().getBanner().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DefaultObservable<BannerBean>() {
                        @Override
                        public void onFailed(String message) {
                            // Failures are only logged here; mvpCallBack is not invoked.
                            XLog.e("error： " + message);
                        }

                        @Override
                        public void onSuccess(BannerBean bannerBean) {
                            if (bannerBean != null && bannerBean.getData() != null) {
                                if (mvpCallBack != null) {
                                    mvpCallBack.onSuccess(bannerBean.getData());
                                }
                            }
                        }

                        @Override
                        public void onFinish() {

                        }
                    });
        }

    }

    /**
     *          View
     */
    public interface MainView extends BaseView {

        /**
         * Called on the main thread with the non-null rows list unwrapped by MainModel.
         */
        void onChannelDataSuccess(List<HomeChannelBean.DataBean.RowsBean> rows);

        /**
         * Receives either the request's error message or "no data" when the response lacks rows.
         */
        void onChannelDataFailed(String message);

        void onBannerDataSuccess(List<BannerBean.DataBean> bannerData);
    }

    /**
     *          Presenter
     */
    public interface Presenter extends BasePresenter<MainView> {

        /**
         *加载首页Channel数据
         */
        void loadChannelData();
    }
}
