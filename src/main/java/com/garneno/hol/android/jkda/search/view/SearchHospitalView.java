/*
 * Callbacks for a hospital search page on BaseView: it binds result entries and handles a favorite
 * action per entry.
 */
package com.garneno.hol.android.jkda.search.view;

import com.garneno.hol.android.jkda.common.bean.SearchHospitalListEntity;
import com.garneno.hol.android.jkda.search.view.base.BaseView;

import java.util.List;

public interface SearchHospitalView extends BaseView{

    void bindData(List<SearchHospitalListEntity.ListEntity> entities);

    void favorites(SearchHospitalListEntity.ListEntity entity);

}
