package com.garneno.hol.android.jkda.jpush;

import android.content.Context;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

/**
 * Binds this device's push alias to the logged-in health account ("" unbinds it at logout) and
 * always reports back, so the callers can close their progress dialogs.
 */
public class JPushUtil {

    public static void setAlias(Context context, String alias, final AliasCallback callback) {
        JPushInterface.setAlias(context, alias, new TagAliasCallback() {
            @Override
            public void gotResult(int code, String alias, Set<String> tags) {
                if (code == 0) {
                    callback.success();
                } else {
                    callback.fail();
                }
            }
        });
    }
}
