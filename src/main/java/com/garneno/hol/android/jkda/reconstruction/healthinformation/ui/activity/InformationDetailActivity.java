/*
 * Shows one health news article in a WebView and lets a logged-in user like it, collect it, share
 * it and post comments on it. The article id and optional title come from the launching intent;
 * initViewsAndEvents wires the views, and initData builds the page URL from that id and loads it.
 * The page is then backed by several Rx requests that run on the io scheduler and report on the
 * main thread: like and comment counts, collect state, a view-count call, like, collect and send
 * comment. Like state is also kept in a local ArticleCollectDao table. The field flags
 * isClickAgreeFlag, isClickCollectFlag, isMaoDianFlag and isFinishFlag carry state between these
 * callbacks, clicks and the WebView's page-finished event.
 */
package com.garneno.hol.android.jkda.reconstruction.healthinformation.ui.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.tabs.ShareManagement;
import com.garneno.hol.android.jkda.bean.StatisticsEventEnum;
import com.garneno.hol.android.jkda.common.activity.params.IParams;
import com.garneno.hol.android.jkda.common.bean.AddCommentBean;
import com.garneno.hol.android.jkda.common.bean.ArtAddCommentBean;
import com.garneno.hol.android.jkda.common.bean.ArtCollectBean;
import com.garneno.hol.android.jkda.common.bean.ArtInfoDetailBean;
import com.garneno.hol.android.jkda.common.bean.ArticleAgreeBean;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.bean.SelectArticleIsCollectBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.db.ArticleCollectDao;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.reconstruction.user.LoginTabsActivity;
import com.garneno.hol.android.jkda.reconstruction.wiki.event.NewsCollectionEvent;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.utils.APIErrorUtils;
import com.garneno.hol.android.jkda.utils.Global;
import com.garneno.hol.android.jkda.utils.db.StatisticsEventDao;
import com.garneno.hol.android.jkda.widget.webview.UIWebChromeClient;
import com.garneno.hol.android.jkda.widget.webview.UIWebView;
import com.garneno.hol.android.jkda.widget.webview.UIWebViewClient;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * 资讯详情Activity
 */
public class InformationDetailActivity extends BaseSearchActivity implements View.OnClickListener {
    public static final int READ_EXTERNAL_STORAGE_2 = 24;
    public static final int WRITE_EXTERNAL_STORAGE_2 = 25;






    /**
     * Layout resource for this screen; every view id looked up in initViewsAndEvents has to exist
     * in it, or the cast fields stay null.
     */
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.information_detail_activity;
    }

    /**
     * Launches the screen with the params written into the intent extras. With null params there
     * are no extras, so initData reads newsId as 0 and title as null and the header then falls
     * back to the page's own title.
     */
    public static void start(Context context, IParams param) {
        Intent starter = new Intent(context, InformationDetailActivity.class);
        if (param != null) {
            starter.putExtras(param.writeToBundle());
        }
        context.startActivity(starter);
    }

    protected UIWebView uiwebview;
    private Animation animationAnd1;
    GestureDetector detector;
    protected ShareManagement mShareManagement;
     /**
      * True until the floating like label has played once, so the label shows at most once per
      * activity instance.
      */
     boolean animationFlag = true;
     /**
      * True while the user may still like the article. It is cleared by a stored local like found
      * in initSelect or by a successful like request, and after that a tap on ll_agree only shows
      * a toast.
      */
     boolean isClickAgreeFlag = true;
     /**
      * True means the article is shown as not collected. It is set from the server in
      * initIsCollect and flipped in collectArt, and collectArt uses it to choose both the icon and
      * the toast.
      */
     boolean isClickCollectFlag = true;
     /**
      * Chooses what the next tap on ll_pl does: true runs the page's hash() script, false scrolls
      * the WebView back to the top. Each tap flips it.
      */
     boolean isMaoDianFlag = true;
     /**
      * Set only after a comment has posted, so that the reload started by initData jumps to the
      * page's hash() position once in onPageFinished.
      */
     boolean isFinishFlag = false;
    private RelativeLayout rl_content;
    private LinearLayout ll_pl;
    /**
     * One request body reused for every comment; runSendComment overwrites its article id and text
     * before each send.
     */
    ArtAddCommentBean commentBean;
    private TextView iv_agree_num;
    private TextView iv_comment_num;
    private ImageView iv_comment;
    private TextView tv_animation;
    private ImageView iv_agree;
    private ImageView information_detail_back;
    private ImageView information_detail_share;
    private ImageView information_detail_collect;
    private TextView information_detail_title;
    private TextView tv_writer_pl;
    private EditText et_content;
    private Button tv_send;
    private LinearLayout ll_agree;
    /**
     * Local table used for like state, keyed by newsId (passed as a string in initSelect) and by
     * health account.
     */
    ArticleCollectDao dao = new ArticleCollectDao(this);
    private String healthAccount;
    /**
     * Article id from the intent extra "newsId". Every request and every local lookup depends on
     * it, so it must be set by initData before any of them runs.
     */
    private int newsId;
    /**
     * Page address built in initData with newsId and screenHeight query parameters; the share
     * action appends one more parameter to it.
     */
    protected String url;
    /**
     * Cached login flag from shared preferences; the string "1" counts as logged in. The collect
     * tap uses this cached value, which onResume refreshes.
     */
    private String val_e;
    private boolean isFirstTime = true;
    protected String title;
    /**
     * Like count from the detail response, used as the start value of the +1 count animation in
     * clickAgree.
     */
    private int oldAgreeNum;
    protected Disposable subscription;
    private View rl_agree_col;
    private View view_bg;

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume comes right after initViewsAndEvents has already read the login flag.
        // Later resumes re-read it, the account and the collection state, so returning from the
        // login screen updates them without recreating the activity.
        if(!isFirstTime){
            val_e = Global.sharedPreferencesRead(this,"login_val");
            healthAccount = PreferenceHelper.load(this, IdentityBean.class).getHealthAccount();
            if (val_e != null && val_e.equals("1")) {
                initIsCollect();
            }
        }
        isFirstTime = false;
    }

    @Override
    protected void initViewsAndEvents() {
        uiwebview = (UIWebView) findViewById(R.id.uiwebview_kpi);
        uiwebview.setWebViewClient(new UIWebViewClient(this, null, true));
        uiwebview.setVerticalScrollBarEnabled(false);
        // On Android M and above, allows the page to load mixed content, so an HTTPS page may pull
        // in HTTP resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            WebSettings webSettings = uiwebview.getSettings();
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        rl_agree_col = findViewById(R.id.rl_agree_col);
        ll_agree = (LinearLayout) findViewById(R.id.ll_agree);
        iv_agree = (ImageView) findViewById(R.id.iv_agree);
        information_detail_back = (ImageView) findViewById(R.id.information_detail_back);
        information_detail_share = (ImageView) findViewById(R.id.information_detail_share);
        information_detail_collect = (ImageView) findViewById(R.id.information_detail_collect);
        iv_agree_num = (TextView) findViewById(R.id.iv_agree_num);
        information_detail_title = (TextView) findViewById(R.id.information_detail_title);
        ll_pl = (LinearLayout) findViewById(R.id.ll_pl);
        iv_comment = (ImageView) findViewById(R.id.iv_comment);
        iv_comment_num = (TextView) findViewById(R.id.iv_comment_num);
        tv_writer_pl = (TextView) findViewById(R.id.tv_writer_pl);
        rl_content = (RelativeLayout) findViewById(R.id.rl_content);
        et_content = (EditText) findViewById(R.id.et_content);
        tv_send = (Button) findViewById(R.id.tv_send);
        tv_animation = (TextView) findViewById(R.id.animation);
        view_bg = findViewById(R.id.view_bg);
        //资讯详情页统计事件
        StatisticsEventDao.insert(StatisticsEventEnum.SHOUYE_ZIXUNXIANGQING_CLICK, this);
        // These clicks all go to onClick, which tells them apart by view id.
        ll_agree.setOnClickListener(this);
        information_detail_share.setOnClickListener(this);
        information_detail_back.setOnClickListener(this);
        information_detail_collect.setOnClickListener(this);
        ll_pl.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        tv_writer_pl.setOnClickListener(this);
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Enables the send button only when the trimmed text is non-empty; for example "
                // " leaves it disabled and gray, while "ok" turns it green and enables it.
                if (InformationDetailActivity.this.et_content.getText().toString().trim().length() > 0) {
                    tv_send.setEnabled(true);
                    // With touch focus turned off, one tap on the button fires its click at once
                    // instead of first taking focus away from the input, whose focus loss would
                    // otherwise close the comment panel.
                    tv_send.setFocusableInTouchMode(false);
                    tv_send.setTextColor(getResources().getColor(R.color.app_bg_green));

                } else {
                    tv_send.setEnabled(false);
                    tv_send.setTextColor(getResources().getColor(R.color.common_text_gray));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Losing focus closes the comment panel: the dim background, the keyboard and the input
        // row are hidden and the like/collect bar comes back. The text typed so far is kept.
        et_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b == false){
                    view_bg.setVisibility(View.GONE);
                    GlobalUtil.hideKeyBorad(InformationDetailActivity.this);
                    rl_agree_col.setVisibility(View.VISIBLE);
                    rl_content.setVisibility(View.GONE);
                }
            }
        });
        // The keyboard's Go action sends only a non-empty trimmed comment, but it is consumed
        // either way, so an empty Go does nothing. Any other action returns false and is left to
        // the default handling.
        et_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if(i == EditorInfo.IME_ACTION_GO){
                    if (et_content.getText().toString().trim().length() > 0) {
                        runSendComment();
                    }
                    return true;
                }else{
                  return false;
                }
            }
        });
        // Runs when the page finishes loading. After a posted comment it calls the page's hash()
        // script once, and it clears isMaoDianFlag so the next ll_pl tap scrolls to the top
        // instead.
        uiwebview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                if(isFinishFlag){
                    isFinishFlag = false;
                    isMaoDianFlag = false;
                    uiwebview.loadUrl("javascript:hash()");
                }
                super.onPageFinished(view, url);
            }
        });
        commentBean = new ArtAddCommentBean();
        // Read once here; initIsCollect below runs only when the flag is "1", so logged-out users
        // keep the default not-collected icon.
        val_e = Global.sharedPreferencesRead(this,"login_val");
        initData();
        initSelect();
        if (val_e != null && val_e.equals("1")) {
            initIsCollect();
        }
        // Both requests use the newsId that initData has just read from the intent.
        runScanArt();
        runInfoDetail();
    }
    /**
     * Restores the liked look from the local table: a stored value of 1 disables further likes and
     * colors the icon and count. A database error is ignored, and the default not-liked state
     * stays.
     */
    private void initSelect() {
        try {
            int agreeNum = dao.queryAgreeIsFlag("" + newsId);
            if (agreeNum == 1) {
                isClickAgreeFlag = false;
                iv_agree.setBackgroundResource(R.drawable.zx_dz);
                iv_agree_num.setTextColor(getResources().getColor(R.color.coral2));
            }
        } catch (DatabaseException d) {

        }
    }
    /**
     * 请求是否收藏
     */
    private void initIsCollect() {
        // Asks the server whether this article is collected, passing type 5, which runCollectArt
        // also sends. Unlike the other requests, this one is bound with bindToLifecycle rather
        // than until DESTROY.
        ApiService.homeInformation.selectArticleIsCollect(newsId,5)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SelectArticleIsCollectBean>() {
                    @Override
                    public void accept(@NonNull SelectArticleIsCollectBean result) throws Exception {
                        // The response is checked by success == 1. Only then does collect state
                        // change; otherwise the server message is shown and the icon and flag stay
                        // as they were.
                        if(result.getSuccess() == 1){
                            if(result.getIsCollect() == 1){
                                information_detail_collect.setImageResource(R.drawable.zx_sc);
                                isClickCollectFlag = false;
                             }else{
                                information_detail_collect.setImageResource(R.drawable.zx_sc1);
                                isClickCollectFlag = true;
                            }
                        }else{
                            ToastUtil.show(InformationDetailActivity.this,result.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        ToastUtil.show(InformationDetailActivity.this, APIErrorUtils.getMessage(e));
                    }
                });
    }

    /**
     * Sends the request named getAddScanNum for this article. It discards both the result and any
     * error, so the user never sees a failure, and it is not bound to the activity lifecycle.
     */
    private void runScanArt() {
         ApiService.healthInfo.getAddScanNum(newsId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ArticleAgreeBean>() {
                        @Override
                        public void accept(@NonNull ArticleAgreeBean articleAgreeBean) throws Exception {

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {

                        }
                    });

    }

    /**
     * Loads the like and comment counts. It runs once at start and again after each posted
     * comment, and it is disposed when the activity is destroyed.
     */
    private void runInfoDetail() {
        ApiService.healthInfo.getNewsDetail(newsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<ArtInfoDetailBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<ArtInfoDetailBean>() {
                    @Override
                    public void accept(@NonNull ArtInfoDetailBean mdsResult) throws Exception {
                        // A failed response shows its message; the counts keep their previous
                        // text.
                        if (mdsResult != null && mdsResult.isSuccess()) {
                            infoDetail(mdsResult);
                        } else {
                            ToastUtil.show(InformationDetailActivity.this, mdsResult.getMessage());
                        }

                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        ToastUtil.show(InformationDetailActivity.this, APIErrorUtils.getMessage(e));
                    }
                });
    }

    /**
     * Uses only the first data item. An empty list leaves the counts and oldAgreeNum unchanged, so
     * oldAgreeNum stays 0 if no detail arrived.
     */
    private void infoDetail (ArtInfoDetailBean mdsResult) {
        if (mdsResult.getData().size() > 0) {
            oldAgreeNum = mdsResult.getData().get(0).getLikeNum();
            iv_agree_num.setText("" + mdsResult.getData().get(0).getLikeNum());
            iv_comment_num.setText("" + mdsResult.getData().get(0).getCommentNum());
        }
    }

    /**
     * Sends one like for the article. Only a successful response marks it liked locally and plays
     * the like animations.
     */
    private void runClickAgree() {
        ApiService.healthInfo.getClickLike(newsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<ArticleAgreeBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<ArticleAgreeBean>() {
                    @Override
                    public void accept(@NonNull ArticleAgreeBean mdsResult ) throws Exception {
                        if (mdsResult != null && mdsResult.isSuccess()) {
                            clickAgree(mdsResult);
                        } else {
                            ToastUtil.show(InformationDetailActivity.this, mdsResult.getMessage());
                        }

                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        ToastUtil.show(InformationDetailActivity.this, APIErrorUtils.getMessage(e));
                    }
                });
    }
    /**
     * Stores the like locally so initSelect can restore it on the next visit, then shows the like.
     * The icon scales in, the count counts up by one, and the floating label plays once.
     */
    private void clickAgree(ArticleAgreeBean mdsResult) {
        try {
            // Upsert: an existing row for newsId gets its like field set to 1 for this account;
            // otherwise a new row is inserted with like 1 and collect 0. Database errors are
            // ignored, so the UI still shows the like.
            if (dao.queryHavaCollect(newsId) > 0) {
                dao.updateAgree(1, healthAccount, newsId);
            } else {
                ArticleCollectDao.insertAndSelect(this, newsId, healthAccount, 1, 0);
            }
        } catch (DatabaseException d) {
        }
        // Cleared even when the database write failed, so a second tap in this session only shows
        // the toast.
        isClickAgreeFlag = false;
        // Scales from 20% to full size around the icon's center in pixels. For a 45×45 icon the
        // pivot is (22, 22), because of integer division.
        ScaleAnimation sa = new ScaleAnimation(0.2f, 1f, 0.2f, 1f, iv_agree.getWidth() / 2, iv_agree.getHeight() / 2);
        sa.setDuration(300);
        //给动画加监听
        sa.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The +1 label fades in and is hidden 400 ms later, but only on the first
                // successful like in this activity instance.
                if (animationFlag) {
                    tv_animation.setVisibility(View.VISIBLE);
                    tv_animation.startAnimation(animationAnd1);
                    // Created in an animation callback on the main thread, so the hide runs on the
                    // UI thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tv_animation.setVisibility(View.GONE);
                        }
                    }, 400);
                    animationFlag = false;
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        iv_agree.startAnimation(sa);

        // Counts the text from the last fetched value to one more over 200 ms. For example,
        // oldAgreeNum 5 shows "5", then "6".
        final ValueAnimator valueAnimator = ValueAnimator.ofInt(oldAgreeNum, oldAgreeNum + 1);
        valueAnimator.setDuration(200);
        valueAnimator.setTarget(iv_agree_num);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int nowVal = (int) animation.getAnimatedValue();
                iv_agree_num.setText("" + nowVal);
            }
        });
        valueAnimator.start();
        // The final liked look, the same one initSelect restores from the database.
        iv_agree.setBackgroundResource(R.drawable.zx_dz);
        iv_agree_num.setTextColor(getResources().getColor(R.color.coral2));
    }

    /**
     * Sends the collect request with type "5". On success it tells other screens through the
     * EventBus and then flips the local collect state.
     */
    private void runCollectArt() {
        ApiService.healthInfo.getAddCollection(newsId,"5")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<ArtCollectBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<ArtCollectBean>() {
                    @Override
                    public void accept(@NonNull ArtCollectBean mdsResult ) throws Exception {
                        if (mdsResult != null && mdsResult.getSuccess() == 1) {
                            // Posted before the icon is updated, so any listener hears about the
                            // change even though collectArt runs afterwards.
                            EventBus.getDefault().post(new NewsCollectionEvent());
                            collectArt();
                        } else {
                            ToastUtil.show(InformationDetailActivity.this, mdsResult.getMsg());
                        }

                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        ToastUtil.show(InformationDetailActivity.this, APIErrorUtils.getMessage(e));
                    }
                });
    }

    /**
     * Plays the same center scale-in as the like icon, then flips the collected state. The new
     * state is decided by isClickCollectFlag, not by anything in the server response.
     */
    private void collectArt() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.2f, 1f, 0.2f, 1f, information_detail_collect.getWidth() / 2, information_detail_collect.getHeight() / 2);
        scaleAnimation.setDuration(300);
        //给动画加监听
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
        information_detail_collect.startAnimation(scaleAnimation);
        // Not collected becomes collected with the "added" toast; collected becomes not collected
        // with the "cancelled" toast.
        if (isClickCollectFlag) {
            information_detail_collect.setImageResource(R.drawable.zx_sc);
            isClickCollectFlag = false;
            ToastUtil.show(InformationDetailActivity.this, getString(R.string.search_collect_add_success));
        } else {
            information_detail_collect.setImageResource(R.drawable.zx_sc1);
            isClickCollectFlag = true;
            ToastUtil.show(InformationDetailActivity.this, getString(R.string.search_collect_add_cancel));
        }
    }

    /**
     * Posts the trimmed input as a comment for newsId under the current health account. The send
     * button and the Go action both reach this method.
     */
    private void runSendComment() {

        // The shared bean is overwritten here, so the value from the last send never leaks into
        // this one.
        commentBean.setArticleId(newsId);
        commentBean.setComment(et_content.getText().toString().trim());
        ApiService.healthInfo.getAddComment(healthAccount,commentBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<AddCommentBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<AddCommentBean>() {
                    @Override
                    public void accept(@NonNull AddCommentBean mdsResult) throws Exception {
                        if (mdsResult != null && mdsResult.isSuccess()) {
                            // On success it reloads the page through initData, refreshes the
                            // counts, and arms isFinishFlag so the reloaded page jumps once to its
                            // hash() position. Then it closes the input panel and clears the text.
                            initData();
                            runInfoDetail();
                            // Set after initData has started the reload; the page-finished
                            // callback runs later on the main thread, so it still sees the flag
                            // set.
                            isFinishFlag = true;
                            rl_agree_col.setVisibility(View.VISIBLE);
                            rl_content.setVisibility(View.GONE);
                            et_content.setText("");
                        } else {
                            // On failure the text is kept so the user can retry, and no jump to
                            // the hash() position is armed.
                            isFinishFlag = false;
                            ToastUtil.show(InformationDetailActivity.this, mdsResult.getMessage());
                        }

                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        isFinishFlag = false;
                        ToastUtil.show(InformationDetailActivity.this, APIErrorUtils.getMessage(e));
                    }
                });
    }

    /**
     * Dispatches every click registered in initViewsAndEvents by view id; ids not listed here are
     * ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.information_detail_back:
                finish();
                break;
            // Toggles between the page's hash() position and the top of the WebView; two taps in a
            // row return to where the first one started.
            case R.id.ll_pl:
                if(isMaoDianFlag){
                    isMaoDianFlag = false;
                    uiwebview.loadUrl("javascript:hash()");
                }else{
                    isMaoDianFlag = true;
                    uiwebview.scrollTo(0,0);
                }

                break;
            // Shares the page address with an extra platform parameter. Because url already has a
            // query, the result ends in "&screenHeight=…&platform=isShare". The page title
            // received in initData is used when no title came in the intent.
            case R.id.information_detail_share:
                    mShareManagement.share(url+"&platform=isShare",
                            "❤健康998❤",title);

                break;
            // Collecting needs a login; otherwise the login screen opens with "isJustFinish" set.
            // onResume then refreshes val_e and the collect state when the user returns.
            case R.id.information_detail_collect:
                if (val_e != null && val_e.equals("1")) {
                   runCollectArt();
                } else {
                    //跳转到登录页
                    Intent intent = new Intent(this, LoginTabsActivity.class);
                    intent.putExtra("isJustFinish", true);
                    startActivity(intent);
                }
                break;
            case R.id.ll_agree:
                // Only one like per session is allowed; later taps show the already-liked toast.
                if (isClickAgreeFlag){
                    runClickAgree();
                } else {
                    ToastUtil.show(InformationDetailActivity.this, getString(R.string.hi_been_agree));
                }
                break;
            // Sends without the empty check that the Go action does, and relies on the text
            // watcher having disabled this button for blank input.
            case R.id.tv_send:
               runSendComment();
                break;
            case R.id.tv_writer_pl:
                // Reads the login flag again from preferences rather than using the cached val_e,
                // so the check is current even before onResume has refreshed it.
                String isLogin = Global.sharedPreferencesRead(this,"login_val");
                if (isLogin!=null && isLogin.equals("1")) {
                    rl_agree_col.setVisibility(View.GONE);
                    rl_content.setVisibility(View.VISIBLE);
                    showKeyBoard(et_content);
                    view_bg.setVisibility(View.VISIBLE);
                } else {
                    Intent intent = new Intent(this, LoginTabsActivity.class);
                    intent.putExtra("isJustFinish", true);
                    startActivity(intent);
                }

                break;
        }

    }
    /**
     * Reads the account and intent extras, builds the page URL and loads it, sets up sharing and
     * the header title, and loads the like label animation. It runs at start and again after each
     * posted comment, which reloads the page.
     */
    private void initData() {
        IdentityBean stringData = PreferenceHelper.load(this, IdentityBean.class);
        healthAccount = stringData.getHealthAccount();
        Intent intent = getIntent();
        if(intent != null){
            title = intent.getStringExtra("title");
            // A missing extra gives newsId 0, and that 0 is then used in every request and lookup.
            newsId = intent.getIntExtra("newsId",0);
            url = URLs.HOT_ARTICLES_HOST_H5 + "preview.html?newsId=" + newsId;
            // Defaults to true, and only ever makes the collect icon visible; false leaves it as
            // the layout defines it.
            boolean isShare = intent.getBooleanExtra("isShare",true);
            mShareManagement = new ShareManagement(this,information_detail_collect);
            if(isShare){
                information_detail_collect.setVisibility(View.VISIBLE);
            }
            // Height left for the page: screen height minus bottom bar and title bar. For example,
            // 1920 − 150 − 144 = 1626 px, giving "preview.html?newsId=42&screenHeight=1626".
            int webViewHeight =  ImageUtils.getScreenHeight(InformationDetailActivity.this) -
                    getResources().getDimensionPixelOffset(R.dimen.order_bottom_button) -
                    getResources().getDimensionPixelOffset(R.dimen.order_title_height);
            if (url != null){
                // The URL built above already contains "?", so the height is appended with "&".
                if(url.contains("?")){
                    url = url + "&screenHeight=" + webViewHeight;
                } else{
                    url = url + "?screenHeight=" + webViewHeight;
                }
            }
            uiwebview.loadUrl(url);
        }

        // With no title in the intent, the header and the shared title take the page's title when
        // the WebView reports it; otherwise the header shows the fixed 资讯详情 label.
        if(StringUtils.isEmpty(title)){
            uiwebview.setWebChromeClient(new UIWebChromeClient(new UIWebView.IOnReceivedTitle() {
                @Override
                public void onReceivedTitle(String windTitle) {
                    title = windTitle;
                    information_detail_title.setText(""+windTitle);
                }
            }));
        } else {
            information_detail_title.setText("资讯详情");
        }

        // Loaded here and kept for the floating +1 label that clickAgree starts after the like
        // icon finishes scaling.
        animationAnd1 = AnimationUtils.loadAnimation(this, R.anim.applaud_animation);

    }

}
