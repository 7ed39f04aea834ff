/*
 * Binds case rows for the multi-case picker, each showing an icon, name, hospital, date and a
 * checkbox. A row is checked when its caseId appears in the selection list passed by the caller.
 * The adapter keeps the caller's lists rather than copying them, so the caller's changes appear
 * after notifyDataSetChanged. Rows are cached per position in holderlist instead of through
 * convertView. Tapping a row flips its checkbox and hands the case to OnMulCaseItemClickListener,
 * which updates the selection.
 */
package com.garneno.hol.android.jkda.inquiry.mulcase;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.CaseBean;
import com.garneno.hol.android.jkda.common.utils.DateUtil;
import com.garneno.hol.android.jkda.common.utils.FileUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MulCaseAdapter extends BaseAdapter{
	private Context context;
	private List<CaseBean> list;
	private LayoutInflater inflater;
	/**
	 * Holds one inflated row per position, padded with nulls. Entries are never removed, so it
	 * grows with the number of positions shown.
	 */
	List<View> holderlist;
	OnMulCaseItemClickListener listener;
	/**
	 * The same list object as the caller's selection, read on every bind.
	 */
	private List<CaseBean> select;

	class ViewHolder {
		ImageView imageView;
		TextView titleTextView;
		TextView hospitalTextView;
		TextView timeTextView;
		LinearLayout itemLayout;
		CheckBox checkBox;
	}

	public MulCaseAdapter(Context context, List<CaseBean> list, OnMulCaseItemClickListener listener,List<CaseBean> selecCases) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
		holderlist = new ArrayList<View>();
		this.listener = listener;
		select = selecCases;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View view;
		// A row is inflated the first time a position is asked for; holderlist entry n is the row
		// for item n.
		if (position >= holderlist.size() || holderlist.get(position) == null) {
			view = inflater.inflate(R.layout.inquiry_mul_case_item, null);
			holder = new ViewHolder();
			holder.imageView = (ImageView) view.findViewById(R.id.iv_mul_case_item_imge);
			holder.titleTextView = (TextView) view.findViewById(R.id.tv_mul_case_item_title);
			holder.hospitalTextView = (TextView) view.findViewById(R.id.tv_mul_case_item_hos);
			holder.timeTextView = (TextView) view.findViewById(R.id.tv_mul_case_item_time);
			holder.itemLayout = (LinearLayout) view.findViewById(R.id.ll_mul_case_item);
			holder.checkBox = (CheckBox) view.findViewById(R.id.cb_mul_case_cbox);
			view.setTag(holder);
			// Pads with nulls so set(position) is valid when positions arrive out of order, e.g.
			// size 2 and position 5 adds four nulls, giving size 6.
			while (holderlist.size() <= position) {
				holderlist.add(null);
			}
			holderlist.set(position, view);
		} else {
			// A cached row is reused for its own position, and convertView is ignored.
			holder = (ViewHolder) holderlist.get(position).getTag();
			view = holderlist.get(position);
		}
		final CaseBean caseBean = list.get(position);
		// The box is checked only when the item is in the selection list.
		holder.checkBox.setChecked(false);
		for(int i = 0;i<select.size();i++){
			if(caseBean.getCaseId() ==select.get(i).getCaseId()){
				holder.checkBox.setChecked(true);
				break;
			}
		}
		// The type picks the icon and the date label. Type 3 gets the exam-date label, and unknown
		// types fall back to the type 1 icon.
		if (caseBean.getType() == 1) {
			holder.imageView.setImageBitmap(FileUtil.readBitMap(context, R.drawable.jkda_bingi));
			holder.timeTextView.setText("就诊日期:" + DateUtil.formatDates(caseBean.getJzsj()));
		} else if (caseBean.getType() == 2) {
			holder.imageView.setImageBitmap(FileUtil.readBitMap(context, R.drawable.jkda_chufang));
			holder.timeTextView.setText("就诊日期:" + DateUtil.formatDates(caseBean.getJzsj()));
		} else if (caseBean.getType() == 3) {
			holder.imageView.setImageBitmap(FileUtil.readBitMap(context, R.drawable.jkda_tijian));
			holder.timeTextView.setText("体检日期:" + DateUtil.formatDates(caseBean.getJzsj()));
		} else if (caseBean.getType() == 4) {
			holder.imageView.setImageBitmap(FileUtil.readBitMap(context, R.drawable.jkda_huayandan));
			holder.timeTextView.setText("就诊日期:" + DateUtil.formatDates(caseBean.getJzsj()));
		} else {
			holder.imageView.setImageBitmap(FileUtil.readBitMap(context, R.drawable.jkda_bingi));
			holder.timeTextView.setText("就诊日期:" + DateUtil.formatDates(caseBean.getJzsj()));
		}
		holder.titleTextView.setText(caseBean.getCaseName());
		holder.hospitalTextView.setText(caseBean.getHospital());
		final ViewHolder clickHolder = holder;
		// The click listener is set again on every bind so it captures this position's case.
		holder.itemLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Both branches flip the box and report the same case. The listener
						// decides whether to add or remove it.
						if (clickHolder.checkBox.isChecked()) {
							clickHolder.checkBox.setChecked(false);
							listener.OnCaseItemClick(caseBean);
						} else {
							clickHolder.checkBox.setChecked(true);
							listener.OnCaseItemClick(caseBean);
						}
					}
				});
		return view;
	}

	/**
	 * 将一个TextView的字符串修改成一半一半个颜色设置
	 * 
	 * @param tv
	 * @param text1
	 * @param text
	 */
	public void setDifterentText(TextView tv, String text1, String text) {
		// With an empty second text, only the first is shown. Otherwise both are rendered as HTML
		// font spans in two colors, separated by a space.
		if (StringUtils.isEmpty(text)) {
			tv.setText(text1);
		} else {
			tv.setText(Html.fromHtml("<font color='#22bba7'>" + text1 + "</font> <font color='#66ccee'>" + text + "</font>"));
			tv.setMovementMethod(LinkMovementMethod.getInstance());
		}
	}

	/**
	 * 接口声明
	 */
	public interface OnMulCaseItemClickListener {
		/**
		 * Called after the row's checkbox has been toggled.
		 */
		void OnCaseItemClick(CaseBean caseBean);
	}
}
