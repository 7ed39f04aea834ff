/*
 * Shows a full-screen, transparent popup below an anchor view with a member's medical history, or
 * a prompt to add history when the member's flag says there is none. The constructor loads both
 * animations and calls init, which builds the window once. showAsDropDown then works as a toggle
 * and fills the text views from the member bean each time it opens. The popup is closed through
 * dismiss, both by a tap on the content and by a repeated showAsDropDown call. The dismiss
 * listener then hides the anchor and the optional display view.
 */
package com.garneno.hol.android.jkda.healthrecord.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.MemberDisease;
import com.garneno.hol.android.jkda.common.bean.MemberInfoBean;
import com.garneno.hol.android.jkda.healthrecord.business.DiseaseMangerBiz;

public class MemeberBaseInfoPopu {

	private PopupWindow popu;
	View view;
	private View showView;
	private Context context;
	private Animation animationIn;
	private Animation animationOut;
	private LinearLayout ll_baseinfoContent;//全部内容
	private LinearLayout ll_addDisease;//点击添加既往史
	private LinearLayout ll_diseaseValue;//显示疾病情况
	private TextView tv_diseaseHistory;//既往病
	private TextView tv_diseaseFamilyHistory;//家族病
	private TextView tv_other1;//其他疾病1
	private TextView tv_other2;//其他疾病2
	private ImageView iv_addDisease;//添加既往史
	private OnClickListener addDiseaseClick;
	private View displayView;
	View v;
	/**
	 * Runs after the window closes and depends on showView, which showAsDropDown sets before
	 * opening. The anchor becomes INVISIBLE, so it keeps its layout space. displayView is hidden
	 * only when setDisplayView has supplied one.
	 */
	private OnDismissListener dismissListener=new OnDismissListener() {
		
		@Override
		public void onDismiss() {
			showView.setVisibility(View.INVISIBLE);
			if(displayView!=null){
				displayView.setVisibility(View.GONE);
			}
		}
	};
	public MemeberBaseInfoPopu(Context context,View.OnClickListener addDiseaseClick) {
		this.context=context;
		this.animationIn=AnimationUtils.loadAnimation(context, R.anim.health_record_info_in);
		this.animationOut=AnimationUtils.loadAnimation(context, R.anim.health_record_info_out);
		this.addDiseaseClick=addDiseaseClick;
		init();
	}
	public void init(){
		view=LayoutInflater.from(context).inflate(R.layout.member_baseinfo_popu,null);
		ll_baseinfoContent=(LinearLayout) view.findViewById(R.id.ll_baseinfoContent);
		ll_addDisease=(LinearLayout) view.findViewById(R.id.ll_addDisease);
		ll_diseaseValue=(LinearLayout) view.findViewById(R.id.ll_diseaseValue);
		tv_diseaseHistory=(TextView) view.findViewById(R.id.tv_diseaseHistory);
		tv_diseaseFamilyHistory=(TextView) view.findViewById(R.id.tv_diseaseFamilyHistory);
		tv_other1=(TextView) view.findViewById(R.id.tv_other1);
		tv_other2=(TextView) view.findViewById(R.id.tv_other2);
		iv_addDisease=(ImageView) view.findViewById(R.id.iv_addDisease);
		// A tap on the add-history icon goes straight to the caller's listener; this class adds no
		// handling of its own.
		iv_addDisease.setOnClickListener(addDiseaseClick);
		popu=new PopupWindow(context);
    	// A transparent background, so the full-screen window adds no visible backdrop
    	// of its own.
    	ColorDrawable dw=new ColorDrawable(Color.TRANSPARENT);
    	popu.setBackgroundDrawable(dw);
    	popu.setWidth(LayoutParams.MATCH_PARENT);
    	popu.setHeight(LayoutParams.MATCH_PARENT);
    	popu.setContentView(view);
    	// Because the window fills the screen, a tap anywhere on the root layout that no child
    	// handles closes it.
    	view.setOnClickListener(new OnClickListener() {
			@Override
    		public void onClick(View v) {
    			dismiss();
    		}
    	});
    	popu.setOnDismissListener(dismissListener);
	}
	/**
	 * 显示弹出框
	 * @param v
	 * @param memberInfoBean
	 */
	public void  showAsDropDown(View v,MemberInfoBean memberInfoBean){
		// Calling this while the popup is open closes it instead of refreshing it, so the bean is
		// read only when the popup was closed at the time of the call.
		this.showView=v;
		if(popu!=null){
			if(popu.isShowing()){
				dismiss();
			}else{
				popu.showAsDropDown(v);
				// The anchor is made visible here and set back to INVISIBLE by the dismiss
				// listener.
				showView.setVisibility(View.VISIBLE);
				//判断flag是否显示既往史数据
				if("1".equals(memberInfoBean.getFlag())){
					// Only flag "1" fills and shows the history views; any other flag, including
					// null, shows just the add prompt.
					bindTextValue(memberInfoBean);
					ll_addDisease.setVisibility(View.GONE);
					ll_diseaseValue.setVisibility(View.VISIBLE);
				}else{
					ll_addDisease.setVisibility(View.VISIBLE);
					ll_diseaseValue.setVisibility(View.GONE);
				}
				ll_baseinfoContent.startAnimation(animationIn);//popu显示动画
			}
		}
	}
	//绑定数据
	private void bindTextValue(MemberInfoBean memberInfoBean) {
		//既往病
		String diseaseIds="";
		// Only the first past-history entry's disease ids are used. With a null or empty list the
		// ids stay an empty string, which is still passed through getDiseaseStr and getFinalyStr.
		if(memberInfoBean.getHistoryPastVoList()!=null && memberInfoBean.getHistoryPastVoList().size()>0){
			MemberDisease memberDisease=memberInfoBean.getHistoryPastVoList().get(0);
			diseaseIds=memberDisease.getDiseaseIds();
		}
		tv_diseaseHistory.setText(DiseaseMangerBiz.getFinalyStr(DiseaseMangerBiz.getDiseaseStr(diseaseIds), ""));
		//家族病
		tv_diseaseFamilyHistory.setText(DiseaseMangerBiz.getFamilyDiseaseStr(memberInfoBean.getHistoryFamilyVoList()));
		//其他史
		tv_other1.setText(DiseaseMangerBiz.getFinalyStr(DiseaseMangerBiz.getDiseaseStr1(memberInfoBean.getHistoryOperationVoList()), ""));
		// Unlike the past-history list, the operation and allergy lists are passed whole, with no
		// null check here.
		tv_other2.setText(DiseaseMangerBiz.getFinalyStr(DiseaseMangerBiz.getDiseaseStr1(memberInfoBean.getHistoryAllergicVoList()), ""));
	}
	
	public void setDisplayView(View displayView) {
		this.displayView = displayView;
	}
	public void dismiss(){
		if(popu!=null){
			// The out animation starts on the content in the same call that closes the window, and
			// the dismiss listener runs after that.
			ll_baseinfoContent.startAnimation(animationOut);
			popu.dismiss();
		}
	}
	/**
	 * Returns false rather than failing when no window has been built.
	 */
	public boolean isShowing() {
		if(popu!=null){
			return popu.isShowing();
		}else{
			return false;
		}
		
	}
}
