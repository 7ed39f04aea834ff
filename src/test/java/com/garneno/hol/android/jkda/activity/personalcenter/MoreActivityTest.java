package com.garneno.hol.android.jkda.activity.personalcenter;

import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.widget.DialogModel;
import com.garneno.hol.android.jkda.reconstruction.main.ui.activity.MainFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static com.garneno.hol.android.jkda.AppTestSupport.account;
import static com.garneno.hol.android.jkda.AppTestSupport.app;
import static com.garneno.hol.android.jkda.AppTestSupport.loggedInAs;
import static com.garneno.hol.android.jkda.AppTestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/**
 * Settings: clearing the cache, and logging out (confirmed in a dialog; the app forgets the account
 * and shows the main screen).
 */
@RunWith(StubServerRule.Runner.class)
public class MoreActivityTest {

    @Test
    public void logOutForgetsTheAccount() throws Exception {
        loggedInAs(account("abc123"));
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();

        more.findViewById(R.id.tv_log_out).performClick();
        DialogModel confirm = (DialogModel) ShadowDialog.getLatestDialog();
        confirm.button3.performClick();

        assertNotNull(waitForStarted(MainFragmentActivity.class));
        assertEquals("", GlobalUtil.sharedPreferencesRead(app(), "login_val"));
        assertFalse(confirm.isShowing());
    }

    @Test
    public void clearCacheEmptiesTheCache() throws Exception {
        loggedInAs(account("abc123"));
        final File cached = new File(app().getCacheDir(), "image.cache");
        java.io.FileOutputStream out = new java.io.FileOutputStream(cached);
        out.write(new byte[4096]);
        out.close();
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        android.widget.TextView size = (android.widget.TextView) more.findViewById(R.id.set_con);
        assertFalse("0KB".equals(size.getText().toString()));

        more.findViewById(R.id.set_lin).performClick();

        assertFalse(cached.exists());
        assertEquals("0KB", size.getText().toString());
    }
}
