/*
 * Implementers of this past-illness screen provide the getBundle and setAdapter steps.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.view;

/**
 *  健康电子档案--既往病史
 *
 */
public interface HealthDiseaseHistoryView {
    void getBundle();
    void setAdapter();
}
