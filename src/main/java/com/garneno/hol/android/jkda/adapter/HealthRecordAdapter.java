/*
 * Binds health-record entries to list rows. Each row shows the entry name and input time, a "+"
 * control, and a content area that is rebuilt on every bind. That area holds either a no-data row
 * or scale rows whose reference ranges are looked up in referenceVoMap by index code. Both "+"
 * views share addClick and carry the row position as a string tag. setData replaces the list and
 * cleanData empties it, and each then refreshes the rows.
 */
package com.garneno.hol.android.jkda.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.healthrecord.bean.HealthRecordListItem;
import com.garneno.hol.android.jkda.healthrecord.bean.HealthRecordListItemChild;
import com.garneno.hol.android.jkda.healthrecord.bean.IndexScaleListItem;
import com.garneno.hol.android.jkda.widget.HorLineView;

import java.util.List;
import java.util.Map;

/**
 * 健康档案adapt
 */
public class HealthRecordAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	//点击+的事件
	private View.OnClickListener addClick;
	//健康记录数据
	private List<HealthRecordListItem> healthRecordList;
	//指标数据
	private Map<String, List<IndexScaleListItem>> referenceVoMap;
	//血脂测量异常
	private boolean lipidVisException = false;

	private Context context;

	public HealthRecordAdapter(Context context, View.OnClickListener addClick, List<HealthRecordListItem> healthRecordList, Map<String, List<IndexScaleListItem>> referenceVoMap){
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.addClick = addClick;
		this.healthRecordList = healthRecordList;
		this.referenceVoMap = referenceVoMap;
	}

	/**
	 * 传递数据
	 * @param healthRecordList
	 * @param referenceVoMap
	 */
	public void setData(List<HealthRecordListItem> healthRecordList, Map<String, List<IndexScaleListItem>> referenceVoMap){
		// Both are kept by reference and not copied, so later changes the caller makes show up on
		// the next redraw.
		this.healthRecordList = healthRecordList;
		this.referenceVoMap = referenceVoMap;
		notifyDataSetChanged();
	}

	/**
	 * 清除数据
	 */
	public void cleanData(){
		if(healthRecordList != null){
			// This empties the caller's own list object, because the adapter holds no copy.
			healthRecordList.clear();
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return healthRecordList == null ? 0 : healthRecordList.size();
	}

	@Override
	public HealthRecordListItem getItem(int position) {
		return healthRecordList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * This does not call notifyDataSetChanged, so rows already drawn keep their old "+" visibility
	 * until they are rebound.
	 */
	public void setLipidVisException(boolean lipidVisException){
		this.lipidVisException = lipidVisException;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		HealthRecordListItem healthRecordListItem = getItem(position);
		// Child views are looked up only for a newly inflated row; recycled rows reuse the holder
		// stored in their tag.
		if(convertView==null) {
			convertView = inflater.inflate(R.layout.health_record_item, null);
			ViewHolder holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_add = (TextView) convertView.findViewById(R.id.tv_add);
			holder.ll_content = (LinearLayout) convertView.findViewById(R.id.ll_content);
			convertView.setTag(holder);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		
		holder.tv_name.setText(healthRecordListItem.getItemName());
		
		holder.tv_date.setText(healthRecordListItem.getInputDateTimeString());
		
		// The position is stored as a string so the shared listener can tell which row was tapped,
		// e.g. row 3 carries "3".
		holder.tv_add.setTag(position + "");
		holder.tv_add.setOnClickListener(addClick);
		if(lipidVisException){
			holder.tv_add.setVisibility(View.VISIBLE);
		}else{
			holder.tv_add.setVisibility(View.GONE);
		}
		// A recycled row still holds the previous entry's scale views, so they are removed before
		// new ones are added.
		holder.ll_content.removeAllViews();
		if("2".equals(healthRecordListItem.getFlag())){
			//flag=2时显示一条无测量数据，并显示+
			holder.tv_add.setVisibility(View.VISIBLE);
			holder.ll_content.addView(getNodataView(position));
		}else{
			// isLot turns on per-value names, e.g. two values give true and one gives false.
			boolean isLot = healthRecordListItem.getSingleVoList().size() > 1;
			//如果名称是“血压”，则需特殊处理
			if("血压".equals(healthRecordListItem.getItemName())){
				// This needs a non-empty ordered list. The first two values merge into value2,
				// e.g. 120 and 80 become "120/80", or only "120" when there is one value. Only one
				// scale row is drawn, and it is coloured by the entry's isNormal.
				HealthRecordListItemChild vo0 = (HealthRecordListItemChild) healthRecordListItem.getSingleVoListOder().get(0);
				HealthRecordListItemChild vo1 = healthRecordListItem.getSingleVoListOder().size() >= 2 ? (HealthRecordListItemChild) healthRecordListItem.getSingleVoListOder().get(1) : null;
				vo0.setValue2(vo0.getValue() + (vo1 == null?"":("/"+vo1.getValue())));
				holder.ll_content.addView(getScaleView(healthRecordListItem.getIsNormal(), referenceVoMap.get(vo0.getIndexCode()), vo0, false));
			}else{
				//血脂类指标需显示值名称
				if(healthRecordListItem.getItemName().indexOf("血脂") != -1){
					// Lipid entries always show value names, even when there is a single value.
					isLot = true;
				}
				for(int i=0; i<healthRecordListItem.getSingleVoList().size(); i++){
					HealthRecordListItemChild healthRecordListItemChild = (HealthRecordListItemChild) healthRecordListItem.getSingleVoList().get(i);
					// Each value gets its own row, coloured by its own analysisResult.
					holder.ll_content.addView(getScaleView(healthRecordListItemChild.getAnalysisResult(), referenceVoMap.get(healthRecordListItemChild.getIndexCode()), healthRecordListItemChild, isLot));
				}
			}
		}
		return convertView;
	}

	class ViewHolder{
		//标题名称
		TextView tv_name;
		//时间
		TextView tv_date;
		//+
		TextView tv_add;
		//内容(标尺类型)
		LinearLayout ll_content;
		//收藏
		ImageView iv_collect;
	}

	/**
	 * 标尺样式
	 * @param analysisResult
	 * @param referenceVolist
	 * @param singleVo
	 * @param isLot 是否需要值名称
	 * @return
	 */
	public View getScaleView(String analysisResult, List<IndexScaleListItem> referenceVolist, HealthRecordListItemChild singleVo, boolean isLot){
		RelativeLayout rl = (RelativeLayout) inflater.inflate(R.layout.health_record_item_item, null);
		TextView tv_value = (TextView) rl.findViewById(R.id.tv_value);
		TextView tv_unit = (TextView) rl.findViewById(R.id.tv_unit);
		TextView tv_name1 = (TextView) rl.findViewById(R.id.tv_name1);
		HorLineView v_scale = (HorLineView) rl.findViewById(R.id.v_scale);
		//显示标尺（标尺刻度及颜色处理）
		if(singleVo.getIndexName().indexOf("压") != -1){
			//血压处理（收缩压和舒张压）
			v_scale.setTextData1(referenceVolist, analysisResult);
		}else{
			v_scale.setTextData(singleVo.getAnalysisResult(), referenceVolist, singleVo.getValue());
		}
		// Any result other than the string "0", null included, takes the first colour; only "0"
		// takes the second.
		if(!"0".equals(analysisResult)){
			tv_value.setTextColor(Color.parseColor("#FA6749"));
		}else{
			tv_value.setTextColor(Color.parseColor("#97D52C"));
		}
		if(isLot){
			tv_value.setText(singleVo.getValue());
			tv_unit.setText(singleVo.getUnit());
			tv_name1.setText(singleVo.getIndexName_s());
			tv_name1.setVisibility(View.VISIBLE);
		}else{
			// A pressure row shows the combined value2 prepared in getView, while other rows show
			// the raw value.
			if(singleVo.getIndexName().indexOf("压") != -1){
				//血压处理（收缩压和舒张压）
				tv_value.setText(singleVo.getValue2());
			}else{
				tv_value.setText(singleVo.getValue());
			}  
			tv_unit.setText(singleVo.getUnit());
			tv_name1.setVisibility(View.GONE);
		}
		return rl;
	}

	/**
	 * 无数据样式
	 * @param position
	 * @return
	 */
	private View getNodataView(int position){
		// Tags the add image with the position, so addClick gets the same row string that tv_add
		// would give.
		RelativeLayout rl = (RelativeLayout) inflater.inflate(R.layout.health_record_item_nodata, null);
		RelativeLayout rl_noData = (RelativeLayout) rl.findViewById(R.id.rl_noData);
		TextView tv_noData = (TextView) rl.findViewById(R.id.tv_noData);
		rl_noData.setVisibility(View.GONE);
		tv_noData.setVisibility(View.VISIBLE);
		ImageView iv_addNewData = (ImageView) rl.findViewById(R.id.iv_addNewData);
		iv_addNewData.setTag(position + "");
		iv_addNewData.setOnClickListener(addClick);
		return rl;
	}
}
