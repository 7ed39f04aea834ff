/*
 * Maps each named action to the fully qualified class name of an activity, taken from
 * Class.getName, so the string follows any rename or move of those classes. getValue returns that
 * string, which has the String type that Interceptor.startActivity takes as its action. Several
 * constants share one class, so the string alone cannot tell them apart.
 */
package com.garneno.hol.android.jkda.reconstruction.base.interceptor;

import com.garneno.hol.android.jkda.activity.orders.OrderListWithTabsActivity;
import com.garneno.hol.android.jkda.activity.personalcenter.FeedBackActivity;
import com.garneno.hol.android.jkda.activity.personalcenter.PersonalInfoActivity;
import com.garneno.hol.android.jkda.activity.tabs.MedicalCaseTabsActivity;
import com.garneno.hol.android.jkda.healthmall.ui.activity.GoodsOderWriterActivity;
import com.garneno.hol.android.jkda.healthrecord.HealthRemindActivity;
import com.garneno.hol.android.jkda.inquiry.consultation.quick.QuickConsultationActivity;
import com.garneno.hol.android.jkda.inquiry.member.MemberManagerActivity;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.im.ui.HistoryChatActivity;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity.MyInformationActivity;
import com.garneno.hol.android.jkda.reconstruction.healthinformation.ui.activity.InformationDetailActivity;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.CommonH5Activity;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.HealthRecordTabsActivity;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.HealthTestMainActivity;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.MyHealthKPIActivity;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.MyHealthKPIMainActivity;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.MyHealthReportMainActivity;
import com.garneno.hol.android.jkda.reconstruction.onehour.ui.activity.OneHourOrderListWithTabsActivity;
import com.garneno.hol.android.jkda.reconstruction.onehour.ui.activity.OneHourShopsActivity;
import com.garneno.hol.android.jkda.reconstruction.onehour.ui.activity.ShoppingCommonCartActivity;
import com.garneno.hol.android.jkda.reconstruction.personcenter.ui.activity.MessageMainActivity;
import com.garneno.hol.android.jkda.reconstruction.personcenter.ui.activity.MyCollectionsActivity;
import com.garneno.hol.android.jkda.reconstruction.personcenter.ui.activity.PeiZhenActivity;
import com.garneno.hol.android.jkda.reconstruction.personcenter.ui.activity.UserAttentionListActivity;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.activity.PEMyPhysicalListActivity;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.activity.PESubmitOrderActivity;
import com.garneno.hol.android.jkda.reconstruction.registering.ui.activity.AppointmentRecordActivity;
import com.garneno.hol.android.jkda.reconstruction.registering.ui.activity.AppointmentRegisteringActivity;
import com.garneno.hol.android.jkda.reconstruction.registering.ui.activity.ChosePatientIDCardActivity;
import com.garneno.hol.android.jkda.reconstruction.registering.ui.activity.SureAppointmentInfoActivity;

public enum ActionType {
    /**
     * Each value is computed once, when the enum class is initialized, and the class literals need
     * every imported activity on the classpath.
     */
    COLLECT_MAIN_ACTION(MyCollectionsActivity.class.getName()),
    /**
     * MY_CONSULTATION_ACTION and MY_CONSULTATION_List_ACTION both yield MyInformationActivity's
     * name, so getValue returns equal strings for them, and code that must tell them apart has to
     * compare the constants themselves.
     */
    MY_CONSULTATION_ACTION(MyInformationActivity.class.getName()),
    MY_CONSULTATION_List_ACTION(MyInformationActivity.class.getName()),
    MEMBER_MANAGER_ACTION(MemberManagerActivity.class.getName()),
    FEED_BACK_ACTION(FeedBackActivity.class.getName()),
    PERSONAL_INFO_ACTION(PersonalInfoActivity.class.getName()),
    MESSAGE_MAIN_ACTION(MessageMainActivity.class.getName()),
    ONE_HOUR_SHOPPING(OneHourShopsActivity.class.getName()),
    HEALTH_KPI_TAB_HOME(MyHealthKPIMainActivity.class.getName()),

    QUICK_CONSULTATION_ACTIVITY(QuickConsultationActivity.class.getName()),

    RECORD_MY_HEALTH_KPI_ACTIVITY(MyHealthKPIActivity.class.getName()),
    HEALTH_RECORD_ACTIVITY(HealthRemindActivity.class.getName()),

    /**
     * HI_ART_COLLECT and HI_ART_SEND_COMMENT both resolve to InformationDetailActivity, so these
     * two constants produce the same string.
     */
    HI_ART_COLLECT(InformationDetailActivity.class.getName()),
    HI_ART_SEND_COMMENT(InformationDetailActivity.class.getName()),

    HEALTH_TEST_MAIN_ACTIVITY(HealthTestMainActivity.class.getName()),
    ALL_ATTENTION_ACTIVITY(UserAttentionListActivity.class.getName()),

    GOODS_ORDER_WRITER(GoodsOderWriterActivity.class.getName()),

    ORDER_LIST(OrderListWithTabsActivity.class.getName()),
    ONE_ORDER_LIST(OneHourOrderListWithTabsActivity.class.getName()),
    APPOINTMENT_RECORD(AppointmentRecordActivity.class.getName()),
    PATIENT_IDCARD_MANGER(ChosePatientIDCardActivity.class.getName()),
    MEDICAL_CASE(MedicalCaseTabsActivity.class.getName()),

    HEALTH_REPORT(MyHealthReportMainActivity.class.getName()),

    HEALTH_RECORD_TABS(HealthRecordTabsActivity.class.getName()),

    SURE_APPOINTMENT_INFO(SureAppointmentInfoActivity.class.getName()),

    HISTORY_CHART_ACTIVITY(HistoryChatActivity.class.getName()),

    PE_MY_PHYSICAL(PEMyPhysicalListActivity.class.getName()),
    PE_SUBMIT_ORDER(PESubmitOrderActivity.class.getName()),

    PEIZHEN_ACTIVITY(PeiZhenActivity.class.getName()),

    SHOPING_COMMON_CART(ShoppingCommonCartActivity.class.getName()),

    COMMON_H5_ACTIVITY(CommonH5Activity.class.getName()),
    APPOINTMENT_REGISTERING_ACTIVITY(AppointmentRegisteringActivity.class.getName()),

    /**
     * The lone semicolon ends the constant list, so new constants go above it, each followed by a
     * comma, with fields and methods below.
     */
    ;

    /**
     * Holds a fully qualified class name, for example MyCollectionsActivity.class.getName() gives
     * com.garneno.hol.android.jkda.reconstruction.personcenter.ui.activity.MyCollectionsActivity.
     */
    private final String value;

    /**
     * Enum constructors are implicitly private, and this one runs once per constant during class
     * initialization.
     */
    private ActionType(String value) {
        this.value = value;
    }

    /**
     * The returned string never changes for a constant because the field is final and set only in
     * the constructor.
     */
    public String getValue() {
        return value;
    }
}
