/*
 * Plays the call sounds and runs the server calls around an Agora video call. One MediaPlayer
 * field carries the looping ring, which playHangUpMusic starts and stopHangUpMusic ends, while
 * playHangDownMusic uses a player of its own. getVideoPrice and getVideoList each build their task
 * lazily on first use and rerun that same task on later calls with fresh parameters. Results go
 * back through the listener or end in goVideoPage, which opens the next screen and finishes the
 * current one. The callbacks and goVideoPage cast the stored context to Activity, so it must be
 * one.
 */
package com.garneno.hol.android.jkda.reconstruction.agora.presenter;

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
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.data.bean.anychat.BaseResultBool;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.anychat.presenter.AnyChatManagementPresenter;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity.MyInformationActivity;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity.WYSAskDetailActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

public class AgoraChatManagementPresenter {

    private Context context;
    /**
     * Built on the first getVideoPrice call and reused afterwards, so its callback keeps this
     * instance's context and listener.
     */
    private GetVideoPriceTask getVideoPriceTask;
    //播放来电铃声
    MediaPlayer mMediaPlaer = null;
    //挂断音乐是否停止
    private boolean isStopPlayHang = false;

    /**
     * The listener type is declared by AnyChatManagementPresenter; getVideoPrice hands the parsed
     * price to it on success.
     */
    private AnyChatManagementPresenter.AnyChatManagementPresenterListener listener;
    private MyInformationTask myInformationTask;
    /**
     * Holds the askId of the most recent getVideoList call, which the shared task callback matches
     * against.
     */
    private int videoListAskId;

    public AgoraChatManagementPresenter(Context context, AnyChatManagementPresenter.AnyChatManagementPresenterListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Each call creates a local player that shadows the field, so it never touches the looping
     * ring. The player releases itself when playback ends, and the context passed in is used
     * instead of the stored one.
     */
    public void playHangDownMusic(Context context) {
        MediaPlayer mMediaPlaer = MediaPlayer.create(context, R.raw.zhanxian);
        mMediaPlaer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        mMediaPlaer.start();
    }

    //播放视频来电铃声
    public void playHangUpMusic(final Context context) {
        // A player is created only when the field is null, that is on the first call or after
        // stopHangUpMusic released it; otherwise the existing player is started again.
        if (mMediaPlaer == null) {
            mMediaPlaer = MediaPlayer.create(context, R.raw.laidian);
        }
        isStopPlayHang = false;
        mMediaPlaer.start();
        // Restarts the tone each time it finishes, so it repeats until isStopPlayHang is set.
        // The flag is cleared above, so each call loops the tone again until stopped.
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
     * Setting the flag first keeps the completion listener from restarting playback. The player is
     * then released and the field nulled so that the next playHangUpMusic builds a new one. When
     * no player exists, only the flag changes.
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
        // The task and its callback are created once; later calls only reset its fields and run it
        // again. If the request fails, the callback shows the error as a toast and finishes the
        // activity.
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
            // Any exception in this block is caught and leaves mtime as the caller passed it.
            try {
                // Elapsed call time in whole seconds by the wall clock. Example: started 3725 s
                // ago with mvideocallSeconds 3700, the gap is 25 s, which is under 120, so mtime
                // becomes 01:02:05, from hour 1, minute 62 - 60 = 2 and second 3725 - 3600 - 120 =
                // 5. With a gap of 120 s or more, mtime is sent unchanged.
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
        // An exception while setting up or starting the request is shown as a toast only; unlike a
        // callback failure, it does not finish the activity.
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
        // Either branch finishes the current activity afterwards, so the caller's screen closes
        // whichever page opens.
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
        // If anything in this block throws, the catch opens MyInformationActivity with the askId
        // passed in.
        try {
            // The callback reads the askId of the latest call from videoListAskId, so later calls
            // can reuse this task.
            videoListAskId = askId;
            if (myInformationTask == null) {
                myInformationTask = new MyInformationTask((Activity) context, new HttpCallback<MyInformationResultBean>() {

                    @Override
                    public void success(MyInformationResultBean result) {
                        // Only a response whose success is 1 is searched; a null result or any
                        // other value opens MyInformationActivity.
                        if (result != null && result.getSuccess() == 1) {
                            // Looks for the first entry whose question id equals videoListAskId.
                            // State 3 opens MyInformationActivity and any other state opens the
                            // detail page. If no entry matches, including an empty list, no page
                            // opens and the activity stays.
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
            // The health account is read from shared preferences on every call, not passed in.
            myInformationTask.setHealthAccount(GlobalUtil.sharedPreferencesRead(context, "healthAccount"));

            myInformationTask.dialogProcessor = null;
            // Every call requests page 1 with type 1.
            myInformationTask.setCurrentPage(1);
            myInformationTask.setType(1);
            myInformationTask.run();
        } catch (Exception e) {
            goVideoPage(false, askId);
        }

    }

    /**
     * Has the same single price callback as AnyChatManagementPresenter's listener, which is the
     * type the listener field in this class uses.
     */
    public interface AgoraChatManagementPresenterListener {
        //查询视频价格
        void getVideoPriceBack(GetVideoPriceBean bean);
    }

    /**
     * Sends the unlock request on the io scheduler and observes the reply on the main thread. The
     * error consumer takes any failure, so RxJava does not raise it as an unhandled error.
     */
    public void unLockDoctor(final String askId, String healthAccount){
        ApiService.anyChatService.doctorUnLock(askId, healthAccount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResultBool>() {
                    @Override
                    public void accept(@NonNull BaseResultBool baseResult) throws Exception {
                        if (baseResult.isSuccess()) {

                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                    }
                });
    }

}
