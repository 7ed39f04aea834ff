/*
 * Builds a fixed lookup table that tells EventBus, for each listed subscriber class, which of its
 * methods receive which event types, so the bus can register those classes without scanning them
 * by reflection. A static initializer creates one SimpleSubscriberInfo per class and stores it
 * through putIndex in one shared map keyed by the subscriber's Class object. getSubscriberInfo is
 * the only read path and answers with a plain map lookup, returning null for any class not listed.
 * The map is filled once during class initialization and never written afterwards, so an entry
 * must be added in the static block for the bus to see it.
 */
package com.garneno.hol.android.jkda.eventbus;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * Implements the library's SubscriberInfoIndex contract; an EventBus instance built with this
 * index calls getSubscriberInfo when an object of one of these classes registers.
 */
public class MyEventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the exact subscriber class, not by event type; a subclass of a listed class has no
     * key of its own and misses on lookup.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // Created and filled only within this static block; Java completes class initialization
        // before any other thread can call getSubscriberInfo, so readers see the full map without
        // locking.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // Each SubscriberMethodInfo pairs a method name with its single event parameter type, and
        // the library resolves that exact name and type on this class when it registers, so
        // renaming a handler or changing its parameter requires changing the entry too. The true
        // flag lets the library go on to the superclass when collecting methods. Entries given
        // only these two arguments use the library's default thread mode, which runs the handler
        // on the posting thread.
        putIndex(new SimpleSubscriberInfo(com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment.BGDataFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onKPIListBean", com.garneno.hol.android.jkda.common.bean.KPIListBean.class),
        }));

        // This fragment and the BG, Tg, Press and Bp data fragments all map onKPIListBean to
        // KPIListBean, so posting one KPIListBean reaches every one of those five that is
        // registered at the time.
        putIndex(new SimpleSubscriberInfo(com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment.OtherDataFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onKPIListBean", com.garneno.hol.android.jkda.common.bean.KPIListBean.class),
        }));

        // For example, posting a PEPayFinishedEvent calls onPEPayFinishedEvent on each registered
        // instance of this activity and PEOrderDetailActivity, while PEChoseAgencyTimeEvent also
        // reaches PESubmitOrderActivity.
        putIndex(new SimpleSubscriberInfo(com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.activity.PEMyPhysicalListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPEPayFinishedEvent", com.garneno.hol.android.jkda.reconstruction.physicalexamina.event.PEPayFinishedEvent.class),
            new SubscriberMethodInfo("onPEChoseAgencyTimeEvent", com.garneno.hol.android.jkda.reconstruction.physicalexamina.event.PEChoseAgencyTimeEvent.class),
        }));

        // The Video, Image and All MyInformation fragments list the same pair of refresh events,
        // so one post reaches all three when registered.
        putIndex(new SimpleSubscriberInfo(com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.fragment.MyInformationVideoFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onVideoOrderListRefreshEvent", com.garneno.hol.android.jkda.activity.eventbus.event.VideoOrderListRefreshEvent.class),
            new SubscriberMethodInfo("onVideoOrderListRefreshNowEvent", com.garneno.hol.android.jkda.activity.eventbus.event.VideoOrderListRefreshNowEvent.class),
        }));

        // The key is the nested PageFragment class itself; its handler name differs from its event
        // type name, which works because delivery is chosen by event type and the name only
        // locates the method.
        putIndex(new SimpleSubscriberInfo(com.garneno.hol.android.jkda.guide.FragmentTabAdapter.PageFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onInitialTextEvent", com.garneno.hol.android.jkda.guide.FragmentTabAdapter.PageChangedEvent.class),
        }));

        // HealthManagementListActivity and HealthManagementInfoActivity both handle
        // HealthManagementOrderCreateEvent, so one post reaches both screens.
        putIndex(new SimpleSubscriberInfo(com.garneno.hol.android.jkda.reconstruction.healthmanagement.ui.activity.HealthManagementListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onHealthManagementOrderCreateEvent", com.garneno.hol.android.jkda.eventbus.event.HealthManagementOrderCreateEvent.class),
        }));

        // This fragment and MyCollectionNewsListFragment both name their handler onCollectionEvent
        // but take different event types, so a DiseaseCollectionEvent reaches only this fragment
        // and a NewsCollectionEvent only the news one.
        putIndex(new SimpleSubscriberInfo(com.garneno.hol.android.jkda.reconstruction.personcenter.ui.fragment.MyCollectionDiseaseListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCollectionEvent", com.garneno.hol.android.jkda.reconstruction.wiki.event.DiseaseCollectionEvent.class),
        }));

        // Four handlers here, and only MemberInfoChangeEvent is pinned to ThreadMode.MAIN, so its
        // handler runs on the Android main thread even when the event is posted from a background
        // thread; the other three run on the posting thread.
        putIndex(new SimpleSubscriberInfo(com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment.HealthRecordHomeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPedometerNumEvent", com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.event.PedometerNumEvent.class),
            new SubscriberMethodInfo("onAddFromJkdaHomeEvent", com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.event.AddFromJkdaHomeEvent.class),
            new SubscriberMethodInfo("onLoginStateEvent", com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.event.LoginStateEvent.class),
            new SubscriberMethodInfo("onMemberInfoChangeEvent", com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.event.MemberInfoChangeEvent.class, ThreadMode.MAIN),
        }));

        // Each OneHour event type (order detail, list refresh, address change, list changed) is
        // listed for exactly one subscriber class.
        putIndex(new SimpleSubscriberInfo(com.garneno.hol.android.jkda.reconstruction.onehour.ui.activity.OneHourOrderDetailsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onOneHourOrderDetailEvent", com.garneno.hol.android.jkda.reconstruction.onehour.eventbus.OneHourOrderDetailEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.garneno.hol.android.jkda.reconstruction.personcenter.ui.fragment.MyCollectionNewsListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCollectionEvent", com.garneno.hol.android.jkda.reconstruction.wiki.event.NewsCollectionEvent.class),
        }));

        // AppointmentRecordList is used directly as an event type, so any object of that class
        // posted on the bus reaches onAppointmentRecordListEvent.
        putIndex(new SimpleSubscriberInfo(com.garneno.hol.android.jkda.reconstruction.registering.ui.activity.AppointmentRecordActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAppointmentRecordListEvent", com.garneno.hol.android.jkda.activity.eventbus.event.AppointmentRecordList.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment.TgChohdlldlDataFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onKPIListBean", com.garneno.hol.android.jkda.common.bean.KPIListBean.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.activity.PEOrderDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPEPayFinishedEvent", com.garneno.hol.android.jkda.reconstruction.physicalexamina.event.PEPayFinishedEvent.class),
            new SubscriberMethodInfo("onPEChoseAgencyTimeEvent", com.garneno.hol.android.jkda.reconstruction.physicalexamina.event.PEChoseAgencyTimeEvent.class),
        }));

        // WikiSearchListFragment and WikiSearchTabsFragment both receive WikiAllSearchEvent; only
        // the list fragment also takes WikiTabChangeEvent.
        putIndex(new SimpleSubscriberInfo(com.garneno.hol.android.jkda.reconstruction.wiki.fragment.WikiSearchListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onWikiTabChangeEvent", com.garneno.hol.android.jkda.reconstruction.wiki.event.WikiTabChangeEvent.class),
            new SubscriberMethodInfo("onWikiAllSearchEvent", com.garneno.hol.android.jkda.reconstruction.wiki.event.WikiAllSearchEvent.class),
        }));

        // GoodsDetailsActivity and ShoppingCartActivity share HYSShoppingCartRefreshEvent, so one
        // post reaches both when registered.
        putIndex(new SimpleSubscriberInfo(com.garneno.hol.android.jkda.healthmall.ui.activity.GoodsDetailsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onHYSShoppingCartRefreshEvent", com.garneno.hol.android.jkda.activity.eventbus.event.HYSShoppingCartRefreshEvent.class),
        }));

        // Page1AnimationEvent is another nested class of FragmentTabAdapter, distinct from the
        // PageChangedEvent that the PageFragment entry receives.
        putIndex(new SimpleSubscriberInfo(com.garneno.hol.android.jkda.guide.GuidePageFragment1.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPageChangedEvent", com.garneno.hol.android.jkda.guide.FragmentTabAdapter.Page1AnimationEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.garneno.hol.android.jkda.healthrecord.DiseaseInfoActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUpdateMemberInfoBeanEvent", com.garneno.hol.android.jkda.activity.eventbus.event.UpdateMemberInfoBeanEvent.class),
        }));

        // The class literal must match the declared class name exactly as spelled;
        // PEChoseAgencyEvent goes to this activity and to PESubmitOrderActivity.
        putIndex(new SimpleSubscriberInfo(com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.activity.PEChoseAgencyCityAcitvity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPEChoseAgencyEvent", com.garneno.hol.android.jkda.reconstruction.physicalexamina.event.PEChoseAgencyEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.garneno.hol.android.jkda.reconstruction.wiki.fragment.WikiSearchTabsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onWikiAllSearchEvent", com.garneno.hol.android.jkda.reconstruction.wiki.event.WikiAllSearchEvent.class),
        }));

        // OrderListFragment listens to the separate OrderListChangedEvent, so posting
        // OrderListRefreshEvent reaches only this activity.
        putIndex(new SimpleSubscriberInfo(com.garneno.hol.android.jkda.activity.orders.OrderListWithTabsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onOrderListRefreshEvent", com.garneno.hol.android.jkda.activity.eventbus.event.OrderListRefreshEvent.class),
        }));

        // PatientIdCardChangeEvent reaches this activity and ChosePatientIDCardActivity;
        // SureAppointmentInfoActivity takes the different ChosePatientIdCardChangeEvent instead.
        putIndex(new SimpleSubscriberInfo(com.garneno.hol.android.jkda.reconstruction.registering.ui.activity.PatientIDCardManagerActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPatientIdCardChangeEvent", com.garneno.hol.android.jkda.activity.eventbus.event.PatientIdCardChangeEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.garneno.hol.android.jkda.healthmall.ui.activity.ShoppingCartActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onHYSShoppingCartRefreshEvent", com.garneno.hol.android.jkda.activity.eventbus.event.HYSShoppingCartRefreshEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.garneno.hol.android.jkda.reconstruction.onehour.ui.activity.OneHourOrderListWithTabsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onOneHourOrderListRefreshEvent", com.garneno.hol.android.jkda.reconstruction.onehour.eventbus.OneHourOrderListRefreshEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.garneno.hol.android.jkda.reconstruction.wiki.fragment.WikiSearchContentFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLocalTagsChangeEvent", com.garneno.hol.android.jkda.reconstruction.wiki.event.LocalTagsChangeEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.garneno.hol.android.jkda.activity.orders.OrderDetailsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onOrderDetailEvent", com.garneno.hol.android.jkda.activity.eventbus.event.OrderDetailEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.garneno.hol.android.jkda.fragments.MedicalRecordCatagoryFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMedicalRecordFragmentEvent", com.garneno.hol.android.jkda.eventbus.event.MedicalRecordFragmentEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.fragment.MyInformationImageFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onVideoOrderListRefreshEvent", com.garneno.hol.android.jkda.activity.eventbus.event.VideoOrderListRefreshEvent.class),
            new SubscriberMethodInfo("onVideoOrderListRefreshNowEvent", com.garneno.hol.android.jkda.activity.eventbus.event.VideoOrderListRefreshNowEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.garneno.hol.android.jkda.reconstruction.healthmanagement.ui.activity.HealthManagementInfoActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onHealthManagementOrderCreateEvent", com.garneno.hol.android.jkda.eventbus.event.HealthManagementOrderCreateEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.fragment.MyInformationAllFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onVideoOrderListRefreshEvent", com.garneno.hol.android.jkda.activity.eventbus.event.VideoOrderListRefreshEvent.class),
            new SubscriberMethodInfo("onVideoOrderListRefreshNowEvent", com.garneno.hol.android.jkda.activity.eventbus.event.VideoOrderListRefreshNowEvent.class),
        }));

        // gameGuideEvent does not follow the on-prefix pattern; the index needs only that the name
        // matches the declared method.
        putIndex(new SimpleSubscriberInfo(com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment.HealthRecordFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("gameGuideEvent", com.garneno.hol.android.jkda.activity.eventbus.event.GuideShowEvent.class),
            new SubscriberMethodInfo("onGameNextEvent", com.garneno.hol.android.jkda.activity.eventbus.event.GameNextEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.activity.PESubmitOrderActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPEChoseAgencyEvent", com.garneno.hol.android.jkda.reconstruction.physicalexamina.event.PEChoseAgencyEvent.class),
            new SubscriberMethodInfo("onPEChoseAgencyTimeEvent", com.garneno.hol.android.jkda.reconstruction.physicalexamina.event.PEChoseAgencyTimeEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.garneno.hol.android.jkda.reconstruction.registering.ui.activity.ChosePatientIDCardActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPatientIdCardChangeEvent", com.garneno.hol.android.jkda.activity.eventbus.event.PatientIdCardChangeEvent.class),
        }));

        // The application class and HealthRecordHomeFragment both receive LoginStateEvent, so one
        // post reaches each of them that is registered.
        putIndex(new SimpleSubscriberInfo(com.garneno.hol.android.jkda.JztApplication.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLoginStateEvent", com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.event.LoginStateEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.garneno.hol.android.jkda.reconstruction.registering.ui.activity.AddPatientIDCardActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onChoseHospitalEvent", com.garneno.hol.android.jkda.activity.eventbus.event.ChoseHospitalEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.garneno.hol.android.jkda.reconstruction.personcenter.ui.fragment.UserAttentionListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAttentionListRefreshEvent", com.garneno.hol.android.jkda.activity.eventbus.event.AttentionListRefreshEvent.class),
        }));

        // ThreadMode.MAIN makes this progress handler run on the Android main thread regardless of
        // which thread posts AppointmentUploadEvent.
        putIndex(new SimpleSubscriberInfo(com.garneno.hol.android.jkda.reconstruction.registering.ui.activity.HDFAppointmentResultActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAppointmentUploadProgressChanged", com.garneno.hol.android.jkda.reconstruction.registering.eventbus.AppointmentUploadEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.garneno.hol.android.jkda.reconstruction.registering.ui.activity.SureAppointmentInfoActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onChosePatientIdCardChangeEvent", com.garneno.hol.android.jkda.activity.eventbus.event.ChosePatientIdCardChangeEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.garneno.hol.android.jkda.reconstruction.onehour.ui.activity.OneHourShopsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onOneHoursAddressChange", com.garneno.hol.android.jkda.reconstruction.onehour.eventbus.OneHourAddressChangeEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment.PressDataFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onKPIListBean", com.garneno.hol.android.jkda.common.bean.KPIListBean.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.garneno.hol.android.jkda.fragments.OrderListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onOrderListChangedEvent", com.garneno.hol.android.jkda.activity.eventbus.event.OrderListChangedEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.garneno.hol.android.jkda.reconstruction.onehour.ui.fragment.OneHourOrderListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onOneHourOrderListChangedEvent", com.garneno.hol.android.jkda.reconstruction.onehour.eventbus.OneHourOrderListChangedEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment.BpDataFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onKPIListBean", com.garneno.hol.android.jkda.common.bean.KPIListBean.class),
        }));

        // This entry's AppointmentUploadEvent handler has no thread mode, unlike the
        // HDFAppointmentResultActivity entry, so here it runs on whichever thread posted the
        // event.
        putIndex(new SimpleSubscriberInfo(com.garneno.hol.android.jkda.inquiry.people.AddInquiryerActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUpdateMemberInfoBeanEvent", com.garneno.hol.android.jkda.activity.eventbus.event.UpdateMemberInfoBeanEvent.class),
            new SubscriberMethodInfo("onAppointmentUploadProgressChanged", com.garneno.hol.android.jkda.reconstruction.registering.eventbus.AppointmentUploadEvent.class),
        }));

    }

    /**
     * Stores each entry under the class the info itself reports, so key and entry always agree; a
     * second call for the same class would replace the earlier entry, as HashMap.put overwrites.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * A null result tells the library this index has nothing for the class, and it falls back to
     * its other lookup paths such as other indexes or reflection.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Lookup uses Class equality, for example PEOrderDetailActivity.class yields the entry
        // with onPEPayFinishedEvent and onPEChoseAgencyTimeEvent, while String.class yields null.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        // Both branches return what the map held, so the result equals the plain get.
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
