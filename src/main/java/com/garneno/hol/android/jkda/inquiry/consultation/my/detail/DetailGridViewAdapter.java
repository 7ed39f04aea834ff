/*
 * Binds each PictureBean of a question to a cell of the shared picture grid layout, choosing the
 * image by the picture's type and the lock flag. The delete mark of that layout is always hidden
 * here, so the strip is read-only. Every cell's tap goes to the listener when one was given.
 */
package com.garneno.hol.android.jkda.inquiry.consultation.my.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.PictureBean;
import com.garneno.hol.android.jkda.common.bean.QuestionBean;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The picture strip of a question: its drug (type 3), images (type 1) and case records (type 2),
 * one cell each. While the pictures are locked (someone else's question) images show the lock
 * sign instead. A tap hands the position, the question and the list to the listener.
 */
public class DetailGridViewAdapter extends BaseAdapter {

	/**
	 * Receives the tapped position together with the question and the full picture list, so the
	 * receiver can open any picture from it.
	 */
	public interface OnGridViewItemClickListener {
		void onGridViewItemClick(int position, QuestionBean question, List<PictureBean> pictureList);
	}

	private final Context context;
	private final QuestionBean question;
	private final List<PictureBean> pictureList;
	private final OnGridViewItemClickListener listener;
	private boolean lockPic;

	public DetailGridViewAdapter(Context context, QuestionBean question, List<PictureBean> pictureList,
			OnGridViewItemClickListener listener) {
		this.context = context;
		this.question = question;
		this.pictureList = pictureList;
		this.listener = listener;
	}

	/**
	 * Only sets the flag; cells already drawn keep their look until notifyDataSetChanged redraws
	 * them.
	 */
	public void setLockPic(boolean lockPic) {
		this.lockPic = lockPic;
	}

	@Override
	public int getCount() {
		return pictureList == null ? 0 : pictureList.size();
	}

	@Override
	public Object getItem(int position) {
		return pictureList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Reuses the recycled cell when there is one; every branch below sets the image again, so
		// the previous picture does not stay.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.inquiry_picture_grid_item, parent, false);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.iv_picture);
		convertView.findViewById(R.id.iv_picture_delete).setVisibility(View.GONE);
		PictureBean picture = pictureList.get(position);
		switch (picture.getType()) {
			case 1:
				if (lockPic) {
					image.setImageResource(R.drawable.wys_suo);
				} else if (!StringUtils.isEmpty(picture.getLocalURL())) {
					ImageLoader.getInstance().displayImage("file://" + picture.getLocalURL(), image);
				} else {
					ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(picture.getUrl()), image);
				}
				break;
			case 2:
				image.setImageResource(picture.getResourceId() != 0 ? picture.getResourceId() : R.drawable.jkda_bingi);
				break;
			default:
				// The drug placeholder is shown first and stays when there is no url or while the
				// load has not finished.
				image.setImageResource(R.drawable.common_drug_bg);
				if (!StringUtils.isEmpty(picture.getUrl())) {
					ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(picture.getUrl()), image);
				}
				break;
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onGridViewItemClick(position, question, pictureList);
				}
			}
		});
		return convertView;
	}
}
