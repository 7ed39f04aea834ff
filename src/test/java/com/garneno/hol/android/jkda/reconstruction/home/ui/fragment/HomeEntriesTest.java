/*
 * Checks that the home tab's shortcuts each start their own screen for a logged-in account. The
 * main activity is built once, and its window root is shared by every tap. Each call to opens taps
 * one word and waits for the matching screen before the next tap, so the checks run one after
 * another. Location permissions are granted only before the last tap, the scan entry.
 */
package com.garneno.hol.android.jkda.reconstruction.home.ui.fragment;

import android.Manifest;
import android.view.View;

import com.garneno.hol.android.jkda.activity.CaptureActivity;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity.HotQuestionActivity;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.HealthEyesightMainActivity;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.HealthFlexibilityMainActivity;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.HealthShakeHandMainTestActivity;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.MyHealthKPIMainActivity;
import com.garneno.hol.android.jkda.reconstruction.main.ui.activity.MainFragmentActivity;
import com.garneno.hol.android.jkda.testing.StubServerRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static com.garneno.hol.android.jkda.AppTestSupport.account;
import static com.garneno.hol.android.jkda.AppTestSupport.app;
import static com.garneno.hol.android.jkda.AppTestSupport.clickText;
import static com.garneno.hol.android.jkda.AppTestSupport.loggedInAs;
import static com.garneno.hol.android.jkda.AppTestSupport.waitForStarted;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab's entries to hot questions, the KPI entry, the three self-tests and the scan open
 * their screens.
 */
@RunWith(StubServerRule.Runner.class)
public class HomeEntriesTest {

    /** Taps the word and waits for its screen, started by class or (through the login check) by action. */
    private static void opens(View home, String word, Class<?> screen) throws Exception {
        // The tap and the wait are kept together, so a shortcut that never starts its screen fails
        // at its own word.
        clickText(home, word);
        // The wait covers both ways a screen can be started, directly by class or by action
        // through the login check, so one helper serves every entry.
        waitForStarted(screen);
    }

    @Test
    public void homeEntriesOpenTheirScreens() throws Exception {
        // The account must be logged in before the activity is built, because the shortcuts go
        // through the login check when tapped.
        loggedInAs(account("123456"));
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        View home = main.getWindow().getDecorView();
        opens(home, "热点问题", HotQuestionActivity.class);
        opens(home, "记指标", MyHealthKPIMainActivity.class);
        opens(home, "视力测试", HealthEyesightMainActivity.class);
        opens(home, "柔韧性测试", HealthFlexibilityMainActivity.class);
        opens(home, "灵敏度测试", HealthShakeHandMainTestActivity.class);
        // Granted here, after the self-tests and just before the scan tap, so only the scan entry
        // runs with location access.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        opens(home, "扫一扫", CaptureActivity.class);
    }
}
