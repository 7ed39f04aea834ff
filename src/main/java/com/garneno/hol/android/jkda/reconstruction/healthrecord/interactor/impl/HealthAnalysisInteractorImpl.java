/*
 * Holds a context for health analysis but implements no operations, like its empty interface.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.interactor.impl;

import android.content.Context;

import com.garneno.hol.android.jkda.reconstruction.healthrecord.interactor.HealthAnalysisInteractor;

public class HealthAnalysisInteractorImpl implements HealthAnalysisInteractor {
    private Context context;

    public HealthAnalysisInteractorImpl(Context context) {
        this.context = context;
    }
}
