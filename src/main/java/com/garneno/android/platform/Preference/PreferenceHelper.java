package com.garneno.android.platform.Preference;

import android.content.Context;

/**
 * Loads the object kept in the preferences: common.utils.PreferenceHelper.
 */
public class PreferenceHelper {

    public static <T extends IdentityPreference> T load(Context context, Class<T> cls) {
        return com.garneno.hol.android.jkda.common.utils.PreferenceHelper.load(context, cls);
    }
}
