package com.garneno.hol.android.jkda.healthmall;

import android.app.Application;

import com.garneno.hol.android.jkda.AppTestSupport;
import com.garneno.hol.android.jkda.common.utils.MD5;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.stubserver.LoginHandlers;

/**
 * The shop, examination and registration screens need the app's services and a logged-in user
 * whose identity carries a telephone (registration keeps patients and cards per phone number).
 */
public final class ShopTestSupport {

    private ShopTestSupport() {
    }

    /** Logs in, as the program logs in, as the stand-in's account of this phone and health account number. */
    public static void startLoggedIn(Application app, String healthAccount, String telephone) {
        LoginHandlers.Account a = LoginHandlers.addAccount(StubServerRule.server(), telephone, MD5.MD5("abc123"));
        a.healthAccount = Long.parseLong(healthAccount);
        a.userName = "用户" + healthAccount;
        AppTestSupport.loggedInAs(a);
    }
}
