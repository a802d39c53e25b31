/*
 * Hosts one list fragment under a toolbar whose back button finishes the activity. The base class
 * drives setup: beforeOnCreate makes the status bar translucent with dark icons, getLayoutId
 * supplies the layout, and onCreate builds the toolbar and attaches the fragment. Page start and
 * end are reported to an analytics collector from onResume and onStop, keyed by the simple class
 * name.
 */
package com.gardenia.lovewords.tuweiwords;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.calvilia.common.base.BaseActivity;
import com.calvilia.common.uikit.toolbar.OnXToolBarBackClickListener;
import com.calvilia.common.uikit.toolbar.XToolBarLayout;
import com.calvilia.common.widget.utils.XStatusBarHelper;
import com.gardenia.lovewords.R;
import com.dorrilor.umeng.DataCollector;

import java.util.ArrayList;
import java.util.List;

public class TuWeiWordsActivity extends BaseActivity {
    private XToolBarLayout mXtoolbar;
    private List<Fragment> mFragmentList = new ArrayList<>();

    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        //设置状态栏透明并使用亮色模式
        XStatusBarHelper.translucent(this);
        XStatusBarHelper.setStatusBarLightMode(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tuwei_words;
    }

    @Override
    protected void onCreate() {
        initView();
    }


    private void initView() {
        mXtoolbar = this.findViewById(R.id.xtoolbar);
        mXtoolbar.setTitle("土味情话");
        //toolbar左边按钮点击事件，点击即finish
        mXtoolbar.setOnBackClickListener(new OnXToolBarBackClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }
        });

        // The list holds a single fragment, and index 0 is the one added and shown below; a
        // recreated activity gets it back from the fragment manager and keeps it.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.tuwei_container);
        if (restored != null) {
            mFragmentList.add(restored);
        } else {
            mFragmentList.add(new TuWeiWordsFragment());
            // The add and show happen in one transaction, and commit is asynchronous, so the
            // fragment is attached only when the main thread later runs the transaction.
            getSupportFragmentManager().beginTransaction().add(R.id.tuwei_container, mFragmentList.get(0)).show(mFragmentList.get(0)).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        DataCollector.get().onPageStart(getClass().getSimpleName());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Ending the page in onStop rather than onPause makes the reported span cover the whole
        // time the activity is visible.
        DataCollector.get().onPageEnd(getClass().getSimpleName());
    }

}
