/*
 * Presenter for adding or editing a registering person. Each call is forwarded unchanged to one
 * AddPeopleInfoInteractorImpl, which holds the listener the view passed in, so results come back
 * through that listener rather than as return values. Every request is sent with
 * CacheType.NO_CACHE.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.persenter.impl;

import android.content.Context;

import com.android.volley.task.base.CacheType;
import com.garneno.hol.android.jkda.common.bean.RegisteringPeopleBean;
import com.garneno.hol.android.jkda.reconstruction.registering.interactor.AddPeopleInfoInteractor;
import com.garneno.hol.android.jkda.reconstruction.registering.interactor.impl.AddPeopleInfoInteractorImpl;
import com.garneno.hol.android.jkda.reconstruction.registering.listener.AddNewRegisteringPeopleListener;
import com.garneno.hol.android.jkda.reconstruction.registering.persenter.AddNewRegisteringPeooplePresenter;

public class AddNewRegisteringPeooplePresenterImpl implements AddNewRegisteringPeooplePresenter {

    //上下文
    private Context context;

    private AddNewRegisteringPeopleListener addNewRegisteringPeopleListener;

    /**
     * Built once in the constructor and never replaced, so all three calls share one interactor
     * instance.
     */
    private final AddPeopleInfoInteractor addPeopleInfoInteractor;

    public AddNewRegisteringPeooplePresenterImpl(Context context, AddNewRegisteringPeopleListener addNewRegisteringPeopleListener) {
        this.context = context;
        this.addNewRegisteringPeopleListener = addNewRegisteringPeopleListener;
        addPeopleInfoInteractor = new AddPeopleInfoInteractorImpl(context, addNewRegisteringPeopleListener);
    }

    @Override
    public void getAuthCode(String phoneNumber) {
        // Passes false in the boolean slot where the other two calls pass true;
        // ChosePatientIdCardPersenterImpl fills the matching slot of its interactor from an
        // isShowDialog argument.
        addPeopleInfoInteractor.getAuthCodeHttp(CacheType.NO_CACHE, false, phoneNumber);
    }

    @Override
    public void submitPeopleInfo(RegisteringPeopleBean.RegisteringPeopleInfo peopleBean) {
        addPeopleInfoInteractor.submitPeopleInfoHttp(CacheType.NO_CACHE, true, peopleBean);
    }

    @Override
    public void updatePeopleInfo(RegisteringPeopleBean.RegisteringPeopleInfo peopleBean) {
        // Takes the same bean type as submitPeopleInfo but goes to the update request; the bean is
        // passed as given, with no checks here.
        addPeopleInfoInteractor.updatePeopleInfoHttp(CacheType.NO_CACHE, true, peopleBean);
    }
}
