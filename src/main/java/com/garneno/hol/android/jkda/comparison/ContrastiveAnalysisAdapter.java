/*
 * List adapter for health reports with a tick box on each row, allowing at most three to be ticked
 * at once. Ticks are stored on the beans, counted in temp and kept in tick order in listResult.
 * Every change notifies the listener set through setCheck and redraws the list. getCheckCount is
 * called once after construction to seed temp and listResult from beans already marked.
 * getListResult hands out the selection only while 1 to 3 reports are ticked.
 */
package com.garneno.hol.android.jkda.comparison;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.ContrastiveAnalysisBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 对比分析适配器
 */
public class ContrastiveAnalysisAdapter extends BaseAdapter{
	private Context context;
	private List<ContrastiveAnalysisBean.HealthReportInfo> list;
	private LayoutInflater inflater;
	private List<String> listSelect = new ArrayList<String>();
    private List<ContrastiveAnalysisBean.HealthReportInfo> listResult;
	/**
	 * Must be set before any row is clicked, because the click handler calls it without a null
	 * check.
	 */
	public setCheckListener check;
	/**
	 * Number of ticked rows, kept between 0 and 3 by the click handler.
	 */
	int temp = 0;
	private int checkCount = 0;
	
	public ContrastiveAnalysisAdapter(Context context,
			List<ContrastiveAnalysisBean.HealthReportInfo> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
        listResult = new ArrayList<ContrastiveAnalysisBean.HealthReportInfo>();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public ContrastiveAnalysisBean.HealthReportInfo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		// Rows are inflated once and reused through the ViewHolder stored as the view's tag; a
		// reused row is only rebound.
		if (view == null) {
			view = inflater.inflate(R.layout.contrastive_list_item, null);
			holder = new ViewHolder();
			holder.imageView = (ImageView) view
					.findViewById(R.id.iv_mul_case_item_imge);
			holder.titleTextView = (TextView) view
					.findViewById(R.id.tv_mul_case_item_title);
			holder.hospitalTextView = (TextView) view
					.findViewById(R.id.tv_mul_case_item_hos);
			holder.timeTextView = (TextView) view
					.findViewById(R.id.tv_mul_case_item_time);
			holder.cb_contrastive = (CheckBox) view
					.findViewById(R.id.cb_mul_case_cbox);
			holder.ll_checkbox_click = (LinearLayout) view
					.findViewById(R.id.ll_checkbox_click);
			holder.view_line = view
					.findViewById(R.id.view_line);
			holder.cb_contrastive.setTag(position);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		final ContrastiveAnalysisBean.HealthReportInfo healthInfo = getItem(position);
		holder.imageView.setBackgroundResource(R.drawable.jkda_tijian);
		holder.titleTextView.setText(healthInfo.getBlname());
		holder.hospitalTextView.setText(healthInfo.getHospital());
		holder.view_line.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
		holder.timeTextView.setText("体检时间:" + healthInfo.getJztime());
		// 是否被选中
		if (healthInfo.isCheck()) {
			holder.cb_contrastive.setChecked(true);
			list.get(position).setIsCheck(true);  
			holder.cb_contrastive.setButtonDrawable(context.getResources().getDrawable(R.drawable.xianzhong));
		} else {
			holder.cb_contrastive.setChecked(false);
			holder.cb_contrastive.setButtonDrawable(context.getResources().getDrawable(R.drawable.weixianzhong));
		}
		holder.ll_checkbox_click.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ViewHolder holder = (ViewHolder) v.getTag();
				// Unticking does nothing when temp is already 0. With three reports ticked, a
				// fourth tick only shows a prompt toast and temp stays 3.
				if (healthInfo.isCheck()) {

					if (temp != 0) {
						temp--;
						// remove finds the bean by equals and takes it out of the tick-order list.
						listResult.remove(healthInfo);
						check.getCheck(list.get(position).getId(), temp);
						healthInfo.setIsCheck(false); 
					} 
				} else {
					if (temp < 3) {
						temp++;
						healthInfo.setIsCheck(true);   
						check.getCheck(list.get(position).getId(), temp);
						listResult.add(healthInfo);
					} else {
						Toast.makeText(
								context,
								context.getString(R.string.contrastive_analysis_message_prompt),
								Toast.LENGTH_SHORT).show();
					}
				}
				notifyDataSetChanged();
			}
		});

		return view;
	}


	public interface setCheckListener{
		public void getCheck(String id,int temp);
	}
	public void setCheck(setCheckListener check){
		this.check = check;
	}

	class ViewHolder {
		ImageView imageView;
		TextView titleTextView;
		TextView timeTextView;
		TextView hospitalTextView;
		CheckBox cb_contrastive;
		LinearLayout ll_checkbox_click;
		View view_line;
	}


    /**
     * 获取选中的列表
     */
    public List<ContrastiveAnalysisBean.HealthReportInfo> getListResult(){
		notifyDataSetChanged();
		// Returns the live selection list only for 1 to 3 ticks; with 0 it returns null, which the
		// activity turns into a prompt.
		if(temp<=3&&temp>0){
			return listResult;
		}else{
			return null;
		}


    }
	
	/**
	 * Adds each bean already marked as checked to listResult, increments temp for each, and
	 * returns temp; for example, two marked beans in a new adapter give 2.
	 */
	public int getCheckCount(){
		if(list != null){
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).isCheck()) {
					listResult.add(getItem(i));
					temp++;
				}

			}
		}
	   return temp; 
	}
	
}
