/*
 * Runs a quiz that is fetched as JSON. The intent supplies the quiz URL, title, image and a type.
 * loadData posts to the URL, parses the body into a score-type or jump-type bean, and initAdapter
 * then shows the first question's answers. Each answer click either adds that answer's score and
 * moves to the next question, or follows the answer's jump target to another question or straight
 * to a result. Finishing opens TestResultActivity with the computed result text and closes this
 * screen.
 */
package com.gardenia.lovewords.test;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.calvilia.common.base.BaseActivity;
import com.calvilia.common.log.XLog;
import com.calvilia.common.uikit.toolbar.OnXToolBarBackClickListener;
import com.calvilia.common.uikit.toolbar.XToolBarLayout;
import com.calvilia.common.utils.utils.AppUtils;
import com.calvilia.common.utils.utils.GlideUtils;
import com.calvilia.common.utils.utils.ToastUtils;
import com.calvilia.common.widget.cardview.XCardImageView;
import com.calvilia.common.widget.utils.XStatusBarHelper;
import com.gardenia.lovewords.R;
import com.gardenia.lovewords.test.adapter.TestAnswerAdapter;
import com.gardenia.lovewords.test.bean.BaseAnswerBean;
import com.gardenia.lovewords.test.bean.TestJumpAnswerBean;
import com.gardenia.lovewords.test.bean.TestScoreAnswerBean;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends BaseActivity {
    private XToolBarLayout mXtoolbar;
    private TextView mTvTitle;
    private RecyclerView mRecyclerView;
    /**
     * Built once per load in initAdapter; the wildcard lets it hold either answer type.
     */
    private TestAnswerAdapter<? extends BaseAnswerBean> mAdapter;
    private List<TestScoreAnswerBean.Questions.Answers> mScoreAnswerList = new ArrayList<>();
    private List<TestScoreAnswerBean.Questions> mScoreQuestionsList = new ArrayList<>();

    private List<TestJumpAnswerBean.Questions.Answers> mJumpAnswersList = new ArrayList<>();
    private List<TestJumpAnswerBean.Questions> mJumpQuestionList = new ArrayList<>();

    private TestScoreAnswerBean mTestScoreAnswerBean;
    private TestJumpAnswerBean mTestJumpAnswerBean;

    /**
     * Index into the score question list; the jump path moves by jumpto instead and never updates
     * this index.
     */
    private int currentIndex = 0;
    private int score = 0;
    /**
     * 1 selects score mode and 2 selects jump mode; with any other value loadData parses nothing.
     */
    private int type = 1;
    /**
     * getContentForScore fills these with the lowest and highest bounds across all result ranges,
     * and both are then passed to the result screen.
     */
    private int minScore = 0;
    private int maxScore = 0;
    private String titleText;
    private int toolBarColor;
    private int titleTextColor;
    private String loveId;
    private String jsonUrl;
    private String imageUrl;
    private TextView mTvInformation;
    private XCardImageView iv_image_test;
    private String desc;
    private TextView mTvTestTitle;
    private TextView mTvTestDesc;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        titleText = getIntent().getStringExtra("title");
        // Forwarded to the result screen; this screen's own toolbar color is set in initView.
        toolBarColor = getIntent().getIntExtra("ToolBarColor", Color.WHITE);
        titleTextColor = getIntent().getIntExtra("TitleTextColor", Color.BLACK);
        loveId = getIntent().getStringExtra("loveId");
        jsonUrl = getIntent().getStringExtra("jsonUrl");
        imageUrl = getIntent().getStringExtra("imageUrl");
        desc = getIntent().getStringExtra("desc");
        type = getIntent().getIntExtra("type", 1);
        XStatusBarHelper.translucent(this);
        XStatusBarHelper.setStatusBarDarkMode(this);
    }

    @Override
    protected void onCreate() {
        initView();
        loadData();
    }

    private void loadData() {
        // Without a jsonUrl nothing is requested and no adapter is attached.
        if (jsonUrl != null) {
            OkGo.<String>post(jsonUrl).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    XLog.d("TestActivity：：：LLL=---> " + response.body());
                    // In score mode all questions are copied, then the first question's answers
                    // and title are shown; the body must hold at least one question, because the
                    // first one is read directly.
                    if (type == 1) {
                        mTestScoreAnswerBean = new Gson().fromJson(response.body(), TestScoreAnswerBean.class);
                        mScoreQuestionsList.addAll(mTestScoreAnswerBean.getQuestions());
                        mScoreAnswerList.addAll(mScoreQuestionsList.get(0).getAnswers());
                        currentIndex = 0;
                        mTvTitle.setText(mScoreQuestionsList.get(currentIndex).getTitle());
                        initAdapter(mScoreAnswerList);
                    } else if (type == 2) {
                        mTestJumpAnswerBean = new Gson().fromJson(response.body(), TestJumpAnswerBean.class);
                        mJumpAnswersList.addAll(mTestJumpAnswerBean.getQuestions().get(0).getAnswers());
                        mJumpQuestionList.addAll(mTestJumpAnswerBean.getQuestions());
                        currentIndex = 0;
                        mTvTitle.setText(mJumpQuestionList.get(currentIndex).getTitle());
                        initAdapter(mJumpAnswersList);
                    }
                }
            });
        }
    }

    private void initView() {
        mXtoolbar = findViewById(R.id.xtoolbar);
        mXtoolbar.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.love_pink));
        if (TextUtils.isEmpty(titleText)) {
            titleText = "测试";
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

        mTvTitle = findViewById(R.id.tv_title);
        mRecyclerView = findViewById(R.id.lv_test_content);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        mTvTestTitle = findViewById(R.id.tv_test_title);
        mTvTestDesc = findViewById(R.id.tv_test_desc);
        iv_image_test = findViewById(R.id.iv_image_test);
        // The intent's image path is appended to a fixed server base URL; RESOURCE caching stores
        // the transformed image on disk, and dontAnimate skips the fade.
        GlideUtils.with(this).load("http://203.0.113.1:8080/" + imageUrl).centerCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .dontAnimate().into(iv_image_test);

    }


    /**
     * The list passed in is the same field that the click handler clears and refills, so
     * notifyDataSetChanged at the end of a click shows the next question's answers without a new
     * adapter.
     */
    public void initAdapter(List<? extends BaseAnswerBean> list) {
        mAdapter = new TestAnswerAdapter<>(mActivity, R.layout.item_answer_layout,
                list);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new TestAnswerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Disabled while the click is handled and enabled again after the list refresh at
                // the end.
                mRecyclerView.setEnabled(false);
                if (type == 1) {
                    // The chosen answer's score is added before advancing. For example, three
                    // questions answered 2, 5 and 3 give a score of 10, and the third click makes
                    // currentIndex 3, equal to the list size, which opens the result.
                    score += mScoreAnswerList.get(position).getScore();
                    currentIndex += 1;
                    if (currentIndex >= mScoreQuestionsList.size()) {
                        startScoreResultActivity();
                        finish();
                        return;
                    } else {
                        mTvTitle.setText(mScoreQuestionsList.get(currentIndex).getTitle());
                        mScoreAnswerList.clear();
                        mScoreAnswerList.addAll(mScoreQuestionsList.get(currentIndex).getAnswers());
                    }
                } else if (type == 2) {
                    // jumpto comes from the tapped answer; an empty value shows a data-error toast
                    // and nothing changes.
                    String jumpto = mJumpAnswersList.get(position).getJumpto();
                    if (TextUtils.isEmpty(jumpto)) {
                        ToastUtils.toast(mActivity, "数据有误，请联系客服。");
                        return;
                    }
                    // When timuType equals "jump" in any letter case, jumpto names a result rather
                    // than a question, so the result screen opens at once.
                    if (mTestJumpAnswerBean.getTimuType().equalsIgnoreCase("jump")) {
                        startJumpResultActivity(jumpto);
                        finish();
                        return;
                    } else {
                        // jumpto is the 1-based number of the next question
                        try {
                            // For example, jumpto "3" gives index 2, the third question; zero or
                            // below, non-numeric text and numbers past the end of the list all end
                            // in the catch block.
                            int index = Integer.parseInt(jumpto);
                            index -= 1;
                            if (index >= 0) {
                                mTvTitle.setText(mJumpQuestionList.get(index).getTitle());
                                mJumpAnswersList.clear();
                                mJumpAnswersList.addAll(mJumpQuestionList.get(index).getAnswers());
                            } else {
                                throw new Exception("wrong index");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.toast(mActivity, "数据有误，请联系客服。");
                        }
                    }
                }
                // Runs in both modes after the answer list has been refilled, or left unchanged
                // after a caught error.
                mAdapter.notifyDataSetChanged();
                mRecyclerView.setEnabled(true);
            }
        });
    }

    private void startJumpResultActivity(String jumpto) {
        Bundle data = new Bundle();
        data.putString("loveId", loveId);
        data.putString("title", titleText);
        data.putString("jsonUrl", jsonUrl);
        data.putString("desc", desc);
        // getJumpContent turns the jump target into its result text.
        data.putString("content", getJumpContent(jumpto));
        data.putInt("type", type);
        data.putInt("ToolBarColor", toolBarColor);
        AppUtils.startActivity(mActivity, data, TestResultActivity.class);
    }

    /**
     * Searches the results in order for the first one whose result key equals jumpto, and returns
     * a fixed fallback message when none matches.
     */
    private String getJumpContent(String jumpto) {
        List<TestJumpAnswerBean.Result> results = mTestJumpAnswerBean.getResult();
        for (int i = 0; i < results.size(); i++) {
            TestJumpAnswerBean.Result resultBean = results.get(i);
            if (resultBean.getResult().equals(jumpto)) {
                return resultBean.getContent();
            }
        }
        return "骚年，你太强了，我都算不出来你的结果了~";
    }

    private void startScoreResultActivity() {
        Bundle data = new Bundle();
        data.putString("title", titleText);
        data.putString("desc", desc);
        data.putString("loveId", loveId);
        // Bundle entries are added in order, so getContentForScore runs here and sets minScore and
        // maxScore before they are put below.
        data.putString("content", getContentForScore(score));
        data.putString("jsonUrl", jsonUrl);
        data.putInt("score", score);
        data.putInt("minScore", minScore);
        data.putInt("maxScore", maxScore);
        data.putString("imageUrl", imageUrl);
        data.putInt("type", type);
        data.putInt("ToolBarColor", toolBarColor);
        XLog.d("ScoreResult: " + data.toString());
        AppUtils.startActivity(this, data, TestResultActivity.class);
    }

    /**
     * Every result range is checked, and a later matching range overrides an earlier one. For
     * example, ranges 0–10 and 11–20 with a score of 15 return the second content and leave
     * minScore at 0 and maxScore at 20. With no match the fallback text stays.
     */
    private String getContentForScore(int score) {
        List<TestScoreAnswerBean.Result> results = mTestScoreAnswerBean.getResult();
        String content = "骚年，你太强了，我都算不出来你的结果了~";
        for (int i = 0; i < results.size(); i++) {
            TestScoreAnswerBean.Result resultBean = results.get(i);
            int maxScore = resultBean.getMaxScore();
            int minScore = resultBean.getMinScore();
            // The field maxScore starts at 0, so the reported maximum is never below 0; minScore
            // takes the first range's minimum and then the smaller of each later one.
            this.maxScore = Math.max(maxScore, this.maxScore);
            this.minScore = i == 0 ? minScore : Math.min(minScore, this.minScore);
            if (score <= maxScore && score >= minScore) {
                content = resultBean.getContent();
            }
        }
        return content;
    }
}
