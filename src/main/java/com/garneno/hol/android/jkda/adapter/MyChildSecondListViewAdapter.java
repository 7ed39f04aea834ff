/*
 * Adapter over the ReportItemInfo entries of one ClinicreCordListGroup, using the same row layout
 * as the health report list. Each field counts as absent when it is null or empty. The yc text
 * appears as a red parenthesised tag with a dot; the other fields fill the name, value, reference
 * and unit views, and the arrow shows when a url exists. Each bound row is measured and given a
 * fixed height of its content plus 40. Clicking a row with a url opens AnchorTextActivity.
 */
package com.garneno.hol.android.jkda.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.healthreport.AnchorTextActivity;
import com.garneno.hol.android.jkda.common.bean.ClinicreCordInfo;
import com.garneno.hol.android.jkda.utils.Global;

/**
 * 新检验检查二级子项
 */
public class MyChildSecondListViewAdapter extends BaseAdapter {

	private Context context;

	/**
	 * getCount and getItem read listItem with no null check, so both the group and its listItem
	 * must be non-null.
	 */
	private ClinicreCordInfo.ClinicreCordListGroup clinicGroup;

	public MyChildSecondListViewAdapter(Context context, ClinicreCordInfo.ClinicreCordListGroup clinicGroup) {
		this.context = context;
		this.clinicGroup = clinicGroup;
	}

	public int getCount() {
		return clinicGroup.listItem.size();
	}

	public Object getItem(int childPosition) {
		return clinicGroup.listItem.get(childPosition);
	}

	public long getItemId(int groupPosition) {
		// Every position returns id 0.
		return 0;
	}

	/**
	 * Instance field reassigned on every getView call, so it only refers to the row being bound
	 * during that call. The click listener does not read it.
	 */
	private ViewHolder viewHolder;

	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.activity_childlist_item, null);
			viewHolder.item3_tv_health_name = (TextView) convertView.findViewById(R.id.tv_health_name);
			viewHolder.item3_tv_health_result = (TextView) convertView.findViewById(R.id.tv_health_result);
			viewHolder.item3_tv_reference_date = (TextView) convertView.findViewById(R.id.tv_reference_date);
			viewHolder.item3_tv_unit = (TextView) convertView.findViewById(R.id.tv_unit);
			viewHolder.item3_tv_health_exception = (TextView) convertView.findViewById(R.id.tv_health_exception);
			viewHolder.item3_tv_health_results = (TextView) convertView.findViewById(R.id.tv_results);
			viewHolder.item3_imageview = (ImageView) convertView.findViewById(R.id.iv_point);
			viewHolder.item3_next = (ImageView) convertView.findViewById(R.id.iv_next);
			viewHolder.ll_child = (LinearLayout) convertView.findViewById(R.id.ll_child);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final ClinicreCordInfo.ReportItemInfo reportItem = clinicGroup.listItem.get(position);

		// 异常
		if (reportItem.yc == null || reportItem.yc.equals("") || reportItem.yc == "") {
			// INVISIBLE rather than GONE keeps the tag's and dot's space when there is no abnormal
			// mark.
			viewHolder.item3_tv_health_exception.setVisibility(View.INVISIBLE);
			viewHolder.item3_imageview.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.item3_tv_health_exception.setVisibility(View.VISIBLE);
			// The tag shows as "(" + yc + ")" in app_red, so yc "X" displays "(X)".
			viewHolder.item3_tv_health_exception.setText("(" + reportItem.yc + ")");
			viewHolder.item3_tv_health_exception.setTextColor(context.getResources().getColor(R.color.app_red));
			viewHolder.item3_imageview.setVisibility(View.VISIBLE);
		}
		// 名称
		if (reportItem.name == null || reportItem.name.equals("") || reportItem.name == "") {
			viewHolder.item3_tv_health_name.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.item3_tv_health_name.setVisibility(View.VISIBLE);
			// The name is trimmed, so padding spaces from the data do not affect the width cap.
			viewHolder.item3_tv_health_name.setText(reportItem.name.trim());
		}
		// 值
		if (reportItem.value == null || reportItem.value.equals("") || reportItem.value == "") {
			viewHolder.item3_tv_health_result.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.item3_tv_health_result.setVisibility(View.VISIBLE);
			viewHolder.item3_tv_health_result.setText(reportItem.value);
		}
		// 参考值
		if (reportItem.ck != null && !reportItem.ck.equals("")) {
			// A non-empty ck displays after the "参考值：" label; null or empty hides the view but
			// keeps its space.
			viewHolder.item3_tv_reference_date.setVisibility(View.VISIBLE);
			viewHolder.item3_tv_reference_date.setText("参考值：" + reportItem.ck);
		} else {
			viewHolder.item3_tv_reference_date.setVisibility(View.INVISIBLE);
		}

		// 单位
		if (reportItem.unit != null && reportItem.unit != null) {
			// Both tests check only for null, so an empty unit still leaves the view visible,
			// showing no text.
			viewHolder.item3_tv_unit.setVisibility(View.VISIBLE);
			viewHolder.item3_tv_unit.setText(reportItem.unit);
		} else {
			viewHolder.item3_tv_unit.setVisibility(View.INVISIBLE);
		}

		// URL
		if (reportItem.url == null || reportItem.url.equals("")) {
			viewHolder.item3_next.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.item3_next.setVisibility(View.VISIBLE);
		}
		// Only devices whose width is 480 pixels or less get a 10-ems cap on the name; this method
		// sets no cap on wider screens.
		if (Global.getDeviceWidth(context) <= 480) {
			viewHolder.item3_tv_health_name.setMaxEms(10);
		}
		// 设置根据内容自适应高度--start--
		int width = View.MeasureSpec.makeMeasureSpec(Global.getDeviceWidth(context), View.MeasureSpec.AT_MOST);
		// A measured height of 80 becomes a fixed height of 120. The new LinearLayout params
		// require ll_child's parent to be a LinearLayout.
		int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		viewHolder.ll_child.measure(width, height);
		int itemHeight = Math.max(0, viewHolder.ll_child.getMeasuredHeight());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight + 40);
		viewHolder.ll_child.setLayoutParams(lp);
		// 设置根据内容自适应高度--done--
		viewHolder.ll_child.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The url is checked again when clicked; the listener closes over this position's
				// reportItem and is replaced on each bind.
				if (reportItem.url != null && !reportItem.url.equals("")) {
					Intent intent = new Intent(context, AnchorTextActivity.class);
					intent.putExtra("url", reportItem.url);
					intent.putExtra("name", reportItem.name);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			}
		});
		return convertView;
	}

	/**
	 * Returns true only when both ck and unit are null or empty. For example, ck null with unit ""
	 * gives true, and ck "3-5" gives false.
	 */
	public boolean isNull(ClinicreCordInfo.ReportItemInfo detail) {
		if ((detail.ck == null || detail.ck.equals("") || detail.ck == "")
				&& (detail.unit == null || detail.unit.equals("") || detail.unit == "")) {
			return true;
		} else {
			return false;
		}
	}

	static class ViewHolder {
		// 体验指数
		TextView item3_tv_health_name, item3_tv_health_result, item3_tv_reference_date, item3_tv_unit;
		TextView item3_tv_health_exception, item3_tv_health_results;
		ImageView item3_imageview, item3_next;
		LinearLayout ll_child;
	}
}
