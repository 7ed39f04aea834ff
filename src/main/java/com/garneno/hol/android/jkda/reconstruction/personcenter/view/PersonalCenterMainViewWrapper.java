package com.garneno.hol.android.jkda.reconstruction.personcenter.view;

import android.os.Bundle;

/**
 * A PersonalCenterMainView that does nothing, for screens that only want some of its calls (for
 * example the new-message dot); they override just those.
 */
public abstract class PersonalCenterMainViewWrapper implements PersonalCenterMainView {

    @Override
    public void initDatas() {
    }

    @Override
    public void skipActivity(Class tClass, Bundle bundle) {
    }

    @Override
    public void setInfo() {
    }

    @Override
    public void setMessageStatus(boolean status) {
    }

    @Override
    public void showLoading(String msg) {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(String msg) {
    }

    @Override
    public void showRetry(String msg) {
    }
}
