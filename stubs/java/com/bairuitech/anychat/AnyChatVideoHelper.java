// Stand-in for the AnyChat video SDK: its Java video renderer; with no call there is no remote video to show.
package com.bairuitech.anychat;

import android.view.SurfaceHolder;

public class AnyChatVideoHelper {

    /** Returns the index of the bound surface. */
    public int bindVideo(SurfaceHolder holder) {
        return 0;
    }

    public void SetVideoUser(int index, int userId) {
    }
}
