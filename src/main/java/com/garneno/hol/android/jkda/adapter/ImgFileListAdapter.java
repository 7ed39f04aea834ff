/*
 * Binds a list of string maps to folder rows. Each row is inflated once, and its three views are
 * cached in a Holder kept as the row's tag. Every bind fills the name and count texts and asks the
 * shared ImageLoader to load the cover image from local storage.
 */
package com.garneno.hol.android.jkda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.utils.FileUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

/**
 * 本地图片文件夹列表：封面图（imgpath）、文件夹名（filename）和张数（filecount）
 */
public class ImgFileListAdapter extends BaseAdapter {

	private final Context context;
	private final List<HashMap<String, String>> listdata;
	private final ImageLoader imageLoader = ImageLoader.getInstance();

	public ImgFileListAdapter(Context context, List<HashMap<String, String>> listdata) {
		this.context = context;
		this.listdata = listdata;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
		return listdata == null ? 0 : listdata.size();
	}

	@Override
	public Object getItem(int position) {
		return listdata.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.imgfileadapter, parent, false);
			holder = new Holder();
			holder.image = (ImageView) convertView.findViewById(R.id.filephoto_imgview);
			holder.filename = (TextView) convertView.findViewById(R.id.filename_textview);
			holder.filecount = (TextView) convertView.findViewById(R.id.filecount_textview);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		HashMap<String, String> item = listdata.get(position);
		holder.filename.setText(item.get("filename"));
		holder.filecount.setText(item.get("filecount"));
		// Without an imgpath entry the image view is not touched and keeps what it last showed.
		if (item.get("imgpath") != null) {
			imageLoader.displayImage("file://" + item.get("imgpath"), holder.image,
					FileUtil.getModelOptions(R.drawable.image_loading, 0));
		}
		return convertView;
	}

	static class Holder {
		ImageView image;
		TextView filename;
		TextView filecount;
	}
}
