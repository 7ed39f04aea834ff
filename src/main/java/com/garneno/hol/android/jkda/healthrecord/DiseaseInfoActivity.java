/*
 * Shows, for one member, whether any past, family, allergy or operation history is recorded, and
 * opens a detail screen for each category. initData reads the viewed account from the intent and
 * decides whether a new member is being created or the user is viewing themselves. It then takes
 * the member list from the intent or from InquiryerListTask before setData wires the title bar and
 * clicks. loadMemberDiseaseInfo clears memberInfoBean, shows animator child 2 and asks
 * DiseaseMangerBiz for data, whose answer returns through updateUi into successBack (child 0) or
 * errorBack (child 1). An UpdateMemberInfoBeanEvent on EventBus replaces the shown data and
 * rebinds the labels.
 */
package com.garneno.hol.android.jkda.healthrecord;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.android.volley.task.InquiryerListTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.activity.eventbus.event.UpdateMemberInfoBeanEvent;
import com.garneno.hol.android.jkda.base.annotate.BindView;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.bean.InquiryerBean;
import com.garneno.hol.android.jkda.common.bean.InquiryerResultBean;
import com.garneno.hol.android.jkda.common.bean.MemberDisease;
import com.garneno.hol.android.jkda.common.bean.MemberInfoBean;
import com.garneno.hol.android.jkda.common.bean.MemberInfoData;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.healthrecord.business.DiseaseMangerBiz;
import com.garneno.hol.android.jkda.healthrecord.business.RecordBaseBiz;
import com.garneno.hol.android.jkda.healthrecord.business.UpdateMessage;
import com.garneno.hol.android.jkda.healthrecord.business.UpdateUi;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.DiseaseActivity;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.DiseaseFamilyActivity;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.DiseaseSingleActivity;
import com.garneno.hol.android.jkda.utils.listener.PopupWindowListListen;
import com.garneno.hol.android.jkda.widget.TitlePopupWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;

public class DiseaseInfoActivity extends BaseActivity implements TopBar.onLeftButtonClickListener {

    /**
     * Data of the account in healthAccount; loadMemberDiseaseInfo sets it to null while a request
     * runs, and successBack or the EventBus handler replaces it.
     */
    private MemberInfoBean           memberInfoBean   = new MemberInfoBean();
    /**
     * Account being shown; null or empty means a new member is being created, and picking a row in
     * the title popup replaces it.
     */
    public  String                   healthAccount    = null;
    /**
     * Sex of the shown account, taken from the saved identity or, after a popup pick, from the
     * chosen member converted to a string.
     */
    public  String                   check_sex        = "";
    @BindView(id = R.id.common_search_topbar)
    private TopBar                   topBar;
    /**
     * Member list for the title popup; null when the request failed or its success code was not 1,
     * in which case no popup is offered.
     */
    private InquiryerResultBean      inquiryerResultBean;
    /**
     * Row index in memberNameList, where 0 is "自己" and i + 1 is member i of inquiryerResultBean's
     * list.
     */
    private int                      memberClickIndex = 0;
    private TitlePopupWindow titlePopupWindow;

    @BindView(id = R.id.tv_familyHistory)
    private TextView                  tv_familyHistory;
    @BindView(id = R.id.tv_allergyHistory)
    private TextView                  tv_allergyHistory;
    @BindView(id = R.id.tv_operationHistory)
    private TextView                  tv_operationHistory;

    @BindView(id = R.id.ll_history)
    private LinearLayout              ll_history;
    @BindView(id = R.id.ll_familyHistory)
    private LinearLayout              ll_familyHistory;
    @BindView(id = R.id.ll_allergyHistory)
    private LinearLayout              ll_allergyHistory;
    @BindView(id = R.id.ll_operationHistory)
    private LinearLayout              ll_operationHistory;

    @BindView(id = R.id.iv_leftBtn)
    private ImageView iv_leftBtn;
    @BindView(id = R.id.iv_no_net)
    private View     iv_no_net;

    /**
     * Both flags are set once in initData; isShowMember means viewing one's own account,
     * isAddMember means no account was passed.
     */
    private boolean isShowMember = false;
    private boolean isAddMember  = false;

    private List<String> memberNameList;
    @BindView(id = R.id.tv_history)
    private             TextView tv_history;
    @BindView(id = R.id.disease_info_animator)
    private ViewAnimator         disease_info_animator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册事件
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onUpdateMemberInfoBeanEvent(UpdateMemberInfoBeanEvent event) {
        MemberInfoBean memberInfoBean = event.getMemberInfoBean();
        // An event without a bean is ignored, so the screen keeps its current data.
        if (null != memberInfoBean) {
            this.memberInfoBean = memberInfoBean;
            bindView();
        }
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_member_baseinfo);
    }

    @Override
    public void initData() {
        super.initData();
        healthAccount = getIntent().getStringExtra("healthAccount");//当前正在查看的会员
        String my_healthAccount = PreferenceHelper.load(this, IdentityBean.class).getHealthAccount();

        // Short-circuit evaluation keeps equals from being called on a null account; for example,
        // intent account "A" and saved account "A" give isAddMember false and isShowMember true.
        isAddMember = StringUtils.isEmpty(healthAccount);//是否正在创建新成员
        isShowMember = !isAddMember && healthAccount.equals(my_healthAccount);//是否在查看自己
        check_sex = PreferenceHelper.load(this, IdentityBean.class).getSex();

        // A member list passed by the caller is used as is and skips the network request.
        if (getIntent().hasExtra("inquiryerResultBean")) {
            inquiryerResultBean = (InquiryerResultBean) getIntent().getSerializableExtra("inquiryerResultBean");
            setData();
        } else {
            getMembleList();
        }
    }

    private void getMembleList() {
        InquiryerListTask inquiryerListTask = new InquiryerListTask(this, new HttpCallback<InquiryerResultBean>() {
            @Override
            public void success(InquiryerResultBean obj) {
                // A null answer, a success code other than 1, or a failure all leave the list
                // null, yet setData still runs so the screen is set up either way.
                if (obj != null) {
                    if (obj.getSuccess() == 1) {
                        inquiryerResultBean = obj;
                    } else {
                        inquiryerResultBean = null;
                    }
                } else {
                    inquiryerResultBean = null;
                }
                setData();
            }

            @Override
            public void fail(Exception e) {
                inquiryerResultBean = null;
                setData();
            }
        }, InquiryerResultBean.class);
        try {
            inquiryerListTask.setCacheType(CacheType.CACHE_AVAILABLE);
            inquiryerListTask.setHealthAccount(healthAccount);
            inquiryerListTask.setIsMonopolize(false);
            inquiryerListTask.run();
        } catch (DatabaseException e) {
            e.printStackTrace();
            setData();
        } catch (JSONException e) {
            e.printStackTrace();
            setData();
        }
    }


    private void setData() {
        topBar.setVisibility(View.VISIBLE);
        // The title reads "我的" only for one's own account; for other members it stays empty until
        // successBack writes the member name.
        topBar.setTitleForBothButton(isShowMember ? "我的" : "", R.drawable.back, null, this);

        if (inquiryerResultBean != null) {
            // The member selector is offered only when a list exists and the user is viewing
            // themselves.
            if (isShowMember) {
                title_member(R.drawable.jtx);
                topBar.getmTitle().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showMemberChoose();
                    }
                });
            }
        }

        // A new member has nothing to load, so only the title is set; any other case starts a
        // load.
        if (isAddMember) {
            topBar.setDefaultTitle("新建成员");
        } else {
            refresh();
        }

        // These are the view ids widgetClick handles.
        ll_history.setOnClickListener(this);
        ll_familyHistory.setOnClickListener(this);
        ll_allergyHistory.setOnClickListener(this);
        ll_operationHistory.setOnClickListener(this);
        iv_no_net.setOnClickListener(this);
    }

    private void refresh() {
        loadMemberDiseaseInfo(healthAccount);
    }

    private void title_member(int imgId) {
        Drawable drawableChoose = getResources().getDrawable(imgId);
        // setCompoundDrawables draws nothing unless bounds are set, so the drawable gets its
        // minimum width and height first.
        drawableChoose.setBounds(0, 0, drawableChoose.getMinimumWidth(), drawableChoose.getMinimumHeight());
        topBar.getmTitle().setCompoundDrawables(null, null, drawableChoose, null);
    }

    /**
     * 给界面绑定数据
     */
    public void bindView() {
        // Each label reads "有" if any entry in its list has non-empty disease ids, else "无"; for
        // example, a past list with ids "" and "3,5" gives "有", and a null or empty list gives
        // "无".
        if (memberInfoBean == null) {
            memberInfoBean = new MemberInfoBean();
        }
        String pastDiseasStr = "无";
        if (memberInfoBean.getHistoryPastVoList() != null && memberInfoBean.getHistoryPastVoList().size() > 0) {
            for (MemberDisease item : memberInfoBean.getHistoryPastVoList()) {
                if (!StringUtils.isEmpty(item.getDiseaseIds())) {
                    pastDiseasStr = "有";
                    break;
                }
            }
        }
        tv_history.setText(pastDiseasStr);

        String familyDiseasStr = "无";
        if (memberInfoBean.getHistoryFamilyVoList() != null && memberInfoBean.getHistoryFamilyVoList().size() > 0) {
            for (MemberDisease item : memberInfoBean.getHistoryFamilyVoList()) {
                if (!StringUtils.isEmpty(item.getDiseaseIds())) {
                    familyDiseasStr = "有";
                    break;
                }
            }
        }
        tv_familyHistory.setText(familyDiseasStr);

        String guominDiseasStr = "无";
        if (memberInfoBean.getHistoryAllergicVoList() != null && memberInfoBean.getHistoryAllergicVoList().size() > 0) {
            for (MemberDisease item : memberInfoBean.getHistoryAllergicVoList()) {
                if (!StringUtils.isEmpty(item.getDiseaseIds())) {
                    guominDiseasStr = "有";
                    break;
                }
            }
        }
        tv_allergyHistory.setText(guominDiseasStr);

        String shoushuDiseasStr = "无";
        if (memberInfoBean.getHistoryOperationVoList() != null && memberInfoBean.getHistoryOperationVoList().size() > 0) {
            for (MemberDisease item : memberInfoBean.getHistoryOperationVoList()) {
                if (!StringUtils.isEmpty(item.getDiseaseIds())) {
                    shoushuDiseasStr = "有";
                    break;
                }
            }
        }
        tv_operationHistory.setText(shoushuDiseasStr);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            // The numbers 1 to 4 select the category in OpenDiseaseList; the no-network view
            // retries the load.
            case R.id.ll_history://既往史
                OpenDiseaseList(1);
                break;
            case R.id.ll_familyHistory://家族史
                OpenDiseaseList(2);
                break;
            case R.id.ll_allergyHistory://过敏史
                OpenDiseaseList(3);
                break;
            case R.id.ll_operationHistory://手术史
                OpenDiseaseList(4);

                break;
            case R.id.iv_no_net:
                refresh();
                break;
            default:
                break;
        }
    }

    private void OpenDiseaseList(int type) {
        // Family history opens DiseaseFamilyActivity and the other three open
        // DiseaseSingleActivity; an unknown type opens nothing.
        Class classz = null;
        Serializable diseaseVoList = null;

        switch (type) {
            case 1://既往史
                classz = DiseaseSingleActivity.class;
                // Each list is cast to Serializable for the intent, so its runtime type has to
                // implement it.
                diseaseVoList = (Serializable) memberInfoBean.getHistoryPastVoList();
                break;
            case 2://家族史
                classz = DiseaseFamilyActivity.class;
                diseaseVoList = (Serializable) memberInfoBean.getHistoryFamilyVoList();
                break;
            case 3: //过敏史
                classz = DiseaseSingleActivity.class;
                diseaseVoList = (Serializable) memberInfoBean.getHistoryAllergicVoList();
                break;
            case 4: //手术史
                classz = DiseaseSingleActivity.class;
                diseaseVoList = (Serializable) memberInfoBean.getHistoryOperationVoList();
                break;
        }
        if (classz == null) {
            return;
        }

        Intent intent = new Intent(DiseaseInfoActivity.this, classz);
        // The detail screen gets the chosen list, the category number, the member's sex and the
        // whole member bean.
        intent.putExtra(DiseaseActivity.DISEASELIST, diseaseVoList);
        intent.putExtra(DiseaseActivity.DISEASETYPE, type);
        intent.putExtra(DiseaseActivity.SEX, memberInfoBean.getSex());
        intent.putExtra(DiseaseActivity.MEMBERINFOBEAN, memberInfoBean);
        startActivity(intent);
    }


    @Override
    public void onLeftButtonClick() {
        // The title bar's left button behaves like the system back button.
        onBackPressed();
    }


    private PopupWindowListListen popClickListener = new PopupWindowListListen() {
        // Row 0 reloads the user's own saved account; any other row maps to member index - 1
        // because "自己" takes row 0, so row 2 selects list item 1.
        public void popupWindowOnItemClick(int index) {
            memberClickIndex = index;
            titlePopupWindow.dismiss();
            String name = memberNameList.get(index);
            if ("自己".equals(name)) {
                healthAccount = PreferenceHelper.load(DiseaseInfoActivity.this, IdentityBean.class).getHealthAccount();
                topBar.setDefaultTitle("我的");
                check_sex = PreferenceHelper.load(DiseaseInfoActivity.this, IdentityBean.class).getSex();
                loadMemberDiseaseInfo(healthAccount);

            } else {
                InquiryerBean member = inquiryerResultBean.getList().get(index - 1);
                healthAccount = member.getHealthAccount();
                check_sex = "" + member.getSex();
                topBar.setDefaultTitle(member.getName());
                loadMemberDiseaseInfo(healthAccount);
            }
        }
    };

    private void showMemberChoose() {
        // Does nothing while the popup is already showing or when no member list is available.
        if (titlePopupWindow != null && titlePopupWindow.isShowing()) {
            return;
        }
        if (inquiryerResultBean == null) {
            return;
        }

        // The title icon is swapped while the popup is open; onDismiss below swaps it back.
        title_member(R.drawable.jts1);
        memberNameList = new ArrayList<String>();
        memberNameList.add(new String("自己"));
        // A code of 0 shows the server message, and the popup then offers only "自己"; a code of 1
        // adds each member name in list order.
        switch (inquiryerResultBean.getSuccess()) {
            case 0:
                ToastUtil.show(this, inquiryerResultBean.getMsg());
                break;
            case 1://成功
                if (inquiryerResultBean.getList() != null && inquiryerResultBean.getList().size() > 0) {
                    for (int i = 0, len = inquiryerResultBean.getList().size(); i < len; i++) {
                        InquiryerBean member = inquiryerResultBean.getList().get(i);
                        // The row of the member currently shown becomes the preselected row.
                        if (healthAccount.equals(member.getHealthAccount())) {
                            memberClickIndex = i + 1;
                        }
                        memberNameList.add(member.getName());
                    }
                }
                break;
            default:
                break;
        }
        // The user's own account always preselects the "自己" row, overriding any member match.
        if (healthAccount.equals(PreferenceHelper.load(this, IdentityBean.class).getHealthAccount())) {
            memberClickIndex = 0;
        }
        titlePopupWindow = new TitlePopupWindow(this, topBar, memberClickIndex, memberNameList, popClickListener);
        titlePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                title_member(R.drawable.jtx);
            }
        });
    }



    /**************
     * http相关
     ****************/
    UpdateUi updateUi = new UpdateUi() {
        @Override
        public void updateUi(UpdateMessage msg) {
            // msg.what decides the path: BACK_SUCCESS passes the parsed object to successBack,
            // anything else passes the parsed text to errorBack.
            String actionUrl = RecordBaseBiz.getActionUrl(msg);
            //判断是否成功
            if (msg.what == RecordBaseBiz.BACK_SUCCESS) {
                successBack(actionUrl, RecordBaseBiz.parseToObj(msg));
            } else {
                errorBack(actionUrl, RecordBaseBiz.parseToStr(msg));
            }
        }
    };

    private void loadMemberDiseaseInfo(String healthAccount) {
        // Clearing the bean first means a later bindView without fresh data shows "无" rather than
        // the previous account's history.
        memberInfoBean = null;
        disease_info_animator.setDisplayedChild(2);
        DiseaseMangerBiz.loadMemberDiseaseInfo(updateUi, this, healthAccount);
    }

    protected void successBack(String actionUrl, Object obj) {
        if (obj != null) {
            // Only the first entry of the returned list is used; a null or empty result keeps
            // memberInfoBean null, which bindView renders as all "无".
            MemberInfoData resultBean = (MemberInfoData) obj;
            if (resultBean.getData() != null && resultBean.getData().size() != 0) {
                memberInfoBean = resultBean.getData().get(0);
                // The member's name becomes the title only for another existing member, since
                // one's own view keeps "我的".
                if (!isShowMember && !isAddMember) {
                    topBar.setDefaultTitle(memberInfoBean.getName());
                }
            }
        }
        bindView();
        disease_info_animator.setDisplayedChild(0);
    }

    protected void errorBack(String actionUrl, String msg) {
        // memberInfoBean stays null after a failure; tapping iv_no_net calls refresh to retry.
        disease_info_animator.setDisplayedChild(1);
    }

}
