package com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.adpter;

import android.content.Context;

import com.garneno.hol.android.jkda.common.bean.QuestionBean;
import com.garneno.hol.android.jkda.inquiry.InquiryMainListAdapter;

import java.util.List;

/**
 * The question lists of the ask-doctor screens (hot, section and a doctor's questions): one row
 * per question, as InquiryMainListAdapter draws it.
 */
public class AskDoctorQuestionAdapter extends InquiryMainListAdapter {

	public AskDoctorQuestionAdapter(Context context, List<QuestionBean> listQuestions) {
		super(context, listQuestions);
	}

	/**
	 * from names the calling screen; the rows look the same on every screen.
	 */
	public AskDoctorQuestionAdapter(Context context, List<QuestionBean> listQuestions, String from) {
		super(context, listQuestions);
	}
}
