/*
 * Lets collection code ask its host for the account id as a String.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.listener;

public interface ICollectionListener {
    /**
     * 获取用户id
     *
     * @return
     */
    String getAccountId();
}
