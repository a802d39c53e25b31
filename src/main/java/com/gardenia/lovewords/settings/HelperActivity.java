/*
 * Shows help entries as a horizontal pager that moves one page at a time. onCreate runs initView,
 * initAdapter and then loadData. loadData makes one form POST with type 3, parses the reply with
 * Gson into ExpandInfoBean, and appends the entries to mData. HelperAdapter is bound to that same
 * list, so appending to it and calling notifyDataSetChanged is what makes new entries appear. An
 * unsuccessful or empty response leaves the list empty and shows no message.
 */
package com.gardenia.lovewords.settings;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.calvilia.common.base.BaseActivity;
import com.calvilia.common.uikit.toolbar.OnXToolBarBackClickListener;
import com.calvilia.common.uikit.toolbar.XToolBarLayout;
import com.calvilia.common.widget.utils.XStatusBarHelper;
import com.gardenia.lovewords.R;
import com.gardenia.lovewords.base.ExpandInfoBean;
import com.gardenia.lovewords.settings.adapter.HelperAdapter;

import java.util.ArrayList;
import java.util.List;

public class HelperActivity extends BaseActivity {

    private XToolBarLayout mXtoolbar;
    private RecyclerView mRecyclerView;
    private HelperAdapter mAdapter;
    /**
     * Owned by the activity and handed to the adapter. It must be changed in place; assigning a
     * new list would leave the adapter showing the old one.
     */
    private List<ExpandInfoBean.Data> mData = new ArrayList<>();

    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        XStatusBarHelper.translucent(this);
        XStatusBarHelper.setStatusBarLightMode(this);
    }

    @Override
    protected void onCreate() {
        // initView must run first because it finds mRecyclerView, which initAdapter uses. loadData
        // runs last, so the adapter usually exists when the reply arrives.
        initView();
        initAdapter();
        loadData();
    }

    private void loadData() {
        OkGo.<String>post("http://203.0.113.41:8080/ll/app/explainInfoC/list")
                .params("type", 3)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if(response.isSuccessful()){
                            ExpandInfoBean expandInfoBean  =new Gson().fromJson(response.body(),ExpandInfoBean.class);
                            // Entries are appended, not replaced, so calling loadData a second
                            // time would show every entry twice.
                            if(expandInfoBean!=null && expandInfoBean.getData() != null && expandInfoBean.getData().size() > 0) {
                                mData.addAll(expandInfoBean.getData());
                                if (mAdapter != null) mAdapter.notifyDataSetChanged();
                            }
                        }

                    }
                });
    }

    private void initAdapter() {
        // Receives mData itself, which is how loadData's appended entries reach the list.
        mAdapter = new HelperAdapter(mActivity, R.layout.item_helper_layout, mData);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
        // Snaps each fling to a single item, so the horizontal list scrolls page by page.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(mRecyclerView);
    }

    private void initView() {
        mXtoolbar = findViewById(R.id.xtoolbar);
        mRecyclerView = findViewById(R.id.recycler_view);

        mXtoolbar.setOnBackClickListener(new OnXToolBarBackClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }
        });
        mXtoolbar.setTitle("使用帮助");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_helper;
    }
}
