/*
 * Builds the community tab. It finds a banner and three lists in the layout, binds each list to an
 * adapter over a list field, then fills those lists from two server requests. afterOnCreateView
 * sets the order: views are found first, adapters are attached next, and only then do the requests
 * start, because their callbacks call notifyDataSetChanged on those adapters. One config response
 * fills both the horizontal function row and the two-column grid, and a second request brings in
 * six recommended tests. A tap can switch to a native tab through EventBus, start an activity
 * loaded by class name, open a web view, or open the test start screen and log an analytics event.
 */
package com.gardenia.lovewords.community;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.calvilia.common.base.BaseFragment;
import com.calvilia.common.log.XLog;
import com.calvilia.common.utils.utils.AppUtils;
import com.calvilia.common.xwebview.utils.XWebViewUtils;
import com.gardenia.lovewords.R;
import com.gardenia.lovewords.community.adapter.FuncAdapter;
import com.gardenia.lovewords.community.adapter.InterestingAdapter;
import com.gardenia.lovewords.community.adapter.RecommendAdapter;
import com.gardenia.lovewords.community.bean.RecommendBean;
import com.gardenia.lovewords.community.bean.RecommendConfigBean;
import com.gardenia.lovewords.eventbus.TabJumpEvent;
import com.gardenia.lovewords.home.adapter.BannerAdapter;
import com.gardenia.lovewords.test.TestListActivity;
import com.gardenia.lovewords.test.TestStartActivity;
import com.gardenia.lovewords.utils.LoveSpUtils;
import com.dorrilor.umeng.DataCollector;
import com.zhpan.bannerview.BannerViewPager;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The fragment is also the click listener for the "more" link, which initView registers.
 */
public class CommunityFragment extends BaseFragment implements View.OnClickListener {

    private BannerViewPager mBannerViewPager;
    private RecyclerView mInterestingRecyclerView;
    private RecyclerView mRecommendRecyclerView;
    private RecyclerView mFuncRecyclerView;

    // 趣吧
    private List<RecommendConfigBean.Data.SmallTest> mInterestingList = new ArrayList<>();
    /**
     * This adapter is bound to mInterestingList, which initFunctionListDatas clears and refills in
     * place.
     */
    private InterestingAdapter mInterestingAdapter;


    // 今日推荐  mRecommendRecyclerView
    private RecommendAdapter mRecommendAdapter;
    /**
     * This list is handed to RecommendAdapter by reference. loadData only appends to it, so each
     * successful response adds its rows after any rows already present.
     */
    private List<RecommendBean.DataBean.RowsBean> mRecommendList = new ArrayList<>();

    // mFuncRecyclerView
    private FuncAdapter mFuncAdapter;
    /**
     * FuncAdapter shares this list by reference, and its click handler reads it by position. It is
     * refilled in place with clear then addAll, so the adapter keeps pointing at the same list
     * object.
     */
    private List<RecommendConfigBean.Data.Qumokuai> mFuncList = new ArrayList<>();
    private TextView mMoreRecommend;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_community;
    }

    @Override
    protected void beforeOnCreateView(Bundle savedInstanceState) {

    }

    /**
     * The order matters here: initAdapter uses the RecyclerView fields that initView assigns, and
     * loadData's callbacks notify the adapters that initAdapter creates.
     */
    @Override
    protected void afterOnCreateView(View view) {
        initView();
        initAdapter();
        initBanner();
        loadData();
    }

    /**
     * Sets up a horizontal banner that plays on its own, changes page every 5000 ms with an 800 ms
     * scroll, shows no indicator and does nothing on page taps. The view is then hidden.
     */
    private void initBanner() {
        BannerAdapter bannerAdapter = new BannerAdapter();
        mBannerViewPager.setAutoPlay(true)
                .setScrollDuration(800)
                .setIndicatorVisibility(View.GONE)
                .setOrientation(ViewPager2.ORIENTATION_HORIZONTAL)
                .setInterval(5000)
                .setAdapter(bannerAdapter)
                .setOnPageClickListener(new BannerViewPager.OnPageClickListener() {
                    @Override
                    public void onPageClick(int position) {
                    }
                }).create();
        mBannerViewPager.setVisibility(View.GONE);
    }

    /**
     * Creates the three adapters over the field lists, giving each a layout manager and a click
     * listener. Functions go in a horizontal row, small tests in a two-column vertical grid, and
     * recommendations in a vertical list. Each handler reads the tapped item by position from the
     * same list its adapter renders.
     */
    private void initAdapter() {
        mFuncAdapter = new FuncAdapter(mActivity, R.layout.item_community_func_layout, mFuncList);
        mFuncRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        mFuncRecyclerView.setAdapter(mFuncAdapter);
        mFuncAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int pos) {
                XLog.d("item: pos：" + pos + "==item type: " + mFuncList.get(pos).getType());
                XLog.d("item: pos：" + pos + "==item name: " + mFuncList.get(pos).getName());
                XLog.d("item: pos：" + pos + "==item Link: " + mFuncList.get(pos).getLink());
                RecommendConfigBean.Data.Qumokuai qumokuai = mFuncList.get(pos);
                // A local link of "huashu" takes priority over the type. It posts a TabJumpEvent
                // for tab 0 and returns, so neither type branch runs for that item.
                if ("huashu".equals(qumokuai.getLocalLink())) {
                    // 原生 tab 0是话术
                    EventBus.getDefault().post(new TabJumpEvent(0));
                    return;
                }
                // Type "1" treats link as a fully qualified activity class name, loads it through
                // the activity's class loader and starts it, skipping an empty link. Type "2"
                // opens the link in a web view. Any other type does nothing.
                if ("1".equals(qumokuai.getType())) {
                    if (!TextUtils.isEmpty(qumokuai.getLink())) {
                        try {
                            Class<?> aClass = mActivity.getClassLoader().loadClass(qumokuai.getLink());
                            mActivity.startActivity(new Intent(mActivity, aClass));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if ("2".equals(qumokuai.getType())) {
                    // 打开web
                    XWebViewUtils.openWebView(mActivity, mFuncList.get(pos).getLink());
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int pos) {
                return false;
            }
        });

        mInterestingAdapter = new InterestingAdapter(mActivity, R.layout.interest_item_layout, mInterestingList);
        mInterestingRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2, GridLayoutManager.VERTICAL, false));
        mInterestingRecyclerView.setAdapter(mInterestingAdapter);
        mInterestingAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int pos) {
                // Each small-test tile opens its own link in a web view.
                XWebViewUtils.openWebView(mActivity, mInterestingList.get(pos).getLink());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int pos) {
                return false;
            }
        });

        mRecommendAdapter = new RecommendAdapter(mActivity, R.layout.recommend_item_layout, mRecommendList);
        mRecommendRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecommendRecyclerView.setAdapter(mRecommendAdapter);
        mRecommendAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int pos) {
                // Passes the row's id, title, description, type and image URL to
                // TestStartActivity. The type string from the server is parsed to an int for the
                // bundle, while the analytics map below keeps it as a string.
                Bundle bundle = new Bundle();
                bundle.putString("loveId", mRecommendList.get(pos).getTestLoveId());
                bundle.putString("title", mRecommendList.get(pos).getTitle());
                bundle.putString("desc", mRecommendList.get(pos).getTikudesc());
                bundle.putInt("type", Integer.parseInt(mRecommendList.get(pos).getTest_type()));
                bundle.putString("imageUrl", mRecommendList.get(pos).getPiclink());
                AppUtils.startActivity(mActivity, bundle, TestStartActivity.class);
                Map<String, String> map = new HashMap<>();
                map.put("title", mRecommendList.get(pos).getTitle());
                map.put("loveId", mRecommendList.get(pos).getTestLoveId());
                map.put("type", mRecommendList.get(pos).getTest_type());
                // Logs a love_test event with the user's stored token and the tapped test's title,
                // id and type, after the start screen has been requested.
                DataCollector.get().onEvent("love_test", LoveSpUtils.getInstance(mActivity).getToken(),
                        map);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int pos) {
                return false;
            }
        });

    }

    /**
     * Looks up the views by id in the fragment_community layout. Every later setup step
     * dereferences these fields, so this method has to run first.
     */
    private void initView() {
        mBannerViewPager = findViewById(R.id.banner_view_pager);
        mInterestingRecyclerView = findViewById(R.id.interesting_recycler_view);
        mRecommendRecyclerView = findViewById(R.id.recommend_recycler_view);
        mFuncRecyclerView = findViewById(R.id.func_recycler_view);
        mMoreRecommend = findViewById(R.id.tv_recommend_more);
        mMoreRecommend.setOnClickListener(this);
    }


    /**
     * Both requests start without either waiting for the other, and their callbacks may finish in
     * any order because each one touches only its own lists.
     */
    private void loadData() {
        initFunctionListDatas();
        // 热门推荐
        OkGo.<String>post("http://203.0.113.10:8080/ll/app/TestLoveC/list")
                .params("pageNum", 1)
                .params("pageSize", 6)
                .params("token", LoveSpUtils.getInstance(mActivity).getToken())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        XLog.d("response: " + response.body());
                        RecommendBean recommendBean = new Gson().fromJson(response.body(), RecommendBean.class);
                        if (recommendBean.getData() != null) {
                            // When rows are missing or empty, the list and the adapter are left
                            // untouched. Otherwise the first page of at most six rows, requested
                            // above, is appended.
                            if (recommendBean.getData().getRows() != null && recommendBean.getData().getRows().size() > 0) {
                                mRecommendList.addAll(recommendBean.getData().getRows());
                                mRecommendAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    /**
     * One config response feeds two lists: qumokuai entries go to the function row and smallTest
     * entries go to the grid. Each list is replaced only when its section is present, so a
     * response missing one section keeps that list's current items.
     */
    private void initFunctionListDatas() {
        OkGo.<String>post("http://203.0.113.10:8080/ll/app/CommonServeInfoC/list")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        XLog.d("response: " + response.body());
                        // The body is logged in every case, but it is parsed only when the
                        // response reports success.
                        if (response.isSuccessful()) {
                            RecommendConfigBean recommendConfigBean = new Gson().fromJson(response.body(), RecommendConfigBean.class);
                            if (recommendConfigBean.getData() != null) {
                                if (recommendConfigBean.getData().getQumokuai() != null) {
                                    mFuncList.clear();
                                    mFuncList.addAll(recommendConfigBean.getData().getQumokuai());
                                    mFuncAdapter.notifyDataSetChanged();
                                }
                                if (recommendConfigBean.getData().getSmallTest() != null) {
                                    mInterestingList.clear();
                                    mInterestingList.addAll(recommendConfigBean.getData().getSmallTest());
                                    mInterestingAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Matches by view id. The more link is the only view that initView gives this listener,
        // and a tap on it opens the full test list.
        if (v.getId() == mMoreRecommend.getId()) {
            AppUtils.startActivity(mActivity, TestListActivity.class);
        }
    }
}
