/*
 * Collects a customer's details for a physical-exam package and submits them as an order, in one
 * of two modes chosen by whether the launching intent carries a "healthCardNo". Without it,
 * package, centre and price arrive as intent extras and the schedule for that centre is fetched at
 * once. With it, package data comes from getPEInfo and the user must pick an exam centre; that
 * choice comes back over EventBus and triggers the schedule fetch. Appointment dates are picked in
 * another activity and also return as an EventBus event. On submit, chechInfo validates the form
 * and fills peSubmitOrderBean before submitOrder runs, and the create-order callback opens either
 * the appointment result screen or the payment screen and finishes this one.
 */
package com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.butterknife.base.JZTActivityWithLogin;
import com.garneno.hol.android.jkda.bean.StatisticsEventEnum;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.utils.AccountUtils;
import com.garneno.hol.android.jkda.common.utils.BitmapUtil;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.SystemUtil;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.common.widget.PickerView;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.core.client.service.pay.PayObject;
import com.garneno.hol.android.jkda.data.bean.pe.GetScheduleByCode;
import com.garneno.hol.android.jkda.data.bean.pe.GetScheduleByCodeData;
import com.garneno.hol.android.jkda.data.bean.pe.PEPostCreate;
import com.garneno.hol.android.jkda.data.bean.pe.PEPostCreateData;
import com.garneno.hol.android.jkda.data.bean.pe.PESubmitOrderBean;
import com.garneno.hol.android.jkda.data.bean.physicalexamina.PEInfoBean;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.CommonH5Activity;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.event.PEChoseAgencyEvent;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.event.PEChoseAgencyTimeEvent;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.interactor.impl.PEGetScheduleByCodeInteractorImpl;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.listener.PEGetPEInfoListener;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.listener.PEGetScheduleByCodeListener;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.listener.PEPostCreateListener;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.view.CalendarManager;
import com.garneno.hol.android.jkda.utils.db.StatisticsEventDao;
import com.garneno.hol.android.jkda.utils.listener.PopupWindowListen;
import com.garneno.hol.android.jkda.widget.datatime.DateTimePopuwindow;
import com.garneno.hol.android.jkda.wxapi.WXPayEntryActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 体检电子清单-提交订单
 */
public class PESubmitOrderActivity extends JZTActivityWithLogin implements View.OnClickListener, PopupWindowListen, PEGetScheduleByCodeListener, PEPostCreateListener,  TopBar.onLeftButtonClickListener, PEGetPEInfoListener{
    @BindView(R.id.tv_pe_order_name)
    TextView tv_pe_order_name;
    @BindView(R.id.tv_pe_order_num)
    TextView tv_pe_order_num;
    @BindView(R.id.tv_pe_money)
    TextView tv_pe_money;
    @BindView(R.id.tv_pe_hospital_name)
    TextView tv_pe_hospital_name;
    @BindView(R.id.ll_sex)
    LinearLayout ll_sex;
    @BindView(R.id.ll_birthday)
    LinearLayout ll_birthday;
    @BindView(R.id.tv_pe_sex)
    TextView tv_pe_sex;
    @BindView(R.id.tv_pe_birthday)
    TextView tv_pe_birthday;
    @BindView(R.id.ll_marriage)
    LinearLayout ll_marriage;
    @BindView(R.id.tv_pe_marriage)
    TextView tv_pe_marriage;
    @BindView(R.id.ll_time)
    LinearLayout ll_time;
    @BindView(R.id.tv_pe_time)
    TextView tv_pe_time;
    @BindView(R.id.tv_pe_submit)
    TextView tv_pe_submit;
    @BindView(R.id.tv_pe_agency)
    TextView tv_pe_agency;
    @BindView(R.id.ll_agency)
    LinearLayout ll_agency;
    @BindView(R.id.rl_all_peclass)
    RelativeLayout rl_all_peclass;
    @BindView(R.id.ed_pe_name)
    EditText ed_pe_name;
    @BindView(R.id.ed_pe_phone)
    EditText ed_pe_phone;
    @BindView(R.id.ed_pe_id)
    EditText ed_pe_id;
    private CalendarManager manager;
    private RadioButton rb_report_female;
    private RadioButton rb_report_male;
    /**
     * Shared by the sex and marriage popups; whichever was opened last is the one the cancel and
     * ok handlers dismiss.
     */
    private PopupWindow popupWindow; //popuwindow
    private TopBar topBar;
    /**
     * Created at the end of init and written by chechInfo only when every check passes;
     * onGetPEInfoSuccess also stores the package ID and health card number in it.
     */
    private PESubmitOrderBean peSubmitOrderBean;
    private PEGetScheduleByCodeInteractorImpl peGetScheduleByCodeInteractor;
    /**
     * Schedule entries from the last getTimeData response with state 200; passed whole to the
     * date-picking activity.
     */
    private ArrayList<GetScheduleByCodeData> result;//获取预约时间返回集合
    /**
     * Current marriage picker value: set to the preselected entry when the picker opens, then
     * updated by the picker's select listener.
     */
    private String selectedStr="";
    private String sexType;
    private String hospital,hospital2;
    private String price;
    private String num;
    /**
     * In the non-card mode both come from the intent. In card mode tcId comes from the package
     * info and may be replaced by the sex-matched entry on the agency click, and examCenterId
     * comes from the agency event. Both go into the order bean.
     */
    private String examCenterId,tcId;
    private String orderTitle;
    /**
     * Schedule dates of the first and last entries of result; setTimeData refuses to open the
     * picker while either is empty.
     */
    private String startTimeStr="",endTimeStr="";
    private String healthCardNo;
    /**
     * True only when a non-empty health card number was passed in; it switches the visible rows,
     * the submit label, the agency requirement and where a created order leads.
     */
    private boolean isHasHealthCard=false;
    /**
     * Package variants from getPEInfo; the agency click picks the one whose type matches the
     * chosen sex ("1" for 男, "2" otherwise).
     */
    private List<PEInfoBean.PEInfoDetail> peInfoList;
    /**
     * Id of the first package entry; passed to the agency chooser under the "tcId" key and stored
     * as the bean ID.
     */
    private String id;

    @Override
    protected int getContentViewResId() {
        return R.layout.pe_submit_order_activity;
    }

    /**
     * Builds the interactor first because both branches call it, and shows the progress dialog
     * that the first fetch callback, success or error, hides. In card mode getPEInfo is called
     * with an empty argument and package details arrive in onGetPEInfoSuccess. Otherwise the
     * intent's "sexType" decides the sex row: "1" shows 男 and "2" shows 女, and either value locks
     * the row, while any other value leaves it free.
     */
    @Override
    protected void init() {
        super.init();
        peGetScheduleByCodeInteractor = new PEGetScheduleByCodeInteractorImpl(this);
        showProgressDialog();
        //初始化
        topBar= (TopBar) findViewById(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        topBar.setTitleAndLeftButton("订单提交", R.drawable.back,this);
        healthCardNo=getIntent().getStringExtra("healthCardNo");
        if(!StringUtils.isEmpty(healthCardNo)){
            isHasHealthCard=true;
            tv_pe_submit.setText("提交预约");
            rl_all_peclass.setVisibility(View.VISIBLE);
            ll_agency.setVisibility(View.VISIBLE);
            peGetScheduleByCodeInteractor.getPEInfo("",this);
        }else{
            rl_all_peclass.setVisibility(View.GONE);
            ll_agency.setVisibility(View.GONE);
            tv_pe_submit.setText("提交订单");
            //性别
            sexType = this.getIntent().getStringExtra("sexType");
            if (sexType.equals("1")) {
                tv_pe_sex.setText("男");
                ll_sex.setEnabled(false);
            } else if (sexType.equals("2")) {
                tv_pe_sex.setText("女");
                ll_sex.setEnabled(false);
            }
            this.getIntent().getStringExtra("orderNum");
            examCenterId=this.getIntent().getStringExtra("examCenterId");
            tcId=this.getIntent().getStringExtra("tcId");
            orderTitle = this.getIntent().getStringExtra("orderTitle");
            hospital = this.getIntent().getStringExtra("hospital");
            hospital2 = this.getIntent().getStringExtra("hospital2");
            price = this.getIntent().getStringExtra("price");
            num = this.getIntent().getStringExtra("num");
            tv_pe_order_name.setText(orderTitle);
            // The centre is shown as hospital2 followed by hospital in parentheses.
            tv_pe_hospital_name.setText(hospital2+"("+hospital+")");
            tv_pe_money.setText("￥" + price);
            //获取体检时间
            peGetScheduleByCodeInteractor.getTimeData(examCenterId,this);
        }
        ll_sex.setOnClickListener(this);
        ll_birthday.setOnClickListener(this);
        ll_marriage.setOnClickListener(this);
        ll_time.setOnClickListener(this);
        tv_pe_submit.setOnClickListener(this);
        ll_agency.setOnClickListener(this);
        rl_all_peclass.setOnClickListener(this);
        peSubmitOrderBean=new PESubmitOrderBean();
        hideKeyBoard();
    }

    /**
     * Handles every click in the form and in both popups, whose cancel and ok buttons are wired to
     * this same listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_time:
                // In card mode the schedule is only fetched after an exam centre is chosen, so the
                // date picker stays blocked until the agency text is filled.
                if(isHasHealthCard){
                    if(StringUtils.isEmpty(tv_pe_agency.getText().toString())){
                        ToastUtil.show(this,"请先选择体检机构");
                    }else{
                        setTimeData();
                    }
                }else{
                    setTimeData();
                }
                break;
            case R.id.rl_all_peclass://全部体检项目
                Intent hintent = new Intent(PESubmitOrderActivity.this, CommonH5Activity.class);
                // The H5 page receives the current tcId and isHealthCard=1 as query parameters.
                hintent.putExtra("url",URLs.ANCHOR_HORST+"static/html/share/views/TJ_Package.html?tcId=" + tcId + "&isHealthCard=1");
                hintent.putExtra("nextTitle", "全部体检项");
                hintent.putExtra("isShare", false);
                startActivity(hintent);
                break;
            case R.id.ll_sex:
                // 隐藏键盘
                GlobalUtil.hideKeyBorad(this);
                //更改背景颜色
                BitmapUtil.backgroundAlpha(0.5f,this);
                showSexPopUpWindow();
                break;
            case R.id.ll_birthday:
                // 隐藏键盘
                GlobalUtil.hideKeyBorad(this);
                //更改背景颜色
                BitmapUtil.backgroundAlpha(0.5f,this);
                // The birthday picker reports back through popupWindowBack, because this activity
                // is passed in as its PopupWindowListen.
                new DateTimePopuwindow(this, this.findViewById(R.id.rl_main), this, DateTimePopuwindow.DATE_POPUWINDOW, true).setTitle("出生日期");
                break;
            case R.id.ll_marriage:
                // 隐藏键盘
                GlobalUtil.hideKeyBorad(this);
                //更改背景颜色
                BitmapUtil.backgroundAlpha(0.5f,this);
                // Type 1 loads the married/unmarried options, with index 0 preselected.
                showHeightPopUpWindow("选择婚否", 0, 1);
                break;
            case R.id.ll_agency://选择体检机构
                // Sex must be chosen first because the package variant depends on it. 男 maps to
                // type "1" and anything else to "2", and the first peInfoList entry with that type
                // supplies tcId; a null list or no match leaves tcId unchanged.
                String pe_sex=tv_pe_sex.getText().toString().trim();
                if(StringUtils.isEmpty(pe_sex)){
                    ToastUtil.show(this,"请选择性别");
                    return;
                }
                String type="";
                if(pe_sex.equals("男")){
                    type="1";
                }else{
                    type="2";
                }
                for (int i = 0; peInfoList != null && i <peInfoList.size() ; i++) {
                    if(type.equals(peInfoList.get(i).getType())){
                        tcId= peInfoList.get(i).getTcid();
                        break;
                    }
                }
                // The chooser opens only after package info has set id; its selection returns as a
                // PEChoseAgencyEvent.
                if(!StringUtils.isEmpty(id)){
                    Intent intent=new Intent(PESubmitOrderActivity.this,PEChoseAgencyCityAcitvity.class);
                    intent.putExtra("tcId",id);
                    startActivity(intent);
                }
                break;
            case R.id.tv_pe_submit://提交订单
                // The click is recorded before validation, so attempts that fail the checks are
                // counted too.
                StatisticsEventDao.insert(StatisticsEventEnum.TIJIANDINGDAN_TIJIAODINGDAN_CLICK, this);
                //提交前检查
                if(chechInfo()){
                    showProgressDialog();
                    peGetScheduleByCodeInteractor.submitOrder(peSubmitOrderBean,this);
                }
                break;
            case R.id.iv_height_cannel:
            case R.id.iv_sex_cannel:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.iv_height_ok:
                // selectedStr starts as the entry shown when the picker opens and then follows the
                // picker's select listener; chechInfo rejects it if it is empty.
                tv_pe_marriage.setText(selectedStr);
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.iv_sex_ok:
                // The listeners set in showSexPopUpWindow keep the two buttons exclusive, so any
                // state other than male checked is taken as 女.
                if (rb_report_male.isChecked()) {
                    tv_pe_sex.setText("男");//男性
                } else {
                    tv_pe_sex.setText("女");//女性
                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
        }
    }

    /**
     * 选择体检时间
     */
    private void setTimeData() {
        // Opens the date picker only when at least one schedule entry and both boundary dates are
        // present; the chosen date comes back through onPEChoseAgencyTimeEvent.
        if(result==null||result.size()==0||StringUtils.isEmpty(startTimeStr)||StringUtils.isEmpty(endTimeStr)){
            ToastUtil.show(this,"未获取到体检时间数据");
        }else{
            //选择日期
            Intent intent=new Intent(this,PEChsoeAppointmentTimeActivity.class);
            intent.putParcelableArrayListExtra("result", result);//数据
            startActivity(intent);
        }
    }

    /**
     * 检测是否填写完整和正确
     */
    private boolean chechInfo(){
        // Checks follow the order of the form and stop at the first failure with a toast. The bean
        // is written only when all pass, so a false return leaves it as it was.
        String pe_name=ed_pe_name.getText().toString().trim();
        String pe_sex=tv_pe_sex.getText().toString().trim();
        String pe_birthday=tv_pe_birthday.getText().toString().trim();
        String pe_id=ed_pe_id.getText().toString().trim();
        String pe_marriage=tv_pe_marriage.getText().toString().trim();
        String pe_phone=ed_pe_phone.getText().toString().trim();
        String pe_time=tv_pe_time.getText().toString().trim();
        String pe_agency=tv_pe_agency.getText().toString().trim();
        if(StringUtils.isEmpty(pe_name)) {
            ToastUtil.show(this,"请填写体检人姓名");
            return false;
        }else if(StringUtils.isEmpty(pe_sex)) {
            ToastUtil.show(this,"请选择性别");
            return false;
        }else if(StringUtils.isEmpty(pe_birthday)) {
            ToastUtil.show(this,"请选择出生日期");
            return false;
        }else if(StringUtils.isEmpty(pe_id)){
            ToastUtil.show(this,"请填写身份证号码");
            return false;
        }else if(!StringUtils.IdCard(pe_id)){
            ToastUtil.show(this,"请填写正确格式身份证号码");
            return false;
        }else if(StringUtils.isEmpty(pe_marriage)){
            ToastUtil.show(this,"请选择婚否");
            return false;
        }else if(StringUtils.isEmpty(pe_phone)){
            ToastUtil.show(this,"请填写手机号码");
            return false;
        }else if (!StringUtils.isNumber(pe_phone)||pe_phone.length()!=11) {
            ToastUtil.show(this,"手机号码格式错误");
            return false;
        }else if (!StringUtils.isMobile(pe_phone)) {
            ToastUtil.show(this,"无效号码,请输入正确的手机号码!");
            return false;
        }else if(StringUtils.isEmpty(pe_time)){
            ToastUtil.show(this,"请选择体检时间");
            return false;
        }else if(isHasHealthCard&&StringUtils.isEmpty(pe_agency)){
            ToastUtil.show(this,"请选择体检机构");
            return false;
        }else if (!SystemUtil.checkNet(this)) {
            ToastUtil.show(this, this.getString(R.string.common_network_error));
            return false;
        }else{
            peSubmitOrderBean.setCustomerName(pe_name);//体检人姓名(必填）
            peSubmitOrderBean.setCustomerIdentityNo(pe_id);//身份证号(必填）
            // Display text is mapped to codes: 男 gives "1" and anything else "2"; likewise 已婚
            // gives marriage status "1" and anything else "2".
            peSubmitOrderBean.setCustomerGender("男".equals(pe_sex)?"1":"2");//性别：1为男；2为女(必填）
            // Dashes are stripped, so a yyyy-MM-dd display becomes yyyyMMdd; the appointment date
            // gets the same treatment.
            peSubmitOrderBean.setCustomerBirthday(pe_birthday.replace("-",""));//出生日期yyyyMMdd(必填）
            peSubmitOrderBean.setCustomerMedicalStatus("已婚".equals(pe_marriage)?"1":"2");//婚姻状况1为已婚，2为未婚(必填）
            peSubmitOrderBean.setCustomerMobilePhone(pe_phone);//手机(必填）
            peSubmitOrderBean.setAppointmentDate(pe_time.replace("-",""));//预约日期yyyyMMdd(必填）
            peSubmitOrderBean.setHasAuthorized("Y");//是否授权(必填Y（是），N（否）)
            peSubmitOrderBean.setHealth_account(AccountUtils.getAccountId(this));//健康账号(必填)
            peSubmitOrderBean.setTel(AccountUtils.getTelephone(this));//手机号码（必填）
            // The remaining values come from activity state, so their source depends on the mode:
            // intent extras, package info or the chosen agency.
            peSubmitOrderBean.setAppointmentHospitalCode(examCenterId);//（必填）预约医院code
            peSubmitOrderBean.setAppointmentPackageCode(tcId);//（必填）预约套餐code
            peSubmitOrderBean.setAppointmentHospitalName(orderTitle);//商品名（必填）
            peSubmitOrderBean.setOrderPrice(price);//订单金额（必填）
            peSubmitOrderBean.setHealthAccountName(AccountUtils.getAccountName(this));//账户名
            return true;
        }
    }
    /**
     * todayData:"yyyyMMdd"; 获取七天后的日期
     */
    private String getSevenAfter(String todayData) {
        // Reads characters 0–3 as year, 4–5 as month and 6–7 as day, so the input needs at least
        // eight digits; a shorter string throws from substring, and a non-digit throws from
        // parseInt. The date arithmetic itself is done by manager.
        int gyear = Integer.parseInt(todayData.subSequence(0, 4).toString());
        int gmonth = Integer.parseInt(todayData.substring(4, 6)
                .toString());
        int gday = Integer.parseInt(todayData.substring(6, 8).toString());
        return manager.getSevenAfter(gyear, gmonth, gday);
    }

    /**
     * 婚否选择的显示
     */
    private void showHeightPopUpWindow(String tailStr,int currentSelected,int type) {
        // Reuses the height picker layout: only the first picker stays visible and the other three
        // are hidden.
        final View contentView = LayoutInflater.from(this).inflate(R.layout.pw_report_addinfo_height, null);
        final ImageView iv_height_cannel = (ImageView) contentView.findViewById(R.id.iv_height_cannel);
        iv_height_cannel.setOnClickListener(this);
        final ImageView iv_height_ok = (ImageView) contentView.findViewById(R.id.iv_height_ok);
        iv_height_ok.setOnClickListener(this);
        final TextView tv_baseinfo_title = (TextView) contentView.findViewById(R.id.tv_baseinfo_title);
        //初始化选择器
        final PickerView pv_height = (PickerView) contentView.findViewById(R.id.pv_height);
        final PickerView pv_weightZ = (PickerView) contentView.findViewById(R.id.pv_heightNum);
        final PickerView pv_weightX = (PickerView) contentView.findViewById(R.id.pv_heightPoint);
        final PickerView pv_heightUnit = (PickerView) contentView.findViewById(R.id.pv_heightUnit);
        pv_weightZ.setVisibility(View.GONE);
        pv_weightX.setVisibility(View.GONE);
        pv_heightUnit.setVisibility(View.GONE);
        List<String> data=new ArrayList<>();
        tv_baseinfo_title.setText(tailStr);
        // Only type 1 adds entries; any other type leaves data empty and no popup is shown.
        switch (type){
            case 1://婚否
                data.add("已婚");
                data.add("未婚");
                break;
        }
        if (data != null && data.size() > 0) {
            pv_height.setData(data, currentSelected, 24, 15);
            // Seeding selectedStr with the preselected entry means pressing ok without scrolling
            // still records a value; with index 0 that is 已婚.
            selectedStr = data.get(currentSelected);
            pv_height.setOnSelectListener(new PickerView.onSelectListener() {
                @Override
                public void onSelect(String text) {
                    selectedStr = text;
                }
            });
            // Focusable popup with a drawable background, so outside touches close it; however it
            // is dismissed, the listener restores full opacity.
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            //添加pop窗口关闭事件
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    BitmapUtil.backgroundAlpha(1,PESubmitOrderActivity.this);
                }
            });
            popupWindow.showAtLocation((View) findViewById(R.id.rl_main), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Shows the sex popup at the bottom, then looks up its radio buttons. Female is preselected
     * when the row already shows 女; otherwise the layout's default check state stays. Each
     * button's listener clears the other when it becomes checked.
     */
    private void showSexPopUpWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pw_report_addinfo_sex, null);
        final ImageView iv_sex_cannel = (ImageView) contentView.findViewById(R.id.iv_sex_cannel);
        iv_sex_cannel.setOnClickListener(this);
        final ImageView iv_sex_ok = (ImageView) contentView.findViewById(R.id.iv_sex_ok);
        iv_sex_ok.setOnClickListener(this);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //添加pop窗口关闭事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                BitmapUtil.backgroundAlpha(1,PESubmitOrderActivity.this);
            }
        });
        popupWindow.showAtLocation((View) findViewById(R.id.rl_main), Gravity.BOTTOM, 0, 0);
        rb_report_male = (RadioButton) contentView.findViewById(R.id.rb_report_male);
        rb_report_female = (RadioButton) contentView.findViewById(R.id.rb_report_female);
        if (tv_pe_sex.getText().toString() != null) {
            if ("女".equals(tv_pe_sex.getText().toString())) {
                rb_report_male.setChecked(false);
                rb_report_female.setChecked(true);
            }
        }
        rb_report_male.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rb_report_female.setChecked(false);
                }
            }
        });
        rb_report_female.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rb_report_male.setChecked(false);
                }
            }
        });
    }
    /**
     * Receives the birthday picker result. The submit id writes the value's string form into the
     * birthday row and the cancel id only restores opacity; both undo the dimming applied before
     * the picker opened, and other ids are ignored.
     */
    @Override
    public void popupWindowBack(int viewId, Object o) {
        switch (viewId) {
            case R.id.submit:
                tv_pe_birthday.setText(o.toString());
                BitmapUtil.backgroundAlpha(1,PESubmitOrderActivity.this);
                break;
            case R.id.cancel: //更改背景颜色
                BitmapUtil.backgroundAlpha(1,PESubmitOrderActivity.this);
                break;
        }
    }

    /**
     * Only a response with state 200 replaces result. A non-empty list also sets startTimeStr and
     * endTimeStr from its first and last entries; an empty list makes setTimeData refuse through
     * its size check.
     */
    @Override
    public void onScheduleByCodeSuccess(GetScheduleByCode getScheduleByCode) {
        hiddenProgressDialog();
       if(getScheduleByCode!=null&&200 == getScheduleByCode.getState()){
           result=getScheduleByCode.getResult();
           if(result!=null && result.size()>0){
               startTimeStr=result.get(0).getScheduleDate();
               endTimeStr=result.get(result.size()-1).getScheduleDate();
           }
       }
    }

    /**
     * Only hides the dialog; result keeps whatever was stored before, so setTimeData still decides
     * from the older data.
     */
    @Override
    public void onScheduleByCodeError(String msg) {
        hiddenProgressDialog();
    }

    /**
     * Acts only when the response has a non-empty data list and reports success; otherwise the
     * dialog closes with no message. The first entry's sysordernum is the order number passed on.
     * Card mode opens the appointment result screen with healthCard "1"; the other mode builds a
     * PayObject and opens the payment screen with type 1. Either way this activity then finishes.
     */
    @Override
    public void onPostCreateSuccess(PEPostCreate pePostCreate) {
        hiddenProgressDialog();
        List<PEPostCreateData> data = pePostCreate.getData();
        if(data!=null && data.size()>0){
            if (pePostCreate != null&& pePostCreate.isSuccess()) {
                if(isHasHealthCard){
                    Intent intent=new Intent(PESubmitOrderActivity.this,PEAppointmentResultActivity.class);
                    intent.putExtra("examCenterId",examCenterId);
                    intent.putExtra("tcId",tcId);
                    intent.putExtra("sysordernum", data.get(0).getSysordernum());
                    intent.putExtra("listToOrder", "1");
                    intent.putExtra("healthCard", "1");//1 健康卡用户预约
                    startActivity(intent);
                    finish();
                }else{
                    Intent intent = new Intent(this, WXPayEntryActivity.class);
                    // 传订单信息
                    Bundle bundle = new Bundle();
                    PayObject payObject = new PayObject();
                    payObject.setAccountType(PayObject.AccountType.MeiNian);
                    payObject.setOut_trade_no(data.get(0).getSysordernum());
                    payObject.setHealthAccount(GlobalUtil.sharedPreferencesRead(PESubmitOrderActivity.this,"healthAccount"));
                    payObject.setSubject("体检");
                    payObject.setBody("体检清单");
                    // price is parsed as a decimal string, so "199.00" becomes a fee of 199.00;
                    // this branch only runs in the non-card mode, where price came from the
                    // intent.
                    payObject.setTotal_fee(new BigDecimal(price));
                    payObject.setTcId(tcId);
                    payObject.setExamCenterId(examCenterId);
                    bundle.putSerializable("pay_object", payObject);
                    bundle.putInt("type", 1);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                }
            }
        }
    }

    @Override
    public void onPostCreateError(String msg) {
        hiddenProgressDialog();
        ToastUtil.show(this,msg);
    }

    @Override
    public void onLeftButtonClick() {
        this.finish();
    }

    /**
     * Pairs with the register call in onCreate, so the two subscriber methods stop receiving
     * events once the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Registers with the default EventBus so agency and date choices made in the child activities
     * reach this instance.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    //体检机构选择点击
    @Subscribe
    public void onPEChoseAgencyEvent(PEChoseAgencyEvent event) {
        // A chosen centre replaces examCenterId and refetches its schedule, so the date picker
        // then works from that centre's dates; an event with no city bean is ignored.
        if(event.getCityBean()!=null){
            tv_pe_agency.setText(StringUtils.getText(event.getCityBean().getExamCenterName()));
            examCenterId=event.getCityBean().getExamCenterId();
            //获取体检时间
            peGetScheduleByCodeInteractor.getTimeData(examCenterId,this);
        }
    }

    //体检时间
    @Subscribe
    public void onPEChoseAgencyTimeEvent(PEChoseAgencyTimeEvent event) {
        // An empty time is ignored, keeping the date already shown.
        if(!StringUtils.isEmpty(event.getTime())){
            tv_pe_time.setText(event.getTime());
        }
    }
    /**
     * Package info for card mode. The list is kept for the sex-based lookup, and its first entry
     * supplies id, price (discountPrice turned into text by concatenation), tcId and title, which
     * update the header and the order bean. A null or empty data list changes nothing.
     */
    @Override
    public void onGetPEInfoSuccess(PEInfoBean peInfoBean) {
        hiddenProgressDialog();
        if(peInfoBean.getData()!=null && peInfoBean.getData().size()>0){
            peInfoList=peInfoBean.getData();
            PEInfoBean.PEInfoDetail peinfo=peInfoBean.getData().get(0);
            if(isHasHealthCard){
                id=peinfo.getId();
                price=peinfo.getDiscountPrice()+"";
                tcId=peinfo.getTcid();
                orderTitle=peinfo.getName();
                //重新设置价格
                tv_pe_money.setText("￥" + price);
                tv_pe_order_name.setText(StringUtils.getText(orderTitle));//套餐
                peSubmitOrderBean.setID(id);
                tv_pe_hospital_name.setText(StringUtils.getText(peinfo.getExamProcess()));
                peSubmitOrderBean.setHealthCard(healthCardNo);
            }
        }
    }
    /**
     * Hides the dialog opened in init and shows the error text, passed through
     * StringUtils.getText.
     */
    @Override
    public void onGetPEInfoError(String msg) {
        hiddenProgressDialog();
        ToastUtil.show(this,StringUtils.getText(msg));
    }
}
