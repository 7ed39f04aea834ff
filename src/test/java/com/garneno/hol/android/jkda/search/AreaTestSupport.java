package com.garneno.hol.android.jkda.search;

import android.app.Application;

import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;

/**
 * For the tests that need a logged-in user: the stored identity, as the login screen leaves it.
 */
public final class AreaTestSupport {

    private AreaTestSupport() {
    }

    /** Stores the identity of a logged-in user, as the login screen does. */
    public static void login(Application app, String healthAccount) {
        GlobalUtil.sharedPreferencesSaveOrUpdate(app, "login_val", "1");
        GlobalUtil.sharedPreferencesSaveOrUpdate(app, "healthAccount", healthAccount);
        IdentityBean identity = new IdentityBean();
        identity.setHealthAccount(healthAccount);
        PreferenceHelper.save(app, identity);
    }
}
