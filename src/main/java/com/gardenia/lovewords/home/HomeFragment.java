/*
 * Builds the home screen once its view exists: views are wired, the channel list and banner are
 * configured, the presenter is asked for channel data, and a separate request fills the
 * yesterday-update text. The presenter answers through the MainView callbacks, which append
 * channel rows to mChannelList and refresh the banner pages. Each tap on a sub-channel cell, a
 * banner page or the search card first checks the saved login flag and opens LoginActivity when
 * the user is not logged in.
 */
package com.gardenia.lovewords.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.calvilia.common.base.mvp.MvpFragment;
import com.calvilia.common.log.XLog;
import com.calvilia.common.utils.recyclerview.DividerItemDecoration;
import com.calvilia.common.utils.utils.AppUtils;
import com.calvilia.common.utils.utils.OsUtils;
import com.calvilia.common.xwebview.utils.XWebViewUtils;
import com.gardenia.lovewords.R;
import com.gardenia.lovewords.base.ExpandInfoBean;
import com.gardenia.lovewords.home.adapter.BannerAdapter;
import com.gardenia.lovewords.home.adapter.HomeListAdapter;
import com.gardenia.lovewords.home.bean.BannerBean;
import com.gardenia.lovewords.home.bean.HomeChannelBean;
import com.gardenia.lovewords.home.contract.HomeContract;
import com.gardenia.lovewords.home.presenter.HomePresenter;
import com.gardenia.lovewords.login.LoginActivity;
import com.gardenia.lovewords.search.SearchActivity;
import com.gardenia.lovewords.search.SearchResultActivity;
import com.gardenia.lovewords.utils.LoveSpUtils;
import com.dorrilor.umeng.DataCollector;
import com.zhpan.bannerview.BannerViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends MvpFragment<HomePresenter> implements HomeContract.MainView, View.OnClickListener {

    private BannerViewPager home_banner;
    private ImageView mIvSearch;
    private TextView mTvSearch;
    private CardView mCardSearch;
    private RecyclerView rv_view;
    private HomeListAdapter mMainListAdapter;
    /**
     * This list is passed to HomeListAdapter when it is built, and onChannelDataSuccess appends to
     * it and then calls notifyDataSetChanged instead of handing the adapter a new list.
     */
    private List<HomeChannelBean.DataBean.RowsBean> mChannelList = new ArrayList<>();
    private TextView mYesterDayUpdate;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected HomePresenter initPresenter() {
        return new HomePresenter();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onInit();
    }

    protected void onInit() {
        // Order matters here: initView must assign rv_view, home_banner and mYesterDayUpdate
        // before initAdapter and loadData use them.
        initView();
        initAdapter();
        loadData();
    }

    /**
     * 获取昨日更新数据
     */
    private void loadData() {
        // Posts type=2 and uses only the first returned item's content. If the parsed data list is
        // missing or empty, or if Gson returns null for an empty body, the text keeps whatever the
        // layout gave it.
        OkGo.<String>post("http://203.0.113.10:8080/ll/app/explainInfoC/list")
                .params("type", 2)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.isSuccessful()) {
                            String body = response.body();
                            ExpandInfoBean expandInfoBean = new Gson().fromJson(body, ExpandInfoBean.class);
                            if (expandInfoBean != null && expandInfoBean.getData() != null
                                    && expandInfoBean.getData().size() > 0) {
                                String content = expandInfoBean.getData().get(0).getContent();
                                mYesterDayUpdate.setText(content);
                            }
                        }
                    }
                });
    }

    @Override
    protected void afterOnCreateView(View view) {
        XLog.setDebugEnable(true);
    }

    private void initView() {
        home_banner = findViewById(R.id.home_banner);
        mIvSearch = findViewById(R.id.iv_search);
        mTvSearch = findViewById(R.id.tv_search);
        mCardSearch = findViewById(R.id.card_search);
        rv_view = findViewById(R.id.rv_view);
        mYesterDayUpdate = findViewById(R.id.yesterday_update);
        // Only the search card gets a click listener, so onClick only has to handle
        // R.id.card_search; the search icon and text views are looked up but not made clickable
        // here.
        mCardSearch.setOnClickListener(this);
    }

    private void initAdapter() {
        rv_view.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mMainListAdapter = new HomeListAdapter(mActivity, R.layout.item_main_list_layout, mChannelList);
        rv_view.setAdapter(mMainListAdapter);
        // The divider spacing is 20 dp, converted to pixels for the current screen density by
        // dp2px.
        rv_view.addItemDecoration(new DividerItemDecoration(mActivity, OrientationHelper.VERTICAL, OsUtils.dp2px(mActivity, 20.0F), 0));

        // The channel request starts once the adapter is attached, so rows passed to
        // onChannelDataSuccess have an adapter to notify.
        mPresenter.loadChannelData();
        mMainListAdapter.setOnGridItemClickListener(new HomeListAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(HomeChannelBean.DataBean.RowsBean.ListTalkSubChannelBean bean) {
                if (!LoveSpUtils.getInstance(mActivity).isLogin()) {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                } else {
                    Bundle bundle = new Bundle();
                    // The sub-channel id goes to SearchResultActivity as "content" with type 0.
                    // The analytics event below records the sub-channel's name and id under
                    // "love_level", along with the saved token.
                    bundle.putString("content", bean.getIdTalkSubChannel());
                    bundle.putInt("type", 0);
                    AppUtils.startActivity(mActivity, bundle, SearchResultActivity.class);

                    Map<String, String> eventParams = new HashMap<>();
                    eventParams.put("description", bean.getSubChannelName());
                    eventParams.put("id_talk_subchannel", bean.getIdTalkSubChannel());
                    DataCollector.get().onEvent("love_level", LoveSpUtils.getInstance(mActivity).getToken(), eventParams);
                }
            }
        });

        //banner 参数设置
        BannerAdapter adapter = new BannerAdapter();
        // The banner auto-plays every 5000 ms with an 800 ms page scroll, horizontally and with no
        // indicator. create() comes last so these settings apply. The pages themselves arrive
        // later, through refreshData in onBannerDataSuccess.
        home_banner.setAutoPlay(true)
                .setScrollDuration(800)
                .setIndicatorVisibility(View.GONE)
                .setOrientation(ViewPager2.ORIENTATION_HORIZONTAL)
                .setInterval(5000)
                .setAdapter(adapter)
                .setOnPageClickListener(new BannerViewPager.OnPageClickListener() {
                    @Override
                    public void onPageClick(int position) {
                        if (!LoveSpUtils.getInstance(mActivity).isLogin()) {
                            startActivity(new Intent(mActivity, LoginActivity.class));
                        } else {
                            // position indexes the banner's current data, which is the list last
                            // given to refreshData.
                            List<BannerBean.DataBean> data = home_banner.getData();
                            BannerBean.DataBean bean = data.get(position);
                            // For type "1", the link is read as a class name, loaded through the
                            // activity's class loader and started as an Activity. If loading or
                            // starting fails, the exception is printed and the tap does nothing.
                            // Type "2" opens the link in a web view, and any other non-null type
                            // is ignored.
                            if (bean.getType().equals("1")) {
                                if (!TextUtils.isEmpty(bean.getLink())) {

                                    try {
                                        Class<?> aClass = mActivity.getClassLoader().loadClass(bean.getLink());
                                        mActivity.startActivity(new Intent(mActivity, aClass));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else if ("2".equals(bean.getType())) {  //1 代表原生界面显示 2 h5 web 显示
                                XWebViewUtils.openWebView(mActivity, bean.getLink());
                            }
                        }
                    }
                })
                .create();

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.card_search) {
            if (!LoveSpUtils.getInstance(mActivity).isLogin()) {
                startActivity(new Intent(mActivity, LoginActivity.class));
            } else {
                AppUtils.startActivity(mActivity, SearchActivity.class);
            }
        }
    }

    @Override
    public void onChannelDataSuccess(List<HomeChannelBean.DataBean.RowsBean> rows) {
        // A null list is ignored. Rows are appended rather than replacing the list, so a second
        // successful call shows the new rows after those already there.
        if (rows != null) {
            mChannelList.addAll(rows);
            if (mMainListAdapter != null) mMainListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onChannelDataFailed(String message) {
        // On failure the message is only logged, and the list keeps its current rows.
        XLog.d(message);
    }

    @Override
    public void onBannerDataSuccess(List<BannerBean.DataBean> data) {
        // Null or empty banner data leaves the pages already shown in place.
        if (data != null && data.size() > 0) {
            home_banner.refreshData(data);
        }
    }
}
