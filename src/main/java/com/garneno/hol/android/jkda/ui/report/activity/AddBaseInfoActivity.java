/*
 * Lets the user fill in whichever of age, height, name, sex and weight are still empty in the
 * profile. checkAdd hides the row of each field that is already set and closes the screen once all
 * five are set. Age, height and weight are chosen on a bottom wheel popup built by
 * showHeightPopUpWindow, sex on a radio popup, and name on ChangeBaseInfoActivity. Confirming a
 * popup writes the value into userInfo, records the field in index and sends it through the shared
 * updateBaseInfoTask; a success code of 1 hides that field's row. popupWindow, selectedStr, index
 * and the weight parts are fields shared by the popup builders, their listeners and widgetClick,
 * and each new popup overwrites them.
 */
package com.garneno.hol.android.jkda.ui.report.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.task.ReportStateTask;
import com.android.volley.task.UpdateBaseInfoTask;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.JztApplication;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.base.annotate.BindView;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.bean.UserInfo;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.BitmapUtil;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.LoggerUtils;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.common.widget.PickerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 基本信息页面的参数补充
 *
 */
public class AddBaseInfoActivity extends BaseActivity {
	/**
	 * Points at the most recently shown popup; the cancel and ok branches of widgetClick dismiss
	 * whichever popup this holds.
	 */
	private PopupWindow popupWindow;
	@BindView(id = R.id.titleBarTxtValue)
	private TextView titleBarTxtValue;
	@BindView(id = R.id.titleBackButton, click = true)
	private Button titleBackButton;
	@BindView(id = R.id.rl_addBaseInfo_weight, click = true)
	private RelativeLayout rl_addBaseInfo_weight;

	@BindView(id = R.id.rl_addBaseInfo_height, click = true)
	private RelativeLayout rl_addBaseInfo_height;

	@BindView(id = R.id.rl_addBaseInfo_name, click = true)
	private RelativeLayout rl_addBaseInfo_name;

	@BindView(id = R.id.rl_addBaseInfo_sex, click = true)
	private RelativeLayout rl_addBaseInfo_sex;

	@BindView(id = R.id.rl_addBaseInfo_age, click = true)
	private RelativeLayout rl_addBaseInfo_age;
	/**
	 * Set from JztApplication in initView; the ok branches of widgetClick change this object with
	 * its setters before it is sent.
	 */
	private UserInfo userInfo;
	private RadioButton rb_report_male, rb_report_female;
	/**
	 * Read by the success callback to choose which row to hide. The sex popup sets it to 5 when it
	 * opens, while the wheel popup sets 1, 2 or 3 only on confirm.
	 */
	private int index = 0;// 1 age,2 weight,3 height,4 name,5 sex
	/**
	 * Holds the current wheel choice with its unit suffix, for example "19岁", "170cm" or "60.0Kg".
	 * The iv_height_ok branch picks the target field from that suffix.
	 */
	private String selectedStr = "";
	/**
	 * True only while the weight popup is built, because only weight adds the decimal wheel.
	 */
	private boolean isShowHeight;// 是否显示体重的小数点部分
	/**
	 * The integer and decimal parts of a weight, joined as integer + "." + decimals + "Kg".
	 */
	public String heightInteger;
	public String heigthDecimals;
	final UpdateBaseInfoTask updateBaseInfoTask = new UpdateBaseInfoTask(this,
			new HttpCallback<HttpBackResult>() {
				public void success(HttpBackResult result) {
					// Only code 1 changes the screen, and other codes are dropped without a
					// message. checkAdd runs first and may finish the activity once all five
					// fields are set.
					if (result.getSuccess() == 1) {
						checkAdd(userInfo);
						if (index == 1) {
							hideRl(rl_addBaseInfo_age);
						}
						if (index == 2) {
							hideRl(rl_addBaseInfo_weight);
						}
						if (index == 3) {
							hideRl(rl_addBaseInfo_height);
						}
						if (index == 4) {
							hideRl(rl_addBaseInfo_name);
						}
						if (index == 5) {
							hideRl(rl_addBaseInfo_sex);
						}

					}
				}

				// Failures are logged under ReportStateTask's class name and shown to the user as
				// a toast.
				public void fail(Exception e) {
					LoggerUtils.e(ReportStateTask.class.getName(),
							"error at ReportStateTask", e);
					ToastUtil.show(AddBaseInfoActivity.this,
							VolleyErrorHelper.getMessage(e,
									AddBaseInfoActivity.this));
				}
			}, HttpBackResult.class);

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_report_add_baseinfo);

	}

	@Override
	public void initData() {
		super.initData();
		initView();
	}

	private void initView() {
		setTitleBar(titleBarTxtValue, "信息补充", titleBackButton);
		userInfo = JztApplication.getInstance().getUserInfo();
		checkAdd(userInfo);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rechecks against the UserInfo that JztApplication returns now, rather than the cached
		// field, so the rows are re-evaluated when the user comes back from
		// ChangeBaseInfoActivity.
		checkAdd(JztApplication.getInstance().getUserInfo());
	}

	private void checkAdd(UserInfo userInfo) {
		if (userInfo != null) {
			// Counts the non-empty fields. Rows are only ever hidden here and are never made
			// visible again.
			int changeTotal = 0;
			if (StringUtils.isEmpty(userInfo.getCustAge())) {

			} else {
				rl_addBaseInfo_age.setVisibility(View.GONE);
				changeTotal++;
			}
			if (StringUtils.isEmpty(userInfo.getCustHeight())) {

			} else {
				rl_addBaseInfo_height.setVisibility(View.GONE);
				changeTotal++;
			}
			if (StringUtils.isEmpty(userInfo.getCustName())) {

			} else {
				rl_addBaseInfo_name.setVisibility(View.GONE);
				changeTotal++;
			}
			if (StringUtils.isEmpty(userInfo.getCustSex())) {

			} else {
				rl_addBaseInfo_sex.setVisibility(View.GONE);
				changeTotal++;
			}
			if (StringUtils.isEmpty(userInfo.getCustWeight())) {

			} else {
				rl_addBaseInfo_weight.setVisibility(View.GONE);
				changeTotal++;
			}
			// With all five fields set there is nothing left to fill, so the screen closes itself.
			if (changeTotal >= 5) {
				this.finish();
			}
		}
	}

	private void showSexPopUpWindow() {
		LayoutInflater inflater = LayoutInflater.from(this);
		final View contentView = inflater.inflate(
				R.layout.pw_report_addinfo_sex, null);
		ImageView iv_sex_cannel = (ImageView) contentView
				.findViewById(R.id.iv_sex_cannel);
		iv_sex_cannel.setOnClickListener(this);
		ImageView iv_sex_ok = (ImageView) contentView
				.findViewById(R.id.iv_sex_ok);
		iv_sex_ok.setOnClickListener(this);
		// The focusable popup closes on an outside touch. The second setBackgroundDrawable
		// replaces the grey colour with an empty BitmapDrawable.
		popupWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(getResources().getDrawable(
				R.color.app_bg_grey));
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow
				.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						// Restores the full opacity that widgetClick lowered to 0.5 before the
						// popup was opened.
						BitmapUtil.backgroundAlpha(1f, AddBaseInfoActivity.this);
					}
				});
		popupWindow.showAtLocation(
				(View) this.findViewById(R.id.ll_report_addbaseinfo_main),
				Gravity.BOTTOM, 0, 0);
		rb_report_male = (RadioButton) contentView
				.findViewById(R.id.rb_report_male);
		rb_report_female = (RadioButton) contentView
				.findViewById(R.id.rb_report_female);
		index = 5;
		// These two listeners keep the radio buttons exclusive, because checking one unchecks the
		// other.
		rb_report_male.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					rb_report_female.setChecked(false);
				}
			}
		});
		rb_report_female
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							rb_report_male.setChecked(false);
						}
					}
				});

	}

	/**
	 * tailStr selects the mode: "岁" gives ages 1..120, "Kg" gives the weight wheels and any other
	 * value gives heights 50..230. currentSelected is an index into that list, not a value.
	 */
	private void showHeightPopUpWindow(final String tailStr, int currentSelected) {
		try {
			LayoutInflater inflater = LayoutInflater.from(this);
			final View contentView = inflater.inflate(
					R.layout.pw_report_addinfo_height, null);
			ImageView iv_height_cannel = (ImageView) contentView
					.findViewById(R.id.iv_height_cannel);
			iv_height_cannel.setOnClickListener(this);
			ImageView iv_height_ok = (ImageView) contentView
					.findViewById(R.id.iv_height_ok);
			iv_height_ok.setOnClickListener(this);
			TextView tv_baseinfo_title = (TextView) contentView
					.findViewById(R.id.tv_baseinfo_title);
			PickerView pv_height = (PickerView) contentView
					.findViewById(R.id.pv_height);
			PickerView pv_heightNum = (PickerView) contentView
					.findViewById(R.id.pv_heightNum);
			// The decimal, point and unit wheels start hidden, and only showWeight makes them
			// visible again.
			pv_heightNum.setVisibility(View.GONE);
			PickerView pv_heightPoint = (PickerView) contentView
					.findViewById(R.id.pv_heightPoint);
			pv_heightPoint.setVisibility(View.GONE);
			PickerView pv_heightUnit = (PickerView) contentView
					.findViewById(R.id.pv_heightUnit);
			pv_heightUnit.setVisibility(View.GONE);
			isShowHeight = false;
			List<String> data = new ArrayList<String>();
			List<String> dataNum = new ArrayList<String>();
			List<String> dataPoint = new ArrayList<String>();
			List<String> dataUnit = new ArrayList<String>();

			if ("岁".equals(tailStr)) {
				tv_baseinfo_title.setText("年龄");
				for (int i = 1; i <= 120; i++) {
					data.add(i + tailStr);
				}
			} else if ("Kg".equals(tailStr)) {
				tv_baseinfo_title.setText("体重");
				// Must run before the initial onSelect call further down, so that heigthDecimals
				// is already "0" when the first weight string is built.
				showWeight(tailStr, tv_baseinfo_title, pv_heightNum,
						pv_heightPoint, pv_heightUnit, data, dataNum,
						dataPoint, dataUnit);
			} else {
				tv_baseinfo_title.setText("身高");
				for (int i = 50; i <= 230; i++) {
					data.add(i + tailStr);
				}
			}
			if (data != null && data.size() > 0) {
				pv_height.setData(data, currentSelected, 24f, 15f);
				if (isShowHeight) {
					pv_height.setOnTextRight();
				}
				PickerView.onSelectListener heightListener = new PickerView.onSelectListener() {
					@Override
					public void onSelect(String text) {
						// In weight mode this wheel supplies only the integer part, and the text
						// is rebuilt with the current decimal. Otherwise the wheel text already
						// carries its unit.
						if (isShowHeight) {
							heightInteger = text;
							selectedStr = heightInteger + "."
									+ heigthDecimals + tailStr;
						} else {
							selectedStr = text;
						}
					}
				};
				pv_height.setOnSelectListener(heightListener);
				// The preselected entry counts as selected until a wheel is turned.
				heightListener.onSelect(data.get(currentSelected));
				popupWindow = new PopupWindow(contentView,
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT, true);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setBackgroundDrawable(getResources().getDrawable(
						R.color.app_bg_grey));
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow
						.setOnDismissListener(new PopupWindow.OnDismissListener() {
							@Override
							public void onDismiss() {
								BitmapUtil.backgroundAlpha(1f,
										AddBaseInfoActivity.this);
							}
						});
				popupWindow.showAtLocation(
						(View) this.findViewById(R.id.ll_report_addbaseinfo_main),
						Gravity.BOTTOM, 0, 0);
			}
		} catch (Exception e) {

		}

	}

	/**
	 * Fills the integer wheel with 3..200 without a suffix, the decimal wheel with 0..9 and the
	 * fixed "." and "Kg" wheels. The unit is appended only inside the select listeners.
	 */
	private void showWeight(final String tailStr, TextView tv_baseinfo_title,
			PickerView pv_heightNum, PickerView pv_heightPoint,
			PickerView pv_heightUnit, List<String> data, List<String> dataNum,
			List<String> dataPoint, List<String> dataUnit) {
		tv_baseinfo_title.setText("体重");
		for (int i = 3; i <= 200; i++) {
			data.add(i + "");
		}
		pv_heightNum.setVisibility(View.VISIBLE);
		isShowHeight = true;
		for (int i = 0; i <= 9; i++) {
			dataNum.add("" + i);
		}
		pv_heightNum.setData(dataNum, 0, 24f, 15f);
		// Seeds the decimal part with "0", so an untouched decimal wheel gives a weight such as
		// "60.0Kg".
		heigthDecimals = dataNum.get(0);
		pv_heightNum.setOnTextLeft();
		pv_heightNum.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				heigthDecimals = text;
				// Depends on heightInteger, which the initial onSelect call on the integer wheel
				// has already set.
				selectedStr = heightInteger + "." + heigthDecimals
						+ tailStr;
			}
		});

		pv_heightPoint.setVisibility(View.VISIBLE);
		dataPoint.add(new String("."));
		pv_heightPoint.setData(dataPoint, 0, 22f, 15f);

		pv_heightUnit.setVisibility(View.VISIBLE);
		dataUnit.add(new String("Kg"));
		pv_heightUnit.setOnTextLeft();
		pv_heightUnit.setData(dataUnit, 0, 22f, 15f);

	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);

		switch (v.getId()) {
		case R.id.rl_addBaseInfo_age:
			BitmapUtil.backgroundAlpha(0.5f, AddBaseInfoActivity.this);
			// The second argument is a list index. Here 18 gives "19岁", 120 gives "170cm" on the
			// height wheel, and 57 gives "60", which becomes "60.0Kg".
			showHeightPopUpWindow("岁", 18);
			break;
		case R.id.rl_addBaseInfo_height:
			BitmapUtil.backgroundAlpha(0.5f, AddBaseInfoActivity.this);
			showHeightPopUpWindow("cm", 120);
			break;
		case R.id.rl_addBaseInfo_name:
			Intent intent = new Intent(AddBaseInfoActivity.this,
					ChangeBaseInfoActivity.class);
			AddBaseInfoActivity.this.startActivity(intent);
			break;
		case R.id.rl_addBaseInfo_sex:
			BitmapUtil.backgroundAlpha(0.5f, AddBaseInfoActivity.this);
			showSexPopUpWindow();
			break;
		case R.id.rl_addBaseInfo_weight:
			BitmapUtil.backgroundAlpha(0.5f, AddBaseInfoActivity.this);
			showHeightPopUpWindow("Kg", 57);
			break;
		case R.id.iv_sex_cannel:
		case R.id.iv_height_cannel:
			popupWindow.dismiss();
			break;
		case R.id.iv_sex_ok:
			// If neither radio button is checked, the else branch records "2".
			if (rb_report_male.isChecked()) {
				userInfo.setCustSex("1");
			} else {
				userInfo.setCustSex("2");
			}
			updateBaseInfo();
			popupWindow.dismiss();
			break;
		case R.id.iv_height_ok:
			// Any string without "岁" or "Kg" is treated as a height, and "cm" is stripped. For
			// example "60.0Kg" stores weight "60.0" and sets index 2.
			if (selectedStr.indexOf("岁") != -1) {
				userInfo.setCustAge(selectedStr.replaceAll("岁", ""));
				index = 1;
			} else if (selectedStr.indexOf("Kg") != -1) {
				userInfo.setCustWeight(selectedStr.replaceAll("Kg", ""));
				index = 2;
			} else {
				userInfo.setCustHeight(selectedStr.replaceAll("cm", ""));
				index = 3;
			}
			updateBaseInfo();
			popupWindow.dismiss();
			break;
		case R.id.titleBackButton:
			this.finish();
			break;
		default:
			break;
		}

	}

	@Override
	public void RunBack(HttpBackResult httpResult) {

	}

	/**
	 * Sends the whole userInfo together with index on the one shared task. Database or JSON errors
	 * are printed and shown to the user as a toast.
	 */
	private void updateBaseInfo() {
		// userInfo and index are set on the task before run, so the request carries the field just
		// changed in the whole profile.
		updateBaseInfoTask.setUserInfo(userInfo);
		updateBaseInfoTask.setIndex(index);
		updateBaseInfoTask.setHealthAccount(GlobalUtil.sharedPreferencesRead(
				AddBaseInfoActivity.this, "reportHealthAccount"));
		try {
			updateBaseInfoTask.run();
		} catch (DatabaseException | JSONException e) {
			e.printStackTrace();
			ToastUtil.show(AddBaseInfoActivity.this,
					VolleyErrorHelper.getMessage(e, AddBaseInfoActivity.this));
		}
	}

	/**
	 * Used by the success callback to hide the row named by index after the server accepts it.
	 */
	private void hideRl(View rl) {
		rl.setVisibility(View.GONE);
	}

}
