/*
 * Binds the chosen pictures to the shared grid cell layout with its delete mark shown. Type 1
 * entries load from their local path through ImageLoader. Every other type shows its drawable
 * resource, or the default record drawable when the resource id is 0.
 */
package com.garneno.hol.android.jkda.inquiry.consultation.quick;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.PictureBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The pictures chosen for a new question: local images (type 1) and case records (their
 * drawable), each with a delete mark. A tap on the picture reports (position, false), a tap on
 * the mark (position, true).
 */
public class QuickConsultationAdapter extends BaseAdapter {

	/**
	 * isDelete tells a tap on the delete mark (true) from a tap on the picture (false).
	 */
	public interface OnGridViewItemClickListener {
		void onGridViewItemClick(int position, Boolean isDelete);
	}

	private final Context context;
	private final List<PictureBean> pictures;
	private final OnGridViewItemClickListener listener;

	/**
	 * listener is used without a null check, so it must not be null or a tap throws.
	 */
	public QuickConsultationAdapter(Context context, List<PictureBean> pictures, OnGridViewItemClickListener listener) {
		this.context = context;
		this.pictures = pictures;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return pictures == null ? 0 : pictures.size();
	}

	@Override
	public Object getItem(int position) {
		return pictures.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.inquiry_picture_grid_item, parent, false);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.iv_picture);
		ImageView delete = (ImageView) convertView.findViewById(R.id.iv_picture_delete);
		delete.setVisibility(View.VISIBLE);
		delete.setImageResource(R.drawable.voice_del_gray);
		PictureBean picture = pictures.get(position);
		if (picture.getType() == 1) {
			ImageLoader.getInstance().displayImage("file://" + picture.getLocalURL(), image);
		} else {
			// Cancels any load still pending for this recycled view, so a late type-1 image cannot
			// replace the drawable set next.
			ImageLoader.getInstance().cancelDisplayTask(image);
			image.setImageResource(picture.getResourceId() != 0 ? picture.getResourceId() : R.drawable.jkda_bingi);
		}
		// Listeners are set anew on each bind so that a recycled cell reports its current
		// position.
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onGridViewItemClick(position, false);
			}
		});
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onGridViewItemClick(position, true);
			}
		});
		return convertView;
	}
}
