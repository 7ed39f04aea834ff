/*
 * Fills five text fields from the application's current UserInfo, on each resume and whenever the
 * page turns visible in the pager. Null values show as empty text, and the sex code is turned into
 * a word.
 */
package com.garneno.hol.android.jkda.ui.report.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garneno.hol.android.jkda.JztApplication;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.UserInfo;

/**
 * 健康报告：基本信息（姓名、性别、年龄、身高、体重），取自当前报告的 UserInfo，每次显示时刷新
 */
public class BaseInfoFragment extends Fragment {

	private TextView tv_report_name;
	private TextView tv_report_sex;
	private TextView tv_report_age;
	private TextView tv_report_height;
	private TextView tv_report_weight;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_report_baseinfo, container, false);
		tv_report_name = (TextView) rootView.findViewById(R.id.tv_report_name);
		tv_report_sex = (TextView) rootView.findViewById(R.id.tv_report_sex);
		tv_report_age = (TextView) rootView.findViewById(R.id.tv_report_age);
		tv_report_height = (TextView) rootView.findViewById(R.id.tv_report_height);
		tv_report_weight = (TextView) rootView.findViewById(R.id.tv_report_weight);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		showUserInfo();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The visibility hint can come before onCreateView; the first field being set stands for
		// all views having been found.
		if (isVisibleToUser && tv_report_name != null) {
			showUserInfo();
		}
	}

	private void showUserInfo() {
		UserInfo userInfo = JztApplication.getInstance().getUserInfo();
		if (userInfo == null) {
			// With no user info, the getters are read from a fresh UserInfo instead of failing on
			// null.
			userInfo = new UserInfo();
		}
		tv_report_name.setText(text(userInfo.getCustName()));
		tv_report_sex.setText(sexName(userInfo.getCustSex()));
		tv_report_age.setText(text(userInfo.getCustAge()));
		tv_report_height.setText(text(userInfo.getCustHeight()));
		tv_report_weight.setText(text(userInfo.getCustWeight()));
	}

	/** "1" 男, "2" 女, 其他原样 */
	static String sexName(String custSex) {
		// E.g. "1" gives 男, "2" gives 女, "0" stays "0" and null becomes an empty string.
		if ("1".equals(custSex)) {
			return "男";
		}
		if ("2".equals(custSex)) {
			return "女";
		}
		return text(custSex);
	}

	private static String text(String value) {
		return value == null ? "" : value;
	}
}
