/*
 * Wires the hosting activity's bottom tab bar. The constructor looks up five tab containers and
 * their labels, sets the bar height to a fifth of the screen width, highlights the starting tab
 * and attaches a touch and a click listener to each tab. A touch-down repaints the highlight
 * through setSelectItem and returns false, so the click listener still fires on release and
 * decides where to go. setItem, fixed at construction, keeps the home, ask-doctor and encyclopedia
 * tabs from reopening the current screen. The ask-doctor and photo tabs need the stored login_val
 * to equal "1" and otherwise open LoginActivity. onTouchItem and onClickItem offer similar
 * highlighting and routing to callers that handle events themselves.
 */
package com.garneno.hol.android.jkda.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.MainActivity;
import com.garneno.hol.android.jkda.encyclopedia.EncyclopediaActivity;
import com.garneno.hol.android.jkda.inquiry.InquiryMainActivity;
import com.garneno.hol.android.jkda.ui.login.LoginActivity;
import com.garneno.hol.android.jkda.ui.my.MyActivity;
import com.garneno.hol.android.jkda.utils.Global;
import com.garneno.hol.android.jkda.utils.listener.PopupWindowListen;
import com.garneno.hol.android.jkda.widget.AppDialog;
import com.garneno.hol.android.jkda.widget.PopupWindows;

public class MainBottom {
	
	     /**
	      * Label colour for the highlighted tab; unselectTextViewColor below goes on every other
	      * tab that setSelectItem repaints.
	      */
	     private int selectTextViewColor = Color.argb(255, 56, 194, 176);
	     private int unselectTextViewColor = Color.argb(255, 164, 163, 163);
	    /**
	     * Id of the currently highlighted tab view, updated by every setSelectItem call, including
	     * touch-downs that do not end in navigation.
	     */
	    public int selectItem = 0 ;
	    private RelativeLayout selectRelativeLayout ;
	    private Activity activity ;
	    private Context context ;
	    PopupWindowListen popupWindowListen ;
	    private AppDialog appDialog ;
	    private RelativeLayout jkgy_bottom_r;//健康关于
	    private RelativeLayout wys_bottom_r;//问医生
	    private RelativeLayout zpcj_bottom_r;//照片采集
	    private RelativeLayout bk_bottom_r;//百科
	    private RelativeLayout wd_bottom_r;//我的
	    

		private LinearLayout bottom_bar_layout;
		
		private TextView jkgy_bottom_txt;
		private TextView wys_bottom_txt;
		private TextView zpcj_bottom_txt;
		private TextView bk_bottom_txt;
		private TextView wd_bottom_txt;
		/**
		 * Tab id this screen was opened for, copied from the constructor argument and never
		 * changed, so the click guards compare against it rather than selectItem. Callers must
		 * pass the tab container's view id, e.g. R.id.bk_bottom_r, for a guard to match.
		 */
		private int setItem = 0;
	
	public MainBottom(final Context context,PopupWindowListen popupWindowListen,RelativeLayout selectRelativeLayout,int selectItem) {
		this.context = context ;
		this.popupWindowListen = popupWindowListen ;
		this.selectRelativeLayout = selectRelativeLayout ;
		this.selectItem = selectItem ;
		this.setItem = selectItem;
		// The context is cast to Activity, so it must be one; every view below is looked up in
		// that activity.
		this.activity = (Activity) context ;
	
		jkgy_bottom_r = (RelativeLayout) activity.findViewById(R.id.jkgy_bottom_r);//健康关于
		 wys_bottom_r = (RelativeLayout) activity.findViewById(R.id.wys_bottom_r);//问医生
		 zpcj_bottom_r = (RelativeLayout) activity.findViewById(R.id.zpcj_bottom_r);//照片采集
		 bk_bottom_r = (RelativeLayout) activity.findViewById(R.id.bk_bottom_r);//百科
		 wd_bottom_r = (RelativeLayout) activity.findViewById(R.id.wd_bottom_r);//我的
		 
		 bottom_bar_layout = (LinearLayout) activity.findViewById(R.id.bottom_bar_layout);
		 
		 jkgy_bottom_txt = (TextView)activity.findViewById(R.id.jkgy_bottom_txt);
		 wys_bottom_txt = (TextView)activity.findViewById(R.id.wys_bottom_txt);
		 zpcj_bottom_txt = (TextView)activity.findViewById(R.id.zpcj_bottom_txt);
		 bk_bottom_txt = (TextView)activity.findViewById(R.id.bk_bottom_txt);
		 wd_bottom_txt = (TextView)activity.findViewById(R.id.wd_bottom_txt);

		 
       //获取屏幕宽度
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		// A fifth of the screen width, used as the bar height; e.g. a screen 1080 px wide gives
		// 216 px.
		int scrHeight = dm.widthPixels/5;
		
		ViewGroup.LayoutParams blp = bottom_bar_layout.getLayoutParams();
		// Changes the bar's existing layout params object in place rather than assigning a new
		// one.
		blp.height = scrHeight;
		// The initial highlight follows the passed layout's id, not the selectItem argument.
		setSelectItem(selectRelativeLayout.getId(),R.drawable.medical_main_grey,R.drawable.black_main_textview);
		
		jkgy_bottom_r.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					setSelectItem(R.id.jkgy_bottom_r,R.drawable.medical_main_grey,R.drawable.black_main_textview);
					break;
				default:
					break;
				}
				// Returning false leaves the event unconsumed, so the click listener below still
				// receives the tap.
				return false;
			}
			
		});
		
		jkgy_bottom_r.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				//判断是否为当前未选中状态
				if(setItem!=R.id.jkgy_bottom_r){
					context.startActivity(new Intent(context,MainActivity.class));
					// Starts MainActivity and finishes the current activity, so the current
					// activity does not stay on the back stack.
					MainBottom.this.activity.finish();
				}
			}
			
		});
		
		wys_bottom_r.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					setSelectItem(R.id.wys_bottom_r,R.drawable.medical_main_grey,R.drawable.black_main_textview);
					break;
				default:
					break;
				}
				return false;
			}
			
		});
		
		wys_bottom_r.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				//判断是否为当前未选中状态
				if(setItem!=R.id.wys_bottom_r){
					// Only a stored value of "1" counts as logged in; any other value sends the
					// user to LoginActivity instead.
					String loginVal = Global.sharedPreferencesRead(context, "login_val");
					if(loginVal.equals("1")){
						Intent intent = new Intent(context, InquiryMainActivity.class);
						//写入im默认显示图并进入
						Global.sharedPreferencesSaveOrUpdateIntergerVlaue(context, "IM_currentItem", 0);
						context.startActivity(intent);
					}else{
						context.startActivity(new Intent(context, LoginActivity.class));
					}
					
				}
			}
			
		});
		
		// This touch listener changes nothing, so touching the photo tab never moves the
		// highlight.
		zpcj_bottom_r.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				switch (event.getAction()) {
				default:
					break;
				}
				
				return false;
			}
			
		});
		
		zpcj_bottom_r.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				String loginVal = Global.sharedPreferencesRead(context, "login_val");
				// When logged in, opens a PopupWindows menu anchored to this tab that reports to
				// the listener given at construction; this tab has no setItem guard.
				if(loginVal.equals("1")){
					
						//改用弹出菜单件
							new PopupWindows(context, zpcj_bottom_r, MainBottom.this.popupWindowListen,false,PopupWindows.UPLOAD_CASE_CAMERA);
					
				}else{
					context.startActivity(new Intent(context, LoginActivity.class));
				}
				
				
				
			}
			
		});
		
		bk_bottom_r.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					setSelectItem(R.id.bk_bottom_r,R.drawable.medical_main_grey,R.drawable.black_main_textview);
					break;
				default:
					break;
				}
				return false;
			}
			
		});
		
		bk_bottom_r.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {

				//判断是否为当前未选中状态
				if(setItem!=R.id.bk_bottom_r){
					// Starts EncyclopediaActivity without finishing the current activity, unlike
					// the first tab.
					activity.startActivity(new Intent(context, EncyclopediaActivity.class));
				}
				
			}
			
		});
		
		wd_bottom_r.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					setSelectItem(R.id.wd_bottom_r,R.drawable.medical_main_grey,R.drawable.black_main_textview);
					break;
				default:
					break;
				}
				return false;
			}
			
		});
		
		wd_bottom_r.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				// Opens MyActivity on every click, with neither a login check nor a current-tab
				// guard.
				context.startActivity(new Intent(context, MyActivity.class ));	
			}
			
		});
		
	}
	
	
	/**
	 * Repaints four of the five tabs. The one whose container id equals item gets its green icon
	 * and the selected colour, and the rest get their plain icon and grey. The photo tab is never
	 * repainted, and an id matching no tab leaves all four unselected.
	 */
	public void setSelectItem(int item,int selectDrawableID,int unselectDrawableID) {
		this.selectItem = item ;
		
		Drawable drawable ;
		
		//健康关于
		if(item == R.id.jkgy_bottom_r){
			// setCompoundDrawables draws a drawable only within its bounds, so each icon is given
			// its minimum size as bounds before it is attached above the label.
			drawable = activity.getResources().getDrawable(R.drawable.tab_heartgreen);//选中图
			//这一步必须要做,否则不会显示.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			jkgy_bottom_txt.setCompoundDrawables(null, drawable, null, null);
			jkgy_bottom_txt.setTextColor(selectTextViewColor);
		}else{
			drawable = activity.getResources().getDrawable(R.drawable.tab_heart);//非选中图
			//这一步必须要做,否则不会显示.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			jkgy_bottom_txt.setCompoundDrawables(null, drawable, null, null);
			jkgy_bottom_txt.setTextColor(unselectTextViewColor);
		}
		
		
		
		//问医生
		if(item == R.id.wys_bottom_r){
			drawable = activity.getResources().getDrawable(R.drawable.tab_askdotorgreen);//选中图
			//这一步必须要做,否则不会显示.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			wys_bottom_txt.setCompoundDrawables(null, drawable, null, null);
			wys_bottom_txt.setTextColor(selectTextViewColor);
		}else{
			drawable = activity.getResources().getDrawable(R.drawable.tab_askdotor);//非选中图
			//这一步必须要做,否则不会显示.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			wys_bottom_txt.setCompoundDrawables(null, drawable, null, null);
			wys_bottom_txt.setTextColor(unselectTextViewColor);
		}
		
		//百科
		if(item == R.id.bk_bottom_r){
			drawable = activity.getResources().getDrawable(R.drawable.tab_encyclopediagreen);//选中图
			//这一步必须要做,否则不会显示.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			bk_bottom_txt.setCompoundDrawables(null, drawable, null, null);
			bk_bottom_txt.setTextColor(selectTextViewColor);
		}else{
			drawable = activity.getResources().getDrawable(R.drawable.tab_encyclopedia);//非选中图
			//这一步必须要做,否则不会显示.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			bk_bottom_txt.setCompoundDrawables(null, drawable, null, null);
			bk_bottom_txt.setTextColor(unselectTextViewColor);
		}
		
		
		//我的
		if(item == R.id.wd_bottom_r){
			drawable = activity.getResources().getDrawable(R.drawable.tab_myselfgreen);//选中图
			//这一步必须要做,否则不会显示.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			wd_bottom_txt.setCompoundDrawables(null, drawable, null, null);
			wd_bottom_txt.setTextColor(selectTextViewColor);
		}else{
			drawable = activity.getResources().getDrawable(R.drawable.tab_myself);//非选中图
			//这一步必须要做,否则不会显示.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			wd_bottom_txt.setCompoundDrawables(null, drawable, null, null);
			wd_bottom_txt.setTextColor(unselectTextViewColor);
		}
		
		
	}
	
	public int getSelectItem() {
		return selectItem ;
	}
	
	/**
	 * Repaints only when the touched view is not already highlighted, which skips reloading the
	 * drawables.
	 */
	public void onTouchItem(View v) {
		if (getSelectItem() != v.getId()) {
			
			setSelectItem(v.getId(), R.drawable.medical_main_grey,R.drawable.black_main_textview);
		}
	}
	
	/**
	 * Routes a click much as the constructor's listeners do, with some differences. The home guard
	 * compares against selectItem, which a touch-down may already have set to this tab. The
	 * ask-doctor case has no login check, the encyclopedia tab falls to default and does nothing,
	 * and the photo menu anchors on parentView.
	 */
	public void onClickItem( Context context,View v,View parentView,PopupWindowListen popupWindowListen) {
		// Read once up front, although only the photo case uses it.
		final String val_e = Global.sharedPreferencesRead(context, "login_val");   

		switch (v.getId()) {
		case R.id.jkgy_bottom_r:
			if (getSelectItem() != R.id.jkgy_bottom_r) {  
				context.startActivity(new Intent(context,MainActivity.class));
				activity.finish();
			}
			break;
		case R.id.wys_bottom_r:
			Intent intent = new Intent(context, InquiryMainActivity.class);
			context.startActivity(intent);
			break;
		case R.id.zpcj_bottom_r:
			if(val_e.equals("1")){
				
				//改用弹出菜单件
				new PopupWindows(context, parentView, popupWindowListen,false,PopupWindows.UPLOAD_CASE_CAMERA);
				
			}else{
				context.startActivity(new Intent(context, LoginActivity.class));
			}
			break;
		case R.id.wd_bottom_r:
			context.startActivity(new Intent(context, MyActivity.class ));
			break;
		default:
			break;
		}
	}
	
}
