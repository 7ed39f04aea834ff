// Stand-in for the Agora RTC SDK (calls need the maker's cloud and a native library): calls return as on a connection
// that is not made (-1), and no event reaches the handler; no video is shown in the plain renderer views.
package io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;

public class RtcEngine {

    private static final int NOT_CONNECTED = -1;

    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        return new RtcEngine();
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int enableVideo() {
        return NOT_CONNECTED;
    }

    public int startPreview() {
        return NOT_CONNECTED;
    }

    public int stopPreview() {
        return NOT_CONNECTED;
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int uid) {
        return NOT_CONNECTED;
    }

    public int leaveChannel() {
        return NOT_CONNECTED;
    }

    public int setEncryptionMode(String encryptionMode) {
        return NOT_CONNECTED;
    }

    public int setEncryptionSecret(String secret) {
        return NOT_CONNECTED;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        return NOT_CONNECTED;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        return NOT_CONNECTED;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        return NOT_CONNECTED;
    }

    public int muteLocalAudioStream(boolean muted) {
        return NOT_CONNECTED;
    }

    public int switchCamera() {
        return NOT_CONNECTED;
    }
}
