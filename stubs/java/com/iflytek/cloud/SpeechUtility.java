// Stand-in for iFlytek speech (recognition runs on the maker's cloud): takes the app ID and starts nothing.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
