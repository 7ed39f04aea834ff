// Stand-in for the AnyChat video SDK (calls need the maker's server and a native library): every call answers as on
// a connection that is not made. Connect reports failure to the base event handler on the main thread; the other
// calls return -1 (not connected), and queries return nothing.
package com.bairuitech.anychat;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

public class AnyChatCoreSDK {

    private static final int NOT_CONNECTED = -1;

    public static AnyChatCameraHelper mCameraHelper = new AnyChatCameraHelper();
    public AnyChatSensorHelper mSensorHelper = new AnyChatSensorHelper();
    public AnyChatVideoHelper mVideoHelper = new AnyChatVideoHelper();

    private AnyChatBaseEvent baseEvent;

    /** No option is set without the native library. */
    public static int GetSDKOptionInt(int option) {
        return 0;
    }

    public void SetBaseEvent(AnyChatBaseEvent event) {
        this.baseEvent = event;
    }

    public void SetVideoCallEvent(AnyChatVideoCallEvent event) {
    }

    public int InitSDK(int osVersion, int flags) {
        return 0;
    }

    public int Connect(String serverIp, int port) {
        final AnyChatBaseEvent event = baseEvent;
        if (event != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    event.OnAnyChatConnectMessage(false);
                }
            });
        }
        return 0;
    }

    public int Login(String user, String password) {
        return NOT_CONNECTED;
    }

    public int Logout() {
        return 0;
    }

    public int Release() {
        return 0;
    }

    public int EnterRoom(int roomId, String password) {
        return NOT_CONNECTED;
    }

    public int LeaveRoom(int roomId) {
        return 0;
    }

    public String[] EnumVideoCapture() {
        return new String[0];
    }

    public String GetCurVideoCapture() {
        return "";
    }

    public int SelectVideoCapture(String device) {
        return NOT_CONNECTED;
    }

    public int UserCameraControl(int userId, int open) {
        return NOT_CONNECTED;
    }

    public int UserSpeakControl(int userId, int open) {
        return NOT_CONNECTED;
    }

    /** 0: the camera is closed. */
    public int GetCameraState(int userId) {
        return 0;
    }

    public int GetUserVideoWidth(int userId) {
        return 0;
    }

    public int GetUserVideoHeight(int userId) {
        return 0;
    }

    public int SetVideoPos(int userId, Surface surface, int left, int top, int right, int bottom) {
        return NOT_CONNECTED;
    }

    public String QueryInfoFromServer(int infoType, String key, int flags) {
        return "";
    }

    public int UserInfoControl(int userId, int controlType, int param1, int param2, String text) {
        return NOT_CONNECTED;
    }

    public int VideoCallControl(int eventType, int userId, int errorCode, int flags, int param, String userStr) {
        return NOT_CONNECTED;
    }
}
