// Stand-in for iFlytek speech: one recognition result as the SDK's JSON text (the stand-in recognizer makes none).
package com.iflytek.cloud;

public class RecognizerResult {

    private final String json;

    public RecognizerResult(String json) {
        this.json = json;
    }

    public String getResultString() {
        return json;
    }
}
