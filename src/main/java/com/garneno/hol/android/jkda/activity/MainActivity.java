/*
 * onCreate only starts MainFragmentActivity and finishes itself; it does not set up the tab bar or
 * the radio buttons itself.
 */
package com.garneno.hol.android.jkda.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.reconstruction.main.ui.activity.MainFragmentActivity;
import com.garneno.hol.android.jkda.widget.AppDialog;
import com.garneno.hol.android.jkda.widget.AppLoadingDialog;

@SuppressWarnings("deprecation")
public class MainActivity extends TabActivity {
	/**
	 * Public static, so setTabHostByIndex works only once something has assigned a TabHost here.
	 */
	public static TabHost tabHost;
	public static MainActivity mainActivity;
	private RadioGroup radioGroup;
	private RadioButton jkgy_radio;
	private RadioButton wys_radio;
	private RadioButton scbl_radio;
	private RadioButton bk_radio;
	private RadioButton wd_radio;

	/**
	 * Text colors for a selected tab (argb 255,56,194,176) and an unselected tab (argb
	 * 255,164,163,163).
	 */
	private int selectTextViewColor = Color.argb(255, 56, 194, 176);
	private int unselectTextViewColor = Color.argb(255, 164, 163, 163);
	public  int selectItem = 0;
	/**
	 * Tab tags by index: 0 is "jkgy" and 4 is "wd"; an index outside 0–4 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private String[] tabNames = { "jkgy", "wys", "scbl", "bk", "wd" };
	private AppDialog appDialog;
	AppLoadingDialog loading;
	
	/**
	 * Radio button ids in the same order as tabNames.
	 */
	private static int[] ids = {R.id.jkgy_radio, R.id.wys_radio,R.id.scbl_radio, R.id.bk_radio, R.id.wd_radio};
	private RelativeLayout bottom_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(this, MainFragmentActivity.class));
		// Finishing right after the launch takes this activity off the back stack, so pressing
		// back in the new screen does not return here.
		finish();
	}

	/**
	 * Switches the tab bar to tab index, in the order of tabNames.
	 */
	public void setTabHostByIndex(int index) {
		// Records the index before switching tabs.
		selectItem = index;
		tabHost.setCurrentTabByTag(tabNames[index]);
	}
}
