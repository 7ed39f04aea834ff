/*
 * Callbacks for a doctor search page on BaseView: it binds sort filters and result entries, opens
 * a sort dialog and handles a favorite action per entry.
 */
package com.garneno.hol.android.jkda.search.view;

import com.garneno.hol.android.jkda.common.bean.SearchDoctorListEntity;
import com.garneno.hol.android.jkda.search.bean.SortBean;
import com.garneno.hol.android.jkda.search.view.base.BaseView;

import java.util.List;

public interface SearchDoctorView extends BaseView{

    void bindFilter(List<SortBean> sortBean);

    void bindData(List<SearchDoctorListEntity.ListEntity> entities);

    void showSortDialog();

    void favorites(SearchDoctorListEntity.ListEntity entity);

}
