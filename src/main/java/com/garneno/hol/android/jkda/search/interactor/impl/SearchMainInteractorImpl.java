/*
 * Backs the search screen: it keeps a per-account history of recent terms in the "searchHistory"
 * preferences file, requests hot and type-ahead match terms, and wires the search box to a
 * suggestion popup. History is stored as a JSON array of {"name": term} objects, appended at the
 * end and read back newest first. The hot and match tasks are each built once and reused, with
 * callbacks reporting to the listener given at construction. The "isMatch" preference flag is
 * shared by the text watcher and the popup's click handler and suppresses a match request for text
 * the popup itself wrote.
 */
package com.garneno.hol.android.jkda.search.interactor.impl;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.task.HotSearchTask;
import com.android.volley.task.MatchSearchTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.common.bean.HotSearchResultBean;
import com.garneno.hol.android.jkda.common.bean.MatchSearchBean;
import com.garneno.hol.android.jkda.common.bean.MatchSearchResultBean;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.search.common.enums.SearchTabType;
import com.garneno.hol.android.jkda.search.interactor.SearchMainInteractor;
import com.garneno.hol.android.jkda.search.listener.SearchMainListener;
import com.garneno.hol.android.jkda.search.ui.widgets.MatchSearchListPopWindow;
import com.garneno.hol.android.jkda.utils.listener.PopupWindowListListen;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchMainInteractorImpl implements SearchMainInteractor {
    private SearchMainListener listener;
    private Context context;
    private HotSearchTask hotSearchTask;
    /**
     * Caps both the displayed and the stored history; getHistoryTags, saveHistoryTags and
     * checkHistoryWord all derive their windows from it.
     */
    private static int max_history_search = 5;//最大可显示的历史搜索个数
    /**
     * Created by initMatchSearchList and reused while showing; the match callback and the text
     * watcher dismiss it.
     */
    private MatchSearchListPopWindow matchSearchListPopWindow;
    private MatchSearchTask matchSearchTask;
    /**
     * Holds the list most recently passed to initMatchSearchList, so the popup's click handler,
     * which is built once, indexes into current data rather than the list it was created with.
     */
    private List<MatchSearchBean> currentMatchSearchList;

    public SearchMainInteractorImpl(Context context, SearchMainListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * 获取历史搜索词条
     *
     * @return
     */
    @Override
    public List<String> getHistoryTags() {
        List<String> list = null;
        try {
            list = new ArrayList<String>();
            // The key is prefixed with the account, so each account has its own history; for
            // example, account "a1" uses key "a1historySearch".
            String healthAccount = GlobalUtil.sharedPreferencesRead(context, "healthAccount");
            String key = healthAccount + "historySearch";
            String stringArray = sharedPreferencesRead(context, key);
            if (!StringUtils.isEmpty(stringArray)) {
                JSONArray jsonArray = new JSONArray(stringArray);
                // Walks backward from the last stored entry, so the newest term comes first. With
                // stored [a,b,c,d,e,f,g] the result is [g,f,e,d,c], and the check at five ends the
                // walk.
                for (int i = jsonArray.length(); i > 0; i--) {
                    JSONObject jsonObj = (JSONObject) jsonArray.get(i - 1);
                    if (list.size() >= max_history_search) {
                        return list;
                    }
                    list.add(jsonObj.getString("name"));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any parse or cast failure gives an empty list rather than a partial one.
            list = new ArrayList<String>();
        }
        return list;

    }

    /**
     * 保存搜索词条
     *
     * @param content
     */
    @Override
    public void saveHistoryTags(String content) {
        try {
            String healthAccount = GlobalUtil.sharedPreferencesRead(context, "healthAccount");
            String key = healthAccount + "historySearch";
            String stringArray = sharedPreferencesRead(context, key);
            JSONArray existJsonArray = new JSONArray();
            JSONArray newJsonArray = new JSONArray();
            if (!StringUtils.isEmpty(stringArray)) {
                existJsonArray = new JSONArray(stringArray);
            }
            // A term already inside the window that checkHistoryWord inspects is not saved again
            // and keeps its old position.
            Boolean exist = checkHistoryWord(content, existJsonArray);
            if (!exist) {
                // When full, only the last four stored entries are copied, so the array holds five
                // after the append. For length 7 [a..g], indexes 3 to 6 (d,e,f,g) are copied, then
                // the new term is added.
                if (existJsonArray.length() >= max_history_search) {
                    for (int i = existJsonArray.length() - max_history_search + 1; i < existJsonArray.length(); i++) {
                        JSONObject jsonObj = (JSONObject) existJsonArray.get(i);
                        newJsonArray.put(jsonObj);
                    }
                } else {
                    // Below the cap, the new term is appended to the existing array itself.
                    newJsonArray = existJsonArray;
                }
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("name", content);
                newJsonArray.put(jsonObj);
                // The write happens only when a new term was added; a duplicate causes no write.
                sharedPreferencesSaveOrUpdate(context, key, newJsonArray.toString());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 清空历史搜索
     */
    @Override
    public void clearHistoryTags() {
        String healthAccount = GlobalUtil.sharedPreferencesRead(context, "healthAccount");
        String key = healthAccount + "historySearch";
        // Writes an empty string instead of removing the key; the readers above parse the value
        // only when StringUtils.isEmpty rejects it.
        sharedPreferencesSaveOrUpdate(context, key, "");
    }

    /**
     * 获取热门搜索
     */
    @Override
    public void getHotSearchList(CacheType cacheType, Boolean showDialog) {
        try {
            // Built lazily once; the callback captured here stays for this object's life, and
            // later calls only change the account, cache type and dialog.
            if (hotSearchTask == null) {
                // The cast requires an Activity context; a ClassCastException is caught below and
                // reported through listener.httpEror.
                hotSearchTask = new HotSearchTask((Activity) context, new HttpCallback<HotSearchResultBean>() {
                    @Override
                    public void success(HotSearchResultBean result) {
                        // Only getSuccess() of 1 is success. Otherwise a null result yields
                        // "服务器异常!" (server error) and a non-null one its own message, both with
                        // code 0.
                        if (result != null && result.getSuccess() == 1) {
                            listener.getHotSearchListBack(result);
                        } else {
                            listener.httpEror(result != null ? result.getMsg() : "服务器异常!", 0);
                        }
                    }

                    @Override
                    public void fail(Exception ex) {
                        listener.httpEror(VolleyErrorHelper.getMessage(ex, context), 0);
                    }
                }, HotSearchResultBean.class);
            }
            // The account is reread on every call, so an account change after the task was built
            // is picked up.
            hotSearchTask.setHealthAccount(GlobalUtil.sharedPreferencesRead(context, "healthAccount"));
            hotSearchTask.setCacheType(cacheType);
            // showDialog is unboxed here, so a null value throws a NullPointerException, which the
            // catch reports through listener.httpEror.
            if (showDialog) {
                hotSearchTask.dialogProcessor = new JztDialogProcessor(context);
            } else {
                hotSearchTask.dialogProcessor = null;
            }
            hotSearchTask.run();
        } catch (Exception ex) {
            listener.httpEror(VolleyErrorHelper.getMessage(ex, context), 0);
        }
    }

    @Override
    public void getMatchSearchList(CacheType cacheType, Boolean showDialog, String searchKeyword) {
        try {
            if (matchSearchTask == null) {
                matchSearchTask = new MatchSearchTask((Activity) context, new HttpCallback<MatchSearchResultBean>() {
                    @Override
                    public void success(MatchSearchResultBean result) {
                        if (result != null && result.getSuccess() == 1) {
                            // A successful but null or empty list never reaches the listener; it
                            // only closes a showing popup so stale suggestions disappear.
                            if (result.getList() != null && result.getList().size() > 0) {
                                listener.getMatchSearchListBack(result.getList());
                            }else{
                                if(matchSearchListPopWindow!=null){
                                    if(matchSearchListPopWindow.isShowing()){
                                        matchSearchListPopWindow.dismiss();
                                    }
                                }
                            }
                        } else {
                            listener.httpEror(result != null ? result.getMsg() : "服务器异常!", 0);
                        }
                    }

                    @Override
                    public void fail(Exception ex) {
                        listener.httpEror(VolleyErrorHelper.getMessage(ex, context), 0);
                    }
                }, MatchSearchResultBean.class);
            }
            matchSearchTask.setHealthAccount(GlobalUtil.sharedPreferencesRead(context, "healthAccount"));
            matchSearchTask.setCacheType(cacheType);
            // The shared task gets the keyword anew on each call; the text watcher passes the
            // box's full current text.
            matchSearchTask.setKey(searchKeyword);
            if (showDialog) {
                matchSearchTask.dialogProcessor = new JztDialogProcessor(context);
            } else {
                matchSearchTask.dialogProcessor = null;
            }
            matchSearchTask.run();
        } catch (Exception ex) {
            listener.httpEror(VolleyErrorHelper.getMessage(ex, context), 0);
        }
    }

    @Override
    public void initSearchEditText(final EditText searchValue, final Boolean isMatch) {
        searchValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the box dismisses the popup without requesting matches.
                if(StringUtils.isEmpty(s.toString())){
                    if(matchSearchListPopWindow!=null){
                        matchSearchListPopWindow.dismiss();
                    }
                }else if (isMatch) {
                    // The flag is false right after a popup pick wrote the text, so that change
                    // only sets it back to true and sends no request. Each later edit with the
                    // flag true fetches matches with no cache and no dialog.
                    if (GlobalUtil.sharedPreferencesReadBooleanVlaue(context, "isMatch")) {
                        getMatchSearchList(CacheType.NO_CACHE, false, searchValue.getText().toString());
                    } else {
                        GlobalUtil.sharedPreferencesSaveOrUpdateBooleanVlaue(context, "isMatch", true);
                    }
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchValue.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean consumed = false;
                // Only the keyboard's search action starts a search; other actions return false so
                // the system handles them as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    listener.search(searchValue.getText().toString());
                    consumed = true;
                }
                return consumed;
            }
        });


    }

    @Override
    public void initMatchSearchList(final Context context, View locationView, final EditText searchValue, final List<MatchSearchBean> matchSearchList) {
        // Stored before either branch, so an existing popup's click handler sees the new list.
        currentMatchSearchList = matchSearchList;
        // A showing popup is refreshed in place; otherwise a new popup is built, whose handler
        // captures this call's context and search box.
        if (matchSearchListPopWindow != null && matchSearchListPopWindow.isShowing()) {
            matchSearchListPopWindow.updateDatas(matchSearchList);
        } else {
            matchSearchListPopWindow = new MatchSearchListPopWindow((Activity) context, locationView, matchSearchList, new PopupWindowListListen() {
                @Override
                public void popupWindowOnItemClick(int position) {
                    // Strips the "[em]" and "[/em]" markers from the match text before it goes
                    // into the box.
                    String value = currentMatchSearchList.get(position).getText().replace("[/em]", "").replace("[em]", "");
                    // Cleared before setText, because the resulting onTextChanged would otherwise
                    // request matches for the chosen text.
                    GlobalUtil.sharedPreferencesSaveOrUpdateBooleanVlaue(context, "isMatch", false);
                    searchValue.setText(value);
                    CharSequence text = searchValue.getText();
                    // When the box content is Spannable, the cursor moves to the end of the
                    // inserted text.
                    if (text instanceof Spannable) {
                        Spannable spanText = (Spannable) text;
                        Selection.setSelection(spanText, text.length());
                    }
                    matchSearchListPopWindow.dismiss();
                }
            });
        }
    }


    @Override
    public int getHtmlType(int type) {
        // Types 1 to 4 map to the disease, doctor, hospital and drug tab values; any other number
        // returns 0.
        int jumpType = 0;
        switch (type) {
            case 1:
                jumpType = SearchTabType.JZTSearchTabTagTypeDisease.getValue();
                break;
            case 2:
                jumpType = SearchTabType.JZTSearchTabTagTypeDoctor.getValue();
                break;
            case 3:
                jumpType = SearchTabType.JZTSearchTabTagTypeHospital.getValue();
                break;
            case 4:
                jumpType = SearchTabType.JZTSearchTabTagTypeDrug.getValue();
                break;
        }
        return jumpType;
    }

    /**
     * 获取缓存
     *
     * @param context
     * @param key
     * @return
     */
    public String sharedPreferencesRead(Context context, String key) {
        // Reads the private "searchHistory" file; it returns "" when the key is absent and null
        // only if no preferences object comes back.
        SharedPreferences sp = context.getSharedPreferences("searchHistory", Context.MODE_PRIVATE);
        if (sp != null) {
            return sp.getString(key, "");
        }
        return null;
    }

    /**
     * 保存或修改缓存
     *
     * @param context
     * @param key
     * @param value
     */
    public void sharedPreferencesSaveOrUpdate(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences("searchHistory", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following read in this class sees the new value.
        editor.apply();
    }

    /**
     * 检查是否存在重复的
     *
     * @param text
     * @param list
     * @return
     */

    public boolean checkHistoryWord(String text, JSONArray list) {
        try {
            // Mirrors the window shown by getHistoryTags: with five or more entries, only the last
            // five are compared (with 7 entries, indexes 2 to 6), and shorter arrays are compared
            // in full. Any exception makes the term count as new.
            if (list.length() >= max_history_search) {
                for (int i = list.length() - max_history_search; i < list.length(); i++) {
                    JSONObject jsonObj = (JSONObject) list.get(i);
                    if (jsonObj.getString("name").equals(text)) {
                        return true;
                    }
                }
                return false;
            } else {
                for (int i = 0; i < list.length(); i++) {
                    JSONObject jsonObj = (JSONObject) list.get(i);
                    if (jsonObj.getString("name").equals(text)) {
                        return true;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return false;
    }
}
