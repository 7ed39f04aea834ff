/*
 * Contract for health analysis that declares no operations.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.interactor;

public interface HealthAnalysisInteractor {
}
