/*
 * Introduces one test before it starts: it shows the title, description and cover image, and
 * fetches the test's details from the server. beforeOnCreate reads the launching extras, onCreate
 * builds the views and then starts the detail request, and the reply fills in the title,
 * description and question-file address. The start button stays disabled until that reply has been
 * parsed, and a click forwards the collected values to TestActivity.
 */
package com.gardenia.lovewords.test;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.calvilia.common.base.BaseActivity;
import com.calvilia.common.log.XLog;
import com.calvilia.common.uikit.toolbar.XToolBarLayout;
import com.calvilia.common.utils.utils.AppUtils;
import com.calvilia.common.utils.utils.GlideUtils;
import com.calvilia.common.widget.cardview.XCardImageView;
import com.calvilia.common.widget.utils.XStatusBarHelper;
import com.gardenia.lovewords.R;
import com.gardenia.lovewords.test.bean.TestLoveDetail;

public class TestStartActivity extends BaseActivity implements View.OnClickListener {

    private int type = 1;
    private String titleText;
    private String imageUrl;
    private String loveId;
    private String jsonUrl;
    private XToolBarLayout mXtoolbar;
    private Button mBtnStartTest;
    private TextView mTvInformation;
    private String desc;
    private TextView mTvTestTitle;
    private TextView mTvTestDesc;
    private int toolBarColor;
    private ImageView mIvShowImg;

    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        XStatusBarHelper.translucent(this);
        XStatusBarHelper.setStatusBarDarkMode(this);
        // Extras are read here, before onCreate, so the fields are already set when initView uses
        // them.
        titleText = this.getIntent().getStringExtra("title");
        // ToolBarColor defaults to white and is only passed on to the next screen; this screen's
        // toolbar is always pink.
        toolBarColor = this.getIntent().getIntExtra("ToolBarColor", Color.WHITE);
        loveId = getIntent().getStringExtra("loveId");
        imageUrl = getIntent().getStringExtra("imageUrl");
        desc = getIntent().getStringExtra("desc");
        type = getIntent().getIntExtra("type", 1);

    }

    @Override
    protected void onCreate() {
        initView();
        loadData();
    }

    /**
     * The reply arrives after initView has run, so its title and description are shown here. jsonUrl
     * is only set here, so the start button waits for the reply; a failed request or a reply
     * without data leaves it off.
     */
    private void loadData() {
        // The loveId from the intent is sent as the testLoveId parameter, so the reply describes
        // the same test the caller opened.
        OkGo.<String>post("http://203.0.113.10:8080/ll/app/TestLoveC/getDetailById")
                .params("testLoveId", loveId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String data = response.body();
                        XLog.d("TEST_LOVE_DETAIL: " + data);
                        try {
                            // A body that is not valid JSON, or that has no "data" object, throws
                            // here and changes nothing.
                            TestLoveDetail testLoveDetail = new Gson().fromJson(data, TestLoveDetail.class);
                            desc = testLoveDetail.getData().getTikudesc();
                            titleText = testLoveDetail.getData().getTitle();
                            // The reply's download link is relative and gets the server base
                            // prefixed; startTest forwards this full address as jsonUrl.
                            jsonUrl = "http://203.0.113.10:8080/" + testLoveDetail.getData().getDownloadlink();
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        mXtoolbar.setTitle(titleText);
                        mTvInformation.setText(desc);
                        mBtnStartTest.setEnabled(true);
                    }
                });
    }

    private void initView() {
        mXtoolbar = findViewById(R.id.xtoolbar);
        mXtoolbar.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.love_pink));
        // A null or empty title falls back to a fixed label until the reply supplies one.
        if (TextUtils.isEmpty(titleText)) {
            titleText = "测试";
        }
        mXtoolbar.setTitle(titleText);
        mXtoolbar.setTitleTextColor(Color.WHITE);
        mXtoolbar.setBackIconColorFilter(Color.WHITE);
        mIvShowImg = findViewById(R.id.iv_show_img);
        mBtnStartTest = findViewById(R.id.btn_start_test);
        mTvInformation = findViewById(R.id.tv_information);
        mBtnStartTest.setOnClickListener(this);
        mBtnStartTest.setEnabled(false);
        mTvTestTitle = findViewById(R.id.tv_test_title);
        mTvTestDesc = findViewById(R.id.tv_test_desc);

        // This shows the intent's description straight away, and the reply text replaces it once
        // it arrives.
        mTvInformation.setText(desc);
        XCardImageView imageView = findViewById(R.id.iv_image_test);
        // imageUrl is also a relative path on the same server; the decoded image is kept in the
        // disk cache, and it is drawn without a fade.
        GlideUtils.with(this).load("http://203.0.113.10:8080/" + imageUrl).centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .dontAnimate()
                .into(imageView);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_start_test) {
            startTest();
        }
    }

    /**
     * Every value the intro screen gathered is passed on, including the reply's jsonUrl, which
     * TestActivity needs in order to load the questions.
     */
    private void startTest() {
        Bundle bundle = new Bundle();
        bundle.putString("loveId", loveId);
        bundle.putString("title", titleText);
        bundle.putString("jsonUrl", jsonUrl);
        bundle.putString("desc", desc);
        bundle.putInt("type", type);
        bundle.putInt("ToolBarColor", toolBarColor);
        bundle.putString("imageUrl", imageUrl);
        AppUtils.startActivity(mActivity, bundle, TestActivity.class);
        // Finishing the intro means Back from the test does not return here.
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_home;
    }
}
