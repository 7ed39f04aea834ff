package com.io.agora.openvcall.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.SurfaceView;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

/**
 * The app's one video engine and the call it is in. Calls come from the main thread.
 */
public class WorkerThread {

    private final Context context;
    private final String appId;
    private final MyEngineEventHandler engineEventHandler = new MyEngineEventHandler();
    private final EngineConfig engineConfig = new EngineConfig();
    private RtcEngine rtcEngine;

    public WorkerThread(Context context, String appId) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.appId = appId;
    }

    public RtcEngine getRtcEngine() {
        if (rtcEngine == null) {
            rtcEngine = RtcEngine.create(context, appId, engineEventHandler.mRtcEventHandler);
            rtcEngine.enableVideo();
        }
        return rtcEngine;
    }

    public MyEngineEventHandler eventHandler() {
        return engineEventHandler;
    }

    public EngineConfig getEngineConfig() {
        return engineConfig;
    }

    /**
     * Keeps the video profile and the encryption mode of the next call, and gives the encryption key to the engine.
     */
    public void configEngine(int videoProfile, String encryptionKey, String encryptionMode) {
        engineConfig.mVideoProfile = videoProfile;
        engineConfig.mEncryptionMode = encryptionMode;
        if (!TextUtils.isEmpty(encryptionKey)) {
            getRtcEngine().setEncryptionMode(encryptionMode);
            getRtcEngine().setEncryptionSecret(encryptionKey);
        }
    }

    /**
     * Starts (with the view to draw in) or stops the local camera picture.
     */
    public void preview(boolean start, SurfaceView view, int uid) {
        if (start) {
            getRtcEngine().setupLocalVideo(new VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, uid));
            getRtcEngine().startPreview();
        } else {
            getRtcEngine().stopPreview();
        }
    }

    public void joinChannel(String channel, int uid) {
        getRtcEngine().joinChannel(null, channel, "", uid);
        engineConfig.mChannel = channel;
        engineConfig.mUid = uid;
    }

    public void leaveChannel(String channel) {
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
        }
        engineConfig.mChannel = null;
        engineConfig.mUid = 0;
    }
}
