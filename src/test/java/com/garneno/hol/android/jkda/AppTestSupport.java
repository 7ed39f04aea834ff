package com.garneno.hol.android.jkda;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.MD5;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.stubserver.LoginHandlers;
import com.garneno.stubserver.StubServer;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the app tests: waiting for server replies and delayed work, the screens the app
 * started, and accounts on the stand-in server.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Lets the main looper run (its clock moving on 100 ms a step) until done holds; fails after
     * 15 s of real time.
     */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Waits until a view showing the text is on screen. */
    public static void waitShown(final android.view.View root, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                android.view.View v = findText(root, text);
                return v != null && v.isShown();
            }
        });
    }

    /** Waits for the next screen the app starts and returns its intent. */
    public static Intent waitForStartedActivity() throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(app()).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
    }

    /**
     * Opens the main screen on tab index, taps the word there and returns the screen that the tap
     * opens, built from the app's own intent.
     */
    public static <T extends android.app.Activity> T openFromTab(int index, String word, Class<T> screen) throws Exception {
        Intent main = new Intent(app(), com.garneno.hol.android.jkda.reconstruction.main.ui.activity.MainFragmentActivity.class)
                .putExtra("index", index);
        clickText(org.robolectric.Robolectric.buildActivity(
                com.garneno.hol.android.jkda.reconstruction.main.ui.activity.MainFragmentActivity.class, main)
                .setup().get().getWindow().getDecorView(), word);
        return open(screen);
    }

    /** The screen of the class that the app opens next, opened as the app opens it. */
    public static <T extends android.app.Activity> T open(Class<T> screen) throws Exception {
        return org.robolectric.Robolectric.buildActivity(screen, waitForStarted(screen)).setup().get();
    }

    /** Waits for the next screen the app starts of the given class (others started before it are skipped). */
    public static Intent waitForStarted(final Class<?> screen) throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next;
                while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
                    // a screen opened by its action (ActionType) has its class name as the action
                    if (next.getComponent() != null ? screen.getName().equals(next.getComponent().getClassName())
                            : screen.getName().equals(next.getAction())) {
                        started[0] = next;
                        return true;
                    }
                }
                return false;
            }
        });
        return started[0];
    }

    /** A new account on the server with a written profile; phone numbers differ from test to test. */
    public static LoginHandlers.Account account(String password) {
        String phone = "13" + String.format("%09d", (System.nanoTime() / 1000) % 1000000000L);
        LoginHandlers.Account a = LoginHandlers.addAccount(StubServerRule.server(), phone, MD5.MD5(password));
        a.userName = "张三";
        a.birthday = "1980-01-01";
        a.sex = 1;
        return a;
    }

    /**
     * The app is logged in as the account: what the login (RegisterPresenterImpl.loginSuccess) saves
     * from the server's answer, and nothing more.
     */
    public static void loggedInAs(LoginHandlers.Account a) {
        GlobalUtil.sharedPreferencesSaveOrUpdate(app(), "login_val", "1");
        IdentityBean identity = new IdentityBean();
        java.util.Date birth;
        try {
            birth = a.birthday == null ? null : new java.text.SimpleDateFormat("yyyy-MM-dd").parse(a.birthday);
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException(e);
        }
        java.util.Map<String, Integer> age = com.garneno.hol.android.jkda.common.DateUtils.getAgeMonthByBirth(birth);
        identity.setAge(age.get("age") > 0 ? age.get("age") + "岁" : age.get("month") + "月");
        com.google.gson.Gson gson = new com.google.gson.Gson();
        identity.setPersonInfo(gson.toJson(gson.fromJson(StubServer.toJson(a.loginObj()), Object.class)));
        identity.setHealthAccount(String.valueOf(a.healthAccount));
        identity.setTelephone(a.telephone);
        identity.setPassword(a.password);
        identity.setUserName(a.userName);
        identity.setPrincipal(a.telephone);
        identity.setSex(String.valueOf(a.sex));
        identity.setPhotoUrl(a.imageUrl);
        PreferenceHelper.save(app(), identity);
    }

    /** Taps the first shown view under root whose text is text (see tap), waiting as waitFor does for one to show. */
    public static void clickText(final android.view.View root, final String text) throws Exception {
        tap(waitForView(() -> findText(root, text, true), "no shown view with text " + text));
    }

    /** Types text into the input under root that shows the hint, waiting as waitFor does for one to show. */
    public static void type(final android.view.View root, final String hint, String text) throws Exception {
        waitForView(() -> findHint(root, hint), "no input with hint " + hint).setText(text);
    }

    /** Waits as waitFor does for find to give a view and returns it; fails with failure when none comes. */
    private static <T extends android.view.View> T waitForView(final Callable<T> find, String failure) throws Exception {
        final AtomicReference<T> found = new AtomicReference<T>();
        try {
            waitFor(() -> {
                found.set(find.call());
                return found.get() != null;
            });
        } catch (AssertionError e) {
            throw new AssertionError(failure);
        }
        return found.get();
    }

    /** v's top on the screen. */
    public static int top(android.view.View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return at[1];
    }

    /** v's top within root: the tops of v and of its parents below root, added up. */
    public static int top(android.view.View v, android.view.View root) {
        int y = 0;
        for (; v != root; v = (android.view.View) v.getParent()) {
            y += v.getTop();
        }
        return y;
    }

    /**
     * Taps v as a finger does: the click goes to v or its nearest parent that takes it, a clickable
     * enabled view, a list row, or a clickable view lying under it; fails when v is not shown or
     * nothing takes it.
     */
    public static void tap(android.view.View v) {
        if (!v.isShown()) {
            throw new AssertionError("not shown: " + (v instanceof android.widget.TextView ? ((android.widget.TextView) v).getText() : v));
        }
        for (; v != null; v = v.getParent() instanceof android.view.View ? (android.view.View) v.getParent() : null) {
            if (v.isClickable() && v.isEnabled()) {
                v.performClick();
                return;
            }
            if (v.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            if (v.getParent() instanceof android.view.ViewGroup) {
                android.view.ViewGroup parent = (android.view.ViewGroup) v.getParent();
                int x = v.getLeft() + v.getWidth() / 2;
                int y = v.getTop() + v.getHeight() / 2;
                for (int i = parent.indexOfChild(v) - 1; i >= 0; i--) {
                    android.view.View under = parent.getChildAt(i);
                    // in a FrameLayout the children lie one on another; elsewhere only one holding v's centre
                    if (under.isClickable() && under.getVisibility() == android.view.View.VISIBLE
                            && (parent instanceof android.widget.FrameLayout || x >= under.getLeft() && x <= under.getRight()
                            && y >= under.getTop() && y <= under.getBottom())) {
                        under.performClick();
                        return;
                    }
                }
            }
        }
        throw new AssertionError("nothing there takes a tap");
    }

    /** The first view under root whose text is text, or null. */
    public static android.view.View findText(android.view.View root, String text) {
        return findText(root, text, false);
    }

    /** The first view under root whose text is text, among the shown ones only if shownOnly, or null. */
    private static android.view.View findText(android.view.View root, String text, boolean shownOnly) {
        if (shownOnly && !root.isShown()) {
            return null;
        }
        if (root instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) root).getText())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = findText(group.getChildAt(i), text, shownOnly);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first shown text field under root that shows hint while empty, or null. */
    public static android.widget.TextView findHint(android.view.View root, String hint) {
        if (root instanceof android.widget.TextView && root.isShown()
                && hint.contentEquals(String.valueOf(((android.widget.TextView) root).getHint()))) {
            return (android.widget.TextView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.widget.TextView found = findHint(group.getChildAt(i), hint);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Not the first run: the guide has been seen. */
    public static void guideSeen() {
        app().getSharedPreferences("chen", Application.MODE_PRIVATE).edit().putBoolean("3.1.0_key", false).commit();
    }

    /** The page at the url, fetched as a web view does (non-ASCII characters percent-encoded). */
    public static String page(String url) throws Exception {
        InputStream in = new URL(new URI(url).toASCIIString()).openStream();
        try {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } finally {
            in.close();
        }
    }
}
