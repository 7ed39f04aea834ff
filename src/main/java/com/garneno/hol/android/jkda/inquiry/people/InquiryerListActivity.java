/*
 * Lets the user choose the person a consultation is for. On each resume it builds the account
 * holder's own entry from the identity stored in preferences and requests the account's other
 * people from the server without cache. Whatever the outcome, it rebuilds list with the holder
 * first and installs a fresh InquiryerListAdapter. Choosing a person formats a label, records the
 * choice in the inherited consultation fields, returns result 101 with the bundle, saves an
 * EditIdentityBean to preferences and finishes. Choosing the adapter's extra trailing row opens
 * AddInquiryerActivity with type 19.
 */
package com.garneno.hol.android.jkda.inquiry.people;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.task.InquiryerListTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.PageAction;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.bean.InquiryerBean;
import com.garneno.hol.android.jkda.common.bean.InquiryerResultBean;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.inquiry.consultation.CommonConsultationActivity;
import com.garneno.hol.android.jkda.ui.login.EditIdentityBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the adapter's item listener, so taps on person rows and on the add row both
 * arrive in OnInquiryerItemClick.
 */
public class InquiryerListActivity extends CommonConsultationActivity implements View.OnClickListener,InquiryerListAdapter.OnInquiryerItemClickListener{
	private Button backButton;
	private LinearLayout backButtonFocusLayout;
	private TextView titleTextView;
	private ListView listview;
	private InquiryerListAdapter adapter;
	/**
	 * Replaced rather than appended to after each request; every list built by the request
	 * outcomes starts with myInquiryer at index 0, which is what makes position 0 the holder both
	 * here and in the adapter.
	 */
	private List<InquiryerBean> list = new ArrayList<InquiryerBean>();
	/**
	 * 我的健康账户信息,用于同步本地我的就诊人
	 */
	public InquiryerBean myInquiryer;
	/**
	 * 重新填加就诊人后跳转 医院
	 */
	public String afterHospital = "";
	/**
	 * 重新填加就诊人后跳转 科室
	 */
	public String afterDepartment = "";
	/**
	 * 重新填加就诊人后跳转 疾病
	 */
	public String aftertDisease = "";
	/**
	 * Only its current page, set to 1 in onCreate, is used, as the page sent with the request.
	 */
	private PageAction pageAction;
	/**
	 * 获取就诊人请求
	 */
	private final InquiryerListTask inquiryerTask = new InquiryerListTask(this, new HttpCallback<InquiryerResultBean>() {

		@Override
		public void success(InquiryerResultBean value) {
			// Success goes through httpBack, which also handles a null body and the server's
			// success codes.
			httpBack(value);
		}

		@Override
		public void fail(Exception exception) {
			ToastUtil.show(InquiryerListActivity.this, VolleyErrorHelper.getMessage(exception, InquiryerListActivity.this));
			// On failure only the holder is listed.
			list = new ArrayList<InquiryerBean>();
			list.add(myInquiryer);
			setAdapter();
		}
	}, InquiryerResultBean.class);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inquiryerlist);
		pageAction = new PageAction();
		pageAction.setCurrentPage(1);
		// getBundle runs before initView and before onResume, so type and the type-11 strings are
		// read before any request or click needs them.
		getBundle();
		initView();
	}

	private void initView() {
		titleTextView = (TextView) this.findViewById(R.id.titleBarTxtValue);
		titleTextView.setText(getString(R.string.inquiry_main_title));
		backButton = (Button) findViewById(R.id.titleBackButton);
		backButton.setVisibility(View.VISIBLE);
		backButtonFocusLayout = (LinearLayout) this.findViewById(R.id.ll_titleback);
		backButtonFocusLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		// This is the same view as titleTextView, so this text replaces the title set a few lines
		// above.
		TextView tv_listTitle = (TextView) this.findViewById(R.id.titleBarTxtValue);
		tv_listTitle.setText(getResources().getString(R.string.choice_inquiryer_people));
		listview = (ListView) this.findViewById(R.id.lv_inquiryerList);
	}

	@Override
	public Bundle setBundle() {
		// The superclass fills bundle first; for type 11 the three destination strings are added
		// on top of it under the same keys getBundle reads.
		super.setBundle();
		if (type == 11) {
			bundle.putString("afterHospital", afterHospital);
			bundle.putString("afterDepartment", afterDepartment);
			bundle.putString("aftertDisease", aftertDisease);
		}
		return bundle;
	}

	@Override
	public void getBundle() {
		// Mirrors setBundle: the three keys are read back only for type 11, so other types keep
		// the empty-string defaults.
		super.getBundle();
		if (type == 11) {
			afterHospital = bundle.getString("afterHospital");
			afterDepartment = bundle.getString("afterDepartment");
			aftertDisease = bundle.getString("aftertDisease");
		}
	}

	/**
	 * 查询我的就诊人
	 */
	public void doHttp(CacheType theCacheType) {
		try {
			// healthAccount is inherited state; the request is keyed by it and by the current
			// page, and theCacheType is passed straight through, with onResume using NO_CACHE.
			inquiryerTask.setHealthAccount(healthAccount);
			inquiryerTask.setCurrentPage(pageAction.getCurrentPage());
			inquiryerTask.setCacheType(theCacheType);
			inquiryerTask.run();
		} catch (Exception e) {
			// Starting the request can throw before any callback runs. Only the holder is listed
			// so the list view gets an adapter.
			list = new ArrayList<InquiryerBean>();
			list.add(myInquiryer);
			setAdapter();
			ToastUtil.show(InquiryerListActivity.this, VolleyErrorHelper.getMessage(e, InquiryerListActivity.this));
		}

	}

	public void httpBack(InquiryerResultBean bean) {
		if (bean != null) {
			// success 0 lists only the holder and shows the server's msg; 1 lists the holder
			// followed by the returned people, or the holder alone when none came back; any other
			// value leaves list and adapter as they were.
			switch (bean.getSuccess()) {
			case 0:
				list = new ArrayList<InquiryerBean>();
				list.add(myInquiryer);
				setAdapter();
				ToastUtil.show(InquiryerListActivity.this, bean.getMsg());
				break;
			case 1:
				List<InquiryerBean> tempList = bean.getList();
					if (tempList != null && tempList.size() > 0) {
						list = new ArrayList<InquiryerBean>();
						/** 先Add自己再Add从服务器拿到的列表 */
						list.add(myInquiryer);
						list.addAll(tempList);
						setAdapter();
					} else {
						list = new ArrayList<InquiryerBean>();
						list.add(myInquiryer);
						setAdapter();
					}
				
				break;
			}
		} else {
			list = new ArrayList<InquiryerBean>();
			list.add(myInquiryer);
			setAdapter();
			ToastUtil.show(InquiryerListActivity.this, "请求服务器失败");
		}

	}

	/**
	 * 虚拟数据
	 */
	@Override
	public void getTestDatas() {
		for (int i = 0; i < 10; i++) {
			InquiryerBean bean = new InquiryerBean();
			bean.setAge(i + "");
			bean.setSalutation("姐姐");
			bean.setSex(1);
			list.add(bean);
		}
	}

	/**
	 * A new adapter is built on every call, so its per-position view cache starts empty and
	 * matches the replaced list.
	 */
	public void setAdapter() {
		adapter = new InquiryerListAdapter(this,list,this);
		listview.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.titleBackButton:
		case R.id.ll_titleback:
			finish();
			break;
		
		case R.id.ll_add:
			intent = new Intent(this, AddInquiryerActivity.class);
			intent.putExtras(bundle);
			intent.putExtra("type", 19);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onResume() {
		// myInquiryer is rebuilt before the request because every outcome branch puts it at index
		// 0, so each resume lists the identity currently stored.
		myInquiryer = getMyInquiryBean();
		doHttp(CacheType.NO_CACHE);
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		clearDatas();
	}

	@Override
	public void OnInquiryerItemClick(int position) {
		// Positions below list.size() are people; the adapter's trailing add row has position
		// list.size() and falls to the else branch, which opens the add screen.
		if (position < list.size()) {
			InquiryerBean bean = list.get(position);
			intent = new Intent();
			String age;
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The label uses months when the month count is non-zero, e.g. month 3 gives 3月;
			// otherwise age 5 gives 5岁.
			if (bean.getMonth() != 0) {
				age = bean.getMonth() + "月";
			} else {
				age = bean.getAge() + "岁";
			}
			// Position 0 is the holder and is labelled as self with the age passed through
			// StringUtils.substring; any other row is labelled with the person's name.
			if (position == 0) {
				String newAge = StringUtils.substring(age, age.length() - 1, "");
				inquiryerValue = "自己(" + (bean.getSex() == 1 ? "男," : "女,") + newAge + ")";
			} else {
				inquiryerValue = bean.getName() + "(" + (bean.getSex() == 1 ? "男," : "女,") + age + ")";
			}

			// inquiryer and inquiryerValue are inherited fields set before setBundle runs, so the
			// bundle is built after the choice is recorded.
			inquiryer = bean;
			intent.putExtras(setBundle());
			/**
			 * 跟随传递drugId
			 */
			if (getIntent().hasExtra("drugId")) {
				intent.putExtra("drugId", getIntent().getStringExtra("drugId"));
			}
			// The caller receives result code 101 with the bundle, plus drugId when this screen
			// was started with one.
			setResult(101, intent);
			EditIdentityBean editIdentityBean = new EditIdentityBean();
			editIdentityBean.setEdituserName(inquiryer.getName());
			editIdentityBean.setEditbirthdayTime(inquiryer.getBirthDay());
			editIdentityBean.setEditsex("" + inquiryer.getSex());
			
			// The stored age needs a unit: a bare number gets one, e.g. "0" with month 3 becomes
			// 3月 and "5" becomes 5岁, while a value already containing 岁 or 月 is saved as it is.
			if (bean.getAge().indexOf("岁") == -1 && bean.getAge().indexOf("月") == -1) {
				editIdentityBean.setEditage(bean.getAge().equals("0")?bean.getMonth() + "月":bean.getAge() + "岁");
			} else {
				editIdentityBean.setEditage(bean.getAge());
			}
			editIdentityBean.setEdithealthAccount(inquiryer.getHealthAccount());
			/***Preference本地存储**/
			PreferenceHelper.save(this, editIdentityBean);
			finish();
		} else {
			intent = new Intent(this, AddInquiryerActivity.class);
			intent.putExtras(setBundle());
			intent.putExtra("type", 19);
			startActivity(intent);
		}
	}

	/**
	 * Builds the holder's entry from the IdentityBean in preferences, keeping it in the inherited
	 * identityBean field. Sex defaults to 1 when empty, and a float form loses its ".0", so "2.0"
	 * parses as 2; other non-integer text makes parseInt throw. Age defaults to "0", which the
	 * adapter then shows as months.
	 */
	private InquiryerBean getMyInquiryBean() {
		identityBean = PreferenceHelper.load(this, IdentityBean.class);

		InquiryerBean myInquriry = new InquiryerBean();
		myInquriry.setHealthAccount(identityBean.getHealthAccount());
		myInquriry.setName(identityBean.getUserName());
		myInquriry.setSalutation("自己");
		myInquriry.setTelephone(identityBean.getTelephone());
		myInquriry.setBirthDay(identityBean.getBirthdayTime());
		myInquriry.setHeight(identityBean.getHeight());
		myInquriry.setWeight(identityBean.getWeight());
		myInquriry.setSex(Integer.parseInt(StringUtils.isEmpty(identityBean.getSex()) ? "1" : identityBean.getSex().replace(".0", "")));
		myInquriry.setAge(StringUtils.isEmpty(identityBean.getAge()) ? "0" : identityBean.getAge());
		return myInquriry;
	}

	@Override
	protected void clearDatas() {
		listview = null;
		adapter = null;
		list = null;
		myInquiryer = null;
		afterHospital = null;
		afterDepartment = null;
		aftertDisease = null;

	}
}
