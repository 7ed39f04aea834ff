package com.crashlytics.android;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for the Crashlytics kit (crash reports go to the maker's cloud, which cannot be reached
 * here). Only the members the app calls.
 */
public class Crashlytics extends Kit {
    public final CrashlyticsCore core = new CrashlyticsCore();
}
