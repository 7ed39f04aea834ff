/*
 * Callbacks that deliver a category list, or a failure code with an error text.
 */
package com.garneno.hol.android.jkda.healthmall.listener;

import com.garneno.hol.android.jkda.common.bean.CategoryBean;

import java.util.List;

public interface CategoryListCallBackListener {
    void getCategoryListSuccess(List<CategoryBean> list);
    void fail(int code, String error);
}
