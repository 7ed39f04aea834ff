package com.garneno.hol.android.jkda.healthmall.view;

import com.garneno.hol.android.jkda.common.bean.CategoryBean;

import java.util.List;

/**
 * Contract for the category screen: search, binding the list, showing errors.
 */
public interface CategoryListView {
    /**
     * 搜索
     * @param keyCode
     * @param mealcode
     */
    void search(String keyCode,String mealcode);
    /**
     * 绑定数据
     * @param datas
     */
    void bindDatas(List<CategoryBean> datas);
    /**
     * 错误显示
     * @param errorCode
     * @param message
     */
    void showError(int errorCode,String message);
}
