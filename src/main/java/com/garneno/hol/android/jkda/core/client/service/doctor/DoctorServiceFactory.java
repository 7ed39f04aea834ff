package com.garneno.hol.android.jkda.core.client.service.doctor;

import com.garneno.hol.android.jkda.core.client.AbstractAPIServiceFactory;

import retrofit2.Call;

/**
 * 最简业务逻辑类创建工厂
 * 使用范例：
 * <code>
 * new DoctorServiceFactory{
 * <p>
 * protected void onSuccess( /返回体类/ responseBody){
 * <p>
 * }
 * <p>
 * getCall(/DoctorService/ doctorService){
 * <p>
 * replace(doctorService.xxx())
 * }
 * <p>
 * }
 * </code>
 * *
 */
public abstract class DoctorServiceFactory<T> extends AbstractAPIServiceFactory<T, DoctorService> {

    @Override
    protected Call<T> transformUrlToCall() {
        DoctorService tempService = buildService(DoctorService.class);
        return getCall(tempService);
    }
}
