package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity;

import android.content.Intent;

import com.garneno.hol.android.jkda.testing.StubServerRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static com.garneno.hol.android.jkda.AppTestSupport.waitFor;
import static com.garneno.hol.android.jkda.AppTestSupport.waitForStartedActivity;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The generic H5 page: the page's jztCommonH5 bridge opens the screen it names with its parameters
 * and closes the page.
 */
@RunWith(StubServerRule.Runner.class)
public class CommonH5ActivityTest {

    @Test
    public void theBridgeOpensTheNamedScreenAndClosesThePage() throws Exception {
        String page = "http://127.0.0.1:" + StubServerRule.server().port() + "/anchor/static/html/share/views/memberState.html";
        final CommonH5Activity screen = Robolectric.buildActivity(CommonH5Activity.class,
                new Intent().putExtra("url", page).putExtra("nextTitle", "会员说明")).setup().get();
        assertEquals(page, shadowOf(screen.uiwebview).getLastLoadedUrl());

        screen.openActivity("{\"activityObject\":{\"aClassName\":\"" + WriteXyIndexDataActivity.class.getName()
                + "\",\"aParameters\":\"{\\\"healthAccount\\\":\\\"4711\\\"}\"},\"needLogin\":false}");
        Intent opened = waitForStartedActivity();
        assertEquals(WriteXyIndexDataActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("4711", opened.getStringExtra("healthAccount"));

        screen.closePage();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
    }
}
