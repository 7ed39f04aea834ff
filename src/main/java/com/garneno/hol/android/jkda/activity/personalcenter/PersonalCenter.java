/*
 * Acts as a menu screen whose rows each consist of a container, a text and two images. A click on
 * any of the four views in a row opens the same activity: more, settings or share. A separate
 * image opens Login. Every view arrives through a @BindView field, since the class itself never
 * calls findViewById. widgetClick maps the clicked id to the screen to start.
 */
package com.garneno.hol.android.jkda.activity.personalcenter;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.activity.loginregister.Login;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;

import com.garneno.hol.android.jkda.base.annotate.BindView;

/**
  * 
  * @ClassName:    PersonalCenter
  * @Description:  个人中心
  *
 */
public class PersonalCenter extends BaseActivity {	
	/**
	 * Each id marked click=true here is expected to reach widgetClick. titleBarTxtValue is also
	 * marked clickable but has no case there, so its clicks fall to default and do nothing.
	 */
	@BindView(id=R.id.titleBackButton,click=true)private Button titleBackButton;
	@BindView(id=R.id.titleBarTxtValue,click=true)private TextView titleBarTxtValue;
	@BindView(id=R.id.tologin,click=true)private ImageView tologin;
	@BindView(id=R.id.share_lin,click=true)private RelativeLayout share_lin;//软件分享
	@BindView(id=R.id.more_lin,click=true)private RelativeLayout more_lin;//更多
	@BindView(id=R.id.set_lin,click=true)private RelativeLayout set_lin;//设置
	
	@BindView(id=R.id.share_txt,click=true)private TextView share_txt;//分享
	@BindView(id=R.id.more_txt,click=true)private TextView more_txt;//更多
	@BindView(id=R.id.set_txt,click=true)private TextView set_txt;//设置
	
	@BindView(id=R.id.share_tit,click=true)private ImageView share_tit;//分享
	@BindView(id=R.id.more_tit,click=true)private ImageView more_tit;//更多
	@BindView(id=R.id.set_tit,click=true)private ImageView set_tit;//设置
	
	@BindView(id=R.id.share_to,click=true)private ImageView share_to;//分享
	@BindView(id=R.id.more_to,click=true)private ImageView more_to;//更多
	@BindView(id=R.id.set_to,click=true)private ImageView set_to;//设置
	
	
	@Override
	public void setRootView() {
		setContentView(R.layout.personalcenter_out);
	}

	@Override
	public void initData() {
		super.initData();
		setTitleBar(titleBarTxtValue,getString(R.string.my_) ,titleBackButton);
		
	}
	
	@Override
	public void RunBack(HttpBackResult res) {
	}
	@Override
	public void widgetClick(View v) {
		// The base handling runs before this switch, for every clicked id including those that
		// finish or start another activity.
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.titleBackButton:
			finish();
			break;
			
		// Login is started without finish(), so returning from it lands back on this screen.
		case R.id.tologin://登录
			startActivity(new Intent(PersonalCenter.this, Login.class));
			break;
		// The cases fall through so that the container, text and both images of one row all start
		// the same intent. A view added to a row needs its id listed here as well.
		case R.id.more_lin://更多
		case R.id.more_to:
		case R.id.more_tit:
		case R.id.more_txt:
			startActivity(new Intent(PersonalCenter.this, MoreActivity.class));
			break;
		case R.id.set_lin://设置
		case R.id.set_to:
		case R.id.set_txt:
		case R.id.set_tit:
			
			startActivity(new Intent(PersonalCenter.this, SetActivity.class));
			break;
		
		case R.id.share_lin://分享
		case R.id.share_to:
		case R.id.share_txt:
		case R.id.share_tit:
			startActivity(new Intent(PersonalCenter.this, SoftShare.class));
			break;
			 
		default:
			break;
		}
	
	}

}
