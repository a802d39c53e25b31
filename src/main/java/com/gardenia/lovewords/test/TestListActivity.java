/*
 * Shows the list of available tests. loadData posts the stored token to the test-list endpoint,
 * parses the reply into RecommendBean and appends its rows to the list the RecommendAdapter was
 * built on. Tapping a row sends that row's id, title, description, numeric type and picture link
 * to TestStartActivity. initView has to run before loadData, because the callback notifies the
 * adapter created there.
 */
package com.gardenia.lovewords.test;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.calvilia.common.base.BaseActivity;
import com.calvilia.common.log.XLog;
import com.calvilia.common.uikit.toolbar.OnXToolBarBackClickListener;
import com.calvilia.common.uikit.toolbar.XToolBarLayout;
import com.calvilia.common.utils.utils.AppUtils;
import com.calvilia.common.widget.utils.XStatusBarHelper;
import com.gardenia.lovewords.R;
import com.gardenia.lovewords.community.adapter.RecommendAdapter;
import com.gardenia.lovewords.community.bean.RecommendBean;
import com.gardenia.lovewords.utils.LoveSpUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class TestListActivity extends BaseActivity {

    private XToolBarLayout mXtoolbar;
    private RecyclerView mRecyclerView;
    /**
     * Shared by the adapter and the click handler; only the network callback adds to it.
     */
    private List<RecommendBean.DataBean.RowsBean> mRecommendList = new ArrayList<>();
    private RecommendAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_list;
    }

    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        XStatusBarHelper.translucent(this);
        XStatusBarHelper.setStatusBarLightMode(this);
    }

    @Override
    protected void onCreate() {
        initView();
        loadData();
    }

    private void loadData() {
        // The token is read from LoveSpUtils at the moment the request is built.
        OkGo.<String>post("http://203.0.113.1:8080/ll/app/TestLoveC/list")
                .params("token", LoveSpUtils.getInstance(mActivity).getToken())
                .execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                XLog.d("response: " + response.body());
                RecommendBean recommendBean = new Gson().fromJson(response.body(), RecommendBean.class);
                // A missing data object, null rows or an empty rows list leaves the list untouched
                // and skips the refresh.
                if (recommendBean.getData() == null || recommendBean.getData().getRows() == null || recommendBean.getData().getRows().size() <= 0)
                    return;
                // Rows are appended and never replace earlier ones; this screen loads once, from
                // onCreate.
                mRecommendList.addAll(recommendBean.getData().getRows());
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initView() {
        mXtoolbar = findViewById(R.id.xtoolbar);
        mXtoolbar.setOnBackClickListener(new OnXToolBarBackClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }
        });
        mXtoolbar.setTitle("测试列表");
        mXtoolbar.setTitleTextColor(Color.BLACK);
        mXtoolbar.setBackIconColorFilter(Color.BLACK);

        mRecyclerView = findViewById(R.id.recycler_view);
        // The adapter is given mRecommendList itself, which loadData fills later before notifying.
        mAdapter = new RecommendAdapter(mActivity, R.layout.recommend_item_layout,
                mRecommendList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle data = new Bundle();
                // position indexes mRecommendList directly, so the values sent come from the row
                // at that list position.
                data.putString("loveId", mRecommendList.get(position).getTestLoveId());
                data.putString("title", mRecommendList.get(position).getTitle());
                data.putString("desc", mRecommendList.get(position).getTikudesc());
                // test_type is held as a string in the row and is sent as an int.
                data.putInt("type", Integer.parseInt(mRecommendList.get(position).getTest_type()));
                data.putString("imageUrl", mRecommendList.get(position).getPiclink());
                AppUtils.startActivity(mActivity, data, TestStartActivity.class);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }
}
