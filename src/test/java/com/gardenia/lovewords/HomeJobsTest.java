package com.gardenia.lovewords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.calvilia.common.xwebview.ui.XWebViewActivity;
import com.gardenia.lovewords.community.CommunityFragment;
import com.gardenia.lovewords.emoji.EmojiActivity;
import com.gardenia.lovewords.eventbus.TabJumpEvent;
import com.gardenia.lovewords.fight.FightFragment;
import com.gardenia.lovewords.home.HomeFragment;
import com.gardenia.lovewords.login.LoginActivity;
import com.gardenia.lovewords.my.MyFragment;
import com.gardenia.lovewords.search.SearchActivity;
import com.gardenia.lovewords.search.SearchResultActivity;
import com.gardenia.lovewords.utils.ADHelper;

import com.google.gson.JsonElement;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Jobs 8-13: bottom tabs, home channels and a sub-channel's messages, banners, search, expanding a
 * message and the reward gate of a locked one, run through the app's screens against the
 * replacement server.
 */
public class HomeJobsTest extends AppTestBase {

    /** Job 8: a tab click or a TabJumpEvent shows that tab's fragment only; re-selecting changes nothing. */
    @Test
    public void bottomTabs() {
        // Each test starts from its own login state; the tab row's children 0-3 are Home, Fight,
        // Community and My, in the order the asserts below expect.
        loggedInAs(PHONE);
        MainActivity main = start(MainActivity.class);
        ViewGroup tabs = main.findViewById(R.id.bottom_tab_layout);
        assertShown(main, HomeFragment.class);
        tabs.getChildAt(1).performClick();
        idle();
        assertShown(main, FightFragment.class);
        // A second click on the tab already shown must leave the same fragment visible, with no
        // other tab shown or added.
        tabs.getChildAt(1).performClick();
        idle();
        assertShown(main, FightFragment.class);
        tabs.getChildAt(2).performClick();
        idle();
        assertShown(main, CommunityFragment.class);

        EventBus.getDefault().post(new TabJumpEvent(3));
        idle();
        assertShown(main, MyFragment.class);
        // The event has to move the tab highlight as well, not only swap the fragment.
        assertTrue(tabs.getChildAt(3).isSelected());
        EventBus.getDefault().post(new TabJumpEvent(0));
        idle();
        assertShown(main, HomeFragment.class);
        assertTrue(tabs.getChildAt(0).isSelected());
        // Highlighting the new tab clears the old one, so at most one tab is selected.
        assertFalse(tabs.getChildAt(3).isSelected());

        // Recreated (rotation, process death) with the article pages open: the restored tabs and
        // pages come back once, the first tab shown.
        ActivityController<MainActivity> recreated = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewGroup) recreated.get().findViewById(R.id.bottom_tab_layout)).getChildAt(1).performClick();
        // Waits until the Fight tab has created its own child pages, so the recreate below has
        // open pages to restore.
        waitUntil(() -> recreated.get().getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof FightFragment && !f.getChildFragmentManager().getFragments().isEmpty()));
        recreated.recreate();
        idle();
        // assertShown counts exactly four container fragments, so tabs restored twice (eight) or a
        // restored Fight tab left visible fail here.
        assertShown(recreated.get(), HomeFragment.class);
        recreated.pause().stop().destroy();
    }

    /** Job 9: channels and yesterday's text; a cell opens its messages, pulling up adds the last page, then no more. */
    @Test
    public void channelsThenSubChannelMessages() {
        loggedInAs(PHONE);
        MainActivity main = start(MainActivity.class);
        waitForText(main, "情感挽回");
        waitForText(main, "昨日更新：开场白 12 条");
        View cell = cell(main, 0, 0);
        assertEquals("开场白", ((TextView) cell.findViewById(R.id.item_grid_text)).getText().toString());
        assertEquals("约会邀请", ((TextView) cell(main, 0, 1).findViewById(R.id.item_grid_text)).getText().toString());
        cell.performClick();
        SearchResultActivity result = (SearchResultActivity) next(main);
        assertEquals("s1", result.getIntent().getStringExtra("content"));
        // Channel cells send type 0 with the sub-channel id as content; the search box sends type
        // 1 with the keyword.
        assertEquals(0, result.getIntent().getIntExtra("type", -1));

        RecyclerView list = result.findViewById(R.id.result_recycler);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // Lets the refresh header finish before the exact count: the first page holds 10 rows.
        settle();
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("早安，今天的第一缕阳光替我跟你说你好。", rowText(list, 0));

        // Row 9 is the last row of the 10-row first page; dragging up from there loads the next
        // page.
        list.scrollToPosition(9);
        drag(result, list, -1000);
        // 10 + 2 = 12: the second page has only 2 rows, so the footer then says there is no more.
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
        settle();
        assertEquals(12, list.getAdapter().getItemCount());
        assertTrue(screenText(result).contains("没有更多数据了"));

        // Pulling down refreshes: the first page again.
        list.scrollToPosition(0);
        // A positive dy pulls down. The count falls back to 10, so a refresh replaces the rows
        // instead of appending to them.
        drag(result, list, 1000);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        settle();
        assertEquals(10, list.getAdapter().getItemCount());
    }

    /** Jobs 9 and 10 logged out: a cell and a banner page open the login screen. */
    @Test
    public void loggedOutCellAndBannerOpenLogin() {
        prefs().agreePrivacy();
        MainActivity main = start(MainActivity.class);
        waitForText(main, "恋爱话术");
        // Drops activities started during start-up, so the next started activity is the one this
        // click opened.
        shadowOf(main).clearNextStartedActivities();
        cell(main, 1, 0).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        bannerPage(main, 0).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 10: a type "1" page opens the activity it names, a type "2" page the web viewer. */
    @Test
    public void bannerPages() {
        loggedInAs(PHONE);
        MainActivity main = start(MainActivity.class);
        waitForText(main, "恋爱话术");
        shadowOf(main).clearNextStartedActivities();
        bannerPage(main, 0).performClick();
        assertEquals(EmojiActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        bannerPage(main, 1).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(XWebViewActivity.class.getName(), web.getComponent().getClassName());
        // The web page's address travels in the "data" extra.
        assertEquals("http://203.0.113.10:8080/html/banner.html", web.getStringExtra("data"));
    }

    /** Job 11: hot words, comments and tips; a blank keyword is refused; a keyword lists the matching rows. */
    @Test
    public void searchMessages() {
        loggedInAs(VIP_PHONE);
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.card_search).performClick();
        SearchActivity search = (SearchActivity) next(main);
        waitForText(search, "用了开场白，她终于回我消息了！\n道歉话术很真诚，我们和好了。");
        RecyclerView hot = search.findViewById(R.id.search_recyclerview);
        waitUntil(() -> hot.getAdapter().getItemCount() == 4);
        ViewFlipper tips = search.findViewById(R.id.search_viewflipper);
        waitUntil(() -> tips.getChildCount() == 2);
        assertEquals("试试搜索“晚安”", ((TextView) tips.getChildAt(0)).getText().toString());
        assertTrue(tips.isFlipping());

        shadowOf(search).clearNextStartedActivities();
        search.findViewById(R.id.search_tv).performClick();
        assertEquals("搜索内容不能为空", toast());
        ((TextView) search.findViewById(R.id.search_et)).setText("  ");
        search.findViewById(R.id.search_tv).performClick();
        assertNull(shadowOf(search).getNextStartedActivity());

        // A hot word searches for itself.
        View word = rows(hot).get(1);
        assertEquals("约会", ((TextView) word.findViewById(R.id.item_hot_tv)).getText().toString());
        word.performClick();
        // A hot word is echoed in a toast and searched as it stands.
        assertEquals("约会", toast());
        assertEquals("约会", shadowOf(search).getNextStartedActivity().getStringExtra("content"));

        ((TextView) search.findViewById(R.id.search_et)).setText(" 晚安 ");
        search.findViewById(R.id.search_tv).performClick();
        SearchResultActivity result = (SearchResultActivity) next(search);
        assertEquals("晚安", result.getIntent().getStringExtra("content"));
        assertEquals(1, result.getIntent().getIntExtra("type", -1));
        RecyclerView list = result.findViewById(R.id.result_recycler);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        settle();
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("晚安之前，想把今天最好听的一句话留给你。", rowText(list, 0));
        assertEquals("晚安，愿你梦里也有我准备的星星。", rowText(list, 1));
        assertEquals("我错了，晚安前想先把道歉说出口。", rowText(list, 2));
    }

    /** Jobs 9 and 11 on a failed request (HTTP 500): the refresh header that opened with the list closes. */
    @Test
    public void failedMessageRequestClosesTheRefreshHeader() {
        loggedInAs(PHONE);
        JsonElement messages;
        synchronized (server) {
            // Without "messages" the server answers the listing with HTTP 500; the value is kept
            // so it can be put back at the end.
            messages = server.data.remove("messages");
        }
        // Type 0 is a sub-channel listing and type 1 a keyword search; both go through the same
        // failure path.
        for (int type = 0; type <= 1; type++) {
            SearchResultActivity result;
            RecyclerView list;
            // While this lock is held the server cannot answer, so the refresh header can be seen
            // open before the error comes back.
            synchronized (server) {
                result = results(type == 0 ? "s1" : "晚安", type);
                list = result.findViewById(R.id.result_recycler);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
                // A translation greater than 0 means the header has pushed the list down.
                assertTrue(list.getTranslationY() > 0);
            }
            // The error is answered once the lock is released; the loop keeps advancing the looper
            // until the header has slid back.
            waitUntil(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                return list.getTranslationY() == 0;
            });
        }
        synchronized (server) {
            // Puts the listing back once both types have been checked.
            server.data.add("messages", messages);
        }
    }

    /** Job 12: a message row's button shows all of it, then folds it again. */
    @Test
    public void expandAndCollapseMessage() {
        loggedInAs(PHONE);
        SearchResultActivity result = results("s1", 0);
        RecyclerView list = result.findViewById(R.id.result_recycler);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        TextView button = rows(list).get(0).findViewById(R.id.item_expand_view_button);
        assertEquals("查看全部", button.getText().toString());
        button.performClick();
        assertEquals("收起", button.getText().toString());
        button.performClick();
        assertEquals("查看全部", button.getText().toString());
    }

    /** Job 13, the gate: a locked row's unlock button plays the ad stand-in, no reward comes, the row stays locked. */
    @Test
    public void lockedMessageStaysLocked() throws Exception {
        // The ad config App.onCreate asked for has come.
        Field params = ADHelper.class.getDeclaredField("mAdParams");
        params.setAccessible(true);
        waitUntil(() -> {
            try {
                return !((List<?>) params.get(ADHelper.getInstance())).isEmpty();
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        loggedInAs(PHONE);
        SearchResultActivity result = results("s2", 0);
        RecyclerView list = result.findViewById(R.id.result_recycler);
        // Listing s2 has two rows, and row 1 is locked for a user who is not VIP.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        View locked = rows(list).get(1);
        assertEquals(View.VISIBLE, locked.findViewById(R.id.item_rl_vip).getVisibility());
        assertEquals(View.GONE, locked.findViewById(R.id.item_expand_view).getVisibility());
        locked.findViewById(R.id.item_vip_button).performClick();
        settle();
        // userType "1" on the server means no reward call changed the user.
        assertEquals("1", server.user(PHONE).get("userType").getAsString());
        locked = rows(list).get(1);
        assertEquals(View.VISIBLE, locked.findViewById(R.id.item_rl_vip).getVisibility());
        assertFalse(screenText(result).contains("我买了两张电影票"));
        // The locked row's view, reused for an open message, shows its expand button again.
        ((RecyclerView.Adapter) list.getAdapter()).onBindViewHolder(list.getChildViewHolder(locked), 0);
        assertEquals(View.VISIBLE, locked.findViewById(R.id.item_expand_view_button).getVisibility());

        // A VIP user gets the same message open.
        loggedInAs(VIP_PHONE);
        SearchResultActivity vip = results("s2", 0);
        RecyclerView vipList = vip.findViewById(R.id.result_recycler);
        waitUntil(() -> vipList.getAdapter().getItemCount() == 2);
        assertEquals("我买了两张电影票，正好缺一个陪我看的人。", rowText(vipList, 1));
    }

    /** Jobs 9 and 11 failing: a keyword without matches shows no rows and no more; a server error leaves the list empty. */
    @Test
    public void noMatchesAndServerError() {
        loggedInAs(PHONE);
        SearchResultActivity result = results("没有这句话", 1);
        // An empty result still shows the end-of-list footer.
        waitForText(result, "没有更多数据了");
        assertEquals(0, ((RecyclerView) result.findViewById(R.id.result_recycler)).getAdapter().getItemCount());

        // Without its messages the server fails the listing with HTTP 500.
        synchronized (server) {
            server.data.remove("messages");
        }
        result = results("s1", 0);
        settle();
        assertEquals(0, ((RecyclerView) result.findViewById(R.id.result_recycler)).getAdapter().getItemCount());
        // The error leaves the screen open with an empty list.
        assertFalse(result.isFinishing());
    }

    /** SearchResultActivity started with the extras its callers send. */
    private SearchResultActivity results(String content, int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class)
                .putExtra("content", content).putExtra("type", type);
        return start(SearchResultActivity.class, intent);
    }

    /**
     * Exactly one of the four fragments in the container is visible. The assert message names the
     * class that broke this.
     */
    private static void assertShown(MainActivity main, Class<? extends Fragment> shown) {
        int tabs = 0;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fragment_container) {
                tabs++;
                assertEquals(f.getClass().getSimpleName(), f.getClass() == shown, f.getView().getVisibility() == View.VISIBLE);
            }
        }
        // Four, not more: tabs added again on reselection or on restore fail here.
        assertEquals(4, tabs);
    }

    /** The grid cell of a home channel row. */
    private static View cell(MainActivity main, int channel, int position) {
        RecyclerView channels = main.findViewById(R.id.rv_view);
        // Each home row holds its own grid of cells; channel picks the row and position picks the
        // cell within it.
        return rows(rows(channels).get(channel).findViewById(R.id.item_wrap_content_recycler)).get(position);
    }

    /** The home banner turned to the page, as the only page laid out. */
    private View bannerPage(MainActivity main, int position) {
        // The banner's first child is its ViewPager2, whose first child is the RecyclerView
        // holding the pages.
        ViewPager2 pager = (ViewPager2) ((ViewGroup) main.findViewById(R.id.home_banner)).getChildAt(0);
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        waitUntil(() -> pages.getAdapter().getItemCount() == 2);
        // Jumping without smooth scroll leaves only the chosen page laid out, so child 0 is that
        // page.
        pager.setCurrentItem(position, false);
        return rows(pages).get(0);
    }

    private static String rowText(RecyclerView list, int position) {
        View row = rows(list).get(position);
        StringBuilder sb = new StringBuilder();
        // Only the text inside the expandable part counts, trimmed at both ends.
        collect(row.findViewById(R.id.item_expand_view), sb);
        return sb.toString().trim();
    }

    /** Lets the activity lay itself out at its own size and returns the list's row views. */
    private static List<View> rows(RecyclerView list) {
        // Lets pending layout run for 100 ms of looper time first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        List<View> rows = new ArrayList<>();
        // These are attached children, so an index counts from the first visible row, not from
        // adapter position 0.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** A finger drags the list's refresh wrapper by dy pixels (negative: up) and lifts. */
    private void drag(Activity activity, RecyclerView list, int dy) {
        // Lays the list out first, so the wrapper has a width and height to touch.
        rows(list);
        ViewGroup swipe = (ViewGroup) list.getParent();
        long t = SystemClock.uptimeMillis();
        float x = swipe.getWidth() / 2f, y = swipe.getHeight() / 2f;
        // One pixel past the touch slop in dy's direction, so the wrapper takes the gesture; for
        // example, a slop of 8 puts y1 at y ± 9.
        float y1 = y + Integer.signum(dy) * (ViewConfiguration.get(activity).getScaledTouchSlop() + 1);
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y1, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y1 + dy, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y1 + dy, 0));
    }

    /** Lets the answers in flight arrive and the refresh views finish their animations. */
    private void settle() {
        // 15 rounds give 1.5 s of looper time and about 300 ms of real time for answers from other
        // threads to arrive.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
