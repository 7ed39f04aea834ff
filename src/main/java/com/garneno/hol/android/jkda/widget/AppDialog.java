/*
 * Builds a styled modal dialog with an optional title, an indented message and either one or two
 * buttons, depending on whether button2txt is empty. Views are looked up in onCreate, so
 * messageTextView and the buttons stay null until the dialog is first shown. Each click dismisses
 * the dialog and then calls the AppDialogButtonListener with the event code given to the
 * constructor, which lets one listener tell several dialogs apart.
 */
package com.garneno.hol.android.jkda.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.reconstruction.registering.view.widget.ExpandSetColoerTextviwe;
import com.garneno.hol.android.jkda.utils.listener.AppDialogButtonListener;

/**
 * 自定义对话框
 */
public class AppDialog extends Dialog implements View.OnClickListener{
	
	private Context context;
	private String title;
	private String message;
	private String button1txt;
	private String button2txt;
	public AppDialogButtonListener listener;
	/**
	 * Passed unchanged to every listener callback so the caller can tell which dialog was
	 * answered.
	 */
	public int event;
	private ExpandSetColoerTextviwe messageTextView;
	/**
	 * button1 refers to dialogButton1 in the one-button layout and to dialogButton2 in the
	 * two-button layout; button2 is assigned only in the two-button layout.
	 */
	public Button button1;
	public Button button2;

	public AppDialog(Context context,AppDialogButtonListener listener, String title,String message,String button1txt,String button2txt,int event) {
		super(context, R.style.AppDialogStyle);
		this.context = context;
		this.listener = listener;
		this.title = title;
		this.message = message;	
		this.button1txt = button1txt;
		this.button2txt = button2txt;
		this.event = event;
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_model);
		
		TextView titleTextView = (TextView) findViewById(R.id.titleText);
		// The title view is hidden whenever StringUtils.isTextEmpty reports the title empty, so
		// the layout collapses instead of leaving a blank row.
		if(StringUtils.isTextEmpty(title)){
			titleTextView.setVisibility(View.GONE);
		}else{
			titleTextView.setText(title);
			titleTextView.setVisibility(View.VISIBLE);
		}
	
		messageTextView = (ExpandSetColoerTextviwe) findViewById(R.id.messageText);
		// Two full-width spaces indent the first line of the message.
		messageTextView.setText( "　　"+message);
		
		LinearLayout button1Layout = (LinearLayout) findViewById(R.id.DialogButton1Layout);
		LinearLayout button2Layout = (LinearLayout) findViewById(R.id.DialogButton2Layout);
		
		// With no second label only the single-button row is shown; otherwise the two-button row
		// is shown, with button1txt on its first button.
		if( StringUtils.isTextEmpty(button2txt) ){ 
			button1Layout.setVisibility(View.VISIBLE);
			button2Layout.setVisibility(View.GONE);
		    button1 = (Button) findViewById(R.id.dialogButton1);
			button1.setText(button1txt);
			button1.setOnClickListener(this);
		}else{
			button1Layout.setVisibility(View.GONE);
			button2Layout.setVisibility(View.VISIBLE);
			button1 = (Button) findViewById(R.id.dialogButton2);
			button1.setText(button1txt);
			button2 = (Button) findViewById(R.id.dialogButton3);
			button2.setText(button2txt);
			button1.setOnClickListener(this);
			button2.setOnClickListener(this);
		}
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// dialogButton1 and dialogButton2 both report clickButton1, so the caller gets the same
		// callback for the first button whichever layout was used.
		case R.id.dialogButton1:
			// The dialog is dismissed before the listener runs in every case.
			dismiss();
			listener.clickButton1(event);
			break;
		case R.id.dialogButton2:
			dismiss();
			listener.clickButton1(event);
			break;
		case R.id.dialogButton3:
			dismiss();
			listener.clickButton2(event);
			break;
		default:
			break;
		}

	}
	
	/**
	 * Has an effect only after onCreate has assigned messageTextView; Color.parseColor throws
	 * IllegalArgumentException for a color string it cannot parse.
	 */
	public void setMessageTextView(String text,String key,String color){
		if(messageTextView!=null){
			messageTextView.setSpecifiedTextsColor(text, key, Color.parseColor(color));
		}
	}
}
