/*
 * Declares one paged mall search by keyword and category id.
 */
package com.garneno.hol.android.jkda.healthmall.interactor;

public interface MallSearchListInteractor {
    void mallSearch(String keyword, String categoryId, final int pageNo, final int pageSize);
}
