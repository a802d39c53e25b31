/*
 * Screen listing the user's saved articles. onCreate sets up the toolbar and the list, then posts
 * the stored token to the my-collections endpoint. Parsed items are appended to mDatas, the same
 * list the adapter displays, and the adapter is told to redraw. Tapping a row opens FightActivity
 * with that article's content id. When the refresh helper is set up, refresh clears the list and
 * load-more appends, and each request tells the helper to stop when it is done.
 */
package com.gardenia.lovewords.collection;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.android.swipe.SmartSwipeRefresh;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.calvilia.common.base.BaseActivity;
import com.calvilia.common.log.XLog;
import com.calvilia.common.uikit.toolbar.OnXToolBarBackClickListener;
import com.calvilia.common.uikit.toolbar.XToolBarLayout;
import com.calvilia.common.utils.recyclerview.DividerItemDecoration;
import com.calvilia.common.utils.utils.AppUtils;
import com.calvilia.common.utils.utils.OsUtils;
import com.calvilia.common.widget.utils.XStatusBarHelper;
import com.gardenia.lovewords.R;
import com.gardenia.lovewords.api.Api;
import com.gardenia.lovewords.collection.adapter.MyCollectionAdapter;
import com.gardenia.lovewords.collection.bean.CollectionBean;
import com.gardenia.lovewords.fight.FightActivity;
import com.gardenia.lovewords.utils.LoveSpUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏的页面
 */
public class MyCollectionsActivity extends BaseActivity {

    /**
     * Shared by reference with mAdapter, so changes here appear once notifyDataSetChanged is
     * called. Only a refresh clears it.
     */
    private List<CollectionBean.Data> mDatas = new ArrayList<>();
    private XToolBarLayout mXtoolbar;
    private RecyclerView mRecyclerView;
    private MyCollectionAdapter mAdapter;
    private SmartSwipeRefresh mSmartSwipeRefresh;
    private int page = 1;
    private static final int pageSize = 10;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_collections;
    }

    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        XStatusBarHelper.translucent(this);
        XStatusBarHelper.setStatusBarLightMode(this);
    }

    @Override
    protected void onCreate() {
        // initView must run before initAdapter, which uses mRecyclerView. loadData runs last so
        // results land in a list already attached to the adapter.
        initView();
        initAdapter();
        loadData();
    }

    private void initView() {
        mXtoolbar = findViewById(R.id.xtoolbar);
        mRecyclerView = findViewById(R.id.lv_collection);
        mXtoolbar.setTitle("我的收藏");
        mXtoolbar.setTitleTextColor(ContextCompat.getColor(mActivity, R.color.title_color));
        mXtoolbar.setOnBackClickListener(new OnXToolBarBackClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }
        });
    }

    private void loadData() {
        // The refresh helper may be null, and every use of it is guarded so the request still runs
        // without it.
        if (mSmartSwipeRefresh != null) {
            mSmartSwipeRefresh.startRefresh();
        }
        PostRequest<String> request = OkGo.<String>post(Api.MY_COLLECTION)
                .params("token", LoveSpUtils.getInstance(mActivity).getToken());
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                XLog.d("Collections: response: " + response.body());
                // A null bean, null data or an empty list all count as no more data. A body that
                // is not valid JSON makes Gson throw from this callback instead of reaching
                // onError.
                CollectionBean bean = new Gson().fromJson(response.body(), CollectionBean.class);
                if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                    // Appends rather than replaces, so load-more adds rows after the existing
                    // ones. A refresh depends on mDatas being cleared first.
                    mDatas.addAll(bean.getData());
                    if(mAdapter != null){
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (mSmartSwipeRefresh != null) {
                        mSmartSwipeRefresh.setNoMoreData(true);
                    }
                }
                if (mSmartSwipeRefresh != null) {
                    // Stops the refresh or load-more indicator after both non-empty and empty
                    // results.
                    mSmartSwipeRefresh.finished(true);
                }
            }

            @Override
            public void onError(Response<String> response) {
                // On failure nothing is added, but the indicator is still stopped so it does not
                // keep spinning.
                super.onError(response);
                if (mSmartSwipeRefresh != null) {
                    mSmartSwipeRefresh.finished(true);
                }
            }
        });
    }

    private void initRefreshLayout() {
        mSmartSwipeRefresh = SmartSwipeRefresh.translateMode(mRecyclerView, false);
        mSmartSwipeRefresh.setDataLoader(new SmartSwipeRefresh.SmartSwipeRefreshDataLoader() {
            @Override
            public void onRefresh(SmartSwipeRefresh smartSwipeRefresh) {
                // Clearing before reloading turns the append in loadData into a replacement.
                mDatas.clear();
                loadData();
            }

            @Override
            public void onLoadMore(SmartSwipeRefresh smartSwipeRefresh) {
                loadData();
            }
        });
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new MyCollectionAdapter(mActivity, R.layout.fight_list_item_layout, mDatas);
        mRecyclerView.setAdapter(mAdapter);
        // 8 dp is converted to pixels for the screen density and drawn as a transparent divider,
        // so it only adds space between rows.
        int offset = OsUtils.dp2px(mActivity, 8f);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mActivity, LinearLayoutManager.VERTICAL, offset, Color.TRANSPARENT));
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                // position indexes mDatas directly because the adapter shows that list in the same
                // order.
                bundle.putString("id", mDatas.get(position).getArticleContentId());
                AppUtils.startActivity(mActivity, bundle, FightActivity.class);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }
}
