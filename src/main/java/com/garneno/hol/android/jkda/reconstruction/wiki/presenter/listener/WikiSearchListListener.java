package com.garneno.hol.android.jkda.reconstruction.wiki.presenter.listener;

import com.garneno.hol.android.jkda.data.bean.search.WikiSearchItem;
import com.garneno.hol.android.jkda.reconstruction.function.listener.OpenDetailListener;
import com.garneno.hol.android.jkda.reconstruction.wiki.bean.SearchItemOpenType;

/*******************************************************************************
 * Description:  搜索列表的逻辑
 *******************************************************************************/

public interface WikiSearchListListener extends WikiSearchActivityListener, OpenDetailListener<WikiSearchItem, SearchItemOpenType> {
}
