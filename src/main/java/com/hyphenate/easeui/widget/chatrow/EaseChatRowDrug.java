/*
 * Shows a drug chat message: a product picture loaded asynchronously, plus a name, a manufacturer
 * and a price, all from message string attributes. The price gets a ￥ prefix, so a missing value
 * reads "￥0.0". Received rows reveal the look_ll strip under the info block, sized from the
 * bubble's measured width; sent rows hide the inherited progress indicators.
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
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 药品
 */
public class EaseChatRowDrug extends EaseChatRowFile {
	protected ImageView imageView;
	protected TextView titleTextView;
	protected TextView subtitleTextView;
	protected TextView priceTextView;
	private EMLocationMessageBody imgBody;

	public EaseChatRowDrug(Context context, EMMessage message, int position,
						   BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	@Override
	protected void onInflatView() {
		inflater.inflate(
				message.direct() == EMMessage.Direct.RECEIVE ? R.layout.ease_row_received_drug : R.layout.ease_row_sent_drug, this);
	}

	@Override
	protected void onFindViewById() {
		percentageView = (TextView) findViewById(R.id.percentage);
		imageView = (ImageView) findViewById(R.id.image);
		titleTextView = (TextView) findViewById(R.id.title);
		subtitleTextView = (TextView) findViewById(R.id.subtitle);
		priceTextView = (TextView) findViewById(R.id.price);
	}

	@Override
	protected void onSetUpView() {
		String image_link = message.getStringAttribute("image_link", ""); 	//药品图片
		String item_name = message.getStringAttribute("item_name", "");	//药品名称
		String factory = message.getStringAttribute("factory", ""); 		//生产商
		String price = "￥" + message.getStringAttribute("price", "0.0");	//价格

		// The picture is scaled so its longer edge is at most 90 pixels, and ease_default_image is
		// shown while loading and when loading fails.
		LoadImage.LoadImage(ImageLoader.getInstance(), imageView, image_link, 90, R.drawable.ease_default_image);
		titleTextView.setText(item_name);
		subtitleTextView.setText(factory);
		priceTextView.setText(price);

		if (message.direct() == EMMessage.Direct.RECEIVE) {
			LinearLayout look_ll = (LinearLayout) findViewById(R.id.look_ll);
			RelativeLayout bubble = (RelativeLayout) findViewById(R.id.bubble);
			// Measuring with UNSPECIFIED specs gives the bubble's natural width before layout; the
			// strip is then 20 pixels narrower, for example 260 for a 280-pixel bubble.
			int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			bubble.measure(w, h);
			if (look_ll != null) {
				look_ll.setVisibility(View.VISIBLE);
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(bubble.getMeasuredWidth() - 20, RelativeLayout.LayoutParams.WRAP_CONTENT);
				// Anchors the strip below info_ll rather than below the image, unlike the disease
				// and card rows.
				lp.addRule(RelativeLayout.BELOW, R.id.info_ll);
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
