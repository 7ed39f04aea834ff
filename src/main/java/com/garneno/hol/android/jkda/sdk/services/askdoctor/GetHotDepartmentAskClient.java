/*
 * Concrete ask-doctor request: AskDoctorClient supplies the service proxy, and this class returns
 * the hot-department POST as the Observable to run.
 */
package com.garneno.hol.android.jkda.sdk.services.askdoctor;

import android.content.Context;

import com.garneno.hol.android.jkda.sdk.bean.askdoctor.GetHotDepartmentAskBean;

import rx.Observable;

public class GetHotDepartmentAskClient extends AskDoctorClient<GetHotDepartmentAskBean> {

    public GetHotDepartmentAskClient(Context cxt) {
        super(cxt);
    }

    @Override
    protected Observable<GetHotDepartmentAskBean> requestService(AskDoctorService askDoctorService) {
        return askDoctorService.getHotDepartmentAsk();
    }

}
