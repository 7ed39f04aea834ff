/*
 * Moves cases to another member by POSTing a set of ids together with two accounts to the
 * MEDICAL_MOVE address. Each of the three values has its own setter, and all must be called before
 * run(). run() fills the inherited params and then delegates to the base class run().
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

/**
 * 移动案件
 */
public class MoveMedicalCaseTask extends AsyncTask {

    private String healthAccount;
    /**
     * Passed through as a single string with no parsing or splitting; how several ids are packed
     * into it is left to the caller.
     */
    private String srIds;
    /**
     * Travels alongside healthAccount as a separate key, so the two accounts must not be swapped.
     */
    private String memberHealthAccount;

    public String getHealthAccount() {
        return healthAccount;
    }

    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }

    public String getSrIds() {
        return srIds;
    }

    public String getMemberHealthAccount() {
        return memberHealthAccount;
    }

    public MoveMedicalCaseTask(Context context, HttpCallback httpCallback, Class c) {
        super(context, httpCallback, c);
    }

    public void setSrIds(String srIds) {
        this.srIds = srIds;
    }

    public void setMemberHealthAccount(String memberHealthAccount) {
        this.memberHealthAccount = memberHealthAccount;
    }

    /**
     * Puts srIds, healthAccount and memberHealthAccount, then calls super.run() last; any field
     * never set is put as null.
     */
    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.POST;
        url = URLs.MEDICAL_MOVE;
        params.put("srIds", srIds);
        params.put("healthAccount", healthAccount);
        params.put("memberHealthAccount", memberHealthAccount);
        super.run();
    }
}
