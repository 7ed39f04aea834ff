/*
 * Shows a list of photo upload batches for a medical record, each row holding a grid of thumbnails
 * with a status badge, a timestamp, a photo count and a re-upload button. While a row is bound,
 * photos still marked uploading are checked against their local file and their stored retry count,
 * and stuck ones are switched to failed. Re-upload resets their retry counts and asks the host
 * activity to upload again. Long-pressing a failed photo opens a confirm dialog that runs one
 * delete task, which is built once in the constructor and reused. Refreshes go out as a "refresh"
 * broadcast together with a static flag on MedicalOriginalPhotoCaseActivity.
 */
package com.garneno.hol.android.jkda.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.task.MedicalOriginal_DeleteState7AsyncTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.MedicalOriginalPhotoCaseActivity;
import com.garneno.hol.android.jkda.activity.UploadCaseFileViewPageActivity;
import com.garneno.hol.android.jkda.activity.structing.PicsListsBean;
import com.garneno.hol.android.jkda.activity.structing.medicalorginaldelete.DeleteResultBean;
import com.garneno.hol.android.jkda.bean.FileBean;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.FileUtil;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.SystemUtil;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.common.widget.DialogModel;
import com.garneno.hol.android.jkda.dao.UploadBatchDao;
import com.garneno.hol.android.jkda.utils.DeleteCashManager;
import com.garneno.hol.android.jkda.utils.http.Back;
import com.garneno.hol.android.jkda.widget.DialogLoading;
import com.garneno.hol.android.jkda.widget.MedicalGrideView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Outer list adapter; each row builds its own inner MedicalGridAdapter over that batch's image
 * list.
 */
public class MedicalOriginalPhotoCaseAllAdapter extends BaseAdapter {
	/**
	 * Shared loader instance used by every inner grid adapter to draw thumbnails.
	 */
	ImageLoader imageLoader =  ImageLoader.getInstance();
	private Context context;
	private List<PicsListsBean> allBatchList;
	private UploadBatchDao uploadBatchDao;
	private Back back;
	private DialogModel delteDialogModel;
	private DialogLoading loading;
	/**
	 * Built once by http() in the constructor and reused for every delete, so its callback always
	 * reports through this adapter's loading dialog and context.
	 */
	private MedicalOriginal_DeleteState7AsyncTask medicalOriginal_deleteState7AsyncTask;
	/**
	 * http() must run here, because httpDeleteState7Run calls methods on the task without a null
	 * check.
	 */
	public MedicalOriginalPhotoCaseAllAdapter(Context context,Back back,List<PicsListsBean> allBatchList) {
		super();
		this.context = context;
		this.allBatchList = allBatchList;
		this.back = back;
		uploadBatchDao = new UploadBatchDao(context);
		http();
	}
	/**
	 * Only swaps the list reference, so rows change after the next notifyDataSetChanged or
	 * re-layout.
	 */
	public void setAllLists(List<PicsListsBean> allBatchList) {
		this.allBatchList = allBatchList;
	}
	@Override
	public int getCount() {
		return allBatchList == null ? 0 : allBatchList.size();
	}
	@Override
	public PicsListsBean getItem(int position) {
		return allBatchList.get(position);
	} 
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.medical_original_all_items,null);
			holder.medical_all_gride = (MedicalGrideView)convertView.findViewById(R.id.medical_all_gride);
			holder.all_time = (TextView)convertView.findViewById(R.id.all_time);
			holder.all_count = (TextView)convertView.findViewById(R.id.all_count);
			holder.reUpload = (TextView)convertView.findViewById(R.id.reUpload);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		// Collects the photos in this row that have hit the retry limit; they are the ones the
		// re-upload button sends again.
		final ArrayList<FileBean> imageIds = new ArrayList<FileBean>();
		final PicsListsBean allMainBean = getItem(position);
		final List<FileBean> fileBeans = allMainBean.getImageList();
		// Rewrites status in place on the shared beans, so the grid and later binds see the
		// change. For example, status 5 with the file present and 12 retries becomes 7 and is
		// collected, while 3 retries leaves it at 5.
		for (int i = 0; i < fileBeans.size(); i++) {
			FileBean fileBean = fileBeans.get(i);
			if(fileBean.getStatus() == 5){
				boolean exists = new File(fileBean.getLocalUrl()).exists();
				if(exists){
					try {
						// A DatabaseException here is only logged, so that photo stays at status 5
						// and is not collected.
						int retry_count = uploadBatchDao.getRetry_count(fileBean.getImageId()+"");
						if(retry_count>=10){
							imageIds.add(fileBean);
							fileBean.setStatus(7);
						}
					} catch (DatabaseException e) {
						e.printStackTrace();
					}
				}else{
					// A missing local file is marked failed but not collected, so re-upload never
					// includes it.
					fileBean.setStatus(7);
				}
			}
		}
		// The button shows only when at least one photo was collected; each bind sets it to
		// visible or gone because row views are recycled.
		if(imageIds != null&&imageIds.size()>0){
			holder.reUpload.setVisibility(View.VISIBLE);
		}else{
			holder.reUpload.setVisibility(View.GONE);
		}
		if(imageIds != null&&imageIds.size()>0){
			holder.reUpload.setVisibility(View.VISIBLE);
		}else{
			holder.reUpload.setVisibility(View.GONE);
		}
		if(imageIds != null&&imageIds.size()>0){
			holder.reUpload.setVisibility(View.VISIBLE);
		}else{
			holder.reUpload.setVisibility(View.GONE);
		}
		if(imageIds != null&&imageIds.size()>0){
			holder.reUpload.setVisibility(View.VISIBLE);
		}else{
			holder.reUpload.setVisibility(View.GONE);
		}
		// The listener captures this bind's imageIds, and rebinding replaces it, so a recycled row
		// never acts on another batch.
		holder.reUpload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					if(imageIds != null&&imageIds.size()>0){
						// Retry counts are reset before the upload starts, so the at-least-10
						// check above does not fail the photos again at once. If the context is
						// not MedicalOriginalPhotoCaseActivity, the cast throws after the reset
						// and only the toast appears.
						uploadBatchDao.reupload_retry_count(imageIds);
						((MedicalOriginalPhotoCaseActivity)context).startUploadImage();
						for (FileBean bean : imageIds) {
							// Setting status back to 5 lets the next bind show the uploading badge
							// instead of the failed one.
							bean.setStatus(5);
						}
						MedicalOriginalPhotoCaseActivity.UploadCaseFileViewPageActivity_ISREFRESH = true;
						Intent intent = new Intent();
						intent.setAction("refresh");
						context.sendBroadcast(intent);
					}
				} catch (Exception e) {
					ToastUtil.show(context,"重新上传失败");
					e.printStackTrace();
				}
			}
		});
		holder.all_time.setText(GlobalUtil.getStrTime_ymd_hms(allMainBean.getTime()));
		holder.all_count.setText("共"+fileBeans.size()+"张");
		// A new grid adapter is made on every bind over the same bean list, so status changes made
		// above show up right away.
		holder.medical_all_gride.setAdapter(new MedicalGridAdapter(context,fileBeans));
		holder.medical_all_gride.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,int fileBeansPosition, long id) {
				FileBean fileBean = fileBeans.get(fileBeansPosition);
				int status = fileBean.getStatus();
				try {
					// Returning false leaves the press unconsumed, so only failed (status 7)
					// photos can be deleted.
					if(status != 7){
						return false;
					}
					// An id of 0 is treated as having no server copy, so no request is sent.
					if(fileBean.getImageId()==0){
						ToastUtil.show(context, "删除图片失败,图片资源不存在");
					}else{
						showDeleteDialog(fileBean.getImageId());
					}
				} catch (Exception e) {
					ToastUtil.show(context, "删除图片失败");
					e.printStackTrace();
				}
				return true;
			}
		});
		holder.medical_all_gride.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,final int fileBeansPosition, long id) {
				// The viewer reads these static fields, so they must be set before startActivity.
				UploadCaseFileViewPageActivity.listFiles = fileBeans;
				UploadCaseFileViewPageActivity.currentPage = fileBeansPosition;
				Intent intent = new Intent(context,UploadCaseFileViewPageActivity.class);
				intent.putExtra("medicalOriginal", true);
				intent.putExtra("unrecognized", false);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
	
	/**
	 * Button2 closes the dialog and deletes only when SystemUtil.checkNet reports a connection;
	 * button3 only closes it. The dialog field is replaced on each call.
	 */
	protected void showDeleteDialog(final int imageId){
		delteDialogModel = new DialogModel(context, "", "删除图片后将无法恢复，确定删除吗?", null, "确定", "取消", false);
		delteDialogModel.show();
		delteDialogModel.button2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(delteDialogModel.isShowing()){
					delteDialogModel.dismiss();
				}
				if(SystemUtil.checkNet(context)){
					httpDeleteState7Run(imageId);
				}else{
					ToastUtil.show(context,"网络异常,删除失败");
				}
			}
		});
		delteDialogModel.button3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(delteDialogModel.isShowing()){
					delteDialogModel.dismiss();
				}
			}
		});
	}
	
	/**
	 * Maps a status code to a string. With isTrue the string is a number that the grid parses for
	 * the badge, where "-1" means no badge; without it the string is a label. Codes outside 0 to 8
	 * give an empty string.
	 */
	private String getReson(int status ,Boolean isTrue){
		String reson = "";
		switch (status) {
		case 0:
			if(isTrue){
				reson = "2130837756";
			}else{
				reson = "被退回";
			}
			break;
		case 1:
			if(isTrue){
				reson = "2130838895";
			}else{
				reson = "未结构化";
			}
			break;
		case 2:
			if(isTrue){
				reson = "2130838285";
			}else{
				reson = "已结构化";
			}
			break;
		case 3:
			if(isTrue){
				reson = "2130838895";
			}else{
				reson = "结构化进行中";
			}
			break;
		case 4:
			if(isTrue){
				reson = "-1";
			}else{
				reson = "申请退回";
			}
			break;
		case 5:
			if(isTrue){
				reson = "2130839138";
			}else{
				reson = "上传中";
			}
			break;
		case 6:
			if(isTrue){
				reson = "-1";
			}else{
				reson = "病历附件标记";
			}
			break;
		case 7:
			if(isTrue){
				reson = "2130839140";
			}else{
				reson = "上传失败";
			}
			break;
		case 8:
			if(isTrue){
				reson = "2130838674";
			}else{
				reson = "上传失败,文件不存在";
			}
			break;
		}
		return reson;
	}
	
	class ViewHolder{
		MedicalGrideView medical_all_gride;
		TextView all_time;
		TextView all_count;
		TextView reUpload;
	}
	
	class ViewHolderGride{
		ImageView iv_gride;
		ImageView iv_mind;
	}
	
	/**
	 * Grid of one batch's photos, each with a thumbnail and a status badge.
	 */
	class MedicalGridAdapter extends BaseAdapter{
		private Context context;
		private List<FileBean> fileBeans;
		public MedicalGridAdapter(Context context,List<FileBean> fileBeans) {
			super();
			this.context = context;
			this.fileBeans = fileBeans;
		}
		@Override
		public int getCount() {
			return fileBeans == null ? 0 : fileBeans.size();
		}
		@Override
		public FileBean getItem(int position) {
			return fileBeans.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolderGride viewHolderGride;
			if(convertView == null){
				viewHolderGride = new ViewHolderGride();
				convertView = LayoutInflater.from(context).inflate(R.layout.medical_original_all_items_gride, null);
				viewHolderGride.iv_gride = (ImageView)convertView.findViewById(R.id.iv_gride);
				viewHolderGride.iv_mind = (ImageView)convertView.findViewById(R.id.iv_mind);
				convertView.setTag(viewHolderGride);
			}else{
				viewHolderGride = (ViewHolderGride)convertView.getTag();
			}
			FileBean fileBean = getItem(position);
			// Statuses outside 0 to 8 give an empty string, so parseInt throws
			// NumberFormatException here.
			int status = Integer.parseInt(getReson(fileBean.getStatus(), true));
			if(status != -1){
				viewHolderGride.iv_mind.setVisibility(View.VISIBLE);
				viewHolderGride.iv_mind.setBackgroundResource(status);
			}else{
				viewHolderGride.iv_mind.setVisibility(View.GONE);
			}
			String resourceiv;
			if(fileBean.getLocalUrl() != null && !"".equals(fileBean.getLocalUrl())){
				resourceiv = fileBean.getLocalUrl();
				File file = new File(resourceiv);
				if(!file.exists()){
					resourceiv = ImageUtils.getImageUrl(fileBean.getServiceUrl());
				}else{
					resourceiv="file://"+resourceiv;
				}
			}else{
				resourceiv = ImageUtils.getImageUrl(fileBean.getServiceUrl());
			}
			imageLoader.displayImage(resourceiv, viewHolderGride.iv_gride, FileUtil.getModelOptions(R.drawable.suoluetu, 0));
			return convertView;
		}
	}
	
	/**
	 * Shows a loading dialog, which is created on first use and kept, then runs the shared delete
	 * task for the current account. The dialog is closed by the task's callback, or here if run()
	 * throws.
	 */
	public void httpDeleteState7Run(int imageId){
		if(loading==null){
			loading = new DialogLoading(context, "删除中...");
		}
		loading.show();
		IdentityBean identityBean = PreferenceHelper.load(context, IdentityBean.class);
		String healthAccount = identityBean.getHealthAccount();
		try {
			// Parameters are set on the shared task before each run, so each run sends the id from
			// the latest call.
			medicalOriginal_deleteState7AsyncTask.setCacheType(CacheType.CACHE_AVAILABLE);
			medicalOriginal_deleteState7AsyncTask.setHealthAccount(healthAccount);
			medicalOriginal_deleteState7AsyncTask.setImageId(imageId+"");
			medicalOriginal_deleteState7AsyncTask.run();
		} catch (Exception e) {
			if(loading!=null&&loading.isShowing()){
				loading.dismiss();
			}
			ToastUtil.show(context,VolleyErrorHelper.getMessage(e, context));
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds the delete task and its callback. Both failure paths and a success flag other than 1
	 * close the loading dialog and show the same timeout toast.
	 */
	private void http(){
		medicalOriginal_deleteState7AsyncTask = new MedicalOriginal_DeleteState7AsyncTask(context, new HttpCallback<DeleteResultBean>() {
			@Override
			public void success(DeleteResultBean result) {
				if(loading!=null&&loading.isShowing()){
					loading.dismiss();
				}
				if(1==result.getSuccess()){
					//删除成功   图片刷新
					DeleteCashManager.getInstance();
					DeleteCashManager.delete_pics_cash(context);
					MedicalOriginalPhotoCaseActivity.UploadCaseFileViewPageActivity_ISREFRESH = false;
					Intent intent = new Intent();
					intent.setAction("refresh");
					context.sendBroadcast(intent);
				}else{
					ToastUtil.show(context, "服务器连接超时");
				}
			}

			@Override
			public void fail(Exception e) {
				if(loading!=null&&loading.isShowing()){
					loading.dismiss();
				}
				ToastUtil.show(context, "服务器连接超时");
			}
		}, DeleteResultBean.class);
	}

}
