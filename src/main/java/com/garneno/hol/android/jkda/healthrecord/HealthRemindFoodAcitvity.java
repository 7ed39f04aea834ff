/*
 * Shows the details of a recommended food. initData reads the RemindFoodItem passed under the
 * "FOOD" extra, sets a shortened title and keeps the food's id. Every onResume then calls
 * loadFood, which asks RemindBusiness for the food when the network is up. successBack and
 * errorBack handle the reply tagged URLs.HEALTH_REMIND_FOOD and switch between the food panel and
 * a message panel; on success, initFoodData fills two parallel lists of headings and texts, and
 * setAdapter hands them to the expandable list. The isPause flag is set by onPause and cleared by
 * onResume, and it keeps the loading dialog from being shown while paused.
 */
package com.garneno.hol.android.jkda.healthrecord;

import android.text.InputFilter;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.adapter.HealthRemindFoodAdapter;
import com.garneno.hol.android.jkda.base.annotate.BindView;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.bean.RecommendFoodBean;
import com.garneno.hol.android.jkda.common.bean.RecommendFoodDataBean;
import com.garneno.hol.android.jkda.common.bean.RemindFoodItem;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.SystemTool;
import com.garneno.hol.android.jkda.healthrecord.business.RemindBusiness;
import com.garneno.hol.android.jkda.widget.DialogLoading;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 
 * @className: HealthRemindFoodAcitvity
 * @classDescription:食物推荐详情页
 */
public class HealthRemindFoodAcitvity extends HealthRecordBaseActivity {
	/**
	 * Created on the first successful load and reused by later loads.
	 */
	private HealthRemindFoodAdapter healthRemindFoodAdapter;
	@BindView(id = R.id.layout_title)
	private RelativeLayout layout_title;
	@BindView(id = R.id.iv_leftBtn)
	private ImageView iv_leftBtn;
	@BindView(id = R.id.tv_title)
	private TextView tv_title;
	@BindView(id = R.id.lv_food)
	private ExpandableListView lv_food;
	@BindView(id = R.id.ll_food)
	private LinearLayout ll_food;
	@BindView(id = R.id.rl_msg)
	private RelativeLayout rl_msg;
	@BindView(id = R.id.rl_wifi_msg)
	private RelativeLayout rl_wifi_msg;
	@BindView(id = R.id.iv_food)
	private ImageView iv_food;
	@BindView(id = R.id.tv_refresh, click = true)
	private TextView tv_refresh;
	/**
	 * Parallel lists: childs.get(i) is the text shown under heading parents.get(i), and
	 * initFoodData rebuilds both.
	 */
	private ArrayList<String> parents;
	private ArrayList<String> childs;
	private DialogLoading loading;
	private String foodId;
	private boolean isPause = false;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_health_remind_food);
	}

	@Override
	public void initData() {
		super.initData();
		RemindFoodItem item = (RemindFoodItem) (getIntent().getExtras().get("FOOD"));
		foodId = item.getFoodId();
		// The title is capped at 9 characters, which fits the shortened name below: 6 characters
		// plus "..." is exactly 9.
		InputFilter[] filters = { new InputFilter.LengthFilter(9) };
		tv_title.setFilters(filters);
		// An empty name falls back to a fixed title, and a name longer than 6 characters is cut;
		// for example, an 8-character name becomes its first 6 characters followed by "...".
		String foodName = StringUtils.isEmpty(item.getFoodName()) ? "食物推荐"
				: item.getFoodName().length() > 6 ? (item.getFoodName()
						.substring(0, 6) + "...") : item.getFoodName();
		tv_title.setText(foodName);
		iv_leftBtn.setVisibility(View.VISIBLE);
		// The back button's listener is set here, while tv_refresh gets its click through the
		// BindView click flag; both clicks arrive in widgetClick.
		iv_leftBtn.setOnClickListener(this);
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.tv_refresh:
			// Retries after the no-network notice; loadFood checks the network again.
			loadFood();
			break;
		case R.id.iv_leftBtn:
			finish();
			break;
		}
	}

	@Override
	public void RunBack(HttpBackResult result) {

	}

	@Override
	protected void onPause() {
		super.onPause();
		isPause = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		isPause = false;
		// The flag is cleared before loadFood so that showLoadingDialog can show the dialog, and
		// the food is fetched again each time the screen comes back.
		loadFood();
	}

	@Override
	protected void successBack(String actionUrl, Object object) {
		// The dialog is dismissed before the URL check, so a reply for any action closes it.
		dismissLoadingDialog();
		if (URLs.HEALTH_REMIND_FOOD.equals(actionUrl)) {
			RecommendFoodDataBean foodDataBean = (RecommendFoodDataBean) object;
			if (foodDataBean != null) {
				rl_msg.setVisibility(View.GONE);
				ll_food.setVisibility(View.VISIBLE);
				// The lists are rebuilt only when getData() is non-null; otherwise parents and
				// childs keep what they held before setAdapter runs.
				initFoodData(foodDataBean);
				setAdapter();
			} else {
				rl_msg.setVisibility(View.VISIBLE);
				ll_food.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void errorBack(String actionUrl, String msg) {
		dismissLoadingDialog();
		if (URLs.HEALTH_REMIND_FOOD.equals(actionUrl)) {
			rl_msg.setVisibility(View.VISIBLE);
			ll_food.setVisibility(View.GONE);
		}
	}

	private void setAdapter() {
		if (healthRemindFoodAdapter == null) {
			healthRemindFoodAdapter = new HealthRemindFoodAdapter(this,
					parents, childs);
			lv_food.setAdapter(healthRemindFoodAdapter);
		} else {
			healthRemindFoodAdapter.setData(parents, childs);
		}
	}

	private void initFoodData(RecommendFoodDataBean foodDataBean) {
		RecommendFoodBean foodBean = foodDataBean.getData();
		if (foodBean != null) {
			// The picture URL is URLs.ANCHOR_HORST with the bean's picPath appended.
			imageLoader.displayImage(URLs.ANCHOR_HORST + foodBean.getPicPath(),
					iv_food);
			parents = new ArrayList<String>();
			childs = new ArrayList<String>();
			parents.add("功效");
			parents.add("宜吃疾病");
			parents.add("忌吃疾病");
			parents.add("忌吃人群");
			parents.add("宜吃人群");
			parents.add("相克食物");
			// Each missing field becomes "无", so every one of the six headings gets a text, added
			// in the same order as the headings.
			childs.add(StringUtils.isEmpty(foodBean.getEffect()) ? "无" : foodBean
					.getEffect());
			childs.add(StringUtils.isEmpty(foodBean.getEating()) ? "无" : foodBean
					.getEating());
			childs.add(StringUtils.isEmpty(foodBean.getAvoidEating()) ? "无"
					: foodBean.getAvoidEating());
			childs.add(StringUtils.isEmpty(foodBean.getAvoidCrowd()) ? "无"
					: foodBean.getAvoidCrowd());
			childs.add(StringUtils.isEmpty(foodBean.getAppEating()) ? "无"
					: foodBean.getAppEating());
			childs.add(StringUtils.isEmpty(foodBean.getGramsFood()) ? "无"
					: foodBean.getGramsFood());
		}
	}

	private void loadFood() {
		// Without a network, only the wifi notice is shown, and no request or dialog starts.
		if (SystemTool.checkNet(HealthRemindFoodAcitvity.this)) {
			rl_wifi_msg.setVisibility(View.GONE);
			showLoadingDialog();
			// foodId is the id read in initData.
			RemindBusiness.foodRemind(updateUi, this, foodId);
		} else {
			rl_wifi_msg.setVisibility(View.VISIBLE);
		}
	}

	private void showLoadingDialog() {
		if (loading == null) {
			loading = new DialogLoading(HealthRemindFoodAcitvity.this,
					"数据获取中...");
		}
		// The dialog is not shown a second time while already showing, and it is not shown while
		// the activity is paused.
		if (!loading.isShowing() && !isPause) {
			loading.show();
		}
	}

	private void dismissLoadingDialog() {
		// loading is created only in showLoadingDialog, so it may still be null here.
		if (loading != null) {
			loading.dismiss();
		}
	}
}
