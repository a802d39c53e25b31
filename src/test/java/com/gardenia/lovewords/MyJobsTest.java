package com.gardenia.lovewords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.android.swipe.SmartSwipeRefresh;
import com.calvilia.common.smartswipe.header.ArrowHeader;
import com.calvilia.common.uikit.CommonItemView;
import com.calvilia.common.uikit.UpdateDialog;
import com.calvilia.common.xwebview.ui.XWebViewActivity;
import com.calvilia.common.xwebview.utils.XWebViewUtils;
import com.gardenia.lovewords.cs.DialogService;
import com.gardenia.lovewords.emoji.EmojiActivity;
import com.gardenia.lovewords.emoji.EmojiDetailActivity;
import com.gardenia.lovewords.settings.AboutUsActivity;
import com.gardenia.lovewords.settings.HelperActivity;
import com.gardenia.lovewords.settings.SettingsActivity;
import com.gardenia.lovewords.tuweiwords.TuWeiWordsActivity;
import com.gardenia.lovewords.utils.ADHelper;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/**
 * Jobs 24-35: emoji packs and saving them, earthy love words, the My tab (name, VIP gate, customer
 * service, help, about), updates, the cache, the web viewer and the start-up work.
 */
public class MyJobsTest extends AppTestBase {
    /** Job 24: the pack rows, and a row opens its emojis in a 4-column grid. */
    @Test
    public void emojiPacks() {
        EmojiActivity packs = start(EmojiActivity.class);
        waitForText(packs, "情侣表情");
        assertTrue(screenText(packs).contains("萌宠表情"));
        RecyclerView list = packs.findViewById(R.id.recycler_view);
        // Row 0 is pack e1, the id asserted below.
        list.getChildAt(0).performClick();
        Activity detail = next(packs);
        assertTrue(detail instanceof EmojiDetailActivity);
        assertEquals("e1", detail.getIntent().getStringExtra("emojiInfoId"));
        RecyclerView grid = detail.findViewById(R.id.recycler_view);
        waitUntil(() -> grid.getAdapter().getItemCount() == 3);
        // Four columns, so the three emojis fit in one grid row.
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Gives the grid a real size; without it no row views are created.
        layOut(grid);
        assertEquals(3, grid.getChildCount());
    }

    /** Job 25: one emoji by long-press, the pack by the toolbar; "取消" and a denied permission save nothing. */
    @Test
    public void saveEmojis() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmojiDetailActivity.class).putExtra("emojiInfoId", "e1");
        // A detail page opened and closed before leaves nothing behind: "下载完成" comes once below.
        ActivityController<EmojiDetailActivity> closed = Robolectric.buildActivity(EmojiDetailActivity.class, intent).setup();
        waitUntil(() -> ((RecyclerView) closed.get().findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 3);
        closed.pause().stop().destroy();
        EmojiDetailActivity detail = start(EmojiDetailActivity.class, intent);
        RecyclerView grid = detail.findViewById(R.id.recycler_view);
        waitUntil(() -> grid.getAdapter().getItemCount() == 3);
        layOut(grid);
        // Saved emojis land in DCIM/Camera on external storage.
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        ShadowActivity shadow = shadowOf(detail);

        // Child 1 is emoji e2, the only file expected after the single save.
        assertTrue(grid.getChildAt(1).performLongClick());
        assertTrue(screenText(detail).contains("是否下载此表情到相册？"));
        ShadowDialog.getLatestDialog().findViewById(R.id.negative_button).performClick();
        // Cancelling in the dialog must not reach the permission request.
        assertNull(shadow.getLastRequestedPermission());
        // Allowed in the dialog, then denied by the system.
        assertTrue(grid.getChildAt(1).performLongClick());
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        // 10123 is the request code the save dialog uses for its storage request.
        assertEquals(10123, shadow.getLastRequestedPermission().requestCode);
        answerPermissions(detail, PackageManager.PERMISSION_DENIED);
        assertFalse(camera.exists() && camera.list().length > 0);

        // Granted: the long-pressed emoji is saved.
        assertTrue(grid.getChildAt(1).performLongClick());
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        answerPermissions(detail, PackageManager.PERMISSION_GRANTED);
        assertTrue(ShadowToast.showedToast("正在下载请稍后..."));
        waitUntil(() -> ShadowToast.showedToast("下载完成"));
        assertEquals("[e2.png]", Arrays.toString(camera.list()));
        // The saved file must be as long as the one the server served.
        assertEquals(new File(StubServer.DIR, "files/img/emoji/e2.png").length(), new File(camera, "e2.png").length());

        // The toolbar's download saves the whole pack; the permission is held now.
        ShadowToast.reset();
        // The toolbar keeps its menu row in a private field; its child 0 is the download action.
        ViewGroup menu = (ViewGroup) field(detail.findViewById(R.id.xtoolbar), "mMenuLayout");
        menu.getChildAt(0).performClick();
        assertTrue(screenText(detail).contains("是否下载全部表情到相册？"));
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        // Three files: e2 from before, plus e1 and e3.
        waitUntil(() -> ShadowToast.showedToast("下载完成") && camera.list().length == 3);
        assertTrue(new File(camera, "e1.png").isFile() && new File(camera, "e3.png").isFile());
        // Flushes any late toast before the count.
        idle();
        assertEquals(2, ShadowToast.shownToastCount()); // "正在下载请稍后..." and "下载完成"
    }

    /** Jobs 24 and 26 on a failed request (HTTP 500): each list screen's progress dialog closes. */
    @Test
    public void failedListRequestsCloseTheProgress() {
        // Removing these keys makes each list request fail with HTTP 500.
        synchronized (server) {
            server.data.remove("emojiPacks");
            server.data.remove("emojis");
            server.data.remove("earthyWords");
        }
        // Every screen gets the pack id extra; EmojiDetailActivity is the one that needs it.
        for (Class<? extends Activity> screen : Arrays.<Class<? extends Activity>>asList(EmojiActivity.class, EmojiDetailActivity.class, TuWeiWordsActivity.class)) {
            Dialog progress;
            // Holding the lock keeps the error from coming back before the progress dialog has
            // been seen showing.
            synchronized (server) {
                start(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("emojiInfoId", "e1"));
                progress = ShadowDialog.getLatestDialog();
                assertTrue(progress.isShowing());
            }
            waitUntil(() -> !progress.isShowing());
        }
    }

    /** Job 26: the rows; copy puts the phrase on the clipboard, says "已复制" and shares it. */
    @Test
    public void earthyWordsCopyAndShare() {
        TuWeiWordsActivity words = start(TuWeiWordsActivity.class);
        String phrase = "你今天特别讨厌，讨人喜欢又百看不厌。";
        waitForText(words, phrase);
        RecyclerView list = words.findViewById(R.id.recycler_view);
        list.getChildAt(1).findViewById(R.id.iv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) words.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(phrase, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(ShadowToast.showedToast("已复制"));
        Intent chooser = shadowOf(words).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the plain-text share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(phrase, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Job 27: name and buy button for a user who is not VIP, no button for a VIP, no name logged out. */
    @Test
    public void myNameAndVipState() {
        prefs().agreePrivacy();
        MainActivity main = myTab();
        // Logged out, the name is empty.
        assertEquals("", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());

        loggedInAs(PHONE);
        main = myTab();
        waitForText(main, "阿杰");
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_buy_vip_now).getVisibility());

        loggedInAs(VIP_PHONE);
        main = myTab();
        waitForText(main, "小雨");
        assertEquals(View.GONE, main.findViewById(R.id.tv_buy_vip_now).getVisibility());
    }

    /** Job 28, the gate: the buy button says "立即购买", the ad stand-in gives no reward, the user stays non-VIP. */
    @Test
    public void buyVipGate() throws Exception {
        loadAdConfigs();
        loggedInAs(PHONE);
        MainActivity main = myTab();
        waitForText(main, "阿杰");
        main.findViewById(R.id.tv_buy_vip_now).performClick();
        assertTrue(ShadowToast.showedToast("立即购买"));
        // The stand-in answers "no ad" on the main looper; a reward would send updateUserQy now.
        idle();
        // Real time for a reward request, if one were sent, to reach the server before its state
        // is read.
        Thread.sleep(300);
        idle();
        assertEquals("1", server.user(PHONE).get("userType").getAsString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_buy_vip_now).getVisibility());
    }

    /** Job 29: the service dialog's QQ and WeChat entries start their apps; without QQ: "没有安装qq". */
    @Test
    public void contactService() {
        MainActivity main = myTab();
        // Makes starting an activity nothing can resolve throw, which is how a missing QQ shows
        // up.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        main.findViewById(R.id.item_view_teacher).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogService && dialog.isShowing());
        RecyclerView list = dialog.findViewById(R.id.service_list);
        layOut(list);
        String text = screenText(main);
        assertTrue(text, text.contains("QQ客服") && text.contains("微信客服:example_cs"));

        // Entry 0 is QQ; with no app for the mqqwpa scheme only the toast follows.
        list.getChildAt(0).findViewById(R.id.service_layout).performClick();
        assertTrue(ShadowToast.showedToast("没有安装qq"));
        assertNull(shadowOf(main).getNextStartedActivity());

        // Registers an activity for mqqwpa links, as if QQ were installed.
        IntentFilter qq = new IntentFilter(Intent.ACTION_VIEW);
        qq.addDataScheme("mqqwpa");
        qq.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName qqChat = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.Chat");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(qqChat);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(qqChat, qq);
        // A WeChat launcher activity for the explicit start below.
        ComponentName wechatUi = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(wechatUi);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(wechatUi, launcher);
        list.getChildAt(0).findViewById(R.id.service_layout).performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=123456789", chat.getDataString());

        list.getChildAt(1).findViewById(R.id.service_layout).performClick();
        // The WeChat id is copied, then WeChat's launcher screen is opened.
        assertTrue(ShadowToast.showedToast("已经复制微信：service_demo\n请打开微信添加"));
        Intent wechat = shadowOf(main).getNextStartedActivity();
        assertEquals("com.tencent.mm.ui.LauncherUI", wechat.getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, wechat.getAction());
    }

    /** Job 30: the help cards of explainInfoC/list type 3, one page each, swiped sideways. */
    @Test
    public void helpCards() {
        MainActivity main = myTab();
        main.findViewById(R.id.item_view_helper).performClick();
        Activity helper = next(main);
        assertTrue(helper instanceof HelperActivity);
        waitForText(helper, "首页点开频道，就能看到整理好的话术。");
        RecyclerView cards = helper.findViewById(R.id.recycler_view);
        assertEquals(2, cards.getAdapter().getItemCount());
        assertEquals(LinearLayoutManager.HORIZONTAL, ((LinearLayoutManager) cards.getLayoutManager()).getOrientation());
        // PagerSnapHelper as the fling listener stops each swipe on a single card.
        assertTrue(cards.getOnFlingListener() instanceof PagerSnapHelper);
        // The second card is not laid out until the list scrolls to it.
        assertFalse(screenText(helper).contains("在社区里做个小测试"));
        cards.scrollToPosition(1);
        layOut(cards);
        assertTrue(screenText(helper).contains("在社区里做个小测试，了解你的恋爱类型。"));
    }

    /** Job 31: app name, "V" + version, and the agreement / policy pages. */
    @Test
    public void aboutUs() {
        MainActivity main = myTab();
        main.findViewById(R.id.item_view_about_us).performClick();
        Activity about = next(main);
        assertTrue(about instanceof AboutUsActivity);
        String text = screenText(about);
        // Each text is matched up to its line break, so a longer name or version does not pass.
        assertTrue(text, text.contains("LoveWords\n") && text.contains("V1.0\n"));
        about.findViewById(R.id.service_asso).performClick();
        assertWebPage(shadowOf(about).getNextStartedActivity(), "用户协议", "/service/yyb/user_services.html");
        about.findViewById(R.id.privacy_policy).performClick();
        assertWebPage(shadowOf(about).getNextStartedActivity(), "隐私政策", "/service/yyb/privacy_policy.html");
    }

    /** Job 32: a newer version on start: the dialog, the download with its progress, and the check of the file. */
    @Test
    public void updateOnStart() {
        MainActivity main = start(MainActivity.class);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(screenText(main).contains("发现新版本，是否更新？"));
        dialog.findViewById(R.id.uikit_update_ok).performClick();
        // Confirming swaps the buttons for a progress bar, starting at 0%.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.uikit_update_progress).getVisibility());
        assertTrue(screenText(main).contains("下载进度：0%"));
        // The package served is not signed like this app: it is deleted and a retry offered.
        waitForText(main, "安装包校验失败");
        assertTrue(screenText(main).contains("重试"));
        File download = new File(main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "lovewords-1.1.apk");
        // The rejected package is deleted from the app's Downloads folder.
        assertFalse(download.exists());
        assertEquals(View.GONE, dialog.findViewById(R.id.uikit_update_progress).getVisibility());
    }

    /** Job 32: the download's answer that comes after the main page closed leaves the dialog alone. */
    @Test
    public void updateDownloadAnswerAfterTheMainPageClosed() {
        synchronized (server) {
            // a link the server answers only when it is free (an error), so the page closes first
            server.data.getAsJsonArray("versions").get(1).getAsJsonObject().addProperty("link", "http://203.0.113.10:8080/ll/app/lovewords-1.1.apk");
        }
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        synchronized (server) {
            // Click and destroy both happen under the lock, so the download's answer can only come
            // after the page is gone.
            ShadowDialog.getLatestDialog().findViewById(R.id.uikit_update_ok).performClick();
            main.pause().stop().destroy();
        }
        // The late answer runs here; the test fails only if handling it throws.
        settleCalls();
    }

    /** Job 32, manual check in About with no newer version: "已经是最新版本". */
    @Test
    public void manualCheckUpToDate() {
        synchronized (server) {
            // Without the newer entry, the installed version is the newest.
            server.data.getAsJsonArray("versions").remove(1);
        }
        AboutUsActivity about = start(AboutUsActivity.class);
        about.findViewById(R.id.check_version).performClick();
        waitUntil(() -> ShadowToast.showedToast("已经是最新版本"));
    }

    /** Job 33: clearing the cache drops the size shown. */
    @Test
    public void clearCache() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "cached.bin"))) {
            // 20000 bytes. The expected text uses the same formatter, so the locale does not
            // matter.
            out.write(new byte[20000]);
        }
        SettingsActivity settings = start(SettingsActivity.class);
        CommonItemView item = settings.findViewById(R.id.item_clear_cache);
        assertEquals(Formatter.formatFileSize(app, 20000), item.getSubText());
        item.performClick();
        // After clearing, the size shown is "0 B" and the cache folder is empty.
        assertEquals("0 B", item.getSubText());
        assertEquals(0, app.getCacheDir().list().length);
    }

    /** Job 34: the viewer shows the title and URL; back goes back in the page history, then closes; close closes at once. */
    @Test
    public void webViewer() {
        AboutUsActivity about = start(AboutUsActivity.class);
        String url = "http://203.0.113.10:8080/html/lesson.html";
        XWebViewUtils.openWebView(about, url, -1, "恋爱课堂", null, null, true, false, false);
        Activity web = next(about);
        assertTrue(web instanceof XWebViewActivity);
        assertTrue(screenText(web).contains("恋爱课堂"));
        WebView view = web.findViewById(R.id.xwebview);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        // The user follows a link in the page: back returns to the first page, then closes.
        shadowOf(view).pushEntryToHistory(url);
        shadowOf(view).pushEntryToHistory("http://203.0.113.10:8080/html/quiz1.html");
        web.findViewById(R.id.xwebview_back).performClick();
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        assertFalse(web.isFinishing());
        web.findViewById(R.id.xwebview_back).performClick();
        assertTrue(web.isFinishing());

        XWebViewUtils.openWebView(about, url, -1, "恋爱课堂", null, null, true, false, false);
        web = next(about);
        shadowOf((WebView) web.findViewById(R.id.xwebview)).pushEntryToHistory(url);
        shadowOf((WebView) web.findViewById(R.id.xwebview)).pushEntryToHistory(url + "#2");
        // Close finishes the page even when it has history to go back to.
        web.findViewById(R.id.xwebview_close).performClick();
        assertTrue(web.isFinishing());
    }

    /** Job 35: App.onCreate loads the channel's ad configs, sets up analytics and the refresh style; MainActivity asks for permissions. */
    @Test
    public void startUpWork() {
        loadAdConfigs();
        List<?> configs = (List<?>) field(ADHelper.getInstance(), "mAdConfigs");
        // One config for the channel and two ad params; the second is the buy-VIP position.
        assertEquals(1, configs.size());
        assertEquals("5000001", field(configs.get(0), "appid"));
        List<?> params = (List<?>) field(ADHelper.getInstance(), "mAdParams");
        assertEquals(2, params.size());
        assertEquals("but_vip_ad_pos", field(params.get(1), "adtag"));
        SmartSwipeRefresh.SmartSwipeRefreshViewCreator creator =
                (SmartSwipeRefresh.SmartSwipeRefreshViewCreator) field(SmartSwipeRefresh.class, "sCreator");
        assertTrue(creator.createRefreshHeader(RuntimeEnvironment.getApplication()) instanceof ArrowHeader);

        // An answer without data (no config for the channel) keeps the configs.
        JsonArray adInfo;
        synchronized (server) {
            adInfo = server.data.getAsJsonArray("adInfo");
            // An empty adInfo array stands for a channel with no config.
            server.data.add("adInfo", new JsonArray());
        }
        // Waits for one more finished call after this point, so the empty answer has really been
        // handled.
        long done = calls().getCompletedTaskCount();
        ADHelper.getInstance().initADData();
        waitUntil(() -> calls().getCompletedTaskCount() > done);
        idle();
        // The empty answer leaves the params that were loaded earlier.
        assertEquals(2, params.size());
        synchronized (server) {
            server.data.add("adInfo", adInfo);
        }

        MainActivity main = start(MainActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // On start, MainActivity asks for storage and phone-state permissions with code 10291.
        assertEquals(10291, request.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE),
                Arrays.asList(request.requestedPermissions));
    }

    /**
     * ADHelper is process-wide and may hold an earlier test's answer: empty it, run App.onCreate
     * again as the app starts, and wait for ADHelper to hold the server's answer.
     */
    private void loadAdConfigs() {
        ((List<?>) field(ADHelper.getInstance(), "mAdParams")).clear();
        // Re-runs the app's start-up so ADHelper asks the server again.
        RuntimeEnvironment.getApplication().onCreate();
        waitUntil(() -> !((List<?>) field(ADHelper.getInstance(), "mAdParams")).isEmpty());
    }

    /** MainActivity as the app starts it, switched to tab 3 (My) by a click on the tab. */
    private MainActivity myTab() {
        MainActivity main = start(MainActivity.class);
        // Consumes the permission request started on start-up, so later checks see only the test's
        // own starts.
        assertNotNull(shadowOf(main).getNextStartedActivity()); // the permission request (job 35)
        ((ViewGroup) main.findViewById(R.id.bottom_tab_layout)).getChildAt(3).performClick();
        idle();
        return main;
    }

    /** Answers the system's permission screen that the activity started, as the user would. */
    private void answerPermissions(Activity activity, int result) {
        Intent ask = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The permissions asked for are read back from the request, so the answer matches it one
        // to one.
        String[] names = ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        Arrays.fill(results, result);
        if (result == PackageManager.PERMISSION_GRANTED) {
            // A grant is recorded in the app too, so later checks find the permission held without
            // asking.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        }
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        idle();
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // Lays the view out on a fixed 1080x1920 screen.
        view.layout(0, 0, 1080, 1920);
    }

    /** A private field of the app's object, or a static one when owner is a Class. */
    private static Object field(Object owner, String name) {
        try {
            // A Class owner reads its static field (null target); any other owner reads the field
            // declared on its own class.
            Field f = (owner instanceof Class ? (Class<?>) owner : owner.getClass()).getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner instanceof Class ? null : owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
