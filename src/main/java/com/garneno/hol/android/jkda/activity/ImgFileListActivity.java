/*
 * Shows the device's image folders as a list, one row per folder with its file count, first image
 * path and folder name. initData reads imageNum, type and originalCaseId from the launching
 * extras. If the static folder list already holds entries, it builds the rows at once. Otherwise
 * LocalImageTask scans the folders in the background behind a cancelable loading dialog, then
 * attaches the adapter on the UI thread. Tapping a row hands that folder and the three extras on
 * to ImgsActivity, while back leads to UploadCaseActivity or MainActivity depending on type.
 */
package com.garneno.hol.android.jkda.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.adapter.ImgFileListAdapter;
import com.garneno.hol.android.jkda.base.annotate.BindView;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.domain.FileTraversal;
import com.garneno.hol.android.jkda.utils.ImageFileListUtil;
import com.garneno.hol.android.jkda.widget.AppLoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * 所有图片文件夹列表
 * 
 */
public class ImgFileListActivity extends BaseActivity implements AdapterView.OnItemClickListener{

	@BindView(id = R.id.titleBackButton)
	private Button titleBackButton;
	@BindView(click = true, id = R.id.titleBarTxtValue)
	private TextView titleBarTitleView;
	@BindView(click = true, id = R.id.ll_titleback)
	private LinearLayout ll_titleback;
	@BindView(id = R.id.localImagelistView)
	private ListView listView;
	private ImgFileListAdapter listAdapter;
	private ImageFileListUtil util;
	private LocalImageTask imageTask;
	private List<HashMap<String, String>> listdata;
	/**
	 * Static, so a finished scan outlives this activity and later instances reuse it; onItemClick
	 * indexes it by row position, so its order must match listdata.
	 */
	private static List<FileTraversal> locallist;
	private AppLoadingDialog dialog;
	/**
	 * Count of images already chosen, passed through unchanged to ImgsActivity.
	 */
	private int imageNum;
	/**
	 * In back(), 1 goes to UploadCaseActivity and 2 to MainActivity; any other value leaves the
	 * screen where it is.
	 */
	private int type;
	private String originalCaseId;//原病例id

	@Override
	public void setRootView() {
		setContentView(R.layout.local_image_files);
	}

	@Override
	public void initData() {
		super.initData();
		setTitleBar(titleBarTitleView, getString(R.string.choose_local_image_title), titleBackButton);
		Bundle bundle = getIntent().getExtras();
		if(bundle != null) {
			imageNum = bundle.getInt("imageNum");
			type = bundle.getInt("type");
			originalCaseId = bundle.getString("originalCaseId");

		}
		// Only a non-empty cached list skips the rescan; null or empty starts LocalImageTask.
		if (locallist != null && locallist.size() > 0) {
			listdata = new ArrayList<HashMap<String, String>>();
			for (int i = 0; i < locallist.size(); i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				// A folder holding 12 files gets the label "12张".
				map.put("filecount", locallist.get(i).filecontent.size() + "张");
				map.put("imgpath", locallist.get(i).filecontent.get(0) == null ? null : locallist.get(i).filecontent
						.get(0));
				map.put("filename", locallist.get(i).filename);
				listdata.add(map);
			}
			listAdapter = new ImgFileListAdapter(this, listdata);
			listView.setAdapter(listAdapter);
			listView.setOnItemClickListener(this);
		} else {
			imageTask = new LocalImageTask();
			imageTask.execute("");
		}

	}

	// 获取本地图片列表
	private class LocalImageTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Cancelling the dialog calls back(), and clearDatas there cancels this task too.
			dialog = new AppLoadingDialog(ImgFileListActivity.this, getString(R.string.laoding), 1);
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					back();
				}
			});
			if (dialog != null) {
				dialog.show();
			}
		}

		@Override
		protected String doInBackground(String... params) {
			// Runs off the UI thread; it fills locallist and listdata, which onPostExecute then
			// reads on the UI thread.
			util = new ImageFileListUtil(ImgFileListActivity.this);
			locallist = util.LocalImgFileList();
			listdata = new ArrayList<HashMap<String, String>>();
			// A null scan result leaves listdata empty, so the list shows no rows.
			if (locallist != null) {
				for (int i = 0; i < locallist.size(); i++) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("filecount", locallist.get(i).filecontent.size() + "张");
					map.put("imgpath", locallist.get(i).filecontent.get(0) == null ? null : locallist.get(i).filecontent
							.get(0));
					map.put("filename", locallist.get(i).filename);
					listdata.add(map);
				}
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			listAdapter = new ImgFileListAdapter(ImgFileListActivity.this, listdata);
			listView.setAdapter(listAdapter);
			listView.setOnItemClickListener(ImgFileListActivity.this);
			if (dialog != null) {
				dialog.dismiss();
			}
		}

	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.ll_titleback:
		case R.id.titleBackButton:
			back();
			break;
		default:
			break;
		}
	}

	@Override
	public void RunBack(HttpBackResult result) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(ImgFileListActivity.this, ImgsActivity.class);
		Bundle bundle = new Bundle();
		// The row position maps straight into locallist because listdata was built from it in the
		// same order.
		bundle.putParcelable("data", locallist.get(position));
		bundle.putInt("imageNum", imageNum);
		bundle.putInt("type", type);
		bundle.putString("originalCaseId", originalCaseId);
		intent.putExtras(bundle);
		startActivity(intent);
		// Drops the view, adapter and data references after the next screen is started; this
		// activity is not finished here.
		listView = null;
		listAdapter = null;
		listdata = null;
		imageTask = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void back() {
		clearDatas();
		// type 1 reopens UploadCaseActivity with type 1 in its extras; type 2 reopens
		// MainActivity.
		if (type == 1) {
			Bundle bundle = new Bundle();
			bundle.putInt("type", 1);
			skipActivity(this, UploadCaseActivity.class, bundle);
		}else if (type ==2) {
			skipActivity(this, MainActivity.class);
		}
	}

	@Override
	public void clearDatas() {
		listView = null;
		util = null;
		listAdapter = null;
		listdata = null;
		if (imageTask != null) {
			// cancel(true) interrupts a running doInBackground, and onPostExecute is then skipped.
			imageTask.cancel(true);
			imageTask = null;
		}
	}
}
