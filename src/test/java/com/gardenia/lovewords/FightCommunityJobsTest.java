/*
 * Drives the app's Fight tab, article pages, collections, Community tab and love tests under
 * Robolectric, using the shared server, login and waiting helpers of AppTestBase. Each test starts
 * a screen with start or next, clicks a bottom tab or a row, then waits with waitUntil until the
 * server's answers, which run on the HTTP worker pool, show in the views. The private helpers
 * force a layout so that RecyclerView rows exist, and they send touch drags that trigger refresh
 * or load-more. Tests that read or change the server's data lock on the server object while they
 * do it.
 */
package com.gardenia.lovewords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calvilia.common.xwebview.XWebView;
import com.calvilia.common.xwebview.ui.XWebViewActivity;
import com.gardenia.lovewords.collection.MyCollectionsActivity;
import com.gardenia.lovewords.community.CommunityFragment;
import com.gardenia.lovewords.emoji.EmojiActivity;
import com.gardenia.lovewords.fight.FightActivity;
import com.gardenia.lovewords.fight.FightFragment;
import com.gardenia.lovewords.home.HomeFragment;
import com.gardenia.lovewords.login.LoginActivity;
import com.gardenia.lovewords.my.MyFragment;
import com.gardenia.lovewords.test.TestActivity;
import com.gardenia.lovewords.test.TestListActivity;
import com.gardenia.lovewords.test.TestResultActivity;
import com.gardenia.lovewords.test.TestStartActivity;
import com.gardenia.lovewords.tuweiwords.TuWeiWordsActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;


/** Jobs 14-23: articles of the Fight tab, collections, the Community tab and the love tests. */
public class FightCommunityJobsTest extends AppTestBase {

    /** Job 14: category titles, the first page of articles, load-more appends page 2, refresh starts again and load-more works after it. */
    @Test
    public void fightTabListsArticlesByCategoryAndPages() {
        MainActivity main = start(MainActivity.class);
        View fight = tab(main, 1, FightFragment.class);
        // Waits until the pager page has a list with an adapter and ten items, the size of the
        // first page in this test's data.
        waitUntil(() -> pageList(fight) != null && rows(pageList(fight)) == 10);
        // collect puts a newline after each text, so this checks that the two category titles are
        // neighbouring text views in screen order.
        assertTrue(screenText(main).contains("聊天技巧\n约会攻略"));
        RecyclerView list = pageList(fight);
        assertTrue(rowText(list, 0).contains("聊天技巧第1课"));
        assertTrue(rowText(list, 0).contains("5302人阅读"));

        // A direction of -1 scrolls to the last row and pulls up, which asks for the next page.
        drag(list, -1);
        // Twelve items means page 2 added two articles to the first ten, so index 11 holds the
        // twelfth article.
        waitUntil(() -> rows(list) == 12);
        assertTrue(rowText(list, 11).contains("聊天技巧第12课"));

        // The list scrolls back to the top first, so the downward pull reaches the refresh layout
        // instead of scrolling the list.
        list.scrollToPosition(0);
        drag(list, 1);
        // The refresh replaces the items with page 1 again, so the count falls back to 10;
        // getItemCount is read directly here, without a layout.
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        // the refresh cleared the end of the list: pulling up appends page 2 again
        drag(list, -1);
        waitUntil(() -> rows(list) == 12);

        // the second title shows the other category's articles
        clickText(fight, "约会攻略");
        // clickText clicks the title view, and the wait succeeds once an article of the other
        // category appears anywhere on the screen.
        waitForText(main, "第一次约会去哪里");
    }

    /** Job 14's failed requests: a failed load-more asks for the same page again; a failed refresh empties the list shown. */
    @Test
    public void fightListAfterFailedRequests() {
        MainActivity main = start(MainActivity.class);
        View fight = tab(main, 1, FightFragment.class);
        waitUntil(() -> pageList(fight) != null && rows(pageList(fight)) == 10);
        RecyclerView list = pageList(fight);
        JsonElement articles;
        synchronized (server) {
            // Removing "articles" under the lock makes the next article request fail; the element
            // is kept so that it can be put back.
            articles = server.data.remove("articles");
        }
        // Comparing completed task counts ends the wait once the failing load-more call has
        // finished, whatever it returned.
        long done = calls().getCompletedTaskCount();
        drag(list, -1);
        waitUntil(() -> calls().getCompletedTaskCount() > done);
        synchronized (server) {
            server.data.add("articles", articles);
        }
        drag(list, -1);
        // The second pull has to ask for page 2 again: with twelve items, index 10 is the eleventh
        // article, so no page was skipped.
        waitUntil(() -> rows(list) == 12);
        assertTrue(rowText(list, 10).contains("聊天技巧第11课"));

        synchronized (server) {
            server.data.remove("articles");
        }
        list.scrollToPosition(0);
        drag(list, 1);
        // The returned count is ignored; the call only forces a layout, so the child count below
        // reflects the adapter.
        rows(list);
        // This runs right after the pull and before any wait, so the list is already empty when
        // the failing refresh starts.
        assertEquals(0, list.getChildCount());
        // Lets the failing refresh call and its callback finish before @After closes the
        // activities.
        settleCalls();
    }

    /** Job 14: the main page closed before the category titles came: their answer sets up nothing. */
    @Test
    public void mainPageClosedBeforeTheCategoriesCame() {
        synchronized (server) {
            // The activity is built directly instead of through start, so it is not in the
            // controller list and @After does not close it a second time; it is set up and
            // destroyed inside one lock on the server.
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        }
        // The late answer to the setup's request is processed here, and the final idle runs
        // whatever its callback posted; the test passes if nothing throws.
        settleCalls();
        idle();
    }

    /** Job 15: an article row opens FightActivity, which loads the article's page. */
    @Test
    public void articleRowOpensItsPage() {
        MainActivity main = start(MainActivity.class);
        View fight = tab(main, 1, FightFragment.class);
        waitUntil(() -> pageList(fight) != null && rows(pageList(fight)) > 0);
        // The second row is clicked, so the intent opened next must carry the id "f2".
        row(pageList(fight), 1).performClick();
        Activity article = next(main);
        assertEquals("f2", article.getIntent().getStringExtra("id"));
        assertTrue(screenText(article).contains("文章详情"));
        XWebView web = article.findViewById(R.id.xwebview);
        // The loaded URL is polled rather than checked at once, so the page may be loaded only
        // after asynchronous work.
        waitUntil(() -> "http://203.0.113.10:8080/html/f2.html".equals(shadowOf(web).getLastLoadedUrl()));
    }

    /** Job 16: the toolbar's collect icon collects and uncollects on the server and switches its icon. */
    @Test
    public void collectAndUncollectArticle() {
        // loggedInAs accepts the privacy terms and stores a token that the server issued for
        // PHONE.
        loggedInAs(PHONE);
        FightActivity article = start(FightActivity.class, articleIntent("f3"));
        // The first wait covers the collect state sent for the article before the icon can be
        // clicked.
        waitUntil(() -> collectIconIs(article, R.drawable.ic_uncollect));
        collectIcon(article).performClick();
        waitUntil(() -> collectIconIs(article, R.drawable.ic_collected));
        // collects returns the user's "collects" JSON as text, so contains finds the id inside the
        // array's text.
        assertTrue(collects(PHONE).contains("f3"));

        collectIcon(article).performClick();
        waitUntil(() -> collectIconIs(article, R.drawable.ic_uncollect));
        assertFalse(collects(PHONE).contains("f3"));
    }

    /** Jobs 16 and 17: a token the server does not know collects nothing; logged out, both open the login screen. */
    @Test
    public void collectingNeedsValidLogin() {
        // A token that server.token never produced, which the server refuses.
        prefs().saveToken("expired");
        FightActivity refused = start(FightActivity.class, articleIntent("f3"));
        waitUntil(() -> collectIconIs(refused, R.drawable.ic_uncollect));
        collectIcon(refused).performClick();
        // After the refused call settles, the icon must not have changed and the server must not
        // have stored the article.
        settleCalls();
        assertTrue(collectIconIs(refused, R.drawable.ic_uncollect));
        assertFalse(collects(PHONE).contains("f3"));

        prefs().saveToken("");
        FightActivity article = start(FightActivity.class, articleIntent("f3"));
        settleCalls();
        collectIcon(article).performClick();
        // assertStarted takes the next intent the activity started, so only a start of the login
        // screen passes.
        assertStarted(article, LoginActivity.class);

        MainActivity main = start(MainActivity.class);
        // Tab index 3 is the My tab; its collections entry also needs a login.
        tab(main, 3, MyFragment.class).findViewById(R.id.item_my_collection).performClick();
        assertStarted(main, LoginActivity.class);
    }

    /** Job 17: My collections lists the user's collected articles; a row opens the article. */
    @Test
    public void myCollectionsListsAndOpensArticles() {
        loggedInAs(PHONE);
        synchronized (server) {
            // The user's collects are replaced by a new array holding f13 and then f2, and the
            // rows are expected in that order.
            server.user(PHONE).add("collects", new JsonArray());
            server.user(PHONE).getAsJsonArray("collects").add(new JsonPrimitive("f13"));
            server.user(PHONE).getAsJsonArray("collects").add(new JsonPrimitive("f2"));
        }
        MainActivity main = start(MainActivity.class);
        tab(main, 3, MyFragment.class).findViewById(R.id.item_my_collection).performClick();
        Activity mine = next(main);
        assertEquals(MyCollectionsActivity.class, mine.getClass());
        RecyclerView list = mine.findViewById(R.id.lv_collection);
        waitUntil(() -> rows(list) == 2);
        assertTrue(rowText(list, 0).contains("第一次约会去哪里"));
        assertTrue(rowText(list, 1).contains("聊天技巧第2课"));
        // Row 0 is the f13 article, which the id check on the opened intent confirms.
        row(list, 0).performClick();
        Activity article = next(mine);
        assertEquals(FightActivity.class, article.getClass());
        assertEquals("f13", article.getIntent().getStringExtra("id"));
    }

    /** Job 18: function entries: "huashu" goes to the Home tab, type 1 opens the named activity, type 2 a web page. */
    @Test
    public void communityFunctionEntries() {
        MainActivity main = start(MainActivity.class);
        View community = tab(main, 2, CommunityFragment.class);
        RecyclerView funcs = community.findViewById(R.id.func_recycler_view);
        // Four function entries are expected; each click below takes the next started intent in
        // turn.
        waitUntil(() -> rows(funcs) == 4);
        assertTrue(rowText(funcs, 1).contains("表情包"));

        row(funcs, 1).performClick();
        assertStarted(main, EmojiActivity.class);
        row(funcs, 2).performClick();
        assertStarted(main, TuWeiWordsActivity.class);
        row(funcs, 3).performClick();
        assertEquals("http://203.0.113.10:8080/html/lesson.html", assertStarted(main, XWebViewActivity.class).getStringExtra("data"));

        // Entry 0 starts no activity: it switches MainActivity's tab, so the fragments' hidden
        // flags are checked after an idle.
        row(funcs, 0).performClick();
        idle();
        assertTrue(fragment(main, CommunityFragment.class).isHidden());
        assertFalse(fragment(main, HomeFragment.class).isHidden());
    }

    /** Job 19: an "interesting" card opens its web page. */
    @Test
    public void interestingCardOpensWebPage() {
        MainActivity main = start(MainActivity.class);
        RecyclerView cards = tab(main, 2, CommunityFragment.class).findViewById(R.id.interesting_recycler_view);
        waitUntil(() -> rows(cards) == 2);
        row(cards, 1).performClick();
        assertEquals("http://203.0.113.10:8080/html/quiz2.html", assertStarted(main, XWebViewActivity.class).getStringExtra("data"));
    }

    /** Job 20: recommended test cards, and "more" opens the full test list. */
    @Test
    public void recommendedTestsAndFullList() {
        MainActivity main = start(MainActivity.class);
        View community = tab(main, 2, CommunityFragment.class);
        RecyclerView cards = community.findViewById(R.id.recommend_recycler_view);
        waitUntil(() -> rows(cards) == 2);
        assertTrue(rowText(cards, 0).contains("你的恋爱指数有多高"));
        // The second card shows the number "512" from the server's test data.
        assertTrue(rowText(cards, 1).contains("512"));

        community.findViewById(R.id.tv_recommend_more).performClick();
        Activity tests = next(main);
        assertEquals(TestListActivity.class, tests.getClass());
        RecyclerView list = tests.findViewById(R.id.recycler_view);
        waitUntil(() -> rows(list) == 2);
        assertTrue(rowText(list, 1).contains("你是哪种恋人"));
    }

    /** Job 21, score type: three answers add up to 9, shown against the range 0-9 with its result text. */
    @Test
    public void scoreTestShowsScoreAndResult() {
        // Card 0 is the score test; startTest waits until its start button is enabled and opens
        // TestActivity.
        Activity test = startTest(0);
        TextView question = test.findViewById(R.id.tv_title);
        RecyclerView answers = test.findViewById(R.id.lv_test_content);
        waitForText(test, "约会时对方迟到了，你会？");
        // Each answer moves to the next question within the idle in answer, so the new title can
        // be asserted at once.
        answer(answers, 0);
        assertEquals("收到喜欢的人的消息，你会？", question.getText().toString());
        answer(answers, 0);
        assertEquals("纪念日你会准备礼物吗？", question.getText().toString());
        // The third answer finishes the test and starts the result screen with the total 9.
        answer(answers, 0);
        Activity result = next(test);
        assertEquals(TestResultActivity.class, result.getClass());
        String text = screenText(result);
        assertTrue(text, text.contains("你的恋爱指数有多高"));
        assertEquals("9", ((TextView) result.findViewById(R.id.tv_score)).getText().toString());
        assertEquals("0", ((TextView) result.findViewById(R.id.tv_min_score)).getText().toString());
        assertEquals("9", ((TextView) result.findViewById(R.id.tv_max_score)).getText().toString());
        assertTrue(text.contains("你的恋爱指数很高，是个会疼人的恋人。"));
    }

    /** Job 21, jump type: an answer without a target is refused, one with a target shows its result. */
    @Test
    public void jumpTestRefusesAnswerWithoutTargetThenShowsResult() {
        Activity test = startTest(1);
        RecyclerView answers = test.findViewById(R.id.lv_test_content);
        waitForText(test, "周末你更想怎么过？");
        // Answer index 2 has no jump target: a toast appears and the activity stays on the same
        // question.
        answer(answers, 2);
        // toast reads the latest toast shown by ShadowToast.
        assertEquals("数据有误，请联系客服。", toast());
        assertFalse(test.isFinishing());
        assertTrue(screenText(test).contains("周末你更想怎么过？"));

        answer(answers, 1);
        Activity result = next(test);
        String text = screenText(result);
        assertTrue(text, text.contains("你是温柔型恋人，陪伴是你最长情的告白。"));
        // The progress area is hidden on the result of a jump-type test.
        assertEquals(View.GONE, result.findViewById(R.id.ll_pbar).getVisibility());
    }

    /** Job 21: a test the server has no detail for (an answer without data) cannot be started. */
    @Test
    public void testWithoutDetailCannotStart() {
        loggedInAs(PHONE);
        // The count taken before the start lets the wait end once the detail request has
        // completed, even though no view changes.
        long done = calls().getCompletedTaskCount();
        Activity start = start(TestStartActivity.class, new Intent(RuntimeEnvironment.getApplication(), TestStartActivity.class).putExtra("loveId", "t9"));
        waitUntil(() -> calls().getCompletedTaskCount() > done);
        // Runs the callback that the completed call posted, before the button state is checked.
        idle();
        assertFalse(start.findViewById(R.id.btn_start_test).isEnabled());
    }

    /** Job 22: "test again" opens the start page again with the test's title and closes the result. */
    @Test
    public void retakeOpensStartPageAgain() {
        TestResultActivity result = start(TestResultActivity.class, resultIntent());
        // Clicking the button finishes the result screen at once and opens the start page with the
        // test's id and title.
        result.findViewById(R.id.btn_test_again).performClick();
        assertTrue(result.isFinishing());
        Activity again = next(result);
        assertEquals(TestStartActivity.class, again.getClass());
        assertTrue(screenText(again).contains("你的恋爱指数有多高"));
        assertEquals("t1", again.getIntent().getStringExtra("loveId"));
    }

    /** Job 23: "share" writes the result area as a PNG and offers it through the system chooser. */
    @Test
    public void shareWritesResultImage() throws Exception {
        TestResultActivity result = start(TestResultActivity.class, resultIntent());
        result.findViewById(R.id.btn_share).performClick();
        // The chooser is started for a result, so it is read from the started-for-result record.
        Intent chooser = shadowOf(result).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        android.net.Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(uri);
        // The filter takes the directory and the name, and exactly one file ending in "_img.png"
        // must exist in the app's external files directory.
        java.io.File[] files = result.getExternalFilesDir(null).listFiles((d, n) -> n.endsWith("_img.png"));
        assertEquals(1, files.length);
        // The shared URI must point to that same file name.
        assertTrue(uri.toString().endsWith("/" + files[0].getName()));
        byte[] head = new byte[4];
        try (java.io.FileInputStream in = new java.io.FileInputStream(files[0])) {
            in.read(head);
        }
        assertEquals("\u0089PNG", new String(head, java.nio.charset.StandardCharsets.ISO_8859_1));
    }

    // --- helpers ---

    private Activity startTest(int card) {
        MainActivity main = start(MainActivity.class);
        RecyclerView cards = tab(main, 2, CommunityFragment.class).findViewById(R.id.recommend_recycler_view);
        waitUntil(() -> rows(cards) == 2);
        Activity start;
        // While the lock is held, the click and next run and the start button must still be
        // disabled.
        synchronized (server) { // the test's detail (question file link) has not come: no start yet
            row(cards, card).performClick();
            start = next(main);
            assertFalse(start.findViewById(R.id.btn_start_test).isEnabled());
        }
        assertEquals(TestStartActivity.class, start.getClass());
        // After the lock is released, the test waits until the detail arrives and enables the
        // button.
        waitUntil(() -> start.findViewById(R.id.btn_start_test).isEnabled());
        start.findViewById(R.id.btn_start_test).performClick();
        // The start page closes itself when it opens the test.
        assertTrue(start.isFinishing());
        Activity test = next(start);
        assertEquals(TestActivity.class, test.getClass());
        return test;
    }

    /**
     * Builds the result of the score test by hand: score 9 in the range 0 to 9, type 1 and loveId
     * t1, so no questions need answering.
     */
    private Intent resultIntent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestResultActivity.class);
        intent.putExtra("title", "你的恋爱指数有多高");
        intent.putExtra("loveId", "t1");
        intent.putExtra("desc", "三道题测出你的恋爱指数。");
        intent.putExtra("content", "你的恋爱指数很高，是个会疼人的恋人。");
        intent.putExtra("jsonUrl", "http://203.0.113.10:8080/test/score.json");
        intent.putExtra("score", 9);
        intent.putExtra("minScore", 0);
        intent.putExtra("maxScore", 9);
        intent.putExtra("imageUrl", "img/test.png");
        intent.putExtra("type", 1);
        return intent;
    }

    private static Intent articleIntent(String id) {
        return new Intent(RuntimeEnvironment.getApplication(), FightActivity.class).putExtra("id", id);
    }

    /** Clicks the bottom tab and returns the view of its fragment. */
    private View tab(MainActivity main, int index, Class<? extends Fragment> cls) {
        ((ViewGroup) main.findViewById(R.id.bottom_tab_layout)).getChildAt(index).performClick();
        // The idle lets the fragment transaction commit, so fragment finds the fragment and
        // getView is not null.
        idle();
        return fragment(main, cls).getView();
    }

    private static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Returns the first fragment of the class; none raises an AssertionError rather than
            // returning null.
            if (cls.isInstance(f)) return cls.cast(f);
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The article list of the ViewPager's current page. */
    private static RecyclerView pageList(View fight) {
        ViewPager pager = fight.findViewById(R.id.fight_container);
        // The pager can hold more than one page as children; the first child whose list has an
        // adapter is returned, and null while none has one lets callers keep waiting.
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView list = pager.getChildAt(i).findViewById(R.id.recycler_view);
            if (list != null && list.getAdapter() != null) return list;
        }
        return null;
    }

    /** Lays the list out and returns the number of rows shown. */
    private static int rows(RecyclerView list) {
        layout(list.getRootView());
        // The count comes from the adapter, not from the laid-out children; the layout above only
        // makes the rows exist.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The row view at the position, scrolled into view and laid out. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        layout(list.getRootView());
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the row
        // is scrolled to and laid out first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(RecyclerView list, int position) {
        StringBuilder sb = new StringBuilder();
        // Collects only visible texts, each followed by a newline.
        collect(row(list, position), sb);
        return sb.toString();
    }

    private static void layout(View root) {
        // Uses the root's current size, or 480 by 800 when it has no width or height yet, with
        // EXACTLY specs so the children fit inside that frame.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth() > 0 ? root.getWidth() : 480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight() > 0 ? root.getHeight() : 800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
    }

    /** Clicks an answer row once the list is laid out, and lets the click's result show. */
    private void answer(RecyclerView answers, int position) {
        // Advances the looper clock by 600 ms, running anything posted with a delay up to then,
        // before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        row(answers, position).performClick();
        idle();
    }

    /** Pulls the list's refresh layout by the given direction (1 down: refresh, -1 up: load more), as a finger would. */
    private void drag(RecyclerView list, int direction) {
        // Advances two seconds first, so delayed work from an earlier pull has finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        if (direction < 0) {
            // Load-more needs the list at its end, so the last item is scrolled to before the
            // layout.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        }
        layout(list.getRootView());
        // The pull is sent to the list's parent, the refresh layout.
        View swipe = (View) list.getParent();
        float y = swipe.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves of 40 px each take the finger 400 px from the middle, for example to y -
            // 400 for direction -1.
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y + direction * i * 40, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y + direction * 400, 0));
        idle();
    }

    private static ImageView collectIcon(Activity article) {
        ArrayList<View> found = new ArrayList<>();
        article.findViewById(R.id.xtoolbar).findViewsWithText(found, "收藏", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // The icon is found by its content description inside the toolbar; the first match is
        // taken, and no match throws.
        return (ImageView) found.get(0);
    }

    private static boolean collectIconIs(Activity article, int drawable) {
        // Compares the resource id that the current drawable was created from, as the shadow
        // records it.
        return shadowOf(collectIcon(article).getDrawable()).getCreatedFromResId() == drawable;
    }

    private String collects(String phone) {
        synchronized (server) {
            // With no "collects" key this gives the text "null", so a contains check on an id is
            // then false.
            return String.valueOf(server.user(phone).get("collects"));
        }
    }

    private static Intent assertStarted(Activity from, Class<? extends Activity> cls) {
        // Each call takes one intent off the activity's started list, so consecutive calls check
        // successive starts.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
