/*
 * Checks, under Robolectric with a plain Application, that an IdentityBean saved through
 * PreferenceHelper is what AccountUtils reads back, and that clean resets it. It also checks that
 * string and boolean settings written through Global are read back through GlobalUtil, from either
 * package. Each test first asserts the unset state, then writes, then reads back.
 */
package com.garneno.hol.android.jkda.common.utils;

import android.app.Application;

import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.utils.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The stored identity and settings: what login writes is what every screen reads, and logout
 * forgets it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreferenceHelperTest {

    /** What IdentityBean gives when no account is stored: the default account. */
    private static final String NO_ACCOUNT = String.valueOf(Integer.MAX_VALUE);

    @Test
    public void identityIsStoredReadBackAndCleaned() {
        Application app = RuntimeEnvironment.getApplication();
        // Before any save, load still returns a bean; its account is NO_ACCOUNT, the decimal text
        // of Integer.MAX_VALUE, "2147483647".
        assertEquals(NO_ACCOUNT, PreferenceHelper.load(app, IdentityBean.class).getHealthAccount());

        IdentityBean bean = new IdentityBean();
        bean.setHealthAccount("HA100");
        bean.setUserName("张三");
        PreferenceHelper.save(app, bean);
        // The id and name come back through AccountUtils rather than PreferenceHelper, so both
        // must read the same stored bean.
        assertEquals("HA100", AccountUtils.getAccountId(app));
        assertEquals("张三", AccountUtils.getAccountName(app));

        PreferenceHelper.clean(app);
        // After clean, load falls back to the same default account as before the save.
        assertEquals(NO_ACCOUNT, PreferenceHelper.load(app, IdentityBean.class).getHealthAccount());
    }

    @Test
    public void settingsAreOneStoreUnderEveryName() {
        Application app = RuntimeEnvironment.getApplication();
        // An unset string key reads as "" and an unset boolean key reads as false.
        assertEquals("", GlobalUtil.sharedPreferencesRead(app, "login_val"));
        assertFalse(GlobalUtil.sharedPreferencesReadBooleanVlaue(app, "refresh"));

        Global.sharedPreferencesSaveOrUpdate(app, "login_val", "1");
        GlobalUtil.sharedPreferencesSaveOrUpdateBooleanVlaue(app, "refresh", true);
        // The value is written through Global and read through the GlobalUtil of the utils
        // package, named in full here, so both names must reach one store.
        assertEquals("1", com.garneno.hol.android.jkda.utils.GlobalUtil.sharedPreferencesRead(app, "login_val"));
        assertTrue(Global.sharedPreferencesReadBooleanVlaue(app, "refresh"));

        Global.sharedPreferencesClean(app);
        // clean through Global also empties what GlobalUtil reads.
        assertEquals("", GlobalUtil.sharedPreferencesRead(app, "login_val"));
    }
}
