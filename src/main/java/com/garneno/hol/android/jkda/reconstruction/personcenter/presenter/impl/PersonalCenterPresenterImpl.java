/*
 * Connects the personal centre screen to its two interactors. View requests check network and
 * login state, show a loading indicator and hand off to PersonalCenterInteractorImpl, which
 * reports back through the PersonalCenterBackListener methods implemented here. The profile and
 * health-assessment requests show loading that their success handler or httpError hides. Parsed
 * profile data is handed back to the interactor through setPersonInfo before the view is told to
 * refresh. Survey lists are stored on the application object before navigating.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.volley.task.base.CacheType;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.garneno.hol.android.jkda.JztApplication;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.personalcenter.ChoseHealthAssessmentActivity;
import com.garneno.hol.android.jkda.activity.personalcenter.HealthAssessmentH5Activity;
import com.garneno.hol.android.jkda.common.bean.ChoseHealthAssessmentBean;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.bean.MessageListBackBean;
import com.garneno.hol.android.jkda.common.bean.PersonalInfoBean;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.SystemUtil;
import com.garneno.hol.android.jkda.reconstruction.personcenter.bean.ShareSoftBean;
import com.garneno.hol.android.jkda.reconstruction.personcenter.interactor.PersonalCenterInteractor;
import com.garneno.hol.android.jkda.reconstruction.personcenter.interactor.ShareSoftInteractor;
import com.garneno.hol.android.jkda.reconstruction.personcenter.interactor.impl.PersonalCenterInteractorImpl;
import com.garneno.hol.android.jkda.reconstruction.personcenter.interactor.impl.ShareSoftInteractorImpl;
import com.garneno.hol.android.jkda.reconstruction.personcenter.listener.PersonalCenterBackListener;
import com.garneno.hol.android.jkda.reconstruction.personcenter.presenter.PersonalCenterPresenter;
import com.garneno.hol.android.jkda.reconstruction.personcenter.view.PersonalCenterMainView;
import com.garneno.hol.android.jkda.reconstruction.user.LoginTabsActivity;

import java.util.List;

public class PersonalCenterPresenterImpl implements PersonalCenterPresenter, PersonalCenterBackListener {

    private Activity context;
    private PersonalCenterInteractor personalCenterInteractor;
    private ShareSoftInteractor shareSoftInteractor;
    private PersonalCenterMainView personalCenterMainView;

    /**
     * Leaves the view field null and gives the interactor no listener, so methods that report to
     * the view or wait for a callback need the two-argument form.
     */
    public PersonalCenterPresenterImpl(Activity context) {
        this.context = context;
        personalCenterInteractor = new PersonalCenterInteractorImpl(context);
        shareSoftInteractor = new ShareSoftInteractorImpl(context);
    }

    /**
     * Registers this presenter as the interactor's callback listener, so request results arrive in
     * the methods below.
     */
    public PersonalCenterPresenterImpl(Activity context, PersonalCenterMainView personalCenterMainView) {
        this.context = context;
        this.personalCenterMainView = personalCenterMainView;
        personalCenterInteractor = new PersonalCenterInteractorImpl(context, this);
        shareSoftInteractor = new ShareSoftInteractorImpl(context);
    }

    @Override
    public void share(View view) {
        // Share content is fetched from the personal centre interactor only when the network is
        // up; otherwise the view shows the common network error string.
        if (SystemUtil.checkNet(context)) {
            //设置分享内容
            ShareSoftBean shareBean = personalCenterInteractor.getShareSoftBean();
            shareSoftInteractor.share(view, shareBean);
        } else {
            personalCenterMainView.showError(context.getString(R.string.common_network_error));
        }
    }

    @Override
    public void shareCallBack(int requestCode, int resultCode, Intent data) {
        // Passes the activity result unchanged to the share interactor.
        shareSoftInteractor.shareCallBack(requestCode, resultCode, data);
    }

    @Override
    public void getHealthAssessInfoHttp(CacheType cacheType, boolean isAddCache) {
        if (SystemUtil.checkNet(context)) {
            // Only a stored login flag of exactly "1" counts as logged in; any other value opens
            // the login tabs with isMyActivity set to true instead of making the request.
            if ("1".equals(GlobalUtil.sharedPreferencesRead(context, "login_val"))) {
                personalCenterMainView.showLoading("正在加载...");
                personalCenterInteractor.getHealthAssessInfoHttp(cacheType, isAddCache);
            } else {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isMyActivity", true);
                personalCenterMainView.skipActivity(LoginTabsActivity.class, bundle);
            }
        } else {
            personalCenterMainView.showError(context.getString(R.string.common_network_error));
        }
    }

    @Override
    public void getMyInfoHttp(CacheType cacheType, boolean isAddCache) {
        // Unlike the health-assessment request there is no network check here; the loading shown
        // is hidden by getMyInfoSuccess or httpError.
        personalCenterMainView.showLoading("正在加载...");
        personalCenterInteractor.getMyInfoHttp(cacheType, isAddCache);
    }

    @Override
    public void checkMessageStatusHttp(CacheType cacheType, boolean isAddCache) {
        // No loading indicator is shown; the result arrives in checkMessageStatusSuccess.
        personalCenterInteractor.checkMessageStatusHttp(cacheType, isAddCache);
    }

    @Override
    public void registerReceiver() {
        personalCenterInteractor.registerReceiver();
    }

    @Override
    public void unRegisterReceiver() {
        personalCenterInteractor.unRegisterReceiver();
    }

    @Override
    public void getMyInfoSuccess(HttpBackResult httpBackResult) {
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        PersonalInfoBean bean;
        try {
            // The generic data object is turned back into JSON and parsed into PersonalInfoBean,
            // using the date pattern set above. Any parse failure falls back to an empty bean, so
            // the view is still refreshed and the loading still hidden.
            bean = gson.fromJson(String.valueOf(gson.toJson(httpBackResult.getData())), new TypeToken<PersonalInfoBean>() {
            }.getType());
        } catch (Exception e) {
            bean = new PersonalInfoBean();
        }
        personalCenterInteractor.setPersonInfo(bean);
        personalCenterMainView.setInfo();
        personalCenterMainView.hideLoading();
    }

    @Override
    public void getHealthAssesSuccess(ChoseHealthAssessmentBean bean) {
        // Needs a non-null date block with at least one survey; otherwise loading is hidden and
        // the coming-soon message is shown.
        if (bean.getDate() != null && bean.getDate().getQuestionSurveyList().size() > 0) {
            List<ChoseHealthAssessmentBean.ChoseHealthAssessmentDate.ChoseHealthAssessmentInfo>
                    QuestionSurveyList = bean.getDate().getQuestionSurveyList();
            JztApplication.getInstance().setQuestionSurveyList(QuestionSurveyList);
            personalCenterMainView.hideLoading();
            // Exactly one survey opens the H5 page directly with its id as questionID; two or more
            // open the chooser screen with no extras, so a list of three goes to
            // ChoseHealthAssessmentActivity.
            if (QuestionSurveyList.size() == 1) {
                Bundle bundle = new Bundle();
                bundle.putString("questionID", QuestionSurveyList.get(0).id);
                personalCenterMainView.skipActivity(HealthAssessmentH5Activity.class, bundle);
            } else {
                personalCenterMainView.skipActivity(ChoseHealthAssessmentActivity.class, null);
            }
        } else {
            personalCenterMainView.hideLoading();
            personalCenterMainView.showError("敬请期待!");
        }
    }

    @Override
    public void checkMessageStatusSuccess(MessageListBackBean bean) {
        // A count of zero or below clears the unread marker; any positive count sets it.
        if (bean.getNum() > 0) {
            personalCenterMainView.setMessageStatus(true);
        } else {
            personalCenterMainView.setMessageStatus(false);
        }
    }

    @Override
    public void receiveNewMessage() {
        // A pushed message sets the marker without fetching a count.
        personalCenterMainView.setMessageStatus(true);
    }

    @Override
    public void httpError(String msg, int event) {
        // The event code is not used; every failure hides loading and shows the message as given.
        personalCenterMainView.hideLoading();
        personalCenterMainView.showError(msg);
    }
}
