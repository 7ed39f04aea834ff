/*
 * Sends the doctor list or search request. Callers set page, type, search text, section and rank
 * through the setters. run() then clears the shared params, refills them and calls AsyncTask.run()
 * with a POST to the list URL. drType decides which of sectionsName and rank are actually sent, so
 * both setters can be called and run() picks the subset. The two constructors differ only in
 * taking an Activity or a plain Context, each wrapped in a JztDialogProcessor.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.task;

import android.app.Activity;
import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.JztDialogProcessor;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.bean.WYSDoctorInfoResultBean;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

/**
 * @Description:名医堂接口
 */
public class WYSDoctorListTask extends AsyncTask<WYSDoctorInfoResultBean>{

    /**
     *  name医生分类:
     * 1.医院职位：主任医生
     * 2.用户输入：内科、心血管内科
     */
    private String drType;
    /**
     * rank  医院职位：主任医生：rank=0
     * sectionsName  用户输入：内科、心血管内科：rank=1
     */
    private String rank;
    /**
     * 关键字
     */
    private String searchStr;
    private String curPage;
    /**
     * 请求类型
     * searchStr  为空 特色服务  不为空搜索
     */
    private String seqType;
    private String sectionsName;

    public String getDrType() {
        return drType;
    }

    public void setDrType(String drType) {
        this.drType = drType;
    }

    public String getSectionsName() {
        return sectionsName;
    }

    public void setSectionsName(String sectionsName) {
        this.sectionsName = sectionsName;
    }


    public String getSeqType() {
        return seqType;
    }

    public void setSeqType(String seqType) {
        this.seqType = seqType;
    }

    public String getCurPage() {
        return curPage;
    }

    public String getSearchStr() {
        return searchStr;
    }

    public void setSearchStr(String searchStr) {
        this.searchStr = searchStr;
    }

    public void setCurPage(String curPage) {
        this.curPage = curPage;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public WYSDoctorListTask(Activity activity, HttpCallback<WYSDoctorInfoResultBean> callback, Class doctorSectionBeanClass) {
        super(activity, callback, new JztDialogProcessor(activity), doctorSectionBeanClass);
    }

    public WYSDoctorListTask(Context ctx, HttpCallback<WYSDoctorInfoResultBean> callback, Class doctorSectionBeanClass) {
        super(ctx, callback, new JztDialogProcessor(ctx), doctorSectionBeanClass);
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        this.method = JztHttpMethod.POST;
        this.url = URLs.GET_WYS_DOCTOR_LIST;
        // Clearing first stops keys from an earlier run being resent. For example, rank from a run
        // with drType "0" would otherwise remain after switching to drType "1".
        this.params.clear();
        this.params.put("seqType",seqType);
        this.params.put("curPage", curPage);
        this.params.put("drType", drType);
        // The search text goes out under the key "SearchStr", with a capital S, unlike the field
        // name.
        this.params.put("SearchStr", searchStr);

        // Worked cases: drType "0" sends sectionsName and rank; "1" sends only sectionsName. Any
        // other value, including null, sends only rank. equals is called on the literal, so a null
        // drType falls to the last branch without throwing.
        if("0".equals(drType)){
            this.params.put("sectionsName", sectionsName);
            this.params.put("rank",rank);
        }else if("1".equals(drType)){
            this.params.put("sectionsName", sectionsName);
        }else{
            this.params.put("rank",rank);
        }
        super.run();
    }
}
