/*
 * Presenter for a list of registered people: it loads the list for a number, marks one entry as
 * current and deletes an entry. The constructor builds one interactor bound to the given context
 * and listener. Every method forwards to that interactor with NO_CACHE. The outcome of each call
 * comes back only through the listener, so callers must not expect results from these methods
 * directly.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.persenter.impl;

import android.content.Context;

import com.android.volley.task.base.CacheType;
import com.garneno.hol.android.jkda.common.bean.RegisteringPeopleBean;
import com.garneno.hol.android.jkda.reconstruction.registering.interactor.RegisteringPeopleManagerInteractor;
import com.garneno.hol.android.jkda.reconstruction.registering.interactor.impl.RegisteringPeopleManagerInteractorImpl;
import com.garneno.hol.android.jkda.reconstruction.registering.listener.RegisteringPeopleManagerBackListener;
import com.garneno.hol.android.jkda.reconstruction.registering.persenter.RegisteringPeopleManagerPersenter;

public class RegisteringPeopleManagerPersenterImpl implements RegisteringPeopleManagerPersenter {

    private final RegisteringPeopleManagerInteractor registeringPeopleManagerInteractor;

    private Context context;
    private RegisteringPeopleManagerBackListener registeringPeopleManagerBackListener;


    public RegisteringPeopleManagerPersenterImpl(Context context,RegisteringPeopleManagerBackListener registeringPeopleManagerBackListener) {
        this.context = context;
        this.registeringPeopleManagerBackListener = registeringPeopleManagerBackListener;
        registeringPeopleManagerInteractor =new RegisteringPeopleManagerInteractorImpl(context,registeringPeopleManagerBackListener);
    }

    @Override
    public void getRegisteringPeopleManager(String number) {
        // Loading the list passes true as the second flag, while the set-current and delete calls
        // below both pass false.
        registeringPeopleManagerInteractor.RegisteringPeopleManagerHttp(CacheType.NO_CACHE,true,number);
    }

    @Override
    public void setCurrentRegisteringPeopleManager(RegisteringPeopleBean.RegisteringPeopleInfo registeringPeopleInfo) {
        // The whole info object is forwarded, and nothing is checked here, so a null entry reaches
        // the interactor unchanged.
        registeringPeopleManagerInteractor.setCurrentRegisteringPeopleManagerHttp(CacheType.NO_CACHE,false,registeringPeopleInfo);

    }

    @Override
    public void deleterRegisteringPeopleManager(RegisteringPeopleBean.RegisteringPeopleInfo registeringPeopleInfo) {
        // Delete takes the same arguments as set-current above; only the interactor method
        // differs.
        registeringPeopleManagerInteractor.deleterRegisteringPeopleManagerHttp(CacheType.NO_CACHE,false,registeringPeopleInfo);

    }
}
