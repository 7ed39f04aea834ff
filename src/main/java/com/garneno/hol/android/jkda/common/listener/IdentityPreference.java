package com.garneno.hol.android.jkda.common.listener;

import android.content.SharedPreferences;

/**
 * An object that PreferenceHelper keeps in the preferences: it writes its fields with
 * serialization and reads them back with unSerialization.
 */
public interface IdentityPreference {

    void serialization(SharedPreferences.Editor editor);

    void unSerialization(SharedPreferences sharedPreferences);

    String getPrincipal();

    void setPrincipal(String principal);
}
