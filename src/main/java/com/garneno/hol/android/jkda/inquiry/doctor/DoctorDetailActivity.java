/*
 * Shows one doctor's profile header with a paged list of that doctor's questions beneath it.
 * onCreate reads the doctor id and the return flag, then runs the detail request. Its success
 * callback fills the header and only then starts the first question-list page, so the two requests
 * always run in sequence. pageAction, addMore and questionList are shared between the pull
 * listeners, the list callbacks and setPullLoadEnabled, which together decide when another page
 * may be requested. Both back paths finish the screen, but the title-bar path sets a result code
 * only when the intent has no "type" extra.
 */
package com.garneno.hol.android.jkda.inquiry.doctor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.task.DoctorDetailTask;
import com.android.volley.task.DoctorListQuesitonTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.CommonActivity;
import com.garneno.hol.android.jkda.common.PageAction;
import com.garneno.hol.android.jkda.common.bean.DoctorBean;
import com.garneno.hol.android.jkda.common.bean.DoctorDetailResultBean;
import com.garneno.hol.android.jkda.common.bean.InquiryQuestionResultBean;
import com.garneno.hol.android.jkda.common.bean.QuestionBean;
import com.garneno.hol.android.jkda.common.utils.BitmapUtil;
import com.garneno.hol.android.jkda.common.utils.FileUtil;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.doctor.DoctorQuestionAdapter;
import com.garneno.hol.android.jkda.inquiry.consultation.quick.QuickConsultationActivity;
import com.garneno.hol.android.jkda.inquiry.question.QuestionDetailActivity;
import com.garneno.hol.android.jkda.widget.PullToRefreshBase;
import com.garneno.hol.android.jkda.widget.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 医生详情页面
 */
public class DoctorDetailActivity extends CommonActivity implements View.OnClickListener {
    /*标题栏控件*/
    private Button backButton;//返回按钮
    private TextView titleTextView;//标题栏中文本框
    private LinearLayout backButtonFocusLayout;// 后退按钮焦点放大布局

    private Button submitButton;//提交按钮 - 快速咨询

    /*控件与参数*/
    private PullToRefreshListView pullListView;//加载更多列表
    private LayoutInflater layoutInflater;
    private LinearLayout doctorHeaderView;//ListView的头部视图
    private DoctorQuestionAdapter listAdapter;//ListView加载数据的适配器
    private List<QuestionBean> questionList = new ArrayList<QuestionBean>();//列表适配器的数据集合
    private PageAction pageAction;//分页对象
    private int doctorId;//医生ID/账号
    private DoctorBean doctorBean;
    
    /*头部控件与参数*/
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private ImageView doctorImage;//医生头像
    private TextView doctorName;//医生姓名
    private TextView doctorDepartment;//医生科室
    private TextView doctorDepartmentg;//医生科室
    private TextView doctorRank;//医生职务
    private TextView doctorHospital;//医院名称
    private TextView doctorGoodNum;//医生好评数
    private TextView doctorReplayNum;//医生回复总数
    private TextView doctorGoodMesage;//医生擅长
    private TextView doctorInfo;//医生简介

    private TextView doctorInquiryNum;//提问总数


    /**
     * Measured line count of the specialty text, filled in after layout; it starts at 2 so
     * expanding before measurement shows two lines.
     */
    private int maxLines = 2;
    private LinearLayout doctorGoodMessageMoreLinearLayout;//查看更多擅长内容
    private TextView doctorGoodMessageMore;
    private ImageView doctorGoodMessageMoreImg;//查看更多擅长内容的图标

    /**
     * Measured line count of the brief, used the same way as maxLines.
     */
    private int maxInfoLines = 2;
    private LinearLayout doctorInfoMessageMoreLinearLayout;//查看更多医生简介内容
    private TextView doctorInfoMessageMore;
    private ImageView doctorInfoMessageMoreImg;//查看更多医生简介内容的图标


    /*全局的一些标记配置*/
    private Boolean openFlag = false;//标记是否打开医生擅长的所有内容
    private Boolean openInfoFlag = false;//标记是否打开医生简介的所有内容
    /**
     * Chooses the result code on leaving: RESULT_OK when true, RESULT_CANCELED otherwise.
     */
    private Boolean first = false;//由启动方传入的标记，决定返回时的结果码
    /**
     * Counts list callbacks for page 1; listHttpBack compares it with 1 to tell the first page-1
     * reply from later ones.
     */
    private int httpBackType = 0;//标记请求列表回调次数

    /**
     * True only while a pull-up load is pending; setPullLoadEnabled and the list failure callback
     * read it and then reset it to false.
     */
    private Boolean addMore = false;//标记当前列表是否需要增加滚动加载更多
    
    /*查询相关接口的对象*/
    private final DoctorDetailTask doctorDetailTask = new DoctorDetailTask(this,new HttpCallback<DoctorDetailResultBean>() {
                @Override
                public void success(DoctorDetailResultBean resultBean) {
                    detailHttpBack(resultBean);
                }

				@Override
				public void fail(Exception e) {
					// Both indicators are ended because a failed detail request may come from
					// either the first load or a pull-down.
					pullListView.onPullUpRefreshComplete();
					pullListView.onPullDownRefreshComplete();
					ToastUtil.show(DoctorDetailActivity.this, VolleyErrorHelper.getMessage(e,DoctorDetailActivity.this));	
				}
            }, DoctorDetailResultBean.class);

    /**
     * The list task is also reused, so the page number and dialog setting are written again before
     * each run.
     */
    private final DoctorListQuesitonTask doctorQeustionListTask = new DoctorListQuesitonTask(this,new HttpCallback<InquiryQuestionResultBean>() {
                @Override
                public void success(InquiryQuestionResultBean resultBean) {
                    listHttpBack(resultBean);
                }

				@Override
				public void fail(Exception e) {
					// A pull-up has already advanced the page before requesting, so a failure
					// steps it back; e.g. page 3 fails, page returns to 2 and the next pull-up
					// asks for 3 again.
					if (addMore && pageAction.getCurrentPage() > 1) {
						pageAction.setCurrentPage(pageAction.getCurrentPage() - 1);
					}
					addMore = false;
					pullListView.onPullUpRefreshComplete();
					pullListView.onPullDownRefreshComplete();
					ToastUtil.show(DoctorDetailActivity.this, VolleyErrorHelper.getMessage(e,DoctorDetailActivity.this));
				}
            }, InquiryQuestionResultBean.class);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inquiry_doctor_detail);

        /*获取数据*/
        doctorId = getIntent().getExtras().getInt("doctorId");
        first = getIntent().getExtras().getBoolean("first");
        pageAction = new PageAction();
        // Pages count from 1 with ten items each; onPullUpToRefresh multiplies these to decide
        // whether more items exist.
        pageAction.setCurrentPage(1);
        pageAction.setPageSize(10);

        /*页面加载*/
        initViews();
        // Only the detail is requested here; the question list follows from detailHttpBack once
        // the doctor data has arrived.
        detailHttpRun(CacheType.CACHE_NETWORK_BG,true);//加载医生详情

    }

    /**
     * 控件初始化
     */
    private void initViews() {
        /*标题栏*/
        titleTextView = (TextView) this.findViewById(R.id.titleBarTxtValue);
        titleTextView.setText("医生详情");
        backButton = (Button) this.findViewById(R.id.titleBackButton);
        backButton.setVisibility(View.VISIBLE);

        backButtonFocusLayout = (LinearLayout) findViewById(R.id.ll_titleback);
        backButtonFocusLayout.setVisibility(View.VISIBLE);
        backButtonFocusLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);

        submitButton = (Button) this.findViewById(R.id.btn_question_detail_submit);
        submitButton.setOnClickListener(this);

        /*加载更多ListView*/
        pullListView = (PullToRefreshListView) this.findViewById(R.id.lv_doctor_detail_list);
        //上拉加载更多
        pullListView.setPullLoadEnabled(true);
        //滚动到底自动加载
        pullListView.setScrollLoadEnabled(false);
        pullListView.setLastUpdatedLabel(new Date().toLocaleString());

        // The list header takes position 0, so data items begin at position 1.
        pullListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(android.widget.AdapterView<?> parent,
                                    View view, int position, long id) {
                // 头布局，直接返回
                if(position == 0){
                    return;
                }
                Intent intent = new Intent(DoctorDetailActivity.this,QuestionDetailActivity.class);
                // Subtracts the header offset; e.g. tapping position 3 opens questionList item 2.
                QuestionBean quesBean = questionList.get(position-1);
                // The question id is passed as a String, while doctorId is passed as an int.
                intent.putExtra("questionId", ""+quesBean.getQuestionId());
                intent.putExtra("tableType",quesBean.getTableType());
                intent.putExtra("inquiryHealthAccount", quesBean.getHealthAccount());
                intent.putExtra("doctorId",doctorId);
                // An empty name is sent if the detail reply has not arrived yet.
                intent.putExtra("doctorName",doctorBean!=null?doctorBean.getName():"");
                startActivity(intent);
            }
        });

        /*ListView的刷新监听*/
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A refresh restarts at page 1 and re-requests the detail, whose success in turn
                // reloads the list page.
                addMore = false;
                pageAction.setCurrentPage(1);
                detailHttpRun(CacheType.NETWORK_INTO_CACHE,false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                addMore = true;
                // With fewer than one page in total there is nothing more to fetch; e.g. total 7
                // with page size 10 just stops the spinner.
                if (pageAction.getTotal() < pageAction.getPageSize()) {
                    pullListView.onPullUpRefreshComplete();
                } else{
                    // Requests the next page only while the items already covered are fewer than
                    // the total; e.g. page 2 covers 20 of 25, so page 3 is fetched, while page 3
                    // covering 30 of 25 stops.
                    if (pageAction.getCurrentPage() * pageAction.getPageSize() < pageAction.getTotal()) {
                        pageAction.setCurrentPage(pageAction.getCurrentPage() + 1);
                        listHttpRun(CacheType.NETWORK_INTO_CACHE,false);
                    } else{
                        pullListView.onPullUpRefreshComplete();
                    }

                }
            }
        });

        /*ListView的头部布局加载*/
        layoutInflater = LayoutInflater.from(this);
        // The header layout is inflated without a parent and its inner ll_doctor_header view is
        // taken as the list header.
        doctorHeaderView = (LinearLayout) layoutInflater.inflate(R.layout.inquiry_doctor_detail_header,null).findViewById(R.id.ll_doctor_header);
        initTopView(doctorHeaderView);
        // Adds the header only when the list has none yet, so it is never added twice.
        if(pullListView.getRefreshableView().getHeaderViewsCount() == 0){
            pullListView.getRefreshableView().addHeaderView(doctorHeaderView);
        }
    }

    /**
     * 头部控件初始化
     */
    private void initTopView(View doctorHeaderView) {
        //头部图片
        doctorImage = (ImageView) doctorHeaderView.findViewById(R.id.iv_detail_doctor_photo);
        //头部内容控件初始化
        doctorName = (TextView) doctorHeaderView.findViewById(R.id.tv_detail_doctor_name);
        doctorDepartment = (TextView) doctorHeaderView.findViewById(R.id.tv_detail_doctor_department);
        doctorDepartmentg = (TextView) doctorHeaderView.findViewById(R.id.tv_detail_doctor_department_g);
        doctorRank = (TextView) doctorHeaderView.findViewById(R.id.tv_detail_doctor_rank);
        doctorHospital = (TextView) doctorHeaderView.findViewById(R.id.tv_detail_doctor_hos);
        doctorGoodNum = (TextView) doctorHeaderView.findViewById(R.id.tv_detail_doctor_good_num);
        doctorReplayNum = (TextView) doctorHeaderView.findViewById(R.id.tv_detail_doctor_replay_num);
        doctorGoodMesage = (TextView) doctorHeaderView.findViewById(R.id.tv_detail_doctor_good_msg);
        doctorInfo = (TextView) doctorHeaderView.findViewById(R.id.tv__detail_doctor_info_msg);

        doctorInquiryNum = (TextView) doctorHeaderView.findViewById(R.id.tv_detail_doctor_inquiry_total_value);
        /*查看更多擅长内容*/
        doctorGoodMessageMoreLinearLayout = (LinearLayout) doctorHeaderView.findViewById(R.id.ll_detail_doctor_good_msg_more);
        doctorGoodMessageMoreImg = (ImageView) doctorHeaderView.findViewById(R.id.iv_doctor_good_msg_more);

        doctorGoodMessageMoreLinearLayout.setOnClickListener(this);

        /*查看更多医生简介内容*/
        doctorInfoMessageMoreLinearLayout = (LinearLayout) doctorHeaderView.findViewById(R.id.ll_detail_doctor_info_msg_more);
        doctorInfoMessageMoreImg = (ImageView) doctorHeaderView.findViewById(R.id.iv_doctor_info_msg_more);

        doctorInfoMessageMoreLinearLayout.setOnClickListener(this);
    }

    /**
     * 初始化头部视图数据
     */
    private void initTopViewDatas(DoctorBean doctorBean) {

        //头部内容
        doctorName.setText(doctorBean.getName());

        //没有科室信息时隐藏科室，职务居中
        if(doctorBean.getDepartment() == null || doctorBean.getDepartment().equals(" ") ||doctorBean.getDepartment().equals("null")){
            // Hides both department labels and centres the rank when the department is null, a
            // single space, or the text "null".
            doctorDepartment.setVisibility(View.GONE);
            doctorDepartmentg.setVisibility(View.GONE);
            doctorRank.setGravity(Gravity.CENTER);
        }else{
            doctorDepartment.setText(doctorBean.getDepartment());
        }

        doctorRank.setText(doctorBean.getRank());

        doctorHospital.setText(doctorBean.getHospital());

        doctorGoodMesage.setText(doctorBean.getGood());
        // Line counts are known only after layout, so a one-shot global-layout listener measures
        // the text once it is drawn.
        ViewTreeObserver vto = doctorGoodMesage.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so it measures only once; later clamping to
                // two lines cannot retrigger it and hide the toggle.
                doctorGoodMesage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                maxLines = doctorGoodMesage.getLineCount();
                // Text over two lines is clamped to two and the expand toggle is shown; e.g. five
                // measured lines show two, and expanding sets five.
                if(maxLines > 2){
                    doctorGoodMesage.setMaxLines(2);
                    doctorGoodMessageMoreLinearLayout.setVisibility(View.VISIBLE);
                    doctorGoodMessageMoreLinearLayout.setOnClickListener(DoctorDetailActivity.this);
                }else{
                    doctorGoodMessageMoreLinearLayout.setVisibility(View.GONE);
                }

            }
        });
        doctorInfo.setText(doctorBean.getBrief());
        ViewTreeObserver vto1 = doctorInfo.getViewTreeObserver();
        vto1.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Same one-shot measurement as for the specialty text, applied to the brief.
                doctorInfo.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                maxInfoLines = doctorInfo.getLineCount();
                if(maxInfoLines > 2){
                    doctorInfo.setMaxLines(2);
                    doctorInfoMessageMoreLinearLayout.setVisibility(View.VISIBLE);
                    doctorInfoMessageMoreLinearLayout.setOnClickListener(DoctorDetailActivity.this);
                }else{
                    doctorInfoMessageMoreLinearLayout.setVisibility(View.GONE);
                }

            }
        });

        // The photo is loaded only when a path is present; otherwise the image view keeps its
        // layout default.
        if(!StringUtils.isEmpty(doctorBean.getPhoto())){
            //头部图片
            imageLoader.displayImage(ImageUtils.getImageUrl(doctorBean.getPhoto()), doctorImage,
                    FileUtil.getRoundOptions(R.drawable.common_doctor_img1,360),new ImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String arg0, View arg1) {
                        }

                        @Override
                        public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {

                        }

                        @Override
                        public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
                            // clearDatas nulls doctorImage in onDestroy, so a load finishing after
                            // that leaves the view untouched.
                            if (doctorImage != null) {
                                // The loaded bitmap is rounded again before display, on top of the
                                // round display options passed to the loader.
                                doctorImage.setImageBitmap(BitmapUtil.toRoundBitmap(arg2));
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String arg0, View arg1) {

                        }
                    });
        }

        // The title changes from the fixed label to the doctor's name with a suffix once details
        // are known.
        titleTextView.setText(doctorBean.getName()+"医生");
        doctorGoodNum.setText(doctorBean.getCountHp()+"");
        doctorReplayNum.setText(doctorBean.getCountAll()+"");
    }

    /**
     * 列表适配器赋值
     */
    private void setListAdapter(){
        // A null adapter means a new list or a page-1 reload; the adapter is then built over the
        // current questionList and attached, otherwise the existing one is just refreshed.
        if(listAdapter == null){
            listAdapter = new DoctorQuestionAdapter(this, questionList,"DoctorDetailActivity");
            pullListView.getRefreshableView().setAdapter(listAdapter);
        }else{
            listAdapter.notifyDataSetChanged();
        }

    }

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// clearDatas runs after super.onDestroy, so callbacks arriving later find null fields.
		clearDatas();
	}
    
    /**
     * 事件处理
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            /*查看更多擅长内容*/
            case R.id.ll_detail_doctor_good_msg_more:
                // Collapsing always returns to two lines; expanding uses the line count measured
                // after layout.
                if(openFlag){//已经展开,收回到2行
                    openFlag = false;
                    doctorGoodMesage.setMaxLines(2);
                    doctorGoodMessageMoreImg.setBackgroundResource(R.drawable.kz);
                }else{
                    openFlag = true;
                    // The icon is swapped to show which action the next tap will perform.
                    doctorGoodMesage.setMaxLines(maxLines);
                    doctorGoodMessageMoreImg.setBackgroundResource(R.drawable.sq);
                }
                break;
            /*查看更多医生简介内容*/
            case R.id.ll_detail_doctor_info_msg_more:
                if(openInfoFlag){//已经展开,收回到2行
                    openInfoFlag = false;
                    doctorInfo.setMaxLines(2);
                    doctorInfoMessageMoreImg.setBackgroundResource(R.drawable.kz);
                }else{
                    openInfoFlag = true;
                    doctorInfo.setMaxLines(maxInfoLines);
                    doctorInfoMessageMoreImg.setBackgroundResource(R.drawable.sq);
                }
                break;
            /*提交按钮 - 快速咨询*/
            case R.id.btn_question_detail_submit:
                Intent intent = new Intent(this,QuickConsultationActivity.class);
                // CLEAR_TOP lets an existing consultation screen in the task be reused instead of
                // stacking a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Bundle bundle = new Bundle();
                // Type 10 and the doctor id and name tell the consultation screen which doctor the
                // question is for.
                bundle.putInt("type", 10);
                bundle.putInt("doctorId",doctorId);
                bundle.putString("doctorName",doctorBean!=null?doctorBean.getName():"");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            /****************************************标题栏**********************************/
            /*后退*/
            case R.id.titleBackButton:
            case R.id.ll_titleback:
                // A result is set only when the caller passed no "type" extra; otherwise the
                // screen just finishes.
                if(!getIntent().hasExtra("type")){
                    if (first){
                        setResult(Activity.RESULT_OK, null);
                    } else{
                        setResult(Activity.RESULT_CANCELED, null);
                    }
                }
                finish();
                break;
        }
    }

    /**
     * 调用医生详情接口
     * @param cacheType
     * @param showDialog
     */
    public void detailHttpRun(CacheType cacheType,Boolean showDialog) {
        try {
            //设置缓存类型
            doctorDetailTask.setCacheType(cacheType);
            // healthAccount is sent along with the doctor id on each detail request.
            doctorDetailTask.setHealthAccount(healthAccount);
            doctorDetailTask.setDocId(doctorId);
            // Clearing dialogProcessor hides the progress dialog; nothing in this class sets it
            // again, so later calls on this task also run without it.
            if(!showDialog){
                doctorDetailTask.dialogProcessor = null;
            }
            //开始请求
            doctorDetailTask.run();
        } catch (Exception e) {
        	pullListView.onPullUpRefreshComplete();
			pullListView.onPullDownRefreshComplete();
			ToastUtil.show(DoctorDetailActivity.this, VolleyErrorHelper.getMessage(e,DoctorDetailActivity.this));
            e.printStackTrace();
        }
    }

    /**
     * 调用医生提问列表接口
     * @param cacheType
     * @param showDialog
     */
    public void listHttpRun(CacheType cacheType,Boolean showDialog) {
        try {
            //设置缓存类型
            doctorQeustionListTask.setCacheType(cacheType);
            doctorQeustionListTask.setHealthAccount(healthAccount);
            doctorQeustionListTask.setDocAccount(doctorId);
            // Sends whatever page pageAction holds: 1 after a refresh, or the page just advanced
            // by a pull-up.
            doctorQeustionListTask.setCurrentPage(pageAction.getCurrentPage());
            if(!showDialog){
                doctorQeustionListTask.dialogProcessor = null;
            }
            //开始请求
            doctorQeustionListTask.run();

        } catch (Exception e) {
        	pullListView.onPullUpRefreshComplete();
			pullListView.onPullDownRefreshComplete();
			ToastUtil.show(DoctorDetailActivity.this, VolleyErrorHelper.getMessage(e,DoctorDetailActivity.this));	
            e.printStackTrace();
        }
    }

    /**
     * 医生提问列表接口回调处理
     * @param resultBean
     */
    public void listHttpBack(InquiryQuestionResultBean resultBean) {
        // questionList is null only after clearDatas, so a reply arriving after destruction is
        // ignored.
        if(questionList == null){
            return;
        }
        if(resultBean != null){
            switch (resultBean.getSuccess()) {
                // A success code of 0 shows the server message; codes other than 0 and 1 change
                // nothing but still end the refresh below.
                case 0://失败
                    ToastUtil.show(this,resultBean.getMsg());
                    break;
                case 1://成功
                    // A page-1 reply with items replaces the collection and drops the adapter, so
                    // the following setListAdapter builds both anew; an empty page-1 reply keeps
                    // the current ones.
                    if(pageAction.getCurrentPage() == 1){
                    	httpBackType++;
                        if(resultBean!=null&&resultBean.getList()!= null&&resultBean.getList().size()>0){
	                        //重新创建数据集合与适配器
	                        questionList = new ArrayList<QuestionBean>();
	                        listAdapter = null;
                        }
                        //初始化界面医生信息
                        doctorInquiryNum.setText("("+String.valueOf(resultBean.getTotal() + "个)"));
                    }
                    // Every successful page updates the total that the pull-up check and
                    // setPullLoadEnabled compare against.
                    pageAction.setTotal(resultBean.getTotal());
                    //获取详情列表
                    List<QuestionBean> tempList = resultBean.getList();
                    // Both branches rebind the adapter; the first skips adding items when nothing
                    // is loaded, the total is zero and this is not the first page-1 reply.
                    if(questionList.size() == 0 && resultBean.getTotal() == 0 && httpBackType != 1){
                        this.setListAdapter();
                    }else{
                    	if(tempList!=null&&tempList.size()>0){
                    		questionList.addAll(tempList);
                    	}
                    	this.setListAdapter();
                    }
                    
                    //设置滚动加载
                    this.setPullLoadEnabled(tempList);

                    break;
                default:
                    break;
            }
        }
        // Runs for any reply, so neither refresh indicator is left spinning and the last-updated
        // label is refreshed.
        pullListView.onPullUpRefreshComplete();
        pullListView.onPullDownRefreshComplete();
        pullListView.setLastUpdatedLabel(new Date().toLocaleString());
    }

    /**
     * 医生详情接口回调处理
     * @param resultBean
     */
    public void detailHttpBack(final DoctorDetailResultBean resultBean) {
        if(resultBean!= null){
            switch (resultBean.getSuccess()) {
                case 0://失败
                    ToastUtil.show(this,resultBean.getMsg());
                    break;
                case 1://成功
                    // The doctor is stored before the header is filled so later item clicks and
                    // the consult button can read its name.
                    doctorBean = resultBean.getDoc();
                    if(doctorBean != null){
                    	initTopViewDatas(doctorBean);
                        // The list is requested only after a non-null doctor arrives; a reply with
                        // no doctor stops the chain with a message.
                        listHttpRun(CacheType.CACHE_NETWORK_BG,false);//加载咨询列表
                    }else{
                    	ToastUtil.show(this,"获取医生详情失败");
                    }
                    break;
                default:
                    break;
            }
        }
        // As in listHttpBack, indicators are finished whatever the success code was.
        pullListView.onPullUpRefreshComplete();
        pullListView.onPullDownRefreshComplete();
        pullListView.setLastUpdatedLabel(new Date().toLocaleString());
    }

    /**
     * 根据情况设置上拉加载ListView
     * @param tempList
     */
    public void setPullLoadEnabled(List<QuestionBean> tempList){

        //进入不同的环路不同的处理，有些需要定位数据
        if(addMore){
            //增加列表数据则需要定位限制
            if(tempList !=null && tempList.size()>0){
                int index = pullListView.getRefreshableView().getFirstVisiblePosition();
                View v = pullListView.getRefreshableView().getChildAt(0);
                // Offsets the first visible row by its top minus its height; e.g. top -30 and
                // height 100 give -130, passed to setSelectionFromTop.
                int top = (v == null) ? 0 : (v.getTop() - v.getHeight());
                pullListView.getRefreshableView().setSelectionFromTop(index,top);
            }
            // Disables pull-up once all items are held; e.g. 25 items of 25 turns it off, 20 of 25
            // keeps it on.
            if (questionList != null && questionList.size() >= pageAction.getTotal()) {
                pullListView.setPullLoadEnabled(false);
            } else{
                pullListView.setPullLoadEnabled(true);
            }
        } else{
            // Same completeness check for first loads and refreshes, with pull-up also disabled
            // when the collection is null and the total is zero.
            if (questionList != null && questionList.size() >= pageAction.getTotal()) {
                pullListView.setPullLoadEnabled(false);
            } else if (questionList == null && pageAction.getTotal() == 0){
                pullListView.setPullLoadEnabled(false);
            } else{
                pullListView.setPullLoadEnabled(true);
            }
        }
        //重置为false
        addMore = false;
    }
    /**
     * 重写监听手机返回键
     */
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // The hardware back key always sets a result, unlike the title-bar back, which skips it
        // when the intent has a "type" extra.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (first) {
                setResult(Activity.RESULT_OK, null);
            } else{
                setResult(Activity.RESULT_CANCELED, null);
            }
            finish();
            // Returning true consumes the key, so the default back handling does not run after
            // finish.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    };

	@Override
	protected void clearDatas() {
		// Releases the adapter, collection and image view; listHttpBack's null check on
		// questionList depends on this.
		listAdapter = null;
		questionList = null;
		doctorImage = null;
	}
}
