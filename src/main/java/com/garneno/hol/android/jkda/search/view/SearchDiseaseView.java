/*
 * Callbacks for a disease search page on BaseView: it binds sort filters and results, opens a sort
 * dialog, repeats the search and handles a favorite action per result entry.
 */
package com.garneno.hol.android.jkda.search.view;

import com.garneno.hol.android.jkda.common.bean.SearchDiseaseListEntity;
import com.garneno.hol.android.jkda.search.bean.SortBean;
import com.garneno.hol.android.jkda.search.view.base.BaseView;

import java.util.List;

public interface SearchDiseaseView extends BaseView{

    void bindFilter(List<SortBean> sortBean);

    void bindDiseaseList(List<SearchDiseaseListEntity.ListEntity> diseases);

    void showSortDialog();

    void reSearch();

    void favorites(SearchDiseaseListEntity.ListEntity entity);

}
