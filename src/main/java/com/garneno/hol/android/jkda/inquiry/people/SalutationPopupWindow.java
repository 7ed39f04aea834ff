/*
 * Shows a list of salutation strings in a popup that sizes to its content, takes focus and has a
 * transparent background. The constructor itself displays it, placed directly above the anchor
 * view. Tapping a row's text reports that string and its index to the
 * SalutationPopupWindowListener; the popup is not dismissed by this code.
 */
package com.garneno.hol.android.jkda.inquiry.people;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;

import java.util.List;

public class SalutationPopupWindow extends PopupWindow{
	Context context;
	List<String> list;
	SalutationPopupWindowListener onClickListener;
	public SalutationPopupWindow(Context context,List<String> list,View address,SalutationPopupWindowListener listener) {
		this.context = context;
		this.list = list;
		this.onClickListener=listener;
		View view = View.inflate(context, R.layout.salutationpopupwindow, null);
		ListView lv_salutationlist = (ListView) view.findViewById(R.id.salutation_list);
		MyAdapter myadapter = new MyAdapter(context, list,address);
		lv_salutationlist.setAdapter(myadapter);
		// 设置弹出窗体的View
		this.setContentView(view);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// location receives the anchor's screen x and y; e.g. an anchor top at y 800 with content
		// measured 300 tall puts the popup's top at y 500.
		int[] location = new int[2];
		// 获取锚点控件在屏幕上的位置
		address.getLocationOnScreen(location);
		// NO_GRAVITY makes x and y absolute screen offsets. The content is measured first so the
		// popup sits just above the anchor.
		view.measure(View.MeasureSpec.makeMeasureSpec(address.getRootView().getWidth(), View.MeasureSpec.AT_MOST),
				View.MeasureSpec.makeMeasureSpec(address.getRootView().getHeight(), View.MeasureSpec.AT_MOST));
		this.showAtLocation(address, Gravity.NO_GRAVITY, location[0], location[1]-view.getMeasuredHeight());
	}
	
	
	
	/**
	 * A non-static inner class, so each row's click can call the enclosing window's
	 * onClickListener.
	 */
	public class MyAdapter extends BaseAdapter {
		Context context;
		List<String> list;
		View title;
		public MyAdapter(Context context, List<String> list,View address) {
			super();
			this.context = context;
			this.list = list;
			title=address;
		}
		
		@Override
		public int getCount() {
			return list==null?0:list.size();
		}

		@Override
		public Object getItem(int i) {
			return list.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(final int i, View contentview, ViewGroup arg2) {
			MyViewHolder viewholder;
			// A row is inflated only when there is none to recycle; a recycled row carries its
			// holder in its tag.
			if (contentview == null) {
				contentview = View.inflate(context, R.layout.salutationpopupwindow_item, null);
				viewholder = new MyViewHolder();
				viewholder.tv_content = (TextView) contentview.findViewById(R.id.tv_content);
				viewholder.img_arrows=(ImageView) contentview.findViewById(R.id.iv_salutationpupwindow_img);
				contentview.setTag(viewholder);
			} else {
				viewholder = (MyViewHolder) contentview.getTag();
			}
			// The arrow is made visible for the first salutation row. The item layout sets no
			// visibility, so the other rows show it as well.
			if (i==0) {
				viewholder.img_arrows.setVisibility(View.VISIBLE);
			}
			
			viewholder.tv_content.setText(list.get(i));
			// The listener is replaced on every bind because i is captured as final, and a
			// recycled row must report its new index.
			viewholder.tv_content.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					onClickListener.SalutationPopupWindowOnclick(list.get(i), i);
				}
			});
			return contentview;
		}

		public class MyViewHolder {
			TextView tv_content;
			ImageView img_arrows;
		}
		
	}
	/**
	 * Declares a Void-returning callback with the same arguments as SalutationPopupWindowListener.
	 */
	public interface setSalutationPopupWindowClick{
		/**
		 * 
		 * @param string   选定的称谓
		 * @param i        选定的称谓在列表中的下标
		 */
		public Void getOnclick(String string,int i);
	}
		
		
	
}
