/*
 * Shows a tap-through guide in a single image view. Each tap advances a counter that swaps the
 * picture. The third tap records in shared preferences that the guide was seen, opens the main
 * screen and closes this one.
 */
package com.garneno.hol.android.jkda.activity.loginregister;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.MainActivity;
import com.garneno.hol.android.jkda.utils.Global;

/**
 * 引导页
 */
public class GuidePageActivity extends Activity implements View.OnClickListener {

	private ImageView iv_guide;
	private int click_count = 0;// 点击次数

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guidepage);
		iv_guide = (ImageView) findViewById(R.id.iv_guide);
		iv_guide.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		click_count++;
		// Taps 1 and 2 swap in the second and third pictures, and tap 3 saves the flag and leaves.
		// Any later tap only calls finish, which covers clicks that arrive before the activity is
		// gone.
		switch (click_count) {
		case 1:
			iv_guide.setImageResource(R.drawable.guide_p2_li);
			break;
		case 2:
			iv_guide.setImageResource(R.drawable.guide_p3_li);
			break;
		case 3:
			// 存SP
			Global.sharedPreferencesSaveOrUpdateBooleanVlaue(this,
					"isAccessGuide", true);
			// 跳转到首页
			startActivity(new Intent(this, MainActivity.class));
			finish();
			break;
		default:
			finish();
			break;
		}
	}
}
