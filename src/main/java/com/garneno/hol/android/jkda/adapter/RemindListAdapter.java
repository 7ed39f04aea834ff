/*
 * Feeds a list view with reminder rows built from RemindDataItemBean items. getView inflates
 * remind_item only for a fresh row and keeps that row's views in a ViewHolder stored as its tag.
 * It then fills the date, reminder type, icon, unread marker, nickname, status and HTML content
 * from the item at that position. setData swaps in a whole new list and asks the view to redraw,
 * and a null list yields zero rows.
 */
package com.garneno.hol.android.jkda.adapter;

import android.content.Context;
import android.text.Html;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.bean.RemindDataItemBean;
import com.garneno.hol.android.jkda.common.utils.Conv;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.healthrecord.business.RemindBusiness;

import java.util.List;

public class RemindListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<RemindDataItemBean> data;
	private Context context;

	public RemindListAdapter(Context c, List<RemindDataItemBean> data) {
		this.inflater = LayoutInflater.from(c);
		this.data = data;
		this.context = c;
	}

	public void setData(List<RemindDataItemBean> data) {
		this.data = data;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public RemindDataItemBean getItem(int position) {
		// Assumes position is inside the current list; getCount returns zero for a null list, so
		// no position is requested then.
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift whenever the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final RemindDataItemBean item = getItem(position);
		// Only a fresh row is inflated and searched; a recycled row reuses the holder that setTag
		// saved below.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.remind_item, null);
			holder.tv_date = (TextView) convertView
					.findViewById(R.id.tv_date);
			holder.tv_remindType = (TextView) convertView
					.findViewById(R.id.tv_remindType);
			holder.tv_msg = (TextView) convertView.findViewById(R.id.tv_msg);
			holder.tv_nickName = (TextView) convertView
					.findViewById(R.id.tv_nickName);
			holder.tv_status=(TextView)convertView.findViewById(R.id.tv_status);
			holder.iv_remindIcon=(ImageView) convertView
					.findViewById(R.id.iv_remindIcon);
			holder.tv_remindContent = (TextView) convertView
					.findViewById(R.id.tv_remindContent);
			convertView.setTag(holder);
		}

		holder = (ViewHolder) convertView.getTag();

		setRemindIcon(holder.iv_remindIcon, item.getInterventionProjectId());

		holder.tv_date.setText(RemindBusiness.handleDate(item
				.getExecutingTimeString()));
		holder.tv_remindType.setText(RemindBusiness.parseRemindType(item.getInterventionProjectId()));

		// 判断是否有未读消息
		if (item.getMsgState() == 0) {
			// Both branches set visibility because a recycled row still carries the previous
			// item's marker; state 0 shows it and any other value hides it.
			holder.tv_msg.setVisibility(View.VISIBLE);

		} else {
			holder.tv_msg.setVisibility(View.GONE);
		}
		// When the saved identity's health account equals the item's, the row shows 自己 in place of
		// a nickname.
		if (PreferenceHelper.load(context, IdentityBean.class).getHealthAccount().equals(item.getHealthAccount())) {
			holder.tv_nickName.setText("自己");
		}else {
			holder.tv_nickName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
			// A name over six characters becomes six plus three dots, so an eight-character name
			// shows as nine characters, which the length filter of 9 still admits.
			holder.tv_nickName.setText(item.getNickname().length()>6 ? item.getNickname().substring(0, 6)+"..." : item.getNickname());
		}

		RemindBusiness.setRemindText(item.getOperatorState(), holder.tv_status);
		// The title is wrapped in 【】 and orange font markup, and the content follows as it is;
		// Html.fromHtml parses markup in both strings.
		holder.tv_remindContent.setText(Html.fromHtml("<font color=\"#FF8521\">【"+item.getInterventionTitle()+"】</font>"+item.getInterventionContent()));
		return convertView;
	}

	/**
	 * Ids 1 to 4 each pick an icon. An empty id or any other value clears the image the view
	 * holds.
	 */
	private void setRemindIcon(ImageView iv_remindIcon,
			String interventionProjectId) {
		// Clearing first stops a recycled row from keeping the previous item's icon when this id
		// is empty or matches no case.
		iv_remindIcon.setImageDrawable(null);

		if (!StringUtils.isEmpty(interventionProjectId)) {

			switch (Conv.NI(interventionProjectId)) {
			case 1:
				// 饮食
				iv_remindIcon.setImageResource(R.drawable.remind_food);
				break;
			case 2:
				iv_remindIcon.setImageResource(R.drawable.remind_sports);
				// 运动
				break;
			case 3:
				// 晒太阳
				iv_remindIcon.setImageResource(R.drawable.remind_sun);
				break;
			case 4:
				// 检查
				iv_remindIcon.setImageResource(R.drawable.remind_check);
				break;
			default:

				break;
			}

		}

	}

	/**
	 * Keeps one row's views so findViewById runs only when the row is first inflated.
	 */
	class ViewHolder {
		TextView tv_date;
		TextView tv_remindType;
		TextView tv_msg;
		TextView tv_nickName;
		TextView tv_status;
		TextView tv_remindContent;
		ImageView iv_remindIcon;
	}
}
