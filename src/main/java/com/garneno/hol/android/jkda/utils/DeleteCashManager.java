/*
 * Clears cached responses for the current user's records, so the next matching request does not
 * find them in the cache. Each method puts the health account in a map and builds a cache key from
 * a URLs constant plus that map with HttpExecuter.AppendParamToUrl. It then removes that key
 * through DbCachePolicy. The one-argument methods read the account from the IdentityBean saved in
 * preferences; the overloads taking healthAccount use the argument instead. All methods write to
 * the same static fields, so the values left there are those of the last call.
 */
package com.garneno.hol.android.jkda.utils;

import android.content.Context;

import com.android.volley.task.base.HttpExecuter;
import com.garneno.hol.android.jkda.common.bean.DbCachePolicy;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 删除缓存类
 */

public class DeleteCashManager {

    /**
     * A single instance exists, but every method is static, so getInstance is not needed to call
     * them.
     */
    private static final DeleteCashManager deleteCM = new DeleteCashManager();

    public static DeleteCashManager getInstance() {
        return deleteCM;
    }
    private static String healthAccount;
    private static IdentityBean identityBean;
    /**
     * Shared by all methods and replaced by a new map at the start of each one; its contents are
     * not read between calls.
     */
    private static Map<String,String> params;

    public static void delete_bingli_tijian_cash(Context context,String course_id) {
        // The account is loaded again on every call, so a change of stored identity between calls
        // is picked up.
        identityBean = PreferenceHelper.load(context, IdentityBean.class);
        healthAccount = identityBean.getHealthAccount();
        params = new HashMap<>();
        params.put("healthAccount",healthAccount);

        // These three keys are built before course_id is added, so they contain only
        // healthAccount. The detail key below carries both parameters. Moving the course_id put
        // above these lines would change all four keys.
        DbCachePolicy.getInstance().deleCacheBean(context, HttpExecuter.AppendParamToUrl(URLs.MEDICAL_STRUCT, params));
        DbCachePolicy.getInstance().deleCacheBean(context, HttpExecuter.AppendParamToUrl(URLs.ORIGNINAL_PHOTO, params));
        DbCachePolicy.getInstance().deleCacheBean(context, HttpExecuter.AppendParamToUrl(URLs.INQUIRY_CHOOSE_MEMBER, params));

        params.put("course_id",course_id);
        DbCachePolicy.getInstance().deleCacheBean(context, HttpExecuter.AppendParamToUrl(URLs.MEDICAL_DETAIL, params));
    }

    public static void isReadCount_cash(Context context){
        identityBean = PreferenceHelper.load(context, IdentityBean.class);
        healthAccount = identityBean.getHealthAccount();
        params = new HashMap<>();
        params.put("healthAccount",healthAccount);

        DbCachePolicy.getInstance().deleCacheBean(context, HttpExecuter.AppendParamToUrl(URLs.MEDICAL_STRUCT, params));
    }
    /**
     * Clears the same two keys as the first and last steps of delete_bingli_tijian_cash, with
     * course_id again added only for the detail key.
     */
    public static void isRead_cash(Context context,String course_id){
        identityBean = PreferenceHelper.load(context, IdentityBean.class);
        healthAccount = identityBean.getHealthAccount();
        params = new HashMap<>();
        params.put("healthAccount",healthAccount);
        DbCachePolicy.getInstance().deleCacheBean(context, HttpExecuter.AppendParamToUrl(URLs.MEDICAL_STRUCT, params));
        params.put("course_id",course_id);
        DbCachePolicy.getInstance().deleCacheBean(context, HttpExecuter.AppendParamToUrl(URLs.MEDICAL_DETAIL, params));
    }
    /**
     * Clears the same three keys in the same order as upload_pics_cash below.
     */
    public static void delete_pics_cash(Context context){
        identityBean = PreferenceHelper.load(context, IdentityBean.class);
        healthAccount = identityBean.getHealthAccount();
        params = new HashMap<>();
        params.put("healthAccount",healthAccount);
        DbCachePolicy.getInstance().deleCacheBean(context, HttpExecuter.AppendParamToUrl(URLs.ORIGNINAL_PHOTO, params));
        DbCachePolicy.getInstance().deleCacheBean(context, HttpExecuter.AppendParamToUrl(URLs.MSG_COUNT, params));
        DbCachePolicy.getInstance().deleCacheBean(context, HttpExecuter.AppendParamToUrl(URLs.MEDICAL_STRUCT, params));
    }

    public static void upload_pics_cash(Context context){
        identityBean = PreferenceHelper.load(context, IdentityBean.class);
        healthAccount = identityBean.getHealthAccount();
        params = new HashMap<>();
        params.put("healthAccount",healthAccount);
        DbCachePolicy.getInstance().deleCacheBean(context, HttpExecuter.AppendParamToUrl(URLs.ORIGNINAL_PHOTO, params));
        DbCachePolicy.getInstance().deleCacheBean(context, HttpExecuter.AppendParamToUrl(URLs.MSG_COUNT, params));
        DbCachePolicy.getInstance().deleCacheBean(context, HttpExecuter.AppendParamToUrl(URLs.MEDICAL_STRUCT, params));
    }

    /**
     * Reads the account from preferences and does not pass the map through appendParams, unlike
     * the two-argument overload further down.
     */
    public static void medical_case_cash(Context context){
        identityBean = PreferenceHelper.load(context, IdentityBean.class);
        healthAccount = identityBean.getHealthAccount();
        params = new HashMap<>();
        params.put("healthAccount",healthAccount);
        DbCachePolicy.getInstance().deleCacheBean(context, HttpExecuter.AppendParamToUrl(URLs.MEDICAL_STRUCT, params));
    }
    public static void message_list_cash(Context context){
        identityBean = PreferenceHelper.load(context, IdentityBean.class);
        healthAccount = identityBean.getHealthAccount();
        params = new HashMap<>();
        params.put("healthAccount",healthAccount);
        DbCachePolicy.getInstance().deleCacheBean(context, HttpExecuter.AppendParamToUrl(URLs.MESSAGE_LIST, params));
    }

    public static void member_list_cash(Context context){
        identityBean = PreferenceHelper.load(context, IdentityBean.class);
        healthAccount = identityBean.getHealthAccount();
        params = new HashMap<>();
        params.put("healthAccount",healthAccount);
        // Unlike the account-only methods above, the map goes through appendParams before the key
        // is built. Whatever entries that adds become part of this key.
        HttpExecuter.appendParams(context,params);
        DbCachePolicy.getInstance().deleCacheBean(context, HttpExecuter.AppendParamToUrl(URLs.INQUIRY_CHOOSE_MEMBER, params));
    }

    /**
     * Takes the account as an argument and, unlike the one-argument version, passes the map
     * through appendParams first, so the two versions may build different keys.
     */
    public static void medical_case_cash(Context context, String healthAccount){
        params = new HashMap<>();
        params.put("healthAccount",healthAccount);
        HttpExecuter.appendParams(context,params);
        DbCachePolicy.getInstance().deleCacheBean(context, HttpExecuter.AppendParamToUrl(URLs.MEDICAL_STRUCT, params));
    }
    /**
     * The given account is used as is; an empty one still produces a key, unlike the two methods
     * below.
     */
    public static void member_disease_cash(Context context, String healthAccount){
        params = new HashMap<>();
        params.put("healthAccount",healthAccount);
        DbCachePolicy.getInstance().deleCacheBean(context, HttpExecuter.AppendParamToUrl(URLs.HEALTH_RECORD_MEMBER_DISEASE, params));
    }
    public static void contrastiveAnalysis_case(Context context, String healthAccount){
        // Skips deletion entirely when StringUtils.isEmpty reports the account empty.
        if (!StringUtils.isEmpty(healthAccount)){
            params = new HashMap<>();
            params.put("healthAccount",healthAccount);
            DbCachePolicy.getInstance().deleCacheBean(context, HttpExecuter.AppendParamToUrl(URLs.CONTRASTIVEANALYIS_GET_REPORTINFO, params));
        }

    }

    public static void healthReport_case(Context context, String healthAccount){
        // Same empty-account guard as contrastiveAnalysis_case; only the REPORT_STATE key is
        // removed.
        if (!StringUtils.isEmpty(healthAccount)){
            params = new HashMap<>();
            params.put("healthAccount",healthAccount);
            DbCachePolicy.getInstance().deleCacheBean(context, HttpExecuter.AppendParamToUrl(URLs.REPORT_STATE, params));
        }
    }
}
