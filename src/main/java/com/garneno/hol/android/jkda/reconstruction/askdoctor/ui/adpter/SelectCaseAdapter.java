/*
 * Shows a list of cases with one check box per row, so several can be picked at once. A row is
 * ticked when its course id matches a case in the selected list passed in. Each position keeps its
 * own inflated row in holderlist, so a row is built once and bound again on later calls rather
 * than recycled through convertView. Binding picks an icon and a date label from the bill type. A
 * row click flips its box and reports the case to the listener, which hears of every click.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.adpter;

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
import com.garneno.hol.android.jkda.activity.structing.MedicalStructuringItemBean;
import com.garneno.hol.android.jkda.common.utils.FileUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @description 多病例选择适配器
 *
 */
public class SelectCaseAdapter extends BaseAdapter {
	
	private Context context;
	private List<MedicalStructuringItemBean> list;
	private LayoutInflater inflater;
	/**
	 * Keeps one inflated row per position: entry n is the row for item n, null until it is built.
	 */
	List<View> holderlist;
	/**
	 * Told of every row click, whether the row is being ticked or cleared.
	 */
	OnMulCaseItemClickListener listener;
	/**
	 * Cases to show as ticked; the adapter reads this list on each bind but never changes it
	 * itself.
	 */
	private List<MedicalStructuringItemBean> select;//已经选中的
	
	public SelectCaseAdapter(Context context, List<MedicalStructuringItemBean> list,OnMulCaseItemClickListener listener,List<MedicalStructuringItemBean> selecCases) {
		super();
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
		this.holderlist = new ArrayList<View>();
		this.listener = listener;
		this.select = selecCases;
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
		
		View view = null;
		ViewHolder holder = null;
		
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
			// Pads with nulls so set can reach position even when positions arrive out of order:
			// with size 2 and position 5, nulls fill indexes 2 to 5, then index 5 gets the row.
			while (holderlist.size() <= position) {
				holderlist.add(null);
			}
			holderlist.set(position, view);
		} else {//重用holder
			holder = (ViewHolder) holderlist.get(position).getTag();
			view = holderlist.get(position);
		}
		final MedicalStructuringItemBean caseBean = list.get(position);
	
		// Ticks the box only when the row's course id matches an already-selected case.
		holder.checkBox.setChecked(false);
		for(int i=0;i<select.size();i++){
			if(caseBean.getCourseId() == select.get(i).getCourseId()){
				holder.checkBox.setChecked(true);
				break;
			}
		}
		
		// The checks run in this order and use contains, so the first matching digit wins: a bill
		// type of "13" gets the record icon, not the exam icon. getBillType must not return null
		// here. Only type 3 labels its date as an exam date.
		if(caseBean.getBillType().contains("1")){
			holder.imageView.setImageBitmap(FileUtil.readBitMap(context,R.drawable.jkda_bingi));
			holder.timeTextView.setText("就诊日期:"+caseBean.getJzsjString());
		}else if(caseBean.getBillType().contains("2")){
			holder.imageView.setImageBitmap(FileUtil.readBitMap(context,R.drawable.jkda_chufang));
			holder.timeTextView.setText("就诊日期:"+caseBean.getJzsjString());
		}else if(caseBean.getBillType().contains("3")){
			holder.imageView.setImageBitmap(FileUtil.readBitMap(context,R.drawable.jkda_tijian));
			holder.timeTextView.setText("体检日期:"+caseBean.getJzsjString());
		}else if(caseBean.getBillType().contains("4")){
			holder.imageView.setImageBitmap(FileUtil.readBitMap(context,R.drawable.jkda_huayandan));
			holder.timeTextView.setText("就诊日期:"+caseBean.getJzsjString());
		}else if(caseBean.getBillType().equals("99")){
			holder.imageView.setImageBitmap(FileUtil.readBitMap(context,R.drawable.jkda__bingcheng));
			holder.timeTextView.setText("就诊日期:"+caseBean.getCourseJzsjMinString()+"   结束日期:"+caseBean.getCourseJzsjMaxString());
		}else{//其他类型默认为门诊病历
			holder.imageView.setImageBitmap(FileUtil.readBitMap(context,R.drawable.jkda_bingi));
			holder.timeTextView.setText("就诊日期:"+caseBean.getJzsjString());
		}

		holder.titleTextView.setText(caseBean.getCourseName());
		holder.hospitalTextView.setText(caseBean.getHospital());
		
		// A final copy lets the click listener capture the holder, since holder is assigned more
		// than once above.
		final ViewHolder holder1 = holder;
		
		//点击item选中checkbox,再次点击，checkbox未选中
		holder.itemLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The box change stays local to this row; the next getView resets it from select,
				// so the listener's handling of the case decides what stays ticked. Bill type "99"
				// rows are never ticked by a click, yet the listener still receives them.
				if(holder1.checkBox.isChecked()){
					holder1.checkBox.setChecked(false);
					listener.OnCaseItemClick(caseBean);
				}else {
					if(!"99".equals(caseBean.getBillType())){//病程不勾选checkbox
						holder1.checkBox.setChecked(true);
					}
					listener.OnCaseItemClick(caseBean);
				}
			}
		});
		
		return view;
	}
	
	/**
	 * 
	 * @param textView
	 * @param txt1 前段文字
	 * @param txt2 后段文字，为空时只显示txt1
	 */
	public void setDifterentText(TextView textView, String txt1,String txt2) {
		// An empty txt2 gives plain text; otherwise the two parts become two coloured font spans
		// joined by a space, and LinkMovementMethod lets any links in the HTML respond to taps.
		if (StringUtils.isEmpty(txt2)) {
			textView.setText(txt1);
		} else {
			textView.setText(Html.fromHtml("<font color='#22bba7'>" + txt1 + "</font> <font color='#66ccee'>" + txt2+ "</font>"));
			textView.setMovementMethod(LinkMovementMethod.getInstance());
		}
	}
	
	/**
	 * 
	 * @description item点击回调接口
	 *
	 */
	public interface OnMulCaseItemClickListener {
		/**
		 * Receives the row's bean on each tap, both when its box is being ticked and when it is
		 * cleared.
		 */
		public void OnCaseItemClick(MedicalStructuringItemBean bean);
	}

	/**
	 * Child views looked up once per inflated row and stored as that row's tag.
	 */
	class ViewHolder {
		
		ImageView imageView;
		TextView titleTextView;
		TextView hospitalTextView;
		TextView timeTextView;
		LinearLayout itemLayout;
		CheckBox checkBox;
		
	}
	
}
