package com.garneno.hol.android.jkda.reconstruction.main.listener;

/**
 * Implemented by MainFragmentActivity, which maps out-of-range indexes to the home tab.
 */
public interface setMainTabHost {
    /**
     * 根据下标来设置Tab
     * @param index  Tab
     */
    void setIndex(int index);
}
