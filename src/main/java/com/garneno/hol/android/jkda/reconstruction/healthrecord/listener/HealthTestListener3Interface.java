/*
 * Single no-argument callback, onFinishTime3Listener, with nothing returned to the caller.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.listener;

/**
 * 描述： 测试页面
 * 类名：HealthTestListener3Interface
 */
public interface HealthTestListener3Interface {
    void onFinishTime3Listener();
}
