// Stand-in for iFlytek speech's dictation dialog (recognition runs on the maker's cloud): the callers only create it.
package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;

import com.iflytek.cloud.InitListener;

public class RecognizerDialog extends Dialog {

    public RecognizerDialog(Context context, InitListener initListener) {
        super(context);
    }
}
