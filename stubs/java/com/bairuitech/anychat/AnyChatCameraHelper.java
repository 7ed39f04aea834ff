// Stand-in for the AnyChat video SDK: its Java camera capture. No call is ever connected, so no camera is opened.
package com.bairuitech.anychat;

import android.content.Context;
import android.view.SurfaceHolder;

public class AnyChatCameraHelper implements SurfaceHolder.Callback {

    public void SetContext(Context context) {
    }

    public int GetCameraNumber() {
        return 0;
    }

    public void SelectVideoCapture(int index) {
    }

    public void SwitchCamera() {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
