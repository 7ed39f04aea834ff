/*
 * Each start call stores a fresh subject under its request code; the host must pass every
 * onActivityResult here, where the subject is looked up, removed, given one result and completed.
 * A PublishSubject keeps no values, so only subscribers present when the result arrives receive
 * it.
 */
package com.garneno.hol.android.jkda.common.rxjava.util;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * 以 Observable 取得 startActivityForResult 的结果：start 打开页面，宿主 Activity 的
 * onActivityResult 转给本类后，发出该请求码的结果并结束。
 */
public class ActivityLauncher {
    private final Activity mActivity;
    private final SparseArray<PublishSubject<Instrumentation.ActivityResult>> mSubjects =
            new SparseArray<PublishSubject<Instrumentation.ActivityResult>>();

    public ActivityLauncher(Activity activity) {
        mActivity = activity;
    }

    public Observable<Instrumentation.ActivityResult> start(Intent intent, int requestCode, Bundle options) {
        PublishSubject<Instrumentation.ActivityResult> subject = PublishSubject.create();
        // A second start with the same request code overwrites the earlier subject, which then
        // never emits.
        mSubjects.put(requestCode, subject);
        mActivity.startActivityForResult(intent, requestCode, options);
        return subject;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        PublishSubject<Instrumentation.ActivityResult> subject = mSubjects.get(requestCode);
        if (subject != null) {
            // Removed before emitting, so a later result with the same code finds nothing and is
            // dropped.
            mSubjects.remove(requestCode);
            subject.onNext(new Instrumentation.ActivityResult(resultCode, data));
            subject.onComplete();
        }
    }
}
