/*
 * Hosts the app's main screen, where each of five tabs shows a fragment created on first use in
 * one shared container. Every tab change runs through onTabSelected. That includes the tab widget,
 * an "index" intent extra, the back key, and setIndex called from another screen such as the home
 * fragment. onTabSelected hides every created fragment, adds or shows the chosen one and records
 * it in the static mIndex. mIndex is saved in the instance state bundle and reapplied in onResume.
 * The back key returns to the home tab first, then asks before quitting the app.
 */
package com.garneno.hol.android.jkda.reconstruction.main.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.api.ApiConfig;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.listener.OnBtnClickL;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.widget.NormalDialog;
import com.garneno.hol.android.jkda.healthmall.ui.activity.fragment.HealthMallMainFragment;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.fragment.DoctorMainFragment;
import com.garneno.hol.android.jkda.reconstruction.game.GameKillerWebViewActivity;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment.HealthRecordHomeFragment;
import com.garneno.hol.android.jkda.reconstruction.home.ui.fragment.HomeFragment2;
import com.garneno.hol.android.jkda.reconstruction.main.constants.ConstantValues;
import com.garneno.hol.android.jkda.reconstruction.main.listener.setMainTabHost;
import com.garneno.hol.android.jkda.reconstruction.personcenter.ui.fragment.PersonalCenterFragment;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.utils.ExitApplication;
import com.garneno.hol.android.jkda.widget.tabbar.MyTabWidget;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public class MainFragmentActivity extends BaseSearchActivity implements
        MyTabWidget.OnTabSelectedListener, setMainTabHost {
    /**
     * Static, so it outlives this instance: a new instance in the same process starts on the last
     * tab recorded.
     */
    public static int mIndex = ConstantValues.HOME_FRAGMENT_INDEX;
    private FragmentManager fragmentManager;
    /**
     * Each fragment field stays null until its tab is first selected, then is reused and only
     * hidden or shown.
     */
    private PersonalCenterFragment personalCenterFragment;
    private HomeFragment2 homeFragment;
    private DoctorMainFragment doctorMainFrament;
    private HealthMallMainFragment healthMallMainFragment;
    private MyTabWidget mTabWidget;
    /**
     * Set to this instance in initViewsAndEvents so other code can reach the current main
     * activity.
     */
    public static MainFragmentActivity mainActivity;
    private HealthRecordHomeFragment mHealthRecordHomeFragment;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_mainfragment;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so onResume sees an "index" extra from the new intent rather
        // than the launch one.
        setIntent(intent);
    }

    @Override
    protected void initViewsAndEvents() {
        mainActivity = this;
        registerReceiver();
        // Writes false for "3.1.0_key" into the "chen" preferences on every view initialization.
        SharedPreferences preference = getSharedPreferences("chen", MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putBoolean("3.1.0_key", false);
        editor.apply();
        fragmentManager = getSupportFragmentManager();
        mTabWidget = (MyTabWidget) findView(R.id.tab_widget);

        mTabWidget.setOnTabSelectedListener(this);
        if(getIntent().hasExtra("index")){
            setTabHostByIndex(getIntent().getIntExtra("index",0));
            // Removed after use so the same intent does not switch tabs again when onResume checks
            // it.
            getIntent().removeExtra("index");
        }else{
            // Only updates the widget here; onResume then shows the matching fragment through
            // onTabSelected(mIndex).
            mTabWidget.setTabsDisplay(this,mIndex);
        }

    }

    @Override
    public void onTabSelected(int index) {
        // Logs an analytics event named after the tab, e.g. "index = 2" for the doctor tab.
        MobclickAgent.onEvent(this,"index = " + index);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hiding everything first leaves only the fragment shown below visible.
        hideFragments(transaction);
        switch (index) {
            case ConstantValues.HOME_FRAGMENT_INDEX://首页
                if (homeFragment == null) {
                    homeFragment = new HomeFragment2();
                    transaction.add(R.id.content, homeFragment);
                    // Gives the home fragment this activity as its setMainTabHost, so it can
                    // switch tabs through setIndex.
                    homeFragment.setTabHostByIndex(this);
                } else {
                    transaction.show(homeFragment);
                }
                break;
            case ConstantValues.RECORD_FRAGMENT_INDEX://健康档案
                if (mHealthRecordHomeFragment == null) {
                    mHealthRecordHomeFragment = new HealthRecordHomeFragment();
                    transaction.add(R.id.content, mHealthRecordHomeFragment);
                } else {
                    transaction.show(mHealthRecordHomeFragment);
                }
                break;
            case ConstantValues.DOCTOR_FRAGMENT_INDEX://问医生
                if (doctorMainFrament == null) {
                    doctorMainFrament = new DoctorMainFragment();
                    transaction.add(R.id.content, doctorMainFrament);
                } else {
                    transaction.show(doctorMainFrament);
                }
                break;
            case ConstantValues.WIKI_FRAGMENT_INDEX://健康商城
                if (healthMallMainFragment == null) {
                    healthMallMainFragment = new HealthMallMainFragment();
                    transaction.add(R.id.content, healthMallMainFragment);
                } else {
                    transaction.show(healthMallMainFragment);
                }
                break;
            case ConstantValues.PERSONAL_FRAGMENT_INDEX://我的
                if (personalCenterFragment == null) {
                    personalCenterFragment = new PersonalCenterFragment();
                    transaction.add(R.id.content, personalCenterFragment);
                } else {
                    transaction.show(personalCenterFragment);
                }
                break;
        }
        // Recorded even if no case matched, which leaves every fragment hidden; setTabHostByIndex
        // clamps values before they get here.
        mIndex = index;
        // Unlike commit(), this does not throw when called after the state has been saved; the
        // change may then be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Fragments still null were never added, so there is nothing to hide for them.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (mHealthRecordHomeFragment != null) {
            transaction.hide(mHealthRecordHomeFragment);
        }
        if (personalCenterFragment != null) {
            transaction.hide(personalCenterFragment);
        }
        if (doctorMainFrament != null) {
            transaction.hide(doctorMainFrament);
        }
        if (healthMallMainFragment != null) {
            transaction.hide(healthMallMainFragment);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(getIntent().hasExtra("index")){
            setTabHostByIndex(getIntent().getIntExtra("index",0));
            getIntent().removeExtra("index");
        }else{
            // Reapplies the current tab on every resume, which also shows its fragment after the
            // first launch.
            onTabSelected(mIndex);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Read back by onRestoreInstanceState and getSavedInstanceState.
        outState.putInt("index",mIndex);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Bundle.getInt returns 0, the home tab, if the key is absent.
        mIndex = savedInstanceState.getInt("index");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void getSavedInstanceState(Bundle savedInstanceState) {
        super.getSavedInstanceState(savedInstanceState);
        // Null on first creation, in which case mIndex keeps its static value.
        if (savedInstanceState != null) {
            mIndex = savedInstanceState.getInt("index");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // An intent with "fromDoctor" equal to 1 closes this activity on back instead of
            // navigating tabs.
            if (getIntent().getIntExtra("fromDoctor", 0) == 1) {
                finish();
            } else {
                // From any other tab, back returns to home; on home it shows the exit
                // confirmation.
                if(mIndex != ConstantValues.HOME_FRAGMENT_INDEX){
                    mIndex = ConstantValues.HOME_FRAGMENT_INDEX;
                    onTabSelected(mIndex);
                    mTabWidget.setTabsDisplay(this, mIndex);
                }else{
                    exit();
                }
            }
            // super.onKeyDown is skipped for back, so the default back handling does not run.
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 666 with RESULT_OK opens the game web page, built from the stored identity.
        if (requestCode == 666 && resultCode == RESULT_OK) {
            IdentityBean iden = PreferenceHelper.load(this, IdentityBean.class);
            Intent intent = new Intent(this, GameKillerWebViewActivity.class);
            String url = ApiConfig.getInstance().getHOST_ANCHOR() + "/static/html/share/views/bloodPressureOfKiller/gameIndex.html?";

            // Appends the user fields as query parameters, e.g.
            // "...gameIndex.html?healthId=A1&tel=123&age=30&sex=1".
            url += "healthId=" + iden.getHealthAccount() + "&tel=" + iden.getTelephone() + "&age=" + iden.getAge() + "&sex=" + iden.getSex();
            intent.putExtra("web_url", url);
            startActivity(intent);
        }
    }

    private void exit() {
        // The first button ("取消") only closes the dialog; the second ("确定") finishes this activity
        // and exits the app.
        final NormalDialog dialog = new NormalDialog(this);
        dialog.content("是否确认退出健康998？")
                .btnText("取消", "确定")
                .titleTextColor(Color.parseColor("#000000"))
                .btnTextColor(Color.parseColor("#8a000000"), Color.parseColor("#000000"))
                .show();
        // Touching outside does not dismiss, so one of the two buttons must be chosen.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnBtnClick(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                MainFragmentActivity.this.finish();
                // The app-wide exit is posted to run after this click callback returns, once
                // finish() has been requested.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        ExitApplication.getInstance().exit();
                    }
                });
            }
        });
    }

    /**
     * 主页面跳转到其它tab
     * @param index  Tab
     */
    public void setTabHostByIndex(int index) {
        // Out-of-range values fall back to home: 7 or -1 becomes 0, while 3 stays 3.
        mIndex = index > 4 || index < 0 ? ConstantValues.HOME_FRAGMENT_INDEX : index;
        onTabSelected(mIndex);
        // Syncs the tab widget's display, since onTabSelected only swaps fragments.
        mTabWidget.setTabsDisplay(this, mIndex);
    }

    @Override
    public void setIndex(int index) {
        // Entry point used by fragments holding this activity as setMainTabHost, such as the home
        // fragment.
        setTabHostByIndex(index);
    }


}
