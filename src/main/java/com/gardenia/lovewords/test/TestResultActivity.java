/*
 * Shows the result of a finished test and lets the user retake it or share it as an image.
 * onCreate reads the test's identity and score from the launching intent, then initView binds the
 * toolbar and widgets, then initData fills them according to type and posts a request whose reply
 * is only logged. onClick either sends the same test identity back to TestStartActivity, or draws
 * the result area to a PNG file and opens the system share chooser. initData writes into views
 * that initView looks up, so the two must run in that order.
 */
package com.gardenia.lovewords.test;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.calvilia.common.base.BaseActivity;
import com.calvilia.common.log.XLog;
import com.calvilia.common.uikit.toolbar.OnXToolBarBackClickListener;
import com.calvilia.common.uikit.toolbar.XToolBarLayout;
import com.calvilia.common.utils.utils.AppUtils;
import com.calvilia.common.utils.utils.OsUtils;
import com.calvilia.common.utils.utils.ViewUtils;
import com.calvilia.common.widget.progressbar.XProgressBar;
import com.calvilia.common.widget.utils.XStatusBarHelper;
import com.calvilia.filechooser.FileShare;
import com.calvilia.filechooser.FileUriUtils;
import com.gardenia.lovewords.R;

import java.io.File;

public class TestResultActivity extends BaseActivity implements View.OnClickListener {
    private int score;
    private int type = 1;
    private String content;
    private int minScore;
    private int maxScore;
    private int toolBarColor;
    private XToolBarLayout mXtoolbar;
    private TextView mTvScore;
    private TextView mTvMinScore;
    private TextView mTvMaxScore;
    private TextView mTvDetail;
    private RelativeLayout mResultLayout;
    private TextView mBtnTestAgain;
    private TextView mBtnShare;
    private String imageUrl;
    private String loveId;
    private XProgressBar mPbarScore;
    private String titleText;
    private String jsonUrl;
    private String desc;
    private LinearLayout mLlTitle;
    private RelativeLayout mLlPbar;
    private RecyclerView mLvTestContent;
    private TextView mTvTitle;

    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        XStatusBarHelper.translucent(this);
        XStatusBarHelper.setStatusBarDarkMode(this);
    }

    @Override
    protected void onCreate() {
        // Missing extras fall back to type 1, score 0, minScore 0 and maxScore 100.
        type = getIntent().getIntExtra("type", 1);
        score = getIntent().getIntExtra("score", 0);
        minScore = getIntent().getIntExtra("minScore", 0);
        maxScore = getIntent().getIntExtra("maxScore", 100);
        content = getIntent().getStringExtra("content");
        imageUrl = getIntent().getStringExtra("imageUrl");
        jsonUrl = getIntent().getStringExtra("jsonUrl");
        loveId = getIntent().getStringExtra("loveId");
        desc = getIntent().getStringExtra("desc");
        titleText = getIntent().getStringExtra("title");
        XLog.d("type: " + type);
        XLog.d("score: " + score);
        XLog.d("minScore: " + minScore);
        XLog.d("maxScore: " + maxScore);
        XLog.d("content: " + content);
        // An explicit 0 for maxScore is also replaced by 100 so the progress bar is not given a
        // zero maximum; for example score 42 with maxScore 0 is shown as 42 out of 100.
        if (maxScore == 0) {
            maxScore = 100;
        }
        initView();
        initData();
    }

    private void initView() {
        mXtoolbar = findViewById(R.id.xtoolbar);
        mXtoolbar.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.love_pink));
        // A null or empty title from the intent becomes the fixed result label.
        if (TextUtils.isEmpty(titleText)) {
            titleText = "测试结果";
        }
        mXtoolbar.setTitle(titleText);
        mXtoolbar.setTitleTextColor(Color.WHITE);
        mXtoolbar.setBackIconColorFilter(Color.WHITE);
        mXtoolbar.setOnBackClickListener(new OnXToolBarBackClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }
        });
        mTvScore = findViewById(R.id.tv_score);
        mTvMinScore = findViewById(R.id.tv_min_score);
        mPbarScore = findViewById(R.id.pbar_score);
        mTvMaxScore = findViewById(R.id.tv_max_score);
        mTvDetail = findViewById(R.id.tv_detail);
        mResultLayout = findViewById(R.id.rl_result);
        mBtnTestAgain = findViewById(R.id.btn_test_again);
        mBtnShare = findViewById(R.id.btn_share);
        mBtnTestAgain.setOnClickListener(this);
        mBtnShare.setOnClickListener(this);
        mLlTitle = findViewById(R.id.ll_title);
        mLlPbar = findViewById(R.id.ll_pbar);
    }

    private void initData() {
        // Type 1 shows the score header, bar and detail text, type 2 hides the header and bar and
        // shows only the text, and any other type sets no text and keeps the layout's default
        // visibility.
        if (type == 1) {
            mLlTitle.setVisibility(View.VISIBLE);
            mLlPbar.setVisibility(View.VISIBLE);
            // The four spaces indent the first line of the text; a null content string is shown as
            // "null" because of string concatenation.
            mTvDetail.setText("    " + content);
            // Prefixing with "" turns the int into text, since setText with a plain int would
            // treat it as a string resource id.
            mTvMinScore.setText("" + minScore);
            mTvMaxScore.setText("" + maxScore);
            mPbarScore.setMaxValue(maxScore);
            mPbarScore.setProgress(score);
            mTvScore.setText("" + score);
        } else if (type == 2) {
            mLlTitle.setVisibility(View.GONE);
            mLlPbar.setVisibility(View.GONE);
            mTvDetail.setText("    " + content);
        }
        // The post carries no parameters, and the reply body is written to the log without
        // changing the screen.
        OkGo.<String>post("http://203.0.113.10:8080/interest/app/TInterestTestRecordC/add")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        XLog.d("response:" + response.body());
                        if (response.isSuccessful()) {

                        }
                    }
                });
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Retaking sends the same test identity back but no score fields, and finish removes this
        // result screen so Back does not return to it.
        if (id == R.id.btn_test_again) {
            Bundle bundle = new Bundle();
            bundle.putString("loveId", loveId);
            bundle.putString("title", titleText);
            bundle.putString("jsonUrl", jsonUrl);
            bundle.putString("desc", desc);
            bundle.putInt("type", type);
            bundle.putString("imageUrl", imageUrl);
            AppUtils.startActivity(mActivity, bundle, TestStartActivity.class);
            finish();
        } else if (id == R.id.btn_share) {
            // The snapshot covers only mResultLayout, and the millisecond timestamp in the file
            // name keeps repeated shares from overwriting one another in the app root directory.
            Bitmap bitmap = ViewUtils.viewConvertToBitmap(mResultLayout);
            String filePath = ViewUtils.saveImage(this, bitmap, System.currentTimeMillis() + "_img.png", new File(OsUtils.getAppRootDir(this)));
            FileShare.with(this).setTitle("测一测")
                    .addShareFileUri(FileUriUtils.getUri(this, "image/*", new File(filePath))).setContentType("image/*").forcedUseSystemChooser(true)
                    .setOnActivityResult(1092).build().share();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_result;
    }
}
