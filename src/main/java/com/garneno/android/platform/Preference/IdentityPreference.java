package com.garneno.android.platform.Preference;

/**
 * An object the platform PreferenceHelper keeps in the preferences: the common IdentityPreference.
 */
public interface IdentityPreference extends com.garneno.hol.android.jkda.common.listener.IdentityPreference {
}
