/*
 * Binds a list of QuestionBean records to consultation rows inflated from inquiry_main_list_item,
 * reusing recycled rows through a Holder kept as the view tag. For each row it masks the phone
 * number, shows the question, shows either the answer or a voice hint string depending on the file
 * type, and turns the evaluate code into a coloured label on the comment button. The adapter holds
 * the caller's list by reference, so rows change when the caller mutates that list and notifies
 * the adapter.
 */
package com.garneno.hol.android.jkda.inquiry.doctor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.QuestionBean;
import com.garneno.hol.android.jkda.common.utils.StringUtils;

import java.util.List;

/**
 * 问诊首页列表适配器
 * 
 */
public class DoctorListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<QuestionBean> listQuestions;

	public DoctorListAdapter(Context context, List<QuestionBean> listQuestions) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.listQuestions = listQuestions;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows instead of failing on
		// size().
		return listQuestions != null ? listQuestions.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.inquiry_main_list_item, null);
			holder.questionTelPhone = (TextView) convertView.findViewById(R.id.tv_inquiry_main_question_telphone);
			holder.questionComment = (Button) convertView.findViewById(R.id.btn_inquiry_main_question_comment);
			holder.questionAsk = (TextView) convertView.findViewById(R.id.tv_inquiry_main_question_ask);
			holder.questionAnswer = (TextView) convertView.findViewById(R.id.tv_inquiry_main_question_answer);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
			// A recycled view without a Holder tag is not reused; a fresh row is inflated instead,
			// so the Holder fields used below are always filled in.
			if (holder == null) {
				holder = new Holder();
				convertView = inflater.inflate(R.layout.inquiry_main_list_item, null);
				holder.questionTelPhone = (TextView) convertView.findViewById(R.id.tv_inquiry_main_question_telphone);
				holder.questionComment = (Button) convertView.findViewById(R.id.btn_inquiry_main_question_comment);
				holder.questionAsk = (TextView) convertView.findViewById(R.id.tv_inquiry_main_question_ask);
				holder.questionAnswer = (TextView) convertView.findViewById(R.id.tv_inquiry_main_question_answer);
				convertView.setTag(holder);
			}
		}
		QuestionBean question = listQuestions.get(position);
		// 用户名 手机号显示星号
		String telePhone = question.getTelephone();
		// Empty numbers and numbers of six characters or fewer are shown unmasked; longer ones
		// keep the first three and last three characters, so an 11-digit 13812345678 becomes
		// 138*****678.
		if (StringUtils.isEmpty(telePhone) || telePhone.length() <= 6) {
			holder.questionTelPhone.setText(telePhone);
		} else {
			String questionTelPhoneStr = telePhone.substring(0, 3) + "*****"
					+ telePhone.substring(telePhone.length() - 3, telePhone.length());
			holder.questionTelPhone.setText(questionTelPhoneStr);
		}
		holder.questionAsk.setText(question.getQuestion());
		// 2代表语音文件
		if ("2".equals(question.getFileType())) {
			// Only a file type of exactly "2" swaps the answer for the hint string; any other
			// value, null included, shows the answer text.
			holder.questionAnswer.setText(context.getResources().getString(R.string.inquiry_question_voice_hint));
		} else {
			holder.questionAnswer.setText(question.getAnswer());
		}
		// Visibility is set on every bind, so a recycled row always shows the rating button.
		holder.questionComment.setVisibility(View.VISIBLE);
		setCommentValue(holder.questionComment, question.getEvaluate());
		return convertView;
	}

	
	/** 评价【1：满意，2：一般，3：不满意】 */
	private String setCommentValue(TextView tv, int comment) {
		// Sets both the text and the colour of the given view from the evaluate code and returns
		// the same label; codes 2 and 3 get their own label and colour, and any other code, such
		// as 0 or 4, falls back to the label and colour of code 1.
		String ret = "";
		switch (comment) {
		case 1:
			ret = "满意";
			tv.setTextColor(context.getResources().getColor(R.color.app_orange_dark));
			break;
		case 2:
			ret = "一般";
			tv.setTextColor(context.getResources().getColor(R.color.app_font_yellow_light));
			break;
		case 3:
			ret = "不满";
			tv.setTextColor(context.getResources().getColor(R.color.app_grey));
			break;
		default:
			ret = "满意";
			tv.setTextColor(context.getResources().getColor(R.color.app_orange_dark));
			break;
		}
		tv.setText(ret);
		return ret;
	}

	class Holder {
		/** 问诊人的手机号 */
		public TextView questionTelPhone;
		/** 满意度 */
		public Button questionComment;
		/** 问题 */
		public TextView questionAsk;
		/** 回答 */
		public TextView questionAnswer;
	}

}
