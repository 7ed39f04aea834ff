/*
 * Binds the shared API factory to UserService, so a subclass only supplies getCall, which receives
 * the service that buildService creates.
 */
package com.garneno.hol.android.jkda.core.client.service.user;

import com.garneno.hol.android.jkda.core.client.AbstractAPIServiceFactory;

import retrofit2.Call;

public abstract class UserServiceFactory<T> extends AbstractAPIServiceFactory<T, UserService> {
    @Override
    protected Call<T> transformUrlToCall() {
        UserService  service = this.buildService(UserService.class);
        return this.getCall(service);
    }
}
