/*
 * Backs a list of consultation messages: each QuestionBean becomes either a doctor reply on the
 * left or the member's own message on the right, shown as text, a single voice clip, or a
 * horizontal grid of pictures. getView picks the variant for each row. Tapping a voice bubble
 * calls PlayVoice, which prepares one shared MediaPlayer on a worker thread and posts to handle.
 * handle then starts a Timer that cycles the bubble's icon through three frames until completion,
 * error or StopVoice stops it. Picture taps come back from DetailGridViewAdapter through
 * onGridViewItemClick and open a file viewer or a record screen. The player, the animated
 * TextView, its side and the timer are shared by all rows, so one player serves every clip and one
 * icon animates at a time.
 */
package com.garneno.hol.android.jkda.inquiry.question;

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
import com.garneno.hol.android.jkda.inquiry.consultation.my.detail.ConsultationDetailActivity;
import com.garneno.hol.android.jkda.inquiry.consultation.my.detail.DetailGridViewAdapter;
import com.garneno.hol.android.jkda.inquiry.doctor.DoctorDetailActivity;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.HealthMedicalDetailActivity;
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
 * Rows are recycled through Holder. Each branch of getView therefore sets the visibility of every
 * view it toggles, so a reused row never keeps the layout of the message it showed before.
 */
public class QuestionDetailAdapter extends BaseAdapter implements DetailGridViewAdapter.OnGridViewItemClickListener {
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Supplies the doctor's name, position, photo and id for every doctor row, so all doctor
     * replies show the same header.
     */
    private QuestionBean memberInfo;
    /**
     * Decides whether the member's avatar is loaded and whether picture messages show their grid
     * or only the placeholder text.
     */
    private Boolean isShowImage;
    private LayoutInflater inflater;
    private Activity context;
    private List<QuestionBean> listQuestions;
    /**
     * One player shared by all rows. It is created lazily in PlayVoice, released and nulled in
     * StopVoice, and only touched inside a block synchronized on this adapter.
     */
    private MediaPlayer mPlayer = null;

    /**
     * The voice icon currently animated. Together with playPosition it is set only by handle on
     * message 0, and read by the timer task and the player listeners.
     */
    private TextView playVoiceTextView = null;
    /**
     * Side of the animated bubble: 0 picks the left-hand (doctor) drawables, any other value the
     * right-hand (member) ones.
     */
    private int playPosition = 0;
    private MyTimerTask task;
    private Timer timer;
    /**
     * Current animation frame, cycled 0, 1, 2 by MyTimerTask and reset to 0 by StartTime.
     */
    private int index = 0;


    public QuestionDetailAdapter(Activity context, QuestionBean memberInfo,
                                 List<QuestionBean> listQuestions, Boolean isShowImage) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listQuestions = listQuestions;
        this.memberInfo = memberInfo;
        this.isShowImage = isShowImage;
    }

    @Override
    public int getCount() {
        return listQuestions != null ? listQuestions.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;

        // The first use inflates the row and caches every child view in a Holder stored as the
        // tag. Later recycled views reuse the Holder instead of calling findViewById again.
        if (convertView == null) {
            holder = new Holder();

            convertView = inflater
                    .inflate(R.layout.inquiry_consultation_detail_item, null);

            holder.doctorLinearLayout=(LinearLayout)convertView.findViewById(R.id.ll_inquiry_consultation_detail_doctor);
            holder.doctorName = (TextView) convertView.findViewById(R.id.tv_inquiry_detail_item_doctor_name);
            holder.doctorType = (TextView) convertView.findViewById(R.id.tv_inquiry_detail_item_doctor_type);
            holder.doctorTime = (TextView) convertView.findViewById(R.id.tv_inquiry_detail_item_doctor_time);
            holder.doctorReplay = (TextView) convertView.findViewById(R.id.tv_inquiry_detail_item_doctor_replay);
            holder.doctorImage = (ImageView) convertView.findViewById(R.id.iv_inquiry_detail_item_doctor_image);

            holder.myImage = (ImageView) convertView.findViewById(R.id.iv_inquiry_detail_item_my_image);
            holder.myLinearLayout = (LinearLayout) convertView.findViewById(R.id.ll_inquiry_consultation_detail_my);
            holder.myTime = (TextView) convertView.findViewById(R.id.tv_inquiry_detail_item_my_time);
            holder.myReplay = (TextView) convertView.findViewById(R.id.tv_inquiry_detail_item_my_replay);
            holder.myReplayHide = (TextView) convertView.findViewById(R.id.tv_inquiry_detail_item_my_replay_hide);
            holder.gridView = (GridView) convertView.findViewById(R.id.horizontal_gridview);
            holder.showGridViewLinearLayout = (LinearLayout) convertView.findViewById(R.id.ll_inquiry_consultation_detail_my_pictures);

            holder.doctorVoiceLinearLayout = (LinearLayout) convertView.findViewById(R.id.ll_inquiry_detail_item_doctor_replay_voice);
            holder.myVoiceLinearLayout = (LinearLayout) convertView.findViewById(R.id.ll_inquiry_detail_item_my_replay_voice);
            holder.doctorVoiceTime = (TextView) convertView.findViewById(R.id.tv_inquiry_detail_item_doctor_replay_voice_time);
            holder.myVoiceTime = (TextView) convertView.findViewById(R.id.tv_inquiry_detail_item_my_replay_voice_time);
            holder.myVoiceImg=(TextView)convertView.findViewById(R.id.tv_inquiry_detail_item_my_replay_voice);
            holder.doctorVoiceImg=(TextView)convertView.findViewById(R.id.tv_inquiry_detail_item_doctor_replay_voice);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        QuestionBean subQuestion=listQuestions.get(position);
        // 如果是医生回复
        if (subQuestion.getType() == 1) {
            holder.doctorLinearLayout.setVisibility(View.VISIBLE);
            holder.myLinearLayout.setVisibility(View.GONE);

            holder.doctorName.setText(memberInfo.getDocName());
            holder.doctorName.setTextColor(context.getResources().getColor(R.color.app_grey));
            // Falls back to a fixed label when the doctor has no position.
            holder.doctorType.setText(StringUtils.isNull(memberInfo.getDocPosition())?"医师":memberInfo.getDocPosition());
            holder.doctorTime.setText(DateUtil.formatDates(subQuestion.getTime()));
            holder.doctorReplay.setText(subQuestion.getText());

            // A message counts as voice only when it has exactly one attachment and that
            // attachment's URL contains ".amr". Two attachments, or one image, fall through to the
            // text or picture layout.
            if(subQuestion.getMsgImgs()!=null
                    &&subQuestion.getMsgImgs().size()==1
                    &&subQuestion.getMsgImgs().get(0).getUrl().indexOf(".amr")!=-1){
                holder.doctorVoiceTime.setText(subQuestion.getMsgImgs().get(0).getAudioSize() + "\"");
                ViewGroup.LayoutParams lp=holder.doctorVoiceImg.getLayoutParams();
                // The bubble width grows with the clip size through GetVoiceWidth. A size that is
                // not an integer string makes Integer.parseInt throw out of getView.
                lp.width=(int)(GetVoiceWidth(Integer.parseInt(
                        subQuestion.getMsgImgs().get(0).getAudioSize())));

                // The local path and full remote URL are captured as finals so the click listener
                // can hand both to PlayVoice. PlayVoice prefers the local file when it exists.
                final String localurl=subQuestion.getMsgImgs().get(0).getLocalURL();
                final String url= URLs.HOST_JKDA_H5 + subQuestion.getMsgImgs().get(0).getUrl();
                // A final copy of holder is needed for use inside the anonymous listener.
                final Holder holder1=holder;
                holder.doctorVoiceLinearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PlayVoice(localurl,url,holder1.doctorVoiceImg,0);
                    }
                });

                holder.doctorReplay.setVisibility(View.GONE);
                holder.doctorVoiceLinearLayout.setVisibility(View.VISIBLE);
            }else{
                holder.doctorVoiceLinearLayout.setVisibility(View.GONE);
                holder.doctorReplay.setVisibility(View.VISIBLE);
            }

            if (!StringUtils.isEmpty(memberInfo.getDocPhoto())) {
                final Holder holder1=holder;
                // The display options already request a round image, and the completion callback
                // additionally replaces the result with BitmapUtil.toRoundBitmap of the loaded
                // bitmap. The other three callbacks do nothing.
                imageLoader.displayImage(ImageUtils.getImageUrl(memberInfo.getDocPhoto(), ImageUtils.ImageOrigin.Jk_handled),
                        holder.doctorImage, FileUtil.getRoundOptions(R.drawable.common_doctor_img1, 360), new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String s, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String s, View view, FailReason failReason) {

                            }

                            @Override
                            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                holder1.doctorImage.setImageBitmap(BitmapUtil.toRoundBitmap(bitmap));
                            }

                            @Override
                            public void onLoadingCancelled(String s, View view) {

                            }
                        });
            }

            // Tapping the avatar opens the doctor's detail screen with an extra type of "start".
            // Tapping the name opens the same screen without that extra.
            holder.doctorImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,
                            DoctorDetailActivity.class);
                    intent.putExtra("doctorId",memberInfo.getDocId());
                    intent.putExtra("type", "start");
                    context.startActivity(intent);
                }
            });
            holder.doctorName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,
                            DoctorDetailActivity.class);
                    intent.putExtra("doctorId", memberInfo.getDocId());
                    context.startActivity(intent);
                }
            });
        } else {
            holder.doctorLinearLayout.setVisibility(View.GONE);
            holder.myLinearLayout.setVisibility(View.VISIBLE);

            holder.myTime.setText(DateUtil.formatDates(subQuestion.getTime()));
            // The member's avatar is loaded only when images are enabled and a photo URL is set in
            // CommonActivity. Otherwise the view keeps whatever image it already shows.
            if (isShowImage) {
                if (!StringUtils.isEmpty(CommonActivity.myPhotoUrl)) {
                    imageLoader.displayImage(ImageUtils.getImageUrl(CommonActivity.myPhotoUrl,
                            ImageUtils.ImageOrigin.Jk_handled), holder.myImage,
                            FileUtil.getRoundOptions(R.drawable.touxiang, 360));
                }
            }


            // Same single-".amr" test as for doctor replies. The member side has three outcomes in
            // order: voice clip, pictures, plain text.
            if(subQuestion.getMsgImgs()!=null
                    &&subQuestion.getMsgImgs().size()==1
                    &&subQuestion.getMsgImgs().get(0).getUrl().indexOf(".amr")!=-1){
                holder.myVoiceTime.setText(subQuestion.getMsgImgs().get(0).getAudioSize() + "\"");
                ViewGroup.LayoutParams lp = holder.myVoiceImg.getLayoutParams();
                lp.width = (int)(GetVoiceWidth(Integer.parseInt(
                        subQuestion.getMsgImgs().get(0).getAudioSize())));

                holder.myVoiceLinearLayout.setVisibility(View.VISIBLE);
                holder.myReplayHide.setVisibility(View.GONE);

                final String localurl = subQuestion.getMsgImgs().get(0).getLocalURL();
                final String url = URLs.HOST_JKDA_H5 + subQuestion.getMsgImgs().get(0).getUrl();
                final Holder holder1=holder;
                holder.myVoiceLinearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes 1 so the right-hand drawables animate for the member's own
                        // bubble.
                        PlayVoice(localurl, url, holder1.myVoiceImg, 1);
                    }
                });

                holder.myReplay.setVisibility(View.GONE);
                holder.showGridViewLinearLayout.setVisibility(View.GONE);
            }else
            if (subQuestion.getMsgImgs() != null && subQuestion.getMsgImgs().size() > 0) {
                if (isShowImage) {
                    holder.myReplayHide.setVisibility(View.GONE);
                    holder.showGridViewLinearLayout.setVisibility(View.VISIBLE);
                    // The grid lists every picture ConsultationDetailActivity derives for this
                    // message, and its taps are routed back to onGridViewItemClick.
                    setGridView(holder.gridView, subQuestion, ConsultationDetailActivity.getAllPictures(subQuestion));

                } else {
                    holder.myReplayHide.setVisibility(View.VISIBLE);
                    holder.showGridViewLinearLayout.setVisibility(View.GONE);
                }
                holder.myVoiceLinearLayout.setVisibility(View.GONE);
                holder.myReplay.setVisibility(View.GONE);
            }else{
                holder.myReplayHide.setVisibility(View.GONE);
                holder.myVoiceLinearLayout.setVisibility(View.GONE);
                holder.myReplay.setVisibility(View.VISIBLE);
                holder.showGridViewLinearLayout.setVisibility(View.GONE);
                holder.myTime.setText(DateUtil.formatDates(subQuestion.getTime()));
                holder.myReplay.setText(subQuestion.getText());
            }

        }
        return convertView;

    }

    /**
     * Called by DetailGridViewAdapter with the tapped index into allPictures. Type 1 entries are
     * uploaded files and open the paging viewer. Other entries open a record screen chosen by
     * their drawable resource.
     */
    @Override
    public void onGridViewItemClick(int position, QuestionBean subQuestion,List<PictureBean> allPictures) {
        PictureBean pictureBean = allPictures.get(position);
        if (pictureBean.getType() == 1) {
            // The viewer reads its list and starting page from static fields, so both are set
            // before the activity is started.
            UploadCaseFileViewPageActivity.listFiles = getFileBeanList(subQuestion,allPictures);
            UploadCaseFileViewPageActivity.currentPage = position;
            Intent intent = new Intent(context, UploadCaseFileViewPageActivity.class);
            intent.putExtra("type", 14);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } else {
            // Entries using the jkda_tijian drawable open the medical detail screen. Any other
            // resource opens ClinicreCords, passing the picture id as structuring_id in both
            // cases.
            if (pictureBean.getResourceId() == R.drawable.jkda_tijian) {
                Intent intent = new Intent(context, HealthMedicalDetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("structuring_id", pictureBean.getPictureId());
                intent.putExtra("hasDel", "0");
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, ClinicreCords.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("structuring_id", pictureBean.getPictureId());
                intent.putExtra("hasDel", "0");
                context.startActivity(intent);
            }
        }
    }

    /**
     * Lays the pictures out as a single horizontal row: one column per picture, no stretching, and
     * a fixed total width. For example, 3 pictures at density 2.0 give a width of 3 × (75 + 4) × 2
     * = 474 px and a column width of 150 px.
     */
    public void setGridView(GridView gridView, QuestionBean subQuestion,List<PictureBean> allPictures) {
        int size = allPictures.size();
        int length = 75;
        DisplayMetrics dm = new DisplayMetrics();

        // Needs the Activity's WindowManager to read the screen density used to convert the 75 dp
        // tile size to pixels.
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);

        float density = dm.density;
        // Each tile gets 4 dp beyond its 75 dp width, so the total width covers the columns plus
        // the spacing between them.
        int gridviewWidth = (int) (size * (length + 4) * density);
        int itemWidth = (int) (length * density);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        gridView.setLayoutParams(params);
        gridView.setColumnWidth(itemWidth);
        gridView.setHorizontalSpacing(5);
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(size);
        gridView.setGravity(Gravity.RIGHT);
        // A new adapter is built on every bind, with this class as its click listener, so taps
        // reach onGridViewItemClick.
        DetailGridViewAdapter adapter = new DetailGridViewAdapter(context, subQuestion,allPictures,this);
        gridView.setAdapter(adapter);
    }

    /**
     * Builds one FileBean per attachment of subQuestion, taking entry i of allPicture for
     * attachment i. allPicture must therefore hold at least as many entries as the message has
     * attachments. The local path fills both the file URL and the local URL, and the picture's URL
     * becomes the service URL.
     */
    public List<FileBean> getFileBeanList(QuestionBean subQuestion,List<PictureBean> allPicture) {
        List<FileBean> fileList = new ArrayList<FileBean>();
        for (int i = 0; i < subQuestion.getMsgImgs().size(); i++) {
            FileBean fileBean = new FileBean();
            fileBean.setFileUrl(allPicture.get(i).getLocalURL());
            fileBean.setLocalUrl(allPicture.get(i).getLocalURL());
            fileBean.setServiceUrl(allPicture.get(i).getUrl());
            fileList.add(fileBean);
        }
        return fileList;
    }

    /**
     * Restores a voice icon to its resting frame, p2. Type 0 puts the left drawable before the
     * text; any other type puts the right drawable after it. setBounds is required because
     * setCompoundDrawables draws with the drawable's current bounds. A null view is ignored.
     */
    private void ChangeTextView(TextView textView,int type){
        if (textView != null) {
            if(type==0) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.replay_voice_left_gray_p2);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textView.setCompoundDrawables(drawable, null, null, null);
            }else {
                Drawable drawable = context.getResources().getDrawable(R.drawable.replay_voice_right_gray_p2);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textView.setCompoundDrawables(null, null, drawable, null);
            }
        }
    }

    private void PlayVoice(final String localpath,final String urlpath,TextView textView,int type){
        final int finalType = type;
        final TextView finalTextView = textView;
        // prepare() blocks, and on the URL path it fetches over the network, so every use of the
        // shared player runs off the main thread while holding the adapter's lock, one clip after
        // another. playVoiceTextView and playPosition are set on the main thread when message 0
        // arrives, so the completion and error listeners and the timer task animate and restore
        // this clip's icon.
        new Thread(){
            public void run() {
                synchronized (QuestionDetailAdapter.this) {
                    if(mPlayer==null)
                        mPlayer = new MediaPlayer();
                    // Listeners are installed again on every call because the player may have just
                    // been created. Both stop the timer and restore the icon of the clip that
                    // handle last recorded.
                    mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            StopTime();
                            ChangeTextView(playVoiceTextView, playPosition);
                            return false;
                        }
                    });
                    mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            StopTime();
                            ChangeTextView(playVoiceTextView, playPosition);
                        }
                    });
                    // A clip still playing is stopped first, and message 1 stops its icon
                    // animation before the player is reused.
                    if(mPlayer.isPlaying()){
                        mPlayer.stop();
                        handle.sendEmptyMessage(1);
                    }
                    // reset returns the player to the idle state, which setDataSource requires.
                    // This holds whether the player is new, stopped or finished.
                    mPlayer.reset();
                    boolean flag=true;
                    // A literal "null" string is treated the same as a missing path.
                    if(localpath!=null&&!"null".equals(localpath)) {
                        File file=new File(localpath);
                        if(file.exists()){
                            try {
                                mPlayer.setDataSource(localpath);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // flag stays true, so the remote URL is used, unless a local file
                            // exists at localpath.
                            flag=false;
                        }
                    }
                    try {
                        // Without a local file the clip streams from urlpath.
                        if(flag){
                            mPlayer.setDataSource(urlpath);
                        }
                        mPlayer.prepare();
                        mPlayer.start();
                        // Message 0 is sent only after start succeeds. If setDataSource, prepare
                        // or start throws, no message is sent and no icon animation begins.
                        handle.obtainMessage(0, finalType, 0, finalTextView).sendToTarget();
                    } catch (IOException | IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
                super.run();
            };
        }.start();
    }

    /**
     * Stops playback and the frame animation. The player object is released, and the next
     * PlayVoice creates a new one.
     */
    public void StopVoice(){
        // Stopping and releasing take the adapter's lock on a worker thread, so they wait for any
        // prepare in progress in PlayVoice.
        new Thread(){
            public void run() {
                synchronized (QuestionDetailAdapter.this) {
                    if(mPlayer!=null) {
                        mPlayer.stop();
                        mPlayer.release();
                        mPlayer = null;
                    }
                }
            }
        }.start();
        // Runs at once on the caller's thread, without waiting for the worker above, so the icon
        // returns to its resting frame straight away.
        StopTime();
    }

    /**
     * Created with no Looper argument, so it delivers on the thread that constructs the adapter.
     * Message 0 carries the side in arg1 and the TextView in obj. Message 1 only stops the
     * animation.
     */
    public Handler handle=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    // StopTime runs before the fields are replaced so the previous clip's icon is
                    // reset to its resting frame rather than left mid-animation.
                    StopTime();
                    playVoiceTextView = (TextView) msg.obj;
                    playPosition = msg.arg1;
                    StartTime();
                    break;
                case 1:
                    StopTime();
                    break;
            }
        }
    };

    /**
     * Starts the icon cycle: the first frame change comes 300 ms after the call, then every 300
     * ms, so one 0-1-2 cycle takes 900 ms.
     */
    private void StartTime(){
        StopTime();
        index=0;
        // StopTime always nulls the timer first, so a new Timer is created here. A java.util.Timer
        // that has been cancelled cannot schedule tasks again.
        if(timer==null)
            timer=new Timer();
        task=new MyTimerTask();
        timer.schedule(task, 300, 300);
    }

    /**
     * Cancels the timer and task, nulls both, and redraws the current voice icon in its resting
     * frame. It is harmless to call repeatedly or before any clip has played.
     */
    private void StopTime(){
        if(timer!=null)
            timer.cancel();
        if(task!=null)
            task.cancel();
        timer=null;
        task=null;
        ChangeTextView(playVoiceTextView,playPosition);
    }

    class MyTimerTask extends TimerTask {
        public void run() {
            // TimerTask.run executes on the Timer's own thread, so the drawable swap is posted to
            // the UI thread, where views may be changed.
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Drawable drawable=null;
                    // index is always 0, 1 or 2 here because StartTime resets it to 0 and the wrap
                    // below sets it back to 0 after 2.
                    switch (index){
                        case 0:
                            if(playPosition==0){
                                drawable = context.getResources().getDrawable(R.drawable.replay_voice_left_gray_p0);
                            }else{
                                drawable = context.getResources().getDrawable(R.drawable.replay_voice_right_gray_p0);
                            }
                            break;
                        case 1:
                            if(playPosition==0){
                                drawable = context.getResources().getDrawable(R.drawable.replay_voice_left_gray_p1);
                            }else{
                                drawable = context.getResources().getDrawable(R.drawable.replay_voice_right_gray_p1);
                            }
                            break;
                        case 2:
                            if(playPosition==0){
                                drawable = context.getResources().getDrawable(R.drawable.replay_voice_left_gray_p2);
                            }else{
                                drawable = context.getResources().getDrawable(R.drawable.replay_voice_right_gray_p2);
                            }
                            break;
                    }
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    // Left-side bubbles draw the frame before the text and right-side bubbles draw
                    // it after, matching ChangeTextView.
                    if(playPosition==0) {
                        playVoiceTextView.setCompoundDrawables(drawable, null, null,null);
                    }else{
                        playVoiceTextView.setCompoundDrawables(null, null,drawable, null);
                    }
                    index++;
                    if(index>2)
                        index=0;
                }
            });
        }
    }

    /**
     * Caches every child view of one row and is stored as the row's tag. A single layout holds
     * both the doctor and member halves, and getView shows one half and hides the other.
     */
    class Holder {
        public LinearLayout doctorLinearLayout;
        public TextView doctorName;
        public TextView doctorType;
        public TextView doctorTime;
        public TextView doctorReplay;
        public ImageView doctorImage;

        public LinearLayout myLinearLayout;
        public ImageView myImage;
        public TextView myTime;
        public TextView myReplay;
        public TextView myReplayHide;
        public GridView gridView;
        public LinearLayout showGridViewLinearLayout;

        public LinearLayout doctorVoiceLinearLayout;
        public LinearLayout myVoiceLinearLayout;
        public TextView doctorVoiceTime;
        public TextView myVoiceTime;
        public TextView myVoiceImg;
        public TextView doctorVoiceImg;

    }

    /**
     * Maps a clip size to a bubble width in pixels: 100 plus 200 × size / 60. A size of 0 gives
     * 100, 30 gives 200 and 60 gives 300. Larger sizes keep growing because there is no upper cap.
     */
    private double GetVoiceWidth(int audiosize){
        double voicewidth;
        voicewidth= ((double)audiosize/60)*200+100;
        return voicewidth;
    }
}
