/*
 * Shows a list of emoji collections fetched from a server and opens a detail screen for the one
 * the user taps. onCreate runs initView before initData, so the adapter already wraps mData when
 * the response arrives; the success callback appends rows to that same list and notifies the
 * adapter. A progress dialog covers the request and is dismissed on both success and error. Each
 * tap passes the row's emojiInfoId to EmojiDetailActivity in a Bundle and records an analytics
 * event with the user's token.
 */
package com.gardenia.lovewords.emoji;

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
import com.gardenia.lovewords.emoji.adapter.EmojiListAdapter;
import com.gardenia.lovewords.emoji.bean.EmojiListBean;
import com.gardenia.lovewords.utils.LoveSpUtils;
import com.dorrilor.umeng.DataCollector;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmojiActivity extends BaseActivity {

    private XToolBarLayout mXtoolbar;
    private RecyclerView mRecyclerView;

    /**
     * Shared with the adapter created in initView; rows are only appended to this same list and it
     * is never replaced, so the adapter keeps seeing the current data.
     */
    private List<EmojiListBean.Data.Rows> mData = new ArrayList<>();
    private EmojiListAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_emoji;
    }

    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        XStatusBarHelper.translucent(this);
        XStatusBarHelper.setStatusBarLightMode(this);
    }

    @Override
    protected void onCreate() {
        // initView must run first: it creates mAdapter over mData, and the request's success
        // callback later notifies that adapter.
        initView();
        initData();
    }

    private void initData() {
        showProgressDialog();
        // The request carries no parameters; the progress dialog shown just before it is dismissed
        // in both callbacks.
        OkGo.<String>post("http://203.0.113.10:8080/ll/app/TEmojiInfoC/list").execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                XLog.d("response:" + response.body());
                dismissProgressDialog();
                EmojiListBean bean = new Gson().fromJson(response.body(), EmojiListBean.class);
                // The chained checks cover a null parse result, missing data and missing rows; in
                // each of these cases the list stays as it was.
                if (bean != null && bean.getData()!=null && bean.getData().getRows()!=null) {
                    // Rows are appended rather than replaced, so the list would hold duplicates if
                    // this request ran twice; onCreate runs it only once.
                    mData.addAll(bean.getData().getRows());
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                // After a failed request the list stays empty and no message is shown.
                dismissProgressDialog();
            }
        });
    }

    private void initView() {
        mXtoolbar = findViewById(R.id.xtoolbar);
        mRecyclerView = findViewById(R.id.recycler_view);
        mXtoolbar.setTitle("表情合集");
        mXtoolbar.setOnBackClickListener(new OnXToolBarBackClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }
        });
        mAdapter = new EmojiListAdapter(this, R.layout.recommend_item_layout, mData);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                // position is used as an index into mData directly, which works because the
                // adapter displays mData itself with no header rows.
                bundle.putString("emojiInfoId", mData.get(position).getEmojiInfoId());
                AppUtils.startActivity(mActivity, bundle, EmojiDetailActivity.class);
                Map<String, String> map = new HashMap<>();
                map.put("emojiInfoId", mData.get(position).getEmojiInfoId());
                // The analytics event carries the user's token from LoveSpUtils and the same
                // emojiInfoId that was sent to the detail screen.
                DataCollector.get().onEvent("emoji", LoveSpUtils.getInstance(mActivity).getToken(), map);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }
}
