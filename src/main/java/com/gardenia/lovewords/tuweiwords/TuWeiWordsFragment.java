/*
 * Fetches a list of rows from a remote endpoint once the view exists and shows them in a vertical
 * RecyclerView. initView must run before loadData because it creates the adapter over the same
 * list object that the network callback later appends to, so notifyDataSetChanged refreshes what
 * is shown. A progress dialog spans the request and is dismissed on both success and error.
 * Tapping an item's copy icon copies its text to the clipboard, shows a toast and opens a
 * plain-text share sheet.
 */
package com.gardenia.lovewords.tuweiwords;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.calvilia.common.base.BaseFragment;
import com.calvilia.common.utils.utils.ClipBoardUtils;
import com.calvilia.common.utils.utils.ToastUtils;
import com.calvilia.filechooser.FileShare;
import com.gardenia.lovewords.R;
import com.gardenia.lovewords.tuweiwords.adapter.TuWeiAdapter;
import com.gardenia.lovewords.tuweiwords.bean.TuWeiBean;

import java.util.ArrayList;
import java.util.List;

public class TuWeiWordsFragment extends BaseFragment {
    /**
     * Shared by reference with the adapter; loadData only appends to it, so a second call adds
     * rows after the ones already there.
     */
    private List<TuWeiBean.Data.Rows> mTuWeiBeanList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private TuWeiAdapter mAdapter;

    @Override
    protected void beforeOnCreateView(Bundle savedInstanceState) {

    }

    @Override
    protected void afterOnCreateView(View rootView) {
        initView();
        loadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tuwei_words;
    }

    public void loadData() {
        showProgressDialog();
        OkGo.post("http://203.0.113.10:8080/ll/app/TEarthyHoneyWordC/list").execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                dismissProgressDialog();
                // Gson returns null for an empty body, which the check below handles; malformed
                // JSON throws from this line instead.
                TuWeiBean tuWeiBean = new Gson().fromJson(response.body(), TuWeiBean.class);

                if (tuWeiBean != null && tuWeiBean.getData() != null) {
                    // A missing or empty row list changes nothing and leaves the earlier rows on
                    // screen.
                    if (tuWeiBean.getData().getRows() != null && tuWeiBean.getData().getRows().size() > 0) {
                        mTuWeiBeanList.addAll(tuWeiBean.getData().getRows());
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                dismissProgressDialog();
            }
        });
    }

    private void initView() {
        mAdapter = new TuWeiAdapter(mActivity, R.layout.item_tuwei_layout, mTuWeiBeanList);

        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mAdapter);

        // The adapter hands over only the row's text; copying, the toast and the share dialog all
        // run here on each tap.
        mAdapter.setOnCopyClickListener(new TuWeiAdapter.OnCopyClick() {
            @Override
            public void onCopy(String content) {
                ClipBoardUtils.copyToClipBoard(mActivity, content);
                ToastUtils.toast(mActivity, "已复制");
                FileShare.with(mActivity)
                        .setTitle("土味情话")
                        .setContentType("text/plain")
                        .setTextContent(content)
                        .build()
                        .share();
            }
        });
    }


}
