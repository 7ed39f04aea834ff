/*
 * Shows the user's bound health cards in a cover-flow carousel, together with the benefits of the
 * selected card: its end date, a service tile for a physical exam or genetic test, and
 * video-consultation counts. Each onResume refetches the bound cards for the stored account.
 * fillData then rebuilds the carousel adapter, and reloadData copies the selected card's fields
 * into the views and into mCurrent. A change of carousel selection calls reloadData again, and the
 * click handler reads mCurrent to decide what the video and service tiles do.
 */
package com.garneno.hol.android.jkda.reconstruction.healthcard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.task.base.CacheType;
import com.garneno.hol.android.jkda.JztApplication;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.bean.StatisticsEventEnum;
import com.garneno.hol.android.jkda.common.api.ApiConfig;
import com.garneno.hol.android.jkda.common.bean.WYSSignStatusBean;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.data.bean.healthcard.GetHealthCardBean;
import com.garneno.hol.android.jkda.data.bean.healthcard.HealthCardBean;
import com.garneno.hol.android.jkda.reconstruction.base.interceptor.ActionType;
import com.garneno.hol.android.jkda.reconstruction.healthcard.adapter.HealthCardMainAdapter;
import com.garneno.hol.android.jkda.reconstruction.healthmanagement.presenter.HealthManageSignStatusPresenter;
import com.garneno.hol.android.jkda.reconstruction.healthmanagement.presenter.impl.HealthManageSignStatusPresenterImpl;
import com.garneno.hol.android.jkda.reconstruction.main.ui.activity.MainFragmentActivity;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.ui.report.fancyflowcover.FancyCoverFlow;
import com.garneno.hol.android.jkda.utils.db.StatisticsEventDao;
import com.garneno.hol.android.jkda.widget.AppLoadingDialog;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 我的健康卡绑定状态
 *
 * @Description : 健康卡：功能首页
 * <ol>
 * <li>1. 初始化查询用户绑定健康卡列表信息</li>
 * <li>2. 根据类型展示对应状态字段</li>
 * <li>3. 点击跳转到对应页面功能</li>
 * </ol>
 */
public class HealthCardMainActivity extends BaseSearchActivity implements View.OnClickListener, HealthManageSignStatusPresenter {

    private TextView mTitleTv;
    private LinearLayout mTitleBackLayout;
    private TextView mTitleRightTv;

    private TextView mCardDateEndTv;
    private RelativeLayout mVideoLayout;

    private TextView mCountVideoTv;

    private RelativeLayout mServiceLayout;
    private ImageView mServiceIv;
    private TextView mServiceTv;

    private TextView mCountServiceTv;

    private RelativeLayout mDoctorLayout;

    private RelativeLayout mOneHourLayout;

    private LinearLayout mToAddLayout;
    private FancyCoverFlow mFlipper;
    /**
     * Cards from the latest successful load, in server order; carousel positions index into this
     * list. It stays null until the first load succeeds.
     */
    private List<HealthCardBean> mBeans;
    /**
     * Index of the selected carousel item. It is kept across reloads, and reloadData clamps it
     * when a new list is shorter.
     */
    private int currentMallPositon = 0;
    /**
     * One entry per card of type 1 or 2, holding an index into mID: 0 for type 1 and 1 for type 2.
     * Cards of any other type add no entry.
     */
    private List<Integer> imageID;
    private int[] mID = {R.drawable.card_1, R.drawable.card_2};

    /**
     * Formats the card end date as year-month-day in the device's default time zone.
     */
    private SimpleDateFormat mSdf = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Card for the current carousel selection, or null when nothing is loaded or the list is
     * empty. The video and service tiles do nothing while it is null.
     */
    private HealthCardBean mCurrent;
    private HealthManageSignStatusPresenterImpl healthManageSignStatusPresenter; //健康管理预约签约
    private AppLoadingDialog loading; //加载提示

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.health_card_main;
    }

    @Override
    protected void initViewsAndEvents() {

        mTitleTv = (TextView) findViewById(R.id.title_txt);
        mTitleTv.setText("健康卡");
        mTitleBackLayout = (LinearLayout) findViewById(R.id.title_Back_ll);
        mTitleBackLayout.setOnClickListener(this);
        mTitleRightTv = (TextView) findViewById(R.id.title_Right_txt);
        mTitleRightTv.setText("管理");
        mTitleRightTv.setOnClickListener(this);

        mCardDateEndTv = (TextView) findViewById(R.id.card_date_end);

        mVideoLayout = (RelativeLayout) findViewById(R.id.video_layout);
        mVideoLayout.setOnClickListener(this);
        mCountVideoTv = (TextView) findViewById(R.id.count_video_tv);

        mServiceLayout = (RelativeLayout) findViewById(R.id.service_layout);
        mServiceLayout.setOnClickListener(this);
        mServiceIv = (ImageView) findViewById(R.id.service_iv);
        mServiceTv = (TextView) findViewById(R.id.service_tv);
        mCountServiceTv = (TextView) findViewById(R.id.count_service_tv);

        mDoctorLayout = (RelativeLayout) findViewById(R.id.doctor_layout);
        mDoctorLayout.setOnClickListener(this);
        mOneHourLayout = (RelativeLayout) findViewById(R.id.one_hour_layout);
        mOneHourLayout.setOnClickListener(this);
        mToAddLayout = (LinearLayout) findViewById(R.id.to_add_health_layout);
        mToAddLayout.setOnClickListener(this);

        mFlipper = (FancyCoverFlow) findViewById(R.id.fancyCoverFlow);
        mFlipper.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A new selection rewrites the detail views from the card at that position.
                currentMallPositon = position;
                reloadData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        mFlipper.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });

        mFlipper.setSpacing(-100);
        mFlipper.setActionDistance(Integer.MAX_VALUE);
    }

    @Override
    protected void onResume() {
        // Reloading on each resume picks up cards bound elsewhere, for example by
        // HealthCardBindActivity, which opens this screen after a successful bind.
        super.onResume();
        //获取健康卡绑定情况状态
        loadData();
    }

    @Override
    public void onClick(View view) {
        Bundle bundle;
        switch (view.getId()) {
            //视频问诊功能
            case R.id.video_layout:
                if (mCurrent == null) {
                    break;
                }
                // Each tap builds a new presenter with the current card's type and queries sign
                // status with NO_CACHE, so every tap makes a fresh request. The result returns
                // through getSignStatusSuccess or getSignStatusFail.
                healthManageSignStatusPresenter = new HealthManageSignStatusPresenterImpl(this,
                        this, 0, mCurrent.getType());
                healthManageSignStatusPresenter.signStatusHttpRun(CacheType.NO_CACHE, false);
                break;
            case R.id.service_layout:
                if (mCurrent == null) {
                    break;
                }
                // The service tile acts only while the card has exams left. At zero it does
                // nothing, which matches the grey icon that reloadData sets.
                int remain = mCurrent.getExamNum();
                if (remain > 0) {
                    // Type 2, labelled as a genetic test, opens a details web page; type 1,
                    // labelled as a physical exam, starts the PE_SUBMIT_ORDER flow with this
                    // card's number.
                    if (mCurrent.getType() == 2) {
                        Intent serviceIntent = new Intent(this, HealthCardWebViewActivity.class);
                        serviceIntent.putExtra("web_title", "详情");
                        serviceIntent.putExtra("web_url", ApiConfig.getInstance()
                                .getHOST_ANCHOR() + "/static/html/share/views/details.html");
                        startActivity(serviceIntent);
                    } else if (mCurrent.getType() == 1) {
                        bundle = new Bundle();
                        bundle.putString("healthCardNo", mCurrent.getCardNum());
                        startActivity(ActionType.PE_SUBMIT_ORDER.getValue(), bundle);
                    }
                }
                break;
            case R.id.doctor_layout:
                // Records the click with MobclickAgent and in StatisticsEventDao before opening
                // PEIZHEN_ACTIVITY with isHome set to true.
                MobclickAgent.onEvent(this, "wode_peizhen");
                StatisticsEventDao.insert(StatisticsEventEnum.WODE_PEIZHEN_CLICK, this);
                bundle = new Bundle();
                bundle.putBoolean("isHome", true);
                startActivity(ActionType.PEIZHEN_ACTIVITY.getValue(), bundle);
                break;

            //一小时购药
            case R.id.one_hour_layout:
                // A fromDoctorType of 1 blocks one-hour medicine purchase with a toast. Any other
                // value records a click event and opens the shopping screen.
                if (JztApplication.getInstance().getFromDoctorType() == 1) {
                    ToastUtil.show(this, "抱歉,此功能暂不支持代下单");
                } else {
                    StatisticsEventDao.insert(StatisticsEventEnum.GOUYAO_YIXIAOSHI_CLICK, this);
                    startActivity(ActionType.ONE_HOUR_SHOPPING.getValue(), null);
                }
                break;
            //添加/管理功能
            case R.id.to_add_health_layout:
            // The add entry and the title's right-hand "管理" text both open the management screen.
            case R.id.title_Right_txt:
                startActivity(HealthCardManagementActivity.class);
                break;
            case R.id.title_Back_ll:
                // CLEAR_TOP returns to an existing MainFragmentActivity in the task by closing the
                // activities above it; finish also removes this screen.
                Intent i = new Intent(this, MainFragmentActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
                break;
            default:
                break;
        }
    }

    private void loadData() {
        // Both the success callback and the error callback hide the dialog, so each request ends
        // with it dismissed.
        this.showLoadingDialog("数据加载中…");
        String user = GlobalUtil.sharedPreferencesRead(this, "healthAccount");
        ApiService.healthCard.getBindCardByUserId(user)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //线程的切换
                .compose(bindUntilEvent(ActivityEvent.DESTROY)) //保证 activity 销毁的时候停止接受数据
                .subscribe(new Consumer<GetHealthCardBean>() {
                    @Override
                    public void accept(@NonNull GetHealthCardBean healthCardBean) throws Exception {
                        hideLoadingDialog();
                        if (healthCardBean.isSuccess()) {

                            // Only a successful response replaces the carousel; on failure the
                            // previous cards and selection stay on screen.
                            fillData(healthCardBean.getData());

                        } else {
                            ToastUtil.show(HealthCardMainActivity.this, healthCardBean.getMessage());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        hideLoadingDialog();
                        ToastUtil.show(HealthCardMainActivity.this, "网络异常， 请重新请求");
                    }
                });
    }

    /**
     * Rebuilds the image-index list, sets a new adapter, then refreshes the details for the kept
     * position. For example, cards of types [2, 1] give imageID [1, 0], so the first item uses
     * card_2 and the second uses card_1.
     */
    private void fillData(List<HealthCardBean> healthCardBean) {
        mBeans = healthCardBean;
        imageID = new ArrayList<Integer>();
        for (HealthCardBean card : mBeans) {
            if (card.getType() == 1) {
                imageID.add(0);
            } else if (card.getType() == 2) {
                imageID.add(1);
            }
        }
        mFlipper.setAdapter(new HealthCardMainAdapter(this, mID, imageID));
        reloadData();
    }

    /**
     * Requires mBeans to be loaded. An empty list clears mCurrent, and a position past the end is
     * moved to the last card. getEffectTime is read as epoch milliseconds.
     */
    private void reloadData() {
        if (mBeans.isEmpty()) {
            mCurrent = null;
            return;
        }
        // For example, with 3 cards and a saved position of 5, the position becomes 2 and the
        // third card is shown.
        if (currentMallPositon >= mBeans.size()) {
            currentMallPositon = mBeans.size() - 1;
        }
        HealthCardBean b = mBeans.get(currentMallPositon);
        mCurrent = b;
        mCardDateEndTv.setText(mSdf.format(new Date(b.getEffectTime())));

        // Each type uses its coloured icon while getExamNum is above zero and the grey variant at
        // zero. A card of any other type leaves the previous card's service text and icon in
        // place.
        if (b.getType() == 1) {
            mServiceTv.setText("体检");
            mCountServiceTv.setText("体检1次");
            if (b.getExamNum() > 0) {
                mServiceIv.setImageResource(R.drawable.jkk_tj);
            } else {
                mServiceIv.setImageResource(R.drawable.jkk_tj_hui);
            }
        } else if (b.getType() == 2) {
            mServiceTv.setText("基因检测");
            mCountServiceTv.setText("基因检测1项");
            if (b.getExamNum() > 0) {
                mServiceIv.setImageResource(R.drawable.jkk_jyjc);
            } else {
                mServiceIv.setImageResource(R.drawable.jkk_jyjc_hui);
            }
        }

        // For example, getVideoInquiryNum 2 and getVideoTotalNum 5 give "2/5次视频问诊".
        mCountVideoTv.setText(b.getVideoInquiryNum() + "/" + b.getVideoTotalNum() + "次视频问诊");
    }

    @Override
    public void getSignStatusSuccess(WYSSignStatusBean wysSignStatusBean) {
    }

    @Override
    public void getSignStatusFail(String errMsg) {

    }

    @Override
    public void onBackPressed() {
        // Back goes through MainFragmentActivity with CLEAR_TOP, as the title back button does,
        // and then super.onBackPressed finishes this screen.
        Intent i = new Intent(this, MainFragmentActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        super.onBackPressed();
    }

    /**
     * Creates the dialog once, cancelable, with the text from the first call. Later calls reuse
     * that dialog and its text and show it only when it is hidden, so repeated calls never stack
     * dialogs.
     */
    public void showLoadingDialog(String loaingText) {
        if (null == loading) {
            loading = new AppLoadingDialog(this, loaingText, 2);
            loading.setCancelable(true);
        }
        if (!loading.isShowing()) {
            loading.show();
        }
    }

    /**
     * Does nothing when no dialog has been created or when it is already hidden.
     */
    public void hideLoadingDialog() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }
}
