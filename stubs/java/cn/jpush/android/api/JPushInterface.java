// Stand-in for JPush (push needs the maker's cloud): push is not started, no registration ID is given.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

    /** The broadcasts and extras with which a push reaches the app's receiver. */
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    /** No device is registered with a push cloud here, so the ID is empty. */
    public static String getRegistrationID(Context context) {
        return "";
    }

    /** Keeps the alias on this device; with no push cloud to tell, it always succeeds (code 0). */
    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        callback.gotResult(0, alias, (Set<String>) null);
    }
}
