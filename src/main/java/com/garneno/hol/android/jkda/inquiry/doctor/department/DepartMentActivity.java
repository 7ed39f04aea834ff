/*
 * Loads the full department list once on a background thread, then splits it on the UI thread. all
 * holds everything, parents the top-level entries, and childs the entries under the selected
 * parent. The adapters of both list views wrap parents and childs directly, so those lists are
 * cleared and refilled in place and followed by notifyDataSetChanged.
 */
package com.garneno.hol.android.jkda.inquiry.doctor.department;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.google.gson.Gson;
import com.garneno.hol.android.jkda.inquiry.UploadFileHttp;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Picks the department of a quick consultation: top-level departments on the left, the
 * departments under the chosen one on the right. The choice goes back with result code 100 and
 * the extras DepartId, ParentId and DepartName; a top-level department without sub-departments
 * is chosen directly. The department passed in (DepartId, ParentId) starts selected.
 */
public class DepartMentActivity extends Activity implements View.OnClickListener {

	/**
	 * Result code of a choice, used instead of RESULT_OK; a back press or title tap finishes
	 * without setResult, so the caller then sees RESULT_CANCELED.
	 */
	public static final int RESULT_DEPARTMENT = 100;

	private final ArrayList<DepartmentData> all = new ArrayList<DepartmentData>();
	private final ArrayList<DepartmentData> parents = new ArrayList<DepartmentData>();
	private final ArrayList<DepartmentData> childs = new ArrayList<DepartmentData>();
	private DepartmentParentsAdapter parentsAdapter;
	private DepartmentChildAdapter childAdapter;
	private int selectDepartId;
	private int selectParentId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inquiry_department);
		// 0 means no department was passed; in that case the first top-level department starts
		// selected.
		selectDepartId = getIntent().getIntExtra("DepartId", 0);
		selectParentId = getIntent().getIntExtra("ParentId", 0);
		((TextView) findViewById(R.id.titleBarTxtValue)).setText("选择科室");
		Button back = (Button) findViewById(R.id.titleBackButton);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		findViewById(R.id.ll_titleback).setOnClickListener(this);

		ListView parentList = (ListView) findViewById(R.id.lv_department_parents);
		parentsAdapter = new DepartmentParentsAdapter(this, parents);
		parentList.setAdapter(parentsAdapter);
		parentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectParent(position, true);
			}
		});
		ListView childList = (ListView) findViewById(R.id.lv_department_children);
		childAdapter = new DepartmentChildAdapter(this, childs);
		childList.setAdapter(childAdapter);
		childList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				childAdapter.setCurrentSelect(position);
				childAdapter.setIsChoose(true);
				childAdapter.notifyDataSetChanged();
				choose(childs.get(position));
			}
		});
		loadDepartments();
	}

	private void loadDepartments() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// fetch blocks on the network, which is why it runs on this thread; the lists are
				// only touched back on the UI thread.
				final List<DepartmentData> list = fetch();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The user may have left while the request ran; nothing is shown then.
						if (isFinishing()) {
							return;
						}
						if (list == null) {
							ToastUtil.show(DepartMentActivity.this, "获取科室失败");
							return;
						}
						showDepartments(list);
					}
				});
			}
		}).start();
	}

	/**
	 * The department list of the server, or null when it cannot be had.
	 */
	private List<DepartmentData> fetch() {
		try {
			HttpBackResult result = UploadFileHttp.INSTANCE.post(this, URLs.DEPARTMENT_LIST, new HashMap<String, String>());
			// Any reply other than success 1 with data counts as a failure.
			if (result == null || result.getSuccess() != 1 || result.getData() == null) {
				return null;
			}
			Gson gson = new Gson();
			// getData is turned into a JSON tree and read back as a typed list of DepartmentData.
			return gson.fromJson(gson.toJsonTree(result.getData()), new TypeToken<List<DepartmentData>>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	void showDepartments(List<DepartmentData> list) {
		all.clear();
		all.addAll(list);
		parents.clear();
		for (DepartmentData data : all) {
			if (data.getParentId() == 0) {
				parents.add(data);
			}
		}
		// The incoming department's parent (or itself when top-level) starts selected.
		int wanted = selectParentId != 0 ? selectParentId : selectDepartId;
		// Falls back to the first parent when the wanted id is not among them. Example: DepartId
		// 12 with ParentId 3 selects parent 3, and selectParent then marks child 12; DepartId 3
		// with ParentId 0 selects parent 3 itself.
		int start = 0;
		for (int i = 0; i < parents.size(); i++) {
			if (parents.get(i).getDepartId() == wanted) {
				start = i;
				break;
			}
		}
		if (!parents.isEmpty()) {
			// Passed as not from the user, so a parent without children is not chosen and the
			// screen does not close on load.
			selectParent(start, false);
		}
		parentsAdapter.notifyDataSetChanged();
	}

	/**
	 * Shows the sub-departments of a top-level one. Tapped (fromUser) without any, it is the choice.
	 */
	void selectParent(int position, boolean fromUser) {
		parentsAdapter.setCurSelectPosition(position);
		parentsAdapter.notifyDataSetChanged();
		DepartmentData parent = parents.get(position);
		childs.clear();
		for (DepartmentData data : all) {
			if (data.getParentId() == parent.getDepartId()) {
				childs.add(data);
			}
		}
		// The mark is cleared first and set only when the passed DepartId is among these children;
		// if several match, the last one is marked.
		childAdapter.setIsChoose(false);
		for (int i = 0; i < childs.size(); i++) {
			if (childs.get(i).getDepartId() == selectDepartId) {
				childAdapter.setCurrentSelect(i);
				childAdapter.setIsChoose(true);
			}
		}
		childAdapter.notifyDataSetChanged();
		// Only a user tap on a parent without children returns that parent, with its ParentId of
		// 0.
		if (fromUser && childs.isEmpty()) {
			choose(parent);
		}
	}

	private void choose(DepartmentData data) {
		Intent intent = new Intent();
		intent.putExtra("DepartId", data.getDepartId());
		intent.putExtra("ParentId", data.getParentId());
		intent.putExtra("DepartName", data.getDepartName());
		setResult(RESULT_DEPARTMENT, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
