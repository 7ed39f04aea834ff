/*
 * Hosts swipeable health-record pages, one HealthRecordFragment per HealthRecordType, with a
 * draggable family-doctor badge and an unread-message dot. init reads the intent extras. It then
 * either closes the activity when accountId is empty, or builds the presenter, pager and tabs.
 * Each onResume refreshes the unread dot and asks again for signing status. The status is kept in
 * bean: it decides which badge view shows and where a badge tap leads. The public getters expose
 * accountId, round, isFemale, the game-origin value and the manual-entry flag to other classes.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.butterknife.base.JZTActivityWithLogin;
import com.garneno.hol.android.jkda.bean.StatisticsEventEnum;
import com.garneno.hol.android.jkda.common.bean.WYSSignStatusBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.utils.FileUtil;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.im.ui.SingleChatActivity;
import com.garneno.hol.android.jkda.reconstruction.base.interceptor.ActionType;
import com.garneno.hol.android.jkda.reconstruction.healthmanagement.ui.activity.HealthManagementListActivity;
import com.garneno.hol.android.jkda.reconstruction.healthmanagement.ui.activity.HealthManagementOrderDetailActivity;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment.HealthRecordFragment;
import com.garneno.hol.android.jkda.reconstruction.home.presenter.HomePresenter;
import com.garneno.hol.android.jkda.reconstruction.home.presenter.impl.HomePresenterImpl;
import com.garneno.hol.android.jkda.reconstruction.home.view.HomeViewWrapper;
import com.garneno.hol.android.jkda.utils.db.StatisticsEventDao;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 健康档案Activity
 */
public class HealthRecordTabsActivity extends JZTActivityWithLogin implements View.OnClickListener {

    /**
     * Request code checked in onActivityResult; a result with this code sets manualEntryState
     * whatever its resultCode.
     */
    public static final int MANUAL_ENTRY_REQUEST = 1010;
    /**
     * Public address made by appending a page path to URLs.HTML5_HEAD.
     */
    public static final String HIS_URL = URLs.HTML5_HEAD + "html/share/views/healthTarget/historyRecord.html";
    @BindView(R.id.health_record_tabs)
    TabLayout health_record_tabs;
    @BindView(R.id.health_record_viewpager)
    public ViewPager health_record_viewpager;
    @BindView(R.id.ll_family_photo_layout)
    LinearLayout ll_family_photo_layout;
    @BindView(R.id.iv_family_ico)
    ImageView iv_family_ico;
    @BindView(R.id.rl_family_photo_layout)
    RelativeLayout rl_family_photo_layout;
    @BindView(R.id.iv_title_message_count)
    View iv_title_message_count;
    @BindView(R.id.iv_family_doctor_photo)
    ImageView iv_family_doctor_photo;
    @BindView(R.id.tv_family_doctor_name)
    TextView tv_family_doctor_name;
    /**
     * Not bound by annotation; init looks it up by id itself and routes its clicks to onClick.
     */
    LinearLayout ll_index_back;
    /**
     * Latest non-null signing status; it stays null until a request succeeds, and
     * clickFamilyLayout ignores taps while it is null.
     */
    private WYSSignStatusBean bean;
    private HomePresenter homePresenter;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private HealthRecordAdapter mHealthRecordAdapter;
    /**
     * Index of the page shown first; it also picks the one page that receives mHasValue.
     */
    private int position;
    private String accountId;
    private String round;
    private boolean isFemale;
    /**
     * The hasValue extra, default true, handed only to the starting page.
     */
    private boolean mHasValue;
    private   boolean  isGameKiller;
    /**
     * Raw coordinates of the previous touch event, used to work out the step of each move.
     */
    private int lastX;
    private int lastY;
    /**
     * Drag bounds, computed once in setFamilyPhotoLayouOnTouch; screenHeight already has the badge
     * height taken off.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Raw coordinates at press, used to tell a tap from a drag on release.
     */
    private int downX;
    private int downY;
    /**
     * Set on each release: true when the finger ended 5 px or more away on either axis, so
     * clickFamilyLayout skips the click that ends a drag.
     */
    private boolean isMove = false;
    /**
     * Keeps the touch listener and bounds to a single setup, although isSignedCheck runs on every
     * resume.
     */
    private boolean isFirstTime = true;
    private DisplayMetrics dm;
    private boolean manualEntryState = false;
    /**
     * Stays -1 when the fromGame extra is absent.
     */
    private int from = -1 ;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_health_record_tabs_layout;
    }

    @Override
    protected void init() {
        super.init();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        initData();
        // Without an account id nothing else is built: a toast shows, the activity finishes, and
        // neither presenter nor pager is created.
        if (StringUtils.isEmpty(accountId)) {
            ToastUtil.show(this, "健康号不能为空!");
            finish();
        } else {
            ll_index_back = (LinearLayout) findViewById(R.id.ll_index_back);
            ll_index_back.setOnClickListener(this);
            // The presenter reports unread state through rightmsgBge: true shows the count view,
            // false hides it with GONE so it takes no space.
            homePresenter = new HomePresenterImpl(this, new HomeViewWrapper() {
                @Override
                public void rightmsgBge(boolean isShow) {
                    if (isShow) {
                        iv_title_message_count.setVisibility(View.VISIBLE);
                    } else {
                        iv_title_message_count.setVisibility(View.GONE);
                    }
                }
            });
            initViewPager();
        }
    }

    private void initData() {
        Intent intent = getIntent();
        accountId = intent.getStringExtra("accountId");
        position = intent.getIntExtra("position", 0);
        from = intent.getIntExtra("fromGame", -1);
        round = intent.getStringExtra("round");
        isFemale = intent.getBooleanExtra("isFemale", false);
        mHasValue = intent.getBooleanExtra("hasValue", true);
        isGameKiller = intent.getBooleanExtra("isGameKiller",false);
        // Writes true into this activity's intent after reading it, so any later read of hasValue
        // from this intent sees true, not the value passed in.
        intent.putExtra("hasValue",true);
    }

    public boolean isGameKiller() {
        return isGameKiller;
    }

    public void setGameKiller(boolean gameKiller) {
        isGameKiller = gameKiller;
    }

    public String getRound() {
        return round;
    }

    public boolean isFemale() {
        return isFemale;
    }


    /**
     * 健康档案详情使用
     */
    public String getAccountId() {
        return accountId;
    }

    private void initViewPager() {
        // fragmentManager comes from the base class.
        mHealthRecordAdapter = new HealthRecordAdapter(fragmentManager);
        health_record_viewpager.setAdapter(mHealthRecordAdapter);
        // A limit of count minus one keeps every page alive; with 4 types the limit is 3, so none
        // of the 4 fragments is torn down while swiping.
        health_record_viewpager.setOffscreenPageLimit(HealthRecordFragment.HealthRecordType.values().length - 1);
        initTabs();
        // Called after the adapter and tabs exist, so the selected tab matches the opening page;
        // ViewPager clamps an index outside 0..count-1.
        health_record_viewpager.setCurrentItem(position);
    }

    private void initTabs() {
        health_record_tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        // setupWithViewPager builds one tab per adapter page, labelled by getPageTitle, that is,
        // each type's getTypeName.
        health_record_tabs.setupWithViewPager(health_record_viewpager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_index_back:
                finish();
                break;
        }
    }

    public int getGameFrom() {
        return from;
    }

    /**
     * 是否家庭医生签约请求
     */
    private void isSignedCheck() {

        Map<String, String> mapData = new HashMap<>();
        // Runs the request on the IO scheduler and delivers on the main thread; bindToLifecycle
        // ties the subscription to the activity's lifecycle.
        ApiService.healthRecord.isSignedFamilyDoctor(mapData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<WYSSignStatusBean>bindToLifecycle())
                .subscribe(new Consumer<WYSSignStatusBean>() {
                    @Override
                    public void accept(@NonNull WYSSignStatusBean result) throws Exception {
                        if (result != null) {
                            bean = result;
                            // When isSigned is "2", the doctor panel shows and the plain icon
                            // hides; name and rounded avatar are filled only when a doctor object
                            // is present. Any other value reverses the two views.
                            if ("2".equals(result.getIsSigned())) {
                                rl_family_photo_layout.setVisibility(View.VISIBLE);
                                iv_family_ico.setVisibility(View.GONE);
                                if (result.getHealthyDoctor() != null) {
                                    tv_family_doctor_name.setText(StringUtils.getText(result.getHealthyDoctor().getName()));
                                    if (!StringUtils.isEmpty(result.getHealthyDoctor().getHeadImgUrl())) {
                                        imageLoader.displayImage(ImageUtils.getImageUrl(result.getHealthyDoctor().getHeadImgUrl()), iv_family_doctor_photo, FileUtil.getRoundOptions(R.drawable.common_doctor_img1, 360));
                                    }
                                }
                            } else {
                                rl_family_photo_layout.setVisibility(View.GONE);
                                iv_family_ico.setVisibility(View.VISIBLE);
                            }
                            // Called after every successful result, but only the first call
                            // installs the listener.
                            setFamilyPhotoLayouOnTouch();
                        } else
                            ToastUtil.show(HealthRecordTabsActivity.this, "获取签约信息失败");

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Request errors give the same toast as a null result; bean keeps its
                        // previous value.
                        ToastUtil.show(HealthRecordTabsActivity.this, "获取签约信息失败");
                    }
                });
    }

    private void setFamilyPhotoLayouOnTouch() {
        // The badge may not be laid out yet, so it is measured with UNSPECIFIED specs; its natural
        // height comes off the display height. For example, 1920 − 200 lets the badge's bottom
        // edge go no lower than 1720 px.
        if (isFirstTime) {
            isFirstTime = false;
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            ll_family_photo_layout.measure(w, h);
            int height = ll_family_photo_layout.getMeasuredHeight();
            dm = getResources().getDisplayMetrics();
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels - height;
            // Being clickable makes the view's own onTouchEvent consume ACTION_DOWN, so the MOVE
            // and UP events keep reaching this listener.
            ll_family_photo_layout.setClickable(true);
            ll_family_photo_layout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            isMove = false;
                            lastX = (int) event.getRawX();
                            lastY = (int) event.getRawY();
                            downX = (int) event.getRawX();
                            downY = (int) event.getRawY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // Step since the previous event, e.g. last x 300 and raw x 320 give dx
                            // 20, moving all four edges right by 20.
                            int dx = (int) event.getRawX() - lastX;
                            int dy = (int) event.getRawY() - lastY;
                            // 移动  left right top bottom都进行偏移
                            int l = v.getLeft() + dx;
                            int b = v.getBottom() + dy;
                            int r = v.getRight() + dx;
                            int t = v.getTop() + dy;
                            // 下面判断移动是否超过屏幕
                            if (l < 0) {
                                l = 0;
                                r = l + v.getWidth();
                            }
                            if (t < 0) {
                                t = 0;
                                b = t + v.getHeight();
                            }
                            if (r > screenWidth) {
                                r = screenWidth;
                                l = r - v.getWidth();
                            }
                            if (b > screenHeight) {
                                b = screenHeight;
                                t = b - v.getHeight();
                            }
                            // 将限制在屏幕内的偏移量对应到控件上
                            v.layout(l, t, r, b);
                            // Resetting the last position makes the next step relative to this
                            // event rather than to the press.
                            lastX = (int) event.getRawX();
                            lastY = (int) event.getRawY();
                            v.postInvalidate();
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            int updx = (int) event.getRawX() - downX;
                            int updy = (int) event.getRawY() - downY;
                            // Tap test on total displacement, e.g. down at (100,100) and up at
                            // (103,98) give 3 and 2, both under 5, so the click goes through.
                            if (Math.abs(updx) < 5 && Math.abs(updy) < 5) {
                                isMove = false;
                            } else {
                                isMove = true;
                            }
                            break;
                    }
                    // 返回false，让点击事件继续传递
                    return false;
                }
            });
        }
    }

    @OnClick(R.id.ll_family_photo_layout)
    void clickFamilyLayout() {
        // Ignored until a status has arrived, and when the gesture was a drag.
        if (bean != null && !isMove) {
            // Page index 1 records an extra statistics event before the usual handling.
            if(health_record_viewpager.getCurrentItem() ==1){
                StatisticsEventDao.insert(StatisticsEventEnum.XY_JTJGS_CLICK,this);
            }
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // Branches on isSigned. "1" opens the order detail. "2" opens a chat with the doctor's
            // operatorId, name and photo, or the management list when no doctor is set. Any other
            // value, null included, opens the management list with fromHealthRecord. Each branch
            // first stores an empty string under "isResume".
            if ("1".equals(bean.getIsSigned())) {
                GlobalUtil.sharedPreferencesSaveOrUpdateVlaue(this, "isResume", "");
                StatisticsEventDao.insert(StatisticsEventEnum.JGSXQ_QIANYUE_CLICK, this);
                intent = new Intent(this, HealthManagementOrderDetailActivity.class);
                startActivity(intent);
            } else if ("2".equals(bean.getIsSigned())) {
                GlobalUtil.sharedPreferencesSaveOrUpdateVlaue(this, "isResume", "");
                if (bean.getHealthyDoctor() != null) {
                    StatisticsEventDao.insert(StatisticsEventEnum.JIANGUANSHI_ZIXUN_CLICK, this);
                    intent = new Intent(this, SingleChatActivity.class);
                    intent.putExtra("operateId", bean.getHealthyDoctor().getOperatorId());
                    intent.putExtra("drName", bean.getHealthyDoctor().getName());
                    intent.putExtra("doctorPhoto", bean.getHealthyDoctor().getHeadImgUrl());
                    startActivity(intent);
                } else {
                    intent = new Intent(this, HealthManagementListActivity.class);
                    intent.putExtra("fromHealthRecord", true);
                    startActivity(intent);
                }
            } else {
                GlobalUtil.sharedPreferencesSaveOrUpdateVlaue(this, "isResume", "");
                StatisticsEventDao.insert(StatisticsEventEnum.JIANGUANSHI_YISHENG_CLICK, this);
                intent = new Intent(this, HealthManagementListActivity.class);
                intent.putExtra("fromHealthRecord", true);
                startActivity(intent);
            }
        }
    }

    @OnClick(R.id.message_layout)
    void clickMSG() {
        // Starts the screen named by the message action string, passing no extras.
        startActivity(ActionType.MESSAGE_MAIN_ACTION.getValue(), null);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both run on every resume, so the unread dot and the signing badge refresh after
        // returning from chat or any other screen.
        homePresenter.initRightUnReadMsg();
        isSignedCheck();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == MANUAL_ENTRY_REQUEST){
            manualEntryState = true;
        }
    }


    /**
     * Stays true after a manual-entry return until setManualEntryState(false) is called.
     */
    public boolean getManualEntryState() {
        return manualEntryState;
    }

    public void setManualEntryState(boolean manualEntryState) {
        this.manualEntryState = manualEntryState;
    }

    /**
     * Page n maps to HealthRecordType.values()[n] for both its fragment and its tab title, so the
     * page order follows the enum order.
     */
    private class HealthRecordAdapter extends FragmentPagerAdapter {
        public HealthRecordAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public HealthRecordFragment getItem(int position) {
            // FragmentPagerAdapter asks for an item only when it has no fragment for that index
            // yet; the new fragment gets the arguments built below.
            return HealthRecordFragment.newInstance(getHealthRecordArguments(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return HealthRecordFragment.HealthRecordType.values()[position].getTypeName();
        }

        @Override
        public int getCount() {
            return HealthRecordFragment.HealthRecordType.values().length;
        }

        private HealthRecordFragment.HealthRecordArguments getHealthRecordArguments(int position) {
            HealthRecordFragment.HealthRecordArguments healthRecordArguments = new HealthRecordFragment.HealthRecordArguments();
            healthRecordArguments.healthRecordType = HealthRecordFragment.HealthRecordType.values()[position];
            // Only the starting page gets mHasValue. If the activity opened at position 2 with
            // hasValue false, page 2 gets false and the other pages keep whatever value
            // HealthRecordArguments starts with.
            if (HealthRecordTabsActivity.this.position == position) {
                healthRecordArguments.hasValue = mHasValue;
            }
            return healthRecordArguments;
        }
    }
}
