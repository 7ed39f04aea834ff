package com.garneno.hol.android.jkda.reconstruction.personcenter.bean;

/**
 * The followed-doctors page as the Retrofit DoctorService returns it; the same reply as
 * data.bean.askdoctor.AttentionListResult.
 */
public class AttentionListResult extends com.garneno.hol.android.jkda.data.bean.askdoctor.AttentionListResult {
}
