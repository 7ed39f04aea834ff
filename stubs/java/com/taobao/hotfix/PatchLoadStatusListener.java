package com.taobao.hotfix;

/**
 * Stand-in for Taobao HotFix's patch listener (no hot-fix cloud here).
 */
public interface PatchLoadStatusListener {
    void onload(int mode, int code, String info, int handlePatchVersion);
}
