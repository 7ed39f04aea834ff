/*
 * Binds each MedicineInfo to a recycled activity_clinicrecords_item_2 row. Every field goes
 * through textisEmpty, which counts null, "", "null" and "0.0" as missing. Amount and dosage are
 * joined as "(amount/dosage)" after dropping a trailing ".0" from the amount, and the text is
 * cleared when both are missing. The unit, name and advice fill their own views, or blanks when
 * missing.
 */
package com.garneno.hol.android.jkda.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.ClinicreCordInfo;

import java.util.List;

public class MyClinicreCordsChildListViewAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Held by reference; each getView reads the entry at the position through the list several
	 * times.
	 */
	private List<ClinicreCordInfo.ClinicreCordDetail.MedicineInfo> list;

	public MyClinicreCordsChildListViewAdapter(Context context,
	        List<ClinicreCordInfo.ClinicreCordDetail.MedicineInfo> list) {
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
		return 0;
	}
	public View getView(int position, View childview, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (childview == null) {
			viewHolder = new ViewHolder();
			childview = View.inflate(context, R.layout.activity_clinicrecords_item_2,
			        null);
			viewHolder.item2_amount = (TextView) childview.findViewById(R.id.tv_item2_amount);
			viewHolder.item2_dosage = (TextView) childview.findViewById(R.id.item2_dosage);
			viewHolder.item2_drugNames = (TextView) childview.findViewById(R.id.tv_item2_drugNames);
			viewHolder.item2_price = (TextView) childview.findViewById(R.id.tv_item2_price);
			childview.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) childview.getTag();
		}
		// 剂量
		String amount = "";
		String dosage = "";
		// Missing parts stay "", so amount "2.0" with dosage "片" shows "(2/片)", and amount "1.5"
		// with no dosage shows "(1.5/)".
		if (textisEmpty(list.get(position).amount)) {
			amount = list.get(position).amount;
		}
		if (textisEmpty(list.get(position).dosage)) {
			dosage = list.get(position).dosage;
		}
		viewHolder.item2_amount.setText("(" + getAmount(amount) + "/" + dosage + ")");

		// Only when both parts are missing is the "(/)" text replaced by an empty string.
		if (!textisEmpty(list.get(position).dosage)
		        && !textisEmpty(list.get(position).amount)) {
			viewHolder.item2_amount.setText("");// 剂量
		}
		// 单位
		if (textisEmpty(list.get(position).unit)) {
			viewHolder.item2_dosage.setText(list.get(position).unit);// 单位
		} else {
			viewHolder.item2_dosage.setText("");
		}
		// 名称
		if (textisEmpty(list.get(position).name)) {
			viewHolder.item2_drugNames.setText(list.get(position).name);
		} else {
			viewHolder.item2_drugNames.setText("");
		}
		// 价格
		if (textisEmpty(list.get(position).advice)) {
			// The advice text is what goes into the price view.
			viewHolder.item2_price.setText(list.get(position).advice);// 嘱托
		} else {
			viewHolder.item2_price.setText("");
		}
		return childview;
	}

	/**
	 * Cuts off the part after the last "." only when that part is exactly "0". So "2.0" becomes
	 * "2", while "2.50" and "2." are unchanged. Missing input, including "0.0", returns "".
	 */
	public String getAmount(String amount) {
		if (textisEmpty(amount)) {

			if (amount.contains(".")) {
				if (amount.lastIndexOf(".") >= amount.length()
				        || amount.substring(amount.lastIndexOf(".") + 1, amount.length()).equals("0")) {
					amount = amount.substring(0, amount.lastIndexOf("."));
				}
			}

		} else {
			amount = "";
		}
		return amount;
	}

	/**
	 * Returns false for null, "", "null" and "0.0", and true for any other text, so true means the
	 * value has content.
	 */
	public boolean textisEmpty(String name) {
		boolean flag = true;
		if (name == null || name.equals("") || name.equals("null")
		        || name.equals("0.0")) {
			flag = false;
		}
		return flag;
	}

	static class ViewHolder {
		TextView item2_amount, item2_dosage, item2_drugNames, item2_price;
	}

}
