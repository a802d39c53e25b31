/*
 * Shows paged search results in a list with pull-to-refresh and load-more. The query text and mode
 * come from intent extras. Mode 0 fetches through the presenter's loadSubChannelList; any other
 * value uses searchData. Both pass the stored token, a page size of 10 and the current page.
 * Results arrive in onSearchResultCallback, which appends rows to mList, the adapter's backing
 * list, and flags the end once the total is reached. Refresh and a new search reset to page 1 with
 * an empty list, while load-more advances the page.
 */
package com.gardenia.lovewords.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.android.swipe.SmartSwipeRefresh;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.calvilia.common.base.mvp.MvpActivity;
import com.calvilia.common.log.XLog;
import com.calvilia.common.utils.recyclerview.DividerItemDecoration;
import com.calvilia.common.utils.utils.OsUtils;
import com.calvilia.common.utils.utils.StatusBarUtils;
import com.calvilia.common.widget.utils.XStatusBarHelper;
import com.gardenia.lovewords.R;
import com.gardenia.lovewords.search.adapter.SearchResultAdapter;
import com.gardenia.lovewords.search.bean.HotWordsBean;
import com.gardenia.lovewords.search.bean.SearchResultBean;
import com.gardenia.lovewords.search.contract.SearchContract;
import com.gardenia.lovewords.search.presenter.SearchPresenter;
import com.gardenia.lovewords.utils.ADHelper;
import com.gardenia.lovewords.utils.LoveSpUtils;
import com.dorrilor.adcore.base.ADCallback;
import com.dorrilor.umeng.DataCollector;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends MvpActivity<SearchPresenter> implements SearchContract.View, View.OnClickListener {

    private ImageView mSearchBack;
    private EditText mSearchEt;
    private TextView mSearchTv;
    private String mContent;
    private RecyclerView mResultRecycler;
    private List<SearchResultBean.Data.Rows> mList = new ArrayList<>();
    private int type = 0;  //type=0:表示子栏目进入的搜索; 1:直接通过搜索进入的搜索
    private SearchResultAdapter mAdapter;
    /**
     * Rows requested per page; it also sets how many appended rows each page adds towards the
     * total.
     */
    private static final int pageSize = 10;
    /**
     * One-based page number, shared by refresh (reset to 1), load-more (incremented) and new
     * searches (reset to 1).
     */
    private int page = 1;
    private SmartSwipeRefresh mSmartSwipeRefresh;

    @Override
    protected SearchPresenter initPresenter() {
        return new SearchPresenter();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        StatusBarUtils.changeStatusBarColor(mActivity, R.color.white);
        onInit();
    }

    /**
     * initRefreshLayout wraps mResultRecycler, so it must follow initView. The refresh indicator
     * is started before loadData sends the first page request.
     */
    protected void onInit() {
        initView();
        initAdapter();
        XLog.e("loadSubChannelList: token=" + LoveSpUtils.getInstance(mActivity).getToken());
        XLog.e("loadSubChannelList: type=" + type);
        initRefreshLayout();
        mSmartSwipeRefresh.startRefresh();
        loadData();
    }

    public void loadData() {
        // type is 0 unless the intent supplied another value, and it becomes 1 after any search
        // typed on this screen.
        if (type == 0) {
            mPresenter.loadSubChannelList(mContent, LoveSpUtils.getInstance(mActivity).getToken(), pageSize, page);
        } else {
            mPresenter.searchData(mContent, LoveSpUtils.getInstance(mActivity).getToken(), pageSize, page);
        }
    }

    private void initAdapter() {
        mResultRecycler.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SearchResultAdapter(this, R.layout.item_search_result, mList);
        mResultRecycler.setAdapter(mAdapter);
        // Adds a 10dp vertical gap between result rows.
        mResultRecycler.addItemDecoration(new DividerItemDecoration(mActivity, RecyclerView.VERTICAL, OsUtils.dp2px(mActivity, 10f), 0));
        mAdapter.setOnClickListener(new SearchResultAdapter.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap opens a rewarded ad under the "search_vip_position" key. Only when the
                // reward is granted is the token posted to the server, and the response body is
                // not read.
                ADHelper.getInstance().showRewardAD(mActivity, "search_vip_position", new ADCallback() {
                    @Override
                    public void onReward() {
                        OkGo.<String>post("http://203.0.113.10:8080/ll/app/TAppAdInfoC/updateUserQy")
                                .params("token", LoveSpUtils.getInstance(mActivity).getToken())
                                .execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(Response<String> response) {

                                    }
                                });
                    }
                });
            }
        });
    }

    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        XStatusBarHelper.setStatusBarLightMode(this);
        // These extras fill mContent and type, which initView, loadData and the pick between the
        // two presenter calls all read.
        Intent intent = getIntent();
        mContent = intent.getStringExtra("content");
        XLog.d("content: " + mContent);
        // A missing "type" extra gives 0, the sub-channel path in loadData.
        type = intent.getIntExtra("type", 0);
        XLog.d("type: " + type);
    }


    @Override
    public void onHotDataCallback(List<HotWordsBean.DataBean> data) {

    }

    @Override
    public void onCommentsDataCallback(List<HotWordsBean.DataBean> data) {

    }

    @Override
    public void onChannelDataFailed(String error) {
        XLog.d("error： " + error);
        // A failed load ends the refresh or load-more animation in its failed state.
        if (mSmartSwipeRefresh != null) {
            mSmartSwipeRefresh.finished(false);
        }
    }

    @Override
    public void onSearchResultCallback(SearchResultBean.Data data) {
        // The refresh UI is closed first, then rows are appended to whatever mList already holds.
        // With a total of 25 and pages of 10, the list reaches 10, 20 and then 25; at 25, 25 >= 25
        // turns off load-more. An empty or null row list also ends paging.
        if (mSmartSwipeRefresh != null) {
            mSmartSwipeRefresh.finished(true);
        }
        List<SearchResultBean.Data.Rows> rows = data.getRows();
        XLog.d("dataList:" + rows);
        if (null != rows && !rows.isEmpty()) {
            XLog.d("dataList:" + rows.size());
            mList.addAll(rows);
            if (null != mAdapter) {
                mAdapter.notifyDataSetChanged();
            }
            if (mList.size() >= data.getTotal()) {
                if (mSmartSwipeRefresh != null) {
                    mSmartSwipeRefresh.setNoMoreData(true);
                }
            }
        } else {
            if (mSmartSwipeRefresh != null) {
                mSmartSwipeRefresh.setNoMoreData(true);
            }
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Also finishes the refresh animation, marked as successful.
        if (mSmartSwipeRefresh != null) {
            mSmartSwipeRefresh.finished(true);
        }
    }

    private void initView() {
        mSearchBack = findViewById(R.id.search_back);
        mSearchEt = findViewById(R.id.search_et);
        mSearchTv = findViewById(R.id.search_tv);
        mResultRecycler = findViewById(R.id.result_recycler);
        mSearchBack.setOnClickListener(this);
        mSearchEt.setOnClickListener(this);
        mSearchTv.setOnClickListener(this);
        mResultRecycler.setOnClickListener(this);
        // The query is pre-filled only for direct searches. In mode 0 the box stays empty even
        // though mContent is still sent to loadSubChannelList.
        if (type != 0 && !TextUtils.isEmpty(mContent)) {
            mSearchEt.setText(mContent);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.search_back) {
            finish();
        } else if (viewId == R.id.search_tv) {
            // page is reset before validation, so an empty query leaves page at 1 without sending
            // any request.
            page = 1;
            searchContent();
        }
    }

    /**
     * 查询内容
     */
    private void searchContent() {
        if (mSearchEt.getText() == null) {
            //搜索内容不能为空
            return;
        }
        String content = mSearchEt.getText().toString().trim();
        if (content.length() == 0) {
            //搜索内容不能为空
            return;
        }
        // A valid query replaces mContent and clears the end-of-data flag. It also forces type 1,
        // so later refresh and load-more calls go through searchData. The list is cleared before
        // the request so new rows do not follow old ones.
        mContent = content;
        if (mSmartSwipeRefresh != null) {
            mSmartSwipeRefresh.setNoMoreData(false);
        }
        type = 1;
        mList.clear();
        loadData();
    }


    private void initRefreshLayout() {
        mSmartSwipeRefresh = SmartSwipeRefresh.translateMode(mResultRecycler, false);
        mSmartSwipeRefresh.setDataLoader(new SmartSwipeRefresh.SmartSwipeRefreshDataLoader() {
            @Override
            public void onRefresh(SmartSwipeRefresh refresh) {
                // Refresh starts over from page 1 with an empty list.
                page = 1;
                mList.clear();
                loadData();
            }

            @Override
            public void onLoadMore(SmartSwipeRefresh refresh) {
                // Load-more asks for the next page, and its rows are appended after the rows
                // already loaded.
                page++;
                loadData();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking starts on resume and is closed in onStop under the same simple class name.
        DataCollector.get().onPageStart(this.getClass().getSimpleName());
    }


    @Override
    protected void onStop() {
        super.onStop();
        DataCollector.get().onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_result;
    }
}
