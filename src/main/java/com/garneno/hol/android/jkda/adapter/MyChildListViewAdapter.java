/*
 * Binds each HealthReportDetail in the list to a recycled row from activity_childlist_item,
 * reusing the row's views through a holder kept in the view tag. Each text field counts as absent
 * when it is empty or holds the literal text "null". Which fields are present decides each view's
 * visibility, the name's width cap and some top margins. After binding, the row container's height
 * is fixed to its measured content height plus 40. A click opens AnchorTextActivity with the
 * item's url and name, but only when a url is present.
 */
package com.garneno.hol.android.jkda.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.healthreport.AnchorTextActivity;
import com.garneno.hol.android.jkda.domain.HealthReportDetail;
import com.garneno.hol.android.jkda.utils.Global;

import java.util.List;

public class MyChildListViewAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Kept by reference, not copied; getCount, getItem and getView all read it directly, so the
	 * list must not be null.
	 */
	private List<HealthReportDetail> list;

	public MyChildListViewAdapter(Context context, List<HealthReportDetail> list) {
		this.context = context;
		this.list = list;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int childPosition) {
		return list.get(childPosition);
	}

	public long getItemId(int position) {
		// Every position reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	public View getView(int position, View childview, ViewGroup parent) {
		ExceptionViewHolder holder;

		// Only a view that is not being recycled is inflated, so the findViewById lookups run once
		// per row view rather than once per bind.
		if (childview == null) {
			childview = View.inflate(context, R.layout.activity_childlist_item, null);
			// 初始化控件
			holder = new ExceptionViewHolder();
			// 体验指数
			holder.tv_health_name = (TextView) childview.findViewById(R.id.tv_health_name);
			holder.tv_health_result = (TextView) childview.findViewById(R.id.tv_health_result);
			holder.tv_reference_date = (TextView) childview.findViewById(R.id.tv_reference_date);
			holder.tv_unit = (TextView) childview.findViewById(R.id.tv_unit);
			holder.tv_health_exception = (TextView) childview.findViewById(R.id.tv_health_exception);
			holder.tv_health_results = (TextView) childview.findViewById(R.id.tv_results);
			holder.imageview = (ImageView) childview.findViewById(R.id.iv_point);
			holder.next = (ImageView) childview.findViewById(R.id.iv_next);
			holder.ll_child = (LinearLayout) childview.findViewById(R.id.ll_child);
			childview.setTag(holder);
		} else {
			// A recycled view still carries the previous item's texts, visibilities and margins,
			// which is why each view is set again in both branches below.
			holder = (ExceptionViewHolder) childview.getTag();
		}
		final HealthReportDetail detail = list.get(position);
		// The name's max ems shrinks as more fields share its line. For example, result "5.6" with
		// reference range "3.9-6.1" gives 8; no range but a health state gives 15; neither gives
		// 20. This first test checks the result only for null, not for empty or "null".
		if (detail.getResult() != null && !TextUtils.isEmpty(detail.getReferenceDate()) && !detail.getReferenceDate().equals("null")) {
			holder.tv_health_name.setMaxEms(8);
		} else if (!TextUtils.isEmpty(detail.getHealthState()) && !detail.getHealthState().equals("null")) {
			holder.tv_health_name.setMaxEms(15);
		} else {
			holder.tv_health_name.setMaxEms(20);
		}

		// 体验名称
		holder.tv_health_name.setText(detail.getName());
		// The dot's visibility set here is only provisional; the isException check just below
		// overrides it.
		if (TextUtils.isEmpty(detail.getHealthState()) || detail.getHealthState().equals("null")) {
			holder.tv_health_exception.setVisibility(View.GONE);
			holder.imageview.setVisibility(View.INVISIBLE);
		} else {
			holder.tv_health_exception.setVisibility(View.VISIBLE);
			// Wraps the state in angle brackets, so a state of "X" shows as "<X>".
			holder.tv_health_exception.setText("<" + detail.getHealthState() + ">");
			holder.imageview.setVisibility(View.VISIBLE);
		}

		// 提示红色的点
		if (detail.isException()) {
			holder.imageview.setVisibility(View.VISIBLE);
		} else {
			holder.imageview.setVisibility(View.INVISIBLE);
		}

		// 检查结果
		if (TextUtils.isEmpty(detail.getResult()) || detail.getResult().equals("null")) {
			holder.tv_health_result.setVisibility(View.GONE);
		} else {
			holder.tv_health_result.setVisibility(View.VISIBLE);
			holder.tv_health_result.setText(detail.getResult());
			// The 7-ems cap on the result applies only when a result is shown.
			holder.tv_health_result.setMaxEms(7);
		}

		// When there is no reference range, the name and exception tag get a 5-pixel top margin.
		// The casts require both views to sit directly in a RelativeLayout in the row layout.
		if (TextUtils.isEmpty(detail.getReferenceDate()) || detail.getReferenceDate().equals("null")) {
			holder.tv_reference_date.setVisibility(View.GONE);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.tv_health_name.getLayoutParams();
			params.setMargins(0, 5, 0, 0);
			holder.tv_health_name.setLayoutParams(params);

			RelativeLayout.LayoutParams parameter = (RelativeLayout.LayoutParams) holder.tv_health_exception.getLayoutParams();
			parameter.setMargins(0, 5, 0, 0);
			holder.tv_health_exception.setLayoutParams(parameter);

		} else {
			holder.tv_reference_date.setVisibility(View.VISIBLE);
			// The range is shown after the fixed "参考范围" label, so "3.9-6.1" displays as
			// "参考范围3.9-6.1".
			holder.tv_reference_date.setText("参考范围" + detail.getReferenceDate());
		}

		// 单位
		if (TextUtils.isEmpty(detail.getUnit()) || detail.getUnit().equals("null")) {

			// With no unit, a present result is shown again with a 5-pixel top margin, which again
			// requires a RelativeLayout parent.
			holder.tv_unit.setVisibility(View.GONE);
			if (TextUtils.isEmpty(detail.getResult()) || detail.getResult().equals("null")) {
				holder.tv_health_result.setVisibility(View.GONE);
			} else {
				RelativeLayout.LayoutParams parameter = (RelativeLayout.LayoutParams) holder.tv_health_result.getLayoutParams();
				parameter.setMargins(0, 5, 0, 0);
				holder.tv_health_result.setLayoutParams(parameter);
				holder.tv_health_result.setVisibility(View.VISIBLE);
				holder.tv_health_result.setText(detail.getResult());
			}
		} else {
			holder.tv_unit.setVisibility(View.VISIBLE);
			holder.tv_unit.setText(detail.getUnit());
		}

		// 没有检查结果时，把单位显示在结果位置
		if (TextUtils.isEmpty(detail.getResult()) || detail.getResult().equals("null")) {
			// This block runs last, so it sets the final state of the result, tv_results and unit
			// views. For example, with no result and unit "mmol/L", tv_unit is hidden and
			// tv_results shows "mmol/L". With result "5.6", tv_results is hidden whatever the unit
			// is.
			holder.tv_health_result.setVisibility(View.GONE);
			if (TextUtils.isEmpty(detail.getUnit()) || detail.getUnit().equals("null")) {
				holder.tv_health_results.setVisibility(View.GONE);
			} else {
				holder.tv_unit.setVisibility(View.GONE);
				// 体验结果
				holder.tv_health_results.setVisibility(View.VISIBLE);
				holder.tv_health_results.setText(detail.getUnit());
			}
		} else {
			holder.tv_health_result.setVisibility(View.VISIBLE);
			holder.tv_health_result.setText(detail.getResult());
			holder.tv_health_results.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(detail.getUrl()) && !detail.getUrl().equals("null")) {
			holder.next.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the arrow's space, so rows line up whether or not
			// they have a url.
			holder.next.setVisibility(View.INVISIBLE);
		}

		// 设置根据内容自适应高度--start--
		int width = View.MeasureSpec.makeMeasureSpec(Global.getDeviceWidth(context), View.MeasureSpec.AT_MOST);
		// The container is measured at most the device width wide, with unbounded height. A
		// measured height of 96 becomes a fixed 136. New LinearLayout params replace the old ones,
		// so ll_child's parent must be a LinearLayout.
		int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		holder.ll_child.measure(width, height);
		int itemHeight = Math.max(0, holder.ll_child.getMeasuredHeight());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight + 40);
		holder.ll_child.setLayoutParams(lp);
		// 设置根据内容自适应高度--done--
		holder.ll_child.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener closes over this position's detail and is replaced on every bind,
				// so a recycled row never opens a stale item. FLAG_ACTIVITY_NEW_TASK lets
				// startActivity work when the context is not an Activity.
				if (!TextUtils.isEmpty(detail.getUrl()) && !detail.getUrl().equals("null")) {
					Intent intent = new Intent(context, AnchorTextActivity.class);
					intent.putExtra("url", detail.getUrl());
					intent.putExtra("name", detail.getName());
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			}
		});

		return childview;
	}

	/**
	 * Caches the row's child views; one instance is created per inflated row and stored in its
	 * tag.
	 */
	static class ExceptionViewHolder {
		// 体验指数
		TextView tv_health_name, tv_health_result, tv_reference_date, tv_unit;
		TextView tv_health_exception, tv_health_results;
		ImageView imageview, next;
		LinearLayout ll_child;
	}
}
