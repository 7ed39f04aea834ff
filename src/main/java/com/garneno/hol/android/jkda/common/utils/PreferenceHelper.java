package com.garneno.hol.android.jkda.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.garneno.hol.android.jkda.JztApplication;
import com.garneno.hol.android.jkda.common.listener.IdentityPreference;

/**
 * Keeps the logged-in user's identity (IdentityBean, and the EditIdentityBean of the member being
 * edited) in the app's settings store (GlobalUtil's file), where the screens read healthAccount,
 * telephone, userName... Each bean names its own keys.
 */
public class PreferenceHelper {

    private static final String SP_NAME = GlobalUtil.SP_NAME;

    private PreferenceHelper() {
    }

    /**
     * Many callers hand in BaseActivity.currentContext, which is null until a BaseActivity has been
     * created (outside entries, background work): the application's store is the same file.
     */
    private static SharedPreferences sp(Context context) {
        if (context == null) {
            context = JztApplication.getInstance();
        }
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A new bean filled from the stored values; never null (fields are "" when nothing was saved).
     */
    public static <T extends IdentityPreference> T load(Context context, Class<T> cls) {
        T bean;
        try {
            bean = cls.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot create " + cls.getName(), e);
        }
        bean.unSerialization(sp(context));
        return bean;
    }

    public static void save(Context context, IdentityPreference bean) {
        SharedPreferences.Editor editor = sp(context).edit();
        bean.serialization(editor);
        editor.commit();
    }

    /**
     * Forgets every stored value of the settings store, the identity with it (logout).
     */
    public static void clean(Context context) {
        sp(context).edit().clear().commit();
    }
}
