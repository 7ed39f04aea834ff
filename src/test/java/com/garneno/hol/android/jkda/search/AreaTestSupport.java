package com.garneno.hol.android.jkda.search;

import android.app.Application;

import com.garneno.hol.android.jkda.AppTestSupport;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.stubserver.LoginHandlers;

/**
 * For the tests that need a logged-in user: the stand-in's account of a health account number,
 * logged in as the program logs in.
 */
public final class AreaTestSupport {

    private AreaTestSupport() {
    }

    /** Logs in as the account of this health account number (a new account with a profile if there is none). */
    public static void login(Application app, String healthAccount) {
        LoginHandlers.Account a = LoginHandlers.byHealthAccount(StubServerRule.server(), healthAccount);
        if (a == null) {
            a = AppTestSupport.account("abc123");
            a.healthAccount = Long.parseLong(healthAccount);
        }
        AppTestSupport.loggedInAs(a);
    }
}
