/*
 * Callback interface with one method that takes a search key string.
 */
package com.garneno.hol.android.jkda.reconstruction.wiki.presenter.listener;

/*******************************************************************************
 * Description: 搜索关键字
 *******************************************************************************/
public interface SearchKeyListener {

    void searchKey(String searchKey);
}
