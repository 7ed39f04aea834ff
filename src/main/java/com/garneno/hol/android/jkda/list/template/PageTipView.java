/*
 * Tip page with an image, a label and a button, used as the no-network and no-data pages of
 * ItemListFragment. The constructor inflates view_page_tip into this layout and fills the three
 * views from the page_tip_view styleable attributes. The setters later replace the text, image or
 * click listener.
 */
package com.garneno.hol.android.jkda.list.template;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;

public class PageTipView extends RelativeLayout {

	private TextView mbtnTip;
	private TextView mLbLTip;
	private ImageView mImgTip;

	public PageTipView(Context context, AttributeSet attrs) {
		super(context, attrs);

		final LayoutInflater inflater = LayoutInflater.from(context);

		inflater.inflate(R.layout.view_page_tip, this);

		this.mImgTip = (ImageView) findViewById(R.id.img_tip);
		this.mLbLTip = (TextView) findViewById(R.id.lbl_tip);
		this.mbtnTip = (TextView) findViewById(R.id.btn_tip);

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.page_tip_view);

		// Attributes are read by index: 0 is the image, 1 the label text, 2 the button text and 3
		// the label background.
		int resId = a.getResourceId(0, 0);
		if (resId > 0) {
			this.mImgTip.setImageResource(resId);
		}

		// set bottom text backgroud res
		int resbg = a.getResourceId(3, 0);
		// A label background also switches the label text to white.
		if (resbg > 0) {
			mLbLTip.setBackgroundResource(resbg);
			mLbLTip.setTextColor(Color.WHITE);
		}


		String strText;
		resId = a.getResourceId(1, 0);
		// A resource id takes priority over a plain string; with neither, the label is hidden. The
		// button below follows the same rule.
		if (resId > 0) {
			this.mLbLTip.setText(resId);
		} else {
			strText = a.getString(1);
			if (!TextUtils.isEmpty(strText)) {
				this.mLbLTip.setText(strText);
			} else {
				this.mLbLTip.setVisibility(View.GONE);
			}
		}

		resId = a.getResourceId(2, 0);
		if (resId > 0) {
			this.mbtnTip.setText(resId);
		} else {
			strText = a.getString(2);
			if (!TextUtils.isEmpty(strText)) {
				this.mbtnTip.setText(strText);
			} else {
				this.mbtnTip.setVisibility(View.GONE);
			}
		}
		//set bottom clicked false
		this.mLbLTip.setClickable(false);

		// The TypedArray is recycled only after every attribute has been read.
		a.recycle();
	}

	/**
	 * Changes the label text without changing its visibility, so a label hidden by the constructor
	 * stays hidden.
	 */
	public void setText(CharSequence text) {
		mLbLTip.setText(text);
	}

	/**
	 * Unlike the CharSequence overload, this sets the button text and makes the button visible.
	 */
	public void setText(int resid) {
		mbtnTip.setText(resid);
		mbtnTip.setVisibility(View.VISIBLE);
	}

	public void setImageResource(int resid) {
		this.mImgTip.setImageResource(resid);
	}

	/**
	 * set bottom click listener
	 */
	public void setBottomOnClickListener(String text, int resId, OnClickListener l) {
		// Shows the label and styles it as a button, with the given background, white text and
		// click handler.
		mLbLTip.setVisibility(View.VISIBLE);
		mLbLTip.setText(text);
		mLbLTip.setBackgroundResource(resId);
		mLbLTip.setTextColor(Color.WHITE);
		mLbLTip.setOnClickListener(l);
	}
	/**
	 * set bottom click listener
	 */
	public void setBottomOnClickListener(OnClickListener l) {
		// Keeps the label's current text, look and visibility.
		mLbLTip.setOnClickListener(l);
	}

}
