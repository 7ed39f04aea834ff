/*
 * Callbacks that report whether submitting an evaluation succeeded, or that it failed with a
 * message.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.listener;

public interface EvaluateCompleteListener {

    // 评价成功回调
    void evaluateSuccess();

    // 评价失败回调
    void evaluateFailed(String msg);
}
