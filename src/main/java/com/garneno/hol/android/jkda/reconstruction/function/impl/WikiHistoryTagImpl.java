/*
 * Keeps the search-keyword history as a single Gson-encoded JSON array of strings under one key in
 * the private searchHistory SharedPreferences file. Saving reads and decodes the whole list, moves
 * the new keyword to the front or inserts it there, trims the list and writes it back. Loading
 * decodes the same string. Clearing stores an empty string, which loading then treats as having no
 * history.
 */
package com.garneno.hol.android.jkda.reconstruction.function.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.reconstruction.function.listener.HistoryTagListener;

import java.util.ArrayList;
import java.util.List;

public class WikiHistoryTagImpl implements HistoryTagListener<String> {


    private Gson gson = new Gson();
    private static int max_history_search = 5;
    private final static String key = "historyTags";

    /**
     * 保存搜索关键字到本地
     * @param context
     * @param strings 关键字
     */
    @Override
    public boolean saveLocalTags(Context context, List<String> strings) {
        if (strings == null || strings.isEmpty()) {
            return false;
        }
        // Only the first element is stored; any later elements in the list are ignored.
        String searchKey = strings.get(0); //每次添加一个标签
        try {
            List<String> list = null;
            String json = sharedPreferencesRead(context, key);
            if (!StringUtils.isEmpty(json)) {
                list = gson.fromJson(json, new TypeToken<ArrayList<String>>() {}.getType());
            }
            // Covers both a missing stored value and JSON that decodes to null, so the insert
            // below always has a list to work on.
            if (list == null) {
                list = new ArrayList<>();
            }

            //去重添加
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).equals(searchKey)) {
                    list.remove(i);
                    break;
                }
            }

            list.add(0, searchKey);//每次添加一个标签

            //判断List元素的个数，最多只保存最近的30个搜索历史
            if (list.size() > 30) {
                // Keeps the 30 newest entries; subList is only a view, but it is serialized
                // straight away, so nothing depends on it afterwards.
                list = list.subList(0, 30);
            }

            sharedPreferencesSaveOrUpdate(context, key, gson.toJson(list));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 读取搜索关键字
     * @param context
     * @return 关键字
     */
    @Override
    public List<String> loadLocalTags(Context context) {
        List<String> list = null;
        if(context == null){
            // A null context gives null; a valid context with no history gives an empty list.
            return null;
        }
        list = new ArrayList<>();
        try {
            String json = sharedPreferencesRead(context, key);
            if (!StringUtils.isEmpty(json)) {
                list = gson.fromJson(json, new TypeToken<ArrayList<String>>() {}.getType());
            }
        } catch (Exception e) {
            // If decoding throws, the empty list created above is returned.
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 清除搜索关键字
     * @param context
     */
    @Override
    public boolean clearLocalTags(Context context) {
        // Writes an empty string instead of removing the key; both read paths treat an empty
        // string as no history.
        sharedPreferencesSaveOrUpdate(context, key, "");
        return true;
    }

    public String sharedPreferencesRead(Context context, String key) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences("searchHistory", Context.MODE_PRIVATE);
        // Falls back to an empty string when the key has never been written.
        if (mSharedPreferences != null) return mSharedPreferences.getString(key, "");
        return null;
    }


    public void sharedPreferencesSaveOrUpdate(Context context, String key, String res) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences("searchHistory", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor;
        mEditor = mSharedPreferences.edit();
        mEditor.putString(key, res);
        // apply commits to disk asynchronously, but the in-memory value is visible to the next
        // read at once.
        mEditor.apply();
    }
}
