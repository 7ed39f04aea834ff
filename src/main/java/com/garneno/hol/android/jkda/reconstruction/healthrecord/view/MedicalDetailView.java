package com.garneno.hol.android.jkda.reconstruction.healthrecord.view;

/**
 *  就诊记录详情
 *
 */
public interface MedicalDetailView {
}
