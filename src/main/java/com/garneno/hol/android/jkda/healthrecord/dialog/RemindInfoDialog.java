/*
 * Shows one reminder in a dialog of fixed size. It holds the reminder type as the title, whose
 * record it is, the intervention text and an optional list of recommended foods. The constructor
 * builds the dialog once. show fills it from a bean and opens it only when it is not already open.
 * The three action texts share the caller's click listener and each carries the bean as its tag.
 * Each food text carries its own item and goes to a separate food listener passed to show.
 */
package com.garneno.hol.android.jkda.healthrecord.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.bean.RemindDataItemBean;
import com.garneno.hol.android.jkda.common.bean.RemindFoodItem;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.healthrecord.business.RemindBusiness;
import com.garneno.hol.android.jkda.widget.FlowLayout;

/**
 * 提醒详情信息
 */
public class RemindInfoDialog{
	private Dialog dialog;
	private Context context;
	private OnClickListener clickListener;
	private FlowLayout fl_food;
	private TextView remind_dialog_title;//提醒标题
	private TextView remind_dialog_name;//提醒名字
	private ImageView dialog_close;//关闭
	private TextView dialog_content;//内容
	private LinearLayout ll_food;
	private TextView tv_noRemind;//不再提醒
	private TextView tv_ingoreRemind;//忽略提醒
	private TextView tv_finishRemind;//完成提醒
	private View v_line;
	private LinearLayout bottom;
	
	public RemindInfoDialog(Context context,OnClickListener clickListener){
		dialog = new Dialog(context, R.style.AppDialogStyle);
		this.clickListener=clickListener;
		this.context=context;
		init();
	}
	protected void init() {
		View view = LayoutInflater.from(context).inflate(R.layout.remind_dialog, null);
		remind_dialog_title=(TextView) view.findViewById(R.id.remind_dialog_title);
		remind_dialog_name=(TextView) view.findViewById(R.id.remind_dialog_name);
		dialog_close=(ImageView) view.findViewById(R.id.dialog_close);
		dialog_close.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		dialog_content=(TextView) view.findViewById(R.id.dialog_content);
		ll_food=(LinearLayout) view.findViewById(R.id.ll_food);
		fl_food=(FlowLayout) view.findViewById(R.id.fl_food);
		tv_noRemind=(TextView) view.findViewById(R.id.tv_noRemind);
		tv_noRemind.setOnClickListener(clickListener);
		tv_ingoreRemind=(TextView) view.findViewById(R.id.tv_ingoreRemind);
		tv_ingoreRemind.setOnClickListener(clickListener);
		tv_finishRemind=(TextView) view.findViewById(R.id.tv_finishRemind);
		tv_finishRemind.setOnClickListener(clickListener);
		v_line=view.findViewById(R.id.v_line);
		bottom=(LinearLayout) view.findViewById(R.id.bottom);
		RelativeLayout layout=(RelativeLayout) view.findViewById(R.id.layout);
		
		// Fills GlobalUtil's static width and height, so it must run before they are read on the
		// next line. The dialog then takes 3/4 of the width and 3/5 of the height, e.g. 810 by
		// 1152 on a 1080 by 1920 screen.
		GlobalUtil.getDeviceWidthAndHeight(context);
    	LayoutParams params=new LayoutParams(GlobalUtil.width*3/4, GlobalUtil.height*3/5);

        dialog.setContentView(view,params);
	}
	public void show(RemindDataItemBean bean,OnClickListener foodClick) {
		// A call while the dialog is open is ignored entirely, so the shown bean and the food
		// listener are not replaced.
		if (!dialog.isShowing()) {
			bindData(bean,foodClick);
			dialog.show();
		}
	}
    public void dismiss(){
    	if(dialog!=null){
    		dialog.dismiss();
    	}
    }
	public void bindData(RemindDataItemBean bean,OnClickListener foodClick) {
		// Tagging all three actions with the same bean lets the one shared listener find the
		// reminder from the clicked view.
		tv_noRemind.setTag(bean);
		tv_ingoreRemind.setTag(bean);
		tv_finishRemind.setTag(bean);
		//operatorState为1时才显示操作选项
		if("1".equals(bean.getOperatorState())){
			// The action row and its divider appear only for operatorState "1"; any other value,
			// including null, hides both.
			bottom.setVisibility(View.VISIBLE);
			v_line.setVisibility(View.VISIBLE);
		}else{
			bottom.setVisibility(View.GONE);
			v_line.setVisibility(View.GONE);
		}
		remind_dialog_title.setText( RemindBusiness.parseRemindType(bean.getInterventionProjectId()));
		IdentityBean identity=PreferenceHelper.load(context, IdentityBean.class);
		// Labels the reminder as the user's own when the stored identity's health account equals
		// the bean's trimmed account. Only the bean side is trimmed, and both the loaded identity
		// and the bean's account must be non-null here.
		if(identity.getHealthAccount().equals(bean.getHealthAccount().trim())){
			remind_dialog_name.setText("(自己)");
		}else{
			remind_dialog_name.setText("(成员"+bean.getNickname()+")");
		}
    	dialog_content.setText("【"+bean.getInterventionTitle()+"】"+bean.getInterventionContent());
    	// Clearing first keeps foods from an earlier bean from piling up when the same dialog is
    	// reused.
    	fl_food.removeAllViews();
    	if(bean.getRecommendFood()!=null&&bean.getRecommendFood().size()>0){
    		ll_food.setVisibility(View.VISIBLE);
    		for (int i = 0; i < bean.getRecommendFood().size(); i++) {
    			RemindFoodItem item=bean.getRecommendFood().get(i);
    			TextView tv=new TextView(context);
    			tv.setTextSize(16);
    			tv.setTextColor(Color.parseColor("#4FB5F6"));
    			String textValue=item.getFoodName();
    			// Every food but the last ends with "、" and the last with "。", so foods A, B, C
    			// show as "A、", "B、", "C。".
    			if(i<bean.getRecommendFood().size()-1){
    				textValue=textValue+"、";
    			}else{
    				textValue=textValue+"。";
    			}
    			tv.setText(textValue);
    			// Each food view carries its own item so foodClick can tell which food was tapped.
    			tv.setTag(item);
    			tv.setOnClickListener(foodClick);
    			fl_food.addView(tv);
    		}
    	}else{
			ll_food.setVisibility(View.GONE);
		}
	}
}
