/*
 * Contract for exposing the current progress entries of running sync work.
 */
package com.garneno.hol.android.jkda.backgroudwork;

import java.util.Collection;

public interface ReportProgress {
    Collection<ProgressStatus> getProgressStatus();
}
