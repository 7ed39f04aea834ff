// Stand-in for the Agora signaling SDK (signaling needs the maker's cloud and a native library): answers as on a
// connection that is not made. A login reports onLoginFailed to the callback on the main thread; messages and
// invitation answers go nowhere.
package io.agora;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AgoraAPIOnlySignal extends NativeAgoraAPI {

    /** The code onLoginFailed gets: the signaling server cannot be reached. */
    private static final int NOT_CONNECTED = -1;

    private volatile CallBack callBack;

    public static AgoraAPIOnlySignal getInstance(Context context, String appId) {
        return new AgoraAPIOnlySignal();
    }

    public void callbackSet(CallBack callBack) {
        this.callBack = callBack;
    }

    public void login(String appId, String account, String token, int uid, String deviceId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                CallBack cb = callBack;
                if (cb != null) {
                    cb.onLoginFailed(NOT_CONNECTED);
                }
            }
        });
    }

    public void logout() {
    }

    public void channelLeave(String channelID) {
    }

    public void channelInviteAccept(String channelID, String account, int uid) {
    }

    public void channelInviteRefuse(String channelID, String account, int uid) {
    }

    public void messageInstantSend(String account, int uid, String msg, String msgID) {
    }
}
