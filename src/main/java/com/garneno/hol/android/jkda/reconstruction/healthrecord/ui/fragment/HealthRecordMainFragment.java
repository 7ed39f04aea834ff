/*
 * Drives the main health-records screen: a set of entry rows and a camera button, each of which
 * logs a click to two analytics sinks and then opens another screen. Setup finds the views,
 * creates the presenter and calls refresh. refresh reloads the stored identity, asks the presenter
 * for the latest report without cache, and recomputes the medication reminder row. The presenter
 * answers through reportNewBack, which toggles the report row's badge. refresh runs again whenever
 * the fragment is shown after being hidden, so both badges follow the current account.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.android.volley.task.base.CacheType;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.bluetooth.BLEUtlis;
import com.garneno.hol.android.jkda.activity.tabs.MedicalCaseTabsActivity;
import com.garneno.hol.android.jkda.bean.StatisticsEventEnum;
import com.garneno.hol.android.jkda.common.bean.HealthReportNewBean;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.reconstruction.base.interceptor.ActionType;
import com.garneno.hol.android.jkda.reconstruction.common.CommonSheetDialog;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.bean.DrugReminderBean;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.presenter.HealthRecordMainPresenter;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.presenter.impl.HealthRecordMainPresenterImpl;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.HealthTestMainActivity;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.MedicationReminderActivity;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.MyHealthReportMainActivity;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.view.HealthRecordMainView;
import com.garneno.hol.android.jkda.reconstruction.main.ui.activity.MainFragmentActivity;
import com.garneno.hol.android.jkda.reconstruction.user.LoginTabsActivity;
import com.garneno.hol.android.jkda.search.base.BaseSearchFragment;
import com.garneno.hol.android.jkda.utils.Global;
import com.garneno.hol.android.jkda.utils.db.StatisticsEventDao;
import com.garneno.hol.android.jkda.widget.CommonItemView;
import com.garneno.hol.android.jkda.widget.popupwindow.NewGuidePopwindow;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class HealthRecordMainFragment extends BaseSearchFragment implements HealthRecordMainView, View.OnClickListener {
    private CommonItemView clv_myhealth_record;
    private CommonItemView clv_myhealth_indicator;
    private CommonItemView clv_myhealth_reminder;
    private CommonItemView clv_medication_reminder;
    private CommonItemView clv_health_record;
    private RelativeLayout iv_camera_layout;
    private ImageView iv_camera;
    private RelativeLayout rl_jilu;

    private LinearLayout ll_guide;
    private TopBar topBar;
    private HealthRecordMainPresenter healthRecordMainPresenter;
    /**
     * Account id read on each refresh and passed to the report request. The reminder check loads
     * its own copy from storage.
     */
    private String healthAccount;

    private NewGuidePopwindow newGuidePopwindow;
    /**
     * Preference key for the boolean that records whether the guide popup has already been closed
     * by the user.
     */
    private String NEW_GUIDE_RECORDE = "NEW_GUIDE_RECORDE";
    private Context context;
    /**
     * True only while an old guide popup is being dismissed in code, so that popup's dismiss
     * listener skips saving the seen flag. It is false for a dismissal by the user.
     */
    private Boolean new_guide_state = false;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_recordmain;
    }

    /**
     * Returning null supplies no separate loading view.
     */
    @Override
    protected View getLoadView(View loadview) {
        return null;
    }

    /**
     * These visibility callbacks do nothing. Reloading happens in initViewsAndEvents and
     * onHiddenChanged instead.
     */
    @Override
    protected void onFirstUserVisible() {
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    /**
     * The presenter must exist before refresh is called at the end, because refresh sends the
     * report request through it. Both guide views go to one click case that hides the guide
     * layout.
     */
    @Override
    protected void initViewsAndEvents(View view) {
        topBar = view.findViewById(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        topBar.setDefaultTitle("档案");
        clv_myhealth_record = view.findViewById(R.id.clv_myhealth_record);
        clv_myhealth_record.setOnClickListener(this);
        clv_myhealth_indicator = view.findViewById(R.id.clv_myhealth_indicator);
        clv_myhealth_indicator.setOnClickListener(this);
        clv_myhealth_reminder = view.findViewById(R.id.clv_myhealth_reminder);
        clv_myhealth_reminder.setOnClickListener(this);
        clv_medication_reminder = view.findViewById(R.id.clv_medication_reminder);
        clv_medication_reminder.setOnClickListener(this);
        clv_health_record = view.findViewById(R.id.clv_health_record);
        clv_health_record.setOnClickListener(this);

        rl_jilu = view.findViewById(R.id.rl_jilu);
        rl_jilu.setOnClickListener(this);
        iv_camera_layout = view.findViewById(R.id.iv_camera_layout);
        iv_camera_layout.setOnClickListener(this);
        iv_camera = view.findViewById(R.id.iv_camera);
        view.findViewById(R.id.clv_myhealth_test).setOnClickListener(this);
        view.findViewById(R.id.clv_ble).setOnClickListener(this);
        view.findViewById(R.id.view_guide).setOnClickListener(this);
        view.findViewById(R.id.iv_guide).setOnClickListener(this);
        ll_guide = view.findViewById(R.id.ll_guide);
        FrameLayout fr_main = view.findViewById(R.id.fr_main);

        healthRecordMainPresenter = new HealthRecordMainPresenterImpl(getContext(), this);
        refresh();
    }

    /**
     * Shows the badge with no sub-text only when the stored reminder list has an entry for the
     * current account; otherwise it shows the add-reminder prompt. Example: with account A and
     * entries for B then A, the loop skips B, matches A, sets the badge and returns early. With
     * only B, the loop ends and the prompt is set.
     */
    private void refreshMecicalReminderText() {
        IdentityBean identityBean = PreferenceHelper.load(getActivity(), IdentityBean.class);
        String healthAccount = identityBean.getHealthAccount();
        // An empty account cannot own reminders, so the list is not read at all.
        if (StringUtils.isEmpty(healthAccount)) {
            clv_medication_reminder.setSubText("添加用药提醒");
            clv_medication_reminder.setShowBadge(false);
        } else {
            List<DrugReminderBean> drugReminderBeanList = DrugReminderBean.readDrugReminderBeanList(getActivity());
            if (drugReminderBeanList == null || drugReminderBeanList.size() <= 0) {
                clv_medication_reminder.setSubText("添加用药提醒");
                clv_medication_reminder.setShowBadge(false);
            } else {
                for (DrugReminderBean bean : drugReminderBeanList) {
                    if (healthAccount.equals(bean.getHealthAccount())) {
                        clv_medication_reminder.setSubText(null);
                        clv_medication_reminder.setShowBadge(true);
                        return;
                    }

                }
                clv_medication_reminder.setSubText("添加用药提醒");
                clv_medication_reminder.setShowBadge(false);
            }
        }
    }

    /**
     * Each case logs the click both to Umeng and to the local statistics table before navigating.
     * An id with no case does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clv_myhealth_record:
                MobclickAgent.onEvent(getActivity(), "dangan_jiankangdangan");//健康档案
                StatisticsEventDao.insert(StatisticsEventEnum.DANGAN_JIANKANGDANGAN_CLICK, getActivity());
                startActivity(MedicalCaseTabsActivity.class);
                break;
            case R.id.clv_myhealth_indicator:
                MobclickAgent.onEvent(getActivity(), "dangan_jiankangzhibiao");//健康指标
                StatisticsEventDao.insert(StatisticsEventEnum.DANGAN_JIANKANGZHIBIAO_CLICK, getActivity());
                // Rows opened by an ActionType value go through the action-based startActivity
                // with no extras, rather than through a class reference.
                startActivity(ActionType.RECORD_MY_HEALTH_KPI_ACTIVITY.getValue(), null);
                break;
            case R.id.clv_myhealth_test:
                MobclickAgent.onEvent(getActivity(), "dangan_jiankangceshi");//健康测试
                StatisticsEventDao.insert(StatisticsEventEnum.DANGAN_JIANKANGCESHI_CLICK, getActivity());
                startActivity(HealthTestMainActivity.class);
                break;
            case R.id.clv_health_record:
                MobclickAgent.onEvent(getActivity(), "dangan_jiankangbaogao");//健康报告
                StatisticsEventDao.insert(StatisticsEventEnum.DANGAN_JIANKANGBAOGAO_CLICK, getActivity());
                startActivity(MyHealthReportMainActivity.class);
                break;
            case R.id.clv_myhealth_reminder:
                MobclickAgent.onEvent(getActivity(), "dangan_jiankangtixing");//健康提醒
                StatisticsEventDao.insert(StatisticsEventEnum.DANGAN_JIANKANGTIXING_CLICK, getActivity());
                startActivity(ActionType.HEALTH_RECORD_ACTIVITY.getValue(), null);
                break;
            case R.id.clv_medication_reminder:
                MobclickAgent.onEvent(getActivity(), "dangan_yongyaotixing");//用药提醒
                StatisticsEventDao.insert(StatisticsEventEnum.DANGAN_YONGYAOTIXING_CLICK, getActivity());
                startActivity(MedicationReminderActivity.class);
                break;
            case R.id.clv_ble:
                MobclickAgent.onEvent(getActivity(), "dangan_shebeicaiji");
                StatisticsEventDao.insert(StatisticsEventEnum.DANGAN_SHEBEICAIJI_CLICK, getActivity());
                // SDK_INT 18 is Android 4.3, so "> JELLY_BEAN_MR1" admits 4.3 and later, matching the toast
                // text.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    // A new BLEUtlis is created on each click and not kept. goActivity hands the
                    // navigation to it.
                    BLEUtlis bleUtlis = new BLEUtlis(getActivity());
                    bleUtlis.goActivity();
                } else {
                    //蓝牙功能要求系统不低于android 4.3
                    ToastUtil.show(getActivity(), "需要Android4.3以上系统");
                }

                break;
            case R.id.rl_jilu:
                MobclickAgent.onEvent(getActivity(), "dangan_jizhibiao");
                StatisticsEventDao.insert(StatisticsEventEnum.DANGAN_JIZHIBIAO_CLICK, getActivity());
                startActivity(ActionType.HEALTH_KPI_TAB_HOME.getValue(), null);
                break;
            case R.id.iv_camera_layout:
                MobclickAgent.onEvent(getActivity(), "dangan_cunchubingli");
                StatisticsEventDao.insert(StatisticsEventEnum.DANGAN_CUNCHUBINGLI_CLICK, getActivity());
                // This local shadows the context field for the rest of the switch. Only a stored
                // login_val of exactly "1" opens the camera sheet. Any other value starts
                // LoginTabsActivity with the two extras set below.
                Context context = getActivity();
                if (Global.sharedPreferencesRead(context, "login_val").equals("1")) {
                    SheetDialogShow();
                } else {
                    Intent mIntent = new Intent();
                    mIntent.putExtra("from_wys", false);
                    mIntent.putExtra("from_scbl", "1");
                    mIntent.setClass(context, LoginTabsActivity.class);
                    startActivity(mIntent);
                }
                break;
            case R.id.view_guide:
            case R.id.iv_guide:
                // Either guide view closes the guide overlay.
                ll_guide.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * 弹框
     */
    private void SheetDialogShow() {
        // A new dialog helper is made on each tap and shows the camera sheet over the host
        // activity.
        CommonSheetDialog commonSheetDialog = new CommonSheetDialog();
        commonSheetDialog.showCameraSheetDialog(getActivity());
    }

    /**
     * Request errors are ignored, so the badges keep whatever state they last had.
     */
    @Override
    public void showHttpError(String tag, int errorCode) {

    }

    /**
     * A hidden fragment keeps its views, so reshowing it would otherwise keep stale badges.
     * Refreshing on each unhide reloads the account and both badges.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }

    /**
     * NO_CACHE makes each refresh request fresh report data. The reminder row is recomputed from
     * local storage right after the request is issued, not after the answer arrives.
     */
    private void refresh() {
        IdentityBean identityBean = PreferenceHelper.load(getContext(), IdentityBean.class);
        healthAccount = identityBean.getHealthAccount();
        healthRecordMainPresenter.getReportNewData(CacheType.NO_CACHE, false, healthAccount);
        refreshMecicalReminderText();
    }

    /**
     * The badge appears only when the list has a first entry whose has_news is 1. An empty or
     * missing list, or any other value such as 0, clears it. The sub-text is blanked in both
     * cases, and a null response changes nothing.
     */
    @Override
    public void reportNewBack(HealthReportNewBean healthReportNewBean) {
        if (healthReportNewBean != null) {
            if (healthReportNewBean.getData() != null && healthReportNewBean.getData().size() > 0 && healthReportNewBean.getData().get(0).getHas_news() == 1) {
                clv_health_record.setSubText("");
                clv_health_record.setShowBadge(true);
            } else {
                clv_health_record.setSubText("");
                clv_health_record.setShowBadge(false);
            }
        }
    }


    /**
     * Shows the first-use guide under the camera button only when MainFragmentActivity.mIndex is
     * 1, the saved flag is false and no guide popup is currently showing.
     */
    private void new_guide() {
        if (MainFragmentActivity.mIndex == 1) {
            Boolean new_guide_recorde = GlobalUtil.sharedPreferencesReadBooleanVlaue(getActivity(), NEW_GUIDE_RECORDE);
            if (!new_guide_recorde && (newGuidePopwindow == null || !newGuidePopwindow.isShowing())) {
                // A leftover popup that is not showing is dismissed with new_guide_state set to
                // true, so its listener skips saving. It is then dropped before a new one is made.
                if (newGuidePopwindow != null) {
                    new_guide_state = true;
                    newGuidePopwindow.dismiss();
                    newGuidePopwindow = null;
                }
                new_guide_state = false;
                newGuidePopwindow = new NewGuidePopwindow(context, R.drawable.da_xszy);
                // The negative y offset lifts the popup by a quarter of its own height over the
                // anchor, using integer division. For example, a popup 400 pixels tall moves up
                // 100.
                newGuidePopwindow.showAsDropDown(iv_camera_layout, 0, -newGuidePopwindow.getPopupHeight() / 4);
                newGuidePopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Only a dismissal not made by the code above saves the flag, so the guide
                        // stays hidden once the user has closed it.
                        if (!new_guide_state) {
                            GlobalUtil.sharedPreferencesSaveOrUpdateBooleanVlaue(getActivity(), NEW_GUIDE_RECORDE, true);
                        }

                    }
                });
            }
        }
    }


}
