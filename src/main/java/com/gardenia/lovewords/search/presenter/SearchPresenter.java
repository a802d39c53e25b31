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
     * @param channelId
     * @param pageNum
     * @param pageSize
     */
    public void searchData(String searchContent, String channelId, int pageNum, int pageSize) {
        mModel.loadSearchMessage(searchContent, channelId, pageNum, pageSize, new MvpCallBack<SearchResultBean.Data>() {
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
     * @param channelId
     * @param subChannelId
     * @param pageNum
     * @param pageSize
     */
    public void loadSubChannelList(String channelId, String subChannelId, int pageNum, int pageSize) {
        mModel.loadSubChannelMsgList(channelId, subChannelId, pageNum, pageSize, new MvpCallBack<SearchResultBean.Data>() {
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
