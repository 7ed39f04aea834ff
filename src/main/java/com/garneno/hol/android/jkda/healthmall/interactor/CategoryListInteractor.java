/*
 * Declares the category contract: one call fetches the flat category list, and another rebuilds a
 * given flat list into a nested hierarchy.
 */
package com.garneno.hol.android.jkda.healthmall.interactor;

import com.garneno.hol.android.jkda.common.bean.CategoryBean;

import java.util.List;

public interface CategoryListInteractor {

        /**
         * 获取商品可分类信息列表
         */
        void getCategoryList();

        /**
         * 查询分类改变分类层级结构
         */
        List<CategoryBean> changeCategoryList(List<CategoryBean> list);
}
