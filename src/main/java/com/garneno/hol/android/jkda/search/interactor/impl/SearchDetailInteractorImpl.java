/*
 * Backs the search detail screen. It sets the title by detail type, builds the collect and share
 * popup, and configures the WebView that shows the detail page. Links tapped inside that page are
 * routed to native screens such as consultation, login, dialer, map, drug list or another detail
 * page. Add, delete and check collect requests each reuse one lazily created task held in a field,
 * and their results or errors go to the SearchDetailListener. Sharing is passed to the
 * ShareSoftInteractor made in each constructor, fed with the bean from getShareSoftBean. Code
 * paths that report to the listener need the two-argument constructor, because the other one
 * leaves the listener unset.
 */
package com.garneno.hol.android.jkda.search.interactor.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.task.CollectAddTask;
import com.android.volley.task.CollectCheckTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.CollectMainResultBean;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.bean.IsCollectResult;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.utils.Conv;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.SystemUtil;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.healthmall.ui.activity.DrugsListsActivity;
import com.garneno.hol.android.jkda.inquiry.consultation.drug.DrugConsultationActivity;
import com.garneno.hol.android.jkda.inquiry.consultation.quick.QuickConsultationActivity;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment.HealthProgrammeFragment;
import com.garneno.hol.android.jkda.reconstruction.personcenter.bean.ShareSoftBean;
import com.garneno.hol.android.jkda.reconstruction.personcenter.interactor.ShareSoftInteractor;
import com.garneno.hol.android.jkda.reconstruction.personcenter.interactor.impl.ShareSoftInteractorImpl;
import com.garneno.hol.android.jkda.reconstruction.user.LoginTabsActivity;
import com.garneno.hol.android.jkda.search.bean.SearchDetailParameter;
import com.garneno.hol.android.jkda.search.common.enums.SearchDetailUrlType;
import com.garneno.hol.android.jkda.search.common.enums.SearchTabType;
import com.garneno.hol.android.jkda.search.interactor.SearchDetailInteractor;
import com.garneno.hol.android.jkda.search.listener.SearchDetailListener;
import com.garneno.hol.android.jkda.search.ui.activity.SearchDetailActivity;
import com.garneno.hol.android.jkda.search.ui.activity.SearchDetailTwoPagesActivity;
import com.garneno.hol.android.jkda.search.ui.activity.SearchMapActivity;
import com.garneno.hol.android.jkda.utils.listener.PopupWindowListListen;
import com.garneno.hol.android.jkda.widget.JztWebView;
import com.garneno.hol.android.jkda.widget.TipsPopupWindow;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * SearchDetailInteractorImpl
 * 搜索模块详情
 */

public class SearchDetailInteractorImpl implements SearchDetailInteractor {

    /**
     * Holds the Activity given to either constructor, typed as Context; setMenu and the collect
     * methods cast it back to Activity for the popup and the request tasks.
     */
    private Context context;
    private SearchDetailListener listener;
    /**
     * Kept across calls so setMenu can tell whether a popup from an earlier call is still on
     * screen.
     */
    private TipsPopupWindow tipsPopupWindow;
    private ShareSoftInteractor shareSoftInteractor;
    /**
     * Created on the first checkCollect call and reused after that; only its id, type, cache type
     * and dialog are reset per call.
     */
    private CollectCheckTask collectCheckTask;
    /**
     * Delete requests use a CollectAddTask of their own, built in deleteCollent, so its callback
     * can report to deleteCollectBack rather than addCollectBack.
     */
    private CollectAddTask collectDeleteTask;
    private CollectAddTask collectAddTask;

    /**
     * Leaves the listener null, so this form suits callers that only share or read values, not
     * those that trigger listener callbacks.
     */
    public SearchDetailInteractorImpl(Activity context) {
        this.context = context;
        shareSoftInteractor = new ShareSoftInteractorImpl(context);
    }

    public SearchDetailInteractorImpl(Activity context, SearchDetailListener listener) {
        this.context = context;
        this.listener = listener;
        shareSoftInteractor = new ShareSoftInteractorImpl(context);
    }

    @Override
    public void setTitle(TextView title, int type) {

        // Only the disease, doctor, hospital and drug constants have their own string resource;
        // any other type, department included, gets the fixed default title.
        switch (type) {
            case SearchDetailActivity.SEARCH_DISEASE:
                title.setText(context.getString(R.string.search_disease_detail_title));
                break;
            case SearchDetailActivity.SEARCH_DOCTOR:
                title.setText(context.getString(R.string.search_doctor_detail_title));
                break;
            case SearchDetailActivity.SEARCH_HOSPITAL:
                title.setText(context.getString(R.string.search_hospital_detail_title));
                break;
            case SearchDetailActivity.SEARCH_DRUG:
                title.setText(context.getString(R.string.search_drug_detail_title));
                break;
            default:
                title.setText("详情");
                break;
        }

    }

    @Override
    public void setMenu(final View locationView, final SearchDetailParameter parameter) {
        // Department pages get a single share entry. Other types put the collect or cancel-collect
        // entry at position 0 and share at position 1, and the click handler below relies on that
        // order.
        List<String> list = new ArrayList<>();
        if (parameter.getType() == SearchDetailActivity.SEARCH_DEPARTMENT) {
            list = new ArrayList<>();
            list.add("分        享  ");
        } else if (!parameter.isCollect()) {
            list.add("收        藏  ");
            list.add("分        享  ");
        } else {
            list.add("取消收藏  ");
            list.add("分        享  ");
        }


        // TipsPopupWindow takes a String array, so the list is copied into one of the same length.
        String[] tipStrings = new String[list.size()];
        for (int j = 0; j < list.size(); j++) {
            tipStrings[j] = list.get(j);
        }
        // A new popup is built only when none exists or the previous one is no longer showing.
        // While one is visible the call does nothing, so the menu keeps the collect state it was
        // built with.
        if (tipsPopupWindow == null || (tipsPopupWindow != null && !tipsPopupWindow.isShowing())) {
            tipsPopupWindow = new TipsPopupWindow((Activity) context, locationView, tipStrings,
                    null, null, new PopupWindowListListen() {
                @Override
                public void popupWindowOnItemClick(final int position) {
                    // The popup is closed before any action, so it does not stay open over the
                    // login screen or the share dialog.
                    tipsPopupWindow.dismiss();
                    // With no network, no action runs and the listener gets the common network
                    // error string with code 0.
                    if (SystemUtil.checkNet(context)) {
                        if (parameter.getType() == SearchDetailActivity.SEARCH_DEPARTMENT) {
                            //科室
                            share(locationView, parameter);
                        } else {
                            // Position 0 on non-department pages is the collect toggle; any other
                            // position shares.
                            if (position == 0) {
                                // The string "1" under the "login_val" preference means the user
                                // is logged in; any other value, including a missing one, is
                                // treated as logged out.
                                if ("1".equals(GlobalUtil.sharedPreferencesRead(context,
                                        "login_val"))) {
                                    // Sets the "refresh" preference flag to true before the
                                    // collect request is sent.
                                    GlobalUtil.sharedPreferencesSaveOrUpdateBooleanVlaue(context, "refresh", true);
                                    int type = parameter.getType();
                                    // Health-programme disease details are collected under the
                                    // search disease type. addCollect and deleteCollent apply the
                                    // same mapping again, so both give the same result.
                                    if (type == HealthProgrammeFragment.HEALTH_DISEASE_DETAIL) {
                                        type = SearchDetailActivity.SEARCH_DISEASE;
                                    }
                                    // The current isCollect value picks add or delete, and false
                                    // means no loading dialog is shown; the result comes back
                                    // through addCollectBack or deleteCollectBack.
                                    if (!parameter.isCollect()) {
                                        addCollect(false, parameter.getDetailId(), type);
                                    } else {
                                        deleteCollent(false, parameter.getDetailId(), type);
                                    }
                                } else {
                                    // Logged-out users are sent to login with the isSearchCollect
                                    // flag instead, and the collect request is not sent.
                                    Intent intent = new Intent(context, LoginTabsActivity.class);
                                    intent.putExtra("isSearchCollect", true);
                                    context.startActivity(intent);
                                }
                            } else {
                                share(locationView, parameter);
                            }
                        }
                    } else {
                        listener.httpEror(context.getString(R.string.common_network_error), 0);
                    }
                }
            });
        }
    }

    @Override
    public void share(View locationView, SearchDetailParameter parameter) {
        // Sharing uses the bean built from the page's type, id and names; see getShareSoftBean.
        shareSoftInteractor.share(locationView, getShareSoftBean(parameter));
    }

    @Override
    public void initWebView(final JztWebView webView, final ProgressBar progressBar, String url) {
        try {

            // Sets up the WebView in full before returning. The client callbacks attached here run
            // later, outside this method's try block.
            webView.setBackgroundResource(R.color.white);
            WebSettings webseting = webView.getSettings();
            webseting.setJavaScriptEnabled(true);// 设置支持javascript脚本
            webseting.setDomStorageEnabled(true);
            // 1024 * 1024 * 8 is 8,388,608 bytes, the starting app cache size;
            // onReachedMaxAppCacheSize below can raise it.
            webseting.setAppCacheMaxSize(1024 * 1024 * 8);// 设置缓冲大小，我设的是8M

            // A private app directory named "cache"; its path is passed to setAppCachePath further
            // down.
            String appCacheDir = context.getApplicationContext()
                    .getDir("cache", Context.MODE_PRIVATE).getPath();
            webView.getSettings().setAppCacheEnabled(true);// 启用app缓存
            webView.getSettings().setSupportZoom(false);// 设置不支持缩放
            // When the network is up, the page is always fetched fresh. When it is down, a cached
            // copy is used if one exists.
            if (SystemUtil.checkNet(context)) {
                webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            } else {
                //加载缓存否则网络
                webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

            }
            webseting.setAppCacheEnabled(true);
            webseting.setAppCachePath(appCacheDir);

            // The cookie host is set before loadUrl, so it is already in place when the first
            // request for the page starts.
            webView.setCookieHost(URLs.HOST_JKDA_H5);

            webView.loadUrl(url);

            // Returning true consumes every long press, so the WebView's own long-press handling,
            // such as text selection, never starts.
            webView.setOnLongClickListener(new View.OnLongClickListener() {
                                               @Override
                                               public boolean onLongClick(View v) {
                                                   return true;
                                               }
                                           }


            );

            webView.setWebChromeClient(new WebChromeClient() {

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // The progress bar is optional; with null, progress is ignored and only the
                    // superclass call runs.
                    if (progressBar != null) {
                        progressBar.setProgress(newProgress);

                        // The bar hides only at exactly 100 and shows for every lower value, so a
                        // new load makes it visible again.
                        if (newProgress == 100) {

                            progressBar.setVisibility(View.GONE);

                        } else {

                            progressBar.setVisibility(View.VISIBLE);

                        }
                    }
                    super.onProgressChanged(view, newProgress);
                }

                @Override
                public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
                    // Sets the new quota to twice the space requested; a request for 4 MB, for
                    // example, sets the quota to 8 MB.
                    quotaUpdater.updateQuota(spaceNeeded * 2);
                }
            });
            webView.setWebViewClient(new WebViewClient() {


                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    // Any main-frame load error shows the same fixed failure message with code 0;
                    // the error code and description are not passed on.
                    listener.httpEror("页面加载失败", 0);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Starts as true, so every branch that handles the URL natively stops the
                    // WebView from navigating there. Only the final else asks the superclass.
                    boolean override = true;
                    // Inquiry and quick-consultation links share this branch: a medicinal id, if
                    // one can be read, sends the user to drug consultation, and otherwise to quick
                    // consultation.
                    if (url.contains(SearchDetailUrlType.SEARCH_INQUIRY_URL_TYPE.getValue()) || url.contains(SearchDetailUrlType.QUICK_CONSULATATION_TYPE.getValue())) {
                        String medicinalId = "";

                        // The medicinalId value runs to the end of the URL, so it must be the last
                        // parameter. The fallback reads from "id=" up to "&title", so it runs only
                        // when the URL holds both.
                        if (url.contains("medicinalId=")) {
                            medicinalId = url.substring(url.indexOf("medicinalId=") + "medicinalId=".length());
                        } else {
                            if (url.contains("id=") && url.contains("&title")) {
                                medicinalId = url.substring(url.indexOf("id=") + "id=".length(), url.indexOf("&title"));
                            }
                        }

                        // The same "login_val" check as in setMenu decides between opening
                        // consultation and sending the user to log in first.
                        if ("1".equals(GlobalUtil.sharedPreferencesRead(context,
                                "login_val"))) {
                            // An empty id opens quick consultation. Otherwise the id goes to drug
                            // consultation as the raw string under "drugId".
                            if (StringUtils.isEmpty(medicinalId)) {
                                //在线咨询
                                context.startActivity(new Intent(context, QuickConsultationActivity.class));
                            } else {
                                Intent intent = new Intent(context, DrugConsultationActivity.class);
                                intent.putExtra("drugId", medicinalId);
                                context.startActivity(intent);
                            }

                        } else {
                            // Before login the consultation target is carried as extras. Here
                            // "drugId" is an int, 0 when no id was read, while the logged-in path
                            // above passes it as a String.
                            Intent intent = new Intent(context, LoginTabsActivity.class);
                            intent.putExtra("isConsulation", true);
                            intent.putExtra("drugId", StringUtils.isEmpty(medicinalId) ? 0 : Conv.NI(medicinalId));
                            context.startActivity(intent);
                        }
                    } else if (url.contains(SearchDetailUrlType.SEARCH_DETAIL_URL_TYPE.getValue())) {
                        // The category runs from "category=" to the first "&" anywhere in the URL,
                        // and the id runs from "id=" to "&title". For example,
                        // "...?category=1&id=25&title=Foo" gives category "1", id "25" and title
                        // "Foo".
                        String category = url.substring(url.indexOf("category=") + "category=".length(), url.indexOf("&"));
                        String id = url.substring(url.indexOf("id=") + "id=".length(), url.indexOf("&title"));
                        String title = "";
                        String hospitalName = "";
                        String departmentName = "";
                        // Three layouts are handled: title, hospitalName and facultyName; title
                        // and hospitalName; or title only. The parameters must appear in that
                        // order, and the last one runs to the end of the URL.
                        if (url.contains("hospitalName=") && url.contains("facultyName=")) {
                            title = url.substring(url.indexOf("title=") + "title=".length(), url.indexOf("&hospitalName"));
                            hospitalName = url.substring(url.indexOf("hospitalName=") + "hospitalName=".length(), url.indexOf("&facultyName"));
                            departmentName = url.substring(url.indexOf("facultyName=") + "facultyName=".length());
                        } else if (url.contains("hospitalName=")) {
                            title = url.substring(url.indexOf("title=") + "title=".length(), url.indexOf("&hospitalName"));
                            hospitalName = url.substring(url.indexOf("hospitalName=") + "hospitalName=".length());
                        } else {
                            title = url.substring(url.indexOf("title=") + "title=".length());
                        }

                        // The names arrive URL-encoded and are decoded as UTF-8; Java always
                        // supports that charset, so the catch only prints the trace.
                        try {
                            title = URLDecoder.decode(title, "UTF-8");
                            hospitalName = URLDecoder.decode(hospitalName, "UTF-8");
                            departmentName = URLDecoder.decode(departmentName, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                        // Only the five search tab types open a new screen. Any other category, or
                        // an empty one, opens nothing, yet the URL is still swallowed because
                        // override stays true.
                        if (!StringUtils.isTextEmpty(category)) {
                            int type = Conv.NI(category);
                            if (SearchTabType.JZTSearchTabTagTypeDisease.getValue() == type
                                    || SearchTabType.JZTSearchTabTagTypeDrug.getValue() == type
                                    || SearchTabType.JZTSearchTabTagTypeHospital.getValue() == type
                                    || SearchTabType.JZTSearchTabTagTypeDoctor.getValue() == type
                                    || SearchTabType.JZTSearchTabTagTypeDepartment.getValue() == type) {
                                SearchDetailParameter searchDetailParameter = new SearchDetailParameter();
                                // getType turns the tab value into the detail-activity constant,
                                // which is what SearchDetailActivity and the share code switch on.
                                searchDetailParameter.setType(getType(type));
                                searchDetailParameter.setDetailId(Conv.NI(id));
                                // The page URL is rebuilt from the parts of the link: category "1"
                                // and id "25" give SEARCH_HTML_HOST + "1/25.html".
                                String htmlUrl = URLs.SEARCH_HTML_HOST + category + "/" + id
                                        + ".html";
                                searchDetailParameter.setHtmlUrl(htmlUrl);
                                searchDetailParameter.setTitle(title);
                                searchDetailParameter.setHospitalName(hospitalName);
                                searchDetailParameter.setDepartmentName(departmentName);
                                searchDetailParameter.setNoCollectValue(true);

                                Intent intent = new Intent();
                                intent.putExtra("searchDetailParameter", searchDetailParameter);
                                // Doctor links open SearchDetailActivity; the other four types
                                // open SearchDetailTwoPagesActivity, with the same parameter
                                // extra.
                                if (searchDetailParameter.getType() == SearchDetailActivity.SEARCH_DOCTOR) {

                                    intent.setClass(context,
                                            SearchDetailActivity.class);
                                    context.startActivity(intent);
                                } else {
                                    intent.setClass(context,
                                            SearchDetailTwoPagesActivity.class);
                                    context.startActivity(intent);
                                }
                            }
                        }


                    } else if (url.contains(SearchDetailUrlType.SEARCH_CALL_URL_TYPE.getValue())) {
                        // The phone number is everything after "phone=". ACTION_DIAL with a tel:
                        // URI opens the dialer with the number filled in, without placing the
                        // call. An empty number shows a toast instead.
                        String phone = url.substring(url.indexOf("phone=") + "phone=".length());
                        if (!StringUtils.isEmpty(phone)) {
                            Intent intent = new Intent(
                                    Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:" + phone));
                            context.startActivity(intent);

                        } else {
                            ToastUtil.show(context, "电话号码为空！");
                        }
                    } else if (url.contains(SearchDetailUrlType.SEARCH_MAP_URL_TYPE.getValue())) {
                        Intent intent = new Intent(context, SearchMapActivity.class);
                        // The address runs to the end of the URL and is decoded before it is
                        // passed to the map screen as "address"; an empty one shows a toast
                        // instead.
                        String address = url.substring(url.indexOf("address=") + "address=".length());
                        if (!StringUtils.isEmpty(address)) {
                            try {
                                address = URLDecoder.decode(address, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            intent.putExtra("address", address);
                            context.startActivity(intent);

                        } else {
                            ToastUtil.show(context, "医院地址为空！");
                        }
                    } else if (url.startsWith("jkda:drugs#https://")) {

                        try {
                            String temp = url.substring("jkda:drugs#".length());
                            temp = URLDecoder.decode(temp, "UTF-8");
                            String title = temp.substring(temp.indexOf("#") + 1, temp.length());

                            Intent intent = new Intent(context, SearchDetailTwoPagesActivity.class);
                            SearchDetailParameter searchDetailParameter = new SearchDetailParameter();
                            // This branch always uses type 21 and category "13", whatever the
                            // linked page's path held. Only the trailing number is reused, to
                            // rebuild the page under SEARCH_HTML_HOST.
                            searchDetailParameter.setType(21);
                            searchDetailParameter.setTitle(title);
                            String htmlUrl = temp.substring(0, temp.lastIndexOf(".html"));
                            String drugId = htmlUrl.substring(htmlUrl.lastIndexOf("/") + 1);
                            String category = "13";
                            searchDetailParameter.setHtmlUrl(URLs.SEARCH_HTML_HOST + category + "/" + drugId
                                    + ".html");
                            searchDetailParameter.setDetailId(Conv.NI(drugId));
                            searchDetailParameter.setNoCollectValue(true);
                            intent.putExtra("searchDetailParameter", searchDetailParameter);
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (url.startsWith("https://mconsult.htm/?mid=")) {
                        //在线咨询
                        String drugId = url.substring(url.indexOf("mid=") + "mid=".length());
                        // Unlike the inquiry branch, this one opens drug consultation directly,
                        // with no login check and the raw text after "mid=" as the id.
                        Intent intent = new Intent(context, DrugConsultationActivity.class);
                        intent.putExtra("drugId", drugId);
                        context.startActivity(intent);

                    }else if(url.startsWith("jzth5://H5PushAppHost")){
                        // The decoded text after "drugName=" is passed as the "key" extra to the
                        // drug list. If decoding fails, the undecoded text is kept.
                        Intent intent = new Intent(context, DrugsListsActivity.class);
                        String drugName = "";
                        try {
                            drugName = url.substring(url.indexOf("drugName=") + "drugName=".length());

                            drugName = URLDecoder.decode(drugName, "UTF-8");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        intent.putExtra("key", drugName);
                        context.startActivity(intent);
                    }else {

                        // URLs that match no pattern use the default WebViewClient decision.
                        override = super.shouldOverrideUrlLoading(view, url);
                    }
                    return override;
                }
            });
        } catch (Exception e) {
            // Catches only errors raised while setting up; the callbacks above run later and are
            // not covered by this block.
            e.printStackTrace();
        }

    }

    @Override //处理搜索详情 收藏 操作
    public void addCollect(Boolean islodDialog, final int id, int type) {
        try {
            if (collectAddTask == null) {
                collectAddTask = new CollectAddTask((Activity) context, new HttpCallback<HttpBackResult>() {

                    @Override
                    public void success(HttpBackResult obj) {
                        if (obj != null && obj.getSuccess() == 1) {
                            listener.addCollectBack(obj);
                        } else {
                            listener.httpEror(obj != null ? obj.getMsg() : "服务器异常!", 0);
                        }
                    }

                    @Override
                    public void fail(Exception error) {
                        listener.httpEror(VolleyErrorHelper.getMessage(error, context), 0);
                    }
                }, HttpBackResult.class);
            }
            // Id and type are set again on every call, because the reused task keeps whatever the
            // previous call left in them.
            collectAddTask.setId(id);
            final int collecttyp;
            if (type == HealthProgrammeFragment.HEALTH_DISEASE_DETAIL) {
                collecttyp = SearchDetailActivity.SEARCH_DISEASE;
            } else {
                collecttyp = type;
            }
            collectAddTask.setType(collecttyp);
            collectAddTask.setCacheType(CacheType.NO_CACHE);
            // The dialog processor is replaced or cleared on each call, so a dialog requested by
            // an earlier call is never reused by a later call without one.
            if (islodDialog) {
                collectAddTask.dialogProcessor = new JztDialogProcessor(context);
            } else {
                collectAddTask.dialogProcessor = null;
            }
            collectAddTask.run();
        } catch (Exception e) {
            // Errors thrown while building or starting the request reach the listener the same way
            // as network failures, with code 0.
            listener.httpEror(VolleyErrorHelper.getMessage(e, context), 0);
        }
    }

    @Override
    public void deleteCollent(Boolean islodDialog, final int id, int type) {
        try {
            if (collectDeleteTask == null) {
                collectDeleteTask = new CollectAddTask((Activity) context, new HttpCallback<HttpBackResult>() {

                    @Override
                    public void success(HttpBackResult obj) {

                        if (obj != null && obj.getSuccess() == 1) {

                            listener.deleteCollectBack(obj);
                        } else {
                            listener.httpEror(obj != null ? obj.getMsg() : "服务器异常!", 0);
                        }
                    }

                    @Override
                    public void fail(Exception error) {
                        listener.httpEror(VolleyErrorHelper.getMessage(error, context), 0);
                    }
                }, HttpBackResult.class);
            }
            // Reset per call for the same reason as in addCollect, since this task is also shared
            // across calls.
            collectDeleteTask.setId(id);
            final int collecttyp;
            if (type == HealthProgrammeFragment.HEALTH_DISEASE_DETAIL) {
                collecttyp = SearchDetailActivity.SEARCH_DISEASE;
            } else {
                collecttyp = type;
            }
            collectDeleteTask.setType(collecttyp);
            collectDeleteTask.setCacheType(CacheType.NO_CACHE);
            if (islodDialog) {
                collectDeleteTask.dialogProcessor = new JztDialogProcessor(context);
            } else {
                collectDeleteTask.dialogProcessor = null;
            }
            collectDeleteTask.run();
        } catch (Exception e) {
            listener.httpEror(VolleyErrorHelper.getMessage(e, context), 0);
        }
    }

    @Override
    public void checkCollect(Boolean islodDialog, int id, int type) {
        try {
            if (collectCheckTask == null) {
                collectCheckTask = new CollectCheckTask((Activity) context, new HttpCallback<IsCollectResult>() {

                    @Override
                    public void success(IsCollectResult obj) {
                        if (obj != null && obj.getSuccess() == 1) {

                            listener.checkCollectBack(obj);
                        } else {
                            listener.httpEror(obj != null ? obj.getMsg() : "服务器异常!", 0);
                        }
                    }

                    @Override
                    public void fail(Exception error) {
                        listener.httpEror(VolleyErrorHelper.getMessage(error, context), 0);
                    }
                }, IsCollectResult.class);
            }
            collectCheckTask.setId(id);
            final int collecttyp;
            if (type == HealthProgrammeFragment.HEALTH_DISEASE_DETAIL) {
                collecttyp = SearchDetailActivity.SEARCH_DISEASE;
            } else {
                collecttyp = type;
            }
            collectCheckTask.setType(collecttyp);
            collectCheckTask.setCacheType(CacheType.NO_CACHE);
            if (islodDialog) {
                collectCheckTask.dialogProcessor = new JztDialogProcessor(context);
            } else {
                collectCheckTask.dialogProcessor = null;
            }
            collectCheckTask.run();
        } catch (Exception e) {
            listener.httpEror(VolleyErrorHelper.getMessage(e, context), 0);
        }
    }

    @Override
    public int getType(int type) {
        // Starts at 0, so any value outside the five tab types comes back as 0, which matches none
        // of the detail constants.
        int identification = 0;
        //识别类型=1:疾病，=2:医生，=3:医院，=4:药品，=5:科室
        if (type == SearchTabType.JZTSearchTabTagTypeDisease.getValue()) {
            identification = SearchDetailActivity.SEARCH_DISEASE;
        } else if (type == SearchTabType.JZTSearchTabTagTypeDoctor.getValue()) {
            identification = SearchDetailActivity.SEARCH_DOCTOR;
        } else if (type == SearchTabType.JZTSearchTabTagTypeHospital.getValue()) {
            identification = SearchDetailActivity.SEARCH_HOSPITAL;
        } else if (type == SearchTabType.JZTSearchTabTagTypeDrug.getValue()) {
            identification = SearchDetailActivity.SEARCH_DRUG;
        } else if (type == SearchTabType.JZTSearchTabTagTypeDepartment.getValue()) {
            //科室
            identification = SearchDetailActivity.SEARCH_DEPARTMENT;
        }
        return identification;
    }

    @Override
    public Drawable getDrawableFromLayout(Context context, int layoutId) {
        // The view is inflated with no parent, so it has no layout params from a container and is
        // sized only by the measure pass below.
        View viewHelp = LayoutInflater.from(context).inflate(layoutId, null);
//2.测量大小
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // UNSPECIFIED specs with size 0 let the view take its natural size, which layout then
        // applies. Without layout the view would have zero size and no bitmap to capture.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        viewHelp.measure(widthSpec, heightSpec);
        viewHelp.layout(0, 0, viewHelp.getMeasuredWidth(), viewHelp.getMeasuredHeight());
//3.生成一张bitmap
        viewHelp.buildDrawingCache();
        // The drawing cache holds the view rendered at its measured size; the returned drawable
        // wraps that bitmap.
        Bitmap snapshot = viewHelp.getDrawingCache();
//4.drawable--bitmap
        Drawable drawable = new BitmapDrawable(snapshot);
        return drawable;
    }

    @Override
    public void shareCallBack(int requestCode, int resultCode, Intent data) {
        // Should be called from the host's activity-result handling so the share flow can finish;
        // the three values are passed on unchanged.
        shareSoftInteractor.shareCallBack(requestCode, resultCode, data);
    }

    @Override
    public ShareSoftBean getShareSoftBean(SearchDetailParameter parameter) {
        // Types outside the switch keep the default URL and content, and every type then gets
        // "?platform=androidShare" appended.
        ShareSoftBean shareSoftBean = new ShareSoftBean();
        String url = "http://www.baidu.com";
        String content = "专注于家庭健康管理的应用工具";
        String title = parameter.getTitle();
        int category;
        // Each case builds SEARCH_HTML_HOST + category + "/" + id. For example, a disease with id
        // 25 gives host + disease category + "/25.html?platform=androidShare". Departments end in
        // "-info2.html", and health-programme diseases use the disease category with "-info.html".
        switch (parameter.getType()) {
            case SearchDetailActivity.SEARCH_DISEASE:  //疾病
                category = SearchTabType.JZTSearchTabTagTypeDisease.getValue();
                content = parameter.getTitle() + "不担心，998为您的健康买单!";
                url = URLs.SEARCH_HTML_HOST + category + "/" + parameter.getDetailId() + ".html";
                break;
            case SearchDetailActivity.SEARCH_DOCTOR:  //    医生
                category = SearchTabType.JZTSearchTabTagTypeDoctor.getValue();
                // Doctor text joins hospital, department and doctor name with no separators, so an
                // empty name part simply drops out.
                content = parameter.getHospitalName() + parameter.getDepartmentName() + parameter.getTitle() + "医生，不错哟，看病就找他，点我，点我！";
                url = URLs.SEARCH_HTML_HOST + category + "/" + parameter.getDetailId() + ".html";
                break;
            case SearchDetailActivity.SEARCH_HOSPITAL:    //医院
                category = SearchTabType.JZTSearchTabTagTypeHospital.getValue();
                content = parameter.getTitle() + "，最全的专家排班，挂号信息，就诊攻略全在这了！";
                url = URLs.SEARCH_HTML_HOST + category + "/" + parameter.getDetailId() + ".html";
                break;
            case SearchDetailActivity.SEARCH_DRUG:   //药品
                category = SearchTabType.JZTSearchTabTagTypeDrug.getValue();
                content = "不是什么药都能随便乱吃的，吃" + parameter.getTitle() + "前先看我吧！";
                url = URLs.SEARCH_HTML_HOST + category + "/" + parameter.getDetailId() + ".html";
                break;
            case SearchDetailActivity.SEARCH_DEPARTMENT:     //科室
                category = SearchTabType.JZTSearchTabTagTypeDepartment.getValue();
                content = parameter.getHospitalName() + parameter.getTitle()
                        + "，名医一览，赶紧收藏！";
                url = URLs.SEARCH_HTML_HOST + category + "/" + parameter.getDetailId() + "-info2.html";
                break;
            case HealthProgrammeFragment.HEALTH_DISEASE_DETAIL:
                category = SearchTabType.JZTSearchTabTagTypeDisease.getValue();
                content = parameter.getTitle() + "不担心，998为您的健康买单!";
                url = URLs.SEARCH_HTML_HOST + category + "/" + parameter.getDetailId() + "-info.html";
                break;
            default:
                break;
        }

        url = url + "?platform=androidShare";
        shareSoftBean.setUrl(url);
        shareSoftBean.setWeiXinShareTitle(title);
        shareSoftBean.setWeiXinShareContent(content);
        // Moments uses the content text for both title and body, while the other targets pair the
        // page title with the content.
        shareSoftBean.setCircleShareTitle(content);
        shareSoftBean.setCircleShareContent(content);
        shareSoftBean.setQqShareTitle(title);
        shareSoftBean.setQqShareContent(content);
        shareSoftBean.setqZoneShareTitle(title);
        shareSoftBean.setqZoneShareContent(content);

        // Sina Weibo reverses the usual pairing: the content text is the title and the page title
        // is the body.
        shareSoftBean.setSinaShareTitle(content);
        shareSoftBean.setSinaShareContent(title);
        // Tencent Weibo puts the share URL into the text itself: after the title with a download
        // prompt, and directly after the content.
        shareSoftBean.setTencentWbShareTitle(title+",点击下载:"+url);
        shareSoftBean.setTencentWbShareContent(content+url);

        shareSoftBean.setSmsShareTitle(title);
        shareSoftBean.setSmsShareContent(content);
        return shareSoftBean;
    }
}
