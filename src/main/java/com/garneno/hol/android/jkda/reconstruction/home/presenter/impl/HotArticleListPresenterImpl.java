/*
 * Fetches one page of hot articles through HotArticlesMoreAsyncTask and turns the outcome into
 * calls on HotArticleListView: the first data element goes to hotArticles, and anything else goes
 * to showError with a message and a flag. The task is built on the first request and reused, so
 * later requests only update its type, page and pageSize before run is called again. Flag 2 marks
 * a successful but empty result, and flag 0 marks every failure.
 */
package com.garneno.hol.android.jkda.reconstruction.home.presenter.impl;

import android.content.Context;

import com.android.volley.TimeoutError;
import com.android.volley.task.HotArticlesMoreAsyncTask;
import com.android.volley.task.base.HttpCallback;
import com.garneno.hol.android.jkda.common.bean.HotArticlesMoreResultBean;
import com.garneno.hol.android.jkda.reconstruction.home.presenter.HotArticleListPresenter;
import com.garneno.hol.android.jkda.reconstruction.home.view.HotArticleListView;

public class HotArticleListPresenterImpl implements HotArticleListPresenter {

    private Context context;
    private HotArticlesMoreAsyncTask hotArticlesAsyncTask;
    private HotArticleListView hotArticleListView;

    public HotArticleListPresenterImpl(Context context,HotArticleListView hotArticleListView) {
        this.context = context;
        this.hotArticleListView = hotArticleListView;
    }

    @Override
    public void getHotList(int page, int pageSize) {
        try {
            if (null == hotArticlesAsyncTask) {
                // The task is created lazily, and its callback captures hotArticleListView, so the
                // view given to the constructor receives every later result.
                hotArticlesAsyncTask = new HotArticlesMoreAsyncTask(context, new HttpCallback<HotArticlesMoreResultBean>() {
                    @Override
                    public void success(HotArticlesMoreResultBean homeBannerDetailResultBean) {
                        if (homeBannerDetailResultBean != null && homeBannerDetailResultBean.getSuccess().equals("true")) {
                            if (homeBannerDetailResultBean.getData() != null && homeBannerDetailResultBean.getData().size() > 0 ) {
                                // Only the first element of the data list is forwarded; a list of
                                // three items yields one hotArticles call with item 0.
                                hotArticleListView.hotArticles(homeBannerDetailResultBean.getData().get(0));
                            } else {
                                hotArticleListView.showError("暂无数据",2);
                            }
                        } else {
                            // Falls back to a generic message only when no result bean came back
                            // at all.
                            hotArticleListView.showError(homeBannerDetailResultBean != null ? homeBannerDetailResultBean.getMessage() :"请求失败",0);
                        }
                    }

                    @Override
                    public void fail(Exception e) {
                        // Timeouts get their own message; every other exception gets the generic
                        // server message.
                        if (e instanceof TimeoutError) {
                            hotArticleListView.showError("网络异常，连接超时！",0);
                        } else {
                            hotArticleListView.showError("服务器异常，请求失败！",0);
                        }
                    }
                }, HotArticlesMoreResultBean.class);

            }
            // These values are set on every call before run, so each run uses this call's page and
            // pageSize even though the task object is shared.
            hotArticlesAsyncTask.dialogProcessor = null;
            hotArticlesAsyncTask.setType(1);
            hotArticlesAsyncTask.setPage(page);
            hotArticlesAsyncTask.setPageSize(pageSize);
            hotArticlesAsyncTask.run();

        } catch (Exception e) {
            // Any exception thrown while building or starting the task ends as a flag-0 error
            // instead of reaching the caller.
            hotArticleListView.showError("请求失败",0);
        }
    }
}
