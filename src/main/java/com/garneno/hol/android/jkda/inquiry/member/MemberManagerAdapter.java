/*
 * Maps list positions onto three row kinds with getItemViewType, and getView fills the same row
 * layout differently for each kind. The holder's name and photo come from setters, and the members
 * come from the list, held by reference.
 */
package com.garneno.hol.android.jkda.inquiry.member;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.InquiryerBean;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Rows of the member manager: row 0 is the account holder, then one row per member (list index
 * position - 1), and the last row adds a member. So there are three view types and
 * getCount() is the member count plus two.
 */
public class MemberManagerAdapter extends BaseAdapter {

	private static final int TYPE_MYSELF = 0;
	private static final int TYPE_MEMBER = 1;
	private static final int TYPE_ADD = 2;

	/**
	 * May be null; it then counts as empty, leaving just the holder row and the add row.
	 */
	private List<InquiryerBean> list;
	private String myself_name;
	private String myself_photo;

	public MemberManagerAdapter(List<InquiryerBean> list) {
		this.list = list;
	}

	/**
	 * Keeps the list itself, so removals made by the caller show after notifyDataSetChanged.
	 */
	public void setList(List<InquiryerBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	/**
	 * Like setMyself_photo, only stores the value; call notifyDataSetChanged to redraw row 0.
	 */
	public void setMyself_name(String myself_name) {
		this.myself_name = myself_name;
	}

	public void setMyself_photo(String myself_photo) {
		this.myself_photo = myself_photo;
	}

	private int memberCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public int getCount() {
		return memberCount() + 2;
	}

	@Override
	public Object getItem(int position) {
		int type = getItemViewType(position);
		// Only member rows have an item; row 0 and the add row return null. With two members,
		// positions 1 and 2 give list indexes 0 and 1.
		return type == TYPE_MEMBER ? list.get(position - 1) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		if (position == 0) {
			return TYPE_MYSELF;
		}
		// The last position is the add row; with two members getCount is 4, so position 3 is the
		// add row.
		return position == getCount() - 1 ? TYPE_ADD : TYPE_MEMBER;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.member_manager_list_item, parent, false);
		}
		ImageView photo = (ImageView) convertView.findViewById(R.id.iv_member_photo);
		TextView name = (TextView) convertView.findViewById(R.id.tv_member_name);
		TextView relation = (TextView) convertView.findViewById(R.id.tv_member_relation);
		switch (getItemViewType(position)) {
			case TYPE_MYSELF:
				name.setText(myself_name);
				relation.setText("本人");
				showPhoto(photo, myself_photo);
				break;
			case TYPE_MEMBER:
				InquiryerBean bean = list.get(position - 1);
				name.setText(bean.getName());
				relation.setText(bean.getSalutation());
				showPhoto(photo, bean.getHeadImg());
				break;
			default:
				name.setText("添加成员");
				// Cleared because a recycled view may still hold a member's relation text.
				relation.setText("");
				photo.setImageResource(R.drawable.touxiang);
				break;
		}
		return convertView;
	}

	private void showPhoto(ImageView photo, String url) {
		// A null or empty url shows the default avatar after cancelling any pending load, so a
		// recycled row cannot later show another member's photo.
		if (url == null || url.length() == 0) {
			ImageLoader.getInstance().cancelDisplayTask(photo);
			photo.setImageResource(R.drawable.touxiang);
		} else {
			ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(url, ImageUtils.ImageOrigin.Jk), photo);
		}
	}
}
