// Stand-in for Taobao HotFix's patch status callback (the stand-in manager never calls it).
package com.taobao.hotfix;

public interface PatchLoadStatusListener {
    void onload(int mode, int code, String info, int handlePatchVersion);
}
