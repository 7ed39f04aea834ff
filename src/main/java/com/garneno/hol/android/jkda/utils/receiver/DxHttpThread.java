/*
 * Runs one DXHttpUtils request on its own background thread, which each constructor starts once
 * the fields are set. run sends an upload when the event equals Events.EVENT_UPLOADFILE and a form
 * post otherwise, so the callback is invoked on this worker thread, not the caller's.
 */
package com.garneno.hol.android.jkda.utils.receiver;

import com.garneno.hol.android.jkda.domain.DataBackResult;
import com.garneno.hol.android.jkda.domain.DataEvent;
import com.garneno.hol.android.jkda.utils.constant.Events;
import com.garneno.hol.android.jkda.utils.http.DataBack;

import java.io.File;
import java.util.Map;

public class DxHttpThread implements Runnable {
    String url;
    Map<String, String> parmas;
    DataBack back;
    int event;
    DataEvent de;
    File file;
    private DXHttpUtils hu;

    /**
     * All fields are assigned before start, so run sees them. file stays null here, so this
     * constructor suits form posts.
     */
    public DxHttpThread(DXHttpUtils hu, String url, Map<String, String> parmas, DataBack back, int event, DataEvent de) {
        this.hu = hu;
        this.url = url;
        this.parmas = parmas;
        this.back = back;
        this.event = event;
        this.de = de;
        new Thread(this).start();
    }


    public DxHttpThread(DXHttpUtils hu, String url, Map<String, String> parmas, File file, DataBack back, int event, DataEvent de) {
        this.hu = hu;
        this.url = url;
        this.parmas = parmas;
        this.back = back;
        this.event = event;
        this.de = de;
        this.file = file;
        new Thread(this).start();
    }

    @Override
    public void run() {
        try {
            // A random number from 0 to 999, forwarded as m.
            int m = (int) (Math.random() * 1000);
            // file upload event
            if (event == Events.EVENT_UPLOADFILE) {
                hu.uploadFile(url, parmas, file, back, event, de, m);
            } else {
                hu.post(url, parmas, back, event, de, m);
            }

        } catch (Exception e) {
            // Failures are logged on the worker thread and reported to the callback as success 0,
            // tagged with the request's event.
            e.printStackTrace();
            DataBackResult result = new DataBackResult();
            result.setSuccess(0);
            result.setMsg(e.toString());
            result.setEvent(event);
            back.DataBaseRunBack(result);
        }
    }
}
