/*
 * Drives the launch screen against a stub server. Each test loads the server's shared list of
 * start operations through answer, builds the activity, and then waits for the screen it hands
 * over to (main, guide or login) or for the dialog it shows. setUp grants the runtime permissions
 * and empties that list. restoreOperations puts back a single code "1" entry after each test, so
 * no test sees another test's answer. Counters kept by the server, such as start calls and
 * statistics uploads, are compared with a count taken before the launch, so entries already in
 * them do not matter.
 */
package com.garneno.hol.android.jkda.activity.loginregister;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.view.ViewPager;

import com.garneno.hol.android.jkda.JztApplication;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.db.DXDBManager;
import com.garneno.hol.android.jkda.common.widget.MaterialDialog;
import com.garneno.hol.android.jkda.guide.JztGuideActivity;
import com.garneno.hol.android.jkda.reconstruction.main.constants.ConstantValues;
import com.garneno.hol.android.jkda.reconstruction.main.ui.activity.MainFragmentActivity;
import com.garneno.hol.android.jkda.reconstruction.user.LoginTabsActivity;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.stubserver.InfraHandlers;
import com.garneno.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static com.garneno.hol.android.jkda.AppTestSupport.app;
import static com.garneno.hol.android.jkda.AppTestSupport.clickText;
import static com.garneno.hol.android.jkda.AppTestSupport.findText;
import static com.garneno.hol.android.jkda.AppTestSupport.guideSeen;
import static com.garneno.hol.android.jkda.AppTestSupport.waitFor;
import static com.garneno.hol.android.jkda.AppTestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher: the start call to the server and what its operation codes ask (0 clear the cache,
 * 2 forced update, 3 log in again, 4 show an announcement), then the guide on the first run or the main screen.
 */
@RunWith(StubServerRule.Runner.class)
public class LoadPageActivityTest {

    /**
     * One server instance from the rule; its lists are read and changed by reference, so what a
     * test puts in them is what the app's requests get back.
     */
    private final StubServer server = StubServerRule.server();
    /**
     * The live list that the server answers the start call from; tests change it in place and
     * never replace it.
     */
    private List<Map<String, Object>> operations;

    @Before
    public void setUp() {
        // Granted before any launch, so the launcher finds these permissions already held.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        // Cleared so that the single entry a test adds with answer is the only operation the start
        // call returns.
        operations = server.list(InfraHandlers.INITIAL_OPERATIONS);
        operations.clear();
    }

    @After
    public void restoreOperations() {
        // Leaves a plain go-on answer (code "1", empty message) for whatever runs next against the
        // same server.
        operations.clear();
        operations.add(StubServer.obj("operationCode", "1", "operationMessage", "", "telephone", "400-000-0000", "mailfee", 0));
    }

    /**
     * Appends one operation with the given code and message; the telephone and mailfee fields are
     * fixed. After setUp's clear, one call makes it the only entry.
     */
    private void answer(String code, String message) {
        operations.add(StubServer.obj("operationCode", code, "operationMessage", message, "telephone", "400-000-0000", "mailfee", 0));
    }

    @Test
    public void coldStartCallsTheServerAndOpensTheMainScreen() throws Exception {
        // Marks the guide as seen, so the start goes on to the main screen rather than the guide
        // that firstRunOpensTheGuide expects.
        guideSeen();
        answer("1", "");
        // Taken before the launch so the check below counts exactly the calls this start made.
        int callsBefore = server.list(InfraHandlers.INITIAL_CALLS).size();

        Robolectric.buildActivity(LoadPageActivity.class).setup();

        Intent main = waitForStarted(MainFragmentActivity.class);
        assertNotNull(main);
        // Exactly one start call: for example 4 before gives 5 after.
        assertEquals(callsBefore + 1, server.list(InfraHandlers.INITIAL_CALLS).size());
        // the device's card is mounted: the start sets up its databases and says nothing of the card
        assertFalse(ShadowToast.showedToast("SDcard 不可用"));
        assertTrue(new File(DXDBManager.DB_PATH, DXDBManager.DB_NAME).exists());
        assertNotNull(JztApplication.getInstance().getDaoSession());
    }

    @Test
    public void aDatabaseLeftByAnOlderInstallIsUpgradedAtTheStart() throws Exception {
        guideSeen();
        answer("1", "");
        // Leaves a JZTDB database at version 3, as an older install would, for the launch to find.
        SQLiteDatabase old = app().openOrCreateDatabase("JZTDB", Context.MODE_PRIVATE, null);
        old.setVersion(3);
        old.close();

        Robolectric.buildActivity(LoadPageActivity.class).setup();

        assertNotNull(waitForStarted(MainFragmentActivity.class));
        SQLiteDatabase upgraded = app().openOrCreateDatabase("JZTDB", Context.MODE_PRIVATE, null);
        // The upgrade must have added the statistics_event table and raised the version from 3 to
        // 7.
        Cursor table = upgraded.rawQuery("select name from sqlite_master where name = 'statistics_event'", null);
        assertTrue(table.moveToNext());
        table.close();
        assertEquals(7, upgraded.getVersion());
        upgraded.close();
    }

    @Test
    public void aLauncherStartInsideTheRunningTaskOnlyFinishes() throws Exception {
        guideSeen();
        answer("1", "");
        int callsBefore = server.list(InfraHandlers.INITIAL_CALLS).size();
        // A launcher intent on an activity that is not its task's root is the case of the app
        // already running.
        ActivityController<LoadPageActivity> again = Robolectric.buildActivity(LoadPageActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        shadowOf(again.get()).setIsTaskRoot(false);

        again.setup();

        // That copy ends itself during setup, before handing over to any screen.
        assertTrue(again.get().isFinishing());
        // the start of the task itself still goes through; the finished copy called the server for nothing
        Robolectric.buildActivity(LoadPageActivity.class).setup();
        assertNotNull(waitForStarted(MainFragmentActivity.class));
        // Both launches together add one call, not two.
        assertEquals(callsBefore + 1, server.list(InfraHandlers.INITIAL_CALLS).size());
    }

    @Test
    public void theUsersTapsAreUploadedAtTheNextStart() throws Exception {
        guideSeen();
        answer("1", "");
        // Opens the main screen on its personal tab and taps "我的挂号" twice, so there are recorded
        // taps to upload.
        android.view.View me = Robolectric.buildActivity(MainFragmentActivity.class, new Intent(app(), MainFragmentActivity.class)
                .putExtra("index", ConstantValues.PERSONAL_FRAGMENT_INDEX)).setup().get().getWindow().getDecorView();
        clickText(me, "我的挂号");
        clickText(me, "我的挂号");
        // Counted after the taps and before the launch that uploads them.
        final int before = server.list(InfraHandlers.STATISTICS).size();

        Robolectric.buildActivity(LoadPageActivity.class).setup();

        // Only the count is checked, three entries beyond before; their contents are not.
        waitFor(() -> server.list(InfraHandlers.STATISTICS).size() == before + 3);
    }

    @Test
    public void firstRunOpensTheGuide() throws Exception {
        // Clearing the chen preferences undoes any earlier guideSeen, so this launch takes the
        // first-run path.
        app().getSharedPreferences("chen", Context.MODE_PRIVATE).edit().clear().commit();
        answer("1", "");

        LoadPageActivity splash = Robolectric.buildActivity(LoadPageActivity.class).setup().get();
        // The splash text view must have a background set while the launch is under way.
        assertNotNull(splash.findViewById(R.id.load_txt).getBackground());

        // the guide's last page ends it by 开始体验
        JztGuideActivity guide = Robolectric.buildActivity(JztGuideActivity.class, waitForStarted(JztGuideActivity.class)).setup().get();
        ((ViewPager) guide.findViewById(R.id.guide_view_pager)).setCurrentItem(2, false);
        // The button is waited for rather than clicked at once. The guide is checked to be still
        // open before the click, so the finish asserted afterwards comes from the click.
        waitFor(() -> findText(guide.getWindow().getDecorView(), "开始体验").isEnabled());
        assertFalse(guide.isFinishing());
        clickText(guide.getWindow().getDecorView(), "开始体验");
        assertNotNull(waitForStarted(MainFragmentActivity.class));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void operationThreeOpensLogin() throws Exception {
        guideSeen();
        answer("3", "");

        Robolectric.buildActivity(LoadPageActivity.class).setup();

        // Code 3 hands over to the login tabs instead of the main screen.
        assertNotNull(waitForStarted(LoginTabsActivity.class));
    }

    @Test
    public void operationFourShowsTheAnnouncementAndGoesOnWhenConfirmed() throws Exception {
        guideSeen();
        answer("4", "系统维护通知");

        Robolectric.buildActivity(LoadPageActivity.class).setup();
        // Waits for a MaterialDialog in particular, since the latest dialog could be of another
        // kind.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog instanceof MaterialDialog && dialog.isShowing();
            }
        });
        Dialog announcement = ShadowDialog.getLatestDialog();
        // The announcement shows the operationMessage given to answer.
        assertNotNull(com.garneno.hol.android.jkda.AppTestSupport.findText(announcement.getWindow().getDecorView(), "系统维护通知"));

        // Confirming both closes the dialog and lets the start go on to the main screen.
        clickText(announcement.getWindow().getDecorView(), "确定");

        assertNotNull(waitForStarted(MainFragmentActivity.class));
        assertFalse(announcement.isShowing());
    }

    @Test
    public void operationZeroClearsTheCacheThenGoesOn() throws Exception {
        guideSeen();
        // Created before the launch; assertTrue on createNewFile proves the file did not exist
        // already, so the later exists check shows that code 0 deleted it.
        File cached = new File(app().getCacheDir(), "old-image.cache");
        assertTrue(cached.createNewFile());
        answer("0", "");

        Robolectric.buildActivity(LoadPageActivity.class).setup();

        assertNotNull(waitForStarted(MainFragmentActivity.class));
        assertFalse(cached.exists());
    }

    @Test
    public void operationTwoChecksForTheForcedUpdateAndGoesOnWhenThereIsNone() throws Exception {
        guideSeen();
        // Code 2 with a download address as its message; with no update to install, the start is
        // expected to go on.
        answer("2", "http://127.0.0.1/jzt.apk");

        Robolectric.buildActivity(LoadPageActivity.class).setup();

        assertNotNull(waitForStarted(MainFragmentActivity.class));
        // Accepts either no dialog at all or one that was shown and has since been closed.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }
}
