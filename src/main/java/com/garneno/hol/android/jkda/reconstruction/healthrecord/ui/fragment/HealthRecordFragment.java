/*
 * Hosts one health-record tab. It reads a record type from its Parcelable arguments, adds a
 * matching data child fragment and an analysis child fragment, and wires two buttons: one starts a
 * Bluetooth device flow and the other opens a manual-entry screen for that type. Each lazy start
 * requests the server analysis for the account and type and pushes the returned list into the
 * analysis child, and from the second start on it also asks the data child to refetch. For the xy
 * type a guide popup can be shown while the host reports game mode, and a GameNextEvent received
 * over EventBus suppresses it for good. The host must be a HealthRecordTabsActivity, since the
 * account id, the game state and the manual-entry results all go through it.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.eventbus.event.GameNextEvent;
import com.garneno.hol.android.jkda.activity.eventbus.event.GuideShowEvent;
import com.garneno.hol.android.jkda.activity.orders.base.KPILazyFragment;
import com.garneno.hol.android.jkda.bean.StatisticsEventEnum;
import com.garneno.hol.android.jkda.common.bean.HealthRecordSubType;
import com.garneno.hol.android.jkda.common.utils.LoggerUtils;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.data.bean.jkda.JKDAAnalysis;
import com.garneno.hol.android.jkda.data.bean.jkda.JKDAAnalysisResult;
import com.garneno.hol.android.jkda.reconstruction.bluetooth.bean.BLECategoryBean;
import com.garneno.hol.android.jkda.reconstruction.bluetooth.bean.BLEDeviceListEntity;
import com.garneno.hol.android.jkda.reconstruction.bluetooth.ui.activity.BLEDeviceManagerActivity;
import com.garneno.hol.android.jkda.reconstruction.bluetooth.ui.activity.BLEScanActivity;
import com.garneno.hol.android.jkda.reconstruction.bluetooth.util.BindBLEDeviceCacheUtil;
import com.garneno.hol.android.jkda.reconstruction.game.GameNextDialog;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.bean.RecordInputDefaultData;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.HealthRecordTabsActivity;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.WriteNsIndexDataActivity;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.WriteTxIndexDataActivity;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.WriteXtIndexDataActivity;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.WriteXyIndexDataActivity;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.WriteXzIndexDataActivity;
import com.garneno.hol.android.jkda.utils.db.StatisticsEventDao;
import com.garneno.hol.android.jkda.widget.popupwindow.Game_killer_popuwindow;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * K is the payload type carried in HealthRecordArguments.k; nothing in this fragment reads that
 * payload.
 */
public class HealthRecordFragment<K extends Parcelable> extends KPILazyFragment {


    private Unbinder unbinder;
    /**
     * Read once in onCreate from the key newInstance writes; init, both click handlers and
     * gameGuide all read its healthRecordType, so they need it non-null.
     */
    private HealthRecordArguments<K> healthRecordArguments;
    protected HealthRecordTabsActivity mHealthRecordTabsActivity;
    /**
     * Last analysis list received, null until the first successful fetch.
     */
    private List<JKDAAnalysis> list;
    /**
     * Lets onFragmentStartLazy skip the child refresh on the first start and refresh on every
     * later one.
     */
    private boolean isFirstTimeLoadData = true;
    /**
     * Current guide popup; null when none was built, or after GameGuideDismiss closed one that was
     * showing.
     */
    private Game_killer_popuwindow game_killer_popuwindow;
    /**
     * Once onGameNextEvent sets this, gameGuide never builds the popup again; nothing here resets
     * it.
     */
    private boolean isNoGameGuide = false;

    /**
     * Stores the arguments under the same key onCreate reads; with a null argument
     * healthRecordArguments stays null and init fails when it reads the type.
     */
    public static HealthRecordFragment newInstance(HealthRecordArguments healthRecordArguments) {
        HealthRecordFragment fragment = new HealthRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("healthRecordArguments", healthRecordArguments);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The account id, game state and manual-entry results all go through this host, so the
        // cast ties the fragment to HealthRecordTabsActivity; any other host throws
        // ClassCastException.
        mHealthRecordTabsActivity = (HealthRecordTabsActivity) getActivity();

        Bundle bundle = getArguments();
        if (bundle != null) {
            healthRecordArguments = bundle.getParcelable("healthRecordArguments");
        }
    }

    @Override
    protected void onCreateFragment(Bundle savedInstanceState) {
        super.onCreateFragment(savedInstanceState);
        // Binding must follow setContentView, because ButterKnife looks up rl_sbcj and rl_sdlr in
        // the content view; the registration below is undone in onDestroyViewLazy.
        setContentView(R.layout.fragment_health_record_layout);
        unbinder = ButterKnife.bind(this, getContentView());
        init();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onFragmentStartLazy() {
        super.onFragmentStartLazy();
        // The analysis is refetched on every lazy start, the first one included.
        fetchAnalysisResult();
        LoggerUtils.d("HealthRecordDataFragment " + getClass().getSimpleName(), "onFragmentStartLazy " + healthRecordArguments.healthRecordType);
        // The first start only clears the flag; each later one finds the data child by its
        // container id, calls fetchData and re-checks the xy guide.
        if (isFirstTimeLoadData) {
            isFirstTimeLoadData = false;
        } else {
            //每次startfragment 刷新数据 但是onCreateFragment 只会初始化一次
            HealthRecordDataFragment<RecordInputDefaultData> healthRecordDataFragment = (HealthRecordDataFragment) getChildFragmentManager().findFragmentById(R.id.health_record_data_fragment);
            if (healthRecordDataFragment != null) {
                healthRecordDataFragment.fetchData();
            }



            gameGuide();

        }
    }

    /**
     * Does nothing when the arguments are missing. The request carries the host's account id and
     * the type's numeric code, e.g. xy sends 1.
     */
    private void fetchAnalysisResult() {
        if (healthRecordArguments != null) {
            // The work runs on the io scheduler and results arrive on the main thread;
            // bindUntilEvent(DESTROY) disposes the subscription when the fragment is destroyed, so
            // no callback reaches it afterwards.
            ApiService
                    .jkda
                    .getAnalysisResult(mHealthRecordTabsActivity.getAccountId(), healthRecordArguments.healthRecordType.getType())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.<JKDAAnalysisResult>bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new Consumer<JKDAAnalysisResult>() {
                        @Override
                        public void accept(@NonNull JKDAAnalysisResult jkdaAnalysisResult) throws Exception {
                            if (jkdaAnalysisResult != null) {
                                String msg = jkdaAnalysisResult.getMessage();
                                // A success passes the data list on. A failure toasts the server
                                // message if it is non-empty and otherwise a generic server-error
                                // text, and a null result gets that same generic text.
                                if (jkdaAnalysisResult.isSuccess()) {
                                    handleAnalysisResult(jkdaAnalysisResult.getData());
                                } else if (!StringUtils.isEmpty(msg)) {
                                    ToastUtil.show(getActivity(), msg);
                                } else {
                                    ToastUtil.show(getActivity(), "服务器错误");
                                }
                            } else {
                                ToastUtil.show(getActivity(), "服务器错误");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            // Network or parsing errors are only printed; no toast is shown and
                            // the analysis child keeps its previous list.
                            throwable.printStackTrace();
                        }
                    });

        }
    }


    /**
     * Keeps the list and forwards it to the analysis child when that child is found in its
     * container; if it is not found, the list is only stored.
     */
    private void handleAnalysisResult(List<JKDAAnalysis> list) {
        this.list = list;

        HealthRecordAnalysisFragment healthRecordAnalysisFragment = (HealthRecordAnalysisFragment) getChildFragmentManager().findFragmentById(R.id.health_record_analysis);
        if (healthRecordAnalysisFragment != null) {
            healthRecordAnalysisFragment.setList(list);
        }

    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // Clears the ButterKnife click bindings and the EventBus registration made in
        // onCreateFragment, so clicks and events stop reaching the fragment once its view is gone.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Picks the data child by type and commits it together with a new analysis child built from
     * the stored list, which is null if no analysis has arrived yet. A null type makes the switch
     * throw NullPointerException, and a type without a case hits the default and throws
     * IllegalArgumentException.
     */
    private void init() {
        HealthRecordDataFragment<RecordInputDefaultData> healthRecordDataFragment = null;
        switch (healthRecordArguments.healthRecordType) {
            case tx:
                healthRecordDataFragment = new HabitusIndexFragment();

                // The tx type offers only manual entry, so the device-collection button is hidden.
                findViewById(R.id.rl_sbcj).setVisibility(View.GONE);

                break;
            case xy:
                healthRecordDataFragment = new PressureIndexFragment();

                // xy is the only type for which gameGuide can build the popup, so it is checked as
                // soon as that tab is set up.
                gameGuide();
                break;
            case xt:
                healthRecordDataFragment = new GlucoseIndexFragment();
                break;
            case xz:
                healthRecordDataFragment = new LipidFourIndexFrgment();
                break;
            case ns:
                healthRecordDataFragment = new PurineIndexFragment();
                break;
            default:
                throw new IllegalArgumentException("参数错误");
        }
        getChildFragmentManager()
                .beginTransaction()
                .add(R.id.health_record_data_fragment, healthRecordDataFragment)
                .add(R.id.health_record_analysis, HealthRecordAnalysisFragment.newInstance(list))
                .commit();
    }

    @OnClick(R.id.rl_sbcj)
    void clickSbcj() {

        // mType selects the device flow in getBLE: 1 for xy, 2 for xt, 3 for xz and 4 for ns; tx
        // leaves it at 0 and logs no statistics event.
        int mType = 0;

        StatisticsEventEnum statisticsEventEnum = null;

        switch (healthRecordArguments.healthRecordType) {
            case tx:

                break;
            case xy:
                statisticsEventEnum = StatisticsEventEnum.XY_SBCJ_CLICK;
                mType = 1;
                break;
            case xt:
                statisticsEventEnum = StatisticsEventEnum.XUETANG_SBCJ_CLICK;
                mType = 2;
                break;
            case xz:
                statisticsEventEnum = StatisticsEventEnum.XUEZHI_SBCJ_CLICK;
                mType = 3;
                break;
            case ns:
                statisticsEventEnum = StatisticsEventEnum.NIAOSUAN_SBCJ_CLICK;
                mType = 4;

                break;
            default:
                break;
        }


        if (statisticsEventEnum != null)
            StatisticsEventDao.insert(statisticsEventEnum, getActivity());

        getBLE(mType);
    }


    @Subscribe
    public void gameGuideEvent(GuideShowEvent guideShowEvent) {


    }

    @OnClick(R.id.rl_sdlr)
    void clickSdlr() {
        Intent i = new Intent();
        // The data child's current values, when it has any, are sent along as the "data" extra.
        HealthRecordDataFragment<RecordInputDefaultData> healthRecordDataFragment = (HealthRecordDataFragment) getChildFragmentManager().findFragmentById(R.id.health_record_data_fragment);
        if (healthRecordDataFragment != null) {
            RecordInputDefaultData recordInputDefaultData = healthRecordDataFragment.getData();
            if (recordInputDefaultData != null)
                i.putExtra("data", recordInputDefaultData);
        }

        i.putExtra("healthAccount", mHealthRecordTabsActivity.getAccountId());

        // Each type logs its own click event and then opens its own entry activity with
        // MANUAL_ENTRY_REQUEST; any other type throws before anything starts.
        switch (healthRecordArguments.healthRecordType) {
            case tx:
                StatisticsEventDao.insert(StatisticsEventEnum.TIXING_SDLR_CLICK, getActivity());
                i.setClass(getActivity(), WriteTxIndexDataActivity.class);
                // Started on the host activity, not the fragment, so the result for
                // MANUAL_ENTRY_REQUEST goes to the activity's onActivityResult.
                getActivity().startActivityForResult(i, HealthRecordTabsActivity.MANUAL_ENTRY_REQUEST);
                break;
            case xy:
                StatisticsEventDao.insert(StatisticsEventEnum.XY_SDLR_CLICK, getActivity());
                i.setClass(getActivity(), WriteXyIndexDataActivity.class);
                // Only xy also forwards the host's game origin and round, the same extras
                // getXYIntent builds for the guide popup.
                int fromGame = ((HealthRecordTabsActivity) (getActivity())).getGameFrom();
                String round = ((HealthRecordTabsActivity) (getActivity())).getRound();
                i.putExtra("fromGame", fromGame);
                i.putExtra("round", round);
                getActivity().startActivityForResult(i, HealthRecordTabsActivity.MANUAL_ENTRY_REQUEST);
                break;
            case xt:
                StatisticsEventDao.insert(StatisticsEventEnum.XUETANG_SDLR_CLICK, getActivity());
                i.setClass(getActivity(), WriteXtIndexDataActivity.class);
                getActivity().startActivityForResult(i, HealthRecordTabsActivity.MANUAL_ENTRY_REQUEST);
                break;
            case xz:
                StatisticsEventDao.insert(StatisticsEventEnum.XUEZHI_SDLR_CLICK, getActivity());
                i.setClass(getActivity(), WriteXzIndexDataActivity.class);
                getActivity().startActivityForResult(i, HealthRecordTabsActivity.MANUAL_ENTRY_REQUEST);
                break;
            case ns:
                StatisticsEventDao.insert(StatisticsEventEnum.NIAOSUAN_SDLR_CLICK, getActivity());
                i.setClass(getActivity(), WriteNsIndexDataActivity.class);
                getActivity().startActivityForResult(i, HealthRecordTabsActivity.MANUAL_ENTRY_REQUEST);
                break;
            default:
                throw new IllegalArgumentException("参数错误");

        }
        // Applies the open animation to the activity just started; it runs after the switch, so
        // every branch that returns normally gets it.
        getActivity().overridePendingTransition(R.anim.activity_open, R.anim.activity_hold);


    }

    @Subscribe
    public void onGameNextEvent(GameNextEvent gameNextEvent) {
        // Shows the next-round dialog and suppresses the guide, setting the flag and closing the
        // popup both right away and again when the dialog is dismissed.
        String round = ((HealthRecordTabsActivity) (getActivity())).getRound();
        GameNextDialog gameNextDialog = new GameNextDialog.Builder(getActivity(), round).create();
        gameNextDialog.setCanceledOnTouchOutside(true);
        gameNextDialog.show();
        gameNextDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isNoGameGuide = true;
                GameGuideDismiss();
            }
        });
        // Setting the flag before the dialog closes keeps gameGuide from building the popup while
        // the dialog is up.
        isNoGameGuide = true;
        GameGuideDismiss();
    }

    /**
     * Closes the popup only if it is showing, and only then drops the reference; a popup that is
     * built but not showing stays referenced.
     */
    private void GameGuideDismiss() {
        if (game_killer_popuwindow != null) {
            if (game_killer_popuwindow.isShowing()) {
                game_killer_popuwindow.dismiss();
                game_killer_popuwindow = null;
            }
        }
    }

    @Override
    protected void onFragmentStopLazy() {
        super.onFragmentStopLazy();

        // A showing popup is closed whenever the fragment stops; a later start can build it again
        // through gameGuide unless isNoGameGuide is set.
        GameGuideDismiss();

    }


    /**
     * Builds the popup only when all four conditions hold: not suppressed, type xy, host in game
     * mode, and no popup currently showing.
     */
    public void gameGuide() {
        if (!isNoGameGuide)
            if (healthRecordArguments.healthRecordType == HealthRecordType.xy)
                if (((HealthRecordTabsActivity) (getActivity())).isGameKiller()) {
                    if (!(game_killer_popuwindow != null && game_killer_popuwindow.isShowing())) {
                        // The build is posted through a Handler on the calling thread's looper, so
                        // it runs after the current callback and reads rl_sdlr's size at that
                        // time. The third argument is one seventh of the button's width, e.g. 700
                        // px gives 100, and the fourth is its full height.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                game_killer_popuwindow = new Game_killer_popuwindow(getContext(),
                                        findViewById(R.id.rl_root),
                                        findViewById(R.id.rl_sdlr).getWidth() / 7,
                                        findViewById(R.id.rl_sdlr).getHeight(),
                                        getXYIntent());
                            }
                        });
                    }


                }
    }


    /**
     * Builds the same xy manual-entry intent as the xy branch of clickSdlr; the result is handed
     * to the popup's constructor.
     */
    private Intent getXYIntent() {
        Intent i = new Intent();
        HealthRecordDataFragment<RecordInputDefaultData> healthRecordDataFragment = (HealthRecordDataFragment) getChildFragmentManager().findFragmentById(R.id.health_record_data_fragment);
        if (healthRecordDataFragment != null) {
            RecordInputDefaultData recordInputDefaultData = healthRecordDataFragment.getData();
            if (recordInputDefaultData != null)
                i.putExtra("data", recordInputDefaultData);
        }

        i.putExtra("healthAccount", mHealthRecordTabsActivity.getAccountId());

        i.setClass(getActivity(), WriteXyIndexDataActivity.class);
        int fromGame = ((HealthRecordTabsActivity) (getActivity())).getGameFrom();
        String round = ((HealthRecordTabsActivity) (getActivity())).getRound();
        i.putExtra("fromGame", fromGame);
        i.putExtra("round", round);
        return i;
    }


    /**
     * Arguments for one tab. The record type drives every switch in the fragment, while the other
     * fields are only carried through the parcel. The parcel layout is isCollectFromDevice, type,
     * hasValue, then k, and the constructor must read them in exactly that order.
     */
    public static class HealthRecordArguments<K extends Parcelable> implements Parcelable {

        public boolean isCollectFromDevice;
        public HealthRecordType healthRecordType;
        public boolean hasValue = true;
        public K k;

        public HealthRecordArguments() {
        }

        protected HealthRecordArguments(Parcel in) {
            isCollectFromDevice = in.readByte() != 0;
            int tmpHealthRecordType = in.readInt();
            // The type travels as its ordinal, with -1 for null: xy is written as 1 and read back
            // as values()[1]. Reordering the enum constants would change which type a stored
            // parcel restores.
            healthRecordType = tmpHealthRecordType == -1 ? null : HealthRecordType.values()[tmpHealthRecordType];
            hasValue = in.readByte() != 0;
            // k is read with this class's class loader, so K must be loadable by it.
            k = in.readParcelable(HealthRecordArguments.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte(this.isCollectFromDevice ? (byte) 1 : (byte) 0);
            dest.writeInt(this.healthRecordType == null ? -1 : this.healthRecordType.ordinal());
            dest.writeByte(this.hasValue ? (byte) 1 : (byte) 0);
            dest.writeParcelable(this.k, flags);
        }

        public static final Creator<HealthRecordArguments> CREATOR = new Creator<HealthRecordArguments>() {
            @Override
            public HealthRecordArguments createFromParcel(Parcel source) {
                return new HealthRecordArguments(source);
            }

            @Override
            public HealthRecordArguments[] newArray(int size) {
                return new HealthRecordArguments[size];
            }
        };
    }

    /**
     * Requires API above JELLY_BEAN_MR1, i.e. Android 4.3 or newer; on older systems the else
     * branch shows a toast instead.
     */
    private void getBLE(int mType) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {

            String showDeviceType = "";

            // Maps mType to the device type names accepted for it; type 2 lists two names joined
            // by '|'.
            switch (mType) {
                case 1:
                    showDeviceType = "Bioland-BPM";

                    break;
                case 2:
                    showDeviceType = "Bioland-BGM|BeneCheck-0815";
                    break;
                case 3:
                    showDeviceType = "BeneCheck-0815";
                    break;
                case 4:
                    showDeviceType = "BeneCheck-0815";
                    break;
            }


            Class<?> aclass = null;

            boolean isCache = false;
            // If the type of any cached bound device occurs as a substring of that text, the
            // manager screen opens; otherwise the scan screen opens, including when there is no
            // cache or the list is empty. For type 2 either listed name matches, because contains
            // tests substrings and does not split on '|'.
            BLEDeviceListEntity bleDeviceListEntity = BindBLEDeviceCacheUtil.getBLEDeviceListEntity(getActivity());
            if (bleDeviceListEntity != null && bleDeviceListEntity.list != null && bleDeviceListEntity.list.size() > 0)
                for (BLECategoryBean categoryBean : bleDeviceListEntity.list) {
                    if (showDeviceType.contains(categoryBean.getDeviceType())) {
                        aclass = BLEDeviceManagerActivity.class;
                        isCache = true;
                        break;
                    }
                }

            if (!isCache)
                aclass = BLEScanActivity.class;


            Intent intent = new Intent(getActivity(), aclass);
            Bundle bundle = new Bundle();
            bundle.putInt("mType", mType);
            intent.putExtras(bundle);
            // The host is flagged before launch. Because startActivityForResult is called on the
            // fragment, unlike in clickSdlr, the result comes back to this fragment with request
            // code 1010.
            mHealthRecordTabsActivity.setManualEntryState(true);
            startActivityForResult(intent, 1010);
        } else
            ToastUtil.show(getActivity(), "需要Android4.3以上系统");

    }

    /**
     * Each type pairs a display name with the numeric code sent to getAnalysisResult; parcels
     * store the ordinal, so the order of the constants matters as well as their codes.
     */
    public enum HealthRecordType {
        tx("体型", 8),
        xy("血压", 1),
        xt("血糖", 5),
        xz("血脂四项", 10),
        ns("尿酸", 25),
        ;

        private String typeName;
        private int type;

        HealthRecordType(String typeName, int type) {
            this.typeName = typeName;
            this.type = type;
        }

        public String getTypeName() {
            return typeName;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Chart entry holding a sub-type and a circle color string. It is parceled as the sub-type's
     * ordinal, with -1 for null, followed by the color, and read back in the same order.
     */
    public static class HealthRecordChartData implements Parcelable {
        private HealthRecordSubType healthRecordSubType;
        private String circleColor;

        public HealthRecordSubType getHealthRecordSubType() {
            return healthRecordSubType;
        }

        public void setHealthRecordSubType(HealthRecordSubType healthRecordSubType) {
            this.healthRecordSubType = healthRecordSubType;
        }

        public String getCircleColor() {
            return circleColor;
        }

        public void setCircleColor(String circleColor) {
            this.circleColor = circleColor;
        }

        public HealthRecordChartData() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.healthRecordSubType == null ? -1 : this.healthRecordSubType.ordinal());
            dest.writeString(this.circleColor);
        }

        protected HealthRecordChartData(Parcel in) {
            int tmpHealthRecordSubType = in.readInt();
            this.healthRecordSubType = tmpHealthRecordSubType == -1 ? null : HealthRecordSubType.values()[tmpHealthRecordSubType];
            this.circleColor = in.readString();
        }

        public static final Creator<HealthRecordChartData> CREATOR = new Creator<HealthRecordChartData>() {
            @Override
            public HealthRecordChartData createFromParcel(Parcel source) {
                return new HealthRecordChartData(source);
            }

            @Override
            public HealthRecordChartData[] newArray(int size) {
                return new HealthRecordChartData[size];
            }
        };
    }
}
