/*
 * Binds a list of doctors to rows of wys_main_list_item and runs a lookup of the main question for
 * one chosen doctor. getView reuses row views through ViewHolder tags, so each visibility and
 * alpha it changes is set on both branches at every bind. The GetMainQuestionTask is built once in
 * the constructor and shared by every call. MainQuestionHttpRun stores the doctor in
 * wysDoctorInfon before running the task, and the success callback reads that field to build its
 * Intent, so a result is matched to whichever doctor was stored last. Head images go through the
 * shared ImageLoader and are drawn rounded.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.adpter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.task.GetMainQuestionTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.GetMainQuestionBean;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.garneno.hol.android.jkda.common.utils.LoggerUtils;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.inquiry.consultation.quick.QuickConsultationActivity;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.bean.WYSDoctorInfo;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.im.ui.ChatActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

/**
 * List adapter for doctor rows. It also owns the task that looks up a main question id for the
 * doctor given to MainQuestionHttpRun and opens the matching screen when the lookup succeeds.
 */
public class AskDoctorItemAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Doctor of the latest MainQuestionHttpRun call. It is null until that call, and the success
	 * callback reads it to fill the Intent extras.
	 */
	private WYSDoctorInfo wysDoctorInfon;
	
	/**
	 * Holds the list passed to setData by reference, and setData may set it to null. getCount
	 * treats null as empty, but getItem does not check for it.
	 */
	private ArrayList<WYSDoctorInfo> maplist = new ArrayList<WYSDoctorInfo>();
	/**
	 * Process-wide ImageLoader singleton. It loads head images and also cancels a row's pending
	 * load before a placeholder is set.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	// 获取mainQuesiontid
	private GetMainQuestionTask getMainQuestionTask;
	
	public AskDoctorItemAdapter(Context context) {
		super();
		this.context = context;
		
		this.inflater = LayoutInflater.from(context);
		
		// Built here so the task exists before any MainQuestionHttpRun call uses it.
		initMainQuestionTask();
	}
	
	public void setData(ArrayList<WYSDoctorInfo> datas) {
		maplist = datas;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return maplist == null ? 0 : maplist.size();
	}

	@Override
	public Object getItem(int arg0) {
		return maplist.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@SuppressLint("DefaultLocale")
	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		// Any exception while binding is printed and the view is still returned. The row then
		// keeps whatever values it held before, or the result is null if inflation itself failed.
		try {

			final ViewHolder viewHolder;
			// A row is inflated only when no recycled view is given. Its child views are looked up
			// once and cached in the tag.
			if (view == null) {
				viewHolder = new ViewHolder();
				view = inflater.inflate(
						R.layout.wys_main_list_item, null);

				viewHolder.info_rl = (RelativeLayout) view.findViewById(R.id.info_rl);
				viewHolder.photo_img = (ImageView) view
						.findViewById(R.id.photo_img);
				viewHolder.name_txt = (TextView) view
						.findViewById(R.id.name_txt);
				viewHolder.section_txt = (TextView) view
						.findViewById(R.id.section_txt);
				viewHolder.ask_video_cost_1 = view
						.findViewById(R.id.ask_video_cost_1);
				viewHolder.type_txt = (TextView) view
						.findViewById(R.id.type_txt);
				viewHolder.type_txt = (TextView) view
						.findViewById(R.id.type_txt);
				viewHolder.pos_txt = (TextView) view.findViewById(R.id.pos_txt);
				viewHolder.introduce_txt = (TextView) view
						.findViewById(R.id.introduce_txt);
				viewHolder.ask_pic_tv = (TextView) view
						.findViewById(R.id.ask_pic_tv);
				viewHolder.ask_video_tv = (TextView) view
						.findViewById(R.id.ask_video_tv);

				viewHolder.loadall_txt = (TextView) view
						.findViewById(R.id.showall_txt);

				viewHolder.verified_img = (ImageView) view
						.findViewById(R.id.verified_img);

				viewHolder.ll_is_online_layout = (LinearLayout) view
						.findViewById(R.id.ll_is_online_layout);

				viewHolder.videoIv = (ImageView)view.findViewById(R.id.video_iv);
				
				view.setTag(viewHolder);
			} else {

				viewHolder = (ViewHolder) view.getTag();
			}

			viewHolder.type_txt.setVisibility(View.VISIBLE);
			WYSDoctorInfo ddi = maplist.get(position);
			
			// This is set before the type branch, so the verified mark follows passtype 9 on every
			// row, including the type "9" rows.
			viewHolder.verified_img.setVisibility(ddi.getPasstype()==9?View.VISIBLE:View.GONE);

			// A row whose type is the string "9" shows only showall_txt and hides all doctor
			// fields.
			if (!StringUtils.isEmpty(ddi.getType()) && ddi.getType().equals("9")) {
				viewHolder.info_rl.setVisibility(View.GONE);
				viewHolder.loadall_txt.setVisibility(View.VISIBLE);

			} else {
				viewHolder.info_rl.setVisibility(View.VISIBLE);
				viewHolder.loadall_txt.setVisibility(View.GONE);

				viewHolder.name_txt.setText(ddi.getName());
				viewHolder.section_txt.setText(ddi.getSections());
				// When a section is shown, four leading spaces separate the job title from it.
				// With no section, the title is set without padding.
				if(StringUtils.isEmpty(ddi.getSections()))
				{
					viewHolder.pos_txt.setText(ddi.getJobTitle());
				}else
				{
					viewHolder.pos_txt.setText("    "+ddi.getJobTitle());
				}
				
				// A null brief, or the literal text "null", yields just the 擅长: prefix with
				// nothing after it.
				viewHolder.introduce_txt
						.setText("擅长:"
								+ ((ddi.getBrief() == null || ddi.getBrief()
										.equals("null")) ? "" : ddi.getBrief()));

				// A head URL is loaded only when it is non-null, not the text "null" and not
				// empty. For example, both "" and "null" fall through to the placeholder.
				if (ddi.getHeadImgUrl() != null
						&& !"null".equals(ddi.getHeadImgUrl())
						&& ddi.getHeadImgUrl().length() > 0) {
					LoadImage(viewHolder.photo_img,
							ImageUtils.getImageUrl(ddi.getHeadImgUrl()));
				} else {
					// Cancelling first stops a load that an earlier row started on this recycled
					// ImageView from replacing the placeholder when it finishes.
					imageLoader.cancelDisplayTask(viewHolder.photo_img);
					viewHolder.photo_img
							.setImageResource(R.drawable.common_doctor_img1);
				}
				//图文和视频问诊开通，显示
				if (ddi.getCan_video() == 1)
				{
					viewHolder.ask_video_tv.setVisibility(View.VISIBLE);
					viewHolder.ask_video_cost_1.setVisibility(View.VISIBLE);
					viewHolder.videoIv.setVisibility(View.VISIBLE);
				} 
				//否则，隐藏
				else 
				{
					viewHolder.ask_video_tv.setVisibility(View.GONE);
					viewHolder.ask_video_cost_1.setVisibility(View.GONE);
					viewHolder.videoIv.setVisibility(View.GONE);
				}
				
				// An isOnline above 0 hides the offline layout and draws the photo and verified
				// mark at full opacity. A value of 0 or below shows the layout and dims both to
				// 0.3. Both branches set alpha because a recycled row may carry the other state.
				if (ddi.getIsOnline() > 0) {
					viewHolder.ll_is_online_layout.setVisibility(View.GONE);
					viewHolder.photo_img.setAlpha(1.0f);
					viewHolder.verified_img.setAlpha(1.0f);
				} else {
					viewHolder.ll_is_online_layout.setVisibility(View.VISIBLE);
					viewHolder.photo_img.setAlpha(0.3f);
					viewHolder.verified_img.setAlpha(0.3f);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	/**
	 * Child views of one row, cached in the row's tag so findViewById runs only when the row is
	 * inflated.
	 */
	public final class ViewHolder {
		
		RelativeLayout info_rl; 
		ImageView photo_img;
		TextView name_txt;
		TextView section_txt;
		View ask_video_cost_1;
		TextView type_txt;
		TextView pos_txt;
		TextView introduce_txt;
		TextView ask_pic_tv;
		TextView ask_video_tv;
		TextView loadall_txt;
		ImageView verified_img;
		LinearLayout ll_is_online_layout;
		ImageView videoIv;
	}

	/**
	 * Loads photourl, showing the placeholder drawable while loading and on failure, with caching
	 * in memory and on disk. On success the listener sets a rounded copy of the bitmap from
	 * GlobalUtil.toRoundBitmap in place of the plain bitmap.
	 */
	private void LoadImage(final ImageView imageView, String photourl) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.common_doctor_img1)
				.showImageOnFail(R.drawable.common_doctor_img1)
				.cacheInMemory(true).cacheOnDisk(true).build();
		imageLoader.displayImage(photourl, imageView, options,
				new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String arg0, View arg1) {

					}

					@Override
					public void onLoadingFailed(String arg0, View arg1,
							FailReason arg2) {
						imageView.setImageResource(R.drawable.common_doctor_img1);
					}

					@Override
					public void onLoadingComplete(String arg0, View arg1,
							Bitmap arg2) {
						imageView.setImageBitmap(GlobalUtil.toRoundBitmap(arg2));
					}

					@Override
					public void onLoadingCancelled(String arg0, View arg1) {
						LoggerUtils.d("iamgeloader", "onLoadingCancelled");
					}
				});
	}
	
	// ///////////////////////////获取mainQuestionId////////////////////////////////////
		private void initMainQuestionTask() {
			// Runs once. Later calls keep the existing task and its callback.
			if (getMainQuestionTask == null) {
				getMainQuestionTask = new GetMainQuestionTask(
						context,
						new HttpCallback<GetMainQuestionBean>() {

							@Override
							public void success(GetMainQuestionBean bean) {
								// Only success equal to 1 opens a screen; any other value shows a
								// toast.
								if (bean.getSuccess() == 1) {
									String mainQueId = bean.getQuestionId();
									Intent intent;

									// 发起主问题
									if (mainQueId == null
											|| bean.getQuestionId()
													.contains("null")) {
										intent = new Intent(
												context,
												QuickConsultationActivity.class);
										Bundle bundle = new Bundle();
										bundle.putInt("type", 10);
										bundle.putInt("doctorId",
												Integer.parseInt(wysDoctorInfon.getDocId()));
										bundle.putString(
												"doctorName",
												wysDoctorInfon.getName());
										intent.putExtras(bundle);
										context.startActivity(intent);
									}
									// 跟已有主问题咨询
									else {
										// An existing id opens ChatActivity with the id parsed to
										// an int, the doctor's operator id as userId and
										// questionType 1.
										intent = new Intent(context,
												ChatActivity.class);
										intent.putExtra("questionId",
												Integer.parseInt(bean.getQuestionId()));
										intent.putExtra("userId",
												wysDoctorInfon.getOperatorId());
										intent.putExtra("questionType",
												1);
										context.startActivity(intent);
									}
								} else {
									ToastUtil.show(context, "获取数据失败");
								}
							}

							@Override
							public void fail(Exception ex) {
								ToastUtil.show(context,
										VolleyErrorHelper.getMessage(ex, context));
							}
						}, GetMainQuestionBean.class);
			}
		}

		/**
		 * Keeps doctorInfo for the result, reads the health account from the stored IdentityBean,
		 * sets the doctor id and runs the shared task. Any exception before or during run()
		 * becomes a toast, including unboxing a null showDialog.
		 */
		public void MainQuestionHttpRun(WYSDoctorInfo doctorInfo, CacheType cacheType, Boolean showDialog) {
			try {
				// Stored before run() so that the callback reads this doctor.
				wysDoctorInfon = doctorInfo;
				IdentityBean identityBean = PreferenceHelper.load(context,
						IdentityBean.class);
				// A null IdentityBean throws here and the catch turns it into a toast, so the task
				// does not run.
				String healthAccount = identityBean.getHealthAccount();

				// The shared task gets its dialog for this call only, so a call passing false does
				// not take the dialog away from later calls passing true.
				getMainQuestionTask.dialogProcessor = showDialog ? new JztDialogProcessor(context) : null;
				getMainQuestionTask.setCacheType(cacheType);
				getMainQuestionTask.setHealthAccount(healthAccount);
				getMainQuestionTask.setDocId(String.valueOf(wysDoctorInfon
						.getDocId()));
				getMainQuestionTask.run();
			} catch (Exception e) {
				ToastUtil.show(context,
						VolleyErrorHelper.getMessage(e, context));
				e.printStackTrace();
			}

		}
		// ///////////////////////////获取mainQuestionId////////////////////////////////////
}
