/*
 * Checks that the report fragments build their page URLs from the srId in the application's
 * UserInfo, and that BaseInfoFragment maps the sex codes to names. The fragments are only
 * constructed, never attached. The user info is set on the application before getPageUrl is
 * called.
 */
package com.garneno.hol.android.jkda.ui.report.fragment;

import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.hol.android.jkda.JztApplication;
import com.garneno.hol.android.jkda.common.bean.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The report's H5 pages are addressed by the report id and show nothing without one; the base-info
 * page names the sex codes.
 */
@RunWith(StubServerRule.Runner.class)
public class ReportPagesTest {

    @Test
    public void pagesAreAddressedByTheReportId() {
        JztApplication.getInstance().setUserInfo(null);
        // With no user info there is no report id, so the URL is null.
        assertNull(new DietFragment().getPageUrl());
        UserInfo info = new UserInfo();
        info.setSrId("77");
        JztApplication.getInstance().setUserInfo(info);
        assertTrue(new DietFragment().getPageUrl().endsWith("html/jkbg/report/77/food.html"));
        assertTrue(new SportsFragment().getPageUrl().endsWith("/77/sports/1.html"));
        assertTrue(new DrugsFragment().getPageUrl().endsWith("/77/drugs.html"));
        assertEquals("男", BaseInfoFragment.sexName("1"));
        assertEquals("女", BaseInfoFragment.sexName("2"));
        // A null code gives an empty string, not null.
        assertEquals("", BaseInfoFragment.sexName(null));
    }
}
