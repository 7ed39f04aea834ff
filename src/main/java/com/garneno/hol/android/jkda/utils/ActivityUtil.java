/*
 * Turns a banner's stored target description into navigation. parseActivityLogic loads the
 * activity class and an optional parameter class by name. It builds the extras either by mapping
 * the parameter JSON onto that class or by copying the JSON's top-level keys as strings.
 * startActivity then opens the activity or, for the health management list page, runs the given
 * task instead.
 */
package com.garneno.hol.android.jkda.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garneno.hol.android.jkda.common.activity.params.BannerOriginalObject;
import com.garneno.hol.android.jkda.common.activity.params.IParams;
import com.garneno.hol.android.jkda.common.gjlibrary.util.AbGsonUtil;
import com.garneno.hol.android.jkda.common.utils.ClassUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.reconstruction.healthmanagement.ui.activity.HealthManagementListActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @category 页面跳转的工具类
 */

public class ActivityUtil {

    /**
     * Public, but it always throws, so instantiating the class fails at runtime.
     */
    public ActivityUtil() {
        throw new IllegalArgumentException("工具类不能实例化!");
    }

    /**
     * @param cxt            源Context
     * @param originalObject BannerOriginalObject对象
     * @param task           需要执行的任务
     */
    public static void parseActivityLogic(Context cxt, BannerOriginalObject originalObject, Runnable task) {
        if (originalObject != null) {
            // 加载要跳转的Activity类
            Class activityClass = ClassUtil.loadClass(originalObject.aClassName);
            // 加载Params参数
            Class paramClass = ClassUtil.loadClass(originalObject.aCustomModelClass);

            // When the activity class is null, nothing happens at all: no navigation and no task.
            if (null != activityClass) {
                Bundle bundle;
                IParams iParams = null;

                if (paramClass != null) {
                    try {
                        // If the parsed object does not implement IParams, the stack trace is
                        // logged and the whole navigation is abandoned.
                        iParams = (IParams) AbGsonUtil.json2Bean(originalObject.aParameters, paramClass);
                    } catch (ClassCastException e) {
                        e.printStackTrace();
                        return;
                    }
                }

                // Falls back to the plain key-value copy when no parameter class was loaded or the
                // JSON mapping produced null.
                if (iParams == null)
                    bundle = getParams(originalObject.aParameters);
                else
                    bundle = iParams.writeToBundle();
                startActivity(cxt, activityClass, bundle, task);
            }

        }
    }

    /**
     * 将json字符串转为Bundle
     *
     * @param json 字符串
     * @return bundle
     */
    private static Bundle getParams(String json) {
        Bundle bundle = null;

        // Returns null for empty input or JSON that fails to parse; startActivity then adds no
        // extras.
        if (!StringUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                Iterator<String> iter = jsonObject.keys();
                bundle = new Bundle();
                while (iter.hasNext()) {
                    String key = iter.next();
                    // Every value is stored with getString, so for {"id":5} the bundle holds the
                    // string "5", and a nested object is stored as its JSON text.
                    bundle.putString(key, jsonObject.getString(key));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return bundle;
    }

    /**
     * @param cxt         源Context
     * @param targetClass 目标Activity的class
     * @param extras      携带的参数
     * @param task        需要执行的任务
     */
    private static void startActivity(Context cxt, Class targetClass, Bundle extras, Runnable task) {
        // 健康管理列表页不跳转，只执行传入的任务
        if (targetClass == HealthManagementListActivity.class) {
            // Only the health management list page takes this branch; a null task means nothing
            // happens.
            if (task != null)
                task.run();
        } else {
            Intent intent = new Intent(cxt, targetClass);
            // Extras are added only when a bundle was built, so the activity may start with none.
            if (extras != null)
                intent.putExtras(extras);
            cxt.startActivity(intent);
        }
    }


}
