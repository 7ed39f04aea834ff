package com.garneno.hol.android.jkda.doctor;

import android.content.Context;

import com.garneno.hol.android.jkda.common.bean.QuestionBean;
import com.garneno.hol.android.jkda.inquiry.InquiryMainListAdapter;

import java.util.List;

/**
 * The answered-questions list of the doctor screens: one row per question, as
 * InquiryMainListAdapter draws it.
 */
public class DoctorQuestionAdapter extends InquiryMainListAdapter {

	public DoctorQuestionAdapter(Context context, List<QuestionBean> listQuestions) {
		super(context, listQuestions);
	}

	/**
	 * from names the calling screen; the rows look the same on every screen.
	 */
	public DoctorQuestionAdapter(Context context, List<QuestionBean> listQuestions, String from) {
		super(context, listQuestions);
	}
}
