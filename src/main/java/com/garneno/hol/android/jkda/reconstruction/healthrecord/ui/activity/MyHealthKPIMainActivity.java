/*
 * Shows a person's health indicator records in five tabbed pages (pulse, blood pressure, blood
 * sugar, blood lipids, other) and lets the user switch between themselves and family members.
 * Setup builds the fragments, ties the ViewPager to the tab strip, then asks the presenter for the
 * indicator list and the member list, using the account stored in shared preferences. The
 * presenter calls back into kpiDataList, which posts the result on the default EventBus for the
 * pages, and memberList, which enables the title chooser and starts the disease-history loading.
 * Picking a member updates healthAccount and check_sex, then reloads that account's indicators and
 * disease info. Disease network replies come back through successBack.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.garneno.hol.android.jkda.JztApplication;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.bean.StatisticsEventEnum;
import com.garneno.hol.android.jkda.common.bean.DiseaseBeanList;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.bean.InquiryerBean;
import com.garneno.hol.android.jkda.common.bean.InquiryerResultBean;
import com.garneno.hol.android.jkda.common.bean.KPIListBean;
import com.garneno.hol.android.jkda.common.bean.MemberInfoBean;
import com.garneno.hol.android.jkda.common.bean.MemberInfoData;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.healthrecord.DiseaseInfoActivity;
import com.garneno.hol.android.jkda.healthrecord.business.DiseaseMangerBiz;
import com.garneno.hol.android.jkda.inquiry.people.AddInquiryerActivity;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.presenter.impl.MyHealthKPIPresenterImpl;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment.BGDataFragment;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment.BpDataFragment;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment.OtherDataFragment;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment.PressDataFragment;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment.TgChohdlldlDataFragment;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.view.MyHealthKPIMainView;
import com.garneno.hol.android.jkda.utils.db.StatisticsEventDao;
import com.garneno.hol.android.jkda.utils.listener.PopupWindowListListen;
import com.garneno.hol.android.jkda.widget.TitlePopupWindow;
import com.garneno.hol.android.jkda.widget.tabs.PagerSlidingTabStrip;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的指标页面
 */
public class MyHealthKPIMainActivity extends HealthDiseaseBaseActivity implements TopBar.onLeftButtonClickListener, TopBar.onRightButtonClickListener,MyHealthKPIMainView, View.OnClickListener {
    /**
     * Title bar whose title shows the chooser arrow and whose right button opens disease history.
     */
    private TopBar topBar;
    /**
     * Rebuilt on each opening of the chooser; kept so a second tap while it is showing is ignored.
     */
    private TitlePopupWindow titlePopupWindow;
    /**
     * Index 0 is always "自己" and the member names follow in list order, so position p > 0 maps to
     * memberBean list index p - 1.
     */
    private List<String> memberNameList;
    /**
     * 点击时选中的索引
     */
    private int memberClickIndex = 0;
    /**
     * Last member-list result from the presenter; null until memberList runs, and while null
     * neither the chooser nor the disease-history button does anything.
     */
    private InquiryerResultBean memberBean;
    /**
     * Holds only the first entry of the member disease-history reply.
     */
    private MemberInfoBean memberInfoBean;
    /**
     * 获取当前用户的健康号
     */
    public String healthAccount = null;
    /**
     * 被选中用户的性别
     */
    public String check_sex ="";
    /**
     * 页面头部Tab
     */
    private PagerSlidingTabStrip kpi_record_tabs;
    /**
     * 存放Fragment
     */
    private List<Fragment> fragmentList;
    /**
     * 适配器
     */
    private PagerAdapter mPagerAdapter;
    /**
     * Tab标题数组
     */
    private String[] fTabsName;
    /**
     * 页卡内容
     */
    private ViewPager kpi_record_viewpager;
    // 请求
    private MyHealthKPIPresenterImpl myHealthKPIPresenter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_record_kpi;
    }

    @Override
    protected void initViewsAndEvents() {

        // The order of adds must match the kpi_tabs string array, because getPageTitle and getItem
        // use the same position for both.
        fragmentList = new ArrayList<Fragment>();

        // One empty Bundle is shared as the arguments of all five fragments.
        Bundle bundle = new Bundle();
        // 脉搏
        PressDataFragment pressDataFragment = new PressDataFragment();
        pressDataFragment.setArguments(bundle);
        // 血压
        BpDataFragment bpDataFragment = new BpDataFragment();
        bpDataFragment.setArguments(bundle);
        // 血糖
        BGDataFragment bgDataFragment = new BGDataFragment();
        bgDataFragment.setArguments(bundle);
        // 血脂
        TgChohdlldlDataFragment tgChohdlldlDataFragment = new TgChohdlldlDataFragment();
        tgChohdlldlDataFragment.setArguments(bundle);
        // 其他
        OtherDataFragment otherDataFragment = new OtherDataFragment();
        otherDataFragment.setArguments(bundle);

        fragmentList.add(pressDataFragment);
        fragmentList.add(bpDataFragment);
        fragmentList.add(bgDataFragment);
        fragmentList.add(tgChohdlldlDataFragment);
        fragmentList.add(otherDataFragment);

        topBar = (TopBar) findView(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        topBar.setTitleForBothButton("我的指标", R.drawable.back, "疾病史", this, this);
        topBar.getmRightBtn().setTextColor(getColorById(R.color.app_font_grey_light));
        // Shows the closed-state arrow; showMemberChoose swaps in jts1 and the dismiss listener
        // puts this one back.
        title_member(R.drawable.jtx);
        //Tab头部
        fTabsName = getResources().getStringArray(R.array.kpi_tabs);
        kpi_record_tabs = (PagerSlidingTabStrip) findViewById(R.id.kpi_record_tabs);
        kpi_record_viewpager = (ViewPager) findViewById(R.id.kpi_record_viewpager);
        mPagerAdapter = new MedicalRecordPagerAdapter(getSupportFragmentManager());
        kpi_record_viewpager.setAdapter(mPagerAdapter);
        // A limit of 4 on five pages keeps every page's fragment attached at once, whichever tab
        // is visible.
        kpi_record_viewpager.setOffscreenPageLimit(4);
        // TabsName开始关联ViewPager
        kpi_record_tabs.setViewPager(kpi_record_viewpager);
        kpi_record_tabs.setTypeface(null, Typeface.NORMAL);
        kpi_record_tabs.setTextSize(getResources().getDimensionPixelSize(R.dimen.tab_top_fontsize));
        kpi_record_tabs.setTextColorStateList(true);
        // The listener only calls super, so a page change adds no behaviour here.
        kpi_record_tabs.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        });
        initLoadView(findView(R.id.rl_content));

        myHealthKPIPresenter = new MyHealthKPIPresenterImpl(this, this);
        // Reads the stored account into a local; the healthAccount field is not set by this
        // method.
        String healthaccount = GlobalUtil.sharedPreferencesRead(this, "healthAccount");

        // Both requests use the same stored account; the loading view shown next is cleared by
        // restore() in kpiDataList.
        myHealthKPIPresenter.loadKPIList(healthaccount);
        myHealthKPIPresenter.loadMemberList(healthaccount);
        showLoading("");

    }
    /**
     * Fragment数据适配器
     */
    private class MedicalRecordPagerAdapter extends FragmentPagerAdapter {

        public MedicalRecordPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance rather than creating one, so each position always maps
            // to the same fragment object.
            return fragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fTabsName[position];
        }

        @Override
        public int getCount() {
            // fTabsName.length must not exceed fragmentList.size() (five), or getItem throws for
            // the extra positions.
            return fTabsName.length;
        }
    }
    /**
     *  设置标题箭头
     */
    private void title_member(int image) {
        Drawable nav_up = getResources().getDrawable(image);
        // setCompoundDrawables draws using the drawable's own bounds, so without this call the
        // arrow would have zero size.
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        topBar.getmTitle().setCompoundDrawables(null, null, nav_up, null);
    }

    @Override
    public void onLeftButtonClick() {
        finish();
    }

    @Override
    public void memberList(InquiryerResultBean result) {
        // The title becomes clickable only from here, so the chooser cannot open before the member
        // list has arrived.
        memberBean = result;
        topBar.getmTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMemberChoose();
            }
        });
        // Starts disease loading only once members are known, which is what onRightButtonClick
        // needs.
        loadDiseaseList();


    }


    /**
     * Keeps the last non-null indicator result.
     */
    public KPIListBean kpiList_result;
    @Override
    public void kpiDataList(KPIListBean result) {

        // Clears the loading state even when the result is null, so a failed load does not leave
        // the spinner up.
        restore();

        if (result != null){
            // 传到fragment
            kpiList_result = result;
            // Reaches any subscriber for KPIListBean on the default bus; a null result is not
            // posted, so the pages keep their previous data.
            EventBus.getDefault().post(result);
        }

    }



    /**
     * 显示弹窗
     */
    private void showMemberChoose() {
        // Does nothing while the popup is showing; otherwise the name list and highlight are
        // rebuilt from memberBean each time.
        if (titlePopupWindow == null || !titlePopupWindow.isShowing()) {
            if (memberBean == null) {
                return;
            }
            title_member(R.drawable.jts1);
            memberNameList = new ArrayList<String>();
            memberNameList.add(new String("自己"));
            // A success of 0 shows the server message, and any value other than 1 leaves only "自己"
            // in the list.
            switch (memberBean.getSuccess()) {
                case 0:
                    ToastUtil.show(this, memberBean.getMsg());
                    break;
                case 1:
                    if (memberBean.getList() != null && memberBean.getList().size() > 0) {
                        int len = memberBean.getList().size();
                        for (int i = 0; i < len; i++) {
                            InquiryerBean member = memberBean.getList().get(i);
                            // Needs healthAccount to be non-null, as set by onResume or an earlier
                            // pick; if it matches list index 2, memberClickIndex becomes 3 to
                            // account for "自己" at 0.
                            if (healthAccount.equals(member.getHealthAccount())) {
                                memberClickIndex = i + 1;
                            }
                            memberNameList.add(member.getName());
                        }
                    }
                    break;
            }
            // When the account shown is the logged-in user's own account, "自己" is highlighted
            // instead.
            if (healthAccount.equals(PreferenceHelper.load(this, IdentityBean.class).getHealthAccount())) {
                memberClickIndex = 0;
            }
            // Gets the highlight index, the names and popClickListener, which receives the chosen
            // position.
            titlePopupWindow = new TitlePopupWindow(this, topBar, memberClickIndex, memberNameList, popClickListener);
            titlePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    title_member(R.drawable.jtx);
                }
            });
        }
    }

    /**
     * 就诊人窗口弹出监听事件
     */
    private PopupWindowListListen popClickListener = new PopupWindowListListen() {
        @Override
        public void popupWindowOnItemClick(int position) {
            // Only a stored hint; the next opening recomputes it from healthAccount.
            memberClickIndex = position;
            titlePopupWindow.dismiss();
            String selectValue = memberNameList.get(position);
            if ("自己".equals(selectValue)) {
                // 获取当前用户健康号
                healthAccount = PreferenceHelper.load(MyHealthKPIMainActivity.this, IdentityBean.class).getHealthAccount();

                topBar.setDefaultTitle("我的指标");

                //获取用户的性别
                check_sex = PreferenceHelper.load(MyHealthKPIMainActivity.this,IdentityBean.class).getSex();
                //根据用户的健康号和选择标志，配置对应的列表数据
                showLoading("");
                myHealthKPIPresenter.loadKPIList(healthAccount);
                loadMemberDiseaseInfo(healthAccount);

            } else if ("添加".equals(selectValue)) {
                //添加
                Intent intent = new Intent(MyHealthKPIMainActivity.this, AddInquiryerActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("type", 21);
                intent.putExtra("action", "add");
                startActivity(intent);
            } else {
                // 如果是就诊人,则选中后根据当前就诊人的健康号来加载不同的数据
                InquiryerBean inquiryerBean = memberBean.getList().get(position - 1);
                healthAccount = inquiryerBean.getHealthAccount();

                //根据选中的用户的性别进行配置
                check_sex = inquiryerBean.getSex()+"";

                showLoading("");
                // Same reload as the self case, using the member's account instead.
                myHealthKPIPresenter.loadKPIList(healthAccount);
                topBar.setDefaultTitle(inquiryerBean.getName());
                loadMemberDiseaseInfo(healthAccount);
            }
        }
    };

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Fills only an empty account, so a member picked in the chooser is kept when the user
        // returns from another screen.
        if(StringUtils.isNull(healthAccount)){
            healthAccount = PreferenceHelper.load(MyHealthKPIMainActivity.this, IdentityBean.class).getHealthAccount();

            //获取用户的性别
            check_sex = PreferenceHelper.load(MyHealthKPIMainActivity.this,IdentityBean.class).getSex();

        }

    }

    @Override
    public void onRightButtonClick() {

        if (memberBean != null) {
            // Records the click both in Umeng analytics and in the local statistics table before
            // opening the screen.
            MobclickAgent.onEvent(this,"jizhibiao_jibingshi");
            StatisticsEventDao.insert(StatisticsEventEnum.JIZHIBIAO_JIBINGSHI_CLICK, this);
            Intent intent = new Intent(this, DiseaseInfoActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Passes the whole member list together with the account currently shown, so the
            // disease screen opens for the selected person.
            intent.putExtra("inquiryerResultBean", memberBean);
            intent.putExtra("healthAccount", healthAccount);
            startActivityForResult(intent, 0);
        }
    }

    @Override
    protected void successBack(String actionUrl, Object obj) {
        super.successBack(actionUrl, obj);
        //家人的疾病史
        if (URLs.HEALTH_RECORD_MEMBER_DISEASE.equals(actionUrl)) {
            if (obj != null) {
                MemberInfoData data = (MemberInfoData) obj;
                if (data.getData() != null && data.getData().size() != 0) {
                    // An empty or missing data list leaves the previous memberInfoBean unchanged.
                    memberInfoBean = data.getData().get(0);
                }
            }
        }else if(URLs.HEALTH_RECORD_DISEASELIST.equals(actionUrl)){
            if (obj != null) {
                DiseaseBeanList data = (DiseaseBeanList) obj;
                // 获取到疾病史数据
                JztApplication.getInstance().setDiseaseData(data.getData());
                loadMemberDiseaseInfo(healthAccount);
            }
        }
    }



    @Override
    protected void errorBack(String actionUrl, String msg) {
        super.errorBack(actionUrl, msg);
    }

    /**
     * 加载病史
     */
    private void loadMemberDiseaseInfo(String healthAccount) {
        // 请求后台疾病史数据
        DiseaseMangerBiz.loadMemberDiseaseInfo(updateUi, this, healthAccount);

    }
    /**
     * 加载疾病
     */
    private void loadDiseaseList() {
        // Fetches the catalog only if the application cache is null or empty; the member lookup
        // then runs from successBack when it arrives.
        if(JztApplication.getInstance().getDiseaseData()==null|| JztApplication.getInstance().getDiseaseData().size()==0){
            // 获取疾病史数据
            DiseaseMangerBiz.loadDiseaseList(updateUi, this);
        }else{
            // With the catalog already cached, member info is requested at once, but only if an
            // account is known.
            if(!StringUtils.isNull(healthAccount)){
                // 加载对应健康号的数据
                loadMemberDiseaseInfo(healthAccount);
            }
        }
    }

    public void startAPP(String packageName ){
        try{
            // getLaunchIntentForPackage returns null for a package with no launch entry; any
            // exception from starting it shows the not-installed toast.
            Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
            startActivity(intent);
        }catch(Exception e){
            Toast.makeText(this,"没有安装",Toast.LENGTH_LONG).show();
        }
    }
}
