/*
 * Shows the search entry screen. On start the presenter is asked for hot words and comment lines,
 * and a separate POST (type=1) returns text items that become slides in a flipper rotating every 3
 * seconds. Presenter callbacks append into lists this activity owns: hot words feed a two-column
 * grid, and comments are joined into one multi-line text view. Tapping a hot word, or submitting
 * typed text, opens SearchResultActivity with a "content" string and type 1. The flipper rotates
 * only while the activity is resumed.
 */
package com.gardenia.lovewords.search;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.calvilia.common.base.mvp.MvpActivity;
import com.calvilia.common.log.XLog;
import com.calvilia.common.utils.utils.AppUtils;
import com.calvilia.common.utils.utils.OsUtils;
import com.calvilia.common.utils.utils.StatusBarUtils;
import com.calvilia.common.utils.utils.ToastUtils;
import com.calvilia.common.widget.utils.XStatusBarHelper;
import com.gardenia.lovewords.R;
import com.gardenia.lovewords.base.ExpandInfoBean;
import com.gardenia.lovewords.search.adapter.HotWordsAdapter;
import com.gardenia.lovewords.search.bean.HotWordsBean;
import com.gardenia.lovewords.search.bean.SearchResultBean;
import com.gardenia.lovewords.search.contract.SearchContract;
import com.gardenia.lovewords.search.presenter.SearchPresenter;
import com.dorrilor.umeng.DataCollector;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends MvpActivity<SearchPresenter> implements SearchContract.View, View.OnClickListener {


    private ImageView mSearchBack;
    private EditText mSearchEt;
    private TextView mSearchTv;
    private ViewFlipper mSearchViewflipper;
    private HotWordsAdapter mHotAdapter;
    private RecyclerView mHotRecyclerview;
    //热点列表
    private List<HotWordsBean.DataBean> mHotWords = new ArrayList<>();
    //评论列表
    private List<HotWordsBean.DataBean> mComments = new ArrayList<>();

    private TextView tv_comments;

    @Override
    protected SearchPresenter initPresenter() {
        return new SearchPresenter();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        onInit();
    }

    /**
     * initView must run first because initListener uses the flipper and recycler it binds. The
     * presenter loads come last. If hot words arrive before the adapter exists, they still land in
     * mHotWords, which the adapter is later built on.
     */
    protected void onInit() {
        initView();
        initListener();
        mPresenter.loadHotData();
        mPresenter.loadCommentsData();
    }

    private void initListener() {
        // Each slide stays for 3000 ms before the marquee in/out animations swap it.
        mSearchViewflipper.setFlipInterval(3000);
        mSearchViewflipper.setInAnimation(mActivity, R.anim.anim_marquee_in);
        mSearchViewflipper.setOutAnimation(mActivity, R.anim.anim_marquee_out);
        // Runs asynchronously. On success it adds one full-size, vertically centred TextView per
        // returned item, left-padded 16dp, then starts flipping. An unparsable body, null data or
        // an empty list adds no slides, and flipping is not started here.
        OkGo.<String>post("http://203.0.113.10:8080/ll/app/explainInfoC/list").params("type", 1)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.isSuccessful()) {
                            ExpandInfoBean expandInfoBean = new Gson().fromJson(response.body(), ExpandInfoBean.class);
                            if (null != expandInfoBean) {
                                if (null != expandInfoBean.getData() && expandInfoBean.getData().size() > 0) {
                                    for (ExpandInfoBean.Data infoBean : expandInfoBean.getData()) {
                                        TextView textView = new TextView(mActivity);
                                        textView.setText(infoBean.getContent());
                                        textView.setGravity(Gravity.CENTER_VERTICAL);
                                        textView.setPadding(OsUtils.dp2px(mActivity, 16f), 0, 0, 0);
                                        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                        mSearchViewflipper.addView(textView, layoutParams);
                                    }
                                    mSearchViewflipper.startFlipping();
                                }
                            }
                        }
                    }
                });
        // Two columns, vertical scrolling, not reversed.
        mHotRecyclerview.setLayoutManager(new GridLayoutManager(mActivity, 2, RecyclerView.VERTICAL, false));
        // The adapter is built on mHotWords itself, so onHotDataCallback only needs addAll plus
        // notifyDataSetChanged to update the grid.
        mHotAdapter = new HotWordsAdapter(mActivity, R.layout.item_hot_search_layout, mHotWords);
        mHotRecyclerview.setAdapter(mHotAdapter);
        mHotAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes mHotWords directly because it is the adapter's own list. The
                // tapped word is toasted and then sent as the result screen's query with type 1,
                // the direct-search mode there.
                ToastUtils.toast(getApplicationContext(), mHotWords.get(position).getHotWord());
                Bundle bundle = new Bundle();
                bundle.putString("content", mHotWords.get(position).getHotWord());
                bundle.putInt("type", 1);
                AppUtils.startActivity(mActivity, bundle, SearchResultActivity.class);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }


    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        // The light-mode status bar gives dark icons, matching the white status bar colour set
        // next.
        XStatusBarHelper.setStatusBarLightMode(this);
        StatusBarUtils.changeStatusBarColor(mActivity, R.color.white);
    }


    //热点数据的回调
    @Override
    public void onHotDataCallback(List<HotWordsBean.DataBean> data) {
        XLog.d("onHotDataCallback: data：" + data);
        // Null or empty input is ignored. Otherwise the words are appended, so repeated callbacks
        // accumulate entries rather than replacing earlier ones.
        if (null != data && !data.isEmpty()) {
            mHotWords.addAll(data);
            if (mHotAdapter != null) {
                mHotAdapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void onSearchResultCallback(SearchResultBean.Data data) {

    }

    //热点评论数据的回调
    @Override
    public void onCommentsDataCallback(List<HotWordsBean.DataBean> data) {
        // New comments are appended to mComments and the whole list is rebuilt into text, so a
        // later callback shows the earlier lines as well. For example, A and B give "A\nB\n", and
        // deleteCharAt removes the last "\n" to leave "A\nB". The non-empty check guarantees at
        // least one "\n", so lastIndexOf never returns -1 here.
        if (null != data && !data.isEmpty()) {
            mComments.addAll(data);
            StringBuilder sb = new StringBuilder();
            for (HotWordsBean.DataBean dataBean : mComments) {
                sb.append(dataBean.getHotWord()).append("\n");
            }
            sb.deleteCharAt(sb.lastIndexOf("\n"));
            tv_comments.setText(sb.toString());
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    private void initView() {
        mSearchBack = findViewById(R.id.search_back);
        mSearchEt = findViewById(R.id.search_et);
        mSearchTv = findViewById(R.id.search_tv);
        tv_comments = findViewById(R.id.tv_comments);
        mSearchBack.setOnClickListener(this);
        mSearchTv.setOnClickListener(this);
        mSearchViewflipper = findViewById(R.id.search_viewflipper);
        mHotRecyclerview = findViewById(R.id.search_recyclerview);
    }

    @Override
    public void onClick(View v) {
        // The back arrow closes the screen; the search label submits the typed query.
        if (v.getId() == R.id.search_back) {
            finish();
        } else if (v.getId() == R.id.search_tv) {
            jumpToSearch();
        }
    }

    private void jumpToSearch() {
        // Null, empty or whitespace-only text is rejected with a toast. Otherwise the trimmed text
        // is sent, so "  love " becomes "love".
        if (mSearchEt.getText() == null || mSearchEt.getText().toString().trim().length() == 0) {
            ToastUtils.toast(mActivity, "搜索内容不能为空");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("content", mSearchEt.getText().toString().trim());
        bundle.putInt("type", 1);
        AppUtils.startActivity(mActivity, bundle, SearchResultActivity.class);
    }

    @Override
    public void onChannelDataFailed(String error) {

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onStop, both keyed by the simple class name.
        DataCollector.get().onPageStart(this.getClass().getSimpleName());
        // Restarts the rotation paused in onPause. The null check covers a flipper that has not
        // been bound yet.
        if (mSearchViewflipper != null) {
            mSearchViewflipper.startFlipping();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the slide timer while the screen is not in the foreground.
        if (mSearchViewflipper != null) {
            mSearchViewflipper.stopFlipping();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        DataCollector.get().onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }
}
