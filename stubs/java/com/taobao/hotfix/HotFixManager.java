// Stand-in for Taobao HotFix (patches come from the maker's cloud): takes the settings and loads no patch.
package com.taobao.hotfix;

import android.content.Context;

/**
 * Every setter here ignores its argument and initialize does nothing, unlike the SDK, which uses
 * these settings to load patches.
 */
public class HotFixManager {

    private static final HotFixManager INSTANCE = new HotFixManager();

    public static HotFixManager getInstance() {
        return INSTANCE;
    }

    public HotFixManager setContext(Context context) {
        return this;
    }

    public HotFixManager setAppVersion(String appVersion) {
        return this;
    }

    public HotFixManager setAppId(String appId) {
        return this;
    }

    public HotFixManager setAesKey(String aesKey) {
        return this;
    }

    public HotFixManager setSupportHotpatch(boolean support) {
        return this;
    }

    public HotFixManager setEnableDebug(boolean debug) {
        return this;
    }

    public HotFixManager setPatchLoadStatusStub(PatchLoadStatusListener listener) {
        return this;
    }

    public void initialize() {
    }
}
