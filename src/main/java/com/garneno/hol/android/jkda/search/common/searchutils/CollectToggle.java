/*
 * Sends save, unsave and saved-state requests for an item, given its id and type, and hands the
 * server reply to the caller's HttpCallback. Save and unsave first read a stored login value. When
 * it is not "1" they open the login screen and send nothing; the state check skips that gate. Each
 * request is built, given the id and type, then run. Any exception is printed and swallowed, so
 * callers never see one thrown.
 */
package com.garneno.hol.android.jkda.search.common.searchutils;

import android.content.Context;
import android.content.Intent;

import com.android.volley.task.CollectAddTask;
import com.android.volley.task.CollectCheckTask;
import com.android.volley.task.base.HttpCallback;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.bean.IsCollectResult;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.reconstruction.user.LoginTabsActivity;
import com.garneno.hol.android.jkda.utils.Global;

import org.json.JSONException;

/**
 * 收藏接口
 */

public class CollectToggle {
    /**
     * 单个收藏
     *
     * @param optId
     * @param opttype
     */
    public void addCollection(Context mContext,int optId, int opttype, HttpCallback<HttpBackResult> listener) {
        //判断是否登录
        if (isLogin(mContext)) {
            // The reply is parsed as HttpBackResult and passed to listener; mContext serves both
            // the request and the login check above.
            CollectAddTask collectAddTask = new CollectAddTask(mContext,listener,HttpBackResult.class);
            try {
                collectAddTask.setId(optId);
                collectAddTask.setType(opttype);
                collectAddTask.run();
            } catch (DatabaseException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //取消收藏
    public void deleteCollection(Context mContext,int optId, int opttype, HttpCallback<HttpBackResult> listener) {
        // Same gate as addCollection: when logged out, the login screen is already open and no
        // request is built.
        if (isLogin(mContext)) {
            CollectAddTask collectAddTask = new CollectAddTask(mContext,listener,HttpBackResult.class);
            try {
                collectAddTask.setId(optId);
                collectAddTask.setType(opttype);
                collectAddTask.run();
            } catch (DatabaseException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * No login gate here, so the check is sent even when the stored login value is not "1"; the
     * reply is parsed as IsCollectResult.
     */
    public void checkCollection(Context mContext,int optId, int opttype, HttpCallback<IsCollectResult> listener) {
        CollectCheckTask collectCheckTask = new CollectCheckTask(mContext,listener,IsCollectResult.class);
        try {
            collectCheckTask.setId(optId);
            collectCheckTask.setType(opttype);
            collectCheckTask.run();
        } catch (DatabaseException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
        /*
         *判断是否登陆
		 */
    private boolean isLogin(Context mContext) {
        String is_login = Global.sharedPreferencesRead(mContext, "login_val");
        // Only the exact string "1" counts as logged in; any other stored value, for example "0",
        // takes the login branch.
        if (!is_login.equals("1")) {
            Intent intent1 = new Intent(mContext, LoginTabsActivity.class);
            // The login screen gets isSearchCollect=true. This method then returns false at once,
            // and nothing here resends the request after login.
            intent1.putExtra("isSearchCollect", true);
            mContext.startActivity(intent1);
            return false;
        } else {
            return true;
        }
    }
}
