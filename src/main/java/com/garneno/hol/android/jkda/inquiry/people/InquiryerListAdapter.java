/*
 * Lists one row per person plus one extra trailing row for adding a person, so getCount is the
 * list size plus one and the last position equals list.size(). Row views are built once per
 * position, kept in holderlist and reused in place of contentview. A person row shows a name, sex
 * and age label and reports taps on rl_all to the listener. Its update button opens
 * AddInquiryerActivity with type 19, action update and that person. The add row hides itself once
 * there are more than ten entries and otherwise reports its own position as a tap.
 */
package com.garneno.hol.android.jkda.inquiry.people;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.InquiryerBean;
import com.garneno.hol.android.jkda.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class InquiryerListAdapter extends BaseAdapter {
	List<InquiryerBean> list;
	List<View> holderlist;
	private Context context;
	OnInquiryerItemClickListener listener;

	public InquiryerListAdapter(Context c, List<InquiryerBean> list,
			OnInquiryerItemClickListener l) {
		this.list = list;
		this.context = c;
		this.holderlist = new ArrayList<View>();
		listener = l;
	}

	@Override
	public int getCount() {
		return list.size() + 1;
	}

	@Override
	public Object getItem(int pos) {
		return list.get(pos);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View contentview, ViewGroup viewGroup) {
		MyViewHolder viewholder;
		View view = null;
		// Each position's view is built once, the first time it is requested, and kept in
		// holderlist. Later calls reuse it and ignore contentview. holderlist is indexed by
		// position, with null for positions not built yet.
		if (position >= holderlist.size() || holderlist.get(position) == null) {
			// Position list.size() is the add row: it gets add_component and a null memberValue,
			// which is how the binding code below tells the two kinds of row apart.
			if (position == list.size()) {
				viewholder = new MyViewHolder();
				view = View.inflate(viewGroup.getContext(), R.layout.add_component, null);
				viewholder.addInquiry=(LinearLayout) view.findViewById(R.id.ll_add);
				viewholder.memberValue=null;
				view.setTag(viewholder);
				cacheView(position, view);
			} else {
				view = View.inflate(viewGroup.getContext(), R.layout.inquiryerlist_item, null);
				viewholder = new MyViewHolder();
				viewholder.memberValue = (TextView) view.findViewById(R.id.tv_lnquirylist_name);
				viewholder.btn_update = (Button) view.findViewById(R.id.btn_update);
				viewholder.rl_all = (RelativeLayout) view.findViewById(R.id.rl_all);
				viewholder.addInquiry=null;
				
				view.setTag(viewholder);
				cacheView(position, view);
			}
		} else {
			viewholder = (MyViewHolder) holderlist.get(position).getTag();
			view = holderlist.get(position);
		}
			
			if (viewholder.memberValue!=null) {
				
				InquiryerBean bean = list.get(position);
				String age;
				// Age "0" is shown as months, e.g. month 4 gives 4月; otherwise age 7 gives 7岁.
				if (bean.getAge().equals("0")) {
					age = bean.getMonth() + "月";
				} else {
					age = bean.getAge() + "岁";
				}
				if (position == 0) {
					String newAge = StringUtils.substring(age, age.length() - 1, "");
					String selfAge = "自己(" + (bean.getSex() == 1 ? "男," : "女,") + newAge + ")";
					viewholder.memberValue.setText(selfAge);
				} else {
					viewholder.memberValue.setText(bean.getName() + "(" + (bean.getSex() == 1 ? "男," : "女,") + age + ")");
				}
				
				// Listeners are reattached on every call; position is final in this call, so each
				// listener reports the row it was set on.
				viewholder.rl_all.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						listener.OnInquiryerItemClick(position);
					}
				});
				viewholder.btn_update.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(InquiryerListAdapter.this.context, AddInquiryerActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("type", 19);
						intent.putExtra("action", "update");
						intent.putExtra("inquiryer", list.get(position));
						context.startActivity(intent);
					}
				});
			}else {
				
				// list includes the holder, so with 11 entries the add row is hidden and with 10
				// it stays visible and clickable.
				if (list.size()>10) {
					viewholder.addInquiry.setVisibility(View.GONE);
				}else {
					viewholder.addInquiry.setVisibility(View.VISIBLE);
					viewholder.addInquiry.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							listener.OnInquiryerItemClick(position);
						}
					});
				}
				
			}
		return view;
	}

	/**
	 * Pads holderlist with nulls up to position, e.g. size 2 and position 4 adds three nulls and
	 * then sets index 4, so positions built out of order keep their own slots.
	 */
	private void cacheView(int position, View view) {
		while (holderlist.size() <= position) {
			holderlist.add(null);
		}
		holderlist.set(position, view);
	}

	public interface OnInquiryerItemClickListener {
		/**
		 * @param position
		 *            item下标
		 */
		public void OnInquiryerItemClick(int position);

	}

	public class MyViewHolder {
		TextView memberValue;
		LinearLayout addInquiry;
		Button btn_update;
		RelativeLayout rl_all;
	}

}
