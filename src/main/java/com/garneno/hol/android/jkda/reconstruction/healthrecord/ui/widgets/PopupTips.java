/*
 * Full-screen, focusable popup that inflates the given layout and shows it over a semi-transparent
 * black background (alpha 0xb0). Every view id passed in is wired to dismiss the popup when
 * clicked; with no ids, no view is wired to dismiss.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

public class PopupTips extends PopupWindow {
	private View mMenuView;
	public PopupTips(final Activity context, int viewLayout, int... clickViewId) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(viewLayout, null);//动态加载视图
		if(clickViewId.length>0){
			for (int i=0;i<clickViewId.length;i++){
				// Each id must exist in the inflated layout, otherwise findViewById returns null
				// and the constructor throws.
				mMenuView.findViewById(clickViewId[i]).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
			}

		}

		//设置弹出窗体的View
		this.setContentView(mMenuView);
		//设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		//设置弹出窗体的高
		this.setHeight(LayoutParams.MATCH_PARENT);
		//设置弹出窗体可点击
		this.setFocusable(true);


		//实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		//设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

	}
}
