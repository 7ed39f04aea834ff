/*
 * Builds a popup at the bottom of the screen with picker wheels for choosing a relation, a weight
 * or a height, chosen by tailStr at construction. The choice is never returned. Each wheel's
 * select callback writes the formatted text into the OK image's tag, and the caller's listener,
 * which the OK and cancel images share, receives that view. Weight mode adds a decimal wheel plus
 * fixed "." and "Kg" wheels. It keeps the integer and decimal parts in public fields so that
 * either wheel can rebuild the full value. Closing the popup restores the host activity's window
 * alpha.
 */
package com.garneno.hol.android.jkda.healthrecord.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.utils.BitmapUtil;
import com.garneno.hol.android.jkda.common.widget.PickerView;
import com.garneno.hol.android.jkda.common.widget.PickerView.onSelectListener;
import com.garneno.hol.android.jkda.healthrecord.business.MemberBusiness;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑窗口(滚轮)
 */
public class NumWheelPopu {
	private Context context;
	private PopupWindow popupWindow;
	private ImageView iv_height_ok;
	private OnClickListener numClickListener;
	/**
	 * Weight parts are public; in weight mode they start at the wheels' initial selections.
	 */
	public String heightInteger;
	public String heigthDecimals;
	/**
	 * Set only by showWeight, so true means weight mode; it switches the main wheel's callback to
	 * the combined integer.decimal form.
	 */
	private boolean isShowHeight = false;
	/**
	 * currentSelected is an index into the main wheel's list, not a value. In height mode index
	 * 120 selects 170 (50 + 120), and in weight mode index 57 selects 60 (3 + 57).
	 */
	public NumWheelPopu(Context context,OnClickListener numClickListener,String tailStr,int currentSelected) {
		this.context=context;
		this.numClickListener=numClickListener;
		init(tailStr,currentSelected);
	}
	
	public void init(final String tailStr,int currentSelected){
		
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.pw_report_addinfo_height, null);
		ImageView iv_height_cannel = (ImageView) contentView.findViewById(R.id.iv_height_cannel);
		iv_height_cannel.setOnClickListener(this.numClickListener);
		iv_height_ok= (ImageView) contentView.findViewById(R.id.iv_height_ok);
		iv_height_ok.setOnClickListener(this.numClickListener);
		TextView tv_baseinfo_title = (TextView) contentView.findViewById(R.id.tv_baseinfo_title);
		
		PickerView pv_height=(PickerView) contentView.findViewById(R.id.pv_height);
		
		PickerView pv_heightNum=(PickerView)contentView.findViewById(R.id.pv_heightNum);
		// The extra wheels stay hidden unless weight mode turns them on.
		pv_heightNum.setVisibility(View.GONE);
		
		PickerView pv_heightPoint=(PickerView) contentView.findViewById(R.id.pv_heightPoint);
		pv_heightPoint.setVisibility(View.GONE);
		
		PickerView pv_heightUnit=(PickerView) contentView.findViewById(R.id.pv_heightUnit);
		pv_heightUnit.setVisibility(View.GONE);
		
		List<String> data =new ArrayList<String>();
		List<String> dataNum = new ArrayList<String>();
		List<String> dataPoint = new ArrayList<String>();
		List<String> dataUnit = new ArrayList<String>();
		//显示数字的时候需要考虑小数点的问题
		if("关系".equals(tailStr)){
			// Relation mode uses tailStr itself as the title and copies MemberBusiness's relation
			// list in order.
			tv_baseinfo_title.setText(tailStr);
			for(int i = 0;i<MemberBusiness.getRelationList().size();i++){
				data.add(MemberBusiness.getRelationList().get(i));
			}
		}else if ("Kg".equals(tailStr)) {
			showWeight(tailStr, tv_baseinfo_title, pv_heightNum, pv_heightPoint,
					pv_heightUnit, data, dataNum, dataPoint, dataUnit);
		}else{
			// Any other tailStr is treated as a height unit: 181 rows from 50 to 230, each with
			// tailStr appended, e.g. "170cm" when tailStr is "cm".
			tv_baseinfo_title.setText("身高");
			for(int i = 50;i<=230;i++){
				data.add(i+tailStr);
			}
		}
		pv_height.setData(data, currentSelected, 24, 15);
		if (isShowHeight) {
			pv_height.setOnTextRight();
			// Seeds the integer part from the initial row so the decimal wheel can build a full
			// value before the main wheel moves; in the other modes heightInteger stays null.
			heightInteger = data.get(currentSelected);
		}
		pv_height.setData(data, currentSelected,24,15);
		pv_height.setOnSelectListener(new onSelectListener() {
			@Override
			public void onSelect(String text) {
				// In weight mode the tag joins integer, dot, decimal and unit, so "60" with
				// decimal "5" gives "60.5Kg". Otherwise it is the row text as shown, such as
				// "170cm" or a relation name.
				if (isShowHeight) {
					heightInteger = text;
					text = heightInteger + "." + heigthDecimals
							+ tailStr;
				}
				// The OK tag is written only from select callbacks, and these are attached after
				// setData.
				iv_height_ok.setTag(text);
			}
		});
		
		
		// 实例化一个PopupWindow
		popupWindow = new PopupWindow(contentView,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);

		// 设置外部可点击
		popupWindow.setOutsideTouchable(true);
		// 点击其他地方消失
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Restores full opacity on the host window when the popup closes; context must be
				// an Activity or this cast throws ClassCastException.
				BitmapUtil.backgroundAlpha(1.0F,(Activity)context);
			}
		});
		
		// This later call replaces the empty BitmapDrawable set above, so the grey colour resource
		// is the background actually used.
		popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.app_bg_grey));
	}


	/**
	 * 显示体重滚轮(整数、小数、单位)
	 */
	private void showWeight(final String tailStr,
			TextView tv_baseinfo_title, PickerView pv_heightNum,
			PickerView pv_heightPoint, PickerView pv_heightUnit,
			List<String> data, List<String> dataNum, List<String> dataPoint,
			List<String> dataUnit) {
		tv_baseinfo_title.setText("体重");
		// The integer part covers 3 to 200, which is 198 rows; index 0 is 3.
		for(int i = 3;i<=200;i++){
			data.add(""+i);
		}
		pv_heightNum.setVisibility(View.VISIBLE);
		isShowHeight = true;
		for(int i = 0;i<=9;i++){
			dataNum.add(""+i);
		}
		pv_heightNum.setData(dataNum,0,24,15);
		heigthDecimals = dataNum.get(0);
		pv_heightNum.setOnTextLeft();
		pv_heightNum.setOnSelectListener(new onSelectListener() {
			@Override
			public void onSelect(String text) {
				heigthDecimals = text;
				// Moving the decimal wheel rebuilds the whole value from the stored integer part;
				// integer "60" with decimal "7" gives "60.7Kg".
				iv_height_ok.setTag(heightInteger+"."+heigthDecimals+tailStr);
			}
		});
		
		pv_heightPoint.setVisibility(View.VISIBLE);
		// The point and unit wheels each hold one fixed row and have no select listener, so they
		// never change the tag.
		dataPoint.add(new String("."));
		pv_heightPoint.setData(dataPoint,0,22,15);

		pv_heightUnit.setVisibility(View.VISIBLE);
		dataUnit.add(new String("Kg"));
		pv_heightUnit.setOnTextLeft();
		pv_heightUnit.setData(dataUnit,0,22,15);
	}
	public void dismiss(){
		if(popupWindow!=null){
			popupWindow.dismiss();
		}
	}
	
	public void showAtLocation(View v){
		// Pins the popup to the bottom edge of the window that holds v; v supplies only that
		// window, not a position.
		popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
	}
}
