/*
 * Hosts the login screen: a TabLayout tied to a ViewPager with a common-login page and a
 * quick-login page, titled from R.array.login_tabs. init builds the presenter and the
 * SendRelationTask, then the pager, then the tabs. The tabs come last because setupWithViewPager
 * takes its tab titles from the adapter. Public methods expose the presenter, the toast views,
 * navigation to the forgot-password and register screens, and SendRelationHttpRun.
 * SendRelationHttpRun sends the JPush registration ID together with the stored health account.
 * Back navigation returns to MainActivity only when the "from_scbl" extra is "1".
 */
package com.garneno.hol.android.jkda.reconstruction.user;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.task.SendRelationTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.HttpExecuter;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.MainActivity;
import com.garneno.hol.android.jkda.activity.butterknife.base.JZTActivityWithLogin;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.bean.SendRelationBean;
import com.garneno.hol.android.jkda.common.bean.SendRelationInfoBean;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.reconstruction.personcenter.presenter.impl.RegisterPresenterImpl;
import com.garneno.hol.android.jkda.utils.Global;

public class LoginTabsActivity extends JZTActivityWithLogin {

    private int screenWidth;
    private String fTabsName[];
    private FragmentPagerAdapter adapter;
    @BindView(R.id.login_tabs)
    TabLayout login_tabs;
    @BindView(R.id.login_viewpager)
    ViewPager login_viewpager;
    @BindView(R.id.login_toast)
    View login_toast;
    @BindView(R.id.login_toast_txtv)
    TextView login_toast_txtv;
    private RegisterPresenterImpl registerPresenter;
    /**
     * Each fragment is created once with the activity, and the adapter returns that same instance
     * every time.
     */
    private CommonLoginFragment commonLoginFragment = new CommonLoginFragment();
    private QuickLoginFragment quickLoginFragment = new QuickLoginFragment();

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_login_tabs_layout;
    }

    public RegisterPresenterImpl getRegisterPresenter() {
        return registerPresenter;
    }

    /**
     * Replacing the stored intent lets onBackPressed read the "from_scbl" value from the latest
     * launch.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    protected void init() {
        screenWidth = ImageUtils.getScreenWidth(this);
        fTabsName = getResources().getStringArray(R.array.login_tabs);
        registerPresenter = new RegisterPresenterImpl(this, login_toast, login_toast_txtv);
        sendRelationTask = new SendRelationTask(this, new HttpCallback<SendRelationBean>() {
            @Override
            public void success(SendRelationBean object) {
                if (object.isSuccess()) {

                }
            }

            @Override
            public void fail(Exception ex) {
                // A failed relation request is only logged under this class's name; nothing is
                // shown to the user.
                Log.e(LoginTabsActivity.class.getName(), "error at EaseChatFragment ", ex);
            }
        }, SendRelationBean.class);
        initData();
        initViewPager();

        initTabs();
    }

    private void initData() {

    }

    private void initViewPager() {
        adapter = new LoginPagerAdapter(getSupportFragmentManager());
        login_viewpager.setAdapter(adapter);
    }

    /**
     * Relies on TabLayout's inner layout: child 0 is the tab strip, and child 1 of each tab is its
     * title TextView. The casts fail if that layout differs. Each tab is shrunk to its title's
     * measured width and given login_tabs_margin on both sides. With GRAVITY_CENTER, the narrowed
     * tabs sit centered.
     */
    private void initTabs() {
        int login_tabs_margin = getResources().getDimensionPixelOffset(R.dimen.login_tabs_margin);
        // 设置tabMode
        login_tabs.setTabMode(TabLayout.MODE_FIXED);
        // 设置关联的viewpager
        login_tabs.setupWithViewPager(login_viewpager);
        // 设置为TAB_GRAVITY_FILL，横向填满，不可滚动，设置为TAB_GRAVITY_CENTER，横向居中，不可滚动，默认为 TAB_GRAVITY_FILL
        login_tabs.setTabGravity(TabLayout.GRAVITY_CENTER);

        ViewGroup slidingTabStrip = (ViewGroup) login_tabs.getChildAt(0);
        for (int i = 0; i < slidingTabStrip.getChildCount(); ++i) {
            ViewGroup tab = (ViewGroup) slidingTabStrip.getChildAt(i);
            ViewGroup.LayoutParams params = tab.getLayoutParams();
            LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) params;
            TextView mTextView = (TextView) tab.getChildAt(1);
            mTextView.setTextSize(16);
            tab.setPadding(0, 0, 0, 0);
            // An UNSPECIFIED measure gives the text's natural size. The
            // tab is narrowed to that width and the text pushed down by two thirds of its height;
            // for example, 30 px of text gives a 20 px top margin.
            mTextView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            ViewGroup.MarginLayoutParams params2 = (ViewGroup.MarginLayoutParams) mTextView.getLayoutParams();
            params2.setMargins(0, mTextView.getMeasuredHeight() * 2 / 3, 0, 0);
            int width = mTextView.getMeasuredWidth();
            layoutParams.width = width;
            ViewGroup.MarginLayoutParams params3 = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
            params3.setMargins(login_tabs_margin, 0, login_tabs_margin, 0);
        }

    }

    /**
     * Position 0 is the common-login fragment and every other position is the quick-login
     * fragment. The page count and titles come from fTabsName.
     */
    private class LoginPagerAdapter extends FragmentPagerAdapter {


        public LoginPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return position == 0 ? commonLoginFragment : quickLoginFragment;
        }

        @Override
        public int getCount() {
            return fTabsName.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fTabsName[position];
        }
    }


    @OnClick(R.id.login_top_back)
    void clickBack() {

        onBackPressed();

    }
    /**
     * Stores four preference flags and sets ResetPwdActivity.FORGETPSW before opening
     * ForgetPwdActivity. That screen's init reads "jumpVa", and the stored "1" makes it prefill
     * the phone number.
     */
    public void clickForget(){
        Global.sharedPreferencesSaveOrUpdate(LoginTabsActivity.this, "jumpVa", "1");
        Global.sharedPreferencesSaveOrUpdate(LoginTabsActivity.this, "jumpPh", "2");
        Global.sharedPreferencesSaveOrUpdate(LoginTabsActivity.this, "jumpCh", "2");
        Global.sharedPreferencesSaveOrUpdate(LoginTabsActivity.this, "jumpCZ", "1");
        ResetPwdActivity.FORGETPSW = true;
        Intent forgetIntent = new Intent(LoginTabsActivity.this, ForgetPwdActivity.class);
        startActivity(forgetIntent);
    }
    public void clickRegister(){
        Intent registerIntent = new Intent(LoginTabsActivity.this, Register998Activity.class);
        startActivity(registerIntent);
    }

    private SendRelationTask sendRelationTask;

    /**
     * Runs only when JPush returns a non-empty registration ID. Passing false for isShow clears
     * the task's dialogProcessor. Type 0 and non-monopolizing are set on every call. Any
     * exception, including one from loading the IdentityBean, is printed and swallowed.
     */
    public void SendRelationHttpRun(CacheType cacheType, Boolean isShow) {
        try {
            String relationId = JPushInterface.getRegistrationID(this);
            if (!StringUtils.isEmpty(relationId)) {
                sendRelationTask.setCacheType(cacheType);
                if (!isShow)
                    sendRelationTask.dialogProcessor = null;
                IdentityBean userIdentityBean = PreferenceHelper.load(this, IdentityBean.class);
                String healthAccount = userIdentityBean.getHealthAccount();
                SendRelationInfoBean sendRelationInfoBean = new SendRelationInfoBean();
                sendRelationInfoBean.setProject("JKDA");
                sendRelationInfoBean.setUserId(healthAccount);
                sendRelationInfoBean.setPushId(relationId);
                sendRelationTask.setSendRelationInfoBean(sendRelationInfoBean);
                sendRelationTask.setType(0);
                sendRelationTask.setIsMonopolize(false);
                sendRelationTask.run();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing or empty "from_scbl" counts as "2", which means a plain back. With "1", the
     * current intent is retargeted to MainActivity with FLAG_ACTIVITY_CLEAR_TOP and started before
     * this activity finishes.
     */
    @Override
    public void onBackPressed() {
        Intent intent = getIntent();
        String s = "2";
        if (!StringUtils.isEmpty(intent.getStringExtra("from_scbl"))) {
            s = intent.getStringExtra("from_scbl");
        }
        if (s.equals("1")) {
            intent.setClass(LoginTabsActivity.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//它可以关掉所要到的界面中间的activity
            startActivity(intent);
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the HTTP requests registered under this activity so none finish after it is
        // gone.
        HttpExecuter.getInstance().cancelAll(this);
    }

    public View getLogin_toast() {
        return login_toast;
    }

    public TextView getLogin_toast_txtv() {
        return login_toast_txtv;
    }
}
