/*
 * Shows one category's articles as a paged list whose view is built in onCreateViewLazy, after
 * which the first page of pageSize rows is fetched and appended. Pull-to-refresh resets to page 1
 * and clears the list, and load-more raises page and fetches the next one; both go through
 * loadData, which shares page, mDatas and the adapter with them. Tapping a row opens FightActivity
 * with the article id and logs the tap, and page start and end are logged in onResumeLazy and
 * onFragmentStopLazy.
 */
package com.gardenia.lovewords.fight;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.android.swipe.SmartSwipeRefresh;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.calvilia.common.base.lazy.LazyFragment;
import com.calvilia.common.log.XLog;
import com.calvilia.common.utils.utils.AppUtils;
import com.gardenia.lovewords.R;
import com.gardenia.lovewords.fight.adapter.FightAdapter;
import com.gardenia.lovewords.fight.bean.FightItemBean;
import com.gardenia.lovewords.utils.LoveSpUtils;
import com.dorrilor.umeng.DataCollector;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FightItemFragment extends LazyFragment {
    private RecyclerView mRecyclerView;
    private FightAdapter mFightAdapter;
    private List<FightItemBean.Data.Rows> mDatas = new ArrayList<>();
    private SmartSwipeRefresh mSmartSwipeRefresh;
    /**
     * Read back from the arguments in onCreateViewLazy, so it is restored even when the
     * no-argument constructor was used.
     */
    private String categoryId;
    /**
     * A 1-based number sent as pageNum; it is raised before a load-more request and lowered again
     * if that request fails.
     */
    private int page = 1;
    private static final int pageSize = 10;

    /** The system recreates the fragment with this; the category comes back with the arguments. */
    public FightItemFragment() {
    }

    public FightItemFragment(String findArticleCategoryId) {
        this.categoryId = findArticleCategoryId;
        Bundle arguments = new Bundle();
        arguments.putString("categoryId", findArticleCategoryId);
        setArguments(arguments);
    }


    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        // The arguments must have been set by the one-argument constructor; a fragment made with
        // the empty constructor and given no arguments throws here.
        categoryId = getArguments().getString("categoryId");
        setContentView(R.layout.fragment_item_fight);
        initView();
        initAdapter();
        initRefreshLayout();
        loadData();
    }

    private void loadData() {
        mSmartSwipeRefresh.startRefresh();
        OkGo.<String>post("http://203.0.113.10:8080/ll/app/ArticleContentC/list")
                .params("articleCategoryId", categoryId)
                .params("pageNum", page)
                .params("pageSize", pageSize)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        XLog.d("response: " + response.body());
                        FightItemBean fightItemBean = new Gson().fromJson(response.body(), FightItemBean.class);
                        if (fightItemBean != null && fightItemBean.getData() != null && fightItemBean.getData().getRows() != null && fightItemBean.getData().getRows().size() > 0) {
                            mDatas.addAll(fightItemBean.getData().getRows());
                            // Page 1 redraws everything; later pages insert only the new rows at
                            // (page - 1) * pageSize, so page 3 with 10 rows inserts positions 20
                            // to 29.
                            if (page == 1) {
                                mFightAdapter.notifyDataSetChanged();
                            } else {
                                mFightAdapter.notifyItemRangeInserted((page - 1) * pageSize, fightItemBean.getData().getRows().size());
                            }
                            // Once the list holds at least total rows, load-more is turned off;
                            // with total 23, page 3 brings the count to 23 and stops paging.
                            if (mDatas.size() >= fightItemBean.getData().getTotal() && mSmartSwipeRefresh != null) {
                                mSmartSwipeRefresh.setNoMoreData(true);
                            }
                        } else {
                            // An empty or unusable reply also ends paging, since there is nothing
                            // more to load.
                            if (mSmartSwipeRefresh != null) {
                                mSmartSwipeRefresh.setNoMoreData(true);
                            }
                        }

                        if (mSmartSwipeRefresh != null) {
                            // Called on every successful reply so the refresh or load-more
                            // indicator closes whatever the reply held.
                            mSmartSwipeRefresh.finished(true);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // The page that failed is asked for again by the next load-more.
                        if (page > 1) {
                            page -= 1;
                        }
                        if (mSmartSwipeRefresh != null) {
                            mSmartSwipeRefresh.finished(true);
                        }
                    }
                });
    }

    private void initRefreshLayout() {
        mSmartSwipeRefresh = SmartSwipeRefresh.translateMode(mRecyclerView, false)
                .setDataLoader(new SmartSwipeRefresh.SmartSwipeRefreshDataLoader() {
                    @Override
                    public void onRefresh(SmartSwipeRefresh refreshLayout) {
                        // Paging is reset and the list emptied before the request, so rows from
                        // older pages never mix with the fresh first page.
                        page = 1;
                        mDatas.clear();
                        mFightAdapter.notifyDataSetChanged();
                        loadData();
                    }

                    @Override
                    public void onLoadMore(SmartSwipeRefresh refreshLayout) {
                        // The new number is what loadData sends as pageNum.
                        page = page + 1;
                        loadData();
                    }
                });
    }

    private void initAdapter() {
        mFightAdapter = new FightAdapter(mActivity, R.layout.fight_list_item_layout, mDatas);
        mRecyclerView.setAdapter(mFightAdapter);
        mFightAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A tap opens FightActivity with the article id under the key id, which is the
                // extra that activity reads, then logs fight_list with the row's content and id.
                if (mDatas != null && mDatas.size() > position) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", mDatas.get(position).getArticleContentId());
                    AppUtils.startActivity(mActivity, bundle, FightActivity.class);
                    Map<String, String> map = new HashMap<>();
                    map.put("content", mDatas.get(position).getContent());
                    map.put("articleId", mDatas.get(position).getArticleContentId());
                    DataCollector.get().onEvent("fight_list", LoveSpUtils.getInstance(mActivity).getToken(), map);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // Timing uses the class's simple name, so every category tab reports under the same page
        // name.
        DataCollector.get().onPageStart(FightItemFragment.this.getClass().getSimpleName());
    }

    @Override
    protected void onFragmentStopLazy() {
        super.onFragmentStopLazy();
        DataCollector.get().onPageEnd(FightItemFragment.this.getClass().getSimpleName());
    }
}
