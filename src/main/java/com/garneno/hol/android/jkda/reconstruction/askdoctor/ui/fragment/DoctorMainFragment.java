/*
 * Builds an ask-doctor home screen with a horizontal list of online doctors and a fixed-height
 * grid of departments. It loads both lists and an auth info record through RxJava calls that
 * deliver on the main thread and stop when the fragment is destroyed. initWithView computes sizes,
 * creates the adapters and starts the first fetches, and fetchData runs again each time the
 * fragment is shown. Both adapters read mOnlineDoctors and mChunYuDeparts directly, so each result
 * handler replaces a list and then calls notifyDataSetChanged. A department tap needs mBaseInfo;
 * if it is still null, the tap fetches it first and the list opens from that fetch's callback.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.fragment;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.task.base.CacheType;
import com.facebook.drawee.view.SimpleDraweeView;
import com.garneno.hol.android.jkda.JztApplication;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.bean.StatisticsEventEnum;
import com.garneno.hol.android.jkda.common.activity.params.AskDoctorInfoParam;
import com.garneno.hol.android.jkda.common.green.dao.bean.BaseInfo;
import com.garneno.hol.android.jkda.common.green.dao.bean.DaoSession;
import com.garneno.hol.android.jkda.common.utils.AccountUtils;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.garneno.hol.android.jkda.common.utils.LoggerUtils;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.data.bean.askdoctor.AllChunYuDepartResult;
import com.garneno.hol.android.jkda.data.bean.askdoctor.ChunYuDepart;
import com.garneno.hol.android.jkda.data.bean.askdoctor.OnlineDoctor;
import com.garneno.hol.android.jkda.data.bean.askdoctor.OnlineDoctorsResult;
import com.garneno.hol.android.jkda.data.utils.ResultUtil;
import com.garneno.hol.android.jkda.fragments.JZTFragmentWithLogin;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity.AskDoctorInfoMain;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity.AskDoctorMainActivity;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity.DoctorChunYuListActivity;
import com.garneno.hol.android.jkda.reconstruction.base.interceptor.ActionType;
import com.garneno.hol.android.jkda.reconstruction.personcenter.presenter.impl.PersonalCenterPresenterImpl;
import com.garneno.hol.android.jkda.reconstruction.personcenter.view.PersonalCenterMainViewWrapper;
import com.garneno.hol.android.jkda.utils.Global;
import com.garneno.hol.android.jkda.utils.ReminderUtils;
import com.garneno.hol.android.jkda.utils.db.StatisticsEventDao;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.joda.time.DateTime;

/**
 * getContentViewResId, initWithView, bindUntilEvent and the two-argument startActivity come from
 * the base class; initWithView is where all setup starts.
 */
public class DoctorMainFragment extends JZTFragmentWithLogin  {

    /**
     * Unread-message dot, toggled by the presenter callback created in initParams.
     */
    @BindView(R.id.iv_message_status)
    View iv_message_status;

    /**
     * Video reminder banner views, passed to ReminderUtils in fetchData and hidden there once the
     * reminder is closed.
     */
    @BindView(R.id.tip_top_layout)
    View tip_top_layout;
    @BindView(R.id.tip_top_text)
    TextView tip_top_text;
    @BindView(R.id.tip_top_close)
    SimpleDraweeView tip_top_close;

    /**
     * Container of the online doctor list; hidden when the doctor result is empty.
     */
    @BindView(R.id.doctor_face_layout)
    protected View doctor_face_layout;
    @BindView(R.id.doctor_face_recycler_view)
    protected RecyclerView doctor_face_recycler_view;
    @BindView(R.id.doctor_section_recycler_view)
    protected RecyclerView doctor_section_recycler_view;

    /**
     * Grid column count, also the divisor for section cell width and for the row count.
     */
    private int mNum = 4;
    /**
     * Height-to-width factor for section cells: on a 1080 px wide screen the width is 1080 / 4 =
     * 270 and the height is (int)(270 * 1.1172638) = 301.
     */
    private float mSectionRatio = 1.1172638F;
    private int mSectionHeight;
    private int mSectionWidth;

    private int mScreenWidth;
    /**
     * Width of one doctor card when more than one is shown: the screen width minus the
     * doctor_duty_padding dimension.
     */
    private int mDutyDoctorWidth;

    /**
     * Auth info passed to the department list. It stays null until a valid fetch or the database
     * fallback sets it, and section clicks check it.
     */
    private BaseInfo mBaseInfo;
    private DutyDoctorsAdapter mDutyDoctorsAdapter;
    private SectionsAdapter mSectionsAdapter;
    /**
     * Backing lists read directly by the adapters; only non-empty results replace them.
     */
    private List<OnlineDoctor> mOnlineDoctors;
    private List<ChunYuDepart> mChunYuDeparts;

    /**
     * Each handle lets a new request dispose the previous one still in flight, so a repeated
     * fetchData does not apply two results.
     */
    private Disposable baseInfoSubscription;
    private Disposable onlineDoctorSubscription;
    private Disposable sectionsSubscription;

    private PersonalCenterPresenterImpl personalCenterPresenter;

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_doctor_main_layout;
    }

    @Override
    protected void initWithView(View contentLayoutView) {
        // initParams must run first, because initRecyclerView and the fetches it starts use the
        // section sizes and the presenter that initParams creates.
        initParams();
        initRecyclerView();
    }

    private void initParams() {
        mScreenWidth = ImageUtils.getScreenWidth(getActivity());
        mDutyDoctorWidth = mScreenWidth - getResources().getDimensionPixelSize(R.dimen.doctor_duty_padding);
        mSectionWidth = mScreenWidth / mNum;
        mSectionHeight = (int) (mSectionWidth * mSectionRatio);

        // The presenter reports unread status through setMessageStatus; checkMessageStatusHttp in
        // fetchData triggers it.
        personalCenterPresenter = new PersonalCenterPresenterImpl(getActivity(), new PersonalCenterMainViewWrapper() {

            @Override
            public void setMessageStatus(boolean hasNewMessage) {
                // The null checks cover the callback arriving when the bound view is gone;
                // INVISIBLE keeps the dot's space in the layout.
                if (hasNewMessage && iv_message_status != null) {
                    iv_message_status.setVisibility(View.VISIBLE);
                } else if (iv_message_status != null) {
                    iv_message_status.setVisibility(View.INVISIBLE);
                }

            }

        });
    }

    private void initRecyclerView() {
        initDutyDoctors();

        initSections();

        fetchData();

        // Loads auth info with no department attached, so a later tap can open the list without
        // waiting.
        fetchBaseInfo(null);
    }

    private void initDutyDoctors() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        doctor_face_recycler_view.setLayoutManager(layoutManager);
        mDutyDoctorsAdapter = new DutyDoctorsAdapter();
        doctor_face_recycler_view.setAdapter(mDutyDoctorsAdapter);
    }

    private void initSections() {
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), mNum);
        doctor_section_recycler_view.setLayoutManager(layoutManager);
        // The grid does not scroll on its own; handleAllChunYuDepartResult gives it a height that
        // fits every row.
        ViewCompat.setNestedScrollingEnabled(doctor_section_recycler_view, false);
        mSectionsAdapter = new SectionsAdapter();
        doctor_section_recycler_view.setAdapter(mSectionsAdapter);
    }

    /**
     * Handle for the video reminder subscription, disposed before a new one is started.
     */
    private Disposable mSubscription = null;

    /**
     * Runs at setup and each time the fragment is shown again, reloading doctors, departments,
     * message status and the reminder banner.
     */
    private void fetchData() {
        fetchOnlineDoctors();
        fetchSections();
        personalCenterPresenter.checkMessageStatusHttp(CacheType.NO_CACHE, false);

        if (ReminderUtils.isCloseVideoReminder) {
            tip_top_layout.setVisibility(View.GONE);
        }

        // The banner is requested only when the stored login_val is "1" and the reminder has not
        // been closed.
        if (Global.sharedPreferencesRead(getActivity(), "login_val")
                .equals("1") && !ReminderUtils.isCloseVideoReminder) {
            if (mSubscription != null && !mSubscription.isDisposed()) {
                mSubscription.dispose();
            }
            String healthAccount = AccountUtils.getAccountId(getActivity());
            mSubscription = ReminderUtils.handleVideoNoPayReminder(
                    (RxAppCompatActivity) getActivity(),
                    tip_top_layout, tip_top_text, tip_top_close, healthAccount);
        }
    }

    /**
     * chunYuDepart is the department to open once auth info is available, or null to only refresh
     * mBaseInfo and its stored copy.
     */
    private void fetchBaseInfo(final ChunYuDepart chunYuDepart) {
        if (baseInfoSubscription != null && !baseInfoSubscription.isDisposed()) {
            baseInfoSubscription.dispose();
        }
        // The request runs on the io scheduler, its result arrives on the main thread, and the
        // stream ends when the fragment is destroyed.
        baseInfoSubscription = ApiService.askDoctor.getBaseInfo().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(@NonNull BaseInfo baseInfo) throws Exception {
                        // If any one of the five fields is empty, the response is rejected: an
                        // error toast shows, mBaseInfo keeps its old value and no list opens.
                        if (StringUtils.isEmpty(baseInfo.getAtime()) ||
                                StringUtils.isEmpty(baseInfo.getPartner()) ||
                                StringUtils.isEmpty(baseInfo.getPassword()) ||
                                StringUtils.isEmpty(baseInfo.getSign()) ||
                                StringUtils.isEmpty(baseInfo.getUser_id())
                                ) {
                            ToastUtil.show(getContext(), "服务认证信息返回错误");
                            return;
                        }

                        mBaseInfo = baseInfo;
                        // Start point for the database timing logged below.
                        long startTime = SystemClock.elapsedRealtime();
                        if (mBaseInfo != null) {
                            // baseInfo and mBaseInfo are the same object, so the timestamp is also
                            // part of the stored row.
                            mBaseInfo.setCreatedTime(new DateTime().toString("yyyy-MM-dd HH:mm:ss"));
                            if (chunYuDepart != null) {
                                // The list opens before the database write, so a missing
                                // DaoSession does not block navigation.
                                startDoctorList(chunYuDepart);
                            }

                            DaoSession daoSession = JztApplication.getInstance().getDaoSession();
                            if (daoSession == null) {
                                return;
                            }

                            // Upsert keyed by user id: insert when no row with that id exists,
                            // update otherwise.
                            if (daoSession.getBaseInfoDao().load(mBaseInfo.getUser_id()) == null) {
                                daoSession.getBaseInfoDao().insert(baseInfo);
                            } else {
                                daoSession.getBaseInfoDao().update(baseInfo);
                            }
                        }
                        LoggerUtils.d("greendao", "db handle time = "
                                + (SystemClock.elapsedRealtime() - startTime));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // fall back to the cached auth info
                        if (mBaseInfo == null) {
                            // A value already held from an earlier success is kept; otherwise row
                            // id 1 is read, and only when a DaoSession exists.
                            DaoSession daoSession = JztApplication.getInstance().getDaoSession();
                            if (daoSession != null) {
                                mBaseInfo = daoSession.getBaseInfoDao().loadByRowId(1L);
                            }
                        }
                        // With no department pending, the failure shows nothing. With one, the
                        // list opens if any auth info was found; otherwise the error message, or a
                        // default text, is shown as a toast.
                        if (chunYuDepart != null) {
                            if (mBaseInfo != null) {
                                startDoctorList(chunYuDepart);
                            } else {
                                String message = ResultUtil.getMessage(throwable);
                                ToastUtil.show(getContext(), StringUtils.isEmpty(message)
                                        ? "服务认证信息返回错误" : message);
                            }
                        }
                    }
                });
    }

    private void fetchOnlineDoctors() {
        if (onlineDoctorSubscription != null && !onlineDoctorSubscription.isDisposed()) {
            onlineDoctorSubscription.dispose();
        }
        onlineDoctorSubscription = ApiService.askDoctor.getVideoDoctors().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<OnlineDoctorsResult>() {
                    @Override
                    public void accept(@NonNull OnlineDoctorsResult onlineDoctorsResult) throws Exception {
                        // Only results that pass ResultUtil.isSuccess reach the list; a failure
                        // leaves the current doctors shown.
                        if (ResultUtil.isSuccess(onlineDoctorsResult, getContext())) {
                            handleOnlineDoctorsResult(onlineDoctorsResult);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Errors without a message show nothing.
                        String message = ResultUtil.getMessage(throwable);
                        if (!StringUtils.isEmpty(message)) {
                            ToastUtil.show(getContext(), message);
                        }
                    }
                });
    }

    private void handleOnlineDoctorsResult(OnlineDoctorsResult onlineDoctorsResult) {
        // Null or empty data hides the whole doctor section instead of showing an empty list.
        if (onlineDoctorsResult.getData() == null || onlineDoctorsResult.getData().isEmpty()) {
            doctor_face_layout.setVisibility(View.GONE);
            return;
        }

        doctor_face_layout.setVisibility(View.VISIBLE);
        // Assigned before notifyDataSetChanged because the adapter reads this field directly.
        mOnlineDoctors = onlineDoctorsResult.getData();
        mDutyDoctorsAdapter.notifyDataSetChanged();
    }

    private void fetchSections() {
        if (sectionsSubscription != null && !sectionsSubscription.isDisposed()) {
            sectionsSubscription.dispose();
        }
        sectionsSubscription = ApiService.askDoctor.getAllChunYuDepart().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<AllChunYuDepartResult>() {
                    @Override
                    public void accept(@NonNull AllChunYuDepartResult allChunYuDepartResult) throws Exception {
                        if (ResultUtil.isSuccess(allChunYuDepartResult, getContext())) {
                            handleAllChunYuDepartResult(allChunYuDepartResult);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        String message = ResultUtil.getMessage(throwable);
                        if (!StringUtils.isEmpty(message)) {
                            ToastUtil.show(getContext(), message);
                        }
                    }
                });
    }

    private void handleAllChunYuDepartResult(AllChunYuDepartResult allChunYuDepartResult) {
        // Empty data keeps the previous departments and grid height.
        if (allChunYuDepartResult.getData() == null || allChunYuDepartResult.getData().isEmpty()) {
            return;
        }

        mChunYuDeparts = allChunYuDepartResult.getData();

        int length = mChunYuDeparts == null ? 0 : mChunYuDeparts.size();
        // The row count is a ceiling division: 10 departments over 4 columns give 2 full rows plus
        // 1 partial row, 3 in all, so 301 px cells give a height of 3 * 301 + 1 = 904.
        int height = length / mNum;
        if (length % mNum > 0) {
            height += 1;
        }
        ViewGroup.LayoutParams layoutParams = doctor_section_recycler_view.getLayoutParams();
        layoutParams.height = height * mSectionHeight + 1;

        doctor_section_recycler_view.setLayoutParams(layoutParams);
        mSectionsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Refetches only when the fragment becomes visible; hiding it does not dispose the
        // streams.
        if (!hidden) {
            fetchData();
        }
    }

    @OnClick(R.id.doctor_main_yszw)
    void clickYSWZ() {
        Intent intent = new Intent(getActivity(), AskDoctorMainActivity.class);
        // Both entries open the same activity and differ only in the doctorType extra, 1 here and
        // 2 below.
        intent.putExtra("doctorType", 1);
        startActivity(intent);
    }

    @OnClick(R.id.doctor_main_ypzx)
    void clickYPZX() {
        Intent intent = new Intent(getActivity(), AskDoctorMainActivity.class);
        intent.putExtra("doctorType", 2);
        startActivity(intent);
    }

    @OnClick({R.id.doctor_msg_rl, R.id.iv_message})
    void clickMSG() {
        // Bound to both the message row and its icon; navigates by the action string of
        // MESSAGE_MAIN_ACTION.
        startActivity(ActionType.MESSAGE_MAIN_ACTION.getValue(), null);
    }

    /**
     * ButterKnife.bind in the constructor fills these fields through
     * DoctorMainFragment$DutyDoctorsHolder_ViewBinding, which assigns them directly, so they must
     * stay visible to that class.
     */
    protected class DutyDoctorsHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.doctor_face_item_img)
        SimpleDraweeView doctor_face_item_img;
        @BindView(R.id.doctor_face_item_name)
        TextView doctor_face_item_name;
        @BindView(R.id.doctor_face_item_section)
        TextView doctor_face_item_section;
        @BindView(R.id.doctor_face_item_level)
        TextView doctor_face_item_level;

        public DutyDoctorsHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    protected class SectionsHolder extends  RecyclerView.ViewHolder {

        @BindView(R.id.doctor_section_item_img)
        SimpleDraweeView doctor_section_item_img;
        @BindView(R.id.doctor_section_item_name)
        TextView doctor_section_item_name;

        public SectionsHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private class DutyDoctorsAdapter extends RecyclerView.Adapter<DutyDoctorsHolder> {

        @Override
        public DutyDoctorsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_doctor_face_layout, parent, false);
            DutyDoctorsHolder dutyDoctorsHolder = new DutyDoctorsHolder(view);
            return dutyDoctorsHolder;
        }

        @Override
        public void onBindViewHolder(DutyDoctorsHolder holder, int position) {
            // position stays within 0..size-1 because getItemCount reports the size of
            // mOnlineDoctors.
            final OnlineDoctor onlineDoctor = mOnlineDoctors.get(position);

            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)
                    holder.itemView.getLayoutParams();
            // A single doctor fills the width; several doctors use the narrower mDutyDoctorWidth.
            if (getItemCount() > 1) {
                layoutParams.width = mDutyDoctorWidth;
            } else {
                layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT;
            }

            int left = getResources().getDimensionPixelOffset(R.dimen.doctor_face_padding);
            int top = getResources().getDimensionPixelOffset(R.dimen.doctor_face_margin);
            // Every card gets the left padding and top margin; only the last also gets a right
            // margin, so the list ends with the same gap it starts with.
            if (getItemCount() - 1 == position) {
                layoutParams.setMargins(left, top, left, 0);
            } else {
                layoutParams.setMargins(left, top, 0, 0);
            }
            holder.itemView.setLayoutParams(layoutParams);

            // ImageUtils turns the head image path into a full URL before loading.
            String url = ImageUtils.getImageUrl(onlineDoctor.getHeadImgUrl(), ImageUtils.ImageOrigin.Jk);
            holder.doctor_face_item_img.setImageURI(url);
            holder.doctor_face_item_name.setText(onlineDoctor.getName());
            holder.doctor_face_item_section.setText(onlineDoctor.getSections());
            holder.doctor_face_item_level.setText(onlineDoctor.getJobTitle());

            // The listener is replaced on each bind, so a recycled holder always opens the doctor
            // it currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records a click statistic, then opens the doctor detail with its operator
                    // id, doctor id and type.
                    StatisticsEventDao.insert(StatisticsEventEnum.YISHENG_SHIPINWENYI_CLICK, getContext());
                    String operatorId = onlineDoctor.getOperatorId();
                    int doctorId = onlineDoctor.getDocId();
                    int type = onlineDoctor.getDocType();
                    AskDoctorInfoMain.start(getContext(), new AskDoctorInfoParam(operatorId, doctorId, type));
                }
            });
        }

        @Override
        public int getItemCount() {
            return mOnlineDoctors == null ? 0 : mOnlineDoctors.size();
        }
    }

    private class SectionsAdapter extends RecyclerView.Adapter<SectionsHolder> {

        @Override
        public SectionsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_doctor_section_layout, parent, false);
            SectionsHolder chunYuDepartHolder = new SectionsHolder(view);
            return chunYuDepartHolder;
        }

        @Override
        public void onBindViewHolder(SectionsHolder holder, int position) {
            final ChunYuDepart chunYuDepart = mChunYuDeparts.get(position);
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            // Every cell is forced to the size computed in initParams, so the rows match the grid
            // height set in handleAllChunYuDepartResult.
            layoutParams.height = mSectionHeight;
            layoutParams.width = mSectionWidth;
            holder.itemView.setLayoutParams(layoutParams);

            holder.doctor_section_item_img.setImageURI(chunYuDepart.getImgUrl());
            holder.doctor_section_item_name.setText(chunYuDepart.getDepartName());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (chunYuDepart != null) {
                        // Without auth info, the tap fetches it and the list opens from that
                        // callback; a second tap before it returns disposes the first fetch.
                        if (mBaseInfo == null) {
                            fetchBaseInfo(chunYuDepart);
                        } else {
                            startDoctorList(chunYuDepart);
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mChunYuDeparts == null ? 0 : mChunYuDeparts.size();
        }
    }

    /**
     * Passes the department and the current mBaseInfo as extras to the department doctor list.
     */
    private void startDoctorList(ChunYuDepart chunYuDepart) {
        Intent intent = new Intent(getActivity(), DoctorChunYuListActivity.class);
        intent.putExtra("chunYuDepart", chunYuDepart);
        intent.putExtra("baseInfo", mBaseInfo);
        startActivity(intent);
    }
}
