/*
 * Callbacks for a drug search page on BaseView: it binds the result entity, repeats the search and
 * handles a favorite per entry.
 */
package com.garneno.hol.android.jkda.search.view;

import com.garneno.hol.android.jkda.common.bean.SearchDrugsListEntity;
import com.garneno.hol.android.jkda.search.view.base.BaseView;

public interface SearchDrugsView extends BaseView{

    void bindDrugsList(SearchDrugsListEntity entity);

    void reSearch();

    void favorites(SearchDrugsListEntity.ListEntity bean);
}
