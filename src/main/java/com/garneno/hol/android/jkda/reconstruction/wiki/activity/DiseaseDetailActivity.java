/*
 * Shows a disease page in a web view and lets the page call back into the app. init reads the url,
 * diseaseId and title extras, adds healthAccount and diseaseId query parameters, loads the page
 * and exposes this activity to page JavaScript as jztDiseaseDetail. For a logged-in user it also
 * asks CollectToggle whether the disease is collected; the collect button then adds or deletes
 * through CollectToggle and posts a DiseaseCollectionEvent. Page calls to callDoctor and
 * durgDetail first require login. callDoctor either opens a chat directly or runs
 * getMainQuestionTask, whose callback chooses between a new consultation and an existing question
 * chat.
 */
package com.garneno.hol.android.jkda.reconstruction.wiki.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.task.GetMainQuestionTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.activity.JZTBaseActivity;
import com.garneno.hol.android.jkda.common.activity.params.GoodsDetailsParam;
import com.garneno.hol.android.jkda.common.activity.params.IParams;
import com.garneno.hol.android.jkda.common.bean.GetMainQuestionBean;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.bean.IsCollectResult;
import com.garneno.hol.android.jkda.common.bean.JSDiseaseInfo;
import com.garneno.hol.android.jkda.common.bean.JSDoctorInfo;
import com.garneno.hol.android.jkda.common.gjlibrary.util.AbGsonUtil;
import com.garneno.hol.android.jkda.common.utils.AccountUtils;
import com.garneno.hol.android.jkda.common.utils.LoggerUtils;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.healthmall.ui.activity.GoodsDetailsActivity;
import com.garneno.hol.android.jkda.inquiry.consultation.quick.QuickConsultationActivity;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.im.ui.ChatActivity;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.im.ui.SingleChatActivity;
import com.garneno.hol.android.jkda.reconstruction.user.LoginTabsActivity;
import com.garneno.hol.android.jkda.reconstruction.wiki.event.DiseaseCollectionEvent;
import com.garneno.hol.android.jkda.search.common.searchutils.CollectToggle;
import com.garneno.hol.android.jkda.utils.Global;
import com.garneno.hol.android.jkda.utils.db.Conv;
import com.garneno.hol.android.jkda.widget.webview.UIWebView;
import com.garneno.hol.android.jkda.widget.webview.UIWebViewClient;

import org.greenrobot.eventbus.EventBus;

public class DiseaseDetailActivity extends JZTBaseActivity {

    /**
     * Disabled while a collection request is pending and re-enabled in every callback, so a tap
     * cannot start a second add or delete before the first answers.
     */
    @BindView(R.id.wiki_disease_detail_collect)
    ImageView wiki_disease_detail_collect;
    @BindView(R.id.wiki_disease_detail_title)
    TextView wiki_disease_detail_title;

    @BindView(R.id.wiki_disease_detail_web)
    UIWebView wiki_disease_detail_web;

    /**
     * Account id read in init and read again after a successful login; it goes into the page url
     * and into getMainQuestionTask.
     */
    private String healthAccount;
    /**
     * Stays -1 when the extra is missing; only values above 0 are appended to the url.
     */
    private int diseaseId;
    private String url;

    /**
     * Sends the check, add and delete requests for this disease; each callback here updates
     * isCollected and the button.
     */
    private CollectToggle toggle = new CollectToggle();
    /**
     * Mirrors the server's collection state: set by the check in init and after each successful
     * add or delete, and it decides which of the two the collect button sends.
     */
    boolean isCollected;

    /**
     * Last doctor JSON parsed in callDoctor; MainQuestionHttpRun and the task callback both read
     * it, so it must be set before the task runs.
     */
    private JSDoctorInfo doctorInfo;
    /**
     * Blocks a second getMainQuestionTask run while one is in flight; callDoctor sets it, and
     * success, fail or the catch in MainQuestionHttpRun clear it.
     */
    private boolean isRequest;

    /**
     * One task instance is reused for every doctor request; MainQuestionHttpRun refills its
     * parameters before each run.
     */
    private final GetMainQuestionTask getMainQuestionTask = new GetMainQuestionTask(
            this, new HttpCallback<GetMainQuestionBean>() {
        @Override
        public void success(GetMainQuestionBean result) {
            // Skips navigation once the activity is finishing, since starting another screen from
            // it would be pointless.
            if (isFinishing()) {
                return;
            }
            isRequest = false;
            if (result.getSuccess() == 1) {
                Intent intent;
                // A missing id, or one holding the text "null", means no existing question. "null"
                // opens QuickConsultationActivity with type 10; "123" opens ChatActivity with
                // questionId 123. Any other non-numeric id makes parseInt throw
                // NumberFormatException.
                if (result.getQuestionId() == null || result.getQuestionId().contains("null")) {
                    intent = new Intent(DiseaseDetailActivity.this, QuickConsultationActivity.class);
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("type", 10);
                    // Some values go into bundle2 and some straight into the intent; putExtras
                    // then merges bundle2's keys in with drType and operatorId.
                    bundle2.putInt("doctorId", Conv.NI(doctorInfo.getDocId()));
                    intent.putExtra("drType", 1);
                    intent.putExtra("operatorId", doctorInfo.getOperatorId());
                    bundle2.putString("doctorName", doctorInfo.getName());
                    intent.putExtras(bundle2);
                }else {
                    intent = new Intent(DiseaseDetailActivity.this, ChatActivity.class);
                    intent.putExtra("questionId", Integer.parseInt(result.getQuestionId()));
                    intent.putExtra("userId", doctorInfo.getOperatorId());
                    intent.putExtra("questionType", 2);
                }
                // These disease extras are added for both targets, so either chat screen gets the
                // same disease context.
                intent.putExtra("isFromDisease", true);
                intent.putExtra("diseaseId", doctorInfo.getDiseaseId());
                intent.putExtra("diseaseUrl", doctorInfo.getUrl());
                intent.putExtra("disease2Name", doctorInfo.getDiseaseName());
                intent.putExtra("diseaseContent", doctorInfo.getDiseaseContent());
                startActivity(intent);
            } else {
                ToastUtil.show(DiseaseDetailActivity.this, "获取数据失败.");
            }
        }

        @Override
        public void fail(Exception error) {
            // Clearing the flag here lets the next callDoctor try again after a failure.
            isRequest = false;
            ToastUtil.show(DiseaseDetailActivity.this, VolleyErrorHelper.getMessage(error, DiseaseDetailActivity.this));
        }
    }, GetMainQuestionBean.class);

    /**
     * params are written into the extras. With null params there is no url extra, so init skips
     * all page and collection setup.
     */
    public static void start(Context context, IParams params) {
        Intent starter = new Intent(context, DiseaseDetailActivity.class);
        if (params != null) {
            starter.putExtras(params.writeToBundle());
        }
        context.startActivity(starter);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_wiki_disease_detail_layout;
    }

    @Override
    protected void init() {
        // Read before the url is built, so an account id present at start goes into the query
        // string.
        healthAccount = AccountUtils.getAccountId(this);

        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        diseaseId = intent.getIntExtra("diseaseId", -1);
        String title = intent.getStringExtra("title");
        wiki_disease_detail_title.setText(title);
        // Everything below needs a url; without one the web view stays empty and no collection
        // check runs.
        if (url != null) {
            if (!url.contains("?")) {
                url = url + "?";
            }
            // A plain substring test, so any url that already mentions healthAccount anywhere is
            // left alone, as is an empty account.
            if (!url.contains("healthAccount") && !StringUtils.isEmpty(healthAccount)) {
                url = url + (url.endsWith("?") || url.endsWith("&") ? "" : "&") + "healthAccount=" + healthAccount;
                url =  url + "&";
            }
            if (!url.contains("diseaseId") && diseaseId > 0) {
                url = url + (url.endsWith("?") || url.endsWith("&") ? "" : "&") + "diseaseId=" + diseaseId;
            }

            // On API 23 and later, lets an https page load insecure subresources when the WebView
            // judges them compatible.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                wiki_disease_detail_web.getSettings().setMixedContentMode(
                        WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            wiki_disease_detail_web.setWebViewClient(new UIWebViewClient(this, null, true));
            wiki_disease_detail_web.setVerticalScrollBarEnabled(false);
            wiki_disease_detail_web.getSettings().setJavaScriptEnabled(true);
            wiki_disease_detail_web.loadUrl(url);
            // Methods marked @JavascriptInterface on this activity become callable from the page,
            // for example jztDiseaseDetail.callDoctor(json).
            wiki_disease_detail_web.addJavascriptInterface(this, "jztDiseaseDetail");

            // This client replaces the one set above, so it handles load errors: every error
            // closes the screen through onBackPressed, with a toast for every code except a failed
            // host lookup.
            wiki_disease_detail_web.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);

                    if (errorCode != ERROR_HOST_LOOKUP) {
                        Toast.makeText(getApplicationContext(), "网络不稳定或页面加载失败.", Toast.LENGTH_SHORT).show();
                    }
                    onBackPressed();
                }
            });

            // The collection check runs only when the stored login_val is "1"; the button stays
            // disabled until the answer or a failure arrives.
            String val_e = Global.sharedPreferencesRead(this, "login_val");
            if ("1".equals(val_e)) {
                wiki_disease_detail_collect.setEnabled(false);
                toggle.checkCollection(this, diseaseId, 1, new HttpCallback<IsCollectResult>() {
                    @Override
                    public void success(IsCollectResult result) {
                        wiki_disease_detail_collect.setEnabled(true);
                        if (result.getSuccess() == 1) {
                            // isCollect 0 means not collected and shows zx_sc1; any other value
                            // means collected and shows zx_sc. A result whose success is not 1
                            // leaves isCollected false and the image unchanged.
                            if (result.getIsCollect() == 0) {
                                isCollected = false;
                                wiki_disease_detail_collect.setImageResource(R.drawable.zx_sc1);
                            } else {
                                isCollected = true;
                                wiki_disease_detail_collect.setImageResource(R.drawable.zx_sc);
                            }
                        }
                    }

                    @Override
                    public void fail(Exception error) {
                        wiki_disease_detail_collect.setEnabled(true);
                    }
                });
            }
        }
    }

    @OnClick(R.id.wiki_disease_detail_back)
    void click_wiki_disease_detail_back() {
        onBackPressed();
    }

    /**
     * Which request is sent depends on isCollected. On failure the button is re-enabled and the
     * state and image stay unchanged.
     */
    @OnClick(R.id.wiki_disease_detail_collect)
    void click_wiki_disease_detail_collect() {
        wiki_disease_detail_collect.setEnabled(false);
        if (isCollected) {
            toggle.deleteCollection(this, diseaseId, 1, new HttpCallback<HttpBackResult>() {
                @Override
                public void success(HttpBackResult result) {
                    wiki_disease_detail_collect.setEnabled(true);
                    isCollected = false;
                    collectArt();
                    // Lets EventBus subscribers know the collection changed.
                    EventBus.getDefault().post(new DiseaseCollectionEvent());
                }

                @Override
                public void fail(Exception error) {
                    wiki_disease_detail_collect.setEnabled(true);
                }
            });
        } else {
            toggle.addCollection(this, diseaseId, 1, new HttpCallback<HttpBackResult>() {
                @Override
                public void success(HttpBackResult result) {
                    wiki_disease_detail_collect.setEnabled(true);
                    isCollected = true;
                    collectArt();
                    EventBus.getDefault().post(new DiseaseCollectionEvent());
                }

                @Override
                public void fail(Exception error) {
                    wiki_disease_detail_collect.setEnabled(true);
                }
            });
        }
    }

    /**
     * 收藏动画
     */
    private void collectArt() {
        // Scales the icon from 20% to full size about its centre over 300 ms. The pivot is in
        // pixels, from integer halves of the current size, so a 48 by 48 view pivots at 24, 24.
        Animation scaleAnimation = new ScaleAnimation(0.2f, 1.0f, 0.2f, 1.0f,
                wiki_disease_detail_collect.getWidth() / 2, wiki_disease_detail_collect.getHeight() / 2);
        scaleAnimation.setDuration(300);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        wiki_disease_detail_collect.startAnimation(scaleAnimation);
        // Callers set isCollected before calling, so the icon and toast show the new state.
        if (isCollected) {
            wiki_disease_detail_collect.setImageResource(R.drawable.zx_sc);
            ToastUtil.show(this, getString(R.string.search_collect_add_success));
        } else {
            wiki_disease_detail_collect.setImageResource(R.drawable.zx_sc1);
            ToastUtil.show(this, getString(R.string.search_collect_add_cancel));
        }
    }

    /**
     * Called from page JavaScript with a doctor JSON string, on the WebView's JavaScript thread
     * rather than the main thread. When logged out, isLogin opens the login screen and this call
     * is dropped.
     */
    @SuppressWarnings("unused")
    @JavascriptInterface
    public void callDoctor(String str){
        if (isLogin()) {
            LoggerUtils.json(str);
            doctorInfo = AbGsonUtil.json2Bean(str, JSDoctorInfo.class);
            if (doctorInfo != null) {
                // isSigned 2 opens SingleChatActivity directly. Any other value asks the server
                // for the main question, unless a request is already in flight. A null parse
                // result does nothing.
                if (doctorInfo.getIsSigned() == 2) {
                    Intent intent = new Intent(this, SingleChatActivity.class);
                    intent.putExtra("operateId", doctorInfo.getOperatorId()); //医生id
                    intent.putExtra("drName", doctorInfo.getName());
                    intent.putExtra("isFromDisease", true);
                    intent.putExtra("diseaseUrl", doctorInfo.getUrl());
                    intent.putExtra("disease2Name", doctorInfo.getDiseaseName());
                    intent.putExtra("diseaseContent", doctorInfo.getDiseaseContent());
                    startActivity(intent);
                } else {
                    if (!isRequest) {
                        isRequest = true;
                        MainQuestionHttpRun(CacheType.NO_CACHE, false);
                    }
                }
            }
        }
    }

    /**
     * Copies the account, docId and operatorId onto the shared task and runs it. Passing false for
     * isShowDialog nulls the task's dialogProcessor; because the task is a field, it stays null
     * for later runs too.
     */
    public void MainQuestionHttpRun(CacheType cacheType, Boolean isShowDialog) {
        try {
            getMainQuestionTask.setCacheType(cacheType);
            getMainQuestionTask.setHealthAccount(healthAccount);
            getMainQuestionTask.setDocId(doctorInfo.getDocId());
            getMainQuestionTask.setOperatorId(doctorInfo.getOperatorId());
            if (!isShowDialog) {
                getMainQuestionTask.dialogProcessor = null;
            }
            getMainQuestionTask.run();
        } catch (Exception e) {
            ToastUtil.show(this, VolleyErrorHelper.getMessage(e, this));
            e.printStackTrace();
            isRequest = false;
        }
    }

    /**
     * Page JavaScript passes a JSON string; its medicinalId, converted to an int, opens the goods
     * detail screen. It needs a login like callDoctor.
     */
    @SuppressWarnings("unused")
    @JavascriptInterface
    public void durgDetail(String str){
        if (isLogin()) {
            LoggerUtils.json(str);
            JSDiseaseInfo jsDiseaseInfo = AbGsonUtil.json2Bean(str, JSDiseaseInfo.class);
            if (jsDiseaseInfo != null) {
                int detailId = Conv.NI(jsDiseaseInfo.getMedicinalId());
                GoodsDetailsActivity.start(DiseaseDetailActivity.this, new GoodsDetailsParam(detailId));
            }
        }
    }

    /**
     * Not just a check: when login_val is not "1" it starts LoginTabsActivity for result with
     * request code 11 and returns false.
     */
    private boolean isLogin() {
        String val_e = Global.sharedPreferencesRead(this, "login_val");
        if (!"1".equals(val_e)) {
            Intent intent = new Intent(this, LoginTabsActivity.class);
            intent.putExtra("isJustFinish",true);
            startActivityForResult(intent, 11);
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful login begun by isLogin, which is request 11, gets here. The account is
        // read again and passed to the page's window.getHealthyDoctor function.
        if (resultCode == Activity.RESULT_OK && requestCode == 11) {
            healthAccount = AccountUtils.getAccountId(this);
            wiki_disease_detail_web.loadUrl("javascript:window.getHealthyDoctor(" + healthAccount + ");");
        }
    }
}
