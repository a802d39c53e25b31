package com.gardenia.lovewords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvilia.common.xwebview.ui.XWebViewActivity;
import com.gardenia.lovewords.utils.LoveSpUtils;
import com.lzy.okgo.OkGo;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Runs the app under Robolectric against the replacement server (reached as the HTTP proxy):
 * activities start as the app starts them, and the main looper is idled until the answer shows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** Users of stubs/server/data.json: a VIP one and one who is not. */
    protected static final String VIP_PHONE = "13800000001", VIP_PASSWORD = "123456";
    protected static final String PHONE = "13800000002", PASSWORD = "654321";

    /**
     * One server serves every test class in the run; it stays static so later classes reuse it
     * instead of starting another.
     */
    private static StubServer shared;
    protected StubServer server;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    /**
     * App.onCreate sends its first request before @Before, and a request whose proxy is down may
     * go out directly: one server stays the proxy for the whole run.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        // Started only by the first class to run, and never stopped here.
        if (shared == null) {
            shared = StubServer.start();
        }
        // Set as the proxy again for every class, even when the server is already running.
        shared.useAsProxy();
    }

    @Before
    public void resetServer() throws Exception {
        // The app keeps its preferences helper in a static field: a new test gets a new one.
        Field instance = LoveSpUtils.class.getDeclaredField("INSTANCE");
        // Clearing the static field makes the next getInstance build a fresh helper over the
        // current test's application, so no stored token or privacy consent carries over from an
        // earlier test.
        instance.setAccessible(true);
        instance.set(null, null);
        server = shared;
        // Each test starts from the server's initial data, whatever earlier tests changed.
        server.reset();
    }

    @After
    public void closeActivities() {
        for (ActivityController<?> controller : controllers) {
            try {
                // An activity the app already finished can throw on these lifecycle steps; each
                // one is torn down on its own so a single failure does not skip the rest.
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the app
            }
        }
    }

    protected LoveSpUtils prefs() {
        return LoveSpUtils.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Logs in as the server's login does, without going through the login screen. */
    protected void loggedInAs(String phone) {
        prefs().agreePrivacy();
        prefs().saveToken(server.token(phone));
    }

    protected <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(controller);
        // Runs the work that setup posted to the main looper before the caller looks at the
        // screen.
        idle();
        return controller.get();
    }

    /** Starts the activity that the given one started last, as Android would. */
    @SuppressWarnings("unchecked")
    protected Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            fail("no activity started from " + from.getClass().getSimpleName());
        }
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return start(cls, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds; the server answers on real threads. */
    protected void waitUntil(BooleanSupplier condition) {
        // The deadline uses wall-clock time because the server answers on real threads, whatever
        // the looper's clock says.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling before each check lets callbacks that arrived since the last pass update the
            // screen.
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the screen (or its shown dialog) holds the text. */
    protected void waitForText(Activity activity, String text) {
        waitUntil(() -> screenText(activity).contains(text));
    }

    /** The intent opens XWebViewActivity with the title, on a page whose address ends with path. */
    protected static void assertWebPage(Intent intent, String title, String path) {
        assertEquals(XWebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("title"));
        assertTrue(intent.getStringExtra("data"), intent.getStringExtra("data").endsWith(path));
    }

    /** The worker pool the app's requests run on. */
    protected static ThreadPoolExecutor calls() {
        return (ThreadPoolExecutor) OkGo.getInstance().getOkHttpClient().dispatcher().executorService();
    }

    /** Waits until the app's HTTP calls have been answered and their callbacks have run (quiet three times in a row). */
    protected void settleCalls() {
        ThreadPoolExecutor pool = calls();
        int[] quiet = {0};
        // The counter goes back to 0 whenever a call is active or queued. For example, the states
        // busy, idle, idle, idle give 0, 1, 2, 3, and the wait returns on the third idle check.
        // With at least 20 ms between checks, a callback that starts a new request resets the
        // count.
        waitUntil(() -> (quiet[0] = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() ? quiet[0] + 1 : 0) >= 3);
    }

    /** Clicks every text view below view whose text is exactly text. */
    protected static void clickText(View view, String text) {
        // contentEquals also matches styled or other CharSequence texts. Every match is clicked,
        // not only the first one.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The visible texts of the activity and of the dialog it shows. */
    protected static String screenText(Activity activity) {
        StringBuilder sb = new StringBuilder();
        collect(activity.getWindow().getDecorView(), sb);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may already have been dismissed; only a dialog that is still showing
        // adds its texts.
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), sb);
        }
        return sb.toString();
    }

    protected static void collect(View view, StringBuilder sb) {
        // A view that is not VISIBLE hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Each non-empty text ends with a newline, so texts shown next to each other can be
        // matched as "a\nb".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
