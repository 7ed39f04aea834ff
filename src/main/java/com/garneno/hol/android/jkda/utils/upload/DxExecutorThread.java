package com.garneno.hol.android.jkda.utils.upload;

import com.garneno.hol.android.jkda.base.http.HttpParams;
import com.garneno.hol.android.jkda.common.constant.Events;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.service.BaseServiceImp;
import com.garneno.hol.android.jkda.utils.http.Back;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * Uploads the case pictures of a ThreadBean (each child of a parent bean, or the bean itself), one
 * request per picture; each result reaches back as event 6 with the stored file.
 */
public class DxExecutorThread extends BaseServiceImp implements Runnable {
    private ThreadBean tb;
    private Back back;

    public DxExecutorThread(ThreadBean tb, Back back) {
        this.tb = tb;
        this.back = back;
    }

    @Override
    public void run() {
        if (tb == null) {
            return;
        }
        List<ThreadBean> files = Boolean.TRUE.equals(tb.getIsParent()) && tb.getList_tb() != null
                ? tb.getList_tb() : Collections.singletonList(tb);
        for (ThreadBean t : files) {
            File file = new File(t.getFileInerPath());
            if (!file.exists()) {
                continue;
            }
            HttpParams parm = new HttpParams();
            parm.put("healthAccount", t.getUserId());
            parm.put("batchNumStr", t.getBatchNumStr());
            parm.put("imageId", t.getImageId());
            parm.put("allpiccount", t.getAllpiccount());
            parm.put("file", file);
            RunPost(URLs.SET_IMAGE + "?" + Math.random(), parm, back, Events.UPLOAD_FILE_BACK);
        }
    }
}
