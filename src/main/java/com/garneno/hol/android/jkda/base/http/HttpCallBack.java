package com.garneno.hol.android.jkda.base.http;

/**
 * Steps of a BaseHttp request, all run on the main thread: onPreStar, then onLoading while a
 * download runs, then onSuccess (the body) or onFailure (the status, or -1, and the error body or
 * message), then onFinish.
 */
public abstract class HttpCallBack {

    public void onPreStar() {
    }

    public void onLoading(long count, long current) {
    }

    public void onSuccess(String t) {
    }

    public void onFailure(int errorNo, String strMsg) {
    }

    public void onFinish() {
    }
}
