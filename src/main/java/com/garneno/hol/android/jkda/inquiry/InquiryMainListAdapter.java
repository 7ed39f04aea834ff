/*
 * Binds a list of QuestionBean items into list rows. getCount sizes the rows from the backing
 * list. getView inflates a row or reuses a recycled one, keeps its four child views in a Holder
 * stored in the view tag, and fills them from the item at that index. The phone number is partly
 * masked, and the ask and answer texts are cut to ten characters. setCommentValue then styles the
 * button from the item's satisfaction code. The constructor stores the caller's list reference, so
 * later changes to that list appear when the list view redraws.
 */
package com.garneno.hol.android.jkda.inquiry;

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

public class InquiryMainListAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private List<QuestionBean> listQuestions;
	
	private Context context;
	
	public InquiryMainListAdapter(Context context,List<QuestionBean> listQuestions){
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.listQuestions = listQuestions;
	}
	@Override
	public int getCount() {
		// A null list yields zero rows, so getView is never called and never reads the list.
		return (listQuestions!=null)? listQuestions.size():0;
	}

	@Override
	public Object getItem(int position) {
		// Gives no bean and an id of 0 for every position, so the row data can be reached only
		// through listQuestions.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int index, View view, ViewGroup parent) {

		Holder holder = null;

		// A recycled row already carries its Holder in the tag, so findViewById runs only when a
		// row is first inflated.
		if (view == null) {
			holder = new Holder();
			// Inflating with a null parent means the root's layout_* attributes are not resolved
			// against the list view.
			view = inflater.inflate(R.layout.inquiry_main_list_item, null);
			holder.questionTelPhone = (TextView) view.findViewById(R.id.tv_inquiry_main_question_telphone);
			holder.questionComment = (Button) view.findViewById(R.id.btn_inquiry_main_question_comment);
			holder.questionAsk = (TextView) view.findViewById(R.id.tv_inquiry_main_question_ask);
			holder.questionAnswer = (TextView) view.findViewById(R.id.tv_inquiry_main_question_answer);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
			// A recycled view with no Holder tag is dropped and a new row inflated, so the holder
			// fields used below are never read from a null holder.
			if (holder == null) {
				holder = new Holder();
				view = inflater.inflate(R.layout.inquiry_main_list_item, null);
				holder.questionTelPhone = (TextView) view.findViewById(R.id.tv_inquiry_main_question_telphone);
				holder.questionComment = (Button) view.findViewById(R.id.btn_inquiry_main_question_comment);
				holder.questionAsk = (TextView) view.findViewById(R.id.tv_inquiry_main_question_ask);
				holder.questionAnswer = (TextView) view.findViewById(R.id.tv_inquiry_main_question_answer);
				view.setTag(holder);
			}

		}
		
		// index runs from 0 to getCount() - 1, which matches the list's own index range.
		QuestionBean question = listQuestions.get(index);
        
        // Only 11-character numbers are masked. "13812345678" becomes "138" + "****" + characters
        // 7 to 10, giving "138****5678".
        if(!StringUtils.isEmpty(question.getTelephone())&&question.getTelephone().length()==11){
        	String questionTelPhoneStr = question.getTelephone().substring(0, 3)+"****"+question.getTelephone().substring(7, 11);
        	holder.questionTelPhone.setText(questionTelPhoneStr);
        }else{
        	holder.questionTelPhone.setText(question.getTelephone());
        }
        
        // Texts over ten characters keep their first ten plus "......", so a 15-character text
        // shows ten characters and the dots; null shows as empty.
        holder.questionAsk.setText((question.getMainMsgText()!=null)?((question.getMainMsgText().length()>10)?question.getMainMsgText().substring(0, 10)+"......":question.getMainMsgText()):"");
      
        holder.questionAnswer.setText((question.getText()!=null)?((question.getText().length()>10)?question.getText().substring(0, 10)+"......":question.getText()):"");
        holder.questionComment.setVisibility(View.VISIBLE);
        setCommentValue(holder.questionComment, question.getSatisfaction());
		return view;
	}

	/**
	 * Caches one row's child views so that rebinding a recycled row skips the view lookups.
	 */
	class Holder {
		public TextView questionTelPhone;
		public Button questionComment;
		public TextView questionAsk;
		public TextView questionAnswer;
	}
	
	/**
	 * Maps satisfaction 1, 2 and 3 to a label, a text colour and a background. Any other value, 0
	 * included, gets the same styling as 1. The returned label is ignored by getView.
	 */
	private String setCommentValue(TextView textView,int value){
		String commentStr = null;
		switch (value) {
		case 1:
			commentStr = "满意";
			textView.setTextColor(context.getResources().getColor(R.color.app_orange));
			textView.setBackgroundResource(R.drawable.common_manyi);
			textView.setText(commentStr);
			break;
		case 2:
			commentStr = "一般";
			textView.setTextColor(context.getResources().getColor(R.color.app_font_yellow));
			textView.setBackgroundResource(R.drawable.common_yiban);
			textView.setText(commentStr);
			break;
		case 3:
			commentStr = "不满";
			textView.setTextColor(context.getResources().getColor(R.color.app_grey));
			textView.setBackgroundResource(R.drawable.common_buman);
			textView.setText(commentStr);
			break;
		default:
			commentStr = "满意";
			textView.setTextColor(context.getResources().getColor(R.color.app_orange));
			textView.setBackgroundResource(R.drawable.common_manyi);
			textView.setText(commentStr);
			break;
		}
		return commentStr;
	}
}
