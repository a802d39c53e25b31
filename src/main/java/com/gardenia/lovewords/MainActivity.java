/*
 * Runs the main screen, which hosts four tabs (话术, 实战, 社区, 我的) in a bottom tab bar, each backed by
 * a fragment in one container. onCreate registers for EventBus tab-jump events, requests storage
 * and phone-state permissions, finds the tab bar, builds the tabs and fragments, and starts an
 * update check. Tab switching, whether from a tap or a TabJumpEvent, goes through
 * showOrHideFragment, which hides the current fragment and shows the chosen one while
 * mCurrentPosition tracks which one is visible. The EventBus registration and the updater are
 * released in onDestroy.
 */
package com.gardenia.lovewords;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.calvilia.common.base.BaseActivity;
import com.calvilia.common.uikit.indicator.BottomTabEntity;
import com.calvilia.common.uikit.indicator.BottomTabLayout;
import com.calvilia.common.uikit.indicator.ITabEntity;
import com.calvilia.common.uikit.indicator.OnTabSelectListener;
import com.calvilia.common.widget.utils.XStatusBarHelper;
import com.calvilia.permissions.PermissionUtils;
import com.gardenia.lovewords.community.CommunityFragment;
import com.gardenia.lovewords.eventbus.TabJumpEvent;
import com.gardenia.lovewords.fight.FightFragment;
import com.gardenia.lovewords.home.HomeFragment;
import com.gardenia.lovewords.my.MyFragment;
import com.gardenia.lovewords.utils.Updater;
import com.dorrilor.umeng.DataCollector;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {
    /**
     * This request code is shared by the permission request and both result callbacks, so only
     * this request's results are forwarded to PermissionUtils.
     */
    private static final int request_code = 10291;
    private BottomTabLayout mBottomTabLayout;
    private List<String> mTitles;
    private List<Fragment> mFragments;
    private ArrayList<ITabEntity> mTabEntities = new ArrayList<>();
    private Updater updater;

    /**
     * Tab icons by index; the array needs at least as many entries as mTitles, because initData
     * reads selectedIcons[i] for each title.
     */
    private int[] selectedIcons = new int[]{
            R.drawable.icon_home,
            R.drawable.ic_fight,
            R.drawable.ic_community,
            R.drawable.ic_me,
    };
    /**
     * Index of the visible tab; it starts at 0 because initData shows the first fragment.
     */
    private int mCurrentPosition = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        XStatusBarHelper.translucent(this);
        XStatusBarHelper.setStatusBarDarkMode(this);
    }

    @Override
    protected void onCreate() {
        EventBus.getDefault().register(this);
        PermissionUtils.requestPermissionsWithDefaultDialog(this, request_code, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE,
                }
                , mOnPermissionCallback);
        // initView must run before initData, which sets the tab data and a listener on
        // mBottomTabLayout.
        initView();
        initData();
        initUpdater();
    }

    private void initUpdater() {
        updater = new Updater(this);
        updater.checkUpdate(new Updater.OnUpdateListener() {
            @Override
            public void onNeedNotUpdate() {

            }

            @Override
            public void onNeedUpdate(String version, boolean isForceUpdate, boolean isToMarket, String marketPackageName, String appUrl) {
                // Any reported new version starts the update, passing whether it is forced; the
                // version, market and URL details are not used here.
                updater.startUpdate(isForceUpdate);
            }
        });
    }

    private void initData() {
        // The lists are created if needed and then appended to in the same order, so titles and
        // fragments share indices: index 1 is 实战 with FightFragment.
        if (mTitles == null) {
            mTitles = new ArrayList<>();
        }
        mTitles.add("话术");
        mTitles.add("实战");
        mTitles.add("社区");
        mTitles.add("我的");
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        mFragments.add(new HomeFragment());
        mFragments.add(new FightFragment());
        mFragments.add(new CommunityFragment());
        mFragments.add(new MyFragment());

        //bottom tab bar
        for (int i = 0; i < mTitles.size(); i++) {
            // For i = 2 this pairs "社区" with R.drawable.ic_community.
            mTabEntities.add(new BottomTabEntity(mTitles.get(i), selectedIcons[i]));
        }
        mBottomTabLayout.setTabData(mTabEntities);

        // add all fragments hidden, then show the first one; a recreated activity gets its tabs
        // back from the fragment manager (by title) and keeps those instead
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.size(); i++) {
            // Tab titles double as fragment tags, which is how restored fragments are found again.
            Fragment restored = getSupportFragmentManager().findFragmentByTag(mTitles.get(i));
            if (restored != null) {
                mFragments.set(i, restored);
            } else {
                ft.add(R.id.fragment_container, mFragments.get(i), mTitles.get(i));
            }
            ft.hide(mFragments.get(i));
        }
        ft.show(mFragments.get(0)).commit();

        mBottomTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                showOrHideFragment(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    private void showOrHideFragment(int position) {
        // Selecting the already visible tab does nothing, so a repeated call for the same index is
        // harmless.
        if (mCurrentPosition != position) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // Fragments added in initData are already attached; this add covers one that is not,
            // and it adds it without a tag.
            if (!mFragments.get(position).isAdded()) {
                ft.add(R.id.fragment_container, mFragments.get(position));
            }
            ft.hide(mFragments.get(mCurrentPosition)).show(mFragments.get(position)).commit();
            mCurrentPosition = position;
            // Tabs 1 and 2 get light status bar mode and tabs 0 and 3 get dark mode, matching the
            // dark mode set before creation for the first tab.
            if (position == 1 || position == 2) {
                XStatusBarHelper.setStatusBarLightMode(this);
            } else {
                XStatusBarHelper.setStatusBarDarkMode(this);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10002) {
        } else if (requestCode == request_code) {
            PermissionUtils.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == request_code) {
            PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // updater is assigned in initUpdater during onCreate; it is released here after
        // unregistering from EventBus and before the base class teardown.
        updater.onDestroy();
        super.onDestroy();
    }

    /**
     * Result callback for the permission request; it takes no action.
     */
    private PermissionUtils.OnPermissionCallback mOnPermissionCallback = new PermissionUtils.OnPermissionCallback() {
        @Override
        public void onCallback(String... permissions) {
        }
    };

    private void initView() {
        mBottomTabLayout = findViewById(R.id.bottom_tab_layout);
    }

    /**
     * The event is delivered on the main thread, where view and fragment changes belong. The tab
     * bar moves first and the fragment switch follows, guarded by the same-index check in
     * showOrHideFragment. An index outside 0 to 3 that differs from the current tab makes
     * mFragments.get throw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeIndex(TabJumpEvent event) {
        mBottomTabLayout.setCurrentTab(event.jumpIndex);
        showOrHideFragment(event.jumpIndex);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is paired with onPageEnd in onPause under the same page name, so the analytics page
        // span covers the time the screen is resumed.
        DataCollector.get().onPageStart(MainActivity.class.getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        DataCollector.get().onPageEnd(MainActivity.class.getSimpleName());
    }


}
