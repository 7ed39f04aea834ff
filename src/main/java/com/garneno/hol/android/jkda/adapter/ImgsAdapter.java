/*
 * Binds local image paths to grid cells. Each cell is inflated once and its views are cached in a
 * Holder. Each bind restores the cell's check and overlay from two maps keyed by position, loads
 * the thumbnail, and sets a click listener. That listener calls OnItemClickClass and then saves
 * the new states into those maps.
 */
package com.garneno.hol.android.jkda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.utils.FileUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地图片网格：缩略图、选中框和选中遮罩；点击交给 OnItemClickClass
 */
public class ImgsAdapter extends BaseAdapter {

	public interface OnItemClickClass {
		void OnItemClick(View v, int Position, CheckBox checkBox, View imageOverLay);
	}

	private final Context context;
	private final List<String> data;
	private final OnItemClickClass onItemClickClass;
	private final ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Check and overlay state per position, filled only by clicks; because cells are recycled, the
	 * views alone cannot remember which picture was chosen.
	 */
	private final Map<Integer, Boolean> checkedStates = new HashMap<Integer, Boolean>();
	private final Map<Integer, Integer> overLayStates = new HashMap<Integer, Integer>();

	public ImgsAdapter(Context context, List<String> data, OnItemClickClass onItemClickClass) {
		this.context = context;
		this.data = data;
		this.onItemClickClass = onItemClickClass;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.imgsitem, parent, false);
			holder = new Holder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.imgQueue);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.imgQueueMultiSelected);
			holder.imageOverLay = convertView.findViewById(R.id.imageOverLay);
			// The states of the freshly inflated layout serve as defaults for positions never
			// clicked, so a recycled cell does not carry over another picture's check.
			holder.defaultChecked = holder.checkBox.isChecked();
			holder.defaultOverLay = holder.imageOverLay.getVisibility();
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		Boolean checked = checkedStates.get(position);
		holder.checkBox.setChecked(checked != null ? checked : holder.defaultChecked);
		Integer overLay = overLayStates.get(position);
		holder.imageOverLay.setVisibility(overLay != null ? overLay : holder.defaultOverLay);
		imageLoader.displayImage("file://" + data.get(position), holder.imageView,
				FileUtil.getModelOptions(R.drawable.image_loading, 0));
		// Set on every bind so the listener captures the position now shown, not the one the
		// recycled cell showed before.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onItemClickClass != null) {
					onItemClickClass.OnItemClick(v, position, holder.checkBox, holder.imageOverLay);
					// Saved after the callback, so whatever the callback changed is kept. For
					// example, a click on position 3 that checks the box stores 3 mapped to true,
					// and a cell later bound to 3 shows it checked.
					checkedStates.put(position, holder.checkBox.isChecked());
					overLayStates.put(position, holder.imageOverLay.getVisibility());
				}
			}
		});
		return convertView;
	}

	static class Holder {
		ImageView imageView;
		CheckBox checkBox;
		View imageOverLay;
		boolean defaultChecked;
		int defaultOverLay;
	}
}
