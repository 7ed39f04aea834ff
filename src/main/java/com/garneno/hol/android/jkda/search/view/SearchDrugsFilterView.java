/*
 * A BaseView that receives the forbidden-people data used to filter drug search results.
 */
package com.garneno.hol.android.jkda.search.view;

import com.garneno.hol.android.jkda.common.bean.ForbiddenPeopleBean;
import com.garneno.hol.android.jkda.search.view.base.BaseView;

public interface SearchDrugsFilterView extends BaseView{

    void bindForbiddenPeople(ForbiddenPeopleBean bean);

}
