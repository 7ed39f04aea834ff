/*
 * Loads a page of the doctor list by POST to URLs.GET_WYS_DOCTOR_LIST, built from filter fields
 * the caller sets before run. run rebuilds params from scratch each time. It always sends seqType,
 * curPage, drType and the search text, adds hospitalName only when it is not empty, and chooses
 * between sectionsName and rank by drType.
 */
package com.android.volley.task;

import android.app.Activity;
import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.WYSDoctorInfoResultBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.StringUtils;

import org.json.JSONException;

public class WYSDoctorListTask extends AsyncTask<WYSDoctorInfoResultBean>{
    //医生类型
    private String drType;
    //科室名称
    private String sectionsName;
    //职称
    private String rank;
    /**
     * Page number kept as a string and sent as the curPage param unchanged.
     */
    private String curPage;
    //医生姓名检索
    private String searchStr;

    private String hospitalName;

    private String seqType;

    public WYSDoctorListTask(Activity context, HttpCallback<WYSDoctorInfoResultBean> callback,
                         Class doctorSectionBeanClass) {
        super(context, callback, new JztDialogProcessor(context), doctorSectionBeanClass);
    }

    public WYSDoctorListTask(Context context, HttpCallback<WYSDoctorInfoResultBean> callback, Class resultClass) {
        super(context, callback, new JztDialogProcessor(context), resultClass);
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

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

    @Override
    public void run() throws DatabaseException, JSONException {
        super.method = JztHttpMethod.POST;
        super.url = URLs.GET_WYS_DOCTOR_LIST;
        // Clearing first means a rerun with a new drType cannot leave behind sectionsName or rank
        // from the last call, or a hospitalName that is now empty.
        params.clear();
        params.put("seqType", seqType);
        params.put("curPage", curPage);
        params.put("drType", drType);
        // The key is sent as SearchStr with a capital S, unlike the field name.
        params.put("SearchStr",searchStr);
        if(!StringUtils.isEmpty(hospitalName))
            params.put("hospitalName", hospitalName);
        // drType "0" sends both sectionsName and rank, and "1" sends only sectionsName. Any other
        // value, null included, sends only rank; for example drType "2" with rank set gives rank
        // but no sectionsName.
        if("0".equals(drType)){
            params.put("sectionsName",sectionsName);
            params.put("rank",rank);
        }else if("1".equals(drType)){
            params.put("sectionsName",sectionsName);
        }else{
            params.put("rank",rank);
        }
        super.run();
    }

}
