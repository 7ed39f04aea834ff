package com.garneno.hol.android.jkda.core.client.service.healthreport;

import com.garneno.hol.android.jkda.core.client.AbstractAPIServiceFactory;

import retrofit2.Call;

/**
 * 最简业务逻辑类创建工厂
 * 使用范例：
 * <code>
 * new HealthReportServiceFactory{
 * <p>
 * protected void onSuccess( /返回体类/ responseBody){
 * <p>
 * }
 * <p>
 * getCall(/HealthReportService/ healthReportService){
 * <p>
 * replace(healthReportService.xxx())
 * }
 * <p>
 * }
 * </code>
 * *
 */
public abstract class HealthReportServiceFactory<T> extends AbstractAPIServiceFactory<T, HealthReportService> {

    @Override
    protected Call<T> transformUrlToCall() {
        HealthReportService tempService = buildService(HealthReportService.class);
        return getCall(tempService);
    }
}
