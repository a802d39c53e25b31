/*
 * Builds the article tab page: once the view exists it moves the tab strip below the status bar,
 * then fetches the category list from the server. Each category yields a title and a
 * FightItemFragment for its id, kept in two lists in the same order. Only after both lists are
 * filled does setIndicator attach the tab strip and the pager adapter and bind them, so swipes and
 * tab taps stay in step. If the reply has no data or an empty list, no tabs and no pages are
 * shown.
 */
package com.gardenia.lovewords.fight;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.calvilia.common.base.BaseFragment;
import com.calvilia.common.uikit.indicator.TabFragmentPagerAdapter;
import com.calvilia.common.utils.utils.OsUtils;
import com.calvilia.common.widget.utils.XStatusBarHelper;
import com.gardenia.lovewords.R;
import com.gardenia.lovewords.fight.bean.FightTabBean;
import com.gardenia.lovewords.widgets.FightPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class FightFragment extends BaseFragment {
    private ViewPager mFightViewPager;
    private MagicIndicator sliding_tab_layout;
    /**
     * titles and mFragments are filled together in initData, so index i in each refers to the same
     * category; the navigator and the pager rely on that.
     */
    private List<String> titles = new ArrayList<>();
    private List<FightTabBean.Data> mFightTitles = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fight;
    }

    @Override
    protected void beforeOnCreateView(Bundle savedInstanceState) {
    }

    @Override
    protected void afterOnCreateView(View view) {
        initView();
        initData();
    }


    private void initData() {
        OkGo.<String>post("http://203.0.113.10:8080/ll/app/ArticleCategoryC/list").execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The page closed before the answer came: there are no tabs to set up.
                if (!isAdded()) {
                    return;
                }
                FightTabBean fightTabBean = new Gson().fromJson(response.body(), FightTabBean.class);
                if (fightTabBean != null && fightTabBean.getData() != null && fightTabBean.getData().size() > 0) {
                    mFightTitles.addAll(fightTabBean.getData());
                    // Each category gives one title and one page fragment built with its category
                    // id, in the order the server sent them.
                    for (FightTabBean.Data data : mFightTitles) {
                        titles.add(data.getName());
                        mFragments.add(new FightItemFragment(data.getFindArticleCategoryId()));
                    }
                    // Runs only after the lists are filled, because the navigator reads
                    // titles.size() and the pager adapter takes mFragments as its pages.
                    setIndicator();
                }
            }
        });
    }

    private void initView() {
        mFightViewPager = findViewById(R.id.fight_container);
        sliding_tab_layout = findViewById(R.id.sliding_tab_layout);
        // Top padding is replaced by, and top margin set to, the status bar height; with a 24 px
        // bar the tab content starts 48 px below the parent's top edge.
        sliding_tab_layout.setPadding(sliding_tab_layout.getPaddingStart(),
                XStatusBarHelper.getStatusbarHeight(mActivity),
                sliding_tab_layout.getPaddingEnd(), sliding_tab_layout.getPaddingBottom());
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) sliding_tab_layout.getLayoutParams();
        lp.topMargin = XStatusBarHelper.getStatusbarHeight(mActivity);
        sliding_tab_layout.setLayoutParams(lp);
    }

    private void setIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // titles is initialised at declaration, so the count is the number of categories
                // received.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                FightPagerTitleView titleView = new FightPagerTitleView(context);
                titleView.setNormalColor(Color.parseColor("#999999"));
                titleView.setSelectedColor(Color.parseColor("#2e2e2e"));
                titleView.setText(titles.get(index));
                titleView.setTextSize(OsUtils.dp2px(mContext, 12));

                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager, and the binding from ViewPagerHelper
                        // then moves the indicator to match.
                        mFightViewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(final Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_WRAP_CONTENT sizes the white line to the title's width rather than the
                // whole tab's.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(Color.WHITE);
                indicator.setLineHeight(OsUtils.dp2px(mContext, 4));
                indicator.setRoundRadius(OsUtils.dp2px(mContext, 2));
                return indicator;

            }
        });
        sliding_tab_layout.setNavigator(commonNavigator);
        // The child fragment manager is used because the pages are nested inside this fragment.
        mFightViewPager.setAdapter(new TabFragmentPagerAdapter(getChildFragmentManager(), mFragments));
        // bind forwards pager scrolls and page changes to the indicator, so it comes after both
        // the navigator and the adapter are set.
        ViewPagerHelper.bind(sliding_tab_layout, mFightViewPager);
    }
}
