/*
 * Renders a medical-record chat message as a bubble with a category icon, a title and a subtitle,
 * all read from message string attributes. The layout is chosen by message direction at inflation,
 * the views are looked up afterwards, and onSetUpView fills them. Sent rows also hide the progress
 * bar and percentage text inherited from the file row.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;

/**
 * 病历
 */
public class EaseChatRowCase extends EaseChatRowFile {
	protected ImageView imageView;
	protected TextView titleTextView;
	protected TextView subtitleTextView;
	private EMLocationMessageBody imgBody;

	public EaseChatRowCase(Context context, EMMessage message, int position,
						   BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	@Override
	protected void onInflatView() {
		inflater.inflate(
				message.direct() == EMMessage.Direct.RECEIVE ? R.layout.ease_row_received_case : R.layout.ease_row_sent_case, this);
	}

	@Override
	protected void onFindViewById() {
		percentageView = (TextView) findViewById(R.id.percentage);
		imageView = (ImageView) findViewById(R.id.image);
		titleTextView = (TextView) findViewById(R.id.title);
		subtitleTextView = (TextView) findViewById(R.id.subtitle);
	}

	@Override
	protected void onSetUpView() {
		// Both directions use the same mapping: caseType defaults to "1" and is tested with
		// contains for 1 to 4 in order, so the first matching digit wins; "21" shows jkda_bingi
		// because 1 is checked first, "32" shows jkda_chufang, and a value with none of these
		// digits falls back to jkda_bingi.
		if (message.direct() == EMMessage.Direct.RECEIVE) {
			String casetype = message.getStringAttribute("caseType", "1");
			String title = message.getStringAttribute("title", "病历");
			String subtitle = message.getStringAttribute("subTitle", "");
			if (casetype.contains("1")) {
				imageView.setImageResource(R.drawable.jkda_bingi);
			} else if (casetype.contains("2")) {
				imageView.setImageResource(R.drawable.jkda_chufang);
			} else if (casetype.contains("3")) {
				imageView.setImageResource(R.drawable.jkda_tijian);
			} else if (casetype.contains("4")) {
				imageView.setImageResource(R.drawable.jkda_huayandan);
			} else {
				imageView.setImageResource(R.drawable.jkda_bingi);
			}
			titleTextView.setText(title);
			subtitleTextView.setText(subtitle);
		} else {
			progressBar.setVisibility(View.GONE);
			percentageView.setVisibility(View.GONE);
			// This default is replaced by the category icon chosen just below.
			imageView.setImageResource(R.drawable.ease_default_image);
			String casetype = message.getStringAttribute("caseType", "1");
			String title = message.getStringAttribute("title", "病历");
			String subtitle = message.getStringAttribute("subTitle", "");
			if (casetype.contains("1")) {
				imageView.setImageResource(R.drawable.jkda_bingi);
			} else if (casetype.contains("2")) {
				imageView.setImageResource(R.drawable.jkda_chufang);
			} else if (casetype.contains("3")) {
				imageView.setImageResource(R.drawable.jkda_tijian);
			} else if (casetype.contains("4")) {
				imageView.setImageResource(R.drawable.jkda_huayandan);
			} else {
				imageView.setImageResource(R.drawable.jkda_bingi);
			}
			titleTextView.setText(title);
			subtitleTextView.setText(subtitle);
		}
	}

	@Override
	protected void onUpdateView() {
		super.onUpdateView();
	}

	/**
	 * Left empty, so tapping this row's bubble runs no action through this hook.
	 */
	@Override
	protected void onBubbleClick() {

	}
}
