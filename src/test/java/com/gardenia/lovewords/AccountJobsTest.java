/*
 * Runs the account flows end to end through the app's activities: consent on the splash screen,
 * start-up routing, login, logout, account removal, password change and profile edits. Each test
 * clicks views and then checks toasts, the saved preferences, the next started intent and the user
 * records held by server. Server answers are not ready when a click returns, so tests wait with
 * waitUntil, or on the count of completed calls, before asserting. Local input checks answer at
 * once and are asserted without waiting. The helpers at the end fill and submit the forms, find
 * the latest popup window and wait for an update toast.
 */
package com.gardenia.lovewords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.calvilia.common.policy.PrivacyPolicyDialog;
import com.gardenia.lovewords.login.LoginActivity;
import com.gardenia.lovewords.settings.ChangePasswordActivity;
import com.gardenia.lovewords.settings.SettingsActivity;
import com.gardenia.lovewords.settings.UserInfoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Jobs 1-7: privacy consent, start-up routing, log in / out, account removal, password change and
 * user info, run through the app's screens against the replacement server.
 */
public class AccountJobsTest extends AppTestBase {

    /** Job 1: the consent dialog stays until answered; its links open the web viewer. */
    @Test
    public void privacyPolicyDialog() {
        // Starting the splash screen without saved consent shows the consent dialog straight away.
        SplashActivity splash = start(SplashActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyPolicyDialog);
        // Neither the back key nor a touch outside the window may dismiss the dialog. idle() runs
        // anything posted before the check.
        dialog.onBackPressed();
        dialog.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, -10, -10, 0));
        idle();
        assertTrue(dialog.isShowing());

        // Each link opens the web viewer with its own title and page path.
        dialog.findViewById(R.id.policy_read_policy).performClick();
        assertWebPage(shadowOf(splash).getNextStartedActivity(), "隐私政策", "/service/yyb/privacy_policy.html");
        dialog.findViewById(R.id.policy_read_aso).performClick();
        assertWebPage(shadowOf(splash).getNextStartedActivity(), "用户协议", "/service/yyb/user_services.html");

        // Declining closes the start and saves nothing.
        dialog.findViewById(R.id.policy_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(splash.isFinishing());
        assertFalse(prefs().isAgreePrivacy());

        // The next start asks again; agreeing saves the flag and routes on.
        splash = start(SplashActivity.class);
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.policy_sure).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(prefs().isAgreePrivacy());
        // Routing waits one second after consent, and with no token the splash screen opens login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 2: one second after start, login (toType "1") without a token, the main page with one. */
    @Test
    public void startupRouting() {
        // Consent is already stored, so no dialog appears.
        prefs().agreePrivacy();
        SplashActivity splash = start(SplashActivity.class);
        assertNull(ShadowDialog.getLatestDialog());
        // At 900 ms nothing has started. 100 ms more reaches the one-second mark and the login
        // intent appears, which pins the delay to after 900 ms and no later than 1000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent login = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("1", login.getStringExtra("toType"));
        assertTrue(splash.isFinishing());

        // With a stored login, the same delay leads to MainActivity instead.
        loggedInAs(PHONE);
        splash = start(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** Job 3: a right phone and password log in, save token and user, and open the main page. */
    @Test
    public void logIn() {
        LoginActivity login = startLogin();
        submitLogin(login, PHONE, PASSWORD);
        // The login answer comes back later, so the test waits for the screen to finish before
        // reading the toast and the saved data.
        waitUntil(login::isFinishing);
        assertEquals("登陆成功", toast());
        assertFalse(prefs().getToken().isEmpty());
        assertEquals(PHONE, prefs().getUserInfo().getData().getPhonenumber());
        assertEquals("阿杰", prefs().getUserInfo().getData().getUserName());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 3's checks and failures: empty fields, a wrong password, an HTTP error. */
    @Test
    public void logInMistakesAndFailures() {
        LoginActivity login = startLogin();
        // An empty phone, then an empty password, are refused with toasts that are read at once,
        // with no waiting.
        submitLogin(login, "", PASSWORD);
        assertEquals("手机号不能为空", toast());
        submitLogin(login, PHONE, "");
        assertEquals("密码不能为空", toast());

        // The server refuses a wrong password: its message is shown, nothing is saved and the screen stays.
        long done = calls().getCompletedTaskCount();
        submitLogin(login, PHONE, "000000");
        // done, taken before submitting, is the completed call count. The test waits for one more
        // completed call, then idles the main looper so the result is handled before the checks.
        waitUntil(() -> calls().getCompletedTaskCount() > done);
        idle();
        assertEquals("登陆失败：手机号或密码错误", toast());
        assertTrue(prefs().getToken().isEmpty());
        // The screen stays open and starts nothing, since finishing or a next intent would mean a
        // login went through.
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());

        // The server fails (HTTP 500): the error is shown.
        synchronized (server) {
            // The data is changed under the server's own lock, since requests read it from other
            // threads.
            server.data.remove("users");
        }
        submitLogin(login, PHONE, PASSWORD);
        // Waits until a toast containing 500 appears, then checks that it carries the
        // login-failure prefix.
        waitUntil(() -> toast().contains("500"));
        assertTrue(toast().startsWith("登陆失败："));
        assertTrue(prefs().getToken().isEmpty());
        assertFalse(login.isFinishing());
    }

    /** Job 4: Settings logs out (My name cleared) and logs in again through the login screen. */
    @Test
    public void logOutAndInFromSettings() {
        loggedInAs(PHONE);
        MainActivity main = start(MainActivity.class);
        TextView name = main.findViewById(R.id.tv_name);
        // Waits for the main page to load the name before opening Settings.
        waitUntil(() -> "阿杰".contentEquals(name.getText()));
        main.findViewById(R.id.item_view_settings).performClick();
        SettingsActivity settings = (SettingsActivity) next(main);
        TextView tvLogin = settings.findViewById(R.id.tv_login);
        assertEquals("退出登录", tvLogin.getText().toString());

        // Logging out clears the token to an empty string at once. It updates both the Settings
        // button and the name on the main page behind it.
        tvLogin.performClick();
        assertEquals("", prefs().getToken());
        assertEquals("登录", tvLogin.getText().toString());
        assertEquals("", name.getText().toString());

        tvLogin.performClick();
        // Peeking keeps the request intent for receiveResult, while next then builds the login
        // screen from it.
        Intent request = shadowOf(settings).peekNextStartedActivity();
        LoginActivity login = (LoginActivity) next(settings);
        submitLogin(login, PHONE, PASSWORD);
        waitUntil(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // Robolectric does not return the result by itself, so Settings is handed RESULT_OK by
        // hand and must refresh to the logged-in state.
        shadowOf(settings).receiveResult(request, Activity.RESULT_OK, null);
        assertEquals("退出登录", tvLogin.getText().toString());
        assertEquals("阿杰", name.getText().toString());
    }

    /** Job 5: "取消" keeps the account; "确定" removes it on the server and logs out here. */
    @Test
    public void deleteAccount() {
        loggedInAs(PHONE);
        SettingsActivity settings = start(SettingsActivity.class);
        settings.findViewById(R.id.item_destroy_account).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(screenText(settings).contains("注销账户"));
        // 取消 closes the dialog and keeps both the local token and the server record.
        dialog.findViewById(R.id.negative_button).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(prefs().getToken().isEmpty());
        assertNotNull(server.user(PHONE));

        settings.findViewById(R.id.item_destroy_account).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // 确定 removes the account on the server. The success toast is read at once, but the token
        // is cleared later, so the test waits for it.
        dialog.findViewById(R.id.positive_button).performClick();
        assertEquals("注销成功", toast());
        waitUntil(() -> prefs().getToken().isEmpty());
        assertEquals("登录", ((TextView) settings.findViewById(R.id.tv_login)).getText().toString());
        assertNull(server.user(PHONE));
    }

    /** Job 6: the right old password and twice the same new one change it on the server. */
    @Test
    public void changePassword() {
        loggedInAs(PHONE);
        SettingsActivity settings = start(SettingsActivity.class);
        settings.findViewById(R.id.item_change_password).performClick();
        ChangePasswordActivity change = (ChangePasswordActivity) next(settings);
        // Gives the right old password and two matching new ones; the screen finishes once the
        // server accepts, and the record then holds the new password.
        submitPasswords(change, PASSWORD, "abc123", "abc123");
        waitUntil(change::isFinishing);
        assertEquals("修改成功", toast());
        assertEquals("abc123", server.user(PHONE).get("password").getAsString());
    }

    /** Job 6's checks and the server's refusal of a wrong old password. */
    @Test
    public void changePasswordMistakes() {
        loggedInAs(PHONE);
        ChangePasswordActivity change = start(ChangePasswordActivity.class);
        // Three local checks, each reported by its own toast: an empty old password, an empty new
        // password, and new passwords that do not match.
        submitPasswords(change, "", "abc123", "abc123");
        assertEquals("请输入原密码", toast());
        submitPasswords(change, PASSWORD, "", "");
        assertEquals("请输入新密码", toast());
        submitPasswords(change, PASSWORD, "abc123", "abc124");
        assertEquals("两次输入密码不一致", toast());
        // A wrong old password reaches the server, whose refusal comes back as a toast while the
        // stored password stays unchanged.
        submitPasswords(change, "111111", "abc123", "abc123");
        waitUntil(() -> "原密码错误".equals(toast()));
        assertFalse(change.isFinishing());
        assertEquals(PASSWORD, server.user(PHONE).get("password").getAsString());
    }

    /** Job 7: user info opens from My and Settings; name, sex and birthday edits reach the server. */
    @Test
    public void editUserInfo() {
        // Logs in as VIP_PHONE, whose record supplies the values checked on screen below.
        loggedInAs(VIP_PHONE);
        MainActivity main = start(MainActivity.class);
        TextView name = main.findViewById(R.id.tv_name);
        waitUntil(() -> "小雨".contentEquals(name.getText()));
        main.findViewById(R.id.item_view_settings).performClick();
        SettingsActivity settings = (SettingsActivity) next(main);
        // The Settings entry only has to start UserInfoActivity; the screen itself is then opened
        // from the avatar on the main page.
        settings.findViewById(R.id.item_user_info).performClick();
        assertEquals(UserInfoActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.iv_avatar).performClick();
        UserInfoActivity info = (UserInfoActivity) next(main);
        String shown = screenText(info);
        for (String s : new String[]{"小雨", "女", "1995-05-20", "设计师", "读书", VIP_PHONE}) {
            assertTrue(s, shown.contains(s));
        }

        // Cancel in the popup changes nothing.
        info.findViewById(R.id.nickname).performClick();
        // popup returns the edit window that was just shown. Typing a name and then cancelling
        // must leave both the screen and the server unchanged.
        View pop = popup(info);
        ((TextView) pop.findViewById(R.id.et_content)).setText("小雪");
        pop.findViewById(R.id.tv_cancel).performClick();
        idle();
        assertTrue(screenText(info).contains("小雨"));
        assertEquals("小雨", server.user(VIP_PHONE).get("userName").getAsString());

        info.findViewById(R.id.nickname).performClick();
        pop = popup(info);
        ((TextView) pop.findViewById(R.id.et_content)).setText("小雪");
        // OK sends the new name, and awaitUpdate waits for the success toast. After that, both the
        // server record and the main page show the new name.
        pop.findViewById(R.id.tv_ok).performClick();
        awaitUpdate();
        assertEquals("小雪", server.user(VIP_PHONE).get("userName").getAsString());
        assertEquals("小雪", name.getText().toString());

        info.findViewById(R.id.sex).performClick();
        // Confirming the sex dialog without picking anything stores 男 in place of 女.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        awaitUpdate();
        assertEquals("男", server.user(VIP_PHONE).get("sex").getAsString());
        assertTrue(screenText(info).contains("男"));

        // Confirming the untouched date picker sends today's date. It is formatted with Locale.US
        // so the digits stay ASCII for the comparison.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        info.findViewById(R.id.birthday).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        awaitUpdate();
        assertEquals(today, server.user(VIP_PHONE).get("birthday").getAsString());
        assertTrue(screenText(info).contains(today));
    }

    /**
     * Starts the login screen with toType "1", as the splash screen does for a start without a
     * token.
     */
    private LoginActivity startLogin() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        intent.putExtra("toType", "1");
        return start(LoginActivity.class, intent);
    }

    /**
     * Fills the phone and password fields and presses commit, so validation and the request follow
     * from that click.
     */
    private static void submitLogin(LoginActivity login, String phone, String password) {
        ((TextView) login.findViewById(R.id.login_mobile)).setText(phone);
        ((TextView) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.commit).performClick();
    }

    /**
     * Fills the old password and both new-password fields, then presses submit.
     */
    private static void submitPasswords(ChangePasswordActivity change, String old, String password, String again) {
        ((TextView) change.findViewById(R.id.old_password)).setText(old);
        ((TextView) change.findViewById(R.id.new_password)).setText(password);
        ((TextView) change.findViewById(R.id.new_password_again)).setText(again);
        change.findViewById(R.id.submit).performClick();
    }

    /** The window last added to the activity's window manager (the shown popup). */
    private static View popup(Activity activity) {
        // Reads the window manager's views through its Robolectric shadow. An empty list makes the
        // index -1, which throws.
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        return views.get(views.size() - 1);
    }

    /**
     * Records the toast count first, so that only a toast shown after the edit ends the wait. It
     * then requires that toast to read 更新成功.
     */
    private void awaitUpdate() {
        int shown = ShadowToast.shownToastCount();
        waitUntil(() -> ShadowToast.shownToastCount() > shown);
        assertEquals("更新成功", toast());
    }
}
