/*
 * Connects SearchContract.View to SearchContract.Model: each load method starts one model request
 * and forwards its result to the attached view. Callbacks read mView when they fire, so a result
 * arriving after detach is dropped instead of reaching a finished screen. Search and sub-channel
 * loads both report through onSearchResultCallback, and every failure goes to onChannelDataFailed.
 * As a result, the view cannot tell from the callback alone which request produced a result or
 * failure.
 */
package com.gardenia.lovewords.search.presenter;

import com.calvilia.common.base.mvp.MvpCallBack;
import com.gardenia.lovewords.search.bean.HotWordsBean;
import com.gardenia.lovewords.search.bean.SearchResultBean;
import com.gardenia.lovewords.search.contract.SearchContract;

import java.util.List;

public class SearchPresenter implements SearchContract.Presenter {

    private SearchContract.View mView;
    private SearchContract.Model mModel = new SearchContract.Model();

    @Override
    public void attach(SearchContract.View view) {
        // A later attach replaces the view, and pending requests then deliver to the new view
        // because mView is read at delivery time.
        mView = view;
    }
    @Override
    public void detach() {
        mView = null;
    }
    @Override
    public void loadHotData() {
        mModel.getHotList(new MvpCallBack<List<HotWordsBean.DataBean>>() {
            @Override
            public void onSuccess(List<HotWordsBean.DataBean> dataList) {
                // Checked at delivery time, since the request may finish after detach.
                if(mView != null){
                    mView.onHotDataCallback(dataList);
                }
            }
            @Override
            public void onFailure(String msg) {
                if (mView != null) {
                    mView.onChannelDataFailed(msg);
                }
            }
        });
    }

    /**
     * Not declared in the Presenter interface, and it reuses onChannelDataFailed for errors, the
     * same callback as the hot-word load.
     */
    public void loadCommentsData(){
        mModel.getCommentsData(new MvpCallBack<List<HotWordsBean.DataBean>>() {
            @Override
            public void onSuccess(List<HotWordsBean.DataBean> dataList) {
                if(mView != null){
                    mView.onCommentsDataCallback(dataList);
                }
            }
            @Override
            public void onFailure(String msg) {
                if (mView != null) {
                    mView.onChannelDataFailed(msg);
                }
            }
        });
    }

    /**
     * 搜索功能实现
     *
     * @param searchContent
     * @param token
     * @param pageSize
     * @param pageNum
     */
    public void searchData(String searchContent, String token, int pageSize, int pageNum) {
        // The token and paging values are passed straight to the model; the model does no
        // validation of them.
        mModel.loadSearchMessage(searchContent, token, pageSize, pageNum, new MvpCallBack<SearchResultBean.Data>() {
            @Override
            public void onSuccess(SearchResultBean.Data data) {
                if(mView != null){
                    mView.onSearchResultCallback(data);
                }
            }
            @Override
            public void onFailure(String msg) {
                if (mView != null) {
                    mView.onChannelDataFailed(msg);
                }
            }
        });
    }

    /**
     * 获取频道子频道详情
     *
     * @param subChannelId
     * @param token
     * @param pageSize
     * @param pageNum
     */
    public void loadSubChannelList(String subChannelId, String token, int pageSize, int pageNum) {
        // Delivers to the same onSearchResultCallback as searchData, so the view shows either kind
        // of result the same way.
        mModel.loadSubChannelMsgList(subChannelId, token, pageSize, pageNum, new MvpCallBack<SearchResultBean.Data>() {
            @Override
            public void onSuccess(SearchResultBean.Data data) {
                if(mView != null){
                    mView.onSearchResultCallback(data);
                }
            }
            @Override
            public void onFailure(String msg) {
                if (mView != null) {
                    mView.onChannelDataFailed(msg);
                }
            }
        });
    }
}
