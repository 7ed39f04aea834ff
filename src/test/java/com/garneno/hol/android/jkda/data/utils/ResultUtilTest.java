/*
 * Feeds ResultUtil hand-built replies under Robolectric and checks both its verdict and the toast
 * it shows. A JZTResult succeeds silently on success 1; otherwise it toasts its msg, or "请求失败"
 * when the result is null. A ChunYuResult succeeds while error stays at its default and otherwise
 * toasts error_msg. getMessage turns an IOException into a fixed network text and any other
 * exception into its own message.
 */
package com.garneno.hol.android.jkda.data.utils;

import android.app.Application;

import com.garneno.hol.android.jkda.common.bean.JZTResult;
import com.garneno.hol.android.jkda.data.bean.askdoctor.ChunYuResult;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * How the Rx calls of the ask-doctor screens read the servers' replies.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResultUtilTest {

    @Test
    public void successOneIsSuccessAndShowsNothing() {
        JZTResult result = new Gson().fromJson("{\"success\":1,\"msg\":\"ok\"}", JZTResult.class);
        assertTrue(ResultUtil.isSuccess(result, RuntimeEnvironment.getApplication()));
        // Success shows no toast at all.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failureShowsTheServersReasonOrADefault() {
        JZTResult result = new Gson().fromJson("{\"success\":0,\"msg\":\"医生不存在\"}", JZTResult.class);
        assertFalse(ResultUtil.isSuccess(result, RuntimeEnvironment.getApplication()));
        // On failure, the server's msg is what the user sees.
        assertEquals("医生不存在", ShadowToast.getTextOfLatestToast());

        // The cast picks the JZTResult overload for null; with no reply, the default text is
        // shown.
        assertFalse(ResultUtil.isSuccess((JZTResult) null, RuntimeEnvironment.getApplication()));
        assertEquals("请求失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chunYuRepliesSucceedOnErrorZero() {
        ChunYuResult ok = new ChunYuResult();
        // A fresh ChunYuResult counts as success, so its default error value is the success value.
        assertTrue(ResultUtil.isSuccess(ok, RuntimeEnvironment.getApplication()));
        ChunYuResult bad = new ChunYuResult();
        bad.setError(1);
        bad.setError_msg("签名错误");
        assertFalse(ResultUtil.isSuccess(bad, RuntimeEnvironment.getApplication()));
        assertEquals("签名错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void networkFailuresSaySoOtherFailuresGiveTheirMessage() {
        // Any IOException gives the fixed network text whatever its message; other exceptions give
        // their own message, and null gives null.
        assertEquals("网络连接异常，请检查网络", ResultUtil.getMessage(new IOException("timeout")));
        assertEquals("bad reply", ResultUtil.getMessage(new IllegalStateException("bad reply")));
        assertNull(ResultUtil.getMessage(null));
    }
}
