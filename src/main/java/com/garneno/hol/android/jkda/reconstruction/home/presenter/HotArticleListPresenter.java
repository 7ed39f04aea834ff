package com.garneno.hol.android.jkda.reconstruction.home.presenter;

/**
 * Loads one page of hot articles, numbered by page and sized by pageSize.
 */
public interface HotArticleListPresenter {

    /**
     * 获取首页热门文章
     * @param page
     * @param pageSize
     */
    void getHotList(int page,int pageSize);

}
