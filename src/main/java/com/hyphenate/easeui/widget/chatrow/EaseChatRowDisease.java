/*
 * Shows a disease chat message as a name and subtitle taken from the "title" and "subTitle"
 * attributes, using a layout chosen by direction. On received rows it also reveals the look_ll
 * strip, when the layout has one, and sizes it from the bubble's measured width; on sent rows the
 * inherited progress bar and percentage text are hidden.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.garneno.hol.android.jkda.common.utils.StringUtils;

/**
 * 疾病
 */
public class EaseChatRowDisease extends EaseChatRowFile {
	protected TextView nameTextView;
	protected TextView subtitleTextView;

	private EMLocationMessageBody imgBody;

	public EaseChatRowDisease(Context context, EMMessage message, int position,
							  BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	@Override
	protected void onInflatView() {
		inflater.inflate(
				message.direct() == EMMessage.Direct.RECEIVE ? R.layout.ease_row_received_disease : R.layout.ease_row_send_disease, this);
	}

	@Override
	protected void onFindViewById() {
		percentageView = (TextView) findViewById(R.id.percentage);
		subtitleTextView = (TextView) findViewById(R.id.subtitle);
		nameTextView = (TextView) findViewById(R.id.name);
	}

	@Override
	protected void onSetUpView() {
		if (message.direct() != EMMessage.Direct.RECEIVE) {
			progressBar.setVisibility(View.GONE);
			percentageView.setVisibility(View.GONE);
		}

		String name = message.getStringAttribute("title", "");
		String subtitle = message.getStringAttribute("subTitle", "");

		// Empty attribute values are shown as empty text.
		nameTextView.setText(StringUtils.isEmpty(name) ? "" : name);
		subtitleTextView.setText(StringUtils.isEmpty(subtitle) ? "" : subtitle);

		if (message.direct() == EMMessage.Direct.RECEIVE) {
			LinearLayout look_ll = (LinearLayout) findViewById(R.id.look_ll);
			RelativeLayout bubble = (RelativeLayout) findViewById(R.id.bubble);
			// UNSPECIFIED specs let the bubble report its natural content width before it has been
			// laid out, which is needed because this runs during setup.
			int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			bubble.measure(w, h);
			if (look_ll != null) {
				look_ll.setVisibility(View.VISIBLE);
				// The strip is 20 pixels narrower than the bubble and sits below the view with id
				// image; a bubble measuring 300 gives a 280-pixel strip.
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(bubble.getMeasuredWidth() - 20, RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp.addRule(RelativeLayout.BELOW, R.id.image);
				look_ll.setLayoutParams(lp);
			}
		} else {
			progressBar.setVisibility(View.GONE);
			percentageView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onUpdateView() {
		super.onUpdateView();
	}

	/**
	 * No click action is defined for this row type.
	 */
	@Override
	protected void onBubbleClick() {

	}
}
