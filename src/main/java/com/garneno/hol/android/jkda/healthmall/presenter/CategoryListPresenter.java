/*
 * Declares category operations: a fetch that returns nothing directly, and a step that turns a
 * category list into a processed list.
 */
package com.garneno.hol.android.jkda.healthmall.presenter;

import com.garneno.hol.android.jkda.common.bean.CategoryBean;

import java.util.List;

public interface CategoryListPresenter {
    /**
     * 获取商品分类列表
     */
    void getCategoryList();

    /**
     * 处理分类数据
     * @return  返回处理后的数据
     */
    List<CategoryBean> changeCategoryList(List<CategoryBean> list);
}
