// Stand-in for iFlytek speech (recognition runs on the maker's cloud): a recognizer that hears nothing; when listening
// stops it reports "no speech" (没有听到说话, which the screens show) to its listener.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechRecognizer {

    private RecognizerListener listener;

    public static SpeechRecognizer createRecognizer(Context context, InitListener initListener) {
        return new SpeechRecognizer();
    }

    public boolean setParameter(String key, String value) {
        return true;
    }

    public int startListening(RecognizerListener listener) {
        this.listener = listener;
        return ErrorCode.SUCCESS;
    }

    public boolean isListening() {
        return listener != null;
    }

    public void cancel() {
        listener = null;
    }

    public void destroy() {
        listener = null;
    }

    public void stopListening() {
        RecognizerListener l = listener;
        listener = null;
        if (l != null) {
            l.onError(new SpeechError(ErrorCode.ERROR_NO_SPEECH, "没有听到说话"));
        }
    }
}
