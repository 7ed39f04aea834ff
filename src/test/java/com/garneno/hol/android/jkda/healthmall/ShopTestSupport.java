package com.garneno.hol.android.jkda.healthmall;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garneno.hol.android.jkda.AppTestSupport;

import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.search.AreaTestSupport;

/**
 * The shop, examination and registration screens need the app's services and a logged-in user
 * whose identity carries a telephone (registration keeps patients and cards per phone number);
 * their controls are tapped at the word they show.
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

    /**
     * Taps the word shown under root as a finger does: the touch goes to the first clickable view
     * under it, the word itself, a row holding it, or the picture it lies on in a FrameLayout.
     */
    public static void tap(View root, String word) {
        View at = AppTestSupport.findText(root, word);
        if (at == null) {
            throw new AssertionError("no view shows " + word);
        }
        for (View v = at; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.isClickable() && v.isEnabled()) {
                v.performClick();
                return;
            }
            if (v.getParent() instanceof FrameLayout) {
                ViewGroup frame = (ViewGroup) v.getParent();
                for (int i = frame.indexOfChild(v) - 1; i >= 0; i--) {
                    if (frame.getChildAt(i).isClickable()) {
                        frame.getChildAt(i).performClick();
                        return;
                    }
                }
            }
        }
        throw new AssertionError(word + " is not on anything that can be tapped");
    }
}
