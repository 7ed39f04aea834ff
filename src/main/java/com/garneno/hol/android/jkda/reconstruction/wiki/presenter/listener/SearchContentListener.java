package com.garneno.hol.android.jkda.reconstruction.wiki.presenter.listener;

import com.garneno.hol.android.jkda.data.bean.search.HotTagResult;
import com.garneno.hol.android.jkda.reconstruction.function.listener.HandleTagsListener;

/***************************************************
 * Description:  处理关键词的标签
 ***************************************************/

public interface SearchContentListener extends HandleTagsListener<HotTagResult, String> {
}
