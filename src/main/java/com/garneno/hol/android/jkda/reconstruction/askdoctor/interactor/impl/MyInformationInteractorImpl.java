/*
 * Fetches a user's information list page by page from the server and keeps a JSON copy of a list
 * result in shared preferences under the key MyInformationList. getList runs a lazily built,
 * reused MyInformationTask and forwards replies to the MyInformationListener. It stores nothing
 * itself, so a caller has to pass the result to saveList before getListByType can see it.
 * cleanList blanks the stored copy, after which getListByType parses nothing and works from a
 * freshly constructed MyInformationResultBean.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.interactor.impl;

import android.app.Activity;
import android.content.Context;

import com.android.volley.TimeoutError;
import com.android.volley.task.MyInformationTask;
import com.android.volley.task.base.HttpCallback;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garneno.hol.android.jkda.common.bean.MyInformationResultBean;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.interactor.MyInformationInteractor;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.listener.MyInformationListener;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity.MyInformationActivity;

import java.util.ArrayList;
import java.util.List;

public class MyInformationInteractorImpl implements MyInformationInteractor {

    private Context context;
    private MyInformationTask myInformationTask;

    //专门负责将数据回调到Presenter
    private MyInformationListener listener;

    public MyInformationInteractorImpl(Context context, MyInformationListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void getList(int currentPage, int type) {
        try {
            // The task and its callback are created once. The context must be an Activity;
            // otherwise the cast throws, and the catch below reports the generic
            // connection-failure text.
            if (myInformationTask == null) {
                myInformationTask = new MyInformationTask((Activity) context, new HttpCallback<MyInformationResultBean>() {
                    @Override
                    public void success(MyInformationResultBean result) {
                        // Only a success value of 1 is forwarded. A failing reply shows the
                        // server's message when present, and the connection-failure text
                        // otherwise, including when the result is null.
                        if (result != null && result.getSuccess() == 1) {
                            listener.getListSuccess(result);
                        } else {
                            if (result != null && result.getMsg() != null) {
                                listener.fail(0, result.getMsg());
                            }else{
                                listener.fail(0, "当前网络连接失败");
                            }
                        }
                    }

                    @Override
                    public void fail(Exception e) {
                        // Both branches send the same text, so a timeout looks the same to the
                        // listener as any other error.
                        if (e instanceof TimeoutError) {
                            listener.fail(0, "当前网络连接失败");
                        } else {
                            listener.fail(0, "当前网络连接失败");
                        }
                    }
                }, MyInformationResultBean.class);

            }

            // The health account is reread from preferences on every call, so a changed stored
            // account is used on the next page request.
            myInformationTask.setHealthAccount(GlobalUtil.sharedPreferencesRead(context, "healthAccount"));
            myInformationTask.dialogProcessor = null;
            myInformationTask.setCurrentPage(currentPage);
            myInformationTask.setType(type);
            // Because the task object is shared, the cancel flag and dialog processor are reset
            // before each run so they do not carry over from a previous call.
            myInformationTask.setCancel(false);
            myInformationTask.run();
        } catch (Exception e) {
            listener.fail(0, "当前网络连接失败");
        }
    }

    public  void cleanList(){
        // The empty string makes getListByType skip parsing and fall back to a new bean.
        GlobalUtil.sharedPreferencesSaveOrUpdate(context, "MyInformationList", "");
    }

    @Override
    public void saveList(MyInformationResultBean resultBean) {
        // Pretty printing and disabled HTML escaping mean characters such as < and = are stored
        // literally. getListByType parses this text back.
        Gson gs = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
        String json = gs.toJson(resultBean);
        GlobalUtil.sharedPreferencesSaveOrUpdate(context, "MyInformationList", json);
    }

    @Override
    public List<MyInformationResultBean.MyInformationBean> getListByType(Context context, int type) {
        MyInformationResultBean result = new MyInformationResultBean();
        String json = GlobalUtil.sharedPreferencesRead(context, "MyInformationList");
        if(!StringUtils.isEmpty(json)){
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            result = gson.fromJson(json, MyInformationResultBean.class);
            // fromJson returns null for a JSON null literal, so this fallback keeps the later
            // getList calls from running on a null result.
            if(result==null){
                result = new  MyInformationResultBean();
            }
        }
        List<MyInformationResultBean.MyInformationBean> list;
        // The all-information type returns the deserialized list itself. Any other type copies
        // matching entries in stored order; for example, stored types 1, 2, 1 with type 1 yield
        // the first and third entries.
        if(type == MyInformationActivity.My_ALL_INFORMATION){
            //我的全部资讯
            list = result.getList() !=null?result.getList():new ArrayList<>();
        }else{
            //我的某一种资讯
            list = new ArrayList<>();
            if(result.getList() !=null){
                for(int i=0; i< result.getList().size(); i++){
                    if(result.getList().get(i).getType() == type){
                        list.add(result.getList().get(i));
                    }
                }
            }
        }

        return list;
    }
}
