/*
 * Full-screen, focusable popup that announces a points reward for an action. The stored
 * "is_upload" preference selects the label and the points count: codes 2 to 7 each map to one
 * action and its points, 10, 20 or 100. Any other code leaves both text views as the layout
 * inflated them. The half-transparent background fills the whole window, which matches the parent
 * on both axes.
 */
package com.garneno.hol.android.jkda.activity.personalcenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.utils.Global;

public class JifenPopupWindow extends PopupWindow {

	private View mMenuView;
	private TextView pw_name,pw_num;
 
	public JifenPopupWindow(final Activity context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.jifen_popup, null);
		pw_name = (TextView) mMenuView.findViewById(R.id.pw_name);
		pw_num = (TextView) mMenuView.findViewById(R.id.pw_num);
		
		// Compared with equals on the read value, so only exact strings "2" to "7" change the
		// texts.
		final String typeVal = Global.sharedPreferencesRead(context, "is_upload");
		if(typeVal.equals("2")){
			pw_name.setText("签到送积分");
			pw_num.setText("10");
		}else if(typeVal.equals("3")){
			pw_name.setText("上传头像送积分");
			pw_num.setText("10");
		}else if(typeVal.equals("4")){
			pw_name.setText("完善姓名送积分");
			pw_num.setText("20");
		}else if(typeVal.equals("5")){
			pw_name.setText("完善身份证送积分");
			pw_num.setText("20");
		}else if(typeVal.equals("6")){
			pw_name.setText("上传病历送积分");
			pw_num.setText("100");
		}else if(typeVal.equals("7")){
			pw_name.setText("意见反馈送积分");
			pw_num.setText("20");
		}
		
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);

		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

	}
	
}
