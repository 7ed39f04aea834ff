package com.garneno.hol.android.jkda.common.rxjava.util;

import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;

import io.reactivex.Observable;
import io.reactivex.subjects.ReplaySubject;

/**
 * Starts an activity for a result from a fragment and hands the result back as an Observable.
 * The fragment must forward its onActivityResult here; the Observable then emits the result of
 * that request code once and completes.
 */
public class FragmentLauncher {

    private final Fragment fragment;
    private final SparseArray<ReplaySubject<Instrumentation.ActivityResult>> pending = new SparseArray<>();

    public FragmentLauncher(Fragment fragment) {
        this.fragment = fragment;
    }

    public Observable<Instrumentation.ActivityResult> start(Intent intent, int requestCode, Bundle options) {
        ReplaySubject<Instrumentation.ActivityResult> subject = ReplaySubject.create();
        pending.put(requestCode, subject);
        fragment.startActivityForResult(intent, requestCode, options);
        return subject;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ReplaySubject<Instrumentation.ActivityResult> subject = pending.get(requestCode);
        if (subject != null) {
            pending.remove(requestCode);
            subject.onNext(new Instrumentation.ActivityResult(resultCode, data));
            subject.onComplete();
        }
    }
}
