// Stand-in for iFlytek speech: the result codes (0 is success, as the callers that compare with 0 show).
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
    /** Nothing was heard: the stand-in recognizer always ends with this. */
    public static final int ERROR_NO_SPEECH = 10118;
}
