package com.garneno.hol.android.jkda.reconstruction.home.interactor;

import com.android.volley.task.base.HttpCallback;
import com.garneno.hol.android.jkda.common.bean.BaseResult;
import com.garneno.hol.android.jkda.common.bean.DayHotArtBean;
import com.garneno.hol.android.jkda.common.bean.HomeHotBean;

/**
 * Server calls of the home page that go through the Volley tasks.
 */
public interface HomeInteractor {

    /** Hot doctors. */
    void getHomeHotBean(HttpCallback<HomeHotBean> callback);

    /** Health reminder count of the logged-in user. */
    void getMsg(HttpCallback<BaseResult> callback);

    /** Unread messages; the answer goes straight to the view's title-bar badge. */
    void getUnReadMsg();

    /** Today's hot articles. */
    void getHotArticles(HttpCallback<DayHotArtBean> callback);
}
