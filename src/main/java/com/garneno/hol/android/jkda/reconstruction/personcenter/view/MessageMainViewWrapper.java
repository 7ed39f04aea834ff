package com.garneno.hol.android.jkda.reconstruction.personcenter.view;

/**
 * MessageMainView with every method doing nothing, for callers that only want some callbacks
 * (for example bindDatas) and override just those.
 */
public abstract class MessageMainViewWrapper implements MessageMainView {

    @Override
    public void initListView() {
    }

    @Override
    public void refreshDatas() {
    }

    @Override
    public void deleteTypeSuccess() {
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
