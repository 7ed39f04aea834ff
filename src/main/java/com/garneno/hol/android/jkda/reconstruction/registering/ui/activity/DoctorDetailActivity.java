/*
 * Shows a doctor's profile and a three-week grid of morning, afternoon and evening clinic slots,
 * then turns a tapped slot into an appointment hand-off to SureAppointmentInfoActivity. Startup
 * reads the doctor from the intent, builds the date lists and blank slot lists in initDate, draws
 * the page with them, and asks DoctorDetailPresenter for the doctor detail. getDoctorDetailSuccess
 * merges the returned data, fills the slot lists through initSchedules and rebuilds every view.
 * Each slot is a string holding its date, period, amount, hid and count; sureAppointment parses it
 * back. Depending on sourceType it then goes straight to confirmation or first fetches mark
 * sources, which may open a time picker before clickButton2 starts the next screen.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.ui.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.AppointmentInfoBean;
import com.garneno.hol.android.jkda.common.bean.DoctorInfoBean;
import com.garneno.hol.android.jkda.common.bean.DoctorMarkSourceBean;
import com.garneno.hol.android.jkda.common.utils.BitmapUtil;
import com.garneno.hol.android.jkda.common.utils.DateUtil;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.widget.PickerView;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.CommonH5Activity;
import com.garneno.hol.android.jkda.reconstruction.registering.bean.DateBean;
import com.garneno.hol.android.jkda.reconstruction.registering.bean.DoctorMarkRequestBean;
import com.garneno.hol.android.jkda.reconstruction.registering.listener.DoctorDetailListBackListener;
import com.garneno.hol.android.jkda.reconstruction.registering.persenter.DoctorDetailPresenter;
import com.garneno.hol.android.jkda.reconstruction.registering.persenter.impl.DoctorDetailPresenterImpl;
import com.garneno.hol.android.jkda.reconstruction.registering.ui.adapter.AdaDoctorDetail;
import com.garneno.hol.android.jkda.reconstruction.registering.ui.adapter.AdaViewPager;
import com.garneno.hol.android.jkda.reconstruction.registering.view.DoctorDetailView;
import com.garneno.hol.android.jkda.reconstruction.registering.view.widget.NoGlideListView;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.utils.listener.AppDialogButtonListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 医生详情页面
 */
public class DoctorDetailActivity extends BaseSearchActivity implements View.OnClickListener,
        DoctorDetailListBackListener, DoctorDetailView, AppDialogButtonListener {

    private ViewPager viewPager;
    /**
     * The three week pages built by initListView, in order; both the ViewPager adapter and the
     * number of indicator dots in initDots are sized from this list.
     */
    private List<View> views1;
    private ImageView iv_left, iv_right;
    private TextView tv_left, tv_right;
    private SimpleDraweeView photo_img;
    private TextView tv_name, tv_hos_name, tv_department, doctorGoodMesage, tv_info;
    private TextView tv_rank;
    /**
     * Full line count of the specialty text, measured after layout; expanding sets this as the max
     * lines and collapsing goes back to 3.
     */
    private int maxLines;
    /**
     * Full line count of the introduction text, used the same way by the introduction toggle.
     */
    private int maxDoctorInfoLines;
    LinearLayout doctorGoodMessageMoreLinearLayout;
    private ImageView doctorGoodMessageMoreImg, iv_doctor_info_more;
    private ImageView top_back;
    private DoctorInfoBean.Doctors doctors;
    private Boolean openFlag = false;//医生详情科室擅长展开关闭标识 true为展开，false为收起
    private Boolean doctorInfoOpenFlag = false;//医生详情介绍展开关闭标识 true为展开，false为收起
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Index of the visible week page, 0 to 2; onPageSelected keeps it current and the left/right
     * buttons step one page from it.
     */
    int currentPage = 0;
    private String currentYear;
    /**
     * Today as "yyyy/MM/dd" with a zero-padded month and day. Slot dates take this shape once
     * their dashes become slashes, so getDoctorComposingList can compare against it and skip
     * today's schedules.
     */
    private String currentYeartimeStamp;
    private int currentDay;//1代表周一,2代表周二,3代表周三,4代表周四,5代表周五,6代表周六,7代表周日
    private List<String> year1;  //获取当前日期年月日
    private List<String> year2;  //获取下一周日期年月日
    private List<String> year3;  //获取下下周日期年月日
    private List<String> top1;     //上午列表
    private List<String> bottom1;  //下午列表
    private List<String> night_list1;//夜晚列表
    /**
     * Slot lists for the second and third weeks, filled the same way as the first week's lists
     * above.
     */
    private List<String> top2;
    private List<String> bottom2;
    private List<String> night_list2;
    private List<String> top3;
    private List<String> bottom3;
    private List<String> night_list3;
    /**
     * Indicator dots taken from the children of R.id.ll; a disabled dot marks the selected page,
     * following the convention in initDots.
     */
    private ImageView[] dots;
    /**
     * Index of the dot currently shown as selected; setCurDot moves the selection from this index
     * to the new page.
     */
    private int currentIndex;
    /**
     * hid is the schedule id handed to the confirmation screen. It is set by the slot-string parse
     * in sureAppointment, by the first mark-source row, or by the row picked in the popup.
     */
    private String hospitalId, deptCode, doctorCode, hid;
    private DoctorDetailPresenter doctorDetailPresenter;
    /**
     * The last slot string passed to sureAppointment, in the format built by
     * getDoctorComposingList.
     */
    private String registeringInfo = "";
    /**
     * Date ("yyyy/MM/dd"), period and amount parsed out of the chosen slot string; clickButton2
     * copies them into the AppointmentInfoBean.
     */
    private String yearDetail, timeDetail, amountDetail;
    private LinearLayout ll_left, ll_right, ll_register_clause, ll_detail_doctor_info, ll_look_similar_doc;
    private PopupWindow popupWindow;
    private PickerView pv_time;
    /**
     * Time of the chosen mark source. It defaults to the first row's time and is then updated by
     * the picker's select callback.
     */
    private String HTIME;
    /**
     * Rows from the last successful mark-source response; the picker lists their HTIME values and
     * the OK button looks up the HID by the chosen time.
     */
    private List<DoctorMarkSourceBean.MarkSourceRows> rows;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_detail_doctor;
    }

    @Override
    protected void initViewsAndEvents() {
        // Clears any "registeringId" left in shared preferences so this visit starts without a
        // previous registration id.
        GlobalUtil.sharedPreferencesRemoveVlaue(this, "registeringId");
        // The caller must pass the doctor as the serializable extra "doctors". Its ids are copied
        // out here because the detail request and the sourceType "1" request both use them.
        doctors = (DoctorInfoBean.Doctors) getIntent().getSerializableExtra("doctors");
        hospitalId = doctors.getHospitalId();
        deptCode = doctors.getDeptCode();
        doctorCode = doctors.getDoctorCode();
        top_back = (ImageView) findView(R.id.top_back);
        tv_rank = (TextView) findView(R.id.tv_rank);
        iv_left = (ImageView) findView(R.id.iv_left);
        iv_right = (ImageView) findView(R.id.iv_right);
        tv_left = (TextView) findView(R.id.tv_left);
        tv_right = (TextView) findView(R.id.tv_right);
        photo_img = (SimpleDraweeView) findView(R.id.photo_img);
        tv_name = (TextView) findView(R.id.tv_name);
        tv_hos_name = (TextView) findView(R.id.tv_hos_name);
        tv_department = (TextView) findView(R.id.tv_department);
        tv_info = (TextView) findView(R.id.tv_info);
        ll_left = (LinearLayout) findView(R.id.ll_left);
        ll_right = (LinearLayout) findView(R.id.ll_right);
        ll_register_clause = (LinearLayout) findView(R.id.ll_register_clause);
        ll_detail_doctor_info = (LinearLayout) findView(R.id.ll_detail_doctor_info);
        iv_doctor_info_more = (ImageView) findView(R.id.iv_doctor_info_more);
        ll_look_similar_doc = (LinearLayout) findView(R.id.ll_look_similar_doc);
        findView(R.id.tv_similar_doc).setOnClickListener(this);
        ll_register_clause.setOnClickListener(this);
        top_back.setOnClickListener(this);

        // Order matters. initDate builds year1 to year3 and the blank slot lists that initView and
        // initListView read, and initListView fills views1, which initViewPager and initDots need.
        // Until the schedule arrives, the first render shows seven blank cells per period.
        initDate();//初始化时间
        initView();//初始化页面布局
        initListView();//初始化页面Listview显示
        initViewPager();

        // The presenter reports back through getDoctorDetailSuccess or httpError; it is created
        // after the views so those callbacks find them bound.
        doctorDetailPresenter = new DoctorDetailPresenterImpl(this, this);
        doctorDetailPresenter.getDoctorDetail(hospitalId, deptCode, doctorCode, doctors.getSourceType());
    }

    private void initView() {
        tv_name.setText(StringUtils.getText(doctors.getDoctorName()));
        tv_hos_name.setText(StringUtils.getText(doctors.getHospitalName()));
        tv_department.setText(StringUtils.getText(doctors.getDeptName()));
        tv_rank.setText(StringUtils.getText(doctors.getDoctorTitle()));
        // The photo is loaded only when a URL is present; otherwise the view keeps whatever the
        // layout gives it.
        if (!StringUtils.isEmpty(doctors.getDoctorImg())) {
            BitmapUtil.displayImageToRundImage(imageLoader, photo_img, doctors.getDoctorImg(), R.drawable.common_doctor_img1, 10);
        }
        // Header range label. year1 entries are read as "YYYY-MM-DD", so characters 5–6 give the
        // month and everything from index 8 gives the day, producing "MM月DD日".
        tv_left.setText(year1.get(0).substring(5, 7) + "月" + year1.get(0).substring(8, year1.get(0).length()) + "日");
        // Index 6 is the last day of the first week, so the two labels span that week.
        tv_right.setText(year1.get(6).substring(5, 7) + "月" + year1.get(6).substring(8, year1.get(6).length()) + "日");
        iv_left.setVisibility(View.GONE);
        iv_right.setVisibility(View.VISIBLE);

        doctorGoodMesage = (TextView) findView(R.id.tv_detail_doctor_good_msg);
        doctorGoodMessageMoreLinearLayout = (LinearLayout) findView(R.id.ll_detail_doctor_good_msg_more);
        doctorGoodMessageMoreImg = (ImageView) findView(R.id.iv_doctor_good_msg_more);
        doctorGoodMessageMoreImg.setOnClickListener(this);
        doctorGoodMessageMoreLinearLayout.setOnClickListener(this);
        ll_left.setOnClickListener(this);
        ll_right.setOnClickListener(this);
        iv_left.setOnClickListener(this);
        iv_right.setOnClickListener(this);
        // doctorGood stays empty when there is no description, which leaves the specialty line
        // blank.
        String doctorGood = "";
        if (!StringUtils.isEmpty(doctors.getDoctorDes())) {
            //判断医生介绍是否以擅长两个字开头
            if (doctors.getDoctorDes().length() >= 2 && doctors.getDoctorDes().substring(0, 2).equals("擅长")) {
                // The text already starts with "擅长", so a colon is inserted after those two
                // characters; "擅长A" becomes "擅长:A". The length check on the line above keeps
                // substring(0, 2) from throwing on a one-character text.
                doctorGood = doctors.getDoctorDes().substring(0, 2) + ":" + doctors.getDoctorDes().substring(2, doctors.getDoctorDes().length());
            } else {
                // Any other text gets the prefix added, so "A" becomes "擅长:A".
                doctorGood = "擅长:" + doctors.getDoctorDes().substring(0, doctors.getDoctorDes().length());//医生擅长自动补全"擅长"两个字
            }
        }
        //医生擅长展示
        doctorGoodMesage.setText(doctorGood);
        tv_info.setVisibility(View.VISIBLE);
        // Falls back to "暂无信息" when the description is null or empty.
        tv_info.setText(StringUtils.getText(doctors.getDoctorDes()).length() <= 0 ? "暂无信息" : StringUtils.getText(doctors.getDoctorDes()));
        // Line counts are only known after layout, so the decision to collapse and show a toggle
        // is deferred to a global layout listener.
        ViewTreeObserver viewTreeObserver = doctorGoodMesage.getViewTreeObserver();
        //布局完成后根据行数决定是否显示展开按钮
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first so it runs once. setMaxLines starts another
                // layout pass, and a second run would measure the clamped count of 3 and hide the
                // toggle.
                doctorGoodMesage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                maxLines = doctorGoodMesage.getLineCount();
                // More than three lines are clamped to 3 and get the expand toggle; three or fewer
                // lines hide the toggle.
                if (maxLines > 3) {
                    doctorGoodMesage.setMaxLines(3);
                    doctorGoodMessageMoreLinearLayout.setVisibility(View.VISIBLE);
                    doctorGoodMessageMoreLinearLayout.setOnClickListener(DoctorDetailActivity.this);
                } else {
                    doctorGoodMessageMoreLinearLayout.setVisibility(View.GONE);
                }
            }
        });

        ViewTreeObserver viewTreeObserver1 = tv_info.getViewTreeObserver();
        viewTreeObserver1.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Same one-shot pattern as above, applied to the introduction text and its toggle
                // row.
                tv_info.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                maxDoctorInfoLines = tv_info.getLineCount();
                if (maxDoctorInfoLines > 3) {
                    tv_info.setVisibility(View.VISIBLE);
                    tv_info.setMaxLines(3);
                    ll_detail_doctor_info.setVisibility(View.VISIBLE);
                    ll_detail_doctor_info.setOnClickListener(DoctorDetailActivity.this);
                } else {
                    ll_detail_doctor_info.setVisibility(View.GONE);
                }
            }
        });
    }

    // 初始化 ViewPager 中的 View 布局
    private void initListView() {
        // One LayoutParams with 10-pixel margins is shared by all three list views.
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mParams.setMargins(10, 10, 10, 10);
        List<DateBean> list1 = new ArrayList<>();
        List<DateBean> list2 = new ArrayList<>();
        List<DateBean> list3 = new ArrayList<>();

        // Each page is a list holding a single DateBean: the week's dates as titles plus the
        // morning, afternoon and evening slot lists. The adapter gets this activity as its
        // listener.
        NoGlideListView listView1 = new NoGlideListView(this);
        listView1.setLayoutParams(mParams);
        listView1.setDividerHeight(0);
        listView1.setDivider(null);
        listView1.setVerticalScrollBarEnabled(true);
        listView1.setSelector(R.color.white);

        DateBean dateBean1 = new DateBean();
        dateBean1.setBottom_list(bottom1);
        dateBean1.setTitle_list(year1);
        dateBean1.setTop_list(top1);
        dateBean1.setNight_list(night_list1);
        list1.add(dateBean1);
        listView1.setAdapter(new AdaDoctorDetail(list1, this));

        NoGlideListView listView2 = new NoGlideListView(this);
        listView2.setLayoutParams(mParams);
        listView2.setDivider(null);
        listView2.setSelector(R.color.white);
        listView2.setVerticalScrollBarEnabled(true);

        DateBean dateBean2 = new DateBean();
        dateBean2.setBottom_list(bottom2);
        dateBean2.setTitle_list(year2);
        dateBean2.setTop_list(top2);
        dateBean2.setNight_list(night_list2);
        list2.add(dateBean2);
        listView2.setAdapter(new AdaDoctorDetail(list2, this));

        NoGlideListView listView3 = new NoGlideListView(this);
        listView3.setVerticalScrollBarEnabled(true);
        listView3.setLayoutParams(mParams);
        listView3.setDivider(null);
        listView3.setSelector(R.color.white);

        DateBean dateBean3 = new DateBean();
        dateBean3.setBottom_list(bottom3);
        dateBean3.setTitle_list(year3);
        dateBean3.setTop_list(top3);
        dateBean3.setNight_list(night_list3);
        list3.add(dateBean3);
        listView3.setAdapter(new AdaDoctorDetail(list3, this));

        // views1 is replaced on every call, so the pager that initViewPager rebuilds shows the
        // newest lists.
        views1 = new ArrayList<>();
        views1.add(listView1);
        views1.add(listView2);
        views1.add(listView3);
    }

    //填充 周几 显示内容的
    private void initSchedules(List<DoctorInfoBean.DoctorSchedules> schedules) {
        // The similar-doctor link is shown only when no schedule came back; the empty list then
        // makes every slot "".
        ll_look_similar_doc.setVisibility(View.GONE);
        if (schedules == null || schedules.size() == 0) {
            ll_look_similar_doc.setVisibility(View.VISIBLE);
            schedules = new ArrayList<>();
        }
        try {
            // One pass per week; each call clears and refills that week's three lists.
            getDoctorComposingList(year1, schedules, top1, bottom1, night_list1);
            getDoctorComposingList(year2, schedules, top2, bottom2, night_list2);
            getDoctorComposingList(year3, schedules, top3, bottom3, night_list3);
            // Outside registering time, as DateUtil.isRegisteringTime judges it, one extra "" is
            // inserted into each first-week period list at today's weekday index, pushing the
            // entries from there one place right. For example, currentDay 3 puts "" at index 3 and
            // moves the former index-3 entry to index 4. On Sunday (7) the blank goes at index 6
            // of week one and also at index 0 of week two.
            if (!DateUtil.isRegisteringTime()) {
                /**
                 * 1代表周一,2代表周二,3代表周三,4代表周四,5代表周五,6代表周六,7代表周日
                 */
                switch (currentDay) {
                    case 1:// 今天星期一
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        top1.add(currentDay, "");
                        bottom1.add(currentDay, "");
                        night_list1.add(currentDay, "");
                        break;
                    case 7:// 今天星期天
                        top1.add(currentDay - 1, "");
                        bottom1.add(currentDay - 1, "");
                        night_list1.add(currentDay - 1, "");
                        top2.add(0, "");
                        bottom2.add(0, "");
                        night_list2.add(0, "");
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Seven empty strings, one per weekday, so the first render has a blank cell at each position
     * before the schedule arrives.
     */
    private List<String> getInitList() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            list.add("");
        }
        return list;
    }

    /**
     * 组合每周七天的上午、下午、晚上排班
     *
     * @param year1
     * @param topList
     * @param bottom1
     * @param night_list1
     */
    private void getDoctorComposingList(List<String> year1, List<DoctorInfoBean.DoctorSchedules> schedules, List<String> topList, List<String> bottom1, List<String> night_list1) {
        // The same list objects are reused on each load, so they are cleared before refilling.
        topList.clear();
        bottom1.clear();
        night_list1.clear();
        //  保存 该时间的时间部分
        for (int i = 0; i < year1.size(); i++) {
            String scheduleHasHIDTop = "0";
            String amountTop = "0";
            String hdfHidTop = "0";
            boolean isTop = false;
            String scheduleHasHIDBottom = "0";
            String amountBottom = "0";
            String hdfHiBottom = "0";
            boolean isBottom = false;
            String scheduleHasHIDNight = "0";
            String amountNight = "0";
            String hdfHiNight = "0";
            boolean isNight = false;
            // Dashes become slashes to match the clinicDate format. This also leaves no dash
            // inside the date, which lets sureAppointment split the slot string at its first dash.
            String yeas = year1.get(i).replace("-", "/");
            // Every schedule is scanned for each date. Schedules on today's date
            // (currentYeartimeStamp) are skipped, and when several match the same date and period,
            // the last one wins.
            for (int j = 0; j < schedules.size(); j++) {
                // 预约星期日期
                if (schedules.get(j).getClinicDate().equals(yeas) && !schedules.get(j).getClinicDate().equals(currentYeartimeStamp)) {
                    // 预约时间段
                    switch (schedules.get(j).getClinicDuration()) {
                        case "上午":
                            isTop = true;
                            scheduleHasHIDTop = schedules.get(j).getRegistrationCount();
                            amountTop = schedules.get(j).getAmount();
                            hdfHidTop = schedules.get(j).getHid();
                            break;
                        case "下午":
                            isBottom = true;
                            scheduleHasHIDBottom = schedules.get(j).getRegistrationCount();
                            amountBottom = schedules.get(j).getAmount();
                            hdfHiBottom = schedules.get(j).getHid();
                            break;
                        case "晚上":
                            isNight = true;
                            scheduleHasHIDNight = schedules.get(j).getRegistrationCount();
                            amountNight = schedules.get(j).getAmount();
                            hdfHiNight = schedules.get(j).getHid();
                            break;
                        default:
                            break;
                    }
                }
            }
            // Slot format is "date-上午$amount#hid-count". With amount "50", hid "H1" and count "3"
            // it reads "D-上午$50#H1-3", where D is the slashed date. A period with no matching
            // schedule gives "", the blank cell; the "0" defaults above never reach a string
            // because a period only shows when matched.
            topList.add(i, isTop ? yeas + "-上午$" + amountTop + "#" + hdfHidTop + "-" + scheduleHasHIDTop : "");
            bottom1.add(i, isBottom ? yeas + "-下午$" + amountBottom + "#" + hdfHiBottom + "-" + scheduleHasHIDBottom : "");
            night_list1.add(i, isNight ? yeas + "-晚上$" + amountNight + "#" + hdfHiNight + "-" + scheduleHasHIDNight : "");
        }
    }

    private void initViewPager() {
        viewPager = (ViewPager) findView(R.id.viewpager);
        viewPager.setAdapter(new AdaViewPager(views1));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                setCurDot(position);
                currentPage = position;
                // The header shows the first (index 0) and last (index 6) day of the selected
                // week. The left arrow is hidden on the first page and the right arrow on the
                // last.
                switch (position) {
                    case 0:
                        tv_left.setText(year1.get(0).substring(5, 7) + "月" + year1.get(0).substring(8, year1.get(0).length()) + "日");
                        tv_right.setText(year1.get(6).substring(5, 7) + "月" + year1.get(6).substring(8, year1.get(6).length()) + "日");
                        iv_left.setVisibility(View.GONE);
                        iv_right.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        tv_left.setText(year2.get(0).substring(5, 7) + "月" + year2.get(0).substring(8, year2.get(0).length()) + "日");
                        tv_right.setText(year2.get(6).substring(5, 7) + "月" + year2.get(6).substring(8, year2.get(6).length()) + "日");
                        iv_left.setVisibility(View.VISIBLE);
                        iv_right.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        tv_left.setText(year3.get(0).substring(5, 7) + "月" + year3.get(0).substring(8, year3.get(0).length()) + "日");
                        tv_right.setText(year3.get(6).substring(5, 7) + "月" + year3.get(6).substring(8, year3.get(6).length()) + "日");
                        iv_left.setVisibility(View.VISIBLE);
                        iv_right.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // initDots resets the selected dot to the first page each time the pager is rebuilt.
        initDots();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    // 初始化圆点
    private void initDots() {
        // R.id.ll must hold at least as many ImageView children as there are pages; the i-th child
        // becomes the i-th dot.
        LinearLayout ll = (LinearLayout) findViewById(R.id.ll);
        dots = new ImageView[views1.size()];
        // 循环取得小点图片
        for (int i = 0; i < views1.size(); i++) {
            dots[i] = (ImageView) ll.getChildAt(i);
            dots[i].setEnabled(true);// 都设为未选中
            dots[i].setTag(i);// 设置位置tag，方便取出与当前位置对应
        }
        currentIndex = 0;
        dots[currentIndex].setEnabled(false);// 设为选中状态
    }

    //设置当前的小点的位置
    private void setCurDot(int positon) {
        // Out-of-range positions and reselecting the current dot are ignored, so the dots array is
        // never indexed past its end.
        if (positon < 0 || positon > views1.size() - 1 || currentIndex == positon) {
            return;
        }
        dots[positon].setEnabled(false);
        dots[currentIndex].setEnabled(true);
        currentIndex = positon;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back:// 返回
                finish();
                break;
            case R.id.ll_detail_doctor_good_msg_more:// 擅长展开收起
            case R.id.iv_doctor_good_msg_more:
                // Toggles between 3 lines and the measured full count, swapping the arrow image to
                // match.
                if (openFlag) {
                    openFlag = false;
                    doctorGoodMesage.setMaxLines(3);
                    doctorGoodMessageMoreImg.setBackgroundResource(R.drawable.kz);
                } else {
                    openFlag = true;
                    doctorGoodMesage.setMaxLines(maxLines);
                    doctorGoodMessageMoreImg.setBackgroundResource(R.drawable.sq);
                }
                break;
            case R.id.ll_left:
            case R.id.iv_left:
                // ViewPager clamps the requested item into its valid range, so -1 on the first
                // page or 3 on the last leaves the page unchanged; the labels follow through
                // onPageSelected.
                viewPager.setCurrentItem(currentPage - 1);
                break;
            case R.id.ll_right:
            case R.id.iv_right:
                viewPager.setCurrentItem(currentPage + 1);
                break;
            case R.id.tv_similar_doc:
                // Opens the doctor list for the same hospital and department with CLEAR_TOP, then
                // finishes this page.
                Intent intent = new Intent(this, ChoseDoctorActivity.class);
                String hospitalId = doctors.getHospitalId();
                intent.putExtra("deptCode", doctors.getDeptCode());
                intent.putExtra("hospitalId", hospitalId);
                intent.putExtra("depName", doctors.getDeptName());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            case R.id.ll_detail_doctor_info:// 展开医生简介
            case R.id.iv_doctor_info_more:
                if (doctorInfoOpenFlag) {
                    doctorInfoOpenFlag = false;
                    tv_info.setMaxLines(3);
                    iv_doctor_info_more.setBackgroundResource(R.drawable.kz);
                } else {
                    doctorInfoOpenFlag = true;
                    tv_info.setMaxLines(maxDoctorInfoLines);
                    iv_doctor_info_more.setBackgroundResource(R.drawable.sq);
                }
                break;
            case R.id.ll_register_clause:// 预约挂号条款
                // Source type "2" shows the bundled HTML clause in the web page activity; any
                // other or missing type opens the native clause page.
                if (!StringUtils.isEmpty(doctors.getSourceType()) && doctors.getSourceType().equals("2")) {
                    Intent h5 = new Intent(this, CommonH5Activity.class);
                    h5.putExtra("nextTitle", "预约挂号条款");
                    h5.putExtra("url", "file:///android_asset/gh_yytk.html");
                    h5.putExtra("isShare", false);
                    startActivity(h5);
                } else {
                    startActivity(RegisteringClauseActivity.class);
                }
                break;
            case R.id.iv_move_cannel://取消
                // The popup only exists after showTimePopUpWindow has run, and these buttons live
                // inside it.
                popupWindow.dismiss();
                break;
            case R.id.iv_move_ok://确定
                // Finds the row whose time equals the picked HTIME and takes its HID; the first
                // match wins. With no match, hid keeps the first row's HID set in
                // getDoctorMarkSourceSucess.
                for (int i = 0; i < rows.size(); i++) {
                    if (HTIME.equals(rows.get(i).HTIME)) {
                        hid = rows.get(i).HID;
                        break;
                    }
                }
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                showSureRegistering();
                break;
            default:
                break;
        }
    }

    /**
     * 获取日期数据
     */
    private void initDate() {
        try {
            Calendar now = Calendar.getInstance();
            // currentYear is the unpadded "yyyy-M-d" passed to DateUtil, with +1 because Calendar
            // months are zero-based. currentYeartimeStamp pads month and day to two digits, so
            // month 3, day 5 gives "/03/05".
            currentYear = now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.DAY_OF_MONTH);
            currentYeartimeStamp =now.get(Calendar.YEAR) + "/" + ((now.get(Calendar.MONTH) + 1) <= 9 ? ("0" + (now.get(Calendar.MONTH) + 1)) : (now.get(Calendar.MONTH) + 1)) +"/" + (now.get(Calendar.DAY_OF_MONTH) <= 9 ? ("0" + now.get(Calendar.DAY_OF_MONTH)) : now.get(Calendar.DAY_OF_MONTH));
            currentDay = DateUtil.dayForWeek(currentYear);
            // year1 starts from today and its weekday. year2 starts from year1's last date and
            // year3 from year2's last, each with 0 as the second argument, chaining three
            // consecutive lists.
            year1 = DateUtil.getListYear(currentYear, currentDay);
            year2 = DateUtil.getListYear(year1.get(year1.size() - 1), 0);
            year3 = DateUtil.getListYear(year2.get(year2.size() - 1), 0);
            top1 = getInitList();
            top2 = getInitList();
            top3 = getInitList();
            bottom1 = getInitList();
            bottom2 = getInitList();
            bottom3 = getInitList();
            night_list1 = getInitList();
            night_list2 = getInitList();
            night_list3 = getInitList();
        } catch (Exception e) {
        }
    }

    @Override
    public void getDoctorDetailSuccess(List<DoctorInfoBean.Doctors> rows) {
        // Only the first returned doctor is used. Its schedule, name, hospital, department and
        // description overwrite the passed-in values; the image is replaced only when non-empty,
        // so the earlier one stays otherwise.
        if (rows != null && rows.size() > 0) {
            doctors.setSchedules(rows.get(0).getSchedules());
            doctors.setDoctorName(rows.get(0).getDoctorName());
            doctors.setHospitalName(rows.get(0).getHospitalName());
            doctors.setDeptName(rows.get(0).getDeptName());
            if (!StringUtils.isEmpty(rows.get(0).getDoctorImg())) {
                doctors.setDoctorImg(rows.get(0).getDoctorImg());
            }
            doctors.setDoctorDescription(rows.get(0).getDoctorDescription());
            // The slot lists are filled before the pages are rebuilt. All views are then rebuilt
            // with the new data, re-attaching the layout listeners and a fresh pager adapter.
            initSchedules(doctors.getSchedules());
            initView();
            initListView();
            initViewPager();
        } else {
            // When no doctor is returned, the page offers similar doctors and shows a failure
            // toast.
            ll_look_similar_doc.setVisibility(View.VISIBLE);
            toast("获取医生信息失败");
        }
    }

    @Override
    public void getDoctorMarkSourceSucess(DoctorMarkSourceBean doctorMarkSourceBean) {
        // Proceeds only when the response reports success and its first data entry holds at least
        // one row; otherwise the server message is shown.
        if (doctorMarkSourceBean.isSuccess() && doctorMarkSourceBean.getData() != null && !doctorMarkSourceBean.getData().isEmpty() &&
                doctorMarkSourceBean.getData().get(0) != null && doctorMarkSourceBean.getData().get(0).rows.size() > 0) {
            rows = doctorMarkSourceBean.getData().get(0).rows;
            // hid and time default to the first row, so a single-row result or an untouched picker
            // still has values.
            hid = doctorMarkSourceBean.getData().get(0).rows.get(0).HID;
            HTIME = doctorMarkSourceBean.getData().get(0).rows.get(0).HTIME;
            // A single row goes straight to confirmation. Several rows dim the window to half
            // alpha and open the time picker, whose dismiss listener restores full alpha.
            if (rows.size() == 1) {
                showSureRegistering();
            } else {
                BitmapUtil.backgroundAlpha(0.5f, DoctorDetailActivity.this);
                showTimePopUpWindow(yearDetail);
            }
        } else {
            toast(StringUtils.getText(doctorMarkSourceBean.getMessage()));
        }
    }

    @Override
    public void httpError(String message, int event) {
        // The similar-doctor link is hidden on every error except event 2, which shows it.
        ll_look_similar_doc.setVisibility(View.GONE);
        toast(message);
        switch (event) {
            case 2:
                ll_look_similar_doc.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }

    /**
     * 预约医师确定
     *
     * @param text
     */
    @Override
    public void sureAppointment(String text) {
        // Parses the slot string built by getDoctorComposingList. For "D-上午$50#H1-3": yearDetail
        // is "D" (up to the first dash), timeDetail is the two characters after it ("上午"),
        // amountDetail is "50" (between "$" and "#"), and hid is "H1" (between "#" and the last
        // dash).
        registeringInfo = text;
        yearDetail = registeringInfo.substring(0, registeringInfo.indexOf("-"));
        timeDetail = registeringInfo.substring(registeringInfo.indexOf("-") + 1, registeringInfo.indexOf("-") + 3);
        amountDetail = registeringInfo.substring(registeringInfo.indexOf("$") + 1, registeringInfo.indexOf("#"));
        hid = registeringInfo.substring(registeringInfo.indexOf("#") + 1, registeringInfo.lastIndexOf("-"));
        // Dispatch by sourceType. "1" requests mark sources and continues in
        // getDoctorMarkSourceSucess; "2" confirms directly with the parsed hid; "3" sends a
        // request bean. An empty or any other type does nothing.
        if (!StringUtils.isEmpty(doctors.getSourceType())) {
            if (doctors.getSourceType().equals("1")) {
                doctorDetailPresenter.getDoctorMarkSource(hospitalId, deptCode, doctorCode, yearDetail, timeDetail);
            } else if (doctors.getSourceType().equals("2")) {
                showSureRegistering();
            } else if (doctors.getSourceType().equals("3")) {
                DoctorMarkRequestBean bean = new DoctorMarkRequestBean();
                bean.setHospitalId(hospitalId);
                bean.setDeptCode(deptCode);
                bean.setDoctorCode(doctorCode);
                bean.setClinicDate(yearDetail);
                bean.setClinicDuration(timeDetail);
                bean.setSourceType(doctors.getSourceType());
                // The schedule id and schedule are looked up from the loaded schedules by date and
                // period. A slot only exists for a matching schedule, so a match is expected; ""
                // and null are the results when nothing matches.
                bean.setHisScheduleId(getHisScheduleId(yearDetail, timeDetail));
                selectDoctorSchedules = getHisSchedule(yearDetail, timeDetail);
                doctorDetailPresenter.getDoctorMarkSourceByBean(bean);
            }
        }
    }

    /**
     * The schedule chosen on the sourceType "3" path, assigned only in that branch of
     * sureAppointment; when non-null, clickButton2 copies its fees and schedule id into the
     * appointment.
     */
    private DoctorInfoBean.DoctorSchedules selectDoctorSchedules = null;

    @Override
    public void clickButton1(int event) {
    }

    @Override
    public void clickButton2(int event) {
        // The operator name and id come from the doctor bean, or from the shared preference keys
        // when the bean lacks them.
        String register_operatorName;//录入管理员名称
        if (StringUtils.isEmpty(doctors.getOperatorName())) {
            register_operatorName = GlobalUtil.sharedPreferencesRead(this, "fromDoctorDoctorName");
        } else {
            register_operatorName = doctors.getOperatorName();
        }
        String register_operatorId;//录入管理员ID
        if (StringUtils.isEmpty(doctors.getOperatorId())) {
            register_operatorId = GlobalUtil.sharedPreferencesRead(this, "fromDoctorOperateId");
        } else {
            register_operatorId = doctors.getOperatorId();
        }
        // Both values are needed to mark this as an operator entry (clientType 1) and write them
        // back into the doctor; if either is missing, clientType is 0.
        if (StringUtils.isEmpty(register_operatorId) || StringUtils.isEmpty(register_operatorName)) {//未从其他渠道进入，正常跳转
            doctors.setClientType(0);
        } else {
            doctors.setClientType(1);
            doctors.setOperatorId(register_operatorId);
            doctors.setOperatorName(register_operatorName);
        }
        Intent intent = new Intent(this, SureAppointmentInfoActivity.class);
        AppointmentInfoBean appointmentInfoBean = new AppointmentInfoBean();
        appointmentInfoBean.clinicDate = yearDetail;
        appointmentInfoBean.clinicDuration = timeDetail;
        appointmentInfoBean.hid = hid;
        // HTIME is assigned only by mark-source responses and the picker, so on the sourceType "2"
        // path it carries whatever value it already had, null if none.
        appointmentInfoBean.htime = HTIME;
        appointmentInfoBean.amount = amountDetail;
        // Fee and schedule fields are filled only when the sourceType "3" path picked a schedule.
        if (selectDoctorSchedules != null) {
            appointmentInfoBean.clinicFee = selectDoctorSchedules.clinicFee;
            appointmentInfoBean.deptcode = deptCode;
            appointmentInfoBean.outpatientTypeName = "";
            appointmentInfoBean.outpdate = selectDoctorSchedules.clinicDate;
            appointmentInfoBean.registrationFee = selectDoctorSchedules.registrationFee;
            appointmentInfoBean.scheduleid = selectDoctorSchedules.hisScheduleId;
        }
        Bundle bundle = new Bundle();
        // The doctor and the appointment travel as the serializable extras "doctor" and
        // "appointmentInfoBean".
        bundle.putSerializable("doctor", doctors);
        bundle.putSerializable("appointmentInfoBean", appointmentInfoBean);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 确认预约，进入预约信息确认页面
     */
    public void showSureRegistering() {
        // Shares the dialog's second-button path; clickButton2 does not read the event argument.
        clickButton2(0);
    }

    /**
     * 显示 选择时间popwindow
     *
     * @param yearDetail
     */
    private void showTimePopUpWindow(String yearDetail) {
        // Inflates the picker sheet; its cancel and OK buttons are routed to onClick.
        View contentView = LayoutInflater.from(this).inflate(R.layout.medicalcase_relationship, null);
        ImageView iv_move_cannel = (ImageView) contentView.findViewById(R.id.iv_move_cannel);
        iv_move_cannel.setOnClickListener(this);
        ImageView iv_move_ok = (ImageView) contentView.findViewById(R.id.iv_move_ok);
        iv_move_ok.setOnClickListener(this);
        pv_time = (PickerView) contentView.findViewById(R.id.pv_move);
        TextView tv_baseinfo_title = (TextView) contentView.findViewById(R.id.tv_baseinfo_title);
        tv_baseinfo_title.setText("" + yearDetail);
        List<String> data = new ArrayList<>();
        // One picker entry per row's HTIME in row order, so the first entry matches the default
        // HTIME.
        for (int i = 0; i < rows.size(); i++) {
            data.add(rows.get(i).HTIME);
        }
        if (data != null && data.size() > 0) {
            pv_time.setData(data, 0, 22, 15);
            pv_time.setOnSelectListener(new PickerView.onSelectListener() {
                @Override
                public void onSelect(String text) {
                    // Each selection updates HTIME; the OK button then maps it to a HID.
                    HTIME = text;
                }
            });

            // The popup is focusable and has a background drawable set, so touching outside
            // dismisses it. Every dismissal (cancel, OK or an outside touch) runs the listener
            // that restores the window alpha.
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    BitmapUtil.backgroundAlpha(1.0f, DoctorDetailActivity.this);
                }
            });
            // The sheet is anchored at the bottom of R.id.ll_all.
            popupWindow.showAtLocation((View) findViewById(R.id.ll_all), Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    /**
     * 通过clinicDate clinicDuration 获取  hisScheduleId
     *
     * @param clinicDate
     * @param clinicDration
     * @return
     */
    private String getHisScheduleId(String clinicDate, String clinicDration) {
        // Returns the schedule id of the first schedule with the same date and period, unlike
        // getDoctorComposingList where the last match wins; returns "" when none matches.
        for (DoctorInfoBean.DoctorSchedules bean : doctors.getSchedules()) {
            if (bean.getClinicDate().equals(clinicDate) && bean.getClinicDuration().equals(clinicDration)) {
                return bean.getHisScheduleId();
            }
        }
        return "";
    }

    /**
     * Same first-match lookup as getHisScheduleId, returning the whole schedule, or null when
     * nothing matches.
     */
    private DoctorInfoBean.DoctorSchedules getHisSchedule(String clinicDate, String clinicDration) {
        for (DoctorInfoBean.DoctorSchedules bean : doctors.getSchedules()) {
            if (bean.getClinicDate().equals(clinicDate) && bean.getClinicDuration().equals(clinicDration)) {
                return bean;
            }
        }
        return null;
    }

}
