/*
 * Plays the ring and hang-up sounds of a video call and runs the price and video-list requests
 * that follow it. The looping ring lives in one MediaPlayer field shared by playHangUpMusic and
 * stopHangUpMusic, while the hang-up sound uses its own short-lived player. The two network tasks
 * are created on first use and rerun with new parameters on later calls. Their outcomes reach the
 * listener or goVideoPage, which opens the next page and closes the current one. Because the code
 * casts the stored context to Activity, the presenter must be given an activity.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.anychat.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

import com.android.volley.task.GetVideoPriceTask;
import com.android.volley.task.MyInformationTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.activity.params.WYSAskDetailParam;
import com.garneno.hol.android.jkda.common.bean.GetVideoPriceBean;
import com.garneno.hol.android.jkda.common.bean.MyInformationResultBean;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity.MyInformationActivity;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity.WYSAskDetailActivity;

import java.util.Date;

public class AnyChatManagementPresenter {

    private Context context;
    /**
     * Created on the first getVideoPrice call and reused, so its callback stays bound to this
     * instance's context and listener.
     */
    private GetVideoPriceTask getVideoPriceTask;
    //播放来电铃声
    MediaPlayer mMediaPlaer = null;
    //挂断音乐是否停止
    private boolean isStopPlayHang = false;

    private AnyChatManagementPresenterListener listener;
    private MyInformationTask myInformationTask;
    /**
     * The askId of the latest getVideoList call, which the shared task callback reads.
     */
    private int videoListAskId;

    public AnyChatManagementPresenter(Context context, AnyChatManagementPresenterListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Uses a fresh local player on each call, shadowing the field, so the looping ring is
     * unaffected; the player releases itself on completion.
     */
    public void playHangDownMusic(Context context) {
        MediaPlayer mMediaPlaer = MediaPlayer.create(context, R.raw.hangupvideo);
        mMediaPlaer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mediaPlayer.release();
            }
        });
        mMediaPlaer.start();
    }

    //播放视频来电铃声
    public void playHangUpMusic(final Context context) {
        // A new player is made only when none exists, that is on the first call or after
        // stopHangUpMusic; otherwise the current one is started again.
        if (mMediaPlaer == null) {
            mMediaPlaer = MediaPlayer.create(context, R.raw.call);
        }
        isStopPlayHang = false;
        mMediaPlaer.start();
        // Restarts the tone on every completion until isStopPlayHang is set. The flag is
        // cleared above, so each call loops again.
        mMediaPlaer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                if (!isStopPlayHang) {
                    mMediaPlaer.start();
                }

            }
        });
    }

    /**
     * The flag is set before stopping so that the completion listener cannot restart playback.
     * Nulling the field makes the next playHangUpMusic create a new player, and with no player
     * present only the flag changes.
     */
    public void stopHangUpMusic() {
        isStopPlayHang = true;
        //资源销毁
        if (mMediaPlaer != null) {
            mMediaPlaer.stop();
            mMediaPlaer.release();
            mMediaPlaer = null;
        }
    }

    /**
     * 视频支付信息
     */
    public void getVideoPrice(String mtime, Date msvideoStartTime, int mvideocallSeconds, String healthAccount, int otherId, int videoId) {
        // Only the first call builds the task and callback; a failed request shows a toast and
        // finishes the activity.
        if (getVideoPriceTask == null) {
            getVideoPriceTask = new GetVideoPriceTask(context, new HttpCallback<GetVideoPriceBean>() {
                @Override
                public void success(GetVideoPriceBean bean) {
                    listener.getVideoPriceBack(bean);
                }

                @Override
                public void fail(Exception ex) {
                    ToastUtil.show(context, VolleyErrorHelper.getMessage(ex, context));
                    ((Activity) context).finish();
                }
            }, GetVideoPriceBean.class);
        }
        //向服务端传当前通话时间，如果和倒计时差距大于等于2分钟，则用倒计时时间
        if (msvideoStartTime != null) {
            // A caught exception here leaves mtime as passed in.
            try {
                // Example: a start 90 s ago with mvideocallSeconds 60 gives a 30 s gap, which is
                // under 120, so mtime becomes 00:01:30 (hour 0, minute 1, second 90 - 60 = 30). A
                // gap of 120 s or more keeps the caller's mtime.
                Long videocallSeconds1 = (new Date().getTime() - msvideoStartTime.getTime()) / 1000;
                if (Math.abs(videocallSeconds1 - mvideocallSeconds) < 2 * 60) {
                    Long hour = (new Date().getTime() - msvideoStartTime.getTime()) / (60 * 60 * 1000);
                    Long min = (new Date().getTime() - msvideoStartTime.getTime()) / (60 * 1000) - hour * 60;
                    Long second = videocallSeconds1 - hour * 60 * 60 - min * 60;
                    mtime = String.format("%02d:%02d:%02d", hour, min, second);
                }
            } catch (Exception e) {
            }
        }
        // A failure while setting up or starting the request only shows a toast and does not
        // finish the activity.
        try {
            getVideoPriceTask.setCacheType(CacheType.CACHE);
            getVideoPriceTask.setHealthAccount(healthAccount);
            getVideoPriceTask.setDocId(otherId);
            getVideoPriceTask.setOftentime(mtime);
            getVideoPriceTask.setVid(videoId);
            getVideoPriceTask.dialogProcessor = null;
            getVideoPriceTask.run();
        } catch (Exception e) {
            ToastUtil.show(context, VolleyErrorHelper.getMessage(e, context));
        }
    }


    //进入视频界面
    private void goVideoPage(boolean isStartVideo, int askId) {
        // The current activity is finished after either page is started.
        if (isStartVideo) { //是否开启视频
            WYSAskDetailActivity.start(context, new WYSAskDetailParam(askId));
        } else {
            Intent intent = new Intent(context, MyInformationActivity.class);
            intent.putExtra("questionId", askId);
            context.startActivity(intent);
        }
        ((Activity) context).finish();
    }

    /**
     * 视频列表
     */
    public void getVideoList(final int askId) {
        // Any exception in this block falls back to MyInformationActivity with the askId passed
        // in.
        try {
            videoListAskId = askId;
            if (myInformationTask == null) {
                // The callback reads the askId of the latest call from videoListAskId, so later
                // calls reuse this task.
                myInformationTask = new MyInformationTask((Activity) context, new HttpCallback<MyInformationResultBean>() {

                    @Override
                    public void success(MyInformationResultBean result) {
                        // A null result or a success value other than 1 opens
                        // MyInformationActivity.
                        if (result != null && result.getSuccess() == 1) {
                            // The first entry matching videoListAskId decides the page: state 3
                            // opens MyInformationActivity and any other state opens the detail
                            // page. With no match, or an empty list, nothing opens and the
                            // activity remains.
                            for (int i = 0; i < result.getList().size(); i++) {
                                if (result.getList().get(i).getQuestionId() == videoListAskId) {
                                    if (result.getList().get(i).getState() == 3) {
                                        goVideoPage(false, videoListAskId);
                                    } else {
                                        goVideoPage(true, videoListAskId);
                                    }
                                    return;
                                }
                            }
                        } else {
                            goVideoPage(false, videoListAskId);
                        }
                    }

                    @Override
                    public void fail(Exception e) {
                        goVideoPage(false, videoListAskId);
                    }
                }, MyInformationResultBean.class);
            }
            // Reads the health account from shared preferences on each call.
            myInformationTask.setHealthAccount(GlobalUtil.sharedPreferencesRead(context, "healthAccount"));

            myInformationTask.dialogProcessor = null;
            // Always requests page 1 with type 1.
            myInformationTask.setCurrentPage(1);
            myInformationTask.setType(1);
            myInformationTask.run();
        } catch (Exception e) {
            goVideoPage(false, askId);
        }

    }

    /**
     * Gets the parsed price from getVideoPrice's success callback.
     */
    public interface AnyChatManagementPresenterListener {
        //查询视频价格
        void getVideoPriceBack(GetVideoPriceBean bean);
    }

}
