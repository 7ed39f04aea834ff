/*
 * Shows a bottom sheet with male and female radio buttons and keeps the current choice as "男" or
 * "女" in the OK image's tag. The OK and cancel images both go to the caller's listener, and the
 * tag is the only place the choice is stored. show sets the starting button from a sex code before
 * opening, and closing restores the host activity's window alpha.
 */
package com.garneno.hol.android.jkda.healthrecord.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.utils.BitmapUtil;

/**
 * 性别选择
 */
public class SexChooseDiaolog {
	private Dialog dialog;
	private ImageView iv_sex_ok;
	private RadioButton rb_report_male;
	private RadioButton rb_report_female;
	private Context context;
	private OnClickListener sexClickListener;

	public SexChooseDiaolog(Context context,OnClickListener sexClickListener) {
		this.context = context;
		this.sexClickListener=sexClickListener;
		init();
	}

	private void init() {
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.pw_report_addinfo_sex, null);
		ImageView iv_sex_cannel = (ImageView) contentView.findViewById(R.id.iv_sex_cannel);
		iv_sex_cannel.setOnClickListener(sexClickListener);
		iv_sex_ok=(ImageView) contentView.findViewById(R.id.iv_sex_ok);
		iv_sex_ok.setOnClickListener(sexClickListener);
		// The tag starts as "男" so it holds a value even if no button change fires before OK is
		// tapped.
		iv_sex_ok.setTag("男");
		// 实例化一个Dialog
		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(contentView);
		Window dialogWindow = dialog.getWindow();
		// Bottom-left gravity with full width and zero offsets puts the sheet flush along the
		// bottom edge of the screen.
		dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.x = 0;
		lp.y = 0;
		dialogWindow.setAttributes(lp);
		dialog.setCancelable(true);
		// Both back press and a tap outside cancel the dialog, which also ends in the dismiss
		// listener below.
		dialog.setCanceledOnTouchOutside(true);
		dialog.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				// context must be an Activity or this cast throws ClassCastException.
				BitmapUtil.backgroundAlpha(1.0F,(Activity)context);
			}
		});
		rb_report_male =(RadioButton) contentView
				.findViewById(R.id.rb_report_male);
		rb_report_female =(RadioButton) contentView
				.findViewById(R.id.rb_report_female);
		rb_report_male.setOnCheckedChangeListener(new OnCheckedChangeListener() {  
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// The buttons are kept exclusive by hand: checking one unchecks the other and
				// rewrites the tag. Unchecking does nothing, so the tag follows the last button
				// checked.
				if(isChecked){
					rb_report_female.setChecked(false);
					iv_sex_ok.setTag("男");
				}
			}
		});
		rb_report_female.setOnCheckedChangeListener(new OnCheckedChangeListener() {  
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if(isChecked){
						rb_report_male.setChecked(false);
						iv_sex_ok.setTag("女");
					}
				}
			});
	}


	public void show(int sexCode) {
		if (dialog != null){
			//控制是哪个被选中了
			if(sexCode==2){
				// Only code 2 means female. Male is unchecked first, then checking female leaves
				// the tag at "女" through its listener. Every other code takes the male branch.
				rb_report_male.setChecked(false);
				rb_report_female.setChecked(true);
			}else{
				// Checking male fires its listener, which clears female and sets the tag to "男".
				rb_report_male.setChecked(true);
			}
			dialog.show();
		}
	}
	public void dismiss(){
		if(dialog!=null){
			dialog.dismiss();
		}
	}

}
