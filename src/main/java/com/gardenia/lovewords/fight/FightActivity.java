/*
 * Shows one article, whose id arrives as the intent extra id, in a web view, and lets a logged-in
 * user collect or uncollect it from the toolbar. onCreate builds the toolbar and finds the web
 * view first; loadData then asks the server for the article's content path and loads that page,
 * and, only when logged in, asks whether the article is already collected. The shared isCollected
 * flag decides which request the toolbar button sends, and changeCollectionStatus redraws the
 * button icon from that flag after each confirmed reply. A user who is not logged in is sent to
 * the login screen instead.
 */
package com.gardenia.lovewords.fight;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.calvilia.common.base.BaseActivity;
import com.calvilia.common.log.XLog;
import com.calvilia.common.uikit.toolbar.OnXToolBarBackClickListener;
import com.calvilia.common.uikit.toolbar.OnXToolBarMenuClickListener;
import com.calvilia.common.uikit.toolbar.XToolBarLayout;
import com.calvilia.common.uikit.toolbar.XToolBarMenuItem;
import com.calvilia.common.uikit.toolbar.XToolBarTitleGravity;
import com.calvilia.common.utils.utils.AppUtils;
import com.calvilia.common.utils.utils.OsUtils;
import com.calvilia.common.widget.utils.XStatusBarHelper;
import com.calvilia.common.xwebview.XWebView;
import com.gardenia.lovewords.R;
import com.gardenia.lovewords.collection.bean.IsCollectedBean;
import com.gardenia.lovewords.fight.bean.FightDetailBean;
import com.gardenia.lovewords.login.LoginActivity;
import com.gardenia.lovewords.utils.LoveSpUtils;
import com.dorrilor.umeng.DataCollector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FightActivity extends BaseActivity {
    private XToolBarLayout mXtoolbar;
    private XWebView mXwebview;
    /**
     * Sent with every request; it stays empty when there is no intent and becomes null if the
     * intent lacks the id extra.
     */
    private String articleContentId = "";
    /**
     * Set only from server replies (isCollect, or a status 0 answer to collect or uncollect); the
     * menu click handler reads it to choose between collecting and uncollecting.
     */
    private boolean isCollected = false;

    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        XStatusBarHelper.translucent(this);
        XStatusBarHelper.setStatusBarLightMode(this);
        if (getIntent() != null) {
            articleContentId = getIntent().getStringExtra("id");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fight;
    }

    @Override
    protected void onCreate() {
        // initView must run first: both response callbacks use mXtoolbar and mXwebview, which are
        // null until it finds them.
        initView();
        loadData();
    }

    private void loadData() {
        // The two requests start together and are not ordered; one loads the page into the web
        // view and the other redraws the button, so either can arrive first.
        OkGo.<String>post("http://203.0.113.10:8080/ll/app/ArticleContentC/selectArticleContentById")
                .params("articleContentId", articleContentId).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                XLog.d("FightActivity:response= " + response.body());
                FightDetailBean fightDetailBean = new Gson().fromJson(response.body(), FightDetailBean.class);
                if (fightDetailBean != null && fightDetailBean.getData() != null) {
                    String content = fightDetailBean.getData().getContent();
                    // Content is a page path appended after html/; a reply without data or content
                    // leaves the web view blank.
                    if (content != null) {
                        mXwebview.loadUrl("http://203.0.113.10:8080/html/"+content);
                    }

                }
            }
        });
        // The collected state is asked for only when logged in; otherwise isCollected stays false
        // and the initial like icon from initView remains.
        if (LoveSpUtils.getInstance(mActivity).isLogin()){
            OkGo.<String>post("http://203.0.113.10:8080/ll/app/ArticleCollectC/isCollect")
                    .params("articleContentId",articleContentId)
                    .params("token",LoveSpUtils.getInstance(this).getToken())
                    .execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    IsCollectedBean isCollectedBean = new Gson().fromJson(response.body(), IsCollectedBean.class);
                    if (isCollectedBean != null&&isCollectedBean.getData() != null){
                        // Data is a string flag: exactly "1" means collected, anything else means
                        // not collected.
                        isCollected="1".equals(isCollectedBean.getData());
                    }
                    // Called even when the reply has no data, so the icon always moves from the
                    // initial like icon to the collected or uncollected one.
                    changeCollectionStatus();
                }
            });
        }
    }

    private void initView() {
        mXtoolbar = findViewById(R.id.xtoolbar);
        mXwebview = findViewById(R.id.xwebview);
        List<XToolBarMenuItem> list = new ArrayList<>();
        // The only menu item; its tag collection is what the click handler checks, and
        // changeCollectionStatus later replaces it with an item that differs only in its icon.
        XToolBarMenuItem collectItem = new XToolBarMenuItem("收藏", R.drawable.icon_like, "collection");
        collectItem.setIconMarginEnd(OsUtils.dp2px(this, 16));
        collectItem.setIconPadding(OsUtils.dp2px(this, 4));
        list.add(collectItem);
        mXtoolbar.setMenuList(list);
        mXtoolbar.setOnBackClickListener(new OnXToolBarBackClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }
        });
        mXtoolbar.setOnMenuClickListener(new OnXToolBarMenuClickListener() {
            @Override
            public void onItemClick(String tag, View view, int position) {
                // Any menu tap while logged out opens the login screen and does nothing else, so
                // the tap has to be repeated after logging in.
                if (!LoveSpUtils.getInstance(mActivity).isLogin()){
                    AppUtils.startActivity(mActivity,LoginActivity.class);
                }else {
                    if(tag.equals("collection")){
                        if(!isCollected){
                            collectArticle();
                        }else {
                            uncollectArticle();
                        }
                    }
                }
            }
        });
        mXtoolbar.setTitle("文章详情");
        mXtoolbar.setTitleTextStyle(Typeface.BOLD);
        mXtoolbar.setTitleLayoutGravity(XToolBarTitleGravity.CENTER);
        mXtoolbar.setTitleTextColor(Color.BLACK);
    }


    /**
     * Rebuilds the one-item menu with the collected or uncollected icon and swaps it in with
     * refreshMenuList, repeating initView's margin and padding.
     */
    private void changeCollectionStatus() {
        if (isCollected) {
            List<XToolBarMenuItem> list = new ArrayList<>();
            XToolBarMenuItem collectItem = new XToolBarMenuItem("收藏", R.drawable.ic_collected, "collection");
            collectItem.setIconMarginEnd(OsUtils.dp2px(this, 16));
            collectItem.setIconPadding(OsUtils.dp2px(this, 4));
            list.add(collectItem);

            mXtoolbar.refreshMenuList(list);
        } else {
            List<XToolBarMenuItem> list = new ArrayList<>();
            XToolBarMenuItem collectItem = new XToolBarMenuItem("收藏", R.drawable.ic_uncollect, "collection");
            collectItem.setIconMarginEnd(OsUtils.dp2px(this, 16));
            collectItem.setIconPadding(OsUtils.dp2px(this, 4));
            list.add(collectItem);
            mXtoolbar.refreshMenuList(list);
        }
    }

    /**
     * Flips isCollected to true only when the reply's status is "0"; any other status, a reply
     * that is not JSON or lacks status, or a failed request leaves the flag and the icon
     * unchanged.
     */
    private void collectArticle() {
        OkGo.<String>post("http://203.0.113.10:8080/ll/app/ArticleCollectC/collect")
                .params("articleContentId", articleContentId)
                .params("token", LoveSpUtils.getInstance(this).getToken())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject responseJson = new JSONObject(response.body());
                            if ("0".equals(responseJson.getString("status"))){
                                isCollected = true;
                                changeCollectionStatus();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
        // The collect_fight event is logged as soon as the request is sent, whatever the server
        // answers, with the token and the article id.
        Map<String,String>map = new HashMap<>();
        map.put("articleContentId",articleContentId);
        DataCollector.get().onEvent("collect_fight", LoveSpUtils.getInstance(mActivity).getToken(), map);
    }

    /**
     * Mirrors collectArticle: status "0" sets isCollected to false and redraws the icon; no event
     * is logged here.
     */
    private void uncollectArticle() {
        OkGo.<String>post("http://203.0.113.10:8080/ll/app/ArticleCollectC/uncollect")
                .params("articleContentId", articleContentId)
                .params("token", LoveSpUtils.getInstance(this).getToken())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject responseJson = new JSONObject(response.body());
                            if ("0".equals(responseJson.getString("status"))){
                                isCollected = false;
                                changeCollectionStatus();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }
}
