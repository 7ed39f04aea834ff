package com.garneno.hol.android.jkda.common.utils;

import android.content.Context;
import android.content.Intent;

/**
 * The unread-count badge on the launcher icon. Launchers that show badges listen for the
 * BADGE_COUNT_UPDATE broadcast; resetting sends a count of 0 for the app's launcher activity.
 */
public class BadgeUtil {

    public static final String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";

    public static void resetBadgeCount(Context context) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Intent intent = new Intent(ACTION_BADGE_COUNT_UPDATE);
        intent.putExtra("badge_count", 0);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        if (launch != null && launch.getComponent() != null) {
            intent.putExtra("badge_count_class_name", launch.getComponent().getClassName());
        }
        context.sendBroadcast(intent);
    }
}
