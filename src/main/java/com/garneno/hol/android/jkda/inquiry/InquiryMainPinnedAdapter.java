/*
 * Feeds a pinned-section list view with one summary row followed by one row per question. Position
 * 0 shows num with a count unit and hides the question block. Every later position p binds
 * listQuestions.get(p - 1). Both kinds of row use the same layout and switch between two
 * LinearLayouts. getItemViewType marks position 0 as type 1 and isItemViewTypePinned pins that
 * type, so the summary can stay at the top. num is fixed by the constructor and is not taken from
 * the list size.
 */
package com.garneno.hol.android.jkda.inquiry;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.QuestionBean;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.widget.PinnedSectionListView;

import java.util.List;

/**
 * 咨询主界面的Adapter
 */
public class InquiryMainPinnedAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter{
	
	private LayoutInflater inflater;
	private List<QuestionBean> listQuestions;
	/**
	 * Count shown in the summary row; it is set only in the constructor.
	 */
	private int num;
	private Context context;
	
	public InquiryMainPinnedAdapter(Context context,List<QuestionBean> listQuestions,int num){
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.listQuestions = listQuestions;
		this.num = num;
	}
	@Override
	public int getCount() {
		// One extra slot is kept for the summary row, so three questions give 4. A null list still
		// gives 1, so the header always shows.
		return (listQuestions!=null)? listQuestions.size()+1:1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		Holder holder = null;

		// Same reuse rule as the plain adapter: the Holder rides in the view tag, and an untagged
		// recycled view is replaced by a fresh inflation.
		if (view == null) {
			
			holder = new Holder();
			
			view = inflater.inflate(R.layout.inquiry_main_list_item, null);
			holder.questionTelPhone = (TextView) view.findViewById(R.id.tv_inquiry_main_question_telphone);
			holder.questionComment = (Button) view.findViewById(R.id.btn_inquiry_main_question_comment);
			holder.questionAsk = (TextView) view.findViewById(R.id.tv_inquiry_main_question_ask);
			holder.questionAnswer = (TextView) view.findViewById(R.id.tv_inquiry_main_question_answer);
			holder.questionTotalLinearLayout = (LinearLayout) view.findViewById(R.id.ll_inquiry_main_item_total);
			holder.questionDetailLinearLayout = (LinearLayout) view.findViewById(R.id.ll_inquiry_main_item_question_list);
			holder.totalTextView = (TextView) view.findViewById(R.id.tv_inquiry_total_value);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
			if (holder == null) {
				holder = new Holder();
				view = inflater.inflate(R.layout.inquiry_main_list_item, null);
				holder.questionTelPhone = (TextView) view.findViewById(R.id.tv_inquiry_main_question_telphone);
				holder.questionComment = (Button) view.findViewById(R.id.btn_inquiry_main_question_comment);
				holder.questionAsk = (TextView) view.findViewById(R.id.tv_inquiry_main_question_ask);
				holder.questionAnswer = (TextView) view.findViewById(R.id.tv_inquiry_main_question_answer);
				holder.questionTotalLinearLayout = (LinearLayout) view.findViewById(R.id.ll_inquiry_main_item_total);
				holder.questionDetailLinearLayout = (LinearLayout) view.findViewById(R.id.ll_inquiry_main_item_question_list);
				holder.totalTextView = (TextView) view.findViewById(R.id.tv_inquiry_total_value);
				view.setTag(holder);
			}
		}
		
		// Both layouts get an explicit visibility on every bind, so a row never keeps the state
		// from its previous use or from the layout's defaults.
		if(position == 0){
			holder.questionTotalLinearLayout.setVisibility(View.VISIBLE);
			// The count is followed by a measure word, so a num of 5 displays as "5个".
			holder.totalTextView.setText(num+"个");
			holder.questionDetailLinearLayout.setVisibility(View.GONE);
		}else{
			holder.questionTotalLinearLayout.setVisibility(View.GONE);
			holder.questionDetailLinearLayout.setVisibility(View.VISIBLE);
			// Shifts by one for the header, so position 1 reads index 0.
			QuestionBean question = listQuestions.get(position - 1);
			String telePhone = question.getTelephone();
        	// Numbers longer than six characters keep their first three and last three around five
        	// asterisks, so "13812345678" becomes "138*****678" and "1234567" becomes
        	// "123*****567". Numbers of six characters or fewer are shown as they are, so the two
        	// kept parts never overlap.
        	if(!StringUtils.isEmpty(telePhone) && telePhone.length() > 6){
            	String questionTelPhoneStr = telePhone.substring(0, 3)+"*****"+telePhone.substring(telePhone.length()-3, telePhone.length());
            	holder.questionTelPhone.setText(questionTelPhoneStr);
            }else{
            	holder.questionTelPhone.setText(telePhone);
            }
            
            // The question text is shown in full, with no length limit, and a null value goes
            // straight to setText.
            holder.questionAsk.setText(question.getMainMsgText());
            
            // 文件类型 "2" 为语音
            if("2".equals(question.getFileType())){
            	holder.questionAnswer.setText(context.getResources().getString(R.string.inquiry_question_voice_hint));
            }else{
            	holder.questionAnswer.setText(question.getText());
            }
            
            setCommentValue(holder.questionComment, question.getSatisfaction());
		}
	
		return view;
	}

	class Holder {
		public TextView questionTelPhone;
		public Button questionComment;
		public TextView questionAsk;
		public TextView questionAnswer;
		public LinearLayout questionTotalLinearLayout;
		public LinearLayout questionDetailLinearLayout;
		public TextView totalTextView;
	}
	
	/**
	 * Uses the same code-to-label mapping as the plain adapter but different colour resources for
	 * 1, 2 and the default. Unknown codes are styled as 1, and the returned label is unused.
	 */
	private String setCommentValue(TextView textView,int value){
		String commentStr = null;
		switch (value) {
		case 1:
			commentStr = "满意";
			textView.setTextColor(context.getResources().getColor(R.color.app_orange_dark));
			textView.setBackgroundResource(R.drawable.common_manyi);
			textView.setText(commentStr);
			break;
		case 2:
			commentStr = "一般";
			textView.setTextColor(context.getResources().getColor(R.color.app_font_yellow_light));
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
			textView.setTextColor(context.getResources().getColor(R.color.app_orange_dark));
			textView.setBackgroundResource(R.drawable.common_manyi);
			textView.setText(commentStr);
			break;
		}
		return commentStr;
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		// Only type 1, the summary row at position 0, is pinned.
		if(viewType == 1){
			return true;
        } else {
            return false;
        }
	}

	@Override
	public int getViewTypeCount() {
		// Two view types give the list view separate recycling pools for the summary and question
		// rows. The count must cover the values 0 and 1 that getItemViewType returns.
		return 2;
	}
	
	@Override
    public int getItemViewType(int position) {
        return (position==0)? 1:0;
    }
}
