// Stand-in for Getui push (needs the maker's push cloud): no push service runs, so there is no client ID and no receipt is sent.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** No receipt can be sent without the push cloud. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return false;
    }

    public void stopService(Context context) {
    }

    /** No client is registered, so the ID is empty. */
    public String getClientid(Context context) {
        return "";
    }
}
