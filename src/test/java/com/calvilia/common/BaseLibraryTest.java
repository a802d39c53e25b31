/*
 * Checks the shared library under Robolectric in five areas: lazy fragment loading, the activity
 * stack behind exitApp, the token store behind isLogin, cache clearing, and the web viewer opened
 * through XWebViewUtils. StackActivity supplies a minimal BaseActivity, so the activities these
 * tests build register in IStackContainer.mActivitys. That list is reached through the interface,
 * so it is static and outlives a single test; the stack test therefore destroys what it creates.
 * Each test builds its own activities and reads the outcome through Robolectric shadows, shared
 * preferences or the views of the screen that was started.
 */
package com.calvilia.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.calvilia.common.base.BaseActivity;
import com.calvilia.common.base.BaseApplication;
import com.calvilia.common.base.LazyFragment;
import com.calvilia.common.base.stack.IStackContainer;
import com.calvilia.common.utils.utils.CacheUtils;
import com.calvilia.common.xwebview.R;
import com.calvilia.common.xwebview.XWebView;
import com.calvilia.common.xwebview.XWebViewClient;
import com.calvilia.common.xwebview.ui.XWebViewActivity;
import com.calvilia.common.xwebview.utils.XWebViewUtils;
import com.gardenia.lovewords.utils.LoveSpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The library contracts the app's jobs rest on. Runs on the library's own BaseApplication, not the
 * app's App (which needs the third-party stand-ins).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BaseLibraryTest {

    /**
     * Minimal BaseActivity that uses the platform's one-line list item layout and empty hooks.
     * That is enough for the base class to run its own creation steps, including putting the
     * activity on the stack.
     */
    public static class StackActivity extends BaseActivity {
        @Override
        protected int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void beforeOnCreate(Bundle savedInstanceState) {
        }

        @Override
        protected void onCreate() {
        }
    }

    /**
     * LazyFragment that counts its onLazyInit calls in loads, so a test can see how many times
     * lazy loading ran.
     */
    public static class ShownLazyFragment extends LazyFragment {
        int loads;

        @Override
        protected int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void afterOnCreateView(View view) {
        }

        @Override
        protected void onLazyInit() {
            loads++;
        }
    }

    @Test
    public void lazyFragmentShownFromTheStartLoadsOnce() {
        // setup() drives the activity to the resumed state, so the fragment joins a visible screen
        // and is expected to load once as soon as commitNow returns.
        StackActivity activity = Robolectric.buildActivity(StackActivity.class).setup().get();
        ShownLazyFragment fragment = new ShownLazyFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals(1, fragment.loads);
        // A hide followed by a show must not trigger a second load, so loads stays at 1.
        activity.getSupportFragmentManager().beginTransaction().hide(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().show(fragment).commitNow();
        assertEquals(1, fragment.loads);
    }

    @Test
    public void exitAppFinishesEveryOpenBaseActivity() {
        ActivityController<StackActivity> first = Robolectric.buildActivity(StackActivity.class).setup();
        ActivityController<StackActivity> second = Robolectric.buildActivity(StackActivity.class).setup();
        // Building an activity through setup() is enough to put it on the shared stack.
        assertTrue(IStackContainer.mActivitys.contains(first.get()));
        ((BaseApplication) RuntimeEnvironment.getApplication()).exitApp();
        assertTrue(first.get().isFinishing());
        assertTrue(second.get().isFinishing());
        // exitApp marks both activities as finishing. Destroying them then takes them off the
        // stack, which the two checks below confirm, and it also keeps the static list from
        // carrying them into later tests.
        first.destroy();
        second.destroy();
        assertFalse(IStackContainer.mActivitys.contains(first.get()));
        assertFalse(IStackContainer.mActivitys.contains(second.get()));
    }

    @Test
    public void loginStateIsTheStoredToken() {
        Application app = RuntimeEnvironment.getApplication();
        LoveSpUtils sp = LoveSpUtils.getInstance(app);
        // saveToken is enough for isLogin to report true, and the value is stored in the
        // love_words_sp_config preferences under love_token (mode 0 is private). clearUserInfo
        // then turns isLogin false again.
        sp.saveToken("token-1");
        assertTrue(sp.isLogin());
        assertEquals("token-1", app.getSharedPreferences("love_words_sp_config", 0).getString("love_token", null));
        sp.clearUserInfo();
        assertFalse(sp.isLogin());
    }

    @Test
    public void clearCacheEmptiesTheReportedSize() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Writes 4096 zero bytes into the cache directory so the reported size can no longer read
        // as empty.
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "img.bin"))) {
            out.write(new byte[4096]);
        }
        // Comparing against Formatter's own rendering of zero avoids hard-coding the unit or
        // locale-dependent text for an empty cache.
        String empty = Formatter.formatFileSize(app, 0);
        assertNotEquals(empty, CacheUtils.getTotalCacheSize(app));
        CacheUtils.clearCache(app);
        assertEquals(empty, CacheUtils.getTotalCacheSize(app));
    }

    @Test
    public void openWebViewStartsXWebViewActivityShowingTheTitle() {
        StackActivity activity = Robolectric.buildActivity(StackActivity.class).setup().get();
        // The three-argument form starts XWebViewActivity with the URL and title. The shadow
        // records that intent instead of launching it, so the activity is built from the same
        // intent next, carrying the same extras.
        XWebViewUtils.openWebView(activity, "http://localhost/policy.html", "隐私政策");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(XWebViewActivity.class.getName(), intent.getComponent().getClassName());
        XWebViewActivity web = Robolectric.buildActivity(XWebViewActivity.class, intent).setup().get();
        assertEquals("隐私政策", ((TextView) web.findViewById(R.id.xwebview_title)).getText().toString());
        XWebView view = web.findViewById(R.id.xwebview);
        // The viewer's WebView is set never to allow mixed content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, view.getSettings().getMixedContentMode());
        assertFalse("a link or a redirect loads in place", new XWebViewClient().shouldOverrideUrlLoading(view, "http://localhost/next.html"));
        // The same intent with showChromeIcon set to true makes the xwebview_open_in_other_chrome
        // view visible.
        XWebViewActivity chrome = Robolectric.buildActivity(XWebViewActivity.class, new Intent(intent).putExtra("showChromeIcon", true)).setup().get();
        assertEquals(View.VISIBLE, chrome.findViewById(R.id.xwebview_open_in_other_chrome).getVisibility());

        Application app = RuntimeEnvironment.getApplication();
        // The long overload, called from an Application context, passes type, replaceRegex and
        // replacement through as intent extras. The default of -1 makes a missing type fail the
        // check.
        XWebViewUtils.openWebView(app, "h5_privacy_policy.html", 1, "隐私协议", "胎教故事", "恋爱宝典", false, false, false);
        Intent assets = shadowOf(app).getNextStartedActivity();
        assertEquals(1, assets.getIntExtra("type", -1));
        assertEquals("胎教故事", assets.getStringExtra("replaceRegex"));
        assertEquals("恋爱宝典", assets.getStringExtra("replacement"));
    }
}
