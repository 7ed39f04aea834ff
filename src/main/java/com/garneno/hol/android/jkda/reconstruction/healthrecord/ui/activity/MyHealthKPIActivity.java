/*
 * Shows the body-indicator H5 page in a web view for the signed-in user or a chosen family member,
 * and lets the user switch whose data is shown. On start the page is loaded with the stored
 * identity's health account and sex, and the presenter is asked for the member list. When that
 * list arrives through memberList, the title becomes a trigger for a popup of names. Picking a
 * name updates healthAccount and sex, retitles the bar and reloads the page. Links to the contrast
 * page are intercepted, and their query values are passed to MyHealthKPIAllActivity instead of
 * loading in place.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.bean.InquiryerBean;
import com.garneno.hol.android.jkda.common.bean.InquiryerResultBean;
import com.garneno.hol.android.jkda.common.bean.KPIListBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.utils.Conv;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.inquiry.people.AddInquiryerActivity;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.presenter.impl.MyHealthKPIPresenterImpl;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.view.MyHealthKPIMainView;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.utils.listener.PopupWindowListListen;
import com.garneno.hol.android.jkda.widget.TitlePopupWindow;
import com.garneno.hol.android.jkda.widget.webview.UIWebView;
import com.garneno.hol.android.jkda.widget.webview.UIWebViewClient;

import java.util.ArrayList;
import java.util.List;

public class MyHealthKPIActivity extends BaseSearchActivity implements TopBar.onLeftButtonClickListener,MyHealthKPIMainView {

    private TopBar topBar;
    /**
     * Last member-list result from the presenter; it stays null until memberList runs, and
     * showMemberChoose does nothing while it is null.
     */
    private InquiryerResultBean memberBean;
    private TitlePopupWindow titlePopupWindow;
    /**
     * Position highlighted in the popup: 0 is the self entry, and member i of memberBean's list
     * sits at i + 1.
     */
    private int memberClickIndex = 0;
    /**
     * healthAccount and sex are the query values for the indicator page; healtha, h5Sex and type
     * hold values parsed from an intercepted contrast URL.
     */
    private String healthAccount = null, healtha, h5Sex, type;
    private String sex = "";
    private MyHealthKPIPresenterImpl myHealthKPIPresenter;
    private UIWebView uiwebview_kpi;
    private UIWebViewClient uiWebViewClient;
    /**
     * Names shown in the popup, rebuilt on each showMemberChoose with the self entry at index 0,
     * so positions are shifted by one against memberBean's list.
     */
    private List<String> memberNameList;
    private PopupWindowListListen popClickListener = new PopupWindowListListen() {

        @Override
        public void popupWindowOnItemClick(int position) {
            memberClickIndex = position;
            titlePopupWindow.dismiss();
            String selectValue = memberNameList.get(position);
            // Self entry: the account and sex are read again from the stored identity rather than
            // from a member bean.
            if ("自己".equals(selectValue)) {
                healthAccount = PreferenceHelper.load(MyHealthKPIActivity.this, IdentityBean.class).getHealthAccount();
                sex = PreferenceHelper.load(MyHealthKPIActivity.this, IdentityBean.class).getSex();
                topBar.setDefaultTitle("我的指标");
                loadWebView();
            } else if ("添加".equals(selectValue)) {
                // Opens the add-member screen with type 21 and action add; the page is not
                // reloaded here.
                Intent intent = new Intent(MyHealthKPIActivity.this, AddInquiryerActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("type", 21);
                intent.putExtra("action", "add");
                startActivity(intent);
            } else {
                // position - 1 undoes the offset of the self entry, e.g. popup position 3 reads
                // member 2 of the list.
                InquiryerBean inquiryerBean = memberBean.getList().get(position - 1);
                healthAccount = inquiryerBean.getHealthAccount();
                sex = Conv.NS(inquiryerBean.getSex());
                topBar.setDefaultTitle(inquiryerBean.getName());
                loadWebView();
            }
        }
    };

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_common_h5_layout;
    }

    @Override
    protected void initViewsAndEvents() {
        topBar =  (TopBar) findView(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        topBar.setTitleAndLeftButton("我的身体指标", R.drawable.back, this);
        // Puts the jtx icon to the right of the title; showMemberChoose swaps it for jts1 and the
        // popup's dismiss listener puts jtx back.
        title_member(R.drawable.jtx);
        healthAccount = PreferenceHelper.load(this,IdentityBean.class).getHealthAccount();
        sex = PreferenceHelper.load(this, IdentityBean.class).getSex();
        uiwebview_kpi = (UIWebView) findViewById(R.id.uiwebview_kpi);
        uiwebview_kpi.setVerticalScrollBarEnabled(false);
        loadWebView();
        myHealthKPIPresenter = new MyHealthKPIPresenterImpl(MyHealthKPIActivity.this, this);
        // The member list is requested with the self account; the answer arrives in memberList.
        myHealthKPIPresenter.loadMemberList(healthAccount);
        // The client is kept in uiWebViewClient because onBackPressed reads its first and current
        // URLs.
        uiwebview_kpi.setWebViewClient(uiWebViewClient = new UIWebViewClient(this, null, true){
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean state = true;
                // Contrast links never load here: state stays true, so the web view remains on its
                // page and the detail screen opens instead; a contrast URL without type= is
                // swallowed the same way.
                if(url.contains("DAcontrast.htm")){
                    if(url.contains("type=")){
                        // The URL is cut from the end: type follows the last type=, sex follows
                        // the last sex= in the part before &type=, and the account follows the
                        // last healthAccount= in the part before &sex=. For example
                        // ...DAcontrast.htm?healthAccount=A1&sex=1&type=BP gives healtha A1, h5Sex
                        // 1, type BP, so the parameters must appear in that order.
                        type = url.substring(url.lastIndexOf("type=")+ "type=".length());
                        String urlType = url.substring(0, url.lastIndexOf("&type="));
                        h5Sex = urlType.substring(urlType.lastIndexOf("sex=")+ "sex=".length());
                        String urlAll = url.substring(0, url.lastIndexOf("&sex="));
                        healtha = urlAll.substring(urlAll.lastIndexOf("healthAccount=")+ "healthAccount=".length());
                        String title = "身体指标";
                        // The forwarded URL always points to the BG contrast page, while the type
                        // extra tells the next screen which tab to open first.
                        String urlAg = URLs.HOST_JKDA_H5 +"blb/weixin/DAcontrastBG.htm?healthAccount=" + healtha+"&sex=" + h5Sex+"&type="+type;
                        Intent i = new Intent(MyHealthKPIActivity.this, MyHealthKPIAllActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", urlAg);
                        bundle.putString("title", title);
                        bundle.putBoolean("isShare", true);
                        bundle.putString("type", type);
                        bundle.putString("healthAccount", healtha);
                        bundle.putString("check_sex", h5Sex);
                        i.putExtras(bundle);
                        startActivity(i);
                    }
                }
                else {
                    // Every other URL gets the base client's handling.
                    state = super.shouldOverrideUrlLoading(view, url);
                }
                return state;
            }

        });
    }

    private void loadWebView() {
        // yc=0 is fixed; only healthAccount and sex change between loads.
        String url = URLs.HOST_JKDA_H5 + "blb/weixin/DAIndicators.htm?yc=0&healthAccount=" + healthAccount + "&sex=" + sex;
        uiwebview_kpi.loadUrl(url);
    }

    /**
     * The drawable is given its minimum size as bounds, which setCompoundDrawables needs before it
     * will draw it to the right of the title text.
     */
    private void title_member(int resid) {
        Drawable drawable = getResources().getDrawable(resid);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        topBar.getmTitle().setCompoundDrawables(null, null, drawable, null);

    }

    @Override
    public void onLeftButtonClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        //判断不是第一次进入时候直接返回
        if(uiWebViewClient != null){
            String first_url =uiWebViewClient.getFirst_url();
            String current_url = uiWebViewClient.getCurrent_url();
            // Once the web view has left the indicator page, back returns to the first URL the
            // client recorded instead of leaving the activity.
            if(first_url != null && current_url != null && !current_url.contains("DAIndicators.htm")){
                uiwebview_kpi.loadUrl(first_url);
                return ;
            }
        }
        // fromDoctor defaults to 0 when the extra is absent.
        int fromDoctor = getIntent().getIntExtra("fromDoctor",0);
        if (fromDoctor==1){
            finish();
        }
        super.onBackPressed();
    }

    @Override
    public void memberList(InquiryerResultBean result) {
        this.memberBean = result;
        // The title only opens the popup once a result exists, so taps before the list arrives do
        // nothing.
        topBar.getmTitle().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showMemberChoose();
            }
        });
    }

    @Override
    public void kpiDataList(KPIListBean result) {
    }
    // 显示家庭成员列表
    private void showMemberChoose() {
        // 是否已显示,重复点击时不再弹出第二个
        if (null != titlePopupWindow && titlePopupWindow.isShowing()) {
            return;
        }
        if (memberBean == null) {
            return;
        }
        title_member(R.drawable.jts1);
        memberNameList = new ArrayList<String>();
        memberNameList.add(new String("自己"));
        // A success code of 0 shows the server message and leaves only the self entry; 1 appends
        // each member's name; any other code also leaves only the self entry.
        switch (memberBean.getSuccess()) {
            case 0:// 失败通知
                ToastUtil.show(MyHealthKPIActivity.this, memberBean.getMsg());
                break;

            case 1:
                // 成功
                if (memberBean.getList() != null && memberBean.getList().size() > 0) {
                    int len = memberBean.getList().size();
                    for (int i = 0; i < len; i++) {
                        InquiryerBean member = memberBean.getList().get(i);
                        // Highlights the member whose account is shown, e.g. the third member (i =
                        // 2) gives index 3.
                        if(healthAccount.equals(member.getHealthAccount())) {
                            memberClickIndex = i + 1;
                        }
                        memberNameList.add(member.getName());
                    }
                }
                break;
            default:
                break;
        }
        //判断是否自己
        if(healthAccount.equals(PreferenceHelper.load(this,IdentityBean.class).getHealthAccount())){
            memberClickIndex = 0;
        }
        // A new popup is built on each open, so it reflects the latest list and selection.
        titlePopupWindow = new TitlePopupWindow(MyHealthKPIActivity.this, topBar, memberClickIndex, memberNameList,popClickListener);
        titlePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                title_member(R.drawable.jtx);
            }
        });

    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no child view handled are passed on to the web view, and the event is
        // always reported as consumed.
        uiwebview_kpi.dispatchTouchEvent(event);
        return true;
    }
}
