/*
 * Keyword search screen for doctors and pharmacists. `doSearch` posts the text on a worker thread
 * and sends the raw response to `handle` on the UI thread. `handle` parses it with
 * `OperateDoctorSearchListData` and either calls `LoadData` or shows the empty-result state.
 * `LoadData` flattens the doctor and pharmacist groups into one row list, using type codes for
 * header, item and "more" rows. The search button doubles as cancel: its label and the delete icon
 * follow whether the field holds non-space text.
 */
package com.garneno.hol.android.jkda.inquiry.apothecary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.backgroudwork.DXHttpUtils;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.encyclopedia.XListView;
import com.garneno.hol.android.jkda.inquiry.doctor.DoctorDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description :咨询医生主界面  关键词搜索
 * @File : InquiryDoctorSearchMainActivity.java
 */
public class InquiryDoctorSearchMainActivity extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener
{
	/** 上下文 */
	private Context context;
	/** 返回按钮 */
	private Button goBlackButton;
	/** 搜索按钮 */
	private Button searchButton;
	/** 搜索输入框 */
	private EditText searchEditText;
	/** 删除图标 */
	private ImageView delImageView;
	/** 没有搜索数据提示图片  */
	private ImageView hintImageView;

	/** 返回相布局 */
	private LinearLayout backLinearLayout;

	/** 搜索结果列表 */
	private XListView doctorXListView;

	/**适配器**/
	private DoctorApothecaryMoreItemAdapter doctorItemAdapter;
	/**
	 * Flattened rows backing the adapter; click positions map to index position − 1.
	 */
	private ArrayList<DoctorDataInfo> doctorMaplist = new ArrayList<DoctorDataInfo>();

	@Override
	public void setRootView()
	{
		// The layout must be set before `InitView` calls `findViewById`.
		setContentView(R.layout.inquiry_doctor_apothecary_search_main);
		context = this;
		InitView();
	}

	private void InitView()
	{
		goBlackButton = (Button) findViewById(R.id.titleBackButton);
		goBlackButton.setOnClickListener(this);

		searchEditText = (EditText) findViewById(R.id.search_edt);
		searchEditText.setOnClickListener(this);
		InitSearchEditText();

		delImageView = (ImageView) findViewById(R.id.del_img);
		delImageView.setOnClickListener(this);
		delImageView.setVisibility(View.GONE);

		searchButton = (Button) findViewById(R.id.search_btn);
		searchButton.setOnClickListener(this);
		searchButton.setText("取消");

		backLinearLayout = (LinearLayout) findViewById(R.id.back_llt);
		backLinearLayout.setVisibility(View.VISIBLE);
		
		hintImageView=(ImageView) findViewById(R.id.hint_img);

		doctorXListView = (XListView) findViewById(R.id.doctor_list);
		// Pull refresh and load-more are disabled, matching the empty `onRefresh` and `onLoadMore`
		// bodies.
		doctorXListView.setPullLoadEnable(false);
		doctorXListView.setPullRefreshEnable(false);
		doctorXListView.setXListViewListener(this);
		doctorXListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
			{
				// Only rows with a docid other than null or "-1" open details; e.g. position 2
				// reads `doctorMaplist.get(1)`. The docid must be numeric, because `parseInt` is
				// applied to it.
				if (arg2 > 0 && doctorMaplist.get(arg2 - 1).getDocid() != null && false==doctorMaplist.get(arg2 - 1).getDocid().equals("-1"))
				{
					Intent intent = new Intent(context, DoctorDetailActivity.class);
					// CLEAR_TOP reuses an existing detail activity in the task, clearing the
					// activities above it.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("doctorId", Integer.parseInt(doctorMaplist.get(arg2 - 1).getDocid()));
					intent.putExtra("first", false);
					startActivity(intent);
				}
			}
		});

	}

	private void InitSearchEditText()
	{
		searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				boolean retunBoolean = false;
				// The keyboard's search action starts a search even when the field is blank,
				// unlike the button; returning true consumes the action.
				if (actionId == EditorInfo.IME_ACTION_SEARCH)
				{
					retunBoolean = true;
					doSearch();
				}
				return retunBoolean;
			}
		});
		searchEditText.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Spaces are stripped before the length test, so all-space input counts as empty.
				// Passing false clears the field, which fires this listener again with empty text;
				// the guard in `SetSearchText` then stops the loop.
				SetSearchText(s.toString().replaceAll(" ", "").replaceAll(" ", "").length() > 0);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
			}
		});
	}

	/** 搜索操作 */
	private void doSearch()
	{
		// The network call runs off the UI thread, and the result reaches the views only through
		// `handle`.
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				DXHttpUtils httpUtils = new DXHttpUtils();
				Map<String, String> parm = new HashMap<String, String>();
				parm.put("searchStr", searchEditText.getText().toString());
				// The random number makes each request URL different.
				String response = httpUtils.post(URLs.SEARCH_MORE_DOCTOR_APOTHECARY_LIST + "?" + Math.random(), parm);
				Message msg = new Message();
				msg.what = 0;
				msg.obj = response;
				handle.sendMessage(msg);
			}
		}).start();
	}
	
	/** 加载数据 **/
	private void LoadData()
	{
		// Rebuilt from scratch on each successful search, so old results never mix in.
		doctorMaplist.clear();
		boolean hasData=false;//是否有医生药师的数据
		//医生加载数据
		if (doctorSearchListData.getDoctorDataInfos() != null && doctorSearchListData.getDoctorDataInfos().size() > 0)
		{
			hasData=true;
			DoctorDataInfo ddi=new DoctorDataInfo();
			// Type codes the adapter interprets: 3 and 4 are the doctor and pharmacist headers, 1
			// and 2 their rows, and 5 and 6 their "more" markers.
			ddi.setType("3");
			doctorMaplist.add(ddi);//标题
			for (DoctorDataInfo di : doctorSearchListData.getDoctorDataInfos())
			{
				di.setType("1");
				doctorMaplist.add(di);
			}
			// A "more" row is added only when the total exceeds the rows shown threshold of 3;
			// e.g. a totalCount of "5" adds one. The count must be a numeric string.
			if(Integer.parseInt(doctorSearchListData.getDoctorTotalCount())>3)
			{
				DoctorDataInfo dInfo=new DoctorDataInfo();
				dInfo.setType("5");
				doctorMaplist.add(dInfo);
			}
		}
		//药师加载数据
		if (doctorSearchListData.getApothecaryDataInfos() != null && doctorSearchListData.getApothecaryDataInfos().size() > 0)
		{
			hasData=true;
			DoctorDataInfo ddi=new DoctorDataInfo();
			ddi.setType("4");
			doctorMaplist.add(ddi);//标题
			for (DoctorDataInfo di : doctorSearchListData.getApothecaryDataInfos())
			{
				di.setType("2");
				doctorMaplist.add(di);
			}
			if(Integer.parseInt(doctorSearchListData.getApothecaryTotalCount())>3)
			{
				DoctorDataInfo dInfo=new DoctorDataInfo();
				dInfo.setType("6");
				doctorMaplist.add(dInfo);
			}
		}
		if(hasData)
		{
			// A new adapter is built each time, with the current keyword passed in.
			doctorItemAdapter=new DoctorApothecaryMoreItemAdapter(context, searchEditText.getText().toString());
			doctorItemAdapter.setData(doctorMaplist, 1);
			doctorXListView.setAdapter(doctorItemAdapter);
			doctorXListView.setVisibility(View.VISIBLE);			
			backLinearLayout.setVisibility(View.GONE);
		}
		else
		{
			// Success with both groups empty shows the same hint as a failed search.
			SearchFail();
		}

	}

	private void SetSearchText(boolean isShow)
	{
		if (isShow)
		{
			searchButton.setText("搜索");
			delImageView.setVisibility(View.VISIBLE);
		}
		else
		{
			// Avoids calling `setText` when the field is already empty, which is what ends the
			// listener re-entry.
			if (searchEditText.getText().toString().length() > 0)
			{
				searchEditText.setText("");
			}
			searchButton.setText("取消");
			delImageView.setVisibility(View.GONE);
		}
	}

	private void ShowBackImage(int isShow)
	{
		backLinearLayout.setVisibility(isShow);
	}
	
	/**
	 * Shows the hint area with the no-data image and hides the result list.
	 */
	private void SearchFail()
	{
		backLinearLayout.setVisibility(View.VISIBLE);
		doctorXListView.setVisibility(View.GONE);
		hintImageView.setBackgroundResource(R.drawable.wsj_4);
	}

	@SuppressLint("HandlerLeak")
	public Handler handle = new Handler()
	{
		@Override
		public void handleMessage(android.os.Message msg)
		{
			super.handleMessage(msg);

			switch (msg.what)
			{
			case 0:

				String result = (String) msg.obj;
				// Error text such as a host-resolution failure inside the returned string is
				// treated as a network problem, and nothing is parsed.
				if (result.indexOf("Unable to resolve host") != -1 || result.indexOf("recvfrom failed") != -1)
				{
					ToastUtil.longShow(InquiryDoctorSearchMainActivity.this, "网络异常，请检查网络");
				}
				else
				{
					doctorSearchListData = InquiryDoctorOperateData.OperateDoctorSearchListData(context, result);
					// Any success value without "1" shows the server's message over the
					// empty-result state.
					if (doctorSearchListData.getSuccess().indexOf("1") == -1)
					{
						SearchFail();
						showToast(doctorSearchListData.getMsg());
					}
					else
					{
						LoadData();
					}
				}
				break;
			}
		}
	};
	
	/**
	 * Assigned only in `handle` before `LoadData` reads it.
	 */
	private DoctorSearchListData doctorSearchListData;

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		// 顶端后退按钮
		case R.id.titleBackButton:
			GoBack();
			break;
		case R.id.search_btn:
			hideKeyBoard();
			// With real text the button searches; otherwise it acts as "取消" and closes the screen.
			if (searchEditText.getText().toString().replaceAll(" ", "").replaceAll(" ", "").length() > 0)
			{
				doSearch();
			}
			else
			{
				GoBack();
			}

			break;
		case R.id.del_img:
			// Clears the field and resets the button label to cancel.
			SetSearchText(false);
			break;
		}
		// The base class still receives every click after the local handling.
		super.onClick(v);
	}

	@Override
	public void onRefresh()
	{

	}

	@Override
	public void onLoadMore()
	{

	}

	@Override
	public void RunBack(HttpBackResult backResult)
	{
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Finishes the activity, then still passes the key to the base class.
			GoBack();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 返回上层
	 */
	private void GoBack()
	{
		finish();
	}
}
