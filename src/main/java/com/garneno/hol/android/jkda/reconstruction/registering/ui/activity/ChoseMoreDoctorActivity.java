/*
 * Shows a department's doctors as a paged list fetched by department name, with pull-down to
 * reload from page one and pull-up to load the next page. Setup reads the intent extras, builds
 * the list and asks the presenter for page 1. Results come back through getDoctorSuccess or
 * httpError, which share pageAction with the refresh listener to decide whether to replace, append
 * or roll back a page. Tapping a row logs a statistics event and opens the doctor's detail screen.
 * A date row, hidden at start, can open a date picker whose chosen value is parsed in choseDate.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.bean.StatisticsEventEnum;
import com.garneno.hol.android.jkda.common.PageAction;
import com.garneno.hol.android.jkda.common.bean.DoctorInfoBean;
import com.garneno.hol.android.jkda.common.utils.BitmapUtil;
import com.garneno.hol.android.jkda.common.utils.DateUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.reconstruction.registering.listener.MoreDoctorListBackListener;
import com.garneno.hol.android.jkda.reconstruction.registering.persenter.MoreDoctorPresenter;
import com.garneno.hol.android.jkda.reconstruction.registering.persenter.impl.MoreDoctorPresenterImpl;
import com.garneno.hol.android.jkda.reconstruction.registering.ui.adapter.AdaChoseDoctor;
import com.garneno.hol.android.jkda.reconstruction.registering.ui.adapter.AdaChoseMoreDoctor;
import com.garneno.hol.android.jkda.reconstruction.registering.view.widget.DatePickerView;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.utils.db.StatisticsEventDao;
import com.garneno.hol.android.jkda.utils.listener.PopupWindowListen;
import com.garneno.hol.android.jkda.widget.PullToRefreshBase;
import com.garneno.hol.android.jkda.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChoseMoreDoctorActivity extends BaseSearchActivity implements TopBar.onLeftButtonClickListener, MoreDoctorListBackListener, View.OnClickListener, PopupWindowListen {

    /**
     * Last response from the presenter; choseDate reads the doctors of its first entry.
     */
    private List<DoctorInfoBean.DoctorInfoDetail> data;
    private TopBar topBar;
    private PullToRefreshListView hospital_list;
    /**
     * Backing list handed to the adapter, so it is cleared and appended in place and never
     * reassigned; page 1 replaces its contents, later pages add to them.
     */
    private List<DoctorInfoBean.Doctors> list = new ArrayList<DoctorInfoBean.Doctors>();
    private String depName;
    private MoreDoctorPresenter moreDoctorPresenter;
    /**
     * Shared page cursor: the refresh listener moves it before each request, and the callbacks
     * read it to tell a reload (page 1) from a further page.
     */
    private PageAction pageAction;
    private String deptCode;
    private boolean isSeachDoctor;

    private AdaChoseMoreDoctor adaChoseDoctor;
    private String hospitalId;
    /**
     * Becomes true after the first non-empty response; from then on an empty response ends paging
     * instead of showing the empty-state page.
     */
    private boolean isHasDate = false;
    List<DoctorInfoBean.YearBean> scheduleDate;
    private RelativeLayout rl_date;
    private TextView tv_date;
    private TextView tv_week;
    private TextView tv_time;
    private List<String> year;
    private List<String> month;
    private List<String> day;
    private List<String> ampm;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_chose_more_doctor;
    }

    @Override
    protected void initViewsAndEvents() {
        // Only depName is passed to the search below; deptCode and hospitalId are read but not
        // used in this class.
        deptCode = getIntent().getStringExtra("deptCode");
        hospitalId = getIntent().getStringExtra("hospitalId");
        depName = getIntent().getStringExtra("depName");
        isSeachDoctor = getIntent().getBooleanExtra("isSeachDoctor", false);
        topBar = (TopBar) findView(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        topBar.setTitleAndLeftButton(StringUtils.getText(depName), R.drawable.back, this);

        hospital_list = (PullToRefreshListView) findView(R.id.hospital_list);
        rl_date = (RelativeLayout) findView(R.id.rl_date);
        rl_date.setVisibility(View.GONE);
        rl_date.setOnClickListener(this);
        tv_date = (TextView) findView(R.id.tv_date);
        tv_week = (TextView) findView(R.id.tv_week);
        tv_time = (TextView) findView(R.id.tv_time);
        tv_time.setText("按日期预约");
        pageAction = new PageAction();
        // Paging starts at page 1 with 10 doctors per request.
        pageAction.setCurrentPage(1);
        pageAction.setPageSize(10);
        initLoadView(hospital_list);
        initListView();
        // The activity is passed as the callback target, so getDoctorSuccess and httpError receive
        // the results of every getSeachDoctor call.
        moreDoctorPresenter = new MoreDoctorPresenterImpl(this, this);
        moreDoctorPresenter.getSeachDoctor(depName, pageAction.getCurrentPage(), pageAction.getPageSize());

    }

    private void initListView() {
        hospital_list.setPullLoadEnabled(true);
        // More pages load only on an explicit pull-up gesture, not on reaching the end of the list
        // by scrolling.
        hospital_list.setScrollLoadEnabled(false);
        hospital_list.setLastUpdatedLabel(new Date().toLocaleString());
        hospital_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up loading is switched back on here because an empty page disables it in
                // getDoctorSuccess.
                hospital_list.setPullLoadEnabled(true);
                pageAction.setCurrentPage(1);
                moreDoctorPresenter.getSeachDoctor(depName, pageAction.getCurrentPage(), pageAction.getPageSize());
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number advances before the request. If that request fails, the page is
                // rolled back.
                pageAction.setCurrentPage(pageAction.getCurrentPage() + 1);
                moreDoctorPresenter.getSeachDoctor(depName, pageAction.getCurrentPage(), pageAction.getPageSize());
            }
        });
        hospital_list.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position is used directly as an index into list.
                clickOrder(list.get(position));
            }
        });
    }

    @Override
    public void onLeftButtonClick() {
        finish();
    }

    @Override
    public void getDoctorSuccess(List<DoctorInfoBean.DoctorInfoDetail> data) {
        this.data = data;
        // Three cases: nothing has ever loaded (empty-state page), an empty page after data was
        // shown (end of paging), or a page with doctors (replace or append).
        if (!isHasDate && (data == null || data.size() <= 0 || data.get(0).getDoctors() == null || data.get(0).getDoctors().size() <= 0)) {
            showNoDate(R.drawable.wsj_4, "暂无数据");
        } else if (isHasDate && (data == null || data.size() <= 0 || data.get(0).getDoctors() == null || data.get(0).getDoctors().size() <= 0)) {
            // An empty reload of page 1 still clears the old rows so stale doctors do not stay on
            // screen.
            if (pageAction.getCurrentPage() == 1) {
                list.clear();
                if (adaChoseDoctor != null) {
                    adaChoseDoctor.notifyDataSetChanged();
                }
            }
            // Marks the end of data and disables pull-up until a pull-down reload turns it back
            // on.
            hospital_list.setHasMoreData(false);
            hospital_list.onPullUpRefreshComplete();
            hospital_list.onPullDownRefreshComplete();
            hospital_list.setPullLoadEnabled(false);
        } else {
            if (pageAction.getCurrentPage() == 1) {
                list.clear();
            }
            isHasDate = true;
            list.addAll(data.get(0).getDoctors());
            // The adapter is created once around list; later pages only notify it, because it
            // already holds the same list object.
            if (adaChoseDoctor == null) {
                adaChoseDoctor = new AdaChoseMoreDoctor(list, this);
                hospital_list.getRefreshableView().setAdapter(adaChoseDoctor);
            } else {
                adaChoseDoctor.notifyDataSetChanged();
            }
            // After appending a page, the list is repositioned. For example, with first visible
            // row 4 at top -20 and height 100, the offset is -120, so row 4 is placed 120 px above
            // the top, one row further down than before.
            if (pageAction.getCurrentPage() > 1) {
                int index = hospital_list.getRefreshableView().getFirstVisiblePosition();
                int offset = 0;
                View v = hospital_list.getRefreshableView().getChildAt(0);
                if (v != null) {
                    offset = v.getTop() - v.getHeight();
                }
                hospital_list.getRefreshableView().setSelectionFromTop(index, offset);
            }
            hospital_list.onPullUpRefreshComplete();
            hospital_list.onPullDownRefreshComplete();
            hospital_list.setLastUpdatedLabel(new Date().toLocaleString());
        }
    }


    @Override
    public void httpError(String message, int event) {
        toast(message);
        // Undoes the pre-increment made on pull-up, but never moves below page 1.
        if (pageAction.getCurrentPage() > 1) {
            pageAction.setCurrentPage(pageAction.getCurrentPage() - 1);
        }
        hospital_list.onPullUpRefreshComplete();
        hospital_list.onPullDownRefreshComplete();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_date:
                // The picker opens only when scheduleDate holds at least one entry.
                if (scheduleDate != null && scheduleDate.size() > 0) {
                    // Dims the window behind the popup; both popup buttons restore full opacity in
                    // popupWindowBack.
                    BitmapUtil.backgroundAlpha(0.5f, this);
                    DatePickerView datePickerView = new DatePickerView(this, findViewById(R.id.rl_date), this, "请选择预约时间", scheduleDate);
                }
                break;
        }
    }

    @Override
    public void popupWindowBack(int viewId, Object value) {
        switch (viewId) {
            case R.id.cancel:
                BitmapUtil.backgroundAlpha(1.0f, this);
                break;
            // Submit applies the chosen value before the dimming is removed.
            case R.id.submit:
                choseDate(value.toString());
                BitmapUtil.backgroundAlpha(1.0f, this);
                break;
        }
    }

    /**
     * Expects value as a date with slashes, an underscore, then the period text: characters 0–3
     * are the year, 5–6 the month, the two characters before the first underscore the day, and
     * everything after it the period.
     */
    private void choseDate(String value) {
        String mMonth = value;
        mMonth = mMonth.substring(5, 7);
        String mDay = value;
        mDay = mDay.substring(mDay.indexOf("_") - 2, mDay.indexOf("_"));
        tv_date.setText(value.substring(0, 4) + "年" + mMonth + "月" + mDay + "日");
        tv_time.setText(value.substring(value.indexOf("_") + 1, value.length()));
        // Slashes become dashes before the weekday lookup; a parse failure is only logged and
        // leaves the weekday text unchanged.
        String week = value.substring(0, value.indexOf("_")).replaceAll("/", "-");
        try {
            tv_week.setText(DateUtil.getWeek(DateUtil.dayForWeek(week)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<DoctorInfoBean.DoctorInfoDetail> dataTime = new ArrayList<DoctorInfoBean.DoctorInfoDetail>();
        List<DoctorInfoBean.Doctors> doctors1 = new ArrayList<DoctorInfoBean.Doctors>();
        // time is the part before the last underscore and hour the part after the first one; with
        // a single underscore both split at the same point.
        String time = value.substring(0, value.lastIndexOf("_"));
        String hour = value.substring(value.indexOf("_") + 1, value.length());
        // Collects every doctor with a schedule whose clinic date and duration both match. A
        // doctor with several matching schedules is added once per match.
        for (int i = 0; i < data.get(0).getDoctors().size(); i++) {
            List<DoctorInfoBean.DoctorSchedules> schedules = data.get(0).getDoctors().get(i).getSchedules();
            for (int j = 0; j < schedules.size(); j++) {
                String mTime = schedules.get(j).getClinicDate();
                if (mTime.equals(time) && schedules.get(j).getClinicDuration().equals(hour)) {
                    DoctorInfoBean.Doctors doctors = data.get(0).getDoctors().get(i);
                    doctors1.add(doctors);

                }
            }
        }
        DoctorInfoBean.DoctorInfoDetail doctor = new DoctorInfoBean.DoctorInfoDetail();
        doctor.setDoctors(doctors1);
        dataTime.add(doctor);
        AdaChoseDoctor adaChoseDoctor = new AdaChoseDoctor(dataTime, this);
    }

    /**
     * Records the doctor-click statistics event, then opens DoctorDetailActivity with the chosen
     * doctor as the "doctors" extra.
     */
    public void clickOrder(DoctorInfoBean.Doctors doctors) {
        StatisticsEventDao.insert(StatisticsEventEnum.GUAHAO_YISHENG_CLICK, this);

        Intent intent = new Intent(this, DoctorDetailActivity.class);
        intent.putExtra("doctors", doctors);
        startActivity(intent);
    }


}
