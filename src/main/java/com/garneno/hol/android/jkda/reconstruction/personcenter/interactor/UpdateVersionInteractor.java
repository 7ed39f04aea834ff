/*
 * One-method contract; MessageListInteractorImpl delegates its updateVersion call through it.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.interactor;

public interface UpdateVersionInteractor {
    /**
     * 从服务器获取版本更新信息
     */

    void updateVersion();
}
