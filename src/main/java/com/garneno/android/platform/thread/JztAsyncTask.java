/*
 * Wraps Android's AsyncTask so that each stage's work comes from a separately set callback. The
 * optional pre callback runs on the UI thread, and the do callback computes the result on a
 * background thread. Progress callbacks run on the UI thread when the background work calls
 * publishProgresses, and the post callback receives the result. Each stage logs its call, is
 * skipped once the task is cancelled, and catches and logs any exception thrown by its callback.
 * Set the callbacks before execute; params given to the constructor are only stored, and
 * doInBackground uses the params passed to execute.
 */
package com.garneno.android.platform.thread;

import android.os.AsyncTask;

import com.garneno.android.platform.thread.callback.DoCallback;
import com.garneno.android.platform.thread.callback.PostCallback;
import com.garneno.android.platform.thread.callback.PreCallback;
import com.garneno.android.platform.thread.callback.ProgressCallback;
import com.garneno.hol.android.jkda.utils.LoggerUtils;

/**
 *
 * 1. onPreExecute()            Android UI Thread
 * 2. doInBackground(Params...) Background Thread
 * 3. onProgressUpdate(Progress...) Android UI Thread,此方法需要在doInBackground方法中使用publishProgress(Progress...)手动触发执行
 * 4. onPostExecute(result)     Android UI Thread
 * 5. onCancelled()
 *
 */
public class JztAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    private static final String TAG = JztAsyncTask.class.getName();

    public Params[] getParams() {
        return params;
    }

    public void setParams(Params[] params) {
        this.params = params;
    }

    private PreCallback preCallback;
    private DoCallback<Params, Result> doCallback;
    private ProgressCallback<Progress> progressCallback;
    private PostCallback<Result> postCallback;
    /**
     * Filled by the constructor or setParams; doInBackground never reads this field.
     */
    private  Params[] params;



    /**
     * 构造方法
     */
    public JztAsyncTask(Params... params) {
        // Every callback starts null, so each optional stage is skipped until its setter is
        // called.
        preCallback = null;
        doCallback = null;
        progressCallback = null;
        postCallback = null;
        this.params = null;
        this.params = params;
    }

    /**
     * 1. onPreExecute()            Android UI Thread
     *
     * @see android.os.AsyncTask#onPreExecute()
     */
    @Override
    protected void onPreExecute() {
        LoggerUtils.i(TAG, "onPreExecute() called");
        // A failing pre callback is logged and does not stop doInBackground from running.
        try {
            //当Callback存在且任务线程未被中断，执行
            if (!isCancelled() && null != preCallback) {
                preCallback.onPreExecute();
            }
        } catch (Exception e) {
            // Only the exception's toString is logged, without a stack trace.
            LoggerUtils.e(TAG, e.toString());
        }
    }

    /**
     * 2. doInBackground(Params...) Background Thread
     *
     * @param params
     * @return
     * @see android.os.AsyncTask#doInBackground(Object[])
     */
    @Override
    protected Result doInBackground(Params... params) {
        LoggerUtils.i(TAG, "doInBackground() called");
        Result result = null;
        try {
            //当任务线程未被中断，执行
            if (!isCancelled()) {
                // doCallback is not null-checked, so without setDoCallback this throws
                // NullPointerException, which the catch logs.
                result = doCallback.doInBackground(params);
            }
        } catch (Exception e) {
            LoggerUtils.e(TAG, e.toString());
        }
        // Null if the task was cancelled before the callback ran or if the callback threw; the
        // post callback then receives null.
        return result;
    }

    /**
     * 3. onProgressUpdate(Progress...) Android UI Thread
     *
     * @param progresses
     * @see android.os.AsyncTask#onProgressUpdate(Object[])
     */
    @Override
    protected void onProgressUpdate(Progress... progresses) {
        LoggerUtils.i(TAG, "onProgressUpdate() called");
        try {
            //当Callback存在且任务线程未被中断，执行
            if (!isCancelled() && null != progressCallback) {
                progressCallback.onProgressUpdate(progresses);
            }
        } catch (Exception e) {
            LoggerUtils.e(TAG, e.toString());
        }
    }

    /**
     * 4. onPostExecute(result) Android UI Thread
     *
     * @param result
     * @see android.os.AsyncTask#onPostExecute(Object)
     */
    @Override
    protected void onPostExecute(Result result) {
        // If the task was cancelled, AsyncTask calls onCancelled instead of this method, so the
        // post callback does not see the result.
        LoggerUtils.i(TAG, "onPostExecute() called");
        try {
            //当Callback存在且任务线程未被中断，执行
            if (!isCancelled() && null != postCallback) {
                postCallback.onPostExecute(result);
            }
        } catch (Exception e) {
            LoggerUtils.e(TAG, e.toString());
        }
    }

    /**
     * 5. onCancelled()
     *
     * @see android.os.AsyncTask#onCancelled()
     */
    @Override
    protected void onCancelled() {
        // Only logs; no registered callback is told about the cancellation.
        LoggerUtils.i(TAG, "onCancelled() called");
    }

    /**
     * Public bridge to the protected publishProgress so a DoCallback can report progress. Call it
     * from the background work; each call later reaches onProgressUpdate on the UI thread.
     */
    public void publishProgresses(Progress... values) {
        super.publishProgress(values);
    }

    public void setPreCallback(PreCallback preCallback) {
        this.preCallback = preCallback;
    }

    public void setDoCallback(DoCallback<Params, Result> doCallback) {
        this.doCallback = doCallback;
    }

    public void setProgressCallback(ProgressCallback<Progress> progressCallback) {
        this.progressCallback = progressCallback;
    }

    public void setPostCallback(PostCallback<Result> postCallback) {
        this.postCallback = postCallback;
    }
}
