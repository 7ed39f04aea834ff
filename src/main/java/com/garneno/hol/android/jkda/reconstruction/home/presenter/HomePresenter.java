/*
 * Interface extending Presenter with eight no-argument void methods; nothing declared here fixes
 * how implementations fulfil them or in what order they are called.
 */
package com.garneno.hol.android.jkda.reconstruction.home.presenter;

import com.garneno.hol.android.jkda.search.presenter.Presenter;

public interface HomePresenter extends Presenter {

    void initHot();
    void initMsg();
    void initBanner();
    void initRightUnReadMsg();
    void registerReceiver();
    void unRegisterReceiver();
    void initHotArticles();
    void getHomeDrugMall();
}
