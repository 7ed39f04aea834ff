/*
 * Renders a consultation thread as list rows: a row whose bean has type 1 shows the doctor's side,
 * and every other row shows the member's side. A row holding exactly one ".amr" attachment becomes
 * a tappable voice bubble, member rows with images or case info get a one-row GridView, and the
 * rest show plain text. Voice playback shares one MediaPlayer plus the bubble being animated
 * (playVoiceTextView) and its side (playPosition) across all rows. PlayVoice prepares
 * asynchronously, and its prepared callback posts message 0 to handle, which starts a Timer that
 * cycles three icon frames on the UI thread. Completion, error or StopVoice reach StopTime, which
 * restores the still icon. Grid taps return through onGridViewItemClick and open a file viewer or
 * a record detail screen.
 */
package com.garneno.hol.android.jkda.inquiry.consultation.my.detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.UploadCaseFileViewPageActivity;
import com.garneno.hol.android.jkda.activity.healthreport.ClinicreCords;
import com.garneno.hol.android.jkda.bean.FileBean;
import com.garneno.hol.android.jkda.common.CommonActivity;
import com.garneno.hol.android.jkda.common.bean.PictureBean;
import com.garneno.hol.android.jkda.common.bean.QuestionBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.utils.BitmapUtil;
import com.garneno.hol.android.jkda.common.utils.DateUtil;
import com.garneno.hol.android.jkda.common.utils.FileUtil;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.inquiry.doctor.DoctorDetailActivity;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.HealthMedicalDetailActivity;
import com.kii.cloud.storage.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements the grid click listener so each DetailGridViewAdapter built in setGridView can report
 * taps back here with the row's bean and picture list.
 */
public class ConsultationDetailAdapter extends BaseAdapter implements DetailGridViewAdapter.OnGridViewItemClickListener
{
	/**
	 * Kept as an Activity rather than a plain Context because the code needs getWindowManager,
	 * runOnUiThread and startActivity.
	 */
	private Activity context;
	private LayoutInflater inflater;
	private List<QuestionBean> listQuestions;
	/**
	 * Supplies the doctor name, position, photo and id for every doctor row; the per-row beans
	 * supply only time, text and attachments.
	 */
	private QuestionBean memberInfo;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * timer and task are both null whenever no animation runs; StopTime returns them to that
	 * state.
	 */
	private Timer timer;
	private MyTimerTask task;
	/**
	 * One player serves all rows; PlayVoice creates it lazily and StopVoice releases it and sets
	 * it back to null.
	 */
	private MediaPlayer mPlayer = null;
	/**
	 * The bubble currently animated and its side, 0 for doctor (icon on the left) and 1 for member
	 * (icon on the right); the timer task, the player listeners and StopTime all read these.
	 */
	private TextView playVoiceTextView = null;
	private int playPosition = 0;
	
	/** 语音播放动画的当前帧 */
	private int index = 0;
	
	public ConsultationDetailAdapter(Activity context, QuestionBean memberInfo, List<QuestionBean> listQuestions)
	{
		super();
		this.context = context;
		
		inflater = LayoutInflater.from(context);
		this.listQuestions = listQuestions;
		this.memberInfo = memberInfo;
	}
	
	@Override
	public int getCount()
	{
		// A null list yields zero rows instead of throwing.
		return listQuestions != null ? listQuestions.size() : 0;
	}
	
	@Override
	public Object getItem(int position)
	{
		return null;
	}
	
	@Override
	public long getItemId(int position)
	{
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		Holder holder;
		// Recycled views keep the visibility and listeners of the row they showed before, which is
		// why the branches below set the panels and voice views explicitly.
		if(convertView == null)
		{
			holder = new Holder();
			convertView = inflater.inflate(R.layout.inquiry_consultation_detail_item, null);
			holder.doctorLinearLayout = (LinearLayout)convertView.findViewById(R.id.ll_inquiry_consultation_detail_doctor);
			
			holder.doctorName = (TextView)convertView.findViewById(R.id.tv_inquiry_detail_item_doctor_name);
			holder.doctorNameg = (TextView)convertView.findViewById(R.id.tv_inquiry_detail_item_doctor_name_g);
			holder.doctorType = (TextView)convertView.findViewById(R.id.tv_inquiry_detail_item_doctor_type);
			holder.doctorTypeg = (TextView)convertView.findViewById(R.id.tv_inquiry_detail_item_doctor_type_g);
			
			holder.doctorTime = (TextView)convertView.findViewById(R.id.tv_inquiry_detail_item_doctor_time);
			holder.doctorReplay = (TextView)convertView.findViewById(R.id.tv_inquiry_detail_item_doctor_replay);
			holder.doctorImage = (ImageView)convertView.findViewById(R.id.iv_inquiry_detail_item_doctor_image);
			
			holder.myImage = (ImageView)convertView.findViewById(R.id.iv_inquiry_detail_item_my_image);
			holder.myLinearLayout = (LinearLayout)convertView.findViewById(R.id.ll_inquiry_consultation_detail_my);
			holder.myTime = (TextView)convertView.findViewById(R.id.tv_inquiry_detail_item_my_time);
			holder.myReplay = (TextView)convertView.findViewById(R.id.tv_inquiry_detail_item_my_replay);
			holder.showGridViewLinearLayout = (LinearLayout)convertView.findViewById(R.id.ll_inquiry_consultation_detail_my_pictures);
			holder.gridView = (GridView)convertView.findViewById(R.id.horizontal_gridview);
			
			//设置声音相关视图
			holder.doctorVoiceLinearLayout = (LinearLayout)convertView.findViewById(R.id.ll_inquiry_detail_item_doctor_replay_voice);
			holder.myVoiceLinearLayout = (LinearLayout)convertView.findViewById(R.id.ll_inquiry_detail_item_my_replay_voice);
			holder.doctorVoiceTime = (TextView)convertView.findViewById(R.id.tv_inquiry_detail_item_doctor_replay_voice_time);
			holder.myVoiceTime = (TextView)convertView.findViewById(R.id.tv_inquiry_detail_item_my_replay_voice_time);
			holder.myVoiceImg = (TextView)convertView.findViewById(R.id.tv_inquiry_detail_item_my_replay_voice);
			holder.doctorVoiceImg = (TextView)convertView.findViewById(R.id.tv_inquiry_detail_item_doctor_replay_voice);
			
			convertView.setTag(holder);
		}
		else
		{
			holder = (Holder)convertView.getTag();
		}
		QuestionBean subQuestion = listQuestions.get(position);
		if(subQuestion.getType() == 1)
		{
			holder.doctorLinearLayout.setVisibility(View.VISIBLE);
			holder.myLinearLayout.setVisibility(View.GONE);
			// If the doctor name contains the fixed marker text, both the name view and its
			// companion view are hidden; otherwise the name is shown.
			if(memberInfo.getDocName().indexOf("后台医生回复") != -1)
			{
				holder.doctorName.setVisibility(View.GONE);
				holder.doctorNameg.setVisibility(View.GONE);
			}
			else
			{
				holder.doctorName.setText(memberInfo.getDocName());
			}
			holder.doctorType.setText(memberInfo.getDocPosition());
			// The position text is set either way, and only its companion view is hidden when the
			// position is empty.
			if(Utils.isEmpty(memberInfo.getDocPosition()))
			{
				holder.doctorTypeg.setVisibility(View.GONE);
			}
			holder.doctorTime.setText(DateUtil.formatDates(subQuestion.getTime()));
			holder.doctorReplay.setText(subQuestion.getText());
			
			//如果有一个附件的情况下根据内容设置
			if(subQuestion.getMsgImgs() != null && subQuestion.getMsgImgs().size() == 1
					&& subQuestion.getMsgImgs().get(0).getUrl().indexOf(".amr") != -1)
			{
				// The audio size is a count of seconds shown with a trailing quote mark.
				// Integer.parseInt throws NumberFormatException if it is not numeric. For example,
				// 15 gives a bubble width of 150 through GetVoiceWidth.
				holder.doctorVoiceTime.setText(subQuestion.getMsgImgs().get(0).getAudioSize() + "\"");
				ViewGroup.LayoutParams lp = holder.doctorVoiceImg.getLayoutParams();
				lp.width = (int)GetVoiceWidth(Integer.parseInt(subQuestion.getMsgImgs().get(0).getAudioSize()));
				// Copied into final locals so the anonymous listener keeps this row's paths and
				// views.
				final String localurl = subQuestion.getMsgImgs().get(0).getLocalURL();
				final String url = URLs.HOST_JKDA_H5 + subQuestion.getMsgImgs().get(0).getUrl();
				final Holder holder1 = holder;
				holder.doctorVoiceLinearLayout.setOnClickListener(new View.OnClickListener()
				{
					
					@Override
					public void onClick(View v)
					{
						// Type 0 selects the left-facing animation frames.
						PlayVoice(localurl, url, holder1.doctorVoiceImg, 0);
					}
				});
				
				holder.doctorReplay.setVisibility(View.GONE);
				holder.doctorVoiceLinearLayout.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.doctorVoiceLinearLayout.setVisibility(View.GONE);
				holder.doctorReplay.setVisibility(View.VISIBLE);
			}
			
			if(!StringUtils.isEmpty(memberInfo.getDocPhoto()))
			{
				final Holder holder1 = holder;
				// Loads with a round placeholder; on success the bitmap is rounded again with
				// BitmapUtil before it is set.
				imageLoader.displayImage(ImageUtils.getImageUrl(memberInfo.getDocPhoto(), ImageUtils.ImageOrigin.Jk_handled),
						holder.doctorImage,
						FileUtil.getRoundOptions(R.drawable.common_doctor_img1, 360),
						new ImageLoadingListener()
						{
							
							@Override
							public void onLoadingStarted(String arg0, View arg1)
							{
							}
							
							@Override
							public void onLoadingFailed(String arg0, View arg1, FailReason arg2)
							{
							}
							
							@Override
							public void onLoadingComplete(String arg0, View arg1, Bitmap arg2)
							{
								holder1.doctorImage.setImageBitmap(BitmapUtil.toRoundBitmap(arg2));
							}
							
							@Override
							public void onLoadingCancelled(String arg0, View arg1)
							{
							}
						});
			}
			
			holder.doctorImage.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					// Only the avatar tap checks for id -9; the name tap below opens the doctor
					// page for any id.
					if(memberInfo.getDocId() != -9)
					{
						Intent intent = new Intent(context, DoctorDetailActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("doctorId", memberInfo.getDocId());
						context.startActivity(intent);
					}
				}
			});
			
			holder.doctorName.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent(context, DoctorDetailActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("doctorId", memberInfo.getDocId());
					context.startActivity(intent);
				}
			});
		}
		else
		{
			holder.doctorLinearLayout.setVisibility(View.GONE);
			holder.myLinearLayout.setVisibility(View.VISIBLE);
			holder.myTime.setText(DateUtil.formatDates(subQuestion.getTime()));
			// Member rows take one of three forms: a voice bubble, a picture grid when there are
			// attachments or case info, or plain text.
			if(subQuestion.getMsgImgs() != null && subQuestion.getMsgImgs().size() == 1
					&& subQuestion.getMsgImgs().get(0).getUrl().indexOf(".amr") != -1)
			{
				holder.myVoiceTime.setText(subQuestion.getMsgImgs().get(0).getAudioSize() + "\"");
				ViewGroup.LayoutParams lp = holder.myVoiceImg.getLayoutParams();
				lp.width = (int)GetVoiceWidth(Integer.parseInt(subQuestion.getMsgImgs().get(0).getAudioSize()));
				
				holder.myVoiceLinearLayout.setVisibility(View.VISIBLE);
				final String localurl = subQuestion.getMsgImgs().get(0).getLocalURL();
				final String url = URLs.HOST_JKDA_H5 + subQuestion.getMsgImgs().get(0).getUrl();
				final Holder holder1 = holder;
				holder.myVoiceLinearLayout.setOnClickListener(new View.OnClickListener()
				{
					
					@Override
					public void onClick(View v)
					{
						PlayVoice(localurl, url, holder1.myVoiceImg, 1);
					}
				});
				
				holder.myReplay.setVisibility(View.GONE);
				holder.showGridViewLinearLayout.setVisibility(View.GONE);
			}
			else if((subQuestion.getMsgImgs() != null && subQuestion.getMsgImgs().size() > 0)
					|| (subQuestion.getCaseInfo() != null && subQuestion.getCaseInfo().size() > 0))
			{
				holder.myReplay.setVisibility(View.GONE);
				holder.showGridViewLinearLayout.setVisibility(View.VISIBLE);
				holder.myVoiceLinearLayout.setVisibility(View.GONE);
				// A new grid adapter is built on every bind, from the pictures
				// ConsultationDetailActivity.getAllPictures collects for this bean.
				setGridView(holder.gridView, subQuestion, ConsultationDetailActivity.getAllPictures(subQuestion));
			}
			else
			{
				holder.myReplay.setVisibility(View.VISIBLE);
				holder.showGridViewLinearLayout.setVisibility(View.GONE);
				holder.myVoiceLinearLayout.setVisibility(View.GONE);
				holder.myReplay.setText(subQuestion.getText());
			}
			// Every member row uses the same avatar, read from the static
			// CommonActivity.myPhotoUrl.
			if(!StringUtils.isEmpty(CommonActivity.myPhotoUrl))
			{
				imageLoader.displayImage(ImageUtils.getImageUrl(CommonActivity.myPhotoUrl), holder.myImage, FileUtil.getRoundOptions(
						R.drawable.common_doctor_img1, 360));
			}
			
		}
		return convertView;
	}
	
	@Override
	public void onGridViewItemClick(int position, QuestionBean subQuestion, List<PictureBean> allPictures)
	{
		// Type 1 entries are uploaded files, shown in a pager. Other entries are records, told
		// apart by resource id: the jkda_tijian drawable opens HealthMedicalDetailActivity and
		// anything else opens ClinicreCords, both with structuring_id and hasDel "0".
		PictureBean pictureBean = allPictures.get(position);
		if(pictureBean.getType() == 1)
		{
			// The file list and start page go through static fields, assigned here before the
			// intent starts.
			UploadCaseFileViewPageActivity.listFiles = getFileBeanList(subQuestion, allPictures);
			UploadCaseFileViewPageActivity.currentPage = position;
			Intent intent = new Intent(context, UploadCaseFileViewPageActivity.class);
			intent.putExtra("type", 14);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		}
		else
		{
			if(pictureBean.getResourceId() == R.drawable.jkda_tijian)
			{
				Intent intent = new Intent(context, HealthMedicalDetailActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("structuring_id", pictureBean.getPictureId());
				intent.putExtra("hasDel", "0");
				context.startActivity(intent);
			}
			else
			{
				Intent intent = new Intent(context, ClinicreCords.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("structuring_id", pictureBean.getPictureId());
				intent.putExtra("hasDel", "0");
				context.startActivity(intent);
			}
		}
	}
	
	/**
	 * Lays every picture out in one row of fixed width. For example, 3 pictures at density 2.0
	 * give gridviewWidth = 3 × 79 × 2 = 474 px and itemWidth = 150 px. The 4 dp per item in the
	 * width covers the gaps, while setHorizontalSpacing takes raw pixels.
	 */
	public void setGridView(GridView gridView, QuestionBean subQuestion, List<PictureBean> allPictures)
	{
		int size = allPictures.size();
		int length = 75;
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		int gridviewWidth = (int)(size * (length + 4) * density);
		int itemWidth = (int)(length * density);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth
				, LinearLayout.LayoutParams.MATCH_PARENT);
		gridView.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
		gridView.setColumnWidth(itemWidth); // 设置列表项宽
		gridView.setHorizontalSpacing(5); // 设置列表项水平间距
		gridView.setStretchMode(GridView.NO_STRETCH);
		gridView.setNumColumns(size); // 设置列数量=列表集合数
		gridView.setGravity(Gravity.RIGHT); // 位置靠右
		DetailGridViewAdapter adapter = new DetailGridViewAdapter(context, subQuestion, allPictures, this);
		gridView.setAdapter(adapter); // 设置GridView适配器
	}
	
	/**
	 * Walks as many entries as the message has images and reads the same indices from allPicture.
	 * This assumes those come first and that allPicture is at least that long; otherwise get
	 * throws IndexOutOfBoundsException. Both the file URL and the local URL receive the local
	 * path.
	 */
	public List<FileBean> getFileBeanList(QuestionBean subQuestion, List<PictureBean> allPicture)
	{
		List<FileBean> fileList = new ArrayList<FileBean>();
		for(int i = 0; i < subQuestion.getMsgImgs().size(); i++)
		{
			FileBean fileBean = new FileBean();
			fileBean.setFileUrl(allPicture.get(i).getLocalURL());
			fileBean.setLocalUrl(allPicture.get(i).getLocalURL());
			fileBean.setServiceUrl(allPicture.get(i).getUrl());
			fileList.add(fileBean);
		}
		return fileList;
	}
	
	/**
	* 将语音图标恢复为静止状态
	*/
	private void ChangeTextView(TextView textView, int type)
	{
		// A null view, as before any playback, is ignored; type 0 puts still frame p2 on the left
		// and any other type puts it on the right.
		if(textView != null)
		{
			if(type == 0)
			{
				Drawable drawable = context.getResources().getDrawable(R.drawable.replay_voice_left_gray_p2);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				textView.setCompoundDrawables(drawable, null, null, null);
			}
			else
			{
				Drawable drawable = context.getResources().getDrawable(R.drawable.replay_voice_right_gray_p2);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				textView.setCompoundDrawables(null, null, drawable, null);
			}
		}
	}
	
	private void PlayVoice(final String localpath, final String urlpath, final TextView textView, final int type)
	{
		if(mPlayer == null)
		{
			mPlayer = new MediaPlayer();
		}
		// The listeners are reattached on every call, but they read the shared fields, so they
		// always act on the latest tapped bubble.
		mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener()
		{
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra)
			{
				StopTime();
				ChangeTextView(playVoiceTextView, playPosition);
				return false;
			}
		});
		
		mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
		{
			public void onCompletion(MediaPlayer mp)
			{
				StopTime();
				ChangeTextView(playVoiceTextView, playPosition);
			}
		});
		// A tap during playback stops the current clip and its animation; reset then returns the
		// player to idle, so setDataSource may be called again.
		if(mPlayer.isPlaying())
		{
			mPlayer.stop();
			StopTime();
		}
		mPlayer.reset();
		boolean flag = true;
		// 如果音频文件已经存在，直接从本地开取   
		if(localpath != null && !"null".equals(localpath))
		{
			File file = new File(localpath);
			if(file.exists())
			{
				try
				{
					mPlayer.setDataSource(localpath);
					// 音频已经存在，设置为false，不从url加载   
					flag = false;
				}
				catch(IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		
		// The local copy is used when it exists and accepts the data source. Otherwise the clip
		// streams from urlpath.
		// prepareAsync() readies the source without blocking the UI thread. Starting the
		// animation is handed to the handler once the player is prepared.
		mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
		{
			public void onPrepared(MediaPlayer mp)
			{
				mp.start();
				handle.sendEmptyMessage(0);
			}
		});
		// Assigned before prepareAsync, so the prepared, completion and error callbacks animate
		// and restore this tap's bubble.
		playVoiceTextView = textView;
		playPosition = type;
		try
		{
			if(flag)
			{
				mPlayer.setDataSource(urlpath);
			}
			// If setDataSource or prepareAsync throws IOException, it is only printed, so nothing
			// plays and no animation starts.
			mPlayer.prepareAsync();
		}
		catch(IOException e1)
		{
			e1.printStackTrace();
		}
	}
	
	/**
	 * Full teardown: after the release the next PlayVoice builds a fresh player, and the icon
	 * returns to its still frame.
	 */
	public void StopVoice()
	{
		if(mPlayer != null)
		{
			mPlayer.stop();
			mPlayer.release();
			mPlayer = null;
		}
		StopTime();
	}
	
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the adapter;
	 * onPrepared sends message 0, which starts the icon animation.
	 */
	public Handler handle = new Handler()
	{
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch(msg.what)
			{
				case 0:
					StartTime();
					break;
			}
		}
	};
	
	private void StartTime()
	{
		// Cancels any earlier animation first, so only one timer drives frames; the first frame
		// comes after 300 ms and then every 300 ms.
		StopTime();
		index = 0;
		if(timer == null)
		{
			timer = new Timer();
		}
		task = new MyTimerTask();
		timer.schedule(task, 300, 300);
	}
	
	private void StopTime()
	{
		// A cancelled Timer cannot be scheduled again, so both fields are cleared and StartTime
		// makes new ones.
		if(timer != null)
		{
			timer.cancel();
			
		}
		if(task != null)
		{
			task.cancel();
		}
		timer = null;
		task = null;
		ChangeTextView(playVoiceTextView, playPosition);
	}
	
	class MyTimerTask extends TimerTask
	{
		
		public void run()
		{
			// TimerTask runs on the timer's own thread, so the view change is posted to the UI
			// thread.
			context.runOnUiThread(new Runnable()
			{
				public void run()
				{
					Drawable drawable = null;
					// Frames go p0, p1, p2 and then wrap, a 900 ms cycle. index only ever holds 0
					// to 2, because StartTime sets it to 0 and the wrap below resets it, so
					// drawable is always assigned.
					switch(index)
					{
						case 0:
							if(playPosition == 0)
							{
								drawable = context.getResources().getDrawable(R.drawable.replay_voice_left_gray_p0);
							}
							else
							{
								drawable = context.getResources().getDrawable(R.drawable.replay_voice_right_gray_p0);
							}
							break;
						case 1:
							if(playPosition == 0)
							{
								drawable = context.getResources().getDrawable(R.drawable.replay_voice_left_gray_p1);
							}
							else
							{
								drawable = context.getResources().getDrawable(R.drawable.replay_voice_right_gray_p1);
							}
							break;
						case 2:
							if(playPosition == 0)
							{
								drawable = context.getResources().getDrawable(R.drawable.replay_voice_left_gray_p2);
							}
							else
							{
								drawable = context.getResources().getDrawable(R.drawable.replay_voice_right_gray_p2);
							}
							break;
					}
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					if(playPosition == 0)
					{
						playVoiceTextView.setCompoundDrawables(drawable, null, null, null);
					}
					else
					{
						playVoiceTextView.setCompoundDrawables(null, null, drawable, null);
					}
					index++;
					if(index > 2)
					{
						index = 0;
					}
				}
			});
			
		}
	}
	
	/**
	* 根据语音大小设置控件长度：基础100，每60秒增加200
	* 
	* @param audiosize
	* @return
	*/
	private double GetVoiceWidth(int audiosize)
	{
		// Worked values: 0 s gives 100, 30 s gives 0.5 × 200 + 100 = 200, and 90 s gives 400; the
		// result is used directly as a pixel width.
		return (audiosize / 60.0) * 200 + 100;
		
	}
	
	/**
	 * Caches each row's view lookups; doctor fields belong to the left layout and my fields to the
	 * right, and the name and type companion views are hidden alongside their text.
	 */
	class Holder
	{
		public LinearLayout doctorLinearLayout;
		public TextView doctorName;
		public TextView doctorNameg;
		public TextView doctorType;
		public TextView doctorTypeg;
		
		public TextView doctorTime;
		public TextView doctorReplay;
		public ImageView doctorImage;
		
		public LinearLayout myLinearLayout;
		public TextView myTime;
		public TextView myReplay;
		public ImageView myImage;
		public LinearLayout showGridViewLinearLayout;
		public GridView gridView;
		
		//语音相关
		public LinearLayout doctorVoiceLinearLayout;
		public LinearLayout myVoiceLinearLayout;
		public TextView doctorVoiceTime;
		public TextView myVoiceTime;
		public TextView myVoiceImg;
		public TextView doctorVoiceImg;
	}
}
