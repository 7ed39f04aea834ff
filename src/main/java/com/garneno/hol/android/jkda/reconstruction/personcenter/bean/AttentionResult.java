package com.garneno.hol.android.jkda.reconstruction.personcenter.bean;

/**
 * The reply to unfollowing a doctor as the Retrofit DoctorService returns it; the same reply as
 * data.bean.askdoctor.AttentionResult.
 */
public class AttentionResult extends com.garneno.hol.android.jkda.data.bean.askdoctor.AttentionResult {
}
