/*
 * Fetches the mall's category list over the network and reshapes it into a three-level tree.
 * getCategoryList sends a uuid and token query, runs the request on an IO thread, delivers on the
 * main thread and ties the subscription to the activity lifecycle. Every outcome goes to the
 * listener given at construction. changeCategoryList is a separate in-memory step that the caller
 * applies to the flat list, nesting level-2 entries under their level-1 parents and level-3
 * entries under their level-2 parents.
 */
package com.garneno.hol.android.jkda.healthmall.interactor.impl;

import com.android.volley.task.CategoryListTask;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garneno.hol.android.jkda.common.bean.CategoryBean;
import com.garneno.hol.android.jkda.common.bean.CategoryMainBean;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.data.bean.ehaoyao.EHaoYaoOrderResult;
import com.garneno.hol.android.jkda.healthmall.interactor.CategoryListInteractor;
import com.garneno.hol.android.jkda.healthmall.listener.CategoryListCallBackListener;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

public class CategoryListInteractorImpl implements CategoryListInteractor {
    private CategoryListTask categoryListTask;
    /**
     * Held as RxAppCompatActivity because the request binds to this activity's lifecycle.
     */
    private RxAppCompatActivity context;
    private CategoryListCallBackListener listener;

    public CategoryListInteractorImpl(RxAppCompatActivity context, CategoryListCallBackListener listener) {
        this.context = context;
        this.listener = listener;
    }


    @Override
    public void getCategoryList() {

        String params = "uuid=" + GlobalUtil.getEhaoYaoUuid() + "&token=" + GlobalUtil.getEhaoYaoToken();
        // bindToLifecycle disposes the subscription at the lifecycle event that matches the one in
        // which it was subscribed, so a result arriving after the screen closes reaches no
        // listener.
        ApiService.eHaoYaoService.getEHaoYaoCategoryListService(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(context.bindToLifecycle()).subscribe(new Consumer<EHaoYaoOrderResult<CategoryMainBean>>() {
            @Override
            public void accept(@NonNull EHaoYaoOrderResult<CategoryMainBean> result) throws Exception {
                // Only response code 1 counts as success. Any other response fails with the
                // server's tip when one is present, otherwise with a generic message, and every
                // failure here uses code 0.
                if(result!=null && result.getResponse() != null && result.getResponse().getCode()==1){
                    listener.getCategoryListSuccess(result.getResponse().getList());
                }else if(result!=null && result.getResponse() != null && result.getResponse().getTip() != null){
                    listener.fail(0, result.getResponse().getTip());
                }else{
                    listener.fail(0, "服务器异常");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable e) throws Exception {
                // Timeouts get their own message so the user can tell a slow connection from a
                // server error.
                if(e instanceof SocketTimeoutException){
                    listener.fail(0, "网络异常，连接超时！");
                }else{
                    listener.fail(0, "服务器异常！");
                }
            }
        });
    }

    @Override
    public List<CategoryBean> changeCategoryList(List<CategoryBean> list) {
        // Three nested passes over the same list make the cost grow with the cube of its size. For
        // example, A (level 1, cid 1), B (level 2, parent 1, cid 5) and C (level 3, parent 5) give
        // [A], with A's second list [B] and B's third list [C]. The input entries are modified in
        // place, and output order follows input order.
        List<CategoryBean> firstList = new ArrayList<>();//一级目录
        for (int i = 0; i < list.size(); i++) {
            CategoryBean first = list.get(i);
            if (first.getLevel() == 1) {
                List<CategoryBean> seconList = new ArrayList<>();//二级目录
                for (int j = 0; j < list.size(); j++) {
                    CategoryBean second = list.get(j);
                    // A level-2 entry whose parent is not a level-1 entry in this list is never
                    // attached, so it is missing from the result.
                    if (second.getLevel() == 2 && second.getParentId() == first.getCid()) {
                        List<CategoryBean> thirdList = new ArrayList<>();//三级目录
                        for (int n = 0; n < list.size(); n++) {
                            CategoryBean third = list.get(n);
                            if (third.getLevel() == 3 && third.getParentId() == second.getCid()) {
                                thirdList.add(list.get(n));
                            }
                        }
                        // Every matched second-level entry gets a third list, which may be empty.
                        second.setThirdList(thirdList);
                        seconList.add(second);
                    }
                }
                // A first-level category with no second-level children is left out of the result
                // entirely.
                if (null != seconList && seconList.size() > 0) {
                    first.setSecondList(seconList);
                    firstList.add(first);
                }
            }
        }

        return firstList;
    }

    /**
     * Builds pretty-printed JSON with HTML escaping turned off, so characters such as < and = stay
     * literal; a new Gson is created on each call.
     */
    public static String toJsonString(Object object) {
        Gson gs = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
        return gs.toJson(object);
    }
}
