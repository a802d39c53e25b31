/*
 * Groups the search screen's MVP pieces: the View callbacks the screen implements, the Presenter
 * interface, and a stateless Model that makes the network calls. Every Model method follows one
 * path. It calls an API method from HttpUtils, runs the request on a background scheduler,
 * observes on the Android main thread, and then reports to an MvpCallBack. A response missing its
 * data becomes onFailure("no data"), so onSuccess only ever receives a non-null payload. Every
 * callback is null-checked, so passing null simply drops the result.
 */
package com.gardenia.lovewords.search.contract;

import com.google.gson.Gson;
import com.calvilia.common.base.mvp.BaseModel;
import com.calvilia.common.base.mvp.BasePresenter;
import com.calvilia.common.base.mvp.BaseView;
import com.calvilia.common.base.mvp.MvpCallBack;
import com.calvilia.common.log.XLog;
import com.gardenia.lovewords.api.DefaultObservable;
import com.gardenia.lovewords.search.bean.HotWordsBean;
import com.gardenia.lovewords.search.bean.SearchResultBean;
import com.gardenia.lovewords.utils.HttpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SearchContract {

    /**
     * Hot words and comments arrive on separate callbacks. Both search and sub-channel results are
     * delivered through onSearchResultCallback, and SearchPresenter sends every failure to
     * onChannelDataFailed.
     */
    public interface View extends BaseView {
        void onHotDataCallback(List<HotWordsBean.DataBean> data);

        void onCommentsDataCallback(List<HotWordsBean.DataBean> data);

        void onSearchResultCallback(SearchResultBean.Data data);

        void onChannelDataFailed(String failedMsg);
    }


    /**
     * Only loadHotData is declared here. The other load methods exist only on SearchPresenter, so
     * callers need that concrete type to reach them.
     */
    public interface Presenter extends BasePresenter<View> {
        void loadHotData();
    }

    public static class Model implements BaseModel {

        /**
         * Requests hot words with the argument "1". getCommentsData calls the same endpoint with
         * "2", and that argument is the only difference between the two methods.
         */
        public void getHotList(MvpCallBack<List<HotWordsBean.DataBean>> callBack) {
            HttpUtils.get().getApi().loadHotWords("1")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DefaultObservable<HotWordsBean>() {
                        // Logs the message and passes it to the caller unchanged.
                        @Override
                        public void onFailed(String msg) {
                            XLog.e(msg);
                            if (callBack != null) {
                                callBack.onFailure(msg);
                            }
                        }

                        @Override
                        public void onSuccess(HotWordsBean hotWordsBean) {
                            XLog.d("HotWordsBean: " + hotWordsBean);
                            // A null bean or a null list counts as failure. An empty non-null list
                            // still goes to onSuccess, so the view must handle zero items.
                            if (hotWordsBean != null && hotWordsBean.getData() != null) {
                                if (callBack != null) {
                                    callBack.onSuccess(hotWordsBean.getData());
                                }
                            } else {
                                if (callBack != null) {
                                    callBack.onFailure("no data");
                                }
                            }
                        }

                        @Override
                        public void onFinish() {

                        }
                    });
        }

        /**
         * Uses the same endpoint and checks as getHotList but with "2", and its results travel a
         * separate callback chain in the presenter.
         */
        public void getCommentsData(MvpCallBack<List<HotWordsBean.DataBean>> callBack) {
            HttpUtils.get().getApi().loadHotWords("2")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DefaultObservable<HotWordsBean>() {
                        @Override
                        public void onFailed(String msg) {
                            XLog.e(msg);
                            if (callBack != null) {
                                callBack.onFailure(msg);
                            }
                        }

                        @Override
                        public void onSuccess(HotWordsBean hotWordsBean) {
                            XLog.d("HotWordsBean: " + hotWordsBean);
                            if (hotWordsBean != null && hotWordsBean.getData() != null) {
                                if (callBack != null) {
                                    callBack.onSuccess(hotWordsBean.getData());
                                }
                            } else {
                                if (callBack != null) {
                                    callBack.onFailure("no data");
                                }
                            }
                        }

                        @Override
                        public void onFinish() {

                        }
                    });
        }

        /**
         * 获取频道下的子频道信息
         *
         * @param subChannelId
         * @param token
         * @param pageSize
         * @param pageNum
         * @param callBack
         */
        public void loadSubChannelMsgList(String subChannelId, String token, int pageSize, int pageNum, MvpCallBack<SearchResultBean.Data> callBack) {
            // Subscribes on Schedulers.newThread() rather than io(), so each call starts a fresh
            // thread instead of reusing the I/O pool.
            HttpUtils.get().getApi().loadSubChannelDetail(subChannelId, token, pageSize, pageNum)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DefaultObservable<SearchResultBean>() {
                        @Override
                        public void onFailed(String msg) {
                            XLog.e(msg);
                            if (callBack != null) {
                                callBack.onFailure(msg);
                            }
                        }

                        @Override
                        public void onSuccess(SearchResultBean searchResultBean) {
                            // The whole response is serialized only for logging, before the null
                            // check. Gson turns a null bean into the text "null" rather than
                            // failing.
                            XLog.e("searchResultBean: " + new Gson().toJson(searchResultBean));
                            // Bean, data and rows must all be non-null. An empty rows list still
                            // succeeds, so callers must handle a page with zero rows.
                            if (searchResultBean != null && searchResultBean.getData() != null && searchResultBean.getData().getRows() != null) {
                                if (callBack != null) {
                                    callBack.onSuccess(searchResultBean.getData());
                                }
                            } else {
                                if (callBack != null) {
                                    callBack.onFailure("no data");
                                }
                            }
                        }

                        @Override
                        public void onFinish() {

                        }
                    });
        }

        /**
         * 搜索，拿到原始数据
         *
         * @param searchContent
         * @param token
         * @param pageSize
         * @param pageNum
         * @param callBack
         */
        public void loadSearchMessage(String searchContent, String token, int pageSize, int pageNum, MvpCallBack<SearchResultBean.Data> callBack) {
            // The search text, token and paging values are passed through unchanged. The checks
            // match loadSubChannelMsgList, so both methods deliver the same SearchResultBean.Data
            // shape.
            HttpUtils.get().getApi().searchMessage(searchContent, token, pageSize, pageNum)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DefaultObservable<SearchResultBean>() {
                        @Override
                        public void onFailed(String msg) {
                            XLog.e(msg);
                            if (callBack != null) {
                                callBack.onFailure(msg);
                            }
                        }

                        @Override
                        public void onSuccess(SearchResultBean searchResultBean) {
                            XLog.d("teee:" + new Gson().toJson(searchResultBean));
                            if (searchResultBean != null && searchResultBean.getData() != null && searchResultBean.getData().getRows() != null) {
                                if (callBack != null) {
                                    callBack.onSuccess(searchResultBean.getData());
                                }
                            } else {
                                if (callBack != null) {
                                    callBack.onFailure("no data");
                                }
                            }
                        }

                        @Override
                        public void onFinish() {

                        }
                    });
        }
    }
}
