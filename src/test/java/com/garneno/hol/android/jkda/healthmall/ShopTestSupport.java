package com.garneno.hol.android.jkda.healthmall;

import android.app.Application;

import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.search.AreaTestSupport;

/**
 * The shop, examination and registration screens need the app's services and a logged-in user
 * whose identity carries a telephone (registration keeps patients and cards per phone number).
 */
public final class ShopTestSupport {

    private ShopTestSupport() {
    }

    public static void startLoggedIn(Application app, String healthAccount, String telephone) {
        AreaTestSupport.login(app, healthAccount);
        IdentityBean identity = PreferenceHelper.load(app, IdentityBean.class);
        identity.setHealthAccount(healthAccount);
        identity.setTelephone(telephone);
        identity.setUserName("用户" + healthAccount);
        PreferenceHelper.save(app, identity);
        GlobalUtil.sharedPreferencesSaveOrUpdate(app, "telephone", telephone);
    }
}
