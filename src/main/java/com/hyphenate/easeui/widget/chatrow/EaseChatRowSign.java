/*
 * Shows a contact-card chat message with a round avatar, a name and a rank, read from the "name",
 * "rank" and "imageUrl" message attributes. The avatar URL is first passed through
 * ImageUtils.getImageUrl with origin Jk, then loaded asynchronously, scaled to at most 75 pixels
 * on its longer edge and rounded, with common_doctor_img1 as both placeholder and failure image.
 * Received rows reveal the look_ll strip under the avatar, sized from the bubble; sent rows hide
 * the inherited progress indicators.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.utils.LoadImage;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 名片
 */
public class EaseChatRowSign extends EaseChatRowFile {
	protected ImageView imageView;
	protected TextView titleTextView;
	protected TextView nameTextView;
	protected TextView subtitleTextView;
	private EMLocationMessageBody imgBody;

	public EaseChatRowSign(Context context, EMMessage message, int position,
						   BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	@Override
	protected void onInflatView() {
		inflater.inflate(
				message.direct() == EMMessage.Direct.RECEIVE ? R.layout.ease_row_received_sign : R.layout.ease_row_sent_sign, this);
	}

	@Override
	protected void onFindViewById() {
		percentageView = (TextView) findViewById(R.id.percentage);
		imageView = (ImageView) findViewById(R.id.image);
		titleTextView = (TextView) findViewById(R.id.title);
		subtitleTextView = (TextView) findViewById(R.id.subtitle);
		nameTextView = (TextView) findViewById(R.id.name);
	}

	@Override
	protected void onSetUpView() {
		String name = message.getStringAttribute("name", "");					//名称
		String rank = message.getStringAttribute("rank", "");					//职称
		String imageUrl = message.getStringAttribute("imageUrl", "");			// 头像

		// getImageUrl runs before loading, so the loader receives its result rather than the raw
		// attribute.
		imageUrl = ImageUtils.getImageUrl(imageUrl, ImageUtils.ImageOrigin.Jk);
		LoadImage.LoadImageAndRoundBitmap(ImageLoader.getInstance(), imageView, imageUrl, 75, R.drawable.common_doctor_img1);
		// The rank goes into the title view and the name into the name view.
		titleTextView.setText(rank);
		nameTextView.setText(name);

		if (message.direct() == EMMessage.Direct.RECEIVE) {
			LinearLayout look_ll = (LinearLayout) findViewById(R.id.look_ll);
			RelativeLayout bubble = (RelativeLayout) findViewById(R.id.bubble);
			// UNSPECIFIED specs give the bubble's natural width before layout; the strip width is
			// that minus 20 pixels, so a 240-pixel bubble yields 220.
			int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			bubble.measure(w, h);
			if (look_ll != null) {
				look_ll.setVisibility(View.VISIBLE);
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

	@Override
	protected void onBubbleClick() {

	}
}
